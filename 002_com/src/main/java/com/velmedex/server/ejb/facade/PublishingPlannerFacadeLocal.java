/*
 * Declares one Java interface made up only of abstract method signatures, so it holds no state and
 * sets no call order, and an implementing class must give each method a body. Most methods take a
 * String session identifier first and declare the checked ServerException, which callers must
 * catch or pass on. Results come back as entity arrays, typed Lists, a Vector, HashMaps, boxed or
 * primitive scalars, or nothing at all. Some methods also take a javax.persistence EntityManager,
 * so the caller hands in the persistence context to use, and getEntityManager returns one for a
 * session and a persistence unit name.
 */
package com.velmedex.server.ejb.facade;

import com.velvilia.pubserver.comet3.entity.Actions;
import com.velvilia.pubserver.plugin.PluginMethod;
import com.velvilia.pubserver.preferences.InDesignServer;
import com.velvilia.pubserver.preferences.InDesignServerInstance;
import com.velvilia.pubserver.preferences.ServerProperty;
import com.velmedex.cas.server.Result;
import com.velmedex.cas.server.standarddb.TaskResult;
import com.velmedex.server.ejb.admin.PersistenceRecord;
import com.velmedex.server.ejb.admin.PoolRecord;
import com.velmedex.server.ejb.admin.RightRecord;
import com.velmedex.server.ejb.amf.input.PageTemplateAMF;
import com.velmedex.server.ejb.amf.input.SimpleRecordAMF;
import com.velmedex.server.ejb.amf.input.StatusObjectInputAMF;
import com.velmedex.server.ejb.amf.result.AMFBusinessRule;
import com.velmedex.server.ejb.amf.result.AMFBusinessRulesResults;
import com.velmedex.server.ejb.amf.result.AMFPageSetTemplateIdResult;
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;
import com.velmedex.server.ejb.amf.result.AMFProductTreeElement;
import com.velmedex.server.ejb.amf.result.AMFSpeadList;
import com.velmedex.server.ejb.amf.result.AMFSpreadInfo;
import com.velmedex.server.ejb.amf.result.AMFTemplate;
import com.velmedex.server.ejb.amf.result.PublicationPlaceholderHistory;
import com.velmedex.server.ejb.amf.result.StatusObjectlistAMF;
import com.velmedex.server.ejb.cometData.DetailSearchDocumentFilter;
import com.velmedex.server.ejb.cometData.ListResult;
import com.velmedex.server.ejb.cometData.result.ChangeStatus;
import com.velmedex.server.ejb.cometData.result.CometPlanningResult;
import com.velmedex.server.ejb.cometData.result.DeletedPublicationResult;
import com.velmedex.server.ejb.publication.DocumentListResult;
import com.velmedex.server.ejb.cometData.result.PlaceholderArchive;
import com.velmedex.server.ejb.cometData.result.PublicationRightResult;
import com.velmedex.server.ejb.cometData.result.SimpleDocStatusResult;
import com.velmedex.server.ejb.cometData.result.SimpleDuplicateResult;
import com.velmedex.server.ejb.cometData.result.SimplePublicationResult;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentStatus;
import com.velmedex.server.ejb.document.PlanningDocumentInfo;
import com.velmedex.server.ejb.mail.MailLocal;
import com.velmedex.server.ejb.xml.note.Note;
import com.velmedex.server.entities.Accessrights;
import com.velmedex.server.entities.Accessrightxcontainer;
import com.velmedex.server.entities.Persistenceproperty;
import com.velmedex.server.entities.Rightcontainer;
import com.velmedex.server.entities.Rolexaccess;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.Userrole;
import com.velmedex.server.entities.cometStandard.CometPlaceholderArchive;
import com.velmedex.server.entities.cometStandard.CometPlaceholderHistory;
import com.velmedex.server.entities.cometStandard.CometProductSelection;
import com.velmedex.server.entities.cometStandard.ErrorMessage;
import com.velmedex.server.entities.cometStandard.Languages;
import com.velmedex.server.entities.cometStandard.MasterPageXDocument;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucDocumentXLanguage;
import com.velmedex.server.entities.cometStandard.PucDocumentXLibraryasset;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucFindandreplace;
import com.velmedex.server.entities.cometStandard.PucFindandreplaceSet;
import com.velmedex.server.entities.cometStandard.PucFindandreplaceValues;
import com.velmedex.server.entities.cometStandard.PucFindandreplacexset;
import com.velmedex.server.entities.cometStandard.PucFrSetxpublication;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDdLanguageValue;
import com.velmedex.server.entities.cometStandard.PucParamDropdown;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationParam;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.PucPublicationtypexparam;
import com.velmedex.server.entities.cometStandard.PucPublicationximpProfile;
import com.velmedex.server.entities.cometStandard.PucPublicationxlibrary;
import com.velmedex.server.entities.cometStandard.PucPublicationxpagetemplate;
import com.velmedex.server.entities.cometStandard.PucPublicationxtemplate;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.entities.cometStandard.PucStatusofobject;
import com.velmedex.server.entities.cometStandard.report.RepArticle;
import com.velmedex.server.entities.cometStandard.report.RepColors;
import com.velmedex.server.entities.cometStandard.report.RepParagraph;
import com.velmedex.server.entities.cometStandard.report.admin.Preferences;
import com.velmedex.server.entities.cometStandard.report.result.CockpitTodoResult;
import com.velmedex.server.entities.cometStandard.report.result.DuplicateResult;
import com.velmedex.server.entities.cometStandard.report.result.PublicationTreeSelection;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatustype;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkfolder;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitem;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.entities.data.Rights;
import com.velmedex.server.entities.data.TodoModelData;
import com.velmedex.server.entities.results.GuiParameter;
import com.velmedex.server.entities.results.ServerUserResult;
import com.velmedex.server.entities.stagingarea.ImpDtd;
import com.velmedex.server.entities.stagingarea.ImpDtdxprofile;
import com.velmedex.server.entities.stagingarea.ImpImportset;
import com.velmedex.server.entities.stagingarea.result.ClientResult;
import com.velmedex.server.entities.stagingarea.result.CountriesResult;
import com.velmedex.server.entities.stagingarea.result.FiltersPosResult;
import com.velmedex.server.entities.stagingarea.result.FiltersResult;
import com.velmedex.server.entities.stagingarea.result.ImpDatasourceResult;
import com.velmedex.server.entities.stagingarea.result.ImpImpmethodResult;
import com.velmedex.server.entities.stagingarea.result.ImpImportsetResult;
import com.velmedex.server.entities.stagingarea.result.ImpLogResult;
import com.velmedex.server.entities.stagingarea.result.ImpProfileResult;
import com.velmedex.server.entities.stagingarea.result.ImpRunDetailResult;
import com.velmedex.server.entities.stagingarea.result.ImpTaskResult;
import com.velmedex.server.entities.stagingarea.result.ImportLogFromFile;
import com.velmedex.server.entities.stagingarea.result.LanguagesResult;
import com.velmedex.server.exception.DocumentLockedException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerJobResult;
import com.velmedex.server.timer.jobs.DocumentShortInfo;
import com.velmedex.server.timer.jobs.WorkflowJob;
import com.velmedex.server.utils.ProgressInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.persistence.EntityManager;

/**
 * There are no default or static methods, so adding, removing or reshaping any signature here
 * breaks every implementing class and every caller compiled against it until they change together.
 */
public interface PublishingPlannerFacadeLocal {

    /**
     * All four arguments are Strings, so swapping typeID, itemID and itemType still compiles; only
     * this exact order is correct.
     */
    CometPlanningResult[] getCometPlannings(String sessionID, String typeID, String itemID, String itemType) throws ServerException;

    /**
     * Unlike its neighbours it takes no session identifier, and the first argument is a type ID.
     * level and subLevel are primitive ints that must always be given, and inclRoot is a primitive
     * boolean, while the other nine filters are Strings that may be null.
     */
    ListResult[] getTree(String typeID, String itemID, String itemType, int level, String language, String path, boolean inclRoot, int subLevel, String status,
            String doctypeID, String productID, String preview) throws ServerException;

    /**
     * profileID is an Integer and the six filters after it are Strings. The same link type is
     * written by insertUpdatePucPublicationXImpset and removed by deletePucPublicationXImpset
     * further down, and each of those has its own parameter list.
     */
    PucPublicationximpProfile[] getPucPublicationXImpset(String sessionID, Integer profileID, String pubProfID, String publication, String profile, String impProfile,
            String status, String importSet) throws ServerException;

    /**
     * All four arguments are Strings, so their order is checked only at run time; setRightPub and
     * deleteRightPub further down take their identifiers in their own orders.
     */
    PublicationRightResult[] getRightPub(String sessionID, String pubRightID, String pubreadID, String pubSetID) throws ServerException;

    /**
     * Takes a batch of StatusObjectInputAMF values and returns a StatusObjectlistAMF array, but
     * the declaration does not promise one result per input or the same order, so results should
     * not be paired with inputs by index.
     */
    StatusObjectlistAMF[] getStatusOfObject(String sessionID, StatusObjectInputAMF[] statusObjects) throws ServerException;

    /**
     * The caller's EntityManager comes last, so the update can run in a persistence context the
     * caller already holds; the primitive boolean result cannot be null.
     */
    boolean updatePucDocument(String sessionID, String documentid, String revision, String sampling, EntityManager em) throws ServerException;

    /**
     * The list ends with eight primitive booleans in a row (locked through marked), so the
     * compiler cannot catch two swapped flags and each must sit at its exact position. linkMode is
     * a nullable Integer, while sort and major are primitive ints.
     */
    String insertUpdatePucPublication(String sessionId, String PublicationId, String name, String folder, String parentId, String status, String levels,
            Integer linkMode, int sort, int major, String minor, String user, boolean locked, boolean admin, boolean modified, boolean deleted, boolean created,
            boolean active, boolean changed, boolean marked) throws ServerException;

    /**
     * The EntityManager sits between bookmarkText and the two trailing floats, not at the end. Of
     * the numeric values, number is a boxed Integer that accepts null and bookmark is a primitive
     * int that does not.
     */
    String insertUpdatePucSpread(String sessionId, String id, String publicationID, String isCover, String isJustSpread, Integer number, String orientation,
            String offset, int bookmark, String bookmarkText, EntityManager em, float spinePos, float spineO) throws ServerException;

    /**
     * The type argument is a free String, not an enum, so the implementation alone fixes which
     * values are accepted; getDeletedTree and the restore methods further down deal with the same
     * tree elements.
     */
    boolean markDeleteTreeElement(String sessionID, String eleId, String type) throws ServerException;

    /**
     * Takes nothing beyond the session; findPucMasterDocuments further down adds a document UID
     * and returns the same PucDocument[] type.
     */
    PucDocument[] getPucMasterDocuments(String sessionID) throws ServerException;

    /**
     * format and main are Strings rather than an enum and a boolean, so any value compiles and the
     * implementation alone decides which are valid.
     */
    PucFile[] getPucFiles(String sessionID, String documentID, String format, String main) throws ServerException;

    PucSpread[] getPucSpreads(String sessionID, String publicationId, String documentid) throws ServerException;

    PucPublicationtype[] getPucPublicationTypes(String sessionID, String name, String description, String typeID) throws ServerException;

    /**
     * Shares the AMFSpeadList[] result with getSpreadsNoIds and getSpread below. Here
     * publicationType is a nullable Integer, while spinePlacement is a primitive int that must be
     * supplied.
     */
    AMFSpeadList[] getSpreads(String sessionID, String documentID, String publication, Integer publicationType, int spinePlacement) throws ServerException;

    /**
     * parentT, parentE and target are all Strings, so the compiler cannot catch a swap among them.
     */
    boolean moveTreeElement(String sessionID, String parentT, String parentE, String target) throws ServerException;

    /**
     * Returns a concrete HashMap keyed by String and takes pars1 as Map<String, Object>. The keys
     * and value types inside pars1 are a convention the compiler does not check, and values read
     * out must be cast.
     */
    HashMap<String, SimpleDuplicateResult> duplicateTreeElement(String sessionID, String target, String elementId, String elementType, String user, Map<String, Object> pars1)
            throws ServerException;

    /**
     * insertedOn is a String, not a Date, so its text format is a contract between caller and
     * implementation; parameters is an untyped Map<String, Object>, as in duplicateTreeElement.
     */
    String crateDocumentAndLinkWithMaster(String sessionID, String name, String dummyPath, String insertedBy, String orientation, String sampling,
            boolean active, Map<String, Object> parameters, String insertedOn) throws ServerException;

    /**
     * Overloaded by the two-argument getPucDocuments further down. Both versions take only
     * Strings, so the compiler picks one by argument count alone, and dropping two arguments
     * quietly selects the other method.
     */
    PucDocument[] getPucDocuments(String sessionID, String documentid, String majorStatus, String minorStatus) throws ServerException;

    /**
     * Returns the general Collection interface rather than a List, so callers get no index access
     * or ordering from the type; filter maps String keys to String values.
     */
    Collection<PucDocument> getDocuments(String sessionID, Map<String, String> filter) throws ServerException;

    /**
     * changedOn and active are Strings rather than a date and a boolean, as in
     * insertUpdatePucStatusOfObject below, so both calls must format those values the same way.
     */
    PucStatusofobject[] getPucStatusOfObjects(String sessionID, String objectID, String statusID, String user, String extra, String changedOn, String active, String path)
            throws ServerException;

    /**
     * Returns a String. Here ID comes before objectID, while the getter above starts with
     * objectID, so the two argument lists cannot be reused by position.
     */
    String insertUpdatePucStatusOfObject(String sessionId, String ID, String objectID, String statusID, String user, String extra, String changedOn, String active)
            throws ServerException;

    /**
     * Returns a boxed Double, so the type allows null, and unboxing a null result straight into a
     * double throws NullPointerException.
     */
    Double getPucPreviewProportion(String sessionID, String docid) throws ServerException;

    /**
     * Overloaded by the two-argument getPucPublications further down; with six Strings against
     * two, the compiler resolves the call by argument count.
     */
    PucPublication[] getPucPublications(String sessionID, String publicationID, String activeFlag, String publicationTypeID, String name, String typeBaseID)
            throws ServerException;

    /**
     * changeSortForPublication further down takes the same kinds of values in a different order
     * (position, publicationID, docID, target against documentToMoveId, position, publicationID,
     * target). All are Strings, so mixing the two orders compiles.
     */
    Boolean changeSortForPublicationDocument(String sessionID, String documentToMoveId, String position, String publicationID, String target) throws ServerException;

