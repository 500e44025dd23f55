package com.velmedex.server.ejb.facade;

import com.velvilia.pubserver.comet3.entity.Actions;
import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.filters.FilterLocal;
import com.velmedex.cas.server.importmodule.ImportLocal;
import com.velmedex.server.ejb.actions.ActionsLocal;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.amf.input.PageTemplateAMF;
import com.velmedex.server.ejb.amf.input.SimpleRecordAMF;
import com.velmedex.server.ejb.amf.result.AMFPageSetTemplateIdResult;
import com.velmedex.server.ejb.amf.result.AMFProductTreeElement;
import com.velmedex.server.ejb.amf.result.AMFSpeadList;
import com.velmedex.server.ejb.amf.result.AMFSpreadInfo;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmActionLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmProcessLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WorkflowLocal;
import com.velmedex.server.ejb.cometData.result.PlaceholderArchive;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.document.DocumentStatus;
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
import com.velmedex.server.ejb.xml.note.Note;
import com.velmedex.server.entities.Serveruser;
import com.velmedex.server.entities.cometStandard.CometPlaceholderArchive;
import com.velmedex.server.entities.cometStandard.ErrorMessage;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucFrSetxpublication;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationximpProfile;
import com.velmedex.server.entities.cometStandard.PucPublicationxtemplate;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.stagingarea.result.FiltersPosResult;
import com.velmedex.server.entities.stagingarea.result.FiltersResult;
import com.velmedex.server.entities.stagingarea.result.ImpImportsetResult;
import com.velmedex.server.entities.stagingarea.result.ImpProfileResult;
import com.velmedex.server.exception.DocumentLockedException;
import com.velmedex.server.exception.ServerException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.persistence.EntityManager;

/**
 * Facade methods that forward session-scoped calls to the injected local EJB services.
 */
@Interceptors ({PublishingPlannerFacadeInterceptor.class})
@Local (PublishingPlannerFacadeLocal.class)
@Stateless
public class PublishingPlannerFacade extends PluginLibraryControl  implements PublishingPlannerFacadeLocal {
    // Container-injected service references; no method here keeps per-call state in fields, which
    // a stateless bean may be pooled across callers for. Each method forwards to exactly one of
    // these, with no try/catch, so a ServerException from a service reaches the caller unchanged,
    // passing through the interceptor declared on the class.
    @EJB private CometDataLocal cometDataLocal;
    @EJB private NotesLocal notesLocal;
    @EJB private PublicationsDBLocal publicationDB;
    @EJB private DocumentLocal document;
    @EJB private AdminLocal admin;
    @EJB private PublicationLocal publication;
    @EJB private InDesignServerSettings indesignServerSettings;
    @EJB private WfmActionLocal actionLocal;
    @EJB private CometServer cometServer;
    @EJB private WfmProcessLocal processLocal;
    @EJB private AMFLocal amfLocal;
    @EJB private MailLocal mailLocal;
    @EJB private WorkflowLocal workFlowLocal;
    @EJB private ImportLocal importLocal;
    @EJB private FilterLocal filterLocal;
    @EJB private ProductsLocal productsLocal;
    @EJB private PageItemsLocal templateLocal;
    @EJB private PageTemplatesLocal pageTemplateLocal;
    @EJB private ActionsLocal actionsLocal;
    @EJB private CometPersistenceLocal persistenceLocal;
    @EJB public InDesignServerProxyLocal proxy;


    @Override
    public PucFrSetxpublication insertUpdatePucFrSetxpublication(String sessionID, Integer id, int sort, String publicationID, String documentID, Integer findAndReplaceSetID) throws ServerException {
        return cometDataLocal.insertUpdatePucFrSetxpublication(sessionID, id, sort, publicationID, documentID, findAndReplaceSetID);
    }

