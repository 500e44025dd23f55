package com.velmedex.server.timer.jobs;

import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.WorflowJobTechnicalFailureException;
import com.velmedex.server.exception.WorkflowJobBussinessException;
import com.velmedex.server.timer.ServerJob;
import com.velmedex.server.timer.ServerTimerLocal;

import java.util.HashMap;

import javax.persistence.EntityManager;

import org.apache.shiro.util.ThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WorkflowJob extends ServerJob {
	private static final Logger LOGGER = LoggerFactory.getLogger(WorkflowJob.class);

	private static final long serialVersionUID = 8610046237561929483L;
	/**
	 * Outcome kinds sent to the workflow bean; the bean receives the explicit id rather than the
	 * ordinal, so SUCCESS is 1, BUSINESS_ERROR 2 and TECHNICAL_ERROR 3.
	 */
	private enum ActionType {
		SUCCESS(1), BUSINESS_ERROR(2), TECHNICAL_ERROR(3);
		int actionTypeId;

		ActionType(final int actionTypeId) {
			this.actionTypeId = actionTypeId;
		}

		private int getActionTypeId() {
			return actionTypeId;
		}
	}

	/**
	 * Plugin name passed both to the reflection call that runs "exec" and to isRenderingPlugin in
	 * the constructor.
	 */
	private String mappedName = "";

	public String getMappedName() {
		return mappedName;
	}

	private String objectId = "";
	private String workitemXtodoId = "";
	private String workflowJobObjectType = "";
	private String actionName = "";
	private String documentLabel;
	private String documentVisableLabel;
	private String documentPath;

	public String getDocumentLabel() {
		return documentLabel;
	}

	public void setDocumentLabel(String documentLabel) {
		this.documentLabel = documentLabel;
	}

	public String getDocumentVisableLabel() {
		return documentVisableLabel;
	}

	public void setDocumentVisableLabel(String documentVisableLabel) {
		this.documentVisableLabel = documentVisableLabel;
	}

	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	public void setMappedName(String mappedName) {
		this.mappedName = mappedName;
	}

	/**
	 * @return the workitemXtodoId
	 */
	public String getWorkitemXtodoId() {
		return workitemXtodoId;
	}

	/**
	 * @param workitemXtodoId the workitemXtodoId to set
	 */
	public void setWorkitemXtodoId(String workitemXtodoId) {
		this.workitemXtodoId = workitemXtodoId;
	}

	/**
	 * @return the actionName
	 */
	public String getActionName() {
		return actionName;
	}

	/**
	 * @param actionName the actionName to set
	 */
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	/**
	 * mappedName and workitemXtodoId are stored as given, and the document and action fields come
	 * from angle-bracketed keys in params. A missing document id becomes "", while the other
	 * missing keys become " unknown" with a leading space. A present key holding a non-String
	 * value throws ClassCastException here.
	 */
	public WorkflowJob(HashMap<String, Object> params, final String mappedName,
			final String workitemXtodoId) {
		super(params);
		this.setType("WorkflowJob");
		this.mappedName = mappedName;
		this.workitemXtodoId = workitemXtodoId;
		if (params.containsKey("<DOCUMENT_ID>")) {
			this.objectId = (String) params.get("<DOCUMENT_ID>");
		} else {
			this.objectId = "";
		}
		if (params.containsKey("<WORKFLOW_ACTION_NAME>")) {
			this.actionName = (String) params.get("<WORKFLOW_ACTION_NAME>");
		} else {
			this.actionName = " unknown";
		}
		if (params.containsKey("<DOCUMENT_LABEL>")) {
			this.documentLabel = (String) params.get("<DOCUMENT_LABEL>");
		} else {
			this.documentLabel = " unknown";
		}
		if (params.containsKey("<DOCUMENT_LABEL2>")) {
			this.documentVisableLabel = (String) params.get("<DOCUMENT_LABEL2>");
		} else {
			this.documentVisableLabel = " unknown";
		}
		if (params.containsKey("<DOCUMENT_PATH>")) {
			this.documentPath = (String) params.get("<DOCUMENT_PATH>");
		} else {
			this.documentPath = " unknown";
		}
		setRenderingJob(isRenderingPlugin(mappedName));
		processParams();
	}


	@Override
	public boolean removeAfterExecute() {
		return true; // removed after execute
	}


	@Override
	public boolean usesJTA() {
		return false; // don't use JTA
	}


	@Override
	public boolean showStartInfo() {
		return true;
	}


	@Override
	public CometServer4Job.Result startJob(final CometServer cometServer) throws Exception {
		LOGGER.info(" WorkflowJob - >startJob");
		final CometServer4Job.Result result = new CometServer4Job.Result();
		result.action = "start WorkflowJob";
		result.operationType = "start WorkflowJob";
		result.resultCode = 0;
		result.rows = 1;
		result.errorMessage = "";
		if (getSession() == null) {
			result.resultCode = -103;
			result.errorMessage = "Invalid Session Technical Error -103";
			switchWorkflowToTechnicalFailureToDo(cometServer, result.errorMessage);
		} else {
			// The session id goes into the same params map that is passed as the only argument to
			// exec, so the plugin can read it under "SESSIONID".
			getParams().put("SESSIONID", getSession().getSessionid());
			try {
				// run the plugin's exec method
				String serverJobMessage = "";
				Object message = ReflectionAPIUtils.callPluginMethodWithException(this.mappedName, "exec", new Object[]{getParams()}, true);
				// A null or non-String return value leaves the success message empty.
				if (message != null && message instanceof String)
				{
					serverJobMessage = (String) message;
				}
				switchWorkflowToNextToDo(cometServer, serverJobMessage);
			} catch (final ParameterInterpreterException e) {
				if(e.getCause() ==null)
				{
					result.resultCode = (e != null) ? e.getErrorCode() : -73;
					result.errorMessage = (e != null && e.getFormattedMessage() != null) ? e.getFormattedMessage() : "";
					switchWorkflowToTechnicalFailureToDo(cometServer, (e != null && e.getFormattedMessage() !=null)?e.getFormattedMessage():"Technical Error -101");
				}
				else
				{
					Throwable t = e.getCause();
					result.resultCode = e.getErrorCode();
					if(t instanceof WorkflowJobBussinessException)
					{
						WorkflowJobBussinessException be = (WorkflowJobBussinessException)t;
						result.errorMessage = (be != null && be.getFormattedMessage() !=null)?be.getFormattedMessage():"Business Error";
						switchWorkflowToBusinessErrorToDo(cometServer, result.errorMessage);
					}
					else if( t instanceof WorflowJobTechnicalFailureException)
					{
						WorflowJobTechnicalFailureException te = (WorflowJobTechnicalFailureException)t;
						result.errorMessage = (te != null && te.getFormattedMessage() !=null)?te.getFormattedMessage():"Technical Error -100";
						switchWorkflowToTechnicalFailureToDo(cometServer, result.errorMessage);
					}
					else
					{
						result.errorMessage = (t != null && t.getLocalizedMessage() !=null)?t.getLocalizedMessage():"Technical Error -101";
						switchWorkflowToTechnicalFailureToDo(cometServer, result.errorMessage);
					}
					
				}
			} catch (final Exception e) {
				// Any other exception gives code -107 and its message, or "Technical Error -107"
				// when it has none.
				result.resultCode = -107;
				result.errorMessage = (e != null && e.getMessage() != null) ? e.getMessage() : "Technical Error -107";
				e.printStackTrace();
				switchWorkflowToTechnicalFailureToDo(cometServer, result.errorMessage);
			}
		}
		return result;
	}
	
	/**
	 * This overload ignores the EntityManager and runs the single-argument startJob.
	 */
	@Override
	public CometServer4Job.Result startJob(CometServer cometServer, EntityManager em) throws Exception
	{
		return startJob( cometServer);
	}
	/**
	 * This overload ignores the timer and runs the single-argument startJob.
	 */
	@Override
	public CometServer4Job.Result startJob(final CometServer cometServer, final ServerTimerLocal timer) throws Exception {
		return startJob( cometServer);
	}

	private void switchWorkflowToBusinessErrorToDo(final CometServer cometServer, String errorMessage) {
		LOGGER.warn(" WorkflowJob - >startJob Business Error");
		generateNextTodo(cometServer, ActionType.BUSINESS_ERROR, errorMessage);
	}

	public void switchWorkflowToTechnicalFailureToDo(final CometServer cometServer, String errorMessage) {
		LOGGER.warn(" WorkflowJob - >startJob Technical Error");
		generateNextTodo(cometServer, ActionType.TECHNICAL_ERROR, errorMessage);
	}

	private void switchWorkflowToNextToDo(final CometServer cometServer, String errorMessage) {
		LOGGER.info(" WorkflowJob - >startJob Success");
		generateNextTodo(cometServer, ActionType.SUCCESS, errorMessage);
	}

	/**
	 * Moves the work item to its next todo, opening a temporary server session
	 * when none is bound to this job.
	 */
	private void generateNextTodo(final CometServer cometServer, final ActionType actionType, String errorMsg) {
		try {
			Object newWorkflowBeanObject = cometServer.getExternalBean("NewWorkflowBean");
			LOGGER.info(" WorkflowJob - >startJob generateNextTodo:" + actionType.getActionTypeId() + ", workitemXtodoId " + workitemXtodoId + ", cometServer:" + cometServer + ", wfmTodoBeanObject:" + newWorkflowBeanObject);
			if(newWorkflowBeanObject != null && newWorkflowBeanObject instanceof NewWorkflowLocal)
			{
				NewWorkflowLocal newWorkflowLocal = (NewWorkflowLocal)newWorkflowBeanObject;
				// A bound session is used as it is and left open.
				if ( this.getSession() !=null ) {
					newWorkflowLocal.generateServerJobNextTodo(this.getSession().getSessionid(),workitemXtodoId, actionType.getActionTypeId(), errorMsg);
				} else {
					ThreadState ts = null;
					try {
						// Otherwise a server session is created for this job; ts holds the thread
						// state that the outer finally unbinds, even when no session results.
						ts = AbstractWorkerJob.createServerSession( this);
						if ( this.getSession() !=null ) {
							try {
								newWorkflowLocal.generateServerJobNextTodo(this.getSession().getSessionid(), workitemXtodoId, actionType.getActionTypeId(), errorMsg);
							} finally {
								// The temporary session is logged out and cleared from the job
								// even if generateServerJobNextTodo throws, so the job ends with
								// no session again. A non-zero logout result is only logged.
								final String sessionID = this.getSession().getSessionid();
								final Result logoutRes = cometServer.logoutSession(sessionID);
								this.setSession(null);
								if (logoutRes.resultCode != 0){
									LOGGER.error(this.getClass().getName() + ", "
									+ this.getClass().getName() + "\n\n\n*************************\n" + logoutRes.errorMessage + "\n*************************\n\n\n");
								}
							}
						} else {
							LOGGER.error(" WorkflowJob - >startJob generateNextTodo:" + actionType.getActionTypeId() + "\nworkitemXtodoId " + workitemXtodoId + ". Error: Cannot obtain Server Session.");
						}
					} finally {
						if (ts != null) {
							SessionInfo.unbindSubject(ts);
						}
					}
				}
			}
		} catch (ServerException e) {
			e.printStackTrace();
		}
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getWorkflowJobObjectType() {
		return workflowJobObjectType;
	}

	public void setWorkflowJobObjectType(String workflowJobObjectType) {
		this.workflowJobObjectType = workflowJobObjectType;
	}
}
