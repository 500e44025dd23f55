package com.velmedex.server.ejb.cometData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velmedex.server.InServer;
import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;
import com.velmedex.server.ejb.document.DocumentIT;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * Publication import from XML, as another application starts it: ServerTimerLocal
 * .startPublicationImportJob from inside the server (LocalCallServlet); the PublicationImportJob
 * hands the XML to PublicationImportBean, which stores the publication tree and makes each document
 * a copy of its master document.
 */
public class PublicationImportIT {

	@ClassRule
	public static final InServer SERVER = new InServer("PublicationImportIT", "com.velmedex.server.LocalCallServlet");

	@Test
	public void theJobImportsThePublicationTree() throws Exception {
		String key = "it-" + System.nanoTime();
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String master = DocumentIT.register(amf);
			DemoDb.update("INSERT INTO puc_document (ID, ACTIVE, AUTOMATIC_PAGE_NUMBERING, DELETED, LABEL, MASTER_DOCUMENT, PLACEHOLDER_HISTORY, STARTPAGE)"
					+ " VALUES (?, 1, 0, 0, ?, '0', 0, 1)", master, master);
			String xml = "<publications><publication><foreignsystemkey>" + key + "</foreignsystemkey><label>Spring</label>"
					+ "<publicationtype>catalog</publicationtype><subpublications><publication><foreignsystemkey>" + key
					+ "s</foreignsystemkey><label>Child</label><publicationtype>catalog</publicationtype><documents><document>"
					+ "<foreignsystemkey>" + key + "d</foreignsystemkey><name>Cover.indd</name><masterdocumentname>" + master
					+ "</masterdocumentname></document></documents></publication></subpublications></publication></publications>";
			assertEquals("0", SERVER.get("local?job=publicationImport&sessionId=" + amf.sessionId() + "&xml="
					+ URLEncoder.encode(xml, StandardCharsets.UTF_8)));
			String child = "select p.label from puc_publication c join puc_publication p on p.id = c.publication_id where c.foreignsystemkey = ?";
			String file = "select concat(f.filepath, '/', f.filename) from puc_document d join puc_publication c on c.id = d.publication_id"
					+ " join puc_file f on f.document_id = d.id where d.foreignsystemkey = ? and d.master_document = ? and c.foreignsystemkey = ?";
			String copy = null;
			for (int i = 0; i < 30 && (copy == null || !new File(copy).isFile()); i++, Thread.sleep(1000)) {
				copy = (String) DemoDb.value(file, key + "d", master, key + "s");
			}
			assertEquals("Spring", DemoDb.value(child, key + "s"));
			// the master has no file of its own in the publication DB: only the duplication copies it
			assertTrue(copy, copy != null && copy.endsWith("/Cover.indd") && new File(copy).isFile());
		}
	}

	/** A document made from a master whose spread has stored pages gets copies of those pages, not blank ones. */
	@Test
	public void aDocumentGetsTheStoredPagesOfItsMaster() throws Exception {
		String key = "it-" + System.nanoTime();
		int spread = 1_500_000_000 + (int) (System.nanoTime() % 500_000_000);
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String master = DocumentIT.register(amf);
			DemoDb.update("INSERT INTO puc_document (ID, ACTIVE, AUTOMATIC_PAGE_NUMBERING, DELETED, LABEL, MASTER_DOCUMENT, PLACEHOLDER_HISTORY, STARTPAGE)"
					+ " VALUES (?, 1, 0, 0, ?, '0', 0, 1)", master, master);
			DemoDb.update("INSERT INTO puc_spread (ID, DOCUMENT_ID, PAGECOUNT, PREVIEWTYPE, SORT, STARTPAGE, WIDTH_PT, HEIGHT_PT) VALUES (?, ?, 1, 'center', 0, '1', 595, 842)", spread, master);
			DemoDb.update("INSERT INTO puc_page (ID, DELETED, DOCUMENT_ID, LABEL, SPREAD_ID, SORT, SEQ_IN_SPREAD, PAGE_TEMPLATE_ID, WIDTH, HEIGHT, MLEFT, MRIGHT, MTOP, MBOTTOM)"
					+ " VALUES (?, 0, ?, 'Title page', ?, 0, 0, 0, 595, 842, 0, 0, 0, 0)", key, master, "" + spread);
			String xml = "<publications><publication><foreignsystemkey>" + key + "</foreignsystemkey><label>Summer</label><publicationtype>catalog</publicationtype>"
					+ "<documents><document><foreignsystemkey>" + key + "d</foreignsystemkey><name>Title.indd</name><masterdocumentname>" + master
					+ "</masterdocumentname></document></documents></publication></publications>";
			assertEquals("0", SERVER.get("local?job=publicationImport&sessionId=" + amf.sessionId() + "&xml="
					+ URLEncoder.encode(xml, StandardCharsets.UTF_8)));
			String pages = "select group_concat(p.label) from puc_page p join puc_document d on d.id = p.document_id where d.foreignsystemkey = ?";
			Object labels = null;
			for (int i = 0; i < 30 && labels == null; i++, Thread.sleep(1000)) {
				labels = DemoDb.value(pages, key + "d");
			}
			assertEquals("Title page", labels);
		}
	}
}