    /**
     * Returns a boxed Integer, unlike the primitive int results of setStartPage and
     * getLastPublicationSort below, so the type allows a null result.
     */
    Integer getDocumentPageCount(String sessionID, String docid) throws ServerException;

    List<Integer> getPublicationFreePages(String sessionID, String pubID, String docid) throws ServerException;

    /**
     * count, step and offset are primitive ints and renumber is a primitive boolean, so none can
     * be left null. multiDupicateDocument2 further down is a separately named method that returns
     * a List of Strings, not an overload.
     */
    boolean multiDupicateDocument(String sessionID, String sourceDocumentID, String targetPublicationID, String targetName, int count, int step, int offset, boolean renumber)
            throws ServerException;

    /**
     * Works per publication and returns PublicationPlaceholderHistory[], while
     * getPlaceholderHistory below works per document and placeholder name and returns
     * AMFPlaceholder[].
     */
    PublicationPlaceholderHistory[] getPublicationPlaceholderHIstory(String sessionID, String publicationId) throws ServerException;

    /**
     * fromPageNumber is a String, not an int, so this page number crosses the interface as text.
     */
    AMFPlaceholder[] getPlaceholderHistory(String sessionID, String documentID, String placeholderName, String fromPageNumber) throws ServerException;

    /**
     * Its first fifteen parameters match deleteCometPlaceholderHistory below in type and order, so
     * one filter set can be passed to both. The four trailing Strings, all, first, last and
     * fromDB, belong to this reader only.
     */
    CometPlaceholderHistory[] getCometPlaceholderHistory(String sessionID, String placeholderID, String placeholderDocID, int placeholderObjectTypeID, Integer placeholderRMVersion,
            Integer placeholderFromPage, Integer placeholderToPage, String placeholderName, String placeholderOperation, String placeholderUser, String placeholderChangedOn,
            String pluginName, String languageName, String userName, String placeholderComment, String all, String first, String last, String fromDB)
            throws ServerException;

    /**
     * Returns a primitive boolean. placeholderObjectTypeID is a primitive int here, as in the
     * getter, so it must always be given, while the version and page bounds are nullable Integers.
     */
    boolean deleteCometPlaceholderHistory(String sessionID, String placeholderID, String placeholderDocID, int placeholderObjectTypeID, Integer placeholderRMVersion,
            Integer placeholderFromPage, Integer placeholderToPage, String placeholderName, String placeholderOperation, String placeholderUser, String placeholderChangedOn,
            String pluginName, String languageName, String userName, String placeholderComment) throws ServerException;

    /**
     * pubID is a String here but an Integer in deletePucPublicationxlibrary and
     * insertUpdatePucPublicationxlibrary below, so a caller moving between the three must convert
     * the identifier.
     */
    PucPublicationxlibrary[] getPucPublicationxlibrary(String sessionID, String pubID, Integer pubXlibPubID, String libraryId) throws ServerException;

    SimplePublicationResult[] getAllPublication(String sessionID, String type, String status) throws ServerException;

    /**
     * Returns a boxed Boolean, so the type allows null and the result should not be unboxed
     * without a check.
     */
    Boolean deletePucPublicationxlibrary(String sessionID, String pubLibID, Integer pubID, String libraryId) throws ServerException;

    /**
     * Returns a PucPublicationxlibrary entity rather than a flag; pubID is a nullable Integer.
     */
    PucPublicationxlibrary insertUpdatePucPublicationxlibrary(String sessionID, Integer pubID, String libraryId) throws ServerException;

    /**
     * Takes the caller's EntityManager as its last argument and returns a String, whereas
     * deletePucPublicationType below takes no EntityManager.
     */
    String insertUpdatePucPublicationType(String sessionID, String baseID, String name, String description, EntityManager em) throws ServerException;

    boolean deletePucPublicationType(String sessionID, String baseID) throws ServerException;

    PucPublicationxtemplate[] getPucPublicationxtemplate(String sessionID, String templateID, String pubXTempID, String publicationID) throws ServerException;

    /**
     * pubXTempID comes before templateID here but after it in the getter above. All are Strings,
     * so arguments copied by position from one call into the other compile but are swapped.
     */
    Boolean deletePucPublicationxTemplate(String sessionID, String pubXTempID, String templateID, String publicationID) throws ServerException;

    /**
     * This is the single-link form; insertUpdatePucPublicationxTemplates further down takes a
     * List<String> of IDs and returns a List of these entities.
     */
    PucPublicationxtemplate insertUpdatePucPublicationxtemplate(String sessionID, String templateID, String publicationID) throws ServerException;

    /**
     * path is a String filter, and the element type DeletedPublicationResult differs from the
     * PucPublication entities the live-tree getters return.
     */
    DeletedPublicationResult[] getDeletedTree(String sessionID, String path) throws ServerException;

    /**
     * Pairs with pernamentDeleteDocument below; both take one String ID and return a primitive
     * boolean.
     */
    boolean pernamentDeletePublication(String sessionID, String pubID) throws ServerException;

    boolean pernamentDeleteDocument(String sessionID, String docID) throws ServerException;

    /**
     * newDB is a primitive boolean, so callers must choose a value; restoreDocument below takes
     * the same flag in the same position.
     */
    boolean restorePublication(String sessionID, String pubId, boolean newDB) throws ServerException;

    boolean restoreDocument(String sessionID, String docID, boolean newDB) throws ServerException;

    /**
     * tocline and name are boxed Integers that may be null, while the other six filters after the
     * session are Strings.
     */
    CometProductSelection[] getCometProductSelection(String sessionID, String status, Integer tocline, Integer name, String path, String version, String userName, String date,
            String pucdoc) throws ServerException;

    /**
     * Takes the whole products array in one call and returns a boxed Boolean, so a null result is
     * possible in the type.
     */
    Boolean setProductsForDocument(String sessionID, String pucdoc, CometProductSelection[] products) throws ServerException;

    /**
     * pubXuser, pubID and userID are all Strings, so their order is checked only at run time; the
     * trailing primitive boolean delete must be supplied.
     */
    boolean deleteRightPub(String sessionID, String pubXuser, String pubID, String userID, boolean delete) throws ServerException;

    /**
     * Five primitive booleans follow modified, so each flag is set by position alone and a swapped
     * pair still compiles.
     */
    boolean setRightPub(String sessionID, String pubID, String userID, String modified, boolean right, boolean read, boolean write, boolean delete, boolean permission)
            throws ServerException;

    /**
     * placeholder is a primitive int and checkIn a primitive boolean, so neither can be skipped
     * with null.
     */
    boolean setCrossPlaceholderArchive(String sessionID, String pluginName, String docID, boolean checkIn, int placeholder) throws ServerException;

    /**
     * Overloaded by the one-argument getLanguages further down, which returns a List of
     * PucPublicationtype instead of a Languages array; dropping dbname changes the result type,
     * not just the filter.
     */
    Languages[] getLanguages(String sessionID, String dbname) throws ServerException;

    String insertUpdateLanguages(String sessionID, String label, String dbname) throws ServerException;

    /**
     * The order here is xLanguage, language, document, while insertUpdatePucDocumentXlanguage
     * below starts with document and takes xLanguage third.
     */
    PucDocumentXLanguage[] getDocumentXLanguage(String sessionID, String xLanguage, String language, String document) throws ServerException;

    /**
     * defaultLanguage is a primitive boolean here, while setDefaultLanguageForDocument below
     * passes a default language as a String.
     */
    String insertUpdatePucDocumentXlanguage(String sessionID, String document, String language, String xLanguage, boolean defaultLanguage) throws ServerException;

    boolean setDefaultLanguageForDocument(String sessionID, String defaultLanguage, String document, String language) throws ServerException;

    boolean deleteDocumentXLanguage(String sessionID, String docID, String xlang, String label) throws ServerException;

    PucPublicationxpagetemplate[] getPucPublicationxpagetemplate(String sessionID, String pubID, String pagetemplateID, String publication) throws ServerException;

    /**
     * Plural form over a List of IDs returning a primitive boolean; the single-ID
     * deletePucPublicationxpageTemplate below returns a boxed Boolean, so the two results need
     * different null handling.
     */
    boolean deletePucPublicationxpageTemplates(String sessionID, List<String> ids, String publication) throws ServerException;

    /**
     * Returns a List of entities for a List of IDs; the declaration does not promise that the
     * result matches ids in size or order.
     */
    List<PucPublicationxpagetemplate> insertUpdatePucPublicationxpagetemplates(String sessionID, List<String> ids, String publication) throws ServerException;

    Boolean deletePucPublicationxpageTemplate(String sessionID, String pagetemplateID, String publication, String publicationID) throws ServerException;

    PucPublicationxpagetemplate insertUpdatePucPublicationxpagetemplate(String sessionID, String pagetemplateID, String publication) throws ServerException;

    /**
     * startPage is passed as a String while deltaOne is a primitive int, and the result is a
     * primitive int; getCurrentFirstPage below takes the same docID and startPage pair but returns
     * a String.
     */
    int setStartPage(String serverSessionID, String docID, String startPage, int deltaOne) throws ServerException;

    String getCurrentFirstPage(String serverSessionID, String docID, String startPage) throws ServerException;

    int getLastPublicationSort(String serverSessionID, String pubID) throws ServerException;

    SimpleDocStatusResult getDocStatus(String serverSessionID, String pubId) throws ServerException;

    String getDBName(String serverSessionID) throws ServerException;

    /**
     * Five Strings follow the session, so a swapped status and puctypeID still compile.
     */
    boolean setPublicationNameAndTypeAndStatus(String serverSessionID, String docID, String status, String puctypeID, String loendfile, String pubTitle) throws ServerException;

    Boolean changeSortForPublication(String serverSessionID, String position, String publicationID, String docID, String target) throws ServerException;

    String getPublicationPath(String serverSessionID, String publicationUID) throws ServerException;

    boolean preCheckTreeElement(String serverSessionID, String elementUID, boolean publication) throws ServerException;

    /**
     * This method and preCheckDocumentCloseOpenOn below have the same signature, so calling the
     * wrong one compiles unchanged.
     */
    boolean preCheckDocumentCloseOpenBy(String serverSessionID, String docID) throws ServerException;

    boolean preCheckDocumentCloseOpenOn(String serverSessionID, String docID) throws ServerException;

    boolean chackMasterDocument(String serverSessionID, String pucdoc) throws ServerException;

    /**
     * listOrTree is a primitive int code rather than an enum or boolean, so the implementation
     * alone sets the valid values.
     */
    PucDocumentXLibraryasset[] getPucDocumentXLibraryAsset(String serverSessionID, String pucdoc, String libraryasset, String name, String type, int listOrTree)
            throws ServerException;

    /**
     * Takes no filter beyond the session, unlike the 21-argument getPucParam further down.
     */
    PucParam[] getAllPucParam(String serverSessionID) throws ServerException;

    /**
     * id is a primitive int, and the next three Strings reappear in the same positions in
     * getPucParamDropDownValue below, whose first five parameters match these.
     */
    PucParamDropdown[] getPucParamDropDown(String serverSessionID, int id, String displayName, String dropdownValue, String comments, String docID, String displayDefinition,
            String language) throws ServerException;

    /**
     * Its first seven parameters match insertUpdatePucParamDropDownValue and
     * deletePucParamDropDownValue below in type and order, including the primitive ints
     * objectFatherID and plugin.
     */
    PucParamDropdownValue[] getPucParamDropDownValue(String serverSessionID, int id, String displayName, String dropdownValue, String comments, int objectFatherID, int plugin,
            String docID, String displayDefinition, String language, String name) throws ServerException;

    /**
     * publicationtypeID and puType are primitive ints while puXp is a nullable Integer; the last
     * four values are Strings.
     */
    PucPublicationtypexparam[] getPucPublicationtypexparam(String serverSessionID, int publicationtypeID, String publicationtypexparamID, int puType, Integer puXp, String displayName,
            String dropdownValue, String comments, String displayDefinition) throws ServerException;

    /**
     * Takes twenty arguments that mix primitive ints, nullable Integers (typeAndSort, sort) and
     * Strings, with readOnly as the only boolean. Several ints sit next to each other, so each
     * value is bound by position alone.
     */
    PucParam insertUpdatePucParam(String serverSessionID, int paramID, String displayName, String dropdownValue, String comments, int newEntry, int newDropdowns,
            int parameterType, int newOrSys, String url, String alpabetOrDate, String sortLevel, Integer typeAndSort, String tocOrGroup, int fromPlanning, Integer sort,
            boolean readOnly, String language, String commit, String name) throws ServerException;

    /**
     * pudition_typeID and paramID are primitive ints, publicationtypeID is a nullable Integer, and
     * version is a String.
     */
    PucPublicationtypexparam insertUpdatePucPublicationtypexparam(String serverSessionID, int pudition_typeID, String version, int paramID, Integer publicationtypeID)
            throws ServerException;

    /**
     * The identifiers are split across an int publicationTypeXParam, a String paramID, an int
     * publicationTypeID and a nullable Integer publicationType, so each must be passed in its own
     * form.
     */
    boolean deletePucPublicationtypexparam(String serverSessionID, int publicationTypeXParam, String paramID, int publicationTypeID, Integer publicationType,
            String displayName, String dropdownValue, String comments, String displayDefinition) throws ServerException;

    /**
     * Twelve of the sixteen parameters are Strings and four are primitive ints that must be given
     * (id, paramID, effectiveDate, forDocuments); effectiveDate is an int here, not a date type.
     */
    PucPublicationParam[] getPucPublicationParam(String serverSessionID, int id, int paramID, String name, String status, String value, int effectiveDate, String language,
            String name2, String description, String comment, int forDocuments, String configuration, String eliminateEmpty, String commit, String group) throws ServerException;

    /**
     * insertUpdatePucParamDropDown and deletePucParamDropDown below both key on a primitive int
     * paramID followed by two Strings.
     */
    PucParamDropdown insertUpdatePucParamDropDown(String serverSessionID, int paramID, String displayName, String dropdownValue) throws ServerException;

    boolean deletePucParamDropDown(String serverSessionID, int paramID, String paramName, String paramValue) throws ServerException;

    /**
     * Has exactly the same seven-parameter list as deletePucParamDropDownValue below, so one set
     * of values serves both calls.
     */
    PucParamDropdownValue insertUpdatePucParamDropDownValue(String serverSessionID, int paramID, String displayName, String dropdownValue, String comments, int objectFatherID,
            int plugin) throws ServerException;

