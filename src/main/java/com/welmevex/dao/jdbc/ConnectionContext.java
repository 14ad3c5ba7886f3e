/*
 * Holds one JDBC connection per thread in a single shared instance and logs each access at info
 * level with the thread name. AbstractDataService reads it to reuse a bound connection and leave
 * it open; remove only unbinds the connection and does not close it.
 */
package com.welmevex.dao.jdbc;

import java.sql.Connection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConnectionContext {

	private static ConnectionContext context = new ConnectionContext();

	private ThreadLocal<Connection> map;

	private Log log;

	private ConnectionContext() {
		map = new ThreadLocal<Connection>();
		log = LogFactory.getLog(this.getClass());
	}

	public static ConnectionContext getInstance() {
		return context;
	}

	public Connection getConnection() {
		log.info(Thread.currentThread().getName() + " get connection");
		return map.get();
	}

	public void bind(Connection conn) {
		log.info(Thread.currentThread().getName() + " set connection");
		map.set(conn);
	}

	public void remove() {
		log.info(Thread.currentThread().getName() + " release connection");
		map.remove();
	}
}
