package com.velmedex.server.ejb.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.ClassRule;
import org.junit.Test;

import com.velmedex.server.InServer;
import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;
import com.velmedex.server.ejb.document.DocumentIT;

import flex.messaging.io.amf.client.exceptions.ServerStatusException;

/**
 * The start: the worker jobs that ServerInitBean starts take queued jobs only once the lifecycle
 * phase reads READY, so a queued job that runs shows both.
 */
public class ServerInitBeanIT {

	@ClassRule
	public static final InServer SERVER = new InServer("ServerInitBeanIT", "com.velmedex.server.LocalCallServlet");

	/**
	 * A document left reserved (status 7), as by a server that stopped while a session held it, is
	 * closed by the reset that the start runs (ServerTimerLocal.resetReservedStatus through the
	 * planner API's checked-out documents); a document in another status is left as it is.
	 */
	@Test
	public void theResetAtStartClosesReservedDocumentsOnly() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String reserved = DocumentIT.register(amf), opened = DocumentIT.register(amf);
			String set = "update cometadmin.adm_document set status = ?, ownersession = 'gone' where documentid = ?";
			DemoDb.update(set, 7, reserved);
			DemoDb.update(set, 1, opened);
			int count = Integer.parseInt(SERVER.get("local?job=resetReserved&sessionId=" + amf.sessionId()));
			assertTrue("reset " + count, count >= 1);
			String status = "select status from cometadmin.adm_document where documentid = ?";
			assertEquals(0, DemoDb.value(status, reserved));
			assertEquals(null, DemoDb.value("select ownersession from cometadmin.adm_document where documentid = ?", reserved));
			assertEquals(1, DemoDb.value(status, opened));
		}
	}

	/** The start runs the database checks: the admin check fills the shipped dump's empty table of InDesign Server instances. */
	@Test
	public void theStartRunsTheDatabaseChecks() throws Exception {
		assertTrue(((Number) DemoDb.value("SELECT COUNT(*) FROM cometadmin.indesignserverinstance")).longValue() > 0);
	}

	@Test
	public void workersStartedAtDeployRunQueuedJobs() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String uid = "start-" + System.nanoTime();
			// a PDF job for a document that is not registered: the worker runs it and leaves an error file
			amf.call("startPDFJob", amf.sessionId(), "not-registered", "", false, uid);
			for (int i = 0; i < 60; i++) {
				try {
					amf.call("isPDFAvailable", amf.sessionId(), "", uid);
				} catch (ServerStatusException e) {
					assertTrue(AmfClient.fault(e), AmfClient.fault(e).contains("An Error is occured during PDF Generation"));
					return;
				}
				Thread.sleep(500);
			}
			fail("no worker took the queued job");
		}
	}
}
