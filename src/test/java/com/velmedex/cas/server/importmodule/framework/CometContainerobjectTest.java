package com.velmedex.cas.server.importmodule.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CometContainerobjectTest {

	/** Statements the fake connection handed out, and how many of them were closed. */
	private int prepared;
	private int closed;

	/**
	 * A connection whose SELECTs find one row with pageitem_id 5 (or none), and whose statements
	 * throw a SQLException on the given call ("executeUpdate", "executeQuery" or none).
	 */
	private Connection connection(final boolean rowExists, final String failingCall) {
		return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
				(conn, m, a) -> {
					if (!m.getName().equals("prepareStatement")) {
						throw new UnsupportedOperationException(m.getName());
					}
					prepared++;
					return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { PreparedStatement.class },
							(ps, m2, a2) -> {
								if (m2.getName().equals(failingCall)) {
									throw new SQLException("Duplicate entry");
								}
								switch (m2.getName()) {
									case "close":
										closed++;
										return null;
									case "executeUpdate":
										return 1;
									case "executeQuery":
										return resultSet(rowExists);
									default:
										return null;
								}
							});
				});
	}

	private ResultSet resultSet(final boolean rowExists) {
		final List<Boolean> rows = new ArrayList<>();
		rows.add(rowExists);
		return (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ResultSet.class },
				(rs, m, a) -> m.getName().equals("next") ? rows.set(0, false) : m.getName().equals("getInt") ? 5 : null);
	}

	private CometContainerobject object(final Integer pageitemId) {
		CometContainerobject co = new CometContainerobject("1", "7");
		co.setSort(1);
		co.setInfoobjectId("10");
		co.setContainerId("20");
		co.setPageitemId(pageitemId);
		co.setActive(1);
		return co;
	}

	/** An insert rejected by the database (duplicate key) still closes its statement. */
	@Test
	public void saveDataPBSClosesStatementWhenInsertFails() {
		object(3).saveDataPBS(connection(false, "executeUpdate"), "R");
		assertEquals(1, prepared);
		assertEquals(prepared, closed);
	}

	/** A failing select closes its statement. */
	@Test
	public void saveDataClosesSelectWhenQueryFails() {
		object(3).saveData(connection(false, "executeQuery"), "R");
		assertEquals(1, prepared);
		assertEquals(prepared, closed);
	}

	/** An existing row and no pageitem id: the NullPointerException still comes, the select is closed. */
	@Test
	public void saveDataRoseClosesSelectWhenPageitemIdIsNull() {
		try {
			object(null).saveDataRose(connection(true, null), "R");
			fail("NullPointerException expected");
		} catch (NullPointerException expected) {
		}
		assertEquals(1, prepared);
		assertEquals(prepared, closed);
	}
}
