/*
 * Runs a queue-polling worker: on each timer tick, startJob takes the next job from a named queue
 * and executes it on the calling thread. Three static maps keyed by worker name are shared by
 * every instance: workersStatus holds the run state, busyWorkers marks ticks in progress, and
 * instances holds the job being run. A tick first seeds the status, from the status file left
 * before a restart, and rewrites that file. It then claims the worker, polls the queue, binds or
 * creates a session, and dispatches by job type. Failed or cancelled jobs are removed, the job
 * session is logged out, and the claim is released in finally.
 */
package com.velmedex.server.timer.jobs;

import com.velvilia.pubserver.appserver.PubServerLifeCycleModule;
import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.LocalBeans;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerJob;
import com.velmedex.server.timer.ServerJobQueueLocal;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velmedex.server.timer.ServerTimerRemote;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.SubjectThreadState;
import org.apache.shiro.util.ThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractWorkerJob extends ServerJob {

	protected static final Logger LOGGER = LoggerFactory.getLogger(AbstractWorkerJob.class);
	private static final long serialVersionUID = -3816524543090423478L;
	
	/**
	 * Name passed to the queue's isEmpty and poll; it is protected and not final, so an instance
	 * can point the worker at another queue.
	 */
	protected String queueName = "JOBS_QUEUE";

	/**
	 * Creates a new worker job.
	 * 
	 * @param name
	 * @param params
	 */
	public AbstractWorkerJob(final String name, final HashMap<String, Object> params) {
		super(name, params);
	}

    /*
     * (non-Javadoc)
     * @see com.velmedex.server.timer.ServerJob#removeAfterExecute()
     */
	@Override
	public boolean removeAfterExecute() {
		// Returns false, so where this flag is checked after a successful run, as startJob does
		// for queued jobs, no removal follows.
		return false;
	}

    /*
     * (non-Javadoc)
     * @see com.velmedex.server.timer.ServerJob#usesJTA()
     */
	@Override
	public boolean usesJTA() {
		return false;
	}
	
	/*
     * (non-Javadoc)
     * @see com.velmedex.server.timer.ServerJob#showStartInfo()
     */
	@Override
	public boolean showStartInfo() {
		return false;
	}

	/**
	 * Returns null while the server is not READY, when the lookup yields null, when the queue is
	 * empty, or when the JNDI lookup fails (the failure is logged). The isEmpty check keeps poll
	 * from being called on an empty queue.
	 */
	protected ServerJob getNextJobFromQueue() {
		if (PubServerLifeCycleModule.getPubServerPhase() == PubServerLifeCycleModule.PubServerLifeCyclePhase.READY) { // the job queue is only looked up once the server is ready
			InitialContext ctx;			
			try {
				ctx = new InitialContext();
				ServerJobQueueLocal jobQueue = (ServerJobQueueLocal)ctx.lookup("java:global/CometServerLight/CometServer/ServerJobQueue!com.velmedex.server.timer.ServerJobQueueLocal");
				if (jobQueue != null) {
					if (!jobQueue.isEmpty(queueName)) {
						return jobQueue.poll(queueName);
					}
				}
			} catch (NamingException ne) {
				LOGGER.error("Error in getNextJobFromQueue()", ne);
			}
		}
		return null;
	}
	
	/*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.plugin.interfaces.CometServer4Job#startJob(com.velmedex.cas.server.CometServer)
     */
	@Override
	public CometServer4Job.Result startJob(CometServer cometServer) throws Exception {
		// Always throws; a worker runs only through the overload that receives a ServerTimerLocal.
		throw new IllegalArgumentException();
	}
	
	/*
     * (non-Javadoc)
     * @see com.velvilia.pubserver.plugin.interfaces.CometServer4Job#startJob(com.velmedex.cas.server.CometServer, javax.persistence.EntityManager)
     */
	@Override
	public CometServer4Job.Result startJob(CometServer cometServer, EntityManager stagingAreaEntityManager) throws Exception 
	{
		// Always throws, for the same reason as the overload above.
		throw new IllegalArgumentException();
	}

	
	/**
	 * Maps a worker name to the job it is running right now; getCurrentServerJob reads it for
	 * logging, and the finally block of startJob clears it.
	 */
	private static final Map<String, ServerJob> instances = new Hashtable<>();
	/**
	 * Names of workers whose tick is in progress. Claimed atomically before the queue is polled.
	 */
	private static final Set<String> busyWorkers = ConcurrentHashMap.newKeySet();
	/**
	 * Maps a worker name to its status. Being static, the status is shared by every instance with
	 * the same name; isStopped and setWorkerStatus go through it.
	 */
	private static final Map<String, WorkerStatus> workersStatus = new Hashtable<>();
	
	/**
	 * Reads <working dir>/<workerName>.txt, the file registerStatus writes. Returns true only if
	 * the status name appears after position 0, which holds for that format since it starts with
	 * "Worker ". Any read error yields false.
	 */
	private boolean stoppedWorkerAfterRestart(String workerName) {
		boolean retValue = false;
		try {
			File aFile = new File(new File("").getAbsolutePath()+File.separatorChar+workerName+".txt"); 
			if(aFile.exists()){
				byte[] statusByte = CASUtils.getBytes(aFile);
				if(statusByte != null && statusByte.length > 0){
					String status = new String(statusByte, StandardCharsets.UTF_8);
					if(status.indexOf(WorkerStatus.STOPPED_KEEP_STOPPED_AFTER_RESTART.toString()) > 0){
						retValue = true;
					}					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return retValue;
	}
	
	/*
     * (non-Javadoc)
     * @see com.velmedex.server.timer.ServerJob#startJob(com.velmedex.cas.server.CometServer, com.velmedex.server.timer.ServerTimerLocal)
     */
	@Override
	public CometServer4Job.Result startJob(CometServer cometServer, ServerTimerLocal timer) throws Exception {
		// Status is seeded only on the first tick for this name in this JVM, so a file ending in
		// "-> STOPPED_KEEP_STOPPED_AFTER_RESTART" keeps the worker stopped across a restart.
		if (!workersStatus.containsKey(getName())) {
			if (stoppedWorkerAfterRestart(getName())) {
				setWorkerStatus(WorkerStatus.STOPPED_KEEP_STOPPED_AFTER_RESTART);
			}
			else {
				setWorkerStatus(WorkerStatus.RUNNING);
			}
		}
		
		// write the worker status to its status file
		registerStatus();
		
		CometServer4Job.Result res = new CometServer4Job.Result();
		boolean remove = false;
		// Set.add is atomic and returns false if another tick for this name still holds the claim;
		// that tick then only logs in the else branch, so one worker name never runs two jobs at
		// once.
		if(busyWorkers.add(getName())){
			// The stop check comes after the claim, so the claim must be released before returning
			// success.
			if(isStopped()){// worker is stopped
				busyWorkers.remove(getName());
				res.resultCode = 0;
				return res;				
			}

			ServerJob currentJob;
			try {
				currentJob = getNextJobFromQueue();
			} catch (RuntimeException e) {
				busyWorkers.remove(getName());
				throw e;
			}
			if(currentJob != null){
				instances.put(getName(), currentJob);
				timer.setJobFinishedOrWorking(currentJob.getName());				
			}
			// the instance entry is removed in the finally block
			remove = true; 	
			ThreadState ts = null;
			try {
				// With a null cometServer or no polled job, nothing runs and the tick only
				// releases its claim in finally.
				if(cometServer != null){

					if(currentJob != null){
						LOGGER.info("Worker "+getName()+" has started... ["+getCurrentServerJob()+"], cometServer="+cometServer);
						if(currentJob.showStartInfo()){
							LOGGER.info("ServerTimerBean ejbTimeout starts JOB "+currentJob.getName()+".");
						}
						// A job that already carries a session has it bound to this thread;
						// otherwise createServerSession may create one, and may return null.
						if(currentJob.getSession() != null){
							SessionInfo si = currentJob.getSession();
							try {
								ts = si.bindSubject();
							}catch (Exception e) {
								LOGGER.error("ServerTimerBean cannot bind "+currentJob.getName()+" Job Session to current thread: "+e.getLocalizedMessage()+".");
								e.printStackTrace();
							}
						}
						else{
							ts = createServerSession(currentJob);
						}							
						// Import jobs are listed in the shared activeImports map only while they
						// run; the inner finally removes the entry even when the job throws.
						if(currentJob instanceof ImportJob){
							ServerTimerRemote.activeImports.put(currentJob.getName(), currentJob);
							try{
								res = currentJob.startJob(cometServer, timer.getPersistence().getStagingAreaEntityManagerFormFactory());								
							}catch (Exception e) {									
								throw e;
							}finally{
								ServerTimerRemote.activeImports.remove(currentJob.getName());
							}
						}
						else if(currentJob instanceof CleanJob){
							
						}
						else{								
							if (currentJob instanceof CScriptJob) {
								res = currentJob.startJob(cometServer);
							} 
							else if (currentJob instanceof PublicationImportJob) {
								res = currentJob.startJob(cometServer);
							} 
							else if (currentJob instanceof CheckInDocumentJob) {
								res = ((CheckInDocumentJob) currentJob).startJob(cometServer, timer.getRepository());
							} 
							else if (currentJob instanceof PDFJob) {
								res = currentJob.startJob(cometServer);
							} 
							else if (currentJob instanceof ImportSchedulerJob) {
								res = currentJob.startJob(cometServer, timer);
							} 
							else {								
								res = currentJob.startJob(cometServer);
							}								
						}
						// Results of check-in, CScript and import-scheduler jobs are not examined.
						// For other types, -50 (cancel) or any other non-zero code removes the job
						// by name, while code 0 removes it only if removeAfterExecute says so.
						if(!(currentJob instanceof CheckInDocumentJob) && !(currentJob instanceof CScriptJob) && !(currentJob instanceof ImportSchedulerJob)){
							// a cancelled job is removed
							if (res.resultCode == -50) {
								timer.removeJobInside(currentJob.getName());
								LOGGER.warn("The ServerJob ["
										+ currentJob.getName()
										+ "] has been removed as a result of cancel. errorMessage = "
										+ res.errorMessage + ".");
							} else if (res.resultCode != 0) {
								timer.removeJobInside(currentJob.getName());
								LOGGER.warn("The ServerJob ["
										+ currentJob.getName()
										+ "] has been removed. errorMessage = ["
										+ res.resultCode + "] "
										+ res.errorMessage + ".");
							} else if (currentJob.removeAfterExecute()) {
								timer.removeServerJob(currentJob);
								LOGGER.warn("The ServerJob ["
										+ currentJob.getName()
										+ "] has been removed after execution. errorMessage = ["
										+ res.resultCode + "] "
										+ res.errorMessage);
							}
						}
						// log out the job session after work
						if (currentJob != null && currentJob.getSession() != null && !(currentJob instanceof PDFJob) ){
							String sessionID = currentJob.getSession().getSessionid();
							Result logoutRes = cometServer.logoutSession(sessionID);	
							currentJob.setSession(null);
							
							if(logoutRes.resultCode != 0){
								LOGGER.error(getClass().getName() + ", " + currentJob.getClass().getName() + "\n\n\n*************************\n" + logoutRes.errorMessage + "\n*************************\n\n\n");									
							}									
						}															
					}								
				}
			} catch (Exception e) {
				LOGGER.error("AbstractWroker startJob Exception caught", e);
			} finally {
				// The thread state is unbound before the claim is released, so the next tick
				// starts on a thread with no job subject bound.
				if (ts != null) {
					SessionInfo.unbindSubject(ts);
				}

				if (remove == true) {
					//Always, no matter which exception type.
					instances.remove(getName());
					busyWorkers.remove(getName());
				}
			}			
				
		}
		else{
			// the worker is still busy with a job
			String jobName = "";
			ServerJob sj = getCurrentServerJob();
			if(sj != null){
				jobName =  sj.getName() != null ? sj.getName() : "";
			}
			LOGGER.info("Worker "+getName()+" still works...   jobName = ["+jobName+"]"+"    ServerJob ["+getCurrentServerJob()+"] cometServer!=null ? "+(cometServer != null ? "YES" : "NO"));
		}
		if (res != null) {
			// The result code is overwritten with 0 whatever the job returned; job failures are
			// handled above by removing the job.
			res.resultCode = 0;
		}
		return res;
	}
	
	/**
	 * Returns null unless the job may create its own session and a local connection exists. The
	 * returned state must be passed to SessionInfo.unbindSubject by the caller, as startJob does.
	 */
	public final static ThreadState createServerSession(ServerJob currentJob) throws ServerException{
		ThreadState ts = null;
		if (currentJob.canCreateOwnSession()) {
			ConnectionLocal connection = LocalBeans.getConnection();
			if (connection != null) {
				SessionInfo si = null;
				// The operator && binds tighter than ||, so an ImportSchedulerJob always takes
				// this branch, while an ImportJob takes it only when its data set label equals
				// "import".
				if(currentJob instanceof ImportSchedulerJob || currentJob instanceof ImportJob && currentJob.getDataSetLabel().equals("import")){
					// Create a transient import session: 
					Subject.Builder builder = new Subject.Builder(SecurityUtils.getSecurityManager());
				    Subject subject = builder.sessionId("import").buildSubject();
				    // If createLocalTmpSession returns null, this unbound state for the "import"
				    // subject is what gets returned.
				    ts = new SubjectThreadState(subject);

					si = connection.createLocalTmpSession("import", "import", 1);
					if (si != null) {
						currentJob.setSession(si);
						try {
							ts = si.bindSubject();
						}catch (Exception e) {
							LOGGER.error("ServerTimerBean cannot bind "+currentJob.getName()+" Job Session to current thread: "+e.getLocalizedMessage()+".");
							e.printStackTrace();
						}
						if(currentJob instanceof ImportJob){
							LOGGER.info("New Import sessionID for JOB "+currentJob.getName()+" is "+si.getSessionid()+".");
						}
					}
				}else{
					// Logs in with the job's own credentials and settings; a CScriptJob passes an
					// empty context instead of getContext().
					si = connection.loginLocal(currentJob.getLogin(), currentJob.getCustomerID(), currentJob.getRole(), currentJob.getDataSetLabel(), currentJob.getWorkspaceName(), false, currentJob.getLanguage(), 1, currentJob instanceof CScriptJob ? "" : currentJob.getContext());
					if (si != null) {
						currentJob.setSession(si);
						try{
							ts = si.bindSubject();
						}catch (Exception e) {
							LOGGER.error("ServerTimerBean cannot bind "+currentJob.getName()+" Job Session to current thread: "+e.getLocalizedMessage()+".");
							e.printStackTrace();
						}
						// Each non-empty parameter key becomes a user property of the new session.
						// String values are passed as is, other values through toString, and null
						// becomes an empty string. A failure on one key is logged and the loop
						// continues.
						if(currentJob instanceof CScriptJob){
							// pass the script parameters as user properties of the session
							HashMap<String, Object> jobParams = currentJob.getParams();
							if(jobParams != null && !jobParams.isEmpty()){
								Set<String> keys = jobParams.keySet();
								for(Iterator<String> keyIt = keys.iterator(); keyIt.hasNext();){
									String key = keyIt.next();
									if(!key.equals("")){
										Object objValue = jobParams.get(key);
										try {
											if(objValue instanceof String){
												connection.setUserProperty(si.getSessionid(), key, (String) objValue);												
											}
											else{
												connection.setUserProperty(si.getSessionid(), key, objValue != null? objValue.toString() : "");
											}											
										} catch (Exception e) {
											LOGGER.error("Cannot set session ("+si.getSessionid()+") user property '"+key+"' -> value="+objValue);
										}										
									}
								}
							}							
						}																
					}
				}
			}
		}
		return ts;
	}
	
	private void registerStatus(){
		Date dat = new Date();
		// Format is "Worker <name> - <formatted time> - <epoch ms> -> <STATUS>";
		// stoppedWorkerAfterRestart searches this text for the status name.
		String status = "Worker "+getName()+ " - "+ getFormattedDate(dat) + " - "+ dat.getTime();				
		File aFile = new File(new File("").getAbsolutePath()+File.separatorChar+getName()+".txt"); 
		
		
		// Before the server is READY, getWorkerStatus returns WAITING_FOR_SERVER_INIT, which falls
		// to default and writes UNKNOWN.
		if(this.getWorkerStatus() != null) {
			WorkerStatus workerStatus = this.getWorkerStatus(); 
			switch (workerStatus) {
				
			    case RUNNING:
			    	status = status + " -> "+workerStatus.toString();
			    	break;
			    case STOPPED:
			    	status = status + " -> "+workerStatus.toString();
			    	break;
			    case STOPPED_KEEP_STOPPED_AFTER_RESTART:
			    	status = status + " -> "+workerStatus.toString();
			    	break;
			    default:
			    	status = status + " -> UNKNOWN";
			    	break;
			}
		}
		else {
			status = status + " -> UNKNOWN";
		}		
		boolean saved = CASUtils.saveBytes(aFile, status.getBytes());
		if(!saved){
			LOGGER.error("Cannot register status of "+getName()+" worker.");						
		}
	}

	/**
	 * Pads each field to two digits except milliseconds, and adds 1 because Calendar months start
	 * at 0; for example, hour 9, minute 5, second 7 and 42 ms give "09:05:07.42".
	 */
	private final static String getFormattedDate(Date dat){
		Calendar cal = Calendar.getInstance();
		cal.setTime(dat);
		String result = "";

		String year = cal.get(Calendar.YEAR)+ "";
		String month = cal.get(Calendar.MONTH)+1+ "";
		String date = cal.get(Calendar.DATE)+ "";
		String hour = cal.get(Calendar.HOUR_OF_DAY)+ "";
		String minute = cal.get(Calendar.MINUTE)+ "";
		String second = cal.get(Calendar.SECOND)+ "";
		String ms = cal.get(Calendar.MILLISECOND)+ "";

		result += year;
		result += ".";
		if(month.length() == 1){
			result += "0"+month;
		}
		else{
			result += month;
		}
		result += ".";
		if(date.length() == 1){
			result += "0"+date;
		}
		else{
			result += date;
		}
		result += " ";
		if(hour.length() == 1){
			result += "0"+hour;
		}
		else{
			result += hour;
		}
		result += ":";
		if(minute.length() == 1){
			result += "0"+minute;
		}
		else{
			result += minute;
		}
		result += ":";
		if(second.length() == 1){
			result += "0"+second;
		}
		else{
			result += second;
		}
		result += "." + ms;

		return result;
	}
	

	/**
	 * Reads the map directly rather than going through getWorkerStatus, so a missing entry counts
	 * as running and WAITING_FOR_SERVER_INIT counts as stopped only if it was stored.
	 */
	public boolean isStopped() {
		if((this.workersStatus.containsKey(this.getName()))
				&& (this.workersStatus.get(this.getName()) == WorkerStatus.STOPPED
				|| this.workersStatus.get(this.getName()) == WorkerStatus.STOPPED_KEEP_STOPPED_AFTER_RESTART
				|| this.workersStatus.get(this.getName()) == WorkerStatus.WAITING_FOR_SERVER_INIT)
		){
			return true;
		}
		else{
			return false;
		}
	}
	
	public ServerJob getCurrentServerJob() {
		return this.instances.get(this.getName());
	}
	
	/**
	 * Returns null if no status was ever stored for this name once the server is READY.
	 */
	public WorkerStatus getWorkerStatus() {
		if(PubServerLifeCycleModule.getPubServerPhase() == PubServerLifeCycleModule.PubServerLifeCyclePhase.READY){
			return this.workersStatus.get(this.getName());
		}
		else return WorkerStatus.WAITING_FOR_SERVER_INIT;
	}
	
	/**
	 * Returns the previous status, or null. The change applies to every instance sharing this
	 * worker name.
	 */
	public WorkerStatus setWorkerStatus(WorkerStatus workerStatus) {
		return this.workersStatus.put(this.getName(), workerStatus);
	}
	
}
