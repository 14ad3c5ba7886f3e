/*
 * Builds query text in pieces. Each added condition is joined with WHERE or AND, and its
 * placeholder values are appended in call order. Each sort field extends one ORDER BY list. A
 * subclass supplies the from clause, and getQuerySql or getCountSql joins it to the collected
 * clauses.
 */
package com.welmevex.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * 为CRUD提供查询功能
 * 
 */
public abstract class QueryModel  {

	/**
	 * where子句
	 */
	private String whereClause = "";

	/**
	 * order by子句
	 */
	private String orderByClause = "";

	/**
	 * 参数
	 */
	private List<Object> parameters = new ArrayList<Object>();

	/**
	 * 添加查询条件
	 * 例如：m_Name=?
	 * @param condition
	 * @param parameters
	 * @return
	 */
	public QueryModel addCondition(String condition, Object... parameters) {
		// 第一个条件以WHERE开头，之后的条件以AND连接
		if ("".equals(whereClause)) {
			// Clauses start with a space so they can follow the from clause directly.
			this.whereClause += " WHERE " + condition;
		} else {
			this.whereClause += " AND " + condition;
		}
		if (parameters != null && parameters.length > 0) {
			for (Object object : parameters) {
				this.parameters.add(object);
			}
		}
		return this;
	}

	/**
	 * Lets callers chain optional filters. When isAppend is false, neither the condition nor its
	 * parameters are added.
	 */
	public QueryModel addCondition(boolean isAppend, String condition, Object... parameters) {
		if (isAppend) {
			this.addCondition(condition, parameters);
		}
		return this;
	}

	/**
	 * @param fieldName
	 *            排序 字段
	 * @param isAsc
	 *            是否升序
	 * @return
	 */
	public QueryModel addOrderBy(String fieldName, boolean isAsc) {
		if (orderByClause.length() == 0) {
			this.orderByClause += " ORDER BY " + fieldName + (isAsc ? " ASC" : " DESC");
		} else {
			this.orderByClause += ", " + fieldName + (isAsc ? " ASC" : " DESC");
		}
		return this;
	}

	public QueryModel addOrderBy(boolean isAppend, String fieldName, boolean isAsc) {
		if (isAppend) {
			this.addOrderBy(fieldName, isAsc);
		}
		return this;
	}

	/**
	 * 返回参数值
	 * 
	 * @return
	 */
	public List<Object> getParameters() {
		return this.parameters;
	}

	/**
	 * 转成CountSql
	 */
	public String getCountSql() {
		// A from clause containing SELECT is wrapped as a subquery, e.g. SELECT COUNT(*) FROM
		// (SELECT * FROM Student  WHERE a=?). ORDER BY is left out of the count.
		if (this.getFromClause().toLowerCase().indexOf("select ") != -1) {
			return "SELECT COUNT(*) FROM (" + this.getFromClause() + " " + this.whereClause + ")";
		} else {
			return "SELECT COUNT(*) " + this.getFromClause() + this.whereClause;
		}
	}

	/**
	 * 转成查询sql
	 */
	public String getQuerySql() {
		return this.getFromClause() + this.whereClause + this.orderByClause;
	}


	public abstract String getFromClause();

	 
}
