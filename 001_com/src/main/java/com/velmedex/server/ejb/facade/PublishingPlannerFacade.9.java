package com.velmedex.server.ejb.facade;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.usermanager.PubServerUser;
import com.velmedex.cas.server.Constants;
import com.velmedex.cas.server.Result;
import com.velmedex.cas.server.importmodule.ImportLocal;
import com.velmedex.cas.server.standarddb.TaskResult;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.DetailSearchDocumentFilter;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmProcessLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.cometData.result.ChangeStatus;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.report.result.PublicationTreeSelection;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatustype;
import com.velmedex.server.entities.data.Rights;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerJobResult;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velmedex.server.timer.jobs.DocumentShortInfo;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

/**
 * This class is a facade and gives access to business methods.<br>
 * Calls are passed through the {@link PublishingPlannerFacadeInterceptor}.<br>
 *
 */
@Interceptors(PublishingPlannerFacadeInterceptor.class)
@Local(PublishingPlannerFacadeLocal.class)
@Stateless
public class PublishingPlannerFacade extends PluginLibraryControl implements PublishingPlannerFacadeLocal {

	@EJB
	private WfmTodosLocal todoLocal;

	@EJB
	private CometDataLocal cometDataLocal;

	@EJB
	private AdminLocal admin;

	@EJB
	private InDesignServerSettings indesignServerSettings;
	
	@EJB
	private WfmStatusLocal statusLocal;

	@EJB 
	private WfmProcessLocal processLocal;
	
	@EJB 
	private ImportLocal importLocal;
	
	@EJB 
	private ServerTimerLocal timerLocal;
	
	  /**
	   * Unlike the other beans this field is public, so code holding the facade instance can reach
	   * the workflow bean directly.
	   */
	  @EJB
	  public NewWorkflowLocal newWorkflowLocal;
	
	public List<TaskResult> getTasks (String sessionID, String rootPublicationId, String parentPublicationId, List<String> workflowProcessIDs, List<String> taskIDs, String startDate, String endDate, boolean showCompleted, boolean onlyMyTask, boolean excluded) throws ServerException{
		// All filters are passed through unchanged; date strings are not parsed here.
		return newWorkflowLocal.getTasks(sessionID,  rootPublicationId,  parentPublicationId,  workflowProcessIDs,  taskIDs,  startDate,  endDate,  showCompleted,  onlyMyTask,  excluded);
	}
	
	/**
	 * Returns the documents for a publication
	 * 
	 * @param subPublications whether sub publications are included
	 * @return the document IDs
	 */
	public List<String> getDocumentsForPublication(String sessionID, String publicationId, boolean subPublications) throws ServerException{
		return newWorkflowLocal.getDocumentsForPublication(sessionID, publicationId, subPublications);
	}
	
	/** 
	 * Deletes the given PUC parameter
	 *
	 */
	public boolean deletePucParam(String sessionID, int id, String name, String groupname, String identifier, int type,
			int height, int width, int mountofTextfields, String defaultTextValue, String defaultTextValue2,
			String defaultTextValue3, Integer defaultCheckbox, String helptext, int pucparamdropdownID,
			Integer pucparamDefaultDDValueID, String createdby, String createdon, String updatedby, String updatedon,
			int deleted) throws ServerException {
		return cometDataLocal.deletePucParam(sessionID, id, name, groupname, identifier, type, height, width,
				mountofTextfields, defaultTextValue, defaultTextValue2, defaultTextValue3, defaultCheckbox, helptext,
				pucparamdropdownID, pucparamDefaultDDValueID, createdby, createdon, updatedby, updatedon, deleted);
	}
	
	

	/**
	 * Deletes the given publication parameter
	 *
	 */
	public boolean deletePucPublicationParam(String sessionID, int id, int paramID, String publicationID, String name,
			String groupname, int sort, String identifier, String value, String value2, String value3,
			int paramDropDownValueID, String createdby, String createdon, String updatedby, String updatedon)
			throws ServerException {
		return cometDataLocal.deletePucPublicationParam(sessionID, id, paramID, publicationID, name, groupname, sort,
				identifier, value, value2, value3, paramDropDownValueID, createdby, createdon, updatedby, updatedon);
	}

