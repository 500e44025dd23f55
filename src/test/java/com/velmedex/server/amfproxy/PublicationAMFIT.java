package com.velmedex.server.amfproxy;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;

/**
 * Calls the started program's AMF endpoint as the Flex client does.
 */
public class PublicationAMFIT {

	static final String URL = "http://localhost:8080/CometServerLight/messagebroker/amf";

	@Test
	public void destinationPublicationAMFIsServed() throws Exception {
		AMFConnection amf = new AMFConnection();
		amf.connect(URL);
		try {
			amf.call("NoSuchDestination.getProperty", "", new String[0]);
			fail("an unknown destination must be refused");
		} catch (ServerStatusException e) {
			assertTrue(String.valueOf(e.getData()), String.valueOf(e.getData()).contains("not registered"));
		}
		try {
			amf.call("PublicationAMF.getProperty", "no-session", new String[] { "x" });
		} catch (ServerStatusException e) {
			// the destination answers; with no session the program's own error comes back
			System.out.println(e.getData());
			assertTrue(String.valueOf(e.getData()), !String.valueOf(e.getData()).contains("not registered"));
		} finally {
			amf.close();
		}
	}
}
