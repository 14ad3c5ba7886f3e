/*
 * Keeps one connection per thread in a shared ThreadLocal; bind sets the calling thread's
 * connection, and remove clears it without closing it.
 */
package com.welmevex.dao.jdbc;

import java.sql.Connection;

public class CopyOfConnectionContext {

	private static CopyOfConnectionContext context = new CopyOfConnectionContext();
	
	private ThreadLocal<Connection> map;
	
	private CopyOfConnectionContext(){
		map = new ThreadLocal<Connection>();
	}
	
	public static CopyOfConnectionContext getInstance(){
		return context;
	}
	
	public void bind(Connection conn){
		map.set(conn);
	}
	
	public void remove(){
		map.remove();
	}
}
