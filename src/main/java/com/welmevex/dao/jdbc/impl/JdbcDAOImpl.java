/*
 * Maps beans to SQL for insert, lookup, update and delete, and sends every statement through one
 * IDataService held in a static field. Because the field is static, all instances share whichever
 * service setDataService last stored, so it must be called before anything else. Insert and update
 * SQL with their parameters come from SqlUtils, while delete and lookup by id build SQL here from
 * the table name. After each read, fields marked with JoinColumn are filled through getById, which
 * repeats the same step on each related bean, so related objects load level by level.
 */
package com.welmevex.dao.jdbc.impl;

import com.welmevex.dao.DAO;
import com.welmevex.dao.JoinColumn;
import com.welmevex.dao.QueryModel;
import com.welmevex.dao.SqlParamModel;
import com.welmevex.dao.SqlUtils;
import com.welmevex.dao.jdbc.IDataService;
import com.welmevex.utils.IPage;
import com.welmevex.utils.ReflectUtils;
import com.welmevex.utils.StringUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 基于传统JDBC的数据访问组件。DAO操作以javaBean为单元进行。
 * 
 */
public class JdbcDAOImpl implements DAO {
	// 数据服务，通过setDataService注入
	protected static IDataService dataService;

	// 日志
	private Log log = LogFactory.getLog(getClass());

	// 数据库的保存实现：
	@Override
	public Serializable save(Object object) {
		// A null bean returns null without touching the database, the same result a failed insert
		// gives.
		if (object == null) {
			log.error("保存的实体为null，不能执行新增操作!");
			return null;
		}

		// 获取SqlParamModel参数模型：
		SqlParamModel m = SqlUtils.getInsertSql(object);

		// 通过executeSql方法执行数据库操作：
		int num = dataService.executeSql(m.getSql(), m.getObjects());
		// Only a positive row count counts as success; the returned id is whatever SqlUtils put in
		// the parameter model.
		if (num > 0) {
			return m.getId();
		}
		return null;
	}

	// 数据库的删除实现
	@Override
	public boolean delete(Class<?> clazz, Serializable id) {
		if (clazz == null) {
			log.error("删除的clazz为null，不能执行删除操作!");
			return false;
		}

		if (StringUtils.isEmpty(id)) {
			log.error("删除的id为null，不能执行删除操作!");
			return false;
		}

		// 获取delete的sql语句格式
		String tableName = SqlUtils.getTableName(clazz);
		// Rows are matched on a column literally named id, and the id is bound as the single
		// parameter, not concatenated.
		String sql = "delete from " + tableName + " where id=?";

		// 通过executeSql方法执行数据库操作：
		int num = dataService.executeSql(sql, new Object[] { id });
		// True when at least one row was removed, so deleting an id with no row yields false.
		if (num > 0) {
			return true;
		}
		return false;
	}

	// 数据库的更新实现
	@Override
	public boolean update(Object object) {
		if (object == null) {
			log.error("更新的实体为null，不能执行更新操作!");
			return false;
		}

		// 获取SqlParamModel参数模型：
		SqlParamModel m = SqlUtils.getUpdateSql(object);

		// 通过executeSql方法执行数据库操作：
		int num = dataService.executeSql(m.getSql(), m.getObjects());
		// A zero count, such as an update whose key matches no row, returns false.
		if (num > 0) {
			return true;
		}
		return false;
	}

	// 根据id值获取数据库对应的泛型实体：
	@Override
	public <T> T getById(Class<T> clazz, Serializable id) {
		if (clazz == null) {
			log.error("获取Bean的clazz为null，不能执行getById操作!");
			return null;
		}

		if (StringUtils.isEmpty(id)) {
			log.error("获取Bean的id为null，不能执行getById操作!");
			return null;
		}

		// 获得sql语句：
		String tableName = SqlUtils.getTableName(clazz);
		String querySql = "select * from " + tableName + " where id=?";

		// 获得数据库查询的bean实例
		T entity = dataService.getBean(clazz, querySql, id);
        
		// No matching row ends here, which also ends the recursion that setMappingModel starts for
		// a missing related row.
		if(entity == null){
			return null;
		}
		
		// 加载映射模型，关联对象通过getById递归加载
		setMappingModel(entity);

		return entity;
	}

	// 根据sql和条件，获取数据库中对应的clazz类型的List集合
	@Override
	public <T> List<T> getList(Class<T> clazz, String querySql,
			Object... params) {
		// Empty clazz or SQL returns an immutable empty list rather than null, so callers can
		// iterate without a null check.
		if (StringUtils.isEmpty(clazz)) {
			log.error("获取List集合的clazz为null，不能执行getList的操作!");
			return Collections.emptyList();
		}
		if (StringUtils.isEmpty(querySql)) {
			log.error("获取List集合的querySql为null，不能执行getList的操作!");
			return Collections.emptyList();
		}

		// 获得数据库查询的bean对象列表：
		List<T> list = dataService.getBeanList(clazz, querySql, params);

		//加载映射模型：
		setListMappingModel(clazz,list);
		// The list elements are changed in place by setListMappingModel, so they come back with
		// their JoinColumn fields filled.
		return list;
	}

	// 根据QueryModel参数模型，获取对应clazz类型的List集合
	@Override
	public <T> List<T> getList(Class<T> clazz, QueryModel queryModel) {
		if (StringUtils.isEmpty(clazz)) {
			log.error("获取List集合的clazz为null，不能执行getList的操作!");
		}
		if (StringUtils.isEmpty(queryModel)) {
			log.error("获取List集合的queryModel为null，不能执行getList的操作!");
		}
		// 获得数据库查询的bean对象列表：
		List<T> list = dataService.getBeanList(clazz, queryModel.getQuerySql(),queryModel.getParameters().toArray());
        
		//加载映射模型：
		setListMappingModel(clazz,list);
		
		return list;
	}

