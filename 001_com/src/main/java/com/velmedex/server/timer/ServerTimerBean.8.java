package com.velmedex.server.timer;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.jobs.AbstractWorkerJob;
import com.velmedex.server.timer.jobs.CheckInWorkerJob;
import com.velmedex.server.timer.jobs.PDFJob;
import com.velmedex.server.timer.jobs.RenderingWorkerJob;
import com.velmedex.server.timer.jobs.WorkerJob;
import com.velmedex.server.timer.jobs.WorkflowJob;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.Singleton;
import javax.ejb.TimedObject;
import javax.ejb.Timer;
import javax.ejb.TimerHandle;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * READ lock lets all methods run at once. The shared state lives in static concurrent maps. With
 * bean-managed transactions the container starts no transaction for these calls.
 */
@Singleton(name = "ServerTimer", mappedName = "ServerTimer")
@Local(ServerTimerLocal.class)
@TransactionManagement(TransactionManagementType.BEAN)
@Lock(LockType.READ)
public class ServerTimerBean implements ServerTimerLocal, TimedObject {

	private static final Logger LOGGER = LoggerFactory.getLogger(ServerTimerBean.class);

	@EJB
	private CometServer cometServer;

	@EJB
	private ConnectionLocal connection;

	@EJB
	private ServerJobQueueLocal serverJobQueueLocal;

	/**
	 * Repeating timers, keyed by job name.
	 */
	private static final ConcurrentHashMap<String, TimerHandle> cycleServerJob = new ConcurrentHashMap<String, TimerHandle>();

	/**
	 * One-shot timers, keyed by job name.
	 */
	private static final ConcurrentHashMap<String, TimerHandle> scheduledServerJob = new ConcurrentHashMap<String, TimerHandle>();

	/**
	 * Maps a document ID to the names of its scheduled jobs.
	 */
	private static final ConcurrentHashMap<String, Set<String>> documentJobCache = new ConcurrentHashMap<String, Set<String>>();

