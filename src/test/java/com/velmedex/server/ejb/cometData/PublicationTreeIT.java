package com.velmedex.server.ejb.cometData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Blob;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.ClassRule;
import org.junit.Test;
import org.xml.sax.InputSource;

import com.velmedex.server.InServer;
import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.EntityContentMetaData;
import com.velvilia.pubserver.plugin.entitydata.Planning;

/**
 * The publication tree as the Flex client works on it: documents registered, publications marked
 * deleted with what they hold.
 */
public class PublicationTreeIT {

	@ClassRule
	public static final InServer SERVER = new InServer("PublicationTreeIT", "com.velmedex.server.LocalCallServlet");

	private static String publication(String id, String parent) throws Exception {
		DemoDb.update("INSERT INTO puc_publication (ID, ACTIVE, DELETED, DOCUMENT_ID, LABEL, PLACEHOLDER_HISTORY, PROJECT_ID, PUBLICATIONTYPE_ID, PUBLICATION_ID)"
				+ " VALUES (?, 1, 0, '', ?, 0, '', '', ?)", id, id, parent);
		return id;
	}

	/** The document, its file registered over AMF, duplicated in its publication from inside the server: the copy's id. */
	private static String duplicate(String doc, String pub) throws Exception {
		File file = File.createTempFile("tree", ".indd");
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			amf.call("document_register", amf.sessionId(), doc, file.getPath());
			return SERVER.get("local?job=duplicateDocument&sessionId=" + amf.sessionId() + "&documentID=" + doc + "&parentId=" + pub);
		} finally {
			file.delete();
		}
	}

	static String document(String id, String publication) throws Exception {
		DemoDb.update("INSERT INTO puc_document (ID, ACTIVE, AUTOMATIC_PAGE_NUMBERING, DELETED, LABEL, MASTER_DOCUMENT, PLACEHOLDER_HISTORY, STARTPAGE, SORT, PUBLICATION_ID)"
				+ " VALUES (?, 1, 0, 0, ?, '0', 0, 1, 1, ?)", id, id, publication);
		return id;
	}

	@Test
	public void markingAPublicationDeletedMarksItsSubPublicationsAndTheirDocuments() throws Exception {
		String pub = publication("pt" + System.nanoTime(), "0");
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
		String doc = document("pt" + System.nanoTime(), publication("pt" + System.nanoTime(), "0"));
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String id = (String) amf.call("document_register", amf.sessionId(), "", file.getPath());
			assertTrue(id, id != null && !id.isEmpty());
			assertEquals(true, amf.call("publicationDB_registerInPublicationDB", amf.sessionId(), doc));
		} finally {
			file.delete();
		}
	}

	/** A planned document that has no file registered yet is answered as available. */
	@Test
	public void theStatusOfADocumentWithoutARegisteredFileIsAnswered() throws Exception {
		String doc = document("pt" + System.nanoTime(), publication("pt" + System.nanoTime(), "0"));
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			assertEquals("available=true", SERVER.get("local?job=docStatus&sessionId=" + amf.sessionId() + "&documentID=" + doc));
		}
	}

	/** An id counted by a caller whose transaction then rolls back is not given again (ConfigManagerLocal.getNextID). */
	@Test
	public void anIdIsCountedInATransactionOfItsOwn() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String answer = SERVER.get("local?job=nextIds&sessionId=" + amf.sessionId());
			String[] ids = answer.split(" ");
			assertTrue(answer, Integer.parseInt(ids[1]) > Integer.parseInt(ids[0]));
		}
	}

	/**
	 * A publication made at the top (PublishingPlannerFacadeLocal.addPublication under "0") hangs
	 * under the shipped root; a new document registers in it (registerInPublicationsDatabase, that
	 * reads the parameters of the publication and its parents up to the root, and files the uploaded
	 * file under the new document's id), checks out, and duplicates with its publication; once the
	 * publication is marked deleted the listing of the deleted trees shows it at ROOT.
	 */
	@Test
	public void aTopLevelPublicationTakesANewDocumentAndIsListedDeletedAtRoot() throws Exception {
		Path dir = Files.createTempDirectory("tree");
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String local = "local?sessionId=" + amf.sessionId() + "&job=";
			String pub = SERVER.get(local + "addPublication&parentId=0&label=top");
			assertEquals("0", DemoDb.value("SELECT PUBLICATION_ID FROM puc_publication WHERE ID = ?", pub));
			String doc = SERVER.get(local + "register&parentId=" + pub + "&file=" + Files.createFile(dir.resolve("atlas-page.indd")));
			assertEquals(pub, DemoDb.value("SELECT PUBLICATION_ID FROM puc_document WHERE ID = ?", doc));
			String copy = SERVER.get(local + "duplicatePublication&parentId=" + pub);
			assertEquals(1L, ((Number) DemoDb.value("SELECT COUNT(*) FROM puc_document WHERE PUBLICATION_ID = ?", copy)).longValue());
			assertEquals("true", SERVER.get(local + "checkin&documentID=" + doc));
			assertEquals(true, amf.call("cometData_markDeleteTreeElement", amf.sessionId(), "publication", pub));
			String deleted = SERVER.get(local + "deletedTree&parentId=");
			assertTrue(deleted, deleted.contains(pub + "=ROOT;"));
		} finally {
			Files.walk(dir).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}

	/** A duplicated document's spread gets copies of the spread's stored pages, not blank ones. */
	@Test
	public void aDuplicatedDocumentGetsCopiesOfItsStoredPages() throws Exception {
		String pub = publication("pg" + System.nanoTime(), "0"), doc = document(pub + "d", pub);
		int spread = 1_500_000_000 + (int) (System.nanoTime() % 500_000_000);
		DemoDb.update("INSERT INTO puc_spread (ID, DOCUMENT_ID, PAGECOUNT, PREVIEWTYPE, SORT, STARTPAGE, WIDTH_PT, HEIGHT_PT) VALUES (?, ?, 1, 'center', 0, '1', 595, 842)", spread, doc);
		DemoDb.update("INSERT INTO puc_page (ID, DELETED, DOCUMENT_ID, LABEL, SPREAD_ID, SORT, SEQ_IN_SPREAD, PAGE_TEMPLATE_ID, WIDTH, HEIGHT, MLEFT, MRIGHT, MTOP, MBOTTOM)"
				+ " VALUES (?, 0, ?, 'Title page', ?, 0, 0, 0, 595, 842, 0, 0, 0, 0)", doc + "p", doc, "" + spread);
		String copy = duplicate(doc, pub);
		assertEquals("Title page", DemoDb.value("SELECT GROUP_CONCAT(p.LABEL) FROM puc_page p JOIN puc_spread s ON s.ID = p.SPREAD_ID WHERE s.DOCUMENT_ID = ?", copy));
	}

	/** A duplicated spread that had no preview gets a blank one, white up to its right and bottom edges. */
	@Test
	public void aDuplicatedSpreadWithoutPreviewGetsAWhitePreview() throws Exception {
		String pub = publication("pw" + System.nanoTime(), "0"), doc = document(pub + "d", pub);
		DemoDb.update("INSERT INTO puc_spread (ID, DOCUMENT_ID, PAGECOUNT, PREVIEWTYPE, SORT, STARTPAGE, WIDTH_PT, HEIGHT_PT) VALUES (?, ?, 2, 'center', 0, '1', 1190, 842)",
				1_500_000_000 + (int) (System.nanoTime() % 500_000_000), doc);
		String copy = duplicate(doc, pub);
		BufferedImage preview = ImageIO.read(((Blob) DemoDb.value("SELECT p.PREVIEW FROM puc_preview p JOIN puc_spread s ON s.ID = p.FKID WHERE s.DOCUMENT_ID = ?", copy)).getBinaryStream());
		assertTrue("right edge white", (preview.getRGB(preview.getWidth() - 1, preview.getHeight() / 3) & 0xff) > 200);
		assertTrue("bottom edge white", (preview.getRGB(preview.getWidth() / 3, preview.getHeight() - 1) & 0xff) > 200);
	}

	/**
	 * Duplicating a document (PublishingPlannerFacadeLocal.duplicateTreeElement, from inside the
	 * server) copies its plannings, sub-plannings included, through the entity manager plug-in onto
	 * the new document, with the content metadata that is tagged to be duplicated and without the
	 * rest.
	 */
	@Test
	public void aDuplicatedDocumentGetsCopiesOfItsPlanningsWithTheMetadataAllowedForDuplication() throws Exception {
		String pub = publication("pt" + System.nanoTime(), "0"), doc = document(pub + "d", pub);
		Planning planning = new Planning(), sub = new Planning();
		planning.setIdentifier(doc + "p");
		planning.setDocumentId(doc);
		planning.setLabel("half page");
		sub.setIdentifier(doc + "s");
		sub.setDocumentId(doc);
		sub.setLabel("image");
		sub.setParentPlanning(planning);
		planning.setListPlanning(Arrays.asList(sub));
		DemoDb.update("INSERT INTO entity_planning (IDENTIFIER, ENTITY_MODEL, DOCUMENT_ID, DATA) VALUES (?, 'demo', ?, ?)", planning.getIdentifier(), doc,
				serialize(planning));
		for (String tag : new String[] { "metadata.allowDuplication", "metadata.print" }) {
			ContentMetaData metaData = new ContentMetaData();
			metaData.setIdentifier(doc + tag);
			metaData.setParentRef(planning);
			metaData.setEntityContentMetaData(new EntityContentMetaData());
			metaData.getEntityContentMetaData().setTag(tag);
			DemoDb.update("INSERT INTO entity_contentmetadata (IDENTIFIER, ENTITY_MODEL, PARENT_IDENTIFIER, DATA) VALUES (?, 'demo', ?, ?)",
					metaData.getIdentifier(), planning.getIdentifier(), serialize(metaData));
		}
		String copy = duplicate(doc, pub);
		assertNotEquals(doc, copy);
		assertEquals(1L, ((Number) DemoDb.value("SELECT COUNT(*) FROM entity_planning WHERE DOCUMENT_ID = ?", copy)).longValue());
		Planning copied = (Planning) deserialize(DemoDb.value("SELECT DATA FROM entity_planning WHERE DOCUMENT_ID = ?", copy));
		assertNotEquals(planning.getIdentifier(), copied.getIdentifier());
		assertEquals("half page", copied.getLabel());
		assertEquals("image", copied.getListPlanning().get(0).getLabel());
		assertEquals(copy, copied.getListPlanning().get(0).getDocumentId());
		String metaData = "FROM entity_contentmetadata WHERE PARENT_IDENTIFIER = ?";
		assertEquals(1L, ((Number) DemoDb.value("SELECT COUNT(*) " + metaData, copied.getIdentifier())).longValue());
		assertEquals("metadata.allowDuplication",
				((ContentMetaData) deserialize(DemoDb.value("SELECT DATA " + metaData, copied.getIdentifier()))).getEntityContentMetaData().getTag());
	}

	/** The check before a page template is deleted counts the documents planned with it. */
	@Test
	public void theDocumentsPlannedWithAPageTemplateAreCounted() throws Exception {
		String template = "pt" + System.nanoTime();
		for (String[] row : new String[][] { { "a", "d1" }, { "b", "d1" }, { "c", "d2" } }) {
			DemoDb.update("INSERT INTO dl_planning (ID, DELETED, DOCUMENT_ID, E_BOTTOM, E_LEFT, E_RIGHT, E_TOP, ID1, ID2, ID3, IMG_HEIGHT, IMG_WIDTH, IMG_X, IMG_Y, LABEL,"
					+ " MAINIMAGE, PAGE_ID, PAGEELEMENT_ID, PAGEITEM_ID, PAGETEMPLATE_ID, PARENT_ID1, PARENT_ID2, PARENT_ID3, PARENT_STRINGID, ROOT_ID1, ROOT_ID2, ROOT_ID3,"
					+ " ROOT_STRINGID, SNIPPET_ID, SORT, STRINGID, TYPE) VALUES (?, 0, ?, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, '', 0, '', '', 0, ?, 0, 0, 0, '', 0, 0, 0, '', 0, 0, '', '')",
					template + row[0], template + row[1], template);
		}
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			assertEquals(2, ((Number) amf.call("deletePageTemplatePreCheck", amf.sessionId(), template, "")).intValue());
			assertEquals(0, ((Number) amf.call("deletePageTemplatePreCheck", amf.sessionId(), template + "x", "")).intValue());
		}
	}

	/**
	 * A document's spreads and the scope of the session's customer (PublicationLocal.getSpread and
	 * getScope, from inside the server) come from the data set's panel statements, which the comet
	 * bridge hands out, as do the search conditions and condition menus (ConditionLocal,
	 * ConditionMenuesLocal).
	 */
	@Test
	public void spreadsScopeAndConditionsComeFromTheCometConfigurationOfTheDataSet() throws Exception {
		String doc = document("pt" + System.nanoTime(), publication("pt" + System.nanoTime(), null));
		int id = 900000000 + (int) (System.currentTimeMillis() % 100000000);
		DemoDb.update("INSERT INTO puc_spread (ID, DOCUMENT_ID, PAGECOUNT, PREVIEWTYPE, SORT) VALUES (?, ?, 2, 'center', 0), (?, ?, 1, 'left', 1)",
				id, doc, id + 1, doc);
		DemoDb.update("INSERT INTO domain (id, name) VALUES (?, 'scoped')", id);
		try (AmfClient amf = new AmfClient()) {
			String s = (String) ((Map<?, ?>) amf.call("connection_login", "admin", "admin", "" + id, "", "demo", "", "en", false)).get("sessionid");
			assertEquals(id + "/" + doc + "/2;" + (id + 1) + "/" + doc + "/1; " + id + "=scoped",
					SERVER.get("local?job=spreadsAndScope&sessionId=" + s + "&documentID=" + doc));
			assertEquals("1/1=AND LABEL LIKE ?;2/2=AND SORT = ?;1=Label;2=Sort;", SERVER.get("local?job=conditions&sessionId=" + s));
		} finally {
			DemoDb.update("DELETE FROM domain WHERE id = ?", id);
		}
	}

	/**
	 * A document made by PublishingPlannerFacadeLocal.insertDocument is listed in its publication's
	 * tree with sort 0 and, once its file is registered, can be duplicated.
	 */
	@Test
	public void anInsertedDocumentIsListedAndDuplicated() throws Exception {
		String pub = publication("pt" + System.nanoTime(), "0");
		File file = File.createTempFile("tree", ".indd");
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String local = "local?sessionId=" + amf.sessionId() + "&job=";
			String doc = SERVER.get(local + "insertDocument&parentId=" + pub + "&label=inserted");
			assertEquals(doc + "=0;", SERVER.get(local + "tree&parentId=" + pub));
			amf.call("document_register", amf.sessionId(), doc, file.getPath());
			assertNotEquals(doc, SERVER.get(local + "duplicateDocument&documentID=" + doc + "&parentId=" + pub));
		} finally {
			file.delete();
		}
	}

	/**
	 * A panel statement that names <parent.ID> (ToDoLocal.getPublicationTree, from inside the server)
	 * lists the publications under the given parent, whose id is bound, not written into the SQL.
	 */
	@Test
	public void aPanelStatementListsThePublicationsUnderTheGivenParent() throws Exception {
		String pub = publication("pt" + System.nanoTime(), "0"), sub = publication(pub + "s", pub);
		int statement = 900000000 + (int) (System.nanoTime() % 100000000);
		DemoDb.update("INSERT INTO panelstatements (id, statement, hasStringIds) VALUES (?, ?, 1)", statement,
				"SELECT ID, LABEL, '', DESCRIPTION, SORT, '', PUBLICATION_ID, PUBLICATIONTYPE_ID, CREATEDON, CREATEDBY, UPDATEDON, UPDATEDBY, 'publication', '', '', '', 1"
						+ " FROM puc_publication WHERE PUBLICATION_ID = <parent.ID> ORDER BY ID");
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String tree = SERVER.get("local?job=todoTree&sessionId=" + amf.sessionId() + "&statementId=" + statement + "&parentId=" + pub);
			assertTrue(tree, tree.contains(" ida=\"" + sub + "\""));
			assertEquals(tree, 1, tree.split("<node").length - 1);
		} finally {
			DemoDb.update("DELETE FROM panelstatements WHERE id = ?", statement);
		}
	}

	/**
	 * The UPDATEDON of a document is answered for its table (CometServer.getUpdatedOn, from inside
	 * the server); an object name that is no table of the data set is refused, not run as SQL.
	 */
	@Test
	public void theUpdatedOnOfARowIsAnsweredForATableOfTheDataSetOnly() throws Exception {
		String doc = document("pt" + System.nanoTime(), publication("pt" + System.nanoTime(), "0"));
		DemoDb.update("UPDATE puc_document SET UPDATEDON = '20240102030405' WHERE ID = ?", doc);
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String local = "local?job=updatedOn&sessionId=" + amf.sessionId() + "&id=" + doc + "&objectName=";
			assertEquals("0 20240102030405", SERVER.get(local + "puc_document"));
			assertEquals("-1 ", SERVER.get(local + URLEncoder.encode("(select '1' UPDATEDON, ID from puc_document) d", "UTF-8")));
		}
	}

	/** A value holding "]]>" comes back whole from the rows of an SQL query, and the rows stay well-formed XML. */
	@Test
	public void aQueryAnswersAValueHoldingTheCdataEndWhole() throws Exception {
		String doc = document("pt" + System.nanoTime(), publication("pt" + System.nanoTime(), "0"));
		DemoDb.update("UPDATE puc_document SET UPDATEDON = 'a]]>b' WHERE ID = ?", doc);
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String rows = SERVER.get("local?job=sqlResults&sessionId=" + amf.sessionId() + "&sql="
					+ URLEncoder.encode("SELECT UPDATEDON FROM puc_document WHERE ID = '" + doc + "'", "UTF-8"));
			assertEquals("a]]>b", DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(rows))).getElementsByTagName("UPDATEDON").item(0).getTextContent());
		}
	}

	private static byte[] serialize(Object data) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(data);
		}
		return bytes.toByteArray();
	}

	private static Object deserialize(Object data) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(((Blob) data).getBinaryStream())) {
			return in.readObject();
		}
	}
}
