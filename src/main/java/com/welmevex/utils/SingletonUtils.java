/*
 * Caches one instance per class name, built on the first request and returned unchanged after
 * that. The method is synchronized, so concurrent first calls build only one instance. Entries are
 * never removed, and an unknown class raises an unchecked exception.
 */
package com.welmevex.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 按类名保存单例
 */
public class SingletonUtils {
	private static Map<String, Object> instances = new HashMap<String, Object>();

	private SingletonUtils() {
	}

	/**
	 * 首次调用时用空的构造方法创建实例，之后返回同一实例
	 */
	public static synchronized Object getSingleton(String className) {
		Object instance = instances.get(className);
		if (instance == null) {
			try {
				instance = ReflectUtils.createInstance(Class.forName(className));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException("类" + className + "不存在", e);
			}
			instances.put(className, instance);
		}
		return instance;
	}
}
