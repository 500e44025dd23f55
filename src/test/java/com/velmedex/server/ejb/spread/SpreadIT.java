/*
 * Each test logs in over AMF, registers a fresh document and changes its spreads and pages, then
 * checks the spread list, the spread info, the previews or the saved file. pages() sums the page
 * counts of a spread list, and pageValues() takes one key from every page of spread 0, so totals
 * and per-page values can be compared before and after a change. One test inserts a new user and
 * reads the spread info through a second client logged in as that user.
 */
package com.velmedex.server.ejb.spread;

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
import com.velmedex.server.ejb.document.DocumentIT;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;

/**
 * Spreads and pages of a document over AMF: spreads and pages added, moved and deleted, as the
 * document's spread list then shows them; page templates, a page build and spread previews.
 */
public class SpreadIT {

	/**
	 * Each pagecount comes as a string and is parsed before summing; for example, spreads with "1"
	 * and "2" give 3.
	 */
	private static int pages(List<?> spreads) {
		return spreads.stream().mapToInt(sp -> Integer.parseInt((String) ((Map<?, ?>) sp).get("pagecount"))).sum();
	}

	@Test
	public void addMoveAndDeleteSpreadsAndPages() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId();
			String d = DocumentIT.register(amf);
			// After one added spread and one added page, the list must show 2 spreads holding 3
			// pages, counts that include what DocumentIT.register puts in the document.
			assertEquals(true, amf.call("spreadAddSpreads", s, d, 0, 1, "", ""));
			assertEquals(true, amf.call("pageAddPages", s, d, 1, 1, "", ""));
			List<?> spreads = DocumentIT.spreads(amf, d);
			assertEquals(2, spreads.size());
			assertEquals(3, pages(spreads));
			assertEquals(true, amf.call("spreadMoveSpreads", s, d, 0, 1, 1, ""));
			// After the move, deleting one spread leaves 1, and the preview list must match that
			// single spread.
			assertEquals(true, amf.call("spreadDeleteSpreads", s, d, 1, 1, ""));
			spreads = DocumentIT.spreads(amf, d);
			assertEquals(1, spreads.size());
			assertEquals(1, ((List<?>) amf.call("document_getSpreadPreviews", s, d)).size());
			assertEquals(true, amf.call("pageDeletePages", s, d, 0, 1, ""));
			// One page is deleted from spread 0, so the total must be one less than the count
			// taken after the spread was deleted.
			assertEquals(pages(spreads) - 1, pages(DocumentIT.spreads(amf, d)));
		}
	}

	/**
	 * Only spread 0 is read, and values come back in page order.
	 */
	private static List<Object> pageValues(AmfClient amf, String d, String key) throws Exception {
		List<?> pages = (List<?>) ((Map<?, ?>) amf.call("spread_getInfo", amf.sessionId(), d, 0)).get("pages");
		return pages.stream().map(p -> ((Map<?, ?>) p).get(key)).collect(Collectors.toList());
	}

	@Test
	public void pageTemplatesAndMovedPagesArePerPage() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId();
			String d = DocumentIT.register(amf);
			assertEquals(true, amf.call("pageAddPages", s, d, 0, 1, "B-Master", ""));
			// page_setTemplateID answers a map whose res entry must be true.
			assertEquals(true, ((Map<?, ?>) amf.call("page_setTemplateID", s, d, 0, 7, 0, "")).get("res"));
			// Template 7 was set on page 0 only, giving 7 and an empty string; moving page 1 to
			// position 0 then yields B-Master first and the template on the second page, so both
			// values travel with their page.
			assertEquals(List.of("7", ""), pageValues(amf, d, "pagetemplate_id"));
			assertEquals(true, amf.call("pageMovePages", s, d, 1, 0, 1, ""));
			assertEquals(List.of("B-Master", ""), pageValues(amf, d, "masterpage"));
			assertEquals(List.of("", "7"), pageValues(amf, d, "pagetemplate_id"));
		}
	}

	/** A user with no workflow person (wfm_person) of his login opens a spread as any user does. */
	@Test
	public void aUserWithNoWorkflowPersonGetsTheSpreadInfo() throws Exception {
		// The nanoTime suffix keeps the login unique across runs, and the password is stored as
		// MD5 of pw, matching the pw used at login.
		String user = "np" + System.nanoTime();
		DemoDb.update("INSERT INTO cometadmin.serveruser (LOGIN, PASSWORD, ACTIVE, PERSON_ID) VALUES (?, MD5('pw'), '1', '1')", user);
		try (AmfClient amf = new AmfClient(); AmfClient other = new AmfClient()) {
			amf.login();
			String d = DocumentIT.register(amf);
			// connection_login answers a map, and its sessionid entry is the session used for the
			// second client's calls.
			String s = (String) ((Map<?, ?>) other.call("connection_login", user, "pw", "", "", "demo", "", "en", false)).get("sessionid");
			assertEquals(1, ((List<?>) ((Map<?, ?>) other.call("spread_getInfo", s, d, 0)).get("pages")).size());
		}
	}

	@Test
	public void buildWithAutosaveSavesTheDocument() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId();
			// The temp file starts empty, so a length above zero after pageBuild shows that the
			// last argument, true, saved the document to the path given at registration.
			File file = File.createTempFile("doc", ".indd");
			file.deleteOnExit();
			String d = (String) amf.call("document_register", s, "it-" + System.nanoTime(), file.getPath());
			ASObject item = new ASObject("com.velmedex.server.ejb.amf.input.ProductBuildItemAMF");
			item.put("id1", "3");
			item.put("stringID", "p3");
			item.put("pageItemID", "1");
			// pageBuild answers "0" here, and the single build item must then show up as one comet
			// group.
			assertEquals("0", amf.call("pageBuild", s, d, "0", new Object[] { item }, "", true));
			assertTrue("saved to its path", file.length() > 0);
			assertEquals(1, ((List<?>) amf.call("documentGetCometGroups", s, d, "")).size());
		}
	}

	@Test
	public void aSpreadTheDocumentLacksHasNoPreview() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String d = DocumentIT.register(amf);
			// Spread 0 must have a non-empty preview, while index 1 is past the document's spreads
			// and must fault with an out-of-range message.
			assertTrue(((byte[]) ((Map<?, ?>) amf.call("spread_getPreview", amf.sessionId(), d, 0)).get("preview")).length > 0);
			try {
				amf.call("spread_getPreview", amf.sessionId(), d, 1);
				fail("spread 1 has no preview");
			} catch (ServerStatusException e) {
				assertTrue(AmfClient.fault(e), AmfClient.fault(e).contains("index 1 out of range"));
			}
		}
	}
}
