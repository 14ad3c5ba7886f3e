/*
 * Wraps a query for Oracle paging with ROWNUM. The inner bound keeps the first
 * currentPage*pageSize rows and the outer RN filter drops the earlier pages, so page 3 with a page
 * size of 10 returns rows 21 to 30.
 */
package com.welmevex.dao.jdbc.impl;

import com.welmevex.dao.jdbc.AbstractDataService;

/**
 * 针对oracle数据库的IDataService实现
 * 
 */
public class OracleDataServiceImpl extends AbstractDataService {

	//oracle数据库的特殊化的分页查询sql语句:
	@Override
	public String getPageQuerySql(String sql, int currentPage, int pageSize,
			int recordCount) {
		StringBuffer sb = new StringBuffer(
				"SELECT * FROM ( SELECT oracleTempTable.*, ROWNUM RN FROM (");
		sb.append(sql);
		sb.append(") oracleTempTable WHERE ROWNUM <=");
		sb.append(currentPage * pageSize);
		sb.append(") WHERE RN >");
		sb.append((currentPage - 1) * pageSize);
		
		return sb.toString();
	}

}
