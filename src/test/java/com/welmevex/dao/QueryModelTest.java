/*
 * Checks the SQL and HQL query models. Conditions join with AND, and conditions or orderings
 * flagged false drop out. Count queries leave the ordering off, and parameters keep the order of
 * their conditions.
 */
package com.welmevex.dao;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class QueryModelTest {

	@Test
	public void sqlQueryModelCollectsConditionsValuesAndOrder() {
		// The false-flagged condition c=? and the ordering on c are skipped, so the value 9 never
		// reaches the parameters.
		QueryModel qm = new SqlQueryModel("T").addCondition("a=?", 1).addCondition(false, "c=?", 9)
				.addCondition("b between ? and ?", 2, 3).addOrderBy("a", true).addOrderBy(false, "c", true)
				.addOrderBy("b", false);
		assertEquals("SELECT * FROM T WHERE a=? AND b between ? and ? ORDER BY a ASC, b DESC", qm.getQuerySql());
		// The SQL count wraps the filtered select as a subquery and leaves out ORDER BY.
		assertEquals("SELECT COUNT(*) FROM (SELECT * FROM T  WHERE a=? AND b between ? and ?)", qm.getCountSql());
		assertEquals(Arrays.<Object> asList(1, 2, 3), qm.getParameters());
	}

	@Test
	public void fromClauseForms() {
		// With true, the first argument is a complete select, and conditions are appended to it.
		QueryModel qm = new SqlQueryModel("select t.* from T t join U u on t.id=u.id", true).addCondition("u.x=?", 1);
		assertEquals("select t.* from T t join U u on t.id=u.id WHERE u.x=?", qm.getQuerySql());
		qm = new HqlQueryModel(String.class, "s").addCondition("s.id=?", 1).addOrderBy("s.id", true);
		assertEquals("FROM String s WHERE s.id=? ORDER BY s.id ASC", qm.getQuerySql());
		// The HQL count puts COUNT(*) in front of the FROM clause instead of wrapping it.
		assertEquals("SELECT COUNT(*) FROM String s WHERE s.id=?", qm.getCountSql());
		assertEquals("FROM String", new HqlQueryModel(String.class).getQuerySql());
	}
}