    @Override
    public boolean deletePucPublicationXImpset(String sessionID, Integer id, String publicationID, String profileID, String createdby, String createdon, String updatedby, String updatedon) throws ServerException {
        return cometDataLocal.deletePucPublicationXImpset(sessionID, id, publicationID, profileID, createdby, createdon, updatedby, updatedon);
    }

    @Override
    public ErrorMessage[] getErrorMessages(String sessionID, Integer id, String date, String level, String name, String publicationID, String documentID, String system, String systemUser, String filterID) throws ServerException {
        return cometDataLocal.getErrorMessages(sessionID, id, date, level, name, publicationID, documentID, system, systemUser, filterID);
    }

    @Override
    public boolean deleteErrorMessages(String sessionID, Integer id, String date, String level, String name, String publicationID, String documentID, String system, String systemUser) throws ServerException {
        return cometDataLocal.deleteErrorMessages(sessionID, id, date, level, name, publicationID, documentID, system, systemUser);
    }

    @Override
    public String getLogicPathForPublication(String sessionID, String publicationID, String pathSufix) throws ServerException {
        return cometDataLocal.getLogicPathForPublication(sessionID, publicationID, pathSufix);
    }

    @Override
    public PucDocument[] findPucMasterDocuments(String sessionID, String likeName) throws ServerException {
        return cometDataLocal.findPucMasterDocuments(sessionID, likeName);
    }

    @Override
    public List<String> getListOfDocsForExecScript(String sessionID, String nodeID, String nodeType, int recursiveLevel) throws ServerException {
        return cometDataLocal.getListOfDocsForExecScript(sessionID, nodeID, nodeType, recursiveLevel);
    }

    @Override
    public Boolean preCheckBeforeExecCscript(String sessionID, String nodeID, String nodeType, int recursiveLevel) throws ServerException {
        return cometDataLocal.preCheckBeforeExecCscript(sessionID, nodeID, nodeType, recursiveLevel);
    }

    @Override
    public int docPreCheck(String sessionID, String publicationID, String checkName) throws ServerException {
        return cometDataLocal.docPreCheck(sessionID, publicationID, checkName);
    }

    @Override
    public Boolean checkMasterDocExist(String sessionID, String path, String nameOrID) throws ServerException {
        return cometDataLocal.checkMasterDocExist(sessionID, path, nameOrID);
    }

    @Override
    public Boolean relinkDocumentWithMaster(String sessionID, String documentID, String masterDocumentID) throws ServerException {
        return cometDataLocal.relinkDocumentWithMaster(sessionID, documentID, masterDocumentID);
    }

    @Override
    public PucPublication[] getRootPublications(String sessionID) throws ServerException {
        return cometDataLocal.getRootPublications(sessionID);
    }

    @Override
    public List<PucDocumentParam> getPucDocumentParamById(String sessionID, String documentID) throws ServerException {
        return cometDataLocal.getPucDocumentParamById(sessionID, documentID);
    }

    @Override
    public List<PucDocument> getDetailSearchDocument(String sessionID, List<String> publicationsIDs, List<String> subPublicationsIDs, String documentName, String workflowStatusId1, String workflowStatusId2, String workflowStatusId3, String param1, String value11, String value12, String value13, String param2, String value21, String value22, String value23, String param3, String value31, String value32, String value33, String orOrAndCheckbox, boolean recursive, boolean notStatus1, boolean notStatus2, boolean notStatus3, String process1ID, String process2ID, String process3ID, boolean useIDs) throws ServerException {
        // The caller cannot set the service's last argument; it is always an empty string here, so
        // searches through this facade never use that extra filter value. The three param/value
        // groups, the three status IDs with their not-flags and the three process IDs are
        // forwarded positionally, so their order must match the service signature exactly.
        return cometDataLocal.getDetailSearchDocument(sessionID, publicationsIDs, subPublicationsIDs, documentName, workflowStatusId1, workflowStatusId2, workflowStatusId3, param1, value11, value12, value13, param2, value21, value22, value23, param3, value31, value32, value33, orOrAndCheckbox, recursive, notStatus1, notStatus2, notStatus3, process1ID, process2ID, process3ID, useIDs, "");
    }

