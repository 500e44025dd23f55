package com.velmedex.server.ejb.facade;

import com.velvilia.pubserver.comet.bridge.CometBridgeLocal;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.interfaces.PluginControl;
import com.velvilia.pubserver.usermanager.PubServerUser;
import com.velmedex.cas.server.Constants;
import com.velmedex.cas.server.Result;
import com.velmedex.cas.server.importmodule.ImportLocal;
import com.velmedex.cas.server.standarddb.TaskResult;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.amf.result.AMFTemplate;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.document.PlanningDocumentInfo;
import com.velmedex.server.ejb.document.PlanningDocumentsLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.entities.stagingarea.ImpImportset;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerJobResult;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velmedex.server.utils.CASUtils;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.xml.bind.JAXBException;

@Interceptors(PublishingPlannerFacadeInterceptor.class)
@Local({PublishingPlannerFacadeLocal.class})
@Stateless
public class PublishingPlannerFacade extends PluginLibraryControl implements PublishingPlannerFacadeLocal {

    @EJB private WfmTodosLocal todoLocal;
    @EJB
    private CometDataLocal cometDataLocal;
	@EJB private ServerTimerLocal serverTimer;
    @EJB private InDesignServerSettings indesignServerSettings;
    @EJB private WfmStatusLocal statusLocal;
    @EJB private AMFLocal amfLocal;
    @EJB private ImportLocal importLocal;
    @EJB private ServerTimerLocal timerLocal;

	@EJB
	public NewWorkflowLocal newWorkflowLocal;

	@EJB
	public PlanningDocumentsLocal planningDocumentsLocal;

