package com.velmedex.server.ejb.amf;

import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.cas.server.Result;
import com.velmedex.cas.server.standarddb.StandardDBLocal;
import com.velmedex.planning.ejb.gui.Entry;
import com.velmedex.planning.ejb.gui.Translation;
import com.velmedex.planning.ejb.gui.Translations;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.input.ElementMoveInputAMF;
import com.velmedex.server.ejb.amf.input.GroupMoveInputAMF;
import com.velmedex.server.ejb.amf.input.NoteInputAMF;
import com.velmedex.server.ejb.amf.input.PageTemplateAMF;
import com.velmedex.server.ejb.amf.input.PageTemplateElementAMF;
import com.velmedex.server.ejb.amf.input.PlaceholderInputAMF;
import com.velmedex.server.ejb.amf.input.ProductBuildItemAMF;
import com.velmedex.server.ejb.amf.input.ProductInfo;
import com.velmedex.server.ejb.amf.input.SimpleRecordAMF;
import com.velmedex.server.ejb.amf.input.StatusObjectInputAMF;
import com.velmedex.server.ejb.amf.input.SyncLoadInputPlaceholderAMF;
import com.velmedex.server.ejb.amf.result.AMFActionInfo;
import com.velmedex.server.ejb.amf.result.AMFActions;
import com.velmedex.server.ejb.amf.result.AMFAligmentLine;
import com.velmedex.server.ejb.amf.result.AMFAttribute;
import com.velmedex.server.ejb.amf.result.AMFBusinessRule;
import com.velmedex.server.ejb.amf.result.AMFBusinessRuleResultInfo;
import com.velmedex.server.ejb.amf.result.AMFBusinessRulesResults;
import com.velmedex.server.ejb.amf.result.AMFElement;
import com.velmedex.server.ejb.amf.result.AMFElementPreview;
import com.velmedex.server.ejb.amf.result.AMFFindStatement;
import com.velmedex.server.ejb.amf.result.AMFGroup;
import com.velmedex.server.ejb.amf.result.AMFInDesignSpreadPreview;
import com.velmedex.server.ejb.amf.result.AMFLayerInfo;
import com.velmedex.server.ejb.amf.result.AMFLibrary;
import com.velmedex.server.ejb.amf.result.AMFLibraryAsset;
import com.velmedex.server.ejb.amf.result.AMFLibraryXDocument;
import com.velmedex.server.ejb.amf.result.AMFPDFProfile;
import com.velmedex.server.ejb.amf.result.AMFPageInfo;
import com.velmedex.server.ejb.amf.result.AMFPageSetTemplateIdResult;
import com.velmedex.server.ejb.amf.result.AMFPersonInfo;
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;
import com.velmedex.server.ejb.amf.result.AMFPlaceholderGroups;
import com.velmedex.server.ejb.amf.result.AMFPreviewStatementInfo;
import com.velmedex.server.ejb.amf.result.AMFPreviewStatements;
import com.velmedex.server.ejb.amf.result.AMFProductTreeElement;
import com.velmedex.server.ejb.amf.result.AMFRights;
import com.velmedex.server.ejb.amf.result.AMFSnippet;
import com.velmedex.server.ejb.amf.result.AMFSpreadInfo;
import com.velmedex.server.ejb.amf.result.AMFSpreadPreview;
import com.velmedex.server.ejb.amf.result.AMFTeamInfo;
import com.velmedex.server.ejb.amf.result.AMFTemplate;
import com.velmedex.server.ejb.amf.result.AMFTodoInfo;
import com.velmedex.server.ejb.amf.result.AMFimgList;
import com.velmedex.server.ejb.amf.result.GroupPreviewResult;
import com.velmedex.server.ejb.amf.result.ItemAMF;
import com.velmedex.server.ejb.amf.result.StatusObjectlistAMF;
import com.velmedex.server.ejb.businessrules.BusinessRulesConverter;
import com.velmedex.server.ejb.businessrules.BusinessRulesDataBean;
import com.velmedex.server.ejb.businessrules.BusinessRulesExecParamsLocal;
import com.velmedex.server.ejb.clipboard.AMFDocumentClipboard;
import com.velmedex.server.ejb.clipboard.ClipboardLocal;
import com.velmedex.server.ejb.cometConfig.CometConfigLocal;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.ListResult;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmActionLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmStatusLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTeamXpersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WorkflowLocal;
import com.velmedex.server.ejb.cometData.result.PublicationRightResult;
import com.velmedex.server.ejb.cometgroup.CometGroupLocal;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.element.ElementLocal;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.CometOfflineConnector;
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
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.ejb.placeholderV40.PlaceholderV40Local;
import com.velmedex.server.ejb.preview.PreviewsLocal;
import com.velmedex.server.ejb.products.ProductsLocal;
import com.velmedex.server.ejb.publication.PublicationLocal;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.ejb.xml.base.BBox;
import com.velmedex.server.ejb.xml.cometelement.v30.Element;
import com.velmedex.server.ejb.xml.cometgroup.Group;
import com.velmedex.server.ejb.xml.item.ItemParser;
import com.velmedex.server.ejb.xml.note.Note;
import com.velmedex.server.ejb.xml.spread.v30.DocumentSpreadInfo;
import com.velmedex.server.ejb.xml.spread.v30.SpreadInfo;
import com.velmedex.server.ejb.xml.spread.v30.SpreadPageInfo;
import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.entities.AdmUserProperty;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.cometStandard.CometPlaceholderArchive;
import com.velmedex.server.entities.cometStandard.CometPlaceholderHistory;
import com.velmedex.server.entities.cometStandard.CometSnippets;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentXLibraryasset;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationxlibrary;
import com.velmedex.server.entities.cometStandard.PucPublicationxpagetemplate;
import com.velmedex.server.entities.cometStandard.PucPublicationxtemplate;
import com.velmedex.server.entities.cometStandard.PucStatusofobject;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.CometOfflineException;
import com.velmedex.server.exception.DocumentLockedException;
import com.velmedex.server.exception.NoInDesignServerInstanceAvailableException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velmedex.server.timer.jobs.DocumentShortInfo;
import com.velmedex.server.timer.jobs.WorkflowJob;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.ParamUtils;
import com.velvilia.pubserver.comet.bridge.util.MappingUtils;
import com.velvilia.pubserver.comet.config.CometConfigurationLocal;
import com.velvilia.pubserver.comet.entity.CometProject;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.Action;
import com.velvilia.pubserver.comet3.entity.Actions;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.comet3.entity.PageTemplate;
import com.velvilia.pubserver.comet3.entity.PlaceholderGroup;
import com.velvilia.pubserver.comet3.entity.PlaceholderGroups;
import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRulesInputData;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRulesConfig;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.ExecuteBusinessRuleScope;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import com.velvilia.pubserver.cometserver.businessrulesmanager.utils.BusinessRulesResultComparator;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginUtils;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.mail.util.ByteArrayDataSource;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.transform.Source;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless facade for AMF clients. Errors are rethrown as ServerException with source "AMFBean"
 * and a per-method numeric code.
 *
 * Contains all methods used by AMF to call the AMF server.
 *
 * Stateless facade over the layout beans. Nearly every method first checks
 * admin.isWithIndesignMode and returns a sentinel (null, -1 or false) without touching a document
 * when it is off. Failures are rethrown as ServerException with a per-method code (30 to 45) and a
 * message prefixed by the "exColon" translation, so each code must stay unique to its method.
 *
 * Facade for the AMF client that delegates to the specialised beans. ServerExceptions are rethrown
 * with a per-method code from 46 to 64 and a message prefixed by the exColon translation.
 *
 * Stateless facade for the client. Nearly every method hands off to one injected local bean and
 * rewraps any failure in a ServerException. Each method has its own code (65 to 93) and a message
 * that starts with the translated "exColon" text. Keep the codes distinct when adding methods, so
 * a client error points back to one entry.
 *
 * Stateless facade for AMF clients. Each method resolves the document id, hands the work to an
 * injected bean, and wraps failures in a ServerException with its own code. The codes run 94
 * through 107 in declaration order. The fields hold only injected beans, so nothing carries over
 * between calls.
 *
 * This stateless bean exposes document, placeholder, spread and alignment-line operations to AMF
 * clients. Each public method turns failures into a ServerException with its own numeric code and
 * the session's translated "exColon" prefix.
 *
 * This is a stateless session bean that computes alignment lines for a spread and aligns elements
 * and groups on it. Every call passes through AMFBeanInterceptor.
 *
 * Stateless facade over the document, page, spread and data beans. Each public method wraps
 * failures into a ServerException with its own numeric code, and the message is prefixed with the
 * translation of "exColon".
 *
 * Entry bean for AMF clients. It delegates to the other beans and wraps failures as
 * ServerException with a method-specific code from 140 to 152 and a translated "exColon" prefix.
 *
 * AMF
 *
 * Content
 *
 * - document
 * - page
 * - cometData
 */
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
	// The same text is passed as the session id argument to admin.setUserProperty by
	// page_setTemplateID and pageSetTemplateID when admin.isWithIndesignMode is false, so template
	// choices made in that mode are stored under this fixed owner rather than under the caller's
	// session.
	private static final String PAGE_TEMPLATES_WORKAROUND_SESSIONID = "PageTemplates_WORKAROUND";
	// Matches the message of the CometOfflineException thrown when a document's spread XML comes
	// back null while CometOfflineConnector.isWorking() is true; the methods that throw it write
	// the text out inline.
	private static final String DOCUMENT_METADATA_IS_MISSING = "Document Metadata is missing.";
    // The status type that cometData_getStatusListOfObject asks statusLocal for; that method
    // writes it as a literal.
    public static final String STATUS_TYPE_DOCUMENT = "document";

	/**
	 * Logger for a non-remote entity. 
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(AMFBean.class);

	//bean references
	/** Beans für den lokalen Remote-Zugriff */
	@EJB private MasterPagesLocal masterPages;
	/** ProductsLocal. */
	@EJB private ProductsLocal productsLocal;
	// Used by documentGetItems for template names, by documentMathItems for single page items and
	// by getTemplatePreview for template preview bytes.
	@EJB private PageItemsLocal pageItemsLocal;
	// Source of page templates for getSpreadAligmentLines, setItemAMFPageTemplateInfo,
	// getPagetemplates4documents and getPageTemplatesForPublication.
	@EJB private PageTemplatesLocal pageTemplatesLocal;
	@EJB private PanelstatementLocal panelstatementLocal;
	// Only getPreviewStatements reads from this bean.
	@EJB private PreviewsLocal previewsLocal;
	// spread_getInfo reads the placeholder groups from here and copies them into
	// AMFPlaceholderGroups entries.
	@EJB private PlaceholderV40Local placeholdersV40Local;
	@EJB private PublicationLocal publication;
	/** AdminLocal. */
	@EJB private AdminLocal admin;
	// connection_login and setSessionProperties go through this bean; setProperty and getProperty
	// use admin instead.
	@EJB private ConnectionLocal connection;
	/** DocumentLocal. */
	@EJB private DocumentLocal document;
	/** SpreadLocal. */
	@EJB private SpreadLocal spread;
    // Supplies the action lists for getCScripts and getCScriptsForLayer and the data for
    // getPreviewPaletteData.
    @EJB private CometConfigLocal cometConfig;
	/** CometDataLocal. */
	@EJB private CometDataLocal cometData;
	/** PageLocal. */
    @EJB private PageLocal page;
	/** StandardDBLocal. */
	@EJB private StandardDBLocal standardDB;
	/** NotesLocal. */
	@EJB private NotesLocal notes;
	// Comet group operations: previews, insert before and after, delete, replace, join, lookup by
	// group or element id for the history sync, and placeholder load and sync.
	@EJB private CometGroupLocal cometGroup;
	// Placeholder reads and writes; placeholder_setValue and placeholder_SetImage end with a call
	// here after any history row has been written.
	@EJB private PlaceholderLocal placeholder;
	// Element operations. Some methods call it with the resolved document id, others (resize,
	// rotate, setImagePath, transform) with the id exactly as the client sent it.
	@EJB private ElementLocal element;
	/** PublicationsDBLocal. */
	@EJB private PublicationsDBLocal publicationsDB;
	@EJB private ServerTimerLocal serverTimer;
	@EJB private ClipboardLocal clipboard;
	@EJB private WfmTodosLocal todoLocal;
	@EJB private NewWorkflowLocal newWorkflowLocal;
	@EJB private WfmActionLocal actionLocal;
	@EJB private WfmPersonLocal personLocal;
	// Only used to draw a new number from the "ids" sequence for alignment lines that arrive
	// without an id.
	@EJB private CometServer cometServer;
	// mailIt sends through this bean and turns its status into the answer.
	@EJB private MailLocal mailLocal;
	/** WfmStatusLocal. */
	@EJB private WfmStatusLocal statusLocal;
	// Supplies preview resolutions and option strings, the temporary path for generated PDFs and
	// the per-layer class id lists read by getCScriptsForLayer.
	@EJB private InDesignServerSettings settings;
	// setDocumentStatus writes the workflow status through this bean.
	@EJB private WorkflowLocal statusOfObjectLocal;
	// spread_getInfo reads DocumentInfo from here for the file name fallback and the owner checks.
	@EJB private RepositoryLocal repository;
	// spread_getInfo collects the team ids of the current person through this bean.
	@EJB private WfmTeamXpersonLocal personXteam;
	// isIDAvailable asks this proxy for all server instances and checks whether one is running.
	@EJB private InDesignServerProxyLocal indesignProxy;
	@EJB private CometPersistenceLocal persistence;
	// Converts AMF rules to rule lists, builds the parameters for execution and derives the result
	// infos shown with results.
	@EJB private BusinessRulesExecParamsLocal businessRulesParams;
	// Stores, loads and deletes business rule results per session, data set, document, rule and
	// spread.
	@EJB private BusinessRulesDataBean businessRulesData;
	@EJB private InDesignServerSettings indesignServerSettings;

	public static final String COMPONENT_NAME = "AMF";

	// Source name for the ServerExceptions thrown by the first methods; later methods pass the
	// same text "AMFBean" as a literal or through AMFBean.class.getSimpleName().
	public static final String errorPrefix ="AMFBean";

    /**
     * HashMap zur Speicherung der schon einmal abgefragten Zugriffsrechte
     */
	// Static, so one map is shared by every pooled instance of this bean and by every session. The
	// key includes login and data set label, so entries never cross users. Nothing in this class
	// removes entries, so rights changed after the first lookup for a key are not seen for that
	// key while the class stays loaded.
	private static final Map<String, AMFRights[]> accesRights = Collections.synchronizedMap(new HashMap<String, AMFRights[]>());

    // Static, so every pooled instance of this stateless bean and every session share it. That is
    // why the key carries the data set label as well as the ids. A ConcurrentHashMap is used
    // because concurrent calls read and write it.
	// The field is static, so it is shared by all bean instances, and clearing it affects every
	// caller.
    private static final ConcurrentHashMap<String, String> productsNames = new ConcurrentHashMap<String, String>();

	@Override
    @Deprecated
	public String addTodoToPerson(String sessionID, AMFPersonInfo[] personList,
			AMFActionInfo amfActionInfo, String documentId, String startDate, String endDate,
			String emailSubject,String emailText,boolean sendEmail, String url) {
		return EMPTY_STR;
    }

	// Maps every person from personLocal into an AMFPersonInfo in list order. Unlike getAmfPerson
	// and getPerson, it also copies the given name and passes null fields through as they are
	// instead of turning them into "".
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

		// toArray fills the presized array, so the answer has exactly one entry per person
		// returned.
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
			// Only ServerExceptions are caught and rewrapped as code 1; other exceptions reach the
			// caller as they are.
			LOGGER.info("todo_changeDocumentToDoAction exception:["+e.getErrorCode()+"]: "+e.getMessage());
			throw new ServerException(1,errorPrefix, admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}

	@Override
	public boolean todo_executeWFMServerJob(String sessionID,String workitemXtodoId, String nextTodoId, String objectId,String objectType,String lang)	throws ServerException {
		try {
			WfmTodo todo = todoLocal.getTodoById(sessionID, nextTodoId);
			HashMap<String, Object> params = new HashMap<String, Object>();
			// The fixed keys go in first, so a server job parameter whose identifier is
			// "workitemXtodoId", "<DOCUMENT_ID>" or "lang" replaces the value set here.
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

			// When no short info exists for objectId, the three document keys are left out of the
			// map rather than set to empty values.
			DocumentShortInfo documentShortInfo = cometData.getDocumentShortInfo(sessionID, objectId);
			if (documentShortInfo != null) {
				params.put("<DOCUMENT_PATH>", documentShortInfo.getPath());
				params.put("<DOCUMENT_LABEL>", documentShortInfo.getLabel());
				params.put("<DOCUMENT_LABEL2>", documentShortInfo.getVisableName());
			}

			WorkflowJob job = new WorkflowJob(params, todo.getServerJobName(), workitemXtodoId);
			long executionDelay = 0L;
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

	public boolean isRemainingTodosFinished(String sessionID, String witoId) throws ServerException  {
		boolean retValue = true;
		String finisheddate;
		WfmWorkitemsxtodos witodo;
		List<WfmWorkitemsxtodos> listWitodos;

		// Get workitem
		witodo = todoLocal.getWorkItemXTodoById(sessionID, witoId);
		try {
			// Get all other todos
			listWitodos = todoLocal.getRemainingWorkItemXTodo(sessionID, witodo.getSetId(), witodo.getId());
			// The loop does not stop at the first unfinished entry, but once retValue is false
			// nothing sets it back to true.
			for (WfmWorkitemsxtodos item : listWitodos){
				finisheddate = item.getFinisheddate();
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
					// An action counts as last when actionLocal lists no further actions after it;
					// a null list counts the same as an empty one.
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
			// A failure for any single action discards the whole list and surfaces as code 4.
			LOGGER.info("action_getNextActions exception:"+e.getMessage());
			throw new ServerException(4,errorPrefix, admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
		arrayAMFAction = new AMFActionInfo[amfActionList.size()];
		amfActionList.toArray(arrayAMFAction);

		return arrayAMFAction;
	}

	public AMFActionInfo action_getActions(String sessionID, String actionId) throws ServerException {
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
				// isLastAction is derived as in action_getNextActions, from the actions that
				// follow this one.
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
			// When the session check yields null, the empty AMFTodoInfo created above is returned
			// without reading the link.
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

					// action_getActions reads the same action again by id to build the nested
					// description.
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
		// Returns the comet groups of one spread as AMFGroup objects: all of them, or only the one
		// whose id equals groupID when groupID is not empty. Null when admin.isWithIndesignMode is
		// false.
		if (!admin.isWithIndesignMode(sessionID))
			return null;

		// The id mapping runs before the try, so a failure here is not rewrapped as code 7.
		String theDocumentID = publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID);
		theDocumentID = CASUtils.ifnull(theDocumentID, documentID);

		Vector<AMFGroup> result = new Vector<AMFGroup>();

		try {
			Vector<Group> groups = spread.getCometGroupsAsObjects(sessionID, theDocumentID, spreadIndex, options);
			if (groups != null) {
				for (int i = 0; i < groups.size(); i++) {
					if (groups.get(i) != null) {
						// toAMF receives 1 and the spread index, the same arguments
						// documentGetCometGroups uses.
						AMFGroup singroup = groups.get(i).toAMF(1, spreadIndex);
						// With groupID "" every group is added; with groupID "12" and groups 5, 12
						// and 30 the loop adds 12 and returns at once with a one-element vector. A
						// groupID that matches nothing yields an empty vector.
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

	public Vector<AMFElement> spread_getElements(String sessionID, String documentID, int spreadIndex,
            String options) throws ServerException {
        // Returns every non-null element of a spread converted with toAMF, or null when
        // admin.isWithIndesignMode is false. synchronizeUpdateDeletePlaceholderHIstory relies on
        // it to find where each element now sits.
        if (!admin.isWithIndesignMode(sessionID)) {
            return null;
        }
        Vector<AMFElement> result = new Vector<AMFElement>();
        try {
            // Unlike spread_getCometGroups, the id mapping is inside the try, so its failures also
            // come back as code 8.
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            Vector<Element> elements = spread.getElementsAsObject(sessionID, theDocumentID, spreadIndex, options);
            if (elements != null) {
                for (int index = 0; index < elements.size(); index++) {
                    if (elements.get(index) != null) {
                        result.add(elements.get(index).toAMF());
                    }
                }
            }
            return result;
        } catch (Exception e) {
            LOGGER.info("spread_getElements exception:" + e.getMessage());
            throw new ServerException(8, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

	public SpreadInfo[] document_getSpreads(String sessionID, String documentID, String options)
            throws ServerException {
        // Parses the document's spreads XML into SpreadInfo objects. A null XML throws
        // CometOfflineException when the offline connector is working and otherwise gives null;
        // that exception is caught below and surfaces as code 9.
        if (!admin.isWithIndesignMode(sessionID)) {
            return null;
        }
        SpreadInfo[] spreads = null;
        try {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            String spreadsXML = document.getSpreads(sessionID, theDocumentID, options);
            if (spreadsXML == null && CometOfflineConnector.isWorking()) {
                throw new CometOfflineException("AMF", "Document Metadata is missing.");
            }
            DocumentSpreadInfo si = null;
            if (spreadsXML != null) {
                si = new DocumentSpreadInfo(spreadsXML);
                // The array has one entry per parsed spread in XML order; documentGetCometGroups
                // walks it by position.
                spreads = si.getSpreads().toArray(new SpreadInfo[si.getSpreads().size()]);
            }
            return spreads;
        } catch (Exception e) {
            LOGGER.info("document_getSpreads exception:" + e.getMessage());
            throw new ServerException(9, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

	public void setProperty(String sessionID, SimpleRecordAMF[] values) throws ServerException {
        // Stores each non-null key and value record as a user property through admin. The session
        // check runs before the try, so its exception is not rewrapped as code 10; when it yields
        // null or values is empty nothing is written.
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            if ((session != null) && (values != null) && (values.length > 0)) {
                for (int index = 0; index < values.length; index++) {
                    SimpleRecordAMF record = values[index];
                    if (record != null) {
                        admin.setUserProperty(sessionID, record.getKey(), record.getValue());
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.info("setProperty exception:" + e.getMessage());
            throw new ServerException(10, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public String[] getProperty(String sessionID, String[] key) throws ServerException {
        // Returns one value per key, in key order, with "" for a key that has no stored property;
        // a null key array gives an empty array.
        String[] result = new String[key != null ? key.length : 0];
        try {
            if ((key != null) && (key.length > 0)) {
                String res = "";
                for (int index = 0; index < key.length; index++) {
                    if (key[index] != null) {
                        try {
                            AdmUserProperty prop = admin.getUserProperty(sessionID, key[index]);
                            if (prop != null) {
                                res = prop.getValue();
                            } else {
                                res = "";
                            }
                        } catch (Exception e) {
                            // A lookup failure is thrown as code 11 and then caught by the outer
                            // handler, so the client sees code 12 wrapping code 11.
                            LOGGER.error("[Session:" + sessionID + "] Cannot obtain property value for key=" + key[index] + ": " + e.getLocalizedMessage());
                            throw new ServerException(11, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
                        }
                    }
                    result[index] = res;
                }
            }
            return result;
        } catch (Exception e) {
            LOGGER.info("getProperty exception:" + e.getMessage());
            throw new ServerException(12, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public SessionInfo connection_login(String user, String password, String customerID, String role, String dataSetName, String workspaceName, String language, boolean traceEnabled) throws ServerException {
        // Logs in through the connection bean with customerID and role replaced by "default" when
        // they are null or empty, so customerID "" becomes "default". The fixed 3 and the trailing
        // empty string are passed through unchanged.
        return connection.login(user, password, CASUtils.ifEmptyOrNull(customerID, "default"), CASUtils.ifEmptyOrNull(role, "default"), dataSetName, workspaceName, language, 3, traceEnabled, "");
    }

    @Override
    public AMFSpreadInfo spread_getInfo(String sessionID, String documentID, int spreadIndex) throws ServerException {
    	// Gathers what the client needs to show one spread: parsed spread info, a preview image,
    	// document name and ids, editor styles when allowed, owner and write state, placeholder
    	// groups and the whiteboard workitem link. It runs when either admin.isWithIndesignMode or
    	// the offline connector is active.
    	SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        if (!admin.isWithIndesignMode(sessionID) && !CometOfflineConnector.isWorking()) {
            return null;
        }
        // This check is outside the try, so NoInDesignServerInstanceAvailableException reaches the
        // client directly rather than as code 13.
        if (!isIDAvailable(sessionID)) {
            throw new NoInDesignServerInstanceAvailableException("AMFBean", "No indesign instance available");
        }

        String documentName = "";
        AMFSpreadInfo result = null;
        try {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            String xml = null;
            try {
                // Spreads are read in XML version 3.0; a null answer while the offline connector
                // works becomes CometOfflineException, which the outer catch turns into code 13.
                xml = document.getSpreads(sessionID, theDocumentID, "xmlversion:3.0;");
                if (xml == null && CometOfflineConnector.isWorking()) {
                	throw new CometOfflineException("AMF", "Document Metadata is missing.");
                }
            } catch (ServerException e) {
                throw e;
            }

            DocumentSpreadInfo dsi = null;
            String docDBID = "";
            String docStatusID = "";
            DocumentInfo docInfo = repository.getDocumentInfo(sessionID, theDocumentID);
            String publicationID = "";
            SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            // A session without a "connector" property is treated as "comet", the only value that
            // enables the publication lookup and the editor styles below.
            String connector = session.getSessionProperty("connector");
            if (connector == null) {
                connector = "comet";
            }
            try {
                dsi = new DocumentSpreadInfo(xml);
                // When the XML carries no document id, the resolved id is filled in so the
                // database lookup below has a key.
                if (dsi.getDocumentID() == null || dsi.getDocumentID().equals("")) {
                    dsi.setDocumentID(theDocumentID);
                }
                // Ids ending in "_ext" skip the publication lookup, so publicationID stays "" for
                // them and the write-right check further down finds no right.
                if (!theDocumentID.endsWith("_ext")) {
                    try {
                        if (connector.toLowerCase().equals("comet")) {
                            PucDocument[] docs = cometData.getPucDocuments(sessionID, dsi.getDocumentID(), "", "");
                            if (docs != null && docs.length > 0) {
                                PucDocument doc = docs[0];
                                if (doc != null) {
                                    publicationID = doc.getPublicationId().getId();
                                    // The display name is label2 when present and non-empty,
                                    // otherwise label; the first document row also supplies the
                                    // database id and status id.
                                    documentName = ((doc.getLabel2() != null) && (!doc.getLabel2().isEmpty()) ? doc.getLabel2() : doc.getLabel());
                                    docDBID = doc.getId();
                                    docStatusID = doc.getStatusID();
                                }
                            }
                        }
                    } catch (Exception e) {
                        LOGGER.error("spread_getInfo Exception: " + e.getMessage());
                        throw new ServerException(21, "AMFBean", "spread_getInfo Exception: " + e.getMessage() + "'", e);
                    }
                }
            } catch (ServerException e) {
                throw e;
            }
            byte[] prev = null;
            try {
                // The preview is requested at the configured high resolution with the configured
                // preview options.
                byte[] data = spread.getBPreview(sessionID, theDocumentID, spreadIndex, settings.getPreviewHiRes(), settings.getPreviewOptionsString());
                prev = data;
            } catch (ServerException e) {
                throw e;
            }

            result = new AMFSpreadInfo(dsi, spreadIndex + "", prev, docDBID, docStatusID);

            if ((connector != null) && (connector.toLowerCase().equals("comet"))) {
                boolean getStyles = false;
                try {
                	// Editor styles and colours are fetched only if the session has the update
                	// right on the "FLEX_TFL_EDITOR" palette; rights[0] is that palette's entry
                	// because it is the only palette asked for.
                	AMFRights[] rights = requestAccess(sessionID, new String[] { "FLEX_TFL_EDITOR" }, "", "");
                    if ((rights != null) && (rights[0].getUpdate())) {
                        getStyles = true;
                    }
                } catch (Exception e) {
                    LOGGER.error("spread_getInfo [requestAccess]Exception: " + e.getMessage());
                    throw new ServerException(21, "AMFBean", "spread_getInfo [requestAccess]Exception: " + e.getMessage() + "'", e);
                }
                if (getStyles) {
                    try {
                    	// Styles and colours arrive as binary data and are decoded as UTF-8 text
                    	// before being attached.
                    	result.setEditorStyles(new String(CASUtils.getBytes(document.getIDMLStyles(sessionID, theDocumentID, "xmlversion:3.0;")), "UTF-8"));
                    } catch (Exception e) {
                        LOGGER.error("spread_getInfo [setEditorStyles]Exception: " + e.getMessage());
                        throw new ServerException(21, "AMFBean", "spread_getInfo [setEditorStyles]Exception: " + e.getMessage() + "'", e);
                    }
                    try {
                    	result.setEditorColors(new String(CASUtils.getBytes(document.getIDMLGraphic(sessionID, theDocumentID, "xmlversion:3.0;")), "UTF-8"));
                    } catch (Exception e) {
                        LOGGER.error("spread_getInfo [setEditorColors]Exception: " + e.getMessage());
                        throw new ServerException(21, "AMFBean", "spread_getInfo [setEditorColors]Exception: " + e.getMessage() + "'", e);
                    }
                }

            }
            result.setDocumentName(documentName);
            // Name fallback: the part of the stored file name after the last "/" or, failing that,
            // after the last "\", so "a/b/c.indd" gives "c.indd"; without DocumentInfo the name is
            // "temp.indd".
            if ((documentName == null) || ((documentName != null) && (documentName.equals("")))) {
                if (docInfo != null) {
                    String filename = docInfo.getFilename();
                    if (filename.contains("/")) {
                        filename = filename.substring(filename.lastIndexOf("/") + 1);
                    } else if (filename.contains("\\")) {
                        filename = filename.substring(filename.lastIndexOf("\\") + 1);
                    }
                    result.setDocumentName(filename);
                } else {
                    result.setDocumentName("temp.indd");
                }
            }

            // Owner fields start empty and are filled only when the repository entry belongs to
            // this exact document id.
            result.setOwnerSessionID("");
            result.setOwnerName("");
            // DocumentInfo is read a second time here, after the preview and style calls above.
            docInfo = repository.getDocumentInfo(sessionID, theDocumentID);
            AdmDocument doc = docInfo != null ? docInfo.getDocument() : null;
            if ((doc != null) && (theDocumentID.equals(doc.getDocumentID()))) {

                // The stored owner session is exposed only to a session with write access on the
                // document.
                if ((doc.getOwnersession() != null) && (docInfo.hasWriteAccess(session, false, false))) {
                    result.setOwnerSessionID(doc.getOwnersession());
                }

                // Sessions with connector "print-explorer" skip the publication-right check and
                // keep whatever owner session was set above.
                if (!connector.toLowerCase().equals("print-explorer")) {
                	boolean hasWriteRight = Boolean.FALSE;
                    // Write right is looked up first for the person with this login and then, only
                    // while still missing, for each of the person's teams; in each lookup the
                    // first result row decides.
                    if (!publicationID.equals("")) {
                        String personID = "";
                        List<String> teamIdsList = new ArrayList<String>();
                        try {
                            WfmPerson myPerson = personLocal.getPersonByLogin(sessionID, sessionInfo.getLogin());
                            if (myPerson != null) {
                                personID = myPerson.getId();
                                List<WfmTeamxperson> teamCross = personXteam.getTeamByPersonId(sessionID,personID);
                                if (teamCross != null && !teamCross.isEmpty()) {
                                    for (WfmTeamxperson sinTeamCross : teamCross) {
                                        if (sinTeamCross != null && !sinTeamCross.getTeamId().equals("")) {
                                            teamIdsList.add(sinTeamCross.getTeamId());
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LOGGER.error("spread_getInfo Exception: " + e.getMessage());
                            throw new ServerException(21, "AMFBean", "spread_getInfoException: " + e.getMessage() + "'", e);
                        }
                        if (!personID.equals("")) {
                            // getRightPub is asked for the person with an empty team id; the team
                            // loop below asks with the team id and an empty person id.
                            PublicationRightResult[] publicationRights = cometData.getRightPub(sessionID, publicationID, "", personID);
                            if (publicationRights != null && publicationRights.length > 0) {
                                PublicationRightResult resRight = publicationRights[0];
                                if (resRight != null) {
                                    hasWriteRight = resRight.isWrite();
                                }

                            }

                            // Team rights are only consulted while no write right has been found
                            if (teamIdsList != null && !teamIdsList.isEmpty()) {
                                for (int index = 0; index < teamIdsList.size() && !hasWriteRight; index++) {
                                    String sinTeamID = teamIdsList.get(index);
                                    if (sinTeamID != null && !sinTeamID.equals("")) {
                                        publicationRights = cometData.getRightPub(sessionID, publicationID, sinTeamID, "");
                                        if (publicationRights != null && publicationRights.length > 0) {
                                            PublicationRightResult resRight = publicationRights[0];
                                            if (resRight != null) {
                                                hasWriteRight = resRight.isWrite();
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Without a write right the owner session becomes "-1"; a document id starting
                    // with "CometServer_" instead gets the caller's own session id. A comet
                    // session on a publication where neither the person nor any team may write
                    // therefore sees "-1".
                    if (!hasWriteRight) {
                        result.setOwnerSessionID("-1");
                        if (theDocumentID.startsWith("CometServer_")) {
                            result.setOwnerSessionID(session.getSessionid());
                        }
                    }
                }

                // The owner name is whoever the repository records as having opened the document.
                if (doc.getOpenedbyUser() != null) {
                    result.setOwnerName(doc.getOpenedbyUser());
                }
            }

            // The session is checked again here and attached to the result.
            result.setSession(SessionInfo.requireNormalSession(sessionID, this.getClass().getName()));

            // Each placeholder group is copied with its id, name, user and colour, and its
            // placeholder ids are parsed as integers into a new vector; the array is attached only
            // when at least one group exists.
            PlaceholderGroups plaGroups = placeholdersV40Local.getPlaceholderGroups(sessionID);
            if (plaGroups != null && (!plaGroups.isEmpty())) {
                AMFPlaceholderGroups plGroups[] = new AMFPlaceholderGroups[plaGroups.size()];
                int index = 0;
                for (PlaceholderGroup pg : plaGroups) {
                    AMFPlaceholderGroups amfPG = new AMFPlaceholderGroups();

                    amfPG.setId(pg.getId());
                    amfPG.setName(pg.getName());
                    amfPG.setUser(pg.getUser());
                    amfPG.setColor(pg.getColor());
                    
                    amfPG.setPlaceholderIDs(new Vector<Integer>());

                    PlaceholderGroup.Placeholders pla40 = pg.getPlaceholders();
                    if (pla40 != null && (!pla40.isEmpty())) {

                        for (PlaceholderGroup.Placeholder p : pla40.getList()) {
                            amfPG.getPlaceholderIDs().add(Integer.valueOf(p.getId()));
                        }
                    }

                    plGroups[index++] = amfPG;
                }
                result.setPlaceholderGroups(plGroups);
            }

            String loginName = sessionInfo.getLogin();
    		// The whiteboard workitem link is looked up with documentID as passed in, not the
    		// resolved id, and only when a workflow person exists for the login.
    		WfmPerson wfmPerson = personLocal.getPersonByLogin(sessionID, loginName);
    		if (wfmPerson != null) {
    			String workItemXTodoId = todoLocal.getWorkitemXTodosIdForWhiteboard(sessionID, documentID, wfmPerson.getId());
    			result.setWorkItemXTodoId(workItemXTodoId);
    		}
    		return result;
        } catch (Exception e) {
            // Every failure above, including the code 21 ServerExceptions thrown inside, is
            // rewrapped here as code 13.
            LOGGER.error("spread_getInfo Exception: " + e.getMessage());
            throw new ServerException(13, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public AMFSpreadPreview spread_getPreview(String sessionID, String documentID, int spreadIndex) throws ServerException {

        // Returns the spread preview at the configured high resolution, or null when
        // admin.isWithIndesignMode is false or the server returns no data. ServerExceptions pass
        // through unwrapped.
        AMFSpreadPreview result = null;
        if (!admin.isWithIndesignMode(sessionID)) {
            return null;
        }
        String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
        try {
            byte[] data = spread.getBPreview(sessionID, theDocumentID, spreadIndex, settings.getPreviewHiRes(), settings.getPreviewOptionsString());
            if (data != null) {
                result = new AMFSpreadPreview();
                result.setPreview(data);
            }
        } catch (ServerException e) {
            throw e;
        }
        return result;
    }

	// Sets the page template of one page. When admin.isWithIndesignMode is false the choice is
	// only remembered as a user property keyed "documentID|pageIndex", so page 2 of "doc7" with
	// template 15 stores "doc7|2" with the value "15".
	@Override
	public AMFPageSetTemplateIdResult page_setTemplateID(String sessionID, String documentID, int pageIndex, int newTemplateID,
            int oldTemplateID, String options) throws ServerException {
        // The result always echoes the requested page index and new template id; oldTemplateID is
        // not read.
        AMFPageSetTemplateIdResult result = new AMFPageSetTemplateIdResult();
        result.setPageIndex(pageIndex);
        result.setPagetTemplateID(newTemplateID);

        if (!admin.isWithIndesignMode(sessionID)) {
			LOGGER.trace("page_setTemplateID(sessionid=" + sessionID + ", documentID=" + documentID + ", pageIndex" + pageIndex
					+ ", newTemplateID=" + newTemplateID + ", newTemplateID=" + newTemplateID);
			admin.setUserProperty("PageTemplates_WORKAROUND", documentID + "|" + pageIndex, newTemplateID + "");
			result.setRes(true);
        } else {
            try {
                String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
                result.setRes(page.setTemplateID(sessionID, theDocumentID, pageIndex, newTemplateID, options));
                result.setRes(true);
            } catch (ServerException e) {
                result.setRes(false);
                // Only the message is carried into code 14; the original exception is not attached
                // as cause.
                throw new ServerException(14, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
            }
        }
        return result;
    }

	public ListResult[] cometdata_getTree(String sessionID, String publicationID, String elementType, int level, String rootID,
            String findPubName) throws ServerException {
        // Reads the data tree with the fixed trailing arguments false, 0 and four empty strings;
        // findPubName is passed on as given.
        try {
            return cometData.getTree(sessionID, publicationID, elementType, level, rootID, findPubName, false, 0, "", "", "", "");
        } catch (ServerException e) {
            throw new ServerException(15, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }
    }

	public boolean cometconfig_deletepagetemplate(String sessionID, Integer id) throws ServerException {
        LOGGER.warn(this.getClass().getSimpleName() + "cometconfig_deletepagetemplate not implemented !!!!!!!");
        return true;
    }

    public AMFFindStatement[] cometconfig_getFindStatments(String sessionID, int classID) throws ServerException {
        // Requests find statements for classID with the flag true and returns them as an array; an
        // empty list gives an empty array.
        try {
            ArrayList<AMFFindStatement> result = productsLocal.getFindStatements(sessionID, classID, true, AMFFindStatement.class);
            return result.toArray(new AMFFindStatement[0]);
        } catch (ServerException e) {
            throw new ServerException(16, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }
    }

	/**
	 * Returns a list of products.
	 * 
	 * @param sessionID
	 * @param panelstatmentID
	 * @param id1
	 * @param id2
	 * @param id3
	 * @param stringID
	 * @param treeTable
	 * @param allRows
	 * @param forFindStmt
	 * @param searchV1
	 * @param searchV2
	 * @param searchV3
	 * @param searchV4
	 * @param level
	 * @param documentID
	 * @return AMFProductTreeElement[]
	 * @throws ServerException
	 */
	public AMFProductTreeElement[] getProductList(String sessionID,
			String panelstatmentID, String id1, String id2, String id3,
			String stringID, String treeTable, String allRows,
			String forFindStmt, String searchV1, String searchV2,
			String searchV3, String searchV4, int level, String documentID)
			throws ServerException {
		// Null when productsLocal returns no list; otherwise the list copied into an array in the
		// order returned.
		AMFProductTreeElement[] result = null;

		try {
			ArrayList<AMFProductTreeElement> res = productsLocal.getProducts(
					sessionID, panelstatmentID, id1, id2, id3, stringID,
					treeTable, allRows, forFindStmt, searchV1, searchV2,
					searchV3, searchV4, level, documentID);
			if (res != null) {
				result = res
						.toArray(new AMFProductTreeElement[0]);
			}
		} catch (ServerException e) {
			throw new ServerException(17, "AMFBean", this.admin
					.getTranslation(sessionID, "exColon") + e.getMessage());
		}

		return result;
	}

	/**
	 * Marks a treeElement as deleted.
	 * 
	 * @param sessionID
	 * @param elementType
	 * @param elementID
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean cometData_markDeleteTreeElement(String sessionID,
			String elementType, String elementID) throws ServerException {
		// Passes straight through to cometData; only ServerExceptions are rewrapped, as code 18.
		try {
			return this.cometData.markDeleteTreeElement(sessionID, elementType,
					elementID);
		} catch (ServerException e) {
			throw new ServerException(18, "AMFBean", this.admin
					.getTranslation(sessionID, "exColon") + e.getMessage());
		}
	}

	/**
	 * Moves a treeElement to a new parent.
	 * 
	 * @param sessionID
	 * @param elementType
	 * @param elementID
	 * @param newParentID
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean cometData_moveTreeElement(String sessionID,
			String elementType, String elementID, String newParentID)
			throws ServerException {
		// Passes straight through to cometData; only ServerExceptions are rewrapped, as code 19.
		try {
			return this.cometData.moveTreeElement(sessionID, elementType,
					elementID, newParentID);
		} catch (ServerException e) {
			throw new ServerException(19, "AMFBean", this.admin
					.getTranslation(sessionID, "exColon") + e.getMessage());
		}
	}

	/**
	 * Returns a list of specified CometSnippet entries.
	 * 
	 * @param sessionID
	 * @param id
	 * @param documentID
	 * @return CometSnippets[]
	 * @throws ServerException
	 */
	public CometSnippets[] cometData_getCometSnippet(String sessionID,
			Integer id, String documentID) throws ServerException {
		try {
			// The two empty strings are extra filters passed unset.
			return this.cometData.getCometSnippet(sessionID, id, documentID, "", "");
		} catch (ServerException e) {
			throw new ServerException(20, "AMFBean", this.admin
					.getTranslation(sessionID, "exColon") + e.getMessage());
		}
	}

	/**
	 * Returns a list of all available status for specified object type.
	 * 
	 * @param sessionID
	 * @param keynameOfObject
	 * @param keyname
	 * @return StatusObjectlistAMF[]
	 * @throws ServerException
	 */
	public StatusObjectlistAMF[] cometData_getStatusListOfObject(
			String sessionID, String keynameOfObject, String keyname)
			throws ServerException {

		// Lists the workflow statuses of type "document" as id and label pairs; keynameOfObject
		// and keyname are not read. Null when there are none.
		StatusObjectlistAMF[] result = null;

		try {
			List<WfmStatus> listStatuses = this.statusLocal.getStatusByType(
					sessionID, "document", null);

			if ((listStatuses != null) && (!listStatuses.isEmpty())) {
				result = new StatusObjectlistAMF[listStatuses.size()];

				// resIndex advances for null statuses too, so positions match the source list: [A,
				// null, B] gives [A', null, B'].
				int resIndex = 0;
				for (WfmStatus wfmStatus : listStatuses) {
					if (wfmStatus != null) {
						StatusObjectlistAMF singleResult = new StatusObjectlistAMF();
						singleResult.setId(wfmStatus.getId());
						singleResult.setLabel(wfmStatus.getName());
						result[resIndex] = singleResult;
					}

					resIndex++;
				}
			}

		} catch (Exception e) {
			LOGGER.error("cometData_getStatusListOfObject Exception: " + e.getMessage());

			throw new ServerException(21, "AMFBean", this.admin
					.getTranslation(sessionID, "exColon") + e.getMessage());
		}

		return result;
	}

	/**
	 * Returns a list of status objects for an array of objects based on object
	 * typ and id.
	 * 
	 * @param sessionID
	 * @param arrayOfEntity
	 * @return StatusObjectlistAMF[]
	 * @throws ServerException
	 */
	public StatusObjectlistAMF[] cometData_getStatusOfObject(String sessionID,
			StatusObjectInputAMF[] arrayOfEntity) throws ServerException {
		// Passes straight through to cometData; only ServerExceptions are rewrapped, as code 22.
		try {
			return this.cometData
					.getStatusOfObject(sessionID, arrayOfEntity);
		} catch (ServerException e) {
			throw new ServerException(22, "AMFBean", this.admin
					.getTranslation(sessionID, "exColon") + e.getMessage());
		}
	}

	/**
	 * Update or inserts a status object for an object based on object type and
	 * id.
	 * 
	 * @param sessionID
	 * @param id
	 * @param documentID
	 * @param documentPartID
	 * @param publicationID
	 * @param spreadID
	 * @param spreadPartID
	 * @param statusID
	 * @return String with inserted or updated id.
	 * @throws ServerException
	 */
	public String cometData_insertUpdatePucStatusOfObject(String sessionID,
			String id, String documentID, String documentPartID,
			String publicationID, String spreadID, String spreadPartID,
			String statusID) throws ServerException {

		try {
			// Looks up the status-of-object rows for documentID only and updates the first one by
			// its id; with no row, or a null first row, the id "-1" is passed instead. The id
			// argument of this method is not read.
			PucStatusofobject[] statuses = cometData.getPucStatusOfObjects(
					sessionID, "", "", documentID, "", "", "", "");

			if ((statuses != null) && (statuses.length > 0)) {
				PucStatusofobject status = statuses[0];

				if (status != null) {
					return this.cometData.insertUpdatePucStatusOfObject(
							sessionID, status.getId(), documentID,
							documentPartID, publicationID, spreadID,
							spreadPartID, statusID);
				} else {
					return this.cometData.insertUpdatePucStatusOfObject(
							sessionID, "-1", documentID,
							documentPartID, publicationID, spreadID,
							spreadPartID, statusID);
				}

			} else {
				return this.cometData.insertUpdatePucStatusOfObject(sessionID,
						"-1", documentID, documentPartID, publicationID,
						spreadID, spreadPartID, statusID);
			}

		} catch (Exception e) {
			throw new ServerException(23, "AMFBean", this.admin
					.getTranslation(sessionID, "exColon") + e.getMessage());
		}

	}

	/**
	 * Returns a list of Spread preview objects of a document.
	 * 
	 * @param sessionID
	 * @param documentID
	 * @return AMFInDesignSpreadPreview[]
	 * @throws ServerException
	 */
	public AMFInDesignSpreadPreview[] document_getSpreadPreviews(
			String sessionID, String documentID) throws ServerException {
		if (!this.admin.isWithIndesignMode(sessionID)) {
			return null;
		}

		LOGGER.info("\n\nWhiteboard sessionId=" + sessionID
				+ ", documentID = " + documentID);

		String xml = null;

		// This try only rethrows, so a CometOfflineException for missing metadata reaches the
		// client without a code 26 wrapper.
		try {
			xml = this.document.getSpreads(sessionID, documentID,
					"xmlversion:3.0;");
			LOGGER.trace("SPREAD_XML = " + xml);
			if ((xml == null) && (CometOfflineConnector.isWorking())) {
				throw new CometOfflineException("AMFBean",
						"Document Metadata is missing.");
			}
		} catch (ServerException e) {
			throw e;
		}

		AMFInDesignSpreadPreview[] result = null;
		String documentName = "";

		try {
			PucDocument[] docs = this.cometData.getPucDocuments(sessionID,
					documentID, "", "");
			if ((docs != null) && (docs.length > 0)) {
				PucDocument doc = docs[0];

				if (doc != null) {
					// Unlike spread_getInfo, only label is used here, not label2.
					documentName = doc.getLabel();
				}
			}

			DocumentSpreadInfo dsi = new DocumentSpreadInfo(xml);

			if ((dsi != null) && (dsi.getSpreads() != null)) {
				Vector<SpreadInfo> spreads = dsi.getSpreads();

				if ((spreads != null) && (!spreads.isEmpty())) {
					result = new AMFInDesignSpreadPreview[spreads.size()];

					for (int i = 0; i < spreads.size(); i++) {
						SpreadInfo si = spreads.get(i);
						AMFInDesignSpreadPreview sp = new AMFInDesignSpreadPreview();
						sp.setDocumentID(documentID);
						sp.setDocumentName(documentName);

						try {
							// The spread id is the sort number when it parses as an integer;
							// otherwise the position in the list is used.
							sp.setSort(Integer.parseInt(si.getId()));
						} catch (Exception e) {
							sp.setSort(i);
						}

						try {
							sp.setPagescount(si.getPages().size());
						} catch (Exception e) {
							sp.setPagescount(0);
						}

						sp.setProportion(si.getProportion(true));

						try {
							// Start page falls back from the spread's start page number to the id
							// of its first page and then to 0; a start number "" with first page
							// id "4" gives 4.
							sp.setStartpage(Integer
									.parseInt(si.getStartPageNumber()));
						} catch (Exception e) {
							try {
								sp
										.setStartpage(Integer
												.parseInt(si
														.getPages().get(0)
														.getId()));
							} catch (Exception e1) {
								sp.setStartpage(0);
							}
						}

						try {
							// A height that does not parse is fatal (code 21, later wrapped as
							// 26), while a bad width below is ignored and leaves the width unset.
							sp.setHeight(Double.parseDouble(si
									.getDimensions_size_height()));
						} catch (Exception e) {
							LOGGER.error("document_getSpreadPreviews Exception: " + e.getMessage());
							throw new ServerException(21, "AMFBean",
									"document_getSpreadPreviews: "
											+ e.getMessage() + "'", e);
						}

						try {
							sp.setWidth(Double.parseDouble(si
									.getDimensions_size_width()));
						} catch (Exception e) {
						}

						try {
							Vector<SpreadPageInfo> pages = si.getPages();
							if ((pages != null) && (!pages.isEmpty())) {

								int index = 0;
								String[] pagetemplates = new String[pages.size()];
								Iterator<SpreadPageInfo> pageIt = pages.iterator();
								while (pageIt.hasNext()) {

									SpreadPageInfo page = pageIt.next();

									if (page != null) {
										String ptID = page
												.getPagetemplate_id();

										// Pages without a template id report "0", so the array has
										// one entry per page position; a null page leaves its slot
										// null.
										if ((ptID == null)
												|| (ptID.equals(""))) {
											ptID = "0";
										}

										pagetemplates[index] = ptID;
									}
									index++;
								}
								sp.setPageTemplates(pagetemplates);
							}
						} catch (Exception e) {
							LOGGER.error("document_getSpreadPreviews Exception: " + e.getMessage());

							throw new ServerException(24, "AMFBean",
									"document_getSpreadPreviews: "
											+ e.getMessage() + "'", e);
						}

						try {
							// The preview is requested by list position i, with a fixed resolution
							// of 20.0 and the configured option string.
							byte[] data = this.spread.getBPreview(sessionID,
									documentID, i, 20.0, this.settings
											.getPreviewOptionsString());
							sp.setPreview(data);
						} catch (Exception e) {
							LOGGER.error("document_getSpreadPreviews Exception: " + e.getMessage());
							throw new ServerException(25, "AMFBean",
									"document_getSpreadPreviews: "
											+ e.getMessage() + "'", e);
						}

						// Hashmap für Todos
						HashMap<String, String> notesList = new HashMap<String, String>();

						// All notes of the document are fetched again for every spread and then
						// filtered to this spread's sort number.
						Vector<Note> allNotes = this.notes.getNotes(sessionID,
								documentID, "");

						if ((allNotes != null)
								&&(!allNotes.isEmpty())) {

							for (int noteIndex = 0; noteIndex < allNotes.size(); noteIndex++) {

								Note singleNote = allNotes
										.get(noteIndex);

								if (singleNote != null) {
									if ((singleNote.getChanged() != null)
											&& (singleNote.getChanged()
													.getState() != null)
											&& (singleNote.getChanged()
													.getState().toLowerCase()
													.trim().equals("todo"))) {
										if (((singleNote.getType().trim()
												.toLowerCase().equals("todo")))
												&& (singleNote.getReference() != null)
												&& (singleNote.getReference()
														.getType() != null)
												&& (singleNote
														.getParentIDs() != null)
												&& (singleNote.getParentIDs()
														.getSpread() != null)
												&& ((singleNote.getParentIDs()
														.getSpread()).equals(sp
														.getSort() + ""))) {

											// Using the id as both key and value drops repeated
											// ids.
											notesList.put(singleNote.getId(),
													singleNote.getId());

										}
									}
								}

							}
						}
						if ((notesList != null)
								&& (!notesList.isEmpty())) {
							Collection<String> noteTodoColection = notesList
									.values();
							String[] todoNotesForSpread = noteTodoColection
									.toArray(new String[notesList.size()]);
							sp.setTodoNotesIds(todoNotesForSpread);
						}

						result[i] = sp;
					}
				}
			}

		} catch (Exception e) {
			LOGGER.error("document_getSpreadPreviews Exception: " + e.getMessage());
			// Failures from the inner steps, already coded 21, 24 or 25, are wrapped once more as
			// code 26.
			throw new ServerException(26, "AMFBean",
					"document_getSpreadPreviews: " + e.getMessage() + "'", e);
		}

		return result;
	}

	/**
	 * Returns a list of notes for an document or spread, with
	 * spread/page/frame/group reference points.
	 * 
	 * @param sessionID
	 * @param documentID
	 * @param noteID
	 * @param withParentCoordinates
	 * @return the notes, with parent coordinates if requested
	 */
	public Vector<Note> notes_getNotes(String sessionID, String documentID,
			String noteID, boolean withParentCoordinates) throws ServerException {

		// Returns the notes of a document or a single note. With withParentCoordinates, each
		// non-null note gets the position of what it is attached to: the first bounding box of its
		// frame, the AMF position of its group, or -1/-1 when that is missing or the note refers
		// to something else. Null when admin.isWithIndesignMode is false.
		if (!this.admin.isWithIndesignMode(sessionID)) {
			return null;
		}

		String theDocumentID = CASUtils.ifnull(this.publicationsDB
				.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),
				documentID);

		Vector<Note> res = this.notes.getNotes(sessionID, theDocumentID, noteID);

		// Without coordinates the notes come back exactly as the notes bean returned them, null
		// entries included.
		if (!withParentCoordinates) {
			return res;
		}

		Vector<Note> resList = new Vector<Note>();

		if ((res != null) && (!res.isEmpty())) {

			// Elements and groups are cached by id for the whole call, and eHS and gHS record
			// which spread indexes are loaded, so five frame notes on spread 2 cause one element
			// load.
			HashMap<String, Element> elementsHash = new HashMap<String, Element>();
			HashMap<String, Group> groupsHash = new HashMap<String, Group>();
			HashSet<String> eHS = new HashSet<String>();
			HashSet<String> gHS = new HashSet<String>();

			for (int index = 0; index < res.size(); index++) {

				Note note = res.get(index);

				if (note != null) {
					// The single comment is cleared on every note returned with coordinates.
					note.setSingleComment(null);
					if (note.getReference().getType().equals("frame")) {
						try {
							this.loadElements2HashMap(sessionID,
									theDocumentID, elementsHash, Integer
											.parseInt(note.getParentIDs()
													.getSpread()), eHS);
						} catch (Exception e) {
							LOGGER.error("notes_getNotes Exception: " + e.getMessage());
							throw new ServerException(21, "AMFBean",
									"document_getSpreadPreviews: "
											+ e.getMessage() + "'", e);
						}

						Element el = elementsHash.get(
								note.getParentIDs().getFrame());

						if (el != null) {
							if ((el.getBboxes() != null)
									&& (!el.getBboxes().isEmpty())) {
								// The parent position is the top-left of the element's first
								// bounding box; an element without boxes, or one not found,
								// reports -1/-1.
								note.setParentX(el.getBboxes().get(0).getX());
								note.setParentY(el.getBboxes().get(0).getY());
							} else {
								note.setParentX(-1.0);
								note.setParentY(-1.0);
							}
						} else {
							note.setParentX(-1.0);
							note.setParentY(-1.0);
						}

						resList.add(note);

					} else if (note.getReference().getType().equals("group")) {
						try {
							this.loadGroups2HashMap(sessionID, theDocumentID,
									groupsHash, Integer.parseInt(note
											.getParentIDs().getSpread()), gHS);
						} catch (Exception e) {
							LOGGER.error("notes_getNotes Exception: " + e.getMessage());
							throw new ServerException(21, "AMFBean",
									"document_getSpreadPreviews: "
											+ e.getMessage() + "'", e);
						}

						Group gr = groupsHash
								.get(note.getParentIDs().getGroup());

						if (gr != null) {

							// The group is converted with toAMF using its own parent spread id to
							// read its x and y.
							note.setParentX(gr
									.toAMF(1, gr.getParents_spreadID()).getX());
							note.setParentY(gr
									.toAMF(1, gr.getParents_spreadID()).getY());

						} else {
							note.setParentX(-1.0);
							note.setParentY(-1.0);
						}

						resList.add(note);
					} else {
						// Notes whose reference is neither "frame" nor "group" are kept but get
						// -1/-1.
						note.setParentX(-1.0);
						note.setParentY(-1.0);

						resList.add(note);
					}
				}
			}
		}

		return resList;
	}

	private final void loadGroups2HashMap(String sessionID,
			String theDocumentID, HashMap<String, Group> groupsHash,
			int spreadIndex, HashSet<String> gHS) throws ServerException {

		// Adds all non-null comet groups of one spread to groupsHash, keyed by group id as text,
		// and marks the spread index in gHS so later calls for that spread do nothing. The index
		// is marked even when the spread has no groups, which also prevents a refetch.
		try {

			if (!gHS.contains(spreadIndex + "")) {
				Vector<Group> groups = this.spread.getCometGroupsAsObjects(sessionID,
						theDocumentID, spreadIndex, "");
				if ((groups != null)
						&& (!groups.isEmpty())) {

					Iterator<Group> grIt = groups.iterator();
					while (grIt.hasNext()) {

						Group gr = grIt.next();

						if (gr != null) {
							groupsHash.put(gr.getId() + "", gr);
						}
					}
				}
				gHS.add(spreadIndex + "");
			}

		} catch (Exception e) {
			LOGGER.error("loadGroups2HashMap Exception: " + e.getMessage());
			throw new ServerException(27, "AMFBean", this.admin
					.getTranslation(sessionID, "exColon") + e.getMessage());
		}
	}

	private final void loadElements2HashMap(String sessionID,
			String theDocumentID, HashMap<String, Element> elementsHash,
			int spreadIndex, HashSet<String> eHS) throws ServerException {

		// Element counterpart of loadGroups2HashMap: loads a spread's elements into elementsHash
		// by id once per spread index, as recorded in eHS.
		try {

			if (!eHS.contains(spreadIndex + "")) {
				Vector<Element> elements = this.spread.getElementsAsObject(sessionID,
						theDocumentID, spreadIndex, "");
				if ((elements != null)
						&& (!elements.isEmpty())) {

					Iterator<Element> elIt = elements.iterator();
					while (elIt.hasNext()) {

						Element el = elIt.next();

						if (el != null) {
							elementsHash.put(el.getId() + "", el);
						}
					}
				}

				eHS.add(spreadIndex + "");
			}

		} catch (Exception e) {
			LOGGER.error("loadElements2HashMap Exception: " + e.getMessage());
			throw new ServerException(28, "AMFBean", this.admin
					.getTranslation(sessionID, "exColon") + e.getMessage());
		}
	}

	/**
	 * Returns a list of templates available for all accessible publications for
	 * current user or in publication for specified document id.
	 * 
	 * @param sessionID
	 * @param withPreviews
	 * @param search
	 * @param documentID
	 * @return the templates, marked as accessible or not
	 */
	@Override
	public AMFTemplate[] standardDB_getTemplatesEM(String sessionID,
			String withPreviews, String search, String documentID)
			throws ServerException {
		// Returns all templates with an accessible flag. When the document has a database row, a
		// template is accessible only if the document's publication links it through the
		// publication-template cross table; when no row exists, every template is accessible. Null
		// when nothing is left.
		AMFTemplate[] result = null;

		List<AMFTemplate> listRes = new ArrayList<AMFTemplate>();

		try {
			// initial suche den CrossTab in den der entsprechente String -
			// documentID
			PucDocument[] docs = this.cometData.getPucDocuments(sessionID,
					documentID, "", "");
			if ((docs != null) && (docs.length > 0)) {

				PucDocument docu = docs[0];
				if (docu != null) {

					// ermittelt alle TemplateIDs für die Publikation und fügt
					// diese in einen Hash
					PucPublicationxtemplate[] crossTab = this.cometData
							.getPucPublicationxtemplate(sessionID, "", "", docu
									.getPublicationId().getId());

					// The cross table ids go into a map only for membership checks; links to "3"
					// and "8" mark templates 3 and 8 accessible and all others not.
					HashMap<String, String> crossHash = new HashMap<String, String>();

					if ((crossTab != null) && (crossTab.length > 0)) {
						for (int index = 0; index < crossTab.length; index++) {
							PucPublicationxtemplate cross = crossTab[index];

							if (cross != null) {
								crossHash.put(cross.getTemplateID(), cross
										.getTemplateID());
							}
						}
					}

					// ermittelt alle Templates
					AMFTemplate[] rawResult = this.standardDB
							.getTemplatesEM(sessionID, withPreviews, search);

					if ((rawResult != null) && (rawResult.length > 0)) {
						for (int index = 0; index < rawResult.length; index++) {

							AMFTemplate template = rawResult[index];

							if (template != null) {
								// prüft ob die TemplateID im Hash enthalten ist
								// ggf. wird diese Template auf accessible = true
								// gesetzt

								if (crossHash.containsKey(template.getId())) {
									template.setAccesible(true);
								} else {
									template.setAccesible(false);
								}

								listRes.add(template);
							}
						}
					}
				}
			} else {
				// No document row means no publication to filter by, so all templates are offered
				// as accessible.
				AMFTemplate[] rawResult = this.standardDB
						.getTemplatesEM(sessionID, withPreviews, search);

				if ((rawResult != null) && (rawResult.length > 0)) {
					for (int index = 0; index < rawResult.length; index++) {
						AMFTemplate template = rawResult[index];

						if (template != null) {
							template.setAccesible(true);
							listRes.add(template);
						}
					}
				}
			}

			if ((listRes != null) && (!listRes.isEmpty())) {

				result = listRes
						.toArray(new AMFTemplate[listRes.size()]);
			}

		} catch (Exception e) {

			throw new ServerException(29, "AMFBean", this.admin
					.getTranslation(sessionID, "exColon") + e.getMessage(), e);

		}

		return result;
	}
	
  public GroupPreviewResult cometGroup_groupGetPreviews(String sessionID, String documentID, String groupID, String previewResolution, String options) throws ServerException{
		// Returns the first preview of one group. The group id is parsed from text,
		// settings.getPreviewLowRes() is the fallback passed with the resolution, and the caller's
		// options are appended to the configured option string. Null when admin.isWithIndesignMode
		// is false.
		if(!admin.isWithIndesignMode(sessionID)){
			return null;
		}else{
			try{
                         String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),documentID);
                         
                        GroupPreviewResult result=new GroupPreviewResult();
                        result.setGroupUid(groupID);
                         // Only element [0] of the previews returned is converted to bytes.
                         result.setPreview(CASUtils.getBytes(cometGroup.getPreviews(sessionID, 
                                 theDocumentID,
                                 ParamUtils.parseInt(groupID,false),
                                 ParamUtils.parseDouble(previewResolution, false, settings.getPreviewLowRes()),
                                 settings.getPreviewOptionsString()+options)[0]));
                         
                         return result;
			}catch (Exception e){
				throw new ServerException(30,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
			
		}
	}
	
	public int cometGroup_insertAfter(String sessionID, String documentID, int groupIDs, String recordID, int templateID, String organizationLevel, String options,String pageID,String label,String path,String panelStatementID) throws ServerException{
		// Inserts a template-built group after groupIDs and returns the cometGroup result, or -1
		// when admin.isWithIndesignMode is false. The record id is parsed from text and the level
		// mapped by getReorganizationLevel; pageID, label, path and panelStatementID are not read.
		if(!admin.isWithIndesignMode(sessionID)){
			return -1;
		}else{
			int result=0;
			
                        try{
                         String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),documentID);
                         
                            result= cometGroup.insertAfter(sessionID, theDocumentID, groupIDs, ParamUtils.parseRecordID(recordID,false)
                                   , templateID, getReorganizationLevel(organizationLevel),options);
                            
                        

                        }catch (Exception e){
                                throw new ServerException(31,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
                        }
			return result;
		}
	}
	
	public int cometGroup_insertBefore(String sessionID, String documentID, int groupIDs, String recordID, int templateID, String organizationLevel, String options,String pageID,String label,String path,String panelStatementID) throws ServerException{
		// Same as cometGroup_insertAfter but inserts before the group; here the mode check sits
		// inside the try, where it only returns -1.
		int result=0;
		try{
                          if(!admin.isWithIndesignMode(sessionID)){
                              return -1;
                          }
                          String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),documentID);
                          
                          result=cometGroup.insertBefore(sessionID, theDocumentID, groupIDs, ParamUtils.parseRecordID(recordID,false)
                          , templateID, getReorganizationLevel(organizationLevel), options);
                          
                        
		}catch (Exception e){
			throw new ServerException(32,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
		}
		return result;
	}
	
	
	

	 public Vector<AMFPlaceholder> placeholder_groupGetPlaceholders(String sessionID, String documentID, String spreadID, String pageID, String groupUID, String evaluateSyncState, String options) throws ServerException{
		// Returns the placeholders of one group, or null when admin.isWithIndesignMode is false.
		if(!admin.isWithIndesignMode(sessionID)){
			return null;
		}else{
			try{
                             String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),documentID);
                        	return placeholder.groupGetPlaceholders(sessionID, theDocumentID, spreadID, pageID, groupUID, evaluateSyncState, options);
			}catch (Exception e){
                            throw new ServerException(33,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
		}
	}
	
	
	// Sets an image placeholder. When history is on for the session, the placeholder has archive
	// rows, the document's placeholderHistory flag is 1 and the first archive row is active, a
	// history row with old and new value is written before the change; the image is set in every
	// case.
	public boolean placeholder_SetImage(String sessionID, String documentID, String pageID, String placeholderID, String recordID, String spreadID, String groupID, String elementID, String restoredID, String value, String executeSaveMethod, String action) throws ServerException{
		if(!admin.isWithIndesignMode(sessionID)){
                    return false;
		}else{
			try{
                            String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),documentID);


			 // Each nested check must pass for history to be recorded; a failing check only skips
			 // to the final call.
			 if(admin.getPlacecholderArchive(sessionID))
                         {
 CometPlaceholderArchive[] cpa=cometData.getCometPlaceholderArchive(sessionID,Integer.parseInt(placeholderID),-1);
                           if(cpa!=null && cpa.length>0)
                           {
                        
                               PucDocument[] doc=cometData.getPucDocuments(sessionID, theDocumentID, "", "");
                               
                               
                               if(doc!=null && doc.length>0)
                               {
                                   PucDocument document=doc[0];
                                   if(document!=null)
                               {
                              if(document.getPlaceholderHistory()==1)
                              {
                                   CometPlaceholderArchive archive=cpa[0];
                                  if(archive!=null)
                               {
                                  if(archive.getActive()==1)
                                  {
                                     String[] pages=new String[1];
                                           pages[0]=pageID;
                                            RecordID rid= ParamUtils.parseRecordID(recordID,false);
                                           // Old value search covers all placeholders of the
                                           // spread, matched on placeholder id and all four record
                                           // id parts as text; record 5/0/0/"" matches a
                                           // placeholder with ids "5", "0", "0" and string id "".
                                           // Without a match oldValue stays "".
                                           Vector<AMFPlaceholder> alAMFPlaceholder=this.spreadGetPlaceholders(sessionID, theDocumentID, spreadID, "0", "");
                                                   String oldValue="";
                                           if(alAMFPlaceholder!=null && !alAMFPlaceholder.isEmpty())
                                           {
                                               for(int i=0;i<alAMFPlaceholder.size();i++)
                                               {
                                               AMFPlaceholder pl=alAMFPlaceholder.get(i);
                                                if(pl!=null && pl.getId().equals(placeholderID)
                                                        && pl.getRecord_id().equals(rid.getId1()+"") 
                                                        && pl.getRecord_id2().equals(rid.getId2()+"") 
                                                        && pl.getRecord_id3().equals(rid.getId3()+"") 
                                                        && pl.getRecord_stringid().equals(rid.getStringID()))
                                                {
                                                    oldValue=pl.getContent();
                                                    break;
                                                }
                                               }
                                             
                                           
                                           }
                                           // The "-1" id creates a new history row. It stores
                                           // documentID as the client sent it, while the lookups
                                           // above use the resolved id.
                                           cometData.insertUpdateCometPlaceholderHistory(sessionID,"-1", 
                                                   restoredID, Integer.parseInt(CASUtils.ifEmptyOrNull(placeholderID, "0")), 
                                                   Integer.parseInt(CASUtils.ifEmptyOrNull(rid.getId1()+"", "0")) , 
                                                   Integer.parseInt(CASUtils.ifEmptyOrNull(rid.getId2()+"", "0")) , 
                                                   Integer.parseInt(CASUtils.ifEmptyOrNull(rid.getId3()+"", "0")) , 
                                                   rid.getStringID(), 
                                                   documentID,
                                                   spreadID,
                                                   pageID,
                                                   groupID,
                                                   elementID,
                                                   oldValue, 
                                                   value, 
                                                   executeSaveMethod);
                                  }
                               }
                              }
                               }
                               }
                           
                         }
			 
                         }
                             // The value changes only after the history row is written, so
                             // oldValue above is still the content before this call.
                             return placeholder.pageSetPlaceholderImage(sessionID, theDocumentID, pageID, placeholderID, recordID, value, executeSaveMethod, action);
			}catch (Exception e){
			LOGGER.error("placeholder_SetImage Exception: "+e.getMessage());
				throw new ServerException(34,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
		}
	}
	
	
	public AMFimgList[] placeholder_getUploadedImgList(String sessionID) throws ServerException{
		// Passes through to the placeholder bean; any failure becomes code 35.
		AMFimgList[] result=null;
		try{
			result = placeholder.getUploadedImgList(sessionID);
		}catch (Exception e){
			LOGGER.error("placeholder_getUploadedImgList Exception: "+e.getMessage());
			throw new ServerException(35,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
		}
		return result;
	}
	// spread methods
	public int spread_moveCometGroupTo(String sessionID, String documentID, int spreadIndex, int groupID, double absLeft, double absTop, String options) throws ServerException{
		// Moves a comet group to an absolute position and returns the spread index on success, or
		// -1 when the move fails or admin.isWithIndesignMode is false.
		if(admin.isWithIndesignMode(sessionID)){
			try{
                           String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),documentID);
                               if(!spread.moveCometGroupTo(sessionID, theDocumentID, spreadIndex, groupID, absLeft, absTop, options)){
                                   return -1;
                               }else{
                                   // After a move the group's history rows are updated to the
                                   // pages and spreads its elements now sit on.
                                   synchronizeUpdateDeletePlaceholderHIstory(sessionID,groupID+"","",theDocumentID);
                                   return spreadIndex;
                               }    
						
			}catch (Exception e){
			LOGGER.error("spread_moveCometGroupTo Exception: "+e.getMessage());
				throw new ServerException(37,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
		}
		return -1;
	}
	
	
	
	
	
	public boolean pageSetTemplateID(String sessionID, String sourceID, String pageIndex, String templateID, String options) throws ServerException{
		// String variant of page_setTemplateID: when admin.isWithIndesignMode is false the
		// template is stored as a user property, otherwise pageIndex and templateID are parsed and
		// applied. A value that is not a number throws NumberFormatException, which is not
		// rewrapped.
		boolean result=false;
		if(!admin.isWithIndesignMode(sessionID)){
			admin.setUserProperty("PageTemplates_WORKAROUND", sourceID+"|"+pageIndex, templateID+"");
			result=true;
		}else{
			try{
                            String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, sourceID),sourceID);
                            page.setTemplateID(sessionID, theDocumentID, Integer.parseInt(pageIndex), Integer.parseInt(templateID), options);
					result=true;
			}catch (ServerException e){
				result=false;
				throw new ServerException(39,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
		}
		return result;
	}
	
	public String pageBuild(String sessionID, String sourceID, String pageIndex, ProductBuildItemAMF[] pba, String options, boolean autosaveDocument) throws ServerException{
		// Wraps the build items into one XML list and builds them on a page. Returns the build
		// result as text, "" when pba is null or empty, or null when admin.isWithIndesignMode is
		// false.
		String result="";
		if(!admin.isWithIndesignMode(sessionID)){
			return null;
		}else{
			try{
				String out="";
				if(pba!=null && pba.length>0){
					// Two items give <items version="1.0"> followed by each item's toXML(true) and
					// </items>; null items are left out.
					out="<items version=\"1.0\">";
					for(int i=0;i<pba.length;i++){
						ProductBuildItemAMF el=pba[i];
                                               if(el!=null){
							out+=el.toXML(true);
						}
					}
					out+="</items>";
                                        String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, sourceID),sourceID);
					int res=page.build(sessionID, theDocumentID, Integer.parseInt(pageIndex), out, options);
					// The document is saved and registered only when the build returned 0 and
					// autosave was asked for.
					if(res==0 && autosaveDocument){
                                            this.documentSave(sessionID, theDocumentID, true);
					}
					result=res+"";
				}
			}catch (ServerException e){
				result="";
				throw new ServerException(40,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
		}
		return result;
	}
	
	public String spreadBuild(String sessionID, String sourceID, String spreadIndex, ProductBuildItemAMF[] pba, String options, boolean autosaveDocument) throws ServerException{
		// Spread counterpart of pageBuild. Here autosave runs after any build that did not throw,
		// whatever the build returned.
		String result="";
		if(!admin.isWithIndesignMode(sessionID)){
			return null;
		}else{
			try{
				String out="";
				if(pba!=null && pba.length>0){
					out="<items version=\"1.0\">";
					for(int i=0;i<pba.length;i++){
						ProductBuildItemAMF el=pba[i];
						if(el!=null){
							out+=el.toXML(true);
						}
					}
					out+="</items>";
                                        String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, sourceID),sourceID);
                                        int res=0;
                                        try{
					 res=spread.build(sessionID,  theDocumentID, Integer.parseInt(spreadIndex), out, options);
                                        if(autosaveDocument){
                                            this.documentSave(sessionID, theDocumentID, true);
					}}catch(ServerException exc){
                                            throw exc;
                                        }
                                        
					
					result=res+"";
				}
			}catch (ServerException e){
				result="";
				throw new ServerException(41,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
		}
		return result;
	}
	
	
	
	public boolean placeholder_setValue(String sessionID, String documentID, String pageID, String placeholderID, String recordID, String spreadID, String groupID, String elementID, String restoredID, String value, String executeSaveMethod, String action) throws ServerException{
		// Sets a placeholder's text value with the same history step as placeholder_SetImage: when
		// history is on for session, placeholder and document and the first archive row is active,
		// a row with old and new value is written first. Failures become code 36.
		if(!admin.isWithIndesignMode(sessionID)){
                    return false;
		}else{
			try{
                            String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),documentID);
                                    
                                    if(admin.getPlacecholderArchive(sessionID)){
                                    CometPlaceholderArchive[] cpa=cometData.getCometPlaceholderArchive(sessionID,Integer.parseInt(placeholderID),-1);
                                    if(cpa!=null && cpa.length>0)
                                    {
                                        PucDocument[] doc=cometData.getPucDocuments(sessionID, theDocumentID, "", "");
                                        if(doc!=null && doc.length>0)
                                        {
                                            PucDocument document=doc[0];
                                            if(document!=null)
                                            {
                                               if(document.getPlaceholderHistory()==1)
                                               {
                                                    CometPlaceholderArchive archive=cpa[0];
                                                   if(archive!=null)
                                                   {
                                                       if(archive.getActive()==1)
                                                       {
                                                           String[] pages=new String[1];
                                                           pages[0]=pageID;
                                                            RecordID rid= ParamUtils.parseRecordID(recordID,false);
                                                            // The current value is found on the whole spread by
                                                            // placeholder id and record id parts; oldValue stays
                                                            // "" when nothing matches.
                                                            Vector<AMFPlaceholder> alAMFPlaceholder=this.spreadGetPlaceholders(sessionID, theDocumentID, spreadID, "0", "");
                                                            String oldValue="";
                                                            if(alAMFPlaceholder!=null && !alAMFPlaceholder.isEmpty())
                                                            {
                                                                for(int i=0;i<alAMFPlaceholder.size();i++)
                                                                {
                                                                AMFPlaceholder pl=alAMFPlaceholder.get(i);
                                                                 if(pl!=null && pl.getId().equals(placeholderID)
                                                                         && pl.getRecord_id().equals(rid.getId1()+"") 
                                                                         && pl.getRecord_id2().equals(rid.getId2()+"") 
                                                                         && pl.getRecord_id3().equals(rid.getId3()+"") 
                                                                         && pl.getRecord_stringid().equals(rid.getStringID()))
                                                                 {
                                                                     oldValue=pl.getContent();
                                                                     break;
                                                                 }
                                                                }
                                                             
                                                            
                                                            }

                                                            cometData.insertUpdateCometPlaceholderHistory(sessionID,"-1", 
                                                                    restoredID, Integer.parseInt(CASUtils.ifEmptyOrNull(placeholderID, "0")), 
                                                                    Integer.parseInt(CASUtils.ifEmptyOrNull(rid.getId1()+"", "0")) , 
                                                                    Integer.parseInt(CASUtils.ifEmptyOrNull(rid.getId2()+"", "0")) , 
                                                                    Integer.parseInt(CASUtils.ifEmptyOrNull(rid.getId3()+"", "0")) , 
                                                                    rid.getStringID(), 
                                                                    documentID,
                                                                    spreadID,
                                                                    pageID,
                                                                    groupID,
                                                                    elementID,
                                                                    oldValue, 
                                                                    value, 
                                                                    executeSaveMethod);
                                                       }
                                                    }
                                               }
                                            }
                                            
                                          
                                        }
                                    }
                                    }
				// placeholders_setValue calls this once per input, so a batch gets one history row
				// per changed placeholder.
				return placeholder.placeholderSetValue(sessionID, theDocumentID, pageID, placeholderID, recordID, value, executeSaveMethod, action);
			}catch (Exception e){
				LOGGER.error("placeholder_setValue Exception: "+e.getMessage());
				throw new ServerException(36,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
		}
	}	
	
	// element methods 
	public boolean elementSetValue(String sessionID, String sourceID, String elementID, String paragraph, String value) throws ServerException{
		// Writes a text value into one paragraph of an element. The value is first converted with
		// CASUtils.string2tagged and used unconverted if that throws. Returns false when
		// admin.isWithIndesignMode is false.
		if(!admin.isWithIndesignMode(sessionID)){
			return false;
		}else{
			boolean result=false;
			String tagged=value;
			try{ 
				try{
					tagged=CASUtils.string2tagged(value);
				}catch (Exception ex){
					// fall back to the untagged value
					tagged=value;
				}
                            String options="";
                            String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, sourceID),sourceID);
                                
				// elementID and paragraph are parsed here; a non-numeric value throws
				// NumberFormatException, which is outside the ServerException catch.
				element.setValue(sessionID, theDocumentID, Integer.parseInt(elementID), Integer.parseInt(paragraph), tagged, options);
				result=true;
			}catch (ServerException e){
				result=false;
				throw new ServerException(42,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
			return result;
		}	
	}
	
	public boolean elementSetImagePath(String sessionID, String documentID, String elementID, String path) throws ServerException{
		// Sets the image path of an element with documentID as given, without the file-name
		// mapping; false when admin.isWithIndesignMode is false.
		if(!admin.isWithIndesignMode(sessionID)){
			return false;
		}else{
			boolean result=false;
			try{
				result=element.setImagePath(sessionID, documentID, Integer.parseInt(elementID), path);
			}catch (ServerException e){
				result=false;
				throw new ServerException(43,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
			return result;
		}
	}
	
	public boolean elementMoveBy(String sessionID, String sourceID, String elementID, String offsetX, String offsetY) throws ServerException{
		// Moves an element by the parsed offsets and returns the element bean's answer; false when
		// admin.isWithIndesignMode is false.
		if(!admin.isWithIndesignMode(sessionID)){
			return false;
		}else{
			boolean result=false;
			try{
                             String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, sourceID),sourceID);
				result=element.moveBy(sessionID, theDocumentID, Integer.parseInt(elementID), Double.parseDouble(offsetX), Double.parseDouble(offsetY));
			}catch (ServerException e){
				result=false;
				throw new ServerException(44,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
			return result;
		}
	}
	
	
public boolean documentClose(String sessionID, String documentID) throws ServerException{
		// Closes the document through closeSynchronized and returns its answer; false when
		// admin.isWithIndesignMode is false.
		if(!admin.isWithIndesignMode(sessionID)){
			return false;
		}else{
                     try{
                            String theDocumentID=CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),documentID);

                        return document.closeSynchronized(sessionID,theDocumentID);
			}catch (ServerException e){
			
				throw new ServerException(45,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}

		}
	}	

	public String adapterGetINDD(String sessionID, String sourceId,String width, String height) throws ServerException {
		// Returns the id of a resized temporary copy of the document, or null when
		// admin.isWithIndesignMode is false. Any failure in adaptDocument becomes code 38.
		if(!admin.isWithIndesignMode(sessionID)){
			return null;
		}else{
			String result="";
			try{
				// adaptDocument takes the document id before the session id.
				result=adaptDocument(sourceId, sessionID, width, height);
			}catch (Exception e){
				throw new ServerException(38,"AMFBean",admin.getTranslation(sessionID, "exColon")+e.getMessage(),e);
			}
			return result;
		}	
	}
	
		
	private String adaptDocument(String documentID, String sessionID, String width, String height)throws Exception{		
		// Opens the document, copies it to a temporary document and sets the copy's size, leaving
		// the original's size as it was. Width "210" and height "297" give the setup string
		// "width:210;height:297;".
		if(!admin.isWithIndesignMode(sessionID)){
			return null;
		}else{
			String tmpDocumentID=null;
			try{
                            document.open(sessionID, documentID, "");
			}catch (Exception e){
				throw e;
			}
			try{
				// The copy id is what the caller gets back; if tmpCopy fails, the exception
				// propagates and no setup is attempted.
				tmpDocumentID=document.tmpCopy(sessionID, documentID);

			}catch(Exception e){
				tmpDocumentID=null;
				throw e;
			}
			
			try{
				// resize the temporary copy
				if(tmpDocumentID!=null){
					// Setup is only called on the copy, and only when tmpCopy returned an id.
					document.setup(sessionID, tmpDocumentID, "width:"+width+";height:"+height+";", true);
				}
			}catch (Exception e){
				throw e;
			}
			
			return tmpDocumentID;
		}

	}


    /**
     * PDF File generieren
     *
     * @param sessionID
     */
    public AMFimgList documentGeneratePDF(String sessionID, String documentID, String pdfProfileName, String pageRange) throws ServerException
    {
        // Generates a PDF and writes it into the configured temporary folder as "<sessionID>.pdf",
        // so a second call from the same session replaces the file. Name and path are set only
        // when the file was written; otherwise the returned object stays empty.
        AMFimgList result = new AMFimgList();
        try
        {
            byte[] pdf = null;
            DataHandler data = null;
            String options = "";

            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

            /* Prüfen ob pdfProfileName reingekomme ist. Wenn nicht Standart-PDF-Optionen gesetzt werden*/
            if (pdfProfileName != null && !pdfProfileName.equals("\"\""))
            {
                data = document.generatePDF(sessionID, theDocumentID, pdfProfileName, options);
            } else
            {
                // This branch is taken for a null profile name and for the two-character text made
                // of two double quotes; both become an empty profile name.
                data = document.generatePDF(sessionID, theDocumentID, "", options);
            }

            if (data != null)
            {
                pdf = CASUtils.getBytes(data);
                File dir = new File(settings.getTmpPath());
                File aFile = new File(dir.getPath() + "/" + sessionID + ".pdf");
                if (CASUtils.saveBytes(aFile, pdf))
                {    /* Alle Daten in das return Objekt schreiben: */
                    result.setName(sessionID + ".pdf");
                    result.setPath(aFile.getPath());
                }
            }
        } catch (ServerException e)
        {
            throw new ServerException(46, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Delivers a preview image for the given element
     *
     * @param sessionID
     * @param documentID
     * @param elementID
     * @param resolution
     * @return AMFElementPreview
     * @throws ServerException
     */
    public AMFElementPreview elementGetPreview(String sessionID, String documentID, String elementID, String resolution) throws ServerException
    {
        // Returns an element preview. The element id is parsed from text and
        // settings.getPreviewRes() is the fallback passed with the resolution. A missing preview
        // is thrown as code 180, which the catch below rewraps, so the client sees code 47.
        AMFElementPreview res = new AMFElementPreview();
        res.setElementID(elementID);
        byte[] prv = null;

        try
        {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

            DataHandler preview = element.getPreview(sessionID, theDocumentID, ParamUtils.parseInt(elementID, false), ParamUtils.parseDouble(resolution, true, settings.getPreviewRes()), settings.getPreviewOptionsString());

            if (preview == null || preview.getDataSource() == null)
            {
                throw new ServerException(180, "AMFBean", admin.getTranslation(sessionID, "exColon") + " " + admin.getTranslation(sessionID, "elementHasNoAnyPreview"));
            }

            prv = CASUtils.getBytes(preview);
            res.setPreview(prv);
        } catch (ServerException e)
        {
            throw new ServerException(47, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }

        return res;
    }

    /**
     * Converts the user supplied reorganization level to its corresponding constant value
     *
     * @param level
     * @return <code>Comet.ReorganizeLevel</code>
     */
    private static Comet.ReorganizeLevel getReorganizationLevel(String level)
    {
        // Maps a reorganize level name to Comet.ReorganizeLevel ignoring case and surrounding
        // spaces: " Page " gives PAGE, "full" gives FULL. Null, blank and unknown names all give
        // NONE.
        if (level != null && !level.trim().equals(""))
        {
            if (level.trim().toLowerCase().equals("page"))
            {
                return Comet.ReorganizeLevel.PAGE;
            } else if (level.trim().toLowerCase().equals("full"))
            {
                return Comet.ReorganizeLevel.FULL;
            } else if (level.trim().toLowerCase().equals("none"))
            {
                return Comet.ReorganizeLevel.NONE;
            } else if (level.trim().toLowerCase().equals("subsequent"))
            {
                return Comet.ReorganizeLevel.SUBSEQUENT;
            } else if (level.trim().toLowerCase().equals("unknown"))
            {
                return Comet.ReorganizeLevel.UNKNOWN;
            }
        }
        return Comet.ReorganizeLevel.NONE;
    }

    /**
     * Deletes the given group from the layout of the given InDesign document
     *
     * @param sessionID
     * @param documentID   der path zum publication file
     * @param groupUID
     * @param reorganize   ('none', 'page', 'full', 'subsequent' or 'unknown')
     * @param pageID
     * @return <code>boolean</code> if the group was successfully deleted
     * @throws ServerException
     */
    public boolean deleteGroup(String sessionID, String documentID, String groupUID, String reorganize, String pageID) throws ServerException
    {
        // Deletes one group with option combine-groups:true and then updates its placeholder
        // history; pageID is not read. Returns true or throws.
        boolean result = false;
        try
        {
            String options = "combine-groups:true;";

            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            cometGroup.deleteGroup(sessionID, theDocumentID, ParamUtils.parseInt(groupUID, false), getReorganizationLevel(reorganize), options);

            // Run after the delete: synchronizeUpdateDeletePlaceholderHIstory marks all history
            // rows of the group deleted when cometGroup.getGroupByGroupID no longer finds it.
            synchronizeUpdateDeletePlaceholderHIstory(sessionID, groupUID, "", theDocumentID);

            result = true;
        } catch (ServerException e)
        {
            result = false;
            throw new ServerException(48, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Adds the given notes to the given document
     *
     * @param sessionID
     * @param documentID
     * @param newNotes
     * @return the added notes
     * @throws ServerException
     */
    public Note[] addNote(String sessionID, String documentID, NoteInputAMF[] newNotes) throws ServerException
    {
        // Adds each note in newNotes and returns the created notes in the same positions. Null
        // comments are sent as "", and -1 and null fill the last two arguments. Null or empty
        // input returns null.
        Note[] result = null;
        try
        {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            if (newNotes != null && newNotes.length > 0)
            {
                result = new Note[newNotes.length];
                for (int index = 0; index < newNotes.length; index++)
                {
                    NoteInputAMF singleNote = newNotes[index];
                    Note singleRes = notes.addNote(sessionID, theDocumentID, singleNote.getTitle(), singleNote.getType(), singleNote.getParentUIDS_frame(), singleNote.getParentUIDS_group(), singleNote.getParentIDS_page(), singleNote.getParentIDS_spread(), singleNote.getCreated_role(), singleNote.getResponsible_role(), singleNote.getResponsible_user(), singleNote.getChanged_role(), singleNote.getChanged_state(), singleNote.getReference_type(), singleNote.getReference_uid(), singleNote.getX(), singleNote.getY(), CASUtils.ifnull(singleNote.getComments_plain(), ""), singleNote.getParentUIDS_page(), singleNote.getParentUIDS_spread(), -1, null);
                    result[index] = singleRes;
                }
            }

        } catch (ServerException e)
        {
            result = null;
            throw new ServerException(49, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }


    /**
     * Deletes the note with the given id
     *
     * @param sessionID
     * @param documentID
     * @param noteID
     * @return result of the deletion
     * @throws ServerException
     */
    public int deleteNote(String sessionID, String documentID, String noteID) throws ServerException
    {
        // Deletes a note with documentID as given, without the file-name mapping, and returns the
        // notes bean's result; -1 is only the initial value.
        int result = -1;
        try
        {
            result = notes.deleteNote(sessionID, documentID, noteID);
        } catch (ServerException e)
        {
            throw new ServerException(50, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Initiates saving of the notes of the given document
     *
     * @param sessionID
     * @param documentID
     * @return <code>boolean</code> if the saving was successful
     * @throws ServerException
     */
    public boolean saveNotes(String sessionID, String documentID) throws ServerException
    {
        // Saves the document's notes and returns the notes bean's answer.
        boolean result = false;
        try
        {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            result = notes.saveNotes(sessionID, theDocumentID);
        } catch (ServerException e)
        {
            throw new ServerException(51, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;

    }

    /**
     * Applies the properties of the given notes to the given document
     *
     * @param sessionID
     * @param documentID
     * @param arrayOfNotes
     * @return <code>Vector<Note></code>
     * @throws ServerException
     */
    public Vector<Note> notes_applyChanges(String sessionID, String documentID, Note[] arrayOfNotes) throws ServerException
    {
        // Applies changed note properties and returns the notes as the notes bean reports them
        // after the change.
        Vector<Note> result = new Vector<Note>();
        try
        {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            result = notes.applyChanges(sessionID, theDocumentID, arrayOfNotes);
        } catch (ServerException e)
        {
            throw new ServerException(52, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }

        return result;
    }

    /**
     * Moves or imports a group into a spread of the given document
     *
     * @param sessionID    sessionID
     * @param documentID   id der publication file
     * @param fromDocument document the group comes from
     * @param groupID      id of the group
     * @param spreadIndex  index of the spread
     * @param x            new x position
     * @param y            new y position
     * @return result of the move, or id of the imported group
     * @throws ServerException serverException
     */
    public String spreadImportGroup(String sessionID, String documentID, String fromDocument, int groupID, int spreadIndex, double x, double y) throws ServerException
    {
        // Moves a group within one document or imports it from another. Ids are compared with
        // nulls treated as "", so "a.indd" and "a.indd" move in place and return "true" or
        // "false", while different ids import and return the new group id as text.
        String result = "";
        try
        {
            /* Pruefen ob es sich um einen InDesign-internen-Datei-move (documentID==fromDocument) handelt.
             * Wenn dies der Fall ist wird spread.moveCometGroupTo(..) verwendet */
            if (CASUtils.ifnull(documentID, "").equals(CASUtils.ifnull(fromDocument, "")))
            {
                String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
                String options = "combine-groups:true;";
                // Moves within the document always use combine-groups:true, with 0.0 as the
                // fallback passed for each coordinate.
                boolean res = spread.moveCometGroupTo(sessionID, theDocumentID, Integer.parseInt(CASUtils.ifnull(Integer.valueOf(spreadIndex), "-1")), Integer.parseInt(CASUtils.ifnull(Integer.valueOf(groupID), "-1")), ParamUtils.parseDouble(x, true, 0.0), ParamUtils.parseDouble(y, true, 0.0), options);
                result = "" + res;
            }
            /* Wenn es sich um einen datei-übergreifenden-Move handelt (documentID!=fromDocument), wird spread.importGroup(..) verwendet */
            else if (!CASUtils.ifnull(documentID, "").equals(CASUtils.ifnull(fromDocument, "")))
            {
                String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
                // Both the target and the source document ids go through the file-name mapping
                // before the import.
                String fromDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, fromDocument), fromDocument);
                int groupid = spread.importGroup(sessionID, theDocumentID, fromDocumentID, spreadIndex, groupID, x, y);
                result = "" + groupid;
            }
        } catch (ServerException e)
        {
            throw new ServerException(53, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }


    /**
     * Delivers the actions of the given class and type, sorted by sequence number
     *
     * @param sessionID sessionID
     * @param classID   class of the actions
     * @param typeID    type of the actions
     * @return AMFActions[]
     * @throws ServerException serverException
     */
    public AMFActions[] getCScripts(String sessionID, Integer classID, Integer typeID) throws ServerException
    {
        // Returns the actions of a class and type as id and label pairs, sorted in place by
        // ascending sequence number, so sequence numbers 3, 1, 2 come back as 1, 2, 3. Null when
        // there are no actions.
        AMFActions[] result = null;
        try
        {
            // cometConfig.getActions takes the type before the class; 0 is passed as the first
            // filter.
            Actions res = cometConfig.getActions(sessionID, 0, typeID, classID);
            if (res != null && !res.isEmpty())
            {
                // Liste sortieren => sequence field:
                Collections.sort(res.getList(), new Comparator<Action>()
                {
                    @Override
                    public int compare(Action o1, Action o2)
                    {
                        return Integer.compare(o1.getSequenceNo(), o2.getSequenceNo());
                    }
                });

                result = new AMFActions[res.size()];
                for (int index = 0; index < res.size(); index++)
                {
                    Action singleActions = res.get(index);

                    AMFActions singleRes = new AMFActions();

                    singleRes.setId(singleActions.getId());
                    singleRes.setLabel(singleActions.getName());

                    result[index] = singleRes;
                }
            }
        } catch (ServerException e)
        {
            throw new ServerException(54, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }

        return result;
    }

    /**
     * Introduces option xmlversion:2.9 into options concatination string
     *
     * @param o options
     */
    private String convertOptionsToV29(String o)
    {
        // Appends ";xmlversion:2.9;" unless the options already name an xmlversion: "a:1;" becomes
        // "a:1;;xmlversion:2.9;", while "xmlversion:3.0;" stays as it is. A null argument throws
        // NullPointerException.
        if (o.contains("xmlversion"))
        {
            return o;
        }
        o += ";xmlversion:2.9;";
        return o;
    }

    /**
     * Places a template to the specified page
     * at position x and y
     *
     * @param sessionID          sessionID
     * @param documentID         id of document in publication database
     * @param pageID             index of page
     * @param recordID           ID of record
     * @param templateID         ID of templaste
     * @param x                  new x position
     * @param y                  new y position
     * @param reorganizeLevel    reorgranize level
     * @param panelStatementID   ID of panel statement
     * @param options            options
     * @return int returns id of placed template
     */
    public int pagePlaceTemplate(String sessionID, String documentID, String pageID, String recordID, String templateID, String x, String y, String reorganizeLevel, String panelStatementID, String path, String label, String options) throws ServerException
    {
        // Places a template on a page at x and y. All numbers are parsed from text with 0.0 as the
        // coordinate fallback, and the options are forced to xmlversion 2.9 unless they name a
        // version. path, label and panelStatementID are not read.
        int result = 0;
        try
        {
            int pageIndex = ParamUtils.parseInt(pageID, false);
            RecordID recID = ParamUtils.parseRecordID(recordID, false);
            int templID = ParamUtils.parseInt(templateID, false);
            float posX = ParamUtils.parseFloat(x, false, 0.0);
            float posY = ParamUtils.parseFloat(y, false, 0.0);

            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            result = page.placeTemplate(sessionID, theDocumentID, pageIndex, recID, templID, posX, posY, getReorganizationLevel(reorganizeLevel), convertOptionsToV29(options));

        } catch (Exception e)
        {
            throw new ServerException(55, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }

        return result;
    }

    /**
     * Registers the given document in the publication database of its publication
     *
     * @param sessionID
     * @param documentID
     * @return <code>boolean</code> if registering was successful
     * @throws ServerException
     * @throws DocumentLockedException
     */
    @Override
    public boolean publicationDB_registerInPublicationDB(String sessionID, String documentID) throws ServerException, DocumentLockedException
    {
        // Registers the document in the publication database under the publication found by
        // document_getPublicationID ("0" when none), with master id "0" and empty master fields.
        // DocumentLockedException passes through; any other failure becomes code 56.
        try
        {
            LOGGER.info("Register in publication DB is running");
            return publicationDB_registerInPublicationDB(sessionID, documentID, document_getPublicationID(sessionID, documentID), "0", "", "", "");
        } catch (DocumentLockedException e)
        {
            throw e;
        } catch (Exception e)
        {
            throw new ServerException(56, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    /**
     * Registers the given document in the publication database and creates a document entry for it
     *
     * @param sessionID
     * @param documentID     = the file given by the user using the open dialogue (may be copied elsewhere)
     * @param publicationID  = publication id
     * @param masterDocID    = the master document to which the file belongs
     * @param isMaster       = "1"/"0" is master
     * @param masterFilePath = the master's path
     * @param masterFileName = the master document's file name
     * @return <code>boolean</code> if registering was successful
     * @throws ServerException
     */
    private boolean publicationDB_registerInPublicationDB(String sessionID, String documentID, String publicationID, String masterDocID, String isMaster, String masterFilePath, String masterFileName) throws ServerException, DocumentLockedException
    {
        // Returns true unless the database answers "-1". ServerException and
        // DocumentLockedException are rethrown as they are, other exceptions become code 57. The
        // resolved id is passed both as the document and as the file argument.
        String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

        boolean result = false;
        String newDocumentId = "-1";
        try
        {
            newDocumentId = publicationsDB.registerInPublicationsDatabase(sessionID, theDocumentID, publicationID, masterDocID, isMaster, masterFilePath, masterFileName, theDocumentID, "", "", "", Boolean.TRUE);
            if (newDocumentId.equals("-1"))
            {
                result = false;
            } else
            {
                result = true;
            }

        } catch (Exception e)
        {
            if (e instanceof ServerException)
                throw (ServerException) e;
            if (e instanceof DocumentLockedException)
                throw (DocumentLockedException) e;
            throw new ServerException(57, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }
        return result;
    }


    /**
     * Verschiebt ein Element i.e. Zeichnungselement
     *
     * @param sessionID
     * @param documentID
     * @param spreadID   index of the spread
     * @param elementID
     * @param absLeft
     * @param absTop
     * @return <code>boolean</code> if the element was moved
     * @throws ServerException
     */
    public boolean spreadMoveElementTo(String sessionID, String documentID, String spreadID, String elementID, String absLeft, String absTop) throws ServerException
    {
        // Moves an element to an absolute spread position. Null spreadID or elementID become "-1"
        // before parsing, and 0.0 is the fallback passed for the coordinates. Only after a
        // successful move does the element's history get its new page and spread.
        try
        {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

            boolean result = spread.moveElementTo(sessionID, theDocumentID, Integer.parseInt(CASUtils.ifnull(spreadID, "-1")), Integer.parseInt(CASUtils.ifnull(elementID, "-1")), ParamUtils.parseDouble(absLeft, true, 0.0), ParamUtils.parseDouble(absTop, true, 0.0));
            if (result)
            {
                synchronizeUpdateDeletePlaceholderHIstory(sessionID, "", elementID, theDocumentID);
            }
            return result;
        } catch (Exception e)
        {
            LOGGER.error("spreadMoveElementTo Exception: " + e.getMessage());
            throw new ServerException(58, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }
    }

    public boolean documentReorganize(String sessionID, String documentID, String pageID, String reorganize) throws ServerException
    {
        // Reorganizes the document from a page with the mapped level; pageID is parsed with the
        // flag true, and only ServerExceptions become code 59.
        boolean result = false;
        try
        {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

            result = document.reorganize(sessionID, theDocumentID, ParamUtils.parseInt(pageID, true), getReorganizationLevel(reorganize));
        } catch (ServerException e)
        {
            result = false;
            throw new ServerException(59, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }
        return result;
    }

    public boolean spreadReorganize(String sessionID, String documentID, int spreadIndex, String reorganize) throws ServerException
    {
        // Reorganizes one spread by index with the mapped level; only ServerExceptions become code
        // 60.
        boolean result = false;
        try
        {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            result = spread.reorganize(sessionID, theDocumentID, spreadIndex, getReorganizationLevel(reorganize));
        } catch (ServerException e)
        {
            result = false;
            throw new ServerException(60, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }
        return result;
    }

    /**
     * Löschen eines User-Properties of a user/workspace combination.
     *
     * @param sessionID     <code>String</code> The current session to use.
     * @param workspaceName <code>String</code> the workspace
     * @return <code>boolean</code>
     * @throws ServerException
     */
    public boolean deleteUserProperty(String sessionID, String workspaceName) throws ServerException
    {
        // Deletes the user properties of the given workspace through admin and returns its answer.
        boolean result = false;
        try
        {
            result = admin.deleteUserProperty(sessionID, workspaceName);

        } catch (ServerException e)
        {
            result = false;
            throw new ServerException(61, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }
        return result;
    }

    /**
     * Löscht ein Element
     *
     * @param sessionID
     * @param documentID
     * @param elementID
     * @return <code>boolean</code> if the element was deleted
     * @throws ServerException
     */
    public boolean elementDelete(String sessionID, String documentID, String elementID) throws ServerException
    {
        // Deletes one element and then updates its history; false when admin.isWithIndesignMode is
        // false. The history update runs whatever deleteElement returned.
        if (!admin.isWithIndesignMode(sessionID))
        {
            return false;
        }
        boolean result = false;
        try
        {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

            // elementID is parsed here; a non-numeric id throws NumberFormatException, which the
            // ServerException catch does not handle.
            result = element.deleteElement(sessionID, theDocumentID, Integer.parseInt(elementID));

            synchronizeUpdateDeletePlaceholderHIstory(sessionID, "", elementID, theDocumentID);
        } catch (ServerException e)
        {
            result = false;
            throw new ServerException(62, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }
        return result;
    }

    public boolean elementsDelete(String sessionID, String documentID, SimpleRecordAMF[] elements) throws ServerException
    {
        // Deletes the elements named by the value of each record, in order. The first failure
        // stops the loop as code 63, leaving earlier elements deleted; otherwise true.
        try
        {
            for (int i = 0; i < elements.length; i++)
            {
                String elementID = elements[i].getValue();
                elementDelete(sessionID, documentID, elementID);
            }
            return true;
        } catch (Exception e)
        {
            LOGGER.error("elementsDelete Exception: " + e.getMessage());
            throw new ServerException(63, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }
    }

    public String[] deleteGroups(String sessionID, String documentID, SimpleRecordAMF[] groups, String reorganize) throws ServerException
    {
        // Deletes groups named by record key, with the record value as page id, and returns an
        // array in the same order holding each deleted group's uid. Null or empty input returns
        // null; the first failure stops the loop as code 64.
        String[] result = null;
        try
        {
            if (groups != null && groups.length > 0)
            {
                result = new String[groups.length];
                for (int i = 0; i < groups.length; i++)
                {
                    String pageID = groups[i].getValue();
                    String groupUID = groups[i].getKey();
                    if (deleteGroup(sessionID, documentID, groupUID, reorganize, pageID))
                    {
                        result[i] = groupUID;
                    }
                }
            }
            return result;
        } catch (Exception e)
        {
            LOGGER.error("deleteGroups Exception: " + e.getMessage());
            throw new ServerException(64, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage());
        }
    }

    public static final boolean cleanAccesRights()
    {
        // Empties the static rights cache for all users and data sets, so requestAccess computes
        // each entry again on its next call. Always returns true.
        accesRights.clear();
        return true;
    }

	/**
	 * <b>Description:</b>
	 * <p> Fetches the rights for various operations on the objects in question based on the <b>roleName</b> of the user used to login. 
	 * @param sessionID String -
	 * @param palettes String[] - the ojects that are supposed to be determined
	 * @param rightType String - one of the following rights to check: "read", "update", "delete", "create", "exec". If an empty string <b>""</b> is given then all rights are determined.
	 * @param roleName String - Name of the role for which the rights are to be determined
	 * @return AMFRights[] - 
	 * @throws ServerException
	 */
	@Override
	public AMFRights[] requestAccess(String sessionID, String[] palettes, String rightType, String roleName)
			throws ServerException {
		// Resolves read, update, delete, create and exec rights for each palette, or only the one
		// named by rightType, and caches the array per palettes, rightType, roleName, data set and
		// login.
		AMFRights[] result = null;
		Vector<AMFRights> rightsV = new Vector<AMFRights>();
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
				getClass().getName());

		// The key joins palettes, rightType, roleName, data set label and login with "|", so the
		// same question from another login or data set is computed separately.
		String key = CASUtils.arrayToString(palettes) + "|" + rightType
				+ "|" + roleName + "|" + sessionInfo.getDataSetLabel() + "|"
				+ sessionInfo.getLogin();
		// A stored null cannot be told apart from a missing key, so calls that found no rights are
		// computed again every time.
		result = accesRights.get(key);
		if (result != null) {
			return result;
		}

		try {
			// Rights are computed only when the session has roleName or roleName is "", and
			// palettes is non-empty; otherwise the result is null.
			if ((sessionInfo.isInRole(roleName) || roleName.equals(""))
					&& (palettes != null) && (palettes.length > 0)) {
				// Retrieve roleName rights:
				HashMap<String, String> allAvailableAccess = null;
				// With a role, only that role's access names count; without one, every access key
				// name known to admin counts.
				if (!roleName.equals("")) {
					allAvailableAccess = admin.getAccesForRole(sessionID,
							roleName);
				} else {
					List<Accessrights> allAccess = admin
							.getAllAccessNames();
					allAvailableAccess = new HashMap<String, String>();
					for (Accessrights singleAccess : allAccess) {
						if (singleAccess != null) {
							allAvailableAccess.put(singleAccess.getKeyname(),
									singleAccess.getKeyname());
						}
					}
				}
				for (int index = 0; index < palettes.length; index++) {
					String palette = palettes[index];
					// Palettes not among those access names are left out, so the result can be
					// shorter than palettes and positions need not match the request.
					if ((palette != null) && allAvailableAccess.containsKey(palette)) {
						AMFRights right = new AMFRights(palette);
						// rightType "" fills all five flags with five admin.requestAccess calls;
						// "update" fills only the update flag and leaves the others at AMFRights
						// defaults. A right counts as granted only when the call returns 1.
						if (rightType.equals("read") || rightType.equals("")) {
							right.setRead(admin.requestAccess(sessionID, palette, roleName, "read") == 1 ? Boolean.TRUE : Boolean.FALSE);
						}
						if (rightType.equals("update") || rightType.equals("")) {
							right.setUpdate(admin.requestAccess(sessionID, palette, roleName, "update") == 1 ? Boolean.TRUE : Boolean.FALSE);
						}
						if (rightType.equals("delete") || rightType.equals("")) {
							right.setDelete(admin.requestAccess(sessionID, palette, roleName, "delete") == 1 ? Boolean.TRUE : Boolean.FALSE);
						}
						if (rightType.equals("create") || rightType.equals("")) {
							right.setCreate(admin.requestAccess(sessionID, palette, roleName, "create") == 1 ? Boolean.TRUE : Boolean.FALSE);
						}
						if (rightType.equals("exec") || rightType.equals("")) {
							right.setExec(admin.requestAccess(sessionID, palette, roleName, "exec") == 1 ? Boolean.TRUE : Boolean.FALSE);
						}
						rightsV.add(right);
					}
				}
			}
		} catch (Exception e) {
			LOGGER.error("requestAccess Exception: " + e.getMessage());
			throw new ServerException(65, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage());
		} finally {
			// The finally block builds the array even on failure, but the exception is then thrown
			// and nothing is cached.
			if (!rightsV.isEmpty()) {
				result = new AMFRights[rightsV.size()];
				result = rightsV.toArray(result);
			}
		}

		accesRights.put(key, result);
		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> resize an element
	 * 
	 * @param sessionID String
	 * @param documentID String
	 * @param elementID int
	 * @param width double
	 * @param height double
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean element_resize(String sessionID, String documentID,
			int elementID, double width, double height) throws ServerException {
		// Resizes an element to width and height with documentID as given, without the file-name
		// mapping.
		try {
			return this.element.resize(sessionID, documentID, elementID, width, height);
		} catch (Exception e) {
			LOGGER.error("element_resize Exception: " + e.getMessage());
			throw new ServerException(66, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage());
		}
	}

	/**
	 * <b>Description:</b>
	 * <p>Scale an element by a factor
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param elementID
	 *            int
	 * @param size
	 *            double
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean element_resize(String sessionID, String documentID,
			int elementID, double size) throws ServerException {
		// Scales an element by the factor size, again with documentID as given.
		try {
			return this.element.resize(sessionID, documentID, elementID, size);
		} catch (Exception e) {
			LOGGER.error("element_resize Exception: " + e.getMessage());
			throw new ServerException(67, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage());
		}
	}

	/**
	 * <b>Description:</b>
	 * <p>registers a document under a new document id
	 * 
	 * @param sessionID
	 *            String
	 * @param newDocumentID
	 *            String
	 * @param filepath
	 *            String
	 * @return String
	 * @throws ServerException
	 */
	public String document_register(String sessionID, String newDocumentID,
			String filepath) throws ServerException {
		// Registers a document under a new id for the given file path and returns the register
		// call's answer.
		try {
			return this.document.register(sessionID, newDocumentID, filepath);
		} catch (Exception e) {
			LOGGER.error("document_register Exception: " + e.getMessage());
			throw new ServerException(68, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage());
		}
	}

	/**
	 * <b>Description:</b>
	 * <p>returns the layer names of a document in an array
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @return String[]
	 * @throws ServerException
	 */
	public String[] document_getLayers(String sessionID, String documentID)
			throws ServerException {
		// Returns the layer names of the document as the document bean reports them; documentID is
		// used as given.
		String[] result = null;
		try {
			result = this.document.getLayers(sessionID, documentID);
		} catch (Exception e) {
			LOGGER.error("document_getLayers Exception: " + e.getMessage());
			throw new ServerException(69, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage());
		}
		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> hides all layers
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean document_hideAllLayers(String sessionID, String documentID)
			throws ServerException {
		// Hides every layer of the document and returns the document bean's answer.
		boolean result = false;
		try {
			result = this.document.hideAllLayers(sessionID, documentID);
		} catch (Exception e) {
			LOGGER.error("document_hideAllLayers Exception: " + e.getMessage());
			throw new ServerException(70, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage());
		}
		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> hide one or more layers
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param layers
	 *            List&lt;String&gt;
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean document_hideLayers(String sessionID, String documentID,
			List<String> layers) throws ServerException {
		// Hides the named layers; names are passed on as the client sent them.
		boolean result = false;
		try {
			result = this.document.hideLayers(sessionID, documentID, layers);
		} catch (Exception e) {
			LOGGER.error("document_hideLayers Exception: " + e.getMessage());
			throw new ServerException(71, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage());
		}
		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> activate the given layer
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param layerName
	 *            String
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean document_setActiveLayer(String sessionID, String documentID,
			String layerName) throws ServerException {
		// Makes the named layer the active one; document_getLayersInfos calls the same operation
		// when no layer is active.
		boolean result = false;
		try {
			result = this.document.setActiveLayer(sessionID, documentID,
					layerName);
		} catch (Exception e) {
			LOGGER.error("document_setActiveLayer Exception: "
					+ e.getMessage());

			throw new ServerException(72, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage());
		}
		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> set all layers visible
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean document_showAllLayers(String sessionID, String documentID)
			throws ServerException {
		// Makes every layer visible and returns the document bean's answer.
		boolean result = false;
		try {
			result = this.document.showAllLayers(sessionID, documentID);
		} catch (Exception e) {
			LOGGER.error("document_showAllLayers Exception: " + e.getMessage());
			throw new ServerException(73, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage());
		}
		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> set the given layers visible
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param layers
	 *            List&lt;String&gt;
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean document_showLayers(String sessionID, String documentID,
			List<String> layers) throws ServerException {
		// Makes the named layers visible; failures become code 74.
		boolean result = false;
		try {
			result = this.document.showLayers(sessionID, documentID, layers);
		} catch (Exception e) {
			LOGGER.error("document_showAllLayers Exception: " + e.getMessage());
			throw new ServerException(74, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage());
		}
		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> move and resize an element
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param elementID
	 *            String
	 * @param width
	 *            double
	 * @param height
	 *            double
	 * @param spreadID
	 *            String
	 * @param absLeft
	 *            String
	 * @param absTop
	 *            String
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean element_moveAndResize(String sessionID, String documentID,
			String elementID, double width, double height, String spreadID,
			String absLeft, String absTop) throws ServerException {
		// Moves and then resizes an element; if the resize fails the move has already happened.
		// The history update runs once more after both steps.
		boolean result = false;
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB
					.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
			// spreadMoveElementTo gets the already resolved id and maps it once more, while
			// element_resize gets documentID as sent.
			spreadMoveElementTo(sessionID, theDocumentID, spreadID, elementID, absLeft, absTop);
			element_resize(sessionID, documentID, Integer.parseInt(elementID), width, height);
			result = true;
			synchronizeUpdateDeletePlaceholderHIstory(sessionID, "", elementID, theDocumentID);
		} catch (ServerException e) {
			result = false;

			throw new ServerException(75, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> returns layerInfos containing still the visibility and the active status
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @return AMFLayerInfo[]
	 * @throws ServerException
	 */
	public AMFLayerInfo[] document_getLayersInfos(String sessionID,
			String documentID) throws ServerException {
		// Builds one AMFLayerInfo per layer with active and visible flags. Null when the document
		// has no layers. If no layer is active, the last one is made active both in the answer and
		// in the document.
		AMFLayerInfo[] result = null;
		try {
			String activeLayer = this.document.getActiveLayer(sessionID, documentID);
			int i = 0;
			String[] allLayers = this.document.getLayers(sessionID, documentID);
			if ((allLayers != null) && (allLayers.length > 0)) {
				String[] visibleLayers = this.document.getVisibleLayers(sessionID, documentID);
				// The visible layer names go into a map so each layer's visibility is a lookup.
				HashMap<String, String> visibleLayersHM = new HashMap<String, String>();
				result = new AMFLayerInfo[allLayers.length];
				i = 0;
				if ((visibleLayers != null) && (visibleLayers.length > 0)) {
					for (; i < visibleLayers.length; i++) {
						visibleLayersHM.put(visibleLayers[i], visibleLayers[i]);
					}
				}
				for (i = 0; i < allLayers.length; i++) {
					AMFLayerInfo layer = new AMFLayerInfo();
					layer.setName(allLayers[i]);
					if ((activeLayer != null)
							&& activeLayer.equals(layer.getName())) {
						layer.setActive(true);
					}
					if (visibleLayersHM.get(layer.getName()) != null) {
						layer.setVisible(true);
					}
					result[i] = layer;
				}
				// no active layer: activate the last one
				if (activeLayer == null) {
					// After the loop i equals the number of layers, so --i points at the last one;
					// with layers A, B and C and no active layer, C becomes active.
					result[--i].setActive(true);
					this.document.setActiveLayer(sessionID, documentID, (result[i]).getName());
				}
			}
			return result;
		} catch (Exception e) {
			LOGGER.error("document_getLayersInfos Exception: " + e.getMessage());
			throw new ServerException(76, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> replaces a comet group with another content
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param groupID
	 *            int
	 * @param recordID
	 *            String
	 * @param templateID
	 *            int
	 * @param reorganize
	 *            String
	 * @param options
	 *            String
	 * @param pageID
	 *            String
	 * @param label
	 *            String
	 * @param path
	 *            String
	 * @param panelStatementID
	 *            String
	 * @return int
	 * @throws ServerException
	 */
	public int documentReplaceGroup(String sessionID, String documentID,
			int groupID, String recordID, int templateID, String reorganize,
			String options, String pageID, String label, String path,
			String panelStatementID) throws ServerException {
		// Replaces a group with content built from recordID and templateID, parsing the record id
		// with RecordID.parseString and using documentID as given; pageID, label, path and
		// panelStatementID are not read.
		int result = 0;
		try {
			result = this.cometGroup.replaceGroup(sessionID, documentID,
					groupID, RecordID.parseString(recordID), templateID,
					getReorganizationLevel(reorganize), options);
			return result;
		} catch (Exception e) {
			throw new ServerException(77, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> creates a new product in the DB from the given template
	 * 
	 * @param sessionID
	 *            String
	 * @param articleNumber
	 *            String
	 * @param identifier
	 *            String
	 * @return String
	 * @throws ServerException
	 */
	public String hybris_createNewProduct(String sessionID,
			String articleNumber, String identifier) throws ServerException {
		// Builds a small script that includes a fixed action file and calls createNewProduct, then
		// runs it without a document and returns the script's answer.
		StringBuilder templateBuffer = new StringBuilder();
		templateBuffer.append("#include \"").append("[soap]")
				.append("/actions/58135.crpt").append("\"\n");
		templateBuffer.append("int main() {\n");
		// Both values are escaped with CASUtils.cleantext4cscript and placed in quotes; the
		// generated call takes identifier first and articleNumber second, the reverse of this
		// method's parameters.
		templateBuffer.append("\tcreateNewProduct(\"")
				.append(CASUtils.cleantext4cscript(identifier)).append("\",\"")
				.append(CASUtils.cleantext4cscript(articleNumber))
				.append("\");\n");
		templateBuffer.append("   return 0;\n");
		templateBuffer.append("}\n");
		String myScript = templateBuffer.toString();
		try {
			return this.document.execCScriptCode(sessionID, null, myScript,
					null, Comet.DEFAULT_PDF_PROFILE);
		} catch (Exception e) {
			LOGGER.error("hybris_createNewProduct Exception: " + e.getMessage());
			throw new ServerException(78, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> Sets the document status value
	 * 
	 * @param sessionID
	 *            String
	 * @param statusIndex
	 *            int
	 * @param docPk
	 *            The Document PrimaryKey as a string
	 * @return String
	 * @throws ServerException
	 */
	public String hybris_setDocumentStatus(String sessionID, int statusIndex,
			String docPk) throws ServerException {
		// Same pattern as hybris_createNewProduct: the generated script calls setPageStatus with
		// the status index as a number and docPk escaped as a string.
		StringBuilder templateBuffer = new StringBuilder();
		templateBuffer.append("#include \"").append("[soap]").append("/actions/58138.crpt").append("\"\n");
		templateBuffer.append("int main() {\n");
		templateBuffer.append("\tsetPageStatus(").append(statusIndex).append(",\"");
		templateBuffer.append(CASUtils.cleantext4cscript(docPk)).append("\");\n");
		templateBuffer.append("   return 0;\n");
		templateBuffer.append("}\n");
		String myScript = templateBuffer.toString();
		try {
			return this.document.execCScriptCode(sessionID, null, myScript, null, Comet.DEFAULT_PDF_PROFILE);
		} catch (Exception e) {
			LOGGER.error("hybris_setDocumentStatus Exception: " + e.getMessage());
			throw new ServerException(79, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> get the selected clipboard document
	 * 
	 * @param sessionID String
	 * @param clipboardID String
	 * @return AMFDocumentClipboard
	 * @throws ServerException
	 */
	public AMFDocumentClipboard clipboard_getDocument(String sessionID,
			String clipboardID) throws ServerException {
		// Returns one clipboard document by id; failures become code 80.
		try {
			return this.clipboard.getDocument(sessionID, clipboardID);
		} catch (Exception e) {
			LOGGER.error("clipboard_getDocument Exception: " + e.getMessage());
			throw new ServerException(80, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> get all clipboard documents
	 * 
	 * @param sessionID
	 *            String
	 * @return AMFDocumentClipboard[]
	 * @throws ServerException
	 */
	public AMFDocumentClipboard[] clipboard_getDocuments(String sessionID) throws ServerException {
		// Returns every clipboard document of the session; failures become code 81.
		try {
			return this.clipboard.getDocuments(sessionID);
		} catch (Exception e) {
			LOGGER.error("clipboard_getDocument Exception: " + e.getMessage());
			throw new ServerException(81, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> place all elements of the clipboard to the document
	 * 
	 * @param sessionID String
	 * @param documentID String
	 * @param spreadIndex int
	 * @param clipboardID String
	 * @param absLeft double
	 * @param absTop double
	 * @param createCometGroup boolean
	 * @param options String
	 * @return int
	 * @throws ServerException
	 */
	public int clipboard_placeDocument(String sessionID, String documentID,
			int spreadIndex, String clipboardID, double absLeft, double absTop,
			boolean createCometGroup, String options) throws ServerException {
		// Places the clipboard document at absLeft and absTop on a spread, optionally as a comet
		// group, with documentID as given.
		try {
			return this.clipboard.placeDocument(sessionID, documentID,
					spreadIndex, clipboardID, absLeft, absTop,
					createCometGroup, options);
		} catch (Exception e) {
			LOGGER.error("clipboard_placeDocument Exception: " + e.getMessage());
			throw new ServerException(82, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> put the selected elements of a document into the clipboard
	 * 
	 * @param sessionID String
	 * @param documentID String
	 * @param spreadIndex int
	 * @param idList int[]
	 * @param resolution double
	 * @param options String
	 * @param containsGroups boolean
	 * @param width double
	 * @param height double
	 * @return AMFDocumentClipboard
	 * @throws ServerException
	 */
	public AMFDocumentClipboard clipboard_putDocument(String sessionID,
			String documentID, int spreadIndex, int[] idList,
			double resolution, String options, boolean containsGroups,
			double width, double height) throws ServerException {
		// Puts the listed elements or groups of a spread into the clipboard at the given
		// resolution and size.
		try {
			return this.clipboard.putDocument(sessionID, documentID,
					spreadIndex, idList, resolution, options, containsGroups,
					width, height);
		} catch (Exception e) {
			LOGGER.error(" clipboard_putDocument Exception: "
					+ e.getMessage());
			throw new ServerException(83, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> delete the document named clipboardID from the clipboard
	 * 
	 * @param sessionID
	 *            String
	 * @param clipboardID
	 *            String
	 * @return String
	 * @throws ServerException
	 */
	public String clipboard_deleteDocumentFromClipboard(String sessionID,
			String clipboardID) throws ServerException {
		// Removes one document from the clipboard and returns the clipboard bean's answer.
		try {
			return this.clipboard.deleteDocumentFromClipboard(sessionID,
					clipboardID);
		} catch (Exception e) {
			LOGGER.error(" clipboard_deleteDocumentFromClipboard Exception: "
					+ e.getMessage());
			throw new ServerException(84, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * 
	 * @param sessionID String 
	 * @param documentID String
	 * @return  String publication id of the document, "0" if there is none
	 * @throws ServerException 
	 */
	private String document_getPublicationID(String sessionID, String documentID)
			throws ServerException {
		// Returns the publication id of the document's first database row, or "0" when there is no
		// row, the row is null or it has no publication. getPagetemplates4document and the public
		// register method take this "0" as a normal value.
		String id = "0";
		try {
			// Convert file_name to file_id if necessary:
			String theDocumentID = CASUtils
					.ifnull(this.publicationsDB
							.getPucFileIdByFilename_WORKAROUND(
									sessionID, documentID), documentID);
			PucDocument[] documents = cometData.getPucDocuments(sessionID,
					theDocumentID, "", "");
			if ((documents == null) || (documents.length <= 0)) {
				return id;
			}
			PucDocument document = documents[0];
			if (document == null) {
				return id;
			}
			PucPublication pub = document.getPublicationId();
			if (pub == null) {
				return id;
			}
			return pub.getId();
		} catch (Exception e) {
			LOGGER.error(" document_getPublicationID Exception: " + e.getMessage());
			throw new ServerException(85, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> saves the document, if activated, register the document at the DB
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param registerInDatabase
	 *            boolean
	 * @return boolean
	 * @throws ServerException
	 */
	private boolean documentSave(String sessionID, String documentID,
			boolean registerInDatabase) throws ServerException {
		// Saves the document and, when asked and the save succeeded, registers it in the
		// publication database unless the offline connector is working. It then pauses 500 ms
		// before returning.
		boolean result = false;
		try {
			// Convert file_name to file_id if necessary:
			String theDocumentID = CASUtils
					.ifnull(this.publicationsDB
							.getPucFileIdByFilename_WORKAROUND(
									sessionID, documentID), documentID);
			boolean saved = this.document.save(sessionID, theDocumentID);
			if (registerInDatabase && saved) {
				if (!CometOfflineConnector.isWorking()) {
					this.publicationDB_registerInPublicationDB(
							sessionID, theDocumentID);
				}
			}

			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				result = false;
			}
		} catch (ServerException e) {
			throw new ServerException(86, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		} finally {
			// The finally block sets result to true, so any normal return reports true.
			result = true;
		}

		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> saves the document, register the document at the DB
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean documentSave(String sessionID, String documentID)
			throws ServerException {
		// Public save: always registers after a successful save; failures arrive as code 86
		// wrapped in code 87.
		try {
			return this.documentSave(sessionID, documentID, true);
		} catch (Exception e) {
			LOGGER.error(" documentSave Exception: "
					+ e.getMessage());
			throw new ServerException(87, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> delete pages
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param firstPage
	 *            int
	 * @param numberOfPages
	 *            int
	 * @param options
	 *            String
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean pageDeletePages(String sessionID, String documentID,
			int firstPage, int numberOfPages, String options)
			throws ServerException {
		// Deletes numberOfPages pages starting at firstPage with documentID as given and returns
		// the page bean's answer.
		boolean result = true;
		try {
			result = this.page.deletePages(sessionID, documentID, firstPage,
					numberOfPages, options);
			return result;
		} catch (Exception e) {
			LOGGER.error(" pageDeletePages Exception: "
					+ e.getMessage());
			throw new ServerException(88, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> delete spreads
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param firstSpread
	 *            int
	 * @param numberOfSpreads
	 *            int
	 * @param options
	 *            String
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean spreadDeleteSpreads(String sessionID, String documentID,
			int firstSpread, int numberOfSpreads, String options)
			throws ServerException {
		// Deletes numberOfSpreads spreads starting at firstSpread with documentID as given.
		boolean result = true;
		try {
			result = this.spread.deleteSpreads(sessionID, documentID,
					firstSpread, numberOfSpreads, options);
			return result;
		} catch (Exception e) {
			LOGGER.error(" spreadDeleteSpreads Exception: "
					+ e.getMessage());
			throw new ServerException(89, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> add pages
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param behindePage
	 *            int
	 * @param numberOfPages
	 *            int
	 * @param masterpageName
	 *            String
	 * @param options
	 *            String
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean pageAddPages(String sessionID, String documentID,
			int behindePage, int numberOfPages, String masterpageName,
			String options) throws ServerException {
		// Adds numberOfPages pages behind behindePage based on the named master page.
		boolean result;
		try {
			result = this.page.addPages(sessionID, documentID, behindePage,
					numberOfPages, masterpageName, options);
		} catch (Exception e) {
			LOGGER.error(" pageAddPages Exception: " + e.getMessage());
			throw new ServerException(90, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> add spreads
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param behindSpread
	 *            int
	 * @param numberOfSpreads
	 *            int
	 * @param masterpageName
	 *            String
	 * @param options
	 *            String
	 * @return boolean
	 * @throws ServerException
	 */
	public boolean spreadAddSpreads(String sessionID, String documentID,
			int behindSpread, int numberOfSpreads, String masterpageName,
			String options) throws ServerException {
		// Adds numberOfSpreads spreads behind behindSpread based on the named master page.
		boolean result;
		try {
			result = this.spread.addSpreads(sessionID, documentID,
					behindSpread, numberOfSpreads, masterpageName, options);
		} catch (Exception e) {
			LOGGER.error(" spreadAddSpreads Exception: " + e.getMessage());
			throw new ServerException(91, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
		return result;
	}

	/**
	 * <b>Description:</b>
	 * <p> get [placeholder informations] from spread
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param spreadID
	 *            String
	 * @param evaluateSyncState
	 *            String
	 * @param options
	 *            String
	 * @return Vector&lt;AMFPlaceholder&gt;
	 * @throws ServerException
	 */
	public Vector<AMFPlaceholder> spreadGetPlaceholders(String sessionID,
			String documentID, String spreadID, String evaluateSyncState,
			String options) throws ServerException {
		// Returns all placeholders of a spread by asking the placeholder bean with a null page id;
		// null when admin.isWithIndesignMode is false. placeholder_SetImage and
		// placeholder_setValue read the old value through it.
		if (!admin.isWithIndesignMode(sessionID)) {
			return null;
		}

		try {
			String theDocumentID = CASUtils.ifnull(this.publicationsDB
					.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),
					documentID);
			return this.placeholder.pageGetPlaceholders(sessionID,
					theDocumentID, spreadID, null, evaluateSyncState, options);
		} catch (Exception e) {
			LOGGER.error(" spreadGetPlaceholders Exception: " + e.getMessage());
			throw new ServerException(92, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}

	/**
	 * <b>Description:</b>
	 * <p> return all placeholders from document
	 * 
	 * @param sessionID
	 *            String
	 * @param documentID
	 *            String
	 * @param evaluateSyncState
	 *            String
	 * @param options
	 *            String
	 * @return Vector&lt;AMFPlaceholder&gt;
	 * @throws ServerException
	 */
	public Vector<AMFPlaceholder> documentGetPlaceholders(String sessionID,
			String documentID, String evaluateSyncState, String options)
			throws ServerException {
		// Returns every placeholder of the document; null when admin.isWithIndesignMode is false.
		if (!admin.isWithIndesignMode(sessionID)) {
			return null;
		}
		try {

			String theDocumentID = CASUtils.ifnull(this.publicationsDB
					.getPucFileIdByFilename_WORKAROUND(sessionID, documentID),
					documentID);
			return this.placeholder.documentGetPlaceholders(sessionID, theDocumentID,
					evaluateSyncState, options);
		} catch (Exception e) {
			LOGGER.error(" documentGetPlaceholders Exception: " + e.getMessage());
			throw new ServerException(93, "AMFBean",
					(this.admin).getTranslation(sessionID, "exColon")
							+ e.getMessage(), e);
		}
	}
	
	/**
     * Sets user personal session properties.
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param values
     *                 sets of properties to set
     * @throws ServerException
     */
	public void setSessionProperties(String sessionID, SimpleRecordAMF[] values) throws ServerException {
		// Stores each non-null record as a property through the connection bean, unlike
		// setProperty which goes through admin. Nothing is written when values is null or empty.
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, "AMF");
		try {
			if (session != null) {
				if (values != null && values.length > 0) {
					for (int i = 0; i < values.length; i++) {
						SimpleRecordAMF record = values[i];
						if (record != null) {
							connection.setUserProperty(sessionID, record.getKey(), record.getValue());
						}
					}
				}
			}
		} catch (Exception e) {
			LOGGER.error(" setSessionProperties Exception: " + e.getMessage());
			throw new ServerException(94, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}
	
	/**
     * Checks for each product whether there exists a group attached onto document, which has the same record ids
     * and stringID as the requested product - if there is results list[..] = 1, otherwise list[..] = 0.
     * 
     * @param sessionID
     *                    AEM session identifier
     * @param documentID
     *                    PUC idFile that contains the groups
     * @param productsInfo
     *                    <ProductInfo[]> identifies product (group) by idx id, stringID                                                        
     *
     * @return Integer[]
     *                    Array of values 1 or 0
     * @throws ServerException
     */
	public Integer[] checkProductsStatuses(String sessionID, String documentID, ProductInfo[] productsInfo) throws ServerException {
		// Returns one flag per product: 1 when some comet group on any spread of the document has
		// the same three record ids and, ignoring case, the same string id, otherwise 0. Null when
		// productsInfo is null or empty.
		Integer[] result = null;
		try {
			if (productsInfo != null && productsInfo.length > 0) {
				result = new Integer[productsInfo.length];
				//get document spreads, get spread groups(cometgroups only), merge to list
				List<Group> groupForDocument = new ArrayList<Group>();
				
				String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
				// Spreads come from the spread XML, and each spread's id is parsed as the index
				// for getCometGroupsAsObjects.
				DocumentSpreadInfo dsi = new DocumentSpreadInfo(document.getSpreads(sessionID, theDocumentID, ""));
				if (dsi != null && dsi.getSpreads() != null) {
					Vector<SpreadInfo> spreads = dsi.getSpreads();
					if (spreads != null && !spreads.isEmpty()) {
						for (int i = 0; i < spreads.size(); i++) {
							SpreadInfo singleSpread = spreads.get(i);
							if (singleSpread != null) {
								Vector<Group> groups = spread.getCometGroupsAsObjects(sessionID, theDocumentID, Integer.parseInt(singleSpread.getId()), "");
								if (groups == null) {
									continue;
								}
								Iterator<Group> spreadGroupIt = groups.iterator();
								while (spreadGroupIt.hasNext()) {
									Group singleGroup = spreadGroupIt.next();
									if (singleGroup != null) {
										groupForDocument.add(singleGroup);
									}
								}
							}
						}
					}
				}
								
				// Every product is compared with every collected group; product 5/0/0/"abc"
				// against a group 5/0/0/"ABC" yields 1.
				for (int i = 0; i < productsInfo.length; i++) {
					result[i] = new Integer(0);
					if (groupForDocument != null && !groupForDocument.isEmpty()) {
						for (Group singleGroup: groupForDocument) {
							if (singleGroup != null) {
								// Product ids are parsed with Integer.parseInt; a non-numeric id
								// throws NumberFormatException, which is outside the
								// ServerException catch.
								if (singleGroup.getRecord_id() == Integer.parseInt(productsInfo[i].getId1()) &&
								singleGroup.getRecord_id2() == Integer.parseInt(productsInfo[i].getId2()) &&
								singleGroup.getRecord_id3() == Integer.parseInt(productsInfo[i].getId3()) &&
								singleGroup.getRecord_sid().equalsIgnoreCase(productsInfo[i].getStringID())){
									result[i] = new Integer(1);
								}
							}
						}
					}
				}
			}
		} catch (ServerException e) {
			result = null;
			throw new ServerException(95, "AMFBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}
	
	/**
     * Loads tmp placeholders to selected conent. 
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     *                 PUC idFile that contains spread
     * @param placeholderIDs 
     *                 filter for placeholders to load into tmp tables
     * @param recordID 
     *                 filter for places to load placeholders
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean documentLoadPlaceholders(String sessionID, String documentID, int[] placeholderIDs, RecordID recordID) throws ServerException {
		// Loads placeholders of the whole document into their temporary tables, filtered by
		// placeholderIDs and recordID; returns true or throws code 96.
		boolean result = true;
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
			document.loadPlaceholders(sessionID, theDocumentID, placeholderIDs, recordID);
		} catch (Exception e) {
			LOGGER.error(" documentLoadPlaceholders Exception: " + e.getMessage());
			throw new ServerException(96, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

	/**
     * Synchronizes placeholders tmp data to content data. It is possible to synchronize limited set of placeholders of
     * limited set of records (if filters used).
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     *                 PUC idFile that contains spread
     * @param placeholderIDs
     *                 filter for placeholders to synchronize
     * @param recordID
     *                 filter for places to re-synch placeholders
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean documentSyncPlaceholders(String sessionID, String documentID, int[] placeholderIDs, RecordID recordID) throws ServerException {
		// Synchronizes the whole document's temporary placeholder data back, with the same
		// filters; returns true or throws code 97.
		boolean result = true;
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
			document.syncPlaceholders(sessionID, theDocumentID, placeholderIDs, recordID);
		} catch (Exception ex) {
			LOGGER.error(" documentSyncPlaceholders Exception: " + ex.getMessage());
			throw new ServerException(97, "AMFBean", admin.getTranslation(sessionID, "exColon") + ex.getMessage(), ex);
		}		
		return result;
	}

	/**
     * Loads tmp placeholders to selected conent. 
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     *                 PUC idFile that contains spread
     * @param elementID
     *                 unique element id
     * @param placeholderIDs 
     *                 filter for placeholders to load into tmp tables
     * @param recordID 
     *                 filter for places to load placeholders
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean elementLoadPlaceholders(String sessionID, String documentID, int elementID, int[] placeholderIDs, RecordID recordID) throws ServerException {
		// Loads the placeholders of one element with the given filters; returns true or throws
		// code 98.
		boolean result = true;
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
			element.loadPlaceholders(sessionID, theDocumentID, elementID, placeholderIDs, recordID);
		} catch(Exception e) {
			LOGGER.error(" elementLoadPlaceholders Exception: " + e.getMessage());
			throw new ServerException(98, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}		
		return result;
	}

	/**
     * Synchronizes placeholders tmp data to content data. It is possible to synchronize limited set of placeholders of
     * limited set of records (if filters used).
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     *                 PUC idFile that contains spread
     * @param elementID
     *                 unique element id
     * @param placeholderIDs
     *                 filter for placeholders to synchronize
     * @param recordID
     *                 filter for places to re-synch placeholders
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean elementSyncPlaceholders(String sessionID, String documentID, int elementID, int[] placeholderIDs, RecordID recordID) throws ServerException {
		// Synchronizes the placeholders of one element with the given filters; returns true or
		// throws code 99.
		boolean result = true;
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
			element.syncPlaceholders(sessionID, theDocumentID, elementID, placeholderIDs, recordID);
		} catch(Exception e) {
			LOGGER.error(" elementSyncPlaceholders Exception: " + e.getMessage());
			throw new ServerException(99, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}		
		return result;
	}

	/**
     * Loads tmp placeholders of selected group to placeholder tables. 
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     *                 PUC idFile that contains spread
     * @param groupID
     *                 unique group id
     * @param placeholderIDs 
     *                 filter for placeholders to load into tmp tables
     * @param recordID 
     *                 filter for places to load placeholders
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean groupLoadPlaceholders(String sessionID, String documentID, int groupID, int[] placeholderIDs, RecordID recordID) throws ServerException {
		// Loads the placeholders of one group with the given filters; returns true or throws code
		// 100.
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
			cometGroup.loadPlaceholders(sessionID, theDocumentID, groupID, placeholderIDs, recordID);
		} catch(Exception e) {
			LOGGER.error(" groupLoadPlaceholders Exception: " + e.getMessage());
			throw new ServerException(100, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}		
		return true;
	}

	/**
     * Synchronizes placeholders tmp data to content data. It is possible to synchronize limited set of placeholders of
     * limited set of records (if filters used).
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     *                 PUC idFile that contains spread
     * @param groupID
     *                 unique group id
     * @param placeholderIDs
     *                 filter for placeholders to synchronize
     * @param recordID
     *                 filter for places to re-synch placeholders
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean groupSyncPlaceholders(String sessionID, String documentID, int groupID, int[] placeholderIDs, RecordID recordID) throws ServerException {
		// Synchronizes the placeholders of one group with the given filters; returns true or
		// throws code 101.
		boolean result = true;
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
			cometGroup.syncPlaceholders(sessionID, theDocumentID, groupID, placeholderIDs, recordID);
		} catch(Exception e) {
			LOGGER.error(" groupSyncPlaceholders Exception: " + e.getMessage());
			throw new ServerException(101, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}		
		return result;
	}
	
	/**
     * Synchronize all selected groups placeholders.
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     *                 PUC idFile that contains spread
     * @param groupsIDs
     *                 filter for groups to refresh
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean groupsSyncAllPlaceholders(String sessionID, String documentID, int[] groupsIDs) throws ServerException {
		// Syncs the placeholders of each group in groupsIDs in array order with the same filter
		// objects for all. The first failure stops the loop as code 102 and groups before it stay
		// synced; a null groupsIDs also ends as code 102.
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

			int[] placeholderIDs = new int[0];
			RecordID recordID = new RecordID();
			recordID.setId1(0L);
			recordID.setId2(0L);
			recordID.setId3(0L);
			recordID.setStringID("");
			// reload placeholders to given groups
			for (int groupID: groupsIDs) {
				cometGroup.syncPlaceholders(sessionID, theDocumentID, groupID, placeholderIDs, recordID);
			}

		} catch (Exception e) {
			LOGGER.error(" groupsSyncAllPlaceholders Exception: " + e.getMessage());
			throw new ServerException(102, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}		
		return true;
	}	
	
	/**
     * Loads all selected groups placeholders.
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     *                 PUC idFile that contains spread
     * @param groupsIDs
     *                 filter for groups to refresh
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean groupsLoadAllPlaceholders(String sessionID, String documentID, int[] groupsIDs) throws ServerException {
		// Load counterpart of groupsSyncAllPlaceholders, with the same filter objects and the same
		// stop on the first failure, as code 103.
		boolean result = true;
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

			int[] placeholderIDs = new int[0];
			RecordID recordID = new RecordID();
			recordID.setId1(0L);
			recordID.setId2(0L);
			recordID.setId3(0L);
			recordID.setStringID("");
			
			// reload placeholders to given groups
			for (int groupID: groupsIDs) {
				cometGroup.loadPlaceholders(sessionID, theDocumentID, groupID, placeholderIDs, recordID);
			}
		} catch (Exception e) {
			LOGGER.error(" groupsLoadAllPlaceholders Exception: " + e.getMessage());
			throw new ServerException(103, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}		
		return result;
	}
	
	/**
     * Loads tmp placeholders to selected conent. 
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     *                 PUC idFile that contains spread
     * @param spreadIndex
     *                 a number that represents spread from 0 to the number of spreads (as in Document.getSpreads)
     * @param placeholderIDs 
     *                 filter for placeholders to load into tmp tables
     * @param recordID 
     *                 filter for places to load placeholders
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean spreadLoadPlaceholders(String sessionID, String documentID, int spreadIndex, int[] placeholderIDs, RecordID recordID) throws ServerException {
		// Loads the placeholders of one spread by index with the given filters; returns true or
		// throws code 104.
		boolean result = true;
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
			spread.loadPlaceholders(sessionID, theDocumentID, spreadIndex, placeholderIDs, recordID);
		} catch(Exception e) {
			LOGGER.error(" spreadLoadPlaceholders Exception: " + e.getMessage());
			throw new ServerException(104, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}		
		return result;
	}

	/**
     * Synchronizes placeholders tmp data to content data. It is possible to synchronize limited set of placeholders of
     * limited set of records (if filters used).
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     *                 PUC idFile that contains spread
     * @param spreadIndex
     *                 a number that represents spread from 0 to the number of spreads (as in Document.getSpreads)
     * @param placeholderIDs
     *                 filter for placeholders to synchronize
     * @param recordID
     *                 filter for places to re-synch placeholders
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean spreadSyncPlaceholders(String sessionID, String documentID, int spreadIndex, int[] placeholderIDs, RecordID recordID) throws ServerException {
		// Synchronizes the placeholders of one spread by index; returns true or throws code 105.
		boolean result = true;
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
			spread.syncPlaceholders(sessionID, theDocumentID, spreadIndex, placeholderIDs, recordID);
		} catch(Exception e) {
			LOGGER.error(" spreadSyncPlaceholders Exception: " + e.getMessage());
			throw new ServerException(105, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}		
		return result;
	}

	/**
     * Synchronize placeholders history entries of the given documents.
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentIDs
     * 				   set of documents which placeholders history has to be synchronized
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean synchronizePlaceholderHistory(String sessionID, String documentIDs[]) throws ServerException {
		// Synchronizes the placeholder history of each non-null document id in turn; the first
		// failure stops the loop and is wrapped as code 106 around the inner code 107.
		boolean result = true;
		try {
			if (documentIDs != null && documentIDs.length > 0) {
				for (int i = 0; i < documentIDs.length; i++) {
					String documentID = documentIDs[i];
					if (documentID != null) {
						boolean res = this.synchronizePlaceholderHistory(sessionID, documentID);
						if (res == false) {
							result = false;
						}
					}
				}
			}
		} catch(Exception e) {
			LOGGER.error(" synchronizePlaceholderHistory Exception: " + e.getMessage());
			throw new ServerException(106, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}		
		return result;
	}
	
	/**
     * Synchronize placeholders history entries. Entries of groups no longer on the document are deleted,
     * entries of existing groups marked as deleted are restored.
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     * 				   document which placeholders history has to be synchronized
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean synchronizePlaceholderHistory(String sessionID, String documentID) throws ServerException {
		// Brings a document's placeholder history in line with its groups: rows whose group no
		// longer exists are deleted and rows of existing groups that are marked deleted are
		// restored. Does nothing unless history is on for the session and the document's
		// placeholderHistory flag is 1.
		boolean result = true;
		String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
		try {
			if (admin.getPlacecholderArchive(sessionID) == true) {
				PucDocument[] docs = cometData.getPucDocuments(sessionID, theDocumentID, "", "");
				if (docs != null && docs.length > 0) {
					PucDocument doc = docs[0];
					if (doc != null) {
						if (doc.getPlaceholderHistory() == 1) {
							//hash of all group ids of given document
							HashMap<String, String> groupHash = new HashMap<String, String>();							
							// The map holds the id of every comet group on any spread, as text,
							// and serves only for membership. Spreads are read with documentID as
							// passed in, while the groups per spread use the resolved id.
							DocumentSpreadInfo dsi = new DocumentSpreadInfo(document.getSpreads(sessionID, documentID, ""));
							if (dsi != null && dsi.getSpreads() != null) {
								Vector<SpreadInfo> spreads = dsi.getSpreads();
								if (spreads != null && !spreads.isEmpty()) {
									for (int s = 0; s < spreads.size(); s++) {
										SpreadInfo spreadInfo = spreads.get(s);
										if (spreadInfo != null) {
											Vector<Group> groupList = spread.getCometGroupsAsObjects(sessionID, theDocumentID, Integer.parseInt(spreadInfo.getId()), "");
											if (groupList != null && !groupList.isEmpty()) {
												Iterator<Group> spreadGroupIt = groupList.iterator();
												while (spreadGroupIt.hasNext()) {
													Group singleGroup = spreadGroupIt.next();
													if (singleGroup != null) {
														groupHash.put(singleGroup.getId() + "", singleGroup.getId() + "");
													}
												}
											}
										}
									}
								}
							}
				
							// iterate
							List<CometPlaceholderHistory> toDelList = new ArrayList<CometPlaceholderHistory>();
							List<CometPlaceholderHistory> toUpdList = new ArrayList<CometPlaceholderHistory>();
							// History rows are read for documentID; the "0" near the end is passed
							// among the filters as given.
							CometPlaceholderHistory[] placeholderHistories = cometData.getCometPlaceholderHistory(sessionID, "", "", 0, null, null, null, "", documentID, "", "", "", "", "", "", "", "", "0", "");
							if (placeholderHistories != null && placeholderHistories.length > 0) {
								for (int i = 0; i < placeholderHistories.length; i++) {
									CometPlaceholderHistory history = placeholderHistories[i];
									if (history != null) {
										String groupID = history.getGroupId();
										// Rows with an empty group id are left alone. With groups
										// {4, 9}, a row for group 7 is deleted, a row for group 4
										// with deleted 1 is reset to 0, and a row for group 9 with
										// deleted 0 is not written.
										if (!groupID.equals("")) {
											if (groupHash.containsKey(groupID) == false) {
												toDelList.add(history);
											}
											else {
												if (history.getDeleted().intValue() == 1) {
													history.setDeleted(0);
													toUpdList.add(history);
												}
											}
										}
									}
								}
								// delete 
								if (toDelList != null && !toDelList.isEmpty()) {
									// Deletes and restores are each sent as one array call, and
									// only when the list is non-empty.
									CometPlaceholderHistory[] histToDel = new CometPlaceholderHistory[toDelList.size()];
									histToDel = toDelList.toArray(histToDel);
									cometData.deleteCometPlaceholderHistory(sessionID, histToDel);
								}
								// update
								if (toUpdList != null && !toUpdList.isEmpty()) {
									CometPlaceholderHistory[] histToUpd = new CometPlaceholderHistory[toUpdList.size()];
									histToUpd = toUpdList.toArray(histToUpd);
									cometData.insertUpdateCometPlaceholderHistory(sessionID, histToUpd);
								}
							}
						}
					}
				}
			}
		} catch (ServerException e) {
			LOGGER.error(" synchronizePlaceholderHistory Exception: " + e.getMessage());
			throw new ServerException(107, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

    private boolean synchronizeUpdateDeletePlaceholderHIstory(String sessionID, String groupID, String elementID, String documentID) throws ServerException {
        // Updates the history of one group or, when groupID is "", of one element after it moved
        // or was deleted; runs only when history is on for the session and the document's
        // placeholderHistory flag is 1. If the group still exists, rows whose element is found in
        // it get that element's page and spread and are marked not deleted; if the group is gone,
        // every row is marked deleted.
        boolean result = true;
        try {
            if (admin.getPlacecholderArchive(sessionID)) {
                PucDocument[] docs = cometData.getPucDocuments(sessionID, documentID, "", "");
                if ((docs != null) && (docs.length > 0)) {
                    PucDocument doc = docs[0];
                    if ((doc != null) && (doc.getPlaceholderHistory() == 1)) {
                        if (!groupID.equalsIgnoreCase("")) {
                            // Group branch: the group is looked up by id and its history rows are
                            // read with the group id as filter.
                            AMFGroup sinGroup = cometGroup.getGroupByGroupID(sessionID, groupID, documentID);
                            CometPlaceholderHistory[] placeholderHistories = cometData.getCometPlaceholderHistory(sessionID, "", "", 0, null, null, null, "", documentID, "", "", groupID, "", "", "", "", "", "", "");
                            if (sinGroup != null) {
                                if ((placeholderHistories != null) && (placeholderHistories.length > 0)) {
                                    // toUpdateTab has one slot per history row; rows whose element
                                    // is not found leave their slot null, and the whole array is
                                    // sent on.
                                    CometPlaceholderHistory[] toUpdateTab = new CometPlaceholderHistory[placeholderHistories.length];
                                    for (int historyIndex = 0; historyIndex < placeholderHistories.length; historyIndex++) {
                                        CometPlaceholderHistory singlePlaceholderHistory = placeholderHistories[historyIndex];
                                        if (singlePlaceholderHistory != null) {
                                            // The spread's elements are fetched again for each
                                            // history row; spread_getElements returns null when
                                            // admin.isWithIndesignMode is false, which leaves
                                            // every slot empty.
                                            Vector<AMFElement> elements = spread_getElements(sessionID, documentID, sinGroup.getParents_spreadID(), "");
                                            if ((elements != null) && (!elements.isEmpty())) {
                                                for (int elementIndex = 0; elementIndex < elements.size(); elementIndex++) {
                                                    AMFElement sinElement = elements.get(elementIndex);
                                                    if (sinElement != null) {
                                                        // An element belongs to the group when its parent
                                                        // group id or its own group id equals groupID, and
                                                        // it fits the row when its id equals the row's
                                                        // element id.
                                                        if (((sinElement.getParents_groupID() == Integer.parseInt(groupID)) || (sinElement.getIdGroupID() == Integer.parseInt(groupID))) && (singlePlaceholderHistory.getElementId().equals(sinElement.getId() + ""))) {
                                                            singlePlaceholderHistory.setPageId(sinElement.getParents_pageID() + "");
                                                            singlePlaceholderHistory.setSpreadId(sinElement.getParents_spreadID() + "");
                                                            singlePlaceholderHistory.setDeleted(0);
                                                            toUpdateTab[historyIndex] = singlePlaceholderHistory;
                                                        }
                                                    }

                                                }
                                            }
                                        }

                                    }
                                    if ((toUpdateTab != null) && (toUpdateTab.length > 0)) {
                                        cometData.insertUpdateCometPlaceholderHistory(sessionID, toUpdateTab);
                                    }
                                }
                            } else { // delete all history
                                // The group no longer exists: every row is marked deleted with 1
                                // and written back.
                                if ((placeholderHistories != null) && (placeholderHistories.length > 0)) {
                                    for (int index = 0; index < placeholderHistories.length; index++) {
                                        CometPlaceholderHistory history = placeholderHistories[index];
                                        if (history != null) {
                                            history.setDeleted(1);
                                            placeholderHistories[index] = history;
                                        }
                                    }
                                    cometData.insertUpdateCometPlaceholderHistory(sessionID, placeholderHistories);
                                }
                            }
                        } else if (!elementID.equals("")) {
                            // Element branch: the group is found through the element, and rows are
                            // read filtered by element id.
                            AMFGroup sinGroup = cometGroup.getGroupByElementID(sessionID, elementID, documentID);
                            CometPlaceholderHistory[] placeholderHistories = cometData.getCometPlaceholderHistory(sessionID, "", "", 0, null, null, null, "", documentID, "", "", groupID, elementID, "", "", "", "", "", "");
                            if (sinGroup != null) {
                                if ((placeholderHistories != null) && (placeholderHistories.length > 0)) {
                                    CometPlaceholderHistory[] toUpdateTab = new CometPlaceholderHistory[placeholderHistories.length];
                                    for (int historyIndex = 0; historyIndex < placeholderHistories.length; historyIndex++) {
                                        CometPlaceholderHistory singlePlaceholderHistory = placeholderHistories[historyIndex];
                                        if (singlePlaceholderHistory != null) {
                                            Vector<AMFElement> elements = spread_getElements(sessionID, documentID, sinGroup.getParents_spreadID(), "");
                                            if ((elements != null) && (!elements.isEmpty())) {
                                                for (int elementIndex = 0; elementIndex < elements.size(); elementIndex++) {
                                                    AMFElement sinElement = elements.get(elementIndex);
                                                    if (sinElement != null) {
                                                        // Here membership is tested against the found
                                                        // group's id, and the scan stops at the first
                                                        // fitting element.
                                                        if (((sinElement.getIdGroupID() == sinGroup.getId()) || (sinElement.getParents_groupID() == sinGroup.getId())) && (singlePlaceholderHistory.getElementId().equals(sinElement.getId() + ""))) {
                                                            singlePlaceholderHistory.setPageId(sinElement.getParents_pageID() + "");
                                                            singlePlaceholderHistory.setSpreadId(sinElement.getParents_spreadID() + "");
                                                            singlePlaceholderHistory.setDeleted(0);
                                                            toUpdateTab[historyIndex] = singlePlaceholderHistory;
                                                            break;
                                                        }
                                                    }

                                                }
                                            }
                                        }

                                    }
                                    if ((toUpdateTab != null) && (toUpdateTab.length > 0)) {
                                        cometData.insertUpdateCometPlaceholderHistory(sessionID, toUpdateTab);
                                    }
                                }
                            } else { // delete all history
                                if ((placeholderHistories != null) && (placeholderHistories.length > 0)) {
                                    for (int index = 0; index < placeholderHistories.length; index++) {
                                        CometPlaceholderHistory history = placeholderHistories[index];
                                        if (history != null) {
                                            history.setDeleted(1);
                                            placeholderHistories[index] = history;
                                        }
                                    }
                                    cometData.insertUpdateCometPlaceholderHistory(sessionID, placeholderHistories);
                                }
                            }
                        }
                    }
                }

            }
        } catch (ServerException e) {
            result = false;
            throw new ServerException(108, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    public boolean elementsLoadPlaceholders(String sessionID, String documentID, SyncLoadInputPlaceholderAMF[] loadPlaceholders) throws ServerException {
        // Loads placeholders element by element: each input names an element, a record id and one
        // placeholder id, sent as a one-entry filter array. Null or empty input returns false
        // without any call.
        boolean result = true;
        try {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            if ((loadPlaceholders != null) && (loadPlaceholders.length > 0)) {
                for (int index = 0; index < loadPlaceholders.length; index++) {
                    SyncLoadInputPlaceholderAMF singleLoadPLaceholder = loadPlaceholders[index];
                    if (singleLoadPLaceholder != null) {
                        int elementID = singleLoadPLaceholder.getElementID();
                        RecordID recordID = singleLoadPLaceholder.getRecordID();
                        int placeholderID = singleLoadPLaceholder.getPlaceholderID();
                        int[] placeholderIDs = new int[1];
                        placeholderIDs[0] = placeholderID;
                        element.loadPlaceholders(sessionID, theDocumentID, elementID, placeholderIDs, recordID);
                    }
                }
            } else {
                result = false;
            }
        } catch (Exception e) {
            LOGGER.error(" elementsLoadPlaceholders Exception: " + e.getMessage());
            throw new ServerException(109, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    public boolean elementsSyncPlaceholders(String sessionID, String documentID, SyncLoadInputPlaceholderAMF[] syncPlaceholders) throws ServerException {
        // Sync counterpart of elementsLoadPlaceholders with the same one-placeholder filter per
        // input; null or empty input returns false.
        boolean result = true;
        try {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            if ((syncPlaceholders != null) && (syncPlaceholders.length > 0)) {
                for (int index = 0; index < syncPlaceholders.length; index++) {
                    SyncLoadInputPlaceholderAMF singleSyncPLaceholder = syncPlaceholders[index];
                    if (singleSyncPLaceholder != null) {
                        int elementID = singleSyncPLaceholder.getElementID();
                        RecordID recordID = singleSyncPLaceholder.getRecordID();
                        int placeholderID = singleSyncPLaceholder.getPlaceholderID();
                        int[] placeholderIDs = new int[1];
                        placeholderIDs[0] = placeholderID;
                        element.syncPlaceholders(sessionID, theDocumentID, elementID, placeholderIDs, recordID);
                    }
                }
            } else {
                result = false;
            }
        } catch (Exception e) {
            LOGGER.error(" elementsSyncPlaceholders Exception: " + e.getMessage());
            throw new ServerException(110, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    public boolean documentExecCscript(String sessionID, String documentID, int scriptID, String params) throws ServerException {
        // Runs script scriptID on the document with params and Comet.DEFAULT_PDF_PROFILE; returns
        // true or throws code 111.
        boolean result = true;
        try {
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            document.execCScript(sessionID, theDocumentID, scriptID, params, Comet.DEFAULT_PDF_PROFILE);
        } catch (Exception e) {
            LOGGER.error(" documentExecCscript Exception: " + e.getMessage());
            throw new ServerException(111, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    public Boolean setDocumentStatus(String sessionID, String documentID, String statusID) throws ServerException {
        // Writes the workflow status statusID for documentID as object type "puc_document", with
        // documentID as given.
        Boolean result = true;
        try {
            statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID, documentID, statusID, "puc_document", null, true);
        } catch (Exception e) {
            LOGGER.error(" setDocumentStatus Exception: " + e.getMessage());
            throw new ServerException(112, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    public AMFPreviewStatements[] getPreviewPaletteData(String sessionID, String previewStatementID, SimpleRecordAMF[] selection, String documentID, String layer, int pageNr, int pageCount, String searchV1, String searchV2) throws ServerException {
        // Passes the palette query through to cometConfig; failures become code 113.
        AMFPreviewStatements[] result = null;
        try {
            result = cometConfig.getPreviewPaletteData(sessionID, previewStatementID, selection, documentID, layer, pageNr, pageCount, searchV1, searchV2);
        } catch (Exception e) {
            LOGGER.error(" getPreviewPaletteData Exception: " + e.getMessage());
            throw new ServerException(113, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    public AMFLibrary[] getLibraryList(String sessionID, String documentID) throws ServerException {
        AMFLibrary[] result = null;
        try {
            HashMap<Integer, Integer> crossHash = new HashMap<Integer, Integer>();
            PucDocument[] docs = cometData.getPucDocuments(sessionID, documentID, "", "");
            if ((docs != null) && (docs.length > 0)) {
                PucDocument doc = docs[0];
                if (doc != null) {
                    PucPublicationxlibrary[] crossTab = cometData.getPucPublicationxlibrary(sessionID, "", null, doc.getPublicationId().getId());
                    if ((crossTab != null) && (crossTab.length > 0)) {
                        for (int index = 0; index < crossTab.length; index++) {
                            PucPublicationxlibrary cross = crossTab[index];
                            if (cross != null) {
                                crossHash.put(cross.getLibraryId(), cross.getLibraryId());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(" getLibraryList Exception: " + e.getMessage());
            throw new ServerException(114, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    public AMFLibraryAsset[] getLibrarryAsssets(String sessionID, Integer libraryID) throws ServerException {
        return null;
    }

    public Boolean place_libraryAsset(String sessionID, String documentID, int spreadIndex, Integer assetID, double absLeft, double absTop, boolean createCometGroup, String options) throws ServerException {
        return Boolean.TRUE;
    }

    public int[] spreadMoveCometGropsTo(String sessionID, String documentID, GroupMoveInputAMF[] groups) throws ServerException {
        // Moves each group through spread_moveCometGroupTo and returns per input position the
        // spread index on success, -1 on failure, or 0 for a null entry: [moved on spread 2, null,
        // failed] gives [2, 0, -1].
        int[] result = null;
        try {
            if ((groups != null) && (groups.length > 0)) {
                result = new int[groups.length];
                for (int index = 0; index < groups.length; index++) {
                    GroupMoveInputAMF singleInfo = groups[index];
                    if (singleInfo != null) {
                        result[index] = spread_moveCometGroupTo(sessionID, documentID, singleInfo.getSpreadIndex(), singleInfo.getGroupID(), singleInfo.getAbsLeft(), singleInfo.getAbsTop(), singleInfo.getOptions());
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(" spreadMoveCometGropsTo Exception: " + e.getMessage());
            throw new ServerException(117, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    public boolean spreadMoveElementsTo(String sessionID, String documentID, ElementMoveInputAMF[] elements) throws ServerException {
        // Moves each element through spreadMoveElementTo; the returned flag is the outcome of the
        // last non-null entry only, so [true, false, true] returns true.
        boolean result = Boolean.TRUE;
        try {
            if ((elements != null) && (elements.length > 0)) {
                for (int index = 0; index < elements.length; index++) {
                    ElementMoveInputAMF singleInfo = elements[index];
                    if (singleInfo != null) {
                        result = spreadMoveElementTo(sessionID, documentID, singleInfo.getSpreadID(), singleInfo.getElementID(), singleInfo.getAbsLeft(), singleInfo.getAbsTop());
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(" spreadMoveElementsTo Exception: " + e.getMessage());
            throw new ServerException(118, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    public AMFAligmentLine[] addSpreadAligmentLines(String sessionID, String documentID, String spreadID, AMFAligmentLine[] coordinates) throws ServerException {
        // Stores alignment lines as user-defined entries under "documentID|spreadID|id" with the
        // value "id|x|y|width|height". A line with an empty id gets the next "ids" number: new id
        // 57 at x 10, y 20, width 100, height 0 gives key "doc|0|57" and value
        // "57|10.0|20.0|100.0|0.0". The input lines get their ids and are returned; null when none
        // are stored.
        AMFAligmentLine[] result = null;
        List<AMFAligmentLine> resList = new ArrayList<>();
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, "AMF");
        try {
            if ((coordinates != null) && (coordinates.length > 0)) {
                String value = "";
                for (int index = 0; index < coordinates.length; index++) {
                    AMFAligmentLine coordinate = coordinates[index];
                    if (coordinate != null) {
                        String newid = coordinate.getId();
                        // lines without an id get a freshly generated one
                        if (newid.equals("")) {
                            newid = cometServer.getNextID("ids", sessionInfo) + "";
                        }
                        value = newid + "|" + coordinate.getX() + "|" + coordinate.getY() + "|" + coordinate.getWidth() + "|" + coordinate.getHeight();
                        cometData.setUserDefineSpreadLines(sessionID, documentID + "|" + spreadID + "|" + newid, value);
                        coordinate.setId(newid);
                        resList.add(coordinate);
                    }
                }
                if ((resList != null) && (!resList.isEmpty())) {
                    result = resList.toArray(new AMFAligmentLine[resList.size()]);
                }
            }
        } catch (Exception e) {
            LOGGER.error(" addSpreadAligmentLines Exception: " + e.getMessage());
            throw new ServerException(119, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    public Boolean deleteSpreadAligmentLines(String sessionID, String documentID, String spreadID, String[] lineIDs) throws ServerException {
        // Deletes the stored lines "documentID|spreadID|lineID" for each non-empty id; returns
        // true unless a call fails.
        Boolean result = Boolean.TRUE;
        try {
            if ((lineIDs != null) && (lineIDs.length > 0)) {
                String key = documentID + "|" + spreadID;
                for (int index = 0; index < lineIDs.length; index++) {
                    String lineID = lineIDs[index];
                    if (!lineID.equals("")) {
                        cometData.deleteUserDefineSpreadLines(sessionID, key + "|" + lineID);
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(" deleteSpreadAligmentLines Exception: " + e.getMessage());
            throw new ServerException(120, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

	
	@Override
	public AMFAligmentLine[] getSpreadAligmentLines(String sessionID,
			String documentID, String spreadID) throws ServerException {
		// Assembles all alignment lines of a spread: four margin lines per page of type "system",
		// four edge lines per page template box of type "pageTemplate", and the stored lines of
		// type "userDefine". Null when there are none.
		AMFAligmentLine[] result = null;
		try {
			// xx numbers the page template lines; it starts at 99, grows by one per edge across
			// all pages, and the page index is added on top.
			int xx = 99;
			List<AMFAligmentLine> resList = new ArrayList<AMFAligmentLine>();
			String key = documentID + "|" + spreadID;

			// spread_getInfo supplies the page geometry, so this also runs its preview and rights
			// lookups.
			AMFSpreadInfo spreadInfo = spread_getInfo(sessionID, documentID,
					Integer.parseInt(spreadID));
			if (spreadInfo != null) {
				AMFPageInfo[] pages = spreadInfo.getPages();
				if (pages != null && pages.length > 0) {

					for (int index = 0; index < pages.length; index++) {
						AMFPageInfo page = pages[index];
						if (page != null) {

							// Each page's x offset is the spread width divided by the page count,
							// times the page index: a spread 1200 wide with 2 pages gives offset
							// 600, so page 1 starts at x 600.
							Double offset = (spreadInfo
									.getDimensions_size_width() / pages.length);

							AMFAligmentLine sinResult = new AMFAligmentLine();
							// System ids are 10, 20, 30 and 40 plus the page index, added as
							// numbers before turning into text, so page 1 gives "11", "21", "31"
							// and "41".
							sinResult.setId(10 + index + "");
							// Top margin line: starts at the left margin and spans the width
							// between the margins; page 1 of width 600 with margins 36 starts at x
							// 636 and is 528 long.
							sinResult.setX(offset * index + page.getLeft());
							sinResult.setY(page.getTop());
							sinResult.setWidth(page.getWidth()
									- (page.getRight() + page.getLeft()));
							sinResult.setHeight(Double.valueOf("0.0"));
							sinResult.setType("system");
							resList.add(sinResult);

							sinResult = new AMFAligmentLine();
							// Left margin line, vertical, spanning the height between top and
							// bottom margins.
							sinResult.setId(20 + index + "");
							sinResult.setX(offset * index + page.getLeft());
							sinResult.setY(page.getTop());
							sinResult.setWidth(Double.valueOf("0.0"));
							sinResult.setHeight(page.getHeight()
									- (page.getBottom() + page.getTop()));
							sinResult.setType("system");
							resList.add(sinResult);

							sinResult = new AMFAligmentLine();
							// Right margin line at page width minus right margin, shifted by the
							// page offset.
							sinResult.setId(30 + index + "");
							sinResult.setX(offset * index + page.getWidth()
									- page.getRight());
							sinResult.setY(page.getTop());
							sinResult.setWidth(Double.valueOf("0.0"));
							sinResult.setHeight(page.getHeight()
									- (page.getBottom() + page.getTop()));
							sinResult.setType("system");
							resList.add(sinResult);

							sinResult = new AMFAligmentLine();
							// Bottom margin line at page height minus bottom margin.
							sinResult.setId(40 + index + "");
							sinResult.setX(offset * index + page.getLeft());
							sinResult.setY(page.getHeight() - page.getBottom());
							sinResult.setWidth(page.getWidth()
									- (page.getRight() + page.getLeft()));
							sinResult.setHeight(Double.valueOf("0.0"));
							sinResult.setType("system");
							resList.add(sinResult);

							String pageTemplateID = page.getPagetemplate_id();
							// Page template lines are added only when the page has a non-empty
							// template id.
							if (pageTemplateID != null) {
								if (!pageTemplateID.equals("")) {
									PageTemplate singlePageTemplates = pageTemplatesLocal
											.getPageTemplate(sessionID,
													Integer.parseInt(CASUtils
															.ifnull(pageTemplateID,
																	"0")));
									PageTemplate.Templates pageTemplateTemplates = singlePageTemplates
											.getTemplates();
									if (pageTemplateTemplates != null) {
										ArrayList<BBox> pageElements = pageTemplatesLocal
												.getPageTemplateElements(pageTemplateTemplates);
										if (pageElements != null
												&& !pageElements.isEmpty()) {
											for (int elementsIndex = 0; elementsIndex < pageElements
													.size(); elementsIndex++) {
												BBox box = pageElements
														.get(elementsIndex);
												if (box != null) {
													// left edge
													xx = xx + 1;
													// Left edge: a vertical line at the box's x, shifted
													// by the page offset only, as tall as the box. On
													// page 0 the first box's four edges get ids "100" to
													// "103".
													AMFAligmentLine sinResultFromPagetemplate = new AMFAligmentLine();
													sinResultFromPagetemplate
															.setId(xx+ index + "");
													sinResultFromPagetemplate
															.setX((offset
																	* index + box
																	.getX()));
													sinResultFromPagetemplate
															.setY(box.getY());
													sinResultFromPagetemplate
															.setWidth(0.0);

													sinResultFromPagetemplate
															.setHeight(box
																	.getHeight());
													sinResultFromPagetemplate
															.setType("pageTemplate");
													resList.add(sinResultFromPagetemplate);

													// top edge
													xx = xx + 1;
													sinResultFromPagetemplate = new AMFAligmentLine();
													sinResultFromPagetemplate
															.setId(xx+ index + "");
													sinResultFromPagetemplate
															.setX((offset
																	* index + box
																	.getX()));
													sinResultFromPagetemplate
															.setY(box.getY());
													// BBox x and y are the top left corner and width and height the size, so
													// the right and bottom edges sit at x plus width and y plus height.
													sinResultFromPagetemplate
															.setWidth(box
																	.getWidth());
													sinResultFromPagetemplate
															.setHeight(0.0);
													sinResultFromPagetemplate
															.setType("pageTemplate");
													resList.add(sinResultFromPagetemplate);

													// right edge
													xx = xx + 1;
													// Right edge at x plus width, same height as the
													// box.
													sinResultFromPagetemplate = new AMFAligmentLine();
													sinResultFromPagetemplate
															.setId(xx+ index + "");
													sinResultFromPagetemplate
															.setX((offset
																	* index + box.getX() + (box
																	.getWidth())));
													sinResultFromPagetemplate
															.setY(box.getY());
													sinResultFromPagetemplate
															.setWidth(0.0);

													sinResultFromPagetemplate
															.setHeight(box
																	.getHeight());
													sinResultFromPagetemplate
															.setType("pageTemplate");
													resList.add(sinResultFromPagetemplate);

													// bottom edge
													xx = xx + 1;
													// Bottom edge at y plus height, same width as the
													// box.
													sinResultFromPagetemplate = new AMFAligmentLine();
													sinResultFromPagetemplate
															.setId(xx+ index + "");
													sinResultFromPagetemplate
															.setX((offset
																	* index + box
																	.getX()));
													sinResultFromPagetemplate
															.setY(box.getY() + box.getHeight());
													sinResultFromPagetemplate
															.setWidth(box
																	.getWidth());
													sinResultFromPagetemplate
															.setHeight(0.0);
													sinResultFromPagetemplate
															.setType("pageTemplate");
													resList.add(sinResultFromPagetemplate);
												}
											}
										}
									}
								}
							}

						}
					}
				}
			}

			// Stored lines for "documentID|spreadID" are parsed from "id|x|y|width|height" text.
			List<String> userDefSubResult = cometData
					.getUserDefineSpreadLinesDef(sessionID, key);
			if (userDefSubResult != null && !userDefSubResult.isEmpty()) {
				for (String userDefinition : userDefSubResult) {
					if (userDefinition != null && !userDefinition.equals("")) {
						AMFAligmentLine sinResult = new AMFAligmentLine();
						String[] datas = userDefinition.split("\\|");

						// The first five fields are read; a trailing ";" is stripped from each and
						// empty numbers become 0.0, so "57|10.0|20.0|100.0|0.0;" yields height
						// 0.0. A string with fewer than five fields throws and ends as code 121.
						for (int index = 0; index < 5; index++) {
							String data = datas[index];
							if (data.endsWith(";")) {
								data = data.substring(0, data.length() - 1);
							}
							if (index == 0) {
								sinResult.setId(data);
							} else if (index == 1) {
								sinResult
										.setX(Double.parseDouble(CASUtils
												.ifEmptyOrNull(data, "0.0")));
							} else if (index == 2) {
								sinResult.setY(Double.parseDouble(CASUtils
										.ifEmptyOrNull(data, "0.0")));
							} else if (index == 3) {
								sinResult.setWidth(Double.parseDouble(CASUtils
										.ifEmptyOrNull(data, "0.0")));
							} else if (index == 4) {
								sinResult.setHeight(Double.parseDouble(CASUtils
										.ifEmptyOrNull(data, "0.0")));
							}
						}
						sinResult.setType("userDefine");
						resList.add(sinResult);
					}
				}
			}

			if (resList != null && !resList.isEmpty()) {
				result = new AMFAligmentLine[resList.size()];
				result = resList.toArray(result);
			}

		} catch (Exception e) {

			LOGGER
					.error(" getSpreadAligmentLines Exception: "
							+ e.getMessage());
			throw new ServerException(121, "AMFBean", admin.getTranslation(
					sessionID, "exColon")
					+ e.getMessage(), e);
		}
		return result;
	}

	// Stores each line under "documentID|spreadID|id" with the value format of
	// addSpreadAligmentLines but without creating ids, so lines keep the id the client gave.
	@Override
	public Boolean setSpreadAlligmentLines(String sessionID,
			String documentID, String spreadID, AMFAligmentLine[] linesToSet)
			throws ServerException {
		Boolean result = true;
		try {
			String key = documentID + "|" + spreadID;
			String value = "";
			if (linesToSet != null && linesToSet.length > 0) {
				for (int index = 0; index < linesToSet.length; index++) {
					value = linesToSet[index].getId() + "|"
							+ linesToSet[index].getX() + "|"
							+ linesToSet[index].getY() + "|"
							+ linesToSet[index].getWidth() + "|"
							+ linesToSet[index].getHeight();
					cometData.setUserDefineSpreadLines(sessionID, key + "|"
							+ linesToSet[index].getId(), value);
				}
			}
		} catch (Exception e) {

			LOGGER.error(" setSpreadAlligmentLines Exception: "
					+ e.getMessage());
			throw new ServerException(122, "AMFBean", admin.getTranslation(
					sessionID, "exColon")
					+ e.getMessage(), e);
		}
		return result;
	}

	// Aligns two or more elements on one edge or centre line by moving each through
	// spreadMoveElementTo. Fewer than two elements or an unknown type does nothing; the result is
	// true unless a move throws, and earlier moves stay done.
	@Override
	public Boolean setCometElementAligment(String sessionID,
			String documentID, String spreadID, AMFElement[] elements,
			String aligmnetType) throws ServerException {
		Boolean result = true;

		try {

			if (elements != null && elements.length > 1) {
				// left: every element gets the smallest x and keeps its y.
				if (aligmnetType.equalsIgnoreCase("left")) {
					int index = 0;
					double minX = Double.valueOf(0);
					for (; index < elements.length; index++) {
						AMFElement amfEl = elements[index];
						if (amfEl != null) {
							if (index == 0) {
								minX = amfEl.getX();
							} else {
								if (minX > amfEl.getX()) {
									minX = amfEl.getX();
								}
							}
						}
					}
					for (index = 0; index < elements.length; index++) {
						AMFElement amfElement = elements[index];
						if (amfElement != null) {
							spreadMoveElementTo(sessionID, documentID,
									spreadID, amfElement.getId() + "",
									minX + "", amfElement.getY() + "");
						}
					}
				} else if (aligmnetType.equalsIgnoreCase("right")) {
					// right: the largest right edge x + width is found and each element moves to
					// that edge minus its own width; x 10 w 20 and x 50 w 40 give edge 90, new x
					// 70 and 50.
					int index = 0;
					double maxX = Double.valueOf(0);
					for (; index < elements.length; index++) {
						AMFElement amfEl = elements[index];
						if (amfEl != null) {
							if (index == 0) {
								maxX = amfEl.getX() + amfEl.getWidth();
							} else {
								if (maxX < amfEl.getX() + amfEl.getWidth()) {
									maxX = amfEl.getX() + amfEl.getWidth();
								}
							}
						}
					}

					for (index = 0; index < elements.length; index++) {
						AMFElement amfElement = elements[index];
						if (amfElement != null) {
							spreadMoveElementTo(sessionID, documentID,
									spreadID, amfElement.getId() + "", maxX
											- amfElement.getWidth() + "",
									amfElement.getY() + "");

						}
					}
				} else if (aligmnetType.equalsIgnoreCase("top")) {
					// top: every element gets the smallest y and keeps its x.
					int index = 0;
					double minY = Double.valueOf(0);
					for (; index < elements.length; index++) {
						AMFElement amfEl = elements[index];
						if (amfEl != null) {
							if (index == 0) {
								minY = amfEl.getY();
							} else {
								if (minY > amfEl.getY()) {
									minY = amfEl.getY();
								}
							}
						}
					}
					for (index = 0; index < elements.length; index++) {
						AMFElement amfElement = elements[index];
						if (amfElement != null) {
							spreadMoveElementTo(sessionID, documentID,
									spreadID, amfElement.getId() + "",
									amfElement.getX() + "", minY + "");
						}
					}
				} else if (aligmnetType.equalsIgnoreCase("bottom")) {
					// bottom: each element's y becomes the largest y + height minus its own
					// height.
					int index = 0;
					double maxY = Double.valueOf(0);
					for (; index < elements.length; index++) {
						AMFElement amfEl = elements[index];
						if (amfEl != null) {
							if (index == 0) {
								maxY = amfEl.getY() + amfEl.getHeight();
							} else {
								if (maxY < amfEl.getY() + amfEl.getHeight()) {
									maxY = amfEl.getY() + amfEl.getHeight();
								}
							}
						}
					}
					for (index = 0; index < elements.length; index++) {
						AMFElement amfElement = elements[index];
						if (amfElement != null) {
							spreadMoveElementTo(sessionID, documentID,
									spreadID, amfElement.getId() + "",
									amfElement.getX() + "", maxY
											- amfElement.getHeight() + "");
						}
					}

				} else if (aligmnetType.equalsIgnoreCase("centerVertical")) {

					// centerVertical: x 10 w 20 and x 50 w 40 span 10 to 90, so midX is 50 and the
					// elements move to x 40 and 30.
					int index = 0;
					double minX = Double.valueOf(0);
					double maxX = Double.valueOf(0);

					for (; index < elements.length; index++) {
						AMFElement amfEl = elements[index];
						if (amfEl != null) {
							if (index == 0) {
								minX = amfEl.getX();
								maxX = amfEl.getX() + amfEl.getWidth();
							} else {
								if (minX > amfEl.getX()) {
									minX = amfEl.getX();
								}
								if (maxX < amfEl.getX() + amfEl.getWidth()) {
									maxX = amfEl.getX() + amfEl.getWidth();
								}
							}
						}
					}

					double midX = ((maxX - minX) / 2) + minX;
					for (index = 0; index < elements.length; index++) {
						AMFElement amfElement = elements[index];
						if (amfElement != null) {
							spreadMoveElementTo(sessionID, documentID,
									spreadID, amfElement.getId() + "", midX
											- (amfElement.getWidth() / 2) + "",
									amfElement.getY() + "");
						}
					}
				} else if (aligmnetType.equalsIgnoreCase("centerHorizontal")) {
					// centerHorizontal: the same on the y axis, using heights instead of widths.
					int index = 0;
					double minY = Double.valueOf(0);
					double maxY = Double.valueOf(0);

					for (; index < elements.length; index++) {
						AMFElement amfEl = elements[index];
						if (amfEl != null) {
							if (index == 0) {
								minY = amfEl.getY();
								maxY = amfEl.getY() + amfEl.getHeight();
							} else {
								if (minY > amfEl.getY()) {
									minY = amfEl.getY();
								}
								if (maxY < amfEl.getY() + amfEl.getHeight()) {
									maxY = amfEl.getY() + amfEl.getHeight();
								}
							}
						}
					}

					double midY = ((maxY - minY) / 2) + minY;
					for (index = 0; index < elements.length; index++) {
						AMFElement amfElement = elements[index];
						if (amfElement != null) {
							spreadMoveElementTo(sessionID, documentID,
									spreadID, amfElement.getId() + "", amfElement.getX()+ "",midY
											- (amfElement.getHeight() / 2) + "");
						}
					}

				}
				
			}

		} catch (Exception e) {

			LOGGER.error(" setCometElementAligment Exception: "
					+ e.getMessage());
			throw new ServerException(123, "AMFBean", admin.getTranslation(
					sessionID, "exColon")
					+ e.getMessage(), e);
		}
		return result;
	}


	// Group variant of setCometElementAligment with the same six types and formulas, moving
	// through spread_moveCometGroupTo with spreadID parsed as an int and empty options. The value
	// each move returns does not affect the result.
	@Override
	public Boolean setCometGroupsAligment(String sessionID, String documentID,
			String spreadID, AMFGroup[] groups, String aligmnetType)
			throws ServerException {
		Boolean result = true;

		try {

			if (groups != null && groups.length > 1) {
				if (aligmnetType.equalsIgnoreCase("left")) {
					int index = 0;
					double minX = Double.valueOf(0);
					for (; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							if (index == 0) {
								minX = amfGroup.getX();
							} else {
								if (minX > amfGroup.getX()) {
									minX = amfGroup.getX();
								}
							}
						}
					}
					for (index = 0; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							spread_moveCometGroupTo(sessionID, documentID,
									Integer.parseInt(spreadID), amfGroup.getId(),
									minX, amfGroup.getY(), "");
						}
					}
				} else if (aligmnetType.equalsIgnoreCase("right")) {
					int index = 0;
					double maxX = Double.valueOf(0);
					for (; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							if (index == 0) {
								maxX = amfGroup.getX() + amfGroup.getWidth();
							} else {
								if (maxX < amfGroup.getX() + amfGroup.getWidth()) {
									maxX = amfGroup.getX() + amfGroup.getWidth();
								}
							}
						}
					}

					for (index = 0; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							spread_moveCometGroupTo(sessionID, documentID,
									Integer.parseInt(spreadID), amfGroup.getId(), maxX
											- amfGroup.getWidth(),
											amfGroup.getY(), "");

						}
					}
				} else if (aligmnetType.equalsIgnoreCase("top")) {
					int index = 0;
					double minY = Double.valueOf(0);
					for (; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							if (index == 0) {
								minY = amfGroup.getY();
							} else {
								if (minY > amfGroup.getY()) {
									minY = amfGroup.getY();
								}
							}
						}
					}
					for (index = 0; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							spread_moveCometGroupTo(sessionID, documentID,
									Integer.parseInt(spreadID), amfGroup.getId(),
									amfGroup.getX(), minY, "");
						}
					}
				} else if (aligmnetType.equalsIgnoreCase("bottom")) {
					int index = 0;
					double maxY = Double.valueOf(0);
					for (; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							if (index == 0) {
								maxY = amfGroup.getY() + amfGroup.getHeight();
							} else {
								if (maxY < amfGroup.getY() + amfGroup.getHeight()) {
									maxY = amfGroup.getY() + amfGroup.getHeight();
								}
							}
						}
					}
					for (index = 0; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							spread_moveCometGroupTo(sessionID, documentID,
									Integer.parseInt(spreadID), amfGroup.getId(),
									amfGroup.getX(), maxY
											- amfGroup.getHeight(), "");
						}
					}

				} else if (aligmnetType.equalsIgnoreCase("centerVertical")) {

					int index = 0;
					double minX = Double.valueOf(0);
					double maxX = Double.valueOf(0);

					for (; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							if (index == 0) {
								minX = amfGroup.getX();
								maxX = amfGroup.getX() + amfGroup.getWidth();
							} else {
								if (minX > amfGroup.getX()) {
									minX = amfGroup.getX();
								}
								if (maxX < amfGroup.getX() + amfGroup.getWidth()) {
									maxX = amfGroup.getX() + amfGroup.getWidth();
								}
							}
						}
					}

					double midX = ((maxX - minX) / 2) + minX;
					for (index = 0; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							spread_moveCometGroupTo(sessionID, documentID,
									Integer.parseInt(spreadID), amfGroup.getId(), midX
											- (amfGroup.getWidth() / 2),
											amfGroup.getY(), "");
						}
					}
				} else if (aligmnetType.equalsIgnoreCase("centerHorizontal")) {
					int index = 0;
					double minY = Double.valueOf(0);
					double maxY = Double.valueOf(0);

					for (; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							if (index == 0) {
								minY = amfGroup.getY();
								maxY = amfGroup.getY() + amfGroup.getHeight();
							} else {
								if (minY > amfGroup.getY()) {
									minY = amfGroup.getY();
								}
								if (maxY < amfGroup.getY() + amfGroup.getHeight()) {
									maxY = amfGroup.getY() + amfGroup.getHeight();
								}
							}
						}
					}

					double midY = ((maxY - minY) / 2) + minY;
					for (index = 0; index < groups.length; index++) {
						AMFGroup amfGroup = groups[index];
						if (amfGroup != null) {
							spread_moveCometGroupTo(sessionID, documentID,
									Integer.parseInt(spreadID), amfGroup.getId(), amfGroup.getX(), midY
											- (amfGroup.getHeight() / 2), "");
						}
					}
				}
			}

		} catch (Exception e) {
			LOGGER.error(" setCometGroupsAligment Exception: "
					+ e.getMessage());
			throw new ServerException(124, "AMFBean", admin.getTranslation(
					sessionID, "exColon")
					+ e.getMessage(), e);
		}
		return result;
	}

    public Boolean documentAdapt(String sessionID, String documentID, String width, String height) throws ServerException {
        try {
            // Sets the size of the document itself, unlike adapterGetINDD which resizes a
            // temporary copy.
            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
            return document.setup(sessionID, theDocumentID, "width:" + width + ";height:" + height + ";", true);
        } catch (Exception e) {
            LOGGER.error(" documentAdapt Exception: " + e.getMessage());
            throw new ServerException(125, AMFBean.class.getSimpleName(),
                    admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public byte[] getTemplatePreview(String sessionID, int templateID) throws ServerException {
        try {
            // Returns the preview bytes of a page item template; failures become code 126.
            return pageItemsLocal.getPageItemPreview(sessionID, templateID);
        } catch (Exception e) {
            LOGGER.error(" getTemplatePreview Exception: " + e.getMessage());
            throw new ServerException(126, AMFBean.class.getSimpleName(),
                    admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public AMFPDFProfile[] get_PDFProfiles(String sessionID, String documentID) throws ServerException {
        AMFPDFProfile[] result = null;
        // Turns profile names into AMFPDFProfile entries numbered by position from 1: ["A", "B"]
        // gives ids "1" and "2". Null when there are no names.
        try {
            String[] tmpRes = document.getPDFProfiles(sessionID, documentID);
            if (tmpRes != null) {
                result = new AMFPDFProfile[tmpRes.length];
                for (int i = 0; i < tmpRes.length; i++) {
                    AMFPDFProfile single = new AMFPDFProfile();
                    single.setProfileID((i + 1) + "");
                    single.setProfileName(tmpRes[i]);
                    result[i] = single;
                }
            }
            return result;
        } catch (Exception e) {
            LOGGER.error(" get_PDFProfiles Exception: " + e.getMessage());
            throw new ServerException(127, AMFBean.class.getSimpleName(),
                    admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public byte[] getElementPreview(String sessionID, int elementID, String documentID, int spreadID) throws ServerException {
        byte[] result = null;
        // Reads the image file of an element straight from the server file system: the first
        // element with the id and a non-empty image path gives the path, "path.jpg" is tried when
        // the path itself does not exist, and null comes back when neither exists.
        try {

            String path = "";

            String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

            Vector<Element> elements = spread.getElementsAsObject(sessionID, theDocumentID, spreadID, "");
            if (elements != null) {
                for (int i = 0; i < elements.size(); i++) {
                    Element el = elements.get(i);
                    if (el != null && el.getImageContent() != null && el.getId() == elementID) {
                        if (el.getImageContent().getPath() != null && !el.getImageContent().getPath().equals("")) {
                            path = el.getImageContent().getPath();
                            break;
                        }
                    }
                }
            }
            if (!path.equals("")) {
                File file = new File(path);
                if (!file.exists()) {
                    file = new File(path + ".jpg");
                }
                if (file.exists()) {
                    result = CASUtils.getBytes(file);
                }
            }
            return result;
        } catch (Exception e) {
            LOGGER.error(" getElementPreview Exception: " + e.getMessage());
            throw new ServerException(128, AMFBean.class.getSimpleName(),
                    admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public AMFAttribute[] getAttribute(String sessionID, ProductInfo parentRecordID) throws ServerException {
        // Returns the attributes under the parent record; failures become code 129.
        try {

            return cometData.getAttribute(sessionID, parentRecordID);
        } catch (Exception e) {
            LOGGER.error(" getAttribute Exception: " + e.getMessage());
            throw new ServerException(129, AMFBean.class.getSimpleName(),
                    admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);

        }
    }

    public boolean setAttributeActive(String sessionID, ProductInfo recordID, int active) throws ServerException {
        // Sets the active flag of one attribute record and returns cometData's answer.
        try {
            return cometData.setAttributeActive(sessionID, recordID, active);
        } catch (Exception e) {
            LOGGER.error(" setAttributeActive Exception: " + e.getMessage());
            throw new ServerException(130, AMFBean.class.getSimpleName(),
                    admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);

        }
    }

    public boolean setAttributesSort(String sessionID, AMFAttribute[] attributes) throws ServerException {
        // Writes each attribute's sort value keyed by its three ids and string id; the answer is
        // that of the last non-null attribute.
        boolean result = Boolean.TRUE;
        try {
            if (attributes != null && attributes.length > 0) {
                for (int i = 0; i < attributes.length; i++) {
                    AMFAttribute attribute = attributes[i];
                    if (attribute != null) {
                        ProductInfo productInfo = new ProductInfo();
                        productInfo.setId1(attribute.getId1() + "");
                        productInfo.setId2(attribute.getId2() + "");
                        productInfo.setId3(attribute.getId3() + "");
                        productInfo.setStringID(attribute.getStringID());
                        int sort = attribute.getSort();
                        result = cometData.setAttributeSort(sessionID, productInfo, sort);
                    }
                }
            }
            return result;
        } catch (Exception e) {
            LOGGER.error(" setAttributesSort Exception: " + e.getMessage());
            throw new ServerException(131, AMFBean.class.getSimpleName(),
                    admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);

        }
    }

    public boolean buildProducts2(String sessionID, ProductBuildItemAMF[] items, String documentID, int pageIndex,
            int recursiveDeep, String options, boolean autosaveDocument) throws ServerException {
        // Expands each item into the products to build with productsLocal.getProductForBuild up to
        // recursiveDeep, numbers them from 0, sets every parent to "0" and builds them on one
        // page. False only when admin.isWithIndesignMode is false; the build result itself is not
        // returned.
        if (!admin.isWithIndesignMode(sessionID)) {
            return false;
        }

        boolean result = Boolean.TRUE;

        List<ProductBuildItemAMF> productsToBuild = new ArrayList<ProductBuildItemAMF>();

        StringBuffer itemsXML = new StringBuffer();

        try {
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    ProductBuildItemAMF singleItem = items[i];
                    if (singleItem != null) {
                        List<ProductBuildItemAMF> subRes = productsLocal.getProductForBuild(sessionID, singleItem, recursiveDeep);
                        if (subRes != null && !subRes.isEmpty()) {
                            for (ProductBuildItemAMF sinResItem : subRes) {
                                if (sinResItem != null) {
                                    productsToBuild.add(sinResItem);
                                }
                            }
                        }
                    }
                }
                if (productsToBuild != null && !productsToBuild.isEmpty()) {
                    int itemIndex = 0;
                    itemsXML.append("<items version=\"1.0\">");
                    for (ProductBuildItemAMF singleItem : productsToBuild) {
                        if (singleItem != null) {
                            // Numbering example: two requested items expanding to three products
                            // give item ids "0", "1" and "2", all with parent "0".
                            singleItem.setItemID(itemIndex + "");
                            singleItem.setParentItemID("0");
                            itemsXML.append(singleItem.toXML(true));
                        }
                        itemIndex++;
                    }
                    itemsXML.append("</items>");

                    LOGGER.info("bulildProducts->itemsaXML: " + itemsXML);
                    String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

                    try {
                        // Autosave runs after any build that did not throw.
                        page.build(sessionID, theDocumentID, pageIndex, itemsXML.toString(), options);
                        if (autosaveDocument) {
                            documentSave(sessionID, theDocumentID, true);
                        }
                    } catch (ServerException serverException) {
                        throw serverException;
                    }
                }
            }
            return result;
        } catch (ServerException e) {
            throw new ServerException(132, AMFBean.class.getSimpleName(),
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public Vector<ItemAMF> documentGetItems(String sessionID, String documentID, String options) throws ServerException {
        // Reads the document's items, removes those with no identifying record, and adds template
        // names, labels, indexes and group geometry. Returns null when the document returns no
        // items data.
        Vector<ItemAMF> result = null;
        // The session check and id mapping run before the try, so their exceptions are not
        // rewrapped as code 133.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
        try {

            HashMap<String, AMFTemplate> itemsHash = null;
            HashMap<String, AMFGroup> groupsHash = null;

            DataHandler data = document.getItems(sessionID, theDocumentID, options);
            if (data != null) {
                byte[] bytes = CASUtils.getBytes(data);
                if (bytes != null) {
                    String str = new String(bytes);
                    result = ItemParser.parse(str);
                    if (!result.isEmpty()) {
                        itemsHash = new HashMap<String, AMFTemplate>();
                        if (pageItemsLocal != null) {
                            // Template names are looked up by page item id in the unfiltered page
                            // item list for this document.
                            ArrayList<AMFTemplate> templates = pageItemsLocal.getPageItemsUnfiltered(sessionID, false, "", theDocumentID,AMFTemplate.class);
                            if (templates != null && !templates.isEmpty()) {
                                for (AMFTemplate template : templates) {
                                    if (template != null) {
                                        itemsHash.put(template.getId() + "", template);
                                    }
                                }
                            }
                        }
                        try {
                            // Groups are read with duplicate checking off; with it on,
                            // prepareGroupsTemplatesCache would call documentGetItems again and
                            // the two calls would recurse.
                            Vector<AMFGroup> groups = documentGetCometGroups(sessionID, theDocumentID, "", false);
                            groupsHash = new HashMap<>();
                            if (groups != null) {
                                for (int i = 0; i < groups.size(); i++) {
                                    AMFGroup p = groups.get(i);
                                    if (p != null) {
                                        groupsHash.put(p.getId() + "", p);
                                    }
                                }
                            }
                        } catch (ServerException e) {
                            throw e;
                        }

                    }
                }
            }
            if (result != null && !result.isEmpty()) {
                // Walking backwards lets result.remove(index) run without shifting entries still
                // to be visited. Indexes are positions in the parsed list, so [A, B invalid, C]
                // returns [A, C] with indexes 0 and 2.
                for (int index = result.size() - 1; index >= 0; index--) {
                    ItemAMF itemAMF = result.get(index);
                    if (itemAMF != null) {
                        if (itemAMF.getType().equals("pagetemplate")) { // is Page Template
                            setItemAMFPageTemplateInfo(sessionID, itemAMF);
                        } else {
                            if (itemAMFInvalid(itemAMF)) {
                                result.remove(index);
                                continue;
                            }
                            setItemAMFInfo(sessionInfo, itemsHash, itemAMF);

                        }

                        setItemAMFIndexes(index, itemAMF);

                        setItemAMFSizeInfo(groupsHash, itemAMF);

                    } else {
                        result.remove(index);
                    }
                }
            }
            return result;
        } catch (Exception e) {
            throw new ServerException(133, AMFBean.class.getSimpleName(),
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }

    }

    private boolean itemAMFInvalid(ItemAMF itemAMF) {
        // True when all three numeric record ids are 0 and the string id is null or blank.
        boolean result = itemAMF.getId1() == 0 && itemAMF.getId2() == 0 && itemAMF.getId3() == 0
                && (itemAMF.getStringID() == null || itemAMF.getStringID().trim().equals(""));
        return result;
    }

    private void setItemAMFIndexes(int index, ItemAMF itemAMF) {
        // Both indexes start equal; documentMathItems later replaces oldIdx for moved items.
        itemAMF.setOldIdx(index);
        itemAMF.setNewIdx(index);
    }

    private void setItemAMFInfo(SessionInfo sessionInfo, HashMap<String, AMFTemplate> itemsHash, ItemAMF itemAMF) throws Exception {

        // The name comes from the template map by page item id, with "Template <id1>" when the
        // template has no name; a page item id not in the map gets a "does not exists!" name and
        // the red background "#ff0000". The label is then filled from the cache or the entity
        // manager.
        if (itemsHash != null && itemsHash.containsKey(itemAMF.getPageItemID())) {
            itemAMF.setPageItemName(CASUtils.ifnull(itemsHash.get(itemAMF.getPageItemID()).getName(), "Template " + itemAMF.getId1()));
        } else {
            itemAMF.setPageItemName("Template " + itemAMF.getId1() + " does not exists!");
            itemAMF.setBgColor("#ff0000");
        }

        setLabel4ItemAMF(sessionInfo, itemAMF);
    }

    private void setItemAMFSizeInfo(HashMap<String, AMFGroup> groupsHash, ItemAMF itemAMF) {
        // copy page and proportion of the item's group into the item
        if (groupsHash != null) {
            // Items whose group is known get its page id, height/width proportion and a page
            // number one above the page id, so page id 0 gives "1".
            AMFGroup group = groupsHash.get(itemAMF.getGroupID());
            if (group != null) {
                itemAMF.setPageID(group.getParents_pageID() + "");
                itemAMF.setProportion(group.getHeight() / group.getWidth());
                itemAMF.setPageNumber(group.getParents_pageID() + 1 + "");
            }
        }
    }

    private void setItemAMFPageTemplateInfo(String sessionID, ItemAMF itemAMF) throws ServerException {
        // Page template items get the template name as label, or a fallback text; an unknown
        // template also gets the red background.
        PageTemplate pt = pageTemplatesLocal.getPageTemplate(sessionID, itemAMF.getId1());
        if (pt != null) {
            itemAMF.setLabel(CASUtils.ifnull(pt.getName(), "Page Template " + itemAMF.getId1()));
        } else {
            itemAMF.setLabel("Page Template " + itemAMF.getId1() + " does not exists!");
            itemAMF.setBgColor("#ff0000");
        }
    }

    private CometConfigurationLocal getCometConfiguration() throws NamingException {
        // Looks up the configuration bean by its global JNDI name on every call; no instance is
        // kept.
        CometConfigurationLocal c4c = null;
        try {
            InitialContext initialContext = new InitialContext();
            c4c = (CometConfigurationLocal) initialContext
                    .lookup("java:global/CometConfiguration/CometConfiguration!com.velvilia.pubserver.comet.config.CometConfigurationLocal");
        } catch (NamingException e) {
            throw e;
        }
        return c4c;
    }

    public String getModelName(String sessionID) throws CometException, NamingException {
        // Returns the entity model of the session project; sessionID is not passed to the
        // configuration bean.
        try {
            CometConfigurationLocal configuration = getCometConfiguration();
            CometProject project = configuration.getSessionProject();
            return project.getEntityModel();
        } catch (InvalidSessionException e) {
            throw new CometException(this, "Exception while getting session project: '" + e.getMessage() + "'", e);
        }
    }

    private void setLabel4ItemAMF(SessionInfo sessionInfo, ItemAMF itemAMF) throws EntityManagerException, CometException, NamingException, ServerException {
        // The cache key joins data set label, three record ids and string id, e.g.
        // "DS1|5|0|0|abc", so other data sets do not share entries.
        String key = sessionInfo.getDataSetLabel() + "|" + itemAMF.getId1() + "|" + itemAMF.getId2() + "|" + itemAMF.getId3() + "|" + itemAMF.getStringID();
        String itemLabel = "";
        if (productsNames.containsKey(key)) {
            itemAMF.setLabel(productsNames.get(key));
        } else {
            EntityManagerLocal em = getEntityManager(sessionInfo.getSessionid());
            // The string id is split by MappingUtils into the entity id and record id used for the
            // bucket lookup.
            MappingUtils.PubServerId serverID = MappingUtils.getPubServerId(itemAMF.getStringID());
            String entityId = serverID.getEntityId();
            String recordId = serverID.getRecordId();
            String modelName = "";
            try {
                modelName = getModelName(sessionInfo.getSessionid());
            } catch (CometException e) {
                throw e;
            }
            List<Bucket> result = em.getEntityBucketsByIdentifier(sessionInfo.getSessionid(), modelName, recordId, entityId, null, "");
            if (result != null) {
                Bucket bucket = null;
                // One bucket gives its label; several prefer the one whose context language equals
                // the session language, else the first; none leaves the label "".
                if (result.size() == 1) {
                    bucket = result.get(0);
                } else if (result.size() > 1) {
                    // prefer the bucket in the session language, else the first one
                    bucket = result.get(0);
                    for (Bucket b : result) {
                        if (b.getContext() != null && b.getContext().getLanguage().equals(sessionInfo.getLanguage())) {
                            bucket = b;
                            break;
                        }
                    }
                }
                if (bucket != null) {
                    itemLabel = bucket.getLabel();
                }
            }
            itemAMF.setLabel(itemLabel);
            // The label is cached even when empty, so it is not looked up again until
            // cleanProductNamesCache runs.
            productsNames.put(key, itemAMF.getLabel());
        }
    }

    private EntityManagerLocal getEntityManager(String sessionID) throws ServerException {
        // Fetches the EntityManager plugin for the session on each call; failures become code 135.
        try {
            return (EntityManagerLocal) PluginUtils.getPlugin("EntityManager", sessionID, EntityManagerLocal.class);
        } catch (Exception e) {
            throw new ServerException(135, AMFBean.class.getSimpleName(),
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public boolean documentSetItems(String sessionID, String documentID, ItemAMF[] items, String options) throws ServerException {
        // Writes the item list back to the document as XML with documentID as given; false when
        // items is null or empty.
        boolean result = Boolean.FALSE;

        try {
            if (items != null && items.length > 0) {
                StringBuffer itemString = new StringBuffer();
                itemString.append("<items>\n");
                for (int i = 0; i < items.length; i++) {
                    ItemAMF item = items[i];
                    if (item != null) {
                        // Only page template items with status "removed" are left out; a removed
                        // group item is still written.
                        if (!item.getType().equalsIgnoreCase("pagetemplate") || !item.getStatus().equalsIgnoreCase("removed")) {
                            itemString.append(item.toXML());
                        }
                    }
                }
                itemString.append("</items>\n");

                try {
                    Source src = CASUtils.getXMLSource(itemString.toString());
                    if (src != null) {
                        result = document.setItems(sessionID, documentID, src, options);
                    }
                } catch (Exception e) {
                    // XML and setItems failures are thrown as code 6 and then rewrapped as code
                    // 136.
                    throw new ServerException(6, AMFBean.class.getSimpleName(),
                            Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
                }
            }
            return result;
        } catch (ServerException e) {
            throw new ServerException(136, AMFBean.class.getSimpleName(),
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public boolean todo_restorePreviewTodoAction(String sessionID, String witodoId) throws ServerException {
        boolean retValue = true;
        try {
            todoLocal.restorePreviewTodoAction(sessionID, witodoId, true);
            return retValue;
        } catch (Exception e) {
            LOGGER.error(" todo_restorePreviewTodoAction Exception: " + e.getMessage());
            throw new ServerException(137, AMFBean.class.getSimpleName(),
                    admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public boolean pageMovePages(String sessionID, String documentID, int behindPage, int startPage, int numPages, String options) throws ServerException {
        // Moves numPages pages from startPage behind behindPage with documentID as given.
        try {
            return page.movePages(sessionID, documentID, behindPage, startPage, numPages, options);
        } catch (ServerException e) {
            throw new ServerException(138, AMFBean.class.getSimpleName(),
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    @Override
    public boolean spreadMoveSpreads(String sessionID, String documentID, int behindSpread, int startSpread, int numSpreads, String options)
            throws ServerException {
        // Moves numSpreads spreads from startSpread behind behindSpread with documentID as given.
        try {
            return spread.moveSpreads(sessionID, documentID, behindSpread, startSpread, numSpreads, options);
        } catch (ServerException e) {
            throw new ServerException(139, AMFBean.class.getSimpleName(),
                    Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
        }
    }

    public Vector<AMFGroup> documentGetCometGroups(String sessionID, String documentID, String options) throws ServerException {
        // Public entry that always checks for duplicated groups.
        return documentGetCometGroups(sessionID, documentID, options, true);
    }

	private Vector<AMFGroup> documentGetCometGroups(String sessionID, String documentID, String options, boolean checkDuplicatedCometGroups) throws ServerException {

		// Collects the comet groups of every spread, by spread position 0 to n-1, as AMFGroup
		// objects. With duplicate checking, groups whose id occurs more than once are flagged
		// through checkDuplicatedCometGroups. Null when admin.isWithIndesignMode is false.
		Vector<AMFGroup> result = null;

		if (!this.admin.isWithIndesignMode(sessionID)) {
			return result;
		}

		result = new Vector<AMFGroup>();

		try {

			String theDocumentID = CASUtils.ifnull(this.publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

			SpreadInfo[] spreads = document_getSpreads(sessionID, theDocumentID, "");
			if ((spreads != null) && (spreads.length > 0)) {

				Map<Integer, AMFGroup> groupsMap = null;
				Map<String, String> groupsTemplatesCache = null;

				if (checkDuplicatedCometGroups) {
					// The group-to-template map is built once per call, before the spread loop.
					groupsTemplatesCache = this.prepareGroupsTemplatesCache(sessionID, theDocumentID);
					groupsMap = new HashMap<Integer, AMFGroup>();
                }
                
				for (int spreadIndex = 0; spreadIndex < spreads.length; spreadIndex++) {

					// comet groups per spread
					Vector<Group> groups = this.spread.getCometGroupsAsObjects(sessionID, theDocumentID, spreadIndex, options);

					if (groups != null) {

						for (int i = 0; i < groups.size(); i++) {
							if (groups.get(i) != null) {

								AMFGroup singroup = groups.get(i).toAMF(1, spreadIndex);

								if (checkDuplicatedCometGroups) {
									this.checkDuplicatedCometGroups(sessionID, documentID, groupsMap, singroup, groupsTemplatesCache);
								}

								result.add(singroup);
							}

						}
					}

				}
			}

			return result;

		} catch (Exception e) {
            LOGGER.error(" documentGetCometGroups Exception: " + e.getMessage());
			throw new ServerException(140,
					"AMFBean",
					this.admin.getTranslation(sessionID, "exColon") + e.getMessage(),
					e);
		}
	}

	private Map<String, String> prepareGroupsTemplatesCache(String sessionID, String documentID) {

		// Maps each group id to the page item id of the first item that names it. A failure is
		// logged and an empty map returned; hasGroupSmartTemplate then finds no template, so every
		// repeated group id is flagged duplicated.
		Map<String, String> result = new HashMap<String, String>();

		try {

			Vector<ItemAMF> items = documentGetItems(sessionID, documentID, "");

			if (null != items) {
				for (ItemAMF item : items) {
					if (!result.containsKey(item.getGroupID())) {
						result.put(item.getGroupID(), item.getPageItemID());
					}
				}
			}

		} catch (ServerException e) {
			LOGGER.error(" prepareGroupsTemplatesCache Exception: " + e.getMessage(), e);
		}

		return result;
	}

	private void checkDuplicatedCometGroups(String sessionID, String documentID,
			Map<Integer, AMFGroup> groupsMap, AMFGroup singroup, Map<String, String> groupsTemplatesCache) {

		// The first group with an id is stored; a later group with the same id is flagged
		// duplicated unless its template continues, and once flagged the stored first group is
		// flagged too. Group 7 on spreads 0 and 2 with a template whose continue value is 0 marks
		// both copies.
		if (groupsMap.containsKey(singroup.getId())) {

			AMFGroup group = groupsMap.get(singroup.getId());

			if (group.isDuplicated()) {
				singroup.setDuplicated(true);
			} else {
				singroup.setDuplicated(!this.hasGroupSmartTemplate(sessionID, documentID, singroup, groupsTemplatesCache));
				if (singroup.isDuplicated()) {
					group.setDuplicated(true);
				}
			}
		} else {
			groupsMap.put(singroup.getId(), singroup);
		}
	}

	private boolean hasGroupSmartTemplate(String sessionID, String documentID,
				AMFGroup singroup, Map<String, String> groupsTemplatesCache) {

		// True when the group's template, found through the cache, is among the standard templates
		// and has a continue value above 0. The full template list is fetched on each call.
		AMFTemplate[] templates = this.standardDB.getTemplatesEM(sessionID, "", "");
		String templateID = groupsTemplatesCache.get(Integer.toString(singroup.getId()));

		if ((templates != null) && (templateID != null)) {
			for (AMFTemplate template : templates) {
				if (template.getId().equals(templateID)) {
					return (template.getContinue() > 0);
				}
			}
		}

		return false;
	}
	public static final void cleanProductNamesCache() {
		// Empties the static label cache for all data sets.
		productsNames.clear();
	}

	public Vector<ItemAMF> documentMathItems(
			String sessionID,
			String documentID,
			ProductBuildItemAMF[] items,
			int deepLevel,
			String options) throws ServerException {
		
		// Matches requested products against the document's items: products are expanded and
		// numbered as in buildProducts2, sent to document.matchItems, and the returned items get
		// template names, labels, indexes and group geometry. Null when no items come back.
		Vector<ItemAMF> result = null;
		List<ProductBuildItemAMF> productsToBuild = new ArrayList<ProductBuildItemAMF>();
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, "AMF");
		
		String theDocumentID = CASUtils.ifnull(this.publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

		StringBuffer itemsXML = new StringBuffer();

		try {

			if ((items != null) && (items.length > 0)) {

				// get all products to build
				for (int itemIndex = 0; itemIndex < items.length; itemIndex++) {

					ProductBuildItemAMF singleItem = items[itemIndex];

					if (singleItem != null) {

						List<ProductBuildItemAMF> subRes = this.productsLocal.getProductForBuild(sessionID, singleItem, deepLevel);

						// collect sub results into 1 collection
						if ((subRes != null) && (!subRes.isEmpty())) {
							for (ProductBuildItemAMF sinResItem : subRes) {
								if (sinResItem != null) {
									productsToBuild.add(sinResItem);
								}
							}
						}
					}
				}

				if ((productsToBuild != null) && (!productsToBuild.isEmpty())) {

					// generate XML
					int itemIndex = 0;

					itemsXML.append("<items version=\"1.0\">");

					for (ProductBuildItemAMF singleItem : productsToBuild) {

						if (singleItem != null) {
							singleItem.setItemID(itemIndex + "");
							singleItem.setParentItemID("0");
							// toXML(false) here, where the build methods use toXML(true).
							itemsXML.append(singleItem.toXML(false));
						}
						itemIndex++;
					}

					itemsXML.append("</items>");

					try {

						Source src = CASUtils.getXMLSource(itemsXML.toString());
						if (src != null) {

							DataHandler data = this.document.matchItems(sessionID, theDocumentID, src, options);
							if (data != null) {

								// parse the returned items
								byte[] bytes = CASUtils.getBytes(data);
								if (bytes != null) {

									String str = new String(bytes);

									result = ItemParser.parse(str);

									if ((result != null) && (!result.isEmpty())) {

										// Unlike documentGetItems, items without record ids are
										// kept here.
										int index = 0;

										HashMap<String, AMFGroup> groupsHash = null;
										HashMap<String, Integer> groupsIndexHash = null;
										try {
											Vector<AMFGroup> groups = this.documentGetCometGroups(sessionID, theDocumentID, "", false);
											groupsHash = new HashMap<String, AMFGroup>();
											groupsIndexHash = new HashMap<String, Integer>();
											if (groups != null) {
												for (int i = 0; i < groups.size(); i++) {
													AMFGroup p = groups.get(i);
													if (p != null) {
														// groupsIndexHash records each group's position in
														// the document-wide group list.
														groupsIndexHash.put(p.getId() + "", i);
														groupsHash.put(p.getId() + "", p);

													}
												}
											}
										} catch (ServerException e) {
											throw e;
										}

										try {

											for (; index < result.size(); index++) {

												ItemAMF itemAMF = result.get(index);

												if (itemAMF != null) {

													if (itemAMF.getType().equals("pagetemplate")) {

														if (this.pageTemplatesLocal != null) {
															//involve page template info
															setItemAMFPageTemplateInfo(sessionID, itemAMF);
														}

													} else {

														// The page item id is parsed as an integer; a
														// non-numeric id fails and is reported as code 141.
														if (this.pageItemsLocal != null) {
															//involve template info
															PageItem pi = this.pageItemsLocal.getPageItem(sessionID, Integer.parseInt(itemAMF.getPageItemID()));
															if (pi != null) {
																itemAMF.setPageItemName(CASUtils.ifnull(pi.getName(), "Template " + itemAMF.getPageItemID()));
															} else {
																itemAMF.setPageItemName("Template " + itemAMF.getId1() + " does not exists!");
																itemAMF.setBgColor("#ff0000");
															}
														}
														//involve label info
														setLabel4ItemAMF(sessionInfo, itemAMF);
													}

													setItemAMFIndexes(index, itemAMF);

													if (groupsHash != null) {
														AMFGroup group = groupsHash.get(itemAMF.getGroupID());
														if (group != null) {
															itemAMF.setPageID(group.getParents_pageID() + "");
															itemAMF.setProportion(group.getHeight() / group.getWidth());
															itemAMF.setPageNumber((group.getParents_pageID() + 1) + "");
														}

														// For items with status "moved", oldIdx is replaced
														// by their group's position in the document: group
														// 12 at position 4 and item index 1 give oldIdx 4
														// and newIdx 1.
														if ((groupsIndexHash != null) &&
																itemAMF.getStatus().equals("moved")) {
															Integer indexGroup = groupsIndexHash.get(itemAMF.getGroupID());
															if (indexGroup != null) {
																itemAMF.setOldIdx(indexGroup);
															}
														}
													}
												}
											}

										} catch (Exception e) {

											// A failure here is code 141, which the surrounding
											// catch wraps as 142 and the outer one as 143.
											throw new ServerException(141,
													"AMFBean",
													Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
													e);
										}
									}
								}
							}
						}

					} catch (Exception e) {
						throw new ServerException(142,
							"AMFBean",
							Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
							e);
					}
				}
			}

			return result;
		} catch (ServerException e) {
			throw new ServerException(143,
				"AMFBean",
				Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
				e);
		}
	}

	//============================================================
	// placeCometSnippet
	//============================================================
	public boolean placeCometSnippet(String sessionID,
			String documentID, int spreadIndex, Integer snippetID, double absLeft, double absTop, boolean createCometGroup, String options)
			throws ServerException {

		// Places a stored snippet by passing its preview bytes as document data to
		// spread.placeDocument. A missing snippet or preview places nothing and still returns
		// true; documentID is used as given.
		Boolean result = Boolean.TRUE;

		try {

			CometSnippets[] snippetList = this.cometData.getCometSnippet(sessionID, snippetID, "", "", "");

			if ((snippetList != null) && (snippetList.length > 0)) {

				CometSnippets sinSnippet = snippetList[0];
				if ((sinSnippet != null) && (sinSnippet.getPreview() != null)) {

					ByteArrayDataSource dataSource = new ByteArrayDataSource(sinSnippet.getPreview(), "application/octet-stream");
					DataHandler data = new DataHandler(dataSource);

					this.spread.placeDocument(sessionID, documentID, spreadIndex, data, absLeft, absTop, createCometGroup, options);
				}
			}

		} catch (Exception e) {
            LOGGER.error(" placeCometSnippet Exception: " + e.getMessage());
			throw new ServerException(144,
					"AMFBean",
					this.admin.getTranslation(sessionID, "exColon") + e.getMessage(),
					e);
		}

		return result.booleanValue();
	}

	//============================================================
	// documentGetIDMLStyles
	//============================================================
	public String documentGetIDMLStyles(String sessionID,
			String documentID, String options)
			throws ServerException {

		// Returns the styles from document.getIDMLStyles as text decoded with the platform default
		// charset, or "" when there is no data.
		String result = "";

		try {

			DataHandler dh = document.getIDMLStyles(sessionID, documentID, options);

			if (dh != null) {

				// convert the returned data to a string
				byte[] bytes = CASUtils.getBytes(dh);
				if (bytes != null) {
					result = new String(bytes);
				}
			}

			return result;

		} catch (Exception e) {
            LOGGER.error(" documentGetIDMLStyles Exception: " + e.getMessage());
			throw new ServerException(145,
					"AMFBean",
					this.admin.getTranslation(sessionID, "exColon") + e.getMessage(),
					e);
		}
	}	

	//============================================================
	// placeholders_groupsGetPlaceholders
	//============================================================
	public Vector<AMFPlaceholder> placeholders_groupsGetPlaceholders(String sessionID,
			String documentID, String spreadID, SimpleRecordAMF[] pageAndGroups, String evaluateSyncState, String options)
			throws ServerException {

		// Collects the placeholders of several groups: each record's key is the page id and its
		// value the group uid, and results are appended in input order. Null when
		// admin.isWithIndesignMode is false.
		Vector<AMFPlaceholder> resList;

		if (!this.admin.isWithIndesignMode(sessionID)) {
			return null;
		}

		resList = new Vector<AMFPlaceholder>();

		try {

			String theDocumentID = CASUtils.ifnull(this.publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

			if (pageAndGroups != null && pageAndGroups.length > 0) {

				for (int index = 0; index < pageAndGroups.length; index++) {

					Vector<AMFPlaceholder> subRes = this.placeholder.groupGetPlaceholders(sessionID, theDocumentID,
							spreadID, pageAndGroups[index].getKey(), pageAndGroups[index].getValue(), evaluateSyncState, options);

					if (subRes != null && !subRes.isEmpty()) {
						resList.addAll(subRes);
					}
				}
			}

			return resList;

		} catch (Exception e) {
            LOGGER.error(" placeholders_groupsGetPlaceholders Exception: " + e.getMessage());
			throw new ServerException(146,
					"AMFBean",
					this.admin.getTranslation(sessionID, "exColon") + e.getMessage(),
					e);
		}
	}

	//============================================================
	// getCScriptsForLayer
	//============================================================
	public AMFActions[] getCScriptsForLayer(String sessionID, String layerName, Integer typeID) throws ServerException {

		// Returns the actions configured for a layer: the layer name picks a comma-separated list
		// of class ids from settings, and the actions of each class are appended in list order
		// without sorting. An unknown layer name gives null.
		AMFActions[] result = null;

		List<AMFActions> resList = new ArrayList<AMFActions>();
		List<Integer> classList = new ArrayList<Integer>();

		try {
			
			String strResult = "";

			if (layerName.equalsIgnoreCase("layer_page_templates")) {
				strResult = this.settings.getLayerPageTemplates();
			} else if (layerName.equalsIgnoreCase("layer_comet_groups")) {
				strResult = this.settings.getLayerCometGroups();
			} else if (layerName.equalsIgnoreCase("layer_elements")) {
				strResult = this.settings.getLayerElements();
			} else if (layerName.equalsIgnoreCase("layer_planning")) {
				strResult = this.settings.getLayerPlanning();
			} else if (layerName.equalsIgnoreCase("layer_notes")) {
				strResult = this.settings.getLayerNotes();
			} else if (layerName.equalsIgnoreCase("layer_placeholders")) {
				strResult = this.settings.getLayerPlaceholders();
			} else if (layerName.equalsIgnoreCase("layer_placeholders_history")) {
				strResult = this.settings.getLayerPlaceholdersHistory();
			} else if (layerName.equalsIgnoreCase("layer_alignment_guides")) {
				strResult = this.settings.getLayerAlignmentGuides();
			} else if (layerName.equalsIgnoreCase("layer_digital_layouot")) {
				strResult = this.settings.getLayerDigitalLayouot();
			}

			if (!strResult.equals("")) {

				// Entries are not trimmed, so "3, 5" yields only class 3 because " 5" does not
				// parse; entries that do not parse are skipped.
				String[] tabResult = strResult.split(",");
				if (tabResult != null && tabResult.length > 0) {
					for (int index = 0; index < tabResult.length; index++) {
						String sinTabRes = tabResult[index];
						if (sinTabRes != null) {
							try {
								Integer intRes = Integer.parseInt(sinTabRes);
								classList.add(intRes);
							} catch (Exception e) {
								// entries that are no class IDs are skipped
							}
						}
					}
				}
			}

			if (classList != null && !classList.isEmpty()) {

				for (Integer classID : classList) {
					if (classID != null) {

						Actions res = this.cometConfig.getActions(sessionID, 0, typeID, classID);

						if (res != null && !res.isEmpty()) {
							result = new AMFActions[res.size()];

							for (Action act : res) {
								AMFActions singleRes = new AMFActions();
								singleRes.setId(act.getId());
								singleRes.setLabel(act.getName());
								resList.add(singleRes);
							}

						}
					}
				}
			}

			if (resList != null && !resList.isEmpty()) {
				result = new AMFActions[resList.size()];
				result = resList.toArray(result);
			}

			return result;
		} catch (ServerException e) {
			throw new ServerException(147,
					"AMFBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
					e);
		}
	}

	//============================================================
	// insertCometSnippet
	//============================================================
	public AMFSnippet insertCometSnippet(String sessionID, String documentID, String infoobjectID, String label, Integer magnets,
			byte[] preview, String type, String pubPath, Integer createdFrom, String lang, int[] ids, int spreadIndex) throws ServerException {

		try {

			// Passes the snippet data through to cometData; failures become code 148.
			return this.cometData.insertCometSnippet(sessionID, documentID, infoobjectID, label,
					magnets, preview, type, pubPath, createdFrom, lang, ids, spreadIndex);

		} catch (ServerException e) {
			throw new ServerException(148,
					"AMFBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
					e);
		}
	}

	//============================================================
	// setLog
	//============================================================
	public boolean setLog(String sessionID, String messageBody, boolean infoLevel) throws ServerException {

		boolean result = true;

		try {

			// Writes the client's message to this bean's log at info level when infoLevel is true,
			// otherwise at trace level.
			if (infoLevel) {
				LOGGER.info(messageBody);
			} else {
				LOGGER.trace(messageBody);
			}

			return result;
		} catch (Exception e) {
            LOGGER.error(" setLog Exception: " + e.getMessage());
			throw new ServerException(149,
					"AMFBean",
					this.admin.getTranslation(sessionID, "exColon") + e.getMessage(),
					e);
		}
	}

	//============================================================
	// deletePageTemplatePreCheck
	//============================================================
	public int deletePageTemplatePreCheck(
			String sessionID, 
			String pageTemplateID, 
			String elementID) throws ServerException {
		
		try {
			// Passes the check through to cometData; failures become code 150.
			return this.cometData.deletePageTemplatePreCheck(sessionID, pageTemplateID, elementID);
		} catch (ServerException e) {
			throw new ServerException(150,
				"AMFBean",
				Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
				e);
		}
	}

	//============================================================
	// isIDAvailable
	//============================================================
	private Boolean isIDAvailable(String sessionID) throws ServerException {

		// True as soon as one server instance reports running; a null or empty instance list gives
		// false.
		Boolean result = false;

		try {

			InDesignServerInstance[] res = this.indesignProxy.getAllInDesignServerInstances();

			if ((res != null) && (res.length > 0)) {
				for (int index = 0; index < res.length; index++) {
					if (res[index].getInfo().isRunning()) {
						result = true;
						break;
					}
				}
			}

			return result;
		} catch (ServerException e) {
			result = false;
			throw new ServerException(151,
					"AMFBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(),
					e);
		}
	}

	//============================================================
	// isIndesignAvailable
	//============================================================
	@Override
	@Deprecated
	public SimpleRecordAMF isIndesignAvailable(String sessionID, String documentID) throws ServerException {

		// Reports availability as text in the key, defaulting to "true". An invalid session leaves
		// the key "true" and sets the value to "INVALID_SESSION_EXCEPTION"; other ServerExceptions
		// reach the caller.
		SimpleRecordAMF result = new SimpleRecordAMF();
		result.setKey("true");

		try {
		    result.setKey(isIDAvailable(sessionID).toString());
		} catch (com.velmedex.server.exception.InvalidSessionException ise) {
		    result.setValue("INVALID_SESSION_EXCEPTION");
            LOGGER.info("isIndesignAvailable InvalidSessionException[" + ise.getErrorCode() + "]: " + ise.getMessage());
        }
		
		return result;
	}

	//============================================================
	// getPagetemplates4documents
	//============================================================
    @Override
    public PageTemplateAMF[] getPagetemplates4documents(String sessionID, Integer langID, String[] documentIDs)throws ServerException {

        try {
            // Returns the page templates for the listed documents and language as an array.
            ArrayList<PageTemplateAMF> result = this.pageTemplatesLocal.getPageTemplates(sessionID, langID, documentIDs, PageTemplateAMF.class);
            return result.toArray(new PageTemplateAMF[] {});
        } catch (Exception e) {
            LOGGER.error(" getPagetemplates4documents Exception: " + e.getMessage());
            throw new ServerException(152,
                    "AMFBean",
                    this.admin.getTranslation(sessionID, "exColon") + e.getMessage(),
                    e);
        }
    }
		
	private PageTemplateAMF[] getPageTemplatesForPublication(String sessionID,
			String publicationID, boolean onlyNotLinked)
			throws ServerException {
		// Keeps active page templates (active 1) whose name does not contain ".indd_" in any case,
		// and that are linked to the publication when onlyNotLinked is false, or not linked when
		// it is true.
		List<PageTemplateAMF> pageTemplatesList = new ArrayList<PageTemplateAMF>();
		try {
			PucPublicationxpagetemplate[] crossTab = cometData.getPucPublicationxpagetemplate(sessionID, "", "", publicationID);
			Map<String, String> crossHash = new HashMap<String, String>();
			if (crossTab != null && crossTab.length > 0) {
				for (int index = 0; index < crossTab.length; index++) {
					PucPublicationxpagetemplate cross = crossTab[index];
					if (cross != null) {
						crossHash.put(cross.getPageTemplateID(), cross.getPageTemplateID());
					}
				}
			}
			List<Object> templates = pageTemplatesLocal.getPageTemplates(sessionID, null, null, PageTemplateAMF.class);
			if (templates != null && !templates.isEmpty()) {
				for (int index = 0; index < templates.size(); index++) {
					if (templates.get(index) instanceof PageTemplateAMF) {
						PageTemplateAMF template = (PageTemplateAMF)templates.get(index);
						if (template != null && !template.getName().toLowerCase().contains(".indd_")) {
							if (template.getActive().intValue() == 1) {
								// With links to 3 and 8 and onlyNotLinked false, templates 3 and 8
								// are kept; with it true, every other active template.
								if ((onlyNotLinked && !crossHash.containsKey(template.getId()+"")) || (!onlyNotLinked && crossHash.containsKey(template.getId()+"")) ) {
									pageTemplatesList.add(template);
								}
							}
						}
					}
				}
			}
		} catch (ServerException e) {
			throw new ServerException(153, "AMFBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
		return pageTemplatesList.toArray(new PageTemplateAMF[pageTemplatesList.size()]);
}
	
	@Override
	public PageTemplateAMF[] getPagetemplates4document(String sessionID, Integer id, String documentID) throws ServerException {
		// Returns the page templates linked to the document's publication; with no publication
		// found the lookup uses "0". id is not read.
		try {
			String publicationId = document_getPublicationID(sessionID, documentID);
			return getPageTemplatesForPublication(sessionID, publicationId, false);
		} catch (Exception e) {
			LOGGER.error(" getPagetemplates4documents Exception: " + e.getMessage());
			throw new ServerException(154, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}
	
	public PageTemplateAMF insertUpdatePagetemplate(String sessionID,
                    Integer id, Integer ownerID, Float pageWidth,
                    Float pageHeight, Integer pageNum, Float marginLeft,
                    Float marginTop, Float marginRight, Float marginBottom,
                    Integer active, String name, Integer pageType, Integer barrier,
                    Integer opositeID, Integer successorID, String masterpages,
                    Integer autoOposite, Integer autoSuccessor,
                    PageTemplateElementAMF[] templates, byte[] preview, byte[] data,
                    String docName) throws ServerException {
		return null;
	}
	
	public PageTemplateAMF updatePagetemplate(String sessionID, Integer id,
                    PageTemplateElementAMF[] templates, byte[] preview) throws ServerException {
		return null;
	}
	
	public boolean deletePucDocumentXLibraryAssets(String sessionID, String[] iDs) throws ServerException {
		// Exceptions pass through without rewrapping.
		try {
			return cometData.deletePucDocumentXLibraryAsset(sessionID, iDs);
		} catch (ServerException e) {
			throw e;
		}
	}

	public boolean deletePucDocumentXLibraryAsset(String sessionID, String id, 
			String documentID,
			String spreadID,
			String pageID,
			int libraryAssetID) throws ServerException {
					// Exceptions pass through without rewrapping.
					try {
						return cometData.deletePucDocumentXLibraryAsset(sessionID, id, documentID, spreadID, pageID, libraryAssetID);
					} catch (ServerException e) {
				throw e;
			}
			}
	
	public AMFLibraryXDocument[] getPucDocumentXLibraryAsset(String sessionID, String id, 
			String documentID,
			String spreadID,
			String pageID,
			int libraryAssetID) throws ServerException {
		return null;		
	}
	
	public PucDocumentXLibraryasset[] insertUpdatePucDocumentXlibraryAsset(String sessionID, PucDocumentXLibraryasset[] objectList) throws ServerException {
		// Passes the link rows through to cometData; failures become code 155.
		try {
			return cometData.insertUpdatePucDocumentXlibraryAsset(sessionID, objectList);
		} catch (ServerException e) {
			throw new ServerException(155, "AMFBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
	}

	public String todo_getDocumentStatusName(String sessionID, String statusId) throws ServerException {
		// Returns the status name, or "" when the status or its name is missing.
		String documentStatusName = "";
		try {
			WfmStatus wfmStaus = statusLocal.getStatusById(sessionID, statusId, null);
			if (wfmStaus != null && wfmStaus.getName() != null) {
				documentStatusName = wfmStaus.getName();
			}
			return documentStatusName;
		} catch (Exception e) {
			LOGGER.error(" todo_getDocumentStatusName Exception: " + e.getMessage());
			throw new ServerException(156, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}
		
	public boolean placeholders_setValue(String sessionID, PlaceholderInputAMF[] inputs) throws ServerException {
		// Sets several placeholder values through placeholder_setValue; the answer is the last
		// non-null input's. ServerExceptions, including code 36, are rethrown unchanged; only
		// other exceptions become code 157.
		boolean result = Boolean.TRUE;
		try {
			if (inputs != null && inputs.length > 0) {
				for (int index = 0; index < inputs.length; index++) {
					PlaceholderInputAMF input = inputs[index];
					if (input != null) {
						LOGGER.error("!!!xxxxxx placeholderID from input = " + input.getPlaceholderID());
						result = placeholder_setValue(sessionID, input.getDocumentID(), input.getPageID(), input.getPlaceholderID(), input.getRecordID(), input.getSpreadID(), input.getGroupID(), input.getElementID(), input.getRestoredID(), input.getValue(), input.getExecuteSaveMethod(), input.getAction());
					}
				}
			}
			return result;
		} catch (ServerException e) {
			result = Boolean.FALSE;
			throw e;
		} catch (Exception e) {
			LOGGER.error(" placeholders_setValue Exception: " + e.getMessage());
			throw new ServerException(157, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}

	public AMFPersonInfo getAmfPerson(String sessionID, String personId) throws ServerException {
		// Null when no person has this id; null fields become "".
		try {
			WfmPerson person = personLocal.getPersonById(sessionID, personId);			
			AMFPersonInfo amfPerson = null;
			if (person != null) {
				amfPerson = new AMFPersonInfo();
				amfPerson.setId(person.getId());
				amfPerson.setName(person.getName() != null ? person.getName() : "");
				amfPerson.setLogin(person.getLogin() != null ? person.getLogin() : "");
				amfPerson.setSurname(person.getSurname() != null ? person.getSurname() : "");
				amfPerson.setEmail(person.getEmail() != null ? person.getEmail() : "");
			}
			return amfPerson;
		} catch (Exception e) {
			LOGGER.error(" getAmfPerson Exception: " + e.getMessage());
			throw new ServerException(158, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}
	
	public AMFPersonInfo[] getPerson(String sessionID) throws ServerException {
		try {
			List<WfmPerson> personList = personLocal.getAllPersons(sessionID);
			// Persons are put in a HashSet first, so the order follows the set. The array has one
			// slot per list entry; if the set holds fewer entries, the trailing slots stay null.
			Set<WfmPerson> personSet = new HashSet<WfmPerson>();
			AMFPersonInfo[] arrayPerson = null;
			if (personList != null) {
				for (WfmPerson person : personList) {
					personSet.add(person);
				}
				arrayPerson = new AMFPersonInfo[personList.size()];
				int i = 0;
				for (WfmPerson person : personSet) {
					AMFPersonInfo personInfo = new AMFPersonInfo();
					personInfo.setId(person.getId());
					personInfo.setName(person.getName() != null ? person.getName() : "");
					personInfo.setLogin(person.getLogin() != null ? person.getLogin() : "");
					personInfo.setSurname(person.getSurname() != null ? person.getSurname() : "");
					personInfo.setEmail(person.getEmail() != null ? person.getEmail() : "");										
					arrayPerson[i] = personInfo;
					i++;
				}
			}
			return arrayPerson;
		} catch (Exception e) {
			LOGGER.error(" getPerson Exception: " + e.getMessage());
			throw new ServerException(159, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}
	
	public AMFTeamInfo[] getTeam(String sessionID) throws ServerException {
		try {
			List<WfmTeam> teamList = personLocal.getAllTeams(sessionID);
			// Null when the team list is null; null names become "".
			AMFTeamInfo[] arrayTeam = null;
			if (teamList != null) {
				arrayTeam = new AMFTeamInfo[teamList.size()];				
				int i = 0;
				for (WfmTeam team : teamList) {
					AMFTeamInfo teamInfo = new AMFTeamInfo();
					teamInfo.setId(team.getId());
					teamInfo.setName(team.getName() != null ? team.getName() : "");					
					arrayTeam[i] = teamInfo;
					i++;
				}
			}
			return arrayTeam;
		} catch (Exception e) {
			LOGGER.error(" getTeam Exception: " + e.getMessage());
			throw new ServerException(160, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}
	
	public AMFTeamInfo[] getTeamByLogin(String sessionID, String login) throws ServerException {
		// Null when no person with an id exists for the login or the team list is null.
		AMFTeamInfo[] arrayTeam = null;
		try {
			WfmPerson wfmPerson = personLocal.getPersonByLogin(sessionID, login);
			if (wfmPerson != null && wfmPerson.getId() != null) {
				List<WfmTeam> listTeam = personLocal.getTeamByPersonId(sessionID, wfmPerson.getId());				
				if (listTeam != null) {					
					arrayTeam = new AMFTeamInfo[listTeam.size()];
					int i = 0;
					for (WfmTeam team : listTeam) {
						AMFTeamInfo teamInfo = new AMFTeamInfo();
						teamInfo.setId(team.getId());
						teamInfo.setName(team.getName() != null ? team.getName() : "");
						arrayTeam[i] = teamInfo;
						i++;
					} 
				}
			}
			return arrayTeam;
		} catch (Exception e) {
			LOGGER.error(" getTeamByLogin Exception: " + e.getMessage());
			throw new ServerException(161, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}
	
	public AMFInDesignSpreadPreview[] publication_getSpreadPreviews(String sessionID, String publicationID) throws ServerException {
		// Concatenates the spread previews of every document in the publication; null for an empty
		// publication id or when none are found.
		AMFInDesignSpreadPreview[] result = null;
		try {
			if (publicationID != null && !publicationID.equals("")) {
				List<AMFInDesignSpreadPreview> resList = new ArrayList<AMFInDesignSpreadPreview>();
				PucDocument[] documents = cometData.getPucDocuments(sessionID, "", publicationID, "");
				if (documents != null && documents.length > 0) {
					for (int index = 0; index < documents.length; index++) {
						PucDocument doc = documents[index];
						if (doc != null) {
							AMFInDesignSpreadPreview[] subRes = document_getSpreadPreviews(sessionID, doc.getId());							
							if (subRes != null && subRes.length > 0) {
								for (int subIndex = 0; subIndex < subRes.length; subIndex++) {
									AMFInDesignSpreadPreview sinSubres = subRes[subIndex];
									if (sinSubres != null) {
										resList.add(sinSubres);
									}
								}
							}							
						}
					}
				}
				if (resList != null && !resList.isEmpty()) {
					result = resList.toArray(new AMFInDesignSpreadPreview[resList.size()]);
				}
				
			}
			return result;
		} catch (ServerException e) {
			throw new ServerException(162, "AMFBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
	}
	
	public AMFInDesignSpreadPreview[] offlineGetSpreadPreviews(String sessionID, String documentID, String publicationID) throws ServerException {
		// With a publication id other than "" or "0", every document of the publication is handled
		// by calling this method again with an empty publication id and the document's label as
		// name. Otherwise the spread XML of documentID is turned into preview records without
		// images.
		try {
			if (publicationID != null && !publicationID.equals("") && !publicationID.equals("0")) {
				PucDocument[] docs = cometData.getPucDocuments(sessionID, "", publicationID, "");
				List<AMFInDesignSpreadPreview> subResList = new ArrayList<AMFInDesignSpreadPreview>();
				if (docs != null && docs.length > 0) {
					for (int index = 0; index < docs.length; index++) {
						PucDocument doc = docs[index];
						if (doc != null) {
							// The recursive call has publication "", so it always takes the
							// single-document branch.
							AMFInDesignSpreadPreview[] subRes = offlineGetSpreadPreviews(sessionID, doc.getId(), "");
							if (subRes != null && subRes.length > 0) {
								for (int subIndex = 0; subIndex < subRes.length; subIndex++) {
									AMFInDesignSpreadPreview sinSubres = subRes[subIndex];
									sinSubres.setDocumentName(doc.getLabel());
									if (sinSubres != null) {
										subResList.add(sinSubres);
									}
								}
							}
						}
					}
				}
				AMFInDesignSpreadPreview[] result = null;
				if (subResList != null && !subResList.isEmpty()) {
					result = subResList.toArray(new AMFInDesignSpreadPreview[subResList.size()]);
				}
				return result;
			} else {
				String xml = null;
				try {
					xml = document.getSpreads(sessionID, documentID, "xmlversion:3.0;");
					LOGGER.trace("SPREAD_XML = " + xml);					
					if (xml == null && CometOfflineConnector.isWorking()) {
                        throw new CometOfflineException("AMFBean", "Document Metadata is missing.");
                    }			
				} catch (ServerException e) {
					// A failure reading the spreads becomes code 163 and then, through the outer
					// catch, code 164.
					throw new ServerException(163, "AMFBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
				}
				
				String documentName = "";
				PucDocument[] docs = cometData.getPucDocuments(sessionID, documentID, "", "");
				if (docs != null && docs.length > 0) {
					PucDocument doc = docs[0];
					if (doc != null) {
						documentName = doc.getLabel();
					}
				}
				
				DocumentSpreadInfo dsi = new DocumentSpreadInfo(xml);	
				AMFInDesignSpreadPreview[] result = null;
				if (dsi != null && dsi.getSpreads() != null) {
					Vector<SpreadInfo> spreads = dsi.getSpreads();
					if (spreads != null && !spreads.isEmpty()) {
						result = new AMFInDesignSpreadPreview[spreads.size()];
						for (int i = 0; i < spreads.size(); i ++) {
							SpreadInfo si = spreads.get(i);
							AMFInDesignSpreadPreview sp = new AMFInDesignSpreadPreview();
							sp.setDocumentName(documentName);
							try {
								sp.setSort(Integer.parseInt(si.getId()));
							} catch (Exception e) {
								sp.setSort(i);			
							}
							try {
								sp.setPagescount(si.getPages().size());			
							} catch (Exception e) {
								sp.setPagescount(0);				
							}
							try {
								sp.setProportion(si.getProportion(true));			
							} catch (Exception e) {
								throw e;			
							}
							try {
								sp.setStartpage(Integer.parseInt(si.getStartPageNumber()));	
							} catch (Exception e) {
								try {
									sp.setStartpage(Integer.parseInt(si.getPages().get(0).getId()));	
								} catch (Exception e1) {
									sp.setStartpage(0);	
								}
							}
							// Height and width that do not parse are ignored here.
							try {
								sp.setHeight(Double.parseDouble(si.getDimensions_size_height()));			
							} catch (Exception e) {
							}
							try {
								sp.setWidth(Double.parseDouble(si.getDimensions_size_width()));			
							} catch (Exception e) {							
							}
							try {
								Vector<SpreadPageInfo> pages = si.getPages();
								if (pages != null && !pages.isEmpty()) {
									int index = 0;
									String[] pagetemplates = new String[pages.size()];
									Iterator<SpreadPageInfo> pageIt = pages.iterator();
									while (pageIt.hasNext()) {
										SpreadPageInfo page = pageIt.next();
										if (page != null) {
											// Page template ids are copied as stored, with no "0"
											// for missing ones.
											pagetemplates[index] = page.getPagetemplate_id(); 
										}	
										index++;
									}									
									sp.setPageTemplates(pagetemplates);
								}									
							} catch (Exception e) {								
							}
							try {
								Vector<SpreadPageInfo> pages = si.getPages();
								if (pages != null && !pages.isEmpty()) {
									int index = 0;
									String[] pagetemplates = new String[pages.size()];
									Iterator<SpreadPageInfo> pageIt = pages.iterator();
									while (pageIt.hasNext()) {
										SpreadPageInfo page = pageIt.next();
										if (page != null) {
											pagetemplates[index] = page.getPagetemplate_id(); 
										}	
										index++;
									}									
									sp.setPageTemplates(pagetemplates);
								}									
							} catch (Exception e) {
								throw e;			
							}

							HashMap<String, String> notesList = new HashMap<String, String>();
							Vector<Note> allNotes = notes.getNotes(sessionID, documentID, "");
							if (allNotes != null && !allNotes.isEmpty()) {
								for (int noteIndex = 0; noteIndex < allNotes.size(); noteIndex++) {
									Note singleNote = allNotes.get(noteIndex);
									if (singleNote != null) {
										if (singleNote.getChanged() != null && singleNote.getChanged().getState() != null) {
											if (singleNote.getChanged().getState().toLowerCase().trim().equals("todo")) {
												if (singleNote.getType().trim().toLowerCase().equals("todo")) {
													if (singleNote.getReference() != null && singleNote.getReference().getType() != null) {
														if (singleNote.getParentIDs() != null && singleNote.getParentIDs().getSpread() != null) {
															if (singleNote.getParentIDs().getSpread().equals(sp.getSort()+"")) {
																notesList.put(singleNote.getId(), singleNote.getId());
															}
														}	
													}
												}
											}
										}
									}
								}
							}
							if (notesList != null && !notesList.isEmpty()) {
								Collection<String> noteTodoColection = notesList.values();
								String[] todoNotesForSpread = noteTodoColection.toArray(new String[notesList.size()]);
								sp.setTodoNotesIds(todoNotesForSpread);
							}
							sp.setDocumentID(documentID);
							result[i] = sp;
						}
					}
				}
				return result;
			}
		} catch (Exception e) {
			LOGGER.error(" offlineGetSpreadPreviews Exception: " + e.getMessage());
			throw new ServerException(164, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}


	/**
	 * Joins the given Comet Groups.
	 *
	 * @param sessionID The session ID.
	 * @param documentID The id of the document, can be a File-ID (GUID) or the filename
	 *                   (if it is not available anymore - workaround)
	 * @param groupIDs An array of ID's of the CometGroups which will be joined together.
	 * @param asSubGroups Whether the specified groups shall be joined as sub-groups.
	 * @param options Options passed on to the CometGroup service.
	 * @return the result of the CometGroup service.
	 */
	public int cometGroup_joinCometGroups( String sessionID, String documentID,
		int groupIDs[], boolean asSubGroups, String options )
		throws ServerException
	{
		try
		{
			// Joins the groups through cometGroup with the resolved id and returns its answer.
			String theDocumentID = CASUtils.ifnull( 
				publicationsDB.getPucFileIdByFilename_WORKAROUND( sessionID, documentID ), documentID );

			return cometGroup.joinCometGroups( sessionID, theDocumentID, groupIDs, asSubGroups, options );
		}
		catch( ServerException e )
		{
			throw new ServerException( 165, "AMFBean", admin.getTranslation(sessionID, "exColon")
				+ e.getMessage(), e );
		}
	}
	
	
	
	/**
	 * Sets the visibility status for one or more CometElements.
	 *
	 * @param sessionID The session ID.
	 * @param documentID The id of the document, can be a File-ID (GUID) or the filename
	 *                   (if it is not available anymore - workaround)
	 * @param elementIDs the identifiers (IDs) of the elements whose visibility will be set
	 * @param visibleState the visibility to set
	 * @param options Options passed on to the element service.
	 */
	public void element_setVisible( String sessionID, String documentID,
		int elementIDs[], boolean visibleState, String options )
		throws ServerException
	{
		try
		{
			// Sets visibility of the listed elements with the resolved id; only the message is
			// kept in code 166.
			String theDocumentID = CASUtils.ifnull( 
				publicationsDB.getPucFileIdByFilename_WORKAROUND( sessionID, documentID ), documentID );

			element.setVisible( sessionID, theDocumentID, elementIDs, visibleState, options );
		}
		catch( ServerException e )
		{
			throw new ServerException( 166, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage() );
		}
	}
	/**
	 * Starts a PDF job through the server timer.
	 *
	 * @param sessionID The session ID.
	 * @param documentID The id of the document, can be a File-ID (GUID) or the filename
	 *                   (if it is not available anymore - workaround)
	 * @param pdfProfileName The name of the PDF profile
	 * @param sendMail Whether to send a mail to the user or not
	 * @param UID The UID of the PDF job
	 *
	 * @return the result of the server timer
	 */
	public Result startPDFJob( String sessionID, String documentID, String pdfProfileName, boolean sendMail, String UID)
		throws ServerException
	{
		try
		{
			// Hands the PDF job to the server timer with null as fifth argument and the client's
			// UID.
			String theDocumentID = CASUtils.ifnull(
				publicationsDB.getPucFileIdByFilename_WORKAROUND( sessionID, documentID ), documentID );

			return serverTimer.startPDFJob( sessionID, theDocumentID, pdfProfileName, sendMail, null, UID );
		}
		catch( ServerException e )
		{
			throw new ServerException( 167, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage() );
		}
	}
        /**
         * This method checks if a PDF of the specified UID is available in the
         * temporary folder of the session.
         *
         * @param sessionID The session ID.
         * @param documentName The name of the document (not used)
         * @param UID The UID of the PDF job
         *
         * @return true if the PDF exists in the session folder otherwise false
         * @throws ServerException if an error file exists for the UID
         */
	public boolean isPDFAvailable( String sessionID, String documentName, String UID ) throws ServerException{

		// Checks for "<UID>.pdf" and "<UID>.error" in the session's temporary folder. A UID whose
		// resolved path lies outside that folder returns false; an existing PDF wins over an error
		// file.
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, "AMF");

		File tmpFolder = new File( String.valueOf( session.getTmpPath() ) );
		File docPDF = new File( session.getTmpPath() + File.separator + UID + ".pdf" );
		File errorFile = new File( session.getTmpPath() + File.separator + UID + ".error" );

		// Both files must resolve inside the folder.
		if( !isInsideFolder( tmpFolder, docPDF ) || !isInsideFolder( tmpFolder, errorFile ) ){
			return false;
		}

		if( docPDF.exists() ){
			return true;
		} else if( errorFile.exists() ){
			throw new ServerException( 168, "AMFBean", admin.getTranslation(sessionID, "exColon")
				+ "An Error is occured during PDF Generation. Check the server log to find the reason." );
		}
		return false;
	}

	private static boolean isInsideFolder( File folder, File file ) {
		try {
			// Compares canonical paths with a trailing separator, so "/tmp/s1x/a.pdf" is not
			// inside "/tmp/s1". An IOException counts as outside.
			String base = folder.getCanonicalPath();
			if( !base.endsWith( File.separator ) ) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith( base );
		} catch( IOException e ) {
			return false;
		}
	}

	@Override
    public ArrayList<AMFBusinessRule> getBusinessRules(String sessionID) throws ServerException 
    {
        // Fetches the rule configuration from the "CometServer4Bridge" plugin by reflection and
        // converts it; null when the plugin returns null.
        ArrayList<AMFBusinessRule> result = null;
        try
        {
			BusinessRulesConfig br = (BusinessRulesConfig) ReflectionAPIUtils.callPluginMethod("CometServer4Bridge", "getBusinessRules", new Object[] {sessionID});
			BusinessRulesConverter brConvert = new BusinessRulesConverter();
			if (br != null ) 
			{
				result = brConvert.xmlToAMFBusinessRule(br);	
			}

	    	return result;
	    }
        catch (Exception e) 
        {
            throw new ServerException(169, "AMFBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
	    }		
	}

	private BusinessRule getSingleRule(List<BusinessRule> rules, int ruleId) {
		// Linear search returning the first rule with the id, or null.
		BusinessRule result = null;
		for (BusinessRule rule : rules) {
			if (rule.getId() == ruleId) {
				result = rule;
				break;
			}
		}
		return result;
	}

	private void setResultsFields(String sessionID, ArrayList<BusinessRuleResult> results ) {
		
		// Fetches the configuration once and, for each result, clears its object stream and
		// attaches the matching rule when found.
		BusinessRulesConfig br = (BusinessRulesConfig) ReflectionAPIUtils.callPluginMethod("CometServer4Bridge", "getBusinessRules", new Object[] {sessionID});
		List<BusinessRule> rules =br.getBusinessRules();

		for (BusinessRuleResult result : results) {
			result.setObjectStream(null);
			BusinessRule rule = getSingleRule(rules, result.getRuleId());
			if (null != rule) {
				result.setRule(rule);
			}
		}		
	}

	private void setResultFields(String sessionID, BusinessRuleResult result ) {
		
		// Single-result form of setResultsFields.
		BusinessRulesConfig br = (BusinessRulesConfig) ReflectionAPIUtils.callPluginMethod("CometServer4Bridge", "getBusinessRules", new Object[] {sessionID});
		List<BusinessRule> rules =br.getBusinessRules();

		result.setObjectStream(null);
		BusinessRule rule = getSingleRule(rules, result.getRuleId());
						
		if (null != rule) {
			result.setRule(rule);
		}		
	}


	public BusinessRuleResult getBusinessRuleResultByID(String sessionID,Integer id) throws ServerException {

		// Loads one stored result for the session's data set and attaches its rule; null when not
		// found.
		BusinessRuleResult result = null;
		SessionInfo session = SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
		session.getSessionid();
		String datasetName = session.getDataSetName();

		try {
			result = businessRulesData.getBusinessRulesResultByID(sessionID, datasetName,id);
			if (null != result) {
				setResultFields(sessionID, result);	
			}
			return result;
		}
		catch (Exception e) {
			LOGGER.error(" getBusinessRuleResultByID Exception: " + e.getMessage());
	       	throw new ServerException(170, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}

	}

	@Override
	public AMFBusinessRulesResults getBusinessRulesResults(String sessionID, List<Integer> rulesIds, String documentId) throws ServerException {
		
		// Collects the stored results of each rule id for the document, attaches rules, sorts them
		// with BusinessRulesResultComparator and adds the derived infos.
		AMFBusinessRulesResults result=new AMFBusinessRulesResults(); 
		ArrayList<BusinessRuleResult> rulesResults=new ArrayList<BusinessRuleResult>();		

		SessionInfo session = SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
		String sessionId = session.getSessionid();
		String datasetName = session.getDataSetName();
		try {
			for (Integer ruleId : rulesIds) {
				List<BusinessRuleResult> tmpResult = businessRulesData.getBusinessRulesResults( sessionId, datasetName, ruleId,documentId);
				rulesResults.addAll(tmpResult);	
			}

			setResultsFields(sessionID, rulesResults);
			
			Collections.sort(rulesResults, new BusinessRulesResultComparator());
			result.setBusinessRulesResults(rulesResults);
			
			ArrayList<AMFBusinessRuleResultInfo> rulesInfos=businessRulesParams.getResultsInfos(rulesResults);
			result.setObjectsInfos(rulesInfos);
			
			return result;
		}
		catch (Exception e) {
			LOGGER.error(" getBusinessRulesResults Exception: " + e.getMessage());
	       	throw new ServerException(171, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	
	}

	@Override
	public AMFBusinessRulesResults getBusinessRulesResultsForSpread(String sessionID, List<Integer> rulesIds, String documentId, int spreadIndex) throws ServerException {
		// Same as getBusinessRulesResults, restricted to one spread index.
		AMFBusinessRulesResults result=new AMFBusinessRulesResults(); 
		ArrayList<BusinessRuleResult> rulesResults=new ArrayList<BusinessRuleResult>();		

		SessionInfo session = SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
		String sessionId = session.getSessionid();
		String datasetName = session.getDataSetName();
		try {
			for (Integer ruleId : rulesIds) {
				List<BusinessRuleResult> tmpResult = businessRulesData.getBusinessRulesResultsForSpread( sessionId, datasetName, ruleId,documentId, spreadIndex);
				rulesResults.addAll(tmpResult);	
			}
			setResultsFields(sessionID, rulesResults);
			
			Collections.sort(rulesResults, new BusinessRulesResultComparator());
			result.setBusinessRulesResults(rulesResults);
			
			ArrayList<AMFBusinessRuleResultInfo> rulesInfos=businessRulesParams.getResultsInfos(rulesResults);
			result.setObjectsInfos(rulesInfos);
			return result;
		}
		catch (Exception e) {
			LOGGER.error("Error in getBusinessRulesResults: " + e.getMessage());
	       	throw new ServerException(172, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}
	private void saveBusinessRulesResult(SessionInfo sInfo, String documentId, AMFBusinessRule[] rulesToExecute, ArrayList<BusinessRuleResult> results, int spreadId) {
		// Deletes the stored results of each executed rule for the document and spread before
		// saving the new ones, so a rerun replaces results instead of adding to them.
		for (AMFBusinessRule rule : rulesToExecute) {
			businessRulesData.deleteBusinessRulesResults(sInfo.getSessionid(), documentId, sInfo.getDataSetName(),rule.getId(), spreadId);
		}

		for (BusinessRuleResult result : results) {					
			businessRulesData.saveBusinessRulesResult(sInfo.getSessionid(), documentId, sInfo.getDataSetName(),result);
		}
	}


	public int deleteBusinessRulesResults(String sessionID, String documentId) throws ServerException {

        SessionInfo sInfo;
		int result;
		
		// Deletes all stored results of the document in the session's data set and returns the
		// number the data bean reports.
		try {
			sInfo = SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
			result = businessRulesData.deleteBusinessRulesResults(sInfo.getSessionid(), documentId, sInfo.getDataSetName());
			
			return result;
		}
		catch (Exception e) {
			LOGGER.error("Error in deleteBusinessRulesResults: " + e.getMessage());
			throw new ServerException(173, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}

	@Override
	public AMFBusinessRulesResults execBusinessRules(String sessionID, String documentID, int spreadIndex, AMFBusinessRule[] rulesToExecute, String _scope, boolean stopOn1stError) throws ServerException 
    {
    	// Runs rules through the plugin and stores their results. _scope "spread" in any case
    	// selects SPREAD, any other value DOCUMENT.
    	AMFBusinessRulesResults result=new AMFBusinessRulesResults();
    	ArrayList<BusinessRuleResult> rulesResults=null;
    	
    	try
        {
        	ExecuteBusinessRuleScope scope = _scope.toUpperCase().equals("SPREAD") ? ExecuteBusinessRuleScope.SPREAD : ExecuteBusinessRuleScope.DOCUMENT;
        	ArrayList<BusinessRule> rulesList=businessRulesParams.getListOfBusinessRules(rulesToExecute);
        	BusinessRulesInputData inputData=businessRulesParams.getHashMapOfParametersToExecute(sessionID, rulesList, scope, documentID, spreadIndex);
        	inputData.setDocumentID(documentID);
    		inputData.setSpreadIndex(spreadIndex);
    		inputData.setScope(scope);
			if (rulesList != null && inputData != null) {
        		// Execution goes through the "CometServer4Bridge" plugin by reflection, with
        		// stopOn1stError passed as a Boolean.
        		rulesResults = (ArrayList<BusinessRuleResult>) ReflectionAPIUtils.callPluginMethod("CometServer4Bridge", "execBusinessRules", 
					new Object[] {rulesList, inputData, new Boolean(stopOn1stError)});
				if (rulesResults != null && !rulesResults.isEmpty()) {
					Collections.sort(rulesResults, new BusinessRulesResultComparator());
				}
				SessionInfo sInfo = SessionInfo.requireNormalSession(sessionID,this.getClass().getName());
				// Saving replaces earlier results of the same rules and spread.
				saveBusinessRulesResult(sInfo, documentID, rulesToExecute, rulesResults, spreadIndex);
				result.setBusinessRulesResults(rulesResults);
				
				ArrayList<AMFBusinessRuleResultInfo> rulesInfos=businessRulesParams.getResultsInfos(rulesResults);
				result.setObjectsInfos(rulesInfos);
			}
	    	// When rulesList is null the returned object holds no results.
	    	return result;
	    }
        catch (ServerException e) 
        {
            throw new ServerException(174, "AMFBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
	    }		
	}

	public AMFPreviewStatementInfo[] getPreviewStatements(final String sessionID, final int classID) throws ServerException {
		final boolean isSnippet= classID == 49; // 49 means snippet;

		// Returns the preview statements as an array, passing isSnippet and true to previewsLocal.
		try {
			final ArrayList<AMFPreviewStatementInfo> result = this.previewsLocal.getPreviewStatements( sessionID, isSnippet, true, AMFPreviewStatementInfo.class );
			return result.toArray(new AMFPreviewStatementInfo[0]);
		} catch( Exception e ) {
			LOGGER.error( "Error in getPreviewStatements: " + e.getMessage() );
			throw new ServerException( 175, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e );
		}
	}
	
	public boolean rotateOnCenter(String sessionID, String documentID,int elementID, double rotateBy) throws ServerException {
		// Rotates an element about its centre with documentID as given.
		try {
	    	return element.rotateOnCenter(sessionID, documentID, elementID, rotateBy);
    	}
		catch(Exception e)
		{
			LOGGER.error( "Error in rotateOnCenter: " + e.getMessage() );
		   	throw new ServerException(176, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}

	public boolean rotate(String sessionID, String documentID, int elementID, double rotateBy, double refPointX, double refPointY) throws ServerException {
		// Rotates an element about the given reference point with documentID as given.
		try {
	    	return element.rotate(sessionID, documentID, elementID, rotateBy, refPointX, refPointY);
	    }
		catch(Exception e) 
		{
			LOGGER.error( "Error in rotate: " + e.getMessage() );
	       	throw new ServerException(177, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}

	public boolean isInesignForWhiteboardAvailable(String sessionID) throws ServerException {
		// Passes through to admin; failures become code 178.
		try {
			return admin.isInesignForWhiteboardAvailable(sessionID);
	    }
		catch(ServerException e) 
		{
			LOGGER.error( "isInesignForWhiteboardAvailable: " + e.getMessage());
		   	throw new ServerException(178, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage() );
		}	
	}

	public String mailIt(String sessionID, String from, String to, String subject, String textmessage) throws ServerException  {
        String result;
		// Sends a mail through mailLocal; any status other than OK is thrown as code 0 with the
		// status text and rewrapped as code 179.
		try
		{
			MailLocal.SentStatus mailResult = mailLocal.mailIt(from, to, subject, textmessage);
			result= mailResult.toString();
			if (mailResult != MailLocal.SentStatus.OK) 
			{
				throw new ServerException(0, this, result);
			}
			return result;
		}	
		catch(ServerException e) 
		{
			LOGGER.error( "mailIt: " + e.getMessage());
		   	throw new ServerException(179, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage() );
		}
	}

	public String getUserMailAddress(String sessionID, String userLogin) throws ServerException {
        // Returns the user's e-mail address, or "" for an unknown login.
        String result = "";	
        try {
			Serveruser user = admin.getUser( sessionID, userLogin );
			if( user != null ) {
				result = user.getEmail();
			}
		} catch (Exception e) {
			LOGGER.error( "getUserMailAddress: " + e.getMessage());
		   	throw new ServerException( 180, "AMFBean", admin.getTranslation( sessionID, "exColon" ) + e.getMessage() );
		}
		
		return result;
	}
	
	public List<String> getTranslations(String sessionId, String locale) {
		// Returns "identifier=value" lines for the locale from the planner plugin's translations,
		// fetched by reflection; a translation without that locale gives "identifier=". sessionId
		// is not read.
		List<String> result = new ArrayList<String>();
		Object[] params = {};
		Translations rawTranslations = (Translations) ReflectionAPIUtils.callPluginMethod(
			"com.velvilia.pubserver.plugins.priintplanner.VelviliaPlannerPlugin", "getTranslations", params);
		if (rawTranslations != null && rawTranslations.getTranslations() != null) {
			for (Translation translation : rawTranslations.getTranslations()) {
				String translationRecord = translation.getIdentifier() + "=" + getTranslationForLocale(locale, translation.getEntries());
				result.add(translationRecord);
			}
		}
		return result;
	}
	
	private String getTranslationForLocale(String locale, List<Entry> entries) {
		// Returns the first entry whose language equals locale exactly, or "" when none matches or
		// entries is null.
		if (entries != null) {
			for (Entry entry : entries) {
				if (entry.getLang().equals(locale)) {
					return entry.getValue();
				}
			}
		}
		return "";
	}

	public boolean	transform(String sessionID, String documentID, int elementID, String transformString)throws ServerException
	{
		// Delegates directly; ServerExceptions from the element bean are not rewrapped.
		return element.transform(sessionID, documentID, elementID, transformString);
	}

}
