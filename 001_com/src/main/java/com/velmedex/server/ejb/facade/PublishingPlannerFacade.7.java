package com.velmedex.server.ejb.facade;

import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velmedex.cas.server.Constants;
import com.velmedex.cas.server.Result;
import com.velmedex.cas.server.filters.FilterLocal;
import com.velmedex.cas.server.importmodule.ImportLocal;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.amf.result.AMFBusinessRule;
import com.velmedex.server.ejb.amf.result.AMFBusinessRulesResults;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.report.RepArticleLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.cometData.result.ChangeStatus;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.entities.cometStandard.MasterPageXDocument;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.report.result.DuplicateResult;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.entities.data.TodoModelData;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.entities.stagingarea.ImpDtdxprofile;
import com.velmedex.server.entities.stagingarea.result.FiltersPosResult;
import com.velmedex.server.entities.stagingarea.result.FiltersResult;
import com.velmedex.server.entities.stagingarea.result.ImpImportsetResult;
import com.velmedex.server.entities.stagingarea.result.ImpTaskResult;
import com.velmedex.server.entities.stagingarea.result.ImportLogFromFile;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velmedex.server.timer.jobs.WorkflowJob;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;

/**
 * Stateless local facade that mostly delegates to other beans. The class-level interceptor wraps
 * every business method, including the plain pass-throughs.
 */
@Stateless @Local(PublishingPlannerFacadeLocal.class)
@Interceptors(PublishingPlannerFacadeInterceptor.class)
public class PublishingPlannerFacade extends PluginLibraryControl implements PublishingPlannerFacadeLocal {
	
	@EJB private WfmTodosLocal todoLocal;
	@EJB private RepArticleLocal repArticle;
	@EJB private CometDataLocal cometDataLocal;
	@EJB private ServerTimerLocal serverTimer;
	@EJB private DocumentLocal document;
	@EJB private AMFLocal amfLocal;
	@EJB private ImportLocal importLocal;
	@EJB private FilterLocal filterLocal;	
	/**
	 * Same interface as serverTimer. cancelImportJob goes through this field, while
	 * scheduleWorkflowJob goes through serverTimer.
	 */
	@EJB public ServerTimerLocal serverTimerLocal;
	
	/* START IMPORT SECTION */
	
	public void insertChangeimpmethod(String sessionID, String id, String name, String step1class, String step2class, String step3class) throws ServerException {
		importLocal.insertChangeimpmethod(sessionID, id, name, step1class, step2class, step3class);		
	}

	public ImpImportsetResult insertChangeImportSet(String sessionID, String id, String description, String language, String client, String dependent_task, String start_imm, String start_date, String start_time,
			String country, String profile_id, String publicationID) throws ServerException {
		return importLocal.insertChangeImportSet(sessionID, id, description, language, client, dependent_task, start_imm, start_date, start_time, country, profile_id, publicationID);
	}

	public String insertChangeProfile(String sessionID, String id, String client_id, String description, String imp_language, String imp_country, String imp_description, String task_name, String file_name, String data_source_id, String target_data_source_id, String import_method_id, String sort, String status, String imp_dependent_task, String imp_start_imm, String start_date, String start_time, String label) throws ServerException {
		return importLocal.insertChangeProfile(sessionID, id, client_id, description, imp_language, imp_country, imp_description, task_name, file_name, data_source_id, target_data_source_id, import_method_id, sort, status, imp_dependent_task, imp_start_imm, start_date, start_time, label);
	}

	public void insertChangeTask(String sessionID, String id, String import_id, String data_source_id, String file_name, String import_method_id, String sort, String status, String task_name, String target_source_id) throws ServerException {
		importLocal.insertChangeTask(sessionID, id, import_id, data_source_id, file_name, import_method_id, sort, status, task_name, target_source_id);		
	}

	public void insertLog(String sessionID, String log_data, String log_type, String importtask_id) throws ServerException {
		importLocal.insertLog(sessionID, log_data, log_type, importtask_id);		
	}

	public String insertUpdateRunDetails(String sessionID, String id, String importID, String start1step,
			String stop1step, String start2step, String stop2step, String start3step, String stop3step, String login,
			String description) throws ServerException {
		return importLocal.insertUpdateRunDetails(sessionID, id, importID, start1step, stop1step, start2step, stop2step, start3step, stop3step, login, description);
	}

