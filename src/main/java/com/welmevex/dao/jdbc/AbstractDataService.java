/*
 * Runs SQL through JDBC against a configured DataSource and turns the results into counts, single
 * values, maps, beans or pages. Each query method checks that the text looks like a select, takes
 * a connection, binds the parameters by position, executes, converts the rows with the shared row
 * processor, then releases the resources in finally. A connection bound to the thread by
 * ConnectionContext is reused and left open, so several calls can share it; otherwise each call
 * opens its own connection from the data source and closes it. Paging runs a count query first,
 * then SQL rewritten by the subclass's getPageQuerySql, so subclasses supply only the database's
 * paging syntax. SQLExceptions are rethrown as DAOException with their message.
 */
package com.welmevex.dao.jdbc;

import com.welmevex.dao.QueryModel;
import com.welmevex.dao.jdbc.impl.RowProcessorImpl;
import com.welmevex.exception.DAOException;
import com.welmevex.utils.IPage;
import com.welmevex.utils.PageBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public abstract class AbstractDataService implements IDataService {

	/**
	 * Static, so every instance shares one processor: each constructor call replaces it for all
	 * instances, and the last instance built wins.
	 */
	private static IRowProcessor rowProcessor;

	/**
	 * Used without a null check whenever closeConn is true or no connection is bound to the
	 * thread, so it must be set before such a call.
	 */
	private DataSource dataSource;

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * With closeConn true, always opens a new connection from the data source, even when one is
	 * bound to the thread. With false, returns the thread-bound connection and opens a new one
	 * only when none is bound. releaseDB closes a connection exactly when it is not the bound one.
	 */
	private Connection getConnection(boolean closeConn) {
		Connection con = null;
		if (closeConn) {
			try {
				con = dataSource.getConnection();
			} catch (SQLException e) {
				throw new DAOException("Get connection fail from dataSource: "
						+ e.getMessage());
			}
		} else {
			con = ConnectionContext.getInstance().getConnection();
			if (con == null) {
				try {
					con = dataSource.getConnection();
				} catch (SQLException e) {
					throw new DAOException(
							"Get connection fail from dataSource: "
									+ e.getMessage());
				}
			}
		}
		return con;
	}

	private Connection getConnection() {
		return getConnection(false);
	}

	/**
	 * Uses RowProcessorImpl as the default processor; like the other constructor, it replaces the
	 * processor that all instances share.
	 */
	public AbstractDataService() {
		this(new RowProcessorImpl());
	}

	public AbstractDataService(IRowProcessor rowProcessor) {
		this.rowProcessor = rowProcessor;
	}

	/**
	 * 获得查询记录数
	 * 
	 * @param querySql
	 * @param objects
	 * @return
	 */
	public int getRecordCount(String querySql, Object... objects) {
		// Stays -1 when the count query returns no row.
		int rows = -1;
		if (!isQuerySql(querySql)) {
			throw new IllegalArgumentException(querySql
					+ " is not a correct query sql!");
		}

		// A trailing ORDER BY does not change the count, and some databases reject it inside a
		// subquery. For example, "select a from t order by a" is cut to "select a from t". Only
		// the last " order " with spaces on both sides is cut, and only outside parentheses:
		// an ORDER BY that a subquery holds is followed by more ")" than "(".
		if (this.contains(querySql, "order", false)) {
			int orderIndex = querySql.toLowerCase().lastIndexOf(" order ");
			String tail = querySql.substring(orderIndex + 1);
			if (orderIndex != -1 && tail.replace("(", "").length() <= tail.replace(")", "").length()) {
				querySql = querySql.substring(0, orderIndex);
			}
		}
		// Wrapping keeps the SELECT as a derived table, so the same parameters bind in the same
		// order. For example, 'select a from t where b = ?' becomes 'SELECT COUNT(*) FROM (select
		// a from t where b = ?) tempCountTable'.
		String countSql = "SELECT COUNT(*) FROM (" + querySql
				+ ") tempCountTable";

		// releaseDB keeps a thread-bound connection open for later calls on the same thread and
		// closes one taken from the data source.
		Connection con = getConnection();
		PreparedStatement psta = null;
		ResultSet rs = null;
		try {
			psta = con.prepareStatement(countSql);
			psta = setPreparedStatementParams(psta, objects);
			rs = psta.executeQuery();
			if (rs == null) {
				throw new DAOException("Bad query SQL:" + querySql
						+ ",ResultSet is null!");
			}
			if (rs.next()) {
				rows = rs.getInt(1);
			}
		} catch (SQLException e) {
			throw new DAOException("Bad query SQL:" + querySql + ","
					+ e.getMessage());
		} finally {
			this.releaseDB(rs, psta, con);
		}
		return rows;
	}

	/**
	 * 执行insert, update, delete语句
	 * 
	 * @param updateSql
	 *            insert, update, delete语句
	 * @param closeConn
	 *            是否关闭连接
	 * @param objects
	 *            sql语句的参数
	 * @return 返回(insert, update, deleted)记录的条数
	 */
	public int executeSql(String updateSql, boolean closeConn, Object... objects) {
		// With closeConn true, this call opens and closes its own connection. With false, it runs
		// on the thread-bound connection and leaves it open, so several statements can share one
		// connection; with none bound, it opens and closes its own. Any Exception, including a
		// failure to get a connection, is wrapped in DAOException.
		int row = 0;
		Connection con = null;
		PreparedStatement psta = null;
		try {
			con = getConnection(closeConn);
			psta = con.prepareStatement(updateSql);
			psta = setPreparedStatementParams(psta, objects);
			row = psta.executeUpdate();
		} catch (Exception e) {
			throw new DAOException("Bad updateSQL:" + updateSql + ","
					+ e.getMessage());
		} finally {
			this.releaseDB(null, psta, con);
		}
		return row;
	}

	/**
	 * 执行insert, update, delete语句
	 * 
	 * @param updateSql
	 *            insert, update, delete语句
	 * @param objects
	 *            sql语句的参数
	 * @return 返回(insert, update, deleted)记录的条数
	 */
	public int executeSql(String updateSql, Object... objects) {
		// Defaults closeConn to false, so the statement runs on the thread-bound connection when
		// one exists and leaves it open.
		return this.executeSql(updateSql, false, objects);
	}

	/**
	 * 获取记录集中所有非空的值
	 * 
	 * @param querySql
	 * @param objects
	 *            the params of the sql
	 * @return 返回值用逗号做分隔符,无值时返回null
	 */
	public String getValueStr(String querySql, Object... objects) {
		StringBuffer sb = new StringBuffer("");
		if (!isQuerySql(querySql)) {
			throw new IllegalArgumentException(querySql
					+ " is not a correct query sql!");
		}

		// All rows are read into this list and the resources are released before the values are
		// joined, so the loop below works only on data in memory.
		List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();
		Connection con = getConnection();
		PreparedStatement psta = null;
		ResultSet rs = null;
		try {
			psta = con.prepareStatement(querySql);
			psta = setPreparedStatementParams(psta, objects);
			rs = psta.executeQuery();
			recordList = rowProcessor.toMapList(rs);
		} catch (SQLException e) {
			throw new DAOException("Bad query SQL:" + querySql + ","
					+ e.getMessage());
		} finally {
			this.releaseDB(rs, psta, con);
		}
		// Appends every non-null value of every row, each followed by a comma, in the order each
		// row map yields its values. SQL NULLs are skipped, not written as empty fields. For
		// example, rows {a=1, b=null} and {a=2, b=3} give '1,2,3,'.
		for (Map<String, Object> map : recordList) {
			Collection<Object> collection = map.values();
			Iterator<Object> it = collection.iterator();
			while (it.hasNext()) {
				Object object = it.next();
				if (object != null) {
					sb.append(object.toString());
					sb.append(",");
				}
			}
		}
		// Cuts only the final separator, so '1,2,3,' becomes '1,2,3'. With no non-null value the
		// buffer stays empty and the method returns null rather than an empty string.
		if (sb.indexOf(",") != -1) {
			return sb.substring(0, sb.lastIndexOf(","));
		}
		return null;
	}

	/**
	 * 获取第一行第一列的值
	 * 
	 * @param querySql
	 * @param objects
	 * @return
	 */
	public <T> T getValue(String querySql, Object... objects) {
		if (!isQuerySql(querySql)) {
			throw new IllegalArgumentException(querySql
					+ " is not a correct query sql!");
		}

		Connection con = getConnection();
		PreparedStatement psta = null;
		ResultSet rs = null;
		try {
			psta = con.prepareStatement(querySql);
			psta = setPreparedStatementParams(psta, objects);
			rs = psta.executeQuery();
			// Only the first column of the first row is read. Null means either no row or an SQL
			// NULL in that column. The cast to T is unchecked, so a wrong type shows up as a
			// ClassCastException where the caller assigns the result.
			if (rs != null && rs.next()) {
				return (T) rs.getObject(1);
			}
			return null;
		} catch (SQLException e) {
			throw new DAOException("Bad query SQL:" + querySql + ","
					+ e.getMessage());
		} finally {
			this.releaseDB(rs, psta, con);
		}
	}

	/**
	 * 获取默认记录集Map的list
	 * 
	 * @param querySql
	 * @param objects
	 * @return
	 */
	public List<Map<String, Object>> getMapList(String querySql,
			Object... objects) {
		if (!isQuerySql(querySql)) {
			throw new IllegalArgumentException(querySql
					+ " is not a correct query sql!");
		}

		Connection con = getConnection();
		PreparedStatement psta = null;
		ResultSet rs = null;
		try {
			psta = con.prepareStatement(querySql);
			psta = setPreparedStatementParams(psta, objects);
			rs = psta.executeQuery();
			// The result set is passed before any next(), so the processor does its own iteration.
			// It has to finish before finally closes the set.
			return rowProcessor.toMapList(rs);
		} catch (SQLException e) {
			throw new DAOException("Bad query SQL:" + querySql + ","
					+ e.getMessage());
		} finally {
			this.releaseDB(rs, psta, con);
		}
	}

	/**
	 * 获取默认记录集Map的list
	 * 
	 * @param qm
	 * @return
	 */
	public List<Map<String, Object>> getMapList(QueryModel qm) {
		// Parameters bind in list order to placeholders 1 to n of the model's SQL.
		return this.getMapList(qm.getQuerySql(), qm.getParameters().toArray());
	}

	/**
	 * 分页查询,clazz为null时记录为Map,否则为clazz类型的Bean
	 * 
	 * @param clazz
	 * @param querySql
	 * @param currentPage
	 * @param pageSize
	 * @param objects
	 * @return
	 */
	public IPage getPageBean(Class<?> clazz, String querySql, int currentPage,
			int pageSize, Object... objects) {
		if (!isQuerySql(querySql)) {
			throw new IllegalArgumentException(querySql
					+ " is not a correct query sql!");
		}

		// getRecordCount cuts a trailing ORDER BY only on its own copy of the string, so the page
		// query below still gets the full SQL with its ordering.
		int recordCount = this.getRecordCount(querySql, objects);

		// The subclass rewrites the SQL for the database's paging syntax. The same parameters are
		// bound to the result, so its placeholders must stay in their original order, with none
		// added.
		querySql = this.getPageQuerySql(querySql, currentPage, pageSize,
				recordCount);

		List recordList = null;

		// The count query and the page query each take a connection, so with none bound to the
		// thread they use two separate connections.
		Connection con = getConnection();
		PreparedStatement psta = null;
		ResultSet rs = null;
		try {
			psta = con.prepareStatement(querySql);
			psta = setPreparedStatementParams(psta, objects);
			rs = psta.executeQuery();
			if (rs != null) {
				if (clazz == null) {
					recordList = rowProcessor.toMapList(rs);
				} else {
					recordList = rowProcessor.toBeanList(rs, clazz);
				}
			}
		} catch (SQLException e) {
			throw new DAOException("Bad query SQL:" + querySql + ","
					+ e.getMessage());
		} finally {
			this.releaseDB(rs, psta, con);
		}
		// An empty page reports a record count of 0 even when matching rows exist. For example,
		// with 25 rows and page size 10, if the page SQL returns nothing for page 4, the PageBean
		// carries a count of 0, not 25.
		if (null != recordList && recordList.size() > 0) {
			IPage page = new PageBean(currentPage, pageSize, recordCount,
					recordList);
			return page;
		}
		return new PageBean(currentPage, pageSize, 0, Collections.EMPTY_LIST);
	}

	/**
	 * 分页查询获取默认记录集Map的list
	 * 
	 * @param querySql
	 * @param currentPage
	 * @param pageSize
	 * @param objects
	 * @return
	 */
	public IPage getPageBean(String querySql, int currentPage, int pageSize,
			Object... objects) {
		return this.getPageBean(null, querySql, currentPage, pageSize, objects);
	}

	/**
	 * 分页查询获取默认记录集Map的list
	 * 
	 * @param currentPage
	 * @param pageSize
	 * @param qm
	 * @return
	 */
	public IPage getPageBean(int currentPage, int pageSize, QueryModel qm) {
		return this.getPageBean(qm.getQuerySql(), currentPage, pageSize, qm
				.getParameters().toArray());
	}

	/**
	 * 分页查询获取默认记录集Bean的list
	 * 
	 * @param clazz
	 * @param currentPage
	 * @param pageSize
	 * @param qm
	 * @return
	 */
	public IPage getPageBean(Class<?> clazz, int currentPage, int pageSize,
			QueryModel qm) {
		return this.getPageBean(clazz, qm.getQuerySql(), currentPage, pageSize,
				qm.getParameters().toArray());
	}

	/**
	 * Must return SQL that yields only the requested page. It gets the full query and the count
	 * from getRecordCount; getColumnName calls it with page 1, size 1 and count 1.
	 */
	protected abstract String getPageQuerySql(String querySql, int currentPage,
			int pageSize, int recordCount);

	/**
	 * 判断传入的字符串的合法性
	 * 
	 * @param sql
	 * @return
	 */
	private boolean isQuerySql(String sql) {
		// A substring test only: true when the text, ignoring case, holds both 'select' and 'from'
		// anywhere. 'SELECT id FROM t' passes; 'update t set x = 1' fails.
		if (this.isEmpty(sql)) {
			return false;
		}
		if (this.contains(sql, "select", false)
				&& this.contains(sql, "from", false)) {
			return true;
		}
		return false;
	}

	protected boolean contains(String sourceStr, String containsStr,
			boolean caseSensitive) {
		// A null or blank string on either side gives false, so an empty search text is never
		// found.
		if (this.isEmpty(sourceStr) || this.isEmpty(containsStr)) {
			return false;
		}
		if (!caseSensitive) {
			sourceStr = sourceStr.toLowerCase();
			containsStr = containsStr.toLowerCase();
		}
		if (sourceStr.indexOf(containsStr) == -1) {
			return false;
		}
		return true;
	}

	protected boolean isEmpty(String str) {
		// trim removes leading and trailing whitespace, so '  ' counts as empty, as do null and
		// ''.
		if (str == null || "".equals(str.trim())) {
			return true;
		}
		return false;
	}

	/**
	 * Binds objects[i] to JDBC parameter i + 1 and binds each null with setNull as VARCHAR. A null
	 * or empty array binds nothing. Returns the same statement it was given.
	 */
	private PreparedStatement setPreparedStatementParams(PreparedStatement psta,
			Object... objects) throws SQLException {
		if (objects != null && objects.length != 0) {
			for (int i = 0; i < objects.length; i++) {
				if (objects[i] != null) {
					psta.setObject(i + 1, objects[i]);
				} else {
					psta.setNull(i + 1, Types.VARCHAR);
				}
			}
		}
		return psta;
	}

	public <T> T getBean(Class<?> clazz, String querySql, Object... objects) {
		if (!isQuerySql(querySql)) {
			throw new IllegalArgumentException(querySql
					+ " is not a correct query sql!");
		}

		Connection con = getConnection();
		PreparedStatement psta = null;
		ResultSet rs = null;
		try {
			psta = con.prepareStatement(querySql);
			psta = setPreparedStatementParams(psta, objects);
			rs = psta.executeQuery();
			// next() moves to the first row before toBean, so the processor maps that row only.
			// Any later rows are ignored, and no row gives null.
			if (rs != null && rs.next()) {
				return (T) rowProcessor.toBean(rs, clazz);
			}
			return null;
		} catch (SQLException e) {
			throw new DAOException("Bad query SQL:" + querySql + ","
					+ e.getMessage());
		} finally {
			this.releaseDB(rs, psta, con);
		}
	}

	public <T> List<T> getBeanList(Class<?> clazz, String querySql,
			Object... objects) {
		if (!isQuerySql(querySql)) {
			throw new IllegalArgumentException(querySql
					+ " is not a correct query sql!");
		}

		Connection con = getConnection();
		PreparedStatement psta = null;
		ResultSet rs = null;
		try {
			psta = con.prepareStatement(querySql);
			psta = setPreparedStatementParams(psta, objects);
			rs = psta.executeQuery();
			// Unlike getBean, the set is passed before next(), which leaves the iteration to the
			// processor.
			return (List<T>) rowProcessor.toBeanList(rs, clazz);
		} catch (SQLException e) {
			throw new DAOException("Bad query SQL:" + querySql + ","
					+ e.getMessage());
		} finally {
			this.releaseDB(rs, psta, con);
		}
	}

	public <T> List<T> getBeanList(Class<?> clazz, QueryModel qm) {
		return this.getBeanList(clazz, qm.getQuerySql(), qm.getParameters()
				.toArray());
	}

	public Map<String, Object> getMap(String querySql, Object... objects) {
		if (!isQuerySql(querySql)) {
			throw new IllegalArgumentException(querySql
					+ " is not a correct query sql!");
		}

		Connection con = getConnection();
		PreparedStatement psta = null;
		ResultSet rs = null;
		try {
			psta = con.prepareStatement(querySql);
			psta = setPreparedStatementParams(psta, objects);
			rs = psta.executeQuery();
			// As in getBean, only the first row becomes a map, and no row gives null.
			if (rs != null && rs.next()) {
				return rowProcessor.toMap(rs);
			}
			return null;
		} catch (SQLException e) {
			throw new DAOException("Bad query SQL:" + querySql + ","
					+ e.getMessage());
		} finally {
			this.releaseDB(rs, psta, con);
		}
	}

	/**
	 * get column names
	 */
	public List<String> getColumnName(String tableName,
			String[] filterColumnNames) {
		// The paging rewrite asks for page 1 with size 1, so the query requests one row at most;
		// only the column metadata is read from it.
		String sql = "SELECT * FROM " + tableName;
		sql = this.getPageQuerySql(sql, 1, 1, 1);
		Connection con = getConnection();
		PreparedStatement psta = null;
		ResultSet rs = null;
		List<String> result = new ArrayList<String>();
		try {
			psta = con.prepareStatement(sql);
			psta = setPreparedStatementParams(psta);
			rs = psta.executeQuery();
			ResultSetMetaData data = rs.getMetaData();
			for (int i = 1; i <= data.getColumnCount(); i++) {
				String columnName = data.getColumnName(i);
				boolean flag = true;
				// Names are compared ignoring case. A null or empty filter keeps every column, in
				// metadata order.
				if (filterColumnNames != null && filterColumnNames.length > 0) {
					for (String filterColumnName : filterColumnNames) {
						if (columnName.equalsIgnoreCase(filterColumnName)) {
							flag = false;
							break;
						}
					}
				}
				if (flag) {
					result.add(columnName);
				}
			}
		} catch (SQLException e) {
			throw new DAOException("Get MetaData Error!" + "Bad query SQL:"
					+ sql + "!");
		} finally {
			this.releaseDB(rs, psta, con);
		}
		return result;
	}

	/**
	 * Closes in order: result set, then statement, then connection. Null arguments are skipped,
	 * and so is the connection bound to this thread, which stays open for later calls.
	 */
	private void releaseDB(ResultSet resultSet, Statement statement,
			Connection con) {
		if (resultSet != null) {
			try {
				resultSet.close();
			} catch (SQLException e) {
				throw new DAOException("fail to release resultSet: "
						+ e.getMessage());
			}
		}
		if (statement != null) {
			try {
				statement.close();
			} catch (SQLException e) {
				throw new DAOException("fail to release statement: "
						+ e.getMessage());
			}
		}
		// Compares by reference with the thread's connection. When none is bound, the lookup gives
		// null, so any connection passed in is closed.
		if (con != null && con != ConnectionContext.getInstance().getConnection()) {
			try {
				con.close();
			} catch (SQLException e) {
				throw new DAOException("fail to release connection: "
						+ e.getMessage());
			}
		}
	}

}