	/** 
	 * Deletes the given document parameter
	 *
	 */
	public boolean deletePucDocumentParam(String sessionID, int id, int paramID, String documentID, String name,
			String groupname, int sort, String identifier, String value, String value2, String value3,
			int paramDropDownValueID, String createdby, String createdon, String updatedby, String updatedon)
			throws ServerException {
		return cometDataLocal.deletePucDocumentParam(sessionID, id, paramID, documentID, name, groupname, sort,
				identifier, value, value2, value3, paramDropDownValueID, createdby, createdon, updatedby, updatedon);
	}
	
	
	/** 
	 * Sets the workflow process for the given publications and returns a ChangeStatus per publication
	 */
	public List<ChangeStatus> setWorkflowProcessForPublications(String sessionID, List<String> pubIds, String processID) throws ServerException {
		// One ChangeStatus per publication is expected. The order and null handling are those of
		// the CometData bean.
		return cometDataLocal.setWorkflowProcessForPublications(sessionID, pubIds, processID);

	}

	/** 
	 * Sets the workflow process for the given publication
	 *
	 */
	public com.velmedex.server.ejb.cometData.result.ChangeStatus setWorkflowProcessForPublication(String sessionID, String publicationId, String processID) throws ServerException {
		// The single ID is wrapped so the bulk call can be reused. Only the first ChangeStatus is
		// returned, and null when the bulk call returns null or an empty list.
		List <String > publicationIDs= new ArrayList();
		publicationIDs.add(publicationId);
		// A null result or an empty list from the bulk call is the only case that returns null
		// below.
		List<ChangeStatus> changeStatus = cometDataLocal.setWorkflowProcessForPublications(sessionID, publicationIDs, processID);
		if(changeStatus!=null && changeStatus.size()>0){
			return changeStatus.get(0);
		}else{
			return null;
		}
	}
	
	/** 
	 * Sets the workflow process for the given document and returns its ChangeStatus
	 */
	public com.velmedex.server.ejb.cometData.result.ChangeStatus setWorkflowProcessForDocument (String sessionID, String documentId, String processID, String url) throws ServerException {
		// Same pattern as for publications: one document ID goes through the bulk call and url is
		// passed on unchanged. Null is returned when no status comes back.
		List <String > documentIDs= new ArrayList();
		documentIDs.add(documentId);
		List<ChangeStatus> changeStatuses =cometDataLocal.setWorkflowProcessForDocuments(sessionID, documentIDs, processID, url);
		if(changeStatuses!=null && changeStatuses.size()>0){
			return changeStatuses.get(0);
		}else{
			return null;
		}
	}
	
	/**
	 * Settings getters like this one ignore the session ID and return the server-wide InDesign
	 * server setting.
	 */
	public int getMaxWorkerJobs(String sessionID) throws ServerException {
		return indesignServerSettings.getMaxWorkerJobs();
	}
	
	public List<TaskResult> getAllTasksByObject(String sessionID, String objectID, boolean forDocument) throws ServerException{
		return newWorkflowLocal.getAllTasksByObject(sessionID, objectID, forDocument);
	}
	
	public int getMaxCheckInWorkerJobs(String sessionID) throws ServerException {
		return indesignServerSettings.getMaxCheckInWorkerJobs();
	}

	public ServerJobResult[] getScheduledServerJobs(String sessionID, String fieldName, String searchingValue, boolean limitRow, int fromRow, int toRow) throws ServerException{
		return timerLocal.getScheduledServerJobs(sessionID, fieldName, searchingValue, limitRow, fromRow, toRow);
	}

	public HashMap<String, Result> removeJobs(String sessionID, Set<String> jobsName, boolean throwTechnicalErrorForWorkfloeJob) throws ServerException{
		// Unlike removeJobFromQueue, the session ID is not passed to the timer for this call.
		return timerLocal.removeJobs(jobsName, throwTechnicalErrorForWorkfloeJob);
	}
	
	public HashMap<String, Result> removeJobFromQueue(String sessionID, Set<String> jobsName, String queueName, boolean throwTechnicalErrorForWorkfloeJob) throws ServerException{
		return timerLocal.removeJobFromQueue(sessionID, jobsName, queueName, throwTechnicalErrorForWorkfloeJob);
	}
	
