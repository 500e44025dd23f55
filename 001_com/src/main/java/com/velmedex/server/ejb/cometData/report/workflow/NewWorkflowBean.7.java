package com.velmedex.server.ejb.cometData.report.workflow;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatustype;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.exception.ServerException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Local(NewWorkflowLocal.class)
@Stateless(name="NewWorkflowBean", mappedName="NewWorkflowBean")
public class NewWorkflowBean implements NewWorkflowLocal {

	
	private final static Logger LOGGER = LoggerFactory.getLogger(NewWorkflowBean.class);
	

	@EJB private CometServer 				cometServer;
	@EJB private CometPersistenceLocal 		persistence;
	@EJB private WfmProcessLocal			wfmProcessLocal;
	@EJB private WfmStatusLocal				wfmStatusLocal;

	@EJB private CometDataLocal	 			cometDataLocal;


	@EJB PublishingPlannerFacadeLocal    		publishingPlannerFacadeLocal;

	private static final Integer TODO_TYPE_SERVER_JOB = 1;

	/**
	 * Returns an empty list when nothing matches or any error occurs, so callers never get null
	 * from here.
	 */
	private List<WfmServerJobParam> getWfmServerJobParams(String sessionId, String todoId) throws ServerException
	{
		LOGGER.info(">>> WfmTodosBean.getWfmServerJobParams:" + todoId);

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
		List<WfmServerJobParam> params = new ArrayList<WfmServerJobParam>();

		try {
			EntityManager em = persistence.getEntityManager( sessionId, sessionInfo.getDataSetName() );

			if (em == null)
			{
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			}

			final Query q = em.createNamedQuery("WfmServerJobParam.findByTodoId", WfmServerJobParam.class);

			q.setParameter("todoId", todoId);

			if (q.getResultList() != null && q.getResultList().size() > 0)
				params = q.getResultList();
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}

		return params;
	}

	private boolean entityExists(EntityManager em, Class<? extends Serializable> entityClass, String entityId) throws ServerException
	{
		return em.find(entityClass, entityId) != null;
	}

	public boolean checkIDsWfmProcessExist(String sessionID, String processId) throws ServerException
	{
		Set<String> ids = new HashSet<String>();
		ids.add(processId);

		return checkIDsExists(sessionID,  ids, WfmProcess.class);
	}

	public boolean checkIDsWfmTodoExist(String sessionID, Set<String> ids) throws ServerException
	{
		return checkIDsExists(sessionID,  ids, WfmTodo.class);
	}

	public boolean checkIDsWfmActionExist(String sessionID, Set<String> ids) throws ServerException
	{
		return checkIDsExists(sessionID,  ids, WfmAction.class);
	}


	// true as soon as one of the given IDs exists
	private boolean checkIDsExists(String sessionID, Set<String> ids, Class<? extends Serializable> entityClass) throws ServerException
	{
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		boolean exist = false;

		try {

			final EntityManager em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
			for (String id : ids)
			{
				exist = entityExists(em, entityClass, id);
				if (exist)
					break;
			}
			return exist;

		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return exist;
		}
	}


	@Override
	public void duplicateWfmProcess(String sessionID, String processId, String newName) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		try {

			EntityManager em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );

			WfmProcess wfmProcess = em.find(WfmProcess.class,processId);
			//Neues Prozess mit gleiche Daten anlegen.
			String newProcessId = wfmProcessLocal.addProcess(sessionID,newName, wfmProcess.getType()!=null ? wfmProcess.getType() : "",
					wfmProcess.getStatustype()!= null?wfmProcess.getStatustype() : "",true, em);
			//Neues Prozess sollte auch gleiche Todos haben.
			List<WfmTodo> todos = publishingPlannerFacadeLocal.getTodosByProcessId(sessionID, processId);
			HashMap<String,String> hmTodoIds = new HashMap<String,String>();
			if (todos != null)
			{
				for (WfmTodo todo : todos)
				{
					// Todo anlegen
					String newTodoId = duplicateWfmTodo(sessionID, todo, newProcessId, true, em);
	    			//Einfügen in der Liste. ALt ID -> neu ID
					hmTodoIds.put(todo.getId(), newTodoId);
					//Teams duplizieren;
					duplicateTeamTodo(sessionID, todo.getId(), newTodoId, true);

					//Actions anlegen
					List<WfmAction> actions = publishingPlannerFacadeLocal.getActionsByTodoId(sessionID, todo.getId(), em);
					if ( actions != null)
					{
						for (WfmAction action : actions)
						{
							String newActionId = duplicateWfmAction(sessionID, action, newTodoId, true, em);
			    			//Einfügen in der Liste. ALt ID -> neu ID
							hmTodoIds.put(action.getId(), newActionId);
						}
					}

					//Wenn TodoType = 1 ( Server job)
					if (todo.getTodoType() != null && todo.getTodoType() == TODO_TYPE_SERVER_JOB)
					{
						//Parametern anlegen.
						duplicateWfmServerJobParameters(sessionID, todo.getId(), newTodoId, true, em);
					}
				}
			}

