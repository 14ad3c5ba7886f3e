/*
 * Runs the Oracle data service against an in-memory H2 database in Oracle mode. The database is
 * rebuilt before each test with two rows, (1, null, null) and (2, 'b', 3). The tests cover the raw
 * query helpers and the refusal of non-query text and failing queries. They also cover how the
 * service shares a connection bound to ConnectionContext and closes connections it opened itself.
 */
package com.welmevex.dao.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.welmevex.dao.SqlQueryModel;
import com.welmevex.dao.jdbc.impl.OracleDataServiceImpl;
import com.welmevex.exception.DAOException;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Before;
import org.junit.Test;

public class DataServiceTest {

	public static class Row {
		private int id;
		private String name;

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	private JdbcDataSource h2;

	private OracleDataServiceImpl dataService;

	@Before
	public void setUp() {
		h2 = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so the table
		// survives each call opening and closing its own.
		h2.setURL("jdbc:h2:mem:service;MODE=Oracle;DB_CLOSE_DELAY=-1");
		dataService = new OracleDataServiceImpl();
		dataService.setDataSource(h2);
		// Dropping first makes each test start from the same two rows.
		dataService.executeSql("drop table if exists T");
		dataService.executeSql("create table T(id int, name varchar(20), val int)");
		dataService.executeSql("insert into T values(?,?,?)", 1, null, null);
		dataService.executeSql("insert into T values(?,?,?)", 2, "b", 3);
	}

	@Test
	public void rawQueries() {
		assertEquals(2, ((Number) dataService.getValue("select max(id) from T")).intValue());
		// The rows give 1, null, null, 2, b, 3. The expected text shows that nulls are left out
		// and the rest are joined with commas across rows.
		assertEquals("1,2,b,3", dataService.getValueStr("select * from T order by id"));
		assertNull(dataService.getValueStr("select name from T where id=?", 1));
		Map<String, Object> map = dataService.getMap("select * from T where id=?", 2);
		// Map keys ignore case, so Name finds the NAME column.
		assertEquals("b", map.get("Name"));
		List<Map<String, Object>> list = dataService.getMapList("select * from T where id>? order by id", 0);
		assertEquals(2, list.size());
		list = dataService.getMapList(new SqlQueryModel("T").addCondition("val=?", 3));
		assertEquals("b", list.get(0).get("name"));
		Row row = dataService.getBean(Row.class, "select * from T where id=?", 2);
		assertEquals("b", row.name);
		List<Row> rows = dataService.getBeanList(Row.class, "select * from T order by id desc");
		assertEquals(2, rows.get(0).id);
		rows = dataService.getBeanList(Row.class, new SqlQueryModel("T").addCondition("id=?", 1));
		assertEquals(1, rows.size());
		// Only id 2 is above 1; the ORDER BY in the counted text does not get in the way.
		assertEquals(1, dataService.getRecordCount("select * from T where id>? order by id", 1));
		assertEquals(2, dataService.getRecordCount("select * from (select id from T order by id) x"));
		// The listed name column is excluded from the result.
		assertEquals("[ID, VAL, RN]", dataService.getColumnName("T", new String[] { "name" }).toString());
	}

	@Test
	public void badQueriesAreRefused() {
		try {
			// Text that is not a query is refused before it reaches the database.
			dataService.getMapList("delete T");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("delete T is not a correct query sql!", e.getMessage());
		}
		try {
			dataService.getValue("select * from missing");
			fail();
		} catch (DAOException e) {
			// A failing query surfaces as a DAOException whose message starts with the SQL.
			assertEquals(0, e.getMessage().indexOf("Bad query SQL:select * from missing,"));
		}
	}

	@Test
	public void boundConnectionIsSharedAndOwnConnectionIsClosed() throws Exception {
		String sessions = "select * from information_schema.sessions";
		Connection con = h2.getConnection();
		// With auto-commit off, everything done through the bound connection stays in one
		// transaction until the rollback.
		con.setAutoCommit(false);
		ConnectionContext.getInstance().bind(con);
		try {
			dataService.executeSql("insert into T(id) values(?)", 3);
			dataService.executeSql("insert into T(id) values(?)", 4);
			// The count runs on the bound connection too, so it sees the two uncommitted rows.
			assertEquals(4, dataService.getRecordCount("select * from T"));
			int open = dataService.getRecordCount(sessions);
			// The true flag makes this call run outside the bound connection. The session count is
			// unchanged afterwards, and id 5 survives the rollback.
			dataService.executeSql("insert into T(id) values(?)", true, new Object[] { 5 });
			assertEquals(open, dataService.getRecordCount(sessions));
			con.rollback();
			assertEquals("1,2,5", dataService.getValueStr("select id from T order by id"));
		} finally {
			// Unbind before closing, so later calls open their own connections.
			ConnectionContext.getInstance().remove();
			con.close();
		}
		int open = dataService.getRecordCount(sessions);
		dataService.getValue("select max(id) from T");
		dataService.executeSql("insert into T(id) values(?)", 6);
		// With no bound connection, each call closes the connection it opened, so the session
		// count is unchanged.
		assertEquals(open, dataService.getRecordCount(sessions));
	}
}
