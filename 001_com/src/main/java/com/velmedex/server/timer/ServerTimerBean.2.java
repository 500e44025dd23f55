package com.velmedex.server.timer;

import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.stagingarea.ImpImportset;
import com.velmedex.server.entities.stagingarea.ImpTask;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.jobs.ImportJob;
import com.velmedex.server.timer.jobs.PDFJob;
import com.velmedex.server.timer.jobs.WorkflowJob;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Resource;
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
import javax.ejb.TimerService;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.FlushModeType;
import javax.persistence.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton with READ lock, so methods run concurrently without container serialization. The
 * shared job maps are static ConcurrentHashMaps for that reason. Transactions are bean-managed.
 */
@Singleton(name = "ServerTimer", mappedName = "ServerTimer")
@Local(ServerTimerLocal.class)
@TransactionManagement(TransactionManagementType.BEAN)
@Lock(LockType.READ)
public class ServerTimerBean implements ServerTimerLocal, TimedObject {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(ServerTimerBean.class);

	@Resource
	private TimerService timerService;
	@EJB
	private CometPersistenceLocal persistence;
	@EJB
	private CometServer cometServer;
	@EJB
	private ConnectionLocal connection;
	@EJB
	private InDesignServerSettings settings;
	

	/** Holds all started ServerJobs references by name in the internal java memory */
	private final static ConcurrentHashMap<String, TimerHandle> scheduledServerJob = new ConcurrentHashMap<String, TimerHandle>();

