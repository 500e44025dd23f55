package com.velmedex.server.ejb.facade;
import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.filters.FilterLocal;
import com.velmedex.cas.server.importmodule.ImportLocal;
import com.velmedex.cas.server.standarddb.StandardDBLocal;
import com.velmedex.server.ejb.actions.ActionsLocal;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.admin.RepAdminLocal;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.amf.input.StatusObjectInputAMF;
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;
import com.velmedex.server.ejb.amf.result.AMFSpeadList;
import com.velmedex.server.ejb.amf.result.PublicationPlaceholderHistory;
import com.velmedex.server.ejb.amf.result.StatusObjectlistAMF;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.ListResult;
import com.velmedex.server.ejb.cometData.report.RepArticleLocal;
import com.velmedex.server.ejb.cometData.report.RepCockpitLocal;
import com.velmedex.server.ejb.cometData.report.RepColorsLocal;
import com.velmedex.server.ejb.cometData.report.RepParagraphLocal;
import com.velmedex.server.ejb.cometData.report.RepPublicationLocal;
import com.velmedex.server.ejb.cometData.report.RepStylesLocal;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmActionLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmProcessLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTeamXpersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmWorkfolderLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmWorkitemLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WorkflowLocal;
import com.velmedex.server.ejb.cometData.result.CometPlanningResult;
import com.velmedex.server.ejb.cometData.result.DeletedPublicationResult;
import com.velmedex.server.ejb.cometData.result.PublicationRightResult;
import com.velmedex.server.ejb.cometData.result.SimpleDuplicateResult;
import com.velmedex.server.ejb.cometData.result.SimplePublicationResult;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.document.PlanningDocumentsLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.ejb.mail.MailLocal;
import com.velmedex.server.ejb.notes.NotesLocal;
import com.velmedex.server.ejb.pageitems.PageItemsLocal;
import com.velmedex.server.ejb.pagetemplates.PageTemplatesLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.products.ProductsLocal;
import com.velmedex.server.ejb.publication.PublicationLocal;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.entities.cometStandard.CometPlaceholderHistory;
import com.velmedex.server.entities.cometStandard.CometProductSelection;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.PucPublicationximpProfile;
import com.velmedex.server.entities.cometStandard.PucPublicationxlibrary;
import com.velmedex.server.entities.cometStandard.PucPublicationxtemplate;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.entities.cometStandard.PucStatusofobject;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerTimerLocal;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.persistence.EntityManager;

/**
 * Facade of the publishing planner. Holds the injected service references and forwards
 * publishing, document, placeholder and right requests to the comet data bean.
 */
