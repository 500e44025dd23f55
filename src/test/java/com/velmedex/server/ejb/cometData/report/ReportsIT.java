package com.velmedex.server.ejb.cometData.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velmedex.server.InServer;
import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * Reports, as another application uses them: PublishingPlannerFacadeLocal from inside the
 * server (LocalCallServlet) adds a chapter (RepPublicationBean) and an article to it, reads the
 * chapter's articles and the article by id (RepArticleBean), the paragraphs added to the article,
 * then the chapter's to-dos in the cockpit (RepCockpitBean).
 */
public class ReportsIT {

	@ClassRule
	public static final InServer SERVER = new InServer("ReportsIT", "com.velmedex.server.LocalCallServlet");

	@Test
	public void anArticleAndAToDoOfANewChapterAreReadBack() throws Exception {
		String label = "it" + System.nanoTime();
		// the chapter's publication
		String parent = "p" + label;
		DemoDb.update("INSERT INTO puc_publication (ID, ACTIVE, DELETED, DOCUMENT_ID, LABEL, PLACEHOLDER_HISTORY, PROJECT_ID, PUBLICATIONTYPE_ID)"
				+ " VALUES (?, 1, 0, '', ?, 0, '', '')", parent, parent);
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String answer = SERVER.get("local?job=reports&sessionId=" + amf.sessionId() + "&parentId=" + parent + "&label=" + label);
			assertTrue(answer, answer.matches("\\d+ articles:\\d+=" + label + "; byId:" + label));
			String chapter = answer.substring(0, answer.indexOf(' '));
			String article = answer.substring(answer.indexOf(':') + 1, answer.indexOf('='));
			assertEquals("intro;summary", SERVER.get("local?job=paragraphs&sessionId=" + amf.sessionId() + "&articleId=" + article + "&name=intro&name=summary"));
			// a to-do of the data set's person 1 (admin) on a document of the new chapter
			DemoDb.update("INSERT INTO wfm_todo (ID, NAME, PERSON_ID, AUTOMATIC_GENERATE_TODO, TODO_TYPE, ASSIGNPUBRIGHTS, DEFAULT_DURATION_TYPE, DELETED, GENERATE_TODO, PRIORITY,"
					+ " SERVER_JOB_EXECUTION_TYPE) VALUES (?, 'Proofread', '1', 1, 0, 0, 0, 0, 0, 0, 0)", label);
			DemoDb.update("INSERT INTO puc_document (ID, ACTIVE, AUTOMATIC_PAGE_NUMBERING, DELETED, LABEL, MASTER_DOCUMENT, PLACEHOLDER_HISTORY, STARTPAGE, PUBLICATION_ID)"
					+ " VALUES (?, 1, 0, 0, 'Cover', '0', 0, 1, ?)", label, chapter);
			DemoDb.update("INSERT INTO wfm_workitemsxtodos (ID, ACTIVE, OBJECT_ID, OBJECTTYPE, PERSON_ID, SORT, TODO_ID, DATASETNAME) VALUES (?, 1, ?, 'document', '1', 0, ?, 'demo')",
					label, label, label);
			assertEquals("Cover/Proofread/" + label + ";",
					SERVER.get("local?job=cockpit&sessionId=" + amf.sessionId() + "&parentId=" + parent + "&chapterId=" + chapter));
		}
	}

	/** An article added by its name alone (addArticle(sessionID, chapterId, name, ...)), without a document, is stored. */
	@Test
	public void anArticleWithoutADocumentIsStored() throws Exception {
		String chapter = chapter();
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String article = SERVER.get("local?job=addArticle&sessionId=" + amf.sessionId() + "&chapterId=" + chapter + "&label=Intro");
			assertEquals(chapter, DemoDb.value("SELECT PUCPUBLICATIONID FROM rep_article WHERE ID = ? AND NAME = 'Intro' AND DOCUMENTID IS NULL", article));
		}
	}

	/** A new root's chapter and article, added through addPublication and addArticle, are listed on the first read. */
	@Test
	public void aNewRootsChapterAndArticleAreListedOnTheFirstRead() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			assertEquals("1 1", SERVER.get("local?job=newRoot&sessionId=" + amf.sessionId() + "&label=r" + System.nanoTime()));
		}
	}

	/** An image added to an article (RepArticleLocal.addImageToArticle) is among the article's assets of its type and status. */
	@Test
	public void anImageAddedToAnArticleIsAmongItsAssets() throws Exception {
		String chapter = chapter();
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String local = "local?sessionId=" + amf.sessionId() + "&job=";
			String article = SERVER.get(local + "addArticle&chapterId=" + chapter + "&label=Intro");
			assertEquals("cover", SERVER.get(local + "images&articleId=" + article));
		}
	}

	/** A table of an article whose cells hold paragraphs, updated (RepArticleLocal.updateArticleTable), leaves the article's text around it once. */
	@Test
	public void aTableWithParagraphsInItsCellsIsUpdatedInTheArticleText() throws Exception {
		String id = "t" + System.nanoTime();
		DemoDb.update("INSERT INTO rep_article (ID, NAME, TEXT) VALUES (?, 'Intro', ?)", id, "<p>lead</p><table id=\"" + id + "\"><tr><td><p>old</p></td></tr></table><p>end</p>");
		DemoDb.update("INSERT INTO rep_paragraph (ID, ASSET, REP_ARTICLEID) VALUES (?, 'table', ?)", id, id);
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			assertEquals("<p>lead</p><table id=\"" + id + "\"><tr><td><p>new</p></td></tr></table><p>end</p>",
					SERVER.get("local?sessionId=" + amf.sessionId() + "&job=updateTable&tableId=" + id));
		}
	}

	/** Saving an article's HTML text (RepArticleLocal.saveHTMLArticleText) stores a version of it, and a new one only when the text changed. */
	@Test
	public void savingAnArticlesTextStoresAVersionPerChangedText() throws Exception {
		String id = "v" + System.nanoTime();
		DemoDb.update("INSERT INTO rep_article (ID, NAME, TEXT) VALUES (?, 'Intro', '')", id);
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			assertEquals("1=lead;2=lead and end",
					SERVER.get("local?job=articleVersions&sessionId=" + amf.sessionId() + "&articleId=" + id + "&text=lead&text=lead&text=lead+and+end"));
		}
	}

	/** A chapter under the root publication 0. */
	private static String chapter() throws Exception {
		String chapter = "c" + System.nanoTime();
		DemoDb.update("INSERT INTO puc_publication (ID, ACTIVE, DELETED, DOCUMENT_ID, LABEL, PLACEHOLDER_HISTORY, PROJECT_ID, PUBLICATIONTYPE_ID, PUBLICATION_ID)"
				+ " VALUES (?, 1, 0, '', ?, 0, '', '', '0')", chapter, chapter);
		return chapter;
	}
}