	/** Holds job names per document id */
	private static final ConcurrentHashMap<String, Set<String>> documentJobCache = new ConcurrentHashMap<String, Set<String>>();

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
			// Session parameters must be copied into the job before createJob, so the timer
			// carries them when it fires.
			job.initSessionInfoParams4Job(sessionInfo);
			// create job
			result = createJob(initialDuration, 0, job);
			LOGGER.info(getClass().getName() + " scheduleWorkflowJob [" + job.getName() + "] sessionID=" + sessionID + " -> JOB has been scheduled.");
		} else {
			// Reached only if requireNormalSession returns null instead of throwing. The job is
			// then not scheduled.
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
		return removeJob(jobName, false);
	}
	
	/**
	 * Internal removal: cancels and cleans up without switching the workflow to technical failure.
	 */
	public Result removeJobInside(String jobName) {
		return removeJob(jobName, true);
	}
	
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
							// An empty name stands in for null so the log line below stays
							// readable.
							jobName = job.getName() != null ? job.getName() : "";
							
							// check for workitemxtodo ids
							if (jobWorkitemxtodoId != null && jobWorkitemxtodoId.equals(workitemxtodoId)) {
								try {
									timerScheduled.cancel();
									LOGGER.info("The Timer " + jobName + " has been " + (job.isFinished() ? "finished." : "cancelled."));
									result.rows++;
								} catch (IllegalStateException stateEx) {
									LOGGER.error(getClass().getName() + ", " + stateEx.getClass().getName() + "\n\n\n*************************\n" + stateEx.getMessage() + "\n*************************\n\n\n");
									result.errorMessage = stateEx.getLocalizedMessage();
									// The loop keeps going after an error, so the code and message
									// of the last failing timer are what remain in the result.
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
			// -4 marks an unexpected failure outside the per-timer handling; codes -1 and -3 come
			// from a single cancel.
			result.resultCode = -4;
		} 
		return result;
	}
	
	/**
	 * Cancels through the job itself instead of the timer service. A vanished timer leaves rows at
	 * 0 and the code untouched.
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
				// Same logout rule as in removeJob: PDFJob and WorkflowJob sessions are not logged
				// out here.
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
	 * Looks the job up only in scheduledServerJob, so timers created without an entry there are
	 * never found here. Cancel runs first; if it throws, the map entries, the document cache and
	 * the workflow state are left unchanged.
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
				// A null handle leaves timerScheduled null, and the job then counts as not found
				// with rows 0.
				Timer timerScheduled = timerHandler != null?timerHandler.getTimer():null;
				try {
					// check for correct timer structure
					if (timerScheduled != null && timerScheduled.getInfo() != null && timerScheduled.getInfo() instanceof ServerJob) {

							// retrieve underlying object from timer
							ServerJob job = (ServerJob) timerScheduled.getInfo();

				
							try {
								timerScheduled.cancel();

								if(job instanceof WorkflowJob && !notThrowWorkflowTechnicalException) {
									LOGGER.info("The ServetTimerbean removeJobNEW " + jobName + " , throw Technical Exception for ServerJob");
									((WorkflowJob)job).switchWorkflowToTechnicalFailureToDo(cometServer, "Server Job was removed(cancelled) by admin");
								}
								scheduledServerJob.remove(jobName);
								if(job.getDocumentID()!=null && !job.getDocumentID().isEmpty()) {
									// Drops the whole job-name set cached for this document id,
									// not just this job's name.
									documentJobCache.remove(job.getDocumentID());
								}
								LOGGER.info("The Timer " + jobName + " has been " + (job.isFinished() ? "finished." : "cancelled."));
								result.rows++;
							} catch (IllegalStateException stateEx) {
								LOGGER.error(getClass().getName() + ", " + stateEx.getClass().getName() + "\n\n\n*************************\n" + stateEx.getMessage() + "\n*************************\n\n\n");
								result.errorMessage = stateEx.getLocalizedMessage();
								result.resultCode = -1;
							} catch (NoSuchObjectLocalException notFound) {
								// In this case the entry stays in scheduledServerJob, and rows
								// stays 0.
								LOGGER.error("The Timer " + jobName + " has been does not longer exists. We do nothing.");
							} catch (EJBException ejbEx) {
								LOGGER.error(getClass().getName() + ", " + ejbEx.getClass().getName() + "\n\n\n*************************\n" + ejbEx.getMessage() + "\n*************************\n\n\n");
								result.errorMessage = ejbEx.getLocalizedMessage();
								result.resultCode = -3;
							} finally {
								// Runs whether or not cancel succeeded. Jobs other than PDFJob and
								// WorkflowJob have their session logged out. Clearing the session
								// afterwards makes a second removal skip the logout.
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
		// Seconds use integer division, so 2500 ms is logged as "2 sec." followed by the full 2500
		// milliseconds.
		LOGGER.info("The ServetTimerbean removeJob " + jobName + " , internal"+notThrowWorkflowTechnicalException+"end. duration:"+ ((System.currentTimeMillis() - start )/1000) + " sec. milisec."+(System.currentTimeMillis() - start));
		return result;
	}
	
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
				
				// Taken before the timer scan and walked after it, so the result depends on
				// activeImports at that time.
				Collection<ServerJob> importsRunning = activeImports.values();
				ImpImportset importSet = persistence.getStagingAreaEntityManagerFormFactory().find(ImpImportset.class, importSetID);
				
				Query q = persistence.getStagingAreaEntityManagerFormFactory().createQuery("SELECT OBJECT(u) FROM ImpTask u WHERE u.importId.id = :import_id ORDER BY u.sort");
				q.setParameter("import_id", importSetID);
				// AUTO flush mode makes pending staging-area changes visible to this query.
				q.setFlushMode(FlushModeType.AUTO);
				List<ImpTask> listImpTasks = q.getResultList();
				
				if(listImpTasks != null) {
					Object[] impTasks = listImpTasks.toArray();
					// With no tasks the duplicate checks are skipped entirely, resultCode stays 0
					// and the import is scheduled.
					if(impTasks.length > 0) {
						ImpTask impTask = (ImpTask)impTasks[0];
					
						for (Object obj : timerService.getTimers()) {
							Timer timerScheduled = (Timer)obj;
							if(timerScheduled.getInfo() instanceof ImportJob) {
								String importSetIDRunning = ((ImportJob)timerScheduled.getInfo()).getImportSetID();
									// The same import set already sitting in a timer returns 100.
									// The same set in activeImports returns -100 below.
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
													// Only the first task by sort order is compared, and
													// only its file name. This does not return, so
													// scanning continues and -200 stays unless a later
													// exact match returns first.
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
				// Any failure during the checks gives -2, and no job is created.
				e.printStackTrace();
				result.resultCode = -2;
				result.errorMessage = "Exception: " + e.getMessage();
			}
			
			// The job is created only when no check changed the code from 0, so a -200
			// profile/filename clash also blocks the import.
			if(result.resultCode == 0) {
				ImportJob job = new ImportJob(importSetID, null, settings.getUploadDirectory());
				// assign session info to job
				job.initSessionInfoParams4Job(sessionInfo);
				
				// create job
				LOGGER.info(getClass().getName() + " START_IMPORT method inline start setId=" + importSetID + " sessionID=" + sessionID);
				
				// Zero initial duration schedules the import to start at once.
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

}
