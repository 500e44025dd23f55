/*
 * Declares the local EJB business contract for workflow to-dos. It covers defining WfmTodo entries
 * and their team links, attaching to-dos to workitems as WfmWorkitemsxtodos records, querying
 * those records by person, object or id, and building processes from status-to-action maps. Every
 * method except getDateTo takes a session id first and reports failure through the checked
 * ServerException. Many operations come in pairs where one variant also accepts a
 * javax.persistence EntityManager, so a caller that already holds a persistence context can pass
 * it on. Many methods also take a boolean historyLog or history flag alongside the data.
 */
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.ejb.cometData.result.DocumentChangeStatus;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodoxteam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkfolder;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitem;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.entities.data.TodoModelData;
import com.velmedex.server.exception.ServerException;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.ejb.Local;
import javax.persistence.EntityManager;

@Local 
public interface WfmTodosLocal {
	
	/**
	 * Returns a List of link records for one to-do id, so the result can hold several entries,
	 * unlike the single record from getWorkItemXTodoById.
	 */
	public List<WfmWorkitemsxtodos> getWorkItemXTodoBySetId(final String sessionId, final String todoId)throws ServerException;
	
	/**
	 * Takes the same to-do id as getWorkItemXTodoBySetId plus a workitem id, and also returns a
	 * List.
	 */
	public List<WfmWorkitemsxtodos> getRemainingWorkItemXTodo(final String sessionId, final String todoId, final String workItemId)throws ServerException;
	
	/**
	 * Takes the WfmWorkitemsxtodos entity itself rather than its id, plus an action id, the
	 * caller's EntityManager and a history flag. Being void, it can report failure only by
	 * throwing ServerException.
	 */
	public void finishWorkitemsxtodos(final String sessionId, final WfmWorkitemsxtodos workItemXTodo, final String actionId, EntityManager em, boolean history)throws ServerException;
	
	public List<WfmTodo> getAllTodos(final String sessionId)throws ServerException;
	 /**get one wfmTodos via its id
	 * @param sessionId
	 * @param id
	 * @throws ServerException
	 * @return (WfmTodo)
	 * */
	public WfmTodo getTodoById(final String sessionId, final String id)throws ServerException;
	
	/**
	 * Person-based list query; getTodosByPersonNotFinished takes the same two arguments and
	 * returns the same element type.
	 */
	public List<WfmWorkitemsxtodos> getTodosByPerson(final String sessionId, final String personId)throws ServerException;
	

	public WfmWorkitemsxtodos getWorkItemXTodoById(final String sessionId, final String todoId) throws ServerException;

	
	/**
	 * getTodosByObjectNotFinished, getTodosByObject and getTodosByObjectID take identical
	 * parameters and return identical types, so the compiler cannot catch a call to the wrong one.
	 */
	public List<WfmWorkitemsxtodos> getTodosByObjectNotFinished(final String sessionId, final String objectId) throws ServerException;
	
	/** get all todo by obj.
	 * @param sessionId
	 * @param objectId
	 * @return List<WfmWorkitemsxtodos>
	 * @throws ServerException
	 */
	public List<WfmWorkitemsxtodos> getTodosByObject(final String sessionId, final String objectId) throws ServerException;
	
	public List<WfmWorkitemsxtodos> getTodosByObjectID (String sessionId, String  objectId) throws ServerException;

	/**
	 * Narrows the object-based query by a person id given as the third String argument.
	 */
	public List<WfmWorkitemsxtodos> getTodosByObjectIdAndPersonID(String sessionId, String objectId, String persnId) throws ServerException;
	
	/**get todoName by todo
	 * @param sessionId
	 * @param todoId
	 * @return String
	 * @throws ServerException 
	 */
	public String getToDoName(final String sessionId, final String todoId)throws ServerException;
	
	/**get ActionName
	 * @param sessionId
	 * @param todoId
	 * @return String
	 * @throws ServerException
	 */
	public String getToDoActionName(final String sessionId, final String todoId)throws ServerException;
	
