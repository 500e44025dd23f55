package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.cas.server.standarddb.TaskResult;
import com.velmedex.server.ejb.cometData.result.DocumentChangeStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.Local;
import javax.persistence.EntityManager;

/**
 * Local business view. Arguments are passed by reference, which is what lets the EntityManager
 * parameters below share the caller's persistence context.
 */
@Local
public interface NewWorkflowLocal
{

	WfmWorkitemsxtodos changeStep(String sessionId, String wfmWorkitemsxtodosId, String actionId, boolean remoteCall)
		throws ServerException;

	/**
	 * Open tasks only; getAllTasksForPerson and getTasksForPerson(open) give the wider or
	 * selectable set.
	 */
	List<WfmWorkitemsxtodos> getOpenTasksForPerson(String sessionId, String personId)
		throws ServerException;

	/** Get the TASK by objectId IF AND ONLY a Task is available for personId */
	WfmWorkitemsxtodos getTaskForPersonByObjectId(String sessionId, String personId, String objectId)
		throws ServerException;

	/**
	 * Open tasks of one object; getAllTasksByObject returns the same kind of list without the open
	 * restriction.
	 */
	List<WfmWorkitemsxtodos> getOpenTasksByObject(String sessionId, String objectId)
		throws ServerException;

	List<WfmWorkitemsxtodos> getAllTasksByObject(String sessionId, String objectId)
		throws ServerException;

	void convertWorkflow(String sessionId)
		throws ServerException;

	/**
	 * pActivateTodo is only taken here; the publication variant below has no such flag.
	 */
	WfmWorkitemsxtodos addWfmProcessToDocument(String sessionId, String pDocumentId, String pProcessId, boolean pActivateTodo)
		throws ServerException;

	WfmWorkitemsxtodos addWfmProcessToPublication(String sessionId, String pPublicationId, String pProcessId)
		throws ServerException;

	/**
	 * Use this function to generate the next workflow todo for a object and start the relating server job
	 *
	 *
	 * @param sessionId
	 * @param objectId        - The ID of the object, for which the workflow todo is started
	 * @param objectTypeId    - The ID of the object type
	 * @param todoId          - ID of the activating todo
	 * @throws ServerException - If the object itself cannot be loaded
	 */
	void generateServerJobNextTodo(String sessionId, String objectId, int objectTypeId, String todoId)
		throws ServerException;

	/**
	 * Overload without isFromImport. Here documentIds is a single String, whereas
	 * changeDocumentsWorkflowStep takes a List and returns a map instead of one error value.
	 */
	DocumentChangeStatus.DocumentChangeError changeDocumentWorkflowStep(String sessionId, String documentIds, String nextStatusId, boolean isAutoAction)
		throws ServerException;

	/**
	 * Changes the status of an object as the result of an on success workflow action
	 *
	 * @param sessionId       - The session ID for security check
	 * @param objectId        - The ID of the object, which's status is to change
	 * @param statusId        - The status, which shall be set for the object
	 * @param isAutoAction    - Indicates, if the action was auto generated or came from user process
	 * @param isFromImport-  Indicates, the importer requested the function
	 * @return - DocumentChangeError, with informations about the reason in case the action failed
	 * @throws ServerException - In case of technical errors
	 */
	DocumentChangeStatus.DocumentChangeError changeDocumentWorkflowStep(String sessionId, String objectId, String statusId, boolean isAutoAction, boolean isFromImport)
		throws ServerException;

	/**
	 * Bulk variant that also takes currentStatusId and reports its outcome per entry in the
	 * returned map.
	 */
	HashMap<String, String> changeDocumentsWorkflowStep(String sessionId, List<String> documentIds, String nextStatusId, String currentStatusId, boolean isAutoAction)
		throws ServerException;

	HashMap<String, String> changeWFMProcessToDocuments(String sessionId, List<String> pDocumentIds, String pProcessId)
		throws ServerException;

	String changeWFMProcessToDocument(String sessionId, String pDocumentId, String pProcessId)
		throws ServerException;

	void fillCacheTodo(String sessionId)
		throws ServerException;

	void cleanCacheTodo(String sessionId, String pTodoId)
		throws ServerException;

	Set<WfmPerson> getFromCacheTodo(String sessionId, String todoId)
		throws ServerException;

	void fillCacheTask(String sessionId)
		throws ServerException;

	void cleanCacheTask(String sessionId, String taskId)
		throws ServerException;

	Set<WfmPerson> getFromCacheTask(String sessionId, String taskId)
		throws ServerException;

	void duplicateWfmProcess(String pId, String pName, String sessionId)
		throws ServerException;

	HashMap<String, String> getWfmTodosByIDs(String sessionId, List<String> pTodosId)
		throws ServerException;

	void exchangeTask4Import(String sessionId, String todoNewId, String taskId)
		throws ServerException;

	/**
	 * Runs with the caller's EntityManager, so the returned entity belongs to the caller's
	 * persistence context.
	 */
	WfmWorkitemsxtodos getWorkItemXTodoById(String sessionId, String workItemId, EntityManager em)
		throws ServerException;

	String getWorkflowStatusOfPublication(String sessionId, List<String> destinationIds, List<String> statusIds)
		throws ServerException;

	void restoreWorkflowJobs(String sessionId, String publicationId)
		throws ServerException;

