package com.velmedex.server.timer;

import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.jobs.WorkflowJob;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jws.WebMethod;
import javax.jws.WebParam;

/**
 * Remote timer interface: web methods that start, schedule, cancel and inspect server jobs, plus
 * local calls used by the jobs themselves and by the worker jobs.
 */
public interface ServerTimerRemote {

	/**
	 * Interface fields are implicitly static and final, so this one map is shared by every
	 * implementer and by AbstractWorkerJob. It holds an ImportJob under its name only while that
	 * job's startJob runs.
	 */
	public static final Map<String, ServerJob> activeImports = new HashMap<String, ServerJob>();

	/*
	 * General Jobs
	 */
	public Result createJob(final long initialDuration, final long repeatingInterval, final ServerJob job);

	/**
	 * Removes a job by name. Running jobs ask for their own removal through removeJobInside
	 * instead.
	 */
	public Result removeJob(final String name);
	
	@WebMethod(operationName = "startSessionTimeoutJob")
	public String startSessionTimeoutJob();
	
	@WebMethod(operationName = "startImport")
	public Result startImport(@WebParam(name = "sessionID") final String sessionID, @WebParam(name = "importSetID") final String importSetID) throws ServerException;
	
	/**
	 * Published under its own operation name, like startImport above with publicationID as an extra
	 * parameter.
	 */
	@WebMethod(operationName = "startImportForPub")
	public Result startImportForPub(@WebParam(name = "sessionID") final String sessionID, @WebParam(name = "importSetID") final String importSetID, @WebParam(name = "publicationID") final String publicationID) throws ServerException;
	
	@WebMethod(operationName = "cancelImportJob")
	public Result cancelImportJob(@WebParam(name = "sessionID") final String sessionID, @WebParam(name = "importSetID") final String importSetID) throws ServerException;

	@WebMethod(operationName = "startCScriptJob")
	public Result startCScriptJob(@WebParam(name = "sessionID") final String sessionID, @WebParam(name = "scriptID") final String scriptID,
			@WebParam(name = "params") final HashMap<String, Object> params, @WebParam(name = "link") final String link) throws ServerException;

	/**
	 * Variant of the four-argument startCScriptJob, with a startDate added.
	 */
	@WebMethod(operationName = "startCScriptJobWithStartDate")
	public Result startCScriptJob(@WebParam(name = "sessionID") final String sessionID, @WebParam(name = "scriptID") final String scriptID,
			@WebParam(name = "params") final HashMap<String, Object> params, @WebParam(name = "link") final String link, @WebParam(name = "startDate") final Date startDate)
			throws ServerException;

	@WebMethod(operationName = "startPublicationImportJob")
	public Result startPublicationImportJob(@WebParam(name = "sessionID") final String sessionID, @WebParam(name = "xml") final String xml,
			@WebParam(name = "params") final HashMap<String, Object> params) throws ServerException;

	@WebMethod(operationName = "startCheckInDocumentJob")
	public Result startCheckInDocumentJob(@WebParam(name = "sessionID") final String sessionID, @WebParam(name = "documentID") final String documentID,
			@WebParam(name = "params") final HashMap<String, Object> params) throws ServerException;
	
	@WebMethod(operationName = "startPDFJob")
	public Result startPDFJob(@WebParam(name = "sessionID") final String sessionID, @WebParam(name = "documentID") final String documentID,
			@WebParam(name = "pdfProfileName") final String pdfProfileName, @WebParam(name = "sendMail") Boolean sendMail,
			@WebParam(name = "params") final HashMap<String, Object> params, @WebParam(name = "UID") final String uid) throws ServerException;

	/**
	 * A third startCScriptJob variant, published under its own operation name. It takes a selection list and parallel and
	 * recreateDoc flags instead of a params map.
	 */
	@WebMethod(operationName = "startCScriptJobForSelection")
	public Result startCScriptJob(@WebParam(name = "sessionID") String sessionID, @WebParam(name = "scriptID") String scriptID,
			@WebParam(name = "link") String link, @WebParam(name = "selectionList") List<String> selectionList, @WebParam(name = "parallel") final boolean parallel, @WebParam(name = "recreateDoc") boolean recreateDoc)
			throws ServerException;
	
