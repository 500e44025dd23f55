package com.velmedex.server.ejb.facade;

import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velmedex.cas.server.Constants;
import com.velmedex.cas.server.Result;
import com.velmedex.cas.server.importmodule.ImportLocal;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.cometData.report.RepArticleLocal;
import com.velmedex.server.ejb.cometData.report.RepParagraphLocal;
import com.velmedex.server.ejb.cometData.report.RepPublicationLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmActionLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmProcessLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmWorkitemLocal;
import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.Accessrightxcontainer;
import com.velmedex.server.entities.Rightcontainer;
import com.velmedex.server.entities.Rolexaccess;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.Userrole;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.report.RepArticle;
import com.velmedex.server.entities.cometStandard.report.RepParagraph;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatustype;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.entities.results.ServerUserResult;
import com.velmedex.server.entities.stagingarea.ImpDtd;
import com.velmedex.server.entities.stagingarea.ImpDtdxprofile;
import com.velmedex.server.entities.stagingarea.result.ClientResult;
import com.velmedex.server.entities.stagingarea.result.CountriesResult;
import com.velmedex.server.entities.stagingarea.result.ImpDatasourceResult;
import com.velmedex.server.entities.stagingarea.result.ImpImpmethodResult;
import com.velmedex.server.entities.stagingarea.result.ImpImportsetResult;
import com.velmedex.server.entities.stagingarea.result.ImpLogResult;
import com.velmedex.server.entities.stagingarea.result.ImpRunDetailResult;
import com.velmedex.server.entities.stagingarea.result.LanguagesResult;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.ProgressInfo;
import java.util.List;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.persistence.EntityManager;

/**
 * Facade that forwards workflow, user, role, access and import calls to its local EJB beans.
 */
@Stateless
@Interceptors({PublishingPlannerFacadeInterceptor.class})
@Local(PublishingPlannerFacadeLocal.class)
public class PublishingPlannerFacade extends PluginLibraryControl implements PublishingPlannerFacadeLocal {
	
	// All delegates are local beans injected by the container. The facade keeps no per-call state
	// in its own fields, which a @Stateless bean needs because any pooled instance may serve any
	// call. The interceptor on the class wraps every business method here.
	@EJB private WfmTodosLocal todoLocal;
	@EJB private WfmPersonLocal personLocal;
	@EJB private RepPublicationLocal pub;
	@EJB private AdminLocal admin;
	@EJB private RepArticleLocal repArticle;
	@EJB private WfmWorkitemLocal workItemLocal;
	@EJB private WfmStatusLocal statusLocal;
	@EJB private WfmActionLocal actionLocal;
	@EJB private WfmProcessLocal processLocal;
	@EJB public RepParagraphLocal para;	
	@EJB private ImportLocal importLocal;

    /*****************************ADD ALL TEAMS TO TODO *************************/
	@Override
	public String addTeamsToTodo(String sessionID,
			String todoId, 
			List<String> listOfTeams,
			boolean addTransaction) throws ServerException {
		// addTransaction is passed through unchanged; the facade itself opens or commits nothing,
		// so transaction handling is left to the delegate and the container.
		return todoLocal.addTeamsToTodo(sessionID, todoId, listOfTeams, addTransaction);
	}


	/**************************** ADD TODO AND ACTION AND STATUS ****************************/
	public String addTodoAndActionAndStatus(
			String sessionID, 
			String todoName, 
			String processId,
			boolean addTransaction) throws ServerException {
		return todoLocal.addTodoAndActionAndStatus(sessionID, todoName, processId, addTransaction);
	}


	/************************* DELETE TEAM TODO BY TEAM ID ***********************/
	public void deleteTeamTodoByTeamId(
			String sessionID, 
			String teamId,
			boolean addTransaction) throws ServerException {
		todoLocal.deleteTeamTodoByTeamId(sessionID, teamId, addTransaction);
	}


	/************************* GET ARTICLE BY ID ***********************/
	public List<RepArticle> getArticleById(
			String sessionID, 
			String id, 
			EntityManager em) throws ServerException {
		// The EntityManager comes from the caller and is handed straight on; the facade neither
		// creates nor closes it.
		return repArticle.getArticleById(sessionID, id, em);
	}


	/**************************** SAVE ARTICLE ****************************/
	public void saveArticle(
			String sessionID, 
			RepArticle art, 
			boolean addTransaction) throws ServerException {
		repArticle.saveArticle(sessionID, art, addTransaction);
	}


