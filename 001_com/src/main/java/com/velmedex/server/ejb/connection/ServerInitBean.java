/*
 * Runs once at deployment as an eagerly started singleton: checks the admin database version, then
 * each data set's database, and, if the server timer was injected, clears cycle jobs and starts
 * the session timeout, import scheduler, active-instances and worker jobs. Two tasks then go to
 * the managed executor so init need not wait; each polls the server life-cycle phase every 10
 * seconds until READY or the wait passes DELAY_RESTORING_JOBS, then calls back into this bean to
 * reset reserved status or restore jobs. Each job step logs its own failure so later steps still
 * run.
 */
package com.velmedex.server.ejb.connection;

import com.velvilia.pubserver.appserver.PubServerLifeCycleModule;
import com.velvilia.pubserver.appserver.PubServerLifeCycleModule.PubServerLifeCyclePhase;
import com.velmedex.server.ejb.admin.AdminDatabaseSanity;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.admin.StandardDatabaseSanity;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.entities.Persistenceproperty;
import com.velmedex.server.timer.ServerTimerLocal;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.enterprise.concurrent.ManagedExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Local
@Startup
@Singleton(name = "ServerInitBean", mappedName="ServerInitBean")
@TransactionManagement(TransactionManagementType.BEAN)
public class ServerInitBean implements Serializable {

	private static final long serialVersionUID = 1617867971800333510L;

	private static final Logger LOGGER = LoggerFactory.getLogger(ServerInitBean.class);

	/**
	 * init checks this for null; restoreAllJobs and resetReservedStatus use it unchecked, and the
	 * tasks that reach them are only submitted when it is non-null.
	 */
	@EJB
	private ServerTimerLocal serverTimer;
	@EJB
	private NewWorkflowLocal newWorkflow;
	@EJB
	private ConnectionLocal connection;
	@EJB
	private AdminLocal admin;

	/**
	 * Transient so the executor reference is left out when this Serializable bean is serialized.
	 */
	@Resource
	private transient ManagedExecutorService managedExecutorService;

	/**
	 * 600000 ms; the wait loops compare the running total against this with <=, so a task sleeps
	 * at most 61 times of 10 seconds (610 s) before going ahead anyway.
	 */
	private static final long DELAY_RESTORING_JOBS = 10 * 60000; // 10 minutes

	@PreDestroy
	public void shutdown() {
		// Only logs whether the timer was injected; no jobs are stopped or removed here.
		LOGGER.info("ServerInitBean: STOP: {}", serverTimer);
		if (serverTimer != null) {
			LOGGER.info("ServerInitBean: STOP is not NULL");
		} else {
			LOGGER.info("ServerInitBean: STOP is  NULL");
		}
	}