    @Override
    public boolean deletePucPublicationxTemplates(String sessionID, List<String> templateIDs, String publicationID) throws ServerException {
        return cometDataLocal.deletePucPublicationxTemplates(sessionID, templateIDs, publicationID);
    }

    @Override
    public List<PucPublicationxtemplate> insertUpdatePucPublicationxTemplates(String sessionID, List<String> templateIDs, String publicationID) throws ServerException {
        return cometDataLocal.insertUpdatePucPublicationxTemplates(sessionID, templateIDs, publicationID);
    }

    @Override
    public PucParam[] getPucParam(String sessionID, int id, String name, String groupname, String identifier, int type, int height, int width, int mountofTextfields, String dEFAULTTextValue, String dEFAULTTextValue2, String dEFAULTTextValue3, Integer dEFAULTcheckbox, String helptext, int pucparamdropdownID, Integer pucparamDefaultDDValueID, String createdby, String createdon, String updatedby, String updatedon, int deleted) throws ServerException {
        return cometDataLocal.getPucParam(sessionID, id, name, groupname, identifier, type, height, width, mountofTextfields, dEFAULTTextValue, dEFAULTTextValue2, dEFAULTTextValue3, dEFAULTcheckbox, helptext, pucparamdropdownID, pucparamDefaultDDValueID, createdby, createdon, updatedby, updatedon, deleted);
    }

    @Override
    public PucDocument[] getPucDocuments(String sessionID, String publicationID) throws ServerException {
        return cometDataLocal.getPucDocuments(sessionID, publicationID);
    }

    @Override
    public PucPublicationximpProfile insertUpdatePucPublicationXImpset(String sessionID, Integer id, String publicationID, String profileID) throws ServerException {
        return cometDataLocal.insertUpdatePucPublicationXImpset(sessionID, id, publicationID, profileID);
    }

    @Override
    public PucPublication[] getPucPublications(String sessionID, String publicationID) throws ServerException {
        return cometDataLocal.getPucPublications(sessionID, publicationID);
    }

    @Override
    public PucDocumentParam[] getPucDocumentParamByDocumentID(String sessionID, String documentID) throws ServerException {
        return cometDataLocal.getPucDocumentParamByDocumentID(sessionID, documentID);
    }

    @Override
    public PucPublication[] getPublicationByType(String sessionID, String publicationTypeID) throws ServerException {
        return cometDataLocal.getPublicationByType(sessionID, publicationTypeID);
    }

    @Override
    public PlaceholderArchive[] getPlaceholderArchiveActivity(String sessionID) throws ServerException {
        return cometDataLocal.getPlaceholderArchiveActivity(sessionID);
    }

    @Override
    public CometPlaceholderArchive insertUpdateCometPlaceholderArchive(String sessionID, Integer placeholderID, int active) throws ServerException {
        return cometDataLocal.insertUpdateCometPlaceholderArchive(sessionID, placeholderID, active);
    }

    @Override
    public void cleanRendererCache(String sessionID) throws ServerException {
        // The renderer cache is cleared through the InDesign Server proxy, not the data services
        // used elsewhere.
        proxy.cleanCache(sessionID);
    }


    @Override
    public Boolean cleanDataBase(String sessionID, String newPathPrefix, boolean flat) throws ServerException {
        return cometDataLocal.cleanDataBase(sessionID, newPathPrefix, flat);
    }

    @Override
    public Boolean changeForActualPathSystem(String sessionID) throws ServerException {
        return cometDataLocal.changeForActualPathSystem(sessionID);
    }

    // Records to save and IDs to delete go to the service in a single call, so both lists are
    // handled together rather than in two separate facade calls.
    @Override
    public boolean insertUpdateCometPlaceholdersArchive(String sessionID, SimpleRecordAMF[] toSave, Integer[] toDel) throws ServerException {
        return cometDataLocal.insertUpdateCometPlaceholdersArchive(sessionID, toSave, toDel);
    }

