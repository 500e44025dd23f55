package com.velmedex.server.ejb.facade;
import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.preferences.InDesignServerInstance;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.cometData.report.RepArticleLocal;
import com.velmedex.server.ejb.cometData.report.RepColorsLocal;
import com.velmedex.server.ejb.cometData.report.RepPublicationLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmWorkfolderLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.report.RepArticle;
import com.velmedex.server.entities.cometStandard.report.RepColors;
import com.velmedex.server.entities.cometStandard.report.RepParagraph;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkfolder;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitem;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import java.util.HashMap;
import java.util.List;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.persistence.EntityManager;

/**
 * Stateless local facade. Every business method hands its arguments to one injected bean and
 * returns that bean's result, so validation, persistence and exceptions come from the delegate.
 * The container routes each call through PublishingPlannerFacadeInterceptor first. Because
 * instances are pooled and shared, no field other than the injected references may hold per-call
 * data.
 */
@Stateless
@Local(PublishingPlannerFacadeLocal.class)
@Interceptors({PublishingPlannerFacadeInterceptor.class})
public class PublishingPlannerFacade extends PluginLibraryControl implements PublishingPlannerFacadeLocal {
	
	@EJB
	private RepPublicationLocal pub;
	@EJB
	private WfmTodosLocal todoLocal;
	@EJB
	private RepArticleLocal repArticle;
	@EJB
	private AdminLocal admin;
	@EJB
	private InDesignServerSettings indesignServerSettings;
	@EJB
	private WfmWorkfolderLocal wFolder;
	@EJB
	private WfmPersonLocal person;
	@EJB
	private WfmStatusLocal statusLocal;
	@EJB
	private WfmTodosLocal todosLocal;
	@EJB
	private RepColorsLocal colors;
	@EJB
	public InDesignServerProxyLocal proxy;
	
	/**
	 * Ruft das PreviewAntialiasing über die Settings ab.
	 * 
	 * @return Wert des PreviewAntialiasing
	 */
	public boolean getPreviewAntialiasing(String sessionID) throws ServerException {
		// The settings getters here and the proxy calls below never forward sessionID. They read
		// from the injected settings bean, so every session gets the same values.
		return indesignServerSettings.getPreviewAntialiasing();
	}
	
	/**
	 * Ruft das PreviewFullRess über die Settings ab.
	 * 
	 * @return Wert des PreviewFullRess
	 */
	public boolean getPreviewFullRess(String sessionID) throws ServerException {
		return indesignServerSettings.getPreviewFullRess();
	}
	
	/**
	 * Ruft das PreviewGreekBelow über die Settings ab.
	 * 
	 * @return Wert des PreviewGreekBelow
	 */
	public String getPreviewGreekBelow(String sessionID) throws ServerException {
		return indesignServerSettings.getPreviewGreekBelow();
	}
	
	/**
	 * Ruft das PreviewRes über die Settings ab.
	 * 
	 * @return Wert des PreviewRes
	 */
	public double getPreviewRes(String sessionID) throws ServerException{
		return indesignServerSettings.getPreviewRes();
	}
	
	/**
	 * Ruft das PreviewHiRes über die Settings ab.
	 * 
	 * @return Wert des PreviewHiRes
	 */
	public double getPreviewHiRes(String sessionID) throws ServerException {
		return indesignServerSettings.getPreviewHiRes();
	}
	
	/**
	 * Ruft das PreviewLowRes über die Settings ab.
	 * 
	 * @return Wert des PreviewLowRes
	 */
	public double getPreviewLowRes(String sessionID) throws ServerException {
		return indesignServerSettings.getPreviewLowRes();
	}
	
	/**
	 * Ruft das getPreviewQuality über die Settings ab.
	 * 
	 * @return Wert des getPreviewQuality
	 */
	public String getPreviewQuality(String sessionID) throws ServerException {
		return indesignServerSettings.getPreviewQuality();
	}
	
	/**
	 * Ruft das PreviewTransparency über die Settings ab.
	 * 
	 * @return Wert des PreviewTransparency
	 */
	public String getPreviewTransparency(String sessionID) throws ServerException {
		return indesignServerSettings.getPreviewTransparency();
	}
	
