/*
 * Reads one key from a properties resource on the class path. The resource is loaded again on
 * every call and nothing is cached. Read failures become unchecked exceptions.
 */
package com.welmevex.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取类路径下的properties文件
 */
public class PropUtils {
	private PropUtils() {
	}

	/**
	 * 文件或key不存在时返回null
	 */
	public static String getPropertyValue(String fileName, String key) {
		Properties props = new Properties();
		// try-with-resources closes the stream on both the return path and the error path.
		try (InputStream in = PropUtils.class.getClassLoader().getResourceAsStream(fileName)) {
			if (in == null) {
				return null;
			}
			props.load(in);
		} catch (IOException e) {
			throw new RuntimeException("读取文件" + fileName + "失败", e);
		}
		return props.getProperty(key);
	}
}
