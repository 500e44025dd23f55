package com.velmedex.server.ejb.amf;

import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.standarddb.StandardDBLocal;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.result.AMFActionInfo;
import com.velmedex.server.ejb.amf.result.AMFGroup;
import com.velmedex.server.ejb.amf.result.AMFPersonInfo;
import com.velmedex.server.ejb.amf.result.AMFTodoInfo;
import com.velmedex.server.ejb.businessrules.BusinessRulesDataBean;
import com.velmedex.server.ejb.businessrules.BusinessRulesExecParamsLocal;
import com.velmedex.server.ejb.clipboard.ClipboardLocal;
import com.velmedex.server.ejb.cometConfig.CometConfigLocal;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmActionLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTeamXpersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WorkflowLocal;
import com.velmedex.server.ejb.cometgroup.CometGroupLocal;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.element.ElementLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.ejb.mail.MailLocal;
import com.velmedex.server.ejb.masterpages.MasterPagesLocal;
import com.velmedex.server.ejb.notes.NotesLocal;
import com.velmedex.server.ejb.page.PageLocal;
import com.velmedex.server.ejb.pageitems.PageItemsLocal;
import com.velmedex.server.ejb.pagetemplates.PageTemplatesLocal;
import com.velmedex.server.ejb.panelstatement.PanelstatementLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.placeholder.PlaceholderLocal;
import com.velmedex.server.ejb.placeholderV40.PlaceholderV40Local;
import com.velmedex.server.ejb.preview.PreviewsLocal;
import com.velmedex.server.ejb.products.ProductsLocal;
import com.velmedex.server.ejb.publication.PublicationLocal;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.ejb.xml.cometgroup.Group;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velmedex.server.timer.jobs.DocumentShortInfo;
import com.velmedex.server.timer.jobs.WorkflowJob;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(name = "AMFBean", mappedName = "AMFBean")
@Local(AMFLocal.class)
@EJB(name="AMFLocal", beanInterface=AMFLocal.class)
@Interceptors({AMFBeanInterceptor.class})
public class AMFBean implements AMFLocal, AMFRemote {

	private static final String DEFAULT = "default";
	private static final String EMPTY_STR = "";
	private static final String CREATE = "create";
	private static final String DELETE = "delete";
	private static final String UPDATE = "update";
	private static final String READ = "read";
	private static final String EXEC = "exec";
	private static final String STR_MINUS_1 = "-1";
	private static final String STR_0 = "0";
	private static final String STR_0_DOT_0 = "0.0";
	private static final String SYSTEM = "system";
	private static final String PAGE_TEMPLATES_WORKAROUND_SESSIONID = "PageTemplates_WORKAROUND";
	private static final String DOCUMENT_METADATA_IS_MISSING = "Document Metadata is missing.";
    public static final String STATUS_TYPE_DOCUMENT = "document";

	private static final Logger LOGGER = LoggerFactory.getLogger(AMFBean.class);

	@EJB private MasterPagesLocal masterPages;
	@EJB private ProductsLocal productsLocal;
	@EJB private PageItemsLocal pageItemsLocal;
	@EJB private PageTemplatesLocal pageTemplatesLocal;
	@EJB private PanelstatementLocal panelstatementLocal;
	@EJB private PreviewsLocal previewsLocal;
	@EJB private PlaceholderV40Local placeholdersV40Local;
	@EJB private PublicationLocal publication;
	@EJB private AdminLocal admin;
	@EJB private ConnectionLocal connection;
	@EJB private DocumentLocal document;
	@EJB private SpreadLocal spread;
    @EJB private CometConfigLocal cometConfig;
	@EJB private CometDataLocal cometData;
    @EJB private PageLocal page;
	@EJB private StandardDBLocal standardDB;
	@EJB private NotesLocal notes;
	@EJB private CometGroupLocal cometGroup;
	@EJB private PlaceholderLocal placeholder;
	@EJB private ElementLocal element;
	@EJB private PublicationsDBLocal publicationsDB;
	@EJB private ServerTimerLocal serverTimer;
	@EJB private ClipboardLocal clipboard;
	@EJB private WfmTodosLocal todoLocal;
	@EJB private NewWorkflowLocal newWorkflowLocal;
	@EJB private WfmActionLocal actionLocal;
	@EJB private WfmPersonLocal personLocal;
	@EJB private CometServer cometServer;
	@EJB private MailLocal mailLocal;
	@EJB private WfmStatusLocal statusLocal;
	@EJB private InDesignServerSettings settings;
	@EJB private WorkflowLocal statusOfObjectLocal;
	@EJB private RepositoryLocal repository;
	@EJB private WfmTeamXpersonLocal personXteam;
	@EJB private InDesignServerProxyLocal indesignProxy;
	@EJB private CometPersistenceLocal persistence;
	@EJB private BusinessRulesExecParamsLocal businessRulesParams;
	@EJB private BusinessRulesDataBean businessRulesData;
	@EJB private InDesignServerSettings indesignServerSettings;

