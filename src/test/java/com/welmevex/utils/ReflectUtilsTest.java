/*
 * Checks the reflection helpers: map and bean conversion with keys matched regardless of case, and
 * copying with include or exclude lists. It also covers calls by method name, singleton lookup,
 * conversion of text to typed values, and the failures for missing arguments or fields.
 */
package com.welmevex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ReflectUtilsTest {

	public static class Bean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private int age;
		private Date born;

		public void setName(String name) {
			this.name = name;
		}

		public void setAge(int age) {
			this.age = age;
		}

		public void setBorn(Date born) {
			this.born = born;
		}

		public String greet(String who, int times) {
			return who + times;
		}

	}

	public static class One {
		private static final One ONE = new One();

		private One() {
		}

		public static One getInstance() {
			return ONE;
		}
	}

	private static Bean bean(String name, int age) {
		Bean b = new Bean();
		b.name = name;
		b.age = age;
		return b;
	}

	@Test
	public void mapToBeanAndBeanToMapIgnoreCase() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("NAME", "Ann");
		// The padded text is trimmed and converted for the int field.
		map.put("Age", " 3 ");
		// An empty string leaves the Date field null.
		map.put("born", "");
		Bean b = ReflectUtils.mapToBean(map, Bean.class);
		assertEquals("Ann3", b.name + b.age);
		assertNull(b.born);
		map.put("born", new Date(1234L));
		assertEquals(new Date(1234L), ReflectUtils.mapToBean(map, Bean.class).born);
		map.put("born", new Timestamp(1230L));
		// A Timestamp keeps its milliseconds when assigned to the Date field.
		assertEquals(1230L, ReflectUtils.mapToBean(map, Bean.class).born.getTime());
		map = ReflectUtils.beanToMap(b);
		assertEquals("Ann", map.get("NaMe"));
		// beanToMap keeps the int as an Integer, and its keys also ignore case.
		assertEquals(3, map.get("AGE"));
	}

	@Test
	public void copyBeanInBothFilterModes() {
		Bean dest = new Bean();
		ReflectUtils.copyBean(bean("Ann", 3), dest);
		assertEquals("Ann3", dest.name + dest.age);
		dest = new Bean();
		// With true, the listed names are left out, matched regardless of case, so age stays 0.
		ReflectUtils.copyBean(bean("Bob", 4), dest, new String[] { "AGE" }, true);
		assertEquals("Bob0", dest.name + dest.age);
		dest = new Bean();
		// With false, only the listed names are copied, trimmed first, so name stays null.
		ReflectUtils.copyBean(bean("Cy", 5), dest, new String[] { " age " }, false);
		assertEquals("null5", dest.name + dest.age);
	}

	@Test
	public void invokeByNameAndGetSingleton() {
		assertEquals("x2", ReflectUtils.invoke(new Bean(), "greet", "x", 2));
		// For a class with a private constructor, the lookup returns the instance that getInstance
		// gives. An unknown class gives null instead of an exception.
		assertSame(One.getInstance(), ReflectUtils.getSingleton(One.class.getName()));
		assertNull(ReflectUtils.getSingleton("no.such.Class"));
	}

	@Test
	public void convertByTypeReadsDatesByLengthAndBlanks() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		assertEquals(f.parse("2000-01-02 00:00:00.000"), ReflectUtils.convertByType(Date.class, "2000-01-02"));
		// Text of this length is read to the second and the single fraction digit is dropped,
		// while three fraction digits are kept.
		assertEquals(f.parse("2000-01-02 03:04:05.000"), ReflectUtils.convertByType(Date.class, "2000-01-02 03:04:05.1"));
		assertEquals(f.parse("2000-01-02 03:04:05.123"), ReflectUtils.convertByType(Date.class, "2000-01-02 03:04:05.123"));
		assertNull(ReflectUtils.convertByType(Date.class, " "));
		assertNull(ReflectUtils.convertByType(String.class, ""));
		// Null becomes 0 for Integer, and blank text becomes false for boolean.
		assertEquals(0, ReflectUtils.convertByType(Integer.class, null));
		assertEquals(false, ReflectUtils.convertByType(boolean.class, " "));
		assertEquals(7L, ReflectUtils.convertByType(long.class, " 7 "));
	}

	@Test
	public void missingArgumentsAndMembersFail() {
		try {
			// The message names the position of the null argument, 1.
			ReflectUtils.getField(null, "name");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("参数object为空，参数位置1", e.getMessage());
		}
		try {
			ReflectUtils.getFieldValue(new Bean(), "none");
			fail();
		} catch (RuntimeException e) {
			assertEquals("对象" + Bean.class.getName() + "没有none属性", e.getMessage());
		}
	}
}