	/**get todoPerson by todo
	 * @param sessionId
	 * @param todoId
	 * @return String
	 * @throws ServerException 
	 */
	public String getToDoPerson(final String sessionId, final String todoId)throws ServerException;
	
	
	/**get todoObjectID by todo
	 * @param sessionId
	 * @param todoId
	 * @return String
	 * @throws ServerException 
	 */
	public String getToDoObjectID(final String sessionId, final String todoId)throws ServerException;
	
	/**get todoObjectType by todo
	 * @param sessionId
	 * @param todoId
	 * @return String
	 * @throws ServerException
	 */
	public String getToDoObjectType(final String sessionId, final String todoId)throws ServerException;
	
	/**get todoEndDate by todo
	 * @param sessionId
	 * @param todoId
	 * @return String
	 * @throws ServerException 
	 */
	public String getEndDate(final String sessionId, final String todoId)throws ServerException;
	
	/**get todoStartDate by todo
	 * @param sessionId
	 * @param todoId
	 * @return String
	 * @throws ServerException
	 */
	public String getStartDate(final String sessionId, final String todoId)throws ServerException;
	
	/**get todoFinishedDate
	 * @param sessionId
	 * @param todoId
	 * @return String
	 * @throws ServerException
	 */
	public String getFinishedDate(final String sessionId, final String todoId)throws ServerException;
	
	/**
	 * Takes fourteen parameters, many of them adjacent Strings, so positional mistakes compile
	 * silently. Start, end and finished dates arrive as Strings whose format this signature does
	 * not fix. The workfolder is passed as a WfmWorkfolder entity and the EntityManager is
	 * supplied by the caller.
	 */
	public WfmWorkitemsxtodos addTodoToWorkitem(final String sessionId, final String todoId, final String workItemId, final String personId, final String actionId, final String todoTitle, final String todoText, final String startDate, WfmWorkfolder workfolder, final String endDate,final String finshedDate, EntityManager em, boolean historyLog, final String extras) throws ServerException;
	
	public WfmAction getFirstActionByProcessId(final String sessionId, final String wfmProcessId)throws ServerException;
	
	/**
	 * Returns the WfmWorkitem for an object, id, type, status and process id. Unlike
	 * addTodoToWorkitem, it takes no EntityManager.
	 */
	public WfmWorkitem addWFMWorkItemToObject(final String sessionId, final String objectId, final String objectType, final String status, final String wfmProcessId, boolean historyLog) throws ServerException;
	
	public String sendEmail(final String sessionId, String email, String subject, String text) throws ServerException;
	
	public String getToDoPersonId(final String sessionId, final String todoId)throws ServerException;
	
	/**
	 * Java is case-sensitive, so editToDo and editTodo are distinct methods, not overloads. This
	 * one takes the entity directly together with a persist flag.
	 */
	void editToDo(String sessionId, WfmWorkitemsxtodos workItemXTodo, boolean persist) throws ServerException;
	
	void editTodo(String sessionId, final String todoId, final String name, final String description, final String objectType, final String objectId, final String objectWork, final String todoPath, final boolean todoEmail, final boolean module, final boolean activity, boolean historyLog) throws ServerException;
	
	public List<WfmTodo> getTodosByProcessAndFather(final String sessionId, final String processId, final String function) throws ServerException; 
	
	public List<WfmTodo> getTodosByFatherId(final String sessionId, final String fatherId) throws ServerException;
	
	public List<WfmTodo> getTodosByProcessId(final String sessionId, final String processId)throws ServerException;
	
	/**
	 * The two addTodo overloads return a String and differ only by the trailing EntityManager.
	 */
	public String addTodo(final String sessionId, final String name,final String description, boolean historyLog)throws ServerException;
	
	public String addTodo(final String sessionId, final String name,final String description, boolean historyLog, final EntityManager em)throws ServerException;
	
	public void deleteTodo(final String sessionId, final String todoId, boolean historyLog)throws ServerException;
	
	public void deleteTodosByObjectID(final String sessionId, final String objectId, boolean historyLog)throws ServerException;	

	/*
	 * ExecuteTodo
	 */
	public void setFinishedDate(final String sessionId, WfmWorkitemsxtodos workItemXTodo, boolean historyLog) throws ServerException;
	
