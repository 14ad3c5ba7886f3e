/*
 * Map whose lookups ignore key case, while iteration keeps each key as first spelled and in
 * insertion order. A side map from the lower-cased key to that first spelling routes every put,
 * get, containsKey and remove to the stored key.
 */
package com.welmevex.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 键不区分大小写的Map，保留键的原样和插入顺序
 */
public class CaseInsensitiveHashMap extends LinkedHashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	/**
	 * 小写的键到第一次放入时的键
	 */
	private Map<String, String> keys = new HashMap<String, String>();

	@Override
	public Object put(String key, Object value) {
		String lowerKey = key.toLowerCase();
		if (!keys.containsKey(lowerKey)) {
			keys.put(lowerKey, key);
		}
		// Putting "ID" and then "id" stores the value under "ID", the second value replacing the
		// first.
		return super.put(keys.get(lowerKey), value);
	}

	@Override
	public Object get(Object key) {
		return super.get(keys.get(key.toString().toLowerCase()));
	}

	@Override
	public boolean containsKey(Object key) {
		return keys.containsKey(key.toString().toLowerCase());
	}

	@Override
	public Object remove(Object key) {
		// Drops the spelling first, then removes the entry stored under it.
		return super.remove(keys.remove(key.toString().toLowerCase()));
	}
}
