/*
 * Tests the business-rule calls over AMF against the rows of business_rule_result.
 * deleteBusinessRulesResults must remove only one document's rows. getBusinessRules lists the
 * rules, and execBusinessRules runs them on a registered document whose placeholders come from a
 * placeholders.xml written beside its temporary file. register builds that document and
 * placeholder builds one placeholder element. Each test that runs rules deletes its stored results
 * in a finally block, so later runs start without them.
 */
package com.velmedex.server.ejb.businessrules;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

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
		// The remainder stays below 1,000,000,000, so the cast to int keeps it whole and id + 2
		// stays within int range.
		int id = (int) (System.nanoTime() % 1_000_000_000);
		// Two rows belong to doc and one to doc + "x", whose id begins with doc's text, so a
		// delete that took more than the exact id would remove three.
		for (Object[] row : new Object[][] { { id, doc }, { id + 1, doc }, { id + 2, doc + "x" } }) {
			DemoDb.update("INSERT INTO business_rule_result (ID, RULE_ID, DOCUMENT_ID, SPREAD_ID, STATUS) VALUES (?, 1, ?, 0, 'ERROR')", row);
		}
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			// The call answers how many rows it deleted. A Number is read because the numeric type
			// that comes over AMF is not fixed.
			assertEquals(2, ((Number) amf.call("deleteBusinessRulesResults", amf.sessionId(), doc)).intValue());
		}
		// Only the row of doc + "x" may be left.
		assertEquals(1L, ((Number) DemoDb.value("SELECT COUNT(*) FROM business_rule_result WHERE DOCUMENT_ID IN (?, ?)", doc, doc + "x")).longValue());
	}

	/**
	 * The shipped rules (placeholders in sync, no overset text) as the client lists them, run on a
	 * document whose stored placeholders are one in sync and one changed and overset.
	 */
	@Test
	public void shippedRulesAreListedAndCheckTheDocumentsPlaceholders() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId();
			List<?> tree = (List<?>) amf.call("getBusinessRules", s);
			assertEquals(1, tree.size());
			assertEquals("Placeholders", ((Map<?, ?>) tree.get(0)).get("name"));
			List<?> rules = (List<?>) ((Map<?, ?>) tree.get(0)).get("children");
			assertEquals("Placeholders in sync", ((Map<?, ?>) rules.get(0)).get("name"));
			assertEquals("No overset text", ((Map<?, ?>) rules.get(1)).get("name"));

			// Placeholder 7 is not overset and is in sync. Placeholder 8 is overset and its state
			// is object changed.
			String d = register(amf, placeholder(7, "no", "ok") + placeholder(8, "yes", "object changed"));
			try {
				Map<?, ?> answer = (Map<?, ?>) amf.call("execBusinessRules", s, d, 0, rules.toArray(), "DOCUMENT", false);
				TreeSet<String> found = new TreeSet<String>();
				for (Object r : (List<?>) answer.get("businessRulesResults")) {
					Map<?, ?> result = (Map<?, ?>) r;
					found.add(result.get("ruleId") + ":" + ((Map<?, ?>) result.get("object")).get("id") + ":" + result.get("status"));
				}
				// Each entry is rule:object:status, and the sorted set makes the order of the
				// results irrelevant. Placeholder 7 passes both rules, while 8 gets a WARNING from
				// rule 1 and an ERROR from rule 2. Results name the placeholder by its pid, 7, not
				// by its id 70.
				assertEquals("[1:7:OK, 1:8:WARNING, 2:7:OK, 2:8:ERROR]", found.toString());
				// The run also stores one row per rule and placeholder: 2 rules × 2 placeholders =
				// 4.
				assertEquals(4L, ((Number) DemoDb.value("SELECT COUNT(*) FROM business_rule_result WHERE DOCUMENT_ID = ?", d)).longValue());
			} finally {
				// Clears the stored results even when an assertion above failed.
				amf.call("deleteBusinessRulesResults", s, d);
			}
		}
	}

	/**
	 * The counts per object for the client's marks: placeholders with no frame (no main frame uid)
	 * still count every result on their spread.
	 */
	@Test
	public void placeholdersWithNoFrameCountEveryResultOnTheirSpread() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId();
			List<?> rules = (List<?>) ((Map<?, ?>) ((List<?>) amf.call("getBusinessRules", s)).get(0)).get("children");
			// The same two placeholders with each frames element cut out; the lazy .*? stops at
			// the first closing tag, so neither placeholder keeps a frame.
			String d = register(amf, (placeholder(7, "no", "ok") + placeholder(8, "yes", "object changed")).replaceAll("<frames>.*?</frames>", ""));
			try {
				Map<?, ?> answer = (Map<?, ?>) amf.call("execBusinessRules", s, d, 0, rules.toArray(), "DOCUMENT", false);
				TreeSet<String> spreads = new TreeSet<String>();
				for (Object o : (List<?>) answer.get("objectsInfos")) {
					Map<?, ?> info = (Map<?, ?>) o;
					// Only the spread entries are kept, each written as
					// objectID:valid/warnings/errors.
					if (String.valueOf(info.get("typeOfObject")).contains("SPREAD")) {
						spreads.add(info.get("objectID") + ":" + info.get("validCount") + "/" + info.get("warningsCount") + "/" + info.get("errorsCount"));
					}
				}
				// Spread 0 counts all four results: the two valid ones of placeholder 7 and the
				// warning and the error of placeholder 8.
				assertEquals("[0:2/1/1]", spreads.toString());
			} finally {
				amf.call("deleteBusinessRulesResults", s, d);
			}
		}
	}

	/** A document registered over AMF whose stored placeholders (placeholders.xml beside it) are the given ones. */
	private static String register(AmfClient amf, String placeholders) throws Exception {
		// An empty temporary .indd file, registered under a name that is unique per call.
		File file = File.createTempFile("rules", ".indd");
		file.deleteOnExit();
		String d = (String) amf.call("document_register", amf.sessionId(), "it-" + System.nanoTime(), file.getPath());
		// The .meta directory beside the file gets placeholders.xml wrapping the given elements in
		// UTF-8.
		File meta = new File(file.getPath() + ".meta");
		meta.mkdirs();
		Files.write(new File(meta, "placeholders.xml").toPath(),
				("<placeholderlist version=\"3.0\"><placeholders>" + placeholders + "</placeholders></placeholderlist>").getBytes(StandardCharsets.UTF_8));
		return d;
	}

	private static String placeholder(int id, String overset, String sync) {
		// The id attribute is the pid with a 0 appended, so 7 gives id 70. Each placeholder sits
		// in group 5, spread 0 and page 1, with one frame f followed by the pid.
		return "<placeholder pid=\"" + id + "\" id=\"" + id + "0\" name=\"P" + id + "\" type=\"textframe\" overset=\"" + overset + "\">"
				+ "<parents groupID=\"5\" spreadID=\"0\" pageID=\"1\"/><frames><frame id=\"f" + id + "\"/></frames>"
				+ "<state sync=\"" + sync + "\"/></placeholder>";
	}
}
