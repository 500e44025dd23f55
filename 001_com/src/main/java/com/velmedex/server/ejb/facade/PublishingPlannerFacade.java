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
import com.velmedex.server.ejb.cometData.result.SimpleDocStatusResult;
import com.velmedex.server.entities.cometStandard.Languages;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucDocumentXLanguage;
import com.velmedex.server.entities.cometStandard.PucDocumentXLibraryasset;
import com.velmedex.server.entities.cometStandard.PucFindandreplace;
import com.velmedex.server.entities.cometStandard.PucFindandreplaceSet;
import com.velmedex.server.entities.cometStandard.PucFindandreplaceValues;
import com.velmedex.server.entities.cometStandard.PucFindandreplacexset;
import com.velmedex.server.entities.cometStandard.PucFrSetxpublication;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDdLanguageValue;
import com.velmedex.server.entities.cometStandard.PucParamDropdown;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.cometStandard.PucPublicationParam;
import com.velmedex.server.entities.cometStandard.PucPublicationtypexparam;
import com.velmedex.server.entities.cometStandard.PucPublicationxpagetemplate;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velmedex.server.ejb.amf.input.PageTemplateAMF;
import com.velmedex.server.ejb.amf.input.SimpleRecordAMF;
import com.velmedex.server.ejb.amf.result.AMFPageSetTemplateIdResult;
import com.velmedex.server.ejb.amf.result.AMFProductTreeElement;
import com.velmedex.server.ejb.amf.result.AMFSpreadInfo;
import com.velmedex.server.ejb.cometData.result.PlaceholderArchive;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentStatus;
import com.velmedex.server.ejb.xml.note.Note;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.cometStandard.CometPlaceholderArchive;
import com.velmedex.server.entities.cometStandard.ErrorMessage;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.stagingarea.result.FiltersPosResult;
import com.velmedex.server.entities.stagingarea.result.FiltersResult;
import com.velmedex.server.entities.stagingarea.result.ImpImportsetResult;
import com.velmedex.server.entities.stagingarea.result.ImpProfileResult;
import com.velmedex.server.exception.DocumentLockedException;
import java.util.ArrayList;
import java.util.Vector;
import com.velvilia.pubserver.preferences.InDesignServer;
import com.velvilia.pubserver.preferences.InDesignServerInstance;
import com.velvilia.pubserver.preferences.ServerProperty;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.admin.PersistenceRecord;
import com.velmedex.server.ejb.admin.PoolRecord;
import com.velmedex.server.ejb.admin.RightRecord;
import com.velmedex.server.ejb.publication.DocumentListResult;
import com.velmedex.server.entities.Persistenceproperty;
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
import java.util.Date;
import com.velmedex.server.entities.cometStandard.report.RepParagraph;
import com.velvilia.pubserver.config.ConfigManagerLocal;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.Accessrightxcontainer;
import com.velmedex.server.entities.Rightcontainer;
import com.velmedex.server.entities.Rolexaccess;
import com.velmedex.server.entities.Userrole;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatustype;
import com.velmedex.server.entities.results.ServerUserResult;
import com.velmedex.server.entities.stagingarea.ImpDtd;
import com.velmedex.server.entities.stagingarea.ImpDtdxprofile;
import com.velmedex.server.entities.stagingarea.result.ClientResult;
import com.velmedex.server.entities.stagingarea.result.CountriesResult;
import com.velmedex.server.entities.stagingarea.result.ImpDatasourceResult;
import com.velmedex.server.entities.stagingarea.result.ImpImpmethodResult;
import com.velmedex.server.entities.stagingarea.result.ImpLogResult;
import com.velmedex.server.entities.stagingarea.result.ImpRunDetailResult;
import com.velmedex.server.entities.stagingarea.result.LanguagesResult;
import com.velmedex.server.utils.ProgressInfo;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velmedex.server.ejb.amf.result.AMFBusinessRule;
import com.velmedex.server.ejb.amf.result.AMFBusinessRulesResults;
import com.velmedex.server.ejb.cometData.result.ChangeStatus;
import com.velmedex.server.entities.cometStandard.MasterPageXDocument;
import com.velmedex.server.entities.cometStandard.report.result.DuplicateResult;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.entities.data.TodoModelData;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.entities.stagingarea.result.ImpTaskResult;
import com.velmedex.server.entities.stagingarea.result.ImportLogFromFile;
import com.velmedex.server.timer.jobs.WorkflowJob;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import com.velvilia.pubserver.comet.bridge.CometBridgeLocal;
import com.velvilia.pubserver.config.PluginConfig;
import com.velvilia.pubserver.config.PluginConfigDataHandler;
import com.velvilia.pubserver.plugin.interfaces.PluginControl;
import com.velvilia.pubserver.usermanager.PubServerUser;
import com.velmedex.cas.server.standarddb.TaskResult;
import com.velmedex.server.ejb.amf.result.AMFTemplate;
import com.velmedex.server.ejb.document.PlanningDocumentInfo;
import com.velmedex.server.entities.stagingarea.ImpImportset;
import com.velmedex.server.timer.ServerJobResult;
import com.velmedex.server.utils.CASUtils;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import javax.crypto.NoSuchPaddingException;
import javax.xml.bind.JAXBException;
import com.velmedex.server.ejb.cometData.DetailSearchDocumentFilter;
import com.velmedex.server.entities.cometStandard.report.result.PublicationTreeSelection;
import com.velmedex.server.entities.data.Rights;
import com.velmedex.server.timer.jobs.DocumentShortInfo;