    /**
     * Its first eight parameters match getPucParamDdLanguageValue and
     * deletePucParamDdLanguageValue below; effectiveDateTime is passed as a String.
     */
    PucParamDdLanguageValue insertUpdatePucParamDdLanguageValue(String serverSessionID, int paramID, String displayName, String dropdownValue, String comments, int objectFatherID,
            String effectiveDateTime, String dropdownValueToDelete) throws ServerException;

    boolean deletePucParamDropDownValue(String serverSessionID, int paramID, String displayName, String dropdownValue, String comments, int objectFatherID, int plugin)
            throws ServerException;

    /**
     * Has exactly the same twelve-parameter list as deletePucParamDdLanguageValue below, so a
     * query's arguments can be reused for the delete unchanged.
     */
    PucParamDdLanguageValue[] getPucParamDdLanguageValue(String serverSessionID, int paramID, String displayName, String dropdownValue, String comments, int objectFatherID,
            String effectiveDateTime, String dropdownValueToDelete, String inserted, String modifiedDateFrom, String modifiedDateTo, String modified) throws ServerException;

    boolean deletePucParamDdLanguageValue(String serverSessionID, int paramID, String displayName, String dropdownValue, String comments, int objectFatherID,
            String effectiveDateTime, String dropdownValueToDelete, String inserted, String modifiedDateFrom, String modifiedDateTo, String modified) throws ServerException;

    /**
     * Returns a String array; getPucParamDocGroups below has the same shape, keyed by a document
     * ID.
     */
    String[] getPucParamPubGroups(String serverSessionID, String publicationID) throws ServerException;

    /**
     * Its fifteen parameters have the same type sequence as insertUpdatePucDocumentParam below, so
     * a swapped call between the two still compiles.
     */
    PucPublicationParam insertUpdatePucPublicationParam(String serverSessionID, int paramID, int ftp, String value, String paramID2, String folder, int level,
            String language, String name, String title, String publicationID, int configuration, String fromPlanning, String eliminateEmpty, String commit) throws ServerException;

    /**
     * Shares its shape with afterCreateUpdateDocument below, a String ID and a status returning a
     * primitive boolean.
     */
    boolean afterCreateUpdatePublication(String serverSessionID, String pubId, String status) throws ServerException;

    /**
     * effectiveDate arrives as a String array while effectiveTime is a boxed Integer that may be
     * null.
     */
    boolean updatePublicationParameter(String serverSessionID, String[] effectiveDate, Integer effectiveTime) throws ServerException;

    String[] getPucParamDocGroups(String serverSessionID, String docID) throws ServerException;

    /**
     * Has exactly the same sixteen-parameter list as getPucPublicationParam above, differing only
     * in its name and result type.
     */
    PucDocumentParam[] getPucDocumentParam(String serverSessionID, int id, int paramID, String name, String status, String value, int effectiveDate, String language, String name2,
            String description, String comment, int forDocuments, String configuration, String eliminateEmpty, String commit, String group) throws ServerException;

    /**
     * Matches insertUpdatePucPublicationParam above in parameter types and order, with primitive
     * ints at positions two, three, seven and twelve.
     */
    PucDocumentParam insertUpdatePucDocumentParam(String serverSessionID, int paramID, int puuid, String status, String documentID, String folder, int level,
            String language, String name, String title, String publicationID, int configuration, String fromPlanning, String eliminateEmpty, String commit) throws ServerException;

    boolean afterCreateUpdateDocument(String serverSessionID, String docID, String status) throws ServerException;

    /**
     * Also returns AMFSpeadList[], but takes a format String where getSpreads takes a nullable
     * type and a primitive spine value.
     */
    AMFSpeadList[] getSpreadsNoIds(String serverSessionID, String publicationID, String docID, String format) throws ServerException;

    /**
     * findID is a nullable Integer and createdOn a String rather than a date.
     */
    PucFindandreplace[] getPucFindandreplace(String serverSessionID, Integer findID, String viewName, String name, String fileName, String createdOn, String language, String postFix)
            throws ServerException;

    /**
     * Its first eight parameters match getPucFindandreplaceValues below, and its first seven match
     * insertUpdatePucFindandreplaceValues. delete is a String, not a boolean.
     */
    boolean deletePucFindandreplaceValues(String serverSessionID, Integer id, String paramID, String value, String name, String comments, Integer fndID, String group,
            String commit, String language, String delete) throws ServerException;

    /**
     * findID is a primitive int while the link ID, set ID and sort are nullable Integers; the date
     * bounds arrive as Strings.
     */
    boolean deletePucFindandreplacexset(String serverSessionID, Integer findandReplacexsetID, int findID, Integer setID, Integer sort, String modifiedDateTo,
            String modifiedDateFrom, String name, String createdOn) throws ServerException;

    /**
     * Shares its first six parameters with deletePucFindandreplaceValues above, but has no fndID
     * and ends with group and commit.
     */
    boolean deletePucFindandreplace(String serverSessionID, Integer id, String paramID, String value, String name, String comments, String group, String commit)
            throws ServerException;

    PucFindandreplaceValues[] getPucFindandreplaceValues(String serverSessionID, Integer id, String paramID, String value, String name, String comments, Integer fndID, String group,
            String disaplyName, String disaplyValue, String language) throws ServerException;

    PucFindandreplaceValues insertUpdatePucFindandreplaceValues(String serverSessionID, Integer id, String paramID, String value, String name, String comments, Integer fndID)
            throws ServerException;

    /**
     * paramID is a nullable Integer, and modified is a primitive boolean that must be supplied.
     */
    PucFindandreplace insertUpdatePucFindandreplace(String serverSessionID, Integer paramID, String name, String comments, boolean modified) throws ServerException;

    PucFindandreplacexset[] getPucFindandreplacexset(String serverSessionID, Integer findandReplacexsetID, int findID, Integer setID, Integer findAndReplaceValueID,
            String findAndReplaceID, String paramID, String viewName, String value) throws ServerException;

    /**
     * fndID is a primitive int and setID a nullable Integer; active and modified are Strings, not
     * booleans.
     */
    PucFindandreplaceSet[] getPucFindandreplaceSet(String serverSessionID, Integer setID, String name, int fndID, String path, String name2, String active, String modified)
            throws ServerException;

    /**
     * findandReplaceID is a primitive int while the other three numeric values are nullable
     * Integers.
     */
    PucFindandreplacexset insertUpdatePucFindandreplacexset(String serverSessionID, Integer findandReplaceValue, int findandReplaceID, Integer id, Integer sort)
            throws ServerException;

    /**
     * pufdsid is a primitive int and modified a nullable Integer, while the from and to values
     * arrive as four Strings.
     */
    boolean deletePucFrSetxpublication(String serverSessionID, Integer id, int pufdsid, String publicationID, String value, Integer modified, String from, String to, String from2,
            String to2) throws ServerException;

    /**
     * documentID is a primitive int here, while publicationID is a String.
     */
    boolean deletePucFindandreplaceSet(String serverSessionID, Integer id, String publicationID, int documentID, String value, String from, String to, String from2)
            throws ServerException;

    PucFindandreplaceSet insertUpdatePucFindandreplaceSet(String serverSessionID, Integer findandreplaceID, String publicationID, int documentID) throws ServerException;

    /**
     * publicationID is a primitive int and documentID a nullable Integer, and the publication is
     * also passed as a String.
     */
    PucFrSetxpublication[] getPucFrSetxpublication(String serverSessionID, Integer publicationXDocument, int publicationID, String publication, String from, Integer documentID,
            String to, String id, String modified, String from2) throws ServerException;

    PucFrSetxpublication insertUpdatePucFrSetxpublication(String serverSessionID, Integer id, int publicationID, String pubName, String from, Integer documentID) throws ServerException;

    /**
     * The first value after the session is a nullable Integer id.
     * insertUpdatePucPublicationXImpset further down returns one entity of this kind, and the
     * getter near the top returns an array of them.
     */
    boolean deletePucPublicationXImpset(String serverSessionID, Integer id, String publicationID, String name, String value, String from, String to, String from2)
            throws ServerException;

    /**
     * numberOfMessage is the one Integer among eight String filters, so date and deleted are
     * passed as text.
     */
    ErrorMessage[] getErrorMessages(String serverSessionID, Integer numberOfMessage, String text, String method, String pluginName, String date, String law, String group,
            String deleted, String language) throws ServerException;

    /**
     * id is a nullable Integer, and beforeDate is text rather than a date type.
     */
    boolean deleteErrorMessages(String serverSessionID, Integer id, String group, String method, String description, String status, String publication, String beforeDate,
            String plugin) throws ServerException;

    String getLogicPathForPublication(String serverSessionID, String pubID, String publication) throws ServerException;

    PucDocument[] findPucMasterDocuments(String serverSessionID, String docUID) throws ServerException;

    /**
     * type is a primitive int code, and the result is a List of Strings.
     */
    List<String> getListOfDocsForExecScript(String serverSessionID, String elementUID, String documentId, int type) throws ServerException;

    /**
     * The document identifier appears twice, as the String docID and the primitive int docid, so
     * both forms must be passed.
     */
    Boolean preCheckBeforeExecCscript(String serverSessionID, String docID, String masterType, int docid) throws ServerException;

    /**
     * Returns a primitive int rather than a flag. checkMasterDocExist and relinkDocumentWithMaster
     * below share its exact parameter list, so a call aimed at one compiles against the others.
     */
    int docPreCheck(String serverSessionID, String docid, String docIds) throws ServerException;

    Boolean checkMasterDocExist(String serverSessionID, String docid, String docIds) throws ServerException;

    Boolean relinkDocumentWithMaster(String serverSessionID, String docid, String docIds) throws ServerException;

    PucPublication[] getRootPublications(String sessionID) throws ServerException;

    /**
     * Returns a List, while getPucDocumentParamByDocumentID further down returns an array for one
     * String argument.
     */
    List<PucDocumentParam> getPucDocumentParamById(String sessionID, String id) throws ServerException;

    /**
     * Takes twenty-eight arguments: two ID lists, then seventeen Strings in a row, four primitive
     * booleans, three Strings and a final boolean. Order is enforced only by position.
     * getDetailSearchDocuments further down takes a DetailSearchDocumentFilter object instead.
     */
    List<PucDocument> getDetailSearchDocument(String sessionID, List<String> allPubXDoc, List<String> allDocIDs, String orientation, String version, String name, String content,
            String status, String path, String tagIDs, String masterDocument, String exactPath, String exactPub, String tocLine, String usePath, String tocLevels,
            String invisiblePubs, String invisibleDocs, String useStatus, String withAllStatus, boolean and, boolean active, boolean changed, boolean deleted, String dynamicQuery,
            String sampling, String specialParameter, boolean pagination) throws ServerException;

    /**
     * Plural form of deletePucPublicationxTemplate above; it returns a primitive boolean where the
     * single form returns a boxed Boolean.
     */
    boolean deletePucPublicationxTemplates(String sessionID, List<String> ids, String publication) throws ServerException;

    List<PucPublicationxtemplate> insertUpdatePucPublicationxTemplates(String sessionID, List<String> ids, String publication) throws ServerException;

    /**
     * Has exactly the same twenty-one-parameter list as deletePucParam further down, mixing
     * primitive ints, nullable Integers (publicationTypeID, comments) and Strings.
     */
    PucParam[] getPucParam(String serverSessionID, int documentID, String insertedBy, String changedBy, String changedOn, int pucParamID, int name, int description, int type,
            String editable, String param, String languageID, Integer publicationTypeID, String status, int paramID, Integer comments, String title, String tocOrGroup, String specialParam,
            String name2, int fromPlanning) throws ServerException;

    /**
     * The two-argument overload of getPucDocuments; with only Strings in both versions, argument
     * count alone selects it.
     */
    PucDocument[] getPucDocuments(String serverSessionID, String fileUID) throws ServerException;

    /**
     * documentID is a nullable Integer and documentUID a String, so one call can name a document
     * in two forms.
     */
    PucPublicationximpProfile insertUpdatePucPublicationXImpset(String serverSessionID, Integer documentID, String documentUID, String pucParam) throws ServerException;

    /**
     * The two-argument overload of getPucPublications, chosen over the six-argument version by
     * count.
     */
    PucPublication[] getPucPublications(String serverSessionID, String folder) throws ServerException;

    PucDocumentParam[] getPucDocumentParamByDocumentID(String serverSessionID, String param) throws ServerException;

    PucPublication[] getPublicationByType(String sessionID, String pubTypeUID) throws ServerException;

    /**
     * Returns a java.util.Vector rather than a List interface type, so the signature ties callers
     * and implementations to that synchronized collection class.
     */
    Vector<Note> getNotes(String sessionID, String puuid, String documentID) throws ServerException;

    /**
     * The third argument is a primitive boolean that must be supplied on every call.
     */
    DocumentStatus getDetailedDocumentStatus(String ServerSessionID, String documentID, boolean updateRhythmyxMonitoring) throws ServerException;

    boolean isDocumentOpenedOnServer(String sessionID, String pucdoc) throws ServerException;

    boolean closeSynchronized(String sessionID, String documentID) throws ServerException;

    /**
     * getDocumentList further down has the same parameter and return types, so swapping one call
     * for the other compiles.
     */
    List<DocumentInfo> getAllDocumentList(String sessionID) throws ServerException;

    /**
     * notLocked and force are adjacent primitive booleans, so only their position tells them apart
     * at a call site.
     */
    boolean unlockDocument(String sessionID, String docID, boolean notLocked, boolean force) throws ServerException;

    boolean hasDocumentMetadata(String sessionID, String docID) throws ServerException;

    boolean save(String sessionID, String pucdoc) throws ServerException;

    PlaceholderArchive[] getPlaceholderArchiveActivity(String sessionID) throws ServerException;

    /**
     * deleted is a primitive int rather than a boolean, and id is a nullable Integer.
     */
    CometPlaceholderArchive insertUpdateCometPlaceholderArchive(String sessionID, Integer id, int deleted) throws ServerException;

    /**
     * onlyThis is a String and docMetadata a primitive boolean; the result is a boxed Boolean.
     */
    Boolean cleanDataBase(String sessionID, String onlyThis, boolean docMetadata) throws ServerException;

    Boolean changeForActualPathSystem(String sessionID) throws ServerException;

