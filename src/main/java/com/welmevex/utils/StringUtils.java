/*
 * Small string helpers that treat null differently: isEmpty counts null or blank as empty,
 * toLowerCase gives an empty string, and trim passes null through.
 */
package com.welmevex.utils;

/**
 * 字符串工具类
 */
public class StringUtils {
	private StringUtils() {
	}

	/**
	 * null或空白字符串为空
	 */
	public static boolean isEmpty(Object object) {
		return ReflectUtils.isEmpty(object);
	}

	/**
	 * 转成小写，null返回空字符串
	 */
	public static String toLowerCase(String str) {
		return str == null ? "" : str.toLowerCase();
	}

	/**
	 * 去掉首尾空白，null返回null
	 */
	public static String trim(Object object) {
		return object == null ? null : object.toString().trim();
	}
}
