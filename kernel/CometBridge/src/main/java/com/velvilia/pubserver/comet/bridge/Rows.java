/*
 * Maps query results into comet entities by reflection. query binds the given values to the
 * statement's parameters in order, creates each entity with its no-argument constructor, and lets
 * fill set every column whose label matches a one-argument public method named set plus the label,
 * ignoring case. The optional Nested callback then sets, on the same row, the parts that columns
 * cannot. Statements and result sets are closed here; the connection stays with the caller.
 */
package com.velvilia.pubserver.comet.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of the project tables into comet entities: each column whose label names a property
 * of the entity (ignoring case) is set through the property's setter; other columns are left to
 * the caller.
 */
final class Rows {

	private Rows() {
	}

	/**
	 * Sets what the columns cannot: the nested parts of an entity.
	 */
	interface Nested<T> {
		/**
		 * Called after fill, on the same row, before the result set moves to the next row.
		 */
		void fill(T entity, ResultSet rs) throws SQLException;
	}

	static <T> List<T> query(Connection conn, String sql, Class<T> type, Object... values) throws SQLException {
		return query(conn, sql, type, null, values);
	}

	/**
	 * Runs the query with the given values for its parameters and makes one entity of each row.
	 */
	static <T> List<T> query(Connection conn, String sql, Class<T> type, Nested<T> nested, Object... values) throws SQLException {
		List<T> result = new ArrayList<T>();
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				// JDBC parameters start at 1, so values[0] binds parameter 1.
				ps.setObject(i + 1, values[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					T entity = fill(newInstance(type), rs);
					if (nested != null) {
						nested.fill(entity, rs);
					}
					result.add(entity);
				}
			}
		}
		return result;
	}

	static byte[] bytes(Connection conn, String sql, Object value) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setObject(1, value);
			try (ResultSet rs = ps.executeQuery()) {
				// Gives null both when no row matches and when the column is NULL.
				return rs.next() ? rs.getBytes(1) : null;
			}
		}
	}

	static <T> T fill(T entity, ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		for (int i = 1; i <= md.getColumnCount(); i++) {
			Method setter = setter(entity.getClass(), md.getColumnLabel(i));
			Object value = rs.getObject(i);
			// NULL columns are skipped, so the entity keeps its constructor value; columns with no
			// setter are skipped too.
			if (setter == null || value == null) {
				continue;
			}
			Class<?> type = setter.getParameterTypes()[0];
			value = convert(value, type);
			// A value that still does not fit a reference-type parameter after conversion is
			// skipped quietly; primitive parameters are left to invoke to unbox.
			if (!type.isPrimitive() && !type.isInstance(value)) {
				continue;
			}
			try {
				setter.invoke(entity, value);
			} catch (IllegalAccessException | InvocationTargetException e) {
				throw new SQLException("Cannot set column " + md.getColumnLabel(i) + " of " + entity.getClass().getSimpleName(), e);
			}
		}
		return entity;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object convert(Object value, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return ((Number) value).intValue();
		} else if (type == double.class || type == Double.class) {
			return ((Number) value).doubleValue();
		} else if (type == long.class || type == Long.class) {
			return ((Number) value).longValue();
		} else if (type == BigDecimal.class) {
			return value instanceof BigDecimal ? value : new BigDecimal(value.toString());
		} else if (type == boolean.class || type == Boolean.class) {
			// Numbers map to booleans by being nonzero: 0 gives false, and 1 or -1 gives true.
			return value instanceof Boolean ? value : ((Number) value).intValue() != 0;
		} else if (type.isEnum()) {
			// Text that names no constant makes Enum.valueOf throw an IllegalArgumentException,
			// which is not caught here.
			return Enum.valueOf((Class<Enum>) type, value.toString());
		}
		// For any other parameter type, numbers and text become a String, for example BigDecimal
		// 12.50 becomes "12.50"; other values such as byte arrays pass through unchanged.
		return value instanceof Number || value instanceof CharSequence ? value.toString() : value;
	}

	private static Method setter(Class<?> type, String column) {
		for (Method method : type.getMethods()) {
			// The first public method that matches wins, so the label docname matches setDocName.
			if (method.getParameterCount() == 1 && method.getName().equalsIgnoreCase("set" + column)) {
				return method;
			}
		}
		return null;
	}

	static <T> T newInstance(Class<T> type) {
		try {
			return type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create " + type.getName(), e);
		}
	}
}
