package com.velmedex.server.ejb.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.velmedex.server.amfproxy.AmfClient;

import flex.messaging.io.amf.client.exceptions.ServerStatusException;

/**
 * Documents over AMF through the InDesign Server proxy and the renderer stand-in: a registered file
 * is opened on first use, its spreads read back, saved to its path and closed.
 */
public class DocumentIT {

	/** Registers a new empty file as a document of the logged-in session; answers its document id. */
	public static String register(AmfClient amf) throws Exception {
		File file = File.createTempFile("doc", ".indd");
		file.deleteOnExit();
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
			String id = (String) amf.call("document_register", amf.sessionId(), "it-" + System.nanoTime(), file.getPath());
			List<?> spreads = spreads(amf, id);
			assertEquals(1, spreads.size());
			assertEquals("1", ((Map<?, ?>) spreads.get(0)).get("pagecount"));
			assertEquals(true, amf.call("documentSave", amf.sessionId(), id));
			assertTrue("saved to its path", file.length() > 0);
			assertEquals(true, amf.call("documentClose", amf.sessionId(), id));
		}
	}

	@Test
	public void aRegisteredFileThatIsMissingCannotBeOpened() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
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
