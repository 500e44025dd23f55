package com.velmedex.server.ejb.cometData.report.workflow;

import com.velvilia.pubserver.plugin.PluginMethod;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.cometData.result.DocumentChangeStatus;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.facade.PublishingPlannerFacadeLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.quartz.CronExpression;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(name = "WfmTodosBean", mappedName = "WfmTodosBean")
@Local(WfmTodosLocal.class)
public class WfmTodosBean implements WfmTodosLocal {
	/** Logger */
	private static final Logger LOGGER = LoggerFactory.getLogger(WfmTodosBean.class);

	/** the persistence bean */
	@EJB
	private CometPersistenceLocal  persistence;

	/** the workflow action bean */
	@EJB
	private WfmActionLocal actionsLocal;

	/** the workflow status bean */
	@EJB
	private WfmStatusLocal statusLocal;

	/** the workflow process bean */
	@EJB
	private WfmProcessLocal processLocal;

	/** the workflow bean */
	@EJB
	private NewWorkflowLocal newWorkflowLocal;

	/** the publishing planner facade */
	@EJB
	private PublishingPlannerFacadeLocal fasadeLocal;

	/* (non-Javadoc)
	 * @see com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal#getWfmServerJobParams(java.lang.String, java.lang.String)
	 */
	@Override
	public List<WfmServerJobParam> getWfmServerJobParams (String sessionId, String todoId) throws ServerException {
		LOGGER.info(">>> WfmTodosBean.getWfmServerJobParams:"+todoId);
		// The session check runs outside the try, so whatever it throws reaches the caller, while
		// query failures below are only logged.
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionId, this.getClass().getName());
		// Stays an empty list, never null, when no rows match or the query fails.
		List<WfmServerJobParam>  params = new ArrayList<WfmServerJobParam>();
		WfmTodo todo = null;
		try {
			EntityManager em = persistence.getEntityManager(sessionId, sessionInfo.getDataSetName());
			if (em == null) {
				LOGGER.error(">>> WfmTodosBean: EntityManager = NULL");
			}
			Query q = em.createQuery("SELECT w FROM WfmServerJobParam w " +
				"WHERE w.todoId = :todoId");
			q.setParameter("todoId",todoId);
			if (q.getResultList()!=null) {
				if (q.getResultList().size()>0) {
					params = q.getResultList();
				}
			}
		} catch(Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return params;

	}
	/* (non-Javadoc)
	 * @see com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal#insertUpdateWfmServerParams(java.lang.String, java.lang.String, java.util.HashMap)
	 */
	@Override
	public void insertUpdateWfmServerParams(String sessionId, String todoId,
		HashMap<String, String> params) throws ServerException {
	}

