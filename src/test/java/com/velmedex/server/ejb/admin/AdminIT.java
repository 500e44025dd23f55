package com.velmedex.server.ejb.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.velmedex.server.amfproxy.AmfClient;

/**
 * Rights as the Flex client asks for them (AMF requestAccess): the role's access rows of the admin
 * database (cometadmin.sql: administrator may read, not update, FLEX_TFL_EDITOR).
 */
public class AdminIT {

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
}
