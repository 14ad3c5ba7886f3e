package com.welmevex.dao;

/**
 * 表示一个sql查询的类
 */
public class SqlQueryModel extends QueryModel {

	/**
	 * The prefix ends with a space so a bare table name can follow. new SqlQueryModel("Student")
	 * gives "SELECT * FROM Student".
	 */
	private String fromClause = "SELECT * FROM ";

	/**
	 * 构造方法，例如 new SqlQueryModel("Student")
	 * 
	 * @param tableName
	 */
	public SqlQueryModel(String tableName) {
		this.fromClause += tableName;
	}

	/**
	 * 构造方法，例如 new SqlQueryModel("SELECT * FROM Student t INNER JOIN
	 * Relational r ON t.studentId=r.studentId", true)
	 * 
	 * @param tableNameOrFromClause
	 * @param isFromClause
	 *            表示第一个构造参数是否为完整的from子句
	 */
	public SqlQueryModel(String tableNameOrFromClause, boolean isFromClause) {
		if (isFromClause) {
			// A full clause replaces the prefix entirely.
			this.fromClause = tableNameOrFromClause;
		} else {
			this.fromClause += tableNameOrFromClause;
		}
	}

	/**
	 * 获得from子句
	 */
	@Override
	public String getFromClause() {
		return fromClause;
	}

}
