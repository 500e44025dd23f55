package com.velmedex.server.timer.jobs;

import static org.junit.Assert.assertEquals;

import com.velmedex.server.InServer;
import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;
import com.velmedex.server.ejb.document.DocumentIT;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * Check in, as another application starts it: DocumentLocal.checkoutDocument and
 * checkinDocument from inside the server (LocalCallServlet). The check-in hands a CheckInDocumentJob
 * to the queue JOBS_CHECKIN, whose CheckInWorkerJob marks the document pending, registers it in the
 * publication DB and closes it (status 0 in the repository's adm_document).
 */
public class CheckInDocumentIT {

	@ClassRule
	public static final InServer SERVER = new InServer("CheckInDocumentIT", "com.velmedex.server.LocalCallServlet");

	@Test
	public void aCheckedInDocumentIsClosedByTheCheckInWorker() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String id = DocumentIT.register(amf);
			assertEquals("true", SERVER.get("local?job=checkin&sessionId=" + amf.sessionId() + "&documentID=" + id));
			String status = "select status from cometadmin.adm_document where documentid = ?";
			for (int i = 0; i < 30 && !Integer.valueOf(0).equals(DemoDb.value(status, id)); i++) {
				Thread.sleep(1000);
			}
			assertEquals(0, DemoDb.value(status, id));
		}
	}
}