	/**
	 * Accepts a List of person ids in one call and returns a HashMap<String, String> rather than
	 * the created records.
	 */
	public HashMap<String, String> addTodoToPerson(final String sessionId, final List<String> personId, final String actionId, final String titel, final String text, final String objectId, final String objectType, boolean historyLog, final String extras) throws ServerException;
	
	/**
	 * Overloaded by arity: one argument selects the person form, two select the
	 * document-and-email-text form.
	 */
	public List<WfmWorkitemsxtodos> getDocumentsToDo4Publication(final String sessionId, final String personId) throws ServerException;
	
	public List<WfmWorkitemsxtodos> getDocumentsToDo4Publication(final String sessionId, final String docId, final String emailText) throws ServerException;			
	
	/**get one document via id
	 * @param sessionId
	 * @param todoId
	 * @throws ServerException
	 * @return (PucDocument)
	 * */
	public PucDocument getDocumentsById(final String sessionId,final String todoId) throws ServerException;
	
	/**get one publication via id
	 * @param sessionId
	 * @param todoId
	 * @throws ServerException
	 * @return (PucPublication)
	 * */
	public PucPublication getPublicationById(final String sessionId,final String todoId) throws ServerException;	
	
	/**get Email Text
	 * @param sessionId
	 * @param todoId
	 * @throws ServerException
	 * @return (String)
	 * */
	public String getEmailText(final String sessionId,final String todoId) throws ServerException;
	
	/**
	 * Returns a String and takes status, object id and object type as separate Strings after the
	 * title and text.
	 */
	public String editWitemXtodo(final String sessionId, final String actionId, final String todoTitel, final String todoText, final String status, final String objectId, final String objectType, boolean history)throws ServerException;
	
	public WfmTodo getFirstTodoByProcessId(final String sessionId,final String wfmProcessId) throws ServerException;
	
	public String addTodoAndActionAndStatus(final String sessionId, final String processId,final String name, boolean historyLog) throws ServerException;
	
	/**
	 * Takes a List of preceding to-do ids plus the caller's EntityManager, and returns a String.
	 */
	public String addNextTodo(String sessionId, String actionId, List<String> toDoBefore, boolean historyLog, EntityManager em)throws ServerException;
	
	/**
	 * Three overloads, each extending the last: this one has no type arguments, the next adds int
	 * processType, and the last adds int adminWorkflow after it.
	 */
	public String createWFMProcessFromStatuses(String sessionId, String processName, String wfFolderId, HashMap<String, String> statusXActions, boolean historyLog) throws ServerException;
	
	public String createWFMProcessFromStatuses(String sessionId, String processName, String wfFolderId, HashMap<String, String> statusXActions,int processType, boolean historyLog) throws ServerException;
	
	/**
	 * Accepts a List of team ids for one to-do and returns a String; getTeamTodoByTodoId reads
	 * back WfmTeam entities for a to-do id.
	 */
	public String addTeamsToTodo(String sessionId, String todoId, List<String> teamIds, boolean historyLog)throws ServerException;
	public List<WfmTeam> getTeamTodoByTodoId(String sessionId, String todoId)throws ServerException;
	
	public void editTodo(String sessionId, final String todoId, final String name, final String description, final String objectWork, final String todoPeriod, final boolean todoEmail, final boolean todoMail, final boolean todoLock, boolean historyLog, EntityManager em) throws ServerException;
	
	public void editTodo(String sessionId, final String todoId, final String name, final String description, final String objectWork, final String todoPeriod, final boolean todoEmail, final boolean module, final boolean activity, boolean historyLog) throws ServerException;

	public void editWfmTodo(String sessionId, String todoId,String name, String docPath, String action, String objectId, String objectWork, boolean statusOverwrite, boolean statusReview, boolean todoLock, Integer level, Integer cycle, String period, Integer priority, Integer reference, String validFrom, String validTo, String startdate, Integer emailCheck, String email, String ownerId, String ownerMail, String emailText, HashMap<String, String> customFieldsNameAndValue, boolean historyLog) throws ServerException;
	
