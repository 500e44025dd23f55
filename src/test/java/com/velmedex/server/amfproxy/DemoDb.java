package com.velmedex.server.amfproxy;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * The database of the data set demo (README: MariaDB on 127.0.0.1:3306, user comet), for the rows a
 * test starts from and the rows it checks.
 */
public final class DemoDb {

	private static final String URL = System.getProperty("it.db", "jdbc:mariadb://127.0.0.1:3306/cometdemo");

	private DemoDb() {
	}

	/** Runs an INSERT, UPDATE or DELETE with the given values; answers the count of rows. */
	public static int update(String sql, Object... values) throws Exception {
		try (Connection c = DriverManager.getConnection(URL, "comet", "comet"); PreparedStatement ps = prepare(c, sql, values)) {
			return ps.executeUpdate();
		}
	}

	/** The first column of the first row, or null. */
	public static Object value(String sql, Object... values) throws Exception {
		try (Connection c = DriverManager.getConnection(URL, "comet", "comet"); PreparedStatement ps = prepare(c, sql, values);
				ResultSet rs = ps.executeQuery()) {
			return rs.next() ? rs.getObject(1) : null;
		}
	}

	private static PreparedStatement prepare(Connection c, String sql, Object... values) throws Exception {
		PreparedStatement ps = c.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			ps.setObject(i + 1, values[i]);
		}
		return ps;
	}
}