	// 根据sql、参数和当前页码，页尺寸，获得bean的IPage分页对象
	@Override
	public IPage getPageBean(Class<?> clazz, int currentPage, int pageSize,
			String querySql, Object... params) {
		if (StringUtils.isEmpty(clazz)) {
			log.error("获取分页IPage的clazz为null，不能执行getPageBean的操作!");
		}
		if (StringUtils.isEmpty(querySql)) {
			log.error("获取分页IPage的querySql为null，不能执行getPageBean的操作!");
		}
		// 获得数据库查询的分页对象：
		IPage page = dataService.getPageBean(clazz, querySql, currentPage,pageSize, params);
        
		// Related beans are filled into the page's own record list, so the returned page carries
		// them.
		List<?> list = page.getRecordList();
		
		//加载映射模型：
		setListMappingModel(clazz,list);
		return page;
	}

	// 根据QueryModel参数模型和当前页码，页尺寸，获得bean的IPage分页对象
	@Override
	public IPage getPageBean(Class<?> clazz, int currentPage, int pageSize,
			QueryModel queryModel) {
		if (StringUtils.isEmpty(clazz)) {
			log.error("获取分页IPage的clazz为null，不能执行getPageBean的操作!");
		}
		if (StringUtils.isEmpty(queryModel)) {
			log.error("获取分页IPage的queryModel为null，不能执行getPageBean的操作!");
		}
		// 获得数据库查询的分页对象：
		IPage page = dataService.getPageBean(clazz, queryModel.getQuerySql(),
				currentPage, pageSize, queryModel.getParameters().toArray());
		
		List<?> list = page.getRecordList();
		setListMappingModel(clazz,list);
		return page;
	}

	// 直接通过sql和params执行数据库操作
	@Override
	public int executeSql(String sql, Object... params) {
		if (StringUtils.isEmpty(sql)) {
			log.error("执行数据库操作[增删改]的sql为null，不能执行executeSql的操作!");
		}
		// Passes straight through and returns the data service's affected-row count unchanged.
		return dataService.executeSql(sql, params);
	}

	// 注入IDataService接口：
	public void setDataService(IDataService dataService) {
		// Writes the static field, so injecting into any one instance changes the service for all
		// of them.
		JdbcDAOImpl.dataService = dataService;
	}

	
	/**********************************支持关联查询映射的实现******************************************/
	
	//获取包含JoinColumn注解的字段列表：
	private List<Field> getFieldsWithJoinColumn(Class<?> clazz){
		// Keeps only the fields that carry JoinColumn, in the order ReflectUtils returns them.
		List<Field> list = ReflectUtils.getFields(clazz);
		List<Field> result = new ArrayList<Field>();
		for(Field field: list){
			 JoinColumn col = field.getAnnotation(JoinColumn.class);
			 if(col !=null ){
				 result.add(field);
			 }
		}
		return result;
	}
	
	//获取Field的JoinColumn注解的name值，字段必须带有JoinColumn注解:
	private String getFieldJoinColumnValue(Field field){
		// Callers pass only fields already filtered by getFieldsWithJoinColumn, so the annotation
		// is present here.
		JoinColumn col = field.getAnnotation(JoinColumn.class);
		String result = col.name();
		return result;
	}
	
	//根据带注解的字段列表，对一个对象实例加载映射模型：
	private void setMappingModel(Object entity,List<Field> joinColumnFields){
		for(Field field: joinColumnFields){
			
			  //从当前entity对象中获取mappingClazzId的映射列名
			  String mappingId = getFieldJoinColumnValue(field);
			  // The JoinColumn name names another field on the same entity that holds the related
			  // row's id, and that value is cast to String. For example, a field dept annotated
			  // with name deptId reads entity.deptId and loads the dept bean with that id.
			  String mappingIdValue = (String)ReflectUtils.getFieldValue(entity, mappingId); 
			 
			  //根据mappingIdValue的值获取包含了下级关联实体字段：
			  Class<?> mappingClazz = field.getType();
			  // getById recurses: it loads the related bean, fills that bean's own JoinColumn
			  // fields, and returns null when StringUtils.isEmpty accepts the id.
			  Object mappingClazzInstance = getById(mappingClazz,mappingIdValue);
			  
			  //设置映射模型：
			  if(mappingClazzInstance !=null){
				  // When no related row is found, the field keeps whatever value it already held.
				  ReflectUtils.setFieldValue(entity, field, mappingClazzInstance);
			  }
		}
	}
	
	//根据实体对象，获取带有映射模型的对象：
	private void setMappingModel(Object entity){
		// Uses the runtime class of the entity, whereas the list path uses the class passed in.
		List<Field> joinColumnFields = getFieldsWithJoinColumn(entity.getClass());
		this.setMappingModel(entity, joinColumnFields);
	}
	
	//根据参数列表映射查询并获得映射模型中所有的entityList：
	private void setListMappingModel(Class<?> clazz,List<?> entityList){
       // The annotated fields are looked up once for clazz and reused for every element, so all
       // elements are handled as that class.
       List<Field> joinColumnFields = getFieldsWithJoinColumn(clazz); //先获取clazz的字段列表：
       for(Object entity: entityList){
    	   setMappingModel(entity,joinColumnFields);
       }
	}
	
}
