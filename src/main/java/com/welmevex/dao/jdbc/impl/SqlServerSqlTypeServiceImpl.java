/*
 * Supplies SQL Server column type strings: numeric as decimal, large text as varchar(max), varchar
 * with its length, and int with no length, because getInt ignores its argument.
 */
package com.welmevex.dao.jdbc.impl;

import com.welmevex.dao.jdbc.AbstractSqlTypeService;

/**
 * SqlServer数据库
 * 
 */
public class SqlServerSqlTypeServiceImpl extends AbstractSqlTypeService {
	
	@Override
	public String getNumeric(int precision, int scale) {
		return "decimal("+precision+","+scale+")";
	}

	//大文本使用varchar(max)类型：
	@Override
	public String getClob() {
		return "varchar(max)";
	}

	//sqlserver的int为int,没有括号：
	@Override
	public String getInt(int len) {
		return "int";
	}

	@Override
	public String getVarchar(int len) {
		return "varchar("+len+")";
	}

	
}
