package com.velmedex.server.timer;

import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velmedex.cas.server.CometServer;

import java.util.HashMap;

import javax.persistence.EntityManager;

/**
 * Interface for scheduler jobs. Extended by {@link ServerJob}
 *
 *
 */
public interface ServerJobInterface {
	/**
	 * method convenience => give parameter and start the job once.
	 *
	 * @param params
	 *            - Parameters.
	 * @return
	 * @throws Exception
	 */
	CometServer4Job.Result startJob(final HashMap<String, Object> params, final CometServer cometServer) throws Exception;

	/**
	 * ServerJob's params overload calls this after merging params, so implementations see the
	 * merged map.
	 */
	CometServer4Job.Result startJob(final CometServer cometServer) throws Exception;

	/**
	 * Variant that is given an EntityManager; ServerJob leaves it abstract.
	 */
	public CometServer4Job.Result startJob(final CometServer cometServer, final EntityManager entityManager) throws Exception;
	/**
	 * set boolean that this job should be removed when it's finished.
	 *
	 * @return true if set.
	 */
	boolean removeAfterExecute();

	/**
	 * Returns true if this job uses JTA.
	 *
	 * @return
	 */
	boolean usesJTA();

	/**
	 * Returns true, showStartInfo is set.
	 *
	 * @return
	 */
	boolean showStartInfo();
}