	/**
	 * Ruft das LayerAlignmentGuides über die Settings ab.
	 * 
	 * @return Wert des LayerAlignmentGuides
	 */
	public String getLayerAlignmentGuides(String sessionID) throws ServerException {
		return indesignServerSettings.getLayerAlignmentGuides();
	}
	
	/**
	 * Ruft das LayerCometGroups über die Settings ab.
	 * 
	 * @return Wert des LayerCometGroups
	 */
	public String getLayerCometGroups(String sessionID) throws ServerException {
		return indesignServerSettings.getLayerCometGroups();
	}
	
	/**
	 * Ruft das LayerDigitalLayouot über die Settings ab.
	 * 
	 * @return Wert des LayerDigitalLayouot
	 */
	public String getLayerDigitalLayouot(String sessionID) throws ServerException {
		return indesignServerSettings.getLayerDigitalLayouot();
	}
	
	/**
	 * Ruft das LayerElements über die Settings ab.
	 * 
	 * @return Wert des LayerElements
	 */
	public String getLayerElements(String sessionID) throws ServerException {
		return indesignServerSettings.getLayerElements();
	}
	
	/**
	 * Ruft das LayerNotes über die Settings ab.
	 * 
	 * @return Wert des LayerNotes
	 */
	public String getLayerNotes(String sessionID) throws ServerException {
		return indesignServerSettings.getLayerNotes();
	}
	
	/**
	 * Ruft das LayerPageTemplates über die Settings ab.
	 * 
	 * @return Wert des LayerPageTemplates
	 */
	public String getLayerPageTemplates(String sessionID) throws ServerException {
		return indesignServerSettings.getLayerPageTemplates();
	}
	
	/**
	 * Ruft das LayerPlaceholders über die Settings ab.
	 * 
	 * @return Wert des LayerPlaceholders
	 */
	public String getLayerPlaceholders(String sessionID) throws ServerException {
		return indesignServerSettings.getLayerPlaceholders();
	}
	
	/**
	 * Ruft das LayerPlaceholdersHistory über die Settings ab.
	 * 
	 * @return Wert des LayerPlaceholdersHistory
	 */
	public String getLayerPlaceholdersHistory(String sessionID) throws ServerException {
		return indesignServerSettings.getLayerPlaceholdersHistory();
	}
	
	/**
	 * Ruft das LayerPlanning über die Settings ab.
	 * 
	 * @return Wert des LayerPlanning
	 */
	public String getLayerPlanning(String sessionID) throws ServerException {
		return indesignServerSettings.getLayerPlanning();
	}
	
	/**
	 * Ruft das AllowMetadataTypes über die Settings ab.
	 * 
	 * @return Wert des AllowMetadataTypes
	 */
	public String getAllowMetadataTypes(String sessionID) throws ServerException {
		return indesignServerSettings.getAllowMetadataTypes();
	}
	
	/**
	 * Ruft ab, ob geloggt wird über die Settings ab.
	 * 
	 * @return true, wenn geloggt wird, false wenn nicht
	 */
	public boolean getMethodLogging(String sessionID) throws ServerException {
		return indesignServerSettings.getMethodLogging();
	}
	
	/**
	 * Ruft MaxPreviewSize über die Settings ab.
	 * 
	 * @return xMaxPreviewSize
	 */
	public int getMaxPreviewSize(String sessionID) throws ServerException {
		return indesignServerSettings.getMaxPreviewSize();
	}
	
	/**
	 * Ruft UploadDirectory über die Settings ab.
	 * 
	 * @return xUploadDirectory
	 */
	public String getUploadDirectory(String sessionID) throws ServerException {
		return indesignServerSettings.getUploadDirectory();
	}
	
	/**
	 * Ruft PhysicalPublicationPresentation über die Settings ab.
	 * 
	 * @return xPhysicalPublicationPresentation
	 */
	public String getPhysicalPublicationPresentation(String sessionID) throws ServerException {
		return indesignServerSettings.getPhysicalPublicationPresentation();
	}
	
	/**
	 * Ruft the Notify DefaultLayerName über die Settings ab.
	 * 
	 * @return xNotifyDefaultLayerName
	 */
	public String getNotifyDefaultLayerName(String sessionID) throws ServerException{
		return indesignServerSettings.getNotifyDefaultLayerName();
	}
	
