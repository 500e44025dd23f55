package com.velmedex.server.ejb.indesignserver.proxy;

import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.LocalBeans;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerJob;
import com.velmedex.server.timer.ServerTimerLocal;

import java.util.List;

import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is responsible for starting pending I/O server instances
 * by updating their status.
 */
public class InDesignServerInstanceStarter extends ServerJob {

    private static final Logger LOGGER = LoggerFactory.getLogger(InDesignServerInstanceStarter.class);	
	private static final long serialVersionUID = -1939588107400689653L;
	private static boolean init = false; // set once the first run has completed

	/**
	 * @return the init
	 */
	public static boolean isInitialized() {
		return init;
	}
    
	public InDesignServerInstanceStarter() {
		super("InDesignServerInstanceStarter", null);
		setType("InstanceStarter");
		this.setRemoveAfterExecute(false);
		this.setShowStartInfo(false);
	}
	

	@Override
	public CometServer4Job.Result startJob( CometServer cometServer) {
		// Scheduled runs always handle every pending instance; runJob with false is for callers
		// that need one usable instance.
		return runJob(cometServer,true);
	}
	
	/**
	 * Iterates through all pending inDesignServers and
	 * updates their status
	 * @param cometServer
	 * @param doAll if true handles all pending instances, if false stops at the
	 * first instance which is running and not busy
	 * @return the job result
	 */
	public CometServer4Job.Result runJob(CometServer cometServer, boolean doAll) {
		final CometServer4Job.Result result = new CometServer4Job.Result();
		InDesignServerPoolLocal serverPool = LocalBeans.getInDesignServerPool();
		
		// Returns before init is set, so isInitialized() stays false when the pool is missing.
		if (serverPool == null) {
			result.errorMessage = this.getClass().getName() + " could not get instance of InDesignServerPool, aborting job.";
			LOGGER.warn(result.errorMessage);
			return result;
		}
		
		try {
			
			List<InDesignServerInstance> pending = serverPool.getPendingInstances();

			for(InDesignServerInstance instance : pending) {
				// A failure on one instance is skipped and the loop continues with the next.
				try {
					serverPool.updateServerInstanceStatus(instance);
					// With doAll false, the loop stops after the first instance that is running
					// and not busy, and later pending instances are not updated. A null status
					// counts as not running.
					if (!doAll && instance.getStatus() != null && instance.getStatus().isRunning() && !instance.isBusy())
						break; // one idle running instance is enough here
				} catch (ServerException e) {
				}
				catch (RuntimeException e) {
				} catch (Exception e) {
				}
			}

		} catch (RuntimeException e) {
			result.errorMessage = this.getClass().getName() + " could not start pending instances: " + e.getMessage();
			LOGGER.error(result.errorMessage, e);
			return result;
		} catch (Exception e) {
			result.errorMessage = this.getClass().getName() + " could not start pending instances: " + e.getMessage();
			LOGGER.error(result.errorMessage, e);
			return result;
		}
		
		// Reached even when updates failed; only a missing pool or a failed fetch leaves init false.
		init = true;
		return result;
	}


	public CometServer4Job.Result startJob(CometServer cometServer, EntityManager em) {
		return this.startJob(cometServer);
	}


	public boolean usesJTA() {
		return false;
	}


	@Override
	public CometServer4Job.Result startJob(CometServer cometServer, ServerTimerLocal timer) throws Exception {
		return this.startJob(cometServer);
	}  

}
