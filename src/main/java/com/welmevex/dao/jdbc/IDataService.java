package com.welmevex.dao.jdbc;

import com.welmevex.dao.QueryModel;
import com.welmevex.utils.IPage;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * Contract for JDBC data access. Every query and update takes positional parameters that bind to
 * "?" placeholders in order. In AbstractDataService, query methods reject SQL lacking "select" or
 * "from". getRecordCount returns -1 when the count query yields no row. getValue, getBean and
 * getMap read only the first row and return null when there is none. getValueStr returns null when
 * it finds no non-null value. executeSql without closeConn runs on the connection bound to the
 * current thread when one exists.
 */
public interface IDataService {

	/**
	 * 获取<code>tableName</code>表的字段名,并过滤掉指定的字段名
	 * 
	 * @param tableName
	 * @param filterColumnNames
	 *            需要过滤掉的字段名数组
	 * @return List<String>
	 */
	public List<String> getColumnName(String tableName,
			String[] filterColumnNames);

	/**
	 * Must be set before any call that needs a connection. Every method obtains its connection
	 * through this data source unless a connection is bound to the current thread.
	 */
	public void setDataSource(DataSource dataSource);

	/**
	 * 执行insert, update, delete语句
	 * 
	 * @param updateSql
	 *            insert, update, delete语句
	 * @param objects
	 *            sql语句的参数
	 * @return 返回(insert, update, deleted)记录的条数
	 */
	public int executeSql(String updateSql, Object... objects);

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
	public int executeSql(String updateSql, boolean closeConn,
			Object... objects);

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
			Object... objects);

	/**
	 * 进行分页查询
	 * 
	 * 若clazz为null，则返回recordList记录数为Map，否则返回recordList记录数为T类型参数
	 * 
	 * @param clazz
	 * @param querySql
	 * @param currentPage
	 * @param pageSize
	 * @param objects
	 * @return
	 */
	public IPage getPageBean(Class<?> clazz, String querySql, int currentPage,
			int pageSize, Object... objects);

	/**
	 * 分页查询获取默认记录集Map的list
	 * 
	 * @param currentPage
	 * @param pageSize
	 * @param qm
	 * @return
	 */
	public IPage getPageBean(int currentPage, int pageSize, QueryModel qm);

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
			QueryModel qm);

	/**
	 * 获得查询记录数
	 * 
	 * @param querySql
	 * @param objects
	 * @return
	 */
	public int getRecordCount(String querySql, Object... objects);

	/**
	 * 获取第一行第一列的值
	 * 
	 * @param querySql
	 * @param objects
	 * @return
	 */
	public <T> T getValue(String querySql, Object... objects);

	/**
	 * 获取记录集中所有非空的值
	 * 
	 * @param querySql
	 * @param objects
	 *            the params of the sql
	 * @return 返回值用逗号做分隔符
	 */
	public String getValueStr(String querySql, Object... objects);

	/**
	 * 获取默认记录集Map的list
	 * 
	 * @param querySql
	 * @param objects
	 * @return Map<String,Object> 的list
	 */
	public List<Map<String, Object>> getMapList(String querySql,
			Object... objects);

	/**
	 * 获取默认记录集Map的list
	 * 
	 * @param qm
	 * @return Map<String,Object> 的list
	 */
	public List<Map<String, Object>> getMapList(QueryModel qm);

	/**
	 * 获得第一行记录组成的javaBean
	 * 
	 * @param <T>
	 * @param clazz
	 * @param querySql
	 * @param objects
	 * @return T
	 */
	public <T> T getBean(Class<?> clazz, String querySql, Object... objects);

	/**
	 * 获得javaBean的list
	 * 
	 * @param <T>
	 * @param clazz
	 * @param querySql
	 * @param objects
	 * @return List<T>
	 */
	public <T> List<T> getBeanList(Class<?> clazz, String querySql,
			Object... objects);

	/**
	 * 获得javaBean的list
	 * 
	 * @param <T>
	 * @param clazz
	 * @param qm
	 * @return List<T>
	 */
	public <T> List<T> getBeanList(Class<?> clazz, QueryModel qm);

	/**
	 * 从数据结果集中只取第一行，组成一个Map对象
	 * 
	 * @param querySql
	 * @param objects
	 * @return Map<String, Object>
	 */
	public Map<String, Object> getMap(String querySql, Object... objects);
}
