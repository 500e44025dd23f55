package com.velmedex.server.ejb.cometData.report.workflow;
import com.velmedex.cas.server.standarddb.TaskResult;
import com.velmedex.cas.server.standarddb.TodoParameterResult;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless local bean that builds TaskResult views of workflow work items and resolves document
 * workflow status. All lookups first require a normal session for the given session id.
 */
@Local(NewWorkflowLocal.class)
@Stateless(name = "NewWorkflowBean", mappedName = "NewWorkflowBean")
public class NewWorkflowBean implements NewWorkflowLocal
{

	private static final Logger LOGGER = LoggerFactory.getLogger(NewWorkflowBean.class);

	@EJB
	private CometPersistenceLocal persistence;

	@EJB
	private WfmTodosLocal wfmTodoLocal;
	
	@EJB
	private WfmProcessLocal wfmProcessLocal;
	
	@EJB
	private WfmPersonLocal personLocal;
	
	@EJB
	private CometDataLocal cometDataLocal;
	
	@EJB
	PublishingPlannerFacadeLocal publishingPlannerFacadeLocal; 

	private static final Integer TODO_TYPE_SERVER_JOB = 1;
	
	private static final ConcurrentHashMap<String, String> cacheDocumentName = new ConcurrentHashMap<>();
	/**
	 * Filled together with cacheDocumentName for the same document id, so the lookup branch reads
	 * all three once cacheDocumentName holds the key.
	 */
	private static final ConcurrentHashMap<String, String> cachePublicationNameForDocument = new ConcurrentHashMap<>();
	private static final ConcurrentHashMap<String, PucPublication> cacheRootPublicationForDocument  = new ConcurrentHashMap<>();
	
	/**
	 * Publication caches follow the same rule: the three maps are written together per publication
	 * id.
	 */
	private static final ConcurrentHashMap<String, String> cachePublicationName = new ConcurrentHashMap<>();
	private static final ConcurrentHashMap<String, String> cacheParentPublicationName = new ConcurrentHashMap<>();
	private static final ConcurrentHashMap<String, PucPublication> cacheRootPublication = new ConcurrentHashMap<>();
	
	private static final ConcurrentHashMap<String, WfmTodo> cacheWfmTodo = new ConcurrentHashMap<>();
	/**
	 * Only processes that were found are cached; a missing process is queried again each time.
	 */
	private static final ConcurrentHashMap<String, WfmProcess> cacheWfmProcess = new ConcurrentHashMap<>();
	
		
	@Override
	public TaskResult getTaskById(String sessionID, String taskId) throws ServerException {

		TaskResult taskResult = null;
		try 
		{

			SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
			
			WfmWorkitemsxtodos wfmWorkitemsxtodos = wfmTodoLocal.getWorkItemXTodoById(sessionID, taskId);
			// An unknown work item yields null rather than an exception.
			if(wfmWorkitemsxtodos == null) return taskResult;
			
			// Only the exact type "publication" takes the publication path; any other type,
			// including null, is treated as a document.
			if(wfmWorkitemsxtodos.getObjectType() != null && wfmWorkitemsxtodos.getObjectType().equals("publication"))
				taskResult = convertWfmWorkitemxtods2TaskResult(sessionID,wfmWorkitemsxtodos, false);
			else
				taskResult = convertWfmWorkitemxtods2TaskResult(sessionID,wfmWorkitemsxtodos, true);
			
			addParameterToTaskResult(sessionID, taskResult, wfmWorkitemsxtodos);
			
			
			return taskResult;
		
		}
		catch(Exception ex)
		{
			throw new ServerException(1111, "createSqlForTaskList", ex.getMessage());
		}
		finally 
		{
			return taskResult;
		}
		
	}
	
