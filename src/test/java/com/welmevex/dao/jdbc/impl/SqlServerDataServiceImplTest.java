/*
 * Checks the SQL Server paging wrapper. For page 2 of size 10, it keeps the first 2 × 10 = 20 rows
 * with TOP, then the rows numbered above (2 − 1) × 10 = 10.
 */
package com.welmevex.dao.jdbc.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SqlServerDataServiceImplTest {

	@Test
	public void pageQuerySqlKeepsRowsAndAddsTopBeforeAnOrderBy() {
		SqlServerDataServiceImpl service = new SqlServerDataServiceImpl();
		String tail = ") yourTempSqlTable) pageTempSqlTable)wantDataSql where temprownumber>10";
		assertEquals("select * from (select row_number()over(order by tempcolumn)temprownumber,* from "
				+ "(select top 20 tempcolumn=0,* from (select * from T" + tail,
				service.getPageQuerySql("select * from T", 2, 10, 25));
		// SQL Server rejects ORDER BY in a subquery without TOP, so an ordered query gets TOP with
		// the last argument, 25.
		assertEquals("select * from (select row_number()over(order by tempcolumn)temprownumber,* from "
				+ "(select top 20 tempcolumn=0,* from (SELECT TOP 25  * from T Order By a" + tail,
				service.getPageQuerySql("Select * from T Order By a", 2, 10, 25));
	}
}
