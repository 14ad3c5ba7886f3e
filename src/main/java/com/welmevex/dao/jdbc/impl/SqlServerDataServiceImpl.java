/*
 * Builds SQL Server paging SQL by numbering rows with row_number over a constant temporary column.
 * An inner TOP caps the rows at currentPage*pageSize, and only rows past the earlier pages are
 * kept.
 */
package com.welmevex.dao.jdbc.impl;

import com.welmevex.dao.jdbc.AbstractDataService;

/**
 * 针对sqlserver数据库的IDataService实现
 * 
 */
public class SqlServerDataServiceImpl extends AbstractDataService {

	@Override
	public String getPageQuerySql(String sql, int currentPage, int pageSize,
			int recordCount) {
		// 当原生sql中包含order时，在select之后加入TOP recordCount
		if (contains(sql, "order", false)) {
			// SQL Server rejects ORDER BY in a derived table that has no TOP, so TOP recordCount
			// is inserted after the first select; the offset of 6 skips that keyword.
			String tempSql = "SELECT TOP " + recordCount + " ";  //先提取最大的数据行
			tempSql += sql.substring(sql.toLowerCase().indexOf("select") + 6); // 再拼接select之后的原sql语句
			sql = tempSql;
		}

		//查询sql语句的加工：
		StringBuffer sb = new StringBuffer(
				"select * from (select row_number()over(order by tempcolumn)temprownumber,* from (select top "
						+ (currentPage * pageSize) + " tempcolumn=0,* from ("); // 建立临时列tempcolumn用于row_number排序
		sb.append(sql);
		// 建立临时表名yourTempSqlTable
		// 按行号列temprownumber筛选当前页
		sb.append(") yourTempSqlTable) pageTempSqlTable)wantDataSql where temprownumber>");
		// For page 2 with a page size of 10, the TOP is 20 and rows numbered above 10 remain,
		// giving rows 11 to 20.
		sb.append((currentPage - 1) * pageSize);

		return sb.toString();
	}

}
