package com.velmedex.server.ejb.indesignserver.proxy;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

import com.velmedex.server.amfproxy.AmfClient;

/**
 * The pool registers the configured renderer instances after the start.
 */
public class InDesignServerPoolIT {

	@Test
	public void configuredInstancesAreRunning() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId();
			Object available = null;
			// the starter job registers pending instances every few seconds
			for (int i = 0; i < 60 && !"true".equals(available); i++) {
				available = ((Map<?, ?>) amf.call("isIndesignAvailable", s, "")).get("key");
				Thread.sleep(500);
			}
			assertEquals("true", available);
			assertEquals(true, amf.call("isInesignForWhiteboardAvailable", s));
		}
	}
}