	/* (non-Javadoc)
	 * @see com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal#getServerJobExecutionTime(java.lang.String)
	 */
	@Override
	public Long getServerJobExecutionTime(String expression) {
		// Returns 0 for a null, empty or unparsable expression, and when the expression has no
		// future fire time (a null fire date makes setTime throw). Callers cannot tell these cases
		// apart from a job that is due now.
		long result = 0;
		try {
			if (expression!=null) {
				if (!expression.isEmpty()) {
					CronExpression cron = new CronExpression(expression);
					Calendar currentTime = Calendar.getInstance();
					// nextTime
					Date fireDate = cron.getNextValidTimeAfter(currentTime.getTime());
					Calendar fireTime = Calendar.getInstance();
					fireTime.setTime(fireDate);
					// Delay in milliseconds until the next fire time, e.g. "0 0 * * * ?" at
					// 10:15:00 fires at 11:00:00, giving 2,700,000.
					result = fireTime.getTimeInMillis() - currentTime.getTimeInMillis();
				}
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
		}
		return result;
	}

	/**
	 * Same as the full variant with user rights not checked.
	 */
	public DocumentChangeStatus changeDocumentAction(String sessionID, String documentId, String statusNameOrId, String url, boolean searchById) throws ServerException {
		return changeDocumentAction(sessionID, documentId, statusNameOrId, url, searchById, false);
	}

	public DocumentChangeStatus changeDocumentAction(String sessionID, String documentId, String statusNameOrId, String url, boolean searchById, boolean checkUserRights) throws ServerException {
		DocumentChangeStatus.DocumentChangeError dce = newWorkflowLocal.changeDocumentWorkflowStep(sessionID, documentId, statusNameOrId, searchById, checkUserRights);
		return new DocumentChangeStatus(dce.getErrorCode(), dce.getErrorMessage());
	}

	/* (non-Javadoc)
	 * @see com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal#getWfmProcessForDocument(java.lang.String, java.lang.String)
	 */
	@Override
	public WfmProcess getWfmProcessForDocument(String sessionID,
		String documentId) throws ServerException {
		WfmProcess wfmProcess = null;
		try {
			List<WfmWorkitemsxtodos> workitemxtodos = getTodosByObjectNotFinished(sessionID, documentId);
			if ((workitemxtodos==null) || (workitemxtodos!=null && workitemxtodos.size()==0)) {
				workitemxtodos = getTodosByObject(sessionID, documentId);
			}
			if ((workitemxtodos!=null) && (workitemxtodos.size()>0)) {
				WfmWorkitemsxtodos wfmWorkitemsxtodo = workitemxtodos.get(0);
				if (wfmWorkitemsxtodo!=null) {
					if (wfmWorkitemsxtodo.getTodoId()!=null) {
						WfmTodo wfmTodo = getTodoById(sessionID, wfmWorkitemsxtodo.getTodoId());
						if (wfmTodo!=null) {
							if (wfmTodo.getProcessId()!=null) {
								wfmProcess = processLocal.getProcessessById(sessionID, wfmTodo.getProcessId());
							}
						}
					}
				}
			}
		} catch(Exception e) {
			LOGGER.error(e.getMessage(),e);
		}
		return wfmProcess;
	}

	/* (non-Javadoc)
	 * @see com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal#getStatusNameByActionId(java.lang.String, java.lang.String)
	 */
	@Override
	public String getStatusNameByActionId(String sessionID, String actionId) throws ServerException {
		String retValue = "";
		try {
			// Here the session check is inside the try, so a failed check is logged and "" is
			// returned.
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
			EntityManager em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
			WfmAction action = actionsLocal.getActionById(sessionID, actionId);
			if (action!=null && action.getObjectStatus() != null) {
				WfmStatus status = statusLocal.getStatusById(sessionID, action.getObjectStatus(), em);
				if (status!=null && status.getName() != null) {
					retValue = status.getName();
				}
			}
		} catch(Exception ex) {
			LOGGER.error(ex.getMessage(),ex);
		}
		return retValue;
	}

	/* (non-Javadoc)
	 * @see com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal#getDocumentNextSteps(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public List<WfmAction> getDocumentNextSteps(String sessionID, String documentId, String personId) throws ServerException {
		// Stays null when the document has no matching task, the task has no action, or a lookup
		// fails.
		List<WfmAction> wfmActions = null;
		try {
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
			EntityManager em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
			String workitemxtodo = getWorkitemXTodosIdForWhiteboard(sessionID, documentId, personId);
			WfmWorkitemsxtodos wfmWorkitemsxtodo = getWorkItemXTodoById(sessionID, workitemxtodo);
			if ((wfmWorkitemsxtodo!=null) && (wfmWorkitemsxtodo.getActionId()!=null)) {
				wfmActions = actionsLocal.getNextActions(sessionID, wfmWorkitemsxtodo.getActionId(), em);
			}
		} catch(Exception e) {
			LOGGER.error(e.getMessage(),e);
		}
		return wfmActions;
	}

	/* (non-Javadoc)
	 * @see com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal#getDocumentCurrentStep(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public WfmAction getDocumentCurrentStep(String sessionID, String documentId, String personId) throws ServerException {
		try {
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
			persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			String workitemxtodo = getWorkitemXTodosIdForWhiteboard(sessionID, documentId, personId);
			WfmWorkitemsxtodos wfmWorkitemsxtodo = getWorkItemXTodoById(sessionID, workitemxtodo);
			if ((wfmWorkitemsxtodo!=null) && (wfmWorkitemsxtodo.getActionId()!=null)) {
				return actionsLocal.getActionById(sessionID, wfmWorkitemsxtodo.getActionId());
			}
		} catch(Exception e) {
			LOGGER.error(e.getMessage(),e);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal#getWorkitemXTodosIdForWhiteboard(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String getWorkitemXTodosIdForWhiteboard(String sessionID, String documentId, String personId) throws ServerException {
		return getWorkitemXTodosIdForWhiteboard(sessionID, documentId, personId, null);
	}

	/**
	 * A null entity manager is replaced by one for the session's data set.
	 */
	public String getWorkitemXTodosIdForWhiteboard(String sessionID, String documentId, String personId, EntityManager em) throws ServerException {
		return getWorkitemXTodosIdForWhiteboard(sessionID, documentId, personId, em, true);
	}

	/**
	 * Resolves the task id shown on the whiteboard: the person's own task if one exists;
	 * otherwise, when open tasks exist, "-1" if checkPerson is set or the first open task's id if
	 * not; and "" when there are no open tasks or any step fails.
	 */
	private String getWorkitemXTodosIdForWhiteboard(String sessionID, String documentId, String personId, EntityManager em, boolean checkPerson) throws ServerException {
		String witemXtodoId = "";
		try {
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
			if (em==null) {
				em = persistence.getEntityManager(sessionID,sessionInfo.getDataSetName());
			}
			WfmWorkitemsxtodos wfmWorkitemsxtodo = newWorkflowLocal.getTaskForPersonByObjectId(sessionID, personId, documentId);
			if (wfmWorkitemsxtodo!=null) {
				witemXtodoId = wfmWorkitemsxtodo.getId();
			} else {
				List<WfmWorkitemsxtodos> wfmWorkitemsxtodos = newWorkflowLocal.getOpenTasksByObject(sessionID, documentId);
				if ((wfmWorkitemsxtodos!=null) && (wfmWorkitemsxtodos.size()>0)) {
					if (checkPerson) {
						// open tasks exist, but none for this person: dummy id -1
						witemXtodoId = "-1";
					} else {
						// Which task counts as first depends on the order getOpenTasksByObject
						// returns.
						witemXtodoId = wfmWorkitemsxtodos.get(0).getId();
					}
				} else {
					witemXtodoId = "";
				}
			}
		} catch(Exception e) {
			LOGGER.error(e.getMessage(),e);
		}
		return witemXtodoId;
	}
	/**
	 * Validates a process definition and returns one translated message per finding, each ending
	 * in a newline; "" means no findings.
	 */
	@Override
	public String checkWFMProces(String sessionID, String processId) throws ServerException {
		String errorMsg = "";
		 try {
			Collection<WfmTodo> todos = getTodosByProcessId(sessionID, processId);
			List<WfmTodo> firstTodos = new LinkedList<WfmTodo>();
			List<WfmTodo> lastTodos = new LinkedList<WfmTodo>();
			List<WfmTodo> lastServerJob = new LinkedList<WfmTodo>();
			List<WfmTodo> userJobsWithoutNext = new LinkedList<WfmTodo>();
			List<WfmTodo> serverJobWithoutNext = new LinkedList<WfmTodo>();
			List<WfmTodo> userJobWithoutUser = new LinkedList<WfmTodo>();
			List<WfmTodo> todoWithInvalidStatus = new LinkedList<WfmTodo>();
			List<WfmTodo> todoWithInvalidPluginMethod = new LinkedList<WfmTodo>();


			WfmProcess process = processLocal.getProcessessById(sessionID, processId);
			List<PluginMethod> methodForPublicationJob = null;
			List<PluginMethod> methodForDocumentJob = null;
			for(WfmTodo todo : todos) {
				System.err.println("tos.id:"+ todo.getId()+ " name:"+ todo.getName());

				// First and last flags count only when set to 1; a null flag counts as unset.
				if (todo.getFirstTodo() !=null && todo.getFirstTodo().intValue() == 1) {
					firstTodos.add(todo);
				}
				if (todo.getLastTodo() !=null && todo.getLastTodo().intValue() == 1) {
					lastTodos.add(todo);
					if (todo.getTodoType() !=null && todo.getTodoType().intValue() == 1) {
						lastServerJob.add(todo);
					}
				} else {
					// A user job that is not last needs a first action with at least one next
					// action.
					if (todo.getTodoType() == null || todo.getTodoType().intValue() == 0) {
						WfmAction firstActionEntity = actionsLocal.getFirstAction(sessionID, todo.getId(),
							null);
						List<WfmAction> actionList = firstActionEntity!=null?actionsLocal.getNextActions(sessionID, firstActionEntity.getId(), null):null;
						// first action missing or without next actions
						if ( firstActionEntity==null || actionList== null|| actionList.isEmpty()) {
							userJobsWithoutNext.add(todo);
						}
					} else {
						WfmAction [] actions = {
							actionsLocal.getOnSuccessAction(sessionID, todo.getId(), null),
							actionsLocal.getOnBusinessErrorAction(sessionID, todo.getId(), null),
							actionsLocal.getOnTechnicalErrorAction(sessionID, todo.getId(), null)};
						System.err.println("actions =" + actions);
						for (WfmAction action : actions ) {
							if (action == null || action.getNextTodoId() ==null || action.getNextTodoId().isEmpty() || action.getNextTodoId().equals ("0")) {
								serverJobWithoutNext.add(todo);
								break;
							}
						}

					}
				}
				if (todo.getTodoType() == null || todo.getTodoType().intValue() == 0) {
					// A user job without publication rights assignment must have at least one
					// person assigned.
					if (todo.getAssignPubRights() == 0 && getPersonsForTodo(sessionID, todo.getId()).isEmpty()) {
						userJobWithoutUser.add(todo);
					}
				}
				WfmAction action = actionsLocal.getFirstAction(sessionID, todo.getId(), null);
				if (action == null || action.getObjectStatus() == null || action.getObjectStatus().isEmpty() || statusLocal.getStatusById(sessionID, action.getObjectStatus(), null) ==null) {
					todoWithInvalidStatus.add(todo);
				}
				// method invalid
				if (null != todo.getTodoType() && todo.getTodoType().intValue() == 1) {
					boolean existMethod = Boolean.FALSE;
					// A null process type is treated as a document process; a type that is neither
					// document nor publication leaves existMethod false, so every server job is
					// reported.
					if (null == process.getType() || process.getType().equalsIgnoreCase("document")) {
						// Plugin methods are fetched at most once per call and per process type,
						// then reused for every server job.
						if (null == methodForDocumentJob) {
							methodForDocumentJob = fasadeLocal.getPluginMethodsByType(sessionID, "workflowJob", "de");
						}
						for(PluginMethod method : methodForDocumentJob) {
							if (method.getPluginMappedName().equals(todo.getServerJobName())) {
								existMethod = Boolean.TRUE;
								break;
							}
						}
					} else if (process.getType().equalsIgnoreCase("publication")) {
						if (null == methodForPublicationJob) {
							methodForPublicationJob = fasadeLocal.getPluginMethodsByType(sessionID, "publicationWorkflowJob", "de");
						}
						for(PluginMethod method : methodForPublicationJob) {
							if (method.getPluginMappedName().equals(todo.getServerJobName())) {
								existMethod = Boolean.TRUE;
								break;
							}
						}
					}
					if (!existMethod) {
						todoWithInvalidPluginMethod.add(todo);
					}
				}
			}
			if (firstTodos.isEmpty()) {
				String tempMsg = Constants.getTranslate(sessionID, "lackOfFirstTodo");
				errorMsg += tempMsg + "\n";
			} else if (firstTodos.size()> 1) {
				boolean first = true;
				String temp = "";
				for (WfmTodo todo : firstTodos) {
					if (first) {
						first = false;
					} else {
						temp += ", ";
					}
					temp += "\""+todo.getName()+"\"";
				}
				String tempMsg = Constants.getTranslate(sessionID, "tooManyFirstTodos");
				tempMsg = tempMsg.replace("{}", temp);
				errorMsg += tempMsg + "\n";
			}

			if (lastTodos.isEmpty()) {
				String tempMsg = Constants.getTranslate(sessionID, "lackOfLastTodo");
				errorMsg += tempMsg + "\n";
			} else if (lastTodos.size()> 1) {
				boolean first = true;
				String temp = "";
				for (WfmTodo todo : lastTodos) {
					if (first) {
						first = false;
					} else {
						temp += ", ";
					}
					temp += "\""+todo.getName()+"\"";
				}
				String tempMsg = Constants.getTranslate(sessionID, "tooManyLastTodos");
				tempMsg = tempMsg.replace("{}", temp);
				errorMsg += tempMsg + "\n";
			}

			for (WfmTodo todo: lastServerJob) {
				String tempMsg = Constants.getTranslate(sessionID, "serverJobIsLast");
				tempMsg = tempMsg.replace("{}", "\""+todo.getName()+"\"");
				errorMsg += tempMsg + "\n";
			}

			for (WfmTodo todo: userJobsWithoutNext) {
				String tempMsg = Constants.getTranslate(sessionID, "userJobWithoutNext");
				tempMsg = tempMsg.replace("{}", "\""+todo.getName()+"\"");
				errorMsg += tempMsg + "\n";
			}
			for (WfmTodo todo: serverJobWithoutNext) {
				String tempMsg = Constants.getTranslate(sessionID, "ServerJobWithoutNext");
				tempMsg = tempMsg.replace("{}", "\""+todo.getName()+"\"");
				errorMsg += tempMsg + "\n";
			}
			for (WfmTodo todo: userJobWithoutUser) {
				String tempMsg = Constants.getTranslate(sessionID, "userJobWithWrongUser");
				tempMsg = tempMsg.replace("{}", "\""+todo.getName()+"\"");
				errorMsg += tempMsg + "\n";
			}

			for (WfmTodo todo: todoWithInvalidStatus) {
				String tempMsg = Constants.getTranslate(sessionID, "todoWithInvalidStatus");
				tempMsg = tempMsg.replace("{}", "\""+todo.getName()+"\"");
				errorMsg += tempMsg + "\n";
			}

			for (WfmTodo todo : todoWithInvalidPluginMethod) {
				String tempMsg = Constants.getTranslate(sessionID, "todoWithInvalidmethod");
				tempMsg = tempMsg.replace("{}", "\""+todo.getName()+"\"");
				// This message may also carry {METHODNAME}, filled with the quoted server job
				// name.
				tempMsg = tempMsg.replace("{METHODNAME}", "\""+todo.getServerJobName()+"\"");
				errorMsg += tempMsg + "\n";
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
		}

		return errorMsg;
	}
}