	public ImpTaskResult[] getTask(String sessionID, String importSetId, String id) throws ServerException {
		return importLocal.getTask(sessionID, importSetId, id);
	}

	public ImportLogFromFile[] getImportLogsFromFile(String sessionID, String logID, int rows) throws ServerException {
		return importLocal.getImportLogsFromFile(sessionID, logID, rows);
	}
	
	public boolean deleteeImpDtd(String sessionID, String id) throws ServerException{
		return importLocal.deleteeImpDtd(sessionID, id);
	}

	public boolean deleteImpDtdXprofile(String sessionID, String profileId, String dtdID) throws ServerException {
		return importLocal.deleteImpDtdXprofile(sessionID,profileId,dtdID);	
	}

	public String insertChangeImpDtd(String sessionID, String id, String dtdName, String dtd) throws ServerException {
		return importLocal.insertChangeImpDtd(sessionID, id, dtdName, dtd);
	}

	public ImpDtdxprofile insertChangeImpDtdXprofile(String sessionID, String profileId, String dtdID) throws ServerException{		
		return importLocal.insertChangeImpDtdXprofile(sessionID,profileId,dtdID);
	}
			
	public Result cancelImportJob(String sessionID, String importSetID) throws ServerException {
		return serverTimerLocal.cancelImportJob(sessionID, importSetID);
	}
	
	/* FILTERS */
	public FiltersResult[] getFilters(String sessionID, String windowID, String user_name) throws ServerException {
		return filterLocal.getFilters(sessionID, windowID, user_name);
	}

	public FiltersPosResult[] getFilterPos(String sessionID, String filterID) throws ServerException {
		return filterLocal.getFilterPos(sessionID, filterID);
	}
	
	/* END IMPORT SECTION */
	
	public List<String> getPersonsForTodo(String sessionID, String toDoId, String objectId) throws ServerException {
		return repArticle.getPersonsForTodo(sessionID, toDoId, objectId);
	}

	public ArrayList<AMFBusinessRule> getBusinessRules(String sessionID) throws ServerException {
		return amfLocal.getBusinessRules(sessionID);
	}
	
	/**
	 * initialDuration is passed to the timer bean unchanged.
	 */
	public Result scheduleWorkflowJob(String sessionID, WorkflowJob workflowJob, long initialDuration) throws ServerException {
		return serverTimer.scheduleWorkflowJob(sessionID, workflowJob, initialDuration);
	}
	
	/**
	 * Looks up the plugin manager via JNDI.
	 * @return the plugin manager, or null if the lookup fails
	 */	
	private PluginManagerLocal getPluginManagerLocal(){
		try {
			Context ctx = new InitialContext();
			// The global JNDI name ties this lookup to the PubServerKernel module and the
			// PluginManagerLocal interface. Renaming either makes the lookup fail and return null.
			PluginManagerLocal pm =(PluginManagerLocal) ctx.lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");						
			return pm;
		} catch (NamingException e) {
			return null;
		}
	}		


	@Override
	public List<PluginMethod> getPluginMethodsByType(String sessionID, String methodTypename, String language) throws ServerException {
		List<PluginMethod> result = new ArrayList<PluginMethod>();
		try{			
			PluginManagerLocal pm = getPluginManagerLocal();					
			if(pm != null){
				result = pm.getPluginMethodsByType(methodTypename);				
				if(result != null && !result.isEmpty()){
					for(PluginMethod method : result){
						Object label = ReflectionAPIUtils.callPluginMethod(method.getPluginMappedName(), "getMethodName", new Object[]{language});
						// Only a non-null, non-empty label replaces the method's existing label. A
						// non-String label fails the cast and is rethrown as a ServerException.
						if(label != null && !label.equals("")){
							method.setLabel((String)label);
						}
					}
				}
			}
		}catch(Exception e){
			// Every failure, including a ServerException raised inside the try, is rewrapped with
			// code 2, source "facade" and the translated "exColon" prefix before the original
			// message.
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}
		return result;		
	}