	@WebMethod(operationName = "startImportSchedulerJob")
	public String startImportSchedulerJob();
	
	@WebMethod(operationName = "startActiveInDesignInstancesJob")
	public String startActiveInDesignInstancesJob();
	
	@WebMethod(operationName = "startWorkerJobs")
	public String startWorkerJobs();
	
	@WebMethod(operationName = "restartWorkerJobByName")
	public Result restartWorkerJobByName(final String workerName);

	@WebMethod(operationName = "getActiveImportsCount")
	public int getActiveImportsCount();

	@WebMethod(operationName = "scheduleWorkflowJob")
	public Result scheduleWorkflowJob(@WebParam(name = "sessionID") final String sessionID,
			@WebParam(name = "job") final WorkflowJob job,
			@WebParam(name = "initialDuration") final long initialDuration) throws ServerException;
	 
	/*
	 * Downloader Worker
	 */ 
	@WebMethod(operationName = "startDownloadJob")
	public Result startDownloadJob(@WebParam(name = "sessionID") final String sessionID,
			@WebParam(name = "methodParams") final Map<String, Object> methodParams,
			@WebParam(name = "documents") final List<String> documents,
			@WebParam(name = "jndiName") final String jndiName,
			@WebParam(name = "methodName") final String methodName,
			@WebParam(name = "UID") final String uid,
			@WebParam(name = "selectionList") final List<String> selectionList,
			@WebParam(name = "documentsList") final List<String> documentsList) throws ServerException;
	
	@WebMethod(operationName = "getOwnServerDownloadJobs")
	public ServerJobResult[] getOwnServerDownloadJobs(@WebParam(name = "sessionID") final String sessionID, @WebParam(name = "user") final String user) throws ServerException;
	

	/**
	 * Used by a {@link ServerJob} in order to ask the server to remove it, when necessary.
	 */
	@WebMethod(operationName = "removeJobInside")
	public Result removeJobInside(String name);

	/**
	 * {@link ServerJob} may use this method to retrieve the repository object.
	 */
	public RepositoryLocal getRepository();

	/**
	 * AbstractWorkerJob takes the staging-area EntityManager from here when it runs an ImportJob.
	 */
	public CometPersistenceLocal getPersistence();

	public Result removeWorkflowJob(String workflowJobName);

	/**
	 * Used from the session bean to attempt to recreate the previously stored jobs.
	 */
	public boolean restoreJobs();

	/**
	 * Returns the jobs matching the active flag, typed as the given job class.
	 */
	public <T extends ServerJob> List<T> getJobs(boolean active, Class<T> jobClass);


	public boolean jobFinishedOrWorking(String jobName);

	
	/**
	 * AbstractWorkerJob calls this right after polling a job from its queue, before the job
	 * starts.
	 */
	public void setJobFinishedOrWorking(String name);

	/**
	 * Returns the names of all timer jobs to start them.
	 */
	public Set<String> getJobs(boolean activeJobs);

	/**
	 * Restores the missing workflow jobs on application restart.
	 */
	public boolean restoreMissingWorkflowJobs();

	public List<ServerJobResult> getJobFromQueue(String queueJobName, String sessionID) throws ServerException;

	/**
	 * Returns the jobs of the given documents.
	 */
	public ServerJobResult[] getServerJobsForDocuments(String sessionID, final Set<String> documentIDs) throws ServerException;

	/**
	 * Removes the jobs with the given ids.
	 */
	public HashMap<String, Result> removeJobs(Set<String> uids, boolean ignoreAsWorkerLock) throws ServerException;

	/**
	 * Removes the given jobs from the given queue.
	 */
	public HashMap<String, Result> removeJobFromQueue(String queueJobName, Set<String> jobNames, String sessionID, final boolean ignoreAsWorkerLock) throws ServerException;

	/**
	 * Same as the three-argument createJob, with an extra boolean flag passed through.
	 */
	public Result createJob(final long initialDuration, final long repeatingInterval, final ServerJob job, final boolean flag);
	