	/**************************** GET PARAGRAPH BY ID ****************************/
	public List<RepParagraph> getParagraphById(
			String sessionID, 
			String id, 
			String dbName) throws ServerException  {
		// Unlike the article lookup, this one takes a database name rather than an EntityManager,
		// and it passes that name straight on.
		return para.getParagraphById(sessionID, id, dbName);
	}


    /**************************** UPDATE NOTE ****************************/
	public void updateNote(String sessionID, 
			String articleId, 
			String actionId,
			boolean addTransaction) throws ServerException {
		para.updateNote(sessionID, articleId, actionId, addTransaction);
	}


    /**************************** GET IMAGE BY TODO ID ***************************/
	public RepParagraph getImageByTodoId(
			String sessionID, 
			String todoId) throws ServerException  {

		return para.getImageByTodoId(sessionID, todoId);	
	}

    /**************************** EDIT IMAGE ****************************/
	public void editImage(String sessionID, 
			 RepParagraph image,
			 boolean addTransaction) throws ServerException {
			para.editImage(sessionID, image, addTransaction);
	}


	/**************************** GET TABLE BY PARAGRAPH ID ****************************/
	public RepParagraph getTableById(
			String sessionID, 
			String paragraphId) throws ServerException {
		return para.getTableById(sessionID, paragraphId);
	}


	/**************************** GET FIRST ACTION ****************************/
	public WfmAction getFirstAction(
			String sessionID, 
			String todoId, 
			EntityManager em) throws ServerException {
		// Uses the caller's EntityManager, as getNextActions and getActionsByTodoId do.
		return actionLocal.getFirstAction(sessionID, todoId, em);
	}

	// Returns what the action bean lists as following actionId. The caller's EntityManager is used
	// as given.
	public List<WfmAction> getNextActions(
			String sessionID, 
			String actionId, 
			EntityManager em) throws ServerException {
		return actionLocal.getNextActions(sessionID, actionId, em);
	}

	/**************************** GET ACTION BY TODOID ****************************/
	@Override
	public List<WfmAction> getActionsByTodoId(
			String sessionID, 
			String todoId, 
			EntityManager em) throws ServerException {
		return actionLocal.getActionsByTodoId(sessionID, todoId, em);
	}


	/**************************** DELETE ACTION ****************************/
	public void deleteAction(String sessionID,
			String actionId,
			boolean addTransaction) throws ServerException {
		actionLocal.deleteAction(sessionID, actionId, addTransaction);
	}

	/**************************** EDIT ACTION ****************************/
	public void editAction(String sessionID, 
			String actionId,
			String actionName, 
			String previousActionId, 
			String actionTodoId,
			String actionNextTodoId, 
			String actionStatusId, 
			String nextActionId,
			boolean addTransaction) throws ServerException {
		actionLocal.editAction(sessionID, actionId, actionName, previousActionId, actionTodoId, actionNextTodoId, actionStatusId, nextActionId, addTransaction);
	}


	/**************************** ADD ACTION ****************************/
	public String addAction(String sessionID, 
			String name, 
			String todoId, 
			String statusId,
			boolean addTransaction) throws ServerException {
		return actionLocal.addAction(sessionID, name, todoId, statusId, addTransaction);
	}


	/**************************** GET ACTION BY ID ****************************/
	public WfmAction getActionById(String sessionID, 
			String actionId) throws ServerException {
		return actionLocal.getActionById(sessionID, actionId);
	}


	/**************************** GET ALL PROCESSESS ****************************/
	public List<WfmProcess> getAllProcessess(
			String sessionID) throws ServerException {
		return processLocal.getAllProcessess(sessionID);
	}


	/**************************** SAVE EDITED PROCESS ****************************/
	public void editProcess(
			String sessionID, 
			String processId, 
			String newName, 
			String processType,
			boolean addTransaction) throws ServerException {
		processLocal.editProcess(sessionID, processId, newName, processType, addTransaction);
	}


	/**************************** EDIT WORKFLOW PROCESS ****************************/
	public void editWorkflowProcess(
			String sessionID, 
			String processId, 
			String newName, 
			String description) throws ServerException {
		// This overload does not take a priority; the overload below forwards one as well.
		processLocal.editWorkflowProcess(sessionID, processId, newName, description);
	}

