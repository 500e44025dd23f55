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

/**
 * Timer bean that runs cycle and scheduled jobs and hands queued jobs to the
 * job queue.
 */
@Singleton(name = "ServerTimer", mappedName = "ServerTimer")
@Local(ServerTimerLocal.class)
@TransactionManagement(TransactionManagementType.BEAN)
@Lock(LockType.READ)
public class ServerTimerBean implements ServerTimerLocal, TimedObject {
	
	private static final String JOBFILEEXT = ".job";
	private static final Logger LOGGER = LoggerFactory.getLogger(ServerTimerBean.class);

	@Resource
	private TimerService timerService = null;

	@EJB
	private CometPersistenceLocal persistence;
	
	@EJB
	private CometServer cometServer;
	
	@EJB
	private ConnectionLocal connection;
	
	@EJB
	private CometDataLocal cometData;

	@EJB
	private CometConfigLocal cometConfig;
	
	@EJB
	private RepositoryLocal repository;
	
	@EJB
	private InDesignServerProxyLocal proxy;

	@EJB
	private InDesignServerSettings settings;

	@EJB
	private NewWorkflowLocal newWorkflowLocal;

	@EJB
	private WfmTodosLocal wfmTodoLocal;

	@EJB
	private ServerJobQueueLocal serverJobQueueLocal;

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
	
	/**
	 * Cycle Jobs -- TimerHandler
	 */
	private static final ConcurrentHashMap<String, TimerHandle> cycleServerJob = new ConcurrentHashMap<String, TimerHandle>();

	/**
	 * Scheduled (non cycle) Jobs -- TimerHandler
	 */
	private static final ConcurrentHashMap<String, TimerHandle> scheduledServerJob = new ConcurrentHashMap<String, TimerHandle>();

	/**
	 * Documents with current scheduled Jobs and it JobName
	 */
	private static final ConcurrentHashMap<String, Set<String>> documentJobCache = new ConcurrentHashMap<String, Set<String>>();

	private static final ConcurrentHashMap<String, String> documentPathCache = new ConcurrentHashMap<String, String>();

	@Override
	public ServerJobResult[] getCycleServerJob(final String sessionID) throws ServerException {
		ServerJobResult result[] = null;


        List<ServerJobResult> jobList = new ArrayList<ServerJobResult>();
		
		try {
			
			if (cycleServerJob != null) {

	            for(String jobName : cycleServerJob.keySet()){

	                try {
	                	TimerHandle timerHanle = cycleServerJob.get(jobName);
	                	Timer timer = (timerHanle != null ?timerHanle.getTimer() : null);
	                	
	                	ServerJobResult res = convertCycleServerJobToServerJobResult(sessionID, timer);
	                	
	                	// Only results flagged as cycle are listed.
	                	if (res != null && res.getCycle()) {		                		
	                		jobList.add(res);
	                	}
	                	
	                } catch (NoSuchObjectLocalException e) {
	                    // The handle's timer no longer exists, so its entry is dropped. Removing
	                    // entries while iterating a ConcurrentHashMap key set is allowed.
	                    cycleServerJob.remove(jobName);
	                }
	            }
				
			}
			
            // With no cycle jobs, or on any error, null is returned rather than an empty array.
            if(!jobList.isEmpty()) {
            	result = jobList.toArray(new ServerJobResult[jobList.size()]);
            }
		} catch (Exception e) {
			LOGGER.error("Error in getCycleServerJobs "+e.getMessage() );
		}

		return result;
	}
	
	/**
	 * 1000 * 60 * 30 ms is 30 minutes; the next constant, 1000 * 60 * 60 ms, is 60 minutes.
	 */
	private static final long START_INTERVAL_AFTER_RESTART_OR_UPADATE_GLASSFISH = 1000 * 60 * 30;
	private static final long ADD_INTERVAL_DELAY_FOR_DUMP_JOBS = 1000 * 60 * 60;
	private static final String WORKFLOW_OBJECT_TYPE_PUBLICATION = "publication";
	private static final String SERVER_PROPERTY_NAME_RESTORE_WORKFLOWJOBS_AFTER_PIBSERVER_UPDATE = "restoreWorkflowJobsAfterPubServerUpdate";
	