	/**
	 * Ruft NotifyDefaultFillIndex über die Settings ab.
	 * 
	 * @return xNotifyDefaultFillIndex
	 */
	public int getNotifyDefaultFillIndex(String sessionID) throws ServerException {
		return indesignServerSettings.getNotifyDefaultFillIndex();
	}
	
	/**
	 * Ruft MailAfterImportSubject über die Settings ab.
	 * 
	 * @return xMailAfterImportSubject
	 */
	public String getMailAfterImportSubject(String sessionID) throws ServerException {
		return indesignServerSettings.getMailAfterImportSubject();
	}
	
	/**
	 * Ruft MailAfterImportBody über die Settings ab.
	 * 
	 * @return xMailAfterImportBody
	 */
	public String getMailAfterImportBody(String sessionID) throws ServerException{
		return indesignServerSettings.getMailAfterImportBody();
	}
	
	/**
	 * Ruft WaitForInstanceTimeoutMS über die Settings ab.
	 * 
	 * @return xWaitForInstanceTimeoutMS
	 */
	public long getWaitForInstanceTimeoutMS(String sessionID) throws ServerException {
		return indesignServerSettings.getWaitForInstanceTimeoutMS();
	}
	
	/**
	 * Ruft die Pingintervallzeit des ServerInstances über die Settings ab.
	 * 
	 * @return xServerInstancePingIntervall
	 */
	public long getServerInstancePingIntervall(String sessionID) throws ServerException {
		return indesignServerSettings.getServerInstancePingIntervall();
	}
	
	/**
	 * Ruft die Zeit die Serverinstance zum starten braucht über die Settings ab.
	 * 
	 * @return xServerInstanceStartupIntervall
	 */
	public long getServerInstanceStartupIntervall(String sessionID) throws ServerException {
		return indesignServerSettings.getServerInstanceStartupIntervall();
	}
	
	/**
	 * Ruft DumpStatisticsIntervall über die Settings ab.
	 * 
	 * @return xDumpStatisticsIntervall
	 */
	public long getDumpStatisticsIntervall(String sessionID) throws ServerException {
		return indesignServerSettings.getDumpStatisticsIntervall();
	}
	
	/**
	 * Löscht alle Settings.
	 */
	public void clearSettings(String sessionID) throws ServerException {
		// sessionID is not forwarded here either, so the clear is not limited to the calling
		// session.
		indesignServerSettings.clearSettings();
	}
	
	/**
	 * Ruft alle accessierbaren ServerInstances ab.
	 * 
	 * @return Liste der InDesignServerInstances
	 */
	public com.velmedex.server.ejb.indesignserver.InDesignServerInstance[] getAllInDesignServerInstances(String sessionID) throws ServerException {
		// The type is fully qualified because the import of
		// com.velvilia.pubserver.preferences.InDesignServerInstance already binds the simple name
		// InDesignServerInstance in this file. Shortening it would make it refer to the imported
		// type instead.
		return proxy.getAllInDesignServerInstances();
	}
	
	/**
	 * Prüft, ob initialisiert wurde.
	 * 
	 * @return Status des initialisierens
	 * @throws ServerException 
	 */
	public boolean initialized(String sessionID) throws ServerException {
		return proxy.initialized();
	}
	
	/**
	 * Ruft alle Personen ab, welche einem Team zugeordnet sind.
	 * 
	 * @param teamName		
	 * @return 				Liste der Peronen
	 */
	public List<WfmPerson> getPersonsByTeam(String sessionID, String teamName) throws ServerException{
		// From here on, sessionID is passed on to the delegate, unlike in the settings getters
		// above. This looks persons up by team name; getPersonsByTeamId takes the team id instead.
		return person.getPersonsByTeam(sessionID, teamName);
	}
	
	/**
	 * Fügt einer Person einem Team hinzu.
	 * 
	 * @param personId		
	 * @param teamId
	 */
	public String addPersonToTeam(String sessionID, String personId, String teamId, boolean addTransaction) throws ServerException {
		// addTransaction is passed on unchanged in this and every later mutating call; the facade
		// never sets or alters it.
		return person.addPersonToTeam(sessionID, personId, teamId, addTransaction);
	}
	
