/*
 * Picks the database-specific SqlTypeService and returns the instance SingletonUtils hands back
 * for its class name. One method takes the database key directly. The other lowercases the jdbcUrl
 * property from jdbc.properties and checks it for mysql, then oracle, then sqlserver, so the first
 * match wins. Any other value throws ServiceException instead of returning null.
 */
package com.welmevex.dao.jdbc.impl;

import com.welmevex.dao.jdbc.SqlTypeService;
import com.welmevex.exception.ServiceException;
import com.welmevex.utils.PropUtils;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.utils.StringUtils;

/**
 * 类型的工厂服务类实例
 * 
 */
public class SqlTypeServiceFactory {

	//定义常量：
	public static final String MYSQL = "mysql";
	public static final String ORACLE = "oracle";
	public static final String SQLSERVER = "sqlserver";
	
	//根据数据库类型定义SqlTypeService：
	public static SqlTypeService getSqlTypeService(String database){
		String cls = "";
		// Matching is exact and case-sensitive, so "MySQL" is rejected; a null database also
		// reaches the exception, because equals is called on the constant.
		if(MYSQL.equals(database)){
			cls = "com.welmevex.dao.jdbc.impl.MySQLSqlTypeServiceImpl";
		}else if(ORACLE.equals(database)){
			cls = "com.welmevex.dao.jdbc.impl.OracleSqlTypeServiceImpl";
		}else if(SQLSERVER.equals(database)){
			cls = "com.welmevex.dao.jdbc.impl.SqlServerSqlTypeServiceImpl";
		}else{
			throw new ServiceException("No mapping SqlTypeService for database "+database+"!"
					+"Please implements SqlTypeService if you use a new databasae!");
		}
		//获取单实例的SqlTypeService:
		SqlTypeService sqlTypeService = (SqlTypeService)SingletonUtils.getSingleton(cls);
		return sqlTypeService;
	}
	
	//根据jdbc的url获取SqlTypeService实例：
	public static SqlTypeService getSqlTypeService(){
		String jdbcUrl = StringUtils.toLowerCase(PropUtils.getPropertyValue("jdbc.properties", "jdbcUrl"));
		String db = "";
		// A substring test is used, so a URL beginning jdbc:mysql: selects mysql; the check order
		// matters only when a URL contains more than one key.
		if(jdbcUrl.contains(MYSQL)){
			db = MYSQL;
		}else if(jdbcUrl.contains(ORACLE)){
			db = ORACLE;
		}else if(jdbcUrl.contains(SQLSERVER)){
			db = SQLSERVER;
		}
		
		String cls = "";
		if(MYSQL.equals(db)){
			cls = "com.welmevex.dao.jdbc.impl.MySQLSqlTypeServiceImpl";
		}else if(ORACLE.equals(db)){
			cls = "com.welmevex.dao.jdbc.impl.OracleSqlTypeServiceImpl";
		}else if(SQLSERVER.equals(db)){
			cls = "com.welmevex.dao.jdbc.impl.SqlServerSqlTypeServiceImpl";
		}else{
			// An unrecognised URL leaves db empty, so the message names no database.
			throw new ServiceException("No mapping SqlTypeService for database "+db+"!"
					+"Please implements SqlTypeService if you use a new databasae!");
		}
		//获取单实例的SqlTypeService:
		SqlTypeService sqlTypeService = (SqlTypeService)SingletonUtils.getSingleton(cls);
		return sqlTypeService;
	}
}
