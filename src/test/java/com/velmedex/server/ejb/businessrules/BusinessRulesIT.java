package com.velmedex.server.ejb.businessrules;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;

/**
 * The stored results of the business rules of a document, as the Flex client clears them.
 */
public class BusinessRulesIT {

	@Test
	public void deletingADocumentsResultsRemovesThemAndNoOthers() throws Exception {
		String doc = "br" + System.nanoTime();
		int id = (int) (System.nanoTime() % 1_000_000_000);
		for (Object[] row : new Object[][] { { id, doc }, { id + 1, doc }, { id + 2, doc + "x" } }) {
			DemoDb.update("INSERT INTO business_rule_result (ID, RULE_ID, DOCUMENT_ID, SPREAD_ID, STATUS) VALUES (?, 1, ?, 0, 'ERROR')", row);
		}
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			assertEquals(2, ((Number) amf.call("deleteBusinessRulesResults", amf.sessionId(), doc)).intValue());
		}
		assertEquals(1L, ((Number) DemoDb.value("SELECT COUNT(*) FROM business_rule_result WHERE DOCUMENT_ID IN (?, ?)", doc, doc + "x")).longValue());
	}
}