	/**************************** EDIT WORKFLOW PROCESS WITH PROCESS PRIORITY ****************************/
	public void editWorkflowProcess(
			String sessionID, 
			String processId, 
			String newName, 
			String description,
			int priority) throws ServerException {
		// The int priority is passed through as given; the facade applies no range check.
		processLocal.editWorkflowProcess(sessionID, processId, newName, description, priority);
	}

	/**************************** ADD PROCESS ****************************/
	public String addProcess(
			String sessionID, 
			String name,
			boolean addTransaction) throws ServerException {
		return processLocal.addProcess(sessionID, name, addTransaction);
	}


	/**************************** DELETE PROCESS ****************************/
	public void deleteProcess(String sessionID, 
			String processId,
			boolean addTransaction) throws ServerException {
		processLocal.deleteProcess(sessionID, processId, addTransaction);
	}


	/**************************** GET PROCESSESS BY TYPE ****************************/
	public List<WfmProcess> getProcessessByType(
			String sessionID, 
			String type) throws ServerException {
		return processLocal.getProcessessByType(sessionID, type);
	}


	/**************************** ADD PROCESS ****************************/
	public String addProcess(
			String sessionID, 
			String name, 
			String type,
			boolean addTransaction) throws ServerException {
		// This overload also sets a process type; the two-argument form above forwards only a
		// name.
		return processLocal.addProcess(sessionID, name, type, addTransaction);
	}

	
	/**************************** GET OBJECTID BY TODOID ****************************/
	public String getObjectIdByTodoId(
			String sessionID, 
			String todoId) throws ServerException {
		return workItemLocal.getObjectIdByTodoId(sessionID, todoId);
	}


	/**************************** RETURN DOCUMENT BY ID ****************************/
	public PucDocument getDocumentById(
			String sessionID, 
			String id) throws ServerException {
		return pub.getDocumentById(sessionID, id);
	}


	/**************************** RETURN ALL STATUS ****************************/
	public List<WfmStatus> getAllStatus(
			String sessionID, 
			EntityManager em) throws ServerException {		
		// Uses the caller's EntityManager, as the other status-list calls do.
		return statusLocal.getAllStatus(sessionID, em);
	}


	/**************************** RETURN ALL STATUS TYPES ****************************/
	public List<WfmStatustype> getAllStatusType(
			String sessionID, 
			EntityManager em) throws ServerException {
		return statusLocal.getAllStatusType(sessionID, em);
	}


	/**************************** RETURN ALL STATUS KEYNAMES ****************************/
	public List<WfmStatus> getAllStatusKeyname(
			String sessionID,
			EntityManager em) throws ServerException {
		return statusLocal.getAllStatusKeyname(sessionID, em);
	}


	/**************************** EDIT STATUS TYPE ****************************/
	public void editStatusType(
			String sessionID, 
			String id, 
			String name,
			boolean addTransaction) throws ServerException {
		statusLocal.editStatusType(sessionID, id, name, addTransaction);
	}


	/**************************** EDIT STATUS ****************************/
	public void editStatus(
			String sessionID, 
			String id, 
			String name,
			Integer sort,
			boolean addTransaction) throws ServerException {
		// sort is an Integer and may be null; it is passed through unchecked.
		statusLocal.editStatus(sessionID, id, name, sort, addTransaction);
	}


	/**************************** DELETE STATUS TYPE ****************************/
	public void deleteStatusType(
			String sessionID, 
			String id,
			boolean addTransaction) throws ServerException {
		statusLocal.deleteStatusType(sessionID, id, addTransaction);
	}


	/**************************** DELETE STATUS ****************************/
	public void deleteStatus(
			String sessionID, 
			String id,
			boolean addTransaction) throws ServerException {
		statusLocal.deleteStatus(sessionID, id, addTransaction);
	}


	/**************************** ADD STATUS TYPE ****************************/
	public String addStatusType(
			String sessionID, 
			String name,
			boolean addTransaction) throws ServerException {
		return statusLocal.addStatusType(sessionID, name, addTransaction);
	}


	/**************************** ADD STATUS ****************************/
	public WfmStatus addStatus(
			String sessionID, 
			String name,
			String statusType,
			String keyname, 
			String keynameOfEntity,
			boolean addTransaction) throws ServerException {
		// The created status entity is returned as the status bean produced it.
		return statusLocal.addStatus(sessionID, name, statusType, keyname, keynameOfEntity, addTransaction);
	}


