package com.velmedex.server.ejb.indesignserver.proxy;

import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.LocalBeans;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.timer.ServerJob;
import com.velmedex.server.timer.ServerTimerLocal;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Updates the status of all running server instances and
 * indicates that this has been done at least once.
 */
public class InDesignServerInstanceObserver extends ServerJob {

	private static final long serialVersionUID = -155944509967552236L;
	
	private static boolean init = false; // set once the first run has completed
	
	
	/**
	 * @return the init
	 */
	public static boolean isInitialized() {
		return init;
	}
	
    
	/**
	 * Stays registered after each run and is started without start info.
	 */
	public InDesignServerInstanceObserver() {
		super("InDesignServerInstanceObserver", null);
		setType("InstanceObserver");
		this.setRemoveAfterExecute(false);
		this.setShowStartInfo(false);
	}
	

	@Override
	public CometServer4Job.Result startJob( CometServer cometServer) {
		
		InDesignServerPoolLocal pool = LocalBeans.getInDesignServerPool();
		CometServer4Job.Result result = new CometServer4Job.Result();
		
		try {
			// get the currently running instances and update their status
			List<InDesignServerInstance> running = pool.getRunningInstances();

			// Each instance is updated in its own try, so one failing update does not stop the
			// rest.
			for(InDesignServerInstance instance: running) {
				try {
					pool.updateServerInstanceStatus(instance);
				} catch (Exception e) {
				}

			}

		} catch (Exception e) {
			
		}
		
		// Set even if the pool lookup or every update failed, so isInitialized() means a run has
		// happened, not that it succeeded.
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
