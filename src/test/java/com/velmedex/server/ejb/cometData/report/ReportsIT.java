package com.velmedex.server.ejb.cometData.report;

import static org.junit.Assert.assertTrue;

import com.velmedex.server.InServer;
import com.velmedex.server.amfproxy.AmfClient;
import com.velmedex.server.amfproxy.DemoDb;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 20, reports, as another application uses them: PublishingPlannerFacadeLocal from inside the
 * server (LocalCallServlet) adds a chapter (RepPublicationBean) and an article to it, reads the
 * chapter's articles and the article by id (RepArticleBean) and the chapter's cockpit to-dos
 * (RepCockpitBean).
 */
public class ReportsIT {

	static final String NAME = "ReportsIT";

	@BeforeClass
	public static void deploy() throws Exception {
		InServer.deploy(NAME, "com.velmedex.server.LocalCallServlet");
	}

	@AfterClass
	public static void undeploy() throws Exception {
		InServer.undeploy(NAME);
	}

	@Test
	public void anArticleAddedToANewChapterIsReadBack() throws Exception {
		Object parent = DemoDb.value("select id from puc_publication where deleted = 0 and publication_id is null");
		String label = "it" + System.nanoTime();
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			String answer = InServer.get(NAME, "local?job=reports&sessionId=" + amf.sessionId() + "&parentId=" + parent + "&label=" + label);
			assertTrue(answer, answer.matches("articles:\\d+=" + label + "; byId:" + label + " cockpit:0"));
		}
	}
}
