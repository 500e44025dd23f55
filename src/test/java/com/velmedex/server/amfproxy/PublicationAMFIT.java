/*
 * Tests login over AMF through the destination's connection_login call. One login as admin must
 * give a session id, and the session info must name the demo data set and the login. Two other
 * logins must be refused.
 */
package com.velmedex.server.amfproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Map;

import org.junit.Test;

import flex.messaging.io.amf.client.exceptions.ServerStatusException;

/**
 * Calls the started program's AMF endpoint as the Flex client does.
 */
public class PublicationAMFIT {

	@Test
	public void loginOpensTheDataSet() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			Map<String, Object> session = amf.login();
			assertNotNull(amf.sessionId());
			assertEquals("demo", session.get("dataSetLabel"));
			assertEquals("admin", session.get("login"));
		}
	}

	@Test
	public void wrongPasswordAndUnknownUserAreRefused() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			// One pair is a known user with a wrong password and the other is an unknown user with
			// a right password, and both must be refused with the same message.
			for (String[] login : new String[][] { { "admin", "wrong" }, { "nobody", "admin" } }) {
				try {
					amf.call("connection_login", login[0], login[1], "", "", "demo", "", "en", false);
					// Reached only if the call did not throw.
					fail("login " + login[0] + "/" + login[1] + " must be refused");
				} catch (ServerStatusException e) {
					assertTrue(AmfClient.fault(e), AmfClient.fault(e).contains("Invalid login or password"));
				}
			}
		}
	}
}