	public List<String> getPersonsForTodo(String sessionId, String todoId)throws ServerException;
	
	/**
	 * Returns a HashMap from String to WfmTodo. The boolean find is passed through, and the
	 * overloads differ only by the EntityManager.
	 */
	public HashMap<String, WfmTodo> checkProcess(String sessionId, final String wfmProcessId, boolean find, EntityManager em) throws ServerException;
	
	public HashMap<String, WfmTodo> checkProcess(String sessionId, final String wfmProcessId, boolean find) throws ServerException;

	public List<WfmWorkitemsxtodos> getTodosByPersonNotFinished(String sessionId,String personId)throws ServerException;
	
	/**
	 * EntityManager variant of deleteTodo, for use inside a caller's persistence context.
	 */
	public void deleteTodo(final String sessionId, final String todoId, boolean historyLog, EntityManager em)throws ServerException;
	
	/**
	 * deleteTeamTodoByTeamId works by team id alone, while deleteTeamTodoByTeamIdAndTodoId also
	 * needs the to-do id and exists only with an EntityManager.
	 */
	public void deleteTeamTodoByTeamId(final String sessionId, final String teamId, boolean historyLog) throws ServerException;
	
	public void deleteTeamTodoByTeamId(String sessionId, String teamId, boolean historyLog, EntityManager em)throws ServerException;
	
	public void deleteTeamTodoByTeamIdAndTodoId(final String sessionId, final String teamId, final String todoId, boolean historyLog, EntityManager em)throws ServerException;
	
	public void restorePreviewTodoAction(String sessionId, String previewTodoId, boolean historyLog)throws ServerException;
	
	/**
	 * Two overloads: this one checks a given to-do id against a process, the other takes only the
	 * process id. getLastTodoByProcessId returns a List, so a process can report several last
	 * to-dos.
	 */
	public boolean isLastTodoByProcessId(String sessionId, String todoId, String wfmProcessId) throws ServerException;
	
	public List<WfmTodo> getLastTodoByProcessId(String sessionId, String wfmProcessId) throws ServerException;
	
	public boolean isLastTodoByProcessId(String sessionId, String wfmProcessId) throws ServerException;
	
	/**
	 * These getters take the id of a WfmWorkitemsxtodos record, whereas the similar getToDo
	 * getters above take a to-do id; mixing up the ids still compiles.
	 */
	String getToDoObjectID4WfmWorkitemsxtodos(final String sessionId, final String workItemXToDo) throws ServerException;
	
	String getToDoObjectType4WfmWorkitemsxtodos(final String sessionId, final String workItemXToDo) throws ServerException;
	
	String getToDoName4WfmWorkitemsxtodos(final String sessionId, final String workItemXToDo)throws ServerException;
	
	String getToDoPerson4WfmWorkitemsxtodos(final String sessionId, final String workItemXToDo, EntityManager em) throws ServerException;	
	
	String getToDoPerson4WfmWorkitemsxtodos(final String sessionId, final String workItemXToDo)throws ServerException;

	String getToDoActionName4WfmWorkitemsxtodos(final String sessionId, final String workItemXToDo)throws ServerException; 
	
	/**
	 * Job parameters are read as WfmServerJobParam entities per job type.
	 * insertUpdateWfmServerParams writes a String-to-String map for a job type.
	 */
	public List<WfmServerJobParam> getWfmServerJobParams(final String sessionId, final String jobType)throws ServerException;

	void insertUpdateWfmServerParams(String sessionId, String jobType, HashMap<String, String> params) throws ServerException;
	
	/**
	 * Puts name before processId, the reverse of the three-argument overload. Both are Strings, so
	 * swapping them compiles silently.
	 */
	public String addTodoAndActionAndStatus(final String sessionId, final String name, final String processId, final String status, final Integer type, boolean historyLog) throws ServerException; 
 
	public List<WfmTodoxteam> getWfmTodoxteamByTodoId(final String sessionId, final String todoId) throws ServerException;
	public List<WfmTodoxteam> getAllWfmTodoxteam(final String sessionId) throws ServerException;
	