    /**
     * One of the two methods here that also declare DocumentLockedException, so callers must
     * handle or declare both checked exceptions. Ten String arguments are bound by position alone.
     */
    String registerInPublicationsDatabase(String serverSessionID, String filename, String pluginName, String modified, String contextID, String pathDialog, String out, String comment, String document, String status) throws ServerException,
            DocumentLockedException;

    /**
     * Overloaded by the three-argument getTranslation further down, which adds a primitive int
     * languageID.
     */
    String getTranslation(String sessionID, String word) throws ServerException;

    Serveruser[] getUserByDataSet(String sessionID, String keyName) throws ServerException;

    /**
     * hasSpreadID is a primitive boolean, and the result type is shared with getSpreads and
     * getSpreadsNoIds.
     */
    AMFSpeadList[] getSpread(String sessionID, String path, String format, boolean hasSpreadID) throws ServerException;

    /**
     * numberOfSpreads and insertModeStatus are primitive ints; the four identifiers are Strings.
     */
    boolean addSpreads(String sessionID, String pucDocId, int numberOfSpreads, int insertModeStatus, String pageSizeFormatUID, String currentSpreadUID) throws ServerException;

    /**
     * This method and getHeightOfPreviewInLists below take only the session and return a primitive
     * int, so they are interchangeable at compile time.
     */
    int getHeightOfPreviewInGrids(String seirverSessionID) throws ServerException;

    boolean getAllowDuplicatesInProductSelection(String seirverSessionID) throws ServerException;

    int getHeightOfPreviewInLists(String seirverSessionID) throws ServerException;

    /**
     * Takes both a session String and a SessionInfo object; table is a String, so any name
     * compiles.
     */
    int getNextID(String seirverSessionID, String table, SessionInfo sessionInfo) throws ServerException;

    /**
     * firstPage, lastPage and targetPos are three adjacent primitive ints, so a swapped pair
     * compiles; the source and target document UIDs are Strings at the two ends.
     */
    boolean spreadMoveSpreads(String serverSessionID, String sourcePucDocUID, int firstPage, int lastPage, int targetPos, String targetPucDocUID) throws ServerException;

    /**
     * The second method here to declare DocumentLockedException next to ServerException.
     */
    boolean publicationDB_registerInPublicationDB(String serverSessionID, String contextID) throws ServerException, DocumentLockedException;

    /**
     * index is a primitive int, and the identifier is passed as a String.
     */
    AMFSpreadInfo spread_getInfo(String serverSessionID, String publicationDB_ID, int index) throws ServerException;

    /**
     * templateID, hasGroupID and pucID are three adjacent primitive ints, so their order is
     * checked only by position.
     */
    AMFPageSetTemplateIdResult page_setTemplateID(String serverSessionID, String pageName, int templateID, int hasGroupID, int pucID, String pucXpagetempID) throws ServerException;

    /**
     * Returns PageTemplateAMF[] from an Integer and a String array of template IDs; the next
     * method returns the same type from an Integer and one document String.
     */
    PageTemplateAMF[] getPagetemplates4documents(String sessionUID, Integer numberId, String[] templateId) throws ServerException;

    PageTemplateAMF[] getPagetemplates4document(String sessionUID, Integer timeStamp, String doc) throws ServerException;

    /**
     * Returns an EntityManager for a session and a persistence unit name, a type that the methods
     * here ending in an EntityManager parameter accept.
     */
    EntityManager getEntityManager(String serverSessionID, String persistenceUnit) throws ServerException;

    /**
     * Parameters marked final in an interface declaration are not part of the signature, so
     * implementations need not repeat the modifier and callers see no difference.
     */
    Actions getActions(final String sessionID, final Integer id, final Integer min, final Integer max) throws ServerException;

    <T> ArrayList<T> getPageTemplates(String serverSessionID, Integer timeStamp, String[] sessionUID, Class<?> classType) throws ServerException;

    <T> ArrayList<T> getPageItems(String serverSessionID, boolean hasPageName, String path, String filePath, Class<?> classType) throws ServerException;

    /**
     * Returns raw bytes as byte[], with no type information about their format in the signature.
     */
    byte[] getPageItemPreview(String serverSessionID, int numberID) throws ServerException;

    <T> ArrayList<T> getFindStatements(final String sessionId, final int fdsUID, boolean hasUID, Class<?> classType) throws ServerException;

    /**
     * Takes sixteen arguments, all Strings except the primitive int amountPerPage, so the order of
     * the many filters is enforced only by position.
     */
    ArrayList<AMFProductTreeElement> getProducts(String sessionID, String pufPmcSyncID, String path, String modified, String parentID, String language, String syncID, String search,
            String pat, String id, String version, String tecalpID, String filter, int amountPerPage, String orderBy) throws ServerException;

    FiltersResult insertUpdateFilter(String sessionID, String filterUID, String fileName, String pagePosition, String valueList, String formFactor)
            throws ServerException;

    /**
     * Nine String arguments follow the session, so every value is bound by position alone.
     */
    FiltersPosResult insertUpdateFilterPos(String sessionID, String pageRangesBinaryDataUID, String filterUID, String positionOnPage, String formFactor, String fileName, String fileExt,
            String positionName, String pos) throws ServerException;

    /**
     * The final markers on these parameters have no effect on implementers or callers.
     */
    ImpProfileResult[] getProfile(final String sessionUID, final String doctype, final String name, final String pucImpMethodID, final String pucImpDatasourceID) throws ServerException;

    ImpImportsetResult[] getImportSetForPublication(final String sessionUID, final String pucPublicationID) throws ServerException;

    /**
     * This is the five-argument overload, taking a String-to-String HashMap and the caller's
     * EntityManager. The six-argument overload further down takes three Strings and a final
     * boolean, so the two are told apart by arity.
     */
    void insertUpdateWfmStatusOfObject(String serverSessionID, HashMap<String, String> map, String fkTable, EntityManager em, boolean checkTado) throws ServerException;

    /**
     * attachment is one String, so a single attachment value passes through this signature.
     */
    MailLocal.SentStatus mailIt(String sessionID, final String title, final String body, final String layer, final String attachment) throws ServerException;

    String getMailFrom(String sessionID) throws ServerException;

    WfmProcess getProcessessById(String sessionID, String id) throws ServerException;

    /**
     * Overloaded further down by a two-argument getActionById without an EntityManager; argument
     * count alone selects the version.
     */
    WfmAction getActionById(String sessionID, String todoUID, EntityManager em) throws ServerException;

    /**
     * getFirstAction, getNextActions and getActionsByTodoId each take the caller's EntityManager
     * last.
     */
    WfmAction getFirstAction(String sessionID, String processID, EntityManager em) throws ServerException;

    List<WfmAction> getNextActions(String sessionID, String actionID, EntityManager em) throws ServerException;

    List<WfmAction> getActionsByTodoId(String sessionID, String workitemUID, EntityManager em) throws ServerException;

    WfmTodo getTodoById(String sessionID, String todoUID) throws ServerException;

    WfmWorkitemsxtodos getWorkItemXTodoById(String sessionID, String itemUID) throws ServerException;

    List<WfmWorkitemsxtodos> getWorkItemXTodoBySetId(String sessionID, String setUID) throws ServerException;

    /**
     * Takes the WfmWorkitemsxtodos entity itself rather than its ID; fromGUI is a primitive
     * boolean that must be supplied.
     */
    void setFinishedDate(String sessionID, WfmWorkitemsxtodos wfmWitemXtodo, boolean fromGUI) throws ServerException;

    /**
     * Adds a username and the caller's EntityManager to the values setFinishedDate above takes.
     */
    void finishWorkitemsxtodos(String sessionID, WfmWorkitemsxtodos workitemsxtodo, String username, EntityManager em, boolean fromGUI) throws ServerException;

    /**
     * getFirstStatusByType, getStatusById, getStatusByType and getAllUniqueStatusForDocument each
     * end with the caller's EntityManager.
     */
    WfmStatus getFirstStatusByType(String sessionID, String typeUID, EntityManager em) throws ServerException;

    WfmStatus getStatusById(String sessionID, String statusUID, EntityManager em) throws ServerException;

    List<WfmStatus> getStatusByType(String sessionID, String typeUID, EntityManager em) throws ServerException;

    List<WfmStatus> getAllUniqueStatusForDocument(String sessionID, EntityManager em) throws ServerException;

    /**
     * This is the six-argument overload of insertUpdateWfmStatusOfObject, with three Strings where
     * the other takes a map and a table name.
     */
    void insertUpdateWfmStatusOfObject(String serverSessionID, String value, String action, String operation, EntityManager em, boolean insert) throws ServerException;

    String getStatusByObjectIdAndType(String sessionID, String entityID, String mediaMiniPlayer) throws ServerException;

    WfmPerson getPersonById(String sessionID, String userUID) throws ServerException;

    List<WfmPerson> getAllPersons(String sessionID) throws ServerException;

    List<WfmTeam> getAllTeams(String serverSessionID) throws ServerException;

    WfmWorkitem getWorkitemById(String serverSessionID, String todoUID) throws ServerException;

    /**
     * triggerTaskAssignment is a primitive boolean after the caller's EntityManager.
     */
    WfmWorkfolder addWorkFolder(String sessionId, String startWfUID, EntityManager em, boolean triggerTaskAssignment) throws ServerException;

    /**
     * This is the first of three startCScriptJob overloads with five, four and six parameters.
     * Count alone selects one, so adding or dropping an argument binds to a different overload.
     * Only this one takes a java.util.Date.
     */
    Result startCScriptJob(String ticket, String serverPath, HashMap<String, Object> parameters, String publicationPath, Date validateScheduledDate) throws ServerException;

    Result startCScriptJob(String sessionID, String scriptNameFromTool, HashMap<String, Object> parameters, String absoluteFilePath) throws ServerException;

    /**
     * Six-argument overload; documentsToBeSkipped is a List of Strings, and its two primitive
     * booleans sit next to each other.
     */
    Result startCScriptJob(String sessionID, String xmlNode, String folderUID, List<String> documentsToBeSkipped, boolean searchInTheCache, boolean wasUsedOutsideAsVersion) throws ServerException;

    List<WfmTeamxperson> getTeamByPersonId(String serverSessionID, String personUID) throws ServerException;

    WfmPerson getPersonByLogin(String serverSessionID, String userName) throws ServerException;

    /**
     * Thirteen arguments, mostly Strings, with amountPerPage a primitive int and fulfillCache a
     * primitive boolean, so values are matched by position.
     */
    List<CockpitTodoResult> getTodosForCockpit(String sessionID, String statusUID, String personID, String keyName, String keyValue, String user, String personId, String password,
            String mail, String teamId, String personNotApproved, int amountPerPage, boolean fulfillCache) throws ServerException;

    /**
     * articleId and articleID differ only in letter case, so a call site must match them by
     * position; insertedOn is a primitive boolean here.
     */
    RepArticle duplicateArticle(String sessionID, String articleId, String newName, String preview, String articleID, boolean insertedOn) throws ServerException;

    /**
     * objectUIDList is one String rather than a collection type, and amountPerPage is a primitive
     * int.
     */
    List<CockpitTodoResult> getWorkitemXtodosByDocumentId(String sessionID, String objectUIDList, int amountPerPage) throws ServerException;

    String getStatusTypeByDocumentId(String sessionID, String statusid, EntityManager em) throws ServerException;

    /**
     * This method and the four other getToDo…4WfmWorkitemsxtodos methods share one shape, two
     * Strings returning a String, so calling the wrong one still compiles.
     */
    String getToDoObjectType4WfmWorkitemsxtodos(String serverSessionID, String entityId) throws ServerException;

    String getToDoPerson4WfmWorkitemsxtodos(String serverSessionID, String entityId) throws ServerException;

    String getToDoObjectID4WfmWorkitemsxtodos(String serverSessionID, String entityId) throws ServerException;

    /**
     * Overloaded further down by a three-argument version that adds a person UID.
     */
    List<WfmWorkitemsxtodos> getDocumentsToDo4Publication(String serverSessionID, String publicationUID) throws ServerException;

    /**
     * getDocumentById further down has identical parameter and return types, so either call
     * compiles in place of the other.
     */
    PucDocument getDocumentsById(String serverSessionID, String entityId) throws ServerException;

    List<WfmWorkitemsxtodos> getDocumentsToDo4Publication(String serverSessionID, String objectUID, String personUID) throws ServerException;

    String getToDoName4WfmWorkitemsxtodos(String serverSessionID, String entityId) throws ServerException;

    String getToDoActionName4WfmWorkitemsxtodos(String serverSessionID, String entityId) throws ServerException;

    List<WfmWorkitemsxtodos> getTodosByObjectID(String serverSessionID, String objectIdList) throws ServerException;

    PucPublication getPublicationById(String serverSessionID, String parentUID) throws ServerException;

    List<WfmWorkitemsxtodos> getTodosByObjectIdAndPersonID(String serverSessionID, String documents, String rootPath) throws ServerException;

    /**
     * Overloaded further down by a version that takes a parent ID, with the same
     * List<PucPublication> result.
     */
    List<PucPublication> getAllPublications(String serverSessionID) throws ServerException;

    /**
     * level is a nullable Integer and folderSelected a primitive boolean. It returns nothing, so a
     * failure can surface only as ServerException or an unchecked exception.
     */
    void deleteDocument(String serverSessionID, String documentId, Integer level, boolean folderSelected) throws ServerException;

    /**
     * positionC is a nullable Integer while positionP, name and folderSelected are Strings;
     * parentID is a primitive boolean.
     */
    void editDocument(String serverSessionID, String positionP, Integer positionC, String name, String folderSelected, boolean parentID, String user) throws ServerException;

    List<RepArticle> getAllArticles(String sessionID, String name) throws ServerException;

    void linkArticleToDocument(String sessionID, String pucdoc, String articleId, boolean elementFound) throws ServerException;

    List<RepArticle> getArticlesForDocument(String sessionID, String docId) throws ServerException;

    /**
     * Here pubId is one String and parentUID a List, with the EntityManager fifth.
     * addMasterDocumentToPublication below reverses which one is the list and puts its
     * EntityManager sixth, so the two argument lists cannot be copied into each other.
     */
    Boolean addPublicationToMasterDocument(String sessionID, String pubId, List<String> parentUID, boolean propagateLayout, EntityManager em, boolean addToDocument) throws ServerException;

    List<DocumentListResult> getPublicationsByMasterDocument(String sessionID, String docId) throws ServerException;

