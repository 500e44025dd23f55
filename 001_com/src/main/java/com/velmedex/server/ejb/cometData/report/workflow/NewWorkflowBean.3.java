package com.velmedex.server.ejb.cometData.report.workflow;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.InvalidSessionException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velmedex.server.utils.CASUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

@Stateless(name = "NewWorkflowBean", mappedName = "NewWorkflowBean")
@Local(NewWorkflowLocal.class)
public class NewWorkflowBean implements NewWorkflowLocal {
	
	private final static Logger LOGGER = LoggerFactory.getLogger(NewWorkflowBean.class);

	@EJB
	private CometPersistenceLocal persistence;

	@EJB
	private WfmActionLocal actionsLocal;

	@EJB
	private WfmTodosLocal wfmTodoLocal;

	@EJB
	private WfmProcessLocal wfmProcessLocal;

	@EJB
	private WfmPersonLocal personLocal;

	@EJB
	private WorkflowLocal statusOfObjectLocal;
	
	@EJB
	private ServerTimerLocal serverTimer;

	@EJB
	private DocumentLocal documentLocal;

	/**
	 * objectTypeName matches a work item's objecttype. entityName is the object type stored with
	 * the workflow status.
	 */
	private enum TodoObjectType {

		DOCUMENT("document", "puc_document"), PUBLICATION("publication", "puc_publication");

		private String objectTypeName;

		private String entityName;

		private TodoObjectType(String objectTypeName, String entityName) {
			setObjectTypeName(objectTypeName);
			this.entityName = entityName;
		}

		public String getObjectTypeName() {
			return objectTypeName;
		}

		public void setObjectTypeName(String objectTypeName) {
			this.objectTypeName = objectTypeName;
		}

		public String getEntityName() {
			return entityName;
		}

	};

	private static final Integer TODO_TYPE_SERVER_JOB = 1;


	@Override
	public WfmWorkitemsxtodos changeStep(String sessionID, String documentId, String nextActionId, boolean chceckDocumentStatus)
			throws ServerException {
		WfmWorkitemsxtodos wfmWorkitemsxtodos = null;
		try {
			WfmAction action = actionsLocal.getActionById(sessionID, nextActionId);
			if (action != null) {
				wfmWorkitemsxtodos = changeStep(sessionID, documentId, action, chceckDocumentStatus);
			}
			return wfmWorkitemsxtodos;
		} catch (ServerException e) {
			throw e;
		}
	}

