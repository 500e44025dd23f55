package com.velmedex.server.ejb.cometData.report.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;

/**
 * Workflow as the Flex client uses it: the persons to give to-dos to and the status of a document.
 */
public class WorkflowIT {

	@Test
	public void thePersonListHoldsTheDataSetsPersons() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			List<?> persons = (List<?>) amf.call("person_getPersonList", amf.sessionId());
			assertTrue(String.valueOf(persons), persons.stream().anyMatch(p -> "admin".equals(((Map<?, ?>) p).get("login"))));
		}
	}

	@Test
	public void aDocumentsStatusIsSetOnceAndThenChanged() throws Exception {
		String doc = "wf" + System.nanoTime();
		DemoDb.update("INSERT INTO puc_document (ID, ACTIVE, AUTOMATIC_PAGE_NUMBERING, DELETED, LABEL, MASTER_DOCUMENT, PLACEHOLDER_HISTORY, STARTPAGE)"
				+ " VALUES (?, 1, 0, 0, ?, '0', 0, 1)", doc, doc);
		for (String status : new String[] { "wf-open", "wf-done" }) {
			DemoDb.update("INSERT IGNORE INTO puc_status (ID, DEFAULT_STATUS, KEYNAME_OF_ENTITY, LABEL) VALUES (?, '0', 'document', ?)", status, status);
		}
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			Object id = amf.call("cometData_insertUpdatePucStatusOfObject", amf.sessionId(), "-1", doc, "", "", "", "", "wf-open");
			// the document's status is found by the document and changed in place
			assertEquals(id, amf.call("cometData_insertUpdatePucStatusOfObject", amf.sessionId(), "-1", doc, "", "", "", "", "wf-done"));
		}
		assertEquals("wf-done", DemoDb.value("SELECT STATUS_ID FROM puc_statusofobject WHERE DOCUMENT_ID = ?", doc));
	}
}
