package com.velmedex.server.timer;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.jobs.AbstractWorkerJob;
import com.velmedex.server.timer.jobs.ActiveInDesignInstancesJob;
import com.velmedex.server.timer.jobs.CScriptJob;
import com.velmedex.server.timer.jobs.CheckInDocumentJob;
import com.velmedex.server.timer.jobs.CheckInWorkerJob;
import com.velmedex.server.timer.jobs.DocumentShortInfo;
import com.velmedex.server.timer.jobs.PDFJob;
import com.velmedex.server.timer.jobs.PubPlannerDownloadJob;
import com.velmedex.server.timer.jobs.RenderingWorkerJob;
import com.velmedex.server.timer.jobs.SessionTimeoutJob;
import com.velmedex.server.timer.jobs.WorkerJob;
import com.velmedex.server.timer.jobs.WorkflowJob;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Resource;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Container-managed READ locking lets any number of callers run these methods at once. The shared
 * job and path state therefore lives in static ConcurrentHashMaps, not in plain instance fields.
 */
@Singleton(name = "ServerTimer", mappedName = "ServerTimer")
@Local(ServerTimerLocal.class)
@TransactionManagement(TransactionManagementType.BEAN)
@Lock(LockType.READ)
public class ServerTimerBean implements ServerTimerLocal, TimedObject
{

	private static final Logger     LOGGER                  = LoggerFactory.getLogger( ServerTimerBean.class );

	@Resource
	private TimerService						timerService;
	
	@EJB private CometDataLocal cometData;

	private static final ConcurrentHashMap<String, TimerHandle> cycleServerJob = new ConcurrentHashMap<String, TimerHandle>();
	private static final ConcurrentHashMap<String, TimerHandle> scheduledServerJob = new ConcurrentHashMap<String, TimerHandle>();
	
	private static final ConcurrentHashMap<String, String> documentPathCache = new ConcurrentHashMap<String, String>();

	/**
	 * Three distinct outcomes. Timers without ServerJob info give an empty result object, cyclic
	 * jobs give null so the scheduled listing skips them, and a vanished timer or any other error
	 * also gives null.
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
			// Concatenation uses Date.toString(), or the text "null" when there is no next
			// timeout.
			singleResult.setTimeShedule(nextTimeOut+"");
			singleResult.setCycle(false);
			singleResult.setType(serverJob.getType());
			singleResult.setParallel(serverJob.isParallel());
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
				
				// The live document name replaces the label stored in the job, but only when it is
				// non-null and non-empty.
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
			// A timer can be cancelled between getTimers() and getInfo()/getNextTimeout(), which
			// raises NoSuchObjectLocalException here.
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
	 * For worker jobs the fields describe the job the worker is currently running. When the worker
	 * is idle (currentJob null), type and parallel fall back to the worker itself and the document
	 * fields stay unset.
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
            // Default status. Only RenderingWorkerJob, WorkerJob and CheckInWorkerJob replace it
            // with their own non-null status.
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
               // A cyclic job that is not a worker describes itself.
               currentJob = serverJob;
            }
            
			// Name, schedule and the "System" login are filled in only for cyclic jobs. The
			// document fields below are filled regardless.
			if(serverJob.isCycle())
			{
				singleResult.setName(serverJob.getName());
				singleResult.setRawDatetimeShedule(timerScheduled.getNextTimeout());
				singleResult.setTimeShedule(""+timerScheduled.getNextTimeout());
				singleResult.setCycle(serverJob.isCycle());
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
				// Publication jobs take their display name from the stored label without a lookup.
				// All other objects are looked up by id, and the label mirrors that name.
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
	 * Returns null, not an empty array, when the timer service gives no timers or nothing matches.
	 * A non-blank field/value filter takes precedence over paging, so limitRow, fromRow and toRow
	 * are ignored while filtering.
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
			
			// Bounds are clamped to the timer count. A fromRow past the end then selects at most
			// the single position equal to the size, which no timer has, so the page is empty.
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
						// Both bounds are inclusive and i counts every timer, including cyclic
						// ones that convert to null. A page can hold fewer entries than toRow -
						// fromRow + 1. For example, fromRow=0 and toRow=9 cover positions 0..9.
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
					// The counter advances even when a conversion throws, so one failing timer
					// does not shift the positions of the ones after it.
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
			// Any failure outside the per-timer handling is rethrown as ServerException code 85
			// with the original message.
			throw new ServerException(85, "", "Exception: " + e.getMessage());
		}

	}
	
	/**
	 * documentID must be non-null, because ConcurrentHashMap.containsKey throws
	 * NullPointerException on a null key. The ServerException catch below does not handle that.
	 * Only the first returned file is used. For example, filepath "/data/docs" and filename
	 * "a.indd" give "/data/docs/a.indd" where the separator is "/".
	 */
	private String getDocumentPath(String sessionID, String documentID)
	{
		String documentPath = "";
		try 
		{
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
					// Only successful lookups are cached, so an "unknown path" result is looked up
					// again on the next call. Nothing in this class ever removes entries.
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
			LOGGER.error("Error in getDocumentPath(" +sessionID +","+documentID+"): "+e.getLocalizedMessage(), e );
			return "unknown path";
		}
		
		return documentPath;
	}
	
	/**
	 * Prefers label2 when it is not blank and otherwise falls back to label. Returns "" when the
	 * document is not found or the lookup throws.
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
	
	@Override
	public Result startCheckInDocumentJob(String sessionID, String documentID, HashMap<String, Object> params) throws ServerException
	{
		Result result = new Result();
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		result.operationType = "startPublicationImportJob";
		LOGGER.info(this.getClass().getName() + "[1] startDocumentCheckInJob method for Session"+ sessionID);
		result.resultCode = 0;
		// On a valid session, result is replaced by whatever createJob returns. The operationType
		// and resultCode set above survive only on the invalid-session path.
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

   @Override
   public void removeAllCycleJobsAfterInit()
   {
      // Names are generated for 256 instances of each worker type. Together with the three fixed
      // names, the set holds 3 + 3*256 = 771 entries.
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
         // Examples: i=7 gives "WorkerJob-07", i=12 gives "WorkerJob-12", and i=100 gives
         // "WorkerJob-100".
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
            // Every entry in the returned map is logged as a job that was not removed, and an
            // empty map logs nothing.
            for(String jobName: result.keySet())
            {
               Result res = result.get(jobName);
               LOGGER.warn( this.getClass().getName() + "Server Job " + jobName + "  not removed. Result:"+res.resultCode+ " msg=" + res.errorMessage) ;
            }
         }
      }
      catch (ServerException e)
      {
         // A failed removal is only printed, so the caller carries on with its initialisation.
         e.printStackTrace();
      }
   }

    @Override
   public String startSessionTimeoutJob()
   {
      SessionTimeoutJob job = SessionTimeoutJob.getInstance();
      // 60*1000 = 60,000.
      Result result = createJob(0, 60*1000, job, true);
      return result.toXML();
   }

    @Override
   public String startActiveInDesignInstancesJob()
   {
      ActiveInDesignInstancesJob job = ActiveInDesignInstancesJob.getInstance();
      // Both values are 15*60*1000 = 900,000.
      Result result = createJob(15*60*1000, 15*60*1000, job, false);
      return result.toXML();
   }
}
