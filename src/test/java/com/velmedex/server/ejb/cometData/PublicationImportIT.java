package com.velmedex.server.ejb.cometData;

import static org.junit.Assert.assertEquals;

import com.velmedex.server.InServer;
import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 17, publication import from XML, as another application starts it: ServerTimerLocal
 * .startPublicationImportJob from inside the server (LocalCallServlet); the PublicationImportJob
 * hands the XML to PublicationImportBean, which stores the publication tree.
 */
public class PublicationImportIT {

	static final String NAME = "PublicationImportIT";

	@BeforeClass
	public static void deploy() throws Exception {
		InServer.deploy(NAME, "com.velmedex.server.LocalCallServlet");
	}

	@AfterClass
	public static void undeploy() throws Exception {
		InServer.undeploy(NAME);
	}

	@Test
	public void theJobImportsThePublicationTree() throws Exception {
		String key = "it-" + System.nanoTime();
		String xml = "<publications><publication><foreignsystemkey>" + key + "</foreignsystemkey><label>Spring</label>"
				+ "<publicationtype>catalog</publicationtype><subpublications><publication><foreignsystemkey>" + key
				+ "s</foreignsystemkey><label>Child</label><publicationtype>catalog</publicationtype></publication>"
				+ "</subpublications></publication></publications>";
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			assertEquals("0", InServer.get(NAME, "local?job=publicationImport&sessionId=" + amf.sessionId() + "&xml="
					+ URLEncoder.encode(xml, StandardCharsets.UTF_8)));
			String child = "select p.label from puc_publication c join puc_publication p on p.id = c.publication_id where c.foreignsystemkey = ?";
			for (int i = 0; i < 30 && DemoDb.value(child, key + "s") == null; i++) {
				Thread.sleep(1000);
			}
			assertEquals("Spring", DemoDb.value(child, key + "s"));
		}
	}
}