	public boolean pluginExist(String sessionID, String mappedName) throws ServerException {
		// Stays false when the plugin manager is unavailable, so "cannot check" and "does not
		// exist" look the same to the caller.
		boolean result = Boolean.FALSE;
		try{
			PluginManagerLocal pm = getPluginManagerLocal();
			if (pm != null){
				result = pm.pluginExist(mappedName);				
			}
		}
		catch(Exception e){
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}
		return result;
	}
	
	
	/**
	 * A result that is not a List gives an empty list. Elements that are not GuiParameter
	 * instances are dropped without notice.
	 */
	public List<GuiParameter> getGuiParameters(String sessionID, String pluginMappedName, Map<String,Object> params) throws ServerException {	
		List<GuiParameter> result = new   ArrayList<GuiParameter>();		
		try{
				Object objectList = ReflectionAPIUtils.callPluginMethod(pluginMappedName, "getParameters",new Object[] {params});												
				if (objectList instanceof List<?>){					
					List<?> objectsList = (List<?>) objectList;
					for(Object object: objectsList){
						if(object instanceof GuiParameter){
							GuiParameter guiParam = (GuiParameter)object;
							result.add(guiParam);
						}
					}
				}						
				return result; 
			}catch(Exception e){				
				throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
			}
	}
	
	
	public AMFBusinessRulesResults execBusinessRules(String sessionID, String documentID, int spreadIndex, AMFBusinessRule[] rulesToExecute, String _scope, boolean stopOn1stError)
			throws ServerException {
		return amfLocal.execBusinessRules(sessionID, documentID, spreadIndex, rulesToExecute, _scope, stopOn1stError);
	}
	
	
	/**
	 * Never returns false. Any failure in the document bean is rethrown as a ServerException.
	 */
	public boolean deleteFileFromDisk(String sessionID, String documentID) throws ServerException {
		try{
			document.deleteFileFromDisk(sessionID, documentID);
			return true;
		}catch(Exception e){			
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}
	}
	
	public List<ChangeStatus> setParamValueOfDocuments(String sessionID, List<String> documentIds, String paramId,
			String paramValue1, String paramValue2, String paramValue3, boolean changeValue1, boolean changeValue2,
			boolean changeValue3, String entityID, String recordStringID, String entityModel) throws ServerException {
		return cometDataLocal.setParamValueOfDocuments(sessionID, documentIds, paramId, paramValue1, paramValue2, paramValue3, changeValue1, changeValue2, changeValue3, entityID, recordStringID, entityModel);
	}
	
	public List<ChangeStatus> setSourceDocumentOfDocuments(String sessionID, List<String> documentIds,
			String sourceDocumentId) throws ServerException {
		return cometDataLocal.setSourceDocumentOfDocuments(sessionID, documentIds, sourceDocumentId);
	}
	
	public List<ChangeStatus> setMasterDocumentOfDocuments(String sessionID, List<String> documentIds, String mastedDocumentId) throws ServerException {
		return cometDataLocal.setMasterDocumentOfDocuments(sessionID, documentIds, mastedDocumentId);
	}
	
	public List<WfmServerJobParam> getWfmServerJobParams(String sessionId, String todoId) throws ServerException {
		return todoLocal.getWfmServerJobParams(sessionId, todoId);
	}

	
	public void insertUpdateWfmServerParams(String sessionId, String todoId, HashMap<String, String> params) throws ServerException {
		todoLocal.insertUpdateWfmServerParams(sessionId, todoId, params);
	}
	
	public void editWfmTodo(String sessionID, TodoModelData todoModelData, boolean addTransaction) throws ServerException {
		todoLocal.editWfmTodo(sessionID, todoModelData, addTransaction);
	}
	
