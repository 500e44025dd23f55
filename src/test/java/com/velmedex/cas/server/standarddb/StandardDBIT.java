/*
 * Checks, against the running server and its demo database, the templates list called over AMF and
 * two jobs of the in-server caller: page templates and grids. The list must report each page
 * item's label, domain name, size, accessibility and, for a spread, the right-hand item's preview
 * on the left-hand item. pageItems inserts rows with fixed ids (2401 to 2403, hbpub24, hbdoc24)
 * before each test, after first calling cleanUp, and cleanUp runs again after the test, so one
 * run's rows never meet the next run's INSERTs.
 */
package com.velmedex.cas.server.standarddb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import com.velmedex.server.InServer;
import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;

/**
 * The templates list of the Flex client (AMF standardDB_getTemplatesEM): the page items of the data
 * set's comet configuration, a spread's right-hand item folded into its left-hand one; and the page
 * templates list (StandardDBBean.getPageTemplates, through the local interface inside the server).
 */
public class StandardDBIT {

	/**
	 * Packs only LocalCallServlet into a war named after this class; it is deployed once before
	 * the first test and undeployed after the last.
	 */
	@ClassRule
	public static final InServer SERVER = new InServer("StandardDBIT", "com.velmedex.server.LocalCallServlet");

	/**
	 * Stored as item 2402's preview; the first test expects these same bytes back as the left
	 * item's opositePreview, so any distinct bytes would serve.
	 */
	private static final byte[] RIGHT_PREVIEW = { 1, 2, 3 };

	@Before
	public void pageItems() throws Exception {
		// Clears rows that an aborted earlier run may have left behind, so the INSERTs below don't
		// clash with their fixed ids.
		cleanUp();
		DemoDb.update("INSERT INTO domain (id, name) VALUES (2401, 'Catalog')");
		// Item 2401 names 2402 as its rightItem, which makes the two a spread; only 2401 gets a
		// domain, which the first test reads back as domainName.
		DemoDb.update("INSERT INTO pageitems (id, name, rightpos, bottompos, domainId, rightItem, stateValue, typeName) VALUES (2401, 'Tile left', 200, 100, 2401, 2402, 'active', 'product')");
		// The ? binds RIGHT_PREVIEW to 2402. Item 2403 has no right item and no preview and serves
		// as the template outside the publication.
		DemoDb.update("INSERT INTO pageitems (id, name, rightpos, bottompos, stateValue, typeName, preview) VALUES (2402, 'Tile right', 200, 100, 'active', 'product', ?),"
				+ " (2403, 'Banner', 400, 50, 'active', 'product', NULL)", RIGHT_PREVIEW);
		// Ties 2401 to page template 1 with the box 36,36 to 236,136, which the page templates
		// test expects back as floats inside BBox.
		DemoDb.update("INSERT INTO pagetemplatexpageitem (pageTemplateId, uid, name, sequ, bboxLeft, bboxTop, bboxRight, bboxBottom) VALUES (1, 2401, 'Tile left', 1, 36, 36, 236, 136)");
		DemoDb.update("INSERT INTO puc_publication (ID, ACTIVE, DELETED, DOCUMENT_ID, LABEL, PLACEHOLDER_HISTORY, PROJECT_ID, PUBLICATIONTYPE_ID) VALUES ('hbpub24', 1, 0, '', 'Catalog 24', 0, '', '')");
		DemoDb.update("INSERT INTO puc_document (ID, ACTIVE, AUTOMATIC_PAGE_NUMBERING, DELETED, LABEL, MASTER_DOCUMENT, PLACEHOLDER_HISTORY, STARTPAGE, PUBLICATION_ID)"
				+ " VALUES ('hbdoc24', 1, 0, 0, 'Catalog 24 pages', '0', 0, 1, 'hbpub24')");
		// The publication of document hbdoc24 gets template 2401 only, so for hbdoc24 item 2401 is
		// accessible and 2403 is not.
		DemoDb.update("INSERT INTO puc_publicationxtemplate (ID, PUBLICATIONID, TEMPLATEID) VALUES ('2401', 'hbpub24', '2401')");
	}