// Forwards publication, document, language, parameter and find-and-replace calls to the CometDataLocal bean.
/**
 * Facade of the publishing planner. Holds the injected service references and forwards
 * publishing, document, placeholder and right requests to the comet data bean.
 *
 * Facade methods that forward session-scoped calls to the injected local EJB services.
 *
 * Stateless EJB exposed through PublishingPlannerFacadeLocal. It holds no per-client state, only
 * injected bean references. Each method hands its call on to one of those beans. The interceptor
 * wraps every business call made through this bean. Anything it adds, such as checks or logging,
 * therefore applies uniformly, and the methods here repeat none of it.
 *
 * Stateless local facade. Every business method hands its arguments to one injected bean and
 * returns that bean's result, so validation, persistence and exceptions come from the delegate.
 * The container routes each call through PublishingPlannerFacadeInterceptor first. Because
 * instances are pooled and shared, no field other than the injected references may hold per-call
 * data.
 *
 * Facade that forwards workflow, user, role, access and import calls to its local EJB beans.
 *
 * Stateless local facade that mostly delegates to other beans. The class-level interceptor wraps
 * every business method, including the plain pass-throughs.
 *
 * This class is a facade and gives access to business methods.<br>
 * Calls are passed through the {@link PublishingPlannerFacadeInterceptor}.<br>
 *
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
	/**
	 * Receives most publication, document, parameter, find-and-replace, placeholder archive and
	 * right calls, and is also read by the private getDocumentName helper that the job-queue
	 * filter uses to resolve document labels.
	 */
	@EJB private CometDataLocal cometDataLocal;
	@EJB private NotesLocal notesLocal;
	@EJB private WfmPersonLocal personLocal;
	@EJB private WfmTeamXpersonLocal personXteam;
	@EJB private PublicationsDBLocal publicationDB;
	@EJB private ServerTimerLocal serverTimer;
	/**
	 * Document bean for status, lock, open, save, list and disk-deletion calls. Inside the private
	 * getDocumentName helper a local variable named document shadows this field.
	 */
	@EJB private DocumentLocal document;
	@EJB private AdminLocal admin;
	@EJB private PublicationLocal publication;
	/**
	 * Source for the settings getters further down; those getters receive a sessionID but call the
	 * no-argument getter here, so the session plays no part in what they return.
	 */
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
	 * Renderer proxy reached for cache cleaning, the renderer instance list and the initialized
	 * check.
	 */
	@EJB public InDesignServerProxyLocal proxy;
	@EJB public RepParagraphLocal para;
	@EJB public RepStylesLocal styles;
	@EJB public ServerTimerLocal serverTimerLocal;
	@EJB public NewWorkflowLocal newWorkflowLocal;
	/**
	 * Bean behind getListOfPlanningDocuments and setListOfPlanningDocuments, whose failures are
	 * rewrapped with this facade as the exception source.
	 */
	@EJB public PlanningDocumentsLocal planningDocumentsLocal;
	/**
	 * These are static, so every pooled instance of this bean and every thread calling it shares
	 * one key spec and one cipher object.
	 *
	 * Blowfish key and cipher used to encrypt user passwords.
	 */
	private static SecretKeySpec skeySpec;
	private static Cipher cipher;

	/**
	 * JNDI context cached per bean instance by getCometBridgeLocal: created on the first bridge
	 * lookup and reused on later ones for the same pooled instance. createConfiguration and
	 * getPluginManagerLocal build their own contexts and never touch this field.
	 */
	private InitialContext initialContext = null;

	public CometPlanningResult[] getCometPlannings(String sessionID,
			String parentType, String parentID, String typeNode)throws ServerException {
		// The three node arguments pass through unchanged; the planning array comes straight from
		// cometDataLocal with no copy, filtering or null check here.
		return cometDataLocal.getCometPlannings(sessionID, parentType,parentID, typeNode);
	}

	public ListResult[] getTree(String sessionID, String elementID,String elementType, int level, String rootID,
					String likeNamePub, boolean isFindStatement,int panelStatementID, String filter1, String filter2, String filter3, String filter4)throws ServerException 
	{
		// All twelve arguments, including the find-statement switch, the panel statement ID and
		// the four free filter strings, go to cometDataLocal in signature order; level and rootID
		// are interpreted there, not here.
		return cometDataLocal.getTree(sessionID, elementID, elementType, level, rootID,likeNamePub, isFindStatement, panelStatementID, filter1, filter2, filter3, filter4);
	}
	
	public PucPublicationximpProfile[] getPucPublicationXImpset(
			String sessionID, Integer id, String publicationID, String profileID,
			String createdby, String createdon, String updatedby, String updatedon)throws ServerException 
	{
		// Identifier and audit-field arguments (created and updated by and on) are forwarded
		// unchanged; how null or empty values narrow the lookup is decided by cometDataLocal.
		return cometDataLocal.getPucPublicationXImpset(sessionID, id, publicationID, profileID, createdby, createdon,updatedby, updatedon);
	}

	public PublicationRightResult[] getRightPub(String sessionID, String publicationID,
			String teamID, String personID)throws ServerException {
		// Team and person IDs go through as given, so the facade applies no default when one of
		// them is null.
		return cometDataLocal.getRightPub(sessionID, publicationID, teamID, personID);
	}

	public StatusObjectlistAMF[] getStatusOfObject(String sessionID,
			StatusObjectInputAMF[] arrayOfEntity)throws ServerException {
		// The input array is passed by reference, so cometDataLocal sees the entries exactly as
		// the caller built them, and any change it makes to them is visible to the caller.
		return cometDataLocal.getStatusOfObject(sessionID, arrayOfEntity);
	}		
	
	public boolean updatePucDocument(String sessionID, String id,String property, String value, EntityManager em)throws ServerException
	{
		// The caller's EntityManager is forwarded, so the single property update runs in the
		// persistence context the caller controls; this method opens none of its own.
		return cometDataLocal.updatePucDocument(sessionID, id, property, value, em);
	}

	public String insertUpdatePucPublication(String sessionID, String id,
			String label, String description, String foreignsystemkey,String publicationtypeId, String projectId, Integer sort, int active, int deleted,
			String documentId, String publicationID,boolean inheritRights, boolean inheritMasterDocuments, boolean inheritLibraryCB,boolean inheritTemplates, 
			boolean inheritPageTemplates,boolean inheritSearchNReplace, boolean inheritImpProfileCB,boolean isNew) throws ServerException {
		// Forwards all twenty arguments in signature order, including the seven inherit flags and
		// isNew; the returned String comes straight from cometDataLocal.
		return cometDataLocal.insertUpdatePucPublication(sessionID, id, label,description, foreignsystemkey, publicationtypeId, projectId, sort, active, deleted, documentId, 
				publicationID,inheritRights, inheritMasterDocuments, inheritLibraryCB, inheritTemplates, inheritPageTemplates, inheritSearchNReplace, inheritImpProfileCB,isNew);
	}
	
	public String insertUpdatePucSpread(String sessionID, String id,
			String label, String description, String startpage, Integer pagecount,String foreignsystemkey,
			String documentId,int sort, String previewType,EntityManager em,float widthPt,float heightPt) throws ServerException {
		// Width and height in points, the preview type and the caller's EntityManager are
		// forwarded in signature order; pagecount is a nullable Integer while sort is a primitive
		// that always carries a value.
		return cometDataLocal.insertUpdatePucSpread(sessionID, id,label,description,startpage,pagecount,foreignsystemkey,documentId, sort,previewType,em,widthPt,heightPt);
	}
	
	public boolean markDeleteTreeElement(String sessionID, String elementType,String elementID)throws ServerException {
		// The type and ID pair naming the tree node is forwarded as given; the boolean outcome is
		// cometDataLocal's.
		return cometDataLocal.markDeleteTreeElement(sessionID, elementType, elementID);
	}

	public PucDocument[] getPucMasterDocuments(String sessionID)throws ServerException {
		// Only the session is forwarded; the master document array is returned without filtering
		// here.
		return cometDataLocal.getPucMasterDocuments(sessionID);
	}

	public PucFile[] getPucFiles(String sessionID, String id, String fileType,String documentID)throws ServerException {
		// File ID, file type and document ID go through unchanged as lookup arguments.
		return cometDataLocal.getPucFiles(sessionID, id, fileType, documentID);
	}
	
	public PucSpread[] getPucSpreads(String sessionID, String id, String documentID)throws ServerException {
		// Spread ID and owning document ID are forwarded unchanged; either may be null as far as
		// this method is concerned.
		return cometDataLocal.getPucSpreads(sessionID, id,documentID);
	}

	public PucPublicationtype[] getPucPublicationTypes(String sessionID, String id,String keynameOfEntity,String publicationID) throws ServerException {
		// The type ID, keynameOfEntity and publicationID are passed along together; no default is
		// substituted for any of them.
		return cometDataLocal.getPucPublicationTypes(sessionID, id,keynameOfEntity,publicationID);
	}
	
	public AMFSpeadList[] getSpreads(String sessionID, String publicationID,String documentID, Integer recursiveLevel, int colorIndex) throws ServerException {
		// recursiveLevel is a nullable Integer passed as is, so a null reaches cometDataLocal
		// unchanged, whereas colorIndex is primitive and always has a value.
		return cometDataLocal.getSpreads(sessionID, publicationID, documentID, recursiveLevel, colorIndex);
	}
	
	public boolean moveTreeElement(String sessionID,String elementType, String elementID, String newParentID) throws ServerException {
		// No check that newParentID exists or differs from the current parent happens here;
		// cometDataLocal decides whether the move succeeds.
		return cometDataLocal.moveTreeElement(sessionID, elementType, elementID, newParentID);
	}
	
	public HashMap<String,SimpleDuplicateResult> duplicateTreeElement(String sessionID,String elementType, String elementID, String newParentID,String newName, Map<String, Object> parameters) throws ServerException {
		// The parameters map is passed by reference, and the returned map of duplicate results
		// reaches the caller unchanged.
		return cometDataLocal.duplicateTreeElement(sessionID, elementType, elementID, newParentID, newName, parameters);
	}
	
	public String crateDocumentAndLinkWithMaster(String sessionID,String newParentID, String masterDocumentID,String newDocumentName,String alterDocumentName,String description,boolean saveInFileSystem, Map<String, Object> parameters,String masterPage)throws ServerException {
		// All nine arguments, including the saveInFileSystem flag, the parameters map and the
		// masterPage name, go through in order; the returned String is cometDataLocal's.
		return cometDataLocal.crateDocumentAndLinkWithMaster(sessionID, newParentID, masterDocumentID, newDocumentName, alterDocumentName, description, saveInFileSystem, parameters,masterPage);
	}
	
	public PucDocument[] getPucDocuments(String sessionID, String id, String publicationID,String documentIndID) throws ServerException {
		// Four-argument overload; the two-argument getPucDocuments further down forwards only a
		// publication ID to a different delegate overload.
		return cometDataLocal.getPucDocuments(sessionID, id, publicationID, documentIndID); 
	}
	
	public Collection<PucDocument> getDocuments(String sessionID,
			Map<String, String> parents) throws ServerException {
		// The parents map is handed over by reference; unlike the neighbouring getters the result
		// is a Collection rather than an array.
		return cometDataLocal.getDocuments(sessionID, parents);
	}
	
	public PucStatusofobject[] getPucStatusOfObjects(String sessionID, String id, String statusID,String documentID, String publicationID,String documentPartID, String spreadPartID,String spreadID) throws ServerException {
		// The seven ID criteria keep signature order when forwarded: status, document,
		// publication, document part, spread part, spread.
		return cometDataLocal.getPucStatusOfObjects(sessionID, id, statusID, documentID,publicationID, documentPartID, spreadPartID, spreadID);
	}
	
	public String insertUpdatePucStatusOfObject(String sessionID, String id,String documentID,String documentPartID,String publicationID,String spreadID,String spreadPartID,String statusID) throws ServerException {
		// The argument order differs from getPucStatusOfObjects: here documentPartID comes before
		// publicationID and spreadID before spreadPartID, so callers must follow this signature
		// rather than the getter's.
		return cometDataLocal.insertUpdatePucStatusOfObject(sessionID, id, documentID, documentPartID, publicationID, spreadID, spreadPartID, statusID);
	}
	
	public Double getPucPreviewProportion(String sessionID,String spreadID) throws ServerException {
		// Returns a boxed Double as received, so a null from cometDataLocal reaches the caller and
		// fails only where a caller unboxes it.
		return cometDataLocal.getPucPreviewProportion(sessionID, spreadID);
	}
	
	public PucPublication[] getPucPublications(String sessionID, String id,String projectID, String publicationID, String likeName,String publicationTypeID) throws ServerException {
		// Six-argument overload for filtered lookups by project, parent publication, name pattern
		// and type; the two-argument getPucPublications later forwards only a publication ID.
		return cometDataLocal.getPucPublications(sessionID, id, projectID, publicationID, likeName, publicationTypeID);
	}
	
	public Boolean changeSortForPublicationDocument(String sessionID, String publicationID,String documentID, String oldSort, String newSort)throws ServerException 
	{
		// oldSort and newSort arrive as Strings and are not parsed here; cometDataLocal interprets
		// them and reports the outcome as a boxed Boolean.
		return cometDataLocal.changeSortForPublicationDocument(sessionID, publicationID, documentID, oldSort, newSort);
	}
	
	public Integer getDocumentPageCount(String sessionID, String documentID)throws ServerException 
	{
		// Returns the boxed Integer as received, so a null count is passed on rather than turned
		// into zero.
		return cometDataLocal.getDocumentPageCount(sessionID, documentID);
	}
	public List<Integer> getPublicationFreePages(String sessionID,String publicationID, String lang) throws ServerException {
		// lang is forwarded as given; the list of page numbers is cometDataLocal's result,
		// returned without copying.
		return cometDataLocal.getPublicationFreePages(sessionID, publicationID, lang);
	}
	
	public boolean multiDupicateDocument(String sessionID, String newParentID,String masterDocumentID, String lang, int documentCount,int startPage, int pageByDoc, boolean saveInFileSystem)throws ServerException 
	{
		// documentCount, startPage and pageByDoc are primitives forwarded without range checks, so
		// zero or negative values reach cometDataLocal unchanged.
		return cometDataLocal.multiDupicateDocument(sessionID, newParentID, masterDocumentID, lang, documentCount,startPage, pageByDoc, saveInFileSystem);
	}
	
	public PublicationPlaceholderHistory[] getPublicationPlaceholderHIstory(String sessionID, String publicationID)throws ServerException 
	{
		// Only the publication ID narrows the history; the array comes back from cometDataLocal as
		// built.
		return cometDataLocal.getPublicationPlaceholderHIstory(sessionID, publicationID);
	}
	
	public AMFPlaceholder[] getPlaceholderHistory(String sessionID,String nodeID, String nodeType, String documentID)throws ServerException 
	{
		// nodeID and nodeType select the tree node and documentID is forwarded alongside; no check
		// ties them together here.
		return cometDataLocal.getPlaceholderHistory(sessionID, nodeID,nodeType, documentID);
	}
	
	public CometPlaceholderHistory[] getCometPlaceholderHistory(String sessionID,String id,String restoredId,int placeholderId, Integer firstId, Integer secondId, 
			  Integer thirdId,String stringId,String documentId,String spreadId,String pageId,String groupId,String elementId,String oldValue, 
			  String newValue,String createdBy, String createdOn,String executeSaveMethod, String deleted)throws ServerException
	{
		// All nineteen arguments go through in order; placeholderId is a primitive int, so it
		// always carries a value where the three Integer IDs may be null.
		return cometDataLocal.getCometPlaceholderHistory(sessionID, id, restoredId, placeholderId, firstId, secondId, thirdId, stringId, documentId, spreadId, pageId, 
				groupId, elementId, oldValue, newValue, createdBy, createdOn, executeSaveMethod, deleted);
	}

	public boolean deleteCometPlaceholderHistory(String sessionID,String id,String restoredId,int placeholderId, Integer firstId, Integer secondId, 
			  Integer thirdId,String stringId,String documentId,String spreadId,String pageId,String groupId,String elementId, 
			  String createdBy, String executeSaveMethod)throws ServerException
	{
		// Takes the same criteria as getCometPlaceholderHistory minus oldValue, newValue,
		// createdOn and deleted; the boolean outcome is cometDataLocal's.
		return cometDataLocal.deleteCometPlaceholderHistory(sessionID, id, restoredId, placeholderId, firstId, secondId, thirdId, stringId, documentId,
				spreadId, pageId, groupId, elementId, createdBy, executeSaveMethod);
	}
	
	public PucPublicationxlibrary[] getPucPublicationxlibrary(String sessionID,
			String id,Integer libraryID,String publicationID) throws ServerException {
		// libraryID is a nullable Integer forwarded as is alongside the link ID and publication
		// ID.
		return cometDataLocal.getPucPublicationxlibrary(sessionID, id, libraryID, publicationID);
	}
	
	public SimplePublicationResult[] getAllPublication(String sessionID,String rootID, String prefix)throws ServerException {
		// rootID and prefix go through unchanged; no default prefix is applied here.
		return cometDataLocal.getAllPublication(sessionID, rootID, prefix);
	}
	
	public Boolean deletePucPublicationxlibrary(String sessionID, String id,Integer libraryID,String publicationID) throws ServerException {
		// Returns a boxed Boolean as received from cometDataLocal, so null is passed on rather
		// than mapped to false.
		return cometDataLocal.deletePucPublicationxlibrary(sessionID, id, libraryID, publicationID);
	}
	
	public PucPublicationxlibrary insertUpdatePucPublicationxlibrary(String sessionID, Integer libraryID,String publicationID) throws ServerException {
		// The link is identified by library and publication alone; the saved entity returned is
		// cometDataLocal's.
		return cometDataLocal.insertUpdatePucPublicationxlibrary(sessionID, libraryID, publicationID);
	}
	
	public String insertUpdatePucPublicationType(String sessionID, String id,
			String label,  String keynameOfEntity,EntityManager em) throws ServerException {
		// The caller's EntityManager is forwarded so the insert or update joins the caller's
		// persistence context.
		return cometDataLocal.insertUpdatePucPublicationType(sessionID, id,label, keynameOfEntity, em);
	}
	
	public boolean deletePucPublicationType(String sessionID, String id)throws ServerException {
		// Only the type ID is forwarded; whether dependent rows block the deletion is decided by
		// cometDataLocal.
		return cometDataLocal.deletePucPublicationType(sessionID, id);
	}

	public PucPublicationxtemplate[] getPucPublicationxtemplate(String sessionID, String id,String templateID,String publicationID) throws ServerException 
	{
		// The link ID, template ID and publication ID go through unchanged as lookup arguments.
		return cometDataLocal.getPucPublicationxtemplate(sessionID, id, templateID, publicationID);
	}
	
	public Boolean deletePucPublicationxTemplate(String sessionID, String id,String templateID,String publicationID) throws ServerException {
		// Returns the boxed Boolean as received, so null is not mapped to false here.
		return cometDataLocal.deletePucPublicationxTemplate(sessionID, id, templateID, publicationID);
	}
	public PucPublicationxtemplate insertUpdatePucPublicationxtemplate(String sessionID, String templateID,String publicationID) throws ServerException {
		// Single-template counterpart of insertUpdatePucPublicationxTemplates further down, which
		// takes a list of template IDs.
		return cometDataLocal.insertUpdatePucPublicationxtemplate(sessionID, templateID, publicationID);
	}
	
	public DeletedPublicationResult[] getDeletedTree(String sessionID,String parentID)throws ServerException 
	{
		// parentID is forwarded as given; the deleted-tree rows come back unchanged.
		return cometDataLocal.getDeletedTree(sessionID, parentID);
	}
	
	public boolean pernamentDeletePublication(String sessionID, String pubID)throws ServerException
	{
		// Forwards to the permanent deletion for publications; the document counterpart follows.
		return cometDataLocal.pernamentDeletePublication(sessionID, pubID);
	}
	
	public boolean pernamentDeleteDocument(String sessionID, String documentID)throws ServerException
	{
		// Document counterpart of pernamentDeletePublication, forwarded with only the document ID.
		return cometDataLocal.pernamentDeleteDocument(sessionID, documentID);
	}
	
	public boolean restorePublication(String sessionID, String pubID,boolean recursive)throws ServerException 
	{
		// The recursive flag is passed through, so whether sub publications are restored as well
		// is left to cometDataLocal.
		return cometDataLocal.restorePublication(sessionID, pubID, recursive);
	}
	
	public boolean restoreDocument(String sessionID, String documentID,boolean synchronize)throws ServerException 
	{
		// The synchronize flag goes through unchanged with the document ID.
		return cometDataLocal.restoreDocument(sessionID, documentID, synchronize);
	}

	
	public CometProductSelection[] getCometProductSelection(String sessionID,
			String id, Integer panelstatement, Integer templateID,String templateName, String pageID, String documentID,String type, String deleted) throws ServerException {
		// panelstatement and templateID are nullable Integers forwarded as is; deleted is passed
		// as a String.
		return cometDataLocal.getCometProductSelection(sessionID, id, panelstatement, templateID, templateName, pageID, documentID, type, deleted);
	}
	
	public Boolean setProductsForDocument(String sessionID,String documentID, CometProductSelection[] toSave)throws ServerException 
	{
		// The array to save is passed by reference and is not copied or checked for null here.
		return cometDataLocal.setProductsForDocument(sessionID, documentID, toSave);
	}
	
	public boolean deleteRightPub(String sessionID,String publicationID, String teamID, String personID,boolean recursiveForSubPublications)throws ServerException {
		// recursiveForSubPublications is forwarded, so deleting the right further down the tree
		// depends on cometDataLocal.
		return cometDataLocal.deleteRightPub(sessionID, publicationID, teamID, personID, recursiveForSubPublications);
	}
	
	public boolean setRightPub(String sessionID,String publicationID, String teamID, String personID, boolean read, boolean write,boolean delete,boolean workflow,boolean recursiveForSubPublications)throws ServerException 
	{
		// The four right flags (read, write, delete, workflow) and the recursion flag are
		// forwarded in signature order.
		return cometDataLocal.setRightPub(sessionID, publicationID, teamID, personID, read, write, delete, workflow, recursiveForSubPublications);
	}

    public boolean setCrossPlaceholderArchive(String sessionID, String nodeType, String nodeID, boolean recursive, int active) throws ServerException {
        // active is a primitive int passed with the recursion flag; no range check happens here.
        return cometDataLocal.setCrossPlaceholderArchive(sessionID, nodeType, nodeID, recursive, active);
    }

    public Languages[] getLanguages(String sessionID, String id)
            throws ServerException {
        // Only the language ID narrows the lookup; the array comes back unchanged.
        return cometDataLocal.getLanguages(sessionID, id);
    }

    public String insertUpdateLanguages(String sessionID, String id, String language)
            throws ServerException {
        // The returned String is cometDataLocal's; the facade adds nothing to the language text.
        return cometDataLocal.insertUpdateLanguages(sessionID, id, language);
    }

    public PucDocumentXLanguage[] getDocumentXLanguage(String sessionID, String id, String documentID, String languageID)
            throws ServerException {
        // Link ID, document ID and language ID are forwarded as lookup arguments.
        return cometDataLocal.getDocumentXLanguage(sessionID, id, documentID, languageID);
    }

    public String insertUpdatePucDocumentXlanguage(String sessionID, String id, String documentID, String languageID, boolean isDefault)
            throws ServerException {
        // isDefault is forwarded with the link data; keeping a single default per document is left
        // to cometDataLocal.
        return cometDataLocal.insertUpdatePucDocumentXlanguage(sessionID, id, documentID, languageID, isDefault);
    }

    public boolean setDefaultLanguageForDocument(String sessionID, String id, String documentID, String languageID)
            throws ServerException {
        // All three IDs go through; the boolean outcome is cometDataLocal's.
        return cometDataLocal.setDefaultLanguageForDocument(sessionID, id, documentID, languageID);
    }

    public boolean deleteDocumentXLanguage(String sessionID, String id, String documentID, String languageID)
            throws ServerException {
        // The three IDs identify the link to delete and are forwarded unchanged.
        return cometDataLocal.deleteDocumentXLanguage(sessionID, id, documentID, languageID);
    }

    public PucPublicationxpagetemplate[] getPucPublicationxpagetemplate(String sessionID, String id, String templateID, String publicationID)
            throws ServerException {
        // Page-template link lookup by link, template and publication ID, forwarded unchanged.
        return cometDataLocal.getPucPublicationxpagetemplate(sessionID, id, templateID, publicationID);
    }

    public boolean deletePucPublicationxpageTemplates(String sessionID, List<String> templateIDs, String publicationID) throws ServerException {
        // The list of template IDs is passed by reference; the batch deletion reports one boolean
        // for the whole list.
        return cometDataLocal.deletePucPublicationxpageTemplates(sessionID, templateIDs, publicationID);
    }

    public List<PucPublicationxpagetemplate> insertUpdatePucPublicationxpagetemplates(String sessionID, List<String> templateIDs, String publicationID) throws ServerException {
        // Batch counterpart of insertUpdatePucPublicationxpagetemplate; the list of saved links
        // comes back unchanged.
        return cometDataLocal.insertUpdatePucPublicationxpagetemplates(sessionID, templateIDs, publicationID);
    }

    public Boolean deletePucPublicationxpageTemplate(String sessionID, String id, String templateID, String publicationID) throws ServerException {
        // Single-link deletion returning a boxed Boolean, so null is passed on as received.
        return cometDataLocal.deletePucPublicationxpageTemplate(sessionID, id, templateID, publicationID);
    }

    public PucPublicationxpagetemplate insertUpdatePucPublicationxpagetemplate(String sessionID, String templateID, String publicationID) throws ServerException {
        // Single-template insert or update; the saved link entity is returned as received.
        return cometDataLocal.insertUpdatePucPublicationxpagetemplate(sessionID, templateID, publicationID);
    }

    public int setStartPage(String sessionID, String nodeType, String id, int newValue) throws ServerException {
        // newValue is forwarded as the new start page; the int returned comes from cometDataLocal.
        return cometDataLocal.setStartPage(sessionID, nodeType, id, newValue);
    }

    public String getCurrentFirstPage(String sessionID, String nodeType, String id) throws ServerException {
        // The first page is reported as a String, not a number, exactly as cometDataLocal returns
        // it.
        return cometDataLocal.getCurrentFirstPage(sessionID, nodeType, id);
    }

    public int getLastPublicationSort(String sessionID, String parentID) throws ServerException {
        // parentID names the parent whose last sort value is wanted; the int comes straight back.
        return cometDataLocal.getLastPublicationSort(sessionID, parentID);
    }

    public SimpleDocStatusResult getDocStatus(String sessionID, String documentID) throws ServerException {
        // Document status summary forwarded from cometDataLocal without change.
        return cometDataLocal.getDocStatus(sessionID, documentID);
    }

    public String getDBName(String sessionID) throws ServerException {
        // Only the session is passed; the database name comes from cometDataLocal.
        return cometDataLocal.getDBName(sessionID);
    }

    public boolean setPublicationNameAndTypeAndStatus(String sessionID, String publicationID, String label, String typeID, String statusId, String description) throws ServerException {
        // Label, type, status and description are all forwarded together in one call, so
        // cometDataLocal sees them as one change.
        return cometDataLocal.setPublicationNameAndTypeAndStatus(sessionID, publicationID, label, typeID, statusId, description);
    }

    public Boolean changeSortForPublication(String sessionID, String parentPublicationID, String publicationID, String oldSort, String newSort) throws ServerException {
        // Sort values arrive as Strings and are interpreted by cometDataLocal, with the parent
        // publication given first.
        return cometDataLocal.changeSortForPublication(sessionID, parentPublicationID, publicationID, oldSort, newSort);
    }

    public String getPublicationPath(String sessionID, String pubID) throws ServerException {
        // The path String is returned as received.
        return cometDataLocal.getPublicationPath(sessionID, pubID);
    }

    public boolean preCheckTreeElement(String sessionID, String nodeID, boolean recursive) throws ServerException {
        // recursive is forwarded unchanged with the node ID.
        return cometDataLocal.preCheckTreeElement(sessionID, nodeID, recursive);
    }

    public boolean preCheckDocumentCloseOpenBy(String sessionID, String documentID) throws ServerException {
        // Forwarded with the document ID only; the open-on counterpart follows.
        return cometDataLocal.preCheckDocumentCloseOpenBy(sessionID, documentID);
    }

    public boolean preCheckDocumentCloseOpenOn(String sessionID, String documentID) throws ServerException {
        // Counterpart of preCheckDocumentCloseOpenBy, forwarded the same way.
        return cometDataLocal.preCheckDocumentCloseOpenOn(sessionID, documentID);
    }

    public boolean chackMasterDocument(String sessionID, String masterDocName) throws ServerException {
        // The master document name is passed as given, not trimmed or normalised.
        return cometDataLocal.chackMasterDocument(sessionID, masterDocName);
    }

    public PucDocumentXLibraryasset[] getPucDocumentXLibraryAsset(String sessionID, String id, String documentID, String spreadID, String pageID, int libraryAssetID) throws ServerException {
        // libraryAssetID is a primitive int, so it always carries a value where the String IDs may
        // be null.
        return cometDataLocal.getPucDocumentXLibraryAsset(sessionID, id, documentID, spreadID, pageID, libraryAssetID);
    }

    public PucParam[] getAllPucParam(String sessionID) throws ServerException {
        // Returns every parameter definition cometDataLocal yields for the session.
        return cometDataLocal.getAllPucParam(sessionID);
    }

    public PucParamDropdown[] getPucParamDropDown(String sessionID, int id, String name, String helptext, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        // Primitive id plus text and audit criteria are forwarded unchanged.
        return cometDataLocal.getPucParamDropDown(sessionID, id, name, helptext, createdby, createdon, updatedby, updatedon);
    }

    public PucParamDropdownValue[] getPucParamDropDownValue(String sessionID, int id, String iValue, String iValue2, String iValue3, int iParamDropDownID, int sort, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        // iParamDropDownID and sort are primitives, so they always carry a value into the lookup.
        return cometDataLocal.getPucParamDropDownValue(sessionID, id, iValue, iValue2, iValue3, iParamDropDownID, sort, createdby, createdon, updatedby, updatedon);
    }

    public PucPublicationtypexparam[] getPucPublicationtypexparam(String sessionID, int id, String publicationtypeID, int paramID, Integer sort, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        // sort is a nullable Integer forwarded as is; id and paramID are primitives.
        return cometDataLocal.getPucPublicationtypexparam(sessionID, id, publicationtypeID, paramID, sort, createdby, createdon, updatedby, updatedon);
    }

    public PucParam insertUpdatePucParam(String sessionID, int id, String name, String groupname, String identifier, int type, int height, int width, int mountofTextfields, String dEFAULTTextValue, String dEFAULTTextValue2, String dEFAULTTextValue3, Integer dEFAULTcheckbox, String helptext, int pucparamdropdownID, Integer pucparamDefaultDDValueID, boolean deleted, String entityID, String entityModel, String recordStringID) throws ServerException {
        // All twenty arguments, including the three default text values, the nullable default
        // checkbox and default dropdown value, go through in signature order.
        return cometDataLocal.insertUpdatePucParam(sessionID, id, name, groupname, identifier, type, height, width, mountofTextfields, dEFAULTTextValue, dEFAULTTextValue2, dEFAULTTextValue3, dEFAULTcheckbox, helptext, pucparamdropdownID, pucparamDefaultDDValueID, deleted, entityID, entityModel, recordStringID);
    }

    public PucPublicationtypexparam insertUpdatePucPublicationtypexparam(String sessionID, int id, String publicationtypeID, int paramID, Integer sort) throws ServerException {
        // sort may be null and is forwarded unchanged with the type and parameter IDs.
        return cometDataLocal.insertUpdatePucPublicationtypexparam(sessionID, id, publicationtypeID, paramID, sort);
    }

    public boolean deletePucPublicationtypexparam(String sessionID, int id, String publicationtypeID, int paramID, Integer sort, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        // The audit fields are forwarded together with the identifiers; the boolean outcome is
        // cometDataLocal's.
        return cometDataLocal.deletePucPublicationtypexparam(sessionID, id, publicationtypeID, paramID, sort, createdby, createdon, updatedby, updatedon);
    }

    public PucPublicationParam[] getPucPublicationParam(String sessionID, int id, int paramID, String publicationID, String name, String groupname, int sort, String identifier, String value, String value2, String value3, int paramDropDownValueID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        // Sixteen arguments go through unchanged; paramDropDownValueID is primitive, so it always
        // carries a value.
        return cometDataLocal.getPucPublicationParam(sessionID, id, paramID, publicationID, name, groupname, sort, identifier, value, value2, value3, paramDropDownValueID, createdby, createdon, updatedby, updatedon);
    }

    public PucParamDropdown insertUpdatePucParamDropDown(String sessionID, int id, String name, String helptext) throws ServerException {
        // The dropdown's id, name and help text are forwarded; the saved entity comes back as
        // received.
        return cometDataLocal.insertUpdatePucParamDropDown(sessionID, id, name, helptext);
    }

    public boolean deletePucParamDropDown(String sessionID, int id, String name, String helptext) throws ServerException {
        // Deletion keyed by the same three fields the insert uses, forwarded unchanged.
        return cometDataLocal.deletePucParamDropDown(sessionID, id, name, helptext);
    }

    public PucParamDropdownValue insertUpdatePucParamDropDownValue(String sessionID, int id, String iValue, String iValue2, String iValue3, int iParamDropDownID, int sort) throws ServerException {
        // The three values, parent dropdown ID and sort are forwarded as given.
        return cometDataLocal.insertUpdatePucParamDropDownValue(sessionID, id, iValue, iValue2, iValue3, iParamDropDownID, sort);
    }

    public PucParamDdLanguageValue insertUpdatePucParamDdLanguageValue(String sessionID, int id, String value,
            String value2, String value3, int paramDropDownValueID, String languageID, String countryID) throws ServerException {
        // Language and country IDs go through with the three values; the saved entity comes back.
        return cometDataLocal.insertUpdatePucParamDdLanguageValue(sessionID, id, value, value2, value3, paramDropDownValueID, languageID, countryID);
    }

    public boolean deletePucParamDropDownValue(String sessionID, int id, String iValue, String iValue2, String iValue3, int iParamDropDownID, int sort) throws ServerException {
        // Deletion criteria mirror insertUpdatePucParamDropDownValue and are forwarded unchanged.
        return cometDataLocal.deletePucParamDropDownValue(sessionID, id, iValue, iValue2, iValue3, iParamDropDownID, sort);
    }

    public PucParamDdLanguageValue[] getPucParamDdLanguageValue(String sessionID, int id, String value, String value2,
            String value3, int paramDropDownValueID, String languageID, String countryID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        // Lookup by value texts, parent value, language, country and audit fields, forwarded
        // unchanged.
        return cometDataLocal.getPucParamDdLanguageValue(sessionID, id, value, value2, value3, paramDropDownValueID, languageID, countryID, createdby, createdon, updatedby, updatedon);
    }

    public boolean deletePucParamDdLanguageValue(String sessionID, int id, String value,
            String value2, String value3, int paramDropDownValueID, String languageID, String countryID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        // Same twelve criteria as the getter, forwarded to the deletion.
        return cometDataLocal.deletePucParamDdLanguageValue(sessionID, id, value, value2, value3, paramDropDownValueID, languageID, countryID, createdby, createdon, updatedby, updatedon);
    }

    public String[] getPucParamPubGroups(String sessionID, String publicationID) throws ServerException {
        // Returns the group names array for the publication as received.
        return cometDataLocal.getPucParamPubGroups(sessionID, publicationID);
    }

    public PucPublicationParam insertUpdatePucPublicationParam(String sessionID, int id, int paramID, String publicationID,
            String name, String groupname, int sort, String identifier, String value, String value2, String value3, int paramDropDownValueID, String entityID, String entityModel, String recordStringID) throws ServerException {
        // The entityID, entityModel and recordStringID trio is forwarded after the dropdown value
        // ID, in signature order.
        return cometDataLocal.insertUpdatePucPublicationParam(sessionID, id, paramID, publicationID, name, groupname, sort, identifier, value, value2, value3, paramDropDownValueID, entityID, entityModel, recordStringID);
    }

    public boolean afterCreateUpdatePublication(String sessionID, String publicationID, String publicationName) throws ServerException {
        // Called after a publication is created or updated; only the ID and name are forwarded.
        return cometDataLocal.afterCreateUpdatePublication(sessionID, publicationID, publicationName);
    }

    public boolean updatePublicationParameter(String sessionID, String[] publicationTypeIDs, Integer parameterID) throws ServerException {
        // The array of publication type IDs is passed by reference with a nullable parameter ID.
        return cometDataLocal.updatePublicationParameter(sessionID, publicationTypeIDs, parameterID);
    }

    public String[] getPucParamDocGroups(String sessionID, String documentID) throws ServerException {
        // Document counterpart of getPucParamPubGroups.
        return cometDataLocal.getPucParamDocGroups(sessionID, documentID);
    }

    public PucDocumentParam[] getPucDocumentParam(String sessionID, int id, int paramID, String documentID, String name, String groupname, int sort, String identifier, String value, String value2, String value3, int paramDropDownValueID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        // Document counterpart of getPucPublicationParam, with documentID in place of
        // publicationID.
        return cometDataLocal.getPucDocumentParam(sessionID, id, paramID, documentID, name, groupname, sort, identifier, value, value2, value3, paramDropDownValueID, createdby, createdon, updatedby, updatedon);
    }

    public PucDocumentParam insertUpdatePucDocumentParam(String sessionID, int id, int paramID, String documentID, String name, String groupname, int sort, String identifier, String value, String value2, String value3, int paramDropDownValueID, String entityID, String entityModel, String recordStringID) throws ServerException {
        // Document counterpart of insertUpdatePucPublicationParam, forwarded in the same argument
        // order.
        return cometDataLocal.insertUpdatePucDocumentParam(sessionID, id, paramID, documentID, name, groupname, sort, identifier, value, value2, value3, paramDropDownValueID, entityID, entityModel, recordStringID);
    }

    public boolean afterCreateUpdateDocument(String sessionID, String documentID, String documentname) throws ServerException {
        // Document counterpart of afterCreateUpdatePublication.
        return cometDataLocal.afterCreateUpdateDocument(sessionID, documentID, documentname);
    }

    public AMFSpeadList[] getSpreadsNoIds(String sessionID, String spreadID, String documentID, String publicationID) throws ServerException {
        // Three optional IDs narrow the spread list; all pass through unchanged.
        return cometDataLocal.getSpreadsNoIds(sessionID, spreadID, documentID, publicationID);
    }

    public PucFindandreplace[] getPucFindandreplace(String sessionID, Integer id, String findstring, String replacestring, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        // Find-and-replace lookup by nullable id, texts and audit fields.
        return cometDataLocal.getPucFindandreplace(sessionID, id, findstring, replacestring, createdby, createdon, updatedby, updatedon);
    }

    public boolean deletePucFindandreplaceValues(String sessionID, Integer id, String findstring, String replacestring, String languageID, String countryID, Integer findAndReplaceID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        // findAndReplaceID is a nullable Integer naming the parent entry; forwarded as is.
        return cometDataLocal.deletePucFindandreplaceValues(sessionID, id, findstring, replacestring, languageID, countryID, findAndReplaceID, createdby, createdon, updatedby, updatedon);
    }

    public boolean deletePucFindandreplacexset(String sessionID, Integer id, int sort, Integer findAndReplaceID, Integer findAndReplaceSetID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        // sort is primitive and the two parent IDs are nullable Integers.
        return cometDataLocal.deletePucFindandreplacexset(sessionID, id, sort, findAndReplaceID, findAndReplaceSetID, createdby, createdon, updatedby, updatedon);
    }

    public boolean deletePucFindandreplace(String sessionID, Integer id, String findstring, String replacestring, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        // Deletion criteria mirror getPucFindandreplace and are forwarded unchanged.
        return cometDataLocal.deletePucFindandreplace(sessionID, id, findstring, replacestring, createdby, createdon, updatedby, updatedon);
    }

    public PucFindandreplaceValues[] getPucFindandreplaceValues(String sessionID, Integer id, String findstring, String replacestring, String languageID, String countryID, Integer findAndReplaceID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        // Value lookup by language, country and parent entry, forwarded unchanged.
        return cometDataLocal.getPucFindandreplaceValues(sessionID, id, findstring, replacestring, languageID, countryID, findAndReplaceID, createdby, createdon, updatedby, updatedon);
    }

    public PucFindandreplaceValues insertUpdatePucFindandreplaceValues(String sessionID, Integer id, String findstring, String replacestring, String languageID, String countryID, Integer findAndReplaceID) throws ServerException {
        // Saves one language-specific value; the saved entity comes back as received.
        return cometDataLocal.insertUpdatePucFindandreplaceValues(sessionID, id, findstring, replacestring, languageID, countryID, findAndReplaceID);
    }

    public PucFindandreplace insertUpdatePucFindandreplace(String sessionID, Integer id, String findstring, String replacestring, boolean caseUnsensitive) throws ServerException {
        // caseUnsensitive is forwarded as a primitive flag with the find and replace texts.
        return cometDataLocal.insertUpdatePucFindandreplace(sessionID, id, findstring, replacestring, caseUnsensitive);
    }

    public PucFindandreplacexset[] getPucFindandreplacexset(String sessionID, Integer id, int sort, Integer findAndReplaceID, Integer findAndReplaceSetID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        // Link lookup between entries and sets, forwarded unchanged.
        return cometDataLocal.getPucFindandreplacexset(sessionID, id, sort, findAndReplaceID, findAndReplaceSetID, createdby, createdon, updatedby, updatedon);
    }

    public PucFindandreplaceSet[] getPucFindandreplaceSet(String sessionID, Integer id, String name, int type, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        // type is a primitive int and always carries a value into the lookup.
        return cometDataLocal.getPucFindandreplaceSet(sessionID, id, name, type, createdby, createdon, updatedby, updatedon);
    }

    public PucFindandreplacexset insertUpdatePucFindandreplacexset(String sessionID, Integer id, int sort, Integer findAndReplaceID, Integer findAndReplaceSetID) throws ServerException {
        // Links an entry to a set at the given sort position.
        return cometDataLocal.insertUpdatePucFindandreplacexset(sessionID, id, sort, findAndReplaceID, findAndReplaceSetID);
    }

    public boolean deletePucFrSetxpublication(String sessionID, Integer id, int sort, String publicationID, String documentID, Integer findAndReplaceSetID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        // Set-to-publication link deletion; publicationID and documentID are both forwarded,
        // either may be null here.
        return cometDataLocal.deletePucFrSetxpublication(sessionID, id, sort, publicationID, documentID, findAndReplaceSetID, createdby, createdon, updatedby, updatedon);
    }

    public boolean deletePucFindandreplaceSet(String sessionID, Integer id, String name, int type, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        // Set deletion keyed by the same fields as getPucFindandreplaceSet.
        return cometDataLocal.deletePucFindandreplaceSet(sessionID, id, name, type, createdby, createdon, updatedby, updatedon);
    }

    public PucFindandreplaceSet insertUpdatePucFindandreplaceSet(String sessionID, Integer id, String name, int type) throws ServerException {
        // The set's id, name and type are forwarded; the saved set comes back.
        return cometDataLocal.insertUpdatePucFindandreplaceSet(sessionID, id, name, type);
    }

    public PucFrSetxpublication[] getPucFrSetxpublication(String sessionID, Integer id, int sort, String publicationID, String documentID, Integer findAndReplaceSetID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        // Lookup of set links to publications or documents, forwarded unchanged.
        return cometDataLocal.getPucFrSetxpublication(sessionID, id, sort, publicationID, documentID, findAndReplaceSetID, createdby, createdon, updatedby, updatedon);
    }

    @Override
    public PucFrSetxpublication insertUpdatePucFrSetxpublication(String sessionID, Integer id, int sort, String publicationID, String documentID, Integer findAndReplaceSetID) throws ServerException {
        // Saves a set link for a publication or document at the given sort.
        return cometDataLocal.insertUpdatePucFrSetxpublication(sessionID, id, sort, publicationID, documentID, findAndReplaceSetID);
    }

    @Override
    public boolean deletePucPublicationXImpset(String sessionID, Integer id, String publicationID, String profileID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        // Import profile link deletion keyed by publication, profile and audit fields.
        return cometDataLocal.deletePucPublicationXImpset(sessionID, id, publicationID, profileID, createdby, createdon, updatedby, updatedon);
    }

    @Override
    public ErrorMessage[] getErrorMessages(String sessionID, Integer id, String date, String level, String name, String publicationID, String documentID, String system, String systemUser, String filterID) throws ServerException {
        // Ten filter arguments, including filterID, go through unchanged; dates are passed as
        // Strings.
        return cometDataLocal.getErrorMessages(sessionID, id, date, level, name, publicationID, documentID, system, systemUser, filterID);
    }

    @Override
    public boolean deleteErrorMessages(String sessionID, Integer id, String date, String level, String name, String publicationID, String documentID, String system, String systemUser) throws ServerException {
        // Same criteria as getErrorMessages except filterID.
        return cometDataLocal.deleteErrorMessages(sessionID, id, date, level, name, publicationID, documentID, system, systemUser);
    }

    @Override
    public String getLogicPathForPublication(String sessionID, String publicationID, String pathSufix) throws ServerException {
        // pathSufix is appended or interpreted by cometDataLocal; the facade passes it unchanged.
        return cometDataLocal.getLogicPathForPublication(sessionID, publicationID, pathSufix);
    }

    @Override
    public PucDocument[] findPucMasterDocuments(String sessionID, String likeName) throws ServerException {
        // likeName is forwarded as given, without adding wildcard characters here.
        return cometDataLocal.findPucMasterDocuments(sessionID, likeName);
    }

    @Override
    public List<String> getListOfDocsForExecScript(String sessionID, String nodeID, String nodeType, int recursiveLevel) throws ServerException {
        // recursiveLevel is a primitive int forwarded with the node.
        return cometDataLocal.getListOfDocsForExecScript(sessionID, nodeID, nodeType, recursiveLevel);
    }

    @Override
    public Boolean preCheckBeforeExecCscript(String sessionID, String nodeID, String nodeType, int recursiveLevel) throws ServerException {
        // Pre-check counterpart of getListOfDocsForExecScript, taking the same arguments.
        return cometDataLocal.preCheckBeforeExecCscript(sessionID, nodeID, nodeType, recursiveLevel);
    }

    @Override
    public int docPreCheck(String sessionID, String publicationID, String checkName) throws ServerException {
        // checkName selects the check; the int result is cometDataLocal's.
        return cometDataLocal.docPreCheck(sessionID, publicationID, checkName);
    }

    @Override
    public Boolean checkMasterDocExist(String sessionID, String path, String nameOrID) throws ServerException {
        // path and nameOrID go through unchanged; the boxed Boolean is returned as received.
        return cometDataLocal.checkMasterDocExist(sessionID, path, nameOrID);
    }

    @Override
    public Boolean relinkDocumentWithMaster(String sessionID, String documentID, String masterDocumentID) throws ServerException {
        // Relinks one document to a master, returning a boxed Boolean as received.
        return cometDataLocal.relinkDocumentWithMaster(sessionID, documentID, masterDocumentID);
    }

    @Override
    public PucPublication[] getRootPublications(String sessionID) throws ServerException {
        // Root publications for the session, returned as received.
        return cometDataLocal.getRootPublications(sessionID);
    }

    @Override
    public List<PucDocumentParam> getPucDocumentParamById(String sessionID, String documentID) throws ServerException {
        // Returns a List, unlike the array-returning getPucDocumentParamByDocumentID below.
        return cometDataLocal.getPucDocumentParamById(sessionID, documentID);
    }

    @Override
    public List<PucDocument> getDetailSearchDocument(String sessionID, List<String> publicationsIDs, List<String> subPublicationsIDs, String documentName, String workflowStatusId1, String workflowStatusId2, String workflowStatusId3, String param1, String value11, String value12, String value13, String param2, String value21, String value22, String value23, String param3, String value31, String value32, String value33, String orOrAndCheckbox, boolean recursive, boolean notStatus1, boolean notStatus2, boolean notStatus3, String process1ID, String process2ID, String process3ID, boolean useIDs) throws ServerException {
        // The delegate takes one more argument than this method; the facade always supplies an
        // empty String for it, so callers of this signature cannot set that last value.
        return cometDataLocal.getDetailSearchDocument(sessionID, publicationsIDs, subPublicationsIDs, documentName, workflowStatusId1, workflowStatusId2, workflowStatusId3, param1, value11, value12, value13, param2, value21, value22, value23, param3, value31, value32, value33, orOrAndCheckbox, recursive, notStatus1, notStatus2, notStatus3, process1ID, process2ID, process3ID, useIDs, "");
    }

    @Override
    public boolean deletePucPublicationxTemplates(String sessionID, List<String> templateIDs, String publicationID) throws ServerException {
        // Batch deletion of template links, one boolean for the whole list.
        return cometDataLocal.deletePucPublicationxTemplates(sessionID, templateIDs, publicationID);
    }

    @Override
    public List<PucPublicationxtemplate> insertUpdatePucPublicationxTemplates(String sessionID, List<String> templateIDs, String publicationID) throws ServerException {
        // Batch insert of template links; the saved entities come back as a list.
        return cometDataLocal.insertUpdatePucPublicationxTemplates(sessionID, templateIDs, publicationID);
    }

    @Override
    public PucParam[] getPucParam(String sessionID, int id, String name, String groupname, String identifier, int type, int height, int width, int mountofTextfields, String dEFAULTTextValue, String dEFAULTTextValue2, String dEFAULTTextValue3, Integer dEFAULTcheckbox, String helptext, int pucparamdropdownID, Integer pucparamDefaultDDValueID, String createdby, String createdon, String updatedby, String updatedon, int deleted) throws ServerException {
        // All twenty-one arguments go through in signature order, deleted last as a primitive int.
        return cometDataLocal.getPucParam(sessionID, id, name, groupname, identifier, type, height, width, mountofTextfields, dEFAULTTextValue, dEFAULTTextValue2, dEFAULTTextValue3, dEFAULTcheckbox, helptext, pucparamdropdownID, pucparamDefaultDDValueID, createdby, createdon, updatedby, updatedon, deleted);
    }

    @Override
    public PucDocument[] getPucDocuments(String sessionID, String publicationID) throws ServerException {
        // Two-argument overload forwarding only the publication ID.
        return cometDataLocal.getPucDocuments(sessionID, publicationID);
    }

    @Override
    public PucPublicationximpProfile insertUpdatePucPublicationXImpset(String sessionID, Integer id, String publicationID, String profileID) throws ServerException {
        // Saves the link between a publication and an import profile.
        return cometDataLocal.insertUpdatePucPublicationXImpset(sessionID, id, publicationID, profileID);
    }

    @Override
    public PucPublication[] getPucPublications(String sessionID, String publicationID) throws ServerException {
        // Two-argument overload of getPucPublications.
        return cometDataLocal.getPucPublications(sessionID, publicationID);
    }

    @Override
    public PucDocumentParam[] getPucDocumentParamByDocumentID(String sessionID, String documentID) throws ServerException {
        // Array-returning counterpart of getPucDocumentParamById.
        return cometDataLocal.getPucDocumentParamByDocumentID(sessionID, documentID);
    }

    @Override
    public PucPublication[] getPublicationByType(String sessionID, String publicationTypeID) throws ServerException {
        // Publications of one type, returned as received.
        return cometDataLocal.getPublicationByType(sessionID, publicationTypeID);
    }

    @Override
    public PlaceholderArchive[] getPlaceholderArchiveActivity(String sessionID) throws ServerException {
        // Archive activity for the session, returned unchanged.
        return cometDataLocal.getPlaceholderArchiveActivity(sessionID);
    }

    @Override
    public CometPlaceholderArchive insertUpdateCometPlaceholderArchive(String sessionID, Integer placeholderID, int active) throws ServerException {
        // placeholderID is nullable and active primitive.
        return cometDataLocal.insertUpdateCometPlaceholderArchive(sessionID, placeholderID, active);
    }

    @Override
    public void cleanRendererCache(String sessionID) throws ServerException {
        // Uses the renderer proxy rather than cometDataLocal; nothing is returned, so failure
        // shows only as an exception.
        proxy.cleanCache(sessionID);
    }

    @Override
    public Boolean cleanDataBase(String sessionID, String newPathPrefix, boolean flat) throws ServerException {
        // newPathPrefix and flat are forwarded unchanged; the boxed Boolean comes back as
        // received.
        return cometDataLocal.cleanDataBase(sessionID, newPathPrefix, flat);
    }

    @Override
    public Boolean changeForActualPathSystem(String sessionID) throws ServerException {
        // Only the session is forwarded.
        return cometDataLocal.changeForActualPathSystem(sessionID);
    }

    @Override
    public boolean insertUpdateCometPlaceholdersArchive(String sessionID, SimpleRecordAMF[] toSave, Integer[] toDel) throws ServerException {
        // Records to save and IDs to delete travel in one call, so cometDataLocal handles both
        // sets together.
        return cometDataLocal.insertUpdateCometPlaceholdersArchive(sessionID, toSave, toDel);
    }

    @Override
    public Vector<Note> getNotes(String sessionID, String documentID, String noteID) throws ServerException {
        // Goes to notesLocal; the Vector of notes is returned without copying.
        return notesLocal.getNotes(sessionID, documentID, noteID);
    }

    @Override
    public DocumentStatus getDetailedDocumentStatus(String sessionID, String documentID, boolean setLock) throws ServerException {
        // setLock is forwarded, so this read may also lock the document depending on that flag.
        return document.getDetailedDocumentStatus(sessionID, documentID, setLock);
    }

    @Override
    public boolean isDocumentOpenedOnServer(String sessionID, String documentID) throws ServerException {
        // Document bean call with the document ID only.
        return document.isDocumentOpenedOnServer(sessionID, documentID);
    }

    @Override
    public boolean closeSynchronized(String sessionID, String documentID) throws ServerException {
        // Close counterpart forwarded to the document bean.
        return document.closeSynchronized(sessionID, documentID);
    }

    @Override
    public List<DocumentInfo> getAllDocumentList(String sessionID) throws ServerException {
        // Compare getDocumentList further down, which calls a different method on the same bean.
        return document.getAllDocumentList(sessionID);
    }

    @Override
    public boolean unlockDocument(String sessionID, String documentID, boolean discardChanges, boolean fromRemote) throws ServerException {
        // discardChanges and fromRemote are forwarded unchanged.
        return document.unlockDocument(sessionID, documentID, discardChanges, fromRemote);
    }

    @Override
    public boolean hasDocumentMetadata(String sessionID, String documentID) throws ServerException {
        // Metadata presence check on the document bean.
        return document.hasDocumentMetadata(sessionID, documentID);
    }

    @Override
    public boolean save(String sessionID, String documentID) throws ServerException {
        // Save is handled by the document bean; the boolean outcome comes back.
        return document.save(sessionID, documentID);
    }

    @Override
    public String registerInPublicationsDatabase(String sessionID, String fileref, String publicationID, String masterDocID, String isMaster, String masterFilePath, String masterFileName, String syncDocID, String alterDocname, String descriptionParam) throws ServerException, DocumentLockedException {
        // The delegate takes two more arguments than this method; the facade always adds an empty
        // String and Boolean.TRUE, so callers of this signature cannot change those two values.
        return publicationDB.registerInPublicationsDatabase(sessionID, fileref, publicationID, masterDocID, isMaster, masterFilePath, masterFileName, syncDocID, alterDocname, descriptionParam, "", Boolean.TRUE);
    }

    @Override
    public String getTranslation(String adminSessionID, String keyname) throws ServerException {
        // Two-argument overload; a three-argument getTranslation further down also passes a word
        // length.
        return admin.getTranslation(adminSessionID, keyname);
    }

    @Override
    public Serveruser[] getUserByDataSet(String sessionID, String dataset) throws ServerException {
        // dataset is forwarded as given.
        return admin.getUserByDataSet(sessionID, dataset);
    }

    @Override
    public AMFSpeadList[] getSpread(String sessionID, String publicationID, String documentID, boolean forGallery) throws ServerException {
        // forGallery goes through to the publication bean.
        return publication.getSpread(sessionID, publicationID, documentID, forGallery);
    }

    @Override
    public boolean addSpreads(String sessionID, String documentID, int behindSpread, int numberOfSpreads, String masterpageName, String options) throws ServerException {
        // behindSpread and numberOfSpreads are primitives forwarded without range checks.
        return publication.addSpreads(sessionID, documentID, behindSpread, numberOfSpreads, masterpageName, options);
    }

    @Override
    public int getHeightOfPreviewInGrids(String sessionID) throws ServerException {
       // sessionID is not passed on; the value is whatever the settings bean holds for the server.
       return indesignServerSettings.getHeightOfPreviewInGrids();
    }

    @Override
    public boolean getAllowDuplicatesInProductSelection(String sessionID) throws ServerException {
       // Server-wide setting; sessionID is ignored.
       return indesignServerSettings.getAllowDuplicatesInProductSelection();
    }

    @Override
    public int getHeightOfPreviewInLists(String sessionID) throws ServerException {
        // Server-wide setting; sessionID is ignored.
        return indesignServerSettings.getHeightOfPreviewInLists();
    }

    @Override
    public String getMetadataOptions(String sessionID) {
        // Declares no ServerException, unlike most settings getters here; sessionID is ignored.
        return indesignServerSettings.getMetadataOptions();
    }

    @Override
    public int getNextID(String sessionID, String sequence_name, SessionInfo sessionInfo) throws ServerException {
        // sessionID is not forwarded; the caller's SessionInfo and the sequence name are what
        // cometServer receives.
        return cometServer.getNextID(sequence_name, sessionInfo);
    }

    @Override
    public boolean spreadMoveSpreads(String sessionID, String documentID, int behindSpread, int startSpread, int numSpreads, String options) throws ServerException {
        // Spread move parameters are primitives forwarded without checks.
        return amfLocal.spreadMoveSpreads(sessionID, documentID, behindSpread, startSpread, numSpreads, options);
    }

    @Override
    public boolean publicationDB_registerInPublicationDB(String sessionID, String documentID) throws ServerException, DocumentLockedException {
        // May also throw DocumentLockedException from amfLocal.
        return amfLocal.publicationDB_registerInPublicationDB(sessionID, documentID);
    }

    @Override
    public AMFSpreadInfo spread_getInfo(String sessionID, String documentID, int spreadIndex) throws ServerException {
        // spreadIndex is forwarded unchanged, with no bounds check here.
        return amfLocal.spread_getInfo(sessionID, documentID, spreadIndex);
    }

    @Override
    public AMFPageSetTemplateIdResult page_setTemplateID(String sessionID, String documentID, int pageIndex, int newTemplateID, int oldTemplateID, String options) throws ServerException {
        // New and old template IDs are forwarded together with the page index.
        return amfLocal.page_setTemplateID(sessionID, documentID, pageIndex, newTemplateID, oldTemplateID, options);
    }

    @Override
    public PageTemplateAMF[] getPagetemplates4documents(String sessionID, Integer id, String[] documentIDs) throws ServerException {
        // Array of document IDs passed by reference.
        return amfLocal.getPagetemplates4documents(sessionID, id, documentIDs);
    }

    @Override
    public PageTemplateAMF[] getPagetemplates4document(String sessionID, Integer id, String documentID) throws ServerException {
        // Single-document counterpart of getPagetemplates4documents.
        return amfLocal.getPagetemplates4document(sessionID, id, documentID);
    }

    @Override
    public EntityManager getEntityManager(String sessionID, String dataSourceName) throws ServerException {
        // Returns an EntityManager obtained from persistenceLocal for the named data source; the
        // caller then owns its use.
        return persistenceLocal.getEntityManager(sessionID, dataSourceName);
    }

    @Override
    public Actions getActions(String sessionID, Integer id, Integer typeID, Integer classID) throws ServerException {
        // Three nullable Integer filters forwarded to actionsLocal.
        return actionsLocal.getActions(sessionID, id, typeID, classID);
    }

    @Override
    public <T> ArrayList<T> getPageTemplates(String sessionID, Integer id, String[] documentIDs, Class<?> outputType) throws ServerException {
        // outputType tells the delegate what element class to build; the generic T is unchecked,
        // so a wrong outputType shows up only when the caller reads elements.
        return pageTemplateLocal.getPageTemplates(sessionID, id, documentIDs, outputType);
    }

    @Override
    public <T> ArrayList<T> getPageItems(String sessionID, boolean withPreviews, String search, String documentID, Class<?> outputType) throws ServerException {
        // Same generic pattern as getPageTemplates, forwarded to templateLocal.
        return templateLocal.getPageItems(sessionID, withPreviews, search, documentID, outputType);
    }

    @Override
    public byte[] getPageItemPreview(String sessionID, int pageItemId) throws ServerException {
        // Raw preview bytes returned as received.
        return templateLocal.getPageItemPreview(sessionID, pageItemId);
    }

    @Override
    public <T> ArrayList<T> getFindStatements(String sessionID, int classID, boolean checkClassID, Class<?> outputType) throws ServerException {
        // checkClassID decides in the delegate whether classID is applied.
        return productsLocal.getFindStatements(sessionID, classID, checkClassID, outputType);
    }

    @Override
    public ArrayList<AMFProductTreeElement> getProducts(String sessionID, String panelstatmentID, String id1, String id2, String id3, String stringID, String treeTable, String allRows, String forFindStmt, String searchV1, String searchV2, String searchV3, String searchV4, int level, String documentID) throws ServerException {
        // Fifteen arguments go through in order, including four search values and the tree level.
        return productsLocal.getProducts(sessionID, panelstatmentID, id1, id2, id3, stringID, treeTable, allRows, forFindStmt, searchV1, searchV2, searchV3, searchV4, level, documentID);
    }

    @Override
    public  FiltersResult insertUpdateFilter(String sessionID, String filterID, String label, String description, String window, String user) throws ServerException {
        // Filter header save, returned as received.
        return filterLocal.insertUpdateFilter(sessionID, filterID, label, description, window, user);
    }

    @Override
    public FiltersPosResult insertUpdateFilterPos(String sessionID, String posID, String filterID, String tableName, String columnName, String operator, String value, String sort, String description) throws ServerException {
      // Filter position save; all values are Strings.
      return filterLocal.insertUpdateFilterPos(sessionID, posID, filterID, tableName, columnName, operator, value, sort, description);
    }

    @Override
    public ImpProfileResult[] getProfile(String sessionID, String id, String client_id, String datasource, String firstEmpty) throws ServerException {
        // firstEmpty is forwarded as a String flag.
        return this.importLocal.getProfile(sessionID, id, client_id, datasource, firstEmpty);
    }

    @Override
    public  ImpImportsetResult[] getImportSetForPublication(String sessionID, String publicationID) throws ServerException {
        // Import sets linked to one publication.
        return this.importLocal.getImportSetForPublication(sessionID, publicationID);
    }

    @Override
     public void insertUpdateWfmStatusOfObject(String sessionID , HashMap<String, String> hmObjectStatuses , String objectType , EntityManager em ,  boolean addTransaction ) throws ServerException{
         // Overload using workFlowLocal with a map of object IDs to status IDs; the single-object
         // overload below uses statusOfObjectLocal, another reference of the same type.
         workFlowLocal.insertUpdateWfmStatusOfObject(sessionID, hmObjectStatuses, objectType, em, addTransaction);
     }

    @Override
    public MailLocal.SentStatus mailIt(String sessionID, String from, String to, String subject, String textmessage) throws ServerException {
       // sessionID is not passed to the mail bean; only sender, recipient, subject and text are.
       return this.mailLocal.mailIt(from, to, subject, textmessage);
    }

    @Override
    public String getMailFrom(String sessionID) throws ServerException {
       // sessionID is not passed to the mail bean.
       return this.mailLocal.getMailFrom();
    }

    @Override
    public WfmProcess getProcessessById(String sessionID, String id ) throws ServerException{
        // Process lookup forwarded to processLocal.
        return this.processLocal.getProcessessById(sessionID , id);
    }

    @Override
    public WfmAction getActionById(String sessionID, String actionId, EntityManager em) throws ServerException {
        // The em argument is accepted but not forwarded; the two-argument actionLocal call is
        // used.
        return this.actionLocal.getActionById(sessionID, actionId);
    }

	@Override
	public WfmTodo getTodoById(String sessionID, String id) throws ServerException {
		return this.todosLocal.getTodoById(sessionID, id);
	}

	public WfmWorkitemsxtodos getWorkItemXTodoById(String sessionID, String id) throws ServerException {
		return this.todosLocal.getWorkItemXTodoById(sessionID, id);
	}

	public List<WfmWorkitemsxtodos> getWorkItemXTodoBySetId(String sessionID, String setId) throws ServerException {
		// All links for one set ID.
		return this.todosLocal.getWorkItemXTodoBySetId(sessionID, setId);
	}

	public void setFinishedDate(String sessionID, WfmWorkitemsxtodos workitemTodo, boolean addTransaction)
			throws ServerException {
		// addTransaction is forwarded unchanged.
		this.todosLocal.setFinishedDate(sessionID, workitemTodo, addTransaction);
	}

	public void finishWorkitemsxtodos(String sessionID, WfmWorkitemsxtodos workitemsxtodos, String actionId,
			javax.persistence.EntityManager em, boolean addTransaction) throws ServerException {
		// actionId, caller's EntityManager and addTransaction all go through.
		this.todosLocal.finishWorkitemsxtodos(sessionID, workitemsxtodos, actionId, em, addTransaction);
	}

	// ++++++++++++++ STATUS
	public WfmStatus getFirstStatusByType(String sessionID, String type, javax.persistence.EntityManager em)
			throws ServerException {
		// type plus the caller's EntityManager; returns one status.
		return this.statusLocal.getFirstStatusByType(sessionID, type, em);
	}

	public WfmStatus getStatusById(String sessionID, String id, javax.persistence.EntityManager em)
			throws ServerException {
		// Status by ID in the caller's persistence context.
		return this.statusLocal.getStatusById(sessionID, id, em);
	}

	public List<WfmStatus> getStatusByType(String sessionID, String type, javax.persistence.EntityManager em)
			throws ServerException {
		// All statuses of the given type.
		return this.statusLocal.getStatusByType(sessionID, type, em);
	}

	public List<WfmStatus> getAllUniqueStatusForDocument(String sessionID, javax.persistence.EntityManager em)
			throws ServerException {
		// Distinct document statuses.
		return this.statusLocal.getAllUniqueStatusForDocument(sessionID, em);
	}

	public void insertUpdateWfmStatusOfObject(String sessionID, String objectId, String statusId, String objectType,
			javax.persistence.EntityManager em, boolean addTransaction) throws ServerException {
		// Single-object overload; uses statusOfObjectLocal, while the map overload above uses
		// workFlowLocal.
		this.statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID, objectId, statusId, objectType, em,
				addTransaction);
	}

	public String getStatusByObjectIdAndType(String sessionID, String objectId, String objectType)
			throws ServerException {
		// Returns the status as a String for one object.
		return this.statusOfObjectLocal.getStatusByObjectIdAndType(sessionID, objectId, objectType);
	}

	public WfmPerson getPersonById(String sessionID, String id) throws ServerException {
		// Uses the person reference, one of two WfmPersonLocal fields.
		return this.person.getPersonById(sessionID, id);

	}

	public List<WfmPerson> getAllPersons(String sessionID) throws ServerException {
		// All persons from the person bean.
		return this.person.getAllPersons(sessionID);
	}

	public List<WfmTeam> getAllTeams(String sessionID) throws ServerException {
		// Team list also comes from the person bean.
		return this.person.getAllTeams(sessionID);
	}

	public WfmWorkitem getWorkitemById(String sessionID, String id) throws ServerException {
		// Work item by ID.
		return this.workItemLocal.getWorkitemById(sessionID, id);
	}

	public WfmWorkfolder addWorkFolder(String sessionID, String name, javax.persistence.EntityManager em,
			boolean addTransaction) throws ServerException {
		// Caller's EntityManager and addTransaction go through.
		return this.wFolder.addWorkFolder(sessionID, name, em, addTransaction);
	}

	public Result startCScriptJob(String sessionID, String scriptID, HashMap<String, Object> params, String link,
			Date startDate) throws ServerException {
		// Overload with a start date; the overload below omits it.
		return this.serverTimer.startCScriptJob(sessionID, scriptID, params, link, startDate);
	}

	public Result startCScriptJob(String sessionID, String scriptID, HashMap<String, Object> params, String link)
			throws ServerException {
		// Same as above without startDate.
		return this.serverTimer.startCScriptJob(sessionID, scriptID, params, link);
	}

	public Result startCScriptJob(String sessionID, String scriptID, String link, List<String> selectionList,
			boolean parallel, boolean recreateDoc) throws ServerException {
		// Selection-list overload with parallel and recreateDoc flags.
		return this.serverTimer.startCScriptJob(sessionID, scriptID, link, selectionList, parallel, recreateDoc);
	}

	public List<WfmTeamxperson> getTeamByPersonId(String sessionID, String personID) throws ServerException {
		// Goes through personXteam.
		return this.personXteam.getTeamByPersonId(sessionID, personID);
	}

	public WfmPerson getPersonByLogin(String sessionID, String login) throws ServerException {
		// Goes through personLocal, not person.
		return this.personLocal.getPersonByLogin(sessionID, login);
	}

	public List<CockpitTodoResult> getTodosForCockpit(String sessionID, String personId, String publicationID,
			String chapterID, String objectType, String objectName, String targetDate, String personName,
			String teamID, String isFinished, String todoStatus, int calculateWarrningColor, boolean exclude) throws ServerException {
		// All thirteen arguments go to the cockpit bean in order; calculateWarrningColor is a
		// primitive int.
		return this.cockpit.getTodosForCockpit(sessionID, personId, publicationID, chapterID, objectType, objectName, targetDate, personName, teamID, isFinished, todoStatus, calculateWarrningColor, exclude);
	}

	public RepArticle duplicateArticle(String sessionID, String articleId, String publicationId, String documentId,
			String baseUrl, boolean addTransaction) throws ServerException {
		return null;
	}

	public List<CockpitTodoResult> getWorkitemXtodosByDocumentId(String sessionID, String documentID,
			int calculateWarrningColor) throws ServerException {
		// documentID and calculateWarrningColor forwarded to repArticle.
		return this.repArticle.getWorkitemXtodosByDocumentId(sessionID, documentID, calculateWarrningColor);
	}

	public String getStatusTypeByDocumentId(String sessionID, String documentID, javax.persistence.EntityManager em)
			throws ServerException {
		// Caller's EntityManager forwarded.
		return this.repArticle.getStatusTypeByDocumentId(sessionID, documentID, em);
	}

	//++++++++++++++++ getToDo
	public String getToDoObjectType4WfmWorkitemsxtodos(String sessionID, String witemId) throws ServerException {
		return this.todoLocal.getToDoObjectType4WfmWorkitemsxtodos(sessionID, witemId);
	}

	public String getToDoPerson4WfmWorkitemsxtodos(String sessionID, String person_id)
			throws ServerException {
		// person_id forwarded.
		return this.todoLocal.getToDoPerson4WfmWorkitemsxtodos(sessionID, person_id);
	}

	public String getToDoObjectID4WfmWorkitemsxtodos(String sessionID, String witemId)
			throws ServerException {
		// witemId forwarded.
		return this.todoLocal.getToDoObjectID4WfmWorkitemsxtodos(sessionID, witemId);
	}

	public List<WfmWorkitemsxtodos> getDocumentsToDo4Publication(String sessionID, String publicationId)
			throws ServerException {
		// Two-argument overload; a three-argument one adds personId.
		return this.todoLocal.getDocumentsToDo4Publication(sessionID, publicationId);
	}

	@Override
	public PucDocument getDocumentsById(String sessionID, String documentId) throws ServerException {
		return this.todoLocal.getDocumentsById(sessionID, documentId);
	}

	public List<WfmWorkitemsxtodos> getDocumentsToDo4Publication(String sessionID, String publicationId,
			String personId) throws ServerException {
		// Adds personId to the lookup.
		return this.todoLocal.getDocumentsToDo4Publication(sessionID, publicationId, personId);
	}

	public String getToDoName4WfmWorkitemsxtodos(String sessionID, String todo_id) throws ServerException {
		return this.todoLocal.getToDoName4WfmWorkitemsxtodos(sessionID, todo_id);
	}

	public String getToDoActionName4WfmWorkitemsxtodos(String sessionID, String status_id) throws ServerException {
		// status_id forwarded.
		return this.todoLocal.getToDoActionName4WfmWorkitemsxtodos(sessionID, status_id);
	}

	public List<WfmWorkitemsxtodos> getTodosByObjectID(String sessionID, String objectId) throws ServerException {
		// All links for one object ID.
		return this.todoLocal.getTodosByObjectID(sessionID, objectId);
	}

	@Override
	public PucPublication getPublicationById(String sessionID, String publicationId) throws ServerException {
		return this.todoLocal.getPublicationById(sessionID, publicationId);
	}

	public List<WfmWorkitemsxtodos> getTodosByObjectIdAndPersonID(String sessionID, String objectId, String personId) throws ServerException {
		// Narrows by object and person.
		return this.todoLocal.getTodosByObjectIdAndPersonID(sessionID, objectId, personId);
	}

	//++++++++++++++++ getPublication
	
	public List<PucPublication> getAllPublications(String sessionID) throws ServerException {
		// Publications from pub; a two-argument overload adds pubId.
		return this.pub.getAllPublications(sessionID);
	}

	public void deleteDocument(String sessionID, String documentId, Integer delete, boolean addTransaction)
			throws ServerException {
		// delete is a nullable Integer forwarded as is.
		this.pub.deleteDocument(sessionID, documentId, delete, addTransaction);
	}

	public void editDocument(String sessionID, String documentId, Integer sort,
			String label, String statusId, boolean addTransaction, String label2) throws ServerException {
		// label2 is the last argument, after addTransaction.
		this.pub.editDocument(sessionID, documentId, sort, label, statusId, addTransaction, label2);
	}

	public List<RepArticle> getAllArticles(String sessionID, String publicationId) throws ServerException {
		// Articles of one publication.
		return this.pub.getAllArticles(sessionID, publicationId);
	}

	public void linkArticleToDocument(String sessionID, String articleId, String documentId, boolean addTransaction)
			throws ServerException {
		// Links one article to one document.
		this.pub.linkArticleToDocument(sessionID, articleId, documentId, addTransaction);
	}

	public List<RepArticle> getArticlesForDocument(String sessionID, String documentId) throws ServerException {
		// Articles for one document.
		return this.pub.getArticlesForDocument(sessionID, documentId);
	}

	public Boolean addPublicationToMasterDocument(String sessionID, String masterDocumentID, List<String> listPublicationId, boolean addTransaction, javax.persistence.EntityManager em, boolean onlyInsert)
			throws ServerException {
		// Publication ID list and caller's EntityManager passed by reference; onlyInsert goes
		// last.
		return this.pub.addPublicationToMasterDocument(sessionID, masterDocumentID, listPublicationId, addTransaction, em, onlyInsert);
	}

	public List<DocumentListResult> getPublicationsByMasterDocument(
			String sessionID, String masterDocumentID) throws ServerException {
		// Publications that use one master document.
		return this.pub.getPublicationsByMasterDocument(sessionID, masterDocumentID);
	}

	public List<DocumentListResult> getAllMasterDocument(String sessionID) throws ServerException {
		// All master documents.
		return this.pub.getAllMasterDocument(sessionID);
	}

	public Boolean addMasterDocumentToPublication(String sessionID, String publicationID, List<String> listMasterDocId, boolean recursiveForChildren,boolean addTransaction, javax.persistence.EntityManager em, boolean onlyInsert) throws ServerException {
		// recursiveForChildren precedes addTransaction; list and EntityManager passed by
		// reference.
		return this.pub.addMasterDocumentToPublication(sessionID, publicationID, listMasterDocId, recursiveForChildren,addTransaction, em, onlyInsert);
	}

	public List<DocumentListResult> getMasterDocumentByPublicationID(
			String sessionID, String publicationID) throws ServerException {
		// Master documents of one publication.
		return this.pub.getMasterDocumentByPublicationID(sessionID, publicationID);
	}

	public List<RepArticle> getArticles(String sessionID, String chapterID) throws ServerException {
		// Articles of one chapter.
		return this.pub.getArticles(sessionID, chapterID);
	}

	public HashMap<String, RightRecord> getAllAccessRule(String adminSessionID, String role)
			throws ServerException {
		// Admin session and role go to the admin bean; a map keyed by String comes back.
		return admin.getAllAccessRule(adminSessionID, role);
	}

	@Deprecated
	public SimpleRecordAMF isIndesignAvailable(String sessionID, String documentID) throws ServerException {
		// Marked deprecated but still forwarded to amfLocal.
		return this.amfLocal.isIndesignAvailable(sessionID, documentID);
	}

	public RepColors getColorFromPerson(String sessionID, String personId) throws ServerException {
		// Color assigned to a person.
		return colors.getColorFromPerson(sessionID, personId);
	}

	public List<Preferences> getPreferencesMenu(String sessionID, String parentId) throws ServerException {
		// Menu entries below parentId.
		return this.repAdminLocal.getPreferencesMenu(sessionID, parentId);
	}

	public boolean hasChildren(String sessionID, String id) throws ServerException {
		// Child check by ID.
		return this.repAdminLocal.hasChildren(sessionID, id);
	}

	public void editPreference(String sessionID, String id, String label, String value, String prefId)
			throws ServerException {
		// Forwards all four values; no result is returned.
		this.repAdminLocal.editPreference(sessionID, id,label,value, prefId);
		
	}

	public List<Preferences> getPreferencesByPrefId(String sessionID, String prefId) throws ServerException {
		// Preferences by prefId.
		return this.repAdminLocal.getPreferencesByPrefId(sessionID, prefId);
	}

	//++++++++++++++ Admin
	public List<InDesignServer> getIndesignServer(String adminSessionID, String serverID, String serverProtocol)
			throws ServerException {
		// Server lookup by ID and protocol.
		return admin.getIndesignServer(adminSessionID, serverID, serverProtocol);
	}

	public List<InDesignServerInstance> getIndesignServerInstance(String adminSessionID, String id, String serverID)
			throws ServerException {
		// Instances of one server.
		return admin.getIndesignServerInstance(adminSessionID, id, serverID);
	}

	public List<ServerProperty> getServerProperty(String adminSessionID, String propertyType) throws ServerException {
		// Properties of one type.
		return admin.getServerProperty(adminSessionID, propertyType);
	}

	public List<ServerProperty> insertUpdateServerProperty(String adminSessionID, String id, String propertyKey,
			String propertyValue, String propertyTypeID) throws ServerException {
		// Returns the resulting property list after the save.
		return admin.insertUpdateServerProperty(adminSessionID, id, propertyKey, propertyValue, propertyTypeID);
	}

	public Boolean updateIndesignServerInstance(String adminSessionID, String id, String key, String value)
			throws ServerException {
		// Key and value update for one instance.
		return admin.updateIndesignServerInstance(adminSessionID, id, key, value);
	}

	public Boolean updateIndesignServer(String adminSessionID, String id, String key, String value)
			throws ServerException {
		// Key and value update for one server.
		return admin.updateIndesignServer(adminSessionID, id, key, value);
	}

	public Boolean updateServerProperty(String adminSessionID, String id, String key, String value, String propertyType)
			throws ServerException {
		// propertyType goes last.
		return admin.updateServerProperty(adminSessionID, id, key, value, propertyType);
	}

	public int requestAccess(String adminSessionID, String accessRule, String roleName, String type)
			throws ServerException {
		// Returns an int from the admin bean.
		return admin.requestAccess(adminSessionID, accessRule, roleName, type);
	}

	public List<SessionInfo> getAllSessions(String sessionID, String paramSessionID) throws ServerException {
		// paramSessionID selects which session to list, separate from the caller's sessionID.
		return admin.getAllSessions(sessionID, paramSessionID);
	}

	public List<Persistenceproperty> getPersistenceProperty(String sessionID, String jdbcResource,
			String persistenceResource) throws ServerException {
		// sessionID is not forwarded; only the two resource names are.
		return admin.getPersistenceProperty(jdbcResource, persistenceResource);
	}

	public void killSession(String adminSessionID, String sessionID) throws ServerException {
		// The second argument names the session to end.
		admin.killSession(adminSessionID, sessionID);
	}

	public List<PoolRecord> getPoolsList(String adminSessionID) throws ServerException {
		// Pool list for the admin session.
		return admin.getPoolsList(adminSessionID);
	}

	public List<PersistenceRecord> getJDBC2Pool(String adminSessionID) throws ServerException {
		// JDBC resource to pool mapping.
		return admin.getJDBC2Pool(adminSessionID);
	}

	public Boolean deletePersistenceProperty(String sessionID, String jdbcResource, String persistenceResource)
			throws ServerException {
		// Unlike getPersistenceProperty, sessionID is forwarded here.
		return admin.deletePersistenceProperty(sessionID, jdbcResource, persistenceResource);
	}

	public Persistenceproperty insertUpdatePersistenceProperty(String adminSessionID, String jdbcResource,
			String persistenceResource) throws ServerException {
		// Saves a resource pair.
		return admin.insertUpdatePersistenceProperty(adminSessionID, jdbcResource, persistenceResource);
	}

	public boolean isWithIndesignMode(String adminSessionID) throws ServerException {
		// Mode flag from the admin bean.
		return admin.isWithIndesignMode(adminSessionID);
	}

	public Serveruser getUserByLogin(String sessionID, String login) throws ServerException {
		// sessionID is not forwarded; the lookup uses login alone.
		return admin.getUserByLogin(login);
	}

	public Serveruser getUser(String adminSessionID, String userLogin) throws ServerException{
		// The admin session and login are forwarded.
		return admin.getUser(adminSessionID, userLogin);
	}

	public List<DocumentInfo> getDocumentList(String sessionID) throws ServerException {
		// Compare getAllDocumentList, a different method on the same bean.
		return document.getDocumentList(sessionID);
	}

	// ++++++++++++++ ServerSettings
	public String getDocumentRootPath(String sessionID) throws ServerException {
		// sessionID ignored; server-wide value.
		return indesignServerSettings.getDocumentRootPath();
	}

	public String getDocumentIDPrefix(String sessionID) throws ServerException {
		// sessionID ignored.
		return indesignServerSettings.getDocumentIDPrefix();
	}

	public String getTmpPath(String sessionID) throws ServerException {
		// sessionID ignored.
		return indesignServerSettings.getTmpPath();
	}

	public String getStringDocumentOverwritePolicy(String sessionID) throws ServerException {
		// Returned as a String.
		return indesignServerSettings.getStringDocumentOverwritePolicy();
	}

	public String getDocumentRegistration(String sessionID) throws ServerException {
		// sessionID ignored.
		return indesignServerSettings.getDocumentRegistration();
	}

	public String getMailDefaultFooter(String sessionID) throws ServerException {
		// Mail footer setting.
		return indesignServerSettings.getMailDefaultFooter();
	}

	public String getMailDefaultSubject(String sessionID) throws ServerException {
		// Mail subject setting.
		return indesignServerSettings.getMailDefaultSubject();
	}

	public String getMailToIDServerCrash(String sessionID) throws ServerException {
		// Recipient setting for crash mails.
		return indesignServerSettings.getMailToIDServerCrash();
	}

	public String getMailToIDServerStart(String sessionID) throws ServerException {
		// Recipient setting for start mails.
		return indesignServerSettings.getMailToIDServerStart();
	}

	public String getMailToServerStart(String sessionID) throws ServerException {
		// Recipient setting for server start mails.
		return indesignServerSettings.getMailToServerStart();
	}

	public String getMailDefaultContactInfo(String sessionID) throws ServerException {
		// Contact info setting.
		return indesignServerSettings.getMailDefaultContactInfo();
	}

	public boolean getArchivePlaceholders(String sessionID) throws ServerException {
		// Boolean flag, sessionID ignored.
		return indesignServerSettings.getArchivePlaceholders();
	}

	public boolean getSaveDocumentVersion(String sessionID) throws ServerException {
		// Boolean flag, sessionID ignored.
		return indesignServerSettings.getSaveDocumentVersion();
	}

	/**
	 * Ruft das PreviewAntialiasing über die Settings ab.
	 * 
	 * @return Wert des PreviewAntialiasing
	 */
	public boolean getPreviewAntialiasing(String sessionID) throws ServerException {
		// sessionID is not passed to the settings bean.
		return indesignServerSettings.getPreviewAntialiasing();
	}

	/**
	 * Ruft das PreviewFullRess über die Settings ab.
	 * 
	 * @return Wert des PreviewFullRess
	 */
	public boolean getPreviewFullRess(String sessionID) throws ServerException {
		// sessionID is not passed on.
		return indesignServerSettings.getPreviewFullRess();
	}

	/**
	 * Ruft das PreviewGreekBelow über die Settings ab.
	 * 
	 * @return Wert des PreviewGreekBelow
	 */
	public String getPreviewGreekBelow(String sessionID) throws ServerException {
		// Returned as a String rather than a number.
		return indesignServerSettings.getPreviewGreekBelow();
	}

	/**
	 * Ruft das PreviewRes über die Settings ab.
	 * 
	 * @return Wert des PreviewRes
	 */
	public double getPreviewRes(String sessionID) throws ServerException{
		// double value from settings, sessionID ignored.
		return indesignServerSettings.getPreviewRes();
	}

	/**
	 * Ruft das PreviewHiRes über die Settings ab.
	 * 
	 * @return Wert des PreviewHiRes
	 */
	public double getPreviewHiRes(String sessionID) throws ServerException {
		// double value, sessionID ignored.
		return indesignServerSettings.getPreviewHiRes();
	}

	/**
	 * Ruft das PreviewLowRes über die Settings ab.
	 * 
	 * @return Wert des PreviewLowRes
	 */
	public double getPreviewLowRes(String sessionID) throws ServerException {
		// double value, sessionID ignored.
		return indesignServerSettings.getPreviewLowRes();
	}

	/**
	 * Ruft das getPreviewQuality über die Settings ab.
	 * 
	 * @return Wert des getPreviewQuality
	 */
	public String getPreviewQuality(String sessionID) throws ServerException {
		// sessionID ignored.
		return indesignServerSettings.getPreviewQuality();
	}

	/**
	 * Ruft das PreviewTransparency über die Settings ab.
	 * 
	 * @return Wert des PreviewTransparency
	 */
	public String getPreviewTransparency(String sessionID) throws ServerException {
		// sessionID ignored.
		return indesignServerSettings.getPreviewTransparency();
	}

	/**
	 * Ruft das LayerAlignmentGuides über die Settings ab.
	 * 
	 * @return Wert des LayerAlignmentGuides
	 */
	public String getLayerAlignmentGuides(String sessionID) throws ServerException {
		// Layer name setting.
		return indesignServerSettings.getLayerAlignmentGuides();
	}

	/**
	 * Ruft das LayerCometGroups über die Settings ab.
	 * 
	 * @return Wert des LayerCometGroups
	 */
	public String getLayerCometGroups(String sessionID) throws ServerException {
		// Layer name setting.
		return indesignServerSettings.getLayerCometGroups();
	}

	/**
	 * Ruft das LayerDigitalLayouot über die Settings ab.
	 * 
	 * @return Wert des LayerDigitalLayouot
	 */
	public String getLayerDigitalLayouot(String sessionID) throws ServerException {
		// Layer name setting.
		return indesignServerSettings.getLayerDigitalLayouot();
	}

	/**
	 * Ruft das LayerElements über die Settings ab.
	 * 
	 * @return Wert des LayerElements
	 */
	public String getLayerElements(String sessionID) throws ServerException {
		// Layer name setting.
		return indesignServerSettings.getLayerElements();
	}

	/**
	 * Ruft das LayerNotes über die Settings ab.
	 * 
	 * @return Wert des LayerNotes
	 */
	public String getLayerNotes(String sessionID) throws ServerException {
		// Layer name setting.
		return indesignServerSettings.getLayerNotes();
	}

	/**
	 * Ruft das LayerPageTemplates über die Settings ab.
	 * 
	 * @return Wert des LayerPageTemplates
	 */
	public String getLayerPageTemplates(String sessionID) throws ServerException {
		// Layer name setting.
		return indesignServerSettings.getLayerPageTemplates();
	}

	/**
	 * Ruft das LayerPlaceholders über die Settings ab.
	 * 
	 * @return Wert des LayerPlaceholders
	 */
	public String getLayerPlaceholders(String sessionID) throws ServerException {
		// Layer name setting.
		return indesignServerSettings.getLayerPlaceholders();
	}

	/**
	 * Ruft das LayerPlaceholdersHistory über die Settings ab.
	 * 
	 * @return Wert des LayerPlaceholdersHistory
	 */
	public String getLayerPlaceholdersHistory(String sessionID) throws ServerException {
		// Layer name setting.
		return indesignServerSettings.getLayerPlaceholdersHistory();
	}

	/**
	 * Ruft das LayerPlanning über die Settings ab.
	 * 
	 * @return Wert des LayerPlanning
	 */
	public String getLayerPlanning(String sessionID) throws ServerException {
		// Layer name setting.
		return indesignServerSettings.getLayerPlanning();
	}

	/**
	 * Ruft das AllowMetadataTypes über die Settings ab.
	 * 
	 * @return Wert des AllowMetadataTypes
	 */
	public String getAllowMetadataTypes(String sessionID) throws ServerException {
		// String setting, sessionID ignored.
		return indesignServerSettings.getAllowMetadataTypes();
	}

	/**
	 * Ruft ab, ob geloggt wird über die Settings ab.
	 * 
	 * @return true, wenn geloggt wird, false wenn nicht
	 */
	public boolean getMethodLogging(String sessionID) throws ServerException {
		// Boolean flag, sessionID ignored.
		return indesignServerSettings.getMethodLogging();
	}

	/**
	 * Ruft MaxPreviewSize über die Settings ab.
	 * 
	 * @return xMaxPreviewSize
	 */
	public int getMaxPreviewSize(String sessionID) throws ServerException {
		// int setting, sessionID ignored.
		return indesignServerSettings.getMaxPreviewSize();
	}

	/**
	 * Ruft UploadDirectory über die Settings ab.
	 * 
	 * @return xUploadDirectory
	 */
	public String getUploadDirectory(String sessionID) throws ServerException {
		// Directory setting.
		return indesignServerSettings.getUploadDirectory();
	}

	/**
	 * Ruft PhysicalPublicationPresentation über die Settings ab.
	 * 
	 * @return xPhysicalPublicationPresentation
	 */
	public String getPhysicalPublicationPresentation(String sessionID) throws ServerException {
		// String setting.
		return indesignServerSettings.getPhysicalPublicationPresentation();
	}

	/**
	 * Ruft the Notify DefaultLayerName über die Settings ab.
	 * 
	 * @return xNotifyDefaultLayerName
	 */
	public String getNotifyDefaultLayerName(String sessionID) throws ServerException{
		// Layer name setting for notifications.
		return indesignServerSettings.getNotifyDefaultLayerName();
	}

	/**
	 * Ruft NotifyDefaultFillIndex über die Settings ab.
	 * 
	 * @return xNotifyDefaultFillIndex
	 */
	public int getNotifyDefaultFillIndex(String sessionID) throws ServerException {
		// int index setting.
		return indesignServerSettings.getNotifyDefaultFillIndex();
	}

	/**
	 * Ruft MailAfterImportSubject über die Settings ab.
	 * 
	 * @return xMailAfterImportSubject
	 */
	public String getMailAfterImportSubject(String sessionID) throws ServerException {
		// Subject text setting.
		return indesignServerSettings.getMailAfterImportSubject();
	}

	/**
	 * Ruft MailAfterImportBody über die Settings ab.
	 * 
	 * @return xMailAfterImportBody
	 */
	public String getMailAfterImportBody(String sessionID) throws ServerException{
		// Body text setting.
		return indesignServerSettings.getMailAfterImportBody();
	}

	/**
	 * Ruft WaitForInstanceTimeoutMS über die Settings ab.
	 * 
	 * @return xWaitForInstanceTimeoutMS
	 */
	public long getWaitForInstanceTimeoutMS(String sessionID) throws ServerException {
		// long milliseconds setting.
		return indesignServerSettings.getWaitForInstanceTimeoutMS();
	}

	/**
	 * Ruft die Pingintervallzeit des ServerInstances über die Settings ab.
	 * 
	 * @return xServerInstancePingIntervall
	 */
	public long getServerInstancePingIntervall(String sessionID) throws ServerException {
		// long setting.
		return indesignServerSettings.getServerInstancePingIntervall();
	}

	/**
	 * Ruft die Zeit die Serverinstance zum starten braucht über die Settings ab.
	 * 
	 * @return xServerInstanceStartupIntervall
	 */
	public long getServerInstanceStartupIntervall(String sessionID) throws ServerException {
		// long setting.
		return indesignServerSettings.getServerInstanceStartupIntervall();
	}

	/**
	 * Ruft DumpStatisticsIntervall über die Settings ab.
	 * 
	 * @return xDumpStatisticsIntervall
	 */
	public long getDumpStatisticsIntervall(String sessionID) throws ServerException {
		// long setting.
		return indesignServerSettings.getDumpStatisticsIntervall();
	}

	/**
	 * Löscht alle Settings.
	 */
	public void clearSettings(String sessionID) throws ServerException {
		// Clears settings held by the settings bean for all sessions, since sessionID is not
		// passed.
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
		// Asks the renderer proxy, not the settings bean; sessionID is ignored.
		return proxy.initialized();
	}

	/**
	 * Ruft alle Personen ab, welche einem Team zugeordnet sind.
	 * 
	 * @param teamName		
	 * @return 				Liste der Peronen
	 */
	public List<WfmPerson> getPersonsByTeam(String sessionID, String teamName) throws ServerException{
		// Lookup by team name; getPersonsByTeamId below uses the team ID.
		return person.getPersonsByTeam(sessionID, teamName);
	}

	/**
	 * Fügt einer Person einem Team hinzu.
	 * 
	 * @param personId		
	 * @param teamId
	 */
	public String addPersonToTeam(String sessionID, String personId, String teamId, boolean addTransaction) throws ServerException {
		// Returns a String from the person bean.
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
		// Returns the new person's ID String as produced by the person bean.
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
		// Returns a String from the person bean.
		return person.removePersonFromTeam(sessionID, personId, teamId, addTransaction);
	}

	/**
	 * Löscht eine Person.
	 * 
	 * @param personId	
	 * @param addTransaction
	 */
	public void deletePerson(String sessionID, String personId, boolean addTransaction) throws ServerException {
		// No result; failure shows only as an exception.
		person.deletePerson(sessionID, personId, addTransaction);
	}

	/**
	 * Fügt ein Team hinzu.
	 * 
	 * @param name
	 * @param addTransaction	
	 */
	public String addTeam(String sessionID, String name, boolean addTransaction) throws ServerException {
		// Returns the new team's ID String.
		return person.addTeam(sessionID, name, addTransaction);
	}

	/**
	 * Löscht ein Team
	 * 
	 * @param teamId	
	 * @param addTransaction
	 */
	public void deleteTeam(String sessionID, String teamId, boolean addTransaction) throws ServerException {
		// No result returned.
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
		// All person fields are forwarded together.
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
		// Renames the team.
		person.editTeam(sessionID, teamId, name, addTransaction);
	}

	public List<WfmPerson> getPersonsByTeamId(String sessionID, String teamId) throws ServerException{
		// ID-based counterpart of getPersonsByTeam.
		return person.getPersonsByTeamId(sessionID, teamId);
	}

	/**
	 * Ruft alle Farben ab.
	 * 
	 * @return		Liste der Farben
	 */
	public List<RepColors> getAllColors(String sessionID) throws ServerException {
		// All colors from the colors bean.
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
		// Overload adding pubId.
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
		// Paragraphs of an article.
		return pub.getParagraphs(sessionID, articleID);
	}

	public String getParagraphText(String sessionID, String paragraphId) throws ServerException {
		// Text of one paragraph.
		return pub.getParagraphText(sessionID, paragraphId);
	}

	public void setParagraphText(String sessionID, String paragraphId, String text, boolean addTransaction) throws ServerException {
		// Sets paragraph text.
		pub.setParagraphText(sessionID, paragraphId, text, addTransaction);
	}

	public String addArticle(String sessionID, String chapterId, String name, boolean addTransaction) throws ServerException {
		// String-name overload; another addArticle takes a RepArticle.
		return pub.addArticle(sessionID, chapterId, name, addTransaction);
	}

	public String addArticle2Person(String sessionID, String chapterId, RepArticle article, List<String> lektorenIDs, boolean addTransaction) throws ServerException {
		// List of proofreader IDs passed by reference.
		return pub.addArticle2Person(sessionID, chapterId, article, lektorenIDs, addTransaction);
	}

	public void deleteArticleWithWorlflow(String sessionID, String articleId, boolean addTransaction) throws ServerException {
		// Deletion including workflow data, per the delegate's method.
		pub.deleteArticleWithWorlflow(sessionID, articleId, addTransaction);
	}

	public void editArticle(String sessionID, String articleId, String articleName, String articleStatusId,
			String articleAuthorId, String articleCoAuthorId, String articleStartDate, String articleEndDate
	, boolean addTransaction)
			throws ServerException {
		// All article fields are Strings, dates included.
		pub.editArticle(sessionID, articleId, articleName, articleStatusId, articleAuthorId, articleCoAuthorId, articleStartDate, articleEndDate, addTransaction);
	}

	public void editParagraph(String sessionID, RepParagraph paragraph, boolean addTransaction) throws ServerException {
		// Paragraph entity passed by reference.
		pub.editParagraph(sessionID, paragraph, addTransaction);
	}

	public List<PucPublicationtype> getLanguages(String sessionID) throws ServerException {
		// Returns publication type entities from pub.
		return pub.getLanguages(sessionID);
	}

	public PucPublicationtype getLanguageByName(String sessionID, String name) throws ServerException {
		// Lookup by name.
		return pub.getLanguageByName(sessionID, name);
	}

	public List<PucDocument> getDocumentsByPublication(String sessionID, String publicationId) throws ServerException {
		// Documents of a publication.
		return pub.getDocumentsByPublication(sessionID, publicationId);
	}

	public String insertDocument(String sessionID, String publicationId, String label, String description, boolean addTransaction) throws ServerException {
		// Returns the new document's ID String.
		return pub.insertDocument(sessionID, publicationId, label, description, addTransaction);
	}

	public HashMap<String,Object> getPrintoutHtmlTextForPublicationOrChapter(String sessionID, String publicationId, String publicationLangId, String chapterId){
		// Declares no ServerException; the map is returned as received.
		return pub.getPrintoutHtmlTextForPublicationOrChapter(sessionID, publicationId, publicationLangId, chapterId);
	}

	public String addParagraph(String sessionID, String articleId, String text, String name,boolean addTransaction) throws ServerException {
		// Returns the new paragraph's ID.
		return pub.addParagraph(sessionID, articleId, text, name,addTransaction);
	}

	public String addPublication(String sessionID, PucPublication publication, String parentId, boolean addTransaction) throws ServerException {
		// Publication entity passed by reference with the parent ID.
		return pub.addPublication(sessionID, publication, parentId, addTransaction);
	}

	public void deletePublication(String sessionID, String publicationId, boolean addTransaction) throws ServerException {
		// Deletes by ID.
		pub.deletePublication(sessionID, publicationId, addTransaction);
	}

	public void editPublication(String sessionID, PucPublication publication, boolean addTransaction) throws ServerException {
		// Entity passed by reference.
		pub.editPublication(sessionID, publication, addTransaction);
	}

	public String addArticle(String sessionID, RepArticle article, String chapterId, boolean addTransaction) throws ServerException {
		// Entity overload of addArticle with chapterId after the article.
		return pub.addArticle(sessionID, article, chapterId, addTransaction);
	}

	public void addCoauthors2Article(String sessionID, String articleId, List<String> coauthorsIDs, boolean addTransaction)
			throws ServerException {
		// Co-author IDs passed by reference to repArticle.
		repArticle.addCoauthors2Article(sessionID, articleId, coauthorsIDs, addTransaction);
	}

	public void deleteParagraph(String sessionID, String paragraphId, boolean addTransaction) throws ServerException {
		// Paragraph deletion through repArticle, not pub.
		repArticle.deleteParagraph(sessionID, paragraphId, addTransaction);
	}

	//**************************************TODOS*******************************************************************************
	
	public WfmStatus getStatusByNameAndType(String sessionID, String name, String type, EntityManager em) throws ServerException {
		// Name and type with the caller's EntityManager.
		return statusLocal.getStatusByNameAndType(sessionID, name, type, em);
	}

	public WfmAction getFirstActionByProcessId(String sessionID, String processId) throws ServerException{
		// First action of a process.
		return todoLocal.getFirstActionByProcessId(sessionID, processId);
	}

	public String getTranslation(String adminSessionID, String keyname, int wordWithBlankLength) throws ServerException {
		// Three-argument overload with wordWithBlankLength.
		return admin.getTranslation(adminSessionID, keyname, wordWithBlankLength);
	}

	public WfmWorkitem getWorkitemByObjectID(String sessionID, String id) throws ServerException {
		// Work item by object ID through wFolder.
		return wFolder.getWorkitemByObjectID(sessionID, id);
	}

	public WfmWorkfolder getWorkfolderById(String sessionID, String id)throws ServerException{
		// Work folder by ID.
		return wFolder.getWorkfolderById(sessionID, id);
	}

	public List<WfmTodo> getTodosByFatherId(String sessionID, String fatherId) throws ServerException{
		return todoLocal.getTodosByFatherId(sessionID, fatherId);
	}

	public List<WfmWorkitemsxtodos> getTodosByPersonNotFinished(String sessionID, String id) throws ServerException{
		// Open links for one person.
		return todoLocal.getTodosByPersonNotFinished(sessionID, id);
	}

	public List<WfmWorkitemsxtodos> getTodosByPerson(String sessionID, String id) throws ServerException {
		// All links for one person.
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
		// Action name.
		return todoLocal.getToDoActionName(sessionID, id);
	}

	public String getToDoPersonId(String sessionID, String id) throws ServerException {
		// Person ID.
		return todoLocal.getToDoPersonId(sessionID, id);
	}

	public String getEmailText(String sessionID, String id) throws ServerException {
		// Email text.
		return todoLocal.getEmailText(sessionID, id);
	}

	public String getToDoPerson(String sessionID, String id) throws ServerException {
		// Person String.
		return todoLocal.getToDoPerson(sessionID, id);
	}

	public String getStartDate(String sessionID, String id) throws ServerException {
		// Start date as a String.
		return todoLocal.getStartDate(sessionID, id);
	}

	public String getEndDate(String sessionID, String id) throws ServerException {
		// End date as a String.
		return todoLocal.getEndDate(sessionID, id);
	}

	public String getFinishedDate(String sessionID, String id) throws ServerException {
		// Finished date as a String.
		return todoLocal.getFinishedDate(sessionID, id);
	}

	public void restorePreviewTodoAction(String sessionID, String wTodoId, boolean addTransaction) throws ServerException {
		// wTodoId and addTransaction forwarded.
		todoLocal.restorePreviewTodoAction(sessionID, wTodoId, addTransaction);
	}

	public List<WfmWorkitemsxtodos> getRemainingWorkItemXTodo(String sessionID, String setId, String witodoId) throws ServerException {
		// Links of the set other than witodoId, per the delegate.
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
		// Overload without an EntityManager.
		todoLocal.editTodo(sessionID, todoId, description, sendEmail, emailSubject, emailText, finishSet, firstTodo, lastTodo, addTransaction);
	}

	public String createWFMProcessFromStatuses(String sessionID, String processName, String statusType, HashMap<String, String> userTasks, boolean addTransaction) throws ServerException {
		// Overload without priority.
		return todoLocal.createWFMProcessFromStatuses(sessionID, processName, statusType, userTasks, addTransaction);
	}

	public String createWFMProcessFromStatuses(String sessionID, String processName, String statusType, HashMap<String, String> userTasks, int priority, boolean addTransaction) throws ServerException {
		// Overload with priority; another further down adds sort.
		return todoLocal.createWFMProcessFromStatuses(sessionID, processName, statusType, userTasks, priority, addTransaction);
	}

	public String addTodo(String sessionID, String todoName, String processId, boolean addTransaction, EntityManager em) throws ServerException {
		// Overload with an EntityManager.
		return todoLocal.addTodo(sessionID, todoName, processId, addTransaction, em);
	}

	@Override
	public List<WfmTeam> getTeamTodoByTodoId(String sessionID, String todoId) throws ServerException {
		return todoLocal.getTeamTodoByTodoId(sessionID, todoId);
	}

	public void editTodo(String sessionID, String todoId, String description, String sendEmail, String emailSubject, String emailText, boolean finishSet, boolean firstTodo, boolean lastTodo, boolean addTransaction, EntityManager em) throws ServerException {
		// Same as the ten-argument editTodo with an EntityManager added.
		todoLocal.editTodo(sessionID, todoId, description, sendEmail, emailSubject, emailText, finishSet, firstTodo, lastTodo, addTransaction, em);
	}

	public void editTodo(String sessionID, String todoId, String todoName, String fatherId,String sendEmail, String emailSubject, String emailText, String teamID, boolean finishSet, boolean firstTodo, boolean lastTodo, boolean addTransaction) throws ServerException {
		todoLocal.editTodo(sessionID, todoId, todoName, fatherId, sendEmail, emailSubject, emailText, teamID, finishSet, firstTodo, lastTodo, addTransaction);
	}

	public String editWitemXtodo(String sessionID, String witemtodoId, String emailText,String startDate,String endDate,String personId,String url, boolean addTransaction) throws ServerException {
		// Dates are passed as Strings.
		return todoLocal.editWitemXtodo(sessionID, witemtodoId, emailText, startDate, endDate, personId, url, addTransaction);
	}

	public String addTodo(String sessionID, String todoName, String processId, boolean addTransaction) throws ServerException {
		// Overload without an EntityManager.
		return todoLocal.addTodo(sessionID, todoName, processId, addTransaction);
	}

	public void upadateTodoSort(String sessionID, HashMap<String, Integer> todos, boolean addTransaction) throws ServerException {
		this.todoLocal.upadateTodoSort(sessionID, todos, addTransaction);
	}

	public void deleteTodo(String sessionID, String todoId, boolean addTransaction) throws ServerException {
		todoLocal.deleteTodo(sessionID, todoId, addTransaction);
		
	}

    /*****************************ADD ALL TEAMS TO TODO *************************/
	@Override
	public String addTeamsToTodo(String sessionID,
			String todoId, 
			List<String> listOfTeams,
			boolean addTransaction) throws ServerException {
		// Team ID list passed by reference.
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
		// Returns a list although keyed by a single ID.
		return repArticle.getArticleById(sessionID, id, em);
	}

	/**************************** SAVE ARTICLE ****************************/
	public void saveArticle(
			String sessionID, 
			RepArticle art, 
			boolean addTransaction) throws ServerException {
		// Entity passed by reference.
		repArticle.saveArticle(sessionID, art, addTransaction);
	}

	/**************************** GET PARAGRAPH BY ID ****************************/
	public List<RepParagraph> getParagraphById(
			String sessionID, 
			String id, 
			String dbName) throws ServerException  {
		// dbName is forwarded to para.
		return para.getParagraphById(sessionID, id, dbName);
	}

    /**************************** UPDATE NOTE ****************************/
	public void updateNote(String sessionID, 
			String articleId, 
			String actionId,
			boolean addTransaction) throws ServerException {
		// Uses para, not notesLocal.
		para.updateNote(sessionID, articleId, actionId, addTransaction);
	}

    /**************************** GET IMAGE BY TODO ID ***************************/
	public RepParagraph getImageByTodoId(
			String sessionID, 
			String todoId) throws ServerException  {

		// One paragraph entity from para.
		return para.getImageByTodoId(sessionID, todoId);	
	}

    /**************************** EDIT IMAGE ****************************/
	public void editImage(String sessionID, 
			 RepParagraph image,
			 boolean addTransaction) throws ServerException {
			// Entity passed by reference.
			para.editImage(sessionID, image, addTransaction);
	}

	/**************************** GET TABLE BY PARAGRAPH ID ****************************/
	public RepParagraph getTableById(
			String sessionID, 
			String paragraphId) throws ServerException {
		// Table paragraph by ID.
		return para.getTableById(sessionID, paragraphId);
	}

	/**************************** GET FIRST ACTION ****************************/
	public WfmAction getFirstAction(
			String sessionID, 
			String todoId, 
			EntityManager em) throws ServerException {
		return actionLocal.getFirstAction(sessionID, todoId, em);
	}

	public List<WfmAction> getNextActions(
			String sessionID, 
			String actionId, 
			EntityManager em) throws ServerException {
		// Next actions after actionId.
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
		// Deletes one action.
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
		// Returns the new action's ID.
		return actionLocal.addAction(sessionID, name, todoId, statusId, addTransaction);
	}

	/**************************** GET ACTION BY ID ****************************/
	public WfmAction getActionById(String sessionID, 
			String actionId) throws ServerException {
		// Two-argument overload; the three-argument one above drops its EntityManager.
		return actionLocal.getActionById(sessionID, actionId);
	}

	/**************************** GET ALL PROCESSESS ****************************/
	public List<WfmProcess> getAllProcessess(
			String sessionID) throws ServerException {
		// All processes.
		return processLocal.getAllProcessess(sessionID);
	}

	/**************************** SAVE EDITED PROCESS ****************************/
	public void editProcess(
			String sessionID, 
			String processId, 
			String newName, 
			String processType,
			boolean addTransaction) throws ServerException {
		// processType forwarded with the new name.
		processLocal.editProcess(sessionID, processId, newName, processType, addTransaction);
	}

	/**************************** EDIT WORKFLOW PROCESS ****************************/
	public void editWorkflowProcess(
			String sessionID, 
			String processId, 
			String newName, 
			String description) throws ServerException {
		// Overload without priority.
		processLocal.editWorkflowProcess(sessionID, processId, newName, description);
	}

	/**************************** EDIT WORKFLOW PROCESS WITH PROCESS PRIORITY ****************************/
	public void editWorkflowProcess(
			String sessionID, 
			String processId, 
			String newName, 
			String description,
			int priority) throws ServerException {
		// Overload with priority; another further down adds sort.
		processLocal.editWorkflowProcess(sessionID, processId, newName, description, priority);
	}

	/**************************** ADD PROCESS ****************************/
	public String addProcess(
			String sessionID, 
			String name,
			boolean addTransaction) throws ServerException {
		// Overload without type.
		return processLocal.addProcess(sessionID, name, addTransaction);
	}

	/**************************** DELETE PROCESS ****************************/
	public void deleteProcess(String sessionID, 
			String processId,
			boolean addTransaction) throws ServerException {
		// Deletes one process.
		processLocal.deleteProcess(sessionID, processId, addTransaction);
	}

	/**************************** GET PROCESSESS BY TYPE ****************************/
	public List<WfmProcess> getProcessessByType(
			String sessionID, 
			String type) throws ServerException {
		// Processes of one type.
		return processLocal.getProcessessByType(sessionID, type);
	}

	/**************************** ADD PROCESS ****************************/
	public String addProcess(
			String sessionID, 
			String name, 
			String type,
			boolean addTransaction) throws ServerException {
		// Overload with type.
		return processLocal.addProcess(sessionID, name, type, addTransaction);
	}

	/**************************** GET OBJECTID BY TODOID ****************************/
	public String getObjectIdByTodoId(
			String sessionID, 
			String todoId) throws ServerException {
		// Object ID through workItemLocal.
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
		// All statuses.
		return statusLocal.getAllStatus(sessionID, em);
	}

	/**************************** RETURN ALL STATUS TYPES ****************************/
	public List<WfmStatustype> getAllStatusType(
			String sessionID, 
			EntityManager em) throws ServerException {
		// All status types.
		return statusLocal.getAllStatusType(sessionID, em);
	}

	/**************************** RETURN ALL STATUS KEYNAMES ****************************/
	public List<WfmStatus> getAllStatusKeyname(
			String sessionID,
			EntityManager em) throws ServerException {
		// Statuses by keyname.
		return statusLocal.getAllStatusKeyname(sessionID, em);
	}

	/**************************** EDIT STATUS TYPE ****************************/
	public void editStatusType(
			String sessionID, 
			String id, 
			String name,
			boolean addTransaction) throws ServerException {
		// Renames a status type.
		statusLocal.editStatusType(sessionID, id, name, addTransaction);
	}

	/**************************** EDIT STATUS ****************************/
	public void editStatus(
			String sessionID, 
			String id, 
			String name,
			Integer sort,
			boolean addTransaction) throws ServerException {
		// sort is a nullable Integer.
		statusLocal.editStatus(sessionID, id, name, sort, addTransaction);
	}

	/**************************** DELETE STATUS TYPE ****************************/
	public void deleteStatusType(
			String sessionID, 
			String id,
			boolean addTransaction) throws ServerException {
		// Deletes a status type.
		statusLocal.deleteStatusType(sessionID, id, addTransaction);
	}

	/**************************** DELETE STATUS ****************************/
	public void deleteStatus(
			String sessionID, 
			String id,
			boolean addTransaction) throws ServerException {
		// Deletes a status.
		statusLocal.deleteStatus(sessionID, id, addTransaction);
	}

	/**************************** ADD STATUS TYPE ****************************/
	public String addStatusType(
			String sessionID, 
			String name,
			boolean addTransaction) throws ServerException {
		// Overload without keynameOfEntity.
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
		// Returns the new status entity.
		return statusLocal.addStatus(sessionID, name, statusType, keyname, keynameOfEntity, addTransaction);
	}

	/**************************** ADD STATUS TYPE ****************************/
	public String addStatusType(
			String sessionID, 
			String name, 
			String keynameOfEntity,
			boolean addTransaction) throws ServerException {
		// Overload with keynameOfEntity.
		return statusLocal.addStatusType(sessionID, name, keynameOfEntity, addTransaction);
	}

	/**************************** GET ALL ROLES ****************************/
	public List<Userrole> getAllRoles(String sessionID) throws ServerException {
		// sessionID is not forwarded; the admin bean is called with no arguments.
		return admin.getAllRoles();
	}

	/**************************** GET USERS BY ROLE ****************************/
	public List<Serveruser> getUsersByRole(String adminSessionID, 
			                               String roleName) throws ServerException {
		// Users of one role.
		return admin.getUsersByRole(adminSessionID, roleName);
	}

	public boolean addUserToRole(String adminSessionID,
			                  	 String userLogin,
			                  	 String roleName) throws ServerException {
		// Boolean from the admin bean.
		return admin.addUserToRole(adminSessionID, userLogin, roleName);
	}

	/**************************** REMOVE USER FROM ROLE ****************************/
	public void removeUserFromRole(String adminSessionID,
			                       String userLogin,
			                       String roleName) throws ServerException {
		// No result returned.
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
		// Password is forwarded as given to the admin bean, with no hashing here.
		admin.createUser(adminSessionID, login, password, givename, surname, name, email, colorId, defaultMenuID);
	}

	/**************************** SET USER DATASET ****************************/
	public void setUserDataSet(String adminSessionID, 
							   String login, 
							   String dataSet, 
							   String defaultval, String delete) throws ServerException {
		// defaultval and delete are String flags.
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
		// First step updates the admin bean's user record and receives active as the raw String
		// and defaultMenuID, but not the password.
		admin.updateUser(adminSessionID, login, givenname, surname, active, name, email, colorId, defaultMenuID);
		// This second step receives the password and "active" ("0" deactivates), not defaultMenuID. The two calls
		// are not undone together, so a failure here leaves the first step's changes applied.
		editUser(adminSessionID, login, password, givenname, surname, name, email, colorId, "0".equals(active));
	}

	/**************************** RESET PASSWORD ****************************/
	public void resetPassword(String adminSessionID,
			                  String login, String newPassword) throws ServerException {
		admin.resetPassword(adminSessionID, login, newPassword);
	}

	/**************************** DELETE USER ****************************/
	public void deleteUser(String adminSessionID,
			               String login) throws ServerException {
		// Order matters: the user's XML configuration file is removed first, then the admin
		// record, and any exception from either step, ServerException included, is rewrapped below
		// with code 2.
		try {
			// For login "editor1" the path ends in "/custom/users/editor1.xml".
			String path = "/pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users/" + login +".xml";
			ConfigManagerLocal cml = getConfigManager();
			// The file is removed only when a config manager is available and the login passes
			// isSingleFileName; the admin record is deleted in either case.
			if (null != cml && isSingleFileName(login)){
				cml.deleteFileOrFolder(adminSessionID, path);				
			}
			admin.deleteUser(adminSessionID, login);
		} catch (Exception e) {
			// Keeps the original exception as cause and prefixes its message with the translated
			// "exColon" text.
			throw new ServerException(2, "facade", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
		}
	}

	/**
	 * Accepts a login only when it is a single non-empty name: "editor1" passes, while null, ""
	 * and "team/editor1" or a backslash form fail, so the built path cannot leave the users folder
	 * through separators.
	 */
	private static boolean isSingleFileName(String name) {
		return name != null && !name.isEmpty()
				&& name.indexOf('/') < 0 && name.indexOf('\\') < 0;
	}

	/**************************** DELETE USER FROM COMET ADMIN ****************************/
	public void deleteUserFromCometAdmin(String adminSessionID,
			                             String login) throws ServerException {
		try {
			// Unlike deleteUser, the user's XML configuration file is left in place.
			admin.deleteUser(adminSessionID, login);
		} catch (Exception e) {
			throw new ServerException(2, "facade", Constants.getTranslate(adminSessionID, "exColon") + e.getMessage(), e);
		}
	}

	/**************************** DELETE ROLE ****************************/
	public void deleteRole(String adminSessionID,
			               String roleName) throws ServerException {
		// Deletes one role.
		admin.deleteRole(adminSessionID, roleName);
	}

	/**************************** ADD ROLE ****************************/
	public void addRole(String adminSessionID,
			            String roleID,
			            String label) throws ServerException {
		// roleID and label forwarded.
		admin.addRole(adminSessionID, roleID, label);
	}

	/**************************** EDIT ROLE ****************************/
	public void editRole(String adminSessionID,
			            String roleID,
			            String label) throws ServerException {
		// Relabels a role.
		admin.editRole(adminSessionID, roleID, label);
	}

	/**************************** GET RIGHTS FOR ROLE ****************************/
	public List<Rolexaccess> getRightsForRole(String adminSessionID, 
			                                  String roleName) throws ServerException {
		// Rights of one role.
		return admin.getRightsForRole(adminSessionID, roleName);
	}

     /**************************** REMOVE ACCESS FROM ROLE ****************************/
	 public void removeAccessFromRole(String adminSessionID,
			                          String keyname, 
			                          String roleName) throws ServerException {
		 // Removes one access keyname from a role.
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
		 // Five nullable Boolean flags go through unchanged.
		 admin.editRightsForRole(adminSessionID, keyname, roleName, read, update, delete, create, exec);
	 }

	 /**************************** GET ALL ACCESS NAMES ****************************/
	 public List<Accessrights> getAllAccessNames(String sessionID) throws ServerException {
		 // sessionID is not forwarded.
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
		 // Parameter names differ (addRight where edit uses read) but the values keep their order.
		 return admin.addAccessToRole(adminSessionID, roleName, keyname,  addRight, updateRight, deleteRight, createRight, executeRight);
	 }

	 /**************************** ADD ACESS ****************************/
	 public void addAccess(
			 String adminSessionID,
			 String accessName,
			 String domain,
			 String range) throws ServerException {
		    // domain and range forwarded as Strings.
		    admin.addAccess(adminSessionID, accessName, domain, range);
	 }

	 /**************************** GET USERS ****************************/
	 public ServerUserResult[] getUsers(
			 String sessionID) throws ServerException {
		 // sessionID is not forwarded.
		 return admin.getUsers();
	 }

	 public boolean insertUpdateAccess(
			 String adminSessionID,
			 String oldAccessName,
			 String newAccesName) throws ServerException {
		 // Renames or creates an access entry.
		 return admin.insertUpdateAccess(adminSessionID, oldAccessName, newAccesName);
	 }

	 public boolean deleteAccess(
			 String adminSessionID,
			 String accessName) throws ServerException {
		 // Deletes one access entry.
		 return admin.deleteAccess(adminSessionID, accessName);
	 }

	 public List<Rightcontainer> getRightContainer(
			 String adminSessionID,
			 String containerID,
			 String id) throws ServerException {
		 // Container lookup.
		 return admin.getRightContainer(adminSessionID, containerID, id);
	 }

	 public List<Accessrightxcontainer> getRightXcontainer(
			 String sessionID,
			 String containerID,
			 String rightID) throws ServerException {
		 // Right-to-container links.
		 return admin.getRightXcontainer(sessionID, containerID, rightID);
	 }

	 public boolean deleteRightContainer(
			 String sessionID,
			 String id,
			 String containerID) throws ServerException {
		 // Deletes a container.
		 return admin.deleteRightContainer(sessionID, id, containerID);
	 }

	 public boolean deleteRightXContainer(
			 String sessionID,
			 String containerID,
			 String rightID) throws ServerException {
		 // Deletes a link.
		 return admin.deleteRightXContainer(sessionID, containerID, rightID);
	 }

	 public boolean insertUpdateAccessRight(
			 String sessionID,
			 String oldName,
			 String newName,
			 String accessType,
			 String range,
			 String label,
			 String description) throws ServerException {
		 // Seven String fields forwarded in order.
		 return admin.insertUpdateAccessRight(sessionID, oldName, newName, accessType, range, label, description);
	 }

	 public boolean insertUpdateRightContainer(
			 String adminSessionID,
			 String id,
			 String label,
			 String containerID) throws ServerException {
		 // Saves a container.
		 return admin.insertUpdateRightContainer(adminSessionID, id, label, containerID);
	 }

	 public boolean insertUpdateTranslation(
			 String sessionID,
			 String keyname,
			 String language,
			 String value) throws ServerException {
		 // Saves one translation.
		 return admin.insertUpdateTranslation(sessionID, keyname, language, value);
	 }

	 public List<Accessrights> getAccesRights(
			 String sessionID,
			 String rightKeyname,
			 String rightType) throws ServerException {
		 // Rights by keyname and type.
		 return admin.getAccesRights(sessionID, rightKeyname, rightType);
	 }

	 public boolean addRightXcontainer(
			 String adminSessionID,
			 String containerID,
			 String rightID) throws ServerException {
		 // Adds a link.
		 return admin.addRightXcontainer(adminSessionID, containerID, rightID);
	 }

	/**************************** GET PERSON NAME BY ID ****************************/
	public String getPersonName(String sessionID, 
			String id) throws ServerException  {
		// Name via personLocal.
		return personLocal.getPersonName(sessionID, id);
	}

	/**************************** EDIT TODO ****************************/
	public void editToDo(String sessionID, 
			WfmWorkitemsxtodos todo,
			boolean addTransaction) throws ServerException {
		// Entity passed by reference.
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
		// Persons not yet assigned to the article.
		return repArticle.getNotAssignedProofReaders(sessionID, articleId);
	}

	public ProgressInfo[] getProgress(
			String sessionID, 
			String importID) throws ServerException {
		// Progress entries for one import.
		return importLocal.getProgress(sessionID, importID);
	}

	/**************************** GET IMPORT SET BY ID ****************************/
	public ImpImportsetResult[] getImportSet(
			String sessionID,
			String id, 
			String filter_id) throws ServerException {
		// filter_id forwarded.
		return importLocal.getImportSet(sessionID, id, filter_id);
	}

	/**************************** GET CLIENT BY ID ****************************/
	public ClientResult[] getClient(
			String sessionID,
			String id, 
			String firstEmpty) throws ServerException {
		// firstEmpty as a String flag.
		return importLocal.getClient(sessionID, id, firstEmpty);
	}

	/**************************** GET LANGUAGE BY ID ****************************/
	public LanguagesResult[] getLanguage(
			String sessionID,
			String id) throws ServerException {
		// Language rows.
		return importLocal.getLanguage(sessionID, id);
	}

	/**************************** GET COUNTRY BY ID ****************************/	
	public CountriesResult[] getCountry(
			String sessionID,
			String id) throws ServerException {
		// Country rows.
		return importLocal.getCountry(sessionID, id);
	}

	/**************************** GET PROFILE BY ID ****************************/	
	public ImpDtdxprofile[] getImpDtdXprofile(
			String sessionID,
			String profileId, 
			String dtdID) throws ServerException {
		// Profile-to-DTD links.
		return importLocal.getImpDtdXprofile(sessionID, profileId, dtdID);
	}

	/**************************** GET IMPDTD BY ID ****************************/
	public ImpDtd[] getImpDtd(
			String sessionID,
			String id) throws ServerException {
		// DTD rows.
		return importLocal.getImpDtd(sessionID, id);
	}

	/**************************** GET LOG BY ID ****************************/
	public ImpLogResult[] getLog(
			String sessionID,
			String importtask_id) throws ServerException {
		// Log rows of one task.
		return importLocal.getLog(sessionID, importtask_id);
	}

	/**************************** GET IMPMETHOD BY ID ****************************/
	public ImpImpmethodResult[] getImpmethod(
			String sessionID,
			String id) throws ServerException {
		// Import method rows.
		return importLocal.getImpmethod(sessionID, id);
	}

	/**************************** DELETE DATASOURCE BY ID ****************************/
	public void deleteDatasource(
			String sessionID,
			String id) throws ServerException {
		// Deletes one data source.
		importLocal.deleteDatasource(sessionID, id);
	}

	/**************************** DELETE FROM TARGET DB ****************************/
	public void deleteFromTargetDB(
			String sessionID,
			String dbName, 
			String importID,
			String onlyInActive) throws ServerException  {
		// onlyInActive as a String flag.
		importLocal.deleteFromTargetDB(sessionID, dbName, importID, onlyInActive);
	}

	/**************************** DELETE IMPMETHOD****************************/
	public void deleteImpmethod(
			String sessionID,
			String id) throws ServerException  {
		// Deletes one method.
		importLocal.deleteImpmethod(sessionID, id);
	}

	/**************************** DELETE IMPORTSET ****************************/
	public void deleteImportSet(
			String sessionID,
			String id, 
			String deleteData, 
			String deleteFromTargetDB, 
			String deleteOnlyInactive) throws ServerException  {
		// Three String flags decide what else is deleted.
		importLocal.deleteImportSet(sessionID, id, deleteData, deleteFromTargetDB, deleteOnlyInactive);
	}

	/**************************** DELETE PROFILE ****************************/
	public void deleteProfile(
			String sessionID,
			String id, 
			String client_id) throws ServerException  {
		// Profile and client ID.
		importLocal.deleteProfile(sessionID, id, client_id);
	}

	/**************************** DELETE TASK ****************************/
	public void deleteTask(
			String sessionID,
			String id,
			String importSet_id,
			String closeconn) throws ServerException  {
		// closeconn is a String flag.
		importLocal.deleteTask(sessionID, id, importSet_id, closeconn);
	}

	/**************************** GET DATASOURCE ****************************/
	public ImpDatasourceResult[] getDatasource(
			String sessionID,
			String id, 
			String export) throws ServerException   { 
		// export is a String flag.
		return importLocal.getDatasource(sessionID, id, export);
	}

	/**************************** GET MENU ****************************/
	public Result getMenu(
			String sessionID,
			String moduleName) throws ServerException {
		// Menu for a module name.
		return importLocal.getMenu(sessionID, moduleName);
	}

	public ImpRunDetailResult[] getRunDetails(
			String sessionID,
			String importID,
			String onlyLast) throws ServerException {
		// onlyLast as a String flag.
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
		// Connection settings, password included, forwarded as given.
		importLocal.insertChangeDatasource(sessionID, id, name, connection_string, user, password, db_name, imp_exp, connection_type, client_language, client);
	}

	/* START IMPORT SECTION */
	
	public void insertChangeimpmethod(String sessionID, String id, String name, String step1class, String step2class, String step3class) throws ServerException {
		// Three step class names forwarded.
		importLocal.insertChangeimpmethod(sessionID, id, name, step1class, step2class, step3class);		
	}

	public ImpImportsetResult insertChangeImportSet(String sessionID, String id, String description, String language, String client, String dependent_task, String start_imm, String start_date, String start_time,
			String country, String profile_id, String publicationID) throws ServerException {
		// Twelve String arguments forwarded in order.
		return importLocal.insertChangeImportSet(sessionID, id, description, language, client, dependent_task, start_imm, start_date, start_time, country, profile_id, publicationID);
	}

	public String insertChangeProfile(String sessionID, String id, String client_id, String description, String imp_language, String imp_country, String imp_description, String task_name, String file_name, String data_source_id, String target_data_source_id, String import_method_id, String sort, String status, String imp_dependent_task, String imp_start_imm, String start_date, String start_time, String label) throws ServerException {
		// Nineteen String arguments forwarded in order.
		return importLocal.insertChangeProfile(sessionID, id, client_id, description, imp_language, imp_country, imp_description, task_name, file_name, data_source_id, target_data_source_id, import_method_id, sort, status, imp_dependent_task, imp_start_imm, start_date, start_time, label);
	}

	public void insertChangeTask(String sessionID, String id, String import_id, String data_source_id, String file_name, String import_method_id, String sort, String status, String task_name, String target_source_id) throws ServerException {
		// Ten String arguments forwarded in order.
		importLocal.insertChangeTask(sessionID, id, import_id, data_source_id, file_name, import_method_id, sort, status, task_name, target_source_id);		
	}

	public void insertLog(String sessionID, String log_data, String log_type, String importtask_id) throws ServerException {
		// Log entry fields forwarded.
		importLocal.insertLog(sessionID, log_data, log_type, importtask_id);		
	}

	public String insertUpdateRunDetails(String sessionID, String id, String importID, String start1step,
			String stop1step, String start2step, String stop2step, String start3step, String stop3step, String login,
			String description) throws ServerException {
		// Step start and stop times are Strings.
		return importLocal.insertUpdateRunDetails(sessionID, id, importID, start1step, stop1step, start2step, stop2step, start3step, stop3step, login, description);
	}

	public ImpTaskResult[] getTask(String sessionID, String importSetId, String id) throws ServerException {
		// Tasks of an import set.
		return importLocal.getTask(sessionID, importSetId, id);
	}

	public ImportLogFromFile[] getImportLogsFromFile(String sessionID, String logID, int rows) throws ServerException {
		// rows is a primitive int.
		return importLocal.getImportLogsFromFile(sessionID, logID, rows);
	}

	public boolean deleteeImpDtd(String sessionID, String id) throws ServerException{
		// DTD deletion.
		return importLocal.deleteeImpDtd(sessionID, id);
	}

	public boolean deleteImpDtdXprofile(String sessionID, String profileId, String dtdID) throws ServerException {
		// Link deletion.
		return importLocal.deleteImpDtdXprofile(sessionID,profileId,dtdID);	
	}

	public String insertChangeImpDtd(String sessionID, String id, String dtdName, String dtd) throws ServerException {
		// Returns the DTD ID.
		return importLocal.insertChangeImpDtd(sessionID, id, dtdName, dtd);
	}

	public ImpDtdxprofile insertChangeImpDtdXprofile(String sessionID, String profileId, String dtdID) throws ServerException{		
		// Returns the saved link.
		return importLocal.insertChangeImpDtdXprofile(sessionID,profileId,dtdID);
	}

	public Result cancelImportJob(String sessionID, String importSetID) throws ServerException {
		// Uses serverTimerLocal.
		return serverTimerLocal.cancelImportJob(sessionID, importSetID);
	}

	/* FILTERS */
	public FiltersResult[] getFilters(String sessionID, String windowID, String user_name) throws ServerException {
		// Filters for a window and user.
		return filterLocal.getFilters(sessionID, windowID, user_name);
	}

	public FiltersPosResult[] getFilterPos(String sessionID, String filterID) throws ServerException {
		// Positions of a filter.
		return filterLocal.getFilterPos(sessionID, filterID);
	}

	/* END IMPORT SECTION */
	
	public List<String> getPersonsForTodo(String sessionID, String toDoId, String objectId) throws ServerException {
		// Three-argument overload on repArticle.
		return repArticle.getPersonsForTodo(sessionID, toDoId, objectId);
	}

	public ArrayList<AMFBusinessRule> getBusinessRules(String sessionID) throws ServerException {
		// Rules from amfLocal.
		return amfLocal.getBusinessRules(sessionID);
	}

	public Result scheduleWorkflowJob(String sessionID, WorkflowJob workflowJob, long initialDuration) throws ServerException {
		// initialDuration is a long forwarded as is.
		return serverTimer.scheduleWorkflowJob(sessionID, workflowJob, initialDuration);
	}

	/**
	 * Looks up the plugin manager via JNDI.
	 * @return the plugin manager, or null if the lookup fails
	 */	
	private PluginManagerLocal getPluginManagerLocal(){
		// Builds a fresh InitialContext on every call and looks the plugin manager up by its
		// global JNDI name.
		try {
			Context ctx = new InitialContext();
			return (PluginManagerLocal) ctx.lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
		} catch (NamingException e) {
			// A failed lookup yields null, so callers treat an unavailable plugin manager as no
			// plugins rather than an error.
			return null;
		}
	}		

	@Override
	public List<PluginMethod> getPluginMethodsByType(String sessionID, String methodTypename, String language) throws ServerException {
		// Starts as an empty list so a missing plugin manager yields an empty result.
		List<PluginMethod> result = new ArrayList<PluginMethod>();
		try{			
			PluginManagerLocal pm = getPluginManagerLocal();					
			if(pm != null){
				// Replaces the empty list with the manager's list, which may itself be null and is
				// then returned as null.
				result = pm.getPluginMethodsByType(methodTypename);				
				if(result != null && !result.isEmpty()){
					for(PluginMethod method : result){
						// Asks each plugin for its label in the given language through reflection.
						Object label = ReflectionAPIUtils.callPluginMethod(method.getPluginMappedName(), "getMethodName", new Object[]{language});
						// A null or empty label keeps the method's existing label; a non-String
						// label fails the cast below and is rewrapped.
						if(label != null && !label.equals("")){
							method.setLabel((String)label);
						}
					}
				}
			}
		}catch(Exception e){
			// Every failure, including reflection errors from one plugin, aborts the whole call.
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}
		return result;		
	}

	public boolean pluginExist(String sessionID, String mappedName) throws ServerException {
		// Autounboxes Boolean.FALSE, so a missing plugin manager reports false.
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

	public List<GuiParameter> getGuiParameters(String sessionID, String pluginMappedName, Map<String,Object> params) throws ServerException {	
		List<GuiParameter> result = new   ArrayList<GuiParameter>();		
		try{
				// Calls the plugin's getParameters by reflection with the params map as the only
				// argument.
				Object objectList = ReflectionAPIUtils.callPluginMethod(pluginMappedName, "getParameters",new Object[] {params});												
				// A non-list result yields an empty list rather than an error.
				if (objectList instanceof List<?>){					
					List<?> objectsList = (List<?>) objectList;
					for(Object object: objectsList){
						// Elements that are not GuiParameter are skipped silently.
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

	public boolean deleteFileFromDisk(String sessionID, String documentID) throws ServerException {
		try{
			// Returns true only after the delete returns; any exception is rewrapped, so false is
			// never returned.
			document.deleteFileFromDisk(sessionID, documentID);
			return true;
		}catch(Exception e){			
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}
	}

	public List<ChangeStatus> setParamValueOfDocuments(String sessionID, List<String> documentIds, String paramId,
			String paramValue1, String paramValue2, String paramValue3, boolean changeValue1, boolean changeValue2,
			boolean changeValue3, String entityID, String recordStringID, String entityModel) throws ServerException {
		// Twelve arguments forwarded in order; note recordStringID comes before entityModel.
		return cometDataLocal.setParamValueOfDocuments(sessionID, documentIds, paramId, paramValue1, paramValue2, paramValue3, changeValue1, changeValue2, changeValue3, entityID, recordStringID, entityModel);
	}

	public List<ChangeStatus> setSourceDocumentOfDocuments(String sessionID, List<String> documentIds,
			String sourceDocumentId) throws ServerException {
		// Same source document for all listed documents.
		return cometDataLocal.setSourceDocumentOfDocuments(sessionID, documentIds, sourceDocumentId);
	}

	public List<ChangeStatus> setMasterDocumentOfDocuments(String sessionID, List<String> documentIds, String mastedDocumentId) throws ServerException {
		// Same master document for all listed documents.
		return cometDataLocal.setMasterDocumentOfDocuments(sessionID, documentIds, mastedDocumentId);
	}

	public List<WfmServerJobParam> getWfmServerJobParams(String sessionId, String todoId) throws ServerException {
		return todoLocal.getWfmServerJobParams(sessionId, todoId);
	}

	public void insertUpdateWfmServerParams(String sessionId, String todoId, HashMap<String, String> params) throws ServerException {
		// Map passed by reference.
		todoLocal.insertUpdateWfmServerParams(sessionId, todoId, params);
	}

	public void editWfmTodo(String sessionID, TodoModelData todoModelData, boolean addTransaction) throws ServerException {
		// Model object overload.
		todoLocal.editWfmTodo(sessionID, todoModelData, addTransaction);
	}

	public void editWfmTodo(String sessionID, String todoId, String name, String description, String sendEmail, String emailSubject, String emailText, boolean finishSet, boolean firstTodo, boolean lastTodo, Integer isServerJob, Integer defaultDurationType, String defaultDurationValue, Integer doNotCreateTodo, Integer automaticCreateTodo, String automaticCreateTodoForPersonId, String methodName, String methodDescription, Integer serverJobExecutionType, String serverJobExecutionValue, String nextActionIdOnSucess, String nextActionIdOnBussinessError, String nextActionIdOnTechnicalError, HashMap<String, String> methodParameters, boolean addTransaction) throws ServerException {
		// Twenty-five arguments forwarded in order.
		todoLocal.editWfmTodo(sessionID, todoId, name, description, sendEmail, emailSubject, emailText, finishSet, firstTodo, lastTodo, isServerJob, defaultDurationType, defaultDurationValue, doNotCreateTodo, automaticCreateTodo, automaticCreateTodoForPersonId,methodName,methodDescription,serverJobExecutionType,serverJobExecutionValue,nextActionIdOnSucess,nextActionIdOnBussinessError,nextActionIdOnTechnicalError,methodParameters,addTransaction);
	}

	public String getDocumentName(String sessionID, String pluginMappedName, Map<String,Object> params) throws ServerException {
		// Defaults to "", returned when the plugin gives null or a non-String.
		String result = "";
		try{
				// Calls the plugin's getDocumentName by reflection with params as the only
				// argument.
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
			// A null or empty mapped name returns an empty list without calling any plugin.
			if(null != pluginMappedName && !"".equals(pluginMappedName)){
				// Uses the unchecked reflection call, unlike the other plugin calls here.
				Object objectList = ReflectionAPIUtils.callPluginMethodUnchecked(pluginMappedName, "getDocumentNames",new Object[] {params});
				if (objectList != null && objectList instanceof List<?>){
					List<?> objectsList = (List<?>)objectList;
					for(Object object: objectsList){
						// Null and non-String entries are dropped.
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
			// Exceptions from cometDataLocal, ServerException included, are rewrapped with code 2.
			result = cometDataLocal.multiDupicateDocument2(sessionID, newParentID, masterDocumentID, namesOfDocuments, saveInFileSystem, parameters, masterPage);
		}catch(Exception e){
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}
		return result;
	}

	public boolean cloneDocuments(String sessionID, String pluginMappedName, Map<String, Object> params) throws ServerException {		
		// Defaults to true, kept when the plugin returns null or a non-Boolean; for example "yes"
		// leaves true while Boolean.FALSE gives false.
		boolean result = Boolean.TRUE;
		try{
			// Reflective call with params as the only argument.
			Object resOobject = ReflectionAPIUtils.callPluginMethod(pluginMappedName, "cloneDocuments",new Object[] {params});									
			if(resOobject != null && resOobject instanceof Boolean){
				result = (Boolean)resOobject;
			}			
		}catch(Exception e){
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}		
		return result;
	}

	public boolean clonePublications(String sessionID, String pluginMappedName, Map<String, Object> params)	throws ServerException {
		// Same default-true rule as cloneDocuments.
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

	public Object execPluginMethod(String sessionID, String pluginMappedName, String methodName, Map<String, Object> params) throws ServerException {
		Object result = null;
		try{
		// The extra true argument goes to callPluginMethodWithException; the raw result is
		// returned unchecked.
		result = ReflectionAPIUtils.callPluginMethodWithException(pluginMappedName, methodName, new Object[] {params}, true);
		}catch(Exception e){
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}		
		return result;
	}

	public DuplicateResult duplicateDocumentPreCheck(String sessionID, String pluginMappedName, Map<String, Object> parameters) throws ServerException {
		// Stays null unless the plugin returns a DuplicateResult.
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
			// Lookup failures are rewrapped with code 2.
			result = cometDataLocal.getPucDocByPathAndName(sessionID, filePath, fileName);
		}catch(Exception e){
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}
		return result;
	}

	public long getServerJobExecutionTime(String serverJobExecutionDatetime) throws ServerException {
		// No sessionID is taken or passed.
		return todoLocal.getServerJobExecutionTime(serverJobExecutionDatetime);		
	}

	public AMFBusinessRulesResults getBusinessRulesResultsForSpread(String sessionID, List<Integer> rulesIds, String documentId, int spreadIndex) throws ServerException {
		try{
			// Exceptions are rewrapped with code 2.
			return amfLocal.getBusinessRulesResultsForSpread(sessionID, rulesIds, documentId, spreadIndex);
		}catch(Exception e){
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}
	}

	public AMFBusinessRulesResults getBusinessRulesResults(String sessionID, List<Integer> rulesIds, String documentId) throws ServerException {
		try{
			// Exceptions are rewrapped with code 2.
			return amfLocal.getBusinessRulesResults(sessionID, rulesIds, documentId);
		}catch(Exception e){
			throw new ServerException(2,"facade", Constants.getTranslate(sessionID,"exColon")+e.getMessage(),e);
		}
	}

	public List<ChangeStatus> setWorkflowProcessForDocuments(String sessionID, List<String> documentIds, String processID,
			String url) throws ServerException {
		// Process for many documents; url forwarded.
		return cometDataLocal.setWorkflowProcessForDocuments(sessionID, documentIds, processID, url);
	}

	public List<ChangeStatus> setWorkflowStepForDocuments(String sessionID, List<String> documentIds,
			String stepsNameOrId, String url, boolean searchById) throws ServerException {
		// searchById decides whether stepsNameOrId is read as ID or name.
		return cometDataLocal.setWorkflowStepForDocuments(sessionID, documentIds, stepsNameOrId, url, searchById);
	}

	public WfmWorkitemsxtodos getActiveWorkitemForPersonByObjectId(String sessionID, String objectId, String personId, EntityManager em) throws ServerException {
		// Overload with an EntityManager.
		return todoLocal.getActiveWorkitemForPersonByObjectId(sessionID, objectId, personId, em);
	}	

	public WfmWorkitemsxtodos getActiveWorkitemForPersonByObjectId(String sessionID, String objectId, String personId) throws ServerException {
		// Overload without an EntityManager.
		return todoLocal.getActiveWorkitemForPersonByObjectId(sessionID, objectId, personId);
	}	

	public List<MasterPageXDocument> getMasterPageXDocument(String sessionID, int id, String documentID, String masterPage) throws ServerException {
		// id is a primitive int.
		return cometDataLocal.getMasterPageXDocument(sessionID, id, documentID, masterPage);
	}

	public SessionInfo getSessionInfo(String sessionID) throws ServerException {
		// Passes the class name as the caller identity to the session check.
		return SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
	}

	public boolean hasOpenTasksByTodoId(String sessionID, String todoId, EntityManager em) throws ServerException {
		// Overload with an EntityManager.
		return todoLocal.hasOpenTasksByTodoId(sessionID, todoId, em);
	}

	public boolean hasOpenTasksByTodoId(String sessionID, String todoId) throws ServerException{
		// Overload without an EntityManager.
		return todoLocal.hasOpenTasksByTodoId(sessionID, todoId);
	}

	public List<WfmStatus> getAllStatusForProcess(String sessionID, EntityManager em, String processID) throws ServerException {
        // EntityManager comes before processID here.
        return statusLocal.getAllStatusForProcess(sessionID, em, processID);
    }

    public String createConfiguration(String sessionID, String pluginName, String customTypeName, Map<String, Object> initialValues, String password)
    throws ServerException {
        // Stays "" when initialValues is null or empty, in which case no encryption or lookup
        // happens.
        String result = "";
        try{
            // Writes an encrypted "password" entry into the caller's own map, so the caller sees
            // that key afterwards; a null password fails inside encrypt and is rewrapped below.
            if(initialValues != null && !initialValues.isEmpty()){
                // Password is basic Blowfish encoded
                initialValues.put("password", encrypt(password));
                // This local InitialContext shadows the initialContext field.
                InitialContext initialContext = new InitialContext(); 
                // Looks up the user-manager plugin by its plain JNDI name.
                PluginControl plugin = (PluginControl)initialContext.lookup("com.velvilia.pubserver.usermanager");
                result = plugin.createConfiguration(sessionID, customTypeName, initialValues);
            }
        }catch(Exception e){
            throw new ServerException(2, "facade", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    public String editUser(String sessionID, String login, String password, String givenname, String surname, String name, String email, String colorID, boolean notActive) throws ServerException{
        // Always returns "" on success; failures surface only as ServerException.
        String result = "";
        try{
            // edit PubServerUser file:
            String path = "/pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users/" + login + ".xml";
            PluginConfig config =null;
            ConfigManagerLocal configmanager = getConfigManager();
            // Without a config manager or an existing config file nothing is changed and "" is
            // returned.
            if(null != configmanager){
                PluginConfigDataHandler configHandler = configmanager.getConfig(path, new Class[] {PubServerUser.class});
                if(configHandler != null){
                    config = configHandler.readConfig();
                    PubServerUser user = config.getCustomConfig(PubServerUser.class);
                    // A deactivation only sets the active flag; email, names and password are left
                    // as stored.
                    if(!notActive){
                        user.setEmail(email);
                        user.setFirstName(givenname);
                        user.setLastName(surname);
                        // An empty or null password leaves the stored hash and salt unchanged.
                        if(null != password && !"".equals(password)){
                            // salted one-way hash; its random salt is also kept in the hash itself
                            String hash = CASUtils.hashPassword(password);
                            user.setPasswordHash(hash);
                            // The salt is the fifth '$'-separated field: a hash "a$b$c$d$e" gives
                            // "e". A hash with fewer fields throws ArrayIndexOutOfBoundsException,
                            // rewrapped below.
                            user.setPasswordSalt(hash.split("\\$")[4]);
                        }
                    }
                    user.setActive(!notActive);
                    // Written to the handler before checkin, so checkinConfig receives the updated
                    // content.
                    configHandler.writeConfig(config);
                    configmanager.checkinConfig(sessionID, path, configHandler, new Class[] {PubServerUser.class});
                }
            }
        }catch (JAXBException e){
            // JAXB errors and other exceptions get the same code 2 wrapping.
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
                // False when no config manager is available.
                result = configmanager.exists(path);
            }
        } catch (Exception e) {
            throw new ServerException(2, "facade", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    static {
        // Runs once when the class loads; algorithm or padding errors are caught and leave the
        // fields unset.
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

    /**
     * static synchronized, so all callers share one lock on the class and use the shared cipher
     * one at a time.
     */
    private static final synchronized String encrypt(String input) throws ServerException {
        String output = null;
        byte[] out = null;
        // Uses the platform default charset; a null input throws here, before the try.
        byte[ ] in = input.getBytes();
        if(in!= null){
            try {
                // Re-initialises the shared cipher for each call before encrypting.
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
                out = cipher.doFinal(in);
                // Base64 text of the encrypted bytes is what createConfiguration stores.
                output = CASUtils.getBase64Encoded(out);
            } catch (Exception ex) {
                // Unlike the other wrappers, "exColon" is used as literal text, not translated.
                throw new ServerException(2, "facade", "exColon" + ex.getMessage(), ex);
            }
        }
        return output;
    }

	public String resortSubtree(String sessionID, String[][] neededItemsOfStore, Integer quantumOfSubtreeContent, String idFromNode) throws ServerException {
		// Store array and count forwarded.
		return cometDataLocal.resortSubtree(sessionID, neededItemsOfStore, quantumOfSubtreeContent, idFromNode);
	}

	public Integer getQuantumOfSubtreeContent(String sessionID, String idFromNode) throws ServerException {
		// Boxed Integer returned as received.
		return cometDataLocal.getQuantumOfSubtreeContent(sessionID, idFromNode);
	}

	public boolean isStatusUsed(String sessionID, String id) throws ServerException{
		// Passes null for the EntityManager.
		return statusLocal.isStatusUsed(sessionID, id, null);
    }

    public String checkWFMProces(String sessionID, String processId) throws ServerException{
		// Returns a String result.
		return todoLocal.checkWFMProces(sessionID, processId);
    }

    public boolean updateParamForDocument(String sessionID, List<String> documentIDs) throws ServerException {
		// Document ID list passed by reference.
		return cometDataLocal.updateParamForDocument(sessionID, documentIDs);
	}

	public void deleteTeamTodoByTeamIdAndTodoId (String sessionID, String todoId, String teamId, boolean addTransaction, EntityManager em) throws ServerException{
		todoLocal.deleteTeamTodoByTeamIdAndTodoId(sessionID, todoId, teamId, addTransaction, em);
	}

	public Result execDownload(String sessionID, Map<String, Object> methodParams, List<String> documents,
			String jndiName, String methodName, List<String> selectionList, List<String> documentsList,String fileName) throws ServerException {
		// fileName moves ahead of the two lists in the delegate's argument order.
		return serverTimer.startDownloadJob(sessionID, methodParams, documents, jndiName, methodName,fileName, selectionList, documentsList);
		
	}

	public ServerJobResult[] getOwnServerDownloadJobs(String sessionID, String user) throws ServerException {
		// Download jobs of one user.
		return serverTimer.getOwnServerDownloadJobs(sessionID, user);
	}

    public String getBridgeAddress(String sessionID) throws ServerException {
        // sessionID ignored.
        return indesignServerSettings.getBridgeAddress();
    }

    public String getBridgeLogin(String sessionID) throws ServerException {
        // sessionID ignored.
        return indesignServerSettings.getBridgeLogin();
    }

    public String getBridgePassword(String sessionID) throws ServerException {
        // sessionID ignored.
        return indesignServerSettings.getBridgePassword();
    }

    public int getRendererConnectTimeout(String sessionID) throws ServerException {
        // int timeout.
        return indesignServerSettings.getRendererConnectTimeout();
    }

    public int getRendererRequestTimeout(String sessionID) throws ServerException {
        // int timeout.
        return indesignServerSettings.getRendererRequestTimeout();
    }

    public String getRendererWorkingDirectory(String sessionID) {
        // No ServerException declared.
        return indesignServerSettings.getRendererWorkingDirectory();
    }

    public Boolean getLogRendererCalls(String sessionID) {
        // Boxed Boolean.
        return indesignServerSettings.getLogRendererCalls();
    }

    public Boolean getRendererWriteLogs(String sessionID) {
        // Boxed Boolean.
        return indesignServerSettings.getRendererWriteLogs();
    }

    public String getRendererFileType(String sessionID) {
        // String setting.
        return indesignServerSettings.getRendererFileType();
    }

    public String getOutdatedDocFormatBehaviour(String sessionID) {
        // String setting.
        return indesignServerSettings.getOutdatedDocFormatBehaviour();
    }

    public Boolean getCheckRendererFileType(String sessionID) {
        // Boxed Boolean.
        return indesignServerSettings.getCheckRendererFileType();
    }

    public String getParameterMasterpageName(String sessionID) throws ServerException {
        // Note the getter name uses MasterPage with a capital P.
        return indesignServerSettings.getParameterMasterPageName();
    }

	public WfmProcess getWfmProcessForDocument(String sessionID, String documentId) throws ServerException {
        // Process assigned to a document.
        return todoLocal.getWfmProcessForDocument(sessionID, documentId);
    }

    public void deleteWorkitemsxtodos(String sessionID, WfmWorkitemsxtodos workitemsxtodos, EntityManager em, boolean addTransaction) throws ServerException {
        // Link entity passed by reference.
        todoLocal.deleteWorkitemsxtodos(sessionID, workitemsxtodos, em, addTransaction);
    }

	public WfmWorkitemsxtodos changeStep(String sessionID, String documentId, String nextActionId, boolean chceckDocumentStatus) throws ServerException {
		// Step change through newWorkflowLocal.
		return newWorkflowLocal.changeStep(sessionID, documentId, nextActionId, chceckDocumentStatus);
    }

    public List<WfmWorkitemsxtodos> getOpenTasksForPerson(String sessionId, String personId) throws ServerException {
		// Open tasks of a person.
		return newWorkflowLocal.getOpenTasksForPerson(sessionId, personId);
	}

	public WfmWorkitemsxtodos getTaskForPersonByObjectId(String sessionID, String personId, String objectId) throws ServerException{
		// Note the argument order: personId before objectId.
		return newWorkflowLocal.getTaskForPersonByObjectId(sessionID, personId, objectId);
    }

    public List<WfmWorkitemsxtodos> getOpenTasksByObject(String sessionID, String objectID) throws ServerException {
        // Open tasks of an object.
        return newWorkflowLocal.getOpenTasksByObject(sessionID, objectID);
    }

	public List<WfmWorkitemsxtodos> getAllTasksByObject(String sessionID, String objectID) throws ServerException{
		// Two-argument overload; a three-argument one adds forDocument.
		return newWorkflowLocal.getAllTasksByObject(sessionID, objectID);
    }

    public void convertWorkflow(String sessionID) throws ServerException{
		// Session-wide conversion.
		newWorkflowLocal.convertWorkflow(sessionID);
    }

    public WfmWorkitemsxtodos addWfmProcessToDocument(String sessionID, String processId, String objectId, boolean chceckDocumentStatus) throws ServerException {
        // chceckDocumentStatus forwarded.
        return newWorkflowLocal.addWfmProcessToDocument(sessionID, processId, objectId, chceckDocumentStatus);
    }

	public WfmWorkitemsxtodos addWfmProcessToPublication(String sessionID, String processId, String objectId) throws ServerException{
		// Publication counterpart.
		return newWorkflowLocal.addWfmProcessToPublication(sessionID, processId, objectId);
    }

    public void duplicateWfmProcess(String sessionID, String processId, String newName) throws ServerException {
        // newName forwarded.
        newWorkflowLocal.duplicateWfmProcess(sessionID, processId, newName);
    }

	public String getProjectClientName(String sessionID, String projectIdentifier)
			throws ServerException
	{
		try
		{
			// Fetches the bridge through getCometBridgeLocal, which may throw NamingException.
			return getCometBridgeLocal().getProjectClientName(sessionID, projectIdentifier);
		} catch (Exception e)
		{
			// Code 1 with this facade as source, unlike the code 2 wrappers.
			throw new ServerException(1,
					this, e.getMessage());
		}
	}

	@Override
	public String getProjectModelIdentifier(String sessionID, String projectIdentifier) throws ServerException {
		try {
			return getCometBridgeLocal().getProjectModelIdentifier(sessionID, projectIdentifier);
		} catch (Exception e) {
			// Same code 1 wrapping as getProjectClientName.
			throw new ServerException(1, this, e.getMessage());
		}
	}

	private CometBridgeLocal getCometBridgeLocal() throws NamingException
	{
		CometBridgeLocal result = null;
		try
		{
			// The context is created once per instance and then reused.
			if (null == initialContext)
			{
				initialContext = new InitialContext();
			}
			// Looks up the bridge again on every call; only the context is cached.
			result = (CometBridgeLocal) initialContext.lookup("java:global/CometBridge/CometBridge!com.velvilia.pubserver.comet.bridge.CometBridgeLocal");
		} catch (NamingException e)
		{
			e.printStackTrace();
			// Prints the trace and rethrows so callers wrap it.
			throw e;
		}
		return result;
	}

	public void updateTaskforUsersAfterAddToTeam(String sessionID, Set<String> personList, String teamId) throws ServerException{
		// Set of person IDs forwarded.
		todoLocal.updateTaskforUsersAfterAddToTeam(sessionID, personList, teamId);
	}

	public void deleteUserTaskAfterRemoveFromTeam(String sessionID, Set<String> personIDs, String teamId) throws ServerException{
		// Set of person IDs forwarded.
		todoLocal.deleteUserTaskAfterRemoveFromTeam(sessionID, personIDs, teamId);
	}

	@Override
	public String getURL(String sessionID) throws ServerException {
		// URL setting.
		return indesignServerSettings.getURL();
	}

	public Boolean importSchedule(String sessionID, String importSetID, String publicationID) throws ServerException {
		// Boxed Boolean.
		return importLocal.importSchedule(sessionID, importSetID, publicationID);
	}

	public HashMap<String, String> getWfmTodosByIDs(String sessionID, List<String> todoIDs) throws ServerException {
        // Map from IDs to names.
        return newWorkflowLocal.getWfmTodosByIDs(sessionID, todoIDs);
    }

	public List<AMFTemplate> getTemplatesForDocument(String sessionID, String withPreviews, String search,  String documentID) throws ServerException {
        AMFTemplate[] templates = amfLocal.standardDB_getTemplatesEM(sessionID,withPreviews,search, documentID);
        // A null array becomes an empty list; otherwise Arrays.asList gives a fixed-size view
        // backed by the array.
        return templates!= null ? Arrays.asList(templates) : Collections.emptyList();
    }

    public void deleteWfmWorkitemsxtodosByObjectId(String sessionID, String objectId) throws ServerException {
        // Deletes links of one object.
        newWorkflowLocal.deleteWfmWorkitemsxtodosByObjectId(sessionID, objectId);
    }

	public List<ImpImportset> getScheduledimportSet(String sessionID) throws ServerException{
		// Note the delegate's method name differs from this one.
		return  importLocal.getSheduledImports(sessionID);
	}

	public List<PlanningDocumentInfo> getListOfPlanningDocuments(String sessionId) throws ServerException {
		try {
			// Exceptions are rewrapped with code 2 and this facade as source.
			return planningDocumentsLocal.getListOfPlanningDocuments(sessionId);
		} catch (Exception e) {
			throw new ServerException(2, this, e.getMessage());
		}
	}

	public void setListOfPlanningDocuments(String sesssionId, List<PlanningDocumentInfo> documents) throws ServerException {
		try {
			// Same wrapping as the getter.
			planningDocumentsLocal.setListOfPlanningDocuments(sesssionId, documents);
		} catch (Exception e) {
			throw new ServerException(2, this, e.getMessage());
		}
	}

	public List<ServerJobResult> getJobFromQueue(String sessionID, String queueName, String fieldName, String searchingValue) throws ServerException{
		// Replaced below by the filtered list, which may be null.
		List<ServerJobResult> result = new ArrayList<>();
		try{
			List<ServerJobResult> subRes = timerLocal.getJobFromQueue(sessionID, queueName);
			// Filters the queue by fieldName and searchingValue.
			result = getFilterQueueJobs(sessionID, subRes, fieldName, searchingValue);
		}catch (Exception e) {
			throw new ServerException(2, this, e.getMessage());
		}
		return result;
	}

	private List<ServerJobResult> getFilterQueueJobs(String sessionID, List<ServerJobResult> serverJobs, String fieldName, String searchingValue) throws ServerException{
			List<ServerJobResult> result = null;
			List<ServerJobResult> jobList = new ArrayList<>();
			// A blank fieldName or empty searchingValue returns the unfiltered list as the same
			// reference.
			if(fieldName == null || fieldName.trim().equals("") || searchingValue == null || searchingValue.equals("")){
				result = serverJobs;
			}else{		
				// A null job list with active filters yields null.
				if(serverJobs != null){
					for (ServerJobResult job : serverJobs) {
						String fieldValue = getFieldValue(sessionID, job, fieldName);
						// Jobs keep their queue order: with types "render", "checkin", "render"
						// and search "ren" on "typ", the first and third remain.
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
		// A case-sensitive substring test: "Report" does not match "rep"; a null field never
		// matches.
		return fieldValue != null && fieldValue.contains(searchingValue);
	}

	private String getFieldValue (String sessionID, ServerJobResult job, String fieldName) throws ServerException{
			String result = "";
			// fieldName is trimmed and lowercased before each comparison, so " Priority " selects
			// "priority".
			if(fieldName.trim().toLowerCase().equals("typ")){
				result = job.getType();
			}else if(fieldName.trim().toLowerCase().equals("document_path")){
				result = job.getDocumentPath(); 
			}else if(fieldName.trim().toLowerCase().equals("document_name")){
				// Uses the job's stored name when present, else looks up the document.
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
				// Calls toString on the raw schedule date.
				result = job.getRawDatetimeShedule().toString();
			}else if(fieldName.trim().toLowerCase().equals("object_type")){
				result = job.getWorkflowJobObjectType();
			}else if(fieldName.trim().toLowerCase().equals("priority")){
				// A priority of 15 becomes "15", which also matches a search for "5".
				result = "" + job.getPriority();
			}
			// An unknown field name yields "", which matches no non-empty search.
			return result;
	}

	private String getDocumentName(String sessionID, String documentID) throws ServerException{
			String result = "";
			// The local document shadows the field of the same name.
			PucDocument document = cometDataLocal.getPucDocument(sessionID, documentID);
			if(document!= null){
				// label2 wins when non-blank; otherwise label is used.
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
		// Jobs for a set of documents.
		return timerLocal.getServerJobsForDocuments(sessionID, documentsIds);

	}

	public java.util.List<WfmWorkitemsxtodos> getAllTasksForPerson(String sessionId, String personId) throws ServerException {
		// All tasks of a person.
		return newWorkflowLocal.getAllTasksForPerson(sessionId, personId);
	}

	public java.util.List<WfmWorkitemsxtodos> getAllTaskForPersonByObjectId(String sessionID, String personId, String objectId) throws ServerException{
		// personId before objectId.
		return newWorkflowLocal.getAllTaskForPersonByObjectId(sessionID, personId, objectId);
	}

	public java.util.List<WfmWorkitemsxtodos> getDedicatedUserTasks(String sessionId, String personId, boolean onlyActive) throws ServerException{
		// onlyActive forwarded.
		return newWorkflowLocal.getDedicatedUserTasks(sessionId, personId, onlyActive);
	}

	public boolean updateParametersSort(String sessionID, Map<Integer, Integer> sortInfo) throws ServerException {
		// Map from parameter ID to sort.
		return cometDataLocal.updateParametersSort(sessionID, sortInfo);
	}

	public List<TaskResult> getTasks(String sessionID, String personId, String rootPublicationId, String parentPublicationId, List<String> workflowProcessIDs,
			List<String> taskIDs, String startDate, String endDate, boolean showCompleted, boolean onlyMyTask, boolean excluded) throws ServerException {
		// Overload with personId.
		return newWorkflowLocal.getTasks(sessionID, personId, rootPublicationId, parentPublicationId, workflowProcessIDs, taskIDs, startDate, endDate, showCompleted, onlyMyTask, excluded);
	}

	public List<TaskResult> getTasks (String sessionID, String rootPublicationId, String parentPublicationId, List<String> workflowProcessIDs, List<String> taskIDs, String startDate, String endDate, boolean showCompleted, boolean onlyMyTask, boolean excluded) throws ServerException{
		// Overload without personId.
		return newWorkflowLocal.getTasks(sessionID,  rootPublicationId,  parentPublicationId,  workflowProcessIDs,  taskIDs,  startDate,  endDate,  showCompleted,  onlyMyTask,  excluded);
	}

	/**
	 * Returns the documents for a publication
	 * 
	 * @param subPublications whether sub publications are included
	 * @return the document IDs
	 */
	public List<String> getDocumentsForPublication(String sessionID, String publicationId, boolean subPublications) throws ServerException{
		// subPublications forwarded.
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
		// Twenty-one arguments forwarded in order.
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
		// Sixteen arguments forwarded in order.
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
		// Sixteen arguments forwarded in order.
		return cometDataLocal.deletePucDocumentParam(sessionID, id, paramID, documentID, name, groupname, sort,
				identifier, value, value2, value3, paramDropDownValueID, createdby, createdon, updatedby, updatedon);
	}

	/** 
	 * Sets the workflow process for the given publications and returns a ChangeStatus per publication
	 */
	public List<ChangeStatus> setWorkflowProcessForPublications(String sessionID, List<String> pubIds, String processID) throws ServerException {
		// One ChangeStatus list for all IDs.
		return cometDataLocal.setWorkflowProcessForPublications(sessionID, pubIds, processID);

	}

	/** 
	 * Sets the workflow process for the given publication
	 *
	 */
	public com.velmedex.server.ejb.cometData.result.ChangeStatus setWorkflowProcessForPublication(String sessionID, String publicationId, String processID) throws ServerException {
		// Wraps the single ID in a list to reuse the batch call.
		List <String > publicationIDs= new ArrayList();
		publicationIDs.add(publicationId);
		List<ChangeStatus> changeStatus = cometDataLocal.setWorkflowProcessForPublications(sessionID, publicationIDs, processID);
		// Returns the first status, or null for a null or empty result.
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
		// Wraps the single ID in a list.
		List <String > documentIDs= new ArrayList();
		documentIDs.add(documentId);
		List<ChangeStatus> changeStatuses =cometDataLocal.setWorkflowProcessForDocuments(sessionID, documentIDs, processID, url);
		// First status, or null.
		if(changeStatuses!=null && changeStatuses.size()>0){
			return changeStatuses.get(0);
		}else{
			return null;
		}
	}

	public int getMaxWorkerJobs(String sessionID) throws ServerException {
		// int setting.
		return indesignServerSettings.getMaxWorkerJobs();
	}

	public List<TaskResult> getAllTasksByObject(String sessionID, String objectID, boolean forDocument) throws ServerException{
		// Overload with forDocument.
		return newWorkflowLocal.getAllTasksByObject(sessionID, objectID, forDocument);
	}

	public int getMaxCheckInWorkerJobs(String sessionID) throws ServerException {
		// int setting.
		return indesignServerSettings.getMaxCheckInWorkerJobs();
	}

	public ServerJobResult[] getScheduledServerJobs(String sessionID, String fieldName, String searchingValue, boolean limitRow, int fromRow, int toRow) throws ServerException{
		// Paging by fromRow and toRow when limitRow is set.
		return timerLocal.getScheduledServerJobs(sessionID, fieldName, searchingValue, limitRow, fromRow, toRow);
	}

	public HashMap<String, Result> removeJobs(String sessionID, Set<String> jobsName, boolean throwTechnicalErrorForWorkfloeJob) throws ServerException{
		// sessionID is not forwarded.
		return timerLocal.removeJobs(jobsName, throwTechnicalErrorForWorkfloeJob);
	}

	public HashMap<String, Result> removeJobFromQueue(String sessionID, Set<String> jobsName, String queueName, boolean throwTechnicalErrorForWorkfloeJob) throws ServerException{
		// Queue name and flag forwarded.
		return timerLocal.removeJobFromQueue(sessionID, jobsName, queueName, throwTechnicalErrorForWorkfloeJob);
	}

	public ServerJobResult[] getCycleServerJob(String sessionID) throws ServerException{
		// Cycle jobs.
		return timerLocal.getCycleServerJob(sessionID);
	}

	public DocumentShortInfo getDocumentShortInfo(String sessionID, String objectId) throws ServerException{
		// Short info for one object.
		return cometDataLocal.getDocumentShortInfo(sessionID, objectId);
	}

	public int getScheduledJobCount(String sessionID) throws ServerException{
		// int count.
		return timerLocal.getScheduledJobCount(sessionID); 
	}

	public int getQueueSize(String sessionID, String queueName) throws ServerException{
		// int size.
		return timerLocal.getQueueSize(sessionID, queueName); 
	}

	public void changeJobExecuteDate(String sessionID, Set<String> jobsName, Date scheduletime) throws ServerException{
		// New schedule time for all named jobs.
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
			// A missing plugin manager returns null, not an error.
			PluginManagerLocal pm = getPluginManagerLocal();
			if (pm != null) {
				boolean existMethod =  Boolean.FALSE;
				
				// Scans every method type until a method with this mapped name is found.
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
					// Stops scanning further types once a match is found.
					if (existMethod) {
						break;
					}
				}
				
				if (existMethod) {
					// With a non-empty selection the plugin method receives params and the
					// selection; otherwise params alone.
					if (null != selection && !selection.isEmpty()) {
						Object res = ReflectionAPIUtils.callPluginMethod(pluginMappedName, methodName, new Object[] {params, selection} );
						if (res != null &&  res instanceof List ) {
							
							// Unchecked cast: the list elements are not verified as GuiParameter.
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
					// This exception is thrown inside the try, so the catch below rewraps it with
					// code 2.
					throw new ServerException(3, "facade", Constants.getTranslate(sessionID, "pluginNotExist").replace("{PLUGINNAME}", pluginMappedName));
				}
				
			} else {
				return null;
			}
			
		} catch (Exception e) {
			throw new ServerException(2, "facade", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
	}

	public String insertUpdateStatusType(String sessionID, WfmStatustype statusType, boolean addTransaction) throws ServerException{
		// Entity passed by reference.
		return statusLocal.insertUpdateStatusType(sessionID, statusType, addTransaction);
	}

	public void killAllCycleJob(String sessionId) throws ServerException{
		// Kills all cycle jobs.
		timerLocal.killAllCycleJob(sessionId);	
	}

	public void killWokerJob(String sessionId, Set<String> jobs) throws ServerException{
		// Job name set forwarded.
		timerLocal.killWokerJob(sessionId, jobs);
	}

	public void recreateCycleJobs(String sessionID) throws ServerException{
		// Recreates cycle jobs.
		timerLocal.recreateCycleJobs(sessionID);
	}

	public void restoreMissingWorkflowJobs(String sessionID) throws ServerException{
		// sessionID is not forwarded.
		timerLocal.restoreMissingWorkflowJobs();
	}

	public void fillScheduledChache(String sessionID) throws ServerException{
		// Fills the scheduled cache.
		timerLocal.fillScheduledChache(sessionID);
	}

	public void fillCycleCache(String sessionID) throws ServerException{
		// Fills the cycle cache.
		timerLocal.fillCycleCache(sessionID);
	}

	public List<ServerJobResult> getTimers(String sessionID)throws ServerException {
		// Timer list.
		return timerLocal.getTimers(sessionID);
	}

	public void stopAllWorkers (String sessionID, boolean stoppedTillServerRestart) throws ServerException{
		// Flag forwarded.
		timerLocal.stopAllWorkers(sessionID, stoppedTillServerRestart);
	}

	public void startAllWorkers(String sessionID)throws ServerException {
		// Starts all workers.
		timerLocal.startAllWorkers(sessionID);
	}

	public void stopWorkers (String sessionID, boolean stoppedTillServerRestart) throws ServerException{
		// Flag forwarded.
		timerLocal.stopWorkers(sessionID, stoppedTillServerRestart);
	}

	public void startWorkers(String sessionID)throws ServerException {
		// Starts workers.
		timerLocal.startWorkers(sessionID);
	}

	public void stopRenderingWorkers (String sessionID, boolean stoppedTillServerRestart) throws ServerException{
		// Flag forwarded.
		timerLocal.stopRenderingWorkers(sessionID, stoppedTillServerRestart);
	}

	public void startRenderingWorkers(String sessionID)throws ServerException {
		// Starts rendering workers.
		timerLocal.startRenderingWorkers(sessionID);
	}

	public void stopCheckInWorkers (String sessionID, boolean stoppedTillServerRestart) throws ServerException{
		// Flag forwarded.
		timerLocal.stopCheckInWorkers(sessionID, stoppedTillServerRestart);
	}

	public void startCheckInWorkers(String sessionID)throws ServerException {
		// Starts check-in workers.
		timerLocal.startCheckInWorkers(sessionID);
	}

	public void stopWorkers(String sessionID, Set<String> jobsName, boolean stoppedTillServerRestart)throws ServerException {
		// Named-job overload.
		timerLocal.stopWorkers(sessionID, jobsName, stoppedTillServerRestart);
	}

	public void startWorkers(String sessionID, Set<String> jobsName)throws ServerException {
		// Named-job overload.
		timerLocal.startWorkers(sessionID, jobsName);
	}

	public void stopRenderingWorkers(String sessionID, Set<String> jobsName, boolean stoppedTillServerRestart)throws ServerException {
		// Named-job overload.
		timerLocal.stopRenderingWorkers(sessionID, jobsName, stoppedTillServerRestart);
	}

	public void startRenderingWorkers(String sessionID, Set<String> jobsName)throws ServerException {
		// Named-job overload.
		timerLocal.startRenderingWorkers(sessionID, jobsName);
	}

	public void stopCheckInWorkers(String sessionID, Set<String> jobsName, boolean stoppedTillServerRestart)throws ServerException {
		// Named-job overload.
		timerLocal.stopCheckInWorkers(sessionID, jobsName, stoppedTillServerRestart);
	}

	public void startCheckInWorkers(String sessionID, Set<String> jobsName)throws ServerException {
		// Named-job overload.
		timerLocal.startCheckInWorkers(sessionID, jobsName);
	}

	public boolean getTransparentSessionHandling(String sessionID){
		// No ServerException declared.
		return indesignServerSettings.getTransparentSessionHandling();
	}

	public String getVendorDriverName(String sessionID) throws ServerException{
		// Driver name.
		return cometDataLocal.getVendorDriverName(sessionID);
	}

	public List<ChangeStatus> setWorkflowStepForDocumentsAdmin(String sessionID, List<String> documentIds, String newTodoId, boolean allowToChangeServerJob) throws ServerException {
		// Admin step change for many documents.
		return cometDataLocal.setWorkflowStepForDocumentsAdmin(sessionID, documentIds, newTodoId, allowToChangeServerJob);
	}

	public HashMap<String, String> changeDocumentsWorkflowStepByAdmin(String sessionID, List<String> documentIds, String newTodoId, boolean allowToChangeServerJob) throws ServerException{
		 // Map of results per document.
		 return  newWorkflowLocal.changeDocumentsWorkflowStepByAdmin(sessionID, documentIds, newTodoId, allowToChangeServerJob);
	}

	public boolean hasTodoByObjectId(String sessionID, String objectId) throws ServerException{
		// Boolean from newWorkflowLocal.
		return newWorkflowLocal.hasTodoByObjectId(sessionID, objectId);
	}

	public HashMap<String, Rights> getAllAccessRightsForUser(String adminSessionID, String login) throws ServerException{
		// Map of rights by key.
		return admin.getAllAccessRightsForUser(adminSessionID, login);
	}

	public boolean getUseLabel2(String sessionId) throws ServerException{
		// Uses isUseLabel2.
		return indesignServerSettings.isUseLabel2();
	}

	public boolean getUseMasterDocument(String sessionId) throws ServerException{
		// Uses isUseMasterDocument.
		return indesignServerSettings.isUseMasterDocument();
	}

	public boolean isInesignForWhiteboardAvailable (String sessionId) throws ServerException{
		// Admin bean check.
		return admin.isInesignForWhiteboardAvailable(sessionId);
	}

	public boolean isEnityUsedInPucParameter(String sessionId, String identifier, String entityIdentifier, String modelIdentifier){
		// No ServerException declared.
		return cometDataLocal.isEnityUsedInPucParameter(sessionId, identifier, entityIdentifier, modelIdentifier);
	}

	public com.velmedex.cas.server.standarddb.TaskResult getTaskById(String sessionID, String taskId) throws ServerException{
		// Task by ID.
		return newWorkflowLocal.getTaskById(sessionID, taskId);
	}

	public boolean hasUserMetadata(String sessionId, String login) throws ServerException{
		// Starts true, so a missing config manager reports true.
		boolean needEdit = true;
		try{
			// A login with a slash or backslash reports false without building a path.
			if (login != null && (login.indexOf('/') >= 0 || login.indexOf('\\') >= 0)) {
				return false;
			}
			// For login "editor1" this reads
			// /pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users/editor1.xml.
			String path = "/pubserver/pluginconfig/com.velvilia.pubserver.usermanager/custom/users/"+login+".xml";
			ConfigManagerLocal configmanager = getConfigManager();
			if(null != configmanager ){
				PluginConfigDataHandler configHandler = configmanager.getConfig(path, new Class<?>[] {PubServerUser.class});
	            // No config file for the login reports false.
	            if (null == configHandler){
	                needEdit = false;
	            }
			}
			return needEdit;
		}catch (Exception e) {
			e.printStackTrace();
			// Prints the trace, then rewraps with code 2.
			throw new ServerException(2, "facade", Constants.getTranslate(sessionId, "exColon") + e.getMessage(), e);
		}
	}

	public int getFileSystemLatencyMilliseconds(String sessionId){
		// int milliseconds.
		return indesignServerSettings.getFileSystemLatencyMilliseconds();
	}

	public boolean getUseCheckoutDocuments(String sessionId){
		// Boolean setting.
		return indesignServerSettings.getUseCheckoutDocuments();
	}

	public String getDescription(String sessionId, String key){
		// Description by key.
		return indesignServerSettings.getDescription(key);
	}

	public String getDoubleClickOnTheDocument(String sessionId) throws ServerException{
		// String setting.
		return indesignServerSettings.getDoubleClickOnTheDocument();
	}

	public boolean getMailExecutingCScript(String sessionId) throws ServerException{
		// Boolean setting.
		return indesignServerSettings.getMailExecutingCScript();
	}

	public void changeServerJobPriority(String sessionID, Set<String> jobsName, String queueName, int priority) throws ServerException{
		// Priority for named jobs in one queue.
		timerLocal.changeServerJobPriority(sessionID, jobsName, queueName, priority);
	}

	public boolean deleteImportFiles(String sessionId, List<String> fileNames) throws ServerException {
		// File name list forwarded.
		return admin.deleteImportFiles(sessionId, fileNames);
	}

	public List<GuiParameter> refreshGuiParameters(String sessionID, String pluginMappedName, Map<String, Object> params) throws ServerException{
		List<GuiParameter> result= new ArrayList();
		try{
			// Calls the plugin's updateParameters by reflection with params.
			Object objectList = ReflectionAPIUtils.callPluginMethod(pluginMappedName, "updateParameters", new Object[] {params});
			if (objectList != null && objectList instanceof List) {
				List <Object > objectsList=(List<Object>) objectList;
				for(Object object: objectsList){
 					// Null and non-GuiParameter entries are skipped.
 					if(object!=null && object instanceof GuiParameter){
 						GuiParameter guiParam= (GuiParameter)object;
	 					result.add(guiParam);
	 				}
	 			}
 				
			} 
			
		}catch(Exception e) {
			throw new ServerException(2, "facade", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

	public int getPublicationWindowUnfoldMaxItemWarning(String sessionID)throws ServerException {
		// int limit.
		return indesignServerSettings.getPublicationWindowUnfoldMaxItemWarning();
	}

	public int getPublicationWindowUnfoldMaxItemError(String sessionID)throws ServerException{
		// int limit.
		return indesignServerSettings.getPublicationWindowUnfoldMaxItemError();
	}

	public int getCScriptWaiterTimeoutInMs(String sessionID)throws ServerException{
		// int milliseconds.
		return indesignServerSettings.getCScriptWaiterTimeoutInMs();
	}

	public void editWorkflowProcess(String sessionId, String processId, String newName, String description, int priority, int sort) throws ServerException{
		// Overload with priority and sort.
		processLocal.editWorkflowProcess(sessionId, processId, newName, description, priority, sort);
	}

	public String createWFMProcessFromStatuses(String sessionId, String processName, String statusType, HashMap<String, String> userTasks, int priority, int sort, boolean addTransaction) throws ServerException {
		// Overload with priority and sort.
		return todoLocal.createWFMProcessFromStatuses(sessionId, processName, statusType, userTasks, priority, sort, addTransaction);
	}

	public String checkIfSessionIsValid(String sessionID) throws ServerException{
		// Returns a String.
		return cometDataLocal.checkIfSessionIsValid(sessionID);
	}

	public java.util.List<com.velmedex.server.entities.cometStandard.PucDocument > getDetailSearchDocuments(String sessionId, List<String> publicationsIDs, List<String> subPublicationsIDs, DetailSearchDocumentFilter parameters) throws ServerException{
		// Filter object overload.
		return cometDataLocal.getDetailSearchDocuments(sessionId, publicationsIDs, subPublicationsIDs, parameters);
	}

	public void restartWorkerJobsByName(String sessionID, Set<String> jobNames) throws ServerException {
		// Restarts named workers.
		timerLocal.restartWorkerJobsByName(sessionID, jobNames); 
	}

	public String getPdfRendererMetadataHandling(String sessionID){
		// String setting.
		return indesignServerSettings.getPdfRendererMetadataHandling();
	}

	public void deleteImportlog(String sessionId, String logID) throws ServerException{
		// Deletes one log.
		importLocal.deleteImportlog(sessionId, logID);
	}

	public boolean checkRigths(String sessionID, String publicationId)throws ServerException{
		// Right check for a publication.
		return cometDataLocal.checkRigths(sessionID, publicationId);
	}
}
