package com.velmedex.server.ejb.cometConfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
 * numbers; and its preview statements with the records they find.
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

	/**
	 * The preview palette: the data set's preview statements of a class (AMF getPreviewStatements)
	 * and, for one of them, each record it finds with what its object statement gives for it
	 * (getPreviewPaletteData).
	 */
	@Test
	public void previewStatementsOfAClassAndTheRecordsOneFinds() throws Exception {
		String id = "pv" + System.nanoTime();
		DemoDb.update("INSERT INTO products (stringId, column1, column2) VALUES (?, ?, 'described')", id, id);
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			List<?> statements = (List<?>) amf.call("getPreviewStatements", amf.sessionId(), 6);
			assertArrayEquals(new Object[] { "Products" }, statements.stream().map(s -> ((Map<?, ?>) s).get("name")).toArray());
			List<?> records = (List<?>) amf.call("getPreviewPaletteData", amf.sessionId(), "1", null, "", "", 0, 0, id, "");
			assertEquals(1, records.size());
			assertEquals(id + "/described", ((Map<?, ?>) records.get(0)).get("stringId") + "/" + ((Map<?, ?>) records.get(0)).get("info1"));
		} finally {
			DemoDb.update("DELETE FROM products WHERE stringId = ?", id);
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
