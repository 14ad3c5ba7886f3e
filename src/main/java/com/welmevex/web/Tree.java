/*
 * Node of a tree, filled from rows by the tree service in ServiceTest. Its children are nested
 * nodes of the same type.
 */
package com.welmevex.web;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 树的节点
 */
public class Tree {

	private String id;

	// 节点显示的文字
	private String text;

	private String url;

	// closed表示收起
	private String state;

	/**
	 * Extra values for each node; ServiceTest finds the node's url here. It starts empty and is
	 * null only if replaced through the setter.
	 */
	private Map<String, Object> attributes = new HashMap<String, Object>();

	/**
	 * Null until it is set through the setter.
	 */
	private List<Tree> children;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * ServiceTest expects closed on nodes that have children and null on leaves.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, Object> attributes) {
		this.attributes = attributes;
	}

	public List<Tree> getChildren() {
		return children;
	}

	public void setChildren(List<Tree> children) {
		this.children = children;
	}
}
