package com.velmedex.server.ejb.connection;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.velmedex.server.amfproxy.AmfClient;

import flex.messaging.io.amf.client.exceptions.ServerStatusException;

/**
 * The start: the worker jobs that ServerInitBean starts take queued jobs only once the lifecycle
 * phase reads READY, so a queued job that runs shows both.
 */
public class ServerInitBeanIT {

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
