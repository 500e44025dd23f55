package com.velmedex.server.timer;
import com.velvilia.pubserver.preferences.ServerProperty;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.jobs.AbstractWorkerJob;
import com.velmedex.server.timer.jobs.ActiveInDesignInstancesJob;
import com.velmedex.server.timer.jobs.BackgroundJob;
import com.velmedex.server.timer.jobs.CScriptJob;
import com.velmedex.server.timer.jobs.CheckInDocumentJob;
import com.velmedex.server.timer.jobs.CheckInWorkerJob;
import com.velmedex.server.timer.jobs.CleanJob;
import com.velmedex.server.timer.jobs.ImportJob;
import com.velmedex.server.timer.jobs.ImportSchedulerJob;
import com.velmedex.server.timer.jobs.PDFJob;
import com.velmedex.server.timer.jobs.PubPlannerDownloadJob;
import com.velmedex.server.timer.jobs.PublicationImportJob;
import com.velmedex.server.timer.jobs.RenderingWorkerJob;
import com.velmedex.server.timer.jobs.SessionTimeoutJob;
import com.velmedex.server.timer.jobs.WorkerJob;
import com.velmedex.server.timer.jobs.WorkflowJob;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;
import javax.ejb.TimedObject;
import javax.ejb.Timer;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton(name = "ServerTimer", mappedName = "ServerTimer")
@Local(value = { ServerTimerLocal.class })
@TransactionManagement(TransactionManagementType.BEAN)
@Lock(LockType.READ)
public class ServerTimerBean implements ServerTimerLocal, TimedObject
{
	private static final Logger LOGGER = LoggerFactory.getLogger(ServerTimerBean.class);

	@Resource
	private javax.ejb.TimerService timerService;

	@EJB
	private ConnectionLocal connection;

	@EJB
	private ServerJobQueueLocal serverJobQueueLocal;

	@EJB
	private AdminLocal admin;

	// Static, so every instance of this bean shares one set of names. Only key presence counts,
	// and nothing shown removes a key. The concurrent map is needed because the READ lock lets
	// callers run at once.
	private static final Map<String, Boolean> finishedJobs = new ConcurrentHashMap<String, Boolean>();
	// Returns false only when a property with key restoreWorkflowJobsAfterPubServerUpdate has the
	// exact, case-sensitive value "false". A null list, a missing key or any other value gives
	// true. If the key appears more than once, any one "false" wins.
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
	public  boolean jobFinishedOrWorking(String name) {
		return finishedJobs.containsKey(name);
	}
	public  void setJobFinishedOrWorking(String name ) {
		finishedJobs.put(name, Boolean.TRUE);
	}
	
	/**
	 * return List of ServerJob
	 */
	private  List<ServerJob> getServerJobsForDump() throws ServerException 
	{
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
						
						// Cycle jobs are never added to the dump. Only one-shot timers are
						// collected.
						if(serverJob.isCycle())
						{
							
							if(info instanceof WorkerJob)
							{
							}
							
						}
						else
						{
							// One hour in milliseconds (3,600,000). A one-shot job is dumped with
							// an execute time of at least now + 1h. If it is due in 20 minutes it
							// becomes now + 60 minutes; if it is due in 3 hours it keeps its own
							// time.
							long startInterval = 1000*60*60;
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
			// Any failure outside the per-timer handling, such as getTimers() throwing, is
			// reported to the caller as ServerException 85.
			e.printStackTrace();
			throw new ServerException(85, "", "Exception: " + e.getMessage());
		}
		
		LOGGER.info("getServerJobsForDump(): JOB list size: "+listRes.size()+".");
		
		return listRes;
	}
	
	


	@PostConstruct
	public void init() 
	{
		LOGGER.info("ServerTimerBean: Init.");
	}
	
	
	

	/**
	 * get Job From Queue
	 * 
	 */
	@Override
	public List<ServerJobResult> getJobFromQueue(String sessionID, String queueName) throws ServerException
	{
			
			
		List<ServerJob> result = new ArrayList<ServerJob>();
		
		List<ServerJobResult> finalResult = new ArrayList<ServerJobResult>();
		ServerJob[] queuedJobs = null;
		try 
		{
			// The queue name is matched case-insensitively. Unknown names give an empty list. A
			// null name throws, and the outer catch turns it into ServerException 85.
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
					// This is the time of the call, not the time the job was queued.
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
						// Non-cycle jobs with an empty login or data set label show "Unknown". A
						// null login or label throws, which fails the whole call with
						// ServerException 85.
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
						
						
						// Path and name lookups use the caller's session, not the job's own
						// session.
						if(documentID!=null)
						{
							singleResult.setDocumentPath(getDocumentPath(sessionID, documentID));	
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
			throw new ServerException(85, "", "Exception: " + e.getMessage());
		}
		return finalResult;

	}

	
	
	
	
	
	// Returns only failures, keyed by job name. Successfully cancelled names get no entry. Codes:
	// -1 illegal state on cancel, -5 timer already gone, -3 EJB error, -11 other cancel error, -7
	// outer failure, -6 name matched no timer. If several timers share a name, all are cancelled,
	// and a later error replaces an earlier entry.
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
				// With no timers at all, every requested name falls through to -6.
				if (timers != null && !timers.isEmpty()) 
				{
					
					for (javax.ejb.Timer timerScheduled : timers) 
					{

						try 
						{
							// getInfo() is read several times here. If the timer vanishes in
							// between, the outer NoSuchObjectLocalException handler takes over.
							if (timerScheduled != null && timerScheduled.getInfo() != null && timerScheduled.getInfo() instanceof ServerJob) 
							{
								ServerJob job = (ServerJob) timerScheduled.getInfo();

								final String scheduled = job.getName();
								
								if (scheduled != null  && jobsName.contains(scheduled)) 
								{

									try 
									{
										LOGGER.warn("Try yo cancel The Timer "+scheduled+" ");
										// A worker still holding a current job is cancelled
										// anyway. The current job is only logged.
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
			// Names not yet removed or reported get -7 here. This leaves nothing for the -6 loop
			// below to add.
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
		// Any requested name still without an outcome never matched a live timer, or the timer
		// service was null.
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

}