    @Override
    public Vector<Note> getNotes(String sessionID, String documentID, String noteID) throws ServerException {
        return notesLocal.getNotes(sessionID, documentID, noteID);
    }

    // setLock is forwarded, so fetching the detailed status can also take the document lock when
    // it is true; callers that only inspect status should pass false.
    @Override
    public DocumentStatus getDetailedDocumentStatus(String sessionID, String documentID, boolean setLock) throws ServerException {
        return document.getDetailedDocumentStatus(sessionID, documentID, setLock);
    }

    @Override
    public boolean isDocumentOpenedOnServer(String sessionID, String documentID) throws ServerException {
        return document.isDocumentOpenedOnServer(sessionID, documentID);
    }

    @Override
    public boolean closeSynchronized(String sessionID, String documentID) throws ServerException {
        return document.closeSynchronized(sessionID, documentID);
    }

    @Override
    public List<DocumentInfo> getAllDocumentList(String sessionID) throws ServerException {
        return document.getAllDocumentList(sessionID);
    }

    // discardChanges and fromRemote are forwarded unchanged; which combination the service accepts
    // is decided there, not in this facade.
    @Override
    public boolean unlockDocument(String sessionID, String documentID, boolean discardChanges, boolean fromRemote) throws ServerException {
        return document.unlockDocument(sessionID, documentID, discardChanges, fromRemote);
    }

    @Override
    public boolean hasDocumentMetadata(String sessionID, String documentID) throws ServerException {
        return document.hasDocumentMetadata(sessionID, documentID);
    }

    @Override
    public boolean save(String sessionID, String documentID) throws ServerException {
        return document.save(sessionID, documentID);
    }

    @Override
    public String registerInPublicationsDatabase(String sessionID, String fileref, String publicationID, String masterDocID, String isMaster, String masterFilePath, String masterFileName, String syncDocID, String alterDocname, String descriptionParam) throws ServerException, DocumentLockedException {
        // Two trailing arguments are fixed rather than taken from the caller: an empty string and
        // Boolean.TRUE. Every registration through this facade uses those two values, and the
        // service may also throw DocumentLockedException, which is declared here so it is not
        // wrapped.
        return publicationDB.registerInPublicationsDatabase(sessionID, fileref, publicationID, masterDocID, isMaster, masterFilePath, masterFileName, syncDocID, alterDocname, descriptionParam, "", Boolean.TRUE);
    }

    @Override
    public String getTranslation(String adminSessionID, String keyname) throws ServerException {
        return admin.getTranslation(adminSessionID, keyname);
    }

    @Override
    public Serveruser[] getUserByDataSet(String sessionID, String dataset) throws ServerException {
        return admin.getUserByDataSet(sessionID, dataset);
    }

    @Override
    public AMFSpeadList[] getSpread(String sessionID, String publicationID, String documentID, boolean forGallery) throws ServerException {
        return publication.getSpread(sessionID, publicationID, documentID, forGallery);
    }

    // behindSpread and numberOfSpreads are passed through without range checks here; bounds and
    // the options string are interpreted by the publication service.
    @Override
    public boolean addSpreads(String sessionID, String documentID, int behindSpread, int numberOfSpreads, String masterpageName, String options) throws ServerException {
        return publication.addSpreads(sessionID, documentID, behindSpread, numberOfSpreads, masterpageName, options);
    }

    @Override
    public int getHeightOfPreviewInGrids(String sessionID) throws ServerException {
       // The session ID is not forwarded; the preview height is one global InDesign Server
       // setting, so every session gets the same value.
       return indesignServerSettings.getHeightOfPreviewInGrids();
    }

    @Override
    public boolean getAllowDuplicatesInProductSelection(String sessionID) throws ServerException {
       // Not session-specific: the duplicate-selection flag comes from the global server settings,
       // and sessionID is ignored.
       return indesignServerSettings.getAllowDuplicatesInProductSelection();
    }

