package com.velmedex.server.ejb.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

import org.junit.ClassRule;
import org.junit.Test;

import com.velmedex.cas.server.Result;
import com.velmedex.cas.server.importmodule.ImportRemote;
import com.velmedex.server.InServer;
import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;

/**
 * Rights as the Flex client asks for them (AMF requestAccess): the role's access rows of the admin
 * database (cometadmin.sql: administrator may read, not update, FLEX_TFL_EDITOR); the passwords the
 * admin bean stores.
 */
public class AdminIT {

	@ClassRule
	public static final InServer SERVER = new InServer("AdminIT", "com.velmedex.server.LocalCallServlet");

	@Test
	public void rightsOfTheUsersRolesAnswerPerPalette() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			List<?> rights = (List<?>) amf.call("requestAccess", amf.sessionId(), new String[] { "FLEX_TFL_EDITOR", "NO_SUCH_PALETTE" }, "", "administrator");
			assertEquals("a palette no access row names is left out", 1, rights.size());
			Map<?, ?> editor = (Map<?, ?>) rights.get(0);
			assertEquals("FLEX_TFL_EDITOR", editor.get("paleteName"));
			assertEquals(Boolean.TRUE, editor.get("read"));
			assertEquals(Boolean.FALSE, editor.get("update"));
		}
	}

	@Test
	public void aRoleTheUserDoesNotHoldGivesNoRights() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			assertNull(amf.call("requestAccess", amf.sessionId(), new String[] { "FLEX_TFL_EDITOR" }, "", "import"));
		}
	}

	/**
	 * A user the admin bean makes, and his password once reset, are stored as salted one-way hashes, not as
	 * the bare MD5 of the password, and he logs in with them; admin, stored so in the dump, logs in as before.
	 */
	@Test
	public void passwordsAreStoredAsSaltedHashesThatLogIn() throws Exception {
		String user = "pw" + System.nanoTime();
		assertStoredSaltedAndLogsIn("admin", "admin");
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			SERVER.get("local?job=createUser&sessionId=" + amf.sessionId() + "&login=" + user + "&password=first");
			assertStoredSaltedAndLogsIn(user, "first");
			SERVER.get("local?job=resetPassword&sessionId=" + amf.sessionId() + "&login=" + user + "&password=second");
			assertStoredSaltedAndLogsIn(user, "second");
		} finally {
			DemoDb.update("DELETE FROM cometadmin.serveruser WHERE LOGIN = ?", user);
		}
	}

	private static void assertStoredSaltedAndLogsIn(String user, String password) throws Exception {
		String stored = (String) DemoDb.value("SELECT PASSWORD FROM cometadmin.serveruser WHERE LOGIN = ?", user);
		assertNotEquals(DemoDb.value("SELECT MD5(?)", password), stored);
		assertTrue(stored, stored.startsWith("$shiro1$SHA-256$"));
		ImportRemote imp = Service.create(new URL(AmfClient.HTTP + "/ImportBeanService/ImportBean?wsdl"),
				new QName("http://importmodule.server.cas.velmedex.com/", "ImportBeanService")).getPort(ImportRemote.class);
		Result login = imp.login(user, password, "demo");
		assertEquals(login.errorMessage, 0, login.resultCode);
		imp.logoutSession(login.sessionID);
	}
}