@Interceptors(PublishingPlannerFacadeInterceptor.class)
@Local(PublishingPlannerFacadeLocal.class)
@Stateless
public class PublishingPlannerFacade extends PluginLibraryControl implements
		PublishingPlannerFacadeLocal
{
	private static final String	STR_FACADE				= "facade";

	@EJB private RepPublicationLocal pub;
	@EJB private WfmTodosLocal todoLocal;
	@EJB private RepArticleLocal repArticle;
	@EJB private RepCockpitLocal cockpit;
	@EJB private CometDataLocal cometDataLocal;
	@EJB private NotesLocal notesLocal;
	@EJB private WfmPersonLocal personLocal;
	@EJB private WfmTeamXpersonLocal personXteam;
	@EJB private PublicationsDBLocal publicationDB;
	@EJB private ServerTimerLocal serverTimer;
	@EJB private DocumentLocal document;
	@EJB private AdminLocal admin;
	@EJB private PublicationLocal publication;
	@EJB private InDesignServerSettings indesignServerSettings;
	@EJB private WfmWorkfolderLocal wFolder;
	@EJB private WfmWorkitemLocal workItemLocal;
	@EJB private WfmPersonLocal person;
	@EJB private WorkflowLocal statusOfObjectLocal;
	@EJB private WfmStatusLocal statusLocal;
	@EJB private WfmTodosLocal todosLocal;
	@EJB private WfmActionLocal actionLocal;
	@EJB private CometServer cometServer;
	@EJB private WfmProcessLocal processLocal;
	@EJB private StandardDBLocal standardDB;
	@EJB private AMFLocal amfLocal;
	@EJB private MailLocal mailLocal;
	@EJB private WorkflowLocal workFlowLocal;
	@EJB private ImportLocal importLocal;
	@EJB private ServerTimerLocal timerLocal;
	@EJB private FilterLocal filterLocal;
	@EJB private InDesignServerSettings settings;
	@EJB private ProductsLocal productsLocal;
	@EJB private PageItemsLocal templateLocal;
	@EJB private PageTemplatesLocal pageTemplateLocal;
	@EJB private ActionsLocal actionsLocal;
	@EJB private CometPersistenceLocal persistenceLocal;
	@EJB private RepColorsLocal colors;
	@EJB private RepAdminLocal repAdminLocal;
	/**
	 * These references are public, unlike the ones above, so code outside this class can read or
	 * replace them on a bean instance. They are still set by container injection like the private
	 * ones.
	 */
	@EJB public InDesignServerProxyLocal proxy;
	@EJB public RepParagraphLocal para;
	@EJB public RepStylesLocal styles;
	@EJB public ServerTimerLocal serverTimerLocal;
	@EJB public NewWorkflowLocal newWorkflowLocal;
	@EJB public PlanningDocumentsLocal planningDocumentsLocal;
	/**
	 * These are static, so every pooled instance of this bean and every thread calling it shares
	 * one key spec and one cipher object.
	 */
	private static SecretKeySpec skeySpec;
	private static Cipher cipher;

	/**
	 * Every method below hands its arguments to the comet data bean in the same order and returns
	 * its result as is. A ServerException from the delegate is not caught here, so it passes
	 * through the interceptor to the caller. Because this bean is stateless, no session state is
	 * kept between calls, which is why the session ID is an argument of every method.
	 */
	public CometPlanningResult[] getCometPlannings(String sessionID,
			String parentType, String parentID, String typeNode)throws ServerException {
		return cometDataLocal.getCometPlannings(sessionID, parentType,parentID, typeNode);
	}

	/**
	 * The four filter strings and the find flag go through unchanged. level and panelStatementID
	 * are primitives and can never be null.
	 */
	public ListResult[] getTree(String sessionID, String elementID,String elementType, int level, String rootID,
					String likeNamePub, boolean isFindStatement,int panelStatementID, String filter1, String filter2, String filter3, String filter4)throws ServerException 
	{
		return cometDataLocal.getTree(sessionID, elementID, elementType, level, rootID,likeNamePub, isFindStatement, panelStatementID, filter1, filter2, filter3, filter4);
	}
	
	public PucPublicationximpProfile[] getPucPublicationXImpset(
			String sessionID, Integer id, String publicationID, String profileID,
			String createdby, String createdon, String updatedby, String updatedon)throws ServerException 
	{
		return cometDataLocal.getPucPublicationXImpset(sessionID, id, publicationID, profileID, createdby, createdon,updatedby, updatedon);
	}

	public PublicationRightResult[] getRightPub(String sessionID, String publicationID,
			String teamID, String personID)throws ServerException {
		return cometDataLocal.getRightPub(sessionID, publicationID, teamID, personID);
	}

	public StatusObjectlistAMF[] getStatusOfObject(String sessionID,
			StatusObjectInputAMF[] arrayOfEntity)throws ServerException {
		return cometDataLocal.getStatusOfObject(sessionID, arrayOfEntity);
	}		
	
	/**
	 * The caller's EntityManager is handed on unchanged, so the caller decides which persistence
	 * context the update is made in.
	 */
	public boolean updatePucDocument(String sessionID, String id,String property, String value, EntityManager em)throws ServerException
	{
		return cometDataLocal.updatePucDocument(sessionID, id, property, value, em);
	}

	/**
	 * The seven inherit flags and isNew are adjacent booleans, and active and deleted are plain
	 * ints. A swap in this long list compiles without error, so the order must match the delegate
	 * exactly.
	 */
	public String insertUpdatePucPublication(String sessionID, String id,
			String label, String description, String foreignsystemkey,String publicationtypeId, String projectId, Integer sort, int active, int deleted,
			String documentId, String publicationID,boolean inheritRights, boolean inheritMasterDocuments, boolean inheritLibraryCB,boolean inheritTemplates, 
			boolean inheritPageTemplates,boolean inheritSearchNReplace, boolean inheritImpProfileCB,boolean isNew) throws ServerException {
		return cometDataLocal.insertUpdatePucPublication(sessionID, id, label,description, foreignsystemkey, publicationtypeId, projectId, sort, active, deleted, documentId, 
				publicationID,inheritRights, inheritMasterDocuments, inheritLibraryCB, inheritTemplates, inheritPageTemplates, inheritSearchNReplace, inheritImpProfileCB,isNew);
	}
	
	/**
	 * The EntityManager comes from the caller, as in updatePucDocument. sort is a primitive int
	 * and always has a value, while pagecount is an Integer and may be null when it reaches the
	 * delegate.
	 */
	public String insertUpdatePucSpread(String sessionID, String id,
			String label, String description, String startpage, Integer pagecount,String foreignsystemkey,
			String documentId,int sort, String previewType,EntityManager em,float widthPt,float heightPt) throws ServerException {
		return cometDataLocal.insertUpdatePucSpread(sessionID, id,label,description,startpage,pagecount,foreignsystemkey,documentId, sort,previewType,em,widthPt,heightPt);
	}
	
	public boolean markDeleteTreeElement(String sessionID, String elementType,String elementID)throws ServerException {
		return cometDataLocal.markDeleteTreeElement(sessionID, elementType, elementID);
	}

	public PucDocument[] getPucMasterDocuments(String sessionID)throws ServerException {
		return cometDataLocal.getPucMasterDocuments(sessionID);
	}

	public PucFile[] getPucFiles(String sessionID, String id, String fileType,String documentID)throws ServerException {
		return cometDataLocal.getPucFiles(sessionID, id, fileType, documentID);
	}
	
	public PucSpread[] getPucSpreads(String sessionID, String id, String documentID)throws ServerException {
		return cometDataLocal.getPucSpreads(sessionID, id,documentID);
	}

	public PucPublicationtype[] getPucPublicationTypes(String sessionID, String id,String keynameOfEntity,String publicationID) throws ServerException {
		return cometDataLocal.getPucPublicationTypes(sessionID, id,keynameOfEntity,publicationID);
	}
	
	/**
	 * recursiveLevel is an Integer and may be null, while colorIndex is a primitive int and always
	 * set.
	 */
	public AMFSpeadList[] getSpreads(String sessionID, String publicationID,String documentID, Integer recursiveLevel, int colorIndex) throws ServerException {
		return cometDataLocal.getSpreads(sessionID, publicationID, documentID, recursiveLevel, colorIndex);
	}
	
	public boolean moveTreeElement(String sessionID,String elementType, String elementID, String newParentID) throws ServerException {
		return cometDataLocal.moveTreeElement(sessionID, elementType, elementID, newParentID);
	}
	
	/**
	 * The map returned by the delegate is passed back as is, not copied.
	 */
	public HashMap<String,SimpleDuplicateResult> duplicateTreeElement(String sessionID,String elementType, String elementID, String newParentID,String newName, Map<String, Object> parameters) throws ServerException {
		return cometDataLocal.duplicateTreeElement(sessionID, elementType, elementID, newParentID, newName, parameters);
	}
	
	public String crateDocumentAndLinkWithMaster(String sessionID,String newParentID, String masterDocumentID,String newDocumentName,String alterDocumentName,String description,boolean saveInFileSystem, Map<String, Object> parameters,String masterPage)throws ServerException {
		return cometDataLocal.crateDocumentAndLinkWithMaster(sessionID, newParentID, masterDocumentID, newDocumentName, alterDocumentName, description, saveInFileSystem, parameters,masterPage);
	}
	
	public PucDocument[] getPucDocuments(String sessionID, String id, String publicationID,String documentIndID) throws ServerException {
		return cometDataLocal.getPucDocuments(sessionID, id, publicationID, documentIndID); 
	}
	
	public Collection<PucDocument> getDocuments(String sessionID,
			Map<String, String> parents) throws ServerException {
		return cometDataLocal.getDocuments(sessionID, parents);
	}
	
	/**
	 * The seven String IDs are adjacent and have the same type. A swapped pair still compiles and
	 * is only noticed when the delegate filters by the wrong ID, so keep this order identical to
	 * the delegate's signature.
	 */
	public PucStatusofobject[] getPucStatusOfObjects(String sessionID, String id, String statusID,String documentID, String publicationID,String documentPartID, String spreadPartID,String spreadID) throws ServerException {
		return cometDataLocal.getPucStatusOfObjects(sessionID, id, statusID, documentID,publicationID, documentPartID, spreadPartID, spreadID);
	}
	
	public String insertUpdatePucStatusOfObject(String sessionID, String id,String documentID,String documentPartID,String publicationID,String spreadID,String spreadPartID,String statusID) throws ServerException {
		return cometDataLocal.insertUpdatePucStatusOfObject(sessionID, id, documentID, documentPartID, publicationID, spreadID, spreadPartID, statusID);
	}
	
	public Double getPucPreviewProportion(String sessionID,String spreadID) throws ServerException {
		return cometDataLocal.getPucPreviewProportion(sessionID, spreadID);
	}
	
	public PucPublication[] getPucPublications(String sessionID, String id,String projectID, String publicationID, String likeName,String publicationTypeID) throws ServerException {
		return cometDataLocal.getPucPublications(sessionID, id, projectID, publicationID, likeName, publicationTypeID);
	}
	
	/**
	 * oldSort and newSort are Strings here and go to the delegate unparsed.
	 */
	public Boolean changeSortForPublicationDocument(String sessionID, String publicationID,String documentID, String oldSort, String newSort)throws ServerException 
	{
		return cometDataLocal.changeSortForPublicationDocument(sessionID, publicationID, documentID, oldSort, newSort);
	}
	
	public Integer getDocumentPageCount(String sessionID, String documentID)throws ServerException 
	{
		return cometDataLocal.getDocumentPageCount(sessionID, documentID);
	}
	public List<Integer> getPublicationFreePages(String sessionID,String publicationID, String lang) throws ServerException {
		return cometDataLocal.getPublicationFreePages(sessionID, publicationID, lang);
	}
	
	/**
	 * documentCount, startPage and pageByDoc are forwarded with no range check here. Zero or
	 * negative values reach the delegate as given.
	 */
	public boolean multiDupicateDocument(String sessionID, String newParentID,String masterDocumentID, String lang, int documentCount,int startPage, int pageByDoc, boolean saveInFileSystem)throws ServerException 
	{
		return cometDataLocal.multiDupicateDocument(sessionID, newParentID, masterDocumentID, lang, documentCount,startPage, pageByDoc, saveInFileSystem);
	}
	
	public PublicationPlaceholderHistory[] getPublicationPlaceholderHIstory(String sessionID, String publicationID)throws ServerException 
	{
		return cometDataLocal.getPublicationPlaceholderHIstory(sessionID, publicationID);
	}
	
	public AMFPlaceholder[] getPlaceholderHistory(String sessionID,String nodeID, String nodeType, String documentID)throws ServerException 
	{
		return cometDataLocal.getPlaceholderHistory(sessionID, nodeID,nodeType, documentID);
	}
	
	/**
	 * placeholderId is a primitive int and can never be null, so callers must always supply it.
	 * firstId, secondId and thirdId are Integer and may reach the delegate as null. All nineteen
	 * arguments are forwarded in declaration order.
	 */
	public CometPlaceholderHistory[] getCometPlaceholderHistory(String sessionID,String id,String restoredId,int placeholderId, Integer firstId, Integer secondId, 
			  Integer thirdId,String stringId,String documentId,String spreadId,String pageId,String groupId,String elementId,String oldValue, 
			  String newValue,String createdBy, String createdOn,String executeSaveMethod, String deleted)throws ServerException
	{
		return cometDataLocal.getCometPlaceholderHistory(sessionID, id, restoredId, placeholderId, firstId, secondId, thirdId, stringId, documentId, spreadId, pageId, 
				groupId, elementId, oldValue, newValue, createdBy, createdOn, executeSaveMethod, deleted);
	}

	/**
	 * The same int and Integer split applies here. placeholderId is always present, while the
	 * three Integer IDs may be null. Unlike the getter above, this method takes no oldValue,
	 * newValue, createdOn or deleted argument, so the delegate's signature differs and the order
	 * must be checked against it.
	 */
	public boolean deleteCometPlaceholderHistory(String sessionID,String id,String restoredId,int placeholderId, Integer firstId, Integer secondId, 
			  Integer thirdId,String stringId,String documentId,String spreadId,String pageId,String groupId,String elementId, 
			  String createdBy, String executeSaveMethod)throws ServerException
	{
		return cometDataLocal.deleteCometPlaceholderHistory(sessionID, id, restoredId, placeholderId, firstId, secondId, thirdId, stringId, documentId,
				spreadId, pageId, groupId, elementId, createdBy, executeSaveMethod);
	}
	
	/**
	 * libraryID is an Integer and may be null when it reaches the delegate. The same holds for the
	 * delete counterpart below.
	 */
	public PucPublicationxlibrary[] getPucPublicationxlibrary(String sessionID,
			String id,Integer libraryID,String publicationID) throws ServerException {
		return cometDataLocal.getPucPublicationxlibrary(sessionID, id, libraryID, publicationID);
	}
	
	public SimplePublicationResult[] getAllPublication(String sessionID,String rootID, String prefix)throws ServerException {
		return cometDataLocal.getAllPublication(sessionID, rootID, prefix);
	}
	
	public Boolean deletePucPublicationxlibrary(String sessionID, String id,Integer libraryID,String publicationID) throws ServerException {
		return cometDataLocal.deletePucPublicationxlibrary(sessionID, id, libraryID, publicationID);
	}
	
	/**
	 * Unlike the getter, this takes no row ID. Only libraryID and publicationID are forwarded.
	 */
	public PucPublicationxlibrary insertUpdatePucPublicationxlibrary(String sessionID, Integer libraryID,String publicationID) throws ServerException {
		return cometDataLocal.insertUpdatePucPublicationxlibrary(sessionID, libraryID, publicationID);
	}
	
	/**
	 * The caller's EntityManager is passed through, so the type is written in the caller's
	 * persistence context.
	 */
	public String insertUpdatePucPublicationType(String sessionID, String id,
			String label,  String keynameOfEntity,EntityManager em) throws ServerException {
		return cometDataLocal.insertUpdatePucPublicationType(sessionID, id,label, keynameOfEntity, em);
	}
	
	public boolean deletePucPublicationType(String sessionID, String id)throws ServerException {
		return cometDataLocal.deletePucPublicationType(sessionID, id);
	}

	public PucPublicationxtemplate[] getPucPublicationxtemplate(String sessionID, String id,String templateID,String publicationID) throws ServerException 
	{
		return cometDataLocal.getPucPublicationxtemplate(sessionID, id, templateID, publicationID);
	}
	
	public Boolean deletePucPublicationxTemplate(String sessionID, String id,String templateID,String publicationID) throws ServerException {
		return cometDataLocal.deletePucPublicationxTemplate(sessionID, id, templateID, publicationID);
	}
	/**
	 * Only templateID and publicationID are forwarded. The insert takes no row ID, in contrast to
	 * the getter and delete.
	 */
	public PucPublicationxtemplate insertUpdatePucPublicationxtemplate(String sessionID, String templateID,String publicationID) throws ServerException {
		return cometDataLocal.insertUpdatePucPublicationxtemplate(sessionID, templateID, publicationID);
	}
	
	public DeletedPublicationResult[] getDeletedTree(String sessionID,String parentID)throws ServerException 
	{
		return cometDataLocal.getDeletedTree(sessionID, parentID);
	}
	
	public boolean pernamentDeletePublication(String sessionID, String pubID)throws ServerException
	{
		return cometDataLocal.pernamentDeletePublication(sessionID, pubID);
	}
	
	public boolean pernamentDeleteDocument(String sessionID, String documentID)throws ServerException
	{
		return cometDataLocal.pernamentDeleteDocument(sessionID, documentID);
	}
	
	/**
	 * The recursive flag is passed through. Whether sub publications are restored is decided by
	 * the delegate alone.
	 */
	public boolean restorePublication(String sessionID, String pubID,boolean recursive)throws ServerException 
	{
		return cometDataLocal.restorePublication(sessionID, pubID, recursive);
	}
	
	/**
	 * synchronize is passed through unchanged.
	 */
	public boolean restoreDocument(String sessionID, String documentID,boolean synchronize)throws ServerException 
	{
		return cometDataLocal.restoreDocument(sessionID, documentID, synchronize);
	}

	
	/**
	 * panelstatement and templateID are Integers and may be null. The remaining filters are
	 * Strings passed as given.
	 */
	public CometProductSelection[] getCometProductSelection(String sessionID,
			String id, Integer panelstatement, Integer templateID,String templateName, String pageID, String documentID,String type, String deleted) throws ServerException {
		return cometDataLocal.getCometProductSelection(sessionID, id, panelstatement, templateID, templateName, pageID, documentID, type, deleted);
	}
	
	/**
	 * The array is forwarded by reference, so the delegate works on the caller's array.
	 */
	public Boolean setProductsForDocument(String sessionID,String documentID, CometProductSelection[] toSave)throws ServerException 
	{
		return cometDataLocal.setProductsForDocument(sessionID, documentID, toSave);
	}
	
	/**
	 * recursiveForSubPublications is forwarded as given. This facade itself removes nothing from
	 * sub publications.
	 */
	public boolean deleteRightPub(String sessionID,String publicationID, String teamID, String personID,boolean recursiveForSubPublications)throws ServerException {
		return cometDataLocal.deleteRightPub(sessionID, publicationID, teamID, personID, recursiveForSubPublications);
	}
	
	/**
	 * read, write, delete and workflow are adjacent booleans forwarded in this order. Exchanging
	 * two of them would grant the wrong right without any compile error.
	 * recursiveForSubPublications is passed on unchanged.
	 */
	public boolean setRightPub(String sessionID,String publicationID, String teamID, String personID, boolean read, boolean write,boolean delete,boolean workflow,boolean recursiveForSubPublications)throws ServerException 
	{
		return cometDataLocal.setRightPub(sessionID, publicationID, teamID, personID, read, write, delete, workflow, recursiveForSubPublications);
	}
}