			// Father_IDs der Todos mit neue IDs updaten
			updateTodoIDsAfterDuplicationProcess(sessionID, em, newProcessId , hmTodoIds);

		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}


	/**
	 * Runs in its own transaction, separate from the per-item commits made while copying. A
	 * failure here rolls back only the link rewrite, and the copied rows stay.
	 */
	private void updateTodoIDsAfterDuplicationProcess(String sessionID, EntityManager em,  String newProcessId, HashMap<String,String> hmTodoIds)
	{
		EntityTransaction trans = null;
		try {
			trans = em.getTransaction();
			if (trans != null)
				trans.begin();
			List<WfmTodo> newTodos = publishingPlannerFacadeLocal.getTodosByProcessId(sessionID, newProcessId);
			if (newTodos != null)
			{
				for (WfmTodo newTodo : newTodos)
				{
					if ( newTodo.getFatherId() != null && ! newTodo.getFatherId().isEmpty() && hmTodoIds.containsKey(newTodo.getFatherId()) )
					{
						newTodo.setFatherId(hmTodoIds.get(newTodo.getFatherId()));
						em.merge(newTodo);
						em.flush();
					}
					List<WfmAction> wfmActions =  publishingPlannerFacadeLocal.getActionsByTodoId(sessionID, newTodo.getId(), em);
					if ( wfmActions != null)
					{
						for (WfmAction wfmAction : wfmActions)
						{
							// updaten  todoId   prevAction   nextActionId nextTodoId
							//	todoId werde auf neue ID gesetzt bei dem dublizieren
							if (wfmAction.getNextActionId() != null && ! wfmAction.getNextActionId().isEmpty() && hmTodoIds.containsKey(wfmAction.getNextActionId()))
								wfmAction.setNextActionId(hmTodoIds.get(wfmAction.getNextActionId()));
							if (wfmAction.getPrevAction() != null && ! wfmAction.getPrevAction().isEmpty() && hmTodoIds.containsKey(wfmAction.getPrevAction()))
								wfmAction.setPrevAction(hmTodoIds.get(wfmAction.getPrevAction()));
							if (wfmAction.getNextTodoId() != null && ! wfmAction.getNextTodoId().isEmpty() && hmTodoIds.containsKey(wfmAction.getNextTodoId()))
								wfmAction.setNextTodoId(hmTodoIds.get(wfmAction.getNextTodoId()));
							// Every action of the new process is marked not deleted, whatever its
							// state before.
							wfmAction.setDeleted(0);
							em.merge(wfmAction);
							em.flush();
						}
					}
				}
			}

			if (trans != null)
				trans.commit();
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			if (trans != null) {
				trans.rollback();
				trans = null;
			}
		}

	}


	private String duplicateWfmTodo(String sessionID, WfmTodo wfmTodo, String processId, boolean addTransaction,EntityManager em) throws ServerException
	{
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		String newID = "-1";

		Integer iNewID = -1;

		if (em == null)
			em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
		EntityTransaction trans = null;
		try {

			if ( addTransaction )
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}

			iNewID = cometServer.getNextID("ids", sessionInfo);
			newID = iNewID.toString();

			WfmTodo todo = new WfmTodo(newID);

			todo.setName(wfmTodo.getName());
			todo.setProzessId(processId);
			todo.setFatherId( wfmTodo.getFatherId() != null ? wfmTodo.getFatherId() : "0");
			todo.setFinishSet(wfmTodo.getFinishSet() != null ? wfmTodo.getFinishSet() : 1);
			todo.setTeamId(wfmTodo.getTeamId() != null ? wfmTodo.getTeamId() : "0");
			todo.setDefaultDurationValue(wfmTodo.getDefaultDurationValue() != null ? wfmTodo.getDefaultDurationValue() : "0");
			todo.setDefaultDurationType(wfmTodo.getDefaultDurationType() != null ? wfmTodo.getDefaultDurationType() : 0);
			todo.setAutomaticGenerateTodo(wfmTodo.getAutomaticGenerateTodo() != null ? wfmTodo.getAutomaticGenerateTodo() : 0);
			todo.setGenerateTodo(wfmTodo.getGenerateTodo() != null ? wfmTodo.getGenerateTodo() : 1);
			todo.setEmailsend(wfmTodo.getEmailsend() != null ? wfmTodo.getEmailsend() : 0);
			todo.setEmailtext(wfmTodo.getEmailtext() != null ? wfmTodo.getEmailtext() : "");
			todo.setEmailsubject(wfmTodo.getEmailsubject() != null ? wfmTodo.getEmailsubject() : "");
			todo.setDescription(wfmTodo.getDescription() != null ? wfmTodo.getDescription() : "");
			todo.setDeleted(wfmTodo.getDeleted() != null ? wfmTodo.getDeleted() : 0);
			todo.setFirstTodo(wfmTodo.getFirstTodo() != null ? wfmTodo.getFirstTodo() : 0);
			todo.setLastTodo(wfmTodo.getLastTodo() != null ? wfmTodo.getLastTodo() : 0);
			todo.setPersonId(wfmTodo.getPersonId() != null ? wfmTodo.getPersonId() : "0");
			todo.setTodoType(wfmTodo.getTodoType() != null ? wfmTodo.getTodoType() : 0);
			todo.setSort(wfmTodo.getSort() != null ? wfmTodo.getSort() : 0);
			todo.setServerJobName(wfmTodo.getServerJobName() != null ? wfmTodo.getServerJobName() : "");
			todo.setServerJobLabel(wfmTodo.getServerJobLabel() != null ? wfmTodo.getServerJobLabel() : "");
			todo.setServerJobHelptext(wfmTodo.getServerJobHelptext() != null ? wfmTodo.getServerJobHelptext() : "");
			todo.setServerJobExecutionDatetime(wfmTodo.getServerJobExecutionDatetime() != null ? wfmTodo.getServerJobExecutionDatetime() : "");
			todo.setServerJobExecutionType(wfmTodo.getServerJobExecutionType() != null ? wfmTodo.getServerJobExecutionType() : 0);
			// Copied as is, so a null here stays null, unlike the defaulted fields around it.
			todo.setRepeatAfterMinutes(wfmTodo.getRepeatAfterMinutes());
			todo.setNextProcessId(wfmTodo.getNextProcessId() != null ? wfmTodo.getNextProcessId() : "0");


			em.persist(todo);
			em.flush();

		} catch (Exception e) {
			if (addTransaction)
			if (trans != null)
			{
				trans.rollback();
				trans = null;
			}
			e.printStackTrace();
		}

		// Commits only if no exception occurred, because the catch block rolls back and clears
		// trans first.
		if (addTransaction)
		if (trans != null)
		{
			trans.commit();
		}

		return newID;
	}


	/**
	 * Returns the new ID of the last parameter copied, or "-1" if there were none or the copy
	 * failed.
	 */
	private String duplicateWfmServerJobParameters(String sessionID, String oldTodoId, String newTodoId, boolean addTransaction,EntityManager em) throws ServerException
	{
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		String newID = "-1";

		Integer iNewID = -1;

		if (em == null)
			em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
		EntityTransaction trans = null;
		try {

			if ( addTransaction )
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}

			//get old WfmServerJobParams to duplicate
			List<WfmServerJobParam> parameters = getWfmServerJobParams(sessionID, oldTodoId);

			if (parameters != null)
			{
				for (WfmServerJobParam wfmServerJobParam : parameters)
				{

					iNewID = cometServer.getNextID("ids", sessionInfo);
					newID = iNewID.toString();

					WfmServerJobParam param = new WfmServerJobParam(newID);
					param.setTodoId(newTodoId);
					param.setIdentifier(wfmServerJobParam.getIdentifier() != null ? wfmServerJobParam.getIdentifier() : "");
					param.setLabel(wfmServerJobParam.getLabel() != null ? wfmServerJobParam.getLabel() : "");
					param.setName(wfmServerJobParam.getName() != null ? wfmServerJobParam.getName() : "");
					param.setValue(wfmServerJobParam.getValue() != null ? wfmServerJobParam.getValue() : "");

					LOGGER.info("addWfmTodo(WfmTodo todo)   new 1 ID" + param.getId());

					em.persist(param);
					em.flush();

				}
			}


		} catch (Exception e) {
			if (addTransaction)
			if (trans != null)
			{
				trans.rollback();
				trans = null;
			}
			e.printStackTrace();
		}

		if (addTransaction)
		if (trans != null)
		{
			trans.commit();
		}

		return newID;
	}

	/*
	 * Teams kopieren
	 */
	private void duplicateTeamTodo(String sessionID, String oldTodoID, String newTodoID, boolean addTransaction) throws ServerException
	{
		try {

			List<WfmTeam> teams = publishingPlannerFacadeLocal.getTeamTodoByTodoId(sessionID, oldTodoID);
			if (teams != null && teams.size() > 0)
			{
				List<String> teamIDs = new ArrayList<String>();
				for (WfmTeam team : teams)
				{
					teamIDs.add(team.getId());
				}
				publishingPlannerFacadeLocal.addTeamsToTodo(sessionID, newTodoID, teamIDs, addTransaction);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Create WfmActions (copy for the new Todo)
	 */
	private String duplicateWfmAction(String sessionID, WfmAction wfmAction, String newTodoID, boolean addTransaction, EntityManager em) throws ServerException{
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		// Null or deleted (deleted == 1) actions are not copied, and "-1" is returned in their
		// place.
		if (wfmAction == null)
			return "-1";
		if (wfmAction.getDeleted()!=null && wfmAction.getDeleted().intValue() == 1)
			return "-1";

		String newId = "-1";

		Integer iNewId = -1;

		if (em == null)
			em = persistence.getEntityManager( sessionID, sessionInfo.getDataSetName() );
		EntityTransaction trans = null;
		try {

			if ( addTransaction )
			{
				trans = em.getTransaction();
				if (trans != null)
					trans.begin();
			}

				iNewId = cometServer.getNextID("ids", sessionInfo);
				newId = iNewId.toString();

				WfmAction action = new WfmAction(newId);

				action.setName(wfmAction.getName() != null ? wfmAction.getName() : "");
				action.setTodoId(newTodoID);
				action.setObjectStatus(wfmAction.getObjectStatus() != null ? wfmAction.getObjectStatus() : "0");
				action.setSort(wfmAction.getSort() != null ? wfmAction.getSort() : 0);
				if (wfmAction.getServerJobActionType() != null) action.setServerJobActionType(wfmAction.getServerJobActionType());
				if (wfmAction.getPrevAction() != null) action.setPrevAction(wfmAction.getPrevAction());
				if (wfmAction.getNextActionId()!= null) action.setNextActionId(wfmAction.getNextActionId());
				if (wfmAction.getNextTodoId() != null) action.setNextTodoId(wfmAction.getNextTodoId());
				action.setEmailsend(wfmAction.getEmailsend() != null ? wfmAction.getEmailsend() : 0);
				action.setEmailtext(wfmAction.getEmailtext() != null ? wfmAction.getEmailtext() : "");
				action.setEmailsubject(wfmAction.getEmailsubject() != null ? wfmAction.getEmailsubject() : "");
				action.setDeleted(0);

				em.persist(action);
				em.flush();



		} catch (Exception se) {
			if (addTransaction)
			if (trans != null)
			{
				trans.rollback();
				trans = null;
			}
			se.printStackTrace();
		}

		if (addTransaction)
		if (trans != null)
		{
			trans.commit();
		}

		return newId;
	}



	public String getWorkflowStatusOfPublication(String sessionID, List<String> publicationIDs, List<String> statusTypeIDs) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		String xml = "";
		try {
			// This throw is caught below and rethrown wrapped in a second ServerException with a
			// generic message.
			if ( publicationIDs == null ||
			     (publicationIDs != null && publicationIDs.isEmpty()))
				throw new ServerException(2, "", "Publications list cannot be null or empty");


			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());

			HashMap<WfmStatustype, HashMap<WfmStatus, Long>> hm  = getWorkflowStatusOfPublication(sessionID, publicationIDs, statusTypeIDs, em);


			//Convert to XML

			xml = convertHashMapResultToXML(hm);
			return xml;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new ServerException(2, "", "getWorkflowStatusOfPublication. Error during creation XML for Workflow Statuses of Publication", e);
		}
	}



	private HashMap<WfmStatustype, HashMap<WfmStatus, Long>> getWorkflowStatusOfPublication(String sessionID, List<String> publicationIDs, List<String> statusTypeIDs, EntityManager em ) throws ServerException
	{
		HashMap<WfmStatustype, HashMap<WfmStatus, Long>> result = new HashMap<WfmStatustype, HashMap<WfmStatus,Long>>();
		try {

			// A set, so a document shared by several publications is counted once.
			Set<String> documentIDs = new HashSet<String>();

			for (String publicationID : publicationIDs)
			{
				List<String> documetsForpublication = cometDataLocal.getDocumentsForPublication(sessionID, publicationID, true);
				if (documetsForpublication != null) documentIDs.addAll(documetsForpublication);
			}


			// für alle übergebene statustypeID első for Schleife
			if ( statusTypeIDs != null && ( statusTypeIDs == null || ( statusTypeIDs != null && ! statusTypeIDs.isEmpty()) ) )
			{
				for ( String statusTypeId : statusTypeIDs)
				{
					//		Status-Daten holen   zu der Documente
					WfmStatustype wfmStatustype = em.find(WfmStatustype.class, statusTypeId);
					// Unknown status type IDs are skipped without an error.
					if (wfmStatustype != null)
						result.put(wfmStatustype, getWorkflowStatusOfDocuments4StatusType(sessionID, documentIDs, wfmStatustype, em));

				}
			}

			//wenn statustypeID leer ist, muss für alle Statustype
			if ( statusTypeIDs == null || ( statusTypeIDs != null && statusTypeIDs.isEmpty()) )
			{
				List<WfmStatustype> statusTypes = wfmStatusLocal.getAllStatusType(sessionID, em);
				if (statusTypes != null)
				{
					for (WfmStatustype wfmStatustype : statusTypes )
						result.put(wfmStatustype, getWorkflowStatusOfDocuments4StatusType(sessionID, documentIDs, wfmStatustype, em));

				}
			}

			removeEmptyResultFromWorkflowStatusOfPublication(result);
		return result;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new ServerException(2, "", "getWorkflowStatusOfPublication. Error during creation XML for Workflow Statuses of Publication", e);

		}

	}


	/*
	 * Entferne HashMap <WfmStatustype, HashMap<WfmStatus, Long>> , wenn in Hashmap<Status, Anzahl> nur gleiche Werte mit Anzahl 0 stehen.
	 */
	private void removeEmptyResultFromWorkflowStatusOfPublication( HashMap<WfmStatustype, HashMap<WfmStatus, Long>> result )
	{
		List<WfmStatustype> toRemove = new ArrayList<WfmStatustype>();
		for ( WfmStatustype wfmStatustype : result.keySet() )
		{

			long i = 0;
			HashMap<WfmStatus, Long> hm = result.get(wfmStatustype);
			if ( hm != null)
			{
				for ( WfmStatus wfmStatus : hm.keySet() )
				{
					long j = hm.get(wfmStatus);
					i = i + j;
				}
				// A type is dropped only when its counts sum to 0, e.g. {A=0, B=0}. A type with a
				// null inner map is kept.
				if ( i == 0){
					toRemove.add(wfmStatustype);
				}
			}
		}

		for (WfmStatustype wfmStatustype : toRemove)
		{
			LOGGER.info("REMOVE :"+ wfmStatustype.getName());
			result.remove(wfmStatustype);
		}


	}


}