    List<DocumentListResult> getAllMasterDocument(String serverSessionID) throws ServerException;

    Boolean addMasterDocumentToPublication(String sessionID, String parentUID, List<String> pubId, boolean avoidDocsDatabase, boolean addToDocument, EntityManager em, boolean addToPublication)
            throws ServerException;

    List<DocumentListResult> getMasterDocumentByPublicationID(String sessionID, String pubId) throws ServerException;

    List<RepArticle> getArticles(String sessionID, String pubId) throws ServerException;

    /**
     * documentIdList is one String, and createWorkflowOnly a primitive boolean;
     * addWfmProcessToPublication further down has the first three parameters without the flag.
     */
    WfmWorkitemsxtodos addWfmProcessToDocument(String serverSessionID, String documentIdList, String processId, boolean createWorkflowOnly) throws ServerException;

    /**
     * Returns a concrete HashMap keyed by String.
     */
    HashMap<String, RightRecord> getAllAccessRule(String serverSessionID, String getIcon) throws ServerException;

    /**
     * mode is a free String, and the result is a SimpleRecordAMF.
     */
    SimpleRecordAMF isIndesignAvailable(String serverSessionID, String mode) throws ServerException;

    RepColors getColorFromPerson(String serverSessionID, String color) throws ServerException;

    List<Preferences> getPreferencesMenu(String sessionID, String role) throws ServerException;

    boolean hasChildren(String sessionID, String preParent) throws ServerException;

    void editPreference(String serverSessionID, String preID, String targetClass, String id, String preParent) throws ServerException;

    List<Preferences> getPreferencesByPrefId(String sessionID, String parentId) throws ServerException;

    List<InDesignServer> getIndesignServer(String sessionID, String path, String config) throws ServerException;

    /**
     * The InDesignServerInstance here is the imported com.velvilia.pubserver.preferences type. It is
     * not the class of the same simple name returned further down.
     */
    List<InDesignServerInstance> getIndesignServerInstance(String sessionID, String ticket, String fdsMetadata) throws ServerException;

    List<ServerProperty> getServerProperty(String serverSessionID, String extra) throws ServerException;

    /**
     * Returns a List of ServerProperty from five String arguments.
     */
    List<ServerProperty> insertUpdateServerProperty(String serverSessionID, String fileId, String timeStamp, String config, String pucDocumentID) throws ServerException;

    /**
     * This method and the two update methods after it return boxed Booleans and take only Strings.
     */
    Boolean updateIndesignServerInstance(String serverSessionID, String id, String createdOn, String pageRangesBinaryDataUID) throws ServerException;

    Boolean updateIndesignServer(String serverSessionID, String id, String docId, String customPath) throws ServerException;

    Boolean updateServerProperty(String serverSessionID, String useLog, String targetClass, String srcClass, String uClass) throws ServerException;

    /**
     * Returns a primitive int; className is passed as a String, not a Class object.
     */
    int requestAccess(String sessionId, String id, String value, String className) throws ServerException;

    List<SessionInfo> getAllSessions(String sessionId, String username) throws ServerException;

    List<Persistenceproperty> getPersistenceProperty(String serverSessionID, String name, String target) throws ServerException;

    void killSession(String session, String config) throws ServerException;

    List<PoolRecord> getPoolsList(String sessionID) throws ServerException;

    List<PersistenceRecord> getJDBC2Pool(String sessionID) throws ServerException;

    /**
     * Returns a boxed Boolean, while insertUpdatePersistenceProperty below returns the entity.
     */
    Boolean deletePersistenceProperty(String serverSessionID, String value, String keyword) throws ServerException;

    Persistenceproperty insertUpdatePersistenceProperty(String sessionId, String name, String value) throws ServerException;

    boolean isWithIndesignMode(String sessionId) throws ServerException;

    List<DocumentInfo> getDocumentList(String sessionId) throws ServerException;

    /**
     * This getter and the three interval getters after it return primitive longs and take only the
     * session.
     */
    long getWaitForInstanceTimeoutMS(String sessionId) throws ServerException;

    long getServerInstancePingIntervall(String sessionId) throws ServerException;

    long getServerInstanceStartupIntervall(String sessionId) throws ServerException;

    long getDumpStatisticsIntervall(String sessionId) throws ServerException;

    String getDocumentRootPath(String sessionId) throws ServerException;

    String getDocumentIDPrefix(String sessionId) throws ServerException;

    String getTmpPath(String sessionId) throws ServerException;

    String getStringDocumentOverwritePolicy(String sessionId) throws ServerException;

    String getDocumentRegistration(String sessionId) throws ServerException;

    String getMailDefaultFooter(String sessionId) throws ServerException;

    String getMailDefaultSubject(String sessionId) throws ServerException;

    String getMailToIDServerCrash(String sessionId) throws ServerException;

    String getMailToIDServerStart(String sessionId) throws ServerException;

    String getMailToServerStart(String sessionId) throws ServerException;

    String getMailDefaultContactInfo(String sessionId) throws ServerException;

    boolean getArchivePlaceholders(String sessionId) throws ServerException;

    boolean getSaveDocumentVersion(String sessionId) throws ServerException;

    boolean getPreviewAntialiasing(String sessionId) throws ServerException;

    boolean getPreviewFullRess(String sessionId) throws ServerException;

    String getPreviewGreekBelow(String sessionId) throws ServerException;

    /**
     * getPreviewRes, getPreviewHiRes and getPreviewLowRes return primitive doubles, while
     * getPreviewQuality and getPreviewTransparency below return Strings.
     */
    double getPreviewRes(String sessionId) throws ServerException;

    double getPreviewHiRes(String sessionId) throws ServerException;

    double getPreviewLowRes(String sessionId) throws ServerException;

    String getPreviewQuality(String sessionId) throws ServerException;

    String getPreviewTransparency(String sessionId) throws ServerException;

    String getLayerAlignmentGuides(String sessionId) throws ServerException;

    String getLayerCometGroups(String sessionId) throws ServerException;

    String getLayerDigitalLayouot(String sessionId) throws ServerException;

    String getLayerElements(String sessionId) throws ServerException;

    String getLayerNotes(String sessionId) throws ServerException;

    String getLayerPageTemplates(String sessionId) throws ServerException;

    String getLayerPlaceholders(String sessionId) throws ServerException;

    String getLayerPlaceholdersHistory(String sessionId) throws ServerException;

    String getLayerPlanning(String sessionId) throws ServerException;

    String getAllowMetadataTypes(String sessionId) throws ServerException;

    boolean getMethodLogging(String sessionId) throws ServerException;

    /**
     * Returns a primitive int, unlike the String-valued getters around it.
     */
    int getMaxPreviewSize(String sessionId) throws ServerException;

    String getUploadDirectory(String sessionId) throws ServerException;

    String getPhysicalPublicationPresentation(String sessionId) throws ServerException;

    String getNotifyDefaultLayerName(String sessionId) throws ServerException;

    /**
     * Returns a primitive int, while the neighbouring layer name getter returns a String.
     */
    int getNotifyDefaultFillIndex(String sessionId) throws ServerException;

    String getMailAfterImportSubject(String sessionId) throws ServerException;

    String getMailAfterImportBody(String sessionId) throws ServerException;

    String getParameterMasterpageName(String sessionId) throws ServerException;

    void clearSettings(String sessionId) throws ServerException;

    /**
     * The return type is written fully qualified because the import at the top binds the simple
     * name InDesignServerInstance to the preferences package.
     */
    com.velmedex.server.ejb.indesignserver.InDesignServerInstance[] getAllInDesignServerInstances(String sessionId) throws ServerException;

    boolean initialized(String sessionId) throws ServerException;

    /**
     * Takes a SimpleRecordAMF array and an Integer array; nothing in the declaration requires the
     * two to have equal length.
     */
    boolean insertUpdateCometPlaceholdersArchive(String sessionId, SimpleRecordAMF[] pucDocuments, Integer[] pucSpreads) throws ServerException;

    List<WfmPerson> getPersonsByTeam(String sessionID, String teamUID) throws ServerException;

    /**
     * Returns a String and ends with a primitive boolean, the same shape as removePersonFromTeam
     * below.
     */
    String addPersonToTeam(String sessionID, String dummyName, String userUID, boolean populateTeam) throws ServerException;

    /**
     * Six String values follow the session before the trailing boolean, so swapping any two of
     * them compiles.
     */
    String addPerson(String sessionId, String emailAsUserName, String firstName, String userName, String lastName, String email, String companyName, boolean impTeams) throws ServerException;

    String removePersonFromTeam(String sessionID, String teamUID, String userUID, boolean populateTable) throws ServerException;

    void deletePerson(String sessionID, String teamUID, boolean impTeams) throws ServerException;

    String addTeam(String sessionID, String expireDate, boolean active) throws ServerException;

    void deleteTeam(String sessionID, String teamUID, boolean populateTable) throws ServerException;

    /**
     * Eight Strings, the session among them, come before the trailing primitive boolean deleted.
     */
    void editPerson(String sessionIDU, String teamId, String lastName, String eventDate, String userName, String firstName, String emailAsUserName, String email, boolean deleted)
            throws ServerException;

    void editTeam(String sessionId, String elementUID, String label, boolean deleted) throws ServerException;

    /**
     * Both parameters are Strings with session-style names, so only position tells them apart.
     */
    List<WfmPerson> getPersonsByTeamId(String sessionID, String serverSessionID) throws ServerException;

    /**
     * getUser below has the same parameter and return types.
     */
    Serveruser getUserByLogin(String sessionId, String userUID) throws ServerException;

    Serveruser getUser(String sessionId, String userID) throws ServerException;

    List<RepColors> getAllColors(String sessionID) throws ServerException;

    /**
     * Overloaded further down by a two-argument getPersonsForTodo without teamUID.
     */
    List<String> getPersonsForTodo(String sessionID, String todoUID, String teamUID) throws ServerException;

    List<PucPublication> getAllPublications(String sessionId, String parentId) throws ServerException;

    PucPublication getPublicationByIdRep(String sessionId, String path) throws ServerException;

    List<RepParagraph> getParagraphs(String sessionId, String articleId) throws ServerException;

    String getParagraphText(String sessionId, String paragraphUID) throws ServerException;

    void setParagraphText(String sessionId, String paragraphUID, String text, boolean charText) throws ServerException;

    /**
     * The other addArticle overload further down also takes four arguments and differs only in the
     * second type, String here and RepArticle there. A null literal in that slot is ambiguous and
     * does not compile without a cast.
     */
    String addArticle(String sessionId, String targetId, String label, boolean pasteIfModeUsePucFile) throws ServerException;

    String addArticle2Person(String serverSessionID, String todoUID, RepArticle repArticle, List<String> pathToLink, boolean addToDocument) throws ServerException;

    void deleteArticleWithWorlflow(String sessionID, String from, boolean isReplica) throws ServerException;

    /**
     * Eight Strings come before isEditable, so values such as changedOn, version and title are
     * bound by position alone.
     */
    void editArticle(String sessionUID, String topicUID, String changedOn, String preview, String version, String node, String changedBy, String title,
            boolean isEditable) throws ServerException;

    void editParagraph(String sessionId, RepParagraph paragraph, boolean pasteIfModeUsePucFile) throws ServerException;

    /**
     * The one-argument overload of getLanguages; it returns a List of PucPublicationtype rather
     * than a Languages array.
     */
    List<PucPublicationtype> getLanguages(String sessionID) throws ServerException;

    PucPublicationtype getLanguageByName(String sessionID, String effectiveDateFormated) throws ServerException;

    List<PucDocument> getDocumentsByPublication(String sessionID, String typeBaseID) throws ServerException;

    String insertDocument(String sessionID, String path, String tocLine, String uid, boolean freeContext) throws ServerException;

    /**
     * Declares no throws clause, so an implementation can raise only unchecked exceptions from it;
     * the result is a HashMap from String to Object whose values must be cast.
     */
    HashMap<String, Object> getPrintoutHtmlTextForPublicationOrChapter(String sessionID, String publicationId, String caption, String onlySelected);

    String addParagraph(String sessionId, String targetId, String label, String pretocLine, boolean pasteIfModeUsePucFile) throws ServerException;

    /**
     * Takes a whole PucPublication object and returns a String; editPublication below takes the
     * same type and returns nothing.
     */
    String addPublication(String sessionUID, PucPublication publication, String pathOfSelectedPublication, boolean isReplica) throws ServerException;

    void deletePublication(String sessionId, String from, boolean isReplica) throws ServerException;

    void editPublication(String sessionUID, PucPublication publication, boolean isReplica) throws ServerException;

    String addArticle(String sessionId, RepArticle topic, String targetId, boolean pasteIfModeUsePucFile) throws ServerException;

    void addCoauthors2Article(String sessionUID, String topicUID, List<String> personUIDs, boolean useCometProject) throws ServerException;

    void deleteParagraph(String sessionId, String todoUID, boolean isReplica) throws ServerException;

    /**
     * Takes the caller's EntityManager as its last argument.
     */
    WfmStatus getStatusByNameAndType(String sessionId, String status, String typeUID, EntityManager em) throws ServerException;

    WfmAction getFirstActionByProcessId(String sessionId, String processId) throws ServerException;

    /**
     * Three-argument overload of getTranslation, adding a primitive int languageID.
     */
    String getTranslation(String sessionID, String id, int languageID) throws ServerException;

    WfmWorkitem getWorkitemByObjectID(String serverSessionID, String documentId) throws ServerException;

    WfmWorkfolder getWorkfolderById(String serverSessionID, String rbcObjectIDs) throws ServerException;

    List<WfmTodo> getTodosByFatherId(String sessionId, String fatherUID) throws ServerException;

    List<WfmWorkitemsxtodos> getTodosByPersonNotFinished(String serverSessionID, String todoUID) throws ServerException;

    List<WfmWorkitemsxtodos> getTodosByPerson(String serverSessionID, String workFolderensUID) throws ServerException;

    /**
     * This getter and the six after it through getToDoPerson take two Strings and return a String.
     * So do the three date getters that follow, which return their dates as text.
     */
    String getToDoObjectType(String sessionID, String personId) throws ServerException;

    String getToDoObjectID(String sessionID, String personId) throws ServerException;

    String getToDoName(String sessionID, String personId) throws ServerException;

    String getToDoActionName(String sessionID, String personId) throws ServerException;

    String getToDoPersonId(String sessionID, String personId) throws ServerException;