	public void editWfmTodo(String sessionID, String todoId, String name, String description, String sendEmail, String emailSubject, String emailText, boolean finishSet, boolean firstTodo, boolean lastTodo, Integer isServerJob, Integer defaultDurationType, String defaultDurationValue, Integer doNotCreateTodo, Integer automaticCreateTodo, String automaticCreateTodoForPersonId, String methodName, String methodDescription, Integer serverJobExecutionType, String serverJobExecutionValue, String nextActionIdOnSucess, String nextActionIdOnBussinessError, String nextActionIdOnTechnicalError, HashMap<String, String> methodParameters, boolean addTransaction) throws ServerException {
		todoLocal.editWfmTodo(sessionID, todoId, name, description, sendEmail, emailSubject, emailText, finishSet, firstTodo, lastTodo, isServerJob, defaultDurationType, defaultDurationValue, doNotCreateTodo, automaticCreateTodo, automaticCreateTodoForPersonId,methodName,methodDescription,serverJobExecutionType,serverJobExecutionValue,nextActionIdOnSucess,nextActionIdOnBussinessError,nextActionIdOnTechnicalError,methodParameters,addTransaction);
	}
	

	/**
	 * Returns "" when the plugin result is null or not a String. Callers cannot tell that apart
	 * from a real empty name.
	 */
	public String getDocumentName(String sessionID, String pluginMappedName, Map<String,Object> params) throws ServerException {
		String result = "";
		try{
				Object resOobject = ReflectionAPIUtils.callPluginMethod(pluginMappedName, "getDocumentName",new Object[] {params});						
				if(resOobject != null && resOobject instanceof String ){
					result = (String)resOobject;
				}			
		}catch(Exception e){
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}
		return result;
	}


	public String addTodoAndActionAndStatus(String sessionID, String todoName, String processId, String description,
			Integer todoType, boolean addTransaction) throws ServerException {
		return todoLocal.addTodoAndActionAndStatus(sessionID, todoName, processId, description, todoType, addTransaction);
	}

	
	@Override
	public List<String> getDocumentNames(String sessionID, String pluginMappedName, Map<String, Object> params)	throws ServerException {		
		List<String> result = new ArrayList<String>();
		try{
			// A null or empty mapped name skips the plugin call and returns an empty list.
			if(null != pluginMappedName && !"".equals(pluginMappedName)){
				Object objectList = ReflectionAPIUtils.callPluginMethodUnchecked(pluginMappedName, "getDocumentNames",new Object[] {params});
				if (objectList != null && objectList instanceof List<?>){
					List<?> objectsList = (List<?>)objectList;
					for(Object object: objectsList){
						// Non-String and null entries are skipped, so the returned list can be
						// shorter than the plugin's list.
						if(object != null && object instanceof String){
							String name = (String)object;
							result.add(name);
						}							
					}					
				}								
			}
			return result;
		}catch(Exception e){
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}
	}

	
	public List<String> multiDupicateDocument2(String sessionID,String newParentID,String masterDocumentID,List<String> namesOfDocuments, boolean saveInFileSystem, Map<String,Object> parameters, String masterPage) throws ServerException {
		List<String> result = new ArrayList<String>();
		try{
			// The empty list set above is always replaced by the bean's result, which is returned
			// as is.
			result = cometDataLocal.multiDupicateDocument2(sessionID, newParentID, masterDocumentID, namesOfDocuments, saveInFileSystem, parameters, masterPage);
		}catch(Exception e){
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}
		return result;
	}
	
	/**
	 * Defaults to true. Only a Boolean result from the plugin can turn it false, so a null or
	 * other result counts as success.
	 */
	public boolean cloneDocuments(String sessionID, String pluginMappedName, Map<String, Object> params) throws ServerException {		
		boolean result = Boolean.TRUE;
		try{
			Object resOobject = ReflectionAPIUtils.callPluginMethod(pluginMappedName, "cloneDocuments",new Object[] {params});									
			if(resOobject != null && resOobject instanceof Boolean){
				result = (Boolean)resOobject;
			}			
		}catch(Exception e){
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}		
		return result;
	}
	
	/**
	 * Same default as cloneDocuments: true unless the plugin returns Boolean false.
	 */
	public boolean clonePublications(String sessionID, String pluginMappedName, Map<String, Object> params)	throws ServerException {
		boolean result = Boolean.TRUE;
		try{
			Object resOobject = ReflectionAPIUtils.callPluginMethod(pluginMappedName, "clonePublications",new Object[] {params});									
			if(resOobject != null && resOobject instanceof Boolean){
				result = (Boolean)resOobject;
			}			
		}catch(Exception e){
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}		
		return result;
	}
	
