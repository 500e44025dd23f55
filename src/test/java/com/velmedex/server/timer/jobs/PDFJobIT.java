package com.velmedex.server.timer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;

import com.velmedex.server.InServer;
import com.velmedex.server.amfproxy.AmfClient;

/**
 * PDF output of a registered document, in the background (PDFJob) and at once.
 */
public class PDFJobIT {

	@ClassRule
	public static final InServer SERVER = new InServer("PDFJobIT", "com.velmedex.server.LocalCallServlet");

	@Test
	public void pdfJobWritesThePdfOfTheDocument() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String s = amf.sessionId();
			File file = File.createTempFile("pdfjob", ".indd");
			file.deleteOnExit();
			String doc = (String) amf.call("document_register", s, "", file.getPath());
			String uid = "pdf-" + System.nanoTime();
			assertFalse((Boolean) amf.call("isPDFAvailable", s, "", uid));
			// at once before the job: after the job's PDF, the job is still closing the document
			Map<?, ?> pdf = (Map<?, ?>) amf.call("documentGeneratePDF", s, doc, "", "");
			assertEquals(s + ".pdf", pdf.get("name"));
			amf.call("documentClose", s, doc);

			assertEquals(0, ((Map<?, ?>) amf.call("startPDFJob", s, doc, "", false, uid)).get("resultCode"));
			boolean available = false;
			for (int i = 0; i < 60 && !available; i++) {
				Thread.sleep(500);
				available = (Boolean) amf.call("isPDFAvailable", s, "", uid);
			}
			assertTrue("the PDF job wrote no PDF", available);

			// that PDF lies next to the session folder: a UID may not reach out of it
			assertFalse((Boolean) amf.call("isPDFAvailable", s, "", "../" + s));
		}
	}

	/** Removing a job that is no longer scheduled (it ran, or never was) answers -1 for it, not that it was removed. */
	@Test
	public void removingAJobNoLongerScheduledAnswersItIsGone() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			assertEquals("-1", SERVER.get("local?job=removeJob&sessionId=" + amf.sessionId() + "&name=pdf-" + System.nanoTime()));
		}
	}
}
