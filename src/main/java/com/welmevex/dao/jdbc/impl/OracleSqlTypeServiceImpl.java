/*
 * Supplies Oracle column type strings: numeric and int both map to number, with the int length as
 * its precision; large text maps to clob and strings to varchar2.
 */
package com.welmevex.dao.jdbc.impl;

import com.welmevex.dao.jdbc.AbstractSqlTypeService;

/**
 * oracle数据库实现
 * 
 */
public class OracleSqlTypeServiceImpl extends AbstractSqlTypeService {

	@Override
	public String getNumeric(int precision, int scale) {
		return "number("+precision+","+scale+")";
	}

	@Override
	public String getClob() {
		return "clob";
	}

	@Override
	public String getInt(int len) {
		return "number("+len+")";
	}

	@Override
	public String getVarchar(int len) {
		return "varchar2("+len+")";
	}

	
}
