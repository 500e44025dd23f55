package com.velmedex.server.ejb.cometConfig;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;

/**
 * The comet configuration of the data set as the Flex client lists it over AMF: find statements
 * and CScripts of a class.
 */
public class CometConfigIT {

	private static final int ID = 930001, CLASS = 9301;

	@After
	public void removeRows() throws Exception {
		DemoDb.update("DELETE FROM findstatements WHERE id = ?", ID);
		DemoDb.update("DELETE FROM actions WHERE id = ?", ID);
	}

	@Test
	public void findStatementsAndScriptsOfAClass() throws Exception {
		DemoDb.update("INSERT INTO findstatements (id, label, statement, hasStringIds, classId, sequenceNo) VALUES (?, 'by name', 'select 1', 0, ?, 1)", ID, CLASS);
		DemoDb.update("INSERT INTO actions (id, name, sequenceNo, classId, typeId) VALUES (?, 'renumber', 1, ?, 0)", ID, CLASS);
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			List<?> finds = (List<?>) amf.call("cometconfig_getFindStatments", amf.sessionId(), CLASS);
			assertEquals(1, finds.size());
			assertEquals("by name", ((Map<?, ?>) finds.get(0)).get("name"));
			List<?> scripts = (List<?>) amf.call("getCScripts", amf.sessionId(), CLASS, 0);
			assertEquals(1, scripts.size());
			assertEquals("renumber", ((Map<?, ?>) scripts.get(0)).get("name"));
		}
	}
}
