/*
 * Declares how a JDBC result set is mapped to one bean or to a list of beans of a given class.
 */
package com.welmevex.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public interface IBeanProcessor {
	public <T> List<T> toBeanList(ResultSet rs, Class<T> clazz)
			throws SQLException;

	public <T> T toBean(ResultSet rs, Class<T> clazz) throws SQLException;

}