    String getEmailText(String sessionID, String personId) throws ServerException;

    String getToDoPerson(String serverSessionID, String personId) throws ServerException;

    String getStartDate(String sessionID, String workItemToDoId) throws ServerException;

    String getEndDate(String sessionID, String workItemToDoId) throws ServerException;

    String getFinishedDate(String sessionID, String workItemToDoId) throws ServerException;

    void restorePreviewTodoAction(String sessionID, String id, boolean isReplica) throws ServerException;

    List<WfmWorkitemsxtodos> getRemainingWorkItemXTodo(String sessionID, String wfmTodoUID, String wfmProcessUID) throws ServerException;

    List<WfmTodo> getTodosByProcessId(String sessionID, String processUID) throws ServerException;

    /**
     * selectedUID is a List of Strings, and fromOnSave comes just before the caller's
     * EntityManager.
     */
    String addNextTodo(String sessionID, String name, List<String> selectedUID, boolean fromOnSave, EntityManager em) throws ServerException;

    /**
     * Returns a HashMap from String to WfmTodo.
     */
    HashMap<String, WfmTodo> checkProcess(String sessionId, String version, boolean onTheServer) throws ServerException;

    WfmTodo getFirstTodoByProcessId(String sessionId, String processId) throws ServerException;

    /**
     * This is the first of three editTodo overloads with ten, eleven and twelve parameters, and
     * the eleven-parameter one adds the caller's EntityManager at the end. The compiler tells them
     * apart by count, so adding or dropping an argument binds to another overload.
     */
    void editTodo(String sessionID, String process, String startHH, String startDate, String mm, String endDate, boolean hasVisibleUser, boolean checkTodo, boolean sendMail,
            boolean isReplica) throws ServerException;

    /**
     * createWFMProcessFromStatuses has three overloads with five, six and seven parameters. The
     * longer ones insert one or two primitive ints before the final boolean, so adding an int
     * selects a different overload instead of failing to compile.
     */
    String createWFMProcessFromStatuses(String serverSessionID, String status, String version, HashMap<String, String> keyValuePair, boolean fulfillCacheStatusOfObject)
            throws ServerException;

    /**
     * This five-argument addTodo takes the caller's EntityManager last; the four-argument overload
     * further down has none.
     */
    String addTodo(String serverSessionID, String todoUID, String path, boolean isReplica, EntityManager em) throws ServerException;

    List<WfmTeam> getTeamTodoByTodoId(String serverSessionID, String todoUID) throws ServerException;

    void editTodo(String serverSessionID, String process, String time, String status, String label, String version, boolean hasVisibleUser, boolean checkTodo, boolean sendMail,
            boolean isReplica, EntityManager em) throws ServerException;

    /**
     * The twelve-argument overload without an EntityManager; seven Strings come before its four
     * booleans.
     */
    void editTodo(String serverSessionID, String time, String statusUID, String todoUID, String status, String label, String version, String description, boolean hasVisibleUser,
            boolean checkTodo, boolean sendMail, boolean isReplica) throws ServerException;

    /**
     * Seven Strings come before isReplica, and the result is a String.
     */
    String editWitemXtodo(String serverSessionID, String time, String status, String label, String version, String additionalLabel, String itemUID, boolean isReplica) throws ServerException;

    String addTodo(String serverSessionID, String lastUID, String status, boolean isReplica) throws ServerException;

    void deleteTodo(String serverSessionID, String todoUID, boolean isReplica) throws ServerException;

    /**
     * teamUIDList is one String while teamMemberUIDList is a List of Strings, so the two groups of
     * IDs arrive in different forms.
     */
    String addTeamsToTodo(String serverSessionID, String teamUIDList, List<String> teamMemberUIDList, boolean AssignedToMultipleTeams) throws ServerException;

    /**
     * Overloaded by a six-argument version below that takes a nullable Integer save; count selects
     * between them.
     */
    String addTodoAndActionAndStatus(String serverSessionID, String path, String time, boolean isReplica) throws ServerException;

    String addTodoAndActionAndStatus(String sessionId, String todoPersonIds, String pdfVersion, String proofTeamIds, Integer save, boolean isReplica)
            throws ServerException;

    /**
     * deleteTeamTodoByTeamIdAndTodoId below takes a second String and the caller's EntityManager.
     */
    void deleteTeamTodoByTeamId(String sessionID, String user, boolean isReplica) throws ServerException;

    void deleteTeamTodoByTeamIdAndTodoId(String sessionID, String teamUID, String pathTO, boolean isReplica, EntityManager em) throws ServerException;

    /**
     * Returns a List although it is keyed by one ID, and takes the caller's EntityManager last.
     */
    List<RepArticle> getArticleById(String sessionId, String articleId, EntityManager em) throws ServerException;

    void saveArticle(String serverSessionID, RepArticle article, boolean onTheServer) throws ServerException;

    List<RepParagraph> getParagraphById(String sessionId, String name, String pucID) throws ServerException;

    /**
     * positionRaw is a String and force a primitive boolean.
     */
    void updateNote(String sessionID, String prePucDocId, String positionRaw, boolean force) throws ServerException;

    /**
     * getTableById below has the same signature and also returns a RepParagraph.
     */
    RepParagraph getImageByTodoId(String sessionId, String paragraphUID) throws ServerException;

    void editImage(String serverSessionID, RepParagraph image, boolean onTheServer) throws ServerException;

    RepParagraph getTableById(String sessionId, String paragraphUID) throws ServerException;

    void deleteAction(String serverSessionID, String user, boolean isReplica) throws ServerException;

    /**
     * Eight Strings, including a second session-named String, come before onTheServer, so values
     * are bound by position alone.
     */
    void editAction(String serverSessionID, String sessionId, String processID, String statusUID, String customProcessID, String sortedPucID, String fileObjectType, String version,
            boolean onTheServer) throws ServerException;

    String addAction(String sessionId, String path, String status, String customProcessID, boolean fulfillCacheStatusOfObject) throws ServerException;

    /**
     * The two-argument overload of getActionById without an EntityManager.
     */
    WfmAction getActionById(String serverSessionID, String actionId) throws ServerException;

    List<WfmProcess> getAllProcessess(String serverSessionID) throws ServerException;

    void editProcess(String serverSessionID, String processId, String status, String version, boolean onTheServer) throws ServerException;

    /**
     * addProcess has overloads with three and four parameters, told apart by count.
     */
    String addProcess(String sessionId, String version, boolean fulfillCacheStatusOfObject) throws ServerException;

    String addProcess(String sessionId, String configuration, String date, boolean changeSorting) throws ServerException;

    void deleteProcess(String sessionId, String processId, boolean being) throws ServerException;

    List<WfmProcess> getProcessessByType(String serverSessionID, String entityUID) throws ServerException;

    String getObjectIdByTodoId(String serverSessionID, String lucenePath) throws ServerException;

    PucDocument getDocumentById(String serverSessionID, String entityId) throws ServerException;

    /**
     * getAllStatus, getAllStatusType and getAllStatusKeyname take only the session and the
     * caller's EntityManager.
     */
    List<WfmStatus> getAllStatus(String serverSessionID, EntityManager em) throws ServerException;

    List<WfmStatustype> getAllStatusType(String serverSessionID, EntityManager em) throws ServerException;

    List<WfmStatus> getAllStatusKeyname(String serverSessionID, EntityManager em) throws ServerException;

    /**
     * Unlike most methods here it has no session parameter; the first argument is a UID.
     */
    void editStatusType(String initialUID, String firstName, String insertedBy, boolean locked) throws ServerException;

    /**
     * srcClass is a nullable Integer and changedOn a primitive boolean, while insertedOn is a
     * String.
     */
    void editStatus(String serverSessionID, String targetClass, String insertedOn, Integer srcClass, boolean changedOn) throws ServerException;

    /**
     * deleteStatus below has the same signature.
     */
    void deleteStatusType(String serverSessionID, String user, boolean isReplica) throws ServerException;

    void deleteStatus(String serverSessionID, String user, boolean isReplica) throws ServerException;

    /**
     * addStatusType has overloads with three and four parameters, both returning a String.
     */
    String addStatusType(String sessionId, String name, boolean fulfillCacheStatusOfObject) throws ServerException;

    /**
     * Returns a WfmStatus, while the addStatusType overloads return Strings.
     */
    WfmStatus addStatus(String serverSessionID, String layer, String vorlage1, String processId, String configuration, boolean fulfillCacheStatusOfObject) throws ServerException;

    String addStatusType(String sessionID, String configuration, String vorlage, boolean fulfillCacheStatusOfObject) throws ServerException;

    List<Userrole> getAllRoles(String sessionID) throws ServerException;

    List<Serveruser> getUsersByRole(String sessionId, String pucdoc) throws ServerException;

    /**
     * Returns a primitive boolean, while removeUserFromRole below returns nothing.
     */
    boolean addUserToRole(String sessionId, String lastType, String uID) throws ServerException;

    void removeUserFromRole(String sessionId, String uID, String docID) throws ServerException;

    /**
     * Nine String arguments, with the first named sesionId, so order is enforced only by position.
     */
    void createUser(String sesionId, String cometUserUID, String uID, String uClass, String layer, String firstName, String access, String eventDate, String subject)
            throws ServerException;

    void setUserDataSet(String serverSessionID, String path, String uID, String dataSet, String name) throws ServerException;

    /**
     * Nine Strings follow the session, so the user fields are matched by position alone.
     */
    void updateUser(String sessionId, String applicationBean2, String profileUID, String number, String userName, String lastName, String comment, String email, String sortedPageID,
            String firstName) throws ServerException;

    void resetPassword(String serverSessionID, String password, String userUID) throws ServerException;

    void deleteUser(String sessionId, String applicationBean2) throws ServerException;

    void deleteRole(String serverSessionID, String url) throws ServerException;

    void addRole(String sessionID, String access, String direction) throws ServerException;

    void editRole(String sessionId, String pucdoc, String label) throws ServerException;

    List<Rolexaccess> getRightsForRole(String serverSessionID, String id) throws ServerException;

    void removeAccessFromRole(String sessionId, String docID, String uID) throws ServerException;

    /**
     * The five trailing flags are boxed Booleans, so each may be passed as null, unlike primitive
     * boolean parameters.
     */
    void editRightsForRole(String serverSessionID, String squale, String url, Boolean value, Boolean directWrite, Boolean condition, Boolean ifActive, Boolean lazyRead)
            throws ServerException;

    List<Accessrights> getAllAccessNames(String serverSessionID) throws ServerException;

    /**
     * Also takes five boxed Boolean flags that may each be null.
     */
    boolean addAccessToRole(String sessionID, String list, String url, Boolean value, Boolean once, Boolean target, Boolean directWrite, Boolean toolbar) throws ServerException;

    void addAccess(String sessionId, String configuration, String label, String sort) throws ServerException;

    /**
     * Returns ServerUserResult objects, a type distinct from the Serveruser entities returned by
     * getUser and getUsersByRole.
     */
    ServerUserResult[] getUsers(String serverSessionID) throws ServerException;

    boolean insertUpdateAccess(String sessionID, String value, String uid) throws ServerException;

    boolean deleteAccess(String sessionID, String uid) throws ServerException;

    List<Rightcontainer> getRightContainer(String sessionID, String positionOnPage, String onDocument) throws ServerException;

    List<Accessrightxcontainer> getRightXcontainer(String sessionID, String container, String documentSiblingID) throws ServerException;

    boolean deleteRightContainer(String sessionID, String preDocId, String value) throws ServerException;

    boolean deleteRightXContainer(String sessionID, String name, String uid) throws ServerException;

    /**
     * Six Strings follow the session, and readOnlyFlag is text rather than a boolean.
     */
    boolean insertUpdateAccessRight(String serverSessionID, String value, String uid, String level, String folder, String id, String readOnlyFlag) throws ServerException;

    boolean insertUpdateRightContainer(String sessionID, String sortedPucID, String sampling, String prePucDocId) throws ServerException;

    boolean insertUpdateTranslation(String serverSessionID, String uid, String value, String fileName) throws ServerException;

    List<Accessrights> getAccesRights(String sessionID, String fromDate, String uID) throws ServerException;

    boolean addRightXcontainer(String sessionID, String configuration, String lastType) throws ServerException;

    String getPersonName(String serverSessionID, String entityId) throws ServerException;

    /**
     * A separately named method from the editTodo overloads, differing in letter case; it takes
     * the entity and a primitive boolean.
     */
    void editToDo(String serverSessionID, WfmWorkitemsxtodos wi, boolean onTheServer) throws ServerException;

    boolean isLastTodoByProcessId(String sessionID, String buildModelDefaultPublicationPath) throws ServerException;

    /**
     * Returns a ProgressInfo array for one import identifier String.
     */
    ProgressInfo[] getProgress(String sessionId, String importUUID) throws ServerException;

    ImpImportsetResult[] getImportSet(String sessionId, String importSetId, String name) throws ServerException;

    ClientResult[] getClient(String sessionUID, String firstName, String lastName) throws ServerException;

    LanguagesResult[] getLanguage(String sessionUID, String firstName) throws ServerException;

    CountriesResult[] getCountry(String sessionUID, String firstName) throws ServerException;

    /**
     * profileUIDs is one String rather than a collection.
     */
    ImpDtdxprofile[] getImpDtdXprofile(String sessionId, String dtdUID, String profileUIDs) throws ServerException;

    ImpDtd[] getImpDtd(String sessionId, String dtdUID) throws ServerException;

    ImpLogResult[] getLog(String sessionId, String importSetId) throws ServerException;

    ImpImpmethodResult[] getImpmethod(String sessionId, String name) throws ServerException;

    /**
     * Many import methods from here on mark parameters final, which is not part of the signature
     * and binds neither implementers nor callers.
     */
    void deleteDatasource(final String sessionId, String datasourceUID) throws ServerException;

    /**
     * tableAssignmentsUIDs and taskUIDs are single Strings, not collections.
     */
    void deleteFromTargetDB(final String sessionId, final String table, final String tableAssignmentsUIDs, final String taskUIDs) throws ServerException;

    void deleteImpmethod(final String sessionId, final String importDatetime) throws ServerException;

    void deleteImportSet(final String sessionId, final String doctypeUID, final String destinationUID, final String step, final String value) throws ServerException;

    void deleteProfile(final String sessionId, final String profileUID, final String name) throws ServerException;

    void deleteTask(final String sessionId, final String targetField, final String tableUID, final String accessType) throws ServerException;

