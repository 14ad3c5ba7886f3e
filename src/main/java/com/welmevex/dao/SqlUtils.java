/*
 * Turns entity objects into parameterized SQL by reflection. The table name comes from a Table
 * annotation or the simple class name, and the columns come from fields not marked Transient. Each
 * field's value fills one placeholder in field order. Inserts assign a generated id when none is
 * set, and updates match the row on id.
 */
package com.welmevex.dao;

import com.welmevex.utils.IDGenerator;
import com.welmevex.utils.ReflectUtils;
import com.welmevex.utils.StringUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Sql语句工具类
 */
public class SqlUtils {
	private SqlUtils() {
	}

	/**
	 * Builds one placeholder per id, so {"a","b"} gives "in(?,?)" with values a and b, while an
	 * empty array gives "in()".
	 */
	public static SqlParamModel getInContitionParamModel(String[] ids) {
		SqlParamModel sm = new SqlParamModel();
		Object[] objs = new Object[ids.length];
		String resultSql = "in(";
		for (int i = 0; i < ids.length; i++) {
			resultSql += "?,";
			objs[i] = ids[i];
		}
		if (resultSql.endsWith(",")) {
			resultSql = resultSql.substring(0, resultSql.length() - 1);
		}
		resultSql += ")";
		sm.setObjects(objs);
		sm.setSql(resultSql);
		return sm;
	}

