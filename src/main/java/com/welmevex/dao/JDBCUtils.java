/*
 * Declares an empty public class with no fields or methods.
 */
package com.welmevex.dao;

public class JDBCUtils {
}
