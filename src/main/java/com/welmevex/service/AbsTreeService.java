/*
 * Builds Tree nodes from row maps that subclasses supply through getChildrenMapList, keyed by
 * parent id, where null means the root level. Every child check makes another getChildrenMapList
 * call, so recurseTree queries each node's children more than once on the way down. Only the top
 * level of recurseTree reads the isExpand column; deeper levels are marked closed when they have
 * children.
 */
package com.welmevex.service;

import com.welmevex.utils.ReflectUtils;
import com.welmevex.utils.StringUtils;
import com.welmevex.web.Tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbsTreeService implements TreeService {
	public List<Tree> getByPid(Serializable pid) {
		List<Map<String, Object>> mapList = getChildrenMapList(pid);
		List<Tree> list = new ArrayList<Tree>();

		for (int i = 0; i < mapList.size(); i++) {
			Map<String, Object> map = mapList.get(i);
			Tree easyTree = mapToTree(map);
			boolean hasChild = hasChild(easyTree.getId());
			if (hasChild) {
				easyTree.setState("closed");
			}
			list.add(easyTree);
		}

		return list;
	}

	public abstract List<Map<String, Object>> getChildrenMapList(Serializable pid);

	// map转tree
	private Tree mapToTree(Map<String, Object> map) {
		Tree tree = ReflectUtils.mapToBean(map, Tree.class);
		// Copies url into the attributes map so the url also travels with the node's attributes.
		tree.getAttributes().put("url", tree.getUrl());
		return tree;
	}

	public List<Tree> getRoot() {
		// Root nodes get no closed state here, unlike the nodes that getByPid returns.
		List<Map<String, Object>> list = getChildrenMapList(null);
		List<Tree> result = new ArrayList<Tree>();
		for (Map<String, Object> map : list) {
			Tree t = mapToTree(map);
			result.add(t);
		}
		return result;
	}

	/**
	 * 递归生成栏目树
	 */
	public List<Tree> recurseTree(Serializable pid) {
		List<Map<String, Object>> mapList = getChildrenMapList(pid);
		List<Tree> list = new ArrayList<Tree>();

		for (int i = 0; i < mapList.size(); i++) {
			Map<String, Object> map = mapList.get(i);
			Tree tree = mapToTree(map);

			if ("0".equals(StringUtils.trim(map.get("isExpand")))) {// 0表示收起
				tree.setState("closed");
			}

			setChildren(tree);
			list.add(tree);
		}

		return list;
	}

	private void setChildren(Tree tree) {
		if (hasChild(tree.getId())) {
			// getByPid has already marked each child closed if it has children; the loop then
			// descends into every child.
			List<Tree> childList = getByPid(tree.getId());
			tree.setChildren(childList);
			for (Tree t : childList) {
				setChildren(t);
			}
		}
	}

	// 判断id栏目是否还有子栏目
	private boolean hasChild(String id) {
		List<Map<String, Object>> list = getChildrenMapList(id);
		if (list.size() > 0) {
			return true;
		}
		return false;
	}

}