	/**
	 * removes specific job from queue
	 */
	public Result removeServerJob(ServerJob serverJob) throws ServerException;
	
	public ServerJobResult[] getCycleServerJob(String cycleJobName) throws ServerException;

	/**
	 * Returns the number of scheduled jobs.
	 */
	public int getScheduledJobCount(String sessionID) throws ServerException;

	/**
	 * Returns the size of the given queue.
	 */
	public int getQueueSize(String sessionID, String queueJobName) throws ServerException;
	
	public void removeAllCycleJobsAfterInit();

	public boolean changeJobExecuteDate(final String sessionID, final Set<String> jobsIDs, final Date execDate) throws ServerException;

	/**
	 * Returns a list with the scheduled jobs.
	 */
	public ServerJobResult[] getScheduledServerJobs(final String sessionID, final String jobId, final String cometJobName, final boolean highPrio, final int sortByExecutionDate, final int sortAsc)
			throws ServerException;

	/**
	 * Stops all worker jobs.
	 */
	public void stopAllWorkers(final String sessionID, final boolean fromAppServerStop) throws ServerException;

	/**
	 * Starts all worker jobs.
	 */
	public void startAllWorkers(final String sessionID) throws ServerException;
	
	/**
	 * stop all worker threads
	 */
	public void stopWorkers(final String sessionID, final boolean stayStopped) throws ServerException;

	/**
	 * start all worker threads
	 */
	public void startWorkers(final String sessionID) throws ServerException;
	
	/**
	 * The rendering and check-in start and stop variants act on those worker groups only. The
	 * overloads taking workerTypes limit the call to the given types.
	 */
	public void stopRenderingWorkers(final String sessionID, final boolean stayStopped) throws ServerException;

	public void startRenderingWorkers(final String sessionID) throws ServerException;

	public void stopCheckInWorkers(final String sessionID, final boolean stayStopped) throws ServerException;
	
	public void startCheckInWorkers(final String sessionID) throws ServerException;
	
	public void stopWorkers(final String sessionID, final Set<String> workerTypes, final boolean stayStopped) throws ServerException;

	public void startWorkers(final String sessionID, final Set<String> workerTypes) throws ServerException;

	public void stopRenderingWorkers(final String sessionID, final Set<String> workerTypes, final boolean stayStopped) throws ServerException;

	public void startRenderingWorkers(final String sessionID, final Set<String> workerTypes) throws ServerException;

	public void stopCheckInWorkers(final String sessionID, final Set<String> workerTypes, final boolean stayStopped) throws ServerException;

	public void startCheckInWorkers(final String sessionID, final Set<String> workerTypes) throws ServerException;

	public void killAllCycleJob(final String sessionID) throws ServerException;

	public void killWokerJob(final String sessionID, final Set<String> workerNames) throws ServerException;

	/**
	 * Stops and restarts given worker jobs.
	 */
	public void restartWorkerJobsByName(final String sessionID, Set<String> workerName) throws ServerException;


	/**
	 * Recreate the maintenance jobs
	 */
	public void recreateCycleJobs(final String sessionID) throws ServerException;


	/**
	 * The sessionID variant of restoreMissingWorkflowJobs above, for callers holding a session.
	 */
	public void restoreMissingWorkflowJobs(final String sessionID) throws ServerException;


	public void fillScheduledChache(final String sessionID) throws ServerException;


	public void fillCycleCache(final String sessionID) throws ServerException;

	/**
	 * Returns a description of each timer for the given session.
	 */
	public List<ServerJobResult> getTimers(final String sessionID) throws ServerException;


	/**
	 * Changes the priority of the given jobs.
	 */
	public boolean changeServerJobPriority(final String sessionID, final Set<String> jobIDs, final String queueName, final int newPriority) throws ServerException;
	
	
	/**
	 * Resets all jobs with status RESERVED in order to start the queue from scratch.
	 *  
	 * @return Number of updated jobs.
	 * @throws ServerException
	 */
	public int resetReservedStatus() throws ServerException;
	
}
