package com.velmedex.server.ejb.products;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;

/**
 * The find statements of a class in the data set's comet configuration, as the Flex client lists
 * them over AMF (cometconfig_getFindStatments).
 */
public class FindStatementsIT {

	private static final int ID = 930001, CLASS = 9301;

	@After
	public void cleanUp() throws Exception {
		DemoDb.update("DELETE FROM findstatements WHERE id = ?", ID);
	}

	@Test
	public void findStatementsOfAClass() throws Exception {
		DemoDb.update("INSERT INTO findstatements (id, label, statement, hasStringIds, classId, sequenceNo) VALUES (?, 'by name', 'select 1', 0, ?, 1)", ID, CLASS);
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			List<?> finds = (List<?>) amf.call("cometconfig_getFindStatments", amf.sessionId(), CLASS);
			assertEquals(1, finds.size());
			assertEquals("by name", ((Map<?, ?>) finds.get(0)).get("name"));
		}
	}
}