	/**
	 * Fügt eine neue Person hinzu.
	 * 
	 * @param name
	 * @param email
	 * @param surname
	 * @param givenname
	 * @param login		
	 * @param colorId
	 * @param addTransaction
	 * @return POersonenID
	 */
	public String addPerson(String sessionID, String name, String email, String surname, String givenname,
			String login, String colorId, boolean addTransaction) throws ServerException {
		return person.addPerson(sessionID, name, email, surname, givenname, login, colorId, addTransaction);
	}
	
	/**
	 * Entfernt eine Person aus einem Team.
	 * 
	 * @param personId		
	 * @param teamId		
	 */
	public String removePersonFromTeam(String sessionID, String personId, String teamId, boolean addTransaction)
			throws ServerException {
		return person.removePersonFromTeam(sessionID, personId, teamId, addTransaction);
	}
	
	/**
	 * Löscht eine Person.
	 * 
	 * @param personId	
	 * @param addTransaction
	 */
	public void deletePerson(String sessionID, String personId, boolean addTransaction) throws ServerException {
		person.deletePerson(sessionID, personId, addTransaction);
	}
	
	/**
	 * Fügt ein Team hinzu.
	 * 
	 * @param name
	 * @param addTransaction	
	 */
	public String addTeam(String sessionID, String name, boolean addTransaction) throws ServerException {
		return person.addTeam(sessionID, name, addTransaction);
	}
	
	/**
	 * Löscht ein Team
	 * 
	 * @param teamId	
	 * @param addTransaction
	 */
	public void deleteTeam(String sessionID, String teamId, boolean addTransaction) throws ServerException {
		person.deleteTeam(sessionID, teamId, addTransaction);
	}
	
	/**
	 * Editiert die Daten einer Person.
	 * 
	 * @param personId	
	 * @param name	
	 * @param email		
	 * @param surname	
	 * @param givenname	
	 * @param login
	 * @param colorId
	 * @param addTransaction
	 */
	public void editPerson(String sessionID, String personId, String name, String email, String surname,
			String givenname, String login, String colorId, boolean addTransaction) throws ServerException {
		person.editPerson(sessionID, personId, name, email, surname, givenname, login, colorId, addTransaction);
	}
	
	/**
	 * Editiert ein Team.
	 * 
	 * @param teamId
	 * @param name
	 * @param addTransaction
	 */
	public void editTeam(String sessionID, String teamId, String name, boolean addTransaction) throws ServerException {
		person.editTeam(sessionID, teamId, name, addTransaction);
	}
	
	// Returns the same kind of list as getPersonsByTeam, but is keyed by team id rather than team
	// name.
	public List<WfmPerson> getPersonsByTeamId(String sessionID, String teamId) throws ServerException{
		return person.getPersonsByTeamId(sessionID, teamId);
	}
	
	/**
	 * Ruft alle Farben ab.
	 * 
	 * @return		Liste der Farben
	 */
	public List<RepColors> getAllColors(String sessionID) throws ServerException {
		return colors.getAllColors(sessionID);
	}
	
	/**
	 * Ruft die Personen ab, welche einer Aufgabe zugeordnet sind.
	 * 
	 * @param todoId	
	 * @return			Liste der Ids der Personen
	 */
	public List<String> getPersonsForTodo(String sessionID, String todoId) throws ServerException{
		return todosLocal.getPersonsForTodo(sessionID, todoId);
	}
	
	/**
	 * Ruft alle Publikationen ab.
	 * 
	 * @param pubId
	 * @return				Liste der Publikationen
	 */
	public List<PucPublication> getAllPublications(String sessionID, String pubId) throws ServerException{
		return pub.getAllPublications(sessionID, pubId);
	}
	
	/**
	 * Ruft eine Publikation ab.
	 * 
	 * @param publicationId
	 * @return				die Publikation
	 */
	public PucPublication getPublicationByIdRep(String sessionID, String publicationId) throws ServerException {
		return pub.getPublicationById(sessionID, publicationId);
	}
	
	public List<RepParagraph> getParagraphs(String sessionID, String articleID) throws ServerException {
		return pub.getParagraphs(sessionID, articleID);
	}
	
