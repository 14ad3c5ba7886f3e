/*
 * A class annotation, kept at runtime, whose name SqlUtils.getTableName returns as the table name
 * in generated SQL.
 */
package com.welmevex.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于成员与表的对应
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
	public String name();
}
