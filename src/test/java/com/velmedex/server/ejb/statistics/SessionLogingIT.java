package com.velmedex.server.ejb.statistics;

import static org.junit.Assert.assertTrue;

import com.velmedex.server.InServer;

import java.util.UUID;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * Session logging to a queue, as another application on the server starts it: through the
 * local interface SessionLogingLocal. SessionLogingServlet is that caller, deployed by InServer.
 */
public class SessionLogingIT {

	@ClassRule
	public static final InServer SERVER = new InServer("SessionLogingIT", "com.velmedex.server.ejb.statistics.SessionLogingServlet");

	@Test
	public void sendMessagePublishesTheSessionToTheQueue() throws Exception {
		String sessionId = UUID.randomUUID().toString();
		String queue = "SessionLogingIT" + sessionId.substring(0, 8);
		String json = SERVER.get("sessionloging?queue=" + queue + "&login=admin&sessionId=" + sessionId);
		assertTrue(json, json.contains("\"subject\":\"" + sessionId + "\""));
		assertTrue(json, json.contains("\"sessionId\":\"" + sessionId + "\""));
		assertTrue(json, json.contains("\"login\":\"admin\""));
	}
}