	@Override
	public HashMap<String, Result> removeJobs(Set<String> jobsName, boolean throwTechnicalErrorForWorkfloeJob) throws ServerException {
		LOGGER.warn("Start remove Jobs NAMES:" + jobsName + "\nthrowTechnicalErrorForWorkfloeJob=" + throwTechnicalErrorForWorkfloeJob);
		HashMap<String, Result> results = new HashMap<String, Result>();
		Result result = new Result();
		Set<String> removedJobs = new HashSet<String>();
		try {
			for (String job : jobsName) {
				// Only one-shot scheduled jobs are looked up here. A name that is only in
				// cycleServerJob, or in neither map, gets code -1.
				if (scheduledServerJob.containsKey(job)) {
					try {
						TimerHandle timerHandle = scheduledServerJob.get(job);
						Timer timer = (timerHandle != null) ? timerHandle.getTimer() : null;
						if (timer != null) {
							// A timer whose info is not a ServerJob is not cancelled and its name
							// is not recorded as removed, so it ends with code -6.
							if ((timer.getInfo() != null) && (timer.getInfo() instanceof ServerJob)) {
								ServerJob sj = ((ServerJob) timer.getInfo());
								if ((sj instanceof WorkflowJob) && throwTechnicalErrorForWorkfloeJob) {
									((WorkflowJob) sj).switchWorkflowToTechnicalFailureToDo(this.cometServer, "Server Job was removed(cancelled) by admin");
								}
								timer.cancel();
								// Cancelling and dropping the handle keeps the cache from pointing
								// at a dead timer.
								scheduledServerJob.remove(job);
								// This drops the whole entry for the document ID, including any
								// other job names stored under it.
								if ((sj.getDocumentID() != null) && !sj.getDocumentID().isEmpty()) {
									documentJobCache.remove(sj.getDocumentID());
								}
								if ((sj instanceof WorkflowJob) && throwTechnicalErrorForWorkfloeJob) {
									((WorkflowJob) sj).switchWorkflowToTechnicalFailureToDo(this.cometServer, "Server Job was removed(cancelled) by admin");
								}
								result = new Result();
								result.resultCode = 0;
								removedJobs.add(job);
								LOGGER.info("The Timer " + job + " has been removed (canceled).");
							}
						}
					} catch (NoSuchObjectLocalException e2) {
						scheduledServerJob.remove(job);
						LOGGER.warn("Timer does not longer exists. We do nothing for job:" + job);
						result = new Result();
						result.resultCode = -2;
						result.errorMessage = "The Timer " + job + " has not longer exists We do nothing.!";
						removedJobs.add(job);
					} catch (Exception e) {
						result = new Result();
						result.resultCode = -3;
						removedJobs.add(job);
						LOGGER.error("removeJobs ERROR while remove for job:" + job + " Message:" + e.getMessage());
					}
				} else {
					result = new Result();
					result.resultCode = -1;
					result.errorMessage = "The Timer " + job + " has not longer exists in cache.!";
					removedJobs.add(job);
					LOGGER.warn("The Timer " + job + " has not longer exists.");
				}
			}

		} catch (Exception e) {
			LOGGER.error("Error in removeJobs( throwTechnicalErrorForWorkfloeJob=" + throwTechnicalErrorForWorkfloeJob + "): " + e.getMessage(), e);
			result.errorMessage = e.getLocalizedMessage();
			result.resultCode = -4;
			// This gives every name not yet handled code -7 after a failure outside the per-job
			// handling. Those names then already have entries, so the -6 pass below adds nothing
			// for them.
			for (String jobName : jobsName) {
				if (!removedJobs.contains(jobName) && !results.containsKey(jobName)) {
					result = new Result();
					result.errorMessage = "Unknown Error";
					result.resultCode = -7;
					results.put(jobName, result);
				}
			}
		}

		// Names that were neither put in removedJobs nor given an entry end with code -6. Names in
		// removedJobs get no entry in the returned map at all.
		for (String jobName : jobsName) {
			if (!removedJobs.contains(jobName) && !results.containsKey(jobName)) {
				result = new Result();
				result.errorMessage = "Unknown Error";
				result.resultCode = -6;
				results.put(jobName, result);
			}
		}
		return results;
	}

