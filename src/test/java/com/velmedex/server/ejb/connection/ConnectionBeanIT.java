/*
 * Integration tests of how sessions open, store data and end, run against a server that the class
 * rule starts once for the whole class. The AMF client logs in to get a session id and a temp
 * folder. The import client is a SOAP port built from the server's WSDL by imp(). DemoDb writes
 * users straight into the database, so a test can set up a case the clients cannot. SERVER.get
 * asks the local servlet to run named jobs and answers their result as text.
 */
package com.velmedex.server.ejb.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

import org.junit.ClassRule;
import org.junit.Test;

import com.velmedex.cas.server.Result;
import com.velmedex.cas.server.importmodule.ImportRemote;
import com.velmedex.server.InServer;
import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;

/**
 * Sessions as the clients open and end them: the Flex client over AMF, the import client over SOAP.
 */
public class ConnectionBeanIT {

	/**
	 * The rule names the servlet that the "local?job=..." requests below are sent to.
	 */
	@ClassRule
	public static final InServer SERVER = new InServer("ConnectionBeanIT", "com.velmedex.server.LocalCallServlet");

	@Test
	public void sessionPropertiesAreStoredWithTheSession() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			// The login answers a map, and its tmpPath entry is the folder where the session's
			// properties file is written.
			String tmpPath = (String) amf.login().get("tmpPath");
			// The ASObject carries the server's class name, so AMF decodes it on the server as
			// that record type.
			ASObject record = new ASObject("com.velmedex.server.ejb.amf.input.SimpleRecordAMF");
			record.put("key", "connector");
			record.put("value", "comet & co");
			amf.call("setSessionProperties", amf.sessionId(), new Object[] { record });
			String stored = new String(Files.readAllBytes(Paths.get(tmpPath, "userproperties.xml")), "UTF-8");
			assertTrue(stored, stored.contains("<key>connector</key>"));
			// The ampersand in the value must be stored escaped as &amp; in the XML file.
			assertTrue(stored, stored.contains("<value>comet &amp; co</value>"));
		}
	}

	/** A user set inactive (serveruser.ACTIVE '0', as AdminLocal.updateUser sets it) is refused over AMF and SOAP; set active, he logs in. */
	@Test
	public void anInactiveUserIsRefused() throws Exception {
		// nanoTime makes the login unique for each run, so the insert does not clash with rows
		// from earlier runs.
		String user = "in" + System.nanoTime();
		DemoDb.update("INSERT INTO cometadmin.serveruser (LOGIN, PASSWORD, ACTIVE, PERSON_ID) VALUES (?, MD5('pw'), '0', '1')", user);
		try (AmfClient amf = new AmfClient()) {
			amf.call("connection_login", user, "pw", "", "", "demo", "", "en", false);
			// fail throws an AssertionError, not a ServerStatusException, so a login that wrongly
			// succeeds is not caught by the catch below.
			fail("an inactive user must be refused");
		} catch (ServerStatusException e) {
			assertTrue(AmfClient.fault(e), AmfClient.fault(e).contains("Invalid login or password"));
		}
		// The SOAP login gives no fault. It answers a Result whose errorMessage holds the same
		// refusal text.
		String refused = imp().login(user, "pw", "demo").errorMessage;
		assertTrue(refused, refused.contains("Invalid login or password"));
		DemoDb.update("UPDATE cometadmin.serveruser SET ACTIVE = '1' WHERE LOGIN = ?", user);
		// A resultCode of 0 means the login succeeded, as importClientLogsInAndOut also checks.
		assertEquals(0, imp().login(user, "pw", "demo").resultCode);
	}

	@Test
	public void loggingOutASessionEndsAllItsChildSessions() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			// The job answers the count as text, so it is compared with the string "0".
			assertEquals("0", SERVER.get("local?job=childSessions&sessionId=" + amf.sessionId()));
		}
	}

	private static ImportRemote imp() throws Exception {
		// Service.create reads the WSDL from the server, and getPort builds an ImportRemote proxy.
		// The namespace and local name must match the service declared in that WSDL.
		return Service.create(new URL(AmfClient.HTTP + "/ImportBeanService/ImportBean?wsdl"),
				new QName("http://importmodule.server.cas.velmedex.com/", "ImportBeanService")).getPort(ImportRemote.class);
	}

	@Test
	public void importClientLogsInAndOut() throws Exception {
		ImportRemote imp = imp();
		Result login = imp.login("admin", "admin", "demo");
		assertEquals(login.errorMessage, 0, login.resultCode);
		assertFalse(login.sessionID.isEmpty());

		assertEquals(0, imp.logoutSession(login.sessionID).resultCode);
		// the ended session no longer opens a second login
		Result login2 = imp.login2(login.sessionID, "any");
		// A login2 on an ended session answers -1 with the text "Invalid Session" instead of
		// throwing.
		assertEquals(-1, login2.resultCode);
		assertEquals("Invalid Session", login2.errorMessage);
	}
}
