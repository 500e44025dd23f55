package com.velmedex.server.ejb.facade;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.preferences.InDesignServer;
import com.velvilia.pubserver.preferences.InDesignServerInstance;
import com.velvilia.pubserver.preferences.ServerProperty;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.admin.PersistenceRecord;
import com.velmedex.server.ejb.admin.PoolRecord;
import com.velmedex.server.ejb.admin.RepAdminLocal;
import com.velmedex.server.ejb.admin.RightRecord;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.amf.input.SimpleRecordAMF;
import com.velmedex.server.ejb.cometData.report.RepArticleLocal;
import com.velmedex.server.ejb.cometData.report.RepCockpitLocal;
import com.velmedex.server.ejb.cometData.report.RepColorsLocal;
import com.velmedex.server.ejb.cometData.report.RepPublicationLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTeamXpersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmWorkfolderLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmWorkitemLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WorkflowLocal;
import com.velmedex.server.ejb.cometData.result.DocumentListResult;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.entities.Persistenceproperty;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.report.RepArticle;
import com.velmedex.server.entities.cometStandard.report.RepColors;
import com.velmedex.server.entities.cometStandard.report.admin.Preferences;
import com.velmedex.server.entities.cometStandard.report.result.CockpitTodoResult;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkfolder;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitem;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerTimerLocal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

/**
 * Stateless EJB exposed through PublishingPlannerFacadeLocal. It holds no per-client state, only
 * injected bean references. Each method hands its call on to one of those beans. The interceptor
 * wraps every business call made through this bean. Anything it adds, such as checks or logging,
 * therefore applies uniformly, and the methods here repeat none of it.
 */
@Interceptors(PublishingPlannerFacadeInterceptor.class)
@Local(PublishingPlannerFacadeLocal.class)
@Stateless
public class PublishingPlannerFacade extends PluginLibraryControl implements PublishingPlannerFacadeLocal {
    /**
     * Container-injected references. They are never assigned in this class, so every delegate call
     * relies on injection having run before the first business method.
     */
    @EJB
    private RepPublicationLocal pub;
    @EJB
    private WfmTodosLocal todoLocal;
    @EJB
    private RepArticleLocal repArticle;
    @EJB
    private RepCockpitLocal cockpit;
    @EJB
    private WfmPersonLocal personLocal;
    @EJB
    private WfmTeamXpersonLocal personXteam;
    @EJB
    private ServerTimerLocal serverTimer;
    @EJB
    private DocumentLocal document;
    @EJB
    private AdminLocal admin;
    @EJB
    private InDesignServerSettings indesignServerSettings;
    @EJB
    private WfmWorkfolderLocal wFolder;
    @EJB
    private WfmWorkitemLocal workItemLocal;
    /**
     * Same local interface as personLocal. Person lookups by id, list and team go through this
     * field, while lookup by login goes through personLocal.
     */
    @EJB
    private WfmPersonLocal person;
	@EJB
	private WorkflowLocal statusOfObjectLocal;
	@EJB
	private WfmStatusLocal statusLocal;
	@EJB
	private WfmTodosLocal todosLocal;
	@EJB
	private AMFLocal amfLocal;
	@EJB
	private RepColorsLocal colors;
	@EJB
	private RepAdminLocal repAdminLocal;

	/**
	 * Pure delegation. Arguments and results pass through unchanged, and any ServerException from
	 * the delegate reaches the caller as is.
	 */
	@Override
	public WfmTodo getTodoById(String sessionID, String id) throws ServerException {
		return this.todosLocal.getTodoById(sessionID, id);
	}
	


	public WfmWorkitemsxtodos getWorkItemXTodoById(String sessionID, String id) throws ServerException {
		return this.todosLocal.getWorkItemXTodoById(sessionID, id);
	}

	public List<WfmWorkitemsxtodos> getWorkItemXTodoBySetId(String sessionID, String setId) throws ServerException {
		return this.todosLocal.getWorkItemXTodoBySetId(sessionID, setId);
	}

	public void setFinishedDate(String sessionID, WfmWorkitemsxtodos workitemTodo, boolean addTransaction)
			throws ServerException {
		this.todosLocal.setFinishedDate(sessionID, workitemTodo, addTransaction);
	}

	/**
	 * The caller's EntityManager and the addTransaction flag are handed on unchanged. This facade
	 * opens no EntityManager and starts no transaction of its own, so the caller decides which
	 * persistence context the change runs in.
	 */
	public void finishWorkitemsxtodos(String sessionID, WfmWorkitemsxtodos workitemsxtodos, String actionId,
			javax.persistence.EntityManager em, boolean addTransaction) throws ServerException {
		this.todosLocal.finishWorkitemsxtodos(sessionID, workitemsxtodos, actionId, em, addTransaction);
	}

