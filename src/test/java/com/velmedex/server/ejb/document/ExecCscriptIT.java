/*
 * Runs CScripts through AMF. A script on a registered document answers true, a script on an
 * unknown document id faults with DocumentNotRegistered, and calls that need no document answer
 * the renderer's result, an empty string.
 */
package com.velmedex.server.ejb.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;

import com.velmedex.server.amfproxy.AmfClient;

import flex.messaging.io.amf.client.exceptions.ServerStatusException;

/**
 * A CScript run on a document by the renderer.
 */
public class ExecCscriptIT {

	@Test
	public void scriptRunsOnARegisteredDocumentOnly() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId();
			File file = File.createTempFile("cscript", ".indd");
			file.deleteOnExit();
			// The document is registered with an empty name, which is still accepted.
			String doc = (String) amf.call("document_register", s, "", file.getPath());
			assertEquals(true, amf.call("documentExecCscript", s, doc, 1, ""));
			try {
				// "not-registered" was never registered, so the server answers with a fault
				// instead of a result.
				amf.call("documentExecCscript", s, "not-registered", 1, "");
				fail("a script on an unknown document must fail");
			} catch (ServerStatusException e) {
				assertTrue(AmfClient.fault(e), AmfClient.fault(e).contains("DocumentNotRegistered"));
			}
		}
	}

	@Test
	public void scriptsWithoutADocumentAnswerTheRenderersResult() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			// The renderer's answer is passed back unchanged, here an empty string.
			assertEquals("", amf.call("hybris_createNewProduct", amf.sessionId(), "4711", "shirt"));
			assertEquals("", amf.call("hybris_setDocumentStatus", amf.sessionId(), 3, "4711"));
		}
	}
}
