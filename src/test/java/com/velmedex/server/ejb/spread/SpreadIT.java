package com.velmedex.server.ejb.spread;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.ejb.document.DocumentIT;

/**
 * Spreads and pages of a document over AMF: spreads and pages added, moved and deleted, as the
 * document's spread list then shows them.
 */
public class SpreadIT {

	private static int pages(List<?> spreads) {
		return spreads.stream().mapToInt(sp -> Integer.parseInt((String) ((Map<?, ?>) sp).get("pagecount"))).sum();
	}

	@Test
	public void addMoveAndDeleteSpreadsAndPages() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId();
			String d = DocumentIT.register(amf);
			assertEquals(true, amf.call("spreadAddSpreads", s, d, 0, 1, "", ""));
			assertEquals(true, amf.call("pageAddPages", s, d, 1, 1, "", ""));
			List<?> spreads = DocumentIT.spreads(amf, d);
			assertEquals(2, spreads.size());
			assertEquals(3, pages(spreads));
			assertEquals(true, amf.call("spreadMoveSpreads", s, d, 0, 1, 1, ""));
			assertEquals(true, amf.call("spreadDeleteSpreads", s, d, 1, 1, ""));
			spreads = DocumentIT.spreads(amf, d);
			assertEquals(1, spreads.size());
			assertEquals(1, ((List<?>) amf.call("document_getSpreadPreviews", s, d)).size());
			assertEquals(true, amf.call("pageDeletePages", s, d, 0, 1, ""));
			assertEquals(pages(spreads) - 1, pages(DocumentIT.spreads(amf, d)));
		}
	}
}