	/**
	 * Returns a boxed Long, which the type allows to be null, so unboxing it into a long needs
	 * care.
	 */
	public Long getServerJobExecutionTime(final String sessionId) throws ServerException;

	/**
	 * The later overload adds a boolean overwriteStatus before historyLog; both return a
	 * DocumentChangeStatus.
	 */
	DocumentChangeStatus changeDocumentAction(String sessionId, String objectId, String actionId, String notes, boolean historyLog) throws ServerException;
	
	/**
	 * Three operations, each offered both with and without a caller EntityManager: active workitem
	 * lookup, the open-task check and the whiteboard id lookup.
	 */
	WfmWorkitemsxtodos getActiveWorkitemForPersonByObjectId(String sessionId, String personId, String objectId, EntityManager em) throws ServerException;
	WfmWorkitemsxtodos getActiveWorkitemForPersonByObjectId(String sessionId, String personId, String objectId) throws ServerException;
	
	boolean hasOpenTasksByTodoId(String sessionId, String todoId) throws ServerException;
	boolean hasOpenTasksByTodoId(String sessionId, String todoId, EntityManager em) throws ServerException;
	
	String getWorkitemXTodosIdForWhiteboard(String sessionId, String personId, String objectId) throws ServerException;
	String getWorkitemXTodosIdForWhiteboard(String sessionId, String personId, String objectId, EntityManager em) throws ServerException;
	
	String getStatusNameByActionId(String sessionId, String actionId) throws ServerException;
		
	List<WfmAction> getDocumentNextSteps(String sessionId, String documentId, String locale)throws ServerException;

	/**
	 * User ids arrive as a Set, so duplicates are already collapsed before the call.
	 */
	void updateTaskforUsersAfterAddToTeam(String sessionId, Set<String> userIds, String teamId) throws ServerException;
	void deleteUserTaskAfterRemoveFromTeam(String sessionId, Set<String> userIds, String teamId) throws ServerException;

	/**
	 * Takes a language String, while getDocumentNextSteps names the same kind of argument locale.
	 */
	WfmAction getDocumentCurrentStep(String sessionId, String documentId, String language) throws ServerException;
	
	String checkWFMProces(String sessionId, String wfmProcessId) throws ServerException;
	/**
	 * The only method here with no session id and no declared ServerException; it maps an int
	 * period and a String date to a Date.
	 */
	Date getDateTo(int todoPeriod, String getyyyyMMdd);
	WfmProcess getWfmProcessForDocument(String sessionId, String documentId) throws ServerException;
		
	void deleteWorkitemsxtodos(String sessionId, WfmWorkitemsxtodos workitemsxtodos, EntityManager em, boolean historyLog)throws ServerException;
	
	/**
	 * Takes a HashMap from to-do id to Integer sort value and applies all pairs in one call.
	 */
	void upadateTodoSort(String sessionId, HashMap<String, Integer> todoIdSortValuePairs, boolean historyLog) throws ServerException;

	void editWfmTodo(String sessionId, TodoModelData todoModelData, boolean historyLog) throws ServerException;

	void editWfmTodo(String sessionId,String todoId,String name, String docPath,
			String  action, String objectId, String objectWork,
			boolean statusOverwrite, boolean statusReview, boolean todoLock,
			Integer level, Integer cycle, String period, Integer priority,
			Integer reference, String validFrom, String validTo,
			String startdate, Integer emailCheck, String email, String ownerId, String ownerMail,
			String emailText, int processType, HashMap<String, String> customFieldsNameAndValue,
			boolean historyLog) throws ServerException;

	/**
	 * Same as the earlier changeDocumentAction, plus a boolean overwriteStatus placed before
	 * historyLog.
	 */
	DocumentChangeStatus changeDocumentAction(String sessionId, String objectId, String actionId, String notes, boolean overwriteStatus, boolean historyLog) throws ServerException;

	String createWFMProcessFromStatuses(String sessionId, String processName, String wfFolderId, HashMap<String, String> statusXActions,
			int processType, int adminWorkflow, boolean historyLog) throws ServerException;
	
}
