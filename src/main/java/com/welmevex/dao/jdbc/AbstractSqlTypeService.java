/*
 * Turns a java.sql.Types code and size values into a type name by passing INTEGER, VARCHAR,
 * NUMERIC and CLOB to abstract methods that a database subclass supplies.
 */
package com.welmevex.dao.jdbc;

public abstract class AbstractSqlTypeService implements SqlTypeService{

	/**
	 * get the sql data type of the database extends this class must implements
	 * abstract methods
	 */
	public String getSqlType(int sqlTypes, int len, int precision, int scale) {
		// Any other type code returns the empty string, not null.
		String result = "";
		if (sqlTypes == java.sql.Types.INTEGER) {
			result = getInt(len);
		} else if (sqlTypes == java.sql.Types.VARCHAR) {
			result = getVarchar(len);
		} else if (sqlTypes == java.sql.Types.NUMERIC) {
			result = getNumeric(precision, scale);
		} else if (sqlTypes == java.sql.Types.CLOB) {
			result = getClob();
		}
		return result;
	}

	public abstract String getNumeric(int precision, int scale);

	public abstract String getClob();

	public abstract String getInt(int len);

	public abstract String getVarchar(int len);

}
