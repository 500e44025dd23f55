/*
 * Registers a document, sets the value hello for placeholder 7 on page "0", and expects
 * documentGetPlaceholders for that page to list exactly that one placeholder with its id and
 * content.
 */
package com.velmedex.server.ejb.placeholder;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.ejb.document.DocumentIT;

/**
 * Placeholders over AMF: a value set for a placeholder on a page is then listed with the
 * document's placeholders.
 */
public class PlaceholderIT {

	@Test
	public void setValueIsListed() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId();
			String d = DocumentIT.register(amf);
			DocumentIT.spreads(amf, d);
			// Every argument except the session and document goes in as a string, and the call
			// must answer true.
			assertEquals(true, amf.call("placeholder_setValue", s, d, "0", "7", "1,0,0", "0", "0", "0", "0", "hello", "false", ""));
			List<?> placeholders = (List<?>) amf.call("documentGetPlaceholders", s, d, "0", "");
			assertEquals(1, placeholders.size());
			Map<?, ?> placeholder = (Map<?, ?>) placeholders.get(0);
			assertEquals("7", placeholder.get("id"));
			assertEquals("hello", placeholder.get("content"));
		}
	}
}
