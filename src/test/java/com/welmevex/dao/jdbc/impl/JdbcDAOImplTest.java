/*
 * Runs the JDBC DAO over the Oracle data service on an in-memory H2 database in Oracle mode, with
 * the EMP and Dept tables rebuilt before each test. Employee maps to EMP through Table and links
 * to Dept through a Transient field marked JoinColumn. Saving leaves that field out, while loading
 * fills it from the deptId value. The tests cover save, load by key, update, delete, list queries
 * and paging.
 */
package com.welmevex.dao.jdbc.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welmevex.dao.JoinColumn;
import com.welmevex.dao.SqlQueryModel;
import com.welmevex.dao.Table;
import com.welmevex.dao.Transient;
import com.welmevex.utils.IPage;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Before;
import org.junit.Test;

public class JdbcDAOImplTest {

	/**
	 * Has no Table annotation, so it maps to the Dept table by its simple name.
	 */
	public static class Dept {
		private String id;
		private String name;

		public String getName() {
			return name;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	@Table(name = "EMP")
	public static class Employee {
		private String id;
		private String name;
		private String deptId;
		private Date hired;
		/**
		 * Transient keeps dept out of inserts and updates. JoinColumn names the field whose value
		 * is the Dept key used when loading.
		 */
		@Transient
		@JoinColumn(name = "deptId")
		private Dept dept;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setDeptId(String deptId) {
			this.deptId = deptId;
		}

		public void setHired(Date hired) {
			this.hired = hired;
		}
	}

	private OracleDataServiceImpl dataService;

	private JdbcDAOImpl dao;

	@Before
	public void setUp() {
		JdbcDataSource h2 = new JdbcDataSource();
		h2.setURL("jdbc:h2:mem:dao;MODE=Oracle;DB_CLOSE_DELAY=-1");
		dataService = new OracleDataServiceImpl();
		dataService.setDataSource(h2);
		dao = new JdbcDAOImpl();
		dao.setDataService(dataService);
		dataService.executeSql("drop table if exists EMP");
		// Both tables are dropped and created again, so each test starts empty.
		dataService.executeSql("drop table if exists Dept");
		dataService.executeSql("create table EMP(id varchar(36), name varchar(20), deptId varchar(36), hired timestamp)");
		dataService.executeSql("create table Dept(id varchar(36), name varchar(20))");
	}

	private Employee employee(String name) {
		Employee e = new Employee();
		e.setName(name);
		return e;
	}

	@Test
	public void saveFillsTheIdAndLeavesTransientFieldsOut() {
		Employee e = employee("Ann");
		// Setting dept shows that a filled Transient field does not break the insert.
		e.dept = new Dept();
		Object id = dao.save(e);
		assertNotNull(id);
		assertEquals(id, e.getId());
		assertEquals("Ann", dataService.getValue("select name from EMP where id=?", id));
	}

	@Test
	public void getByIdLoadsTheJoinColumnAndTheTimestamp() {
		Dept d = new Dept();
		d.setName("Sales");
		Object deptId = dao.save(d);
		// The milliseconds check that a timestamp survives the round trip into the Date field
		// without truncation.
		Timestamp hired = Timestamp.valueOf("2000-01-02 03:04:05.123");
		// The row is inserted with raw SQL and a fixed key, so loading is tested apart from save.
		dao.executeSql("insert into EMP(id,name,deptId,hired) values(?,?,?,?)", "e1", "Ann", deptId, hired);
		Employee e = dao.getById(Employee.class, "e1");
		assertEquals("Ann", e.getName());
		assertEquals("Sales", e.dept.getName());
		assertEquals(hired.getTime(), e.hired.getTime());
		// A key with no row gives null rather than an exception.
		assertNull(dao.getById(Employee.class, "none"));
	}

	@Test
	public void updateAnswersWhetherTheRowExisted() {
		Employee e = employee("Ann");
		dao.save(e);
		e.setName("Bob");
		assertTrue(dao.update(e));
		assertEquals("Bob", dao.getById(Employee.class, e.getId()).getName());
		e.setId("none");
		// After the key changes to one with no row, update reports false instead of failing.
		assertFalse(dao.update(e));
	}

	@Test
	public void deleteRemovesTheRow() {
		Employee e = employee("Ann");
		dao.save(e);
		assertTrue(dao.delete(Employee.class, e.getId()));
		assertNull(dao.getById(Employee.class, e.getId()));
		// A second delete finds no row and returns false.
		assertFalse(dao.delete(Employee.class, e.getId()));
	}

	@Test
	public void getListBySqlAndByQueryModel() {
		dao.save(employee("Ann"));
		dao.save(employee("Bob"));
		dao.save(employee("Cid"));
		List<Employee> list = dao.getList(Employee.class, "select * from EMP where name<>? order by name", "Bob");
		assertEquals(2, list.size());
		// Ann and Cid remain after Bob is excluded; ordered by name, Cid is second.
		assertEquals("Cid", list.get(1).getName());
		list = dao.getList(Employee.class, new SqlQueryModel("EMP").addCondition("name>?", "Ann")
				.addOrderBy("name", false));
		// Names above Ann, in descending order, give Cid and then Bob.
		assertEquals(2, list.size());
		assertEquals("Cid", list.get(0).getName());
	}

	@Test
	public void getPageBeanGivesOnePageAndAnEmptyPagePastTheEnd() {
		// Saves 25 employees named n10 to n34. All names have two digits, so they sort in numeric
		// order.
		for (int i = 10; i < 35; i++) {
			dao.save(employee("n" + i));
		}
		IPage page = dao.getPageBean(Employee.class, 2, 10, "select * from EMP where name like ? order by name", "n%");
		List<Employee> list = page.getRecordList();
		assertEquals(10, list.size());
		// Page 2 of size 10 starts at the 11th name: n10 plus 10 is n20.
		assertEquals("n20", list.get(0).getName());
		assertEquals(25, page.getRecordCount());
		// The ceiling of 25 / 10 gives 3 pages, all shown as links from 1 to 3.
		assertEquals(3, page.getPageCount());
		assertEquals(1, page.getBeginPageIndex());
		assertEquals(3, page.getEndPageIndex());
		page = dao.getPageBean(Employee.class, 4, 10, "select * from EMP order by name");
		assertTrue(page.getRecordList().isEmpty());
		// Past the last page, the test expects both an empty list and a record count of 0.
		assertEquals(0, page.getRecordCount());
	}
}
