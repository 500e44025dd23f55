package com.velmedex.server.ejb.cometData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;

/**
 * The publication tree as the Flex client works on it: documents registered, publications marked
 * deleted with what they hold.
 */
public class PublicationTreeIT {

	private static String publication(String id, String parent) throws Exception {
		DemoDb.update("INSERT INTO puc_publication (ID, ACTIVE, DELETED, DOCUMENT_ID, LABEL, PLACEHOLDER_HISTORY, PROJECT_ID, PUBLICATIONTYPE_ID, PUBLICATION_ID)"
				+ " VALUES (?, 1, 0, '', ?, 0, '', '', ?)", id, id, parent);
		return id;
	}

	static String document(String id, String publication) throws Exception {
		DemoDb.update("INSERT INTO puc_document (ID, ACTIVE, AUTOMATIC_PAGE_NUMBERING, DELETED, LABEL, MASTER_DOCUMENT, PLACEHOLDER_HISTORY, STARTPAGE, PUBLICATION_ID)"
				+ " VALUES (?, 1, 0, 0, ?, '0', 0, 1, ?)", id, id, publication);
		return id;
	}

	@Test
	public void markingAPublicationDeletedMarksItsSubPublicationsAndTheirDocuments() throws Exception {
		String pub = publication("pt" + System.nanoTime(), null);
		String sub = publication(pub + "s", pub);
		String doc = document(pub + "d", sub);
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			assertEquals(true, amf.call("cometData_markDeleteTreeElement", amf.sessionId(), "publication", pub));
		}
		for (Object[] row : new Object[][] { { "puc_publication", pub }, { "puc_publication", sub }, { "puc_document", doc } }) {
			assertEquals(row[1] + " deleted", 1, ((Number) DemoDb.value("SELECT DELETED FROM " + row[0] + " WHERE ID = ?", row[1])).intValue());
		}
	}

	@Test
	public void aRegisteredFileGetsADocumentIdAndADocumentIsRegisteredInItsPublication() throws Exception {
		File file = File.createTempFile("tree", ".indd");
		Files.write(file.toPath(), new byte[] { 1 });
		String doc = document("pt" + System.nanoTime(), publication("pt" + System.nanoTime(), null));
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String id = (String) amf.call("document_register", amf.sessionId(), "", file.getPath());
			assertTrue(id, id != null && !id.isEmpty());
			assertEquals(true, amf.call("publicationDB_registerInPublicationDB", amf.sessionId(), doc));
		} finally {
			file.delete();
		}
	}
}
