/*
 * Wires an H2 data source, the Oracle data service, the JDBC DAO and a record service into one
 * chain. It then creates the Record table and serves every path through DispatchAction on Jetty.
 * The record service is a static field, so RecordAction reaches the same wired instance. Setup
 * must finish before the server starts, since requests go through the service's DAO.
 */
package com.welmevex.example;

import com.welmevex.dao.jdbc.impl.JdbcDAOImpl;
import com.welmevex.dao.jdbc.impl.OracleDataServiceImpl;
import com.welmevex.service.AbsBaseService;
import com.welmevex.utils.PropUtils;
import com.welmevex.web.DispatchAction;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.h2.jdbcx.JdbcDataSource;

/**
 * 示例：在H2(MODE=Oracle)上连接数据服务、DAO和服务，用Jetty提供DispatchAction
 */
public class Example {

	public static class Record {
		private String id;
		private String name;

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
	}

	public static class RecordService extends AbsBaseService {
		@Override
		protected Class<?> getEntityClass() {
			return Record.class;
		}
	}

	/**
	 * Shared with RecordAction and set up by main before any request arrives.
	 */
	static RecordService recordService = new RecordService();

	public static void main(String[] args) throws Exception {
		JdbcDataSource h2 = new JdbcDataSource();
		// The URL comes from jdbcUrl in jdbc.properties on the class path.
		h2.setURL(PropUtils.getPropertyValue("jdbc.properties", "jdbcUrl"));
		OracleDataServiceImpl dataService = new OracleDataServiceImpl();
		dataService.setDataSource(h2);
		JdbcDAOImpl dao = new JdbcDAOImpl();
		dao.setDataService(dataService);
		recordService.setDao(dao);
		dataService.executeSql("create table Record(id varchar(36), name varchar(100))");

		// The port comes from the port system property, and is 8080 when that property is absent
		// or not a number.
		Server server = new Server(Integer.getInteger("port", 8080));
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(DispatchAction.class, "/*");
		server.setHandler(context);
		server.start();
		// join blocks main until the server stops.
		server.join();
	}
}