	public static final String COMPONENT_NAME = "AMF";

	// Every public method wraps its failures in a ServerException with this prefix, its own
	// numeric code from 1 to 7, and the translated "exColon" text ahead of the cause message. New
	// methods should take a code not yet used.
	public static final String errorPrefix ="AMFBean";

	@Override
    @Deprecated
	public String addTodoToPerson(String sessionID, AMFPersonInfo[] personList,
			AMFActionInfo amfActionInfo, String documentId, String startDate, String endDate,
			String emailSubject,String emailText,boolean sendEmail, String url) {
		return EMPTY_STR;
    }

	@Override
	public AMFPersonInfo[] person_getPersonList(String sessionID) throws ServerException {
		AMFPersonInfo[] arrayAMFPerson;
		List<AMFPersonInfo> listAMFPerson = new ArrayList<>();
		List<WfmPerson> personList = personLocal.getAllPersons(sessionID);

		for (WfmPerson person : personList) {
			AMFPersonInfo personInfo = new AMFPersonInfo();
			personInfo.setId(person.getId());
			personInfo.setName(person.getName());
			personInfo.setEmail(person.getEmail());
			personInfo.setGivenname(person.getGivenname());
			personInfo.setSurname(person.getSurname());
			personInfo.setLogin(person.getLogin());
			listAMFPerson.add(personInfo);
		}

		// When no persons are found, this produces an empty array, not null.
		arrayAMFPerson = new AMFPersonInfo[listAMFPerson.size()];
		listAMFPerson.toArray(arrayAMFPerson);
		return arrayAMFPerson;
	}

