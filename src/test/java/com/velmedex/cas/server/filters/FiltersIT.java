/*
 * Each test logs in over AMF, then has LocalCallServlet in the started server run one named job
 * for a new window and compares the job's semicolon-separated answer. Each AmfClient is closed
 * when its try block ends.
 */
package com.velmedex.cas.server.filters;

import static org.junit.Assert.assertEquals;

import com.velmedex.server.InServer;
import com.velmedex.server.amfproxy.AmfClient;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * The saved filters (FilterBean) and the filter controls (FilterControlBean) of a window, as
 * other applications use them through the local interfaces (LocalCallServlet, inside the server).
 */
public class FiltersIT {

	/**
	 * One server for the whole class, started with the servlet named here; the tests reach it
	 * through relative "local?job=..." URLs.
	 */
	@ClassRule
	public static final InServer SERVER = new InServer("FiltersIT", "com.velmedex.server.LocalCallServlet");

	@Test
	public void theNewestFiveFiltersOfAWindowAreKeptAndAFilterIsDeleted() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			// The nanoTime window name gives each run its own window, so filters saved by earlier
			// runs cannot change the counts.
			assertEquals("5;4", SERVER.get("local?job=filters&sessionId=" + amf.sessionId() + "&window=w" + System.nanoTime()));
		}
	}

	@Test
	public void allPositionsAreListedWithTheirFilterAndGoWithIt() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			assertEquals("own;0", SERVER.get("local?job=filterPositions&sessionId=" + amf.sessionId() + "&window=w" + System.nanoTime()));
		}
	}

	@Test
	public void aFilterControlAndItsPropertyAreSetAndReadBack() throws Exception {
		try (AmfClient amf = new AmfClient()) {
			amf.login();
			assertEquals("combo/Country;width=300;",
					SERVER.get("local?job=filterControls&sessionId=" + amf.sessionId() + "&window=w" + System.nanoTime()));
		}
	}
}
