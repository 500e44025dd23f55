package com.velmedex.server.ejb.cometConfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;

/**
 * The scripts of the data set's comet configuration as the Flex client lists them (AMF getCScripts,
 * answered by the CometConfigBean): those of one class and type, in the order of their sequence
 * numbers.
 */
public class CometConfigIT {

	@Before
	public void actions() throws Exception {
		cleanUp();
		DemoDb.update("INSERT INTO actions (id, name, sequenceNo, classId, typeId) VALUES (2501, 'Second', 2, 25, 47), (2502, 'First', 1, 25, 47), (2503, 'Other type', 0, 25, 48)");
	}

	@After
	public void cleanUp() throws Exception {
		DemoDb.update("DELETE FROM actions WHERE id IN (2501, 2502, 2503)");
	}

	@Test
	public void scriptsOfAClassAndTypeInSequence() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			List<?> scripts = (List<?>) amf.call("getCScripts", amf.sessionId(), 25, 47);
			assertArrayEquals(new Object[] { "First", "Second" },
					scripts.stream().map(a -> ((Map<?, ?>) a).get("label")).toArray());
		}
	}

	/** The page template shipped in the dump is answered to the Flex client (AMF getPagetemplates4documents, all templates). */
	@Test
	public void theShippedPageTemplateIsListed() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			List<?> templates = (List<?>) amf.call("getPagetemplates4documents", amf.sessionId(), 0, new String[0]);
			assertTrue(templates.stream().anyMatch(t -> "A4".equals(((Map<?, ?>) t).get("name"))));
		}
	}
}
