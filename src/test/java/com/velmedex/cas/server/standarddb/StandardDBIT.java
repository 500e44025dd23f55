package com.velmedex.cas.server.standarddb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;

/**
 * The templates list of the Flex client (AMF standardDB_getTemplatesEM): the page items of the data
 * set's comet configuration, a spread's right-hand item folded into its left-hand one.
 */
public class StandardDBIT {

	@Before
	public void pageItems() throws Exception {
		cleanUp();
		DemoDb.update("INSERT INTO domain (id, name) VALUES (2401, 'Catalog')");
		DemoDb.update("INSERT INTO pageitems (id, name, rightpos, bottompos, domainId, rightItem, stateValue, typeName) VALUES (2401, 'Tile left', 200, 100, 2401, 2402, 'active', 'product')");
		DemoDb.update("INSERT INTO pageitems (id, name, rightpos, bottompos, stateValue, typeName) VALUES (2402, 'Tile right', 200, 100, 'active', 'product'),"
				+ " (2403, 'Banner', 400, 50, 'active', 'product')");
		DemoDb.update("INSERT INTO puc_publication (ID, ACTIVE, DELETED, DOCUMENT_ID, LABEL, PLACEHOLDER_HISTORY, PROJECT_ID, PUBLICATIONTYPE_ID) VALUES ('hbpub24', 1, 0, '', 'Catalog 24', 0, '', '')");
		DemoDb.update("INSERT INTO puc_document (ID, ACTIVE, AUTOMATIC_PAGE_NUMBERING, DELETED, LABEL, MASTER_DOCUMENT, PLACEHOLDER_HISTORY, STARTPAGE, PUBLICATION_ID)"
				+ " VALUES ('hbdoc24', 1, 0, 0, 'Catalog 24 pages', '0', 0, 1, 'hbpub24')");
		DemoDb.update("INSERT INTO puc_publicationxtemplate (ID, PUBLICATIONID, TEMPLATEID) VALUES ('2401', 'hbpub24', '2401')");
	}

	@After
	public void cleanUp() throws Exception {
		DemoDb.update("DELETE FROM pageitems WHERE id IN (2401, 2402, 2403)");
		DemoDb.update("DELETE FROM puc_publicationxtemplate WHERE ID = '2401'");
		DemoDb.update("DELETE FROM puc_document WHERE ID = 'hbdoc24'");
		DemoDb.update("DELETE FROM puc_publication WHERE ID = 'hbpub24'");
		DemoDb.update("DELETE FROM domain WHERE id = 2401");
	}

	@Test
	public void templatesForADocumentNotInTheDataSetAreAllAccessible() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			Map<String, Map<?, ?>> byId = templates(amf, "no-such-document");
			Map<?, ?> left = byId.get("2401");
			assertNotNull(left);
			assertEquals("Tile left", left.get("label"));
			assertEquals("Catalog", left.get("domainName"));
			assertEquals(200.0, ((Number) left.get("width")).doubleValue(), 0.001);
			assertEquals(100.0, ((Number) left.get("height")).doubleValue(), 0.001);
			assertEquals(Boolean.TRUE, left.get("accesible"));
			assertNull("the right-hand item of a spread is no template of its own", byId.get("2402"));
		}
	}

	@Test
	public void forADocumentOnlyTheTemplatesOfItsPublicationAreAccessible() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			Map<String, Map<?, ?>> byId = templates(amf, "hbdoc24");
			assertEquals(Boolean.TRUE, byId.get("2401").get("accesible"));
			assertEquals(Boolean.FALSE, byId.get("2403").get("accesible"));
		}
	}

	private static Map<String, Map<?, ?>> templates(AmfClient amf, String documentID) throws Exception {
		Map<String, Map<?, ?>> byId = new HashMap<>();
		for (Object t : (List<?>) amf.call("standardDB_getTemplatesEM", amf.sessionId(), "0", "", documentID)) {
			byId.put((String) ((Map<?, ?>) t).get("id"), (Map<?, ?>) t);
		}
		return byId;
	}
}