	public boolean hasOpenTasksByTodoId(String sessionID, String todoId) throws ServerException{
		return todoLocal.hasOpenTasksByTodoId(sessionID, todoId);
	}
	public List<WfmStatus> getAllStatusForProcess(String sessionID, EntityManager em, String processID) throws ServerException {
        return statusLocal.getAllStatusForProcess(sessionID, em, processID);
    }
    public String createConfiguration(String sessionID, String pluginName, String customTypeName, Map<String, Object> initialValues, String password)
    throws ServerException {
        String result = "";
        try{
            if(initialValues != null && !initialValues.isEmpty()){
                // Password is basic Blowfish encoded
                initialValues.put("password", encrypt(password));
                InitialContext initialContext = new InitialContext(); 
                PluginControl plugin = (PluginControl)initialContext.lookup("com.velvilia.pubserver.usermanager");
                result = plugin.createConfiguration(sessionID, customTypeName, initialValues);
            }
        }catch(Exception e){
            throw new ServerException(2, "facade", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }
    public String editUser(String sessionID, String login, String password, String givenname, String surname, String name, String email, String colorID, boolean notActive) throws ServerException{
        String result = "";
        try{
            // edit PubServerUser file:
            String path = "/pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users/" + login + ".xml";
            PluginConfig config =null;
            ConfigManagerLocal configmanager = getConfigManager();
            if(null != configmanager){
                PluginConfigDataHandler configHandler = configmanager.getConfig(path, new Class[] {PubServerUser.class});
                if(configHandler != null){
                    config = configHandler.readConfig();
                    PubServerUser user = (PubServerUser)config.getCustomConfig(PubServerUser.class);
                    if(!notActive){
                        user.setEmail(email);
                        user.setFirstName(givenname);
                        user.setLastName(surname);
                        if(null != password && !"".equals(password)){
                            user.setPasswordHash(encrypt(password));
                            user.setPasswordSalt("");
                        }
                    }
                    user.setActive(!notActive);
                    configHandler.writeConfig(config);
                    configmanager.checkinConfig(sessionID, path, configHandler, new Class[] {PubServerUser.class});
                }
            }
        }catch (JAXBException e){
            throw new ServerException(2, "facade", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }catch (Exception e){
            throw new ServerException(2, "facade", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    public boolean existContextMenuConfig(String sessionID) throws ServerException {
        boolean result = false;
        try {
            String path = "/pubserver/pluginconfig/com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin/custom/publicationtreecontextmenu.xml";
            ConfigManagerLocal configmanager = getConfigManager();
            if (null != configmanager) {
                result = configmanager.exists(path);
            }
        } catch (Exception e) {
            throw new ServerException(2, "facade", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Blowfish key and cipher used to encrypt user passwords.
     */
    private static SecretKeySpec skeySpec;
    private static Cipher cipher;
    static {
        try {
             // placeholder key
             byte[] tBlowfishKeyData = {        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
                                            (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
                                            (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
                                            (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00};
            skeySpec = new SecretKeySpec(tBlowfishKeyData, "Blowfish");
            cipher = Cipher.getInstance("Blowfish");
        } catch (NoSuchPaddingException ex) {
        } catch (NoSuchAlgorithmException ex) {
        }
   }
   
    private static final synchronized String encrypt(String input) throws ServerException {
        String output = null;
        byte[] out = null;
        byte[ ] in = input.getBytes();
        if(in!= null){
            try {
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
                out = cipher.doFinal(in);
                output = CASUtils.getBase64Encoded(out);
            } catch (Exception ex) {
                throw new ServerException(2, "facade", "exColon" + ex.getMessage(), ex);
            }
        }
        return output;
    }

	public String resortSubtree(String sessionID, String[][] neededItemsOfStore, Integer quantumOfSubtreeContent, String idFromNode) throws ServerException {
		return cometDataLocal.resortSubtree(sessionID, neededItemsOfStore, quantumOfSubtreeContent, idFromNode);
	}
	
	
	public Integer getQuantumOfSubtreeContent(String sessionID, String idFromNode) throws ServerException {
		return cometDataLocal.getQuantumOfSubtreeContent(sessionID, idFromNode);
	}
	public boolean isStatusUsed(String sessionID, String id) throws ServerException{
		return statusLocal.isStatusUsed(sessionID, id, null);
    }
    public String checkWFMProces(String sessionID, String processId) throws ServerException{
		return todoLocal.checkWFMProces(sessionID, processId);
    }
    public boolean updateParamForDocument(String sessionID, List<String> documentIDs) throws ServerException {
		return cometDataLocal.updateParamForDocument(sessionID, documentIDs);
	}
	public void deleteTeamTodoByTeamIdAndTodoId (String sessionID, String todoId, String teamId, boolean addTransaction, EntityManager em) throws ServerException{
		todoLocal.deleteTeamTodoByTeamIdAndTodoId(sessionID, todoId, teamId, addTransaction, em);
	}
	
	public Result execDownload(String sessionID, Map<String, Object> methodParams, List<String> documents,
			String jndiName, String methodName, List<String> selectionList, List<String> documentsList,String fileName) throws ServerException {
		return serverTimer.startDownloadJob(sessionID, methodParams, documents, jndiName, methodName,fileName, selectionList, documentsList);
		
	}
	
	public ServerJobResult[] getOwnServerDownloadJobs(String sessionID, String user) throws ServerException {
		return serverTimer.getOwnServerDownloadJobs(sessionID, user);
	}
    public String getBridgeAddress(String sessionID) throws ServerException {
        return indesignServerSettings.getBridgeAddress();
    }
    public String getBridgeLogin(String sessionID) throws ServerException {
        return indesignServerSettings.getBridgeLogin();
    }

    public String getBridgePassword(String sessionID) throws ServerException {
        return indesignServerSettings.getBridgePassword();
    }

    public int getRendererConnectTimeout(String sessionID) throws ServerException {
        return indesignServerSettings.getRendererConnectTimeout();
    }

    public int getRendererRequestTimeout(String sessionID) throws ServerException {
        return indesignServerSettings.getRendererRequestTimeout();
    }
    public String getRendererWorkingDirectory(String sessionID) {
        return indesignServerSettings.getRendererWorkingDirectory();
    }
    public Boolean getLogRendererCalls(String sessionID) {
        return indesignServerSettings.getLogRendererCalls();
    }
    
    public Boolean getRendererWriteLogs(String sessionID) {
        return indesignServerSettings.getRendererWriteLogs();
    }

    public String getRendererFileType(String sessionID) {
        return indesignServerSettings.getRendererFileType();
    }
    public String getOutdatedDocFormatBehaviour(String sessionID) {
        return indesignServerSettings.getOutdatedDocFormatBehaviour();
    }
    public Boolean getCheckRendererFileType(String sessionID) {
        return indesignServerSettings.getCheckRendererFileType();
    }
    public String getParameterMasterpageName(String sessionID) throws ServerException {
        return indesignServerSettings.getParameterMasterPageName();
    }
    
	public WfmProcess getWfmProcessForDocument(String sessionID, String documentId) throws ServerException {
        return todoLocal.getWfmProcessForDocument(sessionID, documentId);
    }

	
    public void deleteWorkitemsxtodos(String sessionID, WfmWorkitemsxtodos workitemsxtodos, EntityManager em, boolean addTransaction) throws ServerException {
        todoLocal.deleteWorkitemsxtodos(sessionID, workitemsxtodos, em, addTransaction);
    }
    
	public WfmWorkitemsxtodos changeStep(String sessionID, String documentId, String nextActionId, boolean chceckDocumentStatus) throws ServerException {
		return newWorkflowLocal.changeStep(sessionID, documentId, nextActionId, chceckDocumentStatus);
    }
    public List<WfmWorkitemsxtodos> getOpenTasksForPerson(String sessionId, String personId) throws ServerException {
		return newWorkflowLocal.getOpenTasksForPerson(sessionId, personId);
	}
	public WfmWorkitemsxtodos getTaskForPersonByObjectId(String sessionID, String personId, String objectId) throws ServerException{
		return newWorkflowLocal.getTaskForPersonByObjectId(sessionID, personId, objectId);
    }
    public List<WfmWorkitemsxtodos> getOpenTasksByObject(String sessionID, String objectID) throws ServerException {
        return newWorkflowLocal.getOpenTasksByObject(sessionID, objectID);
    }

	public List<WfmWorkitemsxtodos> getAllTasksByObject(String sessionID, String objectID) throws ServerException{
		return newWorkflowLocal.getAllTasksByObject(sessionID, objectID);
    }
  
    public void convertWorkflow(String sessionID) throws ServerException{
		newWorkflowLocal.convertWorkflow(sessionID);
    }
    
    public WfmWorkitemsxtodos addWfmProcessToDocument(String sessionID, String processId, String objectId, boolean chceckDocumentStatus) throws ServerException {
        return newWorkflowLocal.addWfmProcessToDocument(sessionID, processId, objectId, chceckDocumentStatus);
    }

	public WfmWorkitemsxtodos addWfmProcessToPublication(String sessionID, String processId, String objectId) throws ServerException{
		return newWorkflowLocal.addWfmProcessToPublication(sessionID, processId, objectId);
    }
    public void duplicateWfmProcess(String sessionID, String processId, String newName) throws ServerException {
        newWorkflowLocal.duplicateWfmProcess(sessionID, processId, newName);
    }
    
	public String getProjectClientName(String sessionID, String projectIdentifier)
			throws ServerException
	{
		try
		{
			return getCometBridgeLocal().getProjectClientName(sessionID, projectIdentifier);
		} catch (Exception e)
		{
			throw new ServerException(1,
					this, e.getMessage());
		}
	}

	@Override
	public String getProjectModelIdentifier(String sessionID, String projectIdentifier) throws ServerException {
		try {
			return getCometBridgeLocal().getProjectModelIdentifier(sessionID, projectIdentifier);
		} catch (Exception e) {
			throw new ServerException(1, this, e.getMessage());
		}
	}

	private InitialContext initialContext = null;
	private CometBridgeLocal getCometBridgeLocal() throws NamingException
	{
		CometBridgeLocal result = null;
		try
		{
			if (null == initialContext)
			{
				initialContext = new InitialContext();
			}
			result = (CometBridgeLocal) initialContext.lookup("java:global/CometBridge/CometBridge!com.velvilia.pubserver.comet.bridge.CometBridgeLocal");
		} catch (NamingException e)
		{
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	public void updateTaskforUsersAfterAddToTeam(String sessionID, Set<String> personList, String teamId) throws ServerException{
		todoLocal.updateTaskforUsersAfterAddToTeam(sessionID, personList, teamId);
	}
	public void deleteUserTaskAfterRemoveFromTeam(String sessionID, Set<String> personIDs, String teamId) throws ServerException{
		todoLocal.deleteUserTaskAfterRemoveFromTeam(sessionID, personIDs, teamId);
	}
	@Override
	public String getURL(String sessionID) throws ServerException {
		return indesignServerSettings.getURL();
	}

	public Boolean importSchedule(String sessionID, String importSetID, String publicationID) throws ServerException {
		return importLocal.importSchedule(sessionID, importSetID, publicationID);
	}
	
	public HashMap<String, String> getWfmTodosByIDs(String sessionID, List<String> todoIDs) throws ServerException {
        return newWorkflowLocal.getWfmTodosByIDs(sessionID, todoIDs);
    }
	
	public List<AMFTemplate> getTemplatesForDocument(String sessionID, String withPreviews, String search,  String documentID) throws ServerException {
        AMFTemplate[] templates = amfLocal.standardDB_getTemplatesEM(sessionID,withPreviews,search, documentID);
        return templates!= null ? Arrays.asList(templates) : Collections.emptyList();
    }
	
    public void deleteWfmWorkitemsxtodosByObjectId(String sessionID, String objectId) throws ServerException {
        newWorkflowLocal.deleteWfmWorkitemsxtodosByObjectId(sessionID, objectId);
    }
    
	public List<ImpImportset> getScheduledimportSet(String sessionID) throws ServerException{
		return  importLocal.getSheduledImports(sessionID);
	}
	
	public List<PlanningDocumentInfo> getListOfPlanningDocuments(String sessionId) throws ServerException {
		try {
			return planningDocumentsLocal.getListOfPlanningDocuments(sessionId);
		} catch (Exception e) {
			throw new ServerException(2, this, e.getMessage());
		}
	}

	public void setListOfPlanningDocuments(String sesssionId, List<PlanningDocumentInfo> documents) throws ServerException {
		try {
			planningDocumentsLocal.setListOfPlanningDocuments(sesssionId, documents);
		} catch (Exception e) {
			throw new ServerException(2, this, e.getMessage());
		}
	}
	
	public List<ServerJobResult> getJobFromQueue(String sessionID, String queueName, String fieldName, String searchingValue) throws ServerException{
		List<ServerJobResult> result = new ArrayList<>();
		try{
			List<ServerJobResult> subRes = timerLocal.getJobFromQueue(sessionID, queueName);
			result = getFilterQueueJobs(sessionID, subRes, fieldName, searchingValue);
		}catch (Exception e) {
			throw new ServerException(2, this, e.getMessage());
		}
		return result;
	}
	private List<ServerJobResult> getFilterQueueJobs(String sessionID, List<ServerJobResult> serverJobs, String fieldName, String searchingValue) throws ServerException{
			List<ServerJobResult> result = null;
			List<ServerJobResult> jobList = new ArrayList<>();
			if(fieldName == null || fieldName.trim().equals("") || searchingValue == null || searchingValue.equals("")){
				result = serverJobs;
			}else{		
				if(serverJobs != null){
					for (ServerJobResult job : serverJobs) {
						String fieldValue = getFieldValue(sessionID, job, fieldName);
						if(conditionIsValid(fieldValue, searchingValue)){
							jobList.add(job);
						}
					}
					result = jobList;
				}
			}
		return result;
	}
	private boolean conditionIsValid(String fieldValue, String searchingValue){
		boolean result = fieldValue.contains(searchingValue);
		return result;
	}
	private String getFieldValue (String sessionID, ServerJobResult job, String fieldName) throws ServerException{
			String result = "";
			if(fieldName.trim().toLowerCase().equals("typ")){
				result = job.getType();
			}else if(fieldName.trim().toLowerCase().equals("document_path")){
				result = job.getDocumentPath(); 
			}else if(fieldName.trim().toLowerCase().equals("document_name")){
				if(job.getDocumentName() != null && !job.getDocumentName().isEmpty()){
					result = job.getDocumentName();
				}else{
					result = getDocumentName(sessionID,  job.getDocumentID()); 
				}
			}else if(fieldName.trim().toLowerCase().equals("action")){
				result = job.getScriptID();
			}else if(fieldName.trim().toLowerCase().equals("action_name")){
				result = job.getScriptName();
			}else if(fieldName.trim().toLowerCase().equals("time")){
				result = job.getRawDatetimeShedule().toString();
			}else if(fieldName.trim().toLowerCase().equals("object_type")){
				result = job.getWorkflowJobObjectType();
			}else if(fieldName.trim().toLowerCase().equals("priority")){
				result = "" + job.getPriority();
			}
			return result;
	}
	private String getDocumentName(String sessionID, String documentID) throws ServerException{
			String result = "";
			PucDocument document = cometDataLocal.getPucDocument(sessionID, documentID);
			if(document!= null){
				if(document.getLabel2() != null && !document.getLabel2().trim().equals("")){
					result = document.getLabel2();
				}else{
					result = document.getLabel();
				}
			}
			return result;
		}
	
	public void cleanCacheTodo(String sessionID, String todoID) throws ServerException {
		newWorkflowLocal.cleanCacheTodo(sessionID, todoID);
	}
	
	public ServerJobResult[] getServerJobsForDocuments(String sessionID,
			Set<String> documentsIds) throws ServerException {
		return timerLocal.getServerJobsForDocuments(sessionID, documentsIds);

	}
	public java.util.List<WfmWorkitemsxtodos> getAllTasksForPerson(String sessionId, String personId) throws ServerException {
		return newWorkflowLocal.getAllTasksForPerson(sessionId, personId);
	}
	
	
	public java.util.List<WfmWorkitemsxtodos> getAllTaskForPersonByObjectId(String sessionID, String personId, String objectId) throws ServerException{
		return newWorkflowLocal.getAllTaskForPersonByObjectId(sessionID, personId, objectId);
	}
	
	public java.util.List<WfmWorkitemsxtodos> getDedicatedUserTasks(String sessionId, String personId, boolean onlyActive) throws ServerException{
		return newWorkflowLocal.getDedicatedUserTasks(sessionId, personId, onlyActive);
	}
	public boolean updateParametersSort(String sessionID, Map<Integer, Integer> sortInfo) throws ServerException {
		return cometDataLocal.updateParametersSort(sessionID, sortInfo);
	}
	public List<TaskResult> getTasks(String sessionID, String personId, String rootPublicationId, String parentPublicationId, List<String> workflowProcessIDs,
			List<String> taskIDs, String startDate, String endDate, boolean showCompleted, boolean onlyMyTask, boolean excluded) throws ServerException {
		return newWorkflowLocal.getTasks(sessionID, personId, rootPublicationId, parentPublicationId, workflowProcessIDs, taskIDs, startDate, endDate, showCompleted, onlyMyTask, excluded);
	}
}