	private boolean isTaskisServerJobType(WfmTodo wfmTodo) {
		if (wfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Moves the object's first open work item along nextAction. Returns null when the object has
	 * no open work item.
	 */
	private WfmWorkitemsxtodos changeStep(String sessionID, String documentId, WfmAction nextAction, boolean chceckDocumentStatus)
			throws ServerException {
		WfmWorkitemsxtodos wfmWorkitemsxtodos = null;
		try {
			List<WfmWorkitemsxtodos> activeTask = getOpenTasksByObject(sessionID, documentId);
			if (activeTask != null && activeTask.size() > 0) {

				WfmWorkitemsxtodos currentTask = activeTask.get(0);
				WfmTodo wfmTodo = null;
				String currentTakName = "";

				if (currentTask.getTodoId() != null) {
					wfmTodo = getTodoById(sessionID, currentTask.getTodoId(), null);
					currentTakName = (wfmTodo.getName() != null) ? wfmTodo.getName() : "";
					if (wfmTodo.getTodoType() != null && wfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB) {
						LOGGER.error(
								"Cannot change the Workflow step.The Workflow step was changed in the meantime by another user.Current task id :{} ",
								currentTask.getId());
						return currentTask;
					}
				}

				boolean allowChange = false;
				// An action id of null or "0" means the current step has no action to move on
				// from, which is reported as error 10072.
				if (currentTask.getActionId() != null && !currentTask.getActionId().equals("0")) {
					List<WfmAction> nextActions = actionsLocal.getNextActions(sessionID, currentTask.getActionId(),
							null);
					check: if (nextActions != null) {
						for (WfmAction action : nextActions) {
							if (action.getId().equals(nextAction.getId())) {
								allowChange = true;
								break check;
							}
						}
					}
					// Choosing the action the task already sits on is reported as 10074 before the
					// allowed-actions check is used. Any other action outside the current action's
					// next actions gives 10073.
					if (currentTask.getActionId().equals(nextAction.getId())) {
						throw new ServerException(10074, this,
								"Cannot change the Workflow step.\nThe Workflow step was changed in the meantime by another user.\nCurrent task :["
										+ currentTakName + "]");
					}
					if (allowChange) {
						wfmWorkitemsxtodos = changeStep(sessionID, currentTask, nextAction, "", "",
								chceckDocumentStatus);
					} else {
						throw new ServerException(10073, this,
								"Cannot change the Workflow step.\nThe Workflow step was changed in the meantime by another user.\nCurrent task :["
										+ currentTakName + "]");
					}
				} else {
					throw new ServerException(10072, this,
							"Cannot change Workflow step.\nActionId=0 or is null.\nCurrent task :[" + currentTakName
									+ "]");
				}

			}
			return wfmWorkitemsxtodos;
		} catch (ServerException e) {
			throw e;
		}
	}

	public void exchangeTask4Import(String sessionID, String newTodoId, String oldTodoId) throws ServerException {
		SessionInfo sessionInfo = null;
		try {
			sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		} catch (InvalidSessionException e) {
			LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
			sessionInfo = null;
		}
		EntityManager em = null;
		try {
			em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			WfmTodo newWfmTodo = em.find(WfmTodo.class, newTodoId);
			if (newWfmTodo != null) {
				WfmAction newWfmAction = getFirstActionForTodo(sessionID, newWfmTodo.getId(), em);
				if (newWfmAction != null) {
					List<WfmWorkitemsxtodos> openTasks = getOpenWorkItemXtodosByTodoId(sessionID, oldTodoId, em);
					if (openTasks != null && openTasks.size() > 0) {
						for (WfmWorkitemsxtodos wfmWorkitemsxtodos : openTasks) {
							WfmWorkitemsxtodos newWorkitemsxtodos = addTaskToTeam(sessionID, newWfmTodo,
									wfmWorkitemsxtodos, "", "", em, true);

							if (newWfmTodo.getEmailsend() != null && newWfmTodo.getEmailsend() == 1) {
								List<WfmPerson> personList = personLocal.getPersonsByTeamId(sessionID,
										newWfmTodo.getTeamId());
								if (personList != null) {
									for (WfmPerson person : personList) {
										sendTaskEmail(sessionID, person, newWorkitemsxtodos);
									}
								}
							}
							if (newWfmAction != null) {
								String statusId = newWfmAction.getObjectStatus();
								if (statusId != null) {
									// The status is always written against the document entity
									// here, whatever the work item's object type.
									statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID,
											wfmWorkitemsxtodos.getObjectId(), statusId, TodoObjectType.DOCUMENT.getEntityName(), em, true);
								}
							}
							if (newWfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB) {
								executeWFMServerJob(sessionID, newWorkitemsxtodos, 0, em);
							}

							// A server job pending for the old work item is removed from the timer
							// before that work item is deleted. A failure there does not stop the
							// deletion.
							WfmTodo oldWfmTodo = em.find(WfmTodo.class, oldTodoId);
							if(oldWfmTodo.getTodoType() != null && oldWfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB) {
								try {
									serverTimer.removeWorkflowJob(wfmWorkitemsxtodos.getId());
								}catch (Exception e) {
									e.printStackTrace();
								}
							}
							wfmTodoLocal.deleteWorkitemsxtodos(sessionID, wfmWorkitemsxtodos, em, true);
						}

					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty list, never null, when nothing is found or the query fails. A passed-in
	 * EntityManager is reused so the read joins the caller's transaction.
	 */
	private List<WfmWorkitemsxtodos> getOpenWorkItemXtodosByTodoId(String sessionID, String todoId, EntityManager em) throws ServerException {
		List<WfmWorkitemsxtodos> wfmWorkitemsxtodos = new ArrayList<WfmWorkitemsxtodos>();
		SessionInfo sessionInfo = null;
		try {
			sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		} catch (InvalidSessionException e) {
			LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
			sessionInfo = null;
		}
		try {
			if (em == null)  {
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			}
			Query q = em.createNamedQuery("WfmWorkitemsxtodos.findByTodoIdNotFinished", WfmWorkitemsxtodos.class);
			q.setParameter("todoId", todoId);
			if (q.getResultList() != null && q.getResultList().size() > 0) {
				wfmWorkitemsxtodos = q.getResultList();
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			e.printStackTrace();
		}
		return wfmWorkitemsxtodos;
	}

	private WfmWorkitemsxtodos changeStep(String sessionID, WfmWorkitemsxtodos currentTask, WfmAction nextAction,
			String description, String errorMessage, boolean checkDocumentStatus) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		// A task that is already closed is only logged, not rejected.
		if(currentTask.getActive() != null && currentTask.getActive() == 0) {
			String finishedDate = "NO DATE";
			if(currentTask.getFinisheddate() != null) {
				finishedDate = currentTask.getFinisheddate();
			}
			LOGGER.info(">>>Warning!. MK73 NwwWorkflowBean.changeStep curruntTaskWasClosedBefore "+finishedDate+" workitemId="+currentTask.getId()+", objectId="+currentTask.getObjectId());
		}
		if (checkDocumentStatus) {
			LOGGER.info(">>> NwwWorkflowBean.changeStep isDocumentAvailable: documentID"+currentTask.getObjectId());
			if (isDocumentAvailable(sessionID, currentTask.getObjectId()) == false) {
				LOGGER.info(">>> NwwWorkflowBean.changeStep isDocumentAvailable: documentID"+currentTask.getObjectId()+" false");
				throw new ServerException(1001, "Cannot change the document status", "Document is opened or not avalaible.");
			} else {
				LOGGER.info(">>> NwwWorkflowBean.changeStep isDocumentAvailable: documentID"+currentTask.getObjectId()+" true");
			}

		}
		WfmWorkitemsxtodos wfmWorkitemsxtodos = null;
		EntityTransaction trans = null;
		boolean existMethod = true;
		boolean doCommit = true;
		try {
			trans = em.getTransaction();
			if (trans != null)
				trans.begin();
			WfmTodo wfmTodo = getTodoById(sessionID, nextAction.getNextTodoId(), em);
			if (wfmTodo != null && wfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB
					&& currentTask.getTodoId().equals(nextAction.getNextTodoId())) // buiness
																						// error
																						// repate
																						// action

			{
				LOGGER.info("BUINESS ERROR REPATE ACTION {}",currentTask.getTodoId());
				int repeatOnBussinessErrorAfterMinutes = wfmTodo.getRepeatAfterMinutes();
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
				String currDate = sdf.format(date);
				String endDate = calculateEndDate(wfmTodo);
				currentTask.setStartdate(CASUtils.convertStringDate2RawDate(currDate));
				currentTask.setEnddate(CASUtils.convertStringDate2RawDate(endDate));
				em.merge(currentTask);
				em.flush();
				WfmTodo nextTodo = getTodoById(sessionID, currentTask.getTodoId(), em);
				String serverJobName = (nextTodo.getServerJobName() != null) ? nextTodo.getServerJobName() : "";
				existMethod = existsServerJobPluginMethod(sessionID, serverJobName);
				// Commits before the job runs. doCommit then stops the final block from committing
				// the same transaction again.
				if (trans != null) {
					trans.commit();
				}
				doCommit = false;
				// When the job's plugin method does not exist, the technical-error result is
				// returned and the job is not executed.
				if (existMethod == false) {
					return generateOnTechnicalErrorOnPluginMethodDoesNotExists(sessionID, currentTask, em, nextTodo,
							serverJobName);
				}
				executeWFMServerJob(sessionID, currentTask, repeatOnBussinessErrorAfterMinutes, em);
			} else {
				closeWorkitemsxtodos(sessionID, currentTask, nextAction.getId(), em, false);
				if (nextAction.getNextTodoId() != null && wfmTodo != null) {
					wfmWorkitemsxtodos = addTaskToTeam(sessionID, wfmTodo, currentTask,
							(wfmTodo.getDescription() != null) ? wfmTodo.getDescription() : "", errorMessage, em, false);

					if (wfmTodo.getEmailsend() != null && wfmTodo.getEmailsend() == 1) {
						Set<WfmPerson> personList = getPersonsForTodoByObject(sessionID, wfmTodo, currentTask.getObjectId(), currentTask.getObjecttype());
						if (personList != null) {
							for (WfmPerson person : personList) {
								sendTaskEmail(sessionID, person, wfmWorkitemsxtodos);
							}
						}
					}

					// The status is written against the publication entity only for work items of
					// type "publication". All other types use the document entity.
					String statusObjectType = TodoObjectType.DOCUMENT.getEntityName();
					if (currentTask != null && currentTask.getObjecttype() != null
							&& currentTask.getObjecttype().equals(TodoObjectType.PUBLICATION.getObjectTypeName())) {
						statusObjectType = TodoObjectType.PUBLICATION.getEntityName();
					}
					if (nextAction != null) {
						WfmProcess nextProcessID = null;
						if (wfmTodo.getLastTodo() != null && wfmTodo.getLastTodo() == 1
								&& wfmTodo.getNextProcessId() != null
								&& (!wfmTodo.getNextProcessId().equals("0") && !wfmTodo.getNextProcessId().isEmpty())) {
							nextProcessID = wfmProcessLocal.getProcessessById(sessionID, wfmTodo.getNextProcessId(),
									em);
						}
						String statusId = nextAction.getObjectStatus();
						if (nextProcessID == null && statusId != null) {

							statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID, currentTask.getObjectId(),
									statusId, statusObjectType, em, false);
						}

					}
					if (wfmTodo.getTodoType() == TODO_TYPE_SERVER_JOB) {
						int repeatOnBussinessErrorAfterMinutes = 0;
						if (currentTask.getTodoId().equals(wfmWorkitemsxtodos.getTodoId())) // buiness
						// error
						// repate
						// action
						{
							LOGGER.info("BUINESS ERROR REPATE ACTION " + currentTask.getTodoId());
							repeatOnBussinessErrorAfterMinutes =  wfmTodo.getRepeatAfterMinutes();
						}
						WfmTodo nextTodo = getTodoById(sessionID, wfmWorkitemsxtodos.getTodoId(), em);
						String serverJobName = (nextTodo.getServerJobName() != null) ? nextTodo.getServerJobName() : "";
						existMethod = Boolean.FALSE;
						existMethod = existsServerJobPluginMethod(sessionID, serverJobName);
						// Same ordering as the repeat branch: commit first, then run the job
						// outside this transaction.
						if (trans != null) {
							trans.commit();
						}
						doCommit =false;
						if (existMethod == false) {
							return generateOnTechnicalErrorOnPluginMethodDoesNotExists(sessionID, wfmWorkitemsxtodos, em,
									nextTodo, serverJobName);
						}
						executeWFMServerJob(sessionID, wfmWorkitemsxtodos, repeatOnBussinessErrorAfterMinutes, em);
					}
				}
			}
		} catch (Exception e) {
			// Clearing trans keeps the final commit from running after a rollback.
			if (trans != null) {
				trans.rollback();
				trans = null;
			}
			LOGGER.error(e.getMessage(), e);
		}
		if (trans != null && doCommit) {
			trans.commit();
		}
		return wfmWorkitemsxtodos;
	}
	
	/**
	 * Only internal status 0 counts as available. A missing document info, any other status or a
	 * ServerException all give false.
	 */
	private boolean isDocumentAvailable(String sessionID, String documentId) throws ServerException {
		try {
			DocumentInfo info = documentLocal.getDocumentInfo(sessionID, documentId);
			if (info == null) {
				return false;
			}
			// only internal status 0 allows the status change
			switch (info.getInternalStatus()) {
			case 0:
				return true;
			case -1:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				return false;
			default:
				return false;
			}
		} catch (ServerException e) {
			return false;
		}
	}
	
	/**
	 * Same contract: empty list on no rows or on error.
	 */
	private List<WfmServerJobParam> getWfmServerJobParams(String sessionId, String todoId, EntityManager em) throws ServerException {
		LOGGER.info(">>> WfmTodosBean.getWfmServerJobParams:" + todoId);
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
		List<WfmServerJobParam> params = new ArrayList<WfmServerJobParam>();
		WfmTodo todo = null;
		try {
			if (em == null)
				em = persistence.getEntityManager(sessionId, sessionInfo.getDataSetName());
			if (em == null)
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			Query q = em.createQuery("SELECT w FROM WfmServerJobParam w WHERE w.todoId = :todoId");
			q.setParameter("todoId", todoId);

			if (q.getResultList() != null && q.getResultList().size() > 0) {
				params = q.getResultList();
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}

		return params;
	}

	/**
	 * Delegates with the final flag set to false.
	 */
	private void executeWFMServerJob(String sessionID, WfmWorkitemsxtodos workitemXtodo,
			int repeatOnBussinessErrorAfterMinutes, EntityManager em) {

		executeWFMServerJob(sessionID, workitemXtodo, repeatOnBussinessErrorAfterMinutes, em, false);
	}
}