    @Override
    public int getHeightOfPreviewInLists(String sessionID) throws ServerException {
        // Same global setting source as the grid height; sessionID is ignored.
        return indesignServerSettings.getHeightOfPreviewInLists();
    }

    @Override
    public String getMetadataOptions(String sessionID) {
        // Unlike its neighbours this declares no ServerException, so a caller cannot receive a
        // checked error from it; sessionID is ignored.
        return indesignServerSettings.getMetadataOptions();
    }

    @Override
    public int getNextID(String sessionID, String sequence_name, SessionInfo sessionInfo) throws ServerException {
        // The sequence value is drawn with the supplied SessionInfo, not the sessionID string,
        // which is not passed on. A caller must therefore supply a SessionInfo even when it
        // already holds a session ID.
        return cometServer.getNextID(sequence_name, sessionInfo);
    }

    // Spread indices and count are forwarded unchecked; for example behindSpread 3, startSpread 5,
    // numSpreads 2 is sent as those three values, and validity is decided by the service.
    @Override
    public boolean spreadMoveSpreads(String sessionID, String documentID, int behindSpread, int startSpread, int numSpreads, String options) throws ServerException {
        return amfLocal.spreadMoveSpreads(sessionID, documentID, behindSpread, startSpread, numSpreads, options);
    }

    @Override
    public boolean publicationDB_registerInPublicationDB(String sessionID, String documentID) throws ServerException, DocumentLockedException {
        return amfLocal.publicationDB_registerInPublicationDB(sessionID, documentID);
    }

    @Override
    public AMFSpreadInfo spread_getInfo(String sessionID, String documentID, int spreadIndex) throws ServerException {
        return amfLocal.spread_getInfo(sessionID, documentID, spreadIndex);
    }

    // Both the new and the old template ID are forwarded, so the service receives the caller's
    // view of the current template alongside the replacement.
    @Override
    public AMFPageSetTemplateIdResult page_setTemplateID(String sessionID, String documentID, int pageIndex, int newTemplateID, int oldTemplateID, String options) throws ServerException {
        return amfLocal.page_setTemplateID(sessionID, documentID, pageIndex, newTemplateID, oldTemplateID, options);
    }

    @Override
    public PageTemplateAMF[] getPagetemplates4documents(String sessionID, Integer id, String[] documentIDs) throws ServerException {
        return amfLocal.getPagetemplates4documents(sessionID, id, documentIDs);
    }

    @Override
    public PageTemplateAMF[] getPagetemplates4document(String sessionID, Integer id, String documentID) throws ServerException {
        return amfLocal.getPagetemplates4document(sessionID, id, documentID);
    }

    // Returns the manager for the named data source; the same manager can then be handed to
    // insertUpdateWfmStatusOfObject so both calls work on one persistence context.
    @Override
    public EntityManager getEntityManager(String sessionID, String dataSourceName) throws ServerException {
        return persistenceLocal.getEntityManager(sessionID, dataSourceName);
    }

    @Override
    public Actions getActions(String sessionID, Integer id, Integer typeID, Integer classID) throws ServerException {
        return actionsLocal.getActions(sessionID, id, typeID, classID);
    }

    // Nothing ties T to outputType at compile time; the list holds whatever element type the
    // service builds for outputType, so T must match it or a ClassCastException surfaces only when
    // an element is read.
    @Override
    public <T> ArrayList<T> getPageTemplates(String sessionID, Integer id, String[] documentIDs, Class<?> outputType) throws ServerException {
        return pageTemplateLocal.getPageTemplates(sessionID, id, documentIDs, outputType);
    }

