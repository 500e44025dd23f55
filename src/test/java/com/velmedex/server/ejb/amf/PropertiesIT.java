/*
 * Tests the property, translation and client-log calls of the AMF destination, each after a login.
 * A property written with setProperty is read back with getProperty and removed with
 * deleteUserProperty. Translations come as identifier=text strings for the asked language, and
 * setLog must answer true.
 */
package com.velmedex.server.ejb.amf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.velmedex.server.amfproxy.AmfClient;

import flex.messaging.io.amf.ASObject;

/**
 * Properties, translations and the client log as the Flex client uses them.
 */
public class PropertiesIT {

	@Test
	public void propertyIsStoredReadAndDeleted() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			// The nanoTime suffix gives each run its own key, so a value left by an earlier run
			// cannot make the reads pass.
			String key = "it.property." + System.nanoTime();
			ASObject record = new ASObject("com.velmedex.server.ejb.amf.input.SimpleRecordAMF");
			record.put("key", key);
			record.put("value", "blue");
			// setProperty takes an array of records. getProperty takes an array of keys and
			// answers their values in the same order.
			amf.call("setProperty", amf.sessionId(), new Object[] { record });
			// a key without a property reads as ""
			assertEquals(Arrays.asList("blue", ""), amf.call("getProperty", amf.sessionId(), new Object[] { key, key + ".none" }));

			// Once deleted, the key reads as "", the same as a key that was never set.
			assertEquals(true, amf.call("deleteUserProperty", amf.sessionId(), key));
			assertEquals(Arrays.asList(""), amf.call("getProperty", amf.sessionId(), new Object[] { key }));
		}
	}

	@Test
	public void translationsComeInTheAskedLanguage() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			assertTrue(((List<?>) amf.call("getTranslations", amf.sessionId(), "de")).contains("publications=Publikationen"));
			// a language without an entry gives the identifier with an empty text
			assertTrue(((List<?>) amf.call("getTranslations", amf.sessionId(), "fr")).contains("publications="));
		}
	}

	@Test
	public void clientLogIsTaken() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			assertEquals(true, amf.call("setLog", amf.sessionId(), "client log line", true));
		}
	}
}
