package com.velmedex.cas.server.importmodule.framework;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CometContainerlinkTest {

	/** Strings bound on the INSERT statement, by parameter index. */
	private final Map<Integer, String> inserted = new HashMap<>();

	/** A connection whose SELECTs find no row and whose INSERT records its bound strings. */
	private Connection connection() {
		return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
				(conn, m, a) -> {
					if (!m.getName().equals("prepareStatement")) {
						throw new UnsupportedOperationException(m.getName());
					}
					final boolean insert = ((String) a[0]).startsWith("INSERT");
					return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { PreparedStatement.class },
							(ps, m2, a2) -> {
								switch (m2.getName()) {
									case "setString":
										if (insert) {
											inserted.put((Integer) a2[0], (String) a2[1]);
										}
										return null;
									case "executeUpdate":
										return 1;
									case "executeQuery":
										return (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(),
												new Class<?>[] { ResultSet.class }, (rs, m3, a3) -> m3.getName().equals("next") ? false : null);
									default:
										return null;
								}
							});
				});
	}

	/** A link built from id and import id is inserted with both, not with nulls. */
	@Test
	public void saveDataInsertsIdAndImportIdGivenToConstructor() {
		new CometContainerlink("7", "imp1").saveData(connection(), "R");
		assertEquals("7", inserted.get(1));
		assertEquals("imp1", inserted.get(6));
	}
}