    // Same unchecked generic contract as getPageTemplates: T must correspond to outputType. The
    // withPreviews flag is forwarded, so listings can skip preview data and fetch it per item via
    // getPageItemPreview.
    @Override
    public <T> ArrayList<T> getPageItems(String sessionID, boolean withPreviews, String search, String documentID, Class<?> outputType) throws ServerException {
        return templateLocal.getPageItems(sessionID, withPreviews, search, documentID, outputType);
    }

    @Override
    public byte[] getPageItemPreview(String sessionID, int pageItemId) throws ServerException {
        return templateLocal.getPageItemPreview(sessionID, pageItemId);
    }

    @Override
    public <T> ArrayList<T> getFindStatements(String sessionID, int classID, boolean checkClassID, Class<?> outputType) throws ServerException {
        // Same unchecked generic result as the other outputType methods. checkClassID is forwarded
        // alongside classID, so the class filter applies only when that flag is set by the
        // service.
        return productsLocal.getFindStatements(sessionID, classID, checkClassID, outputType);
    }

    @Override
    public ArrayList<AMFProductTreeElement> getProducts(String sessionID, String panelstatmentID, String id1, String id2, String id3, String stringID, String treeTable, String allRows, String forFindStmt, String searchV1, String searchV2, String searchV3, String searchV4, int level, String documentID) throws ServerException {
        return productsLocal.getProducts(sessionID, panelstatmentID, id1, id2, id3, stringID, treeTable, allRows, forFindStmt, searchV1, searchV2, searchV3, searchV4, level, documentID);
    }

    @Override
    public  FiltersResult insertUpdateFilter(String sessionID, String filterID, String label, String description, String window, String user) throws ServerException {
        return filterLocal.insertUpdateFilter(sessionID, filterID, label, description, window, user);
    }

    @Override
    public FiltersPosResult insertUpdateFilterPos(String sessionID, String posID, String filterID, String tableName, String columnName, String operator, String value, String sort, String description) throws ServerException {
      return filterLocal.insertUpdateFilterPos(sessionID, posID, filterID, tableName, columnName, operator, value, sort, description);
    }

    // All five values, including firstEmpty, are forwarded as strings; their meaning is left to
    // the import service.
    @Override
    public ImpProfileResult[] getProfile(String sessionID, String id, String client_id, String datasource, String firstEmpty) throws ServerException {
        return this.importLocal.getProfile(sessionID, id, client_id, datasource, firstEmpty);
    }

    @Override
    public  ImpImportsetResult[] getImportSetForPublication(String sessionID, String publicationID) throws ServerException {
        return this.importLocal.getImportSetForPublication(sessionID, publicationID);
    }

    // The caller's EntityManager and the addTransaction flag are forwarded, so the status writes
    // can join work the caller already has open on that manager instead of a separate unit.
    // hmObjectStatuses is passed through as given, without copying or validation here.
    @Override
     public void insertUpdateWfmStatusOfObject(String sessionID , HashMap<String, String> hmObjectStatuses , String objectType , EntityManager em ,  boolean addTransaction ) throws ServerException{
         workFlowLocal.insertUpdateWfmStatusOfObject(sessionID, hmObjectStatuses, objectType, em, addTransaction);
     }

    @Override
    public MailLocal.SentStatus mailIt(String sessionID, String from, String to, String subject, String textmessage) throws ServerException {
       // The mail service is called without any session: sessionID is accepted for the interface
       // but dropped, and sending uses only the four address and text values.
       return this.mailLocal.mailIt(from, to, subject, textmessage);
    }

    @Override
    public String getMailFrom(String sessionID) throws ServerException {
       // Returns the sender address configured for the mail service; it does not depend on the
       // session passed in.
       return this.mailLocal.getMailFrom();
    }

    @Override
    public WfmProcess getProcessessById(String sessionID, String id ) throws ServerException{
        return this.processLocal.getProcessessById(sessionID , id);
    }

    @Override
    public WfmAction getActionById(String sessionID, String actionId, EntityManager em) throws ServerException {
        return this.actionLocal.getActionById(sessionID, actionId);
    }
}
