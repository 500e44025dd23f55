package com.velmedex.server.ejb.indesignserver.proxy;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;

import com.velmedex.server.InServer;
import com.velmedex.server.amfproxy.AmfClient;

/**
 * The pool registers the configured renderer instances after the start.
 */
public class InDesignServerPoolIT {

	@ClassRule
	public static final InServer SERVER = new InServer("InDesignServerPoolIT", "com.velmedex.server.LocalCallServlet");

	/** An instance renamed in the configuration shows under its new name once the server list is flushed. */
	@Test
	public void flushingTheServerListReadsTheConfigurationAgain() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String rename = "local?job=renameInstance&sessionId=" + amf.sessionId() + "&id=3&name=";
			try {
				assertEquals("ids 1;ids 2b;pdf 1", SERVER.get(rename + "ids%202b"));
			} finally {
				assertEquals("ids 1;ids 2;pdf 1", SERVER.get(rename + "ids%202"));
			}
		}
		// the flush put the instances back to pending: the starter job registers them again
		configuredInstancesAreRunning();
	}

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
