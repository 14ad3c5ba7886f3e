/*
 * A field annotation, kept at runtime, whose required name value can be read by reflection while
 * the program runs.
 */
package com.welmevex.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于复杂对象成员与表字段的对应
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JoinColumn {
	public String name();
}
