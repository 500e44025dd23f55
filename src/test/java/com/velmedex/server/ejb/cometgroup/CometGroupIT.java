/*
 * Integration tests that drive comet groups and spread elements through remote AMF calls. Each
 * test logs an AmfClient in, registers a fresh empty document through DocumentIT.register, and
 * passes the session id and document id as the first two arguments of each call. Placing a
 * template answers a group id that later calls reuse. The groups or elements are then read back
 * and compared with what was set, and try-with-resources closes the client when each test ends.
 */
package com.velmedex.server.ejb.cometgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.ejb.document.DocumentIT;

/**
 * Comet groups over AMF: a template placed on a page is a comet group of the document, and moving
 * it on its spread changes its position; group previews, joined groups, hidden elements and an
 * element moved by an offset.
 */
public class CometGroupIT {

	@Test
	public void placedGroupIsListedAndMoves() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId();
			String d = DocumentIT.register(amf);
			// The spreads are read before the template is placed, and the answer is discarded.
			DocumentIT.spreads(amf, d);
			// AMF may decode a number as an Integer or a Double, so the answer is cast through
			// Number before it is read as the new group's id.
			int id = ((Number) amf.call("pagePlaceTemplate", s, d, "0", "1,0,0", "1", "10", "20", "0", "", "", "", "")).intValue();
			// answers the spread index
			assertEquals(0, ((Number) amf.call("spread_moveCometGroupTo", s, d, 0, id, 50.0, 60.0, "")).intValue());
			// The document is fresh, so the placed template must be its only comet group.
			List<?> groups = (List<?>) amf.call("documentGetCometGroups", s, d, "");
			assertEquals(1, groups.size());
			Map<?, ?> group = (Map<?, ?>) groups.get(0);
			assertEquals(id, ((Number) group.get("id")).intValue());
			// Positions come back as floating values, so they are compared within 0.01.
			assertEquals(50.0, ((Number) group.get("x")).doubleValue(), 0.01);
			assertEquals(60.0, ((Number) group.get("y")).doubleValue(), 0.01);
		}
	}

	@Test
	public void groupPreviewAndJoinedGroups() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId();
			String d = DocumentIT.register(amf);
			int a = ((Number) amf.call("pagePlaceTemplate", s, d, "0", "1,0,0", "1", "10", "20", "0", "", "", "", "")).intValue();
			int b = ((Number) amf.call("pagePlaceTemplate", s, d, "0", "2,0,0", "1", "10", "80", "0", "", "", "", "")).intValue();
			// The preview sits in the "preview" entry of the answered map as a byte array, and the
			// test only checks that it is not empty.
			assertTrue(((byte[]) ((Map<?, ?>) amf.call("cometGroup_groupGetPreviews", s, d, "" + a, "72", "")).get("preview")).length > 0);
			// The join answers a, the first id in the array. The list read next holds only a, so b
			// no longer shows as a group of its own.
			assertEquals(a, ((Number) amf.call("cometGroup_joinCometGroups", s, d, new int[] { a, b }, false, "")).intValue());
			List<?> groups = (List<?>) amf.call("documentGetCometGroups", s, d, "");
			assertEquals(1, groups.size());
			assertEquals(a, ((Number) ((Map<?, ?>) groups.get(0)).get("id")).intValue());
		}
	}

	@Test
	public void hiddenElement() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId();
			String d = DocumentIT.register(amf);
			amf.call("placeholder_setValue", s, d, "0", "7", "1,0,0", "0", "0", "0", "0", "hello", "false", "");
			// The element created by the placeholder value is the first one listed on spread 0,
			// and its id is taken from there.
			int id = ((Number) ((Map<?, ?>) ((List<?>) amf.call("spread_getElements", s, d, 0, "")).get(0)).get("id")).intValue();
			amf.call("element_setVisible", s, d, new int[] { id }, false, "");
			// Visibility comes back as the string "false", not as a Boolean.
			assertEquals("false", ((Map<?, ?>) ((List<?>) amf.call("spread_getElements", s, d, 0, "")).get(0)).get("visible"));
		}
	}

	@Test
	public void elementMovedByAnOffset() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId();
			String d = DocumentIT.register(amf);
			amf.call("placeholder_setValue", s, d, "0", "7", "1,0,0", "0", "0", "0", "0", "hello", "false", "");
			// The id is turned into a string by concatenation because both move calls below take
			// their arguments as strings.
			String id = "" + ((Map<?, ?>) ((List<?>) amf.call("spread_getElements", s, d, 0, "")).get(0)).get("id");
			assertEquals(true, amf.call("spreadMoveElementTo", s, d, "0", id, "100", "100"));
			assertEquals(true, amf.call("elementMoveBy", s, d, id, "10", "20"));
			Map<?, ?> element = (Map<?, ?>) ((List<?>) amf.call("spread_getElements", s, d, 0, "")).get(0);
			// The element is first moved to 100,100 and then by 10,20, so it ends at 110,120. List
			// equality needs the server to answer these as Doubles.
			assertEquals(List.of(110.0, 120.0), List.of(element.get("x"), element.get("y")));
		}
	}
}