	public String getParagraphText(String sessionID, String paragraphId) throws ServerException {
		return pub.getParagraphText(sessionID, paragraphId);
	}
	
	public void setParagraphText(String sessionID, String paragraphId, String text, boolean addTransaction) throws ServerException {
		pub.setParagraphText(sessionID, paragraphId, text, addTransaction);
	}
	
	// Overload of addArticle: this one takes chapterId then a plain name. The overload taking a
	// RepArticle puts the article first and chapterId second, so the position of chapterId differs
	// between the two.
	public String addArticle(String sessionID, String chapterId, String name, boolean addTransaction) throws ServerException {
		return pub.addArticle(sessionID, chapterId, name, addTransaction);
	}
	
	public String addArticle2Person(String sessionID, String chapterId, RepArticle article, List<String> lektorenIDs, boolean addTransaction) throws ServerException {
		return pub.addArticle2Person(sessionID, chapterId, article, lektorenIDs, addTransaction);
	}
	
	public void deleteArticleWithWorlflow(String sessionID, String articleId, boolean addTransaction) throws ServerException {
		pub.deleteArticleWithWorlflow(sessionID, articleId, addTransaction);
	}
	
	public void editArticle(String sessionID, String articleId, String articleName, String articleStatusId,
			String articleAuthorId, String articleCoAuthorId, String articleStartDate, String articleEndDate
	, boolean addTransaction)
			throws ServerException {
		pub.editArticle(sessionID, articleId, articleName, articleStatusId, articleAuthorId, articleCoAuthorId, articleStartDate, articleEndDate, addTransaction);
	}
	
	public void editParagraph(String sessionID, RepParagraph paragraph, boolean addTransaction) throws ServerException {
		pub.editParagraph(sessionID, paragraph, addTransaction);
	}
	
	public List<PucPublicationtype> getLanguages(String sessionID) throws ServerException {
		return pub.getLanguages(sessionID);
	}
	
	public PucPublicationtype getLanguageByName(String sessionID, String name) throws ServerException {
		return pub.getLanguageByName(sessionID, name);
	}
	
	public List<PucDocument> getDocumentsByPublication(String sessionID, String publicationId) throws ServerException {
		return pub.getDocumentsByPublication(sessionID, publicationId);
	}
	
	public String insertDocument(String sessionID, String publicationId, String label, String description, boolean addTransaction) throws ServerException {
		return pub.insertDocument(sessionID, publicationId, label, description, addTransaction);
	}
	
	// This method declares no ServerException, so the delegate method it calls cannot declare it
	// as a checked exception. Adding it would mean changing the local interface and every caller
	// that has to handle it.
	public HashMap<String,Object> getPrintoutHtmlTextForPublicationOrChapter(String sessionID, String publicationId, String publicationLangId, String chapterId){
		return pub.getPrintoutHtmlTextForPublicationOrChapter(sessionID, publicationId, publicationLangId, chapterId);
	}
	
	public String addParagraph(String sessionID, String articleId, String text, String name,boolean addTransaction) throws ServerException {
		return pub.addParagraph(sessionID, articleId, text, name,addTransaction);
	}
	
	public String addPublication(String sessionID, PucPublication publication, String parentId, boolean addTransaction) throws ServerException {
		return pub.addPublication(sessionID, publication, parentId, addTransaction);
	}
	
	public void deletePublication(String sessionID, String publicationId, boolean addTransaction) throws ServerException {
		pub.deletePublication(sessionID, publicationId, addTransaction);
	}
	
	public void editPublication(String sessionID, PucPublication publication, boolean addTransaction) throws ServerException {
		pub.editPublication(sessionID, publication, addTransaction);
	}

	public String addArticle(String sessionID, RepArticle article, String chapterId, boolean addTransaction) throws ServerException {
		return pub.addArticle(sessionID, article, chapterId, addTransaction);
	}
	
	public void addCoauthors2Article(String sessionID, String articleId, List<String> coauthorsIDs, boolean addTransaction)
			throws ServerException {
		repArticle.addCoauthors2Article(sessionID, articleId, coauthorsIDs, addTransaction);
	}
	
