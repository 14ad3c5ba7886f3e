/*
 * Turns JDBC result rows into arrays, case-insensitive maps or beans. The single-row methods read
 * the row the cursor is on and do not move it, so the caller must have called next first. The list
 * methods call next until the end. Beans are built from the row map, so columns match properties
 * by label, regardless of case.
 */
package com.welmevex.dao.jdbc.impl;

import com.welmevex.dao.jdbc.IRowProcessor;
import com.welmevex.utils.CaseInsensitiveHashMap;
import com.welmevex.utils.ReflectUtils;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 把记录集的行转成数组、Map或Bean，列名作为键
 */
public class RowProcessorImpl implements IRowProcessor {

	// 当前行转成数组
	@Override
	public Object[] toArray(ResultSet rs) throws SQLException {
		Object[] result = new Object[rs.getMetaData().getColumnCount()];
		for (int i = 0; i < result.length; i++) {
			// JDBC columns count from 1, so array slot i takes column i + 1.
			result[i] = rs.getObject(i + 1);
		}
		return result;
	}

	@Override
	public List<Map<String, Object>> toMapList(ResultSet rs) throws SQLException {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		while (rs.next()) {
			list.add(toMap(rs));
		}
		return list;
	}

	// 当前行转成Map，键不区分大小写
	@Override
	public Map<String, Object> toMap(ResultSet rs) throws SQLException {
		ResultSetMetaData data = rs.getMetaData();
		Map<String, Object> map = new CaseInsensitiveHashMap();
		for (int i = 1; i <= data.getColumnCount(); i++) {
			// The label is used, so a column aliased in the query is keyed by its alias.
			map.put(data.getColumnLabel(i), rs.getObject(i));
		}
		return map;
	}

	@Override
	public <T> List<T> toBeanList(ResultSet rs, Class<T> clazz) throws SQLException {
		List<T> list = new ArrayList<T>();
		while (rs.next()) {
			list.add(toBean(rs, clazz));
		}
		return list;
	}

	// 当前行转成Bean
	@Override
	public <T> T toBean(ResultSet rs, Class<T> clazz) throws SQLException {
		return ReflectUtils.mapToBean(toMap(rs), clazz);
	}
}