	/**************************** ADD STATUS TYPE ****************************/
	public String addStatusType(
			String sessionID, 
			String name, 
			String keynameOfEntity,
			boolean addTransaction) throws ServerException {
		// This overload adds keynameOfEntity; the shorter form above forwards only the name.
		return statusLocal.addStatusType(sessionID, name, keynameOfEntity, addTransaction);
	}

	/**************************** GET ALL ROLES ****************************/
	public List<Userrole> getAllRoles(String sessionID) throws ServerException {
		// The sessionID is accepted but not passed on; admin.getAllRoles is called without any
		// session.
		return admin.getAllRoles();
	}

	/**************************** GET USERS BY ROLE ****************************/
	public List<Serveruser> getUsersByRole(String adminSessionID, 
			                               String roleName) throws ServerException {
		return admin.getUsersByRole(adminSessionID, roleName);
	}

	// Returns the admin bean's boolean unchanged; the facade adds no check of its own.
	public boolean addUserToRole(String adminSessionID,
			                  	 String userLogin,
			                  	 String roleName) throws ServerException {
		return admin.addUserToRole(adminSessionID, userLogin, roleName);
	}

	/**************************** REMOVE USER FROM ROLE ****************************/
	public void removeUserFromRole(String adminSessionID,
			                       String userLogin,
			                       String roleName) throws ServerException {
		admin.removeUserFromRole(adminSessionID, userLogin, roleName);
	}


	/**************************** ADD USER ****************************/
	public void createUser(String adminSessionID,
			               String login,
			               String password,
			               String givename,
			               String surname,
			               String name,
			               String email,
			               String colorId,
			               String defaultMenuID) throws ServerException {
		admin.createUser(adminSessionID, login, password, givename, surname, name, email, colorId, defaultMenuID);
	}


	/**************************** SET USER DATASET ****************************/
	public void setUserDataSet(String adminSessionID, 
							   String login, 
							   String dataSet, 
							   String defaultval, String delete) throws ServerException {
		admin.setUserDataSet(adminSessionID, login, dataSet, defaultval, delete);
	}

	/**************************** SAVE USER DATA ****************************/
	public void updateUser(String adminSessionID,
			               String login,
			               String givenname,
			               String surname,
			               String active,
			               String name,
			               String email,
			               String colorId,
			               String password,
			               String defaultMenuID) throws ServerException {
		// This first step receives "active" and defaultMenuID but not the password. If it throws,
		// editUser below is never called.
		admin.updateUser(adminSessionID, login, givenname, surname, active, name, email, colorId, defaultMenuID);
		// This second step receives the password but not "active" or defaultMenuID. The two calls
		// are not undone together, so a failure here leaves the first step's changes applied.
		editUser(adminSessionID, login, password, givenname, surname, name, email, colorId, false);
	}
	
	
	/**************************** RESET PASSWORD ****************************/
	public void resetPassword(String adminSessionID,
			                  String login, String newPassword) throws ServerException {
		admin.resetPassword(adminSessionID, login, newPassword);
	}