	@PostConstruct
	public void init() {
		LOGGER.info("ServerInitBean: START");

		// The database checks run once: the admin database, then the database of each data set.
		try {
			// All checks share one try, so an exception from the admin check or from any data set
			// ends the loop and the remaining databases go unchecked, while init still goes on to
			// the timer setup.
			AdminDatabaseSanity.getInstance().checkDatabaseVersion();
			for (Persistenceproperty persProp : admin.getPersistenceProperty(null, null)) {
				StandardDatabaseSanity.getInstance().checkDatabaseVersion(persProp.getPersistenceResource());
			}
		} catch (Exception e) {
			LOGGER.error("Cannot check the databases", e);
		}

		// Jobs and both background tasks are set up only when the timer was injected; otherwise
		// init just logs and finishes.
		if (serverTimer != null) {

			// Cycle jobs are removed before any job is started; each call sits in its own try so
			// one failing start does not stop the later ones.
			try {
				serverTimer.removeAllCycleJobsAfterInit();
				LOGGER.info("ServerInitBean: All cycle server jobs are removed.");
			} catch (Exception e) {
				LOGGER.error("Cannot removed  All cycle server jobs", e);
			}
			try {
				serverTimer.startSessionTimeoutJob();
				LOGGER.info("ServerInitBean: Session Timeout JOB has been initialized.");
			} catch (Exception e) {
				LOGGER.error("Cannot Initialize Connection Bean - 1", e);
			}
			try {
				serverTimer.startImportSchedulerJob();
				LOGGER.info("ServerInitBean: Import Scheduler JOB has been initialized.");
			} catch (Exception e) {
				LOGGER.error("Cannot Initialize Connection Bean - 2", e);
			}
			try {
				serverTimer.startActiveInDesignInstancesJob();
				LOGGER.info("ServerInitBean: Active InDesign Instances JOB has been initialized.");
			} catch (Exception e) {
				LOGGER.error("Cannot Initialize Connection Bean - 3", e);
			}
			try {
				serverTimer.startWorkerJobs();
				LOGGER.info("ServerInitBean: Worker JOBs have been initialized.");
			} catch (Exception e) {
				LOGGER.error("Cannot Initialize Connection Bean - 4", e);
			}
			
			// Run on the executor so init does not block while the tasks wait for READY; the two
			// tasks run independently, so there is no set order between the reserved-status reset
			// and the job restore.
			managedExecutorService.execute(new ResetReservedStatus(this));
			managedExecutorService.execute(new RestoreAllJobsRunnable(this));
		} else {
			LOGGER.info("ServerInitBean: Cannot initialize JOBS!!!");
		}
		LOGGER.info("ServerInitBean: FINISH");
	}

	/**
	 * Restores saved jobs, then missing workflow jobs, each in its own try so a failure in the
	 * first still lets the second run; the READ lock lets it run alongside other READ-locked
	 * calls.
	 */
	@Lock(LockType.READ)
	protected void restoreAllJobs() {
		long time = System.currentTimeMillis();
		try {
			LOGGER.info("ServerInitBean: restoreAllJobs --------------------");
			try {
				boolean res = serverTimer.restoreJobs();
				LOGGER.info("ServerInitBean: Jobs restored. -> {}", res);
			} catch (Exception e) {
				LOGGER.error("Cannot restore Server Jobs - 5", e);
			}
			try {
				boolean res = serverTimer.restoreMissingWorkflowJobs();
				LOGGER.info("ServerInitBean: restore Workflow Jobs has been initialized. -> {} ", res);
			} catch (Exception e) {
				LOGGER.error("Cannot restore Workflow Jobs - 6", e);
			}
		} finally {
			// In finally, time turns from the start timestamp into elapsed milliseconds, e.g.
			// start 1000 and end 1350 gives 350.
			time = System.currentTimeMillis() - time;
		}
		LOGGER.info("ServerInitBean: restoreAllJobs finished in {} ms. --------------------", time);
	}

	/**
	 * Background task for resetReservedStatus: waits for the READY phase, then calls back into the
	 * bean once.
	 */
	private class ResetReservedStatus implements Runnable {

		ServerInitBean serverInitBean = null;

		public ResetReservedStatus(ServerInitBean serverInitBean) {
			this.serverInitBean = serverInitBean;
		}