	public ServerJobResult[] getCycleServerJob(String sessionID) throws ServerException{
		return timerLocal.getCycleServerJob(sessionID);
	}
	
	public DocumentShortInfo getDocumentShortInfo(String sessionID, String objectId) throws ServerException{
		return cometDataLocal.getDocumentShortInfo(sessionID, objectId);
	}
	
	public int getScheduledJobCount(String sessionID) throws ServerException{
		return timerLocal.getScheduledJobCount(sessionID); 
	}

	public int getQueueSize(String sessionID, String queueName) throws ServerException{
		return timerLocal.getQueueSize(sessionID, queueName); 
	}

	public void changeJobExecuteDate(String sessionID, Set<String> jobsName, Date scheduletime) throws ServerException{
		// The new execute date is applied to every named job. The set is passed through as given.
		timerLocal.changeJobExecuteDate(sessionID, jobsName, scheduletime); 
	}
	
	/**
	 * Executes a method of a plugin and returns a list of {@link GuiParameter}.
	 * 
	 * @param sessionID The user session ID.
	 * @param pluginMappedName The plugin mapped name.
	 * @param methodName The method to call.
	 * @param params The parameters as a map.
	 * @param selection All publications that are currently selected in the tree publication
	 * @return The results as a {@link List} of {@link GuiParameter}.
	 * @throws ServerException
	 */
	public List<GuiParameter> execPluginMethodWithGUIResult(String sessionID, String pluginMappedName, String methodName, Map<String, Object> params, List<PublicationTreeSelection> selection)
			throws ServerException {
		try {
			PluginManagerLocal pm = getPluginManagerLocal();
			if (pm != null) {
				boolean existMethod =  Boolean.FALSE;
				
				// Only the plugin's mapped name is looked up, across every method type. Whether
				// methodName exists on that plugin is not checked here; a wrong name fails inside
				// callPluginMethod and is rewrapped below.
				for (PluginMethod.MethodType methodType : PluginMethod.MethodType.values()) {
					List<PluginMethod> pluginMethods = pm.getPluginMethodsByType(methodType.name());
					
					if (null != pluginMethods && !pluginMethods.isEmpty()) {
						for (PluginMethod pluginMethod : pluginMethods) {
							if (pluginMethod.getPluginMappedName().equals(pluginMappedName)) {
								existMethod = Boolean.TRUE;
								break;
							}
						}
					}
					// The inner break only leaves the method list, so this second break is needed
					// to stop scanning the remaining method types once a match is found.
					if (existMethod) {
						break;
					}
				}
				
				if (existMethod) {
					// The plugin method is called with two arguments when a tree selection is
					// present and with one otherwise. The plugin must offer both signatures if
					// callers send both kinds of request.
					if (null != selection && !selection.isEmpty()) {
						Object res = ReflectionAPIUtils.callPluginMethod(pluginMappedName, methodName, new Object[] {params, selection} );
						// Only the result's type is checked, not its elements. A plugin returning
						// a List of other objects passes through unchanged. Any non-List result,
						// including null, yields null.
						if (res != null &&  res instanceof List ) {
							
							return (List<GuiParameter>)res;
						} else {							

							return null;
						}
					} else {
						Object res = ReflectionAPIUtils.callPluginMethod(pluginMappedName, methodName, new Object[] {params} );
						
						if (res != null &&  res instanceof List ) {
							
							return (List<GuiParameter>)res;
						} else {
							
							return null;
						}
					}
				} else {
					// This ServerException is raised inside the try, so the catch below also
					// receives it and rethrows it with code 2. The "pluginNotExist" text, with
					// {PLUGINNAME} filled in, ends up after the "exColon" prefix.
					throw new ServerException(3, "facade", Constants.getTranslate(sessionID, "pluginNotExist").replace("{PLUGINNAME}", pluginMappedName));
				}
				
			} else {
				// Without a plugin manager the caller gets null instead of an exception, so
				// callers must treat null as "nothing to show".
				return null;
			}
			
		} catch (Exception e) {
			// Every failure, including ServerExceptions from the plugin or from this method,
			// leaves as code 2 with the translated "exColon" prefix and the original message.
			throw new ServerException(2, "facade", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
	}
	
	public String insertUpdateStatusType(String sessionID, WfmStatustype statusType, boolean addTransaction) throws ServerException{
		return statusLocal.insertUpdateStatusType(sessionID, statusType, addTransaction);
	}
	
	public void killAllCycleJob(String sessionId) throws ServerException{
		timerLocal.killAllCycleJob(sessionId);	
	}
	
	public void killWokerJob(String sessionId, Set<String> jobs) throws ServerException{
		timerLocal.killWokerJob(sessionId, jobs);
	}
	
	public void recreateCycleJobs(String sessionID) throws ServerException{
		timerLocal.recreateCycleJobs(sessionID);
	}
	
	public void restoreMissingWorkflowJobs(String sessionID) throws ServerException{
		// The session ID is accepted but the timer call takes no arguments.
		timerLocal.restoreMissingWorkflowJobs();
	}
	
	public void fillScheduledChache(String sessionID) throws ServerException{
		timerLocal.fillScheduledChache(sessionID);
	}
	
	public void fillCycleCache(String sessionID) throws ServerException{
		timerLocal.fillCycleCache(sessionID);
	}
	
	public List<ServerJobResult> getTimers(String sessionID)throws ServerException {
		return timerLocal.getTimers(sessionID);
	}
	
	public void stopAllWorkers (String sessionID, boolean stoppedTillServerRestart) throws ServerException{
		timerLocal.stopAllWorkers(sessionID, stoppedTillServerRestart);
	}
	
	public void startAllWorkers(String sessionID)throws ServerException {
		timerLocal.startAllWorkers(sessionID);
	}
	
	public void stopWorkers (String sessionID, boolean stoppedTillServerRestart) throws ServerException{
		timerLocal.stopWorkers(sessionID, stoppedTillServerRestart);
	}
	
	public void startWorkers(String sessionID)throws ServerException {
		timerLocal.startWorkers(sessionID);
	}
	
	public void stopRenderingWorkers (String sessionID, boolean stoppedTillServerRestart) throws ServerException{
		timerLocal.stopRenderingWorkers(sessionID, stoppedTillServerRestart);
	}
	
	public void startRenderingWorkers(String sessionID)throws ServerException {
		timerLocal.startRenderingWorkers(sessionID);
	}
	
	public void stopCheckInWorkers (String sessionID, boolean stoppedTillServerRestart) throws ServerException{
		timerLocal.stopCheckInWorkers(sessionID, stoppedTillServerRestart);
	}
	
	public void startCheckInWorkers(String sessionID)throws ServerException {
		timerLocal.startCheckInWorkers(sessionID);
	}
	
	public void stopWorkers(String sessionID, Set<String> jobsName, boolean stoppedTillServerRestart)throws ServerException {
		timerLocal.stopWorkers(sessionID, jobsName, stoppedTillServerRestart);
	}
	
	public void startWorkers(String sessionID, Set<String> jobsName)throws ServerException {
		timerLocal.startWorkers(sessionID, jobsName);
	}
	
	public void stopRenderingWorkers(String sessionID, Set<String> jobsName, boolean stoppedTillServerRestart)throws ServerException {
		timerLocal.stopRenderingWorkers(sessionID, jobsName, stoppedTillServerRestart);
	}
	
	public void startRenderingWorkers(String sessionID, Set<String> jobsName)throws ServerException {
		timerLocal.startRenderingWorkers(sessionID, jobsName);
	}
	
	public void stopCheckInWorkers(String sessionID, Set<String> jobsName, boolean stoppedTillServerRestart)throws ServerException {
		timerLocal.stopCheckInWorkers(sessionID, jobsName, stoppedTillServerRestart);
	}
	
	public void startCheckInWorkers(String sessionID, Set<String> jobsName)throws ServerException {
		timerLocal.startCheckInWorkers(sessionID, jobsName);
	}
	
	/**
	 * The session ID is unused here too. Being the only settings getter without "throws
	 * ServerException", it lets callers skip that handling.
	 */
	public boolean getTransparentSessionHandling(String sessionID){
		return indesignServerSettings.getTransparentSessionHandling();
	}
	
	public String getVendorDriverName(String sessionID) throws ServerException{
		return cometDataLocal.getVendorDriverName(sessionID);
	}
	
	public List<ChangeStatus> setWorkflowStepForDocumentsAdmin(String sessionID, List<String> documentIds, String newTodoId, boolean allowToChangeServerJob) throws ServerException {
		return cometDataLocal.setWorkflowStepForDocumentsAdmin(sessionID, documentIds, newTodoId, allowToChangeServerJob);
	}
	
	public HashMap<String, String> changeDocumentsWorkflowStepByAdmin(String sessionID, List<String> documentIds, String newTodoId, boolean allowToChangeServerJob) throws ServerException{
		 // The admin step change returns a map rather than ChangeStatus objects, unlike
		 // setWorkflowStepForDocumentsAdmin above, which goes through the CometData bean.
		 return  newWorkflowLocal.changeDocumentsWorkflowStepByAdmin(sessionID, documentIds, newTodoId, allowToChangeServerJob);
	}

	public boolean hasTodoByObjectId(String sessionID, String objectId) throws ServerException{
		return newWorkflowLocal.hasTodoByObjectId(sessionID, objectId);
	}
	
	public HashMap<String, Rights> getAllAccessRightsForUser(String adminSessionID, String login) throws ServerException{
		// This takes an admin session and looks up another user by login, rather than the rights
		// of the calling session.
		return admin.getAllAccessRightsForUser(adminSessionID, login);
	}
	
	public boolean getUseLabel2(String sessionId) throws ServerException{
		return indesignServerSettings.isUseLabel2();
	}
	public boolean getUseMasterDocument(String sessionId) throws ServerException{
		return indesignServerSettings.isUseMasterDocument();
	}
	
	public boolean isInesignForWhiteboardAvailable (String sessionId) throws ServerException{
		return admin.isInesignForWhiteboardAvailable(sessionId);
	}
	
	public boolean isEnityUsedInPucParameter(String sessionId, String identifier, String entityIdentifier, String modelIdentifier){
		return cometDataLocal.isEnityUsedInPucParameter(sessionId, identifier, entityIdentifier, modelIdentifier);
	}
	
	public com.velmedex.cas.server.standarddb.TaskResult getTaskById(String sessionID, String taskId) throws ServerException{
		return newWorkflowLocal.getTaskById(sessionID, taskId);
	}

	public boolean hasUserMetadata(String sessionId, String login) throws ServerException{
		boolean needEdit = true;
		try{
			// A login containing '/' or '\' would add path segments to the config path built
			// below, so such logins are answered false before any lookup. A null login is not
			// caught here and turns into "null.xml".
			if (login != null && (login.indexOf('/') >= 0 || login.indexOf('\\') >= 0)) {
				return false;
			}
			// For login "editor1" this reads
			// /pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users/editor1.xml.
			String path = "/pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users/"+login+".xml";
			ConfigManagerLocal configmanager = getConfigManager();
			// With no config manager, needEdit keeps its initial true. The result is then true
			// although no user file was checked.
			if(null != configmanager ){
				PluginConfigDataHandler configHandler = configmanager.getConfig(path, new Class<?>[] {PubServerUser.class});
	            // A missing config for the user gives false. An existing one leaves the result
	            // true.
	            if (null == configHandler){
	                needEdit = false;
	            }
			}
			return needEdit;
		}catch (Exception e) {
			// The stack trace is printed before rethrowing, so the failure shows in the server log
			// even if the caller discards the exception.
			e.printStackTrace();
			throw new ServerException(2, "facade", Constants.getTranslate(sessionId, "exColon") + e.getMessage(), e);
		}
	}
	
	public int getFileSystemLatencyMilliseconds(String sessionId){
		return indesignServerSettings.getFileSystemLatencyMilliseconds();
	}
	
	public boolean getUseCheckoutDocuments(String sessionId){
		return indesignServerSettings.getUseCheckoutDocuments();
	}
	
	public String getDescription(String sessionId, String key){
		return indesignServerSettings.getDescription(key);
	}
	
	public String getDoubleClickOnTheDocument(String sessionId) throws ServerException{
		return indesignServerSettings.getDoubleClickOnTheDocument();
	}
	
	public boolean getMailExecutingCScript(String sessionId) throws ServerException{
		return indesignServerSettings.getMailExecutingCScript();
	}
	
	public void changeServerJobPriority(String sessionID, Set<String> jobsName, String queueName, int priority) throws ServerException{
		// The priority value is passed through without range checks.
		timerLocal.changeServerJobPriority(sessionID, jobsName, queueName, priority);
	}
	
	public boolean deleteImportFiles(String sessionId, List<String> fileNames) throws ServerException {
		return admin.deleteImportFiles(sessionId, fileNames);
	}
	
	public List<GuiParameter> refreshGuiParameters(String sessionID, String pluginMappedName, Map<String, Object> params) throws ServerException{
		List<GuiParameter> result= new ArrayList();
		try{
			// The plugin method name is fixed to "updateParameters", and only the parameter map is
			// passed, never a tree selection.
			Object objectList = ReflectionAPIUtils.callPluginMethod(pluginMappedName, "updateParameters", new Object[] {params});
			if (objectList != null && objectList instanceof List) {
				List <Object > objectsList=(List<Object>) objectList;
				for(Object object: objectsList){
 					// Null entries and objects that are not GuiParameter are dropped, unlike
 					// execPluginMethodWithGUIResult, which returns the plugin's list as is.
 					if(object!=null && object instanceof GuiParameter){
 						GuiParameter guiParam= (GuiParameter)object;
	 					result.add(guiParam);
	 				}
	 			}
 				
			} 
			
		}catch(Exception e) {
			throw new ServerException(2, "facade", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
		// Never null: an absent or non-List plugin result gives an empty list.
		return result;
	}
	
	public int getPublicationWindowUnfoldMaxItemWarning(String sessionID)throws ServerException {
		return indesignServerSettings.getPublicationWindowUnfoldMaxItemWarning();
	}
	
	public int getPublicationWindowUnfoldMaxItemError(String sessionID)throws ServerException{
		return indesignServerSettings.getPublicationWindowUnfoldMaxItemError();
	}
	
	public int getCScriptWaiterTimeoutInMs(String sessionID)throws ServerException{
		return indesignServerSettings.getCScriptWaiterTimeoutInMs();
	}
	
	public void editWorkflowProcess(String sessionId, String processId, String newName, String description, int priority, int sort) throws ServerException{
		processLocal.editWorkflowProcess(sessionId, processId, newName, description, priority, sort);
	}
	
	public String createWFMProcessFromStatuses(String sessionId, String processName, String statusType, HashMap<String, String> userTasks, int priority, int sort, boolean addTransaction) throws ServerException {
		return todoLocal.createWFMProcessFromStatuses(sessionId, processName, statusType, userTasks, priority, sort, addTransaction);
	}
	
	public String checkIfSessionIsValid(String sessionID) throws ServerException{
		return cometDataLocal.checkIfSessionIsValid(sessionID);
	}
	
	public java.util.List<com.velmedex.server.entities.cometStandard.PucDocument > getDetailSearchDocuments(String sessionId, List<String> publicationsIDs, List<String> subPublicationsIDs, DetailSearchDocumentFilter parameters) throws ServerException{
		return cometDataLocal.getDetailSearchDocuments(sessionId, publicationsIDs, subPublicationsIDs, parameters);
	}
	
	public void restartWorkerJobsByName(String sessionID, Set<String> jobNames) throws ServerException {
		timerLocal.restartWorkerJobsByName(sessionID, jobNames); 
	}
	
	public String getPdfRendererMetadataHandling(String sessionID){
		return indesignServerSettings.getPdfRendererMetadataHandling();
	}
	

	public void deleteImportlog(String sessionId, String logID) throws ServerException{
		importLocal.deleteImportlog(sessionId, logID);
	}
	
	public boolean checkRigths(String sessionID, String publicationId)throws ServerException{
		return cometDataLocal.checkRigths(sessionID, publicationId);
	}
	
}
