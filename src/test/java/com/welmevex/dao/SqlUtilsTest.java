/*
 * Checks the statement builders against an annotated class. The table name comes from Table, or
 * else from the simple class name, and Transient fields are left out. Each builder returns SQL
 * together with its values in placeholder order.
 */
package com.welmevex.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

public class SqlUtilsTest {

	@Table(name = "PERSON")
	public static class Person {
		private String id;
		private Date born;
		/**
		 * Left out of the statements below, so Person maps to two columns.
		 */
		@Transient
		private Object other;
	}

	public static class Plain {
	}

	@Test
	public void insertSqlFillsTheIdAndLeavesTransientOut() throws ParseException {
		Person p = new Person();
		p.born = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2000-01-02 03:04:05");
		SqlParamModel m = SqlUtils.getInsertSql(p);
		// The insert builder writes a new key into the object and also returns it as the model id.
		assertNotNull(p.id);
		assertEquals(p.id, m.getId());
		assertEquals("insert into PERSON(born,id)values(?,?)", m.getSql());
		// The date is bound as text in yyyy-MM-dd HH:mm:ss form, and the key comes last.
		assertArrayEquals(new Object[] { "2000-01-02 03:04:05", p.id }, m.getObjects());
	}

	@Test
	public void updateSqlBindsTheIdLast() {
		Person p = new Person();
		p.id = "p1";
		SqlParamModel m = SqlUtils.getUpdateSql(p);
		// Every other column goes in the SET list, and the key is bound last for the WHERE clause;
		// the null date is bound as null.
		assertEquals("update PERSON set born=? where id=?", m.getSql());
		assertArrayEquals(new Object[] { null, "p1" }, m.getObjects());
	}

	@Test
	public void inListTableNameAndTransientFilter() {
		SqlParamModel m = SqlUtils.getInContitionParamModel(new String[] { "a", "b", "c" });
		assertEquals("in(?,?,?)", m.getSql());
		assertArrayEquals(new Object[] { "a", "b", "c" }, m.getObjects());
		assertEquals("PERSON", SqlUtils.getTableName(Person.class));
		// Without Table, the simple class name is used.
		assertEquals("Plain", SqlUtils.getTableName(Plain.class));
		assertEquals(2, SqlUtils.getFieldsWithoutTransient(Person.class).size());
	}

	@Test
	public void nullArgumentsAreRefused() {
		try {
			// A null table name is refused first, with a message naming argument position 1.
			SqlUtils.getUpdateSql(null, new Person(), Collections.<Field> emptyList());
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("tableName为空，所在参数位置1", e.getMessage());
		}
	}
}
