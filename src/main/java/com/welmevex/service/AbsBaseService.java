/*
 * Base service that forwards persistence calls to an injected DAO and passes the subclass's entity
 * class for id lookups, deletes, lists and pages. setDao must run before any other method, because
 * every call reads the dao field. Bulk deletes are soft: each id is loaded with getById, a flag
 * field is set by reflection, and the entity is written back through update.
 */
package com.welmevex.service;

import com.welmevex.dao.DAO;
import com.welmevex.dao.QueryModel;
import com.welmevex.utils.IPage;
import com.welmevex.utils.ReflectUtils;
import com.welmevex.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public abstract class AbsBaseService implements BaseService {
	protected DAO dao;

	public void setDao(DAO dao) {
		this.dao = dao;
	}

	public Serializable save(Object entity) {
		return dao.save(entity);
	}

	public boolean update(Object entity) {
		return dao.update(entity);
	}

	/**
	 * Hard delete by id, unlike deleteByIds, which only sets a flag on each row.
	 */
	public boolean delete(Serializable id) {
		return dao.delete(getEntityClass(), id);
	}

	/**
	 * Returns true whatever each soft delete reports, so an id with no matching entity is skipped
	 * without any signal.
	 */
	public boolean deleteByIds(Serializable[] ids) {
		for (Serializable id : ids) {
			virtualDelete(id);
		}
		return true;
	}

	protected boolean virtualDelete(Serializable id) {
		if (StringUtils.isEmpty(id)) {
			return false;
		}
		Object entity = getById(id);
		if (entity != null) {
			// The flag name and value are fixed here; the three-argument overload lets subclasses
			// pick both.
			ReflectUtils.setFieldValue(entity, "isDelete", 1);
			update(entity);
			return true;
		}
		return false;
	}

	protected boolean virtualDelete(Serializable id, String deleteFieldName, Object deleteFieldValue) {
		if (StringUtils.isEmpty(id)) {
			return false;
		}
		Object entity = getById(id);
		if (entity != null) {
			ReflectUtils.setFieldValue(entity, deleteFieldName, deleteFieldValue);
			update(entity);
			return true;
		}
		return false;
	}

	/**
	 * This is an unchecked cast, so the caller's T must match getEntityClass, or a
	 * ClassCastException appears at the call site.
	 */
	public <T> T getById(Serializable id) {
		return (T) dao.getById(getEntityClass(), id);
	}

	protected abstract Class<?> getEntityClass();

	public <T> List<T> getList(String querySql, Object... params) {
		List<T> list = dao.getList((Class) getEntityClass(), querySql, params);
		return list;
	}

	public <T> List<T> getList(QueryModel queryModel) {
		List<T> list = dao.getList((Class) getEntityClass(), queryModel);
		return list;
	}

	public IPage getPageBean(int currentPage, int pageSize, String querySql, Object... params) {
		IPage page = dao.getPageBean(getEntityClass(), currentPage, pageSize, querySql, params);
		return page;
	}

	public IPage getPageBean(int currentPage, int pageSize, QueryModel queryModel) {
		IPage page = dao.getPageBean(getEntityClass(), currentPage, pageSize, queryModel);
		return page;
	}

}