	@After
	public void cleanUp() throws Exception {
		// Rows that refer to others (items to the domain, the document and template link to the
		// publication) are deleted before the rows they refer to.
		DemoDb.update("DELETE FROM pageitems WHERE id IN (2401, 2402, 2403)");
		DemoDb.update("DELETE FROM pagetemplatexpageitem WHERE pageTemplateId = 1 AND uid = 2401");
		DemoDb.update("DELETE FROM puc_publicationxtemplate WHERE ID = '2401'");
		DemoDb.update("DELETE FROM puc_document WHERE ID = 'hbdoc24'");
		DemoDb.update("DELETE FROM puc_publication WHERE ID = 'hbpub24'");
		DemoDb.update("DELETE FROM domain WHERE id = 2401");
		// Only the grid test inserts this row, but deleting it after every test also clears one
		// left behind by a failed run.
		DemoDb.update("DELETE FROM grids WHERE id = 2401");
	}

	@Test
	public void templatesForADocumentNotInTheDataSetAreAllAccessible() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			// No document with this id exists, so no publication narrows the list and every
			// template is expected to be accessible.
			Map<String, Map<?, ?>> byId = templates(amf, "no-such-document");
			Map<?, ?> left = byId.get("2401");
			assertNotNull(left);
			assertEquals("Tile left", left.get("label"));
			assertEquals("Catalog", left.get("domainName"));
			assertEquals(200.0, ((Number) left.get("width")).doubleValue(), 0.001);
			assertEquals(100.0, ((Number) left.get("height")).doubleValue(), 0.001);
			assertEquals(Boolean.TRUE, left.get("accesible"));
			assertArrayEquals("the right-hand item is the opposite preview", RIGHT_PREVIEW, (byte[]) left.get("opositePreview"));
			// 2402 is folded into 2401 as its right-hand side, so it must not appear under its own
			// id.
			assertNull("the right-hand item of a spread is no template of its own", byId.get("2402"));
		}
	}

	@Test
	public void forADocumentOnlyTheTemplatesOfItsPublicationAreAccessible() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			Map<String, Map<?, ?>> byId = templates(amf, "hbdoc24");
			// Of the two items, only 2401 is linked to hbdoc24's publication through
			// puc_publicationxtemplate.
			assertEquals(Boolean.TRUE, byId.get("2401").get("accesible"));
			assertEquals(Boolean.FALSE, byId.get("2403").get("accesible"));
		}
	}

	@Test
	public void aPageTemplateHoldsTheTextOfItsTemplates() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			// The job calls getPageTemplates inside the server. Its templates element holds the
			// list as text, not as child elements, so getTextContent below yields markup that is
			// compared as a string.
			String xml = SERVER.get("local?job=pageTemplates&sessionId=" + amf.sessionId() + "&search=A4");
			String text = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
					.getElementsByTagName("templates").item(0).getTextContent().trim();
			// Only the start and the end are fixed; the fields between Sequ and BBox are left
			// open.
			assertTrue(text, text.startsWith("<templates><template><Name>Tile left</Name><UID>2401</UID><Active>1</Active><Sequ>1</Sequ>"));
			assertTrue(text, text.endsWith("<BBox><Left>36.0</Left><Top>36.0</Top><Right>236.0</Right><Bottom>136.0</Bottom></BBox></template></templates>"));
		}
	}

	@Test
	public void aGridWithoutPreviewIsListedWithItsSize() throws Exception {
		// The grid has no preview, so the listing is expected to name the nofile.jpeg file and to
		// carry the size 300 by 400 in its name.
		DemoDb.update("INSERT INTO grids (id, name, xpos, ypos, xsize, ysize) VALUES (2401, 'Grid 24', 10, 20, 300, 400)");
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			// %20 is the URL encoding of a space, so the search is for "Grid 24".
			String xml = SERVER.get("local?job=grids&sessionId=" + amf.sessionId() + "&search=Grid%2024");
			Element row = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
					.getElementsByTagName("row").item(0);
			assertEquals("nofile.jpeg", row.getAttribute("filename"));
			assertTrue(row.getAttribute("name"), row.getAttribute("name").contains("w=<i>300"));
			assertTrue(row.getAttribute("name"), row.getAttribute("name").contains("h=<i>400"));
		}
	}

	private static Map<String, Map<?, ?>> templates(AmfClient amf, String documentID) throws Exception {
		Map<String, Map<?, ?>> byId = new HashMap<>();
		// Each entry of the answer is a map; it is keyed by its "id" string, so a repeated id
		// would keep only its last entry.
		for (Object t : (List<?>) amf.call("standardDB_getTemplatesEM", amf.sessionId(), "1", "", documentID)) {
			byId.put((String) ((Map<?, ?>) t).get("id"), (Map<?, ?>) t);
		}
		return byId;
	}
}
