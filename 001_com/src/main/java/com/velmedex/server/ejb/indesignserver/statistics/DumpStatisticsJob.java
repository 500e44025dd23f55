/*
 * Periodic server job that writes the text returned by InDesignServerStatistics.dump(true) to the
 * log each time it runs, then sets a static flag. All three startJob overloads delegate to the
 * single-argument one, so the same work happens whichever one the timer calls.
 */
package com.velmedex.server.ejb.indesignserver.statistics;

import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.timer.ServerJob;
import com.velmedex.server.timer.ServerTimerLocal;

import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dump InDesign Server Statistics to the Log File.
 *
 */
public class DumpStatisticsJob extends ServerJob {
	private static final Logger LOGGER = LoggerFactory.getLogger(DumpStatisticsJob.class);
	/**
	 * Shared by every instance; it starts false, becomes true once any instance has logged a dump,
	 * and is never reset here.
	 */
	private static boolean init = false;

	public static boolean isInitialized() {
		return init;
	}

	private static final long serialVersionUID = 8498040654479809462L;

	public DumpStatisticsJob() {
		// Appending the current millisecond time gives each instance a distinct job name.
		super("DumpStatisticsJob" + System.currentTimeMillis(), null);
		setRemoveAfterExecute(false);
		setShowStartInfo(false);
	}

	@Override
	public CometServer4Job.Result startJob(CometServer cometServer) {
		CometServer4Job.Result result = new CometServer4Job.Result();
		LOGGER.info(InDesignServerStatistics.dump(true));
		// Set only after the dump was logged, so if dump throws, isInitialized() keeps reporting
		// false.
		init = true;
		return result;
	}

	public CometServer4Job.Result startJob(CometServer cometServer, EntityManager em) {
		return startJob(cometServer);
	}

	public boolean usesJTA() {
		return false;
	}

	@Override
	public CometServer4Job.Result startJob(CometServer cometServer, ServerTimerLocal timer) throws Exception {
		return startJob(cometServer);
	}
}