	public void deleteParagraph(String sessionID, String paragraphId, boolean addTransaction) throws ServerException {
		repArticle.deleteParagraph(sessionID, paragraphId, addTransaction);
	}

	//**************************************TODOS*******************************************************************************
	
	public WfmStatus getStatusByNameAndType(String sessionID, String name, String type, EntityManager em) throws ServerException {
		// The caller's EntityManager is handed on rather than one owned here, so the lookup runs
		// in the caller's persistence context. The addNextTodo, addTodo and editTodo overloads
		// that take an EntityManager pass it on the same way.
		return statusLocal.getStatusByNameAndType(sessionID, name, type, em);
	}
	
	public WfmAction getFirstActionByProcessId(String sessionID, String processId) throws ServerException{
		return todoLocal.getFirstActionByProcessId(sessionID, processId);
	}
	
	// This takes an admin session id rather than the user session id used elsewhere, and forwards
	// it as given.
	public String getTranslation(String adminSessionID, String keyname, int wordWithBlankLength) throws ServerException {
		return admin.getTranslation(adminSessionID, keyname, wordWithBlankLength);
	}
	
	public WfmWorkitem getWorkitemByObjectID(String sessionID, String id) throws ServerException {
		return wFolder.getWorkitemByObjectID(sessionID, id);
	}
	
	public WfmWorkfolder getWorkfolderById(String sessionID, String id)throws ServerException{
		return wFolder.getWorkfolderById(sessionID, id);
	}
	
	public List<WfmTodo> getTodosByFatherId(String sessionID, String fatherId) throws ServerException{
		return todoLocal.getTodosByFatherId(sessionID, fatherId);
	}
	
	public List<WfmWorkitemsxtodos> getTodosByPersonNotFinished(String sessionID, String id) throws ServerException{
		return todoLocal.getTodosByPersonNotFinished(sessionID, id);
	}
	
	public List<WfmWorkitemsxtodos> getTodosByPerson(String sessionID, String id) throws ServerException {
		return todoLocal.getTodosByPerson(sessionID, id);
	}
	
	public String getToDoObjectType(String sessionID, String id) throws ServerException {
		return todoLocal.getToDoObjectType(sessionID, id);
	}
	
	public String getToDoObjectID(String sessionID, String id) throws ServerException {
		return todoLocal.getToDoObjectID(sessionID, id);
	}

	public String getToDoName(String sessionID, String id) throws ServerException {
		return todoLocal.getToDoName(sessionID, id);
	}

	public String getToDoActionName(String sessionID, String id) throws ServerException {
		return todoLocal.getToDoActionName(sessionID, id);
	}
	
	public String getToDoPersonId(String sessionID, String id) throws ServerException {
		return todoLocal.getToDoPersonId(sessionID, id);
	}
	
	public String getEmailText(String sessionID, String id) throws ServerException {
		return todoLocal.getEmailText(sessionID, id);
	}
	
	public String getToDoPerson(String sessionID, String id) throws ServerException {
		return todoLocal.getToDoPerson(sessionID, id);
	}

	public String getStartDate(String sessionID, String id) throws ServerException {
		return todoLocal.getStartDate(sessionID, id);
	}

	public String getEndDate(String sessionID, String id) throws ServerException {
		return todoLocal.getEndDate(sessionID, id);
	}
	
	public String getFinishedDate(String sessionID, String id) throws ServerException {
		return todoLocal.getFinishedDate(sessionID, id);
	}

	public void restorePreviewTodoAction(String sessionID, String wTodoId, boolean addTransaction) throws ServerException {
		todoLocal.restorePreviewTodoAction(sessionID, wTodoId, addTransaction);
	}
	
	public List<WfmWorkitemsxtodos> getRemainingWorkItemXTodo(String sessionID, String setId, String witodoId) throws ServerException {
		return todoLocal.getRemainingWorkItemXTodo(sessionID, setId, witodoId);
	}
	
	@Override
	public List<WfmTodo> getTodosByProcessId(String sessionID, String processId) throws ServerException {
		return todoLocal.getTodosByProcessId(sessionID, processId);
	}
	
	public String addNextTodo(String sessionID, String todoId, List<String> listNextTodos, boolean addTransaction, EntityManager em) throws ServerException {
		return todoLocal.addNextTodo(sessionID, todoId, listNextTodos, addTransaction, em);
	}
	