	@Override
	public List<TaskResult> getTasks(String sessionID, String personId, String rootPublicationId, String parentPublicationId, List<String> workflowProcessIDs, List<String> taskIDs, String startDate, String endDate, boolean showCompleted, boolean onlyMyTask, boolean excluded) throws ServerException 
	{
		List<TaskResult> tasks = new ArrayList<>();
		try 
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
			String sessionIDNew = sessionID;
			
			Date t1 = new Date();
			
			WfmPerson wfmPeron = personLocal.getPersonByLogin(sessionIDNew, sessionInfo.getLogin());
			
			TaskResult taskResult = null;
			boolean findForRootPublication = false;
			// Root-only filtering applies when a root publication is given and no parent is. An
			// empty string or "0" counts as absent for both. Results are then kept only if their
			// resolved root publication id equals rootPublicationId.
			if(rootPublicationId != null && !rootPublicationId.isEmpty() && !rootPublicationId.equals("0") && 
			   (parentPublicationId == null || parentPublicationId.isEmpty() || parentPublicationId.equals("0")))
				findForRootPublication = true;
			
			boolean forDocumentTodos = true;
			Query q = getQueryForTasks(sessionIDNew,personId,rootPublicationId,parentPublicationId,workflowProcessIDs,taskIDs,startDate,endDate,showCompleted,onlyMyTask,excluded,forDocumentTodos);
			// A null query ends the call with an empty list, so the publication pass is not run
			// either.
			if(q == null) return tasks;
			
			if(q.getResultList() != null)
			{
				List<WfmWorkitemsxtodos> resultList = (List<WfmWorkitemsxtodos>) q.getResultList();
				Date t2 = new Date();
				// Whole seconds come from integer division, so 2500 ms prints as "2 s".
				long x1 = t2.getTime() - t1.getTime();
				System.out.println("MK73 Excute Query:2=" + (x1/1000) + " s ms="+x1);
				for(WfmWorkitemsxtodos workitemxtodo:resultList)
				{
					// Work items the caller's person has no right to are dropped before any
					// conversion work is done.
					if(hasPersonRightToTask(sessionIDNew, wfmPeron, workitemxtodo))
					{
						taskResult = convertWfmWorkitemxtods2TaskResult(sessionIDNew,workitemxtodo, forDocumentTodos);
						addParameterToTaskResult(sessionIDNew, taskResult, workitemxtodo);
						if(findForRootPublication)
						{
							if(taskResult.getPublicationId() != null && taskResult.getPublicationId().equals(rootPublicationId))
								tasks.add(taskResult);
						}
						else
							tasks.add(taskResult);
					}
				}
				
				Date t3 = new Date();
				long x2 = t3.getTime() - t2.getTime();
				System.out.println("MK t3 fetchdata=" + (x2/1000) + " s. ms="+x2 + "    result size:" + tasks.size());

			}
			
			forDocumentTodos = false;
			q = getQueryForTasks(sessionIDNew,personId,rootPublicationId,parentPublicationId,workflowProcessIDs,taskIDs,startDate,endDate,showCompleted,onlyMyTask,excluded,forDocumentTodos);
			if(q.getResultList() != null)
			{
				List<WfmWorkitemsxtodos> resultList = (List<WfmWorkitemsxtodos>) q.getResultList();
				Date t2 = new Date();
				// Measured from t1, so this time includes the first pass as well.
				long x1 = t2.getTime() - t1.getTime();
				System.out.println("MK73 Excute Query:2=" + (x1/1000) + " s ms="+x1);
				for(WfmWorkitemsxtodos workitemxtodo:resultList)
				{
					if(hasPersonRightToTask(sessionIDNew, wfmPeron, workitemxtodo))
					{
						taskResult = convertWfmWorkitemxtods2TaskResult(sessionIDNew,workitemxtodo, forDocumentTodos);
						addParameterToTaskResult(sessionIDNew, taskResult, workitemxtodo);
						if(findForRootPublication)
						{
							if(taskResult.getPublicationId() != null && taskResult.getPublicationId().equals(rootPublicationId))
								tasks.add(taskResult);
						}
						else
							tasks.add(taskResult);
					}
				}
				
				Date t3 = new Date();
				long x2 = t3.getTime() - t2.getTime();
				System.out.println("MK t3 fetchdata=" + (x2/1000) + " s. ms="+x2 + "    result size:" + tasks.size());

			}
			return tasks;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			throw new ServerException(1111, "createSqlForTaskList", e.getMessage());
		}
	}
	
	private void addParameterToTaskResult(String sessionID, TaskResult taskResult, WfmWorkitemsxtodos workitemxtodo) throws ServerException {
		WfmTodo wfmTodo = getTodoById(sessionID, workitemxtodo.getTodoId(), null);
		if(wfmTodo != null)
		{
			taskResult.setTodoId(wfmTodo.getId());
			taskResult.setMethodName(wfmTodo.getServerJobName());
			taskResult.setMethodLabel(wfmTodo.getServerJobLabel());
			// The parameters are replaced only when a list comes back. An empty list clears them
			// to an empty list, while null leaves them untouched.
			List<WfmServerJobParam> jobsParameter = getWfmServerJobParams(sessionID, wfmTodo.getId());
			if(jobsParameter != null)
			{
				List<TodoParameterResult> todoParameters = jobsParameter.stream()
														.map(e->convertWfmServerJobParam2TodoParameterResult(sessionID,e))
														.collect(Collectors.toList());
				taskResult.setParameters(todoParameters);
			}
		}
	}
	
	private TodoParameterResult convertWfmServerJobParam2TodoParameterResult(String sessionID, WfmServerJobParam wfmServerJobParam) {
		TodoParameterResult todoParameterResult = new TodoParameterResult();
		todoParameterResult.setId(wfmServerJobParam.getId());
		todoParameterResult.setIdentifier(wfmServerJobParam.getIdentifier());
		todoParameterResult.setLabel(wfmServerJobParam.getLabel());
		todoParameterResult.setName(wfmServerJobParam.getName());
		todoParameterResult.setTodoId(wfmServerJobParam.getTodoId());
		todoParameterResult.setType(wfmServerJobParam.getType());
		todoParameterResult.setValue(wfmServerJobParam.getValue());
		return todoParameterResult;
	}

	private TaskResult convertWfmWorkitemxtods2TaskResult(String sessionID, WfmWorkitemsxtodos workitemxtodo, boolean forDocument) throws ServerException 
	{
		TaskResult taskResult = new TaskResult();
		
		String objectName = "";
		String publicationName = "";
		String objectId = "-1";
		PucPublication rootPublication = null;
		WfmTodo wfmTodo = null;
		Date curruntDate = new Date();
		
		// Work items without an action id report "0".
		String actionId = "0";
		
		taskResult.setWorkitemxtodoId(workitemxtodo.getId());
		taskResult.setTaskName("");
		// A missing object id becomes "-1". ConcurrentHashMap rejects null keys, so the caches
		// below could not be used with null.
		objectId = (workitemxtodo.getObjectId()!=null)?workitemxtodo.getObjectId():"-1";
		taskResult.setObjectId(objectId);
		taskResult.setObjectType(workitemxtodo.getObjectType());
		taskResult.setStartDate(workitemxtodo.getStartdate());
		taskResult.setEndDate(workitemxtodo.getEnddate());
		taskResult.setFinishedDate(workitemxtodo.getFinisheddate());
		taskResult.setDescription(workitemxtodo.getEmailText());
		if( workitemxtodo.getActionId() != null){
			actionId =workitemxtodo.getActionId();
		}
		taskResult.setActionId(actionId);
		// Whatever object type the work item carries is overwritten with the document or
		// publication type name.
		if(forDocument)
		{
			taskResult.setTodoObjectType(TaskResult.TaskObjectType.DOCUMENT);
			taskResult.setObjectType(TaskResult.TaskObjectType.DOCUMENT.getObjectTypeName());
			
			if(cacheDocumentName.containsKey(objectId))
			{
				objectName = cacheDocumentName.get(objectId);
				publicationName = cachePublicationNameForDocument.get(objectId);
				rootPublication = cacheRootPublicationForDocument.get(objectId);
				taskResult.setObjectName(objectName);
				taskResult.setParentPublicationName(publicationName);
				taskResult.setPublicationId(rootPublication.getId());
				taskResult.setPublicationName(rootPublication.getLabel());
			}
			else
			{
				PucDocument pucDocument = publishingPlannerFacadeLocal.getDocumentsById(sessionID, objectId);
				if(pucDocument != null)
				{
					// The display name prefers label2, then label, then an empty string.
					if(pucDocument.getLabel2() != null && !pucDocument.getLabel2().isEmpty())
						objectName = pucDocument.getLabel2();
					else 
						objectName = (pucDocument.getLabel()!=null)?pucDocument.getLabel():"";
					
					// A document without a publication gets an empty parent name.
					if(pucDocument.getPublicationId() != null)
						publicationName = (pucDocument.getPublicationId().getLabel()!=null)?pucDocument.getPublicationId().getLabel():"";
					else
						publicationName = "";
					
					rootPublication = (getRootPublication(pucDocument)!=null)?getRootPublication(pucDocument):null;
					
					taskResult.setObjectName(objectName);
					taskResult.setParentPublicationName(publicationName);
					taskResult.setPublicationName(rootPublication.getLabel());
					taskResult.setPublicationId(rootPublication.getId());
					
					cachePublicationNameForDocument.put(objectId, publicationName);
					cacheDocumentName.put(objectId, objectName);
					cacheRootPublicationForDocument.put(objectId, rootPublication);
				}
			}
		}
		else
		{
			taskResult.setTodoObjectType(TaskResult.TaskObjectType.PUBLICATION);
			taskResult.setObjectType(TaskResult.TaskObjectType.PUBLICATION.getObjectTypeName());
			
			if(cachePublicationName.containsKey(objectId))
			{
				objectName = cachePublicationName.get(objectId);
				publicationName = cacheParentPublicationName.get(objectId);
				rootPublication = cacheRootPublication.get(objectId);
				taskResult.setObjectName(objectName);
				taskResult.setParentPublicationName(publicationName);
				taskResult.setPublicationId(rootPublication.getId());
				taskResult.setPublicationName(rootPublication.getLabel());
			}
			else
			{
				PucPublication pucPublication = publishingPlannerFacadeLocal.getPublicationById(sessionID, objectId);
				if(pucPublication != null)
				{
					if(pucPublication.getLabel() != null && !pucPublication.getLabel().isEmpty())
						objectName = pucPublication.getLabel();
					else 
						objectName = "";
					
					// A top-level publication has no parent, so its own label is used as the
					// parent name.
					if(pucPublication.getPublicationId() != null)
						publicationName = (pucPublication.getPublicationId().getLabel()!=null)? pucPublication.getPublicationId().getLabel():"";
					else
						publicationName = objectName;
					
					rootPublication = (getRootPublication(pucPublication)!=null)?getRootPublication(pucPublication):null;
					
					taskResult.setObjectName(objectName);
					taskResult.setParentPublicationName(publicationName);
					taskResult.setPublicationName(rootPublication.getLabel());
					taskResult.setPublicationId(rootPublication.getId());
					
					cachePublicationName.put(objectId, objectName);
					cacheParentPublicationName.put(objectId, publicationName);
					cacheRootPublication.put(objectId, rootPublication);
				}
			}
		}
		
		if(workitemxtodo.getTodoId() != null)
		{
			if( cacheWfmTodo.containsKey(workitemxtodo.getTodoId()))
			{
				wfmTodo = cacheWfmTodo.get(workitemxtodo.getTodoId());
				if(wfmTodo!=null && wfmTodo.getName()!=null)
				{
					String taskName = (wfmTodo.getName()!=null)?wfmTodo.getName():"";
					taskResult.setTaskName(taskName);
					
					if(wfmTodo.getTodoType()!=null && wfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB)
					{
						taskResult.setServerJob(true);
					}
					else
						taskResult.setServerJob(false);
					
					WfmProcess wfmProcess = null;
					if(wfmTodo.getProcessId() != null)
					{
						if(cacheWfmProcess.containsKey(wfmTodo.getProcessId()))
						{
							wfmProcess = cacheWfmProcess.get(wfmTodo.getProcessId());
							taskResult.setProcessId(wfmProcess.getId());
							taskResult.setProcessName((wfmProcess.getName()!=null)?wfmProcess.getName():"");
						}
						else
						{
							wfmProcess = wfmProcessLocal.getProcessessById(sessionID, wfmTodo.getProcessId());
							if(wfmProcess != null)
							{
								taskResult.setProcessId(wfmProcess.getId());
								taskResult.setProcessName((wfmProcess.getName()!=null)?wfmProcess.getName():"");
								
								cacheWfmProcess.put(wfmTodo.getProcessId(), wfmProcess);
							}
							else
							{
								taskResult.setProcessId("");
								taskResult.setProcessName("");
							}
						}
					}
					
				}
			}
			else
			{
				wfmTodo = publishingPlannerFacadeLocal.getTodoById(sessionID, workitemxtodo.getTodoId());
				if(wfmTodo!=null && wfmTodo.getName()!=null)
				{
					String taskName = (wfmTodo.getName()!=null)?wfmTodo.getName():"";
					taskResult.setTaskName(taskName);
					
					if(wfmTodo.getTodoType()!=null && wfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB)
					{
						taskResult.setServerJob(true);
					}
					else
						taskResult.setServerJob(false);
					
					cacheWfmTodo.put(workitemxtodo.getTodoId(), wfmTodo);
					
					WfmProcess wfmProcess = null;
					if(wfmTodo.getProcessId() != null)
					{
						if(cacheWfmProcess.containsKey(wfmTodo.getProcessId()))
						{
							wfmProcess = cacheWfmProcess.get(wfmTodo.getProcessId());
							taskResult.setProcessId(wfmProcess.getId());
							taskResult.setProcessName((wfmProcess.getName()!=null)?wfmProcess.getName():"");
						}
						else
						{
							wfmProcess = wfmProcessLocal.getProcessessById(sessionID, wfmTodo.getProcessId());
							if(wfmProcess != null)
							{
								taskResult.setProcessId(wfmProcess.getId());
								taskResult.setProcessName((wfmProcess.getName()!=null)?wfmProcess.getName():"");
								
								cacheWfmProcess.put(wfmTodo.getProcessId(), wfmProcess);
							}
							else
							{
								taskResult.setProcessId("");
								taskResult.setProcessName("");
							}
						}
					}
					
				}
			}
		}
		
		
		// Status is set only when an end date exists. GREEN means the end date is strictly after
		// now; an end date equal to or before now gives RED.
		if(taskResult.getEndDate() != null && !taskResult.getEndDate().isEmpty())
		{
			if(CASUtils.getDate(taskResult.getEndDate()).after(curruntDate))
				taskResult.setTaskStatus(TaskResult.TaskStatus.GREEN);
			else
				taskResult.setTaskStatus(TaskResult.TaskStatus.RED);	
		}
		
		return taskResult;
	}

	/**
	 * Counts the work items for the object through a named query; true when the count is above
	 * zero.
	 */
	@Override
	public boolean hasTodoByObjectId(String sessionID, String objectId) throws ServerException {
		boolean hasTodo = false;
		
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		String sessionIDNew = sessionID;

        try {
        	EntityManager em = persistence.getEntityManager(sessionIDNew, sessionInfo.getDataSetName());
            Query q = em.createNamedQuery("WfmWorkitemsxtodos.findCountByObjectId");
            q.setParameter("objectid", objectId);
            
            if(q.getResultList() != null)
    		{
            	Long todoCount = (Long) q.getSingleResult();
            	if(todoCount > 0)
            		hasTodo = true;
    		}
			return hasTodo;
		}
        catch (Exception ex) 
        {

            LOGGER.error(ex.getMessage(), ex);
            throw new ServerException(10072, this, "hasTodoByObjectId[objectId=" + objectId + "]");

        } 
	}
	
	/**
	 * Returns the name of the workflow status of the document. Only the first document returned is
	 * used. An empty string is returned when there is no document, no status id, no matching
	 * status or name, or on any error.
	 */
	public String getDocumentStatusName(String sessionId, String documentId) throws ServerException
	{
		String statusName = "";
		
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
			
			EntityManager em = persistence.getEntityManager(sessionId, sessionInfo.getDataSetName());
			
			String wfmStatusofobject = "";
			PucDocument[] docs = this.cometDataLocal.getPucDocuments(sessionId,documentId,"","");
			if(null != docs && docs.length > 0)
			{
				if(null != docs[0].getStatusID() && !docs[0].getStatusID().equals(""))
				{
					wfmStatusofobject = docs[0].getStatusID();
				}
			}
			
			// An absent or empty status id means the document has no workflow status, so no lookup
			// is made.
			if(wfmStatusofobject == null || wfmStatusofobject.equals("")) return statusName;

			WfmStatus wfmStatus = em.find(WfmStatus.class, wfmStatusofobject);
			
			if(wfmStatus == null || wfmStatus.getName() == null) return statusName;
				
			return wfmStatus.getName();
		}
		catch(Exception ex)
		{
			LOGGER.error(ex.getMessage(), ex);
			return statusName;
		}
		
	}
	
	
	/**
	 * Same lookup as getDocumentStatusName, but returns the WfmStatus entity. Null is returned in
	 * every case where that method returns an empty string.
	 */
	public WfmStatus getDocumentWfmStatus(String sessionId, String documentId) throws ServerException
	{
		WfmStatus wfmStatus = null;
		
		try
		{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
			
			EntityManager em = persistence.getEntityManager(sessionId, sessionInfo.getDataSetName());
			
			String wfmStatusofobject = "";
			PucDocument[] docs = this.cometDataLocal.getPucDocuments(sessionId,documentId,"","");
			if(null != docs && docs.length > 0)
			{
				if(null != docs[0].getStatusID() && !docs[0].getStatusID().equals(""))
					wfmStatusofobject = docs[0].getStatusID();
			}
			
			if(wfmStatusofobject == null || wfmStatusofobject.equals("")) return wfmStatus;

			wfmStatus = em.find(WfmStatus.class, wfmStatusofobject);
			
			if(wfmStatus == null) return wfmStatus;
				
			return wfmStatus;
		}
		catch(Exception ex)
		{
			LOGGER.error(ex.getMessage(), ex);
			return wfmStatus;
		}
		
	}
}