	/**
	 * The order of these checks matters. A rendering job always goes to RENDERING_QUEUE, even when
	 * it is a cycle job, so only non-rendering cycle jobs run directly in this thread.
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
		SessionInfo si = null;
		ThreadState ts = null;
		try {
			if (cometServer != null && sj != null) {

				if (sj.showStartInfo()) {
					LOGGER.info("ServerTimerBean ejbTimeout starts JOB " + sj.getName() + ".");
				}

				this.setJobFinishedOrWorking(sj.getName());

				if (sj.getSession() != null) {

					si = sj.getSession();
					
					try {
						// A binding failure is only logged, and the job still runs without a bound
						// subject.
						ts = si.bindSubject();
					} catch (Exception e) {
						LOGGER.error("ServerTimerBean cannot bind " + sj.getName() + " Job Session to current thread: " + e.getLocalizedMessage() + ".");
						e.printStackTrace();
					}  

				} else {
					// we create a session so we will have the correct folder
					if (sj.canCreateOwnSession()) {

						ConnectionLocal connection = LocalBeans.getConnection();

						if (connection != null) {

							// the import scheduler runs with a temporary local session
							if (sj instanceof ImportSchedulerJob) {
								// The import scheduler runs on a temporary local session instead
								// of the job's own login data.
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
				    			// The value 1 requests a new session, so each run gets its own
				    			// workspace.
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
					    			
					    			if(sj instanceof CScriptJob){
					    				// set all PropertyValue in the Session User 
					    				HashMap<String,Object> params = sj.getParams();
					    				// Each parameter becomes a user property of the new
					    				// session. Empty keys are skipped, null values are stored
					    				// as an empty string, and a failing key is logged without
					    				// stopping the others.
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

				// A CleanJob is never started below, so res keeps this freshly constructed value.
				CometServer4Job.Result res = new CometServer4Job.Result();

				// ---- START THE JOB -----------------------------------------------------------------
				if(!((Object) sj instanceof CleanJob)) {
					// ImportSchedulerJob and AbstractWorkerJob jobs receive this bean as a second
					// argument; all others get only the CometServer.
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
					
					// -50 is treated as a cancel and only logged differently. Any other non-zero
					// code removes the job as well. An ImportSchedulerJob is never removed here,
					// whatever its result.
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
	
					if (sj.removeAfterExecute()) {
						this.removeServerJob(sj);
					}

				}

				// Any session the job holds at this point is logged out and cleared, including one
				// it already had before the run. The next run therefore has to log in or bind
				// again.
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
			// The subject is unbound whether or not the job failed.
			if(ts!= null) {
				SessionInfo.unbindSubject(ts);
			}
			
			// the job has run, so its scheduled timer and document entry are removed
			try {
				// Only non-cycle jobs are listed in scheduledServerJob, so cycle timers stay alive
				// after a run. Removing the document entry drops the whole set of job names for
				// that document, not just this job's name.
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
						documentJobCache.remove(documentId);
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
    	try {
    		Serializable ser = timer.getInfo();
    		
    		// Only the listed job types run through execTimeout inside the timer callback. Every
    		// other ServerJob goes through ejbTimeoutAsync, and timer info that is not a ServerJob
    		// is ignored.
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
  		return createJob( initialDuration, intervalDuration, job, true );
  	}
  	
  	// -----------------------------------------------------------------------------------------------------------

    public Result createJob( long initialDuration, long intervalDuration, ServerJob job, boolean removeJobInside ) 
	{
    	LOGGER.info(this.getClass().getName() + " createJob(initialDuration=" + initialDuration + ",initialDuration: " + intervalDuration + ", job=" + job);
    	
    	Result result = new Result();
        result.operationType = "createJob:" + job.getName();
        
    	// Any non-zero interval marks the job as a cycle job, which decides which map its timer
    	// handle is stored in.
    	if(job != null && intervalDuration != 0) {
    		// a job with an interval is set up as cycle job
    		job.setCycle(true);
    	}else{
			job.setCycle(false);
		}
    	
        // These instance jobs are always cycle jobs, and the table entry with their name is
        // removed before a new timer is made. A failure during that removal is only logged.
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
	    	// A cycle job's old timer with the same name is removed only when removeJobInside is
	    	// true. A non-cycle job is always replaced through removeServerJob.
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
        	boolean added2queue = false;
        	Timer timer = null;
        	// There are three outcomes here. A positive interval gives a repeating timer.
        	// Otherwise an initial delay of up to 1000 ms skips the timer and queues the job at
        	// once, and a longer delay gives a single-action timer. For example, initial 500 with
        	// interval 0 is queued now, while initial 5000 with interval 0 fires once after 5 s.
        	if(intervalDuration > 0){
	            timer = timerService.createTimer(initialDuration, intervalDuration, job);
        		
        	} else if( initialDuration <= 1000 ) {        		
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
            	result.xmlresult = "intervalDuration=" + intervalDuration + ", nextTimeout=" + timer.getNextTimeout().toString()+", jobs=" + timerService.getTimers().size();
                if(this.cometServer != null) {
            	    result.errorMessage = "Job "+job.getName() + " has been created succesfully.("+this.cometServer.getVersion()+")";
				} else {
					result.errorMessage = "Job "+job.getName() + " has been created succesfully.";
				}
                
                if(job.showStartInfo()) {
                	LOGGER.info(result.errorMessage+" "+result.xmlresult);
				}
                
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
                			// collected in a set per document ID. execJob clears the whole set
                			// once one of them has run.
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
                	// A later job with the same name replaces the stored handle.
                	scheduledServerJob.put( job.getName(), timer.getHandle() );
                } 
            } 
            else
            {
            	// A job with no timer that was also not queued counts as a failure with resultCode
            	// -1. On success, errorMessage carries the success text.
            	if(added2queue) {
            		result.errorMessage = "Job "+job.getName() + " has been added to Worker queue succesfully.";	
            	}
            	else{
            		result.errorMessage = "Server Timer could not create an new Job (" + job.getName() + ").";
            		result.resultCode = -1;
            	}
            	
            }
        }
        catch (Exception e)
        {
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
		boolean added2queue = false;
		
		try {
			// call JobQueue
			InitialContext ctx = new InitialContext();
			
			
			// The queue bean is looked up by its global JNDI name on every call. A lookup failure
			// or a refused offer returns false.
			ServerJobQueueLocal jobQueue = (ServerJobQueueLocal) ctx.lookup("java:global/CometServerLight/CometServer/ServerJobQueue!com.velmedex.server.timer.ServerJobQueueLocal");
			
			if( jobQueue != null )
			{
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

}