    ImpDatasourceResult[] getDatasource(final String sessionId, final String doctypeUID, final String name) throws ServerException;

    /**
     * Returns the general Result type, which startCScriptJob, scheduleWorkflowJob, execDownload
     * and cancelImportJob also return.
     */
    Result getMenu(String sessionId, String menuUID) throws ServerException;

    ImpRunDetailResult[] getRunDetails(final String sessionId, final String importSetUID, final String runUID) throws ServerException;

    /**
     * Eleven String arguments, so each value is bound by position alone.
     */
    void insertChangeDatasource(final String sessionId, final String modified, final String targetField, final String sampling, final String uid, final String table,
            final String selected, final String comment, final String category, final String accessType, final String name) throws ServerException;

    void insertChangeimpmethod(final String sessionId, final String impProfileUID, final String targetField, final String pretocLine, final String tableUIDs, final String status)
            throws ServerException;

    List<WfmPerson> getNotAssignedProofReaders(final String sessionId, final String proofDeadLine) throws ServerException;

    /**
     * Twelve String arguments, including password and the deadline time as text, so order is
     * enforced only by position.
     */
    ImpImportsetResult insertChangeImportSet(final String sessionId, final String comment, final String password, final String sampling, final String uid, final String importUUID,
            final String proofReadingDeadlineTime, final String proofReadingTeamUIDs, final String status, final String comment2, final String tableUID, final String lastImportChanged)
            throws ServerException;

    /**
     * Nineteen String arguments, the longest all-String list here, so every value is matched by
     * position alone.
     */
    String insertChangeProfile(final String sessionId, final String profileUID, final String comment, final String docid, final String errorLogging, final String comment2, final String extra,
            final String deleteTmp, final String keepTmp, final String keyValue, final String path, final String targetField, final String dynamicPropValues, final String accessType,
            final String separator, final String typeValue, final String fileName, final String table, final String name) throws ServerException;

    /**
     * Ten String arguments, with sampling and sampling2 at separate positions.
     */
    void insertChangeTask(final String sessionId, final String taskUID, final String tableAssignmentsUID, final String table, final String tableUID, final String sampling2,
            final String uid, final String sampling, final String targetField, final String name) throws ServerException;

    void insertLog(final String sessionId, final String typeId, final String fileName, final String versionComment) throws ServerException;

    /**
     * Eleven String arguments, returning a String.
     */
    String insertUpdateRunDetails(final String sessionId, final String refUID, final String category, final String extra, final String importSetUID, final String amfType, final String table,
            final String datasourceUID, final String srcClass, final String importDetail, final String name) throws ServerException;

    ImpTaskResult[] getTask(final String sessionId, final String tableUID, final String name) throws ServerException;

    /**
     * amountPerPage is a primitive int.
     */
    ImportLogFromFile[] getImportLogsFromFile(final String sessionId, final String importSetId, final int amountPerPage) throws ServerException;

    boolean deleteeImpDtd(final String sessionId, final String uID) throws ServerException;

    boolean deleteImpDtdXprofile(final String sessionId, final String uid, final String value) throws ServerException;

    String insertChangeImpDtd(final String sessionId, final String serialId, final String fileName, final String keyName) throws ServerException;

    ImpDtdxprofile insertChangeImpDtdXprofile(final String sessionId, final String value, final String uid) throws ServerException;

    Result cancelImportJob(final String sessionId, final String importUUID) throws ServerException;

    FiltersResult[] getFilters(String sessionID, final String log4jLogger, String formFactor) throws ServerException;

    FiltersPosResult[] getFilterPos(String sessionID, final String contextId) throws ServerException;

    List<String> getPersonsForTodo(String sessionId, String todoUID) throws ServerException;

    /**
     * Returns a concrete ArrayList of AMFBusinessRule, and execBusinessRules below takes an array
     * of that type.
     */
    ArrayList<AMFBusinessRule> getBusinessRules(String serverSessionID) throws ServerException;

    /**
     * The last argument is a primitive long.
     */
    Result scheduleWorkflowJob(String serverSessionID, WorkflowJob workflowJob, long doNotCacheFilters) throws ServerException;

    List<PluginMethod> getPluginMethodsByType(String serverSessionID, String cachedProgressInfo, String syncID) throws ServerException;

    /**
     * parameters is an untyped Map<String, Object>; refreshGuiParameters further down has exactly
     * the same signature.
     */
    List<GuiParameter> getGuiParameters(String serverSessionID, String pluginName, Map<String, Object> parameters) throws ServerException;

    /**
     * hasDocCheckedOut is a primitive int, not a boolean, and forceSave is a primitive boolean.
     */
    AMFBusinessRulesResults execBusinessRules(String serverSessionID, String uuid, int hasDocCheckedOut, AMFBusinessRule[] command, String xsltName, boolean forceSave) throws ServerException;

    boolean deleteFileFromDisk(String serverSessionID, String documentPath) throws ServerException;

    /**
     * Declares no throws clause, so only unchecked exceptions can come out of it.
     */
    String getMetadataOptions(String serverSessionID);

    /**
     * Eleven arguments follow the session: the docIds list, then Strings with three primitive
     * booleans between bases and options. The setters below return the same List<ChangeStatus>.
     */
    List<ChangeStatus> setParamValueOfDocuments(String sessionId, List<String> docIds, String paramName, String value, String group, String bases, boolean check, boolean forAllDocs,
            boolean searchAll, String options, String selectionField, String field) throws ServerException;

    List<ChangeStatus> setSourceDocumentOfDocuments(String sessionId, List<String> docIds, String sourcePath) throws ServerException;

    List<ChangeStatus> setMasterDocumentOfDocuments(String sessionId, List<String> docIds, String masterid) throws ServerException;

    List<WfmServerJobParam> getWfmServerJobParams(String sessionId, String workingDocId) throws ServerException;

    /**
     * Takes a String-to-String HashMap, like the five-argument insertUpdateWfmStatusOfObject.
     */
    void insertUpdateWfmServerParams(String sessionId, String openWithUID, HashMap<String, String> map) throws ServerException;

    void editWfmTodo(String sessionId, String dirty, String cvsRoot, String sequence, String openWith, String dummyActionId, String proof, boolean proof2, boolean onTheServer, boolean notify,
            Integer uniqueID, Integer frame, String createdOn, Integer registrationDpi, Integer appDomainNumber, String eventDate, String timeStamp, String calcWidth, Integer modifiedBy,
            String gridX, String setModifiedDate, String url, String comment, HashMap<String, String> browserAddresses, boolean isReplica) throws ServerException;

    /**
     * getDocumentName returns one String and getDocumentNames below a List, both from a String and
     * an untyped parameter map.
     */
    String getDocumentName(String sessionID, String xsltFile, Map<String, Object> parameters) throws ServerException;

    List<String> getDocumentNames(String sessionID, String injectedObject, Map<String, Object> parameters) throws ServerException;

    /**
     * attributes is a List of Strings and filterList an untyped map, while validateScheduledDate
     * is a String here although the first startCScriptJob overload takes a Date.
     */
    List<String> multiDupicateDocument2(String sessionID, String name, String jspName, List<String> attributes, boolean wholePublication, Map<String, Object> filterList,
            String validateScheduledDate) throws ServerException;

    /**
     * cloneDocuments and clonePublications share one shape, two Strings and an untyped Map
     * returning a primitive boolean.
     */
    boolean cloneDocuments(String serverSessionID, String exportFile, Map<String, Object> pars) throws ServerException;

    boolean clonePublications(String serverSessionID, String resultFileComment, Map<String, Object> pars) throws ServerException;

    /**
     * Returns a plain Object, so callers must cast the result to whatever the named method yields.
     */
    Object execPluginMethod(String serverSessionID, String pluginName, String methodName, Map<String, Object> methodParameters) throws ServerException;

    DuplicateResult duplicateDocumentPreCheck(String sessionID, String lastGeneratedRecordUID, final Map<String, Object> parameters) throws ServerException;

    /**
     * The final markers do not change the signature.
     */
    PucDocument getPucDocByPathAndName(final String serverSessionID, final String path, final String name) throws ServerException;

    /**
     * Returns a primitive long.
     */
    long getServerJobExecutionTime(String serverSessionID) throws ServerException;

    /**
     * getBusinessRulesResultsForSpread further down takes the same parameters plus a primitive int
     * spreadIndex.
     */
    AMFBusinessRulesResults getBusinessRulesResults(String serverSessionID, List<Integer> businessRulesAccessIds, String docUUID) throws ServerException;

    List<ChangeStatus> setWorkflowProcessForDocuments(String sessionId, List<String> docIds, String process, String globalSearch) throws ServerException;

    /**
     * The four-argument overload with the caller's EntityManager; the next line is the
     * three-argument version without it.
     */
    WfmWorkitemsxtodos getActiveWorkitemForPersonByObjectId(String serverSessionID, String objectId, String personId, EntityManager em) throws ServerException;

    WfmWorkitemsxtodos getActiveWorkitemForPersonByObjectId(String sessionId, String objectId, String personId) throws ServerException;

    /**
     * Two Strings and a primitive boolean follow the ID list.
     */
    List<ChangeStatus> setWorkflowStepForDocuments(String sessionId, List<String> ids, String xcfToken, String mailFrom, boolean skipValidation) throws ServerException;

    /**
     * Takes no session parameter; page is a primitive int and the other values are Strings.
     */
    List<MasterPageXDocument> getMasterPageXDocument(String uid, int page, String from, String to) throws ServerException;

    /**
     * Returns the SessionInfo type that getNextID also takes as an argument.
     */
    SessionInfo getSessionInfo(String sessionUID) throws ServerException;

    /**
     * The overload with the caller's EntityManager; the next line takes only two Strings.
     */
    boolean hasOpenTasksByTodoId(String serverSessionID, String todoUID, EntityManager em) throws ServerException;

    boolean hasOpenTasksByTodoId(String sessionId, String todoUID) throws ServerException;

    AMFBusinessRulesResults getBusinessRulesResultsForSpread(String serverSessionID, List<Integer> businessRulesAccessIds, String docUUID, int spreadIndex) throws ServerException;

    /**
     * The EntityManager comes before processId here, not last as in most methods that take one.
     */
    List<WfmStatus> getAllStatusForProcess(String serverSessionID, EntityManager em, String processId) throws ServerException;

    /**
     * Mixes final and non-final parameters; parameters is an untyped map.
     */
    String createConfiguration(String serverSessionID, final String configurationName, final String nodeToSelect, Map<String, Object> parameters,
        final String documentTypeID) throws ServerException;

    /**
     * options is a two-dimensional String array, and selectedDocument a nullable Integer.
     */
    String resortSubtree(String serverSessionID, String[][] options, Integer selectedDocument, String selectedSubtree) throws ServerException;

    Integer getQuantumOfSubtreeContent(String serverSessionID, String editor) throws ServerException;

    boolean isStatusUsed(String sessionId, String uuid) throws ServerException;

    String checkWFMProces(String sessionId, String processId) throws ServerException;

    boolean updateParamForDocument(String serverSessionID, List<String> docs) throws ServerException;

    void cleanRendererCache(String serverSessionID) throws ServerException;

    /**
     * Besides docIds it takes two more Lists of Strings, and validateScheduledDate is passed as a
     * String.
     */
    Result execDownload(String serverSessionID, Map<String, Object> pars, List<String> docIds, String designsPath, String outputFormat, List<String> resultFileNames, List<String> infos,
            String validateScheduledDate) throws ServerException;

    ServerJobResult[] getOwnServerDownloadJobs(String serverSessionID, String dtd) throws ServerException;

    String getBridgeAddress(String serverSessionID) throws ServerException;

    String getBridgeLogin(String sessionUID) throws ServerException;

    String getBridgePassword(String serverSessionID) throws ServerException;

    /**
     * Both renderer timeouts come back as primitive ints.
     */
    int getRendererConnectTimeout(String serverSessionID) throws ServerException;

    int getRendererRequestTimeout(String serverSessionID) throws ServerException;

    /**
     * This method and the five getters after it declare no throws clause, so implementations can
     * raise only unchecked exceptions; three of them return boxed Booleans that may be null.
     */
    String getRendererWorkingDirectory(String sessionId);

    Boolean getLogRendererCalls(String sessionID);

    Boolean getRendererWriteLogs(String sessionID);

    String getRendererFileType(String sessionID);

    Boolean getCheckRendererFileType(String sessionID);

    String getOutdatedDocFormatBehaviour(String sessionID);

    WfmProcess getWfmProcessForDocument(String serverSessionID, String buildModelDefaultPublicationPath) throws ServerException;

    /**
     * Seven Strings follow the session, then a primitive boolean.
     */
    String editUser(String serverSessionID, String uID, String targetClass, String lastType, String username, String srcClass, String rights, String uClass, boolean userSessionKey)
            throws ServerException;

    /**
     * Takes the entity itself, the caller's EntityManager and a trailing flag.
     */
    void deleteWorkitemsxtodos(String serverSessionID, WfmWorkitemsxtodos dtd, EntityManager em, boolean onTheServer) throws ServerException;

    /**
     * Maps String keys to boxed Integer sort values.
     */
    void upadateTodoSort(String sessionID, HashMap<String, Integer> list, boolean onTheServer) throws ServerException;

    WfmWorkitemsxtodos changeStep(String serverSessionID, String itemUID, String personUID, boolean forEveryServerSession) throws ServerException;

    List<WfmWorkitemsxtodos> getOpenTasksForPerson(String serverSessionID, String personUID) throws ServerException;

    WfmWorkitemsxtodos getTaskForPersonByObjectId(String serverSessionID, String userID, String itemUIDs) throws ServerException;

    List<WfmWorkitemsxtodos> getOpenTasksByObject(String serverSessionID, String itemUID) throws ServerException;

    List<WfmWorkitemsxtodos> getAllTasksByObject(String serverSessionID, String localName) throws ServerException;

    void convertWorkflow(String serverSessionID) throws ServerException;

    void duplicateWfmProcess(String serverSessionID, String classificationTypeUID, String personPath) throws ServerException;

    String getProjectClientName(String serverSessionID, String selectedProjectUID) throws ServerException;

    String getProjectModelIdentifier(String serverSessionID, String configUID) throws ServerException;

    /**
     * Both this method and deleteUserTaskAfterRemoveFromTeam take a Set of user IDs, so by the Set
     * contract no ID arrives twice.
     */
    void updateTaskforUsersAfterAddToTeam(String serverSessionID, Set<String> userIds, String teamId) throws ServerException;