	void deleteWfmWorkitemsxtodosByObjectId(String sessionId, String objectId)
		throws ServerException;

	/**
	 * Get all dedicated User tasks of user
	 *
	 * @param sessionId
	 * @param personId
	 * @param isOpen
	 * @return - all tasks

	 */
	List<WfmWorkitemsxtodos> getDedicatedUserTasks(String sessionId, String personId, boolean isOpen)
		throws ServerException;

	/**
	 * Overload with a sender filter and separate toggles for dedicated-user and team tasks. The
	 * accepted sortField and sortOrder values are listed on the other getTasks.
	 */
	List<TaskResult> getTasks(final String sessionId, final String objectId, String senderUserId, String objectType,
		List<String> todoIds, List<String> statusIds,
		String sortField, String sortOrder, final boolean includeDedicatedUserTasks,
		final boolean includeTeamTasks, final boolean all)
		throws ServerException;

	/**
	 * Get all tasks (workitems) from currently logged user in this session
	 *
	 * @param sessionId   session id
	 * @param objectId    <i>not used</i>
	 * @param objectType  'D' for document 'P' for publication
	 * @param todoIds    {@link TaskResult#getTodoId()}
	 * @param statusIds   {@link TaskResult#getObjectStatusId()}
	 * @param sortField   {@link TaskResult#getObjectName()} or
	 * {@link TaskResult#getTodoId()} or
	 * {@link TaskResult#getStatusSortOrder()} or
	 * {@link TaskResult#getObjectStatusId()} or
	 * {@link TaskResult#getProcessId()} or
	 * null  - will use default sorting
	 * @param sortOrder   ASC / DESC  - <i>overwrite</i> the default order
	 * @param isOpen  <i>not used</i>
	 * @param isClose   <i>not used</i>
	 * @param isAll    <code>true</code> won't use the given currently logged user's sessionId
	 */
	List<TaskResult> getTasks(String sessionId, final String objectId, String objectType,
		List<String> todoIds, List<String> statusIds,
		String sortField, String sortOrder, final boolean isOpen, final boolean isClose,
		final boolean isAll)
		throws ServerException;

	/**
	 * Get all tasks (workitems) from currently logged user in this session
	 *
	 * @param sessionId
	 * @return the tasks
	 */
	List<WfmWorkitemsxtodos> getAllTasksForPerson(String sessionId, String personId)
		throws ServerException;

	/**
	 * Returns every matching task as a list; getTaskForPersonByObjectId returns at most one.
	 */
	List<WfmWorkitemsxtodos> getAllTaskForPersonByObjectId(String sessionId, String personId, String objectId)
		throws ServerException;

	List<String> getDocumentsForPublication(String sessionId, String publicationId, boolean inTeamTasks)
		throws ServerException;

	HashMap<String, String> changeWFMProcessToPublications(String sessionId, List<String> publicationIds, String newWorkflowId)
		throws ServerException;

	String changeWFMProcessToPublication(String sessionId, String pPublicationId, String newWorkflowId)
		throws ServerException;

	/**
	 * Matches by status name. WfmStatusLocal.getStatusesByName returns a list, so one name can
	 * stand for several statuses; isObjectInStatusId checks one exact status.
	 */
	boolean isObjectInStatusName(String sessionId, String idOfObject, String nameOfStatus)
		throws ServerException;

	boolean isObjectInStatusId(String sessionId, String objectId, String statusId)
		throws ServerException;

	WfmStatus getWfmStatusByObjectId(String sessionId, String objectId)
		throws ServerException;

	/** the first status ({@link WfmStatus}) from the workflows (by the given objectId) filtered by sessions security (document security) */
	String/*statusName*/ getDocumentStatusName(String sessionId, String pDocumentId)
		throws ServerException;

	/** the first status ({@link WfmStatus}) from the workflows (by the given objectId) filtered by sessions security (document security) */
	WfmStatus getDocumentWfmStatus(String sessionId, String pDocumentId)
		throws ServerException;

	/**
	 * Overload returning TaskResult rows instead of entities, with optional filtering by the
	 * session's rights.
	 */
	List<TaskResult> getAllTasksByObject(String sessionId, String objectId, boolean filterByUserRights)
		throws ServerException;

	void updateDataSetInWorkitemXtodos(String sessionId, String pDatasetId)
		throws ServerException;

	HashMap<String, String> changeDocumentsWorkflowStepByAdmin(String sessionId, List<String> documentIds, String statusId, boolean isAutoAction)
		throws ServerException;

	boolean hasTodoByObjectId(String sessionId, String objectId)
		throws ServerException;

	List<WfmWorkitemsxtodos> getOpenWorkItemXtodosByTodoIdAndObjectType(String sessionId, String todoId,
		final String objectType, EntityManager em)
		throws ServerException;

	List<WfmWorkitemsxtodos> getTasksForPerson(String sessionId, String personId, boolean open)
		throws ServerException;

	TaskResult getTaskById(String sessionId, String taskId)
		throws ServerException;

	Map<String, String> changePublicationsWorkflowStep(String sessionId, List<String> pPublicationIds, String nextStatusId)
		throws ServerException;

	/**
	 * The only method here that declares no ServerException, so implementations cannot throw that
	 * checked exception from it.
	 */
	WfmStatus getPublicationWfmStatus(String sessionId, String pPublicationId);

}