	/**
	 * Passes the plugin's result through unchanged and untyped; it can be null. The params map is
	 * passed as the single argument.
	 */
	public Object execPluginMethod(String sessionID, String pluginMappedName, String methodName, Map<String, Object> params) throws ServerException {
		Object result = null;
		try{
		result = ReflectionAPIUtils.callPluginMethodWithException(pluginMappedName, methodName, new Object[] {params}, true);
		}catch(Exception e){
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}		
		return result;
	}
	
	/**
	 * Returns null when the plugin result is not a DuplicateResult, so callers must check for
	 * null.
	 */
	public DuplicateResult duplicateDocumentPreCheck(String sessionID, String pluginMappedName, Map<String, Object> parameters) throws ServerException {
		DuplicateResult result = null;
		try{
			Object resOobject = ReflectionAPIUtils.callPluginMethod(pluginMappedName, "duplicateDocumentPreCheck",new Object[] {parameters});									
			if(resOobject != null && resOobject instanceof DuplicateResult){
				result = (DuplicateResult)resOobject;
			}			
		}catch(Exception e){
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}		
		return result;
	}

	
	public PucDocument getPucDocByPathAndName(String sessionID, String filePath, String fileName) throws ServerException {
		PucDocument result = null;
		try{
			result = cometDataLocal.getPucDocByPathAndName(sessionID, filePath, fileName);
		}catch(Exception e){
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}
		return result;
	}
	
	public long getServerJobExecutionTime(String serverJobExecutionDatetime) throws ServerException {
		return todoLocal.getServerJobExecutionTime(serverJobExecutionDatetime);		
	}
	
	/**
	 * Lower-level failures are rewrapped in the facade's ServerException format, unlike the plain
	 * pass-throughs.
	 */
	public AMFBusinessRulesResults getBusinessRulesResultsForSpread(String sessionID, List<Integer> rulesIds, String documentId, int spreadIndex) throws ServerException {
		try{
			return amfLocal.getBusinessRulesResultsForSpread(sessionID, rulesIds, documentId, spreadIndex);
		}catch(Exception e){
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}
	}
	
	public AMFBusinessRulesResults getBusinessRulesResults(String sessionID, List<Integer> rulesIds, String documentId) throws ServerException {
		try{
			return amfLocal.getBusinessRulesResults(sessionID, rulesIds, documentId);
		}catch(Exception e){
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}
	}

	
	public List<ChangeStatus> setWorkflowProcessForDocuments(String sessionID, List<String> documentIds, String processID,
			String url) throws ServerException {
		return cometDataLocal.setWorkflowProcessForDocuments(sessionID, documentIds, processID, url);
	}

	
	public List<ChangeStatus> setWorkflowStepForDocuments(String sessionID, List<String> documentIds,
			String stepsNameOrId, String url, boolean searchById) throws ServerException {
		return cometDataLocal.setWorkflowStepForDocuments(sessionID, documentIds, stepsNameOrId, url, searchById);
	}
	
	public WfmWorkitemsxtodos getActiveWorkitemForPersonByObjectId(String sessionID, String objectId, String personId, EntityManager em) throws ServerException {
		return todoLocal.getActiveWorkitemForPersonByObjectId(sessionID, objectId, personId, em);
	}	
	
	public WfmWorkitemsxtodos getActiveWorkitemForPersonByObjectId(String sessionID, String objectId, String personId) throws ServerException {
		return todoLocal.getActiveWorkitemForPersonByObjectId(sessionID, objectId, personId);
	}	
	
	public List<MasterPageXDocument> getMasterPageXDocument(String sessionID, int id, String documentID, String masterPage) throws ServerException {
		return cometDataLocal.getMasterPageXDocument(sessionID, id, documentID, masterPage);
	}

	
	public SessionInfo getSessionInfo(String sessionID) throws ServerException {
		// Passes this class's name along with the session ID.
		return SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
	}
	
	/**
	 * Takes the caller's EntityManager, as the workitem lookup overload does.
	 */
	public boolean hasOpenTasksByTodoId(String sessionID, String todoId, EntityManager em) throws ServerException {
		return todoLocal.hasOpenTasksByTodoId(sessionID, todoId, em);
	}
}
