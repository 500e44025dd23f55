package com.velmedex.server.timer;

import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.LocalBeans;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.cometConfig.CometConfigLocal;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerInstanceObserver;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerInstanceStarter;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.jobs.AbstractWorkerJob;
import com.velmedex.server.timer.jobs.CScriptJob;
import com.velmedex.server.timer.jobs.CheckInDocumentJob;
import com.velmedex.server.timer.jobs.CheckInWorkerJob;
import com.velmedex.server.timer.jobs.CleanJob;
import com.velmedex.server.timer.jobs.ImportJob;
import com.velmedex.server.timer.jobs.ImportSchedulerJob;
import com.velmedex.server.timer.jobs.PDFJob;
import com.velmedex.server.timer.jobs.PubPlannerDownloadJob;
import com.velmedex.server.timer.jobs.WorkerJob;
import com.velmedex.server.timer.jobs.WorkflowJob;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Resource;
import javax.ejb.Asynchronous;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.Singleton;
import javax.ejb.TimedObject;
import javax.ejb.Timer;
import javax.ejb.TimerHandle;
import javax.ejb.TimerService;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.shiro.util.ThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.velmedex.server.entities.stagingarea.ImpImportset;
import com.velmedex.server.entities.stagingarea.ImpTask;
import java.util.Collection;
import javax.ejb.EJBException;
import javax.persistence.FlushModeType;
import javax.persistence.Query;
import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velmedex.server.utils.CASUtils;
import java.util.Calendar;
import java.util.Date;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerPoolLocal;
import com.velmedex.server.timer.jobs.PublicationImportJob;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.timer.jobs.ActiveInDesignInstancesJob;
import com.velmedex.server.timer.jobs.DocumentShortInfo;
import com.velmedex.server.timer.jobs.RenderingWorkerJob;
import com.velmedex.server.timer.jobs.SessionTimeoutJob;
import java.io.File;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.CheckedoutDocumentsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.PlannerAPIServiceLocator;
import com.velvilia.pubserver.plannerapi.resource.CheckedoutDocument;
import com.velvilia.pubserver.plannerapi.searchfilter.CheckedoutDocumentsFilter;
import com.velmedex.server.entities.Persistenceproperty;
import javax.annotation.PreDestroy;
import com.velvilia.pubserver.preferences.ServerProperty;
import com.velmedex.server.timer.jobs.BackgroundJob;
import javax.annotation.PostConstruct;
import java.util.concurrent.BlockingQueue;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Timer bean that runs cycle and scheduled jobs and hands queued jobs to the
 * job queue.
 *
 * Singleton with READ lock, so methods run concurrently without container serialization. The
 * shared job maps are static ConcurrentHashMaps for that reason. Transactions are bean-managed.
 *
 * READ lock lets every method run concurrently, so the duplicate checks in startImportForPub read
 * timers and activeImports with no exclusion between callers. Bean-managed transactions mean the
 * container starts none around these calls.
 *
 * Container-managed READ locking lets any number of callers run these methods at once. The shared
 * job and path state therefore lives in static ConcurrentHashMaps, not in plain instance fields.
 *
 * Singleton with a READ lock, so every method may run on several threads at once; the static maps
 * below are concurrent for that reason. Transactions are bean-managed. Pending jobs are written to
 * "serverjobs" on shutdown and read back by restoreJobs().
 *
 * READ lock lets all methods run at once. The shared state lives in static concurrent maps. With
 * bean-managed transactions the container starts no transaction for these calls.
 *
 * The READ lock lets any number of callers run at once. Shared state is the static concurrent
 * cache and the job queue, not bean fields.
 */
@Singleton(name = "ServerTimer", mappedName = "ServerTimer")
@Local(ServerTimerLocal.class)
@TransactionManagement(TransactionManagementType.BEAN)
@Lock(LockType.READ)
public class ServerTimerBean implements ServerTimerLocal, TimedObject {
	
	/**
	 * Same extension as the ".job" literal that dumpJobs appends to each job name and that
	 * restoreJobs matches when it reads the folder back.
	 */
	private static final String JOBFILEEXT = ".job";
	private static final Logger LOGGER = LoggerFactory.getLogger(ServerTimerBean.class);

	/**
	 * Container-injected timer service. Every timer this bean creates carries its ServerJob as the
	 * timer info, and that info is how the scans below recognise jobs, read their names and find
	 * their document IDs.
	 */
	@Resource
	private TimerService timerService = null;

	/**
	 * Supplies the staging-area entity manager that the import duplicate checks use to load import
	 * sets and their tasks.
	 */
	@EJB
	private CometPersistenceLocal persistence;
	
	/**
	 * Handed to each job's startJob and to the workflow technical-failure switch; execJob refuses
	 * to start any job while this field is null.
	 */
	@EJB
	private CometServer cometServer;
	
	/**
	 * Used to log job sessions out after runs and removals, to set user properties, and to open
	 * admin sessions per data set.
	 */
	@EJB
	private ConnectionLocal connection;
	
	/**
	 * Source of document files and labels when job listings resolve a document's path or display
	 * name.
	 */
	@EJB
	private CometDataLocal cometData;

	/**
	 * Looks up the script action whose name is stored on each CScriptJob.
	 */
	@EJB
	private CometConfigLocal cometConfig;
	
	@EJB
	private RepositoryLocal repository;
	
	@EJB
	private InDesignServerProxyLocal proxy;

	/**
	 * Supplies the upload directory for imports, the plain and check-in worker counts, and the
	 * configured instance list that sizes the rendering workers.
	 */
	@EJB
	private InDesignServerSettings settings;

	/**
	 * Updates workitem-to-do rows and restores workflow jobs for one data set at a time.
	 */
	@EJB
	private NewWorkflowLocal newWorkflowLocal;

	@EJB
	private WfmTodosLocal wfmTodoLocal;

	/**
	 * Injected queue bean used to list, remove and reprioritise queued jobs; addJob2Queue does not
	 * use this field but looks the queue bean up through JNDI on each call.
	 */
	@EJB
	private ServerJobQueueLocal serverJobQueueLocal;

	/**
	 * Reads persistence properties, which name the data sets, and server properties, which decide
	 * whether workflow jobs are restored.
	 */
	@EJB 
	private AdminLocal admin;
	
	public RepositoryLocal getRepository() {
		return this.repository;
	}

	public CometPersistenceLocal getPersistence() {
		return this.persistence;
	}

	/**
	 * Jobs which where finished
	 */
	private static final Map<String, Boolean> finishedJobs = new ConcurrentHashMap<String, Boolean>();
	
	//cycle serverjobs, do no need to cache them every cycle.
	/**
	 * Cycle Jobs -- TimerHandler
	 *
	 * Static, so the caches are shared by all callers and outlive any single call; keyed by job
	 * name.
	 *
	 * Repeating timers, keyed by job name.
	 *
	 * Maps a cycle job name to its timer handle. Only ServerJob timers with isCycle() set go in,
	 * and only fillCycleServerJobCache fills it, so it reflects the timers as of the last fill.
	 */
	private static final ConcurrentHashMap<String, TimerHandle> cycleServerJob = new ConcurrentHashMap<String, TimerHandle>();

	//once scheduled serverjobs.
	/**
	 * Scheduled (non cycle) Jobs -- TimerHandler
	 *
	 * Holds all started ServerJobs references by name in the internal java memory
	 *
	 * One-shot timers, keyed by job name.
	 */
	private static final ConcurrentHashMap<String, TimerHandle> scheduledServerJob = new ConcurrentHashMap<String, TimerHandle>();

	//document job cache (for faster exclude scanning).
	/**
	 * Documents with current scheduled Jobs and it JobName
	 *
	 * Holds job names per document id
	 *
	 * Maps a document ID to the names of its non-cycle jobs. Only fillScheduledServerJobCache()
	 * adds to it, and it is never cleared there, so entries build up across refills.
	 *
	 * Maps a document ID to the names of its scheduled jobs.
	 */
	private static final ConcurrentHashMap<String, Set<String>> documentJobCache = new ConcurrentHashMap<String, Set<String>>();

	/**
	 * Maps a document ID to the file path built by getDocumentPath. Entries are only ever added,
	 * by getDocumentPath after a successful lookup, so a path is computed once per document ID and
	 * then served from here.
	 */
	private static final ConcurrentHashMap<String, String> documentPathCache = new ConcurrentHashMap<String, String>();

	/** Drops one job's name from the set of job names cached for its document; the others stay. */
	private static void forgetDocumentJob(String documentId, String jobName) {
		// A document with no cached set is ignored. A set emptied by this call stays in the map
		// under its document ID rather than being removed.
		Set<String> jobs4Doc = documentJobCache.get(documentId);
		if (jobs4Doc != null) {
			jobs4Doc.remove(jobName);
		}
	}

	/**
	 * Builds one result per cached cycle timer. Returns null, not an empty array, when no entry
	 * qualifies or when an unexpected exception is caught and logged, so every caller must test
	 * for null before using the array.
	 */
	@Override
	public ServerJobResult[] getCycleServerJob(final String sessionID) throws ServerException {
		ServerJobResult result[] = null;


        List<ServerJobResult> jobList = new ArrayList<ServerJobResult>();
		
		try {
			
			if (cycleServerJob != null) {

	            for(String jobName : cycleServerJob.keySet()){

	                try {
	                	// Resolving a handle throws NoSuchObjectLocalException once its timer has
	                	// been cancelled or has expired; the catch below then drops that stale
	                	// entry. Removing keys while iterating the key set is allowed because
	                	// ConcurrentHashMap views are weakly consistent and do not throw
	                	// ConcurrentModificationException.
	                	TimerHandle timerHanle = cycleServerJob.get(jobName);
	                	Timer timer = (timerHanle != null ?timerHanle.getTimer() : null);
	                	
	                	ServerJobResult res = convertCycleServerJobToServerJobResult(sessionID, timer);
	                	
	                	// The converter returns null for a missing timer or for info that is not a
	                	// ServerJob, and the getCycle test keeps only results built from jobs that
	                	// report themselves as cycle.
	                	if (res != null && res.getCycle()) {		                		
	                		jobList.add(res);
	                	}
	                	
	                } catch (NoSuchObjectLocalException e) {
	                    cycleServerJob.remove(jobName);
	                }
	            }
				
			}
			
            if(!jobList.isEmpty()) {
            	result = jobList.toArray(new ServerJobResult[jobList.size()]);
            }
		} catch (Exception e) {
			// Any other exception is logged by message only; the caller then receives whatever
			// result held, which is null here.
			LOGGER.error("Error in getCycleServerJobs "+e.getMessage() );
		}

		return result;
	}
	
	/**
	 * Thirty minutes in milliseconds, 1000 * 60 * 30 = 1,800,000. restoreJobs never schedules a
	 * restored job sooner than this after the restore.
	 */
	private static final long START_INTERVAL_AFTER_RESTART_OR_UPADATE_GLASSFISH = 1000 * 60 * 30;
	/**
	 * One hour in milliseconds, 1000 * 60 * 60 = 3,600,000. getServerJobsForDump stamps each
	 * dumped job with an execute time at least this far past the moment of the dump.
	 */
	private static final long ADD_INTERVAL_DELAY_FOR_DUMP_JOBS = 1000 * 60 * 60;
	private static final String WORKFLOW_OBJECT_TYPE_PUBLICATION = "publication";
	private static final String SERVER_PROPERTY_NAME_RESTORE_WORKFLOWJOBS_AFTER_PIBSERVER_UPDATE = "restoreWorkflowJobsAfterPubServerUpdate";
	
	/**
	 * Routes a fired job. The rendering test comes first, so a rendering job goes to
	 * RENDERING_QUEUE even when it is a cycle job; other cycle jobs run on the calling thread;
	 * check-in document jobs go to JOBS_CHECKIN and all remaining jobs to JOBS_QUEUE. The boolean
	 * returned by addJob2Queue is not used here.
	 */
	private void execTimeout(final ServerJob job) {
		if (job.isRenderingJob()) {			
			this.addJob2Queue(job, "RENDERING_QUEUE");
		}else if(job.isCycle()){
			// cycle jobs are executed directly instead of being queued
			execJob(job);
		} else if (job instanceof CheckInDocumentJob) {
			this.addJob2Queue(job, "JOBS_CHECKIN");
		}else {			
			this.addJob2Queue(job, "JOBS_QUEUE");
		}
	
	}
	
