package com.velmedex.server.timer;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.timer.jobs.PublicationImportJob;

public class ServerJobTest {

	@Test
	public void sessionParamsKeepTheSessionContextApartFromItsLanguage() {
		SessionInfo session = new SessionInfo();
		session.setLanguage("de");
		session.setContext("planner");
		ServerJob job = new PublicationImportJob(null, null, new HashMap<String, Object>());

		job.initSessionInfoParams4Job(session);

		assertEquals("de", job.getLanguage());
		assertEquals("planner", job.getContext());
	}
}