		@Override
		public void run() {
			LOGGER.info("ServerInitBean: reset reserved status new Thread -> start {}", Thread.currentThread().getName());
			// The field is cleared after the call, so running the same instance again does
			// nothing.
			if (serverInitBean != null) {
				PubServerLifeCyclePhase pubServerLifeCyclePhase = PubServerLifeCycleModule.getPubServerPhase();
				long waitTime = 10 * 1000; // 10 seconds
				long totalWaitTime = 0L;
				// Stops on READY or once totalWaitTime exceeds DELAY_RESTORING_JOBS; the phase is
				// read again only after each sleep.
				while (pubServerLifeCyclePhase != PubServerLifeCyclePhase.READY && totalWaitTime <= DELAY_RESTORING_JOBS) {
					try {
						Thread.sleep(waitTime);
						if (LOGGER.isInfoEnabled()) {
							LOGGER.info("ServerInitBean: reset reserved status waiting for status server to be READY. Current status=[{}], total waiting time={}",
									pubServerLifeCyclePhase.name(), totalWaitTime);
						}
						totalWaitTime += waitTime;
						pubServerLifeCyclePhase = PubServerLifeCycleModule.getPubServerPhase();
					} catch (InterruptedException e) {
						// Interruption restores the interrupt flag and returns without resetting
						// reserved status.
						Thread.currentThread().interrupt();
						LOGGER.info("ServerInitBean: reset reserved status interrupted while waiting for READY");
						return;
					} catch (Exception e) {
						// Any other exception is logged and the loop goes on; if it came before
						// the total was updated, that pass adds no time.
						LOGGER.error("Cannot reset reserved status - 15", e);
					}
				}
				// Reached on READY and on timeout alike.
				serverInitBean.resetReservedStatus();
				serverInitBean = null;
				LOGGER.info("ServerInitBean: reset reserved status starting new Thread -> END ");
			}
		}
	}

	/**
	 * Same waiting scheme as ResetReservedStatus, ending in restoreAllJobs instead.
	 */
	private class RestoreAllJobsRunnable implements Runnable {

		ServerInitBean serverInitBean = null;

		public RestoreAllJobsRunnable(ServerInitBean serverInitBean) {
			this.serverInitBean = serverInitBean;
		}

		@Override
		public void run() {
			LOGGER.info("ServerInitBean: restore Workflow  for  new Thread -> start {}", Thread.currentThread().getName());
			if (serverInitBean != null) {
				PubServerLifeCyclePhase pubServerLifeCyclePhase = PubServerLifeCycleModule.getPubServerPhase();
				long waitTime = 10 * 1000; // 10 seconds
				long totalWaitTime = 0L;
				while (pubServerLifeCyclePhase != PubServerLifeCyclePhase.READY && totalWaitTime <= DELAY_RESTORING_JOBS) {
					try {
						Thread.sleep(waitTime);
						if (LOGGER.isInfoEnabled()) {
							LOGGER.info("ServerInitBean: restore Workflow waiting for status server to be READY. Current status=[{}], total waiting time={}",
									pubServerLifeCyclePhase.name(), totalWaitTime);
						}
						totalWaitTime += waitTime;
						pubServerLifeCyclePhase = PubServerLifeCycleModule.getPubServerPhase();
					} catch (InterruptedException e) {
						// Interruption restores the interrupt flag and returns without restoring
						// any jobs.
						Thread.currentThread().interrupt();
						LOGGER.info("ServerInitBean: restore Workflow interrupted while waiting for READY");
						return;
					} catch (Exception e) {
						LOGGER.error("Cannot restore Workflow Jobs - 16", e);
					}
				}
				// Runs after READY or after the wait times out.
				serverInitBean.restoreAllJobs();
				serverInitBean = null;
				LOGGER.info("ServerInitBean: restore Workflow starting new Thread -> END ");
			}
		}
	}

	/**
	 * Public and READ-locked; asks the timer to reset reserved status and logs the count it
	 * returns, catching any failure so the caller never sees it.
	 */
	@Lock(LockType.READ)
	public void resetReservedStatus() {
		long time = System.currentTimeMillis();
		try {
			LOGGER.info("ServerInitBean: resetReservedStatus --------------------");
			try {
				int res = serverTimer.resetReservedStatus();
				LOGGER.info("ServerInitBean: reserved document resetted. -> {}", res);
			} catch (Exception e) {
				LOGGER.error("Cannot reset reserved status - 5", e);
			}
		} finally {
			time = System.currentTimeMillis() - time;
		}
		LOGGER.info("ServerInitBean: resetReservedStatus finished in {} ms. --------------------", time);
	}

}
