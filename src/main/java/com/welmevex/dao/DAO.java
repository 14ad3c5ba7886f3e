package com.welmevex.dao;

import com.welmevex.utils.IPage;

import java.io.Serializable;
import java.util.List;

/**
 * Persistence operations keyed by entity class and primary key. The overloads taking a where
 * clause expect ? placeholders, with the values given in placeholder order. The QueryModel
 * overloads take the clause and values already collected by the model. pageNo and rows select one
 * page of the same query.
 */
public interface DAO {

	/**
	 * @param entity
	 *            要保存的实体
	 * @return 主键ID
	 */
	public Serializable save(Object entity);

	/**
	 * @param entityClass
	 *            实体的Class类
	 * @param entityID
	 *            主键ID
	 * @return 是否删除成功
	 */
	public boolean delete(Class<?> entityClass, Serializable entityID);

	/**
	 * @param entity
	 *            要更新的实体
	 * @return 是否更新成功
	 */
	public boolean update(Object entity);

	/**
	 * @param entityClass
	 *            要查询的实体的Class类型
	 * @param entityID
	 *            主键ID
	 */
	public <T> T getById(Class<T> entityClass, Serializable entityID);

	/**
	 * @param entityClass
	 *            要查询的实体的Class类型
	 * @param whereClause
	 *            查询条件
	 * @param parameters
	 *            占位符对应的值
	 */
	public <T> List<T> getList(Class<T> entityClass, String whereClause,
			Object... parameters);

	/**
	 * @param entityClass
	 *            实体的Class类
	 * @param queryModel
	 *            查询模型
	 * @return 列表
	 */
	public <T> List<T> getList(Class<T> entityClass, QueryModel queryModel);

	/**
	 * @param entityClass
	 *            实体的Class类
	 * @param pageNo
	 *            页数
	 * @param rows
	 *            页大小
	 * @param whereClause
	 *            查询条件
	 * @param parameters
	 *            占位符对应的值
	 */
	public IPage getPageBean(Class<?> entityClass, int pageNo, int rows,
			String whereClause, Object... parameters);

	/**
	 * @param clazz
	 *            实体的Class类
	 * @param pageNo
	 *            页数
	 * @param rows
	 *            页大小
	 * @param queryModel
	 *            查询模型
	 */
	public IPage getPageBean(Class<?> clazz, int pageNo, int rows,
			QueryModel queryModel);

	/**
	 * @param sql
	 *            要执行的sql语句
	 * @param parameters
	 *            占位符对应的值
	 */
	public int executeSql(String sql, Object... parameters);

}