	/**
	 * Only fields declared exactly as java.util.Date are sent as text in the yyyy-MM-dd HH:mm:ss
	 * pattern. Null and values of other field types pass through unchanged.
	 */
	private static Object getMappingValue(Object obj, Class<?> clazz) {
		// date类型的属性值需要转换
		if (clazz.equals(Date.class) && (obj != null)) {
			return (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(obj);
		}
		return obj;
	}

	/**
	 * 拼接Insert Sql 语句
	 * 
	 * @param tableName
	 *            表名称
	 * @param entity
	 *            对象
	 * @param fields
	 *            字段列表
	 * @return
	 */
	public static SqlParamModel getInsertSql(String tableName, Object entity, List<Field> fields) {
		if (tableName == null) {
			throw new IllegalArgumentException("tableName为空，所在参数位置1");
		}
		if (entity == null) {
			throw new IllegalArgumentException("entity为空，所在参数位置2");
		}
		if (fields == null) {
			throw new IllegalArgumentException("fields为空，所在参数位置3");
		}
		Object[] objs = new Object[fields.size()];
		// The entity needs a field named id. When its value is empty, a UUID from IDGenerator is
		// written back into the entity, so the caller and the returned model see the inserted id.
		Serializable id = (Serializable) ReflectUtils.getFieldValue(entity, "id");
		// 如果id未设置
		if (StringUtils.isEmpty(id)) {
			id = IDGenerator.getUUID();
			ReflectUtils.setFieldValue(entity, "id", id);
		}
		StringBuffer valSql = new StringBuffer(")values(");
		StringBuffer sb = new StringBuffer();
		sb.append("insert into ");
		sb.append(tableName);
		sb.append("(");
		int objIndex = 0;
		// Names and values line up by index because each field adds one column name, one
		// placeholder and one value in the same pass.
		for (int i = 0; i < fields.size(); i++) {
			Field field = fields.get(i);
			sb.append(field.getName());
			sb.append(",");
			valSql.append("?,");
			Object obj = ReflectUtils.getFieldValue(entity, field);
			obj = getMappingValue(obj, field.getType());
			objs[objIndex] = obj;
			objIndex++;
		}
		String temp = "";
		String valTemp = "";
		// Drops the trailing commas and joins both halves, e.g. fields id and name on table
		// Student give "insert into Student(id,name)values(?,?)".
		if (sb.toString().endsWith(",")) {
			temp = sb.substring(0, sb.lastIndexOf(","));
			valTemp = valSql.substring(0, valSql.lastIndexOf(","));
		}
		sb = new StringBuffer(temp + valTemp);
		sb.append(")");
		SqlParamModel model = new SqlParamModel();
		model.setSql(sb.toString());
		model.setObjects(objs);
		model.setId(id);
		return model;
	}

	public static SqlParamModel getInsertSql(String tableName, Object entity, String[] filterFieldNames) {
		List<Field> fields = ReflectUtils.getFields(entity, filterFieldNames);
		return getInsertSql(tableName, entity, fields);
	}

	public static SqlParamModel getInsertSql(String tableName, Object object) {
		List<Field> fields = ReflectUtils.getFields(object);
		return getInsertSql(tableName, object, fields);
	}

	/**
	 * Unlike the overloads taking a table name, this form derives both the table and the
	 * non-Transient fields from the object's class.
	 */
	public static SqlParamModel getInsertSql(Object object) {
		Class<?> clazz = object.getClass();
		String tableName = getTableName(clazz);
		List<Field> fields = getFieldsWithoutTransient(clazz);
		return getInsertSql(tableName, object, fields);
	}

	public static SqlParamModel getUpdateSql(Object object) {
		Class<?> clazz = object.getClass();
		String tableName = getTableName(clazz);
		List<Field> fields = getFieldsWithoutTransient(clazz);
		return SqlUtils.getUpdateSql(tableName, object, fields);
	}

	/**
	 * sql 更新语句拼写
	 * 
	 * @param tableName
	 *            表名称
	 * @param object
	 *            对象
	 * @return
	 */
	public static SqlParamModel getUpdateSql(String tableName, Object object) {
		List<Field> fields = ReflectUtils.getFields(object);
		return getUpdateSql(tableName, object, fields);
	}

	/**
	 * sql 更新语句拼写
	 * 
	 * @param tableName
	 *            表名称
	 * @param object
	 *            对象
	 * @param fields
	 *            字段列表
	 * @return
	 */
	public static SqlParamModel getUpdateSql(String tableName, Object object, List<Field> fields) {
		if (tableName == null) {
			throw new IllegalArgumentException("tableName为空，所在参数位置1");
		}
		if (object == null) {
			throw new IllegalArgumentException("object为空，所在参数位置2");
		}
		if (fields == null) {
			throw new IllegalArgumentException("fields为空，所在参数位置3");
		}
		Object[] objs = new Object[fields.size()];
		StringBuffer sb = new StringBuffer();
		sb.append("update ");
		sb.append(tableName);
		sb.append(" set ");
		int objIndex = 0;
		// Fields named id in any letter case are left out of the SET list, which frees the last
		// slot of objs when the list holds one such field.
		for (int i = 0; i < fields.size(); i++) {
			Field field = fields.get(i);
			if ("id".equals(field.getName().toLowerCase())) {
				continue;
			}
			sb.append(field.getName());
			sb.append("=?,");
			Object obj = ReflectUtils.getFieldValue(object, field);
			obj = getMappingValue(obj, field.getType());
			objs[objIndex] = obj;
			objIndex++;
		}
		String tempStr = sb.toString();
		tempStr = tempStr.substring(0, tempStr.lastIndexOf(","));
		sb = new StringBuffer(tempStr);
		sb.append(" where id=?");
		// The id value fills that last slot for the where placeholder, e.g. fields name, id, age
		// give "update T set name=?,age=? where id=?" with values name, age, id.
		objs[fields.size() - 1] = ReflectUtils.getFieldValue(object, ReflectUtils.getField(object, "id"));
		SqlParamModel model = new SqlParamModel();
		model.setObjects(objs);
		model.setSql(sb.toString());
		return model;
	}

	/**
	 * Falls back to the simple class name, so an unannotated class Student maps to table Student.
	 */
	public static String getTableName(Class<?> clazz) {
		// 判断是否包含Table标注
		if (clazz.isAnnotationPresent(Table.class)) {
			Table t = clazz.getAnnotation(Table.class);
			if (t != null) {
				return t.name();
			}
		}
		return clazz.getSimpleName();
	}

	/**
	 * Keeps the order ReflectUtils.getFields returns, which sets the column and placeholder order
	 * of the generated statements.
	 */
	public static List<Field> getFieldsWithoutTransient(Class<?> clazz) {
		List<Field> list = ReflectUtils.getFields(clazz);
		List<Field> result = new ArrayList<Field>();
		for (Field field : list) {
			Transient t = field.getAnnotation(Transient.class);
			if (t == null) {
				result.add(field);
			}
		}
		return result;
	}
}
