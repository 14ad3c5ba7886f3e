package com.welmevex.dao.jdbc;

/**
 * Turns a java.sql.Types code, length, precision and scale into a column type declaration.
 */
public interface SqlTypeService {

	/**
	 * get the sql object type
	 * 
	 * @param sqlTypes
	 * @param len
	 * @param precision
	 * @param scale
	 * @return sql type
	 */
	public abstract String getSqlType(int sqlTypes,int len, int precision, int scale);

}