	/**************************** DELETE USER ****************************/
	public void deleteUser(String adminSessionID,
			               String login) throws ServerException {
		try {
			// The file name is the raw login plus ".xml", so login "alice" maps to
			// ".../custom/users/alice.xml"; only logins that pass isSingleFileName are ever turned
			// into a deletion.
			String path = "/pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users/" + login +".xml";
			ConfigManagerLocal cml = getConfigManager();
			// The file is deleted only when a config manager is available and the login is one
			// plain file name; otherwise this step is skipped silently and the user is still
			// deleted below.
			if (null != cml && isSingleFileName(login)){
				// The config file goes first: if this call throws, the catch below is reached
				// before admin.deleteUser, so the user record stays in place.
				cml.deleteFileOrFolder(adminSessionID, path);				
			}
			// Runs whether or not a config file was deleted above, so a user with no config file,
			// or a login with a slash in it, is still removed from the admin bean.
			admin.deleteUser(adminSessionID, login);
		} catch (Exception e) {
			// Every failure in this method, including a ServerException from either step, is
			// rethrown as a new ServerException with code 2 and source "facade". Its message is
			// the translated "exColon" text for this session followed by the cause's message, and
			// the cause is kept.
			throw new ServerException(2, "facade", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
		}
	}


	// Accepts only a non-null, non-empty name with no forward or back slash. "alice" passes;
	// "a/b", "a\b", "" and null fail, so a login cannot add extra path segments to the config file
	// path.
	private static boolean isSingleFileName(String name) {
		return name != null && !name.isEmpty()
				&& name.indexOf('/') < 0 && name.indexOf('\\') < 0;
	}


	/**************************** DELETE USER FROM COMET ADMIN ****************************/
	public void deleteUserFromCometAdmin(String adminSessionID,
			                             String login) throws ServerException {
		try {
			// Unlike deleteUser, this removes the user only through the admin bean and never
			// touches the per-user config file.
			admin.deleteUser(adminSessionID, login);
		} catch (Exception e) {
			// Wraps failures the same way as deleteUser: code 2, source "facade", translated
			// prefix plus the cause's message.
			throw new ServerException(2, "facade", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
		}
	}

	/**************************** DELETE ROLE ****************************/
	public void deleteRole(String adminSessionID,
			               String roleName) throws ServerException {
		admin.deleteRole(adminSessionID, roleName);
	}
     
	/**************************** ADD ROLE ****************************/
	public void addRole(String adminSessionID,
			            String roleID,
			            String label) throws ServerException {
		admin.addRole(adminSessionID, roleID, label);
	}

	/**************************** EDIT ROLE ****************************/
	public void editRole(String adminSessionID,
			            String roleID,
			            String label) throws ServerException {
		admin.editRole(adminSessionID, roleID, label);
	}

	
	/**************************** GET RIGHTS FOR ROLE ****************************/
	public List<Rolexaccess> getRightsForRole(String adminSessionID, 
			                                  String roleName) throws ServerException {
		return admin.getRightsForRole(adminSessionID, roleName);
	}

     /**************************** REMOVE ACCESS FROM ROLE ****************************/
	 public void removeAccessFromRole(String adminSessionID,
			                          String keyname, 
			                          String roleName) throws ServerException {
		 admin.removeAccessFromRole(adminSessionID, keyname, roleName);
	 }

	 /**************************** EDIT RIGHTS FOR ROLE ****************************/
	 public void editRightsForRole(String adminSessionID,
			 					   String keyname,
			 					   String roleName,
			 					   Boolean read,
			 					   Boolean update,
			 					   Boolean delete,
			 					   Boolean create,
			 					   Boolean exec) throws ServerException {
		 // The five Boolean flags may be null and are forwarded in the order read, update, delete,
		 // create, exec.
		 admin.editRightsForRole(adminSessionID, keyname, roleName, read, update, delete, create, exec);
	 }


	 /**************************** GET ALL ACCESS NAMES ****************************/
	 public List<Accessrights> getAllAccessNames(String sessionID) throws ServerException {
		 // The sessionID is accepted but not passed on; the admin bean is asked for all access
		 // names with no session.
		 return admin.getAllAccessNames();
	 }

	 /**************************** ADD ACCESS TO ROLE ****************************/
	 public boolean addAccessToRole(String adminSessionID, 
			                     String roleName, 
			                     String keyname, 
			                     Boolean addRight, 
			                     Boolean updateRight, 
			                     Boolean deleteRight, 
			                     Boolean createRight, 
			                     Boolean executeRight) throws ServerException {
		 // Flags are forwarded in the order add, update, delete, create, execute; keep this order
		 // in step with the admin bean.
		 return admin.addAccessToRole(adminSessionID, roleName, keyname,  addRight, updateRight, deleteRight, createRight, executeRight);
	 }


	 /**************************** ADD ACESS ****************************/
	 public void addAccess(
			 String adminSessionID,
			 String accessName,
			 String domain,
			 String range) throws ServerException {
		    admin.addAccess(adminSessionID, accessName, domain, range);
	 }

	 
	 /**************************** GET USERS ****************************/
	 public ServerUserResult[] getUsers(
			 String sessionID) throws ServerException {
		 // The sessionID is accepted but not passed on to admin.getUsers.
		 return admin.getUsers();
	 }
	 

	 // Returns the admin bean's result unchanged. The old and new names are forwarded as given.
	 public boolean insertUpdateAccess(
			 String adminSessionID,
			 String oldAccessName,
			 String newAccesName) throws ServerException {
		 return admin.insertUpdateAccess(adminSessionID, oldAccessName, newAccesName);
	 }

	 
	 public boolean deleteAccess(
			 String adminSessionID,
			 String accessName) throws ServerException {
		 return admin.deleteAccess(adminSessionID, accessName);
	 }


	 public List<Rightcontainer> getRightContainer(
			 String adminSessionID,
			 String containerID,
			 String id) throws ServerException {
		 // Forwarded as containerID then id, the reverse of deleteRightContainer.
		 return admin.getRightContainer(adminSessionID, containerID, id);
	 }

	 public List<Accessrightxcontainer> getRightXcontainer(
			 String sessionID,
			 String containerID,
			 String rightID) throws ServerException {
		 return admin.getRightXcontainer(sessionID, containerID, rightID);
	 }
 
	 
	 public boolean deleteRightContainer(
			 String sessionID,
			 String id,
			 String containerID) throws ServerException {
		 // The arguments go id then containerID, the reverse of getRightContainer and
		 // insertUpdateRightContainer; all of them are forwarded in the order received, so keep
		 // the callers in line with each signature.
		 return admin.deleteRightContainer(sessionID, id, containerID);
	 }


	 public boolean deleteRightXContainer(
			 String sessionID,
			 String containerID,
			 String rightID) throws ServerException {
		 return admin.deleteRightXContainer(sessionID, containerID, rightID);
	 }
 
	 
	 // All seven values are forwarded positionally; oldName comes before newName.
	 public boolean insertUpdateAccessRight(
			 String sessionID,
			 String oldName,
			 String newName,
			 String accessType,
			 String range,
			 String label,
			 String description) throws ServerException {
		 return admin.insertUpdateAccessRight(sessionID, oldName, newName, accessType, range, label, description);
	 }

	 
	 public boolean insertUpdateRightContainer(
			 String adminSessionID,
			 String id,
			 String label,
			 String containerID) throws ServerException {
		 return admin.insertUpdateRightContainer(adminSessionID, id, label, containerID);
	 }


	 public boolean insertUpdateTranslation(
			 String sessionID,
			 String keyname,
			 String language,
			 String value) throws ServerException {
		 return admin.insertUpdateTranslation(sessionID, keyname, language, value);
	 }
 
 
	 public List<Accessrights> getAccesRights(
			 String sessionID,
			 String rightKeyname,
			 String rightType) throws ServerException {
		 return admin.getAccesRights(sessionID, rightKeyname, rightType);
	 }
 
	 
	 public boolean addRightXcontainer(
			 String adminSessionID,
			 String containerID,
			 String rightID) throws ServerException {
		 return admin.addRightXcontainer(adminSessionID, containerID, rightID);
	 }

	/**************************** GET PERSON NAME BY ID ****************************/
	public String getPersonName(String sessionID, 
			String id) throws ServerException  {
		return personLocal.getPersonName(sessionID, id);
	}


	/**************************** EDIT TODO ****************************/
	public void editToDo(String sessionID, 
			WfmWorkitemsxtodos todo,
			boolean addTransaction) throws ServerException {
		todoLocal.editToDo(sessionID, todo, addTransaction);
	}


	/**************************** CHECK WHETHER TODO IS LAST ****************************/
	public boolean isLastTodoByProcessId(
			String sessionID, 
			String todoId) throws ServerException {
		return todoLocal.isLastTodoByProcessId(sessionID, todoId);
	}


	/**************************** GET NOT ASSIGNED PROOFREADERS ****************************/
	public List<WfmPerson> getNotAssignedProofReaders(
			String sessionID, 
			String articleId) throws ServerException {
		return repArticle.getNotAssignedProofReaders(sessionID, articleId);
	}

	// Progress for one import run comes straight from the import bean; the facade neither caches
	// nor merges it.
	public ProgressInfo[] getProgress(
			String sessionID, 
			String importID) throws ServerException {
		return importLocal.getProgress(sessionID, importID);
	}


	/**************************** GET IMPORT SET BY ID ****************************/
	public ImpImportsetResult[] getImportSet(
			String sessionID,
			String id, 
			String filter_id) throws ServerException {
		return importLocal.getImportSet(sessionID, id, filter_id);
	}


	/**************************** GET CLIENT BY ID ****************************/
	public ClientResult[] getClient(
			String sessionID,
			String id, 
			String firstEmpty) throws ServerException {
		// firstEmpty is a String flag forwarded as is; the facade does not parse it.
		return importLocal.getClient(sessionID, id, firstEmpty);
	}


	/**************************** GET LANGUAGE BY ID ****************************/
	public LanguagesResult[] getLanguage(
			String sessionID,
			String id) throws ServerException {
		return importLocal.getLanguage(sessionID, id);
	}


	/**************************** GET COUNTRY BY ID ****************************/	
	public CountriesResult[] getCountry(
			String sessionID,
			String id) throws ServerException {
		return importLocal.getCountry(sessionID, id);
	}


	/**************************** GET PROFILE BY ID ****************************/	
	public ImpDtdxprofile[] getImpDtdXprofile(
			String sessionID,
			String profileId, 
			String dtdID) throws ServerException {
		return importLocal.getImpDtdXprofile(sessionID, profileId, dtdID);
	}


	/**************************** GET IMPDTD BY ID ****************************/
	public ImpDtd[] getImpDtd(
			String sessionID,
			String id) throws ServerException {
		return importLocal.getImpDtd(sessionID, id);
	}


	/**************************** GET LOG BY ID ****************************/
	public ImpLogResult[] getLog(
			String sessionID,
			String importtask_id) throws ServerException {
		return importLocal.getLog(sessionID, importtask_id);
	}


	/**************************** GET IMPMETHOD BY ID ****************************/
	public ImpImpmethodResult[] getImpmethod(
			String sessionID,
			String id) throws ServerException {
		return importLocal.getImpmethod(sessionID, id);
	}


	/**************************** DELETE DATASOURCE BY ID ****************************/
	public void deleteDatasource(
			String sessionID,
			String id) throws ServerException {
		importLocal.deleteDatasource(sessionID, id);
	}


	/**************************** DELETE FROM TARGET DB ****************************/
	public void deleteFromTargetDB(
			String sessionID,
			String dbName, 
			String importID,
			String onlyInActive) throws ServerException  {
		// onlyInActive is passed on as a String, not a boolean; how it is read is left to the
		// import bean.
		importLocal.deleteFromTargetDB(sessionID, dbName, importID, onlyInActive);
	}


	/**************************** DELETE IMPMETHOD****************************/
	public void deleteImpmethod(
			String sessionID,
			String id) throws ServerException  {
		importLocal.deleteImpmethod(sessionID, id);
	}


	/**************************** DELETE IMPORTSET ****************************/
	public void deleteImportSet(
			String sessionID,
			String id, 
			String deleteData, 
			String deleteFromTargetDB, 
			String deleteOnlyInactive) throws ServerException  {
		// The three delete options are Strings forwarded in the order deleteData,
		// deleteFromTargetDB, deleteOnlyInactive.
		importLocal.deleteImportSet(sessionID, id, deleteData, deleteFromTargetDB, deleteOnlyInactive);
	}


	/**************************** DELETE PROFILE ****************************/
	public void deleteProfile(
			String sessionID,
			String id, 
			String client_id) throws ServerException  {
		importLocal.deleteProfile(sessionID, id, client_id);
	}


	/**************************** DELETE TASK ****************************/
	public void deleteTask(
			String sessionID,
			String id,
			String importSet_id,
			String closeconn) throws ServerException  {
		// closeconn is forwarded as a String after the import set id.
		importLocal.deleteTask(sessionID, id, importSet_id, closeconn);
	}


	/**************************** GET DATASOURCE ****************************/
	public ImpDatasourceResult[] getDatasource(
			String sessionID,
			String id, 
			String export) throws ServerException   { 
		return importLocal.getDatasource(sessionID, id, export);
	}


	/**************************** GET MENU ****************************/
	public Result getMenu(
			String sessionID,
			String moduleName) throws ServerException {
		return importLocal.getMenu(sessionID, moduleName);
	}

	// onlyLast is a String flag forwarded unchanged to the import bean.
	public ImpRunDetailResult[] getRunDetails(
			String sessionID,
			String importID,
			String onlyLast) throws ServerException {
		return importLocal.getRunDetails(sessionID, importID, onlyLast);
	}


	/**************************** INSERT, CHANGE DATASOURCE ****************************/
	public void insertChangeDatasource(
			String sessionID,
			String id, 
			String name,
			String connection_string,
			String user,
			String password,
			String db_name,
			String imp_exp,
			String connection_type, 
			String client_language,
			String client) throws ServerException {
		// Eleven Strings, including the password, are forwarded positionally; adding or reordering
		// a parameter must be done on both sides at once.
		importLocal.insertChangeDatasource(sessionID, id, name, connection_string, user, password, db_name, imp_exp, connection_type, client_language, client);
	}
}
