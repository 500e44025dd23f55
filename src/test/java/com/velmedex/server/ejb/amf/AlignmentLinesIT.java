package com.velmedex.server.ejb.amf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;

import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;
import com.velmedex.server.ejb.document.DocumentIT;

import flex.messaging.io.amf.ASObject;

/**
 * Alignment lines of a spread over AMF: the margin lines of its pages, and a line the user adds
 * (it gets an id) until it is deleted again, and the edges of the boxes of the page's template.
 */
public class AlignmentLinesIT {

	/**
	 * Runs after each test even when it fails, so the fixed id 930001 is free again for the next
	 * insert. Deleting box rows also covers the test that writes none.
	 */
	@After
	public void cleanUp() throws Exception {
		DemoDb.update("DELETE FROM pagetemplates WHERE id = 930001");
		DemoDb.update("DELETE FROM pagetemplatexpageitem WHERE pageTemplateId = 930001");
	}

	@Test
	public void marginLinesAndAUserLine() throws Exception {
		// Margins of 10 on each side of a 595 by 842 page. This test never links the template to
		// the document, so the lines it checks come without one.
		DemoDb.update("INSERT INTO pagetemplates (id, name, active, pageWidth, pageHeight, marginLeft, marginTop, marginRight, marginBottom) VALUES (930001, 'page', 1, 595, 842, 10, 10, 10, 10)");
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId();
			String d = DocumentIT.register(amf);
			// A named ASObject is sent as that typed object. Its id is left empty, and the
			// answer's first line must carry a non-empty one.
			ASObject line = new ASObject("com.velmedex.server.ejb.amf.result.AMFAligmentLine");
			line.put("id", "");
			line.put("x", 100.0);
			line.put("height", 800.0);
			String id = (String) ((Map<?, ?>) ((List<?>) amf.call("addSpreadAligmentLines", s, d, "0", new Object[] { line })).get(0)).get("id");
			assertTrue(id, !id.isEmpty());
			// The full list is compared, so the four system lines must come before the user line
			// and any extra line fails.
			assertEquals(List.of("system", "system", "system", "system", "userDefine"), types(amf.call("getSpreadAligmentLines", s, d, "0")));
			// Deleting by the answered id must answer true and leave only the four system lines.
			assertEquals(true, amf.call("deleteSpreadAligmentLines", s, d, "0", new String[] { id }));
			assertEquals(List.of("system", "system", "system", "system"), types(amf.call("getSpreadAligmentLines", s, d, "0")));
		}
	}

	@Test
	public void templateBoxLinesLieOnItsEdges() throws Exception {
		DemoDb.update("INSERT INTO pagetemplates (id, name, active, pageWidth, pageHeight) VALUES (930001, 'page', 1, 595, 842)");
		// The box runs from (50, 60) to (250, 160), so its edges are 200 wide and 100 high: the
		// left edge at x 50, the top at y 60, the right at x 250 and the bottom at y 160.
		DemoDb.update("INSERT INTO pagetemplatexpageitem (pageTemplateId, uid, bboxLeft, bboxTop, bboxRight, bboxBottom) VALUES (930001, 1, 50, 60, 250, 160)");
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId();
			String d = DocumentIT.register(amf);
			// Links page 0 of the document to template 930001 so that the template's box shows up
			// among the spread's lines.
			amf.call("page_setTemplateID", s, d, 0, 930001, 0, "");
			// Keeps only the pageTemplate lines, each reduced to x, y, width and height, in the
			// order they were answered.
			List<Object> edges = ((List<?>) amf.call("getSpreadAligmentLines", s, d, "0")).stream().map(l -> (Map<?, ?>) l)
					.filter(l -> "pageTemplate".equals(l.get("type"))).map(l -> List.of(l.get("x"), l.get("y"), l.get("width"), l.get("height")))
					.collect(Collectors.toList());
			// left, top, right and bottom edge: x, y, width, height
			assertEquals(List.of(List.of(50.0, 60.0, 0.0, 100.0), List.of(50.0, 60.0, 200.0, 0.0), List.of(250.0, 60.0, 0.0, 100.0),
					List.of(50.0, 160.0, 200.0, 0.0)), edges);
		}
	}

	/**
	 * The type of each answered line, in the order of the answer.
	 */
	private static List<Object> types(Object lines) {
		return ((List<?>) lines).stream().map(l -> ((Map<?, ?>) l).get("type")).collect(Collectors.toList());
	}
}
