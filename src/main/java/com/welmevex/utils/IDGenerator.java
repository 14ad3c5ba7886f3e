/*
 * Produces random UUID strings in the standard 36-character form.
 */
package com.welmevex.utils;

import java.util.UUID;

/**
 * 主键生成器
 */
public class IDGenerator {
	private IDGenerator() {
	}

	/**
	 * 每次调用返回一个新的唯一ID
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString();
	}
}