	@Override
	public boolean todo_changeDocumentToDoAction(String sessionID,String witodoId, String newActionId, String todoId, String url) throws ServerException {
		WfmWorkitemsxtodos wfmWorkitemsxtodos = null;
		try {
			wfmWorkitemsxtodos = todoLocal.getWorkItemXTodoById(sessionID,witodoId);
			newWorkflowLocal.changeStep(sessionID, wfmWorkitemsxtodos.getObjectId(), newActionId, false);
			return true;
		} catch (ServerException e) {
			LOGGER.info("todo_changeDocumentToDoAction exception:["+e.getErrorCode()+"]: "+e.getMessage());
			throw new ServerException(1,errorPrefix, admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}

	@Override
	public boolean todo_executeWFMServerJob(String sessionID,String workitemXtodoId, String nextTodoId, String objectId,String objectType,String lang)	throws ServerException {
		try {
			WfmTodo todo = todoLocal.getTodoById(sessionID, nextTodoId);
			// Fixed keys go in first, so a server-job parameter whose identifier is
			// "workitemXtodoId", "<DOCUMENT_ID>" or "lang" replaces them. The action-name and
			// document keys are put afterwards, so they always win over a job parameter with the
			// same identifier.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("workitemXtodoId", workitemXtodoId);
			params.put("<DOCUMENT_ID>", objectId);
			params.put("lang", lang);

			List<WfmServerJobParam> serverJobparams = todoLocal.getWfmServerJobParams(sessionID, todo.getId());
			if (serverJobparams != null) {
				for (WfmServerJobParam wfmServerJobParam : serverJobparams) {
					params.put(wfmServerJobParam.getIdentifier(), wfmServerJobParam.getValue());
				}
			}

			String nextActionName = todo.getName() != null ? todo.getName() : "";
			params.put("<WORKFLOW_ACTION_NAME>", nextActionName);

			DocumentShortInfo documentShortInfo = cometData.getDocumentShortInfo(sessionID, objectId);
			// Without short document info, the path and label keys are left out of the job
			// parameters entirely.
			if (documentShortInfo != null) {
				params.put("<DOCUMENT_PATH>", documentShortInfo.getPath());
				params.put("<DOCUMENT_LABEL>", documentShortInfo.getLabel());
				params.put("<DOCUMENT_LABEL2>", documentShortInfo.getVisableName());
			}

			WorkflowJob job = new WorkflowJob(params, todo.getServerJobName(), workitemXtodoId);
			long executionDelay = 0L;
			// A delay is computed only when the execution type is 2 and a datetime is set. Any
			// other combination schedules the job with a delay of 0.
			if (todo.getServerJobExecutionType() != null && todo.getServerJobExecutionType().intValue() == 2 && todo.getServerJobExecutionDatetime() != null) {
				executionDelay = todoLocal.getServerJobExecutionTime(todo.getServerJobExecutionDatetime());
			}
			serverTimer.scheduleWorkflowJob(sessionID,job,executionDelay);
			return true;
		} catch (ServerException e) {
			LOGGER.info("todo_executeWFMServerJob exception:["+e.getErrorCode()+"]: "+e.getMessage());
			throw new ServerException(2,errorPrefix, admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}

	@Override
	public boolean isRemainingTodosFinished(String sessionID, String witoId) throws ServerException  {
		boolean retValue = true;
		String finisheddate;
		WfmWorkitemsxtodos witodo;
		List<WfmWorkitemsxtodos> listWitodos;

		// Get workitem
		witodo = todoLocal.getWorkItemXTodoById(sessionID, witoId);
		// Catching Exception means runtime errors in the loop also surface as code 3.
		try {
			// Get all other todos
			listWitodos = todoLocal.getRemainingWorkItemXTodo(sessionID, witodo.getSetId(), witodo.getId());
			for (WfmWorkitemsxtodos item : listWitodos){
				finisheddate = item.getFinisheddate();
				// A missing or empty finish date counts as unfinished. An empty remaining list
				// leaves the result true.
				if(finisheddate == null){
					retValue = false;
				} else if (finisheddate.length() == 0) {
					retValue = false;
				}
			}
		} catch (Exception e) {
			LOGGER.info("isRemainingTodosFinished exception:" + e.getMessage());
			throw new ServerException(3, errorPrefix, admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
		return retValue;
	}

	@Override
	public AMFActionInfo[] action_getNextActions(String sessionID,String actionId, String todoId, String witodoId)	throws ServerException {
		List<AMFActionInfo> amfActionList = new ArrayList<AMFActionInfo>();
		AMFActionInfo actionInfo;
		AMFActionInfo[] arrayAMFAction;
		List<WfmAction> nextActionList;
		WfmAction action;
		WfmPerson wfmPerson = null;
		try {
			List<WfmAction> actionList = actionLocal.getNextActions(sessionID, actionId, null);
			if (actionList != null) {
				for (WfmAction wfmAction : actionList) {
					actionInfo = new AMFActionInfo();
					action = wfmAction;
					actionInfo.setActionId(action.getId());
					actionInfo.setActionName(action.getName());

					String nextTodoId = action.getNextTodoId() != null ? action.getNextTodoId() : STR_0;
					actionInfo.setNextTodoId(nextTodoId);
					actionInfo.setStatusId(action.getObjectStatus());
					if (!nextTodoId.equals(STR_0)) {
						// If this lookup returns null, the resulting NullPointerException is
						// caught below and reported as code 4.
						WfmTodo todo = todoLocal.getTodoById(sessionID, nextTodoId);
						actionInfo.setTodoName(todo.getName());
						actionInfo.setEmailSubject(todo.getEmailsubject());
						actionInfo.setEmailText(todo.getEmailtext());
						actionInfo.setNextTodoId(nextTodoId);

						WfmTodo nextTodo = todoLocal.getTodoById(sessionID, nextTodoId);
						actionInfo.setNextTodoName(nextTodo != null ? nextTodo.getName() : "");

						WfmAction firstAction = actionLocal.getFirstAction(sessionID, nextTodoId, null);
						actionInfo.setNextActionId(firstAction != null ? firstAction.getId() : "");
						actionInfo.setNextActionName(firstAction != null ? firstAction.getName() : "");
						actionInfo.setIsServerJob(false);
						actionInfo.setGenerateTodo(true);
						actionInfo.setIsAutomaticallyGeneratedTodo(true);

						wfmPerson = personLocal.getPersonByLogin(sessionID, "admin");
						if (wfmPerson != null) {
							AMFPersonInfo amfPersonInfo = getAmfPerson(sessionID, wfmPerson.getId());
							if (amfPersonInfo != null) {
								actionInfo.setAutomaticallyGeneratedTodoForPerson(amfPersonInfo);
							}
						}
						actionInfo.setSendEmail(false);
					} else {
						actionInfo.setTodoName("");
						actionInfo.setEmailSubject("");
						actionInfo.setEmailText("");
						actionInfo.setSendEmail(false);
						actionInfo.setNextTodoId(STR_0);
						actionInfo.setNextTodoName("");
						actionInfo.setNextActionId("");
						actionInfo.setNextActionName("");
					}
					// An action counts as the last one when it has no successors, whether the list
					// is null or empty.
					nextActionList = actionLocal.getNextActions(sessionID, action.getId(), null);
					if (nextActionList != null && !nextActionList.isEmpty()) {
						actionInfo.setIsLastAction(false);
					} else {
						actionInfo.setIsLastAction(true);
					}
					amfActionList.add(actionInfo);
				}
			}
		} catch (Exception e) {
			LOGGER.info("action_getNextActions exception:"+e.getMessage());
			throw new ServerException(4,errorPrefix, admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
		// The result array keeps the order in which getNextActions returned the actions.
		arrayAMFAction = new AMFActionInfo[amfActionList.size()];
		amfActionList.toArray(arrayAMFAction);

		return arrayAMFAction;
	}

	@Override
	public AMFActionInfo action_getActions(String sessionID, String actionId) throws ServerException {
		// Stays null when no action with this id exists, and that null is returned to the caller.
		AMFActionInfo actionInfo = null;
		List<WfmAction> nextActionList;
		WfmAction action;
		try {
			action = actionLocal.getActionById(sessionID,actionId,null);
			if(action!=null){
				actionInfo = new AMFActionInfo();
				actionInfo.setActionId(action.getId());
				actionInfo.setActionName(action.getName());
				String nextTodoId = action.getNextTodoId()!=null? action.getNextTodoId():STR_0;
				actionInfo.setNextTodoId(nextTodoId);
				actionInfo.setStatusId(action.getObjectStatus());
				if (!nextTodoId.equals(STR_0)) {
					WfmTodo todo = todoLocal.getTodoById(sessionID,nextTodoId);
					actionInfo.setTodoName(todo.getName());
					actionInfo.setEmailSubject(todo.getEmailsubject());
					actionInfo.setEmailText(todo.getEmailtext());
					actionInfo.setNextTodoId(nextTodoId);
					WfmTodo nextTodo = todoLocal.getTodoById(sessionID,nextTodoId);
					actionInfo.setNextTodoName(nextTodo!=null?nextTodo.getName():"");
					WfmAction firstAction = actionLocal.getFirstAction(sessionID, nextTodoId, null);
					actionInfo.setNextActionId(firstAction!=null?firstAction.getId():"");
					actionInfo.setNextActionName(firstAction!=null?firstAction.getName():"");
					actionInfo.setSendEmail(false);
				} else {
					actionInfo.setTodoName("");
					actionInfo.setEmailSubject("");
					actionInfo.setEmailText("");
					actionInfo.setSendEmail(false);
					actionInfo.setNextTodoId("");
					actionInfo.setNextTodoName("");
					actionInfo.setNextActionId("");
					actionInfo.setNextActionName("");
				}
				nextActionList = actionLocal.getNextActions(sessionID, action.getId(), null);
				if (nextActionList != null && !(nextActionList.isEmpty())) {
					actionInfo.setIsLastAction(false);
				} else {
					actionInfo.setIsLastAction(true);
				}
			}
		} catch (Exception e) {
			LOGGER.info("action_getActions exception:"+e.getMessage());
			throw new ServerException(5,errorPrefix, admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
		return actionInfo;
	}

	@Override
	public AMFTodoInfo todo_getWorkitemXtodo(String sessionID, String witemTodoId) throws ServerException {
		AMFTodoInfo amfTodo = new AMFTodoInfo();

		try {
			SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
			// When no session object is returned, the default-constructed AMFTodoInfo is returned
			// with none of its fields filled.
			if (session != null) {
				WfmWorkitemsxtodos witemTodo = todoLocal.getWorkItemXTodoById(sessionID, witemTodoId);
				String todoId = witemTodo.getTodoId();
				String actionId = witemTodo.getActionId();
				WfmAction action = actionLocal.getActionById(sessionID, actionId, null);
				if (action != null) {
					WfmTodo todo = todoLocal.getTodoById(sessionID, todoId);
					amfTodo.setActionId(action.getId());
					amfTodo.setActionName(action.getName());
					amfTodo.setTodoId(todoId);
					amfTodo.setTodoName(todo.getName());
					amfTodo.setEmailSubject(todo.getEmailsubject() != null ? todo.getEmailsubject() : "");
					amfTodo.setEmailText(todo.getEmailtext() != null ? todo.getEmailtext() : "");
					amfTodo.setAutomaticallyGeneratedTODO(true);
					amfTodo.setServerJob(false);
					amfTodo.setGenerateTODO(true);

					// This is a plain call on this rather than through the container, so
					// AMFBeanInterceptor does not run a second time for it. Any failure inside it
					// comes back as code 5 and is wrapped again here as code 6.
					AMFActionInfo actionInfo = action_getActions(sessionID, action.getId());
					amfTodo.setActionInfo(actionInfo);

					List<WfmAction> nextActionList = actionLocal.getNextActions(sessionID, action.getId(), null);
					if (nextActionList != null && !nextActionList.isEmpty()) {
						amfTodo.setIsLastTodoAction(false);
					} else {
						amfTodo.setIsLastTodoAction(true);
					}
				} else {
					amfTodo.setActionId(STR_0);
					amfTodo.setActionName("");
					amfTodo.setTodoId("");
					amfTodo.setTodoName("");
					amfTodo.setEmailSubject("");
					amfTodo.setEmailText("");
					amfTodo.setAutomaticallyGeneratedTODO(true);
					amfTodo.setServerJob(false);
					amfTodo.setGenerateTODO(true);
					amfTodo.setIsLastTodoAction(true);
				}
			}
			return amfTodo;
		} catch (Exception e) {
			LOGGER.info("todo_getWorkitemXtodo exception:" + e.getMessage());
			throw new ServerException(6, errorPrefix, admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Vector<AMFGroup> spread_getCometGroups(String sessionID, String documentID, int spreadIndex, String options, String groupID)
			throws ServerException {
		// Outside InDesign mode this returns null rather than an empty vector, so callers must
		// check for null.
		if (!admin.isWithIndesignMode(sessionID))
			return null;

		// The filename lookup may yield nothing. In that case CASUtils.ifnull keeps the given
		// documentID.
		String theDocumentID = publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID);
		theDocumentID = CASUtils.ifnull(theDocumentID, documentID);

		Vector<AMFGroup> result = new Vector<AMFGroup>();

		try {
			Vector<Group> groups = spread.getCometGroupsAsObjects(sessionID, theDocumentID, spreadIndex, options);
			if (groups != null) {
				for (int i = 0; i < groups.size(); i++) {
					if (groups.get(i) != null) {
						AMFGroup singroup = groups.get(i).toAMF(1, spreadIndex);
						// An empty groupID returns every non-null group. Otherwise only the first
						// group whose id matches is returned, as a one-element vector. Ids are
						// compared as text, so an id of 42 matches "42" but not "042".
						if (groupID.equals(EMPTY_STR) || groupID.equals(singroup.getId() + EMPTY_STR)) {
							result.add(singroup);
							if (groupID.equals(singroup.getId() + EMPTY_STR)) {
								return result;
							}

						}
					}

				}
			}
		} catch (Exception e) {
			LOGGER.info("spread_getCometGroups exception:"+e.getMessage());
			throw new ServerException(7, errorPrefix, admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

}
