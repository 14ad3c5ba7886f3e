package com.welmevex.dao;

/**
 * 表示一个hql查询的类
 *
 */
public class HqlQueryModel extends QueryModel {

	private String fromClause = "";

	/**
	 * 构造方法，例如 new HqlQueryModel(Student.class, "s")
	 * 
	 * @param clazz
	 * @param alias
	 */
	public HqlQueryModel(Class<?> clazz, String alias) {
		// Example: Student.class with alias "s" gives "FROM Student s". The where clause follows
		// directly and supplies its own leading space.
		fromClause = "FROM " + clazz.getSimpleName() + " " + alias;
	}

	/**
	 * 构造方法，例如 new HqlQueryModel(Student.class)
	 * 
	 * @param clazz
	 */
	public HqlQueryModel(Class<?> clazz) {
		fromClause = "FROM " + clazz.getSimpleName();
	}

	/**
	 * 获得from子句
	 */
	@Override
	public String getFromClause() {
		return fromClause;
	}

}
