/*
 * Static helpers that turn loose values into numbers and fall back to a caller-given default
 * instead of throwing.
 */
package com.welmevex.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NumberUtils {

	private NumberUtils() {
	}

	/**
	 * 将Object转化为int
	 * 
	 * @param defaultValue
	 *            缺省值
	 */
	public static int objToInt(Object str, int defaultValue) {
		// Trims the toString form first, so " 42 " gives 42, while "4.2" or a value beyond int
		// range fails to parse and returns defaultValue.
		if (str == null || str.toString().trim().length() == 0)
			return defaultValue;
		try {
			return Integer.parseInt(str.toString().trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * 将Object转化为long
	 * 
	 * @param defaultValue
	 *            缺省值
	 */
	public static long objToLong(Object str, long defaultValue) {
		if (str == null || str.toString().trim().length() == 0)
			return defaultValue;
		try {
			return Long.parseLong(str.toString().trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Object转换为Double
	 */
	public static double objToDouble(Object str, double defaultValue) {
		if (str == null || str.toString().trim().length() == 0)
			return defaultValue;
		try {
			return Double.parseDouble(str.toString().trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Object转化为float
	 * 
	 * @param defaultValue
	 *            缺省值
	 */
	public static float objToFloat(Object str, float defaultValue) {
		if (str == null || str.toString().trim().length() == 0)
			return defaultValue;
		try {
			return Float.parseFloat(str.toString().trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * 将数字字符串按照“,”进行分隔，返回list<Integer>
	 */
	public static List<Integer> strToIntList(String str) {
		List<Integer> list = new ArrayList<Integer>();
		// Null or blank input returns the shared immutable empty list, while any other input
		// returns a mutable ArrayList.
		if (str == null || "".equals(str.toString().trim())) {
			return Collections.<Integer> emptyList();
		}
		// String.split drops trailing empty pieces, so "1,2," gives [1, 2], while "1,,x" gives [1,
		// 0, 0] because each blank or unparsable piece falls back to 0.
		String[] ss = str.split(",");
		for (String s : ss) {
			list.add(objToInt(s, 0));
		}
		return list;
	}
}
