/*
 * Declares conversions of a JDBC result set into an array, a map, a list of maps, a bean or a list
 * of beans. AbstractDataService calls toMap and toBean after moving to a row, and the list methods
 * on a set not yet advanced.
 */
package com.welmevex.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface IRowProcessor {
	public Object[] toArray(ResultSet rs) throws SQLException;

	public List<Map<String, Object>> toMapList(ResultSet rs)
			throws SQLException;

	public Map<String, Object> toMap(ResultSet rs) throws SQLException;

	public <T> List<T> toBeanList(ResultSet rs, Class<T> clazz)
			throws SQLException;

	public <T> T toBean(ResultSet rs, Class<T> clazz) throws SQLException;

}
