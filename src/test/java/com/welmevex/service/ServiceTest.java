/*
 * Runs the base and tree services over the Oracle data service on an in-memory H2 database in
 * Oracle mode. Item rows go through ItemService and a JDBC DAO. Node rows are read by a tree
 * service that supplies only the child query and inherits the building of Tree nodes.
 */
package com.welmevex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welmevex.dao.SqlQueryModel;
import com.welmevex.dao.jdbc.impl.JdbcDAOImpl;
import com.welmevex.dao.jdbc.impl.OracleDataServiceImpl;
import com.welmevex.web.Tree;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Before;
import org.junit.Test;

public class ServiceTest {

	public static class Item {
		private String id;
		private String name;
		private int isDelete;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setIsDelete(int isDelete) {
			this.isDelete = isDelete;
		}
	}

	public static class ItemService extends AbsBaseService {
		@Override
		protected Class<?> getEntityClass() {
			return Item.class;
		}
	}

	/**
	 * Not static, so it can use the test's dataService field; it must therefore be created after
	 * setUp has run.
	 */
	public class NodeService extends AbsTreeService {
		@Override
		public List<Map<String, Object>> getChildrenMapList(Serializable pid) {
			// A null parent stands for the roots, which have no pid.
			if (pid == null) {
				return dataService.getMapList("select * from Node where pid is null order by id");
			}
			return dataService.getMapList("select * from Node where pid=? order by id", pid);
		}
	}

	private OracleDataServiceImpl dataService;

	private ItemService itemService;

	@Before
	public void setUp() {
		JdbcDataSource h2 = new JdbcDataSource();
		h2.setURL("jdbc:h2:mem:tree;MODE=Oracle;DB_CLOSE_DELAY=-1");
		dataService = new OracleDataServiceImpl();
		dataService.setDataSource(h2);
		JdbcDAOImpl dao = new JdbcDAOImpl();
		dao.setDataService(dataService);
		itemService = new ItemService();
		itemService.setDao(dao);
		dataService.executeSql("drop table if exists Item");
		dataService.executeSql("create table Item(id varchar(36), name varchar(20), isDelete int)");
		dataService.executeSql("drop table if exists Node");
		dataService.executeSql("create table Node(id varchar(9), text varchar(9), url varchar(9), pid varchar(9), isExpand int)");
	}

	private Item item(String name) {
		Item item = new Item();
		item.setName(name);
		// Saving fills the id, so the returned item can be loaded, updated or deleted by key.
		itemService.save(item);
		return item;
	}

	@Test
	public void baseServiceCrud() {
		Item a = item("a");
		item("b");
		a.setName("c");
		itemService.update(a);
		Item loaded = itemService.getById(a.getId());
		assertEquals("c", loaded.name);
		List<Item> list = itemService.getList("select * from Item order by name");
		// Sorted by name, b comes before the renamed c.
		assertEquals("b", list.get(0).name);
		list = itemService.getList(new SqlQueryModel("Item").addCondition("name=?", "b"));
		assertEquals(1, list.size());
		// Two items at one per page give two pages.
		assertEquals(2, itemService.getPageBean(1, 1, "select * from Item").getPageCount());
		itemService.delete(a.getId());
		assertNull(itemService.getById(a.getId()));
	}

	@Test
	public void deleteByIdsMarksTheRowsAndKeepsThem() {
		Item a = item("a");
		// This delete only marks rows: isDelete becomes 1, and getById still finds the row.
		itemService.deleteByIds(new Serializable[] { a.getId() });
		assertEquals(1, ((Item) itemService.getById(a.getId())).isDelete);
	}

	@Test
	public void treeService() {
		// Nodes 1 and 2 are roots, 11 is under 1, and 111 is under 11. isExpand is 0 only for node
		// 1.
		dataService.executeSql("insert into Node values('1','one','u1',null,0)");
		dataService.executeSql("insert into Node values('2','two','u2',null,1)");
		dataService.executeSql("insert into Node values('11','one.one','u11','1',1)");
		dataService.executeSql("insert into Node values('111','leaf','u111','11',1)");
		NodeService nodeService = new NodeService();
		List<Tree> roots = nodeService.getRoot();
		assertEquals(2, roots.size());
		// The row's url lands in the node's attributes map.
		assertEquals("u2", roots.get(1).getAttributes().get("url"));
		List<Tree> level = nodeService.getByPid("1");
		assertEquals("one.one", level.get(0).getText());
		// In this data, nodes with children come back closed and leaves have no state, whatever
		// isExpand holds.
		assertEquals("closed", level.get(0).getState());
		assertNull(nodeService.getByPid("11").get(0).getState());
		List<Tree> tree = nodeService.recurseTree(null);
		assertEquals("closed", tree.get(0).getState());
		assertNull(tree.get(1).getState());
		// recurseTree nests children two levels down, from node 1 through 11 to the leaf 111.
		assertEquals("leaf", tree.get(0).getChildren().get(0).getChildren().get(0).getText());
	}
}
