package com.velmedex.server.ejb.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.velmedex.server.amfproxy.AmfClient;

import flex.messaging.io.amf.client.exceptions.ServerStatusException;

/**
 * The clipboard of the Flex client (AMF clipboard_*): elements of a document's spread put on the
 * session's clipboard, listed, placed into a document and deleted again.
 */
public class ClipboardIT {

	@Test
	public void putListPlaceAndDelete() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId();
			// a file of this machine, where the server and the renderer's stand-in run
			File file = File.createTempFile("clipboard-it", ".indd");
			file.deleteOnExit();
			String doc = (String) amf.call("document_register", s, "", file.getPath());
			Map<?, ?> put = (Map<?, ?>) amf.call("clipboard_putDocument", s, doc, 0, new int[0], 72.0, "", false, 120.0, 80.0);
			String id = (String) put.get("id");
			List<?> all = (List<?>) amf.call("clipboard_getDocuments", s);
			assertEquals(1, all.size());
			assertEquals(id, ((Map<?, ?>) all.get(0)).get("id"));
			assertEquals(120.0, ((Number) ((Map<?, ?>) amf.call("clipboard_getDocument", s, id)).get("width")).doubleValue(), 0.001);
			amf.call("clipboard_placeDocument", s, doc, 0, id, 10.0, 10.0, false, "");
			assertEquals(id, amf.call("clipboard_deleteDocumentFromClipboard", s, id));
			assertNull(amf.call("clipboard_getDocument", s, id));
		}
	}

	@Test
	public void anEntryNotOnTheClipboardCannotBePlaced() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			try {
				amf.call("clipboard_placeDocument", amf.sessionId(), "any", 0, "no-such-entry", 0.0, 0.0, false, "");
				fail("placing an unknown entry must fail");
			} catch (ServerStatusException e) {
				assertTrue(AmfClient.fault(e), AmfClient.fault(e).contains("Cannot find Clipboard Entry with ID=no-such-entry"));
			}
		}
	}
}
