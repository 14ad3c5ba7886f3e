/*
 * CRUD and query contract for one entity type, implemented by AbsBaseService; list and page calls
 * take either a raw query string with positional parameters or a QueryModel.
 */
package com.welmevex.service;

import com.welmevex.dao.QueryModel;
import com.welmevex.utils.IPage;

import java.io.Serializable;
import java.util.List;

public interface BaseService {
	Serializable save(Object entity);

	boolean update(Object entity);

	boolean delete(Serializable id);

	boolean deleteByIds(Serializable[] ids);

	<T> T getById(Serializable id);

	<T> List<T> getList(String querySql, Object... params);

	<T> List<T> getList(QueryModel queryModel);

	IPage getPageBean(int currentPage, int pageSize, String querySql, Object... params);

	IPage getPageBean(int currentPage, int pageSize, QueryModel queryModel);

}
