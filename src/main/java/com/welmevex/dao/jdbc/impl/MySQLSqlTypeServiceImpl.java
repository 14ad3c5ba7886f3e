/*
 * Supplies MySQL column type strings to the shared type-service base: numeric becomes decimal,
 * large text becomes text, and int and varchar keep their length, so getInt(11) gives int(11).
 */
package com.welmevex.dao.jdbc.impl;

import com.welmevex.dao.jdbc.AbstractSqlTypeService;

/**
 * 为mysql数据库设置类型映射
 * 
 */
public class MySQLSqlTypeServiceImpl extends AbstractSqlTypeService {

	 //mysql的 numeric直接使用decimal即可：
	@Override
	public String getNumeric(int precision, int scale) {
		return "decimal("+precision+","+scale+")";
	}

	@Override
	public String getClob() {
		return "text";
	}

	@Override
	public String getInt(int len) {
		return "int("+len+")";
	}

	@Override
	public String getVarchar(int len) {
		return "varchar("+len+")";
	}
    
	
}
