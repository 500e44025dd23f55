/*
 * Timer job that reloads the configuration of every running instance in the pool. For each
 * instance it tries to claim it. A claimed instance has its force-reload flag cleared, re-runs use
 * with its last project, user and password if connected, and is released in finally. An instance
 * it cannot claim is flagged for a forced reload instead. The other startJob overloads delegate to
 * the single-argument one.
 */
package com.velmedex.server.ejb.indesignserver.proxy;

import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.LocalBeans;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.timer.ServerJob;
import com.velmedex.server.timer.ServerTimerLocal;

import java.util.List;

import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is responsible for reloading the config of all running instances.
 * 
 * Instances which are available are refreshed right away, busy instances are
 * marked to reload their config later.
 */
public class InDesignServerCacheSweeper extends ServerJob {

	private static final long serialVersionUID = -4672905630709403802L;
    private static final Logger LOGGER = LoggerFactory.getLogger(InDesignServerCacheSweeper.class);	
	   

	public InDesignServerCacheSweeper() {
		super("InDesignServerCacheSweeper", null);
		setType("InDesignServerCacheSweeper");
		// The job is kept rather than removed after it executes, and its start info is not shown.
		this.setRemoveAfterExecute(false);
		this.setShowStartInfo(false);
	}
	

	@Override
	public CometServer4Job.Result startJob( CometServer cometServer) {
		final CometServer4Job.Result result = new CometServer4Job.Result();
		InDesignServerPoolLocal serverPool = LocalBeans.getInDesignServerPool();
		
		// Without the pool there is nothing to sweep, so the result carries the error and the job
		// ends early.
		if (serverPool == null) {
			result.errorMessage = this.getClass().getName() + " could not get instance of InDesignServerPool, aborting job.";
			LOGGER.warn(result.errorMessage);
			return result;
		}
		
		try {
			
			List<InDesignServerInstance> running = serverPool.getRunningInstances();
			boolean canRefresh;
			
			for(InDesignServerInstance it : running) {
				// Reset for each instance so that finally releases only an instance this iteration
				// actually obtained.
				canRefresh = false;
				
				try {
					if ((canRefresh = serverPool.obtainIfAvailable(it) )) {
						// The flag is cleared because this pass performs the reload itself.
						serverPool.setForceReloadConfig(it,false);
						if (it.isConnected()) {
							// reuse the connection data already loaded to the instance
							it.getComet().use(null, it.getLastConnectionProject(), it.getLastConnectionUser(), it.getLastConnectionPassword(), true, "");
						}
					}
					else {
						// The instance is in use, so it is marked for a forced reload instead of
						// being touched now.
						serverPool.setForceReloadConfig(it,true);
					}
				}
				catch (Exception e) {
					// A failure on one instance is logged but does not stop the loop; errorMessage
					// keeps only the last such failure.
					result.errorMessage = this.getClass().getName() + " could not reload config of an instance: " + e;
					LOGGER.error(result.errorMessage, e);
				}
				finally {
					// Runs even when the reload threw, so a failed reload does not leave the
					// instance claimed.
					if (canRefresh) {
						serverPool.releaseInstance(it);
					}
				}
			}
			
			
		} catch (RuntimeException e) {
			result.errorMessage = this.getClass().getName() + " failed: " + e;
			LOGGER.error(result.errorMessage, e);
		} catch (Exception e) {
			result.errorMessage = this.getClass().getName() + " failed: " + e;
			LOGGER.error(result.errorMessage, e);
		}
		
		return result;
	}


	/**
	 * The EntityManager is ignored.
	 */
	public CometServer4Job.Result startJob(CometServer cometServer, EntityManager em) {
		return this.startJob(cometServer);
	}


	public boolean usesJTA() {
		return false;
	}


	/**
	 * The timer argument is ignored.
	 */
	@Override
	public CometServer4Job.Result startJob(CometServer cometServer, ServerTimerLocal timer) throws Exception {
		return this.startJob(cometServer);
	}  

}