	public HashMap<String, WfmTodo> checkProcess(String sessionID, String processId, boolean addTransaction) throws ServerException {
		return todoLocal.checkProcess(sessionID, processId, addTransaction);
	}

	public WfmTodo getFirstTodoByProcessId(String sessionID, String processId) throws ServerException {
		return todoLocal.getFirstTodoByProcessId(sessionID, processId);
	}
	
	public void editTodo(String sessionID, String todoId, String description, String sendEmail, String emailSubject, String emailText, boolean finishSet, boolean firstTodo, boolean lastTodo, boolean addTransaction) throws ServerException {
		todoLocal.editTodo(sessionID, todoId, description, sendEmail, emailSubject, emailText, finishSet, firstTodo, lastTodo, addTransaction);
	}
	
	public String createWFMProcessFromStatuses(String sessionID, String processName, String statusType, HashMap<String, String> userTasks, boolean addTransaction) throws ServerException {
		return todoLocal.createWFMProcessFromStatuses(sessionID, processName, statusType, userTasks, addTransaction);
	}

	// Same as the overload above, with an extra int priority before addTransaction.
	public String createWFMProcessFromStatuses(String sessionID, String processName, String statusType, HashMap<String, String> userTasks, int priority, boolean addTransaction) throws ServerException {
		return todoLocal.createWFMProcessFromStatuses(sessionID, processName, statusType, userTasks, priority, addTransaction);
	}

	public String addTodo(String sessionID, String todoName, String processId, boolean addTransaction, EntityManager em) throws ServerException {
		return todoLocal.addTodo(sessionID, todoName, processId, addTransaction, em);
	}
	
	@Override
	public List<WfmTeam> getTeamTodoByTodoId(String sessionID, String todoId) throws ServerException {
		return todoLocal.getTeamTodoByTodoId(sessionID, todoId);
	}
	
	// Same as the editTodo overload without an EntityManager, except that the caller's
	// EntityManager is passed on.
	public void editTodo(String sessionID, String todoId, String description, String sendEmail, String emailSubject, String emailText, boolean finishSet, boolean firstTodo, boolean lastTodo, boolean addTransaction, EntityManager em) throws ServerException {
		todoLocal.editTodo(sessionID, todoId, description, sendEmail, emailSubject, emailText, finishSet, firstTodo, lastTodo, addTransaction, em);
	}
	
	// fatherId and teamID are plain Strings next to the email texts, so their order relative to
	// sendEmail, emailSubject and emailText must match the delegate exactly.
	public void editTodo(String sessionID, String todoId, String todoName, String fatherId,String sendEmail, String emailSubject, String emailText, String teamID, boolean finishSet, boolean firstTodo, boolean lastTodo, boolean addTransaction) throws ServerException {
		todoLocal.editTodo(sessionID, todoId, todoName, fatherId, sendEmail, emailSubject, emailText, teamID, finishSet, firstTodo, lastTodo, addTransaction);
	}
	
	public String editWitemXtodo(String sessionID, String witemtodoId, String emailText,String startDate,String endDate,String personId,String url, boolean addTransaction) throws ServerException {
		return todoLocal.editWitemXtodo(sessionID, witemtodoId, emailText, startDate, endDate, personId, url, addTransaction);
	}
	
	// Unlike the addTodo overload above, this one passes no EntityManager, so the delegate works
	// without the caller's persistence context.
	public String addTodo(String sessionID, String todoName, String processId, boolean addTransaction) throws ServerException {
		return todoLocal.addTodo(sessionID, todoName, processId, addTransaction);
	}

	// The method name is spelled as it is on the delegate. Both names must stay identical to the
	// local interface declaration, or the call and the override no longer line up.
	public void upadateTodoSort(String sessionID, HashMap<String, Integer> todos, boolean addTransaction) throws ServerException {
		this.todoLocal.upadateTodoSort(sessionID, todos, addTransaction);
	}
	
	public void deleteTodo(String sessionID, String todoId, boolean addTransaction) throws ServerException {
		todoLocal.deleteTodo(sessionID, todoId, addTransaction);
		
	}

}
