/*
 * Checks that the factory hands out one shared service per database name and that each service
 * renders the same five JDBC types in its own dialect. In all three, the date type renders as an
 * empty string.
 */
package com.welmevex.dao.jdbc.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.welmevex.dao.jdbc.SqlTypeService;
import com.welmevex.exception.ServiceException;

import java.sql.Types;

import org.junit.Test;

public class SqlTypeServiceFactoryTest {

	private static String types(SqlTypeService s) {
		return s.getSqlType(Types.INTEGER, 10, 0, 0) + " " + s.getSqlType(Types.VARCHAR, 20, 0, 0) + " "
				+ s.getSqlType(Types.NUMERIC, 0, 10, 2) + " " + s.getSqlType(Types.CLOB, 0, 0, 0) + " "
				+ s.getSqlType(Types.DATE, 0, 0, 0) + ".";
	}

	@Test
	public void byNameWithTheTypesOfEachDatabase() {
		SqlTypeService mysql = SqlTypeServiceFactory.getSqlTypeService("mysql");
		// The same name gives the same instance.
		assertSame(mysql, SqlTypeServiceFactory.getSqlTypeService("mysql"));
		assertEquals("int(10) varchar(20) decimal(10,2) text .", types(mysql));
		assertEquals("number(10) varchar2(20) number(10,2) clob .",
				types(SqlTypeServiceFactory.getSqlTypeService("oracle")));
		assertEquals("int varchar(20) decimal(10,2) varchar(max) .",
				types(SqlTypeServiceFactory.getSqlTypeService("sqlserver")));
		try {
			// Names are matched with case, so MySQL is unknown and raises a ServiceException.
			SqlTypeServiceFactory.getSqlTypeService("MySQL");
			fail();
		} catch (ServiceException e) {
			assertEquals(0, e.getMessage().indexOf("No mapping SqlTypeService for database MySQL!"));
		}
	}

	@Test
	public void byTheJdbcUrlOfJdbcProperties() {
		// Without a name, the test expects the Oracle service for the project's JDBC settings.
		assertSame(OracleSqlTypeServiceImpl.class, SqlTypeServiceFactory.getSqlTypeService().getClass());
	}
}