    void deleteUserTaskAfterRemoveFromTeam(String serverSessionID, Set<String> userIds, String teamId) throws ServerException;

    String getURL(String serverSessionIDU) throws ServerException;

    Boolean importSchedule(String serverSessionID, String path, String filter) throws ServerException;

    /**
     * Returns a String-to-String HashMap for a List of IDs; the declaration does not require every
     * ID to appear as a key.
     */
    HashMap<String, String> getWfmTodosByIDs(String serverSessionID, List<String> workItemToTodoUIDs) throws ServerException;

    List<AMFTemplate> getTemplatesForDocument(String serverSessionID, String documentUID, String accessRightsUID, String publicationUID) throws ServerException;

    WfmWorkitemsxtodos addWfmProcessToPublication(String serverSessionID, String documentIdList, String processId) throws ServerException;

    /**
     * editWorkflowProcess has overloads with four, five and six parameters; the longer ones append
     * one or two primitive ints.
     */
    void editWorkflowProcess(String sessionId, String buildModelDefaultPublicationPath, String dummyActionId, String dummyVorlage) throws ServerException;

    void editWorkflowProcess(String sessionId, String buildModelDefaultPublicationPath, String dummyActionId, String dummyVorlage, int valueOfLaBook)
            throws ServerException;

    void editWorkflowProcess(String sessionId, String buildModelDefaultPublicationPath, String dummyActionId, String dummyVorlage, int valueOfLaBook,
            int valueOfVorSprung) throws ServerException;

    void deleteWfmWorkitemsxtodosByObjectId(String sessionID, String gilDocumentUID) throws ServerException;

    List<ServerJobResult> getJobFromQueue(String serverSessionID, String documentUID, String fileName, String createdOn) throws ServerException;

    List<ImpImportset> getScheduledimportSet(String sessionId) throws ServerException;

    /**
     * This getter and setListOfPlanningDocuments below exchange the same
     * List<PlanningDocumentInfo> type, so a list read from one fits the other.
     */
    List<PlanningDocumentInfo> getListOfPlanningDocuments(String sessionId) throws ServerException;

    void setListOfPlanningDocuments(String sessionID, List<PlanningDocumentInfo> documents) throws ServerException;

    void cleanCacheTodo(String serverSessionID, String day) throws ServerException;

    /**
     * Takes the IDs as a Set of Strings, so duplicates are collapsed by the Set before the call.
     */
    ServerJobResult[] getServerJobsForDocuments(String serverSessionID, Set<String> ids) throws ServerException;

    List<WfmWorkitemsxtodos> getAllTasksForPerson(String serverSessionID, String pathEvent) throws ServerException;

    List<WfmWorkitemsxtodos> getAllTaskForPersonByObjectId(String serverSessionID, String sid, String personID) throws ServerException;

    List<WfmWorkitemsxtodos> getDedicatedUserTasks(String serverSessionID, String objectID, boolean forceUpdate) throws ServerException;

    /**
     * Maps boxed Integer keys to boxed Integer values.
     */
    boolean updateParametersSort(String sessionID, Map<Integer, Integer> map) throws ServerException;

    boolean pluginExist(String sessionId, String methodName) throws ServerException;

    List<String> getDocumentsForPublication(String sessionID, String accessRightsID, boolean includeFolders) throws ServerException;

    /**
     * getTasks has eleven- and ten-parameter overloads; the longer one inserts a key String after
     * group, and count selects between them.
     */
    List<TaskResult> getTasks(String serverSessionID, String entityID, String group, String key, List<String> roleUIDs, List<String> persons, String useDevelopMode,
            String activeComponents, boolean processActiveTasks, boolean condition, boolean ifActive) throws ServerException;

    List<TaskResult> getTasks(String serverSessionID, String entityID, String group, List<String> roleUIDs, List<String> persons, String useDevelopMode,
            String activeComponents, boolean processActiveTasks, boolean condition, boolean ifActive) throws ServerException;

    /**
     * Has exactly the same twenty-one-parameter list as getPucParam above.
     */
    boolean deletePucParam(String serverSessionID, int documentID, String insertedBy, String changedBy, String changedOn, int pucParamID, int name, int description, int type,
            String editable, String param, String languageID, Integer publicationTypeID, String status, int paramID, Integer comments, String title, String tocOrGroup, String specialParam,
            String name2, int fromPlanning) throws ServerException;

    /**
     * Fifteen values follow the session, four of them primitive ints, including
     * effectiveDateFormated.
     */
    boolean deletePucPublicationParam(String serverSessionID, int effectiveDateFormated, int eta, String enabled, String puuid, String label, int dynSetNums, String sl, String extpuuid,
            String language, String fileName, int comment, String changedOn, String stoc, String process, String le) throws ServerException;

    /**
     * changedOn is a primitive int here while effectiveDateFormated is a String, the reverse of
     * their types in deletePucPublicationParam above.
     */
    boolean deletePucDocumentParam(String serverSessionID, int titoc, int si, String docMD, String un, String customValue, int mi, String scriptName, String sumLastGeneratedRecordUID,
            String insertedBy, String procc, int changedOn, String stoc, String effectiveDateFormated, String changedBy, String process) throws ServerException;

    /**
     * The plural form returns a List<ChangeStatus>, while the two singular forms below return one
     * ChangeStatus each.
     */
    List<ChangeStatus> setWorkflowProcessForPublications(String sessionId, List<String> pubIds, String uuid) throws ServerException;

    ChangeStatus setWorkflowProcessForPublication(final String sessionId, final String publicationUID, final String processUID) throws ServerException;

    ChangeStatus setWorkflowProcessForDocument(String sessionId, String uid, String uuid2, String path) throws ServerException;

    /**
     * Interface methods are implicitly public, so the modifier changes nothing. It overloads the
     * two-argument getAllTasksByObject, which returns WfmWorkitemsxtodos, while this version
     * returns TaskResult.
     */
    public List<TaskResult> getAllTasksByObject(String sessionID, String docID, boolean activeTasksOnly) throws ServerException;

    int getMaxWorkerJobs(final String sessionId) throws ServerException;

    int getMaxCheckInWorkerJobs(final String sessionId) throws ServerException;

    /**
     * sortReversed is a primitive int here but a primitive boolean in removeJobs below.
     */
    ServerJobResult[] getScheduledServerJobs(final String sessionId, final String order, final String statusID, final boolean publicationFreeDocuments, final int sortReversed,
            final int publicationFilterUID) throws ServerException;

    /**
     * Job IDs arrive as a Set, and the result maps String keys to Result values.
     */
    HashMap<String, Result> removeJobs(final String sessionId, Set<String> jobids, final boolean sortReversed) throws ServerException;

    /**
     * The session identifier is the third argument here, not the first.
     */
    HashMap<String, Result> removeJobFromQueue(final String fileForExternalRenderer, final Set<String> gType, final String sessionId, final boolean fileName) throws ServerException;

    ServerJobResult[] getCycleServerJob(final String sessionId) throws ServerException;

    DocumentShortInfo getDocumentShortInfo(String sessionId, String uuid) throws ServerException;

    int getScheduledJobCount(String sessionId) throws ServerException;

    int getQueueSize(String sessionId, String docId) throws ServerException;

    /**
     * Takes a java.util.Date, one of the two Date parameters in the interface.
     */
    void changeJobExecuteDate(String sessionId, Set<String> ids, Date mail) throws ServerException;

    /**
     * selections is a List of PublicationTreeSelection alongside an untyped Map.
     */
    List<GuiParameter> execPluginMethodWithGUIResult(String serverSessionID, String pluginName, String methodName, Map<String, Object> bases, List<PublicationTreeSelection> selections)
            throws ServerException;

    /**
     * Takes the WfmStatustype entity itself and a primitive boolean, returning a String.
     */
    String insertUpdateStatusType(String sessionID, WfmStatustype prePucDoc, boolean value) throws ServerException;

    /**
     * Each stop method in this block takes a trailing primitive boolean onts, while the matching
     * start method takes only the session.
     */
    void stopAllWorkers(String sessionId, boolean onts) throws ServerException;

    void startAllWorkers(String sessionId) throws ServerException;

    void stopWorkers(String sessionId, boolean onts) throws ServerException;

    void startWorkers(String sessionId) throws ServerException;

    void stopRenderingWorkers(String sessionId, boolean onts) throws ServerException;

    void startRenderingWorkers(String sessionId) throws ServerException;

    void stopCheckInWorkers(String sessionId, boolean onts) throws ServerException;

    void startCheckInWorkers(String sessionId) throws ServerException;

    /**
     * These name-set overloads add a Set<String> of names before the flag; count selects them over
     * the session-only versions above.
     */
    void stopWorkers(String sessionId, Set<String> names, boolean onts) throws ServerException;

    void startWorkers(String sessionId, Set<String> names) throws ServerException;

    void stopRenderingWorkers(String sessionId, Set<String> names, boolean onts) throws ServerException;

    void startRenderingWorkers(String sessionId, Set<String> names) throws ServerException;

    void stopCheckInWorkers(String sessionId, Set<String> names, boolean onts) throws ServerException;

    void startCheckInWorkers(String sessionId, Set<String> names) throws ServerException;

    void killAllCycleJob(String sessionId) throws ServerException;

    /**
     * Job identifiers arrive as a Set of Strings.
     */
    void killWokerJob(String sessionId, Set<String> jobs) throws ServerException;

    void recreateCycleJobs(String sessionId) throws ServerException;

    void restoreMissingWorkflowJobs(String sessionId) throws ServerException;

    void fillScheduledChache(String sessionId) throws ServerException;

    void fillCycleCache(String sessionId) throws ServerException;

    List<ServerJobResult> getTimers(String sessionId) throws ServerException;

    String getVendorDriverName(String sessionId) throws ServerException;

    /**
     * Declares no throws clause and returns a primitive boolean.
     */
    boolean getTransparentSessionHandling(String sessionID);

    /**
     * Returns a String-to-String HashMap, while setWorkflowStepForDocumentsAdmin below returns a
     * List<ChangeStatus> for a similar argument list.
     */
    HashMap<String, String> changeDocumentsWorkflowStepByAdmin(String serverSessionID, List<String> docIds, String stepUID, boolean generatePdf) throws ServerException;

    List<ChangeStatus> setWorkflowStepForDocumentsAdmin(String serverSessionID, List<String> ids, String stepUID, boolean assignToMe) throws ServerException;

    boolean hasTodoByObjectId(String serverSessionID, String docId) throws ServerException;

    /**
     * Returns a HashMap from String to Rights.
     */
    HashMap<String, Rights> getAllAccessRightsForUser(String serverSessionID, String byUser) throws ServerException;

    boolean getUseLabel2(String sessionID) throws ServerException;

    boolean getUseMasterDocument(String sessionID) throws ServerException;

    boolean isInesignForWhiteboardAvailable(String sessionId) throws ServerException;

    /**
     * Declares no throws clause, so only unchecked exceptions can come out of it.
     */
    boolean isEnityUsedInPucParameter(String serverSessionID, String targetClass, String selectedFilename, String cometUserUID);

    void editWfmTodo(String serverSessionID, TodoModelData content, boolean onTheServer) throws ServerException;

    TaskResult getTaskById(String serverSessionID, String toDoUID) throws ServerException;

    boolean hasUserMetadata(String serverSessionID, String uID) throws ServerException;

    boolean existContextMenuConfig(String sessionId) throws ServerException;

    /**
     * Declares no throws clause and returns a primitive int.
     */
    int getFileSystemLatencyMilliseconds(String serverSessionID);

    /**
     * Declares no throws clause.
     */
    String getDescription(String sessionID, String parameterName);

    String getDoubleClickOnTheDocument(String sessionID) throws ServerException;

    boolean getMailExecutingCScript(String sessionID) throws ServerException;

    String createWFMProcessFromStatuses(String serverSessionID, String status, String version, HashMap<String, String> keyValuePair, int valueOfLaBook, boolean fulfillCacheStatusOfObject)
            throws ServerException;

    /**
     * The seven-argument overload; valueOfLaBook and valueOfVorSprung are adjacent primitive ints,
     * so their order is not checked.
     */
    String createWFMProcessFromStatuses(String serverSessionID, String status, String version, HashMap<String, String> keyValuePair, int valueOfLaBook, int valueOfVorSprung,
            boolean fulfillCacheStatusOfObject) throws ServerException;

    /**
     * mode is a primitive int code and obj a String.
     */
    void changeServerJobPriority(String sessionId, Set<String> jobs, String obj, int mode) throws ServerException;

    void deleteUserFromCometAdmin(String sessionIDU, String cellID) throws ServerException;

    /**
     * bases is a List of Strings, and the result is a primitive boolean.
     */
    boolean deleteImportFiles(String sessionId, List<String> bases) throws ServerException;

    List<GuiParameter> refreshGuiParameters(String serverSessionID, String pluginName, Map<String, Object> parameters) throws ServerException;

    /**
     * This method and getPublicationWindowUnfoldMaxItemError below return primitive ints from the
     * session alone.
     */
    int getPublicationWindowUnfoldMaxItemWarning(String sessionId) throws ServerException;

    int getPublicationWindowUnfoldMaxItemError(String sessionId) throws ServerException;

    /**
     * Returns a String, not a boolean.
     */
    String checkIfSessionIsValid(String serverSessionIDL) throws ServerException;

    /**
     * Takes a DetailSearchDocumentFilter object in place of the long argument list of
     * getDetailSearchDocument.
     */
    List<PucDocument> getDetailSearchDocuments(String serverSessionID, List<String> allPubXDoc, List<String> allPuuids, DetailSearchDocumentFilter filter) throws ServerException;

    /**
     * The names arrive as a Set of Strings.
     */
    void restartWorkerJobsByName(String serverSessionID, Set<String> searchString) throws ServerException;

    /**
     * Declares no throws clause.
     */
    boolean getUseCheckoutDocuments(String sessionID);

    int getCScriptWaiterTimeoutInMs(String sessionID) throws ServerException;

    /**
     * Declares no throws clause.
     */
    String getPdfRendererMetadataHandling(String sessionID);

    void deleteImportlog(final String sessionId, final String comment) throws ServerException;

    /**
     * Like most methods here it takes the session first and declares ServerException.
     */
    boolean checkRigths(String sessionId, String languageArrayStorage) throws ServerException;
}