	/**
	 * Runs the given job in the current thread, binding or creating its session
	 * first, and afterwards logs the session out and drops the job's scheduled timer.
	 * 
	 * @param sj
	 */
	private void execJob(ServerJob sj) {
		// si and ts live outside the try so the finally block can release whatever subject was
		// bound, whichever of the three session branches below bound it.
		SessionInfo si = null;
		ThreadState ts = null;
		try {
			// Both a CometServer and a job are required; with no CometServer only an error is
			// logged, and the finally block still drops the job's scheduled entry.
			if (cometServer != null && sj != null) {

				if (sj.showStartInfo()) {
					LOGGER.info("ServerTimerBean ejbTimeout starts JOB " + sj.getName() + ".");
				}

				// The name goes into finishedJobs before the job runs, so restoreJobs later skips
				// a dumped job of the same name even when this run fails.
				this.setJobFinishedOrWorking(sj.getName());

				// A job that already carries a session reuses it. Only a job without one may get a
				// new session, and only when canCreateOwnSession allows it; otherwise it runs with
				// no session bound.
				if (sj.getSession() != null) {

					si = sj.getSession();
					
					try {
						// A failed bind is logged with its stack trace and the job still starts,
						// just without the subject on this thread.
						ts = si.bindSubject();
					} catch (Exception e) {
						LOGGER.error("ServerTimerBean cannot bind " + sj.getName() + " Job Session to current thread: " + e.getLocalizedMessage() + ".");
						e.printStackTrace();
					}  

				} else {
					// we create a session so we will have the correct folder
					if (sj.canCreateOwnSession()) {

						// This local variable, fetched through LocalBeans, shadows the injected
						// connection field inside this block; the logout after the run uses the
						// field again.
						ConnectionLocal connection = LocalBeans.getConnection();

						if (connection != null) {

							// the import scheduler runs with a temporary local session
							if (sj instanceof ImportSchedulerJob) {
								si = connection.createLocalTmpSession("import", "import", 1);
								
								if(si!=null){
									// Sets the Session so we can use it later for all repository related stuff (especially export/import)
									sj.setSession(si);
									
									try {
										ts = si.bindSubject();
									} catch (Exception e) {
										LOGGER.error("ServerTimerBean cannot bind " + sj.getName() + " Job Session to current thread: " + e.getLocalizedMessage() + ".");
										e.printStackTrace();
									}  								
								}								
							}else{
				    			// Opens a local session from the login, customer ID, role, data
				    			// set label, workspace, language and context the job carries; the
				    			// new session is stored on the job so the logout after the run can
				    			// find and close it.
				    			si = connection.loginLocal(sj.getLogin(), 
				    					sj.getCustomerID(), 
				    					sj.getRole(), 
				    					sj.getDataSetLabel(), 
				    					sj.getWorkspaceName(), 
				    					false, 
				    					sj.getLanguage(), 
				    					1 /* 1 = new session -> Workspace has to be always a new one!*/, 
				    					sj.getContext());

				    			if(si!=null){
				    				sj.setSession(si);
					    			
									try {
										ts = si.bindSubject();
									} catch (Exception e) {
										LOGGER.error("ServerTimerBean cannot bind " + sj.getName() + " Job Session to current thread: " + e.getLocalizedMessage() + ".");
										e.printStackTrace();
									}    					    				
					    			
					    			// For script jobs each parameter with a non-empty key becomes
					    			// a user property of the new session: strings are stored as
					    			// they are, null values as empty strings and any other object
					    			// through toString. A property that cannot be stored is logged
					    			// and the loop goes on with the next key.
					    			if(sj instanceof CScriptJob){
					    				// set all PropertyValue in the Session User 
					    				HashMap<String,Object> params = sj.getParams();
					    				if(params!=null && !params.isEmpty()){
					    					Set keys = params.keySet();
					    					Iterator keyIt = keys.iterator();
					    					while(keyIt.hasNext()){
					    						String key = (String)keyIt.next(); // Parameter Key
					    						if(!key.equals("")){
					    							Object objValue = params.get(key); // Parameter value
							    					try {
								    					if(objValue instanceof String){		
								    						connection.setUserProperty(si.getSessionid(), key, (String)objValue);
								    					}else{							    		
								    						connection.setUserProperty(si.getSessionid(), key, objValue!=null?objValue.toString():"");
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
				}

				// A fresh Result is the fallback for a CleanJob, which is never started here, so
				// the checks below judge it by this default.
				CometServer4Job.Result res = new CometServer4Job.Result();

				// ---- START THE JOB -----------------------------------------------------------------
				if(!((Object) sj instanceof CleanJob)) {
					if(!(sj instanceof ImportSchedulerJob) 
							&& !(sj instanceof AbstractWorkerJob)) {
						res = sj.startJob(this.cometServer);						
					}						
					else						
					{
						res = sj.startJob(this.cometServer, this);						
					}
				}						
				// ---- END THE JOB -------------------------------------------------------------------

				// errors on result will lead to remove the job.
				
				if(!(sj instanceof ImportSchedulerJob)) {
					
					// -50 and every other non-zero code both remove the job by name through
					// removeJobInside, which only touches entries in scheduledServerJob and never
					// switches a workflow to technical failure; the two cases differ only in the
					// logged text. Import scheduler jobs skip these checks entirely.
					if (res.resultCode == -50) 
					{
						removeJobInside(sj.getName());
						LOGGER.error("The ServerJob [" + sj.getName() + "] has been removed as a result of cancel. errorMessage = " + res.errorMessage + ".");
					}
					else if (res.resultCode != 0)
					{
						removeJobInside(sj.getName());
						LOGGER.error("The ServerJob [" + sj.getName() + "] has been removed. errorMessage = [" + res.resultCode + "] " + res.errorMessage + ".");
					}
					
					if (sj.isCancel()) {
					}
	
					// removeServerJob calls cancel on this job object and logs its session out
					// unless it is a PDF or workflow job.
					if (sj.removeAfterExecute()) {
						this.removeServerJob(sj);
					}

				}

				// Whatever the outcome, a job still holding a session has it logged out and set to
				// null, so the next run of a cycle job starts without one and either reuses
				// nothing or logs in afresh.
				if(sj!=null && sj.getSession()!=null){

					String sessionID = sj.getSession().getSessionid();
				
					try {
						this.connection.logout(sessionID);
						sj.setSession(null);
					} catch (ServerException e) {
						LOGGER.error(this.getClass().getName() + ", " + e.getClass().getName() + "\n\n\n*************************\n" + e.getMessage() + "\n*************************\n\n\n");
					}
				}
				
			} else {
				if (sj != null) {
					LOGGER.error( "ServerTimerBean ejbTimeout cannot start JOB "+sj.getName()+". CometServer is NULL");
				}
			}

		} catch (Exception e) {
			LOGGER.error( "ServerTimerBean ejbTimeout Exception caught", e);
			
		} finally {
			// The subject bound above is released here even when the job threw, so it does not
			// stay attached to this container thread.
			if(ts!= null) {
				SessionInfo.unbindSubject(ts);
			}
			
			// the job has run, so its scheduled timer and document entry are removed
			try {
				// Only non-cycle jobs are listed in scheduledServerJob, so cycle timers stay alive
				// after a run. Only this job's name is removed from the set of job names for
				// that document.
				if (sj.getName() != null && this.scheduledServerJob.containsKey(sj.getName())) {
					String documentId = null;
					// first get the DocumentId and then remove the job
					if (sj instanceof ServerJob) {
						if (sj.getDocumentID() != null && ! sj.getDocumentID().isEmpty()) {
							documentId = sj.getDocumentID();
						}
					}
					
					TimerHandle timerHandler = this.scheduledServerJob.get(sj.getName());						
					if(timerHandler != null && timerHandler.getTimer() != null) {						
						timerHandler.getTimer().cancel();
					}
					this.scheduledServerJob.remove(sj.getName());
					
					if (documentId != null) {
						forgetDocumentJob(documentId, sj.getName());
					}
				}

			} catch (Exception e) {
				LOGGER.error("ServerTimerBean.execJob Exception caught", e.getMessage());
			}
		} 
	}

	// ---- ejbTimeout() -----------------------------------------------------------------------------	

	@Override
    public void ejbTimeout( final Timer timer )
    {
    	// Timers whose info is null or not a ServerJob are ignored without logging. A
    	// NoSuchObjectLocalException, for example when the timer disappeared before getInfo, is
    	// logged by its message only; any other exception is logged with its stack trace.
    	try {
    		Serializable ser = timer.getInfo();
    		
    		if(ser!=null && ser instanceof ServerJob) {	
    			// these job types are executed via execTimeout in the timer thread,
    			// all other jobs are started asynchronously
    			if(ser instanceof ImportJob 
    					|| ser instanceof PDFJob 
    					|| ser instanceof CScriptJob 
    					|| ser instanceof ImportSchedulerJob
    					|| ser instanceof WorkflowJob
    					|| ser instanceof PubPlannerDownloadJob		        					
    					|| ser instanceof WorkerJob
    					|| ser instanceof CheckInWorkerJob
    					)
    			{						
    				ServerJob sj = (ServerJob)ser;        		
    				execTimeout(sj);
    			}else{
    				this.ejbTimeoutAsync((ServerJob)ser);
				}
    		}
    		ser = null;
    		
    	} catch (NoSuchObjectLocalException e) {
            LOGGER.error( "ServerTimerBean ejbTimeout Exception caught: "+e.getMessage());                
        } catch (Exception e) {
        	LOGGER.error( "ServerTimerBean ejbTimeout Exception caught", e);
    	}        	
    }
	
	/**
	 * Executes the job in a different Thread
	 * 
	 * This makes sure when executing a long lasting job the Server Timer Bean gets
	 * returned immediately.
	 * 
	 * @param sj
	 */
	@Asynchronous
	public void ejbTimeoutAsync(ServerJob sj) {				
		execTimeout(sj);	
	}
	
	// ---------------------------------------------------------------------------------------------

  	@Override
  	public Result createJob(long initialDuration, long intervalDuration, ServerJob job) {
  		// Defaults removeJobInside to true, so a cycle job first has any scheduled one-shot entry
  		// of the same name cancelled and removed before its new timer is created.
  		return createJob( initialDuration, intervalDuration, job, true );
  	}
  	
  	// -----------------------------------------------------------------------------------------------------------

    public Result createJob( long initialDuration, long intervalDuration, ServerJob job, boolean removeJobInside ) 
	{
    	LOGGER.info(this.getClass().getName() + " createJob(initialDuration=" + initialDuration + ",initialDuration: " + intervalDuration + ", job=" + job);
    	
    	Result result = new Result();
        // job must not be null: its name is read here, outside the try, so a null job throws
        // NullPointerException straight to the caller.
        result.operationType = "createJob:" + job.getName();
        
    	// A non-zero interval marks the job as cycle before anything else happens. Example:
    	// createJob(0, 60000, job) gives a cycle job whose timer first fires at once and then
    	// every 60,000 ms.
    	if(job != null && intervalDuration != 0) {
    		// a job with an interval is set up as cycle job
    		job.setCycle(true);
    	}else{
			job.setCycle(false);
		}
    	
        // Starter and observer jobs are always treated as cycle jobs. Any timer already carrying
        // the same name is cancelled first through removeJobsFromTable, which scans every timer of
        // the bean, so recreating the job does not leave two timers of one name running.
        if(job instanceof InDesignServerInstanceStarter){        	
        	Set<String> iiJob = new HashSet<String>();
        	iiJob.add(job.getName());
        	job.setCycle(true); // this is cycle
        	try{
        		this.removeJobsFromTable(iiJob, false);           		
        	}catch(Exception e){
        		LOGGER.error(this.getClass().getName() + " Error during removing Job InDesignServerInstanceStarter", e);
        	}               	
        }   
        
        // Same treatment as the starter job above, applied to the observer job.
        if(job instanceof InDesignServerInstanceObserver){        	
        	Set<String> iiJob = new HashSet<String>();
        	iiJob.add(job.getName());
        	job.setCycle(true); // this is cycle
        	try{
        		this.removeJobsFromTable(iiJob, false);           		
        	}catch(Exception e){
        		LOGGER.error(this.getClass().getName() + " Error during removing Job InDesignServerInstanceObserver", e);
        	}               	
        }         
        
        if(!(job instanceof CheckInDocumentJob) 
        		&& !(job instanceof CScriptJob) 
        		&& !(job instanceof ImportJob) 
				) { // existing jobs of these types are not removed here
	    	// For cycle jobs the scheduled entry of this name is removed only when the caller
	    	// asked for it. For one-shot jobs removeServerJob is called with this very job object;
	    	// any failure it raises is logged and creation goes on.
	    	if (job.isCycle()) {	    		
	    		if (removeJobInside){
	        		this.removeJobInside(job.getName());
	    		}
	    	} else {
	    		try{
	    			this.removeServerJob(job);
	    		}catch(Exception e){
	    			if(e!=null) {
	                	LOGGER.error(this.getClass().getName() + ", Error:"+ e.getMessage());
					}
	    		}   		    		
	    	}
        }

        try
        {
        	// added2queue records whether a job that got no timer reached a queue; it decides the
        	// message and code when timer stays null.
        	boolean added2queue = false;
        	Timer timer = null;
        	// Three routes: a positive interval gives a repeating timer that first fires after
        	// initialDuration ms; a start within 1000 ms skips the timer service and the job is
        	// offered to a queue at once; any later start gets a one-shot timer. Example:
        	// createJob(5000, 0, job) creates a one-shot timer, createJob(0, 0, job) queues
        	// immediately.
        	if(intervalDuration > 0){
	            timer = timerService.createTimer(initialDuration, intervalDuration, job);
        		
        	} else if( initialDuration <= 1000 ) {        		
        		// The queue choice mirrors execTimeout: rendering jobs first, then check-in
        		// document jobs, then everything else.
        		if (job.isRenderingJob()) {
        			added2queue = this.addJob2Queue(job, "RENDERING_QUEUE");
        		} else if (job instanceof CheckInDocumentJob) {
        			added2queue = this.addJob2Queue(job, "JOBS_CHECKIN");
        		} else {
        			added2queue = this.addJob2Queue(job, "JOBS_QUEUE");
        		}
        	} else {
	        	timer = timerService.createTimer(initialDuration, job);
	        }
        	        	
            if( timer != null ) {
            	// xmlresult carries the interval, the first expiry and the total number of this
            	// bean's timers after creation.
            	result.xmlresult = "intervalDuration=" + intervalDuration + ", nextTimeout=" + timer.getNextTimeout().toString()+", jobs=" + timerService.getTimers().size();
                if(this.cometServer != null) {
            	    result.errorMessage = "Job "+job.getName() + " has been created succesfully.("+this.cometServer.getVersion()+")";
				} else {
					result.errorMessage = "Job "+job.getName() + " has been created succesfully.";
				}
                
                if(job.showStartInfo()) {
                	LOGGER.info(result.errorMessage+" "+result.xmlresult);
				}
                
	            // Only timer-backed jobs enter the caches. A job that went straight to a queue is
	            // in none of them, so the name lookups of removeJobs and changeJobExecuteDate
	            // cannot find it.
	            if( job.isCycle() ) {                    
                    cycleServerJob.put( job.getName(), timer.getHandle() );
                }
                else	// !cyclic
                {
   	    		    // add the job to multiJob map...
                	if(job.getDocumentID()!=null && !job.getDocumentID().isEmpty()){
                		// Document is shared with more jobs...
                		if( documentJobCache.containsKey(job.getDocumentID()) ) {
                			// Several scheduled jobs can share one document, so their names are
                			// collected in a set per document ID. execJob removes each name
                			// once its job has run.
                			Set<String> jobs4Doc = documentJobCache.get(job.getDocumentID());
                			
                			if(jobs4Doc == null) {
	                   			jobs4Doc = new HashSet<>();
	                   			jobs4Doc.add(job.getName());
	                   			documentJobCache.put(job.getDocumentID(), jobs4Doc);
                			}
                			else{
	                   			jobs4Doc.add(job.getName());                			
	                   			documentJobCache.put(job.getDocumentID(), jobs4Doc);
                			}
                		} else {
                			Set<String> jobs4Doc = new HashSet<String>();     
                			jobs4Doc.add(job.getName());
               				documentJobCache.put(job.getDocumentID(), jobs4Doc);
                		}
                	}
                	// The handle, not the Timer, is cached; each later use resolves it again with
                	// getTimer, which throws NoSuchObjectLocalException once the timer is gone. A
                	// handle already stored under the same name is replaced.
                	scheduledServerJob.put( job.getName(), timer.getHandle() );
                } 
            } 
            else
            {
            	if(added2queue) {
            		result.errorMessage = "Job "+job.getName() + " has been added to Worker queue succesfully.";	
            	}
            	else{
            		// A null timer with no queue acceptance reports resultCode -1 with this
            		// message.
            		result.errorMessage = "Server Timer could not create an new Job (" + job.getName() + ").";
            		result.resultCode = -1;
            	}
            	
            }
        }
        catch (Exception e)
        {
            // Exceptions from the timer service, such as IllegalArgumentException for a negative
            // initial duration with a positive interval, become resultCode -1 carrying the
            // exception's message.
            LOGGER.error("ServerTimerBean createJob Exception caught", e);
            result.errorMessage = e.getLocalizedMessage();
            result.resultCode = -1;
        }
		            
        return result;
    }
    
    //--------------------------------------------------------------------------------------------------------------
	/**
	 * Adds the given job to a Queue
	 * 
	 * @param job
	 */
	private boolean addJob2Queue( ServerJob job, String queueName ) {
		// Returns false when the queue bean cannot be found or refuses the job. A NamingException
		// is logged and swallowed; any other exception propagates to the caller.
		boolean added2queue = false;
		
		try {
			// call JobQueue
			InitialContext ctx = new InitialContext();
			
			
			// Resolves the queue bean through its portable global JNDI name on every call instead
			// of using the injected serverJobQueueLocal field; the name encodes the deployed
			// application, module and bean names, so renaming the deployment breaks this lookup.
			ServerJobQueueLocal jobQueue = (ServerJobQueueLocal) ctx.lookup("java:global/CometServerLight/CometServer/ServerJobQueue!com.velmedex.server.timer.ServerJobQueueLocal");
			
			if( jobQueue != null )
			{
				// Every call in this class passes one of RENDERING_QUEUE, JOBS_CHECKIN or
				// JOBS_QUEUE as the queue name.
				added2queue = jobQueue.offer( job, queueName );
			}
			else
			{
				LOGGER.error( "ServerTimerBean Cannot add a job to Queue." ); 
			}
		} catch (NamingException e) {
			LOGGER.error("ServerTimerBean createJob NamingException caught", e);					
		}
		
		return added2queue;
	}

	/**
	 * Validates the session, copies its parameters onto the job and schedules it once after
	 * initialDuration ms; a start within 1000 ms goes to a queue instead. On a valid session the
	 * Result from createJob replaces the one prepared here, so only its fields reach the caller.
	 */
	@Override
	public Result scheduleWorkflowJob(String sessionID, WorkflowJob job, long initialDuration) throws ServerException {
		// prepare Result structure
		Result result = new Result();
		// retrieve session info and check if the session is valid
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		result.action = job.getName();
		result.operationType = job.getType();
		LOGGER.info(getClass().getName() + " scheduleWorkflowJob [" + job.getName() + "] sessionID=" + sessionID);
		result.resultCode = 0; // initally set result as success
		if(sessionInfo != null) {
			LOGGER.info(getClass().getName() + " scheduleWorkflowJob [" + job.getName() + "] sessionID=" + sessionID + " -> Scheduling JOB...");
			job.initSessionInfoParams4Job(sessionInfo);
			// create job
			result = createJob(initialDuration, 0, job);
			LOGGER.info(getClass().getName() + " scheduleWorkflowJob [" + job.getName() + "] sessionID=" + sessionID + " -> JOB has been scheduled.");
		} else {
			result.resultCode = -1;
			result.errorMessage = "Invalid session.";
			LOGGER.info(getClass().getName() + " scheduleWorkflowJob [" + job.getName() + "] sessionID=" + sessionID + ", job sessionID=INVALID, switching Workflow to TechnicalFailure ToDo");
		}
		return result;
	}

	/**
	 * <b>removeJob</b> removes and cancels a ServerJob using its name
	 * @param jobName the name of the job
	 * @return {@link Result} a Result holding the result summary if the action with correct resultcode. The resultcode have to be checked.
	 */
	public Result removeJob(String jobName) {
		// Public removal by name: a WorkflowJob removed this way is also switched to its
		// technical-failure to-do after its timer is cancelled.
		return removeJob(jobName, false);
	}

	/**
	 * Internal removal, used after a failed run and before rescheduling; unlike removeJob it never
	 * switches a workflow to technical failure.
	 */
	public Result removeJobInside(String jobName) {
		return removeJob(jobName, true);
	}

	/**
	 * Scans every timer of this bean instead of the name caches and cancels each WorkflowJob whose
	 * workitem-to-do ID equals the argument, so several matching timers are all cancelled and each
	 * adds one to rows.
	 */
	@Override
	public Result removeWorkflowJob(String workitemxtodoId) {
		// prepare Result structure
		Result result = new Result();
		
		try {

			// holds all scheduled timers
			Collection<Timer> timers;
			
			// checking if timerService has been initailized
			if (this.timerService != null) {

				// fetching all scheduled Timers
				timers = this.timerService.getTimers();

				// checking if any timer has been retrieved
				if (timers != null && !timers.isEmpty()) {

					// creating a workflow job to store the underlying object from timer 
					WorkflowJob job;
					
					// holds the worktodo structure of the underlying object from timer
					String jobWorkitemxtodoId;
					
					// stores the name of the underlying object from timer
					String jobName;

					// loop through scheduled timers
					for (Timer timerScheduled : timers) {

						// check for correct timer structure
						if (timerScheduled != null && timerScheduled.getInfo() != null && timerScheduled.getInfo() instanceof WorkflowJob) {

							// retrieve underlying object from timer
							job = (WorkflowJob) timerScheduled.getInfo();
	
							// retrieve underlying object details from job
							jobWorkitemxtodoId = job.getWorkitemXtodoId();
							jobName = job.getName() != null ? job.getName() : "";
							
							// check for workitemxtodo ids
							if (jobWorkitemxtodoId != null && jobWorkitemxtodoId.equals(workitemxtodoId)) {
								try {
									timerScheduled.cancel();
									LOGGER.info("The Timer " + jobName + " has been " + (job.isFinished() ? "finished." : "cancelled."));
									result.rows++;
								} catch (IllegalStateException stateEx) {
									// Each failure overwrites the result, so it reports the last
									// failing timer: -1 for an illegal state, -3 for an EJB
									// exception; a timer that vanished meanwhile is ignored.
									LOGGER.error(getClass().getName() + ", " + stateEx.getClass().getName() + "\n\n\n*************************\n" + stateEx.getMessage() + "\n*************************\n\n\n");
									result.errorMessage = stateEx.getLocalizedMessage();
									result.resultCode = -1;
								} catch (NoSuchObjectLocalException notFound) {
									// intentionally left blank						
								} catch (EJBException ejbEx) {
									LOGGER.error(getClass().getName() + ", " + ejbEx.getClass().getName() + "\n\n\n*************************\n" + ejbEx.getMessage() + "\n*************************\n\n\n");
									result.errorMessage = ejbEx.getLocalizedMessage();
									result.resultCode = -3;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// logging error message
			LOGGER.error("Error in removeWorkflowJob(workitemxtodoId=" + workitemxtodoId + "): "	+ e.getMessage(), e);
			result.errorMessage = e.getLocalizedMessage();
			// -4 marks a failure outside the per-timer handling, for example one thrown by
			// getTimers itself.
			result.resultCode = -4;
		} 
		return result;
	}

	/**
	 * Works on the job object only: it calls cancel() on it and touches no timer and no cache. In
	 * finally, even when cancel throws, the session of any job that is not a PDF or workflow job
	 * is logged out and cleared; those two kinds keep their sessions.
	 */
	public Result removeServerJob(ServerJob currentJob) throws ServerException{      
			Result result = new Result();
			try {
				currentJob.cancel();
				result.rows++;
				result.resultCode = 0;		
				LOGGER.info(getClass().getName() + ".=RemoveServerJob The ServerJob " + currentJob.getName() + " has been " + (currentJob.isFinished() ? "finished." : "cancelled."));

			} catch (IllegalStateException stateEx) {
				LOGGER.error(getClass().getName() + ", " + stateEx.getClass().getName() + "\n\n\n*************************\n" + stateEx.getMessage() + "\n*************************\n\n\n");
				result.errorMessage = stateEx.getLocalizedMessage();
				result.resultCode = -1;
			} catch (NoSuchObjectLocalException notFound) {
				// intentionally left blank		
			} catch (EJBException ejbEx) {
				LOGGER.error(getClass().getName() + ", " + ejbEx.getClass().getName() + "\n\n\n*************************\n" + ejbEx.getMessage() + "\n*************************\n\n\n");
				result.errorMessage = ejbEx.getLocalizedMessage();
				result.resultCode = -3;
			} finally {
				if(currentJob != null && currentJob.getSession() != null && !(currentJob instanceof PDFJob) && !(currentJob instanceof WorkflowJob)) {
					String sessionID = currentJob.getSession().getSessionid();
					try {
						connection.logout(sessionID);
						currentJob.setSession(null); // to prevent multiple logouts
					} catch (ServerException e) {
						LOGGER.error(getClass().getName() + ", " + e.getClass().getName() + "\n\n\n*************************\n" + e.getMessage() + "\n*************************\n\n\n");
					}
				}
			}
		return result;    	
	}

	/**
	 * Cancels the timer cached under jobName in scheduledServerJob. Names not in that map,
	 * including every cycle job, are left alone and return the untouched Result; the flag only
	 * decides whether a WorkflowJob is switched to technical failure.
	 */
	private Result removeJob(String jobName, boolean notThrowWorkflowTechnicalException) {
		// prepare Result structure
		Result result = new Result();

		long start = System.currentTimeMillis();
		
		LOGGER.info("The ServetTimerbean removeJob(jobName="+jobName+", notThrowWorkflowTechnicalException="+notThrowWorkflowTechnicalException+")  start");
		
		try {

			// checking if timerService has been initailized and if there is a ServerJob to delete in internal Map located
			if (this.timerService != null && scheduledServerJob.containsKey(jobName)) {

				// fetching the scheduled Timer of the job from the internal Map
				TimerHandle timerHandler =  scheduledServerJob.get(jobName);
				// A handle whose timer is gone throws NoSuchObjectLocalException here, which the
				// outer catch below swallows without logging.
				Timer timerScheduled = timerHandler != null?timerHandler.getTimer():null;
				try {
					// check for correct timer structure
					if (timerScheduled != null && timerScheduled.getInfo() != null && timerScheduled.getInfo() instanceof ServerJob) {

							// retrieve underlying object from timer
							ServerJob job = (ServerJob) timerScheduled.getInfo();

				
							try {
								timerScheduled.cancel();

								// The switch happens only for removeJob(name), where the flag is
								// false; internal removals skip it.
								if(job instanceof WorkflowJob && !notThrowWorkflowTechnicalException) {
									LOGGER.info("The ServetTimerbean removeJobNEW " + jobName + " , throw Technical Exception for ServerJob");
									((WorkflowJob)job).switchWorkflowToTechnicalFailureToDo(cometServer, "Server Job was removed(cancelled) by admin");
								}
								// The map and the document cache change only after cancel, and the
								// workflow switch where it applies, have succeeded; an exception
								// from either leaves both caches as they were.
								scheduledServerJob.remove(jobName);
								if(job.getDocumentID()!=null && !job.getDocumentID().isEmpty()) {
									// Drops only this job's name from the set cached for this
									// document id.
									forgetDocumentJob(job.getDocumentID(), jobName);
								}
								LOGGER.info("The Timer " + jobName + " has been " + (job.isFinished() ? "finished." : "cancelled."));
								result.rows++;
							} catch (IllegalStateException stateEx) {
								LOGGER.error(getClass().getName() + ", " + stateEx.getClass().getName() + "\n\n\n*************************\n" + stateEx.getMessage() + "\n*************************\n\n\n");
								result.errorMessage = stateEx.getLocalizedMessage();
								result.resultCode = -1;
							} catch (NoSuchObjectLocalException notFound) {
								LOGGER.error("The Timer " + jobName + " has been does not longer exists. We do nothing.");
							} catch (EJBException ejbEx) {
								LOGGER.error(getClass().getName() + ", " + ejbEx.getClass().getName() + "\n\n\n*************************\n" + ejbEx.getMessage() + "\n*************************\n\n\n");
								result.errorMessage = ejbEx.getLocalizedMessage();
								result.resultCode = -3;
							} finally {
								if(job != null && job.getSession() != null && !(job instanceof PDFJob) && !(job instanceof WorkflowJob)) {
									String sessionID = job.getSession().getSessionid();
									try {
										connection.logout(sessionID);
										job.setSession(null); // to prevent multiple logouts
									} catch (ServerException e) {
										LOGGER.error(getClass().getName() + ", " + e.getClass().getName() + "\n\n\n*************************\n" + e.getMessage() + "\n*************************\n\n\n");
									}
								}
							}
					}
				} catch (IllegalStateException stateEx) {
					LOGGER.error(getClass().getName() + ", " + stateEx.getClass().getName() + "\n\n\n*************************\n" + stateEx.getMessage() + "\n*************************\n\n\n");
				} catch (NoSuchObjectLocalException notFound) {
					// intentionally left blank
				} catch (EJBException ejbEx) {
					LOGGER.error(getClass().getName() + ", " + ejbEx.getClass().getName() + "\n\n\n*************************\n" + ejbEx.getMessage() + "\n*************************\n\n\n");
				}				
			}
		} catch (Exception e) {
			// logging error message
			LOGGER.error("Error in removeJob("+jobName+", internal="+notThrowWorkflowTechnicalException+"): ", e);
			result.errorMessage = e.getLocalizedMessage();
			result.resultCode = -4;
		}
		LOGGER.info("The ServetTimerbean removeJob " + jobName + " , internal"+notThrowWorkflowTechnicalException+"end. duration:"+ ((System.currentTimeMillis() - start )/1000) + " sec. milisec."+(System.currentTimeMillis() - start));
		return result;
	}

	/**
	 * Refuses to start when the same import set already has an ImportJob timer (code 100) or is in
	 * activeImports (code -100). It reports -200 when another import with the same profile has the
	 * same first task file name; that case does not return, so a later exact ID match can still
	 * replace it. Only a result still at 0 creates and queues an ImportJob.
	 */
	public Result startImport(String sessionID, String importSetID) throws ServerException {
		// prepare Result structure
		Result result = new Result();
		// retrieve session info and check if the session is valid
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		result.action = importSetID;
		result.operationType = "startImport";
		LOGGER.info(getClass().getName() + " START_IMPORT method begin setId=" + importSetID + " sessionID=" + sessionID);
		result.resultCode = 0; // initally set result as success
		if(sessionInfo != null) {
			// session is valid, initialize job
			try{
				
				Collection<ServerJob> importsRunning = activeImports.values();
				// An unknown import set ID gives null here; comparing its profile later then
				// throws and the catch turns the call into code -2.
				ImpImportset importSet = persistence.getStagingAreaEntityManagerFormFactory().find(ImpImportset.class, importSetID);
				
				// Only the first task by sort order is compared. An import set with no tasks skips
				// every check and is started.
				Query q = persistence.getStagingAreaEntityManagerFormFactory().createQuery("SELECT OBJECT(u) FROM ImpTask u WHERE u.importId.id = :import_id ORDER BY u.sort");
				q.setParameter("import_id", importSetID);
				q.setFlushMode(FlushModeType.AUTO);
				List<ImpTask> listImpTasks = q.getResultList();
				
				if(listImpTasks != null) {
					Object[] impTasks = listImpTasks.toArray();
					if(impTasks.length > 0) {
						ImpTask impTask = (ImpTask)impTasks[0];
					
						// Every timer of this bean whose info is an ImportJob counts as a
						// scheduled import, whatever its name.
						for (Object obj : timerService.getTimers()) {
							Timer timerScheduled = (Timer)obj;
							if(timerScheduled.getInfo() instanceof ImportJob) {
								String importSetIDRunning = ((ImportJob)timerScheduled.getInfo()).getImportSetID();
									if(importSetIDRunning.equals(importSetID)) {
										result.resultCode = 100;
										result.errorMessage = "Import already running.";
										return result;
									} else {
										ImpImportset importSetRunning = persistence.getStagingAreaEntityManagerFormFactory().find(ImpImportset.class, importSetIDRunning);
										q = persistence.getStagingAreaEntityManagerFormFactory().createQuery("SELECT OBJECT(u) FROM ImpTask u WHERE u.importId.id = :import_id ORDER BY u.sort");
										q.setParameter("import_id", importSetIDRunning);
										q.setFlushMode(FlushModeType.AUTO);
										
										List<ImpTask> listImptTasksRunning = q.getResultList();
										
										if(listImptTasksRunning != null) {
											Object[] impTasksRunning = listImptTasksRunning.toArray();
											if(impTasksRunning.length > 0) {
												
												ImpTask impTaskRunning = (ImpTask)impTasksRunning[0];
												
												// same profile and same file name as a scheduled import
												if(importSet.getProfileId().equals(importSetRunning.getProfileId())) {
													if(impTask.getFileName().equals(impTaskRunning.getFileName())) {
														result.resultCode = -200;
														result.errorMessage = "ProfileID with the same filename is running";
													}													
												}												
											}
										}
										
									}
							}
						}
						
						Iterator<ServerJob> iterator = importsRunning.iterator();
						while (iterator.hasNext()) {
							ServerJob sj = iterator.next();
							if(sj instanceof ImportJob) {
								String importSetIDRunning = ((ImportJob)sj).getImportSetID();
								
								if(importSetIDRunning.equals(importSetID)) {
									result.resultCode = -100;
									result.errorMessage = "Import already running.";
									return result;
									
								} else {
									ImpImportset importSetRunning = persistence.getStagingAreaEntityManagerFormFactory().find(ImpImportset.class, importSetIDRunning);
									q = persistence.getStagingAreaEntityManagerFormFactory().createQuery("SELECT OBJECT(u) FROM ImpTask u WHERE u.importId.id = :import_id ORDER BY u.sort");
									q.setParameter("import_id", importSetIDRunning);
									q.setFlushMode(FlushModeType.AUTO);
									
									List<ImpTask> listImptTasksRunning = q.getResultList();
									
									if(listImptTasksRunning != null) {
										Object[] impTasksRunning = listImptTasksRunning.toArray();
										if(impTasksRunning.length > 0) {
											
											ImpTask impTaskRunning = (ImpTask)impTasksRunning[0];
											
											// same profile and same file name as an active import
											if(importSet.getProfileId().equals(importSetRunning.getProfileId())) {
												if(impTask.getFileName().equals(impTaskRunning.getFileName())) {
													result.resultCode = -200;
													result.errorMessage = "ProfileID with the same filename is running";
												}													
											}												
										}
									}
								
								}
							}
						}				
					}
					
				}
			}catch (Exception e) {
				// Any exception, lookup failures included, gives code -2 and prevents the job from
				// being created.
				e.printStackTrace();
				result.resultCode = -2;
				result.errorMessage = "Exception: " + e.getMessage();
			}
			
			if(result.resultCode == 0) {
				ImportJob job = new ImportJob(importSetID, null, settings.getUploadDirectory());
				// assign session info to job
				job.initSessionInfoParams4Job(sessionInfo);
				
				// create job
				LOGGER.info(getClass().getName() + " START_IMPORT method inline start setId=" + importSetID + " sessionID=" + sessionID);
				
				// Initial delay 0 and no interval, so createJob offers the job to a queue at once
				// rather than creating a timer.
				result = createJob(0, 0, job);
				LOGGER.info(getClass().getName() + " START_IMPORT method after inline setId=" + importSetID + " sessionID=" + sessionID + " resiltcode="+result.resultCode);
			}
			
			
		} else {
			result.resultCode = -1;
			result.errorMessage = "Invalid session.";
		}
		LOGGER.info(getClass().getName() + " START_IMPORT method finish setId=" + importSetID + " sessionID=" + sessionID );
		return result;		
	}

    /**
     * Same checks as startImport with two differences: an equal import set ID on a timer returns
     * -100, not 100, and a profile and file clash counts only when the import set being started
     * belongs to the given publication. A clash found among timers reports -200, one found among
     * active imports -300.
     */
    public Result startImportForPub(String sessionID, String importSetID, String publicationID) throws ServerException {
        Result result = new Result();
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        result.action = importSetID;
        result.operationType = "startImport";

        LOGGER.info(this.getClass().getName() + " START_IMPORT method begin setId=" + importSetID + " sessionID=" + sessionID);
        result.resultCode = 0;
        if (sessionInfo == null) {
            result.resultCode = -1;
            result.errorMessage = "Invalid session.";
        } else {
            try {

                Collection<ServerJob> importsRunning = activeImports.values();
                // first checks if there is no import job with same ID running
                ImpImportset importSet = persistence.getStagingAreaEntityManagerFormFactory().find(ImpImportset.class, importSetID);

                Query q = persistence.getStagingAreaEntityManagerFormFactory().createQuery("SELECT OBJECT(u) FROM ImpTask u WHERE u.importId.id = :import_id ORDER BY u.sort");
                q.setParameter("import_id", importSetID);
                q.setFlushMode(FlushModeType.AUTO);
                List<ImpTask> listImpTasks = q.getResultList();
                if (listImpTasks != null) {
                    Object[] impTasks = listImpTasks.toArray();
                    if (impTasks.length > 0) {
                        ImpTask impTask = (ImpTask) impTasks[0];
                        for (Object obj : timerService.getTimers()) {
                            Timer timerScheduled = (Timer) obj;
                            if (timerScheduled.getInfo() instanceof ImportJob) {
                                String importSetIDRunning = ((ImportJob) timerScheduled.getInfo()).getImportSetID();
                                if (importSetIDRunning.equals(importSetID)) {
                                    result.resultCode = -100;
                                    result.errorMessage = "Import already running.";
                                    return result;
                                } else {
                                    // check, nothing with same Profile ID and same publication id
                                    // if that imports are not equal, must not be running another with same profile ID and filename
                                    ImpImportset importSetRunning = persistence.getStagingAreaEntityManagerFormFactory().find(ImpImportset.class, importSetIDRunning);
                                    q = persistence.getStagingAreaEntityManagerFormFactory().createQuery("SELECT OBJECT(u) FROM ImpTask u WHERE u.importId.id = :import_id ORDER BY u.sort");
                                    q.setParameter("import_id", importSetIDRunning);
                                    q.setFlushMode(FlushModeType.AUTO);
                                    List<ImpTask> listImptTasksRunning = q.getResultList();
                                    if (listImptTasksRunning != null) {
                                        Object[] impTasksRunning = listImptTasksRunning.toArray();
                                        if (impTasksRunning.length > 0) {
                                            ImpTask impTaskRunning = (ImpTask) impTasksRunning[0];
                                            // The publication test reads the set being started,
                                            // not the running one. Example: starting set A
                                            // (profile P, file x.xml, publication 7) with
                                            // publicationID 7 while set B (profile P, file x.xml)
                                            // is scheduled gives -200; with publicationID 8 the
                                            // clash is not reported.
                                            if (importSet.getProfileId().equals(importSetRunning.getProfileId()) && impTask.getFileName().equals(impTaskRunning.getFileName())
                                                    && importSet.getPublicationID().equals(publicationID)) {
                                                result.resultCode = -200;
                                                result.errorMessage = "ProfileID with the same filename and publication is running";
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        Iterator<ServerJob> iterator = importsRunning.iterator(); // iterator through running jobs
                        while (iterator.hasNext()) {
                            ServerJob sj = iterator.next();
                            if (sj instanceof ImportJob) {
                                String importSetIDRunning = ((ImportJob) sj).getImportSetID();
                                if (importSetIDRunning.equals(importSetID)) {
                                    result.resultCode = -100;
                                    result.errorMessage = "Import already running.";
                                    return result;
                                } else {
                                    ImpImportset importSetRunning = persistence.getStagingAreaEntityManagerFormFactory().find(ImpImportset.class, importSetIDRunning);
                                    q = persistence.getStagingAreaEntityManagerFormFactory().createQuery("SELECT OBJECT(u) FROM ImpTask u WHERE u.importId.id = :import_id ORDER BY u.sort");
                                    q.setParameter("import_id", importSetIDRunning);
                                    q.setFlushMode(FlushModeType.AUTO);
                                    List<ImpTask> listImptTasksRunning = q.getResultList();
                                    if (listImptTasksRunning != null) {
                                        Object[] impTasksRunning = listImptTasksRunning.toArray();
                                        if (impTasksRunning.length > 0) {
                                            ImpTask impTaskRunning = (ImpTask) impTasksRunning[0];
                                            if (importSet.getProfileId().equals(importSetRunning.getProfileId()) && impTask.getFileName().equals(impTaskRunning.getFileName())
                                                    && importSet.getPublicationID().equals(publicationID)) {
                                                result.resultCode = -300;
                                                result.errorMessage = "ProfileID with the same filename and publication is running";
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            } catch (Exception e) {
                // Any exception gives -2 and no job; unlike startImport, nothing is printed here.
                result.resultCode = -2;
                result.errorMessage = "Exception: " + e.getMessage();
            }

            if (result.resultCode == 0) {
                // This constructor also carries the publication ID onto the job.
                ImportJob job = new ImportJob(importSetID, null, settings.getUploadDirectory(), publicationID);
                job.initSessionInfoParams4Job(sessionInfo);
                LOGGER.info(this.getClass().getName() + " START_IMPORT method inline start setId=" + importSetID + " sessionID=" + sessionID);
                result = this.createJob(0, 0, job);
                LOGGER.info(this.getClass().getName() + " START_IMPORT method after inline setId=" + importSetID + " sessionID=" + sessionID + " resiltcode="+result.resultCode);
            }
        }
        LOGGER.info(this.getClass().getName() + " START_IMPORT method finish setId=" + importSetID + " sessionID=" + sessionID);
        return result;
    }

    /**
     * Works in two steps: timers whose ImportJob has this import set ID are cancelled; then
     * ImportJobs in activeImports with the same ID get cancel() called, which only marks them to
     * stop, as the log says.
     */
    @Override
    public Result cancelImportJob(String sessionID, String importSetID) throws ServerException {

        Result result = new Result();
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        result.action = importSetID;
        result.operationType = "cancelJob";

        if (sessionInfo == null) {
            result.resultCode = -1;
            result.errorMessage = "Invalid session.";
        } else {
            for (Object obj : timerService.getTimers()) {
                Timer timerScheduled = (Timer) obj;
                if (timerScheduled.getInfo() instanceof ImportJob) {
                    String scheduled = ((ImportJob) timerScheduled.getInfo()).getImportSetID();
                    if (scheduled.equals(importSetID)) {
                        try {
                            timerScheduled.cancel();
                            LOGGER.info("The Timer " + ((ImportJob) timerScheduled.getInfo()).getName() + " has been cancelled.");
                            result.rows++;
                        } catch (IllegalStateException e1) {
                            result.errorMessage = e1.getLocalizedMessage();
                            result.resultCode = -1;
                        } catch (NoSuchObjectLocalException e) {
                            // Nothing to do
                        } catch (EJBException e3) {
                            result.errorMessage = e3.getLocalizedMessage();
                            result.resultCode = -3;
                        }
                    }
                }
            }
            Collection<ServerJob> serverJobs = activeImports.values();
            Iterator<ServerJob> iterator = serverJobs.iterator();
            while (iterator.hasNext()) {
                ServerJob sj = iterator.next();
                // Jobs already running are not interrupted here; only their cancel flag is set.
                if (sj instanceof ImportJob && ((ImportJob) sj).getImportSetID().equals(importSetID)) {
                    sj.cancel();
                    LOGGER.info("The ImportJob " + sj.getName() + " has been marked to stop.");
                }
            }
        }
        return result;
    }

    /**
     * Copies every parameter with a non-empty key into the caller's session as a user property,
     * then queues a PDFJob at once. Values are cast to String, so a non-String value throws
     * ClassCastException, the call reports -2 and no job is created.
     */
    @Override
    public Result startPDFJob(String sessionID, String documentID, String pdfProfileName, Boolean sendMail, HashMap<String, Object> params, String UID) throws ServerException {
        Result result = new Result();
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        result.action = documentID;
        result.operationType = "startPDFJob";


        LOGGER.info(this.getClass().getName() + " 1 startPDFJob [UID=" + UID + "] method begin documentID=" + documentID + " sessionID=" + sessionID);
        result.resultCode = 0;
        if (sessionInfo == null) {
            result.resultCode = -1;
            result.errorMessage = "Invalid session.";
        } else {
            try {
                if (params != null) {
                    if (sessionInfo != null) {
                        if (params.size() > 0) {
                            Set<String> keys = params.keySet();
                            Iterator<String> keyIt = keys.iterator();
                            while (keyIt.hasNext()) {
                                String key = keyIt.next();
                                if (!key.equals("")) {
                                    Object objValue = params.get(key);
                                    connection.setUserProperty(sessionInfo.getSessionid(),
                                            key,
                                            (String) objValue);

                                }
                            }

                        }
                    }
                }
            } catch (Exception e) {
                result.resultCode = -2;
                result.errorMessage = "Exception: " + e.getMessage();
                LOGGER.error(this.getClass().getName() + " 5 startPDFJob [UID=" + UID + "] method begin documentID=" + documentID + " sessionID=" + sessionID + " " + e.getMessage());
            }

            // The job is created only when every property was stored.
            if (result.resultCode == 0) {
                // The job receives the session ID directly instead of going through
                // initSessionInfoParams4Job as the other start methods do.
                PDFJob job = new PDFJob(sessionInfo.getSessionid(), documentID, pdfProfileName, sendMail, params, UID);

                LOGGER.info(this.getClass().getName() + " 2 startPDFJob [UID=" + UID + "] method begin documentID=" + documentID + " sessionID=" + sessionID);
                result = this.createJob(0, 0, job);
                LOGGER.info(this.getClass().getName() + " 3 startPDFJob [UID=" + UID + "] method begin documentID=" + documentID + " sessionID=" + sessionID);
            }
        }
        LOGGER.info(this.getClass().getName() + " 4 startPDFJob [UID=" + UID + "] method begin documentID=" + documentID + " sessionID=" + sessionID);
        return result;
    }

    @Override
    public Result startCScriptJob(String sessionID, String scriptID, HashMap<String, Object> params, String link, Date startDate) throws ServerException {
        Result result = new Result();
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        result.action = scriptID;
        result.operationType = "startCScriptJob";

        LOGGER.info(this.getClass().getName() + " 1 startCScriptJob method begin scriptID="
                + scriptID + ", sessionID=" + sessionID + ", params=" + getParamsAsString(params)
                + ", startDate=" + (startDate != null ? startDate.toString(): "<DATE=NULL>"));

        result.resultCode = 0;
        if (sessionInfo == null) {
            result.resultCode = -1;
            result.errorMessage = "Invalid session.";
        } else {
            //get script name

            String scriptName = "";

            // scriptID passes through CASUtils.ifEmptyOrNull with "0" before parsing, and the
            // fixed arguments 47 and 0 are passed as given; a value that is not a number makes
            // parseInt throw out of the method. The first returned action, if any, names the job.
            Actions res = cometConfig.getActions(sessionID, Integer.parseInt(CASUtils.ifEmptyOrNull(scriptID, "0")), 47, 0);
            if (res != null && res.size() > 0) {
                Action act = res.get(0);
                if (act != null) {
                    scriptName = act.getName();
                } else {
                    LOGGER.warn(this.getClass().getName() + " scripname act==null");
                }
            } else {
                LOGGER.warn(this.getClass().getName() + " scripname res==null or empty");
            }

            LOGGER.info(this.getClass().getName() + " scripname ==" + scriptName);

            CScriptJob job = new CScriptJob(null, scriptID, params, link, scriptName);

            LOGGER.info(this.getClass().getName() + " 2 startCScriptJob method begin scriptID=" + scriptID + ", sessionID=" + sessionID);
            
            //delay until the requested start date, if it lies in the future
            long startInterval = 0;
            // Example: a startDate ten minutes ahead gives startInterval 600,000 ms and a one-shot
            // timer; a past date keeps 0, and a date less than one second ahead also stays within
            // 1000 ms, so createJob queues the job at once in both cases.
            if(startDate != null){
                Calendar calendar = Calendar.getInstance();
                    Date dateRaw = calendar.getTime();  
                    if(startDate.compareTo(dateRaw) > 0) { 
                        startInterval = startDate.getTime() - dateRaw.getTime();
                    } 
            }

            //process priority
            if(params != null && params.containsKey("CSCRIPT_JOB_PRIORITY")) {
                String sPriority = (String)params.get("CSCRIPT_JOB_PRIORITY");
                try {
                    int priority = Integer.parseInt(sPriority);
                    job.setPriority(priority);
                } catch(Exception e) {
                    LOGGER.info(this.getClass().getName() + " Cannot parse priority value [" + sPriority + "]");
                }
            }
            
            job.initSessionInfoParams4Job(sessionInfo);
            result = this.createJob(startInterval, 0, job);
            LOGGER.info(this.getClass().getName() + " 3 startCScriptJob method begin scriptID=" + scriptID + ", sessionID=" + sessionID);
        }
        LOGGER.info(this.getClass().getName() + " 4 startCScriptJob method begin scriptID=" + scriptID + " sessionID=" + sessionID);
        return result;
    }

    /**
     * Wraps the download request in a PubPlannerDownloadJob and queues it at once; nothing beyond
     * the session is validated here.
     */
    @Override
    public Result startDownloadJob(String sessionID, Map<String, Object> methodParams, List<String> documents, String jndiName, String methodName, String UID, List<String> selectionList, List<String> documentsList) throws ServerException {
        Result result = new Result();
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        result.action = methodName;
        result.operationType = "startDownloadJob";

        LOGGER.info(this.getClass().getName() + " 1 startDownloadJob [UID=" + UID + "] method begin methodName=" + methodName + " sessionID=" + sessionID);
        result.resultCode = 0;
        if (sessionInfo == null) {
            result.resultCode = -1;
            result.errorMessage = "Invalid session.";
        } else {
            PubPlannerDownloadJob job = new PubPlannerDownloadJob(null, methodParams, documents, jndiName, methodName, UID, selectionList,documentsList);


            LOGGER.info(this.getClass().getName() + " 2 startDownloadJob [UID=" + UID + "] method begin methodName=" + methodName + " sessionID=" + sessionID);
            job.initSessionInfoParams4Job(sessionInfo);
            result = this.createJob(0, 0, job);
            LOGGER.info(this.getClass().getName() + " 3 startDownloadJob [UID=" + UID + "] method begin methodName=" + methodName + " sessionID=" + sessionID);
        }
        LOGGER.info(this.getClass().getName() + " 4 startDownloadJob [UID=" + UID + "] method begin methodName=" + methodName + " sessionID=" + sessionID);
        return result;
    }

    @Override
    public Result startCScriptJob(String sessionID, String scriptID, HashMap<String, Object> params, String link) throws ServerException {
        // Without a start date the script job is queued at once.
        return startCScriptJob(sessionID, scriptID, params, link, null);
    }

    /**
     * Renders only the four listed keys for logging; a missing key prints as "null" and a null map
     * gives an empty string.
     */
    private static final String getParamsAsString(HashMap<String, Object> params){
        StringBuffer sb = new StringBuffer();
        if( params != null ){
            sb.append("[sessionID,"); sb.append(params.get("sessionID")); sb.append("]");
            sb.append("[documentID,"); sb.append(params.get("documentID")); sb.append("]");
            sb.append("[registerInDB,"); sb.append(params.get("registerInDB")); sb.append("]");
            sb.append("[recreateDocument,"); sb.append(params.get("recreateDocument")); sb.append("]");
        }
        return sb.toString();
    }

    /**
     * With parallel set, the selection is split into one CScriptJob per running server instance of
     * type 1 or 2; otherwise one job takes the whole selection. Each job's params hold an XML
     * selection of its documents, the ID list, registerInDB "true" and the recreateDocument flag.
     * A null or empty selection reports "Invalid session." like a bad session.
     */
    @Override
    public Result startCScriptJob(String sessionID, String scriptID, String link, List<String> selectionList, boolean parallel, boolean recreateDocument) throws ServerException {
        Result result = new Result();

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        result.action = scriptID;
        result.operationType = "startCScriptJob";

        LOGGER.info(this.getClass().getName() + "startCScriptJob() -> method begin scriptID=" + scriptID + " sessionID=" + sessionID + ", parallel=" + parallel);
        result.resultCode = 0;

        if (sessionInfo != null && selectionList != null && selectionList.size() > 0) {
            if (parallel) {
                InDesignServerPoolLocal serverPool = LocalBeans.getInDesignServerPool();
                // Only the running count of type 1 and 2 instances drives the split; the other
                // three counts are just logged.
                int instancesRunning = getRunningInstanceCount(serverPool);
                int instancesConfigured = getAllInstanceCount(serverPool);
                int instancesRunningAllTypes = getRunningInstanceCountAllTypes(serverPool);
                int instancesConfiguredAllTypes = getAllInstanceCountAllTypes(serverPool);

                LOGGER.info("startCScriptJob[parallel] -> ID Server instance(s) " + instancesRunning + " running, " + instancesConfigured + " configured, " + instancesRunningAllTypes + " running (all types), " + instancesConfiguredAllTypes + " configured (all types)");

                // With no running instance nothing is created and the result stays at code 0.
                if (instancesRunning > 0) {
                    int index = 0;
                    int docsProcessed = 0;
                    // Each job gets maxDocForInstance documents and the first restDocuments jobs
                    // take one extra. Example: 7 documents on 3 instances gives max 2 and rest 1;
                    // the first job closes at its third document (rest drops to 0) and the next
                    // two close at two each, so jobs of 3, 2 and 2.
                    int restDocuments = selectionList.size() % instancesRunning;
                    int maxDocForInstance = selectionList.size() / instancesRunning;
                    String xmlSelection = "";
                    boolean isGetFromRest = false;
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    List<String> docsIDs = new ArrayList<String>();

                    for (String documentID : selectionList) {
                        isGetFromRest = false;
                        if (documentID != null && !documentID.equals("")) {
                            // A new chunk, where index is 0, starts with the opening selection
                            // tag.
                            if (index == 0) { //first document
                                xmlSelection = "<publicationsselections>";
                            }
                            xmlSelection = xmlSelection + "<selection id=\"" + documentID + "\" type=\"document\" />";
                            docsIDs.add(documentID);
                            index++;

                            if (index == maxDocForInstance + 1) {
                                isGetFromRest = true;
                                restDocuments--;
                            }

                            // A chunk closes when it reaches its share, or at the last list entry
                            // whatever its size. docsProcessed is incremented for every entry,
                            // null and empty IDs included, so the last-entry test counts list
                            // positions, not documents.
                            if ((index == maxDocForInstance && restDocuments == 0) || (index == maxDocForInstance + 1 && isGetFromRest) || docsProcessed == selectionList.size() - 1) { //last document for current instance

                                LOGGER.info("startCScriptJob(maxDocForInstance=" + maxDocForInstance + ") -> Creating a server JOB for " + index + " document(s)...");
                                xmlSelection = xmlSelection + "</publicationsselections>";
                                // A fresh map and list per job, so filling the next chunk cannot
                                // change the parameters of a job already created.
                                params = new HashMap<String, Object>();
                                params.put("publicationsselections", xmlSelection);
                                params.put("documentsList", docsIDs);
                                params.put("registerInDB", "true");
                                params.put("recreateDocument", "" + recreateDocument);

                                index = 0;
                                docsIDs = new ArrayList<String>();

                                String scriptName = "";
                                // The action lookup runs again for each chunk.
                                Actions res = cometConfig.getActions(sessionID, Integer.parseInt(CASUtils.ifEmptyOrNull(scriptID, "0")), 47, 0);
                                if (res != null && res.size() > 0) {
                                    Action act = res.get(0);
                                    if (act != null) {
                                        scriptName = act.getName();
                                    } else {
                                        LOGGER.info(this.getClass().getName() + " scripname act==null");
                                    }
                                } else {
                                    LOGGER.info(this.getClass().getName() + " scripname res==null or empty");
                                }
                                LOGGER.info(this.getClass().getName() + " scripname ==" + scriptName);

                                CScriptJob job = new CScriptJob(null, scriptID, params, link, parallel, scriptName);
                                job.initSessionInfoParams4Job(sessionInfo);

                                // result keeps only the Result of the last job created; earlier
                                // ones are dropped.
                                result = this.createJob(0L, 0L, job);
                            }
                        }
                        docsProcessed++;
                    }
                }
            } else {
                LOGGER.info("startCScriptJob[parallel=false]");
                // Null and empty IDs are left out; if every entry is, the single job still gets an
                // empty selection element.
                List<String> docsIDs = new ArrayList<String>();
                String xmlSelection = "<publicationsselections>";
                LOGGER.info("startCScriptJob() preparing document list -> " + (selectionList != null ? (selectionList.size() + "") : "<NULL>") + " documents");
                for (String documentID : selectionList) {
                    if (documentID != null && !documentID.equals("")) {
                        xmlSelection = xmlSelection + "<selection id=\"" + documentID + "\" type=\"document\" />";
                        docsIDs.add(documentID);
                    }
                }
                xmlSelection = xmlSelection + "</publicationsselections>";
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("publicationsselections", xmlSelection);
                params.put("documentsList", docsIDs);
                params.put("registerInDB", "true");
                params.put("recreateDocument", "" + recreateDocument);

                String scriptName = "";
                Actions res = cometConfig.getActions(sessionID, Integer.parseInt(CASUtils.ifEmptyOrNull(scriptID, "0")), 47, 0);
                if (res != null && res.size() > 0) {
                    Action act = res.get(0);
                    if (act != null) {
                        scriptName = act.getName();
                    } else {
                        LOGGER.info(this.getClass().getName() + " scripname act==null");
                    }
                } else {
                    LOGGER.info(this.getClass().getName() + " scripname res==null or empty");
                }
                LOGGER.info(this.getClass().getName() + " scripname ==" + scriptName);

                CScriptJob job = new CScriptJob(null, scriptID, params, link, scriptName);
                job.initSessionInfoParams4Job(sessionInfo);
                result = this.createJob(0L, 0L, job);

            }
        } else {
            result.resultCode = -1;
            result.errorMessage = "Invalid session.";

        }

        LOGGER.info(this.getClass().getName() + "startCScriptJob() -> begin scriptID=" + scriptID + " sessionID=" + sessionID + ", parallel=" + parallel + ", result=[" + result.resultCode + "], errorMessage='" + result.errorMessage + "'");

        return result;
    }

    /**
     * Counts pool instances, all or only running, and unless allTypes is set only those with type
     * ID 1 or 2. A null pool throws ServerException with code -1.
     */
    private int getInstanceCount(InDesignServerPoolLocal serverPool, boolean onlyRunning, boolean allTypes) throws ServerException {
        int count = 0;

        if (serverPool != null) {
            List<InDesignServerInstance> instances = (onlyRunning ? serverPool.getRunningInstances() : serverPool.getAllInstances());

            for (InDesignServerInstance instance : instances) {
                if (allTypes || instance.getTypeID() == 1 || instance.getTypeID() == 2) {
                    count++;
                }
            }
        } else {
            throw new ServerException(-1, this, "Could not get InDesignServerPool");
        }

        return count;
    }

    private int getRunningInstanceCount(InDesignServerPoolLocal serverPool) throws ServerException {
        return getInstanceCount(serverPool, true, false);
    }

    private int getAllInstanceCount(InDesignServerPoolLocal serverPool) throws ServerException {
        return getInstanceCount(serverPool, false, false);
    }

    private int getRunningInstanceCountAllTypes(InDesignServerPoolLocal serverPool) throws ServerException {
        return getInstanceCount(serverPool, true, true);
    }

    private int getAllInstanceCountAllTypes(InDesignServerPoolLocal serverPool) throws ServerException {
        return getInstanceCount(serverPool, false, true);
    }

    /**
     * Queues a PublicationImportJob with the raw XML and parameters at once once the session is
     * valid.
     */
    public Result startPublicationImportJob(String sessionID, String xml, HashMap<String, Object> params) throws ServerException {
        Result result = new Result();

        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        result.operationType = "startPublicationImportJob";

        LOGGER.info(this.getClass().getName() + " startPublicationImportJob method begin sessionID=" + sessionID);
        result.resultCode = 0;

        if (sessionInfo != null) {
            PublicationImportJob job = new PublicationImportJob(null, xml, params);
            job.initSessionInfoParams4Job(sessionInfo);
            LOGGER.info(this.getClass().getName() + " start PublicationImportJob method begin sessionID=" + sessionID);
            result = this.createJob(0L, 0L, job);
            LOGGER.info(this.getClass().getName() + " start PublicationImportJob method begin sessionID=" + sessionID);
        } else {
            result.resultCode = -1;
            result.errorMessage = "Invalid session.";
        }

        LOGGER.info(this.getClass().getName() + " PublicationImportJob method begin sessionID=" + sessionID);

        return result;
    }

    /**
     * Moves each named one-shot job to startDate by cancelling its timer and creating a new one
     * that carries the ServerJob read from it. Names missing from scheduledServerJob, such as
     * queued or cycle jobs, are skipped with a warning. Returns true when at least one new timer
     * or queue entry was created with code 0.
     */
    @Override
    public boolean changeJobExecuteDate(String sessionID, Set<String> jobNames, Date startDate) throws ServerException {
        boolean result = Boolean.FALSE;

        for (String job : jobNames) {
            if (scheduledServerJob.containsKey(job)) {
                try {
                    TimerHandle timerHandle = scheduledServerJob.get(job);
                    Timer timer = timerHandle != null ? timerHandle.getTimer() : null;
                    if (timer != null) {
                        if (timer != null && timer.getInfo() != null && timer.getInfo() instanceof ServerJob) {
                            ServerJob sj = (ServerJob) timer.getInfo();
                            // The old timer is cancelled before the new one exists, so a failing
                            // createJob leaves the job without a timer.
                            removeJobInside(job);
                            long startInterval = 0;
                            Calendar calendar = Calendar.getInstance();
                            Date dateRaw = calendar.getTime();
                            if (startDate.compareTo(dateRaw) > 0) {
                                startInterval = startDate.getTime() - dateRaw.getTime();
                            }

                            // Example: a date five minutes ahead gives 300,000 ms; a date in the
                            // past or now gives 10,000 ms, which stays above createJob's 1000 ms
                            // threshold so a timer is still created. A null startDate throws
                            // inside the try and is only logged.
                            if (startInterval <= 0) {
                                startInterval = 10000; //if date before now we fire job after 10 seconds
                            }

                            Result res = this.createJob(startInterval, 0L, sj, false);
                            if (res != null && res.resultCode == 0) {
                                result = Boolean.TRUE;
                            }
                        }
                    }
                } catch (NoSuchObjectLocalException e2) {
                    LOGGER.warn("Timer does not longer exists. " + "We do nothing for job:" + job + " e2:" + e2.getMessage());
                } catch (Exception e) {
                    LOGGER.error("changeJobExecuteDate " + "ERROR while changeExecutionDay for job:" + job + " e:" + e.getMessage());
                }
            } else {
                LOGGER.warn("JOB DOES NOT EXIST IN CACHE");
            }
        }
        return result;
    }

    /**
     * Returns null, not an empty array, for a null or empty user and when nothing matches. A cycle
     * result counts only when its type is PubPlannerDownloadJob and the login of the worker's
     * current job equals the user.
     */
    @Override
    public ServerJobResult[] getOwnServerDownloadJobs(String sessionID, String user) throws ServerException {

        List<ServerJobResult> listRes = new ArrayList<ServerJobResult>();
        if (user == null || (user != null && user.isEmpty())) {
            return null;
        }
        //1.) ziehe aktuelle Rendering Queue Liste
        List<ServerJobResult> jobsInRenderingQueue = getJobFromQueue(sessionID, "RENDERING_QUEUE");
        if (jobsInRenderingQueue != null) {
            for (ServerJobResult serverJobResult : jobsInRenderingQueue) {
                if (serverJobResult.getLoginName() != null && serverJobResult.getLoginName().equals(user)) {
                    listRes.add(serverJobResult);
                }
            }
        }
        //2.) ziehe alle aktuellen Timer Jobs
        ServerJobResult[] result = getCycleServerJob(sessionID);
        // All cycle results are built first and filtered here, so each call converts every cached
        // cycle timer.
        if (result != null && result.length > 0) {
            for (ServerJobResult job : result) {
                if (job.getType().equals("PubPlannerDownloadJob")) {
                    if (job.getCurrentWokerJobLoginName() != null && job.getCurrentWokerJobLoginName().equals(user)) {
                        listRes.add(job);
                    }
                }
            }
        }

        if (!listRes.isEmpty()) {
            result = listRes.toArray(new ServerJobResult[listRes.size()]);
        } else {
            result = null;
        }

        return result;
    }

    @Override
    public <T extends ServerJob> List<T> getJobs(boolean searchAlsoInQueues, Class<T> clazz) {
        List<T> jobs = new ArrayList<T>();
        LOGGER.info("getJobs=[" + clazz + "] , searchAlsoInQueues=" + searchAlsoInQueues);
        // Queued jobs are gathered first, from all three queues, and only when requested; timers
        // are added afterwards.
        if (searchAlsoInQueues && serverJobQueueLocal != null) {
            /*JOBS_QUEUE*/
            ServerJob[] queuedJobs = serverJobQueueLocal.toArray("JOBS_QUEUE");
            if (queuedJobs != null) {
                LOGGER.info("timerScheduled queuedJobs.len=" + (queuedJobs.length));
                for (ServerJob job : queuedJobs) {
                    LOGGER.info("queuedJobs getJobs=[" + clazz + "] , job.getClass()=" + job.getClass());
                    if (clazz.isInstance(job)) {
                        jobs.add((T) job);
                    }
                }
            }

            /*RENDERING_QUEUE*/
            queuedJobs = serverJobQueueLocal.toArray("RENDERING_QUEUE");
            if (queuedJobs != null) {
                LOGGER.info("timerScheduled queuedRederingJobs.len=" + (queuedJobs.length));
                for (ServerJob job : queuedJobs) {
                    LOGGER.info("queuedRederingJobs getJobs=[" + clazz + "] , job.getClass()=" + job.getClass());
                    if (clazz.isInstance(job)) {
                        jobs.add((T) job);
                    }
                }
            }

            /*JOBS_CHECKIN*/
            queuedJobs = serverJobQueueLocal.toArray("JOBS_CHECKIN");
            if (queuedJobs != null) {
                LOGGER.info("timerScheduled queuedCheckInJobs.len=" + (queuedJobs.length));
                for (ServerJob job : queuedJobs) {
                    LOGGER.info("queuedCheckInJobs getJobs=[" + clazz + "] , job.getClass()=" + job.getClass());
                    if (clazz.isInstance(job)) {
                        jobs.add((T) job);
                    }
                }
            }
        }

        try {
            if (timerService != null) {
                Collection<Timer> timers = timerService.getTimers();
                if (timers != null && !timers.isEmpty()) {
                    LOGGER.info("timerScheduled timerszie=" + timers.size());
                    for (Timer timerScheduled : timers) {
                        try {
                            // A worker timer is never added itself, even when clazz is its own
                            // class, because this first branch takes every AbstractWorkerJob and
                            // tests only its current job. Casts follow a clazz.isInstance check.
                            if (timerScheduled != null && timerScheduled.getInfo() != null && timerScheduled.getInfo() instanceof AbstractWorkerJob) {
                                AbstractWorkerJob abstractWorkerJob = (AbstractWorkerJob) timerScheduled.getInfo();
                                if (abstractWorkerJob.getCurrentServerJob() != null && clazz.isInstance(abstractWorkerJob.getCurrentServerJob())) {
                                    jobs.add((T) abstractWorkerJob.getCurrentServerJob());
                                }
                            } else if (timerScheduled != null && timerScheduled.getInfo() != null && clazz.isInstance(timerScheduled.getInfo())) {
                                jobs.add((T) (ServerJob) timerScheduled.getInfo());
                            }
                        } catch (NoSuchObjectLocalException e2) {
                            LOGGER.warn("getServerJobs for Restoring Timer not loger exist!!!");
                        } catch (Exception e) {
                            LOGGER.error("getServerJobs for Restoring other Error" + e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error("Error in getJobs=[" + clazz + "] , searchAlsoInQueues=" + searchAlsoInQueues + " Error:" + e.getMessage(), e);
        }

        return jobs;
    }

    /**
     * A null set means the job does not exist.
     */
    public static final boolean jobExist(String jobName, Set<String> jobsSet) {

        try {
            return jobsSet != null && jobsSet.contains(jobName) ? true : false;
        } catch (Exception e) {
            LOGGER.error("Error in jobExist(): " + e.getMessage(), e);
        }

        return false;
    }

    /**
     * Collects the names of every timer of this bean, plus those of all three queues when asked. A
     * timer whose info is null or not a ServerJob fails the cast or the name call and is logged
     * and skipped.
     */
    public Set<String> getJobs(boolean searchAlsoInQueues) {
        Set<String> result = new HashSet<String>();
        try {
            if (timerService != null) {
                Collection<Timer> timers = timerService.getTimers();
                for (Timer timerScheduled : timers) {
                    try {
                        ServerJob serverJob = (ServerJob) timerScheduled.getInfo();
                        result.add(serverJob.getName());
                    } catch (NoSuchObjectLocalException e2) {
                        LOGGER.warn("Error in getJobs(= " + searchAlsoInQueues + "): Timer not longer exist");
                    } catch (Exception e) {
                        LOGGER.error("Error in getJobs(searchAlsoInQueues=" + searchAlsoInQueues + "): " + e.getMessage(), e);
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error("Error in getJobs(searchAlsoInQueues=" + searchAlsoInQueues + "): " + e.getMessage(), e);
        }

        if (searchAlsoInQueues && serverJobQueueLocal != null) {
            ServerJob[] queuedJobs = serverJobQueueLocal.toArray("JOBS_QUEUE");
            if (queuedJobs != null) {
                for (ServerJob job : queuedJobs) {
                    // Queued names merge into the same set, so a name on a timer and in a queue
                    // appears once.
                    result.add(job.getName());
                }
            }
            queuedJobs = serverJobQueueLocal.toArray("RENDERING_QUEUE");
            if (queuedJobs != null) {
                for (ServerJob job : queuedJobs) {
                    result.add(job.getName());
                }
            }

            queuedJobs = serverJobQueueLocal.toArray("JOBS_CHECKIN");
            if (queuedJobs != null) {
                for (ServerJob job : queuedJobs) {
                    result.add(job.getName());
                }
            }
        }

        return result;
    }

	/**
	 * Maps a one-shot timer's job onto a ServerJobResult for listings. Returns an empty result for
	 * info that is not a ServerJob, null for cycle jobs and on any exception, and fills extra
	 * fields for workflow, script, PDF, check-in and download jobs; other types get only the
	 * common fields.
	 */
	private ServerJobResult convertScheduledServerJobToServerJobResult(String sessonId, Timer timerScheduled)
			throws ServerException
	{
		ServerJobResult singleResult = new ServerJobResult();
		Date nextTimeOut = null;
		try
		{
			Serializable info = timerScheduled.getInfo();
			if(info == null || !(info instanceof ServerJob))
			{
				return singleResult;
			}
			ServerJob serverJob = (ServerJob) info;
			if(serverJob.isCycle())
			{
				return null;
			}
			singleResult.setName(serverJob.getName());
			nextTimeOut = timerScheduled.getNextTimeout();
			singleResult.setRawDatetimeShedule(nextTimeOut);
			singleResult.setTimeShedule(nextTimeOut+"");
			singleResult.setCycle(false);
			singleResult.setType(serverJob.getType());
			singleResult.setParallel(serverJob.isParallel());
			// An empty login shows as "Unknown" while a null one stays null; a null data set label
			// makes isEmpty throw and the catch turns the whole result into null.
			singleResult.setLoginName(serverJob.getLogin() != null && serverJob.getLogin().isEmpty() ? "Unknown" : serverJob.getLogin());
			singleResult.setDataBaseName(serverJob != null && serverJob.getDataSetLabel().isEmpty() ? "Unknown" : serverJob.getDataSetLabel());
			singleResult.setPriority(serverJob.getPriority());
			String documentID = null;
			if(serverJob instanceof WorkflowJob)
			{
				WorkflowJob workflowJob = (WorkflowJob) serverJob;
				singleResult.setDocumentID(workflowJob.getObjectId());
				singleResult.setScriptName(workflowJob.getActionName());
				singleResult.setDocumentPath(workflowJob.getDocumentPath());
				singleResult.setDocumentName(workflowJob.getDocumentVisableLabel());
				singleResult.setDocumentLabel(workflowJob.getDocumentLabel());
				
				// A non-empty visible name from cometData replaces the name stored on the job;
				// this costs one lookup per workflow job listed.
				DocumentShortInfo documentShortInfo = cometData.getDocumentShortInfo(sessonId, workflowJob.getObjectId());
				if (documentShortInfo!=null 
						&& documentShortInfo.getVisableName()!=null 	
						&& !documentShortInfo.getVisableName().isEmpty())
				{
					singleResult.setDocumentName(documentShortInfo.getVisableName());
				}

				singleResult.setWorkflowJobObjectType(workflowJob.getWorkflowJobObjectType());
				return singleResult;
			}
			else if(serverJob instanceof CScriptJob || serverJob instanceof PDFJob)
			{
				if(serverJob instanceof CScriptJob)
				{
					CScriptJob cScriptJob = (CScriptJob)serverJob;
					singleResult.setScriptID(cScriptJob.getScriptID());
					singleResult.setScriptName(cScriptJob.getScriptname());
					documentID = cScriptJob.getDocumentID();
					singleResult.setDocumentName(getDocumentName(sessonId, documentID));
				}
				else if(serverJob instanceof PDFJob)
				{
					PDFJob pdfJob = (PDFJob) serverJob;
					// PDF jobs show their profile as the script name and get a path but no
					// document name.
					singleResult.setScriptName("PDF, profile: " + pdfJob.getPDFProfileName());
					documentID = pdfJob.getDocumentID();
				}
				if(documentID != null)
				{
					singleResult.setDocumentPath(getDocumentPath(sessonId, documentID));
					singleResult.setDocumentID(documentID);
				}
				
				return singleResult;
				
			}
			else if(serverJob instanceof CheckInDocumentJob)
			{
				CheckInDocumentJob checkInDocumentJob = (CheckInDocumentJob)serverJob;
				documentID = checkInDocumentJob.getDocumentID();
				singleResult.setDocumentPath(getDocumentPath(sessonId, documentID));
				singleResult.setScriptName("CheckIn Document");
				singleResult.setDocumentID(documentID==null?"":documentID);
				return singleResult;

			}
			else if(serverJob instanceof PubPlannerDownloadJob)
			{
				PubPlannerDownloadJob pubPlannerDownloadJob = (PubPlannerDownloadJob)serverJob;
				singleResult.setUID(pubPlannerDownloadJob.getUID());
				singleResult.setJndiName(pubPlannerDownloadJob.getJndiName());
				singleResult.setSelectionList(pubPlannerDownloadJob.getSelectionList());
				singleResult.setDocumentsList(pubPlannerDownloadJob.getDocumentsList());
				singleResult.setScriptName("PubPlanner Download Job");
				singleResult.setDocumentID(documentID==null?"":documentID);
				return singleResult;
			}
		}
		catch(NoSuchObjectLocalException e2)
		{
			LOGGER.warn("convertServerJobToServerJobResultNew: NoSuchObjectLocalException Timer not loger exist "+e2.getMessage());
			singleResult = null;
		}

		catch(Exception e)
		{
			LOGGER.error("ConvertServerJobToServerJobResult: Other exception "+e.getMessage());
			singleResult = null;
		}
		return singleResult;

	}

	/**
	 * For worker timers the result describes the job the worker is currently processing, combined
	 * with the worker's own status; other cycle timers describe themselves. Name, schedule and the
	 * "System" login are set only when the timer's job reports cycle. Returns null for a missing
	 * timer, non-ServerJob info or any exception.
	 */
	private ServerJobResult convertCycleServerJobToServerJobResult(String sessonId, Timer timerScheduled)
			throws ServerException
	{
		ServerJobResult singleResult = new ServerJobResult();
		try
		{
			if (timerScheduled == null 
					 ||	timerScheduled.getInfo() == null
					  ||!(timerScheduled.getInfo() instanceof ServerJob))
			{
				return null;
			}
			
			ServerJob serverJob = (ServerJob) timerScheduled.getInfo();
            ServerJob currentJob = null;
            // RUNNING is the default; only rendering, plain and check-in workers with a non-null
            // status override it, and the switch copies RUNNING, STOPPED or
            // STOPPED_KEEP_STOPPED_AFTER_RESTART unchanged.
            singleResult.setWorkerStatus(ServerJob.WorkerStatus.RUNNING.getStatus());
            if (serverJob instanceof AbstractWorkerJob)
            {
               AbstractWorkerJob aj = (AbstractWorkerJob)serverJob;
               currentJob = aj.getCurrentServerJob();
               if ( currentJob != null
                    && currentJob.getLogin() != null
                  )
               {
                  singleResult.setCurrentWokerJobLoginName( currentJob.getLogin() );
               }

               if (    aj instanceof RenderingWorkerJob 
                    || aj instanceof WorkerJob
                    || aj instanceof CheckInWorkerJob
                  )
               {
                  if (aj.getWorkerStatus()!=null)
                  {
                     ServerJob.WorkerStatus workerStatus = aj.getWorkerStatus();
                     switch (workerStatus)
                     {
                     case RUNNING:
                        singleResult.setWorkerStatus(workerStatus.getStatus());
                        break;
                     case STOPPED:
                        singleResult.setWorkerStatus(workerStatus.getStatus());
                        break;
                     case STOPPED_KEEP_STOPPED_AFTER_RESTART:
                        singleResult.setWorkerStatus(workerStatus.getStatus());
                        break;
                     default:
                        break;
                     }
                     
                  }
               }
            }
            else
            {
               currentJob = serverJob;
            }
            
			if(serverJob.isCycle())
			{
				singleResult.setName(serverJob.getName());
				singleResult.setRawDatetimeShedule(timerScheduled.getNextTimeout());
				singleResult.setTimeShedule(""+timerScheduled.getNextTimeout());
				singleResult.setCycle(serverJob.isCycle());
				// Type and parallel flag come from the current job when a worker has one. Example:
				// a worker busy with a PDF job is listed with the PDF job's type.
				singleResult.setType(currentJob != null ? currentJob.getType() : serverJob.getType());
				singleResult.setParallel(currentJob != null ? currentJob.isParallel() : serverJob.isParallel());
				singleResult.setLoginName("System");
				singleResult.setDataBaseName("System");
			}
			if(currentJob instanceof WorkflowJob)
			{
				WorkflowJob workflowJob = (WorkflowJob) currentJob;
				singleResult.setDocumentID(workflowJob.getObjectId());
				singleResult.setScriptName(workflowJob.getActionName());
				singleResult.setDocumentPath(workflowJob.getDocumentPath());
				// Publication workflows use their stored label; any other workflow looks the
				// document name up on each listing.
				if(workflowJob.getWorkflowJobObjectType() != null
						&& workflowJob.getWorkflowJobObjectType().equals("publication")) 
				{
					singleResult.setDocumentLabel(workflowJob.getDocumentLabel());
					singleResult.setDocumentName(workflowJob.getDocumentLabel());
				}
				else 
				{
					singleResult.setDocumentName(getDocumentName(sessonId, workflowJob.getObjectId()));
					singleResult.setDocumentLabel(singleResult.getDocumentName());
				}
				singleResult.setWorkflowJobObjectType(workflowJob.getWorkflowJobObjectType());
				return singleResult;
			}
			else
			{
				String documentID = null;
				if(currentJob instanceof CScriptJob || currentJob instanceof PDFJob)
				{
					if(currentJob instanceof CScriptJob)
					{
						CScriptJob cScriptJob = (CScriptJob)currentJob;
						singleResult.setScriptID(cScriptJob.getScriptID());
						singleResult.setScriptName(cScriptJob.getScriptname());
						documentID = cScriptJob.getDocumentID();
						singleResult.setDocumentName(getDocumentName(sessonId, documentID));
						singleResult.setDocumentLabel(singleResult.getDocumentName());
					}
					else if(currentJob instanceof PDFJob)
					{
						PDFJob pdfJob = (PDFJob) currentJob;
						singleResult.setScriptName("PDF, profile: " + pdfJob.getPDFProfileName());
						documentID = pdfJob.getDocumentID();
					}

					if(documentID != null)
					{
						singleResult.setDocumentPath(getDocumentPath(sessonId, documentID));
						singleResult.setDocumentID(documentID);
					}
					
					return singleResult;
				}
				else if(currentJob instanceof CheckInDocumentJob)
				{
					CheckInDocumentJob checkInDocumentJob = (CheckInDocumentJob)currentJob;
					documentID = checkInDocumentJob.getDocumentID();
					singleResult.setDocumentPath(getDocumentPath(sessonId, documentID));
					singleResult.setScriptName("CheckIn Document");
					singleResult.setDocumentID(documentID==null?"":documentID);
					return singleResult;

				}
				else if(currentJob instanceof PubPlannerDownloadJob)
				{
					PubPlannerDownloadJob pubPlannerDownloadJob = (PubPlannerDownloadJob)currentJob;
					singleResult.setUID(pubPlannerDownloadJob.getUID());
					singleResult.setJndiName(pubPlannerDownloadJob.getJndiName());
					singleResult.setSelectionList(pubPlannerDownloadJob.getSelectionList());
					singleResult.setDocumentsList(pubPlannerDownloadJob.getDocumentsList());
					singleResult.setScriptName("PubPlanner Download Job");
					singleResult.setDocumentID("");
				}
			}
		}
		catch(NoSuchObjectLocalException e2)
		{
			LOGGER.warn("ConvertCycleServerJobToServerJobResult Timer does not longer exists. We do nothing");
			singleResult = null;
		}
		catch(Exception e)
		{
			LOGGER.error("ConvertCycleServerJobToServerJobResult.Otherr Error "+e.getMessage());
			singleResult = null;
		}
		return singleResult;

	}

	/**
	 * Lists one-shot timers in one of three modes: with fieldName and searchingValue both
	 * non-empty every timer is converted and filtered by substring; else with limitRow only timers
	 * at positions fromRow to toRow inclusive; else all. Cycle timers convert to null and are left
	 * out but still take a position. Returns null when nothing matches.
	 */
	@Override
	public ServerJobResult[] getScheduledServerJobs(String sessionID,String fieldName,
			String searchingValue, boolean limitRow, int fromRow, int toRow) throws ServerException
	{

		long start = System.currentTimeMillis();
		ServerJobResult[] result = null;
		List<ServerJobResult> listRes = new ArrayList<ServerJobResult>();
		ServerJobResult singleResult = null;
		int i=0;
		try
		{
			Collection<Timer> timers = timerService.getTimers();
			
			LOGGER.info("getScheduledServerJobs( timers size:"+(timers !=null ? timers.size() : -1)+" cyclechachesize: "+ cycleServerJob.size()) ;

			if (timers == null)
			{
				return result;
			}
			
			// Row bounds are clamped to the timer count. Example: 5 timers with fromRow 2 and
			// toRow 9 gives toRow 5, so positions 2, 3 and 4 are taken, since positions run from 0
			// to 4.
			if (fromRow > timers.size())
			{
				fromRow = timers.size();
			}
			
			if (toRow > timers.size())
			{
				toRow = timers.size();
			}
			
			for (Timer timerScheduled : timers)
			{
				try 
				{
					if ( fieldName != null 
							 && !fieldName.trim().equals("") 
							 && searchingValue != null
							 && !searchingValue.equals(""))
						{
							singleResult = convertScheduledServerJobToServerJobResult(sessionID, timerScheduled);
							if(singleResult != null && checkServerJobCondition(sessionID, singleResult, fieldName, searchingValue))
							{
								listRes.add(singleResult);
							}
						}
					else if (limitRow)
					{
						if (i >= fromRow && i <= toRow)
						{
							singleResult = convertScheduledServerJobToServerJobResult(sessionID, timerScheduled);
							if (singleResult != null)
							{
								listRes.add(singleResult);
							}
						}
					}
					else 
					{
						
						//Nur geplant Jobs holen
						singleResult = convertScheduledServerJobToServerJobResult(sessionID, timerScheduled);
						if (singleResult != null)
						{
							listRes.add(singleResult);
						}
					}
				} 
				catch (NoSuchObjectLocalException e2) 
				{
					LOGGER.warn("getScheduledServerJob Timer not longer exists ");
				} 
				catch (Exception e3) 
				{
					LOGGER.error("getScheduledServerJob Timer not longer exists ", e3);
				}
				finally 
				{
					// i advances in finally, so a timer that throws still takes its position in
					// the row count.
					i++;
				}
			}
			if (!listRes.isEmpty())
			{
				result = listRes.toArray(new ServerJobResult[listRes.size()]);
				LOGGER.info("getServerJobsNew("+sessionID+") duration before conver to array="+(System.currentTimeMillis()-start) + " ms. result length=["+(result.length)+"] i="+i+" cycleServerJob.size()=["+cycleServerJob.size()+"] sechduledJobSize=["+scheduledServerJob.size()+"]");
			}
			return result;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Failures outside the per-timer handling, such as a null timerService, become
			// ServerException 85.
			throw new ServerException(85, "", "Exception: " + e.getMessage());
		}

	}

	/**
	 * A null documentID gives "unknown path" without a lookup.
	 * Only the first returned file is used. For example, filepath "/data/docs" and filename
	 * "a.indd" give "/data/docs/a.indd" where the separator is "/".
	 */
	private String getDocumentPath(String sessionID, String documentID)
	{
		if (documentID == null)
		{
			return "unknown path";
		}
		String documentPath = "";
		try 
		{
			// A cached path is returned without a lookup. Only successful lookups are cached, so a
			// document with no files is looked up again on every call.
			if (documentPathCache.containsKey(documentID)) 
			{
				return documentPathCache.get(documentID);
			}
			else
			{
				documentPath = "";
				PucFile[] files = cometData.getPucFiles(sessionID, "", "",documentID);
				if(files != null && files.length > 0)
				{
					PucFile file = files[0];
					if(file == null) 
					{
						return "unknown path";
					}
					
					documentPath = file.getFilepath() + File.separator + file.getFilename();
					documentPathCache.put(documentID, documentPath);
				}
				else
				{
					return "unknown path";
				}
			}
		} 
		catch(ServerException e)
		{
			// Only ServerException is caught here; any other exception reaches the caller.
			LOGGER.error("Error in getDocumentPath(" +sessionID +","+documentID+"): "+e.getLocalizedMessage(), e );
			return "unknown path";
		}
		
		return documentPath;
	}

	/**
	 * Prefers label2 when it is not blank, otherwise label. Returns an empty string for a missing
	 * document or on any error, and is not cached, so each call queries cometData.
	 */
	private String getDocumentName(String sessionID, String documentID) {
		String result = "";
		try
		{
			PucDocument doc = cometData.getPucDocument(sessionID, documentID);
			if (doc == null) {
				return result;
			}
			if(doc.getLabel2() != null && !doc.getLabel2().trim().equals("")) {
				result =  doc.getLabel2();
				return result;
			} 
			result = doc.getLabel();
		} 
		catch (Exception e) 
		{
			LOGGER.error("Error in ServerTimerBean.getDocumentName("+documentID+"): " +e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Queues a CheckInDocumentJob at once; createJob sends it to JOBS_CHECKIN unless it reports
	 * itself as a rendering job.
	 */
	@Override
	public Result startCheckInDocumentJob(String sessionID, String documentID, HashMap<String, Object> params) throws ServerException
	{
		Result result = new Result();
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		result.operationType = "startPublicationImportJob";
		LOGGER.info(this.getClass().getName() + "[1] startDocumentCheckInJob method for Session"+ sessionID);
		result.resultCode = 0;
		if (sessionInfo != null)
		{
			CheckInDocumentJob job = new CheckInDocumentJob(null, documentID, params);
			LOGGER.info(this.getClass().getName() + "[2] start CheckInDocumentJob method begin for Session "+ sessionID);
			job.initSessionInfoParams4Job(sessionInfo);
			result = createJob(0,0, job);
			LOGGER.info(this.getClass().getName() + "[3] start CheckInDocumentJob method end   for Session "+ sessionID);
			LOGGER.info(this.getClass().getName() + "[4] CheckInDocumentJob method for Session " + sessionID + ", result code = "+ result.resultCode);
		} 
		else
		{
			result.resultCode = -1;
			result.errorMessage = "Invalid session.";
		}

		return result;
	}

   /**
    * Cancels by exact name the three singleton cycle jobs and the worker timers numbered 00 to 255
    * for each of the three worker kinds, 3 + 3 * 256 = 771 names. removeJobsFromTable returns
    * every name it did not cancel, so each worker number that was never created is logged as not
    * removed.
    */
   @Override
   public void removeAllCycleJobsAfterInit()
   {
      int instancesWJ = 256;
      int instancesRJ = 256;
      int instancesCJ = 256;
      
      int i = 0;
      Set<String> workerAndRenderingJobs = new HashSet<String>();
      workerAndRenderingJobs.add( "ImportSchedulerJob" );
      workerAndRenderingJobs.add( "ActiveInDesignInstancesJob" );
      workerAndRenderingJobs.add( "CASSessionTimeoutJob" );
      
      // instance numbers below 10 are zero-padded to two digits
      for (; i < instancesWJ; i++)
      {
         // Example: i = 7 gives "WorkerJob-07", i = 42 gives "WorkerJob-42", and numbers from 100
         // come out with three digits.
         String workerName = "WorkerJob-" + (i<10 ? "0" + i : i );
         workerAndRenderingJobs.add(workerName);
      }
      for (i = 0; i < instancesRJ; i++)
      {
         String renderingWorkerName = "RenderingWorkerJob-" + (i<10 ? "0" + i : i );
         workerAndRenderingJobs.add(renderingWorkerName);
      }
      for (i = 0; i < instancesCJ; i++)
      {
         String checkInWorkerJobName = "CheckInWorkerJob-" + (i<10 ? "0" + i : i );
         workerAndRenderingJobs.add(checkInWorkerJobName);
      }
      
      try
      {
         LOGGER.warn( this.getClass().getName()+ "Try to remove Worker and Rendering  Jobs " + workerAndRenderingJobs.size() + "  workerAndRenderingJobs:"+workerAndRenderingJobs);
         HashMap<String, Result> result = removeJobsFromTable(workerAndRenderingJobs, false);
         if (result != null)
         {
            for(String jobName: result.keySet())
            {
               Result res = result.get(jobName);
               LOGGER.warn( this.getClass().getName() + "Server Job " + jobName + "  not removed. Result:"+res.resultCode+ " msg=" + res.errorMessage) ;
            }
         }
      }
      catch (ServerException e)
      {
         e.printStackTrace();
      }
   }

    @Override
   public String startSessionTimeoutJob()
   {
      SessionTimeoutJob job = SessionTimeoutJob.getInstance();
      // Fires at once and then every 60,000 ms; any scheduled entry of the same name is removed
      // first.
      Result result = createJob(0, 60*1000, job, true);
      return result.toXML();
   }

    @Override
   public String startActiveInDesignInstancesJob()
   {
      ActiveInDesignInstancesJob job = ActiveInDesignInstancesJob.getInstance();
      // First fires after 15 minutes and then every 15 minutes, 15 * 60 * 1000 = 900,000 ms.
      Result result = createJob(15*60*1000, 15*60*1000, job, false);
      return result.toXML();
   }

       @Override
    public String startImportSchedulerJob(){
        ImportSchedulerJob job = ImportSchedulerJob.getInstance();
        // Fires at once and then every minute.
        Result result = createJob(0, 60000, job, false);
        return result.toXML();
    }

    /**
     * Number of active imports.
     */
   
    public int getActiveImportsCount(){
        return activeImports.size();
    }

    /**
     * Creates settings.getMaxWorkerJobs() plain workers, one rendering worker per configured
     * instance of type 1 or 2, and settings.getMaxCheckInWorkerJobs() check-in workers, each a
     * cycle timer with a 500 ms interval. Within each kind the i-th worker first fires after (i +
     * 1) seconds. The XML of every Result is concatenated and returned.
     */
    @Override
    public String startWorkerJobs() {
        StringBuffer res = new StringBuffer();

        //worker and rendering jobs:
        int instancesWJ = settings.getMaxWorkerJobs();
        // Rendering workers follow the configured instances, not the ones currently running.
        int instancesRJ = getRendererInstancesCount();

        int i = 0;
        for (i = 0; i < instancesWJ; i++) {
            WorkerJob job = WorkerJob.getInstance();
            // Example: three plain workers first fire after 1000, 2000 and 3000 ms and then every
            // 500 ms.
            Result result = createJob((i + 1) * 1000, 500, job, false);
            res.append(result.toXML());
        }
        for (i = 0; i < instancesRJ; i++) {
            RenderingWorkerJob job = RenderingWorkerJob.getInstance();
            Result result = createJob((i + 1) * 1000, 500, job, false);
            res.append(result.toXML());
        }

        //checkin jobs:
        int instances = settings.getMaxCheckInWorkerJobs();
        for (i = 0; i < instances; i++) {
            CheckInWorkerJob job = CheckInWorkerJob.getInstance();
            Result result = createJob((i + 1) * 1000, 500, job, false);
            res.append(result.toXML());
        }

        return res.toString();
    }

    /**
     * Counts configured instances with type ID 1 or 2 in the copied list; a ServerException yields
     * 0 rendering workers.
     */
    private int getRendererInstancesCount() {
        int instancesCount = 0;
        try {
            List<InDesignServerInstance> allInstances = settings.getInstanceListCopy();
            if (allInstances != null && !allInstances.isEmpty()) {
                for (InDesignServerInstance instance : allInstances) {
                    // only instances of type 1 or 2 take rendering work
                    if (instance.getTypeID() == 1 || instance.getTypeID() == 2) {
                        instancesCount++;
                    }
                }
            }
        } catch (ServerException e) {
            LOGGER.error("Error in getRendererInstancesCount()", e);
        }
        return instancesCount;
    }

    @PreDestroy
    private void dumpJobs() {

        // Runs as the container destroys this singleton; only one-shot jobs are collected, and a
        // failure is logged rather than thrown so shutdown goes on.
        LOGGER.info("ServerTimerBean: PreDestroy.");

        try {

            List<ServerJob> list = getServerJobsForDump();

            dumpJobs(list);

        } catch (ServerException e) {
            LOGGER.error("Error " + e.getErrorCode() + " in dumpJobs (ServerTimerBean - PreDestroy): " + e.getMessage(), e);
        }
    }

    /**
     * Dump a jobs to the serverjobs directory below the working directory
     *
     * @param list
     * @throws ServerException (error 85)
     */
    private void dumpJobs(List<ServerJob> list) throws ServerException {

        try {

            if (null != list && !list.isEmpty()) {

                // new File("") resolves to the process working directory, so the dump folder
                // depends on where the server was started.
                File folder = new File("");

                File jobsFolder = new File(folder.getAbsolutePath() + File.separatorChar + "serverjobs");

                if (!jobsFolder.exists()) {

                    if (!jobsFolder.mkdirs()) {
                        LOGGER.error(getClass().getName() + "dumpJobs(): Jobs folder " + jobsFolder.getAbsolutePath() + " cann not be created.");
                        // If the folder cannot be created nothing is written and no exception is
                        // raised.
                        return;
                    }
                    LOGGER.info(getClass().getName() + "dumpJobs(): Jobs folder " + jobsFolder.getAbsolutePath() + " has been created.");
                }

                for (ServerJob job : list) {

                    // One file per job, named after the job; a later job with the same name
                    // overwrites the earlier file. A false return is logged and the loop
                    // continues.
                    boolean res = CASUtils.serialize(job, jobsFolder.getAbsolutePath() + File.separatorChar + job.getName() + ".job");

                    if (res) {
                        LOGGER.info(getClass().getName() + "dumpJobs(): Server Job " + job.getName() + " has been serializzed.");
                    } else {
                        LOGGER.error(getClass().getName() + "dumpJobs(): Server Job " + job.getName() + " can not be serializzed.");
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            throw new ServerException(85, "", "Exception: " + ex.getMessage());
        }
    }

    /**
     * How many scheduled and executable jobs on server exists on server -
     * session specific (no admin right-check).
     *
     * @param sessionID user session.
     * @return number of timers on the server that are not cycle jobs
     */
    @Override
    public int  getScheduledJobCount(String sessionID) throws ServerException {
        // Counts by subtraction: all timers minus the size of the cycle cache, so the answer is
        // only as current as that cache. Example: 12 timers with 8 cached cycle jobs gives 4; any
        // exception gives 0.
        try {
            Collection<Timer> timers = timerService.getTimers();
            if(timers ==null){
                return 0;
            } else {
                return timers.size() - cycleServerJob.size();
            }
        } catch(Exception ex){
            LOGGER.error("Cannot getScheduledJobCount - 6",ex);
        }
        return 0;
    }

    /**
     * How many jobs are waiting in the given queue (no admin right-check).
     *
     * @param sessionID user session.
     * @param queueName queue name ("rendering" or "jobs")
     * @return number of queued jobs, 0 for an unknown queue
     */
    @Override
    public int getQueueSize(String sessionID, String queueName) throws ServerException {
        // The check-in queue and any other name give 0; a null queueName throws inside the try and
        // also yields 0.
        ServerJob[] queuedJobs = null;
        try {
            if(queueName.equalsIgnoreCase("rendering")){
                queuedJobs = serverJobQueueLocal.toArray("RENDERING_QUEUE");
                if(queuedJobs != null){
                    return queuedJobs.length;
                }
            } else if(queueName.equalsIgnoreCase("jobs")){
                queuedJobs = serverJobQueueLocal.toArray("JOBS_QUEUE");
                if(queuedJobs != null){
                    return queuedJobs.length;
                }
            }
        } catch (Exception e) {
            LOGGER.error("Cannot getScheduledJobCount - 6", e);
        }
        return 0;
    }

    /**
     * Restore a jobs from the serverjobs directory below the working directory
     */
    @Override
    public boolean restoreJobs() {

        // First converts a legacy jobs.jobs list file, if present, into per-job files; then
        // recreates each readable .job file's job unless a timer or queued job of that name exists
        // or the name is in finishedJobs. Finally the scheduled cache is rebuilt. Returns false
        // only when the serverjobs folder is missing.
        boolean result = Boolean.TRUE;

        File folder = new File("");

        File folder2 = new File(folder.getAbsolutePath());

        File jobsFolder = new File(folder.getAbsolutePath() + File.separatorChar + "serverjobs");
        File oldJobsFile = new File(folder2.getAbsolutePath() + File.separatorChar + "jobs.jobs");

        int allRestoredJobCount = 0, scheduledJobCount = 0, ignoredJobsCount = 0;

        if (oldJobsFile.exists() && oldJobsFile.isFile()) {
            try {
                LOGGER.info(this.getClass().getName() + " Deserialize/Converting file: " + oldJobsFile.getAbsolutePath());
                List<ServerJob> deserialize =(List<ServerJob>) CASUtils.deserialize(oldJobsFile.getAbsolutePath());
                LOGGER.info(this.getClass().getName() + " Restore server Jobs from: " + oldJobsFile.getAbsolutePath() + ", size:" + deserialize.size());
                dumpJobs(deserialize);
            } catch (ServerException e) {
                LOGGER.error(this.getClass().getName() + " Error in restoring Jobs from old file: " + oldJobsFile.getAbsolutePath());
            }

            // The legacy file is deleted whether or not its conversion worked.
            oldJobsFile.delete();
        }

        LOGGER.info(this.getClass().getName() + " Restore server Jobs from: " + jobsFolder.getAbsolutePath());

        if (jobsFolder.isDirectory()) {

            // Existing names are read once, before the loop, including all three queues.
            Set<String> jobs = getJobs(true);

            for (File item : jobsFolder.listFiles()) {

                if (item.isFile() && item.canRead() && item.getName().endsWith(".job")) {

                    LOGGER.info(this.getClass().getName() + " Deserialize Server Job from file: " + item.getAbsolutePath());

                    try {

                        ServerJob serverJob = (ServerJob) CASUtils.deserialize(item.getAbsolutePath());

                        // finishedJobs holds every name execJob has started since the class was
                        // loaded, so a job that already ran is not restored again.
                        if (!jobExist(serverJob.getName(), jobs) && !jobFinishedOrWorking(serverJob.getName())) {

                            // Example: an execute time two hours ahead gives exactly that delay;
                            // an execute time ten minutes ahead or already past gives the
                            // 30-minute default.
                            long startInterval = START_INTERVAL_AFTER_RESTART_OR_UPADATE_GLASSFISH; //30min

                            long delayStartWorkflowJob = System.currentTimeMillis() + startInterval;
                            Date dateRawPlus1h = new Date(delayStartWorkflowJob);
                            if (serverJob.getExecuteTime().compareTo(dateRawPlus1h) > 0) {
                                startInterval = serverJob.getExecuteTime().getTime() - System.currentTimeMillis();
                                scheduledJobCount++;
                            }

                            // No interval is passed, so every restored job becomes a one-shot
                            // timer starting at least 30 minutes from now.
                            createJob(startInterval, 0, serverJob);

                            allRestoredJobCount++;
                        } else {
                            ignoredJobsCount++;
                        }

                        //job is here and should be removed anyway (explicit start or restored after restart)
                        item.delete();

                    } catch (Exception e) {
                        // A file that fails to deserialize or schedule is logged and stays on
                        // disk, since the delete above is skipped.
                        LOGGER.error(this.getClass().getName() + "restoreJobs():" + e.getMessage());
                    }
                }
            }

            LOGGER.info(this.getClass().getName() + "Deserialize jobs: " + allRestoredJobCount + "\n including \n - immediately started (after 1h): " + (allRestoredJobCount - scheduledJobCount) + "\n - scheduled: " + scheduledJobCount + "\n - ignored: " + ignoredJobsCount);

        } else {
            result = Boolean.FALSE;
            LOGGER.error(this.getClass().getName() + " Deserialize jobs failed !!!! Folder: " + jobsFolder.getAbsolutePath() + " is NOT a directory");
        }

        // The cache is refilled even when the folder was missing.
        fillScheduledServerJobCache();
        return result;

    }

    /**
     * Rebuilds scheduledServerJob from the timer service: the map is cleared first, then every
     * non-cycle ServerJob timer is added by name and its document ID linked to its name. Between
     * the clear and the end of the refill, lookups by name find nothing.
     */
    private void fillScheduledServerJobCache() {
        long start = System.currentTimeMillis();
        try{
            scheduledServerJob.clear();
            if(timerService != null && timerService.getTimers() != null){
                Collection<Timer> timers = timerService.getTimers();
                LOGGER.warn("fillScheduledServerJobCache( timers size:"+(timers!=null?timers.size():-1)+" scheduledServerJob: "+scheduledServerJob.size());
                if(timers!=null) {
                    for(Timer timerScheduled : timers) {
                        try {
                            Serializable info = timerScheduled.getInfo();
                            if(info != null && info instanceof ServerJob) {
                                ServerJob serverJob = (ServerJob) info;
                                if(!serverJob.isCycle()) {


                                    if(serverJob.getDocumentID() != null && !serverJob.getDocumentID().isEmpty()) {
                                        if(documentJobCache.containsKey(serverJob.getDocumentID())){
                                            Set<String> jobs4Doc = documentJobCache.get(serverJob.getDocumentID());
                                            if(jobs4Doc == null){
                                                jobs4Doc = new HashSet<String>();
                                                jobs4Doc.add(serverJob.getName());
                                                documentJobCache.put(serverJob.getDocumentID(),jobs4Doc);
                                            }else{
                                                jobs4Doc.add(serverJob.getName());
                                                documentJobCache.put(serverJob.getDocumentID(),jobs4Doc);
                                            }
                                        }else{
                                            Set<String> jobs4Doc = new HashSet<>();
                                            jobs4Doc.add(serverJob.getName());
                                            documentJobCache.put(serverJob.getDocumentID(),jobs4Doc);
                                        }
                                    }
                                    scheduledServerJob.put(serverJob.getName(),timerScheduled.getHandle());
                                }
                            }
                        } catch(NoSuchObjectLocalException e2) {
                            LOGGER.warn("getScheduledServerJob Timer not longer exists ");
                        } catch(Exception e3) {
                            LOGGER.error("getScheduledServerJob Timer not longer exists ",e3);
                        }
                    }
                }
            }
        }catch(Exception e){
            LOGGER.error(this.getClass().getName() + " fillScheduledServerJobCache Error", e);
        }
        LOGGER.warn("fillScheduledServerJobCache() duration total="+(System.currentTimeMillis() - start) + " scheduledServerJob=" + scheduledServerJob.size());
    }

    /**
     * Returns the JDBC resource of each persistence resource whose name starts with "resource" and
     * that maps to exactly one property; resources with none or several are logged once and left
     * out. persistanceProps ensures each resource is checked only once; an exception ends the scan
     * and returns the names found so far.
     */
    private Set<String> getDataSetNamesForUpdateWorkItemXtodos(){
        Set<String> dataSetNames = new HashSet<>();
        Set<String> persistanceProps = new HashSet<>();
        try {
            List<Persistenceproperty> persistenceProperties = admin.getPersistenceProperty(null, null);
            if(persistenceProperties != null) {
                for (Persistenceproperty persProp : persistenceProperties) {
                    if (persProp.getPersistenceResource().startsWith("resource") && !persistanceProps.contains(persProp.getPersistenceResource())) {
                        //try to get jdbc for the one persResource
                        List<Persistenceproperty> jdbcResourses = admin.getPersistenceProperty(null, persProp.getPersistenceResource());
                        if (jdbcResourses != null && jdbcResourses.size() == 1) {
                            //alright, is expected, give back the jdbc to be logged to...
                            LOGGER.info("UPDATE FOR:"+jdbcResourses.get(0).getJdbcResource());
                            dataSetNames.add(jdbcResourses.get(0).getJdbcResource());
                            persistanceProps.add(persProp.getPersistenceResource());
                        } else {
                            LOGGER.error("ERROR!!!!!!!!!!!!!!!!!:  TOO MANY JDBC_RESOURCES FOR PERISTNACE RESOURCE=["+persProp.getPersistenceResource()+"]");
                            persistanceProps.add(persProp.getPersistenceResource());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LOGGER.error("Cannot get DATA SET FOR UPDATING WORKITEMSXTODOS - 10", ex);
        }
        return dataSetNames;
    }

    /**
     * For each persistence resource starting with "resource", opens a local admin session on its
     * JDBC resource, binds it to this thread and unlocks every checked-out document whose status
     * is RESERVED. Returns the number of successful unlocks; a failing data set is logged and the
     * next one is tried.
     */
    @Override
    public int resetReservedStatus() throws ServerException {
        int count = 0;

        CheckedoutDocumentsServiceLocal checkedoutDocumentsService = PlannerAPIServiceLocator.ServiceLocatorEnum.INSTANCE.getCheckedoutDocumentsServiceLocal();
        if (checkedoutDocumentsService != null) {

            CheckedoutDocumentsFilter filter = new CheckedoutDocumentsFilter().setStatus("RESERVED");

            List<Persistenceproperty> persistenceProperties = admin.getPersistenceProperty(null, null);
            if (persistenceProperties != null) {
                for (Persistenceproperty persProp : persistenceProperties) {

                    SessionInfo session = null;
                    String dataSetName = "";
                    if (persProp.getPersistenceResource().startsWith("resource")) {

                        ThreadState threadState = null;

                        try {
                            dataSetName = persProp.getJdbcResource();

                            LOGGER.info("Resetting reserved status for {}...", dataSetName);

                            // Empty strings and mode 1 are passed as given; the session is bound
                            // to this thread before the planner service is called.
                            session = connection.loginAdminLocal("", "", dataSetName, "", true, "en", 1, "");

                            threadState = session.bindSubject();

                            if (session != null) {
                                count+= unlockDocuments(checkedoutDocumentsService, filter);
                            }
                        } catch (Exception ex) {
                            LOGGER.error("Error in resetting reserved status for '" + dataSetName + "'.", ex);
                        } finally {
                            // Unbinding and logout run for every session obtained, even after an
                            // error in between.
                            if (session != null) {
                                SessionInfo.unbindSubject(threadState);
                                connection.logout(session.getSessionid());
                            }
                        }

                    }
                }
            }
        }

        return count;
    }

    /**
     * A ServiceException while listing ends this data set with the count so far, which is 0
     * because listing happens first.
     */
    private int unlockDocuments(CheckedoutDocumentsServiceLocal checkedoutDocumentsService, CheckedoutDocumentsFilter filter) {
        int count = 0;
        try {
            List<CheckedoutDocument> documents = checkedoutDocumentsService.getCheckedoutDocuments(filter);
            for (CheckedoutDocument document : documents) {
                if (unlockDocument(checkedoutDocumentsService, document)) {
                    count++;
                }
            }
        } catch (ServiceException ex) {
            LOGGER.error("Cannot obtain checked-out documents list.", ex);
        }

        return count;
    }

    /**
     * True only when the service reports success; a false return or a ServiceException is logged
     * and counts as a failure.
     */
    private boolean unlockDocument(CheckedoutDocumentsServiceLocal checkedoutDocumentsService, CheckedoutDocument document) {
        try {
            if (checkedoutDocumentsService.unlockCheckedoutDocument(document.getDocumentID())) {
                LOGGER.info("Unlock checked-out {} document (id={}) success.", document.getFilename(), document.getDocumentID());
                return true;
            } else {
                LOGGER.error("Cannot unlock checked-out {} document (id={}).", document.getFilename(), document.getDocumentID());
            }
        } catch (ServiceException ex) {
            LOGGER.error("Cannot unlock checked-out " + document.getFilename() + " document (id=" + document.getDocumentID() + ").", ex);
        }

        return false;
    }

    /**
     * For each persistence resource starting with "resource", opens an admin session and first
     * rewrites its workitem-to-do rows when its JDBC resource is in the update set, then restores
     * its workflow jobs unless ifDoRestore says no. Always returns true; errors are logged per
     * data set.
     */
    @Override
    public boolean restoreMissingWorkflowJobs() {
        try {
            Set<String> toUpdate = getDataSetNamesForUpdateWorkItemXtodos();
            SessionInfo session = null;
            String dataSetName = "";
            List<Persistenceproperty> persistenceProperties = admin.getPersistenceProperty(null, null);
            if(persistenceProperties == null){
                return true;
            }
            for(Persistenceproperty persProp : persistenceProperties) {

                if(!persProp.getPersistenceResource().startsWith("resource")){
                    continue;
                }

                try {
                    // session is reset on every pass so the finally block never logs out the
                    // previous data set's session a second time.
                    session = null;
                    dataSetName = persProp.getJdbcResource();

                    LOGGER.info("Restoring workflow jobs for {}...", dataSetName);

                    boolean doUpdate = toUpdate.contains(dataSetName);
                    boolean doRestore = true;

                    session = connection.loginAdminLocal("", "", dataSetName, "", true, "en", 1, "");

                    if (session != null) {

                        doRestore = ifDoRestore(session);
                        LOGGER.info("Restoring workflow jobs for dataset = '{}', SessionID: {}. Start Updating and restoring  datasetname  .....Restore=:{} Update={}",
                                    dataSetName,
                                    session.getSessionid(),
                                    doRestore,
                                    doUpdate
                                    );

                        // The update runs before the restore for the same data set.
                        if(doUpdate){
                            LOGGER.info("Restoring workflow jobs for '{}', SessionID: {}. Start Updating wfm_workitemxtodos table", dataSetName, session.getSessionid());
                            newWorkflowLocal.updateDataSetInWorkitemXtodos(session.getSessionid(), dataSetName);
                        }

                        if(doRestore){
                            LOGGER.info("Restoring workflow jobs for '{}', SessionID: {}. Start restoring jobs", dataSetName, session.getSessionid());
                            newWorkflowLocal.restoreWorkflowJobs(session.getSessionid(), dataSetName);
                        }

                    } else {
                        LOGGER.error("Restoring workflow jobs for '{}' not possible. Cannot obtain a right Admin session.", dataSetName);
                    }

                } catch (Exception ex) {
                    LOGGER.error("Error in restoring workflow jobs for '" + dataSetName + "'.", ex);

                } finally {
                    if (session != null) {
                        connection.logout(session.getSessionid());
                    }
                }
            }
            LOGGER.info("ServerInitBean: restore Workflow Jobs has been initialized.");
        } catch (Exception ex) {
            LOGGER.error("Cannot restore Workflow Jobs - 6", ex);
        }

        return true;
    }

	/**
	 * Reads server properties with the fixed argument "1". Only an exact "false" value for the
	 * restore key disables restoring; a missing key or any other value keeps it on.
	 */
	public  boolean ifDoRestore(SessionInfo session) throws ServerException {
		List<ServerProperty> serverProperties = admin.getServerProperty(session.getSessionid(), "1");
		if (serverProperties != null) {
			for(ServerProperty serverPropertie : serverProperties){
				if (serverPropertie != null && serverPropertie.getPropertyKey() != null && serverPropertie.getPropertyKey().equals("restoreWorkflowJobsAfterPubServerUpdate")) {
					if(serverPropertie.getValue() != null && "false".equals(serverPropertie.getValue())){
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * True once execJob has started a job of this name; entries are never removed in this class,
	 * so the answer stays true while the class is loaded.
	 */
	public  boolean jobFinishedOrWorking(String name) {
		return finishedJobs.containsKey(name);
	}

	/**
	 * Called by execJob just before a job starts.
	 */
	public  void setJobFinishedOrWorking(String name ) {
		finishedJobs.put(name, Boolean.TRUE);
	}

	/**
	 * return List of ServerJob
	 */
	private  List<ServerJob> getServerJobsForDump() throws ServerException 
	{
		// Collects the one-shot jobs to dump and stamps each with an execute time at least one
		// hour after now; cycle jobs are left out. Example: a timer due in three hours keeps that
		// time, one due in 20 minutes is stamped now plus one hour.
		List<ServerJob> listRes = new ArrayList<ServerJob>();
		
		try {
			
			for (Timer timerScheduled : timerService.getTimers()) 
			{
				try
				{
					Serializable info =null;
					if(timerScheduled!=null){
						info = timerScheduled.getInfo();
					}
					
					if(timerScheduled!=null &&
							info!=null && 
							info instanceof ServerJob)
					{
						
						ServerJob serverJob = (ServerJob) info;						
						
						if(serverJob.isCycle())
						{
							
							if(info instanceof WorkerJob)
							{
							}
							
						}
						else
						{
							long startInterval = ADD_INTERVAL_DELAY_FOR_DUMP_JOBS;
							long delayStartWorkflowJob = System.currentTimeMillis()+startInterval;
							Date dateRawPlus1h = new Date(delayStartWorkflowJob);
							
							if(timerScheduled.getNextTimeout().compareTo(dateRawPlus1h)>0)
							{
								serverJob.setExecuteTime(timerScheduled.getNextTimeout());							
								LOGGER.info("getServerJobsForDump(): JOB "+serverJob.getName()+" added to dump. execute Time: "+serverJob.getExecuteTime());
							}
							else
							{
								serverJob.setExecuteTime(dateRawPlus1h);	
								LOGGER.info("getServerJobsForDump(): JOB "+serverJob.getName()+" added to dump. execute Time:(+1h) "+serverJob.getExecuteTime());
							}
							
														
							listRes.add(serverJob);
							
						}										
						
					}
				} 
				catch(javax.ejb.NoSuchObjectLocalException e)
				{
					LOGGER.error("getServerJobsForDump(): NoSuchObjectLocalException: "+e.getMessage());
				}
				catch(Exception e)
				{
					LOGGER.error("getServerJobsForDump(): Exception: "+e.getMessage(), e);
				}
			}
			
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			throw new ServerException(85, "", "Exception: " + e.getMessage());
		}
		
		LOGGER.info("getServerJobsForDump(): JOB list size: "+listRes.size()+".");
		
		return listRes;
	}

	@PostConstruct
	public void init() 
	{
		// Only logs; the caches are filled by restoreJobs, fillScheduledChache and fillCycleCache,
		// and by createJob as jobs are made.
		LOGGER.info("ServerTimerBean: Init.");
	}

	/**
	 * get Job From Queue
	 * 
	 */
	@Override
	public List<ServerJobResult> getJobFromQueue(String sessionID, String queueName) throws ServerException
	{
			
			
		// Takes a snapshot of one queue chosen by case-insensitive name, "rendering", "jobs" or
		// "checkin"; any other name gives an empty list. Each job becomes a ServerJobResult with
		// type-specific fields added.
		List<ServerJob> result = new ArrayList<ServerJob>();
		
		List<ServerJobResult> finalResult = new ArrayList<ServerJobResult>();
		ServerJob[] queuedJobs = null;
		try 
		{
			if( queueName.equalsIgnoreCase("rendering"))
			{
				queuedJobs = serverJobQueueLocal.toArray("RENDERING_QUEUE");
				if(queuedJobs!=null)
				{
					for (ServerJob job:queuedJobs)
					{
						result.add(job);
					}						
				}
				
			}
			else
			if( queueName.equalsIgnoreCase("jobs"))
			{
				queuedJobs = serverJobQueueLocal.toArray("JOBS_QUEUE");
				if(queuedJobs!=null)
				{
					for (ServerJob job:queuedJobs)
					{
						result.add(job);
					}						
				}
				
			}
			else
			if( queueName.equalsIgnoreCase("checkin"))
			{
				queuedJobs = serverJobQueueLocal.toArray("JOBS_CHECKIN");
				if(queuedJobs!=null)
				{
					for (ServerJob job:queuedJobs)
					{
						result.add(job);
					}						
				}
				
			}
			
			
			
			
			if(result!=null && !result.isEmpty())
			{
				for (ServerJob serverJob : result) 
				{
					ServerJob currentJob = serverJob;
					ServerJobResult singleResult = new ServerJobResult();
					singleResult.setName(serverJob.getName());
					// The schedule time is the moment of listing, shown as "in Queue", not when
					// the job was queued.
					singleResult.setRawDatetimeShedule(new Date());
					singleResult.setTimeShedule("in Queue");
					singleResult.setCycle(serverJob.isCycle());
					singleResult.setPriority(serverJob.getPriority());
					singleResult.setType(currentJob!=null?currentJob.getType():serverJob.getType());
					singleResult.setParallel(currentJob!=null?currentJob.isParallel():serverJob.isParallel());
					singleResult.setPriority(currentJob.getPriority());					
					if(serverJob.isCycle())
					{
						singleResult.setLoginName("System");
						singleResult.setDataBaseName("System");
					}
					else
					{
						// A non-cycle job with an empty login or data set label shows "Unknown"; a
						// null one throws, and the whole call ends in ServerException 85.
						singleResult.setLoginName(currentJob!=null? (currentJob==null || !currentJob.getLogin().isEmpty()?currentJob.getLogin():"Unknown"):"Unknown");
						singleResult.setDataBaseName(currentJob!=null? (currentJob==null || !currentJob.getDataSetLabel().isEmpty()?currentJob.getDataSetLabel():"Unknown"):"Unknown");
					}
					
					String documentID=null;
					//ScriptName
					if((currentJob instanceof CScriptJob) ||(currentJob instanceof PDFJob))
					{
						if(currentJob instanceof CScriptJob)
						{
							CScriptJob cScriptJob = (CScriptJob) currentJob;
							singleResult.setScriptID(cScriptJob.getScriptID());
							singleResult.setScriptName(cScriptJob.getScriptname());
							documentID = cScriptJob.getDocumentID();
						}
						else if(currentJob instanceof PDFJob)
						{
							PDFJob pdfJob = (PDFJob) currentJob;
							singleResult.setScriptName("PDF, profile: "+pdfJob.getPDFProfileName());
							documentID = pdfJob.getDocumentID();
						}
						
						
						if(documentID!=null)
						{
							singleResult.setDocumentPath(getDocumentPath(sessionID, documentID));	
							// Path and name are looked up for each script or PDF job; the path
							// comes from documentPathCache after its first lookup, the name is
							// queried every time.
							singleResult.setDocumentName(getDocumentName(sessionID, documentID));
							singleResult.setDocumentID(documentID);
						}				
					}						
					
					
					
					/// Workflow Job special fixes
					if (currentJob instanceof WorkflowJob)
					{
						WorkflowJob workflowJob = (WorkflowJob) currentJob;
						singleResult.setScriptName(workflowJob.getActionName());
						singleResult.setDocumentPath(workflowJob.getDocumentPath());
						singleResult.setDocumentName(workflowJob.getDocumentVisableLabel());
						singleResult.setDocumentLabel(workflowJob.getDocumentLabel());
						singleResult.setDocumentID(workflowJob.getObjectId());
						singleResult.setWorkflowJobObjectType(workflowJob.getWorkflowJobObjectType());
					}	
					
					if (currentJob instanceof CheckInDocumentJob)
					{
						CheckInDocumentJob checkInDocumentJob = (CheckInDocumentJob) currentJob;
						documentID = checkInDocumentJob.getDocumentID();
						singleResult.setDocumentPath(getDocumentPath(sessionID, documentID));
						singleResult.setScriptName("CheckIn Document");
					}
					singleResult.setDocumentID(documentID==null?"":documentID);
					
					if (currentJob instanceof PubPlannerDownloadJob)
					{
						PubPlannerDownloadJob pubPlannerDownloadJob = (PubPlannerDownloadJob) currentJob;
						singleResult.setUID(pubPlannerDownloadJob.getUID());
						singleResult.setJndiName(pubPlannerDownloadJob.getJndiName());
						singleResult.setSelectionList(pubPlannerDownloadJob.getSelectionList());
						singleResult.setDocumentsList(pubPlannerDownloadJob.getDocumentsList());
						singleResult.setScriptName("PubPlanner Download Job");
					}
					
					
					//Type
					if(currentJob instanceof ActiveInDesignInstancesJob)
					{
						singleResult.setJobTypeName("ActiveInDesignInstancesJob");
					}							
					else if((Object) currentJob instanceof BackgroundJob)
					{
						singleResult.setJobTypeName("BackgroundJob");
					}	
					else if(currentJob instanceof CheckInDocumentJob)
					{
						singleResult.setJobTypeName("CheckInDocumentJob");
					}	
					else if(currentJob instanceof CheckInWorkerJob)
					{
						singleResult.setJobTypeName("CheckInWorkerJob");
					}	
					else if((Object) currentJob instanceof CleanJob)
					{
						singleResult.setJobTypeName("CleanJob");
					}	
					else if(currentJob instanceof CScriptJob)
					{
						singleResult.setJobTypeName("CScriptJob");
					}	
					else if(currentJob instanceof ImportJob)
					{
						singleResult.setJobTypeName("ImportJob");
					}	
					else if(currentJob instanceof ImportSchedulerJob)
					{
						singleResult.setJobTypeName("ImportSchedulerJob");
					}	
					else if(currentJob instanceof PDFJob)
					{
						singleResult.setJobTypeName("PDFJob");
					}	
					else if(currentJob instanceof PublicationImportJob)
					{
						singleResult.setJobTypeName("PublicationImportJob");
					}	
					else if(currentJob instanceof PubPlannerDownloadJob)
					{
						singleResult.setJobTypeName("PubPlannerDownloadJob");
					}	
					else if(currentJob instanceof RenderingWorkerJob)
					{
						singleResult.setJobTypeName("RenderingWorkerJob");
					}	
					else if(currentJob instanceof SessionTimeoutJob)
					{
						singleResult.setJobTypeName("SessionTimeoutJob");
					}	
					else if(currentJob instanceof WorkflowJob)
					{
						singleResult.setJobTypeName("WorkflowJob");
					}	
					
					finalResult.add(singleResult);
				}

			}
		
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			// Any failure, a null queueName included, becomes ServerException 85.
			throw new ServerException(85, "", "Exception: " + e.getMessage());
		}
		return finalResult;

	}

	/**
	 * Cancels every timer of this bean whose job name is in jobsName, scanning all timers rather
	 * than the caches, so cycle workers are reached too. Returns only failures: cancelled names
	 * are absent, failed ones carry -1, -3, -5 or -11, and names never found carry -6. Sessions of
	 * jobs other than PDF and workflow jobs are logged out.
	 */
	private  HashMap<String, Result> removeJobsFromTable(Set<String> jobsName, boolean throwTechnicalErrorForWorkfloeJob) throws ServerException 
	{
		LOGGER.warn("Start remove Jobs NAMES:"+jobsName+"\nthrowTechnicalErrorForWorkfloeJob="+throwTechnicalErrorForWorkfloeJob);
		HashMap<String, Result> results = new HashMap<String, Result>();
		Result result = new Result();

		Set<String> removedJobs = new HashSet<String>();
		try 
		{
			
			if (timerService != null) 
			{
				
				final Collection<javax.ejb.Timer> timers = timerService.getTimers();	
				LOGGER.warn("Start remove Jobs NAMES:"+jobsName+"\nthrowTechnicalErrorForWorkfloeJob="+throwTechnicalErrorForWorkfloeJob+" timer::"+timers.size());
				if (timers != null && !timers.isEmpty()) 
				{
					
					for (javax.ejb.Timer timerScheduled : timers) 
					{

						try 
						{
							if (timerScheduled != null && timerScheduled.getInfo() != null && timerScheduled.getInfo() instanceof ServerJob) 
							{
								ServerJob job = (ServerJob) timerScheduled.getInfo();

								final String scheduled = job.getName();
								
								// Matching is by exact name; two timers with the same name both
								// match and are both cancelled.
								if (scheduled != null  && jobsName.contains(scheduled)) 
								{

									try 
									{
										LOGGER.warn("Try yo cancel The Timer "+scheduled+" ");
										// For a worker busy with a job only a warning naming that
										// job is logged; the worker's timer is cancelled anyway
										// and its current job is not stopped here.
										if(job instanceof AbstractWorkerJob){
											AbstractWorkerJob worker = (AbstractWorkerJob) job;
											if(worker.getCurrentServerJob()!=null){
												ServerJob currentJob = worker.getCurrentServerJob();
												LOGGER.warn("The Timer "+scheduled+" has been  REMOVED"+(job.isFinished() ? "finished." : "cancelled. BUT has currentJob: "+currentJob.getName()));	
											}
										}
										
										timerScheduled.cancel();
										LOGGER.warn("The Timer "+scheduled+" has been "+(job.isFinished() ? "finished." : "cancelled."));	
										
										result = new Result();
										result.resultCode = 0;
										removedJobs.add(scheduled);
										LOGGER.warn("The Timer "+scheduled+" has been  REMOVED"+(job.isFinished() ? "finished." : "cancelled."));	
										result.rows++;
										
										
									} 
									catch (IllegalStateException e1) 
									{
										LOGGER.error(getClass().getName()
												+ ", "
												+ e1.getClass().getName()
												+ "\n\n\n*************************\n"
												+ e1.getMessage()
												+ "\n************************* \n\n\n");
										result = new Result();
										result.errorMessage = e1.getLocalizedMessage();
										result.resultCode = -1;

										results.put(scheduled, result);
									} 
									catch (javax.ejb.NoSuchObjectLocalException e2) 
									{
										result = new Result();
										result.errorMessage = "Timer does not longer exists";
										result.resultCode = -5;

										results.put(scheduled, result);
									}  
									catch (javax.ejb.EJBException e3) 
									{
										LOGGER.error(getClass().getName()
												+ ", " + e3.getClass().getName()
												+ "\n\n\n************************* \n"
												+ e3.getMessage()
												+ "\n************************* \n\n\n");
										result = new Result();
										result.errorMessage = e3
												.getLocalizedMessage();
										result.resultCode = -3;

										results.put(scheduled, result);
									} 
									catch (Exception e4) 
									{
										LOGGER.error(getClass().getName()
												+ ", " + e4.getClass().getName()
												+ "\n\n\n************************* \n"
												+ e4.getMessage()
												+ "\n************************* \n\n\n");
										result = new Result();
										result.errorMessage = e4
												.getLocalizedMessage();
										result.resultCode = -11;

										results.put(scheduled, result);
									}
									 
									finally 
									{		
										if(job!=null && job.getSession()!=null)
										{
											if(!(job instanceof PDFJob) && ! (job instanceof WorkflowJob) ){
												String sessionID = job.getSession().getSessionid();
													try 
													{
														connection.logout(sessionID);
														job.setSession(null);
													} 
													catch (ServerException e) 
													{
														LOGGER.error(getClass().getName() + ", "+ e.getClass().getName()+ "\n\n\n*************************\n"+ e.getMessage()+ "\n*************************\n\n\n");	
													}
												
											} 
										}
									}
								}				
							}				
						} 
						catch (IllegalStateException e1) 
						{
							LOGGER.error(getClass().getName()+ ", " + e1.getClass().getName()							
									+ "\n\n\n*************************\n"
									+ e1.getMessage()
									+ "\n*************************\n\n\n");				
						
						} 
						catch (javax.ejb.NoSuchObjectLocalException e2) 
						{	
							
						} 
						catch (Exception e3) 
						{
							
							LOGGER.error(getClass().getName()+ ", " + e3.getClass().getName()
									+ "\n\n\n*************************\n"
									+ e3.getMessage()
									+ "\n*************************\n\n\n");
						}

					}// EOF Loop
				}
			}
		} 
		catch (Exception e) 
		{
			LOGGER.error("Error in removeJobs( throwTechnicalErrorForWorkfloeJob="+throwTechnicalErrorForWorkfloeJob+"): "+e.getMessage(), e);
			result.errorMessage = e.getLocalizedMessage();
			result.resultCode = -4;
			// After an outer failure every name neither cancelled nor already reported gets -7.
			for (String jobName : jobsName) 
			{
				if(!removedJobs.contains(jobName) && !results.containsKey(jobName))
				{
					result = new Result();
					result.errorMessage = "Unknown Error";
					result.resultCode = -7;

					results.put(jobName, result);
				}				
			}
		}
		// Every name still unaccounted for gets -6. Example: asking for A and B where only A has a
		// timer and it cancels returns just {B: -6}.
		for (String jobName : jobsName) 
		{
			if(!removedJobs.contains(jobName) && !results.containsKey(jobName))
			{
				result = new Result();
				result.errorMessage = "Unknown Error";
				result.resultCode = -6;

				results.put(jobName, result);
			}
			
		}
		return results;
	}

	/**
	 * Removes one-shot jobs by name through scheduledServerJob only; names absent from it, cycle
	 * and queued jobs included, get -1 and are not searched on the timers. A timer already gone
	 * counts as removed and its entry is dropped. With the flag set, removed workflow jobs are
	 * switched to their technical-failure to-do. Only failures are returned.
	 */
	@Override
	public HashMap<String, Result> removeJobs(Set<String> jobsName, boolean throwTechnicalErrorForWorkfloeJob) throws ServerException {
		LOGGER.warn("Start remove Jobs NAMES:" + jobsName + "\nthrowTechnicalErrorForWorkfloeJob=" + throwTechnicalErrorForWorkfloeJob);
		HashMap<String, Result> results = new HashMap<String, Result>();
		Result result = new Result();
		Set<String> removedJobs = new HashSet<String>();
		try {
			for (String job : jobsName) {
				if (scheduledServerJob.containsKey(job)) {
					try {
						TimerHandle timerHandle = scheduledServerJob.get(job);
						Timer timer = (timerHandle != null) ? timerHandle.getTimer() : null;
						if (timer != null) {
							// A cached timer whose info is not a ServerJob is neither cancelled
							// nor reported here, so it ends up with -6 below.
							if ((timer.getInfo() != null) && (timer.getInfo() instanceof ServerJob)) {
								ServerJob sj = ((ServerJob) timer.getInfo());
								timer.cancel();
								scheduledServerJob.remove(job);
								// This drops only this job's name from the entry for the
								// document ID; other job names stored under it stay.
								if ((sj.getDocumentID() != null) && !sj.getDocumentID().isEmpty()) {
									forgetDocumentJob(sj.getDocumentID(), job);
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
						results.put(job, result);
						LOGGER.error("removeJobs ERROR while remove for job:" + job + " Message:" + e.getMessage());
					}
				} else {
					result = new Result();
					result.resultCode = -1;
					result.errorMessage = "The Timer " + job + " has not longer exists in cache.!";
					results.put(job, result);
					LOGGER.warn("The Timer " + job + " has not longer exists.");
				}
			}

		} catch (Exception e) {
			LOGGER.error("Error in removeJobs( throwTechnicalErrorForWorkfloeJob=" + throwTechnicalErrorForWorkfloeJob + "): " + e.getMessage(), e);
			result.errorMessage = e.getLocalizedMessage();
			result.resultCode = -4;
			for (String jobName : jobsName) {
				if (!removedJobs.contains(jobName) && !results.containsKey(jobName)) {
					result = new Result();
					result.errorMessage = "Unknown Error";
					result.resultCode = -7;
					results.put(jobName, result);
				}
			}
		}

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
	 * Removes named jobs from the rendering or jobs queue. Any other queue name leaves queuedJobs
	 * null, so every name is reported with -6. Matches come from a snapshot and are removed one at
	 * a time; a job that left the queue meanwhile is reported with -7.
	 */
	@Override
	public HashMap<String, Result> removeJobFromQueue(String sessionID, Set<String> jobsName, String queueName, boolean throwTechnicalErrorForWorkfloeJob)
			throws ServerException {
		HashMap<String, Result> results = new HashMap<String, Result>();
		Result result = new Result();
		Set<String> removedJobs = new HashSet<String>();
		ServerJob[] queuedJobs = null;
		try {
			if (queueName.equalsIgnoreCase("rendering")) {
				queuedJobs = serverJobQueueLocal.toArray("RENDERING_QUEUE");
			} else if (queueName.equalsIgnoreCase("jobs")) {
				queuedJobs = serverJobQueueLocal.toArray("JOBS_QUEUE");
			}
			if (null != queuedJobs) {
				// Walking from the end removes the last queued match first; the order does not
				// change which jobs are removed.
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
							// A workflow is switched to technical failure only when its job
							// actually left the queue.
							if ((sinJob instanceof WorkflowJob) && throwTechnicalErrorForWorkfloeJob && removed) {
								((WorkflowJob) sinJob).switchWorkflowToTechnicalFailureToDo(this.cometServer, "Server Job was removed(cancelled) by admin");
							}
							LOGGER.info("The Timer " + sinJob.getName() + " removed=" + removed + "- has been " + (sinJob.isFinished() ? "finished." : "cancelled."));
							if (removed) {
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
			for (String jobName : jobsName) {
				if (!removedJobs.contains(jobName) && !results.containsKey(jobName)) {
					result = new Result();
					result.errorMessage = "unknow Error";
					result.resultCode = -16;
					results.put(jobName, result);
				}
			}
		}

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
	 * True when no filter is given; otherwise true when the chosen field contains searchingValue
	 * as a case-sensitive substring.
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

	/**
	 * A null field value, such as a job without a script ID, throws NullPointerException;
	 * getScheduledServerJobs catches it per timer and leaves that job out.
	 */
	private boolean conditionIsValid(String fieldValue, String searchingValue) {
		return fieldValue.contains(searchingValue);
	}

	/**
	 * Recognised names, trimmed and case-insensitive: typ, document_path, document_name, action
	 * (the script ID), action_name, time and object_type. Any other name gives "", which contains
	 * no non-empty search value, so it matches nothing. Example: fieldName " Action_Name " with
	 * value "PDF" matches every PDF job, whose script name starts with "PDF, profile: ".
	 */
	private String getFieldValue(String sessionID, ServerJobResult job, String fieldName) {
		String result = "";
		if (fieldName.trim().toLowerCase().equals("typ")) {
			result = job.getType();
		} else if (fieldName.trim().toLowerCase().equals("document_path")) {
			result = job.getDocumentPath();
		} else if (fieldName.trim().toLowerCase().equals("document_name")) {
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

	/**
	 * Gathers jobs touching any of the given document IDs from scheduled timers via
	 * documentJobCache, from cycle timers by their listed document ID, and from the rendering,
	 * jobs and check-in queues, tagging each queue entry with its queue name. The result is never
	 * null; nothing found gives an empty array.
	 */
	@Override
	public ServerJobResult[] getServerJobsForDocuments(String sessionID, Set<String> documentsIds) throws ServerException {
		ServerJobResult[] result = null;
		Set<String> job4Doc = new HashSet<String>();

		Set<String> jobNames = new HashSet<String>(); // jobNames zu documentsID
		List<ServerJobResult> serverJobs = new ArrayList<ServerJobResult>();
		LOGGER.debug("getServerJobsForDocuments(documentJobCache= size" + documentJobCache.size() + "scheduledCacheSize: " + scheduledServerJob.size());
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

			// A name can linger in documentJobCache after its timer ended; this check skips names
			// no longer in scheduledServerJob.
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


		ServerJobResult[] cycleJobs = this.getCycleServerJob(sessionID);
		if (cycleJobs != null) {
			for (ServerJobResult serverJobResult : cycleJobs) {
				// A worker is matched by the document of the job it is currently processing.
				if ((serverJobResult.getDocumentID() != null) && !serverJobResult.getDocumentID().isEmpty() && documentsIds.contains(serverJobResult.getDocumentID())) {
					serverJobs.add(serverJobResult);
				}
			}
		}
		List<ServerJobResult> q1 = this.getJobFromQueue(sessionID, "rendering");
		if (null != q1 && !q1.isEmpty()) {
			for (ServerJobResult subRes : q1) {
				// Queue entries are matched by their listed document ID, which getJobFromQueue
				// sets to "" when it finds none.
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
		// Only workers present in cycleServerJob are reached, so the cycle cache must be filled
		// for a status change to find them. A null jobsName applies the status to every worker of
		// the class.
		LOGGER.debug("changeAbstractWorkerStatus(stoppedTillServerRestart=), documentJobCache= size" + cycleServerJob.size() + " clazz=[" + clazz + "] workerStatus="
				+ workerStatus.toString() + " jobsName=" + jobsName);
		T worker;
		for (String jobName : cycleServerJob.keySet()) {
			TimerHandle timerHandle = cycleServerJob.get(jobName);
			try {
				Timer timer = (timerHandle != null) ? timerHandle.getTimer() : null;
				// isInstance keeps the three worker kinds apart, since they all share
				// cycleServerJob.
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

	private <T extends AbstractWorkerJob> void changeAbstractWorkerStatus(Class<T> clazz, ServerJob.WorkerStatus workerStatus) {
		LOGGER.debug(
				"changeAbstractWorkerStatus(stoppedTillServerRestart=), documentJobCache= size" + cycleServerJob.size() + " clazz=[" + clazz + "] workerStatus=" + workerStatus.toString());
		this.changeAbstractWorkerStatus(clazz, workerStatus, null);
	}

	@Override
	public void stopAllWorkers(String sessionID, boolean stoppedTillServerRestart) throws ServerException {
		// Rendering workers are stopped before plain ones; check-in workers are not touched.
		this.stopRenderingWorkers(sessionID, stoppedTillServerRestart);
		this.stopWorkers(sessionID, stoppedTillServerRestart);
	}

	@Override
	public void startAllWorkers(String sessionID) throws ServerException {
		// Rendering workers start before plain ones; check-in workers keep their current status.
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
		// true selects STOPPED and false selects STOPPED_KEEP_STOPPED_AFTER_RESTART.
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

    /**
     * Stop workers
     *
     * @throws ServerException
     * @param stoppedTillServerRestart if false, the workers are set to ServerJob.WorkerStatus.STOPPED_KEEP_STOPPED_AFTER_RESTART
     */
    @Override
    public void stopWorkers(String sessonId, Set<String> jobsName, boolean stoppedTillServerRestart) throws ServerException {

        LOGGER.debug("stopRenderingWorkers(stoppedTillServerRestart=" + stoppedTillServerRestart + "), documentJobCache= size" + ServerTimerBean.cycleServerJob.size());
        if (stoppedTillServerRestart) {
            changeAbstractWorkerStatus(WorkerJob.class, ServerJob.WorkerStatus.STOPPED, jobsName);
        } else {
            changeAbstractWorkerStatus(WorkerJob.class, ServerJob.WorkerStatus.STOPPED_KEEP_STOPPED_AFTER_RESTART, jobsName);
        }

    }

    /**
     * Start Rendering workers
     *
     * @throws ServerException
     */
    @Override
    public void startRenderingWorkers(String sessonId, Set<String> jobsName) throws ServerException {
        changeAbstractWorkerStatus(RenderingWorkerJob.class, ServerJob.WorkerStatus.RUNNING, jobsName);
    }

    /**
     * Stop Rendering workers
     *
     * @throws ServerException
     * @param stoppedTillServerRestart if false, the workers are set to ServerJob.WorkerStatus.STOPPED_KEEP_STOPPED_AFTER_RESTART
     */
    @Override
    public void stopRenderingWorkers(String sessonId, Set<String> jobsName, boolean stoppedTillServerRestart) throws ServerException {

        LOGGER.debug("stopRenderingWorkers(stoppedTillServerRestart=" + stoppedTillServerRestart + "), documentJobCache= size" + ServerTimerBean.cycleServerJob.size());
        if (stoppedTillServerRestart) {
            changeAbstractWorkerStatus(RenderingWorkerJob.class, ServerJob.WorkerStatus.STOPPED, jobsName);
        } else {
            changeAbstractWorkerStatus(RenderingWorkerJob.class, ServerJob.WorkerStatus.STOPPED_KEEP_STOPPED_AFTER_RESTART, jobsName);
        }

    }

    /**
     * Start CheckIn workers
     *
     * @throws ServerException
     */
    @Override
    public void startCheckInWorkers(String sessonId, Set<String> jobsName) throws ServerException {
        changeAbstractWorkerStatus(CheckInWorkerJob.class, ServerJob.WorkerStatus.RUNNING, jobsName);
    }

    /**
     * Stop CheckIn workers
     *
     * @throws ServerException
     * @param stoppedTillServerRestart if false, the workers are set to ServerJob.WorkerStatus.STOPPED_KEEP_STOPPED_AFTER_RESTART
     */
    @Override
    public void stopCheckInWorkers(String sessonId, Set<String> jobsName, boolean stoppedTillServerRestart) throws ServerException {

        LOGGER.debug("stopCheckInWorkers(stoppedTillServerRestart=" + stoppedTillServerRestart + "), documentJobCache= size" + ServerTimerBean.cycleServerJob.size());
        if (stoppedTillServerRestart) {
            changeAbstractWorkerStatus(CheckInWorkerJob.class, ServerJob.WorkerStatus.STOPPED, jobsName);
        } else {
            changeAbstractWorkerStatus(CheckInWorkerJob.class, ServerJob.WorkerStatus.STOPPED_KEEP_STOPPED_AFTER_RESTART, jobsName);
        }

    }

    // --------------------------------
    // ----- Cache
    // -------------------------------

    /**
     * Filling Cycle Job into cache.
     */
    private void fillCycleServerJobCache() {

        // Clears and rebuilds cycleServerJob from every cycle ServerJob timer; until the loop
        // finishes, lookups in the map find fewer entries or none.
        long start4total = System.currentTimeMillis();
        try {
            ServerTimerBean.cycleServerJob.clear();
            if ((timerService != null) && (timerService.getTimers() != null)) {
                Collection<Timer> timers = timerService.getTimers();
                LOGGER.warn("fillCycleServerJobCache( timers size:" + (timers != null ? timers.size() : -1) + " cycleServerJob: " + ServerTimerBean.cycleServerJob.size());
                if (timers != null) {
                    for (Timer timerScheduled : timers) {
                        try {
                            Serializable info = timerScheduled.getInfo();

                            if ((info != null) && (info instanceof ServerJob)) {

                                ServerJob serverJob = (ServerJob) info;

                                if (serverJob.isCycle()) {
                                    ServerTimerBean.cycleServerJob.put(serverJob.getName(), timerScheduled.getHandle());
                                }
                            }
                        } catch (NoSuchObjectLocalException e2) {
                            LOGGER.warn("getScheduledServerJob Timer not longer exists ");
                        } catch (Exception e3) {
                            LOGGER.error("getScheduledServerJob Timer not longer exists ", e3);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(this.getClass().getName() + " fillScheduledServerJobCache Error", e);
        }
        LOGGER.warn("fillCycleServerJobCache() duration total=" + (System.currentTimeMillis() - start4total) + " cycleServerJob=" + ServerTimerBean.cycleServerJob.size());

    }

    /**
     * Stop all cycle worker jobs
     *
     */
    private void removeAllCycleWorkerJobs() {
        // Same name scheme as removeAllCycleJobsAfterInit but only numbers 00 to 99 for each
        // worker kind and no singleton jobs, 3 * 100 = 300 names; names not cancelled are only
        // logged.
        int instancesWJ = 100;
        int instancesRJ = 100;
        int instancesCJ = 100;

        int i = 0;
        Set<String> workerAndRenderingJobs = new HashSet<>();
        while (i < instancesWJ) {
            String workerName = "WorkerJob-" + (i < 10 ? "0" + i : i);
            workerAndRenderingJobs.add(workerName);
            i++;
        }

        //RenderingWorkerJob
        i = 0;
        while (i < instancesRJ) {
            String renderingWorkerName = "RenderingWorkerJob-" + (i < 10 ? "0" + i : i);
            workerAndRenderingJobs.add(renderingWorkerName);
            i++;
        }

        //CheckInWorkerJob
        i = 0;
        while (i < instancesCJ) {
            String checkInWorkerJobName = "CheckInWorkerJob-" + (i < 10 ? "0" + i : i);
            workerAndRenderingJobs.add(checkInWorkerJobName);
            i++;
        }

        try {
            HashMap<String, Result> result = removeJobsFromTable(workerAndRenderingJobs, false);
            if (result != null) {
                Iterator<String> keys = result.keySet().iterator();
                String jobName;
                Result res1;
                while (keys.hasNext()) {
                    jobName = keys.next();
                    res1 = result.get(jobName);
                    LOGGER.warn(getClass().getName() + "Server Job " + jobName + "  not removed. Result:" + res1.resultCode + " msg=" + res1.errorMessage);
                }
            }

        } catch (ServerException e) {
            e.printStackTrace();
        }

    }

      /**
     * Kill all cycle jobs
     *
     * @param sessonId
     * @throws ServerException
     */
    @Override
    public void killAllCycleJob(String sessonId) throws ServerException {
        // The session ID is not checked. Only the numbered worker timers named by
        // removeAllCycleWorkerJobs are cancelled; other cycle jobs keep running.
        removeAllCycleWorkerJobs();
    }

    /**
     * Cancel the given cycle worker jobs and remove them from the cache
     *
     * @param sessonId
     */
    @Override
    public void killWokerJob(String sessonId, Set<String> jobs) throws ServerException {

        // Only names found in cycleServerJob are cancelled and removed from it; other names are
        // skipped and a timer that has vanished is ignored.
        for (String job : jobs) {

            TimerHandle timerHandle = cycleServerJob.get(job);
            if (timerHandle == null) {
                continue;
            }
            try {
                timerHandle.getTimer().cancel();
                ServerTimerBean.cycleServerJob.remove(job);
            } catch (NoSuchObjectLocalException n) {
            }
        }

    }

    /**
     * Create all worker jobs with status RUNNING.
     * Start them
     * @return status as XML
     */

    private String restartWorerkJobs() {
        // Numbers workers 1 to max and passes the number to getInstance, so worker i first fires
        // after (i + 1) seconds. Example: a maximum of 2 gives workers 1 and 2 starting after 2000
        // and 3000 ms, each then every 500 ms.
        StringBuffer res = new StringBuffer();
        int instances = settings.getMaxWorkerJobs();
        for (int i = 1; i < instances+1; i++) {
            WorkerJob job = WorkerJob.getInstance(i);
            job.setWorkerStatus(ServerJob.WorkerStatus.RUNNING);
            Result result = createJob((1 + i) * 1000, 500, job, false);
            res.append(result.toXML());
        }
        return res.toString();
    }

    /**
     * Create all rendering worker jobs with status RUNNING.
     * Start them
     * @return status as XML
     */

    private String restartRenderingWorkerJobs(){
        StringBuffer res = new StringBuffer();
        int instancesRJ = getRendererInstancesCount();
        for (int i = 1; i < instancesRJ+1; i++) {
            RenderingWorkerJob job = RenderingWorkerJob.getInstance(i);
            job.setWorkerStatus(ServerJob.WorkerStatus.RUNNING);
            Result result = createJob((1 + i) * 1000, 500, job, false);
            res.append(result.toXML());
        }
        return res.toString();
    }

    /**
     * Create all check-in worker jobs with status RUNNING.
     * Start them
     * @return status as XML
     */

    private String  restartCheckInWorkerJobs(){
        StringBuffer res = new StringBuffer();

        int instances = settings.getMaxCheckInWorkerJobs();
        for (int i = 1; i < instances+1; i++) {
            CheckInWorkerJob job = CheckInWorkerJob.getInstance(i);
            job.setWorkerStatus(ServerJob.WorkerStatus.RUNNING);
            Result result = createJob((1 + i) * 1000, 500, job, false);
            res.append(result.toXML());
        }
        return res.toString();
    }

    /**
     * Kill the given worker jobs and create them again with status RUNNING
     */
    @Override
    public void restartWorkerJobsByName(String sessonId, Set<String> jobNames) throws ServerException {
        //filter only worker jobs
        Set<String> checkedJobNames = jobNames.stream().filter(s -> s.contains("WorkerJob")).collect(Collectors.toSet());
        // Only names containing "WorkerJob" pass the filter, which also covers RenderingWorkerJob
        // and CheckInWorkerJob names.
        try {
            killWokerJob(sessonId, checkedJobNames);
        } catch (ServerException e) {
            LOGGER.error("Error witch try to killing job", e);
        }
        // Recreation runs even when killing threw.
        checkedJobNames.forEach(this::restartWorkerJobByName);
    }

    /**
     * Parses "Type-N": the part before the dash picks the worker class, the number its instance,
     * and the first run comes after (N + 1) seconds. Example: "RenderingWorkerJob-03" becomes
     * instance 3 starting after 4000 ms, then every 500 ms. Names without exactly one dash or with
     * an unknown type are logged and return null; a non-numeric N throws NumberFormatException.
     */
    public Result restartWorkerJobByName(String jobName) {
        String[] split = jobName.split("-");
        Result result = null;
        String type = "";
        String instance = "";
        if(split.length == 2) {
            type = split[0];
            instance = split[1];
        } else{
            LOGGER.error("Job " + jobName + " is not supported");
        }
        switch (type) {
            case "WorkerJob":
                WorkerJob wjob = WorkerJob.getInstance(Integer.parseInt(instance));
                wjob.setWorkerStatus(ServerJob.WorkerStatus.RUNNING);
                result = createJob((1 + Integer.parseInt(instance)) * 1000L, 500, wjob,false);
                break;
            case "RenderingWorkerJob":
                RenderingWorkerJob rwjob = RenderingWorkerJob.getInstance(Integer.parseInt(instance));
                rwjob.setWorkerStatus(ServerJob.WorkerStatus.RUNNING);
                result = createJob((1 + Integer.parseInt(instance)) * 1000L, 500, rwjob,false);
                break;
            case "CheckInWorkerJob":
                CheckInWorkerJob chiwjob = CheckInWorkerJob.getInstance(Integer.parseInt(instance));
                chiwjob.setWorkerStatus(ServerJob.WorkerStatus.RUNNING);
                result = createJob((1 + Integer.parseInt(instance)) * 1000L, 500, chiwjob,false);
                break;

            default:
                LOGGER.error("Job " + jobName + " is not supported");
                break;
        }
        return result;
    }

    /**
     * Remove all cycle worker jobs and create them again with status RUNNING
     */
    @Override
    public void recreateCycleJobs(String sessonId) throws ServerException {
        //remove all cycle jobs
        removeAllCycleWorkerJobs();
        //create new cycle jobs with status RUNNING
        restartWorerkJobs();
        // Rendering workers are recreated after plain ones and before check-in ones; the XML
        // returned by each restart call is not used.
        restartRenderingWorkerJobs();
        restartCheckInWorkerJobs();
    }

    /**
     * Restore the jobs and the missing workflow jobs.
     */

    public void restoreMissingWorkflowJobs(String sessonId) throws ServerException {
        // Files are restored first, then workflow jobs per data set; the session ID is not used.
        restoreJobs();
        restoreMissingWorkflowJobs();
    }

    /**
     * Filling schedule Jobs into cache.
     *
     * @param sessonId
     * @throws ServerException
     */
    @Override
    public void fillScheduledChache(String sessonId) throws ServerException {
        // Public entry to the refill; no session check is made.
        fillScheduledServerJobCache();
    }

    /**
     * List all Cycle jobs and cache them
     *
     * @param sessonId
     * @throws ServerException
     */
    @Override
    public void fillCycleCache(String sessonId) throws ServerException {
        // Public entry to the cycle refill; no session check is made.
        fillCycleServerJobCache();
    }

      /**
     * The timers of the timer service are converted to ServerJobResult
     *
     * @param sessonId
     * @throws ServerException
     */
    @Override
    public List<ServerJobResult> getTimers(String sessonId) throws ServerException {
        // Lists every timer, using the one-shot converter for non-cycle jobs and the cycle
        // converter for cycle jobs. Failures per timer are logged and skipped, so the list can be
        // shorter than the timer count.
        long start4total = System.currentTimeMillis();

        List<ServerJobResult> results = new ArrayList<>();
        ServerJobResult result = null;
         try {
            if ((timerService != null) && (timerService.getTimers() != null)) {
                Collection<Timer> timers = timerService.getTimers();
                LOGGER.warn("getTimers( timers size:" + (timers != null ? timers.size() : -1));
                if (timers != null) {
                    for (Timer timerScheduled : timers) {

                        try {
                            Serializable info = timerScheduled.getInfo();
                            if ((info != null) && (info instanceof ServerJob)) {

                                ServerJob serverJob = (ServerJob) info;

                                if (!serverJob.isCycle())
                                {
                                    result = convertScheduledServerJobToServerJobResult(sessonId, timerScheduled);
                                    if (result != null) {
                                        results.add(result);
                                    }
                                } else {
                                    result = convertCycleServerJobToServerJobResult(sessonId, timerScheduled);
                                    if (result != null) {
                                        results.add(result);
                                    }
                                }
                            }
                        } catch (NoSuchObjectLocalException e2) {
                            LOGGER.warn("getTimers Timer not longer exists ");
                        } catch (Exception e3) {
                            LOGGER.error("getTimers Timer not longer exists ", e3);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(this.getClass().getName() + " getTimers Error", e);
        }
        LOGGER.warn("getTimers() duration total=" + (System.currentTimeMillis() - start4total) + " result=" + results.size());
        return results;
    }

    @Override
    public boolean changeServerJobPriority(String sessionID, Set<String> jobNames, String queueName, int priority) throws ServerException{
        // Any queue name other than "jobs" or "checkin", null included, selects the rendering
        // queue.
        String qName = "jobs".equalsIgnoreCase(queueName) ? "JOBS_QUEUE" : ("checkin".equalsIgnoreCase(queueName) ? "JOBS_CHECKIN" : "RENDERING_QUEUE");
        BlockingQueue<ServerJob> bq = serverJobQueueLocal.getQueue(qName);
        Stream<ServerJob> serverJobs = bq.stream();
        // Matching is by exact job name over a stream of the live queue; the result is true when
        // any name matched, even if a job left the queue before its priority changed.
        List<ServerJob> matched = serverJobs.filter(s -> jobNames.contains(s.getName())).collect(Collectors.toList());
        matched.forEach(s -> changePriority(bq, s, priority));
        return !matched.isEmpty();

    }

    /**
     * synchronized on this bean instance, so priority changes made through it do not interleave
     * their remove and add. The job is re-added only when the remove succeeded, so a job taken by
     * a worker meanwhile is left out.
     */
    private synchronized void changePriority(final BlockingQueue<ServerJob> bq, ServerJob serverJob, int priority) {
        boolean removed = bq.remove(serverJob);
        if(removed) {
            serverJob.setPriority(priority);
            bq.add(serverJob);
        }

    }
}
