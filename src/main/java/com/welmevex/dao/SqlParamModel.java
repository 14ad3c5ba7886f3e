/*
 * Holds one generated statement: its SQL text, the values for its placeholders in order, and the
 * row's key. SqlUtilsTest shows the insert builder filling all three.
 */
package com.welmevex.dao;

import java.io.Serializable;

/**
 * sql语句、占位符对应的值及主键ID
 */
public class SqlParamModel {

	private String sql;

	private Object[] objects;

	private Serializable id;

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public Object[] getObjects() {
		return objects;
	}

	public void setObjects(Object[] objects) {
		this.objects = objects;
	}

	public Serializable getId() {
		return id;
	}

	public void setId(Serializable id) {
		this.id = id;
	}
}