	// ++++++++++++++ STATUS
	public WfmStatus getFirstStatusByType(String sessionID, String type, javax.persistence.EntityManager em)
			throws ServerException {
		// The status lookups take the caller's EntityManager as well, so reads can take part in
		// the same unit of work as the writes passed through above.
		return this.statusLocal.getFirstStatusByType(sessionID, type, em);
	}

	public WfmStatus getStatusById(String sessionID, String id, javax.persistence.EntityManager em)
			throws ServerException {
		return this.statusLocal.getStatusById(sessionID, id, em);
	}

	public List<WfmStatus> getStatusByType(String sessionID, String type, javax.persistence.EntityManager em)
			throws ServerException {
		return this.statusLocal.getStatusByType(sessionID, type, em);
	}

	public List<WfmStatus> getAllUniqueStatusForDocument(String sessionID, javax.persistence.EntityManager em)
			throws ServerException {
		return this.statusLocal.getAllUniqueStatusForDocument(sessionID, em);
	}

	/**
	 * Insert-or-update of an object's status, keyed by objectId and objectType. The em and
	 * addTransaction arguments are passed through as in the other write methods.
	 */
	public void insertUpdateWfmStatusOfObject(String sessionID, String objectId, String statusId, String objectType,
			javax.persistence.EntityManager em, boolean addTransaction) throws ServerException {
		this.statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID, objectId, statusId, objectType, em,
				addTransaction);
	}

	public String getStatusByObjectIdAndType(String sessionID, String objectId, String objectType)
			throws ServerException {
		return this.statusOfObjectLocal.getStatusByObjectIdAndType(sessionID, objectId, objectType);
	}

	public WfmPerson getPersonById(String sessionID, String id) throws ServerException {
		return this.person.getPersonById(sessionID, id);

	}

	public List<WfmPerson> getAllPersons(String sessionID) throws ServerException {
		return this.person.getAllPersons(sessionID);
	}

	public List<WfmTeam> getAllTeams(String sessionID) throws ServerException {
		return this.person.getAllTeams(sessionID);
	}

	public WfmWorkitem getWorkitemById(String sessionID, String id) throws ServerException {
		return this.workItemLocal.getWorkitemById(sessionID, id);
	}

	public WfmWorkfolder addWorkFolder(String sessionID, String name, javax.persistence.EntityManager em,
			boolean addTransaction) throws ServerException {
		return this.wFolder.addWorkFolder(sessionID, name, em, addTransaction);
	}

	/**
	 * Overload with a start date. It goes to the matching ServerTimer overload, which receives the
	 * date; the other two overloads pass no date.
	 */
	public Result startCScriptJob(String sessionID, String scriptID, HashMap<String, Object> params, String link,
			Date startDate) throws ServerException {
		return this.serverTimer.startCScriptJob(sessionID, scriptID, params, link, startDate);
	}

	public Result startCScriptJob(String sessionID, String scriptID, HashMap<String, Object> params, String link)
			throws ServerException {
		return this.serverTimer.startCScriptJob(sessionID, scriptID, params, link);
	}

	/**
	 * Selection-based overload. The parallel and recreateDoc flags are handed over unchanged, and
	 * this class does not interpret them.
	 */
	public Result startCScriptJob(String sessionID, String scriptID, String link, List<String> selectionList,
			boolean parallel, boolean recreateDoc) throws ServerException {
		return this.serverTimer.startCScriptJob(sessionID, scriptID, link, selectionList, parallel, recreateDoc);
	}

	public List<WfmTeamxperson> getTeamByPersonId(String sessionID, String personID) throws ServerException {
		return this.personXteam.getTeamByPersonId(sessionID, personID);
	}

	public WfmPerson getPersonByLogin(String sessionID, String login) throws ServerException {
		return this.personLocal.getPersonByLogin(sessionID, login);
	}

	/**
	 * All filter values reach the cockpit bean as strings, including dates and flags. Parsing, and
	 * what an empty or null filter means, belongs to that bean.
	 */
	public List<CockpitTodoResult> getTodosForCockpit(String sessionID, String personId, String publicationID,
			String chapterID, String objectType, String objectName, String targetDate, String personName,
			String teamID, String isFinished, String todoStatus, int calculateWarrningColor, boolean exclude) throws ServerException {
		return this.cockpit.getTodosForCockpit(sessionID, personId, publicationID, chapterID, objectType, objectName, targetDate, personName, teamID, isFinished, todoStatus, calculateWarrningColor, exclude);
	}

	public RepArticle duplicateArticle(String sessionID, String articleId, String publicationId, String documentId,
			String baseUrl, boolean addTransaction) throws ServerException {
		return null;
	}

	public List<CockpitTodoResult> getWorkitemXtodosByDocumentId(String sessionID, String documentID,
			int calculateWarrningColor) throws ServerException {
		return this.repArticle.getWorkitemXtodosByDocumentId(sessionID, documentID, calculateWarrningColor);
	}

	public String getStatusTypeByDocumentId(String sessionID, String documentID, javax.persistence.EntityManager em)
			throws ServerException {
		return this.repArticle.getStatusTypeByDocumentId(sessionID, documentID, em);
	}
	

	//++++++++++++++++ getToDo
	public String getToDoObjectType4WfmWorkitemsxtodos(String sessionID, String witemId) throws ServerException {
		return this.todoLocal.getToDoObjectType4WfmWorkitemsxtodos(sessionID, witemId);
	}

	public String getToDoPerson4WfmWorkitemsxtodos(String sessionID, String person_id)
			throws ServerException {
		return this.todoLocal.getToDoPerson4WfmWorkitemsxtodos(sessionID, person_id);
	}

	public String getToDoObjectID4WfmWorkitemsxtodos(String sessionID, String witemId)
			throws ServerException {
		return this.todoLocal.getToDoObjectID4WfmWorkitemsxtodos(sessionID, witemId);
	}

	public List<WfmWorkitemsxtodos> getDocumentsToDo4Publication(String sessionID, String publicationId)
			throws ServerException {
		return this.todoLocal.getDocumentsToDo4Publication(sessionID, publicationId);
	}

	@Override
	public PucDocument getDocumentsById(String sessionID, String documentId) throws ServerException {
		return this.todoLocal.getDocumentsById(sessionID, documentId);
	}

	/**
	 * Overload that adds a personId filter. The two-argument form delegates to the delegate's
	 * two-argument overload rather than passing a null person.
	 */
	public List<WfmWorkitemsxtodos> getDocumentsToDo4Publication(String sessionID, String publicationId,
			String personId) throws ServerException {
		return this.todoLocal.getDocumentsToDo4Publication(sessionID, publicationId, personId);
	}

	public String getToDoName4WfmWorkitemsxtodos(String sessionID, String todo_id) throws ServerException {
		return this.todoLocal.getToDoName4WfmWorkitemsxtodos(sessionID, todo_id);
	}

	public String getToDoActionName4WfmWorkitemsxtodos(String sessionID, String status_id) throws ServerException {
		return this.todoLocal.getToDoActionName4WfmWorkitemsxtodos(sessionID, status_id);
	}
	
	public List<WfmWorkitemsxtodos> getTodosByObjectID(String sessionID, String objectId) throws ServerException {
		return this.todoLocal.getTodosByObjectID(sessionID, objectId);
	}

	@Override
	public PucPublication getPublicationById(String sessionID, String publicationId) throws ServerException {
		return this.todoLocal.getPublicationById(sessionID, publicationId);
	}

	public List<WfmWorkitemsxtodos> getTodosByObjectIdAndPersonID(String sessionID, String objectId, String personId) throws ServerException {
		return this.todoLocal.getTodosByObjectIdAndPersonID(sessionID, objectId, personId);
	}
	
	//++++++++++++++++ getPublication
	
	public List<PucPublication> getAllPublications(String sessionID) throws ServerException {
		return this.pub.getAllPublications(sessionID);
	}

	/**
	 * The Integer delete argument is forwarded as an object, so a null reaches the publication
	 * bean unchanged.
	 */
	public void deleteDocument(String sessionID, String documentId, Integer delete, boolean addTransaction)
			throws ServerException {
		this.pub.deleteDocument(sessionID, documentId, delete, addTransaction);
	}

	public void editDocument(String sessionID, String documentId, Integer sort,
			String label, String statusId, boolean addTransaction, String label2) throws ServerException {
		this.pub.editDocument(sessionID, documentId, sort, label, statusId, addTransaction, label2);
	}

	public List<RepArticle> getAllArticles(String sessionID, String publicationId) throws ServerException {
		return this.pub.getAllArticles(sessionID, publicationId);
	}

	public void linkArticleToDocument(String sessionID, String articleId, String documentId, boolean addTransaction)
			throws ServerException {
		this.pub.linkArticleToDocument(sessionID, articleId, documentId, addTransaction);
	}

	public List<RepArticle> getArticlesForDocument(String sessionID, String documentId) throws ServerException {
		return this.pub.getArticlesForDocument(sessionID, documentId);
	}


	/**
	 * Links a master document to several publications in one call. The em, addTransaction and
	 * onlyInsert flags go on unchanged.
	 */
	public Boolean addPublicationToMasterDocument(String sessionID, String masterDocumentID, List<String> listPublicationId, boolean addTransaction, javax.persistence.EntityManager em, boolean onlyInsert)
			throws ServerException {
		return this.pub.addPublicationToMasterDocument(sessionID, masterDocumentID, listPublicationId, addTransaction, em, onlyInsert);
	}

	public List<DocumentListResult> getPublicationsByMasterDocument(
			String sessionID, String masterDocumentID) throws ServerException {
		return this.pub.getPublicationsByMasterDocument(sessionID, masterDocumentID);
	}

	public List<DocumentListResult> getAllMasterDocument(String sessionID) throws ServerException {
		return this.pub.getAllMasterDocument(sessionID);
	}

	/**
	 * Reverse direction of addPublicationToMasterDocument. recursiveForChildren is an extra flag
	 * that only this direction takes.
	 */
	public Boolean addMasterDocumentToPublication(String sessionID, String publicationID, List<String> listMasterDocId, boolean recursiveForChildren,boolean addTransaction, javax.persistence.EntityManager em, boolean onlyInsert) throws ServerException {
		return this.pub.addMasterDocumentToPublication(sessionID, publicationID, listMasterDocId, recursiveForChildren,addTransaction, em, onlyInsert);
	}

	public List<DocumentListResult> getMasterDocumentByPublicationID(
			String sessionID, String publicationID) throws ServerException {
		return this.pub.getMasterDocumentByPublicationID(sessionID, publicationID);
	}

	public List<RepArticle> getArticles(String sessionID, String chapterID) throws ServerException {
		return this.pub.getArticles(sessionID, chapterID);
	}

	public HashMap<String, RightRecord> getAllAccessRule(String adminSessionID, String role)
			throws ServerException {
		return admin.getAllAccessRule(adminSessionID, role);
	}

	/**
	 * Marked deprecated, so callers compiling against it get a warning. It still delegates to the
	 * AMF bean.
	 */
	@Deprecated
	public SimpleRecordAMF isIndesignAvailable(String sessionID, String documentID) throws ServerException {
		return this.amfLocal.isIndesignAvailable(sessionID, documentID);
	}

	public RepColors getColorFromPerson(String sessionID, String personId) throws ServerException {
		return colors.getColorFromPerson(sessionID, personId);
	}

	public List<Preferences> getPreferencesMenu(String sessionID, String parentId) throws ServerException {
		return this.repAdminLocal.getPreferencesMenu(sessionID, parentId);
	}

	public boolean hasChildren(String sessionID, String id) throws ServerException {
		return this.repAdminLocal.hasChildren(sessionID, id);
	}

	public void editPreference(String sessionID, String id, String label, String value, String prefId)
			throws ServerException {
		this.repAdminLocal.editPreference(sessionID, id,label,value, prefId);
		
	}
	
	public List<Preferences> getPreferencesByPrefId(String sessionID, String prefId) throws ServerException {
		return this.repAdminLocal.getPreferencesByPrefId(sessionID, prefId);
	}
	
	//++++++++++++++ Admin
	public List<InDesignServer> getIndesignServer(String adminSessionID, String serverID, String serverProtocol)
			throws ServerException {
		return admin.getIndesignServer(adminSessionID, serverID, serverProtocol);
	}

	public List<InDesignServerInstance> getIndesignServerInstance(String adminSessionID, String id, String serverID)
			throws ServerException {
		return admin.getIndesignServerInstance(adminSessionID, id, serverID);
	}

	public List<ServerProperty> getServerProperty(String adminSessionID, String propertyType) throws ServerException {
		return admin.getServerProperty(adminSessionID, propertyType);
	}

	public List<ServerProperty> insertUpdateServerProperty(String adminSessionID, String id, String propertyKey,
			String propertyValue, String propertyTypeID) throws ServerException {
		return admin.insertUpdateServerProperty(adminSessionID, id, propertyKey, propertyValue, propertyTypeID);
	}

	public Boolean updateIndesignServerInstance(String adminSessionID, String id, String key, String value)
			throws ServerException {
		return admin.updateIndesignServerInstance(adminSessionID, id, key, value);
	}

	public Boolean updateIndesignServer(String adminSessionID, String id, String key, String value)
			throws ServerException {
		return admin.updateIndesignServer(adminSessionID, id, key, value);
	}

	public Boolean updateServerProperty(String adminSessionID, String id, String key, String value, String propertyType)
			throws ServerException {
		return admin.updateServerProperty(adminSessionID, id, key, value, propertyType);
	}

	public int requestAccess(String adminSessionID, String accessRule, String roleName, String type)
			throws ServerException {
		return admin.requestAccess(adminSessionID, accessRule, roleName, type);
	}

	public List<SessionInfo> getAllSessions(String sessionID, String paramSessionID) throws ServerException {
		return admin.getAllSessions(sessionID, paramSessionID);
	}

	/**
	 * Only the resource names are forwarded. The admin bean's getPersistenceProperty takes no
	 * session id, so sessionID goes unused here.
	 */
	public List<Persistenceproperty> getPersistenceProperty(String sessionID, String jdbcResource,
			String persistenceResource) throws ServerException {
		return admin.getPersistenceProperty(jdbcResource, persistenceResource);
	}

	public void killSession(String adminSessionID, String sessionID) throws ServerException {
		admin.killSession(adminSessionID, sessionID);
	}

	public List<PoolRecord> getPoolsList(String adminSessionID) throws ServerException {
		return admin.getPoolsList(adminSessionID);
	}

	public List<PersistenceRecord> getJDBC2Pool(String adminSessionID) throws ServerException {
		return admin.getJDBC2Pool(adminSessionID);
	}

	/**
	 * Unlike the read above, the delete passes the session id through to the admin bean.
	 */
	public Boolean deletePersistenceProperty(String sessionID, String jdbcResource, String persistenceResource)
			throws ServerException {
		return admin.deletePersistenceProperty(sessionID, jdbcResource, persistenceResource);
	}

	public Persistenceproperty insertUpdatePersistenceProperty(String adminSessionID, String jdbcResource,
			String persistenceResource) throws ServerException {
		return admin.insertUpdatePersistenceProperty(adminSessionID, jdbcResource, persistenceResource);
	}

	public boolean isWithIndesignMode(String adminSessionID) throws ServerException {
		return admin.isWithIndesignMode(adminSessionID);
	}

	/**
	 * Lookup by login alone, because the admin call takes no session id. getUser below is the
	 * variant that carries an admin session.
	 */
	public Serveruser getUserByLogin(String sessionID, String login) throws ServerException {
		return admin.getUserByLogin(login);
	}
	public Serveruser getUser(String adminSessionID, String userLogin) throws ServerException{
		return admin.getUser(adminSessionID, userLogin);
	}

	public List<DocumentInfo> getDocumentList(String sessionID) throws ServerException {
		return document.getDocumentList(sessionID);
	}

	// ++++++++++++++ ServerSettings
	public String getDocumentRootPath(String sessionID) throws ServerException {
		// The settings getters below all read from the InDesignServerSettings bean without a
		// session argument. Their sessionID parameter is not forwarded.
		return indesignServerSettings.getDocumentRootPath();
	}

	public String getDocumentIDPrefix(String sessionID) throws ServerException {
		return indesignServerSettings.getDocumentIDPrefix();
	}

	public String getTmpPath(String sessionID) throws ServerException {
		return indesignServerSettings.getTmpPath();
	}

	public String getStringDocumentOverwritePolicy(String sessionID) throws ServerException {
		return indesignServerSettings.getStringDocumentOverwritePolicy();
	}

	public String getDocumentRegistration(String sessionID) throws ServerException {
		return indesignServerSettings.getDocumentRegistration();
	}

	public String getMailDefaultFooter(String sessionID) throws ServerException {
		return indesignServerSettings.getMailDefaultFooter();
	}

	public String getMailDefaultSubject(String sessionID) throws ServerException {
		return indesignServerSettings.getMailDefaultSubject();
	}

	public String getMailToIDServerCrash(String sessionID) throws ServerException {
		return indesignServerSettings.getMailToIDServerCrash();
	}

	public String getMailToIDServerStart(String sessionID) throws ServerException {
		return indesignServerSettings.getMailToIDServerStart();
	}

	public String getMailToServerStart(String sessionID) throws ServerException {
		return indesignServerSettings.getMailToServerStart();
	}

	public String getMailDefaultContactInfo(String sessionID) throws ServerException {
		return indesignServerSettings.getMailDefaultContactInfo();
	}

	/**
	 * The boolean settings return the primitive type, so a result always reaches the caller as
	 * true or false, never null.
	 */
	public boolean getArchivePlaceholders(String sessionID) throws ServerException {
		return indesignServerSettings.getArchivePlaceholders();
	}

	public boolean getSaveDocumentVersion(String sessionID) throws ServerException {
		return indesignServerSettings.getSaveDocumentVersion();
	}

}
