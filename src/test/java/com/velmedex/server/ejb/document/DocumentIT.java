/*
 * Integration tests of documents over AMF. They also hold the register and spreads helpers that
 * other test classes use to get a fresh document. register backs each document with an empty temp
 * file, which the server opens on first use. The tests then read spreads, items, styles and layers
 * back, or save and close the document. Items are built as typed ASObjects by item(), and values()
 * pulls one key out of each map in a list that the server answers.
 */
package com.velmedex.server.ejb.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;

/**
 * Documents over AMF through the InDesign Server proxy and the renderer stand-in: a registered file
 * is opened on first use, its spreads read back, saved to its path and closed.
 */
public class DocumentIT {

	/** Registers a new empty file as a document of the logged-in session; answers its document id. */
	public static String register(AmfClient amf) throws Exception {
		// The file is empty and is deleted when the JVM exits.
		File file = File.createTempFile("doc", ".indd");
		file.deleteOnExit();
		// nanoTime keeps the document name unique. The call answers the new document id as a
		// string.
		return (String) amf.call("document_register", amf.sessionId(), "it-" + System.nanoTime(), file.getPath());
	}

	/** The spreads of the document as the client reads them. */
	public static List<?> spreads(AmfClient amf, String documentID) throws Exception {
		return (List<?>) amf.call("document_getSpreads", amf.sessionId(), documentID, "");
	}

	@Test
	public void openReadSaveAndClose() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			File file = File.createTempFile("doc", ".indd");
			file.deleteOnExit();
			// This test registers the file itself instead of calling register, because it needs
			// the File to check its length after the save.
			String id = (String) amf.call("document_register", amf.sessionId(), "it-" + System.nanoTime(), file.getPath());
			List<?> spreads = spreads(amf, id);
			assertEquals(1, spreads.size());
			// The page count comes back as the string "1".
			assertEquals("1", ((Map<?, ?>) spreads.get(0)).get("pagecount"));
			assertEquals(true, amf.call("documentSave", amf.sessionId(), id));
			// The temp file was created empty, so a length above zero shows the save wrote to the
			// registered path.
			assertTrue("saved to its path", file.length() > 0);
			assertEquals(true, amf.call("documentClose", amf.sessionId(), id));
		}
	}

	/**
	 * A page template item and a product item (its label is the product's first column, found
	 * through the session's project and the entity manager plug-in).
	 */
	@Test
	public void itemsSetAreReadBackAndMatched() throws Exception {
		String product = "product:" + System.nanoTime();
		// The product row's column1 "Chair" is the label expected back. The string id contains
		// ':', so item() types it as a product.
		DemoDb.update("INSERT INTO products (stringId, column1) VALUES (?, 'Chair')", product);
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId(), d = register(amf), other = register(amf);
			// "pt" has no colon, so it becomes a page template item. The product id has one, so it
			// becomes a product item.
			Object[] set = { item("result.ItemAMF", "7", "pt"), item("result.ItemAMF", "8", product) };
			assertEquals(true, amf.call("documentSetItems", s, d, set, ""));
			Object items = amf.call("documentGetItems", s, d, "");
			// The ids were sent as the strings "7" and "8" but come back as the integers 7 and 8.
			assertEquals(List.of(7, 8), values(items, "id1"));
			assertEquals("Chair", values(items, "label").get(1));
			// Items belong to their own document, so the second document answers an empty list.
			assertEquals(List.of(), values(amf.call("documentGetItems", s, other, ""), "id1"));
			// Only product item 8 is sent. The answer holds two entries, "moved" then "removed",
			// and the first carries the product label.
			Object matched = amf.call("documentMathItems", s, d, new Object[] { item("input.ProductBuildItemAMF", "8", product) }, 0, "");
			assertEquals(List.of("moved", "removed"), values(matched, "status"));
			assertEquals("Chair", values(matched, "label").get(0));
		}
	}

	/** A page template item, or a product item for a string id "entity:record". */
	private static ASObject item(String type, String id, String stringID) {
		// The class name is the prefix plus type. For example, "result.ItemAMF" gives
		// com.velmedex.server.ejb.amf.result.ItemAMF.
		ASObject item = new ASObject("com.velmedex.server.ejb.amf." + type);
		item.put("id1", id);
		item.put("id2", "0");
		item.put("id3", "0");
		item.put("stringID", stringID);
		item.put("pageItemID", "1");
		// The type is chosen by the colon. For example, "pt" gives pagetemplate, while
		// "product:123" gives product.
		item.put("type", stringID.contains(":") ? "product" : "pagetemplate");
		item.put("status", "normal");
		return item;
	}

	private static List<Object> values(Object list, String key) {
		// Each element must be a Map, or the cast fails. An element without the key gives null.
		return ((List<?>) list).stream().map(i -> ((Map<?, ?>) i).get(key)).collect(Collectors.toList());
	}

	@Test
	public void idmlStylesOfTheDocument() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			// The styles come back as an XML fragment whose root element is idPkg:Styles.
			String styles = (String) amf.call("documentGetIDMLStyles", amf.sessionId(), register(amf), "");
			assertTrue(styles, styles.startsWith("<idPkg:Styles") && styles.contains("ParagraphStyle"));
		}
	}

	@Test
	public void layersWithVisibilityAndTheActiveLayer() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId(), d = register(amf);
			// Layers come back as names, because each info's name equals the listed entry.
			List<?> layers = (List<?>) amf.call("document_getLayers", s, d);
			assertEquals(1, layers.size());
			// hideLayers takes a list of layer names.
			assertEquals(true, amf.call("document_hideLayers", s, d, List.of(layers.get(0))));
			assertEquals(true, amf.call("document_setActiveLayer", s, d, layers.get(0)));
			Map<?, ?> info = (Map<?, ?>) ((List<?>) amf.call("document_getLayersInfos", s, d)).get(0);
			assertEquals(layers.get(0), info.get("name"));
			assertEquals(false, info.get("visible"));
			assertEquals(true, info.get("active"));
		}
	}

	@Test
	public void afterHideAllNoLayerIsVisibleButOneShownAgain() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId(), d = register(amf);
			List<?> layers = (List<?>) amf.call("document_getLayers", s, d);
			// After hideAllLayers the first layer reads as not visible, and showLayers then makes
			// it visible again.
			assertEquals(true, amf.call("document_hideAllLayers", s, d));
			assertEquals(false, ((Map<?, ?>) ((List<?>) amf.call("document_getLayersInfos", s, d)).get(0)).get("visible"));
			assertEquals(true, amf.call("document_showLayers", s, d, List.of(layers.get(0))));
			assertEquals(true, ((Map<?, ?>) ((List<?>) amf.call("document_getLayersInfos", s, d)).get(0)).get("visible"));
		}
	}

	@Test
	public void aRegisteredFileThatIsMissingCannotBeOpened() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			// Registering a path that does not exist still succeeds. The failure only comes when
			// the document is first opened, here by reading its spreads.
			String id = (String) amf.call("document_register", amf.sessionId(), "it-" + System.nanoTime(), "/nonexistent/it.indd");
			try {
				spreads(amf, id);
				fail("a missing file must not open");
			} catch (ServerStatusException e) {
				assertTrue(AmfClient.fault(e), AmfClient.fault(e).contains("document not found"));
			}
		}
	}
}