	@Override
	public HashMap<String, Result> removeJobFromQueue(String sessionID, Set<String> jobsName, String queueName, boolean throwTechnicalErrorForWorkfloeJob)
			throws ServerException {
		HashMap<String, Result> results = new HashMap<String, Result>();
		Result result = new Result();
		Set<String> removedJobs = new HashSet<String>();
		ServerJob[] queuedJobs = null;
		try {
			// Queue names are matched ignoring case, so "Rendering" selects the same queue as
			// "rendering". Any other value leaves queuedJobs null and nothing is removed.
			if (queueName.equalsIgnoreCase("rendering")) {
				queuedJobs = serverJobQueueLocal.toArray("RENDERING_QUEUE");
			} else if (queueName.equalsIgnoreCase("jobs")) {
				queuedJobs = serverJobQueueLocal.toArray("JOBS_QUEUE");
			}
			if (null != queuedJobs) {
				// The array is fetched once and walked from the last index to the first. Removal
				// is asked of the queue by its name, not of the array, so the indices being read
				// do not shift.
				for (int index = queuedJobs.length - 1; index >= 0; index--) {
					ServerJob sinJob = null;
					try {
						sinJob = queuedJobs[index];
						if ((null != sinJob) && (null != sinJob.getName()) && jobsName.contains(sinJob.getName())) {
							boolean removed = false;
							if (queueName.equalsIgnoreCase("rendering")) {
								removed = serverJobQueueLocal.remove(sinJob, "RENDERING_QUEUE");
							} else if (queueName.equalsIgnoreCase("jobs")) {
								removed = serverJobQueueLocal.remove(sinJob, "JOBS_QUEUE");
							}
							if ((sinJob instanceof WorkflowJob) && throwTechnicalErrorForWorkfloeJob && removed) {
								((WorkflowJob) sinJob).switchWorkflowToTechnicalFailureToDo(this.cometServer, "Server Job was removed(cancelled) by admin");
							}
							LOGGER.info("The Timer " + sinJob.getName() + " removed=" + removed + "- has been " + (sinJob.isFinished() ? "finished." : "cancelled."));
							if (removed) {
								// Successful removals only raise the row count on the shared
								// result object. No map entry is created for them.
								result.rows++;
								removedJobs.add(sinJob.getName());
							} else {
								result = new Result();
								result.errorMessage = "Timer does not longer exists on the list name=" + sinJob.getName(); //$NON-NLS-1$
								result.resultCode = -7;
								results.put(sinJob.getName(), result);
							}
						}
					} catch (java.lang.IllegalStateException e1) {
						ServerTimerBean.LOGGER
								.error(this.getClass().getName() + ", " + e1.getClass().getName() + "\n\n\n*************************\n" + e1.getMessage() + "\n*************************\n\n\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						result.errorMessage = e1.getLocalizedMessage();
						result.resultCode = -1;
						results.put(sinJob.getName(), result);
					} catch (NoSuchObjectLocalException e2) {
						result = new Result();
						result.errorMessage = "Timer does not longer exists"; //$NON-NLS-1$
						result.resultCode = -5;
						results.put(sinJob.getName(), result);
					} catch (EJBException e3) {
						ServerTimerBean.LOGGER
								.error(this.getClass().getName() + ", " + e3.getClass().getName() + "\n\n\n*************************\n" + e3.getMessage() + "\n*************************\n\n\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						result.errorMessage = e3.getLocalizedMessage();
						result.resultCode = -3;
						results.put(sinJob.getName(), result);
					} catch (Exception e4) {
						ServerTimerBean.LOGGER
								.error(this.getClass().getName() + ", " + e4.getClass().getName() + "\n\n\n*************************\n" + e4.getMessage() + "\n*************************\n\n\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						result.errorMessage = e4.getLocalizedMessage();
						result.resultCode = -11;
						results.put(sinJob.getName(), result);
					} finally {
						// PDFJob and WorkflowJob instances keep their session here. Any other job
						// reached by this finally block with a session has that session logged out
						// and then cleared on the job. A failed logout is only logged.
						if ((sinJob != null) && (sinJob.getSession() != null) && !(sinJob instanceof PDFJob) && !(sinJob instanceof WorkflowJob)) {
							String sessionIDInside = sinJob.getSession().getSessionid();
							try {
								this.connection.logout(sessionIDInside);
								sinJob.setSession(null);
							} catch (ServerException e) {
								ServerTimerBean.LOGGER
										.error(this.getClass().getName() + ", " + e.getClass().getName() + "\n\n\n*************************\n" + e.getMessage() + "\n*************************\n\n\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							}
						}
					}
				}
			}
		} catch (Exception e) {
			LOGGER.error("Error in removeJobsFromQueue(queueName=" + queueName + ", ): " + e.getMessage(), e);
			result.errorMessage = e.getLocalizedMessage();
			result.resultCode = -4;
			// This gives every unhandled name code -16 when the outer block fails. A null
			// queueName lands here too, because equalsIgnoreCase is called on it inside the try.
			for (String jobName : jobsName) {
				if (!removedJobs.contains(jobName) && !results.containsKey(jobName)) {
					result = new Result();
					result.errorMessage = "unknow Error";
					result.resultCode = -16;
					results.put(jobName, result);
				}
			}
		}

		// Names neither removed nor already given an entry get -6, including every name when
		// queueName matches neither known queue.
		for (String jobName : jobsName) {
			if (!removedJobs.contains(jobName) && !results.containsKey(jobName)) {
				result = new Result();
				result.errorMessage = "Unknown Error";
				result.resultCode = -6;
				results.put(jobName, result);
			}
		}
		return results;
	}

	/**
	 * A blank field name or an empty search value means no filter, so every job passes. Only the
	 * field name is trimmed; the search value is used as given.
	 */
	private boolean checkServerJobCondition(String sessionID, ServerJobResult serverJobs, String fieldName, String searchingValue) {
		boolean retValue = true;
		if ((fieldName != null) && !fieldName.trim().equals("") && (searchingValue != null) && !searchingValue.equals("")) {
			String fieldValue = getFieldValue(sessionID, serverJobs, fieldName);
			if (this.conditionIsValid(fieldValue, searchingValue)) {
				retValue = true;
			} else {
				retValue = false;
			}

		} else {
			retValue = true;
		}


		return retValue;
	}

	private boolean conditionIsValid(String fieldValue, String searchingValue) {
		// This is a case-sensitive substring test. For example, "Report_2" contains "port".
		boolean result = fieldValue.contains(searchingValue);
		return result;
	}

	/**
	 * Field names are trimmed and lowercased before comparison, so " Document_Name " selects
	 * document_name. An unknown field name yields "", which never contains a non-empty search
	 * value.
	 */
	private String getFieldValue(String sessionID, ServerJobResult job, String fieldName) {
		String result = "";
		if (fieldName.trim().toLowerCase().equals("typ")) {
			result = job.getType();
		} else if (fieldName.trim().toLowerCase().equals("document_path")) {
			result = job.getDocumentPath();
		} else if (fieldName.trim().toLowerCase().equals("document_name")) {
			// When the job carries no document name, it is looked up by document ID.
			if ((job.getDocumentName() != null) && !job.getDocumentName().isEmpty()) {
				result = job.getDocumentName();
			} else {
				result = this.getDocumentName(sessionID, job.getDocumentID());
			}
		} else if (fieldName.trim().toLowerCase().equals("action")) {
			result = job.getScriptID();
		} else if (fieldName.trim().toLowerCase().equals("action_name")) {
			result = job.getScriptName();
		} else if (fieldName.trim().toLowerCase().equals("time")) {
			result = job.getRawDatetimeShedule().toString();
		} else if (fieldName.trim().toLowerCase().equals("object_type")) {
			result = job.getWorkflowJobObjectType();
		}

		return result;
	}

	@Override
	public ServerJobResult[] getServerJobsForDocuments(String sessionID, Set<String> documentsIds) throws ServerException {
		ServerJobResult[] result = null;
		Set<String> job4Doc = new HashSet<String>();

		Set<String> jobNames = new HashSet<String>(); // jobNames zu documentsID
		List<ServerJobResult> serverJobs = new ArrayList<ServerJobResult>();
		LOGGER.debug("getServerJobsForDocuments(documentJobCache= size" + documentJobCache.size() + "scheduledCacheSize: " + scheduledServerJob.size());
		// This collects every job name registered for the requested document IDs. Duplicates
		// collapse in the set.
		for (String key : documentJobCache.keySet()) {
			if (documentsIds.contains(key)) {
				job4Doc = documentJobCache.get(key);
				if (job4Doc != null) {
					for (String jobDoc : job4Doc) {
						jobNames.add(jobDoc);
					}
				}
			}
		}

		for (String jobName : jobNames) {

			// Names listed for a document but no longer in scheduledServerJob are skipped.
			if (scheduledServerJob.containsKey(jobName)) { // check by each timer if the timer is still there
				TimerHandle timerHandle = scheduledServerJob.get(jobName);
				try {
					Timer timer = (timerHandle != null) ? timerHandle.getTimer() : null;
					ServerJobResult serverJobResult = this.convertScheduledServerJobToServerJobResult(sessionID, timer);
					if (serverJobResult != null) {
						serverJobs.add(serverJobResult);
					}
				} catch (NoSuchObjectLocalException e2) {
					// if the scheduled Timer thorughs a NoSuchObjectLocalException then the timer is already gone
					scheduledServerJob.remove(jobName);
				}
			}

		}


		// Cycle jobs are not indexed by document, so they are matched on their own document ID
		// instead.
		ServerJobResult[] cycleJobs = this.getCycleServerJob(sessionID);
		if (cycleJobs != null) {
			for (ServerJobResult serverJobResult : cycleJobs) {
				if ((serverJobResult.getDocumentID() != null) && !serverJobResult.getDocumentID().isEmpty() && documentsIds.contains(serverJobResult.getDocumentID())) {
					serverJobs.add(serverJobResult);
				}
			}
		}
		// Entries from each queue are tagged with their queue name so callers can tell where a job
		// is waiting.
		List<ServerJobResult> q1 = this.getJobFromQueue(sessionID, "rendering");
		if (null != q1 && !q1.isEmpty()) {
			for (ServerJobResult subRes : q1) {
				if (documentsIds.contains(subRes.getDocumentID())) {
					subRes.setqName("rendering");
					serverJobs.add(subRes);
				}
			}
		}

		List<ServerJobResult> q2 = this.getJobFromQueue(sessionID, "jobs");
		if (null != q2 && !q2.isEmpty()) {
			for (ServerJobResult subRes : q2) {
				if (documentsIds.contains(subRes.getDocumentID())) {
					subRes.setqName("jobs");
					serverJobs.add(subRes);
				}
			}
		}

		List<ServerJobResult> q3 = this.getJobFromQueue(sessionID, "checkin");
		if (null != q3 && !q3.isEmpty()) {
			for (ServerJobResult subRes : q3) {
				if (documentsIds.contains(subRes.getDocumentID())) {
					subRes.setqName("checkin");
					serverJobs.add(subRes);
				}
			}
		}

		// serverJobs is never null, so the returned array is always non-null and may be empty.
		if (serverJobs != null) {
			result = serverJobs.toArray(new ServerJobResult[serverJobs.size()]);
		}

		return result;
	}

	/**
	 * 
	 * @param clazz
	 * @param workerStatus
	 * @param jobsName
	 *            if == null all worker jobs where changed
	 */
	private <T extends AbstractWorkerJob> void changeAbstractWorkerStatus(Class<T> clazz, ServerJob.WorkerStatus workerStatus, Set<String> jobsName) {
		LOGGER.debug("changeAbstractWorkerStatus(stoppedTillServerRestart=), documentJobCache= size" + cycleServerJob.size() + " clazz=[" + clazz + "] workerStatus="
				+ workerStatus.toString() + " jobsName=" + jobsName);
		T worker;
		// Only cycle timers are visited. With jobsName null every worker of the class is changed;
		// otherwise a worker is changed only when its name is in the set.
		for (String jobName : cycleServerJob.keySet()) {
			TimerHandle timerHandle = cycleServerJob.get(jobName);
			try {
				Timer timer = (timerHandle != null) ? timerHandle.getTimer() : null;
				// isInstance is false for null info, so timers without a worker are left alone.
				if (clazz.isInstance(timer.getInfo())) {
					worker = (T) timer.getInfo();
					if (jobsName == null) {
						worker.setWorkerStatus(workerStatus);
					} else {
						if (jobsName.contains(worker.getName())) {
							worker.setWorkerStatus(workerStatus);
						}
					}
				}
			} catch (NoSuchObjectLocalException e2) {
				// Timer not longer exists
			}
		}
	}

	/**
	 * This applies the status to every worker of the given class.
	 */
	private <T extends AbstractWorkerJob> void changeAbstractWorkerStatus(Class<T> clazz, ServerJob.WorkerStatus workerStatus) {
		LOGGER.debug(
				"changeAbstractWorkerStatus(stoppedTillServerRestart=), documentJobCache= size" + cycleServerJob.size() + " clazz=[" + clazz + "] workerStatus=" + workerStatus.toString());
		this.changeAbstractWorkerStatus(clazz, workerStatus, null);
	}


	@Override
	public void stopAllWorkers(String sessionID, boolean stoppedTillServerRestart) throws ServerException {
		// Rendering workers are stopped first. A ServerException there leaves the other workers
		// running.
		this.stopRenderingWorkers(sessionID, stoppedTillServerRestart);
		this.stopWorkers(sessionID, stoppedTillServerRestart);
	}

	@Override
	public void startAllWorkers(String sessionID) throws ServerException {
		// Rendering workers are started first. A ServerException there leaves the other workers as
		// they were.
		this.startRenderingWorkers(sessionID);
		this.startWorkers(sessionID);
	}

	@Override
	public void startWorkers(String sessionID) throws ServerException {
		LOGGER.debug("startWorkers(documentJobCache= size" + cycleServerJob.size());
		this.changeAbstractWorkerStatus(WorkerJob.class, ServerJob.WorkerStatus.RUNNING);
	}

	@Override
	public void stopWorkers(String sessionID, boolean stoppedTillServerRestart) throws ServerException {
		LOGGER.debug("stopWorkers(stoppedTillServerRestart=" + stoppedTillServerRestart + "), documentJobCache= size" + cycleServerJob.size());
		if (stoppedTillServerRestart) {
			this.changeAbstractWorkerStatus(WorkerJob.class, ServerJob.WorkerStatus.STOPPED);
		} else {
			this.changeAbstractWorkerStatus(WorkerJob.class, ServerJob.WorkerStatus.STOPPED_KEEP_STOPPED_AFTER_RESTART);
		}

	}

	@Override
	public void startRenderingWorkers(String sessionID) throws ServerException {
		this.changeAbstractWorkerStatus(RenderingWorkerJob.class, ServerJob.WorkerStatus.RUNNING);
	}

	@Override
	public void stopRenderingWorkers(String sessionID, boolean stoppedTillServerRestart) throws ServerException {
		LOGGER.debug("stopRenderingWorkers(stoppedTillServerRestart=" + stoppedTillServerRestart + "), documentJobCache= size" + cycleServerJob.size());
		if (stoppedTillServerRestart) {
			this.changeAbstractWorkerStatus(RenderingWorkerJob.class, ServerJob.WorkerStatus.STOPPED);
		} else {
			this.changeAbstractWorkerStatus(RenderingWorkerJob.class, ServerJob.WorkerStatus.STOPPED_KEEP_STOPPED_AFTER_RESTART);
		}
	}

	@Override
	public void startCheckInWorkers(String sessionID) throws ServerException {
		this.changeAbstractWorkerStatus(CheckInWorkerJob.class, ServerJob.WorkerStatus.RUNNING);
	}

	@Override
	public void stopCheckInWorkers(String sessionID, boolean stoppedTillServerRestart) throws ServerException {
		LOGGER.debug("stopRenderingWorkers(stoppedTillServerRestart=" + stoppedTillServerRestart + "), documentJobCache= size" + cycleServerJob.size());
		if (stoppedTillServerRestart) {
			this.changeAbstractWorkerStatus(CheckInWorkerJob.class, ServerJob.WorkerStatus.STOPPED);
		} else {
			this.changeAbstractWorkerStatus(CheckInWorkerJob.class, ServerJob.WorkerStatus.STOPPED_KEEP_STOPPED_AFTER_RESTART);
		}
	}

	@Override
	public void startWorkers(String sessionID, Set<String> jobsName) throws ServerException {
		this.changeAbstractWorkerStatus(WorkerJob.class, ServerJob.WorkerStatus.RUNNING, jobsName);
	}

}
