/*
 * Declares the remote service contract for the publication data of the server: clients, Comet
 * planning, attribute and info-object data, publications, documents, spreads, pages, files,
 * previews, statuses, parameters, placeholder histories and archives, find-and-replace sets,
 * languages, rights and workflow steps. Nearly every operation takes a session identifier string
 * as its first argument and declares ServerException; the exceptions to that are noted where they
 * are declared. Most operations carry JAX-WS @WebMethod and @WebParam annotations, which fix the
 * operation and parameter names seen by web-service callers, and these names sometimes differ from
 * the Java names. A group in the middle and most declarations near the end are plain Java methods
 * without @WebMethod. Results come back as entity arrays, lists, maps, booleans, numbers or
 * strings, and several writers also take a JPA EntityManager from the caller.
 */
package com.velmedex.server.ejb.cometData;

import com.velmedex.server.ejb.amf.input.ProductInfo;
import com.velmedex.server.ejb.amf.input.SimpleRecordAMF;
import com.velmedex.server.ejb.amf.input.StatusObjectInputAMF;
import com.velmedex.server.ejb.amf.result.AMFAttribute;
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;
import com.velmedex.server.ejb.amf.result.AMFSnippet;
import com.velmedex.server.ejb.amf.result.AMFSpeadList;
import com.velmedex.server.ejb.amf.result.PublicationPlaceholderHistory;
import com.velmedex.server.ejb.amf.result.StatusObjectlistAMF;
import com.velmedex.server.ejb.cometData.result.ChangeStatus;
import com.velmedex.server.ejb.cometData.result.CometPlanningResult;
import com.velmedex.server.ejb.cometData.result.DeletedPublicationResult;
import com.velmedex.server.ejb.cometData.result.PlaceholderArchive;
import com.velmedex.server.ejb.cometData.result.PublicationRightResult;
import com.velmedex.server.ejb.cometData.result.SimpleDocStatusResult;
import com.velmedex.server.ejb.cometData.result.SimpleDuplicateResult;
import com.velmedex.server.ejb.cometData.result.SimplePublicationResult;
import com.velmedex.server.entities.cometStandard.AdmUserProperty;
import com.velmedex.server.entities.cometStandard.Client;
import com.velmedex.server.entities.cometStandard.CometAttribute;
import com.velmedex.server.entities.cometStandard.CometAttributeGroup;
import com.velmedex.server.entities.cometStandard.CometAttributeLabel;
import com.velmedex.server.entities.cometStandard.CometAttributeType;
import com.velmedex.server.entities.cometStandard.CometContainer;
import com.velmedex.server.entities.cometStandard.CometContainerobject;
import com.velmedex.server.entities.cometStandard.CometFormatter;
import com.velmedex.server.entities.cometStandard.CometInfoobject;
import com.velmedex.server.entities.cometStandard.CometInfoobjectlink;
import com.velmedex.server.entities.cometStandard.CometPlaceholderArchive;
import com.velmedex.server.entities.cometStandard.CometPlaceholderHistory;
import com.velmedex.server.entities.cometStandard.CometPlaceholderWizard;
import com.velmedex.server.entities.cometStandard.CometPlanning;
import com.velmedex.server.entities.cometStandard.CometPreview;
import com.velmedex.server.entities.cometStandard.CometProductSelection;
import com.velmedex.server.entities.cometStandard.CometSetting;
import com.velmedex.server.entities.cometStandard.CometSnippets;
import com.velmedex.server.entities.cometStandard.DlPlanning;
import com.velmedex.server.entities.cometStandard.ErrorMessage;
import com.velmedex.server.entities.cometStandard.Languages;
import com.velmedex.server.entities.cometStandard.MasterPageXDocument;
import com.velmedex.server.entities.cometStandard.PucAttribute;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucDocumentXLanguage;
import com.velmedex.server.entities.cometStandard.PucDocumentXLibraryasset;
import com.velmedex.server.entities.cometStandard.PucDocumentpart;
import com.velmedex.server.entities.cometStandard.PucDocumentpartpage;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.entities.cometStandard.PucFindandreplace;
import com.velmedex.server.entities.cometStandard.PucFindandreplaceSet;
import com.velmedex.server.entities.cometStandard.PucFindandreplaceValues;
import com.velmedex.server.entities.cometStandard.PucFindandreplacexset;
import com.velmedex.server.entities.cometStandard.PucFrSetxpublication;
import com.velmedex.server.entities.cometStandard.PucPage;
import com.velmedex.server.entities.cometStandard.PucPageelement;
import com.velmedex.server.entities.cometStandard.PucPagenote;
import com.velmedex.server.entities.cometStandard.PucParam;
import com.velmedex.server.entities.cometStandard.PucParamDdLanguageValue;
import com.velmedex.server.entities.cometStandard.PucParamDropdown;
import com.velmedex.server.entities.cometStandard.PucParamDropdownValue;
import com.velmedex.server.entities.cometStandard.PucPreview;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationParam;
import com.velmedex.server.entities.cometStandard.PucPublicationtype;
import com.velmedex.server.entities.cometStandard.PucPublicationtypexparam;
import com.velmedex.server.entities.cometStandard.PucPublicationximpProfile;
import com.velmedex.server.entities.cometStandard.PucPublicationxlibrary;
import com.velmedex.server.entities.cometStandard.PucPublicationxpagetemplate;
import com.velmedex.server.entities.cometStandard.PucPublicationxtemplate;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.entities.cometStandard.PucSpreadpart;
import com.velmedex.server.entities.cometStandard.PucStatus;
import com.velmedex.server.entities.cometStandard.PucStatusofobject;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.jobs.DocumentShortInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.persistence.EntityManager;

/**
 * Implementations must supply every method declared here. A final modifier on an interface
 * parameter is not part of the method signature, so implementing classes may drop it. The getters
 * at the top share one shape: a session string, then entity-specific values, returning an array of
 * the entity. The first one's Java name is getClient but its operation name is getClients. The
 * matching deletes mostly take an Integer id and return a boolean, but deletePucDocument,
 * deletePucPublication and deletePucPublicationType take a String id, so callers must pass the id
 * type each signature declares.
 */
public interface CometDataRemote {

    /* ----- Clients ----- */
    // get
    @WebMethod(operationName = "getClients")
    public Client[] getClient(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        String id) throws ServerException;

    /* ----- CometPlanning ----- */
    // get
    @WebMethod(operationName = "getCometPlannings")
    public CometPlanningResult[] getCometPlannings(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "parentType")
        final
        String parentType, @WebParam(name = "parentID")
        final
        String parentID, @WebParam(name = "typeNode")
        final
        String typeNode) throws ServerException;

    /**
     * Takes twelve parameters: eleven Strings plus the boxed Integer panelstatement in third
     * place. Because the String arguments sit next to each other, an argument passed in the wrong
     * position still compiles, so callers must match the order pagetemplateID, pageitemID,
     * planningID, pageelementID, pageID, documentID, publicationID, type, deleted exactly. Being
     * boxed, panelstatement may be null, unlike the primitive int panelStatementID of getTree. Its
     * operation name differs from getCometPlannings above only by the final s, and the return
     * types differ: CometPlanning entities here, CometPlanningResult objects there.
     */
    @WebMethod(operationName = "getCometPlanning")
    public CometPlanning[] getCometPlanning(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "panelstatement")
        final
        Integer panelstatement, @WebParam(name = "pagetemplateID")
        final
        String pagetemplateID, @WebParam(name = "pageitemID")
        final
        String pageitemID, @WebParam(name = "planningID")
        final
        String planningID, @WebParam(name = "pageelementID")
        final
        String pageelementID, @WebParam(name = "pageID")
        final
        String pageID, @WebParam(name = "documentID")
        final
        String documentID, @WebParam(name = "publicationID")
        final
        String publicationID, @WebParam(name = "type")
        final
        String type, @WebParam(name = "deleted")
        final
        String deleted) throws ServerException;

    /* ----- CometAttribute ----- */
    // get
    @WebMethod(operationName = "getCometAttributes")
    public CometAttribute[] getCometAttributes(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "keyname")
        final
        String keyname, @WebParam(name = "containerID")
        final
        String containerID, @WebParam(name = "infoobjectID")
        final
        String infoobjectID, @WebParam(name = "attributeID")
        final
        String attributeID, @WebParam(name = "lang")
        final
        String lang, @WebParam(name = "country")
        final
        String country, @WebParam(name = "importID")
        final
        String importID) throws ServerException;

    /* ----- CometAttributeGroup ----- */
    // get
    @WebMethod(operationName = "getCometAttributeGroups")
    public CometAttributeGroup[] getCometAttributeGroups(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "keyname")
        final
        String keyname, @WebParam(name = "attributeID")
        final
        String attributeID) throws ServerException;

    /* ----- CometAttributeLabel ----- */
    // get
    @WebMethod(operationName = "getCometAttributeLabels")
    public CometAttributeLabel[] getCometAttributeLabels(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "keyname")
        final
        String keyname, @WebParam(name = "lang")
        final
        String lang, @WebParam(name = "country")
        final
        String country, @WebParam(name = "importID")
        final
        String importID) throws ServerException;

    /* ----- CometAttributeType ----- */
    // get
    @WebMethod(operationName = "getCometAttributeTypes")
    public CometAttributeType[] getCometAttributeTypes(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        String id) throws ServerException;

    /* ----- CometContainer ----- */
    // get
    @WebMethod(operationName = "getCometContainers")
    public CometContainer[] getCometContainers(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "typeName")
        final
        String typeName, @WebParam(name = "containerID")
        final
        String containerID, @WebParam(name = "lang")
        final
        String lang, @WebParam(name = "country")
        final
        String country, @WebParam(name = "importID")
        final
        String importID) throws ServerException;

    /* ----- CometContainerobjects ----- */
    // get
    @WebMethod(operationName = "getCometContainerObjects")
    public CometContainerobject[] getCometContainerObjects(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "infoobjectID")
        final
        String infoobjectID, @WebParam(name = "containerID")
        final
        String containerID, @WebParam(name = "lang")
        final
        String lang, @WebParam(name = "country")
        final
        String country, @WebParam(name = "importID")
        final
        String importID) throws ServerException;

    /* ----- CometFormatter ----- */
    // get
    @WebMethod(operationName = "getCometFormaters")
    public CometFormatter[] getCometFormaters(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "country")
        final
        String country, @WebParam(name = "lang")
        final
        String lang) throws ServerException;

    /* ----- CometInfoobject ----- */
    // get
    @WebMethod(operationName = "getCometInfoobjects")
    public CometInfoobject[] getCometInfoobjects(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "infoobjectID")
        final
        String infoobjectID, @WebParam(name = "country")
        final
        String country, @WebParam(name = "lang")
        final
        String lang, @WebParam(name = "importID")
        final
        String importID) throws ServerException;

    /* ----- CometInfoobjectlink ----- */
    // get
    @WebMethod(operationName = "getCometInfoobjectLinks")
    public CometInfoobjectlink[] getCometInfoobjectLinks(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "infoobjectID1")
        final
        String infoobjectID1, @WebParam(name = "infoobjectID2")
        final
        String infoobjectID2, @WebParam(name = "importID")
        final
        String importID) throws ServerException;

    /* ----- CometPlaceholdersWizard ----- */
    // get
    @WebMethod(operationName = "getCometPlaceholdersWizards")
    public CometPlaceholderWizard[] getCometPlaceholdersWizards(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "keyname")
        final
        String keyname) throws ServerException;

    /* ----- CometPreview ----- */
    // get
    @WebMethod(operationName = "getCometPreviews")
    public CometPreview[] getCometPreviews(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "importID")
        final
        String importID) throws ServerException;

    /* ----- CometSettings ----- */
    // get
    @WebMethod(operationName = "getCometSettings")
    public CometSetting[] getCometSettings(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "country")
        final
        String country, @WebParam(name = "lang")
        final
        String lang) throws ServerException;

    /* ----- PucAttributeses ----- */
    // get
    @WebMethod(operationName = "getPucAttributes")
    public PucAttribute[] getPucAttributes(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "keyname")
        final
        String keyname, @WebParam(name = "keynameOfEntity")
        final
        String keynameOfEntity) throws ServerException;

    /* ----- PucDocuments ----- */
    // get
    @WebMethod(operationName = "getPucDocuments")
    public PucDocument[] getPucDocuments(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "publicationID")
        final
        String publicationID, @WebParam(name = "documentIndID")
        final
        String documentIndID) throws ServerException;

    /**
     * Takes only the session identifier and no filter values. findPucMasterDocuments further down
     * returns the same PucDocument array type from an extra likeName string. getPucDocuments above
     * is the variant that takes id, publicationID and documentIndID strings.
     */
    @WebMethod(operationName = "getPucMasterDocuments")
    public PucDocument[] getPucMasterDocuments(
        @WebParam(name = "sessionID")
        final String sessionID) throws ServerException;

    /* ----- PucDocumentParts ----- */
    // get
    @WebMethod(operationName = "getPucDocumentParts")
    public PucDocumentpart[] getPucDocumentParts(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "documentID")
        final
        String documentID) throws ServerException;

    /* ----- PucDocumentPartPages ----- */
    // get
    @WebMethod(operationName = "getPucDocumentPartPages")
    public PucDocumentpartpage[] getPucDocumentPartPages(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "documentPartID")
        final
        String documentPartID, @WebParam(name = "pageID")
        final
        String pageID) throws ServerException;

    /* ----- PucFiles ----- */
    // get
    @WebMethod(operationName = "getPucFiles")
    public PucFile[] getPucFiles(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "fileType")
        final
        String fileType, @WebParam(name = "documentID")
        final
        String documentID) throws ServerException;

    /* ----- PucPages ----- */
    // get
    @WebMethod(operationName = "getPucPages")
    public PucPage[] getPucPages(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "documentID")
        final
        String documentID, @WebParam(name = "spreadID")
        final
        String spreadID) throws ServerException;

    /* ----- PucPageelements ----- */
    // get
    @WebMethod(operationName = "getPucPageelements")
    public PucPageelement[] getPucPageelements(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "pagetemplateID")
        final
        String pagetemplateID) throws ServerException;

    /* ----- PucPageNote ----- */
    // get
    @WebMethod(operationName = "getPucPageNotes")
    public PucPagenote[] getPucPageNotes(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        String id) throws ServerException;

    /* ----- PucPreview ----- */
    // get
    @WebMethod(operationName = "getPucPreviews")
    public PucPreview[] getPucPreviews(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "fkID")
        final
        int fkID, @WebParam(name = "fkType")
        final
        String fkType, @WebParam(name = "previewtype")
        final
        String previewtype) throws ServerException;

    /* ----- PucPublication ----- */
    // get
    @WebMethod(operationName = "getPucPublications")
    public PucPublication[] getPucPublications(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "projectID")
        final
        String projectID, @WebParam(name = "publicationID")
        final
        String publicationID, @WebParam(name = "likeName")
        final
        String likeName, @WebParam(name = "publicationTypeID")
        final
        String publicationTypeID) throws ServerException;

    /* ----- PublicationType ----- */
    // get
    @WebMethod(operationName = "getPucPublicationTypes")
    public PucPublicationtype[] getPucPublicationTypes(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "keynameOfEntity")
        final
        String keynameOfEntity, @WebParam(name = "publicationID")
        final
        String publicationID) throws ServerException;

    /* ----- PucSpread ----- */
    // get
    @WebMethod(operationName = "getPucSpreads")
    public PucSpread[] getPucSpreads(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "documentID")
        final
        String documentID) throws ServerException;

    /* ----- PucSpreadPart ----- */
    // get
    @WebMethod(operationName = "getPucSpreadParts")
    public PucSpreadpart[] getPucSpreadParts(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "spreadID")
        final
        String spreadID, @WebParam(name = "containerID")
        final
        String containerID) throws ServerException;

// ----- PucStatus ----- //
    // get
    @WebMethod(operationName = "getPucStatuses")
    public PucStatus[] getPucStatuses(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "keyname")
        final
        String keyname, @WebParam(name = "keynameOfEntity")
        final
        String keynameOfEntity, @WebParam(name = "defaultStatus")
        final
        String defaultStatus) throws ServerException;

    /* ----- PucStatusOfObject ----- */
    // get
    @WebMethod(operationName = "getPucStatusOfObjects")
    public PucStatusofobject[] getPucStatusOfObjects(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "statusID")
        final
        String statusID, @WebParam(name = "documentID")
        final
        String documentID, @WebParam(name = "publicationID")
        final
        String publicationID, @WebParam(name = "documentPartID")
        final
        String documentPartID, @WebParam(name = "spreadPartID")
        final
        String spreadPartID, @WebParam(name = "spreadID")
        final
        String spreadID) throws ServerException;

    /* ----- Client ----- */
    // delete
    @WebMethod(operationName = "deleteClient")
    public boolean deleteClient(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- CometAttribute ----- */
    // delete
    @WebMethod(operationName = "deleteCometAttribute")
    public boolean deleteCometAttribute(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- CometAttributeGroup ----- */
    // delete
    @WebMethod(operationName = "deleteCometAttributeGroup")
    public boolean deleteCometAttributeGroup(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- CometAttributeLabel ----- */
    // delete
    @WebMethod(operationName = "deleteCometAttributeLabel")
    public boolean deleteCometAttributeLabel(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- CometAttributeType ----- */
    // delete
    @WebMethod(operationName = "deleteCometAttributeType")
    public boolean deleteCometAttributeType(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- CometContainer ----- */
    // delete
    @WebMethod(operationName = "deleteCometContainer")
    public boolean deleteCometContainer(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- CometContainerobject ----- */
    // delete
    @WebMethod(operationName = "deleteCometContainerObject")
    public boolean deleteCometContainerObject(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- CometFormatter ----- */
    // delete
    @WebMethod(operationName = "deleteFormatter")
    public boolean deleteFormatter(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- CometInfoobject ----- */
    // delete
    @WebMethod(operationName = "deleteInfoobject")
    public boolean deleteInfoobject(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- CometPlaceholdersWizard ----- */
    // delete
    @WebMethod(operationName = "deletePlaceholderWizard")
    public boolean deletePlaceholderWizard(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- CometPreview ----- */
    // delete
    @WebMethod(operationName = "deleteCometPreview")
    public boolean deleteCometPreview(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- CometSettings ----- */
    // delete
    @WebMethod(operationName = "deleteCometSetting")
    public boolean deleteCometSetting(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- PucAttributeses ----- */
    // delete
    @WebMethod(operationName = "deletePucAttribute")
    public boolean deletePucAttribute(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- PucDocuments ----- */
    // delete
    @WebMethod(operationName = "deletePucDocument")
    public boolean deletePucDocument(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "publicationID")
        final
        String publicationID, @WebParam(name = "em") final EntityManager e) throws ServerException;

    /* ----- PucDocumentParts ----- */
    // delete
    @WebMethod(operationName = "deletePucDocPart")
    public boolean deletePucDocPart(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- PucDocumentPartPages ----- */
    // delete
    @WebMethod(operationName = "deletePucDocPartPage")
    public boolean deletePucDocPartPage(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- PucFiles ----- */
    // delete
    @WebMethod(operationName = "deletePucFile")
    public boolean deletePucFile(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- JobType ----- */
    // delete
    @WebMethod(operationName = "deleteJobType")
    public boolean deleteJobType(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- PucPages ----- */
    // delete
    @WebMethod(operationName = "deletePucPage")
    public boolean deletePucPage(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "documentID")
        final
        String documentID, @WebParam(name = "spreadID")
        final
        String spreadID) throws ServerException;

    /* ----- PucPageelements ----- */
    // delete
    @WebMethod(operationName = "deletePucPageElement")
    public boolean deletePucPageElement(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- PucPageNote ----- */
    // delete
    @WebMethod(operationName = "deletePucPageNote")
    public boolean deletePucPageNote(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- PucPreview ----- */
    // delete
    @WebMethod(operationName = "deletePucPreview")
    public boolean deletePucPreview(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- PucPublication ----- */
    // delete
    @WebMethod(operationName = "deletePucPublication")
    public boolean deletePucPublication(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        String id, @WebParam(name = "em") final EntityManager e) throws ServerException;

    /* ----- PublicationType ----- */
    // delete
    @WebMethod(operationName = "deletePucPublicationType")
    public boolean deletePucPublicationType(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        String id) throws ServerException;

    /* ----- PucSpread ----- */
    // delete
    @WebMethod(operationName = "deletePucSpread")
    public boolean deletePucSpread(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
        final
        Integer id, @WebParam(name = "documentID")
        final
        String documentID, @WebParam(name = "em") final EntityManager e) throws ServerException;

    /* ----- PucSpreadPart ----- */
    // delete
    @WebMethod(operationName = "deletePucSpreadPart")
    public boolean deletePucSpreadPart(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- Status ----- */
    // delete
    @WebMethod(operationName = "deletePucStatus")
    public boolean deletePucStatus(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- StatusOfObject ----- */
    // delete
    @WebMethod(operationName = "deletePucStatusOfObject")
    public boolean deletePucStatusOfObject(
        @WebParam(name = "sessionID")
        final String sessionID, @WebParam(name = "id")
                final
        Integer id) throws ServerException;

    /* ----- PucPages ----- */
    @WebMethod(operationName = "insertUpdatePucPage")
    public String insertUpdatePucPage(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "label")
        final String label,
        @WebParam(name = "sort")
        final Integer sort,
        @WebParam(name = "documentId")
        final String documentId,
        @WebParam(name = "deleted")
        final int deleted,
        @WebParam(name = "spreadId")
        final String spreadId,
        @WebParam(name = "pageTemplateId")
        final Integer pageTemplateId,
        @WebParam(name = "width")
        final Float width,
        @WebParam(name = "height")
        final Float height,
        @WebParam(name = "left")
        final Float left,
        @WebParam(name = "right")
        final Float right,
        @WebParam(name = "top")
        final Float top,
        @WebParam(name = "bottom")
        final Float bottom,
        @WebParam(name = "masterPageName")
        final String masterPageName,
        @WebParam(name = "seqInSpread")
        final Integer seqInSpread,
        @WebParam(name = "foreignSystemKey")
        final String foreignSystemKey, @WebParam(name = "em") final EntityManager e) throws ServerException;

    /**
     * Takes a page id, a property name and a value, all as Strings, so a caller holding a number
     * or flag must format it as text first. updatePucPublication, updatePucDocument and
     * updatePucSpread share this property/value shape, and of those only updatePucDocument also
     * takes an EntityManager. The sessionID parameter here is not final, which makes no difference
     * to callers.
     */
    @WebMethod(operationName = "updatePucPage")
    public boolean updatePucPage(
        @WebParam(name = "sessionID") String sessionID,
        @WebParam(name = "pageID")
        final String pageID,
        @WebParam(name = "property")
        final String property,
        @WebParam(name = "value")
        final String value) throws ServerException;

    /**
     * Returns ListResult rows. ListResult is not imported, so it resolves from this interface's
     * own package; getAllDocuments returns the same type. level and panelStatementID are primitive
     * ints and isFindStatement is a primitive boolean, so callers cannot pass null for them and
     * must choose concrete values. Four more String arguments follow panelStatementID and are
     * matched purely by position.
     */
    @WebMethod(operationName = "getTree")
    public ListResult[] getTree(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "elementID")
        final String elementID,
        @WebParam(name = "elementType")
        final String elementType,
        @WebParam(name = "level")
        final int level,
        @WebParam(name = "rootID")
        final String rootID,
        @WebParam(name = "likeNamePub")
        final String likeNamePub,
        @WebParam(name = "isFindStatement")
        final boolean isFindStatement,
        @WebParam(name = "panelStatementID")
        final int panelStatementID,
        @WebParam(name = "s1")
        final String s1,
        @WebParam(name = "s2")
        final String s2,
        @WebParam(name = "s3")
        final String s3,
        @WebParam(name = "s4")
        final String s4) throws ServerException;

    /**
     * Returns a HashMap keyed by String with SimpleDuplicateResult values, so callers read the
     * results by key rather than by position. parameters is a Map<String, Object>, which leaves
     * the value types unchecked at compile time; crateDocumentAndLinkWithMaster and
     * multiDupicateDocument2 take a map of the same type. moveTreeElement and
     * markDeleteTreeElement take the same elementType and elementID pair but return only a
     * boolean.
     */
    @WebMethod(operationName = "duplicateTreeElement")
    public HashMap<String, SimpleDuplicateResult> duplicateTreeElement(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "elementType")
        final String elementType,
        @WebParam(name = "elementID")
        final String elementID,
        @WebParam(name = "newParentID")
        final String newParentID,
        @WebParam(name = "newName")
        final String newName,
        @WebParam(name = "parameters") Map<String, Object> parameters) throws ServerException;

    /**
     * Takes elementType, elementID and newParentID, the same first three values after the session
     * as duplicateTreeElement. Its result is a primitive boolean, and the throws clause lets an
     * implementation raise ServerException instead of returning.
     */
    @WebMethod(operationName = "moveTreeElement")
    public boolean moveTreeElement(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "elementType")
        final String elementType,
        @WebParam(name = "elementID")
        final String elementID,
        @WebParam(name = "newParentID")
        final String newParentID) throws ServerException;

    /**
     * Takes only the element type and id. The publication- and document-specific variants are
     * declared separately as markDeletePucPublication and markDeletePucDocument; both add a
     * deletedValue string and an EntityManager.
     */
    @WebMethod(operationName = "markDeleteTreeElement")
    public boolean markDeleteTreeElement(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "elementType")
        final String elementType,
        @WebParam(name = "elementID")
        final String elementID) throws ServerException;

    /**
     * Returns a String. The EntityManager sits in the middle of the list, between previewType and
     * the two primitive floats widthPt and heightPt, so the argument order must be followed
     * exactly. pagecount is a boxed Integer and may be null, while sort, widthPt and heightPt are
     * primitives and cannot be.
     */
    @WebMethod(operationName = "insertUpdatePucSpread")
    public String insertUpdatePucSpread(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "label")
        final String label,
        @WebParam(name = "description")
        final String description,
        @WebParam(name = "startpage")
        final String startpage,
        @WebParam(name = "pagecount")
        final Integer pagecount,
        @WebParam(name = "foreignsystemkey")
        final String foreignsystemkey,
        @WebParam(name = "documentId")
        final String documentId,
        @WebParam(name = "sort")
        final int sort,
        @WebParam(name = "previewType")
        final String previewType,
        @WebParam(name = "em")
        final EntityManager e,
        @WebParam(name = "widthPt")
        final float widthPt,
        @WebParam(name = "heightPt")
        final float heightPt) throws ServerException;

    /**
     * Takes id, label and keynameOfEntity as Strings plus an EntityManager, and returns a String.
     * The related reader getPucPublicationTypes and the delete deletePucPublicationType also
     * identify the type by a String id.
     */
    @WebMethod(operationName = "insertUpdatePucPublicationType")
    public String insertUpdatePucPublicationType(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "label")
        final String label,
        @WebParam(name = "keynameOfEntity")
        final String keynameOfEntity, @WebParam(name = "em") final EntityManager e) throws ServerException;

    /**
     * Takes twenty parameters. sort is a boxed Integer, active, deleted, documentNumber, startpage
     * and automaticPageNumbering are primitive ints, and paramsFromPub is a primitive boolean. It
     * carries id and documentID, and publicationId, masterDocument and sourceDocumentID, all as
     * Strings, so a swapped pair among them still compiles. Unlike insertUpdatePucPage,
     * insertUpdatePucSpread and insertUpdatePucFile, it takes no EntityManager. alterDocName and
     * masterPage are the only non-final parameters, which changes nothing for callers.
     */
    @WebMethod(operationName = "insertUpdatePucDocument")
    public String insertUpdatePucDocument(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "label")
        final String label,
        @WebParam(name = "handlingkey")
        final String handlingkey,
        @WebParam(name = "description")
        final String description,
        @WebParam(name = "foreignsystemkey")
        final String foreignsystemkey,
        @WebParam(name = "sort")
        final Integer sort,
        @WebParam(name = "active")
        final int active,
        @WebParam(name = "containerId")
        final String containerId,
        @WebParam(name = "deleted")
        final int deleted,
        @WebParam(name = "masterDocument")
        final String masterDocument,
        @WebParam(name = "publicationId")
        final String publicationId,
        @WebParam(name = "documentID")
        final String documentID,
        @WebParam(name = "documentNumber")
        final int documentNumber,
        @WebParam(name = "startpage")
        final int startpage,
        @WebParam(name = "automaticPageNumbering")
        final int automaticPageNumbering,
        @WebParam(name = "paramsFromPub")
        final boolean paramsFromPub,
        @WebParam(name = "alterDocName")
        String alterDocName,
        @WebParam(name = "sourceDocumentID")
        final String sourceDocumentID,
        @WebParam(name = "masterPage")
        String masterPage) throws ServerException;

    /**
     * The eleven parameters before the EntityManager are all Strings, so a swapped pair such as
     * filename and filepath, or masterfilename and masterfilepath, still compiles. The caller
     * supplies the EntityManager last. updatePucFilePageCount near the end takes a file id and a
     * boxed Integer page count with an EntityManager in the same way.
     */
    @WebMethod(operationName = "insertUpdatePucFile")
    public String insertUpdatePucFile(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "label")
        final String label,
        @WebParam(name = "description")
        final String description,
        @WebParam(name = "filename")
        final String filename,
        @WebParam(name = "filepath")
        final String filepath,
        @WebParam(name = "masterfilename")
        final String masterfilename,
        @WebParam(name = "masterfilepath")
        final String masterfilepath,
        @WebParam(name = "filetype")
        final String filetype,
        @WebParam(name = "foreignsystemkey")
        final String foreignsystemkey,
        @WebParam(name = "documentId")
        final String documentId, @WebParam(name = "em") final EntityManager e) throws ServerException;

    /**
     * After the descriptive Strings and the boxed sort come primitive ints active and deleted.
     * Then eight primitive booleans follow in a row: inheritRights, inheritMasterDocuments,
     * inheritLibraryCB, inheritTemplates, inheritPageTemplates, inheritSearchNReplace,
     * inheritImpProfileCB and isNew. Adjacent booleans are interchangeable to the compiler, so a
     * swapped flag compiles silently. Both id and publicationID appear, as well as documentId.
     * insertUpdatePublication further on takes only id, label and parentID.
     */
    @WebMethod(operationName = "insertUpdatePucPublication")
    public String insertUpdatePucPublication(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "label")
        final String label,
        @WebParam(name = "description")
        final String description,
        @WebParam(name = "foreignsystemkey")
        final String foreignsystemkey,
        @WebParam(name = "publicationtypeId")
        final String publicationtypeId,
        @WebParam(name = "projectId")
        final String projectId,
        @WebParam(name = "sort")
        final Integer sort,
        @WebParam(name = "active")
        final int active,
        @WebParam(name = "deleted")
        final int deleted,
        @WebParam(name = "documentId")
        final String documentId,
        @WebParam(name = "publicationID")
        final String publicationID,
        @WebParam(name = "inheritRights")
        final boolean inheritRights,
        @WebParam(name = "inheritMasterDocuments")
        final boolean inheritMasterDocuments,
        @WebParam(name = "inheritLibraryCB")
        final boolean inheritLibraryCB,
        @WebParam(name = "inheritTemplates")
        final boolean inheritTemplates,
        @WebParam(name = "inheritPageTemplates")
        final boolean inheritPageTemplates,
        @WebParam(name = "inheritSearchNReplace")
        final boolean inheritSearchNReplace,
        @WebParam(name = "inheritImpProfileCB")
        final boolean inheritImpProfileCB,
        @WebParam(name = "isNew")
        final boolean isNew) throws ServerException;

    /**
     * Takes the preview content as a byte array, together with fsize, kind and previewtype
     * strings, a boxed Double proportion that may be null, and an EntityManager. fkid here is a
     * String, while getPucPreviews near the top takes an int fkID, so callers moving between the
     * two must parse or format the value, for example "42" and 42. getPreviewForFirstSpread later
     * returns a byte array as well.
     */
    @WebMethod(operationName = "insertUpdatePucPreview")
    public String insertUpdatePucPreview(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "preview")
        final byte[] preview,
        @WebParam(name = "fsize")
        final String fsize,
        @WebParam(name = "kind")
        final String kind,
        @WebParam(name = "pucPageId")
        final String pucPageId,
        @WebParam(name = "fkid")
        final String fkid,
        @WebParam(name = "fktype")
        final String fktype,
        @WebParam(name = "previewtype")
        final String previewtype,
        @WebParam(name = "proportion")
        final Double proportion, @WebParam(name = "em") final EntityManager e) throws ServerException;

    /**
     * Passes the deleted state as a String deletedValue rather than a boolean, and the primitive
     * recursive flag must be given explicitly. restorePublication takes the same publication with
     * its own recursive flag. pernamentDeletePublication takes only the publication id.
     */
    @WebMethod(operationName = "markDeletePucPublication")
    public boolean markDeletePucPublication(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "publicationID")
        final String publicationID,
        @WebParam(name = "deletedValue")
        final String deletedValue,
        @WebParam(name = "recursive")
        final boolean recursive, @WebParam(name = "em") final EntityManager e) throws ServerException;

    /**
     * The Java parameter is named deleted, but its web-service name is deletedValue, the same name
     * markDeletePucPublication uses, so wire clients send deletedValue. The document is given by
     * documentID together with publicationID, and an EntityManager comes last.
     */
    @WebMethod(operationName = "markDeletePucDocument")
    public boolean markDeletePucDocument(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "documentID")
        final String documentID,
        @WebParam(name = "publicationID")
        final String publicationID,
        @WebParam(name = "deletedValue")
        final String deleted, @WebParam(name = "em") final EntityManager e) throws ServerException;

    /**
     * Same property/value contract as updatePucPage, keyed by a String publication id and without
     * an EntityManager. The primitive boolean return is the only result, and any failure beyond it
     * surfaces as ServerException.
     */
    @WebMethod(operationName = "updatePucPublication")
    public boolean updatePucPublication(
        @WebParam(name = "sessionID") String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "property")
        final String property,
        @WebParam(name = "value")
        final String value) throws ServerException;

    /**
     * Same contract as updatePucPublication but for a document id. It also takes an EntityManager
     * after value, so it cannot be called with only the four Strings.
     */
    @WebMethod(operationName = "updatePucDocument")
    public boolean updatePucDocument(
        @WebParam(name = "sessionID") String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "property")
        final String property,
        @WebParam(name = "value")
        final String value, @WebParam(name = "em") final EntityManager e) throws ServerException;

    /**
     * Spread counterpart of updatePucPage, with a String spread id. deletePucSpread identifies a
     * spread by an Integer id, so an id taken from one call must be converted for the other, for
     * example "15" and 15.
     */
    @WebMethod(operationName = "updatePucSpread")
    public boolean updatePucSpread(
        @WebParam(name = "sessionID") String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "property")
        final String property,
        @WebParam(name = "value")
        final String value) throws ServerException;

    /**
     * The Java name is insertCometSnippet, but the operation name is insertUpdateCometSnippet. It
     * returns an AMFSnippet rather than an id string. It takes preview content as a byte array, a
     * primitive int array ids and a primitive int spreadIndex. magents and createdFrom are boxed
     * Integers and may be null.
     */
    @WebMethod(operationName = "insertUpdateCometSnippet")
    public AMFSnippet insertCometSnippet(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "documentID")
        final String documentID,
        @WebParam(name = "infoobjectID")
        final String infoobjectID,
        @WebParam(name = "label")
        final String label,
        @WebParam(name = "magents")
        final Integer magents,
        @WebParam(name = "preview")
        final byte[] preview,
        @WebParam(name = "type")
        final String type,
        @WebParam(name = "pubPath")
        final String pubPath,
        @WebParam(name = "createdFrom")
        final Integer createdFrom,
        @WebParam(name = "lang")
        final String lang,
        @WebParam(name = "ids")
        final int[] ids,
        @WebParam(name = "spreadIndex")
        final int spreadIndex) throws ServerException;

    /**
     * Returns CometSnippets for the given id, documentID, infoobjectID and pubPath. The overload
     * below takes only id and documentID. Java chooses between the two by argument count, five
     * here and three there, so calls are never ambiguous.
     */
    @WebMethod(operationName = "getCometSnippet")
    public CometSnippets[] getCometSnippet(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final Integer id,
        @WebParam(name = "documentID")
        final String documentID,
        @WebParam(name = "infoobjectID")
        final String infoobjectID,
        @WebParam(name = "pubPath")
        final String pubPath) throws ServerException;

    public CometSnippets[] getCometSnippet(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final Integer id,
        @WebParam(name = "documentID")
        final String documentID) throws ServerException;

    /**
     * Takes just a String id. getCometInfoobjects near the top returns the same CometInfoobject
     * array type and also takes infoobjectID, country, lang and importID.
     */
    @WebMethod(operationName = "getCometInfoobject")
    public CometInfoobject[] getCometInfoobject(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id) throws ServerException;

    /**
     * Returns the same CometInfoobjectlink array type as getCometInfoobjectLinks near the top and
     * takes the same four values. Its wire names are infoobjectId1, infoobjectId2 and importId,
     * whereas that method publishes infoobjectID1, infoobjectID2 and importID, so wire clients
     * must use the casing of the operation they call.
     */
    @WebMethod(operationName = "getCometInfoobjecLink")
    public CometInfoobjectlink[] getCometInfoobjecLink(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "infoobjectId1")
        final String infoobjectId1,
        @WebParam(name = "infoobjectId2")
        final String infoobjectId2,
        @WebParam(name = "importId")
        final String importId) throws ServerException;

    /**
     * Returns a String. It takes fifteen parameters: active, changed, hasChildren and sort are
     * boxed Integers that may be null, and the rest are Strings. Both id and infoobjectId are
     * present, so callers must not swap them. sessionID and id are not final, which does not
     * affect callers.
     */
    @WebMethod(operationName = "insertUpdateCometInfoobject")
    public String insertUpdateCometInfoobject(
        @WebParam(name = "sessionID")
        String sessionID,
        @WebParam(name = "id")
        String id,
        @WebParam(name = "importID")
        final String importID,
        @WebParam(name = "active")
        final Integer active,
        @WebParam(name = "changed")
        final Integer changed,
        @WebParam(name = "clientId")
        final String clientId,
        @WebParam(name = "country")
        final String country,
        @WebParam(name = "foreignsystemkey")
        final String foreignsystemkey,
        @WebParam(name = "hasChildren")
        final Integer hasChildren,
        @WebParam(name = "infoobjectId")
        final String infoobjectId,
        @WebParam(name = "keyname")
        final String keyname,
        @WebParam(name = "lang")
        final String lang,
        @WebParam(name = "name")
        final String name,
        @WebParam(name = "sort")
        final Integer sort,
        @WebParam(name = "versionId")
        final String versionId) throws ServerException;

    /**
     * Returns a String. The two linked info objects are given as infoobjectId1 and infoobjectId2,
     * alongside importID, client and versionId strings and boxed changed and sort values.
     * deleteInfoobjectLink takes the same id, infoobject pair and import id.
     */
    @WebMethod(operationName = "insertUpdateCometInfoobjectLink")
    public String insertUpdateCometInfoobjectLink(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        String id,
        @WebParam(name = "importID")
        final String importID,
        @WebParam(name = "changed")
        final Integer changed,
        @WebParam(name = "client")
        final String client,
        @WebParam(name = "infoobjectId1")
        final String infoobjectId1,
        @WebParam(name = "infoobjectId2")
        final String infoobjectId2,
        @WebParam(name = "sort")
        final Integer sort,
        @WebParam(name = "versionId")
        final String versionId) throws ServerException;

    /**
     * Unlike deleteInfoobject, which takes an Integer id, this takes a String id plus both
     * infoobject ids and an importId, all as Strings.
     */
    @WebMethod(operationName = "deleteInfoobjectLink")
    public boolean deleteInfoobjectLink(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "infoobjectId1")
        final String infoobjectId1,
        @WebParam(name = "infoobjectId2")
        final String infoobjectId2,
        @WebParam(name = "importId")
        final String importId) throws ServerException;

    /**
     * Takes only a documentID and returns a primitive boolean. crateDocumentAndLinkWithMaster
     * returns a String instead and takes a parent, a master document, names, a file-system flag, a
     * parameters map and a master page.
     */
    @WebMethod(operationName = "crateDocument")
    public boolean crateDocument(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "documentID")
        final String documentID) throws ServerException;

    /**
     * saveInFileSystem is a primitive boolean and must be given. parameters is a Map<String,
     * Object>, the same type duplicateTreeElement and multiDupicateDocument2 accept. masterPage is
     * a plain String and non-final; insertUpdatePucDocument and multiDupicateDocument2 also take a
     * masterPage string.
     */
    @WebMethod(operationName = "crateDocumentAndLinkWithMaster")
    public String crateDocumentAndLinkWithMaster(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "newParentID")
        final String newParentID,
        @WebParam(name = "masterDocumentID")
        final String masterDocumentID,
        @WebParam(name = "newDocumentName")
        final String newDocumentName,
        @WebParam(name = "alterDocumentName")
        final String alterDocumentName,
        @WebParam(name = "description")
        final String description,
        @WebParam(name = "saveInFileSystem")
        final boolean saveInFileSystem,
        @WebParam(name = "parameters") Map<String, Object> parameters,
        @WebParam(name = "masterPage") String masterPage) throws ServerException;

    /**
     * Returns StatusObjectlistAMF entries for a keynameOfObject and a keyname, both Strings.
     * getStatusOfObject returns the same element type but takes a StatusObjectInputAMF array, so
     * several inputs go in one call.
     */
    @WebMethod(operationName = "getStatusListOfObject")
    public StatusObjectlistAMF[] getStatusListOfObject(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "keynameOfObject")
        final String keynameOfObject,
        @WebParam(name = "keyname")
        final String keyname) throws ServerException;

    /**
     * Takes keynameOfObject, statusID and objectID as Strings and returns a String.
     * insertUpdatePucStatusOfObject instead takes separate document, document-part, publication,
     * spread and spread-part ids.
     */
    @WebMethod(operationName = "setStatusOfObject")
    public String setStatusOfObject(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "keynameOfObject")
        final String keynameOfObject,
        @WebParam(name = "statusID")
        final String statusID,
        @WebParam(name = "objectID")
        final String objectID) throws ServerException;

    /**
     * Takes a whole array of StatusObjectInputAMF inputs in a single call. It answers with
     * StatusObjectlistAMF entries, the element type getStatusListOfObject also returns.
     */
    @WebMethod(operationName = "getStatusOfObject")
    public StatusObjectlistAMF[] getStatusOfObject(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "arrayOfEntity")
        final StatusObjectInputAMF[] arrayOfEntity) throws ServerException;

    /**
     * Seven String values follow the session, in the order id, documentID, documentPartID,
     * publicationID, spreadID, spreadPartID, statusID. getPucStatusOfObjects near the top takes
     * the same names in a different order (id, statusID, documentID, publicationID,
     * documentPartID, spreadPartID, spreadID), so an argument list copied from one call to the
     * other would be misaligned while still compiling.
     */
    @WebMethod(operationName = "insertUpdatePucStatusOfObject")
    public String insertUpdatePucStatusOfObject(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "documentID")
        final String documentID,
        @WebParam(name = "documentPartID")
        final String documentPartID,
        @WebParam(name = "publicationID")
        final String publicationID,
        @WebParam(name = "spreadID")
        final String spreadID,
        @WebParam(name = "spreadPartID")
        final String spreadPartID,
        @WebParam(name = "statusID")
        final String statusID) throws ServerException;

    /**
     * Returns AMFSpeadList entries for a publicationID and documentID. recursiveLevel is a boxed
     * Integer that may be null, and colorIndex is a primitive int. getSpreadsNoIds returns the
     * same element type from spreadID, documentID and publicationID in that order.
     */
    @WebMethod(operationName = "getSpreads")
    public AMFSpeadList[] getSpreads(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "publicationID")
        final String publicationID,
        @WebParam(name = "documentID")
        final String documentID,
        @WebParam(name = "recursiveLevel")
        final Integer recursiveLevel,
        @WebParam(name = "colorIndex")
        final int colorIndex) throws ServerException;

    /**
     * A short writer that takes id, label and parentID and returns a String.
     * insertUpdatePucPublication takes the full set of publication fields and inherit flags
     * instead.
     */
    @WebMethod(operationName = "insertUpdatePublication")
    public String insertUpdatePublication(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "label")
        final String label,
        @WebParam(name = "parentID")
        final String parentID) throws ServerException;

    /**
     * Returns ListResult rows, the type getTree also returns. withMaster is a primitive boolean,
     * so the caller must pick true or false.
     */
    @WebMethod(operationName = "getAllDocuments")
    public ListResult[] getAllDocuments(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "withMaster")
    final boolean withMaster) throws ServerException;

    /**
     * Takes a Map<String, String> named parents and returns a Collection of PucDocument rather
     * than an array. Callers cannot index into the result and must iterate it.
     */
    @WebMethod(operationName = "getDocuments")
    public Collection<PucDocument> getDocuments(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "parents")
    final Map<String, String> parents) throws ServerException;

    /**
     * Passes the old and new sort positions as Strings, so a caller holding ints must format them,
     * for example 3 becomes "3". Returns a boxed Boolean. changeSortForSpread and
     * changeSortForPublication use the same oldSort/newSort string pair; publicationID and
     * documentID here are non-final.
     */
    @WebMethod(operationName = "changeSortForPublicationDocument")
    public Boolean changeSortForPublicationDocument(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "publicationID")
        String publicationID,
        @WebParam(name = "documentID")
        String documentID,
        @WebParam(name = "oldSort")
        final String oldSort,
        @WebParam(name = "newSort")
        final String newSort) throws ServerException;

    /**
     * Returns the page count for a documentID as a boxed Integer. That type admits null, so
     * unboxing the result into an int needs a null check first.
     */
    @WebMethod(operationName = "getDocumentPageCount")
    public Integer getDocumentPageCount(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "documentID")
        String documentID) throws ServerException;

    /**
     * Returns a List of boxed Integers for a publicationID and a lang string; both parameters are
     * non-final Strings.
     */
    @WebMethod(operationName = "getPublicationFreePages")
    public List<Integer> getPublicationFreePages(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "publicationID")
        String publicationID,
        @WebParam(name = "lang")
        String lang) throws ServerException;

    /**
     * Takes the parent, master document and language, three primitive ints documentCount,
     * startPage and pageByDoc, and a saveInFileSystem flag, and returns only a boolean. Because
     * the three ints are adjacent, a swapped count and start page still compile.
     * multiDupicateDocument2 near the end takes an explicit list of new document names and returns
     * a List of Strings instead.
     */
    @WebMethod(operationName = "multiDupicateDocument")
    public boolean multiDupicateDocument(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "newParentID")
        String newParentID,
        @WebParam(name = "masterDocumentID")
        String masterDocumentID,
        @WebParam(name = "lang")
        String lang,
        @WebParam(name = "documentCount")
        int documentCount,
        @WebParam(name = "startPage")
        int startPage,
        @WebParam(name = "pageByDoc")
        int pageByDoc,
        @WebParam(name = "saveInFileSystem")
        boolean saveInFileSystem) throws ServerException;

    /**
     * The Java parameter doc is published under the web name documentID. firstSpread and
     * numberOfSpreads are primitive ints, and options is a free String.
     */
    @WebMethod(operationName = "deleteSpreads")
    public boolean deleteSpreads(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "documentID")
        String doc,
        @WebParam(name = "firstSpread")
        int firstSpread,
        @WebParam(name = "numberOfSpreads")
        int numberOfSpreads,
        @WebParam(name = "options")
        String options) throws ServerException;

    /**
     * The Java parameter firstSpread is published as behindSpread, and doc as documentID, so wire
     * clients must use those names. Apart from the added masterpageName, the parameters mirror
     * deleteSpreads: a document, a spread position, a spread count and an options string.
     */
    @WebMethod(operationName = "addSpreads")
    public boolean addSpreads(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "documentID")
        String doc,
        @WebParam(name = "behindSpread")
        int firstSpread,
        @WebParam(name = "numberOfSpreads")
        int numberOfSpreads,
        @WebParam(name = "masterpageName")
        String masterpageName,
        @WebParam(name = "options")
        String options) throws ServerException;

    /**
     * Returns a primitive int for a publicationID, so it cannot report a missing value as null.
     * getLastPublicationSort also returns a primitive int, for a parent id published as parenID.
     */
    @WebMethod(operationName = "getDocSort")
    public int getDocSort(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "publicationID")
        String publicationID) throws ServerException;

    /**
     * The first Java parameter is named user but is published as sessionID, so over the wire it
     * holds the session identifier like the first parameter of the other operations. placeholderID
     * is a boxed Integer and may be null, while active is a primitive int.
     */
    @WebMethod(operationName = "getCometPlaceholderArchive")
    public CometPlaceholderArchive[] getCometPlaceholderArchive(
        @WebParam(name = "sessionID")
        final String user,
        @WebParam(name = "placeholderID")
        Integer placeholderID,
        @WebParam(name = "active")
        int active) throws ServerException;

    /**
     * Returns one CometPlaceholderArchive for a single placeholderID and active value. The
     * overload two declarations below takes and returns arrays; both use the operation name
     * insertUpdateCometPlaceholderArchive. In Java they are told apart by argument count, three
     * here and two there.
     */
    @WebMethod(operationName = "insertUpdateCometPlaceholderArchive")
    public CometPlaceholderArchive insertUpdateCometPlaceholderArchive(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "placeholderID")
        Integer placeholderID,
        @WebParam(name = "active")
        int active) throws ServerException;

    /**
     * Has the same arity as the array overload below: each takes a session String and one
     * reference argument. A literal null as the second argument is therefore ambiguous to the Java
     * compiler and must be cast to Integer or to CometPlaceholderArchive[].
     */
    @WebMethod(operationName = "deleteCometPlaceholderArchive")
    public boolean deleteCometPlaceholderArchive(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "placeholderID")
        Integer placeholderID) throws ServerException;

    /**
     * Batch form that takes and returns CometPlaceholderArchive arrays, selected in Java by its
     * two arguments. insertUpdateCometPlaceholdersArchive further on is a separate batch method
     * that takes SimpleRecordAMF records to save and Integer ids to delete.
     */
    @WebMethod(operationName = "insertUpdateCometPlaceholderArchive")
    public CometPlaceholderArchive[] insertUpdateCometPlaceholderArchive(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "placeholdersArchives")
        CometPlaceholderArchive[] placeholdersArchives) throws ServerException;

    /**
     * Batch delete over CometPlaceholderArchive entities. It returns one boolean for the whole
     * array, so the return value gives no outcome per entry. A null second argument needs the cast
     * described for the single-id overload.
     */
    @WebMethod(operationName = "deleteCometPlaceholderArchive")
    public boolean deleteCometPlaceholderArchive(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "placeholdersArchives")
        CometPlaceholderArchive[] placeholdersArchives) throws ServerException;

    /**
     * Takes nineteen parameters. placeholderId is a primitive int, id1, id2 and id3 are boxed
     * Integers, and all others are Strings, including createdOn, so dates travel as text. Up to
     * newValue the order matches insertUpdateCometPlaceholderHistory. After that, createdBy and
     * createdOn come before executeSaveMethod, and deleted is added at the end. createdOn is the
     * only non-final parameter.
     */
    @WebMethod(operationName = "getCometPlaceholderHistory")
    public CometPlaceholderHistory[] getCometPlaceholderHistory(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "restoredId")
        final String restoredId,
        @WebParam(name = "placeholderId")
        final int placeholderId,
        @WebParam(name = "id1")
        final Integer id1,
        @WebParam(name = "id2")
        final Integer id2,
        @WebParam(name = "id3")
        final Integer id3,
        @WebParam(name = "stringId")
        final String stringId,
        @WebParam(name = "documentId")
        final String documentId,
        @WebParam(name = "spreadId")
        final String spreadId,
        @WebParam(name = "pageId")
        final String pageId,
        @WebParam(name = "groupId")
        final String groupId,
        @WebParam(name = "elementId")
        final String elementId,
        @WebParam(name = "oldValue")
        final String oldValue,
        @WebParam(name = "newValue")
        final String newValue,
        @WebParam(name = "createdBy")
        final String createdBy,
        @WebParam(name = "createdOn")
        String createdOn,
        @WebParam(name = "executeSaveMethod")
        final String executeSaveMethod,
        @WebParam(name = "deleted")
        final String deleted) throws ServerException;

    /**
     * A shorter reader over the same entity. It takes placeholderId, id1 to id3, stringId,
     * documentId, pageId, groupId and deleted, and leaves out id, restoredId, spreadId, elementId,
     * the old and new values, createdBy, createdOn and executeSaveMethod. placeholderId is again a
     * primitive int, so the caller cannot leave it unset.
     */
    @WebMethod(operationName = "getCometPlaceholderHistory4AMF")
    public CometPlaceholderHistory[] getCometPlaceholderHistory4AMF(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "placeholderId")
        final int placeholderId,
        @WebParam(name = "id1")
        final Integer id1,
        @WebParam(name = "id2")
        final Integer id2,
        @WebParam(name = "id3")
        final Integer id3,
        @WebParam(name = "stringId")
        final String stringId,
        @WebParam(name = "documentId")
        final String documentId,
        @WebParam(name = "pageId")
        final String pageId,
        @WebParam(name = "groupId")
        final String groupId,
        @WebParam(name = "deleted")
        final String deleted) throws ServerException;

    /**
     * Returns a single CometPlaceholderHistory. It takes sixteen parameters in the same order as
     * getCometPlaceholderHistory up to newValue, followed by executeSaveMethod. createdBy and
     * createdOn are not parameters of this writer.
     */
    @WebMethod(operationName = "insertUpdateCometPlaceholderHistory")
    public CometPlaceholderHistory insertUpdateCometPlaceholderHistory(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "restoredId")
        final String restoredId,
        @WebParam(name = "placeholderId")
        final int placeholderId,
        @WebParam(name = "id1")
        final Integer id1,
        @WebParam(name = "id2")
        final Integer id2,
        @WebParam(name = "id3")
        final Integer id3,
        @WebParam(name = "stringId")
        final String stringId,
        @WebParam(name = "documentId")
        final String documentId,
        @WebParam(name = "spreadId")
        final String spreadId,
        @WebParam(name = "pageId")
        final String pageId,
        @WebParam(name = "groupId")
        final String groupId,
        @WebParam(name = "elementId")
        final String elementId,
        @WebParam(name = "oldValue")
        final String oldValue,
        @WebParam(name = "newValue")
        final String newValue,
        @WebParam(name = "executeSaveMethod")
        final String executeSaveMethod) throws ServerException;

    /**
     * Uses the same order as the single-record insertUpdateCometPlaceholderHistory through
     * elementId, then createdBy and executeSaveMethod; oldValue and newValue are not taken. The
     * array overload below has two arguments, so Java selects between them by count.
     */
    @WebMethod(operationName = "deleteCometPlaceholderHistory")
    public boolean deleteCometPlaceholderHistory(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "restoredId")
        final String restoredId,
        @WebParam(name = "placeholderId")
        final int placeholderId,
        @WebParam(name = "id1")
        final Integer id1,
        @WebParam(name = "id2")
        final Integer id2,
        @WebParam(name = "id3")
        final Integer id3,
        @WebParam(name = "stringId")
        final String stringId,
        @WebParam(name = "documentId")
        final String documentId,
        @WebParam(name = "spreadId")
        final String spreadId,
        @WebParam(name = "pageId")
        final String pageId,
        @WebParam(name = "groupId")
        final String groupId,
        @WebParam(name = "elementId")
        final String elementId,
        @WebParam(name = "createdBy")
        final String createdBy,
        @WebParam(name = "executeSaveMethod")
        final String executeSaveMethod) throws ServerException;

    /**
     * Batch form that takes and returns CometPlaceholderHistory arrays. It shares its operation
     * name with the single-record writer and is distinguished in Java by having only two
     * arguments.
     */
    @WebMethod(operationName = "insertUpdateCometPlaceholderHistory")
    public CometPlaceholderHistory[] insertUpdateCometPlaceholderHistory(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "placeholderHistories")
        final CometPlaceholderHistory[] placeholderHistories) throws ServerException;

    /**
     * Batch delete over an array of CometPlaceholderHistory entities. It returns one boolean for
     * the whole array, so a caller learns nothing per entry from the return value.
     */
    @WebMethod(operationName = "deleteCometPlaceholderHistory")
    public boolean deleteCometPlaceholderHistory(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "placeholderHistories")
        final CometPlaceholderHistory[] placeholderHistories) throws ServerException;

    /**
     * Takes only the session and returns PlaceholderArchive results. PlaceholderArchive comes from
     * the cometData result package and is a separate type from the CometPlaceholderArchive entity
     * used by the archive methods above.
     */
    @WebMethod(operationName = "getPlaceholderArchiveActivity")
    public PlaceholderArchive[] getPlaceholderArchiveActivity(
        @WebParam(name = "sessionID")
        final String sessionID) throws ServerException;

    /**
     * Returns PublicationPlaceholderHistory results for a publicationID. The Java name and the
     * operation name are both getPublicationPlaceholderHIstory, so callers must use that exact
     * casing.
     */
    @WebMethod(operationName = "getPublicationPlaceholderHIstory")
    public PublicationPlaceholderHistory[] getPublicationPlaceholderHIstory(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "publicationID")
        final String publicationID) throws ServerException;

    /**
     * Returns AMFPlaceholder entries for a node given by nodeID and nodeType, plus a documentID.
     * setCrossPlaceholderArchive, preCheckBeforeExecCscript and getListOfDocsForExecScript also
     * take a nodeType string.
     */
    @WebMethod(operationName = "getPlaceholderHistory")
    public AMFPlaceholder[] getPlaceholderHistory(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "nodeID")
        final String nodeID,
        @WebParam(name = "nodeType")
        final String nodeType,
        @WebParam(name = "documentID")
        final String documentID) throws ServerException;

    /**
     * libraryID is a boxed Integer and may be null, while id and publicationID are Strings. The
     * insert and delete below take the same libraryID and publicationID; only the delete also
     * takes id.
     */
    @WebMethod(operationName = "getPucPublicationxlibrary")
    public PucPublicationxlibrary[] getPucPublicationxlibrary(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "libraryID")
        final Integer libraryID,
        @WebParam(name = "publicationID")
        final String publicationID) throws ServerException;

    /**
     * Takes only libraryID and publicationID, with no id, and returns the single
     * PucPublicationxlibrary entity rather than an array.
     */
    @WebMethod(operationName = "insertUpdatePucPublicationxlibrary")
    public PucPublicationxlibrary insertUpdatePucPublicationxlibrary(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "libraryID")
        final Integer libraryID,
        @WebParam(name = "publicationID")
        final String publicationID) throws ServerException;

    /**
     * Returns a boxed Boolean rather than a primitive, as the single-template and page-template
     * deletes do. Assigning the result to a primitive boolean unboxes it, which throws
     * NullPointerException if the result is null.
     */
    @WebMethod(operationName = "deletePucPublicationxlibrary")
    public Boolean deletePucPublicationxlibrary(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "libraryID")
        final Integer libraryID,
        @WebParam(name = "publicationID")
        final String publicationID) throws ServerException;

    /**
     * Returns SimplePublicationResult entries for a rootID and a prefix string.
     */
    @WebMethod(operationName = "getAllPublication")
    public SimplePublicationResult[] getAllPublication(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "rootID")
        final String rootID,
        @WebParam(name = "prefix")
        final String prefix) throws ServerException;

    /**
     * This and the next three declarations have no JAX-WS annotations and share the
     * UserDefineSpreadLines name, addressed by a String id or key. The delete returns a primitive
     * boolean.
     */
    public boolean deleteUserDefineSpreadLines(String sessionID, String id) throws ServerException;

    /**
     * Returns void, so the caller has no result to check and learns of a failure only through
     * ServerException.
     */
    public void setUserDefineSpreadLines(String sessionID, String key, String value)
            throws ServerException;

    /**
     * Returns a single String for a key. getUserDefineSpreadLinesDef returns a List of Strings for
     * a key instead.
     */
    public String getUserDefineSpreadLines(String sessionID, String key) throws ServerException;

    /**
     * Returns a List of Strings for a key, where the getter above returns a single String.
     */
    public List<String> getUserDefineSpreadLinesDef(String sessionID, String key)
            throws ServerException;

    /**
     * Same shape as the library-link reader above, but templateID is a String rather than an
     * Integer. getPucPublicationxpagetemplate further on takes the same id, templateID and
     * publicationID strings.
     */
    @WebMethod(operationName = "getPucPublicationxtemplate")
    public PucPublicationxtemplate[] getPucPublicationxtemplate(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "templateID")
        final String templateID,
        @WebParam(name = "publicationID")
        final String publicationID) throws ServerException;

    /**
     * Takes a templateID and a publicationID and returns one link entity.
     * insertUpdatePucPublicationxTemplates later takes a list of templateIDs for one publication
     * and returns a List.
     */
    @WebMethod(operationName = "insertUpdatePucPublicationxtemplate")
    public PucPublicationxtemplate insertUpdatePucPublicationxtemplate(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "templateID")
        final String templateID,
        @WebParam(name = "publicationID")
        final String publicationID) throws ServerException;

    /**
     * Returns a boxed Boolean. The plural deletePucPublicationxTemplates takes a List of template
     * ids and returns a primitive boolean instead.
     */
    @WebMethod(operationName = "deletePucPublicationxTemplate")
    public Boolean deletePucPublicationxTemplate(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "templateID")
        final String templateID,
        @WebParam(name = "publicationID")
        final String publicationID) throws ServerException;

    /**
     * Returns DeletedPublicationResult entries under a parentID. restoreDocument,
     * restorePublication and the pernamentDelete methods that follow take document or publication
     * ids.
     */
    @WebMethod(operationName = "getDeletedTree")
    public DeletedPublicationResult[] getDeletedTree(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "parentID")
        final String parentID) throws ServerException;

    /**
     * The publication is published under the wire name pubID, and the result is a single String.
     * getLogicPathForPublication further on also takes a pathSufix string.
     */
    @WebMethod(operationName = "getPublicationPath")
    public String getPublicationPath(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "pubID")
        final String pubID) throws ServerException;

    /**
     * Takes a documentID and a primitive boolean published as synchonize. restoreDeletedDocument
     * near the end takes only the documentID.
     */
    @WebMethod(operationName = "restoreDocument")
    public boolean restoreDocument(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "documentID")
        final String documentID,
        @WebParam(name = "synchonize")
        final boolean synchonize) throws ServerException;

    /**
     * recursive is a primitive boolean and must be given explicitly; the publication's wire name
     * is pubID.
     */
    @WebMethod(operationName = "restorePublication")
    public boolean restorePublication(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "pubID")
        final String pubID,
        @WebParam(name = "recursive")
        final boolean recursive) throws ServerException;

    /**
     * Takes only the documentID and returns a primitive boolean.
     */
    @WebMethod(operationName = "pernamentDeleteDocument")
    public boolean pernamentDeleteDocument(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "documentID")
    final String documentID) throws ServerException;

    /**
     * Takes only pubID and returns a primitive boolean, with no recursive flag, unlike
     * markDeletePucPublication and restorePublication.
     */
    @WebMethod(operationName = "pernamentDeletePublication")
    public boolean pernamentDeletePublication(@WebParam(name = "sessionID")
    final
    String sessionID, @WebParam(name = "pubID")
    final
    String pubID) throws ServerException;

    /**
     * templateID and panelstatement are boxed Integers and may be null. The overload that follows
     * has the same operation name and adds a primitive boolean checkIfProductExists as a tenth
     * argument, so Java picks between the two by argument count.
     */
    @WebMethod(operationName = "getCometProductSelection")
    public CometProductSelection[] getCometProductSelection(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final String id, @WebParam(name = "panelstatement")
    final Integer panelstatement, @WebParam(name = "templateID")
    final Integer templateID, @WebParam(name = "templateName")
    final String templateName, @WebParam(name = "pageID")
    final String pageID, @WebParam(name = "documentID")
    final String documentID, @WebParam(name = "type")
    final String type, @WebParam(name = "deleted")
    final String deleted) throws ServerException;

    /**
     * The first nine parameters match the overload above exactly; checkIfProductExists is a
     * primitive boolean and must be given.
     */
    @WebMethod(operationName = "getCometProductSelection")
    public CometProductSelection[] getCometProductSelection(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final String id, @WebParam(name = "panelstatement")
    final Integer panelstatement, @WebParam(name = "templateID")
    final Integer templateID, @WebParam(name = "templateName")
    final String templateName, @WebParam(name = "pageID")
    final String pageID, @WebParam(name = "documentID")
    final String documentID, @WebParam(name = "type")
    final String type, @WebParam(name = "deleted")
    final String deleted, @WebParam(name = "checkIfProductExists")
    final boolean checkIfProductExists) throws ServerException;

    /**
     * Returns a boolean. recordId, recordId2, recordId3 and sort are primitive ints, and
     * templateID is a boxed Integer. panelstatement is a String here although
     * getCometProductSelection and deleteCometProductSelection take it as an Integer, so callers
     * must format it, for example 5 becomes "5".
     */
    @WebMethod(operationName = "insertUpdateCometProductSelection")
    public boolean insertUpdateCometProductSelection(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "label")
        final String label,
        @WebParam(name = "type")
        final String type,
        @WebParam(name = "recordId")
        final int recordId,
        @WebParam(name = "recordId2")
        final int recordId2,
        @WebParam(name = "recordId3")
        final int recordId3,
        @WebParam(name = "recordStringid")
        final String recordStringid,
        @WebParam(name = "pageId")
        final String pageId,
        @WebParam(name = "documentId")
        final String documentId,
        @WebParam(name = "sort")
        final int sort,
        @WebParam(name = "templateID")
        final Integer templateID,
        @WebParam(name = "templateName")
        final String templateName,
        @WebParam(name = "panelstatement")
        final String panelstatement,
        @WebParam(name = "groupID")
        final String groupID,
        @WebParam(name = "path")
        final String path) throws ServerException;

    @WebMethod(operationName = "insertUpdateCometProductSelections")
    public boolean insertUpdateCometProductSelections(
        @WebParam(name = "sessionID")
        final String sessionID,
        CometProductSelection[] productSelections) throws ServerException;

    /**
     * Takes the same nine arguments, in the same order and of the same types, as the nine-argument
     * getCometProductSelection, so one argument list serves both calls.
     */
    @WebMethod(operationName = "deleteCometProductSelection")
    public boolean deleteCometProductSelection(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "panelstatement")
        final Integer panelstatement,
        @WebParam(name = "templateID")
        final Integer templateID,
        @WebParam(name = "templateName")
        final String templateName,
        @WebParam(name = "pageID")
        final String pageID,
        @WebParam(name = "documentID")
        final String documentID,
        @WebParam(name = "type")
        final String type,
        @WebParam(name = "deleted")
        final String deleted) throws ServerException;

    public AMFAttribute[] getAttribute(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "parentRecordID")
        final ProductInfo parentRecordID) throws ServerException;

    /**
     * Identifies the record by a ProductInfo published as recordID and takes active as a primitive
     * int, not a boolean. setAttributeSort takes the same ProductInfo with an int sort.
     */
    public boolean setAttributeActive(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "recordID")
        final ProductInfo recordID,
        @WebParam(name = "active")
        final int active) throws ServerException;

    /**
     * Uses the same ProductInfo key as setAttributeActive. sort is a primitive int, unlike the
     * String sort positions taken by the changeSort methods.
     */
    public boolean setAttributeSort(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "recordID")
        final ProductInfo recordID,
        @WebParam(name = "sort")
        final int sort) throws ServerException;

    /**
     * Takes spreadID and documentID, then oldSort and newSort as Strings, and returns a boxed
     * Boolean, following the same string-sort convention as changeSortForPublicationDocument.
     */
    public Boolean changeSortForSpread(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "spreadID")
        final String spreadID,
        @WebParam(name = "documentID")
        final String documentID,
        @WebParam(name = "oldSort")
        final String oldSort,
        @WebParam(name = "newSort")
        final String newSort) throws ServerException;

    /**
     * Takes the whole input as one xml String and returns a String, so the caller builds the
     * complete document text before the call.
     */
    public String importPublication(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "xml")
        final String xml) throws ServerException;

    /**
     * Returns PublicationRightResult entries for a publicationID plus teamID and personID strings.
     * setRightPub and deleteRightPub take the same three ids first.
     */
    public PublicationRightResult[] getRightPub(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "publicationID")
        final String publicationID,
        @WebParam(name = "teamID")
        final String teamID,
        @WebParam(name = "personID")
        final String personID) throws ServerException;

    /**
     * After the three ids come five primitive booleans in the order read, write, delete, workflow,
     * recursiveForSubPublications. Adjacent values of one type are interchangeable to the
     * compiler, so a swapped flag still compiles and the order must be matched exactly.
     */
    public boolean setRightPub(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "publicationID")
        final String publicationID,
        @WebParam(name = "teamID")
        final String teamID,
        @WebParam(name = "personID")
        final String personID,
        @WebParam(name = "read")
        final boolean read,
        @WebParam(name = "write")
        final boolean write,
        @WebParam(name = "delete")
        final boolean delete,
        @WebParam(name = "workflow")
        final boolean workflow,
        @WebParam(name = "recursiveForSubPublications")
        final boolean recursiveForSubPublications) throws ServerException;

    /**
     * Takes the same three ids as setRightPub plus recursiveForSubPublications, without the four
     * permission flags.
     */
    public boolean deleteRightPub(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "publicationID")
        final String publicationID,
        @WebParam(name = "teamID")
        final String teamID,
        @WebParam(name = "personID")
        final String personID, @WebParam(name = "recursiveForSubPublications")
        final boolean recursiveForSubPublications) throws ServerException;

    /**
     * active is a primitive int here. setDocumentPlaceholderArchive takes it as a boolean and
     * setCrossPlaceholderArchive again as an int, so callers switching between them must convert,
     * for example 1 and true.
     */
    public boolean setPublicationPlaceholderArchive(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "publicationID")
        final String publicationID,
        @WebParam(name = "active")
        final int active) throws ServerException;

    /**
     * active is a primitive boolean in this variant, unlike the int used by the publication and
     * cross-node variants.
     */
    public boolean setDocumentPlaceholderArchive(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "documentID")
        final String documentID,
        @WebParam(name = "active")
        final boolean active) throws ServerException;

    /**
     * Addresses a node by nodeType and nodeID, with a primitive recursive boolean and an int
     * active.
     */
    public boolean setCrossPlaceholderArchive(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "nodeType")
        final String nodeType,
        @WebParam(name = "nodeID")
        final String nodeID,
        @WebParam(name = "recursive")
        final boolean recursive,
        @WebParam(name = "active")
        final int active) throws ServerException;

    /**
     * Takes an id and a language string and returns a String. getLanguages and deleteLanguages
     * take the same String id.
     */
    public String insertUpdateLanguages(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "language")
        final String language) throws ServerException;

    /**
     * Returns Languages entities for a String id.
     */
    public Languages[] getLanguages(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id) throws ServerException;

    /**
     * Takes only the String id and returns a primitive boolean.
     */
    public boolean deleteLanguages(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id) throws ServerException;

    /**
     * Takes id, documentID and languageID as Strings, plus an isDefault primitive boolean, and
     * returns a String. setDefaultLanguageForDocument takes the same three Strings without the
     * flag.
     */
    public String insertUpdatePucDocumentXlanguage(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "documentID")
        final String documentID,
        @WebParam(name = "languageID")
        final String languageID,
        @WebParam(name = "isDefault")
        final boolean isDefault) throws ServerException;

    /**
     * Returns PucDocumentXLanguage entities for the id, documentID and languageID strings that the
     * delete and default-setting methods below also take.
     */
    public PucDocumentXLanguage[] getDocumentXLanguage(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "documentID")
        final String documentID,
        @WebParam(name = "languageID")
        final String languageID) throws ServerException;

    /**
     * Takes the same three Strings as getDocumentXLanguage and returns a primitive boolean.
     */
    public boolean deleteDocumentXLanguage(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "documentID")
        final String documentID,
        @WebParam(name = "languageID")
        final String languageID) throws ServerException;

    /**
     * Takes the same id, documentID and languageID strings as the other document-language methods
     * and returns a primitive boolean.
     */
    public boolean setDefaultLanguageForDocument(
        @WebParam(name = "sessionID")
        final String sessionID,
        @WebParam(name = "id")
        final String id,
        @WebParam(name = "documentID")
        final String documentID,
        @WebParam(name = "languageID")
        final String languageID) throws ServerException;

    /**
     * Takes only the session and returns SimpleRecordAMF records, the same record type
     * insertUpdateCometPlaceholdersArchive accepts as toSave. getPucPreviewProportion later
     * returns a single Double for one spreadID.
     */
    public SimpleRecordAMF[] getSpreadProportion(@WebParam(name = "sessionID")
    final String sessionID) throws ServerException;

    @WebMethod(operationName = "getPucPublicationxpagetemplate")
    public PucPublicationxpagetemplate[] getPucPublicationxpagetemplate(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final String id, @WebParam(name = "templateID")
    final String templateID, @WebParam(name = "publicationID")
    final String publicationID) throws ServerException;

    /**
     * Takes a templateID and a publicationID and returns one PucPublicationxpagetemplate. The
     * plural insertUpdatePucPublicationxpagetemplates takes a List of template ids.
     */
    @WebMethod(operationName = "insertUpdatePucPublicationxpagetemplate")
    public PucPublicationxpagetemplate insertUpdatePucPublicationxpagetemplate(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "templateID")
    final String templateID, @WebParam(name = "publicationID")
    final String publicationID) throws ServerException;

    /**
     * Returns a boxed Boolean. The plural deletePucPublicationxpageTemplates returns a primitive
     * boolean.
     */
    @WebMethod(operationName = "deletePucPublicationxpageTemplate")
    public Boolean deletePucPublicationxpageTemplate(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final String id, @WebParam(name = "templateID")
    final String templateID, @WebParam(name = "publicationID")
    final String publicationID) throws ServerException;

    /**
     * Addresses a node by nodeType and id, takes newValue as a primitive int and returns an int.
     * getCurrentFirstPage takes the same nodeType and id.
     */
    @WebMethod(operationName = "setStartPage")
    public int setStartPage(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "nodeType")
    final String nodeType, @WebParam(name = "id")
    final String id, @WebParam(name = "newValue")
    final int newValue) throws ServerException;

    /**
     * Returns a String, while setStartPage takes and returns ints, so callers comparing the two
     * must convert, for example "7" and 7.
     */
    @WebMethod(operationName = "getCurrentFirstPage")
    public String getCurrentFirstPage(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "nodeType")
    final String nodeType, @WebParam(name = "id")
    final String id) throws ServerException;

    /**
     * Takes thirty-eight parameters. id1 to id3, rootId1 to rootId3, parentId1 to parentId3,
     * pageitemId, mainimage and sort are primitive ints and must be given. panelstatement, eLeft,
     * eRight, eTop, eBottom, snippetId, imgX, imgY, imgWidth, imgHeight and deleted are boxed and
     * may be null. getDigitalPlaningsRAW and deleteDigitalPlanings take exactly the same list in
     * the same order.
     */
    @WebMethod(operationName = "getDigitalPlanings")
    public DlPlanning[] getDigitalPlanings(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final String id, @WebParam(name = "label")
    final String label, @WebParam(name = "type")
    final String type, @WebParam(name = "id1")
    final int id1, @WebParam(name = "id2")
    final int id2, @WebParam(name = "id3")
    final int id3, @WebParam(name = "stringid")
    final String stringid, @WebParam(name = "rootId1")
    final int rootId1, @WebParam(name = "rootId2")
    final int rootId2, @WebParam(name = "rootId3")
    final int rootId3, @WebParam(name = "rootStringid")
    final String rootStringid, @WebParam(name = "parentId1")
    final int parentId1, @WebParam(name = "parentId2")
    final int parentId2, @WebParam(name = "parentId3")
    final int parentId3, @WebParam(name = "parentStringid")
    final String parentStringid, @WebParam(name = "panelstatement")
    final Integer panelstatement, @WebParam(name = "pageitemId")
    final int pageitemId, @WebParam(name = "pageelementId")
    final String pageelementId, @WebParam(name = "pageId")
    final String pageId, @WebParam(name = "documentId")
    final String documentId, @WebParam(name = "mainimage")
    final int mainimage, @WebParam(name = "sort")
    final int sort, @WebParam(name = "pagetemplateId")
    final String pagetemplateId, @WebParam(name = "path")
    final String path, @WebParam(name = "eLeft")
    final Float eLeft, @WebParam(name = "eRight")
    final Float eRight, @WebParam(name = "eTop")
    final Float eTop, @WebParam(name = "eBottom")
    final Float eBottom, @WebParam(name = "snippetId")
    final Integer snippetId, @WebParam(name = "imgX")
    final Float imgX, @WebParam(name = "imgY")
    final Float imgY, @WebParam(name = "imgWidth")
    final Integer imgWidth, @WebParam(name = "imgHeight")
    final Integer imgHeight, @WebParam(name = "deleted")
    final Integer deleted, @WebParam(name = "imagesettings")
    final String imagesettings, @WebParam(name = "templateID")
    final String templateID, @WebParam(name = "dlPlanningID")
    final String dlPlanningID) throws ServerException;

    /**
     * Has the same parameter list and return type as getDigitalPlanings; only the Java and
     * operation names differ, so the two methods are selected by name, never by overload
     * resolution.
     */
    @WebMethod(operationName = "getDigitalPlaningsRAW")
    public DlPlanning[] getDigitalPlaningsRAW(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final String id, @WebParam(name = "label")
    final String label, @WebParam(name = "type")
    final String type, @WebParam(name = "id1")
    final int id1, @WebParam(name = "id2")
    final int id2, @WebParam(name = "id3")
    final int id3, @WebParam(name = "stringid")
    final String stringid, @WebParam(name = "rootId1")
    final int rootId1, @WebParam(name = "rootId2")
    final int rootId2, @WebParam(name = "rootId3")
    final int rootId3, @WebParam(name = "rootStringid")
    final String rootStringid, @WebParam(name = "parentId1")
    final int parentId1, @WebParam(name = "parentId2")
    final int parentId2, @WebParam(name = "parentId3")
    final int parentId3, @WebParam(name = "parentStringid")
    final String parentStringid, @WebParam(name = "panelstatement")
    final Integer panelstatement, @WebParam(name = "pageitemId")
    final int pageitemId, @WebParam(name = "pageelementId")
    final String pageelementId, @WebParam(name = "pageId")
    final String pageId, @WebParam(name = "documentId")
    final String documentId, @WebParam(name = "mainimage")
    final int mainimage, @WebParam(name = "sort")
    final int sort, @WebParam(name = "pagetemplateId")
    final String pagetemplateId, @WebParam(name = "path")
    final String path, @WebParam(name = "eLeft")
    final Float eLeft, @WebParam(name = "eRight")
    final Float eRight, @WebParam(name = "eTop")
    final Float eTop, @WebParam(name = "eBottom")
    final Float eBottom, @WebParam(name = "snippetId")
    final Integer snippetId, @WebParam(name = "imgX")
    final Float imgX, @WebParam(name = "imgY")
    final Float imgY, @WebParam(name = "imgWidth")
    final Integer imgWidth, @WebParam(name = "imgHeight")
    final Integer imgHeight, @WebParam(name = "deleted")
    final Integer deleted, @WebParam(name = "imagesettings")
    final String imagesettings, @WebParam(name = "templateID")
    final String templateID, @WebParam(name = "dlPlanningID")
    final String dlPlanningID) throws ServerException;

    /**
     * Takes the same thirty-eight parameters as the two readers above and returns a primitive
     * boolean, so one argument list can be reused to read and then delete.
     */
    @WebMethod(operationName = "deleteDigitalPlanings")
    public boolean deleteDigitalPlanings(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final String id, @WebParam(name = "label")
    final String label, @WebParam(name = "type")
    final String type, @WebParam(name = "id1")
    final int id1, @WebParam(name = "id2")
    final int id2, @WebParam(name = "id3")
    final int id3, @WebParam(name = "stringid")
    final String stringid, @WebParam(name = "rootId1")
    final int rootId1, @WebParam(name = "rootId2")
    final int rootId2, @WebParam(name = "rootId3")
    final int rootId3, @WebParam(name = "rootStringid")
    final String rootStringid, @WebParam(name = "parentId1")
    final int parentId1, @WebParam(name = "parentId2")
    final int parentId2, @WebParam(name = "parentId3")
    final int parentId3, @WebParam(name = "parentStringid")
    final String parentStringid, @WebParam(name = "panelstatement")
    final Integer panelstatement, @WebParam(name = "pageitemId")
    final int pageitemId, @WebParam(name = "pageelementId")
    final String pageelementId, @WebParam(name = "pageId")
    final String pageId, @WebParam(name = "documentId")
    final String documentId, @WebParam(name = "mainimage")
    final int mainimage, @WebParam(name = "sort")
    final int sort, @WebParam(name = "pagetemplateId")
    final String pagetemplateId, @WebParam(name = "path")
    final String path, @WebParam(name = "eLeft")
    final Float eLeft, @WebParam(name = "eRight")
    final Float eRight, @WebParam(name = "eTop")
    final Float eTop, @WebParam(name = "eBottom")
    final Float eBottom, @WebParam(name = "snippetId")
    final Integer snippetId, @WebParam(name = "imgX")
    final Float imgX, @WebParam(name = "imgY")
    final Float imgY, @WebParam(name = "imgWidth")
    final Integer imgWidth, @WebParam(name = "imgHeight")
    final Integer imgHeight, @WebParam(name = "deleted")
    final Integer deleted, @WebParam(name = "imagesettings")
    final String imagesettings, @WebParam(name = "templateID")
    final String templateID, @WebParam(name = "dlPlanningID")
    final String dlPlanningID) throws ServerException;

    /**
     * The parent is passed under the wire name parenID. The result is a primitive int, so an
     * absent value cannot come back as null.
     */
    @WebMethod(operationName = "getLastPublicationSort")
    public int getLastPublicationSort(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "parenID")
    final String parenID) throws ServerException;

    /**
     * Returns one SimpleDocStatusResult for a documentID rather than an array.
     */
    @WebMethod(operationName = "getDocStatus")
    public SimpleDocStatusResult getDocStatus(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "documentID")
    final String documentID) throws ServerException;

    /**
     * Takes only the session and returns a String. getVendorDriverName near the end has the same
     * shape.
     */
    @WebMethod(operationName = "getDBName")
    public String getDBName(@WebParam(name = "sessionID")
    final String sessionID) throws ServerException;

    /**
     * The Java parameter name is published as newName, and label2 is a second String taken
     * alongside it. documentChangeLabel2 and documentChangeDescription near the end each take a
     * single string instead.
     */
    @WebMethod(operationName = "documentChangeName")
    public boolean documentChangeName(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "documentID")
    final String documentID, @WebParam(name = "newName")
    final String name, @WebParam(name = "label2")
    final String label2) throws ServerException;

    /**
     * Also publishes the Java parameter name as newName. Unlike documentChangeName, it has no
     * label2 argument.
     */
    @WebMethod(operationName = "publicationChangeName")
    public boolean publicationChangeName(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "publicationID")
    final String publicationID, @WebParam(name = "newName")
    final String name) throws ServerException;

    @WebMethod(operationName = "setPublicationNameAndtype")
    public boolean setPublicationNameAndTypeAndStatus(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "publicationID")
    final String publicationID, @WebParam(name = "label")
    final String label, @WebParam(name = "typeID")
    final String typeID, @WebParam(name = "statusID")
    final String statusID, String customValue)
    throws ServerException;

    /**
     * Takes a key and a value as Strings. getUserProperty reads an AdmUserProperty by the same
     * key, and deleteUserProperty takes just the key.
     */
    @WebMethod(operationName = "setUserProperty")
    public boolean setUserProperty(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "key")
    final String key, @WebParam(name = "value")
    final String value) throws ServerException;

    /**
     * Returns a single AdmUserProperty for a key, not an array.
     */
    @WebMethod(operationName = "getUserProperty")
    public AdmUserProperty getUserProperty(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "key")
    final String key) throws ServerException;

    /**
     * Takes only the key and returns a primitive boolean.
     */
    @WebMethod(operationName = "deleteUserProperty")
    public boolean deleteUserProperty(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "key")
    final String key) throws ServerException;

    /**
     * Takes a publicationID and a primitive recursive flag and returns a primitive boolean.
     */
    @WebMethod(operationName = "preCheckTreeElement")
    public boolean preCheckTreeElement(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "publicationID")
    final String publicationID, @WebParam(name = "recursive")
    final boolean recursive) throws ServerException;

    /**
     * Takes two arrays in one call: SimpleRecordAMF records as toSave and boxed Integer ids as
     * toDel. The Integer element type allows null entries in toDel.
     */
    @WebMethod(operationName = "insertUpdateCometPlaceholdersArchive")
    public boolean insertUpdateCometPlaceholdersArchive(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "toSave")
    final SimpleRecordAMF[] toSave,
    @WebParam(name = "toDel")
    final Integer[] toDel) throws ServerException;

    /**
     * This method and preCheckDocumentCloseOpenOn have the same parameters, a documentID, and both
     * return a primitive boolean; only the By and On suffixes tell them apart.
     */
    @WebMethod(operationName = "preCheckDocumentCloseOpenBy")
    public boolean preCheckDocumentCloseOpenBy(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "documentID")
    final String documentID) throws ServerException;

    /**
     * Same signature as preCheckDocumentCloseOpenBy, published under its own operation name.
     */
    @WebMethod(operationName = "preCheckDocumentCloseOpenOn")
    public boolean preCheckDocumentCloseOpenOn(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "documentID")
    final String documentID) throws ServerException;

    /**
     * Returns a primitive int, not a boolean, for a pageTemplateID and an elementID.
     */
    @WebMethod(operationName = "deletePageTemplatePreCheck")
    public int deletePageTemplatePreCheck(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "pageTemplateID")
    final String pageTemplateID, @WebParam(name = "elementID")
    final String elementID) throws ServerException;

    /**
     * Takes a master document name string. checkMasterDocExist further on takes a path and a
     * nameOrID and returns a boxed Boolean instead.
     */
    @WebMethod(operationName = "chackMasterDocument")
    public boolean chackMasterDocument(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "masterDocName")
    final String masterDocName) throws ServerException;

    /**
     * Batch form that takes and returns PucDocumentXLibraryasset arrays. Its operation name is
     * spelt XlibraryAsset, while the get and delete operations use XLibraryAsset, so wire clients
     * must match each casing.
     */
    @WebMethod(operationName = "insertUpdatePucDocumentXlibraryAsset")
    public PucDocumentXLibraryasset[] insertUpdatePucDocumentXlibraryAsset(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "objectList")
    final PucDocumentXLibraryasset[] objectList) throws ServerException;

    /**
     * Takes an array of String ids. The six-argument overload below takes id, documentID,
     * spreadID, pageID and an int libraryAssetID instead; both use the same operation name and are
     * told apart in Java by argument count.
     */
    @WebMethod(operationName = "deletePucDocumentXLibraryAsset")
    public boolean deletePucDocumentXLibraryAsset(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "iDs")
    final String[] iDs) throws ServerException;

    /**
     * libraryAssetID is a primitive int, so it cannot be left null; the other filter values are
     * Strings.
     */
    @WebMethod(operationName = "getPucDocumentXLibraryAsset")
    public PucDocumentXLibraryasset[] getPucDocumentXLibraryAsset(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final String id, @WebParam(name = "documentID")
    final String documentID, @WebParam(name = "spreadID")
    final String spreadID, @WebParam(name = "pageID")
    final String pageID, @WebParam(name = "libraryAssetID")
    final int libraryAssetID) throws ServerException;

    /**
     * The Java parameter docID is published as documentID. Otherwise the parameters mirror
     * getPucDocumentXLibraryAsset.
     */
    @WebMethod(operationName = "deletePucDocumentXLibraryAsset")
    public boolean deletePucDocumentXLibraryAsset(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final String id, @WebParam(name = "documentID")
    final String docID, @WebParam(name = "spreadID")
    final String spreadID, @WebParam(name = "pageID")
    final String pageID, @WebParam(name = "libraryAssetID")
    final int libraryAssetID) throws ServerException;

    /**
     * Takes a List of template ids for one publicationID and returns a List of link entities.
     */
    @WebMethod(operationName = "insertUpdatePucPublicationxpagetemplates")
    public List<PucPublicationxpagetemplate> insertUpdatePucPublicationxpagetemplates(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "templateIDs")
    final List<String> templateIDs, @WebParam(name = "publicationID")
    final String publicationID) throws ServerException;

    /**
     * Takes the same list and publication pair as the insert and returns one primitive boolean for
     * the whole list.
     */
    @WebMethod(operationName = "deletePucPublicationxpageTemplates")
    public boolean deletePucPublicationxpageTemplates(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "templateIDs")
    final List<String> templateIDs, @WebParam(name = "publicationID")
    final String publicationID) throws ServerException;

    /**
     * The Java name capitalises the T in xTemplates; the operation name
     * insertUpdatePucPublicationxtemplates does not. Template-link counterpart of the
     * page-template list method above.
     */
    @WebMethod(operationName = "insertUpdatePucPublicationxtemplates")
    public List<PucPublicationxtemplate> insertUpdatePucPublicationxTemplates(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "templateIDs")
    final List<String> templateIDs, @WebParam(name = "publicationID")
    final String publicationID) throws ServerException;

    /**
     * Takes a List of template ids and a publicationID and returns one primitive boolean for the
     * whole list.
     */
    @WebMethod(operationName = "deletePucPublicationxTemplates")
    public boolean deletePucPublicationxTemplates(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "templateIDs")
    final List<String> templateIDs, @WebParam(name = "publicationID")
    final String publicationID) throws ServerException;

    /**
     * Takes twenty values after the session. id, type, height, width, mountofTextfields,
     * pucparamdropdownID and deleted are primitive ints; dEFAULTcheckbox and
     * pucparamDEFAULTddValueID are boxed Integers; the rest, including createdon and updatedon,
     * are Strings. getPucParam takes the identical list in the identical order.
     */
    @WebMethod(operationName = "deletePucParam")
    public boolean deletePucParam(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final int id, @WebParam(name = "name")
    final String name, @WebParam(name = "groupname")
    final String groupname, @WebParam(name = "identifier")
    final String identifier, @WebParam(name = "type")
    final int type, @WebParam(name = "height")
    final int height, @WebParam(name = "width")
    final int width, @WebParam(name = "mountofTextfields")
    final int mountofTextfields, @WebParam(name = "dEFAULTTextValue")
    final String dEFAULTTextValue, @WebParam(name = "dEFAULTTextValue2")
    final String dEFAULTTextValue2, @WebParam(name = "dEFAULTTextValue3")
    final String dEFAULTTextValue3, @WebParam(name = "dEFAULTcheckbox")
    final Integer dEFAULTcheckbox,
    @WebParam(name = "helptext")
    final String helptext,
    @WebParam(name = "pucparamdropdownID")
    final int pucparamdropdownID, @WebParam(name = "pucparamDEFAULTddValueID")
    final Integer pucparamDEFAULTddValueID, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon, @WebParam(name = "deleted")
    final int deleted) throws ServerException;

    /**
     * Takes the same twenty values as deletePucParam, in the same order. getAllPucParam near the
     * end takes only the session.
     */
    @WebMethod(operationName = "getPucParam")
    public PucParam[] getPucParam(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final int id, @WebParam(name = "name")
    final String name, @WebParam(name = "groupname")
    final String groupname, @WebParam(name = "identifier")
    final String identifier, @WebParam(name = "type")
    final int type, @WebParam(name = "height")
    final int height, @WebParam(name = "width")
    final int width, @WebParam(name = "mountofTextfields")
    final int mountofTextfields, @WebParam(name = "dEFAULTTextValue")
    final String dEFAULTTextValue, @WebParam(name = "dEFAULTTextValue2")
    final String dEFAULTTextValue2, @WebParam(name = "dEFAULTTextValue3")
    final String dEFAULTTextValue3, @WebParam(name = "dEFAULTcheckbox")
    final Integer dEFAULTcheckbox,
    @WebParam(name = "helptext")
    final String helptext,
    @WebParam(name = "pucparamdropdownID")
    final int pucparamdropdownID, @WebParam(name = "pucparamDEFAULTddValueID")
    final Integer pucparamDEFAULTddValueID, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon, @WebParam(name = "deleted")
    final int deleted) throws ServerException;

    /**
     * Matches getPucParam up to pucparamDEFAULTddValueID but drops the created and updated
     * strings. It takes deleted as a boolean rather than an int and adds entityID, entityModel and
     * recordStringID; isEnityUsedInPucParameter near the end takes that same triple. id is not
     * final here, which does not affect callers.
     */
    @WebMethod(operationName = "insertUpdatePucParam")
    public PucParam insertUpdatePucParam(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    int id, @WebParam(name = "name")
    final String name, @WebParam(name = "groupname")
    final String groupname, @WebParam(name = "identifier")
    final String identifier, @WebParam(name = "type")
    final int type, @WebParam(name = "height")
    final int height, @WebParam(name = "width")
    final int width, @WebParam(name = "mountofTextfields")
    final int mountofTextfields, @WebParam(name = "dEFAULTTextValue")
    final String dEFAULTTextValue, @WebParam(name = "dEFAULTTextValue2")
    final String dEFAULTTextValue2, @WebParam(name = "dEFAULTTextValue3")
    final String dEFAULTTextValue3, @WebParam(name = "dEFAULTcheckbox")
    final Integer dEFAULTcheckbox,
    @WebParam(name = "helptext")
    final String helptext,
    @WebParam(name = "pucparamdropdownID")
    final int pucparamdropdownID, @WebParam(name = "pucparamDEFAULTddValueID")
    final Integer pucparamDEFAULTddValueID, @WebParam(name = "deleted")
    final boolean deleted, @WebParam(name = "entityID")
    final String entityID, @WebParam(name = "entityModel")
    final String entityModel, @WebParam(name = "recordStringID")
    final String recordStringID) throws ServerException;

    /**
     * id and paramDropDownValueID are primitive ints. value, value2, value3, languageID and
     * countryID are Strings, followed by the four created and updated strings, which the reader
     * also takes and the insert does not.
     */
    @WebMethod(operationName = "deletePucParamDdLanguageValue")
    public boolean deletePucParamDdLanguageValue(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final int id, @WebParam(name = "value")
    final String value, @WebParam(name = "value2")
    final String value2, @WebParam(name = "value3")
    final String value3, @WebParam(name = "paramDropDownValueID")
    final int paramDropDownValueID, @WebParam(name = "languageID")
    final String languageID, @WebParam(name = "countryID")
    final String countryID, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * Takes the same list as deletePucParamDdLanguageValue.
     */
    @WebMethod(operationName = "getPucParamDdLanguageValue")
    public PucParamDdLanguageValue[] getPucParamDdLanguageValue(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final int id, @WebParam(name = "value")
    final String value, @WebParam(name = "value2")
    final String value2, @WebParam(name = "value3")
    final String value3, @WebParam(name = "paramDropDownValueID")
    final int paramDropDownValueID, @WebParam(name = "languageID")
    final String languageID, @WebParam(name = "countryID")
    final String countryID, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * Takes the same values as the reader minus the four created and updated strings, and returns
     * the single entity.
     */
    @WebMethod(operationName = "insertUpdatePucParamDdLanguageValue")
    public PucParamDdLanguageValue insertUpdatePucParamDdLanguageValue(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final int id, @WebParam(name = "value")
    final String value, @WebParam(name = "value2")
    final String value2, @WebParam(name = "value3")
    final String value3, @WebParam(name = "paramDropDownValueID")
    final int paramDropDownValueID, @WebParam(name = "languageID")
    final String languageID, @WebParam(name = "countryID")
    final String countryID) throws ServerException;

    /**
     * Takes id, name and helptext only, without the created and updated strings the reader below
     * accepts.
     */
    @WebMethod(operationName = "deletePucParamDropDown")
    public boolean deletePucParamDropDown(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final int id, @WebParam(name = "name")
    final String name, @WebParam(name = "helptext")
    final String helptext) throws ServerException;

    /**
     * Adds createdby, createdon, updatedby and updatedon after helptext.
     */
    @WebMethod(operationName = "getPucParamDropDown")
    public PucParamDropdown[] getPucParamDropDown(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final int id, @WebParam(name = "name")
    final String name, @WebParam(name = "helptext")
    final String helptext, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * Takes the same three values as deletePucParamDropDown and returns one PucParamDropdown.
     */
    @WebMethod(operationName = "insertUpdatePucParamDropDown")
    public PucParamDropdown insertUpdatePucParamDropDown(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final int id, @WebParam(name = "name")
    final String name, @WebParam(name = "helptext")
    final String helptext) throws ServerException;

    /**
     * Publishes its values as iValue, iValue2, iValue3 and iParamDropDownID; id, iParamDropDownID
     * and sort are primitive ints.
     */
    @WebMethod(operationName = "deletePucParamDropDownValue")
    public boolean deletePucParamDropDownValue(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final int id, @WebParam(name = "iValue")
    final String iValue, @WebParam(name = "iValue2")
    final String iValue2, @WebParam(name = "iValue3")
    final String iValue3, @WebParam(name = "iParamDropDownID")
    final int iParamDropDownID, @WebParam(name = "sort")
    final int sort) throws ServerException;

    /**
     * Takes the same values as the delete plus the four created and updated strings.
     */
    @WebMethod(operationName = "getPucParamDropDownValue")
    public PucParamDropdownValue[] getPucParamDropDownValue(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final int id, @WebParam(name = "iValue")
    final String iValue, @WebParam(name = "iValue2")
    final String iValue2, @WebParam(name = "iValue3")
    final String iValue3, @WebParam(name = "iParamDropDownID")
    final int iParamDropDownID, @WebParam(name = "sort")
    final int sort, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * Takes the same list as deletePucParamDropDownValue and returns the single entity.
     */
    @WebMethod(operationName = "insertUpdatePucParamDropDownValue")
    public PucParamDropdownValue insertUpdatePucParamDropDownValue(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final int id, @WebParam(name = "iValue")
    final String iValue, @WebParam(name = "iValue2")
    final String iValue2, @WebParam(name = "iValue3")
    final String iValue3, @WebParam(name = "iParamDropDownID")
    final int iParamDropDownID, @WebParam(name = "sort")
    final int sort) throws ServerException;

    /**
     * id and paramID are primitive ints, sort is a boxed Integer and publicationtypeID is a
     * String, followed by the four created and updated strings.
     */
    @WebMethod(operationName = "deletePucPublicationtypexparam")
    public boolean deletePucPublicationtypexparam(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final int id, @WebParam(name = "publicationtypeID")
    final String publicationtypeID, @WebParam(name = "paramID")
    final int paramID, @WebParam(name = "sort")
    final Integer sort, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * Takes the same list as deletePucPublicationtypexparam.
     */
    @WebMethod(operationName = "getPucPublicationtypexparam")
    public PucPublicationtypexparam[] getPucPublicationtypexparam(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final int id, @WebParam(name = "publicationtypeID")
    final String publicationtypeID, @WebParam(name = "paramID")
    final int paramID, @WebParam(name = "sort")
    final Integer sort, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * Takes the reader's values without the four created and updated strings and returns one
     * entity.
     */
    @WebMethod(operationName = "insertUpdatePucPublicationtypexparam")
    public PucPublicationtypexparam insertUpdatePucPublicationtypexparam(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final int id, @WebParam(name = "publicationtypeID")
    final String publicationtypeID, @WebParam(name = "paramID")
    final int paramID, @WebParam(name = "sort")
    final Integer sort) throws ServerException;

    /**
     * id, paramID, sort and paramDropDownValueID are primitive ints; the rest are Strings.
     * getPucPublicationParam takes the same list, and the document-parameter methods below repeat
     * it with documentID in place of publicationID.
     */
    @WebMethod(operationName = "deletePucPublicationParam")
    public boolean deletePucPublicationParam(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final int id, @WebParam(name = "paramID")
    final int paramID, @WebParam(name = "publicationID")
    final String publicationID, @WebParam(name = "name")
    final String name, @WebParam(name = "groupname")
    final String groupname, @WebParam(name = "sort")
    final int sort, @WebParam(name = "identifier")
    final String identifier, @WebParam(name = "value")
    final String value, @WebParam(name = "value2")
    final String value2, @WebParam(name = "value3")
    final String value3, @WebParam(name = "paramDropDownValueID")
    final int paramDropDownValueID, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * Takes the same sixteen parameters as deletePucPublicationParam, in the same order.
     */
    @WebMethod(operationName = "getPucPublicationParam")
    public PucPublicationParam[] getPucPublicationParam(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final int id, @WebParam(name = "paramID")
    final int paramID, @WebParam(name = "publicationID")
    final String publicationID, @WebParam(name = "name")
    final String name, @WebParam(name = "groupname")
    final String groupname, @WebParam(name = "sort")
    final int sort, @WebParam(name = "identifier")
    final String identifier, @WebParam(name = "value")
    final String value, @WebParam(name = "value2")
    final String value2, @WebParam(name = "value3")
    final String value3, @WebParam(name = "paramDropDownValueID")
    final int paramDropDownValueID, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * Replaces the four created and updated strings with entityID, entityModel and recordStringID,
     * the same triple insertUpdatePucParam takes.
     */
    @WebMethod(operationName = "insertUpdatePucPublicationParam")
    public PucPublicationParam insertUpdatePucPublicationParam(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final int id, @WebParam(name = "paramID")
    final int paramID, @WebParam(name = "publicationID")
    final String publicationID, @WebParam(name = "name")
    final String name, @WebParam(name = "groupname")
    final String groupname, @WebParam(name = "sort")
    final int sort, @WebParam(name = "identifier")
    final String identifier, @WebParam(name = "value")
    final String value, @WebParam(name = "value2")
    final String value2, @WebParam(name = "value3")
    final String value3, @WebParam(name = "paramDropDownValueID")
    final int paramDropDownValueID, @WebParam(name = "entityID")
    final String entityID, @WebParam(name = "entityModel")
    final String entityModel, @WebParam(name = "recordStringID")
    final String recordStringID) throws ServerException;

    /**
     * Returns a plain String array for a publicationID; getPucParamDocGroups is the document
     * counterpart.
     */
    @WebMethod(operationName = "getPucParamPubGroups")
    public String[] getPucParamPubGroups(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "publicationID")
    final String publicationID) throws ServerException;

    /**
     * Takes an array of publication type ids and one boxed Integer parameterID, and returns a
     * primitive boolean for the whole array.
     */
    @WebMethod(operationName = "updatePublicationParameter")
    public boolean updatePublicationParameter(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "publicationTypeIDs")
    final String[] publicationTypeIDs,
    @WebParam(name = "parameterID")
    final Integer parameterID) throws ServerException;

    /**
     * Document counterpart of deletePucPublicationParam, with identical types and order and
     * documentID in the place of publicationID.
     */
    @WebMethod(operationName = "deletePucDocumentParam")
    public boolean deletePucDocumentParam(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final int id, @WebParam(name = "paramID")
    final int paramID, @WebParam(name = "documentID")
    final String documentID, @WebParam(name = "name")
    final String name, @WebParam(name = "groupname")
    final String groupname, @WebParam(name = "sort")
    final int sort, @WebParam(name = "identifier")
    final String identifier, @WebParam(name = "value")
    final String value, @WebParam(name = "value2")
    final String value2, @WebParam(name = "value3")
    final String value3, @WebParam(name = "paramDropDownValueID")
    final int paramDropDownValueID, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * Takes the same sixteen parameters as deletePucDocumentParam.
     */
    @WebMethod(operationName = "getPucDocumentParam")
    public PucDocumentParam[] getPucDocumentParam(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final int id, @WebParam(name = "paramID")
    final int paramID, @WebParam(name = "documentID")
    final String documentID, @WebParam(name = "name")
    final String name, @WebParam(name = "groupname")
    final String groupname, @WebParam(name = "sort")
    final int sort, @WebParam(name = "identifier")
    final String identifier, @WebParam(name = "value")
    final String value, @WebParam(name = "value2")
    final String value2, @WebParam(name = "value3")
    final String value3, @WebParam(name = "paramDropDownValueID")
    final int paramDropDownValueID, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * The Java name is getPucDocumentParamByDocumentID, but the operation name is
     * getPucDocumentParam, the same as the sixteen-argument reader above; in Java it is reached
     * with two arguments. getPucDocumentParamById near the end takes a publicationID and returns a
     * List.
     */
    @WebMethod(operationName = "getPucDocumentParam")
    public PucDocumentParam[] getPucDocumentParamByDocumentID(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "documentID")
    final String documentID) throws ServerException;

    /**
     * Like the reader, but it replaces the four created and updated strings with entityID,
     * entityModel and recordStringID, matching insertUpdatePucPublicationParam.
     */
    @WebMethod(operationName = "insertUpdatePucDocumentParam")
    public PucDocumentParam insertUpdatePucDocumentParam(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final int id, @WebParam(name = "paramID")
    final int paramID, @WebParam(name = "documentID")
    final String documentID, @WebParam(name = "name")
    final String name, @WebParam(name = "groupname")
    final String groupname, @WebParam(name = "sort")
    final int sort, @WebParam(name = "identifier")
    final String identifier, @WebParam(name = "value")
    final String value, @WebParam(name = "value2")
    final String value2, @WebParam(name = "value3")
    final String value3, @WebParam(name = "paramDropDownValueID")
    final int paramDropDownValueID, @WebParam(name = "entityID")
    final String entityID, @WebParam(name = "entityModel")
    final String entityModel, @WebParam(name = "recordStringID")
    final String recordStringID) throws ServerException;

    /**
     * Returns a plain String array for a documentID, as getPucParamPubGroups does for a
     * publication.
     */
    @WebMethod(operationName = "getPucParamDocGroups")
    public String[] getPucParamDocGroups(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "documentID")
    final String documentID) throws ServerException;

    /**
     * Returns the same AMFSpeadList type as getSpreads, from spreadID, documentID and
     * publicationID, without recursiveLevel or colorIndex.
     */
    @WebMethod(operationName = "getSpreadsNoIds")
    public AMFSpeadList[] getSpreadsNoIds(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "spreadID")
    final String spreadID, @WebParam(name = "documentID")
    final String documentID, @WebParam(name = "publicationID")
    final String publicationID) throws ServerException;

    /**
     * Shares its operation name with the six-argument getPucPublications near the top; Java picks
     * this one when called with two arguments.
     */
    @WebMethod(operationName = "getPucPublications")
    public PucPublication[] getPucPublications(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "publicationID")
    final String publicationID) throws ServerException;

    /**
     * Shares its operation name with the four-argument getPucDocuments near the top; Java picks
     * this one when called with two arguments.
     */
    @WebMethod(operationName = "getPucDocuments")
    public PucDocument[] getPucDocuments(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "publicationID")
    final String publicationID) throws ServerException;

    /**
     * Returns raw bytes for a documentID, the same byte-array form insertUpdatePucPreview takes.
     */
    @WebMethod(operationName = "getPreviewForFirstSpread")
    public byte[] getPreviewForFirstSpread(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "documentID")
    final String documentID) throws ServerException;

    /**
     * id and findAndReplaceSetID are boxed Integers and sort is a primitive int; publicationID and
     * documentID are Strings, followed by the four created and updated strings.
     */
    @WebMethod(operationName = "getPucFrSetxpublication")
    public PucFrSetxpublication[] getPucFrSetxpublication(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "sort")
    final int sort, @WebParam(name = "publicationID")
    final String publicationID, @WebParam(name = "documentID")
    final String documentID, @WebParam(name = "findAndReplaceSetID")
    final Integer findAndReplaceSetID, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * Takes the reader's values without the four created and updated strings and returns one
     * PucFrSetxpublication.
     */
    @WebMethod(operationName = "insertUpdatePucFrSetxpublication")
    public PucFrSetxpublication insertUpdatePucFrSetxpublication(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "sort")
    final int sort, @WebParam(name = "publicationID")
    final String publicationID, @WebParam(name = "documentID")
    final String documentID, @WebParam(name = "findAndReplaceSetID")
    final Integer findAndReplaceSetID) throws ServerException;

    /**
     * Takes the same list as getPucFrSetxpublication and returns a primitive boolean.
     */
    @WebMethod(operationName = "deletePucFrSetxpublication")
    public boolean deletePucFrSetxpublication(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "sort")
    final int sort, @WebParam(name = "publicationID")
    final String publicationID, @WebParam(name = "documentID")
    final String documentID, @WebParam(name = "findAndReplaceSetID")
    final Integer findAndReplaceSetID, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * id is a boxed Integer and type a primitive int, followed by the four created and updated
     * strings.
     */
    @WebMethod(operationName = "getPucFindandreplaceSet")
    public PucFindandreplaceSet[] getPucFindandreplaceSet(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "name")
    final String name, @WebParam(name = "type")
    final int type, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * Takes id, name and type only and returns one PucFindandreplaceSet.
     */
    @WebMethod(operationName = "insertUpdatePucFindandreplaceSet")
    public PucFindandreplaceSet insertUpdatePucFindandreplaceSet(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "name")
    final String name, @WebParam(name = "type")
    final int type) throws ServerException;

    /**
     * Takes the same list as getPucFindandreplaceSet and returns a primitive boolean.
     */
    @WebMethod(operationName = "deletePucFindandreplaceSet")
    public boolean deletePucFindandreplaceSet(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "name")
    final String name, @WebParam(name = "type")
    final int type, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * id is a boxed Integer, findstring and replacestring are Strings, followed by the four
     * created and updated strings.
     */
    @WebMethod(operationName = "getPucFindandreplace")
    public PucFindandreplace[] getPucFindandreplace(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "findstring")
    final String findstring, @WebParam(name = "replacestring")
    final String replacestring, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * Adds a caseUnsensitive primitive boolean that neither the reader nor the delete takes, and
     * drops the created and updated strings.
     */
    @WebMethod(operationName = "insertUpdatePucFindandreplace")
    public PucFindandreplace insertUpdatePucFindandreplace(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "findstring")
    final String findstring, @WebParam(name = "replacestring")
    final String replacestring, @WebParam(name = "caseUnsensitive")
    final boolean caseUnsensitive) throws ServerException;

    /**
     * Takes the same list as getPucFindandreplace and returns a primitive boolean.
     */
    @WebMethod(operationName = "deletePucFindandreplace")
    public boolean deletePucFindandreplace(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "findstring")
    final String findstring, @WebParam(name = "replacestring")
    final String replacestring, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * Adds languageID, countryID and a boxed findAndReplaceID to the find and replace strings,
     * followed by the four created and updated strings.
     */
    @WebMethod(operationName = "getPucFindandreplaceValues")
    public PucFindandreplaceValues[] getPucFindandreplaceValues(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "findstring")
    final String findstring, @WebParam(name = "replacestring")
    final String replacestring, @WebParam(name = "languageID")
    final String languageID, @WebParam(name = "countryID")
    final String countryID, @WebParam(name = "findAndReplaceID")
    final Integer findAndReplaceID, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * Takes the reader's values without the four created and updated strings and returns one
     * entity.
     */
    @WebMethod(operationName = "insertUpdatePucFindandreplaceValues")
    public PucFindandreplaceValues insertUpdatePucFindandreplaceValues(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "findstring")
    final String findstring, @WebParam(name = "replacestring")
    final String replacestring, @WebParam(name = "languageID")
    final String languageID, @WebParam(name = "countryID")
    final String countryID, @WebParam(name = "findAndReplaceID")
    final Integer findAndReplaceID) throws ServerException;

    /**
     * Takes the same list as getPucFindandreplaceValues and returns a primitive boolean.
     */
    @WebMethod(operationName = "deletePucFindandreplaceValues")
    public boolean deletePucFindandreplaceValues(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "findstring")
    final String findstring, @WebParam(name = "replacestring")
    final String replacestring, @WebParam(name = "languageID")
    final String languageID, @WebParam(name = "countryID")
    final String countryID, @WebParam(name = "findAndReplaceID")
    final Integer findAndReplaceID, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * id, findAndReplaceID and findAndReplaceSetID are boxed Integers and sort is a primitive int,
     * followed by the four created and updated strings.
     */
    @WebMethod(operationName = "getPucFindandreplacexset")
    public PucFindandreplacexset[] getPucFindandreplacexset(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "sort")
    final int sort, @WebParam(name = "findAndReplaceID")
    final Integer findAndReplaceID, @WebParam(name = "findAndReplaceSetID")
    final Integer findAndReplaceSetID, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * Takes id, sort and both ids without the created and updated strings and returns one
     * PucFindandreplacexset.
     */
    @WebMethod(operationName = "insertUpdatePucFindandreplacexset")
    public PucFindandreplacexset insertUpdatePucFindandreplacexset(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "sort")
    final int sort, @WebParam(name = "findAndReplaceID")
    final Integer findAndReplaceID, @WebParam(name = "findAndReplaceSetID")
    final Integer findAndReplaceSetID) throws ServerException;

    /**
     * Takes the same list as getPucFindandreplacexset and returns a primitive boolean.
     */
    @WebMethod(operationName = "deletePucFindandreplacexset")
    public boolean deletePucFindandreplacexset(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "sort")
    final int sort, @WebParam(name = "findAndReplaceID")
    final Integer findAndReplaceID, @WebParam(name = "findAndReplaceSetID")
    final Integer findAndReplaceSetID, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * The operation ends in XImpset, while the returned element type is PucPublicationximpProfile;
     * it takes a boxed Integer id and publicationID and profileID strings, followed by the four
     * created and updated strings.
     */
    @WebMethod(operationName = "getPucPublicationXImpset")
    public PucPublicationximpProfile[] getPucPublicationXImpset(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "publicationID")
    final String publicationID, @WebParam(name = "profileID")
    final String profileID, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * Takes id, publicationID and profileID and returns one PucPublicationximpProfile.
     */
    @WebMethod(operationName = "insertUpdatePucPublicationXImpset")
    public PucPublicationximpProfile insertUpdatePucPublicationXImpset(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "publicationID")
    final String publicationID, @WebParam(name = "profileID")
    final String profileID) throws ServerException;

    /**
     * Takes the same list as getPucPublicationXImpset and returns a primitive boolean.
     */
    @WebMethod(operationName = "deletePucPublicationXImpset")
    public boolean deletePucPublicationXImpset(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "publicationID")
    final String publicationID, @WebParam(name = "profileID")
    final String profileID, @WebParam(name = "createdby")
    final String createdby, @WebParam(name = "createdon")
    final String createdon, @WebParam(name = "updatedby")
    final String updatedby, @WebParam(name = "updatedon")
    final String updatedon) throws ServerException;

    /**
     * id is a boxed Integer, and date, level, name, publicationID, documentID, system, systemUser
     * and filterID are Strings, so a date is passed as text.
     */
    @WebMethod(operationName = "getErrorMessages")
    public ErrorMessage[] getErrorMessages(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "date")
    final String date, @WebParam(name = "level")
    final String level, @WebParam(name = "name")
    final String name, @WebParam(name = "publicationID")
    final String publicationID, @WebParam(name = "documentID")
    final String documentID, @WebParam(name = "system")
    final String system, @WebParam(name = "systemUser")
    final String systemUser, @WebParam(name = "filterID")
    final String filterID) throws ServerException;

    /**
     * Takes no date, unlike the reader and the delete, and adds helpText; returns one
     * ErrorMessage.
     */
    @WebMethod(operationName = "insertUpdateErrorMessages")
    public ErrorMessage insertUpdateErrorMessages(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "level")
    final String level, @WebParam(name = "name")
    final String name, @WebParam(name = "publicationID")
    final String publicationID, @WebParam(name = "documentID")
    final String documentID, @WebParam(name = "system")
    final String system, @WebParam(name = "systemUser")
    final String systemUser, @WebParam(name = "helpText")
    final String helpText) throws ServerException;

    /**
     * Takes the same values as getErrorMessages except filterID, and returns a primitive boolean.
     */
    @WebMethod(operationName = "deleteErrorMessages")
    public boolean deleteErrorMessages(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final Integer id, @WebParam(name = "date")
    final String date, @WebParam(name = "level")
    final String level, @WebParam(name = "name")
    final String name, @WebParam(name = "publicationID")
    final String publicationID, @WebParam(name = "documentID")
    final String documentID, @WebParam(name = "system")
    final String system, @WebParam(name = "systemUser")
    final String systemUser) throws ServerException;

    /**
     * Returns a PucDocument array for a masterDocumentID.
     */
    @WebMethod(operationName = "getDocumentForMaster")
    public PucDocument[] getDocumentForMaster(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "masterDocumentID")
    final String masterDocumentID) throws ServerException;

    /**
     * Takes a publicationID and a pathSufix string and returns one String; getPublicationPath
     * takes only the publication.
     */
    @WebMethod(operationName = "getLogicPathForPublication")
    public String getLogicPathForPublication(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "publicationID")
    final String publicationID,
    @WebParam(name = "pathSufix")
    final String pathSufix) throws ServerException;

    /**
     * Takes a likeName string and returns PucDocument entries, where getPucMasterDocuments takes
     * no filter.
     */
    @WebMethod(operationName = "findPucMasterDocuments")
    public PucDocument[] findPucMasterDocuments(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "likeName")
    final String likeName) throws ServerException;

    /**
     * Takes the parent and child publication ids and the old and new sort as Strings, returning a
     * boxed Boolean. The two ids are non-final and adjacent Strings, so passing them swapped still
     * compiles.
     */
    @WebMethod(operationName = "changeSortForPublication")
    public Boolean changeSortForPublication(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "parentPublicationID")
    String parentPublicationID, @WebParam(name = "publicationID")
    String publicationID, @WebParam(name = "oldSort")
    final String oldSort,
    @WebParam(name = "newSort")
    final String newSort) throws ServerException;

    /**
     * Takes the same id, publicationID and documentIndID strings as the four-argument
     * getPucDocuments.
     */
    @WebMethod(operationName = "getDeletedPucDocuments")
    public PucDocument[] getDeletedPucDocuments(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final String id, @WebParam(name = "publicationID")
    final String publicationID,
    @WebParam(name = "documentIndID")
    final String documentIndID) throws ServerException;

    /**
     * Takes the same six parameters, in the same order, as the six-argument getPucPublications.
     */
    @WebMethod(operationName = "getDeletedPucPublications")
    public PucPublication[] getDeletedPucPublications(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "id")
    final String id, @WebParam(name = "projectID")
    final String projectID,
    @WebParam(name = "publicationID")
    final String publicationID,
    @WebParam(name = "likeName")
    final String likeName, @WebParam(name = "publicationTypeID")
    final String publicationTypeID) throws ServerException;

    /**
     * Returns a boxed Boolean for a node given by nodeID and nodeType and a primitive int
     * recursiveLevel. getListOfDocsForExecScript takes the identical parameters.
     */
    @WebMethod(operationName = "preCheckBeforeExecCscript")
    public Boolean preCheckBeforeExecCscript(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "nodeID")
    final String nodeID, @WebParam(name = "nodeType")
    final String nodeType,
    @WebParam(name = "recursiveLevel")
    final int recursiveLevel) throws ServerException;

    /**
     * Takes the same parameters as preCheckBeforeExecCscript and returns a List of Strings instead
     * of a flag.
     */
    @WebMethod(operationName = "getListOfDocsForExecScript")
    public List<String> getListOfDocsForExecScript(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "nodeID")
    final String nodeID, @WebParam(name = "nodeType")
    final String nodeType,
    @WebParam(name = "recursiveLevel")
    final int recursiveLevel) throws ServerException;

    /**
     * Returns a primitive int, not a boolean, for a publicationID and a checkName.
     */
    @WebMethod(operationName = "docPreCheck")
    public int docPreCheck(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "publicationID")
    final String publicationID,
    @WebParam(name = "checkName")
    final String checkName) throws ServerException;

    /**
     * Takes a newPath string and a primitive flat flag, and returns a boxed Boolean.
     */
    @WebMethod(operationName = "cleanDataBase")
    public Boolean cleanDataBase(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "newPath")
    final String newPath,
    @WebParam(name = "flat")
    final boolean flat) throws ServerException;

    /**
     * Takes only the session and returns a boxed Boolean.
     */
    @WebMethod(operationName = "changeForActualPathSystem")
    public Boolean changeForActualPathSystem(@WebParam(name = "sessionID")
    final String sessionID) throws ServerException;

    /**
     * Takes a path and a nameOrID string and returns a boxed Boolean.
     */
    @WebMethod(operationName = "checkMasterDocExist")
    public Boolean checkMasterDocExist(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "path")
    final String path,
    @WebParam(name = "nameOrID")
    final String nameOrID) throws ServerException;

    /**
     * The Java name is relinkDocumentWithMaster, but the operation name is
     * relinkDocumentWithMasterDocument. masterDocID is non-final.
     */
    @WebMethod(operationName = "relinkDocumentWithMasterDocument")
    public Boolean relinkDocumentWithMaster(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "documentID")
    final String documentID,
    @WebParam(name = "masterDocID")
    String masterDocID) throws ServerException;

    /**
     * Returns a boxed Double for one spreadID, the same type insertUpdatePucPreview takes as
     * proportion.
     */
    @WebMethod(operationName = "getPucPreviewProportion")
    public Double getPucPreviewProportion(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "spreadID")
    final String spreadID) throws ServerException;

    /**
     * Takes one documentID and a CometProductSelection array and returns a boxed Boolean for the
     * whole array.
     */
    @WebMethod(operationName = "setProductsForDocument")
    public Boolean setProductsForDocument(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "documentID")
    final String documentID,
    @WebParam(name = "toSave")
    final CometProductSelection[] toSave) throws ServerException;

    /**
     * Takes a single param1 string and returns a String.
     */
    @WebMethod(operationName = "changeParam")
    public String changeParam(@WebParam(name = "sessionID") final String sessionID,
            @WebParam(name = "param1") final String param1) throws ServerException;

    /**
     * Takes a documentID and a documentname string and returns a primitive boolean;
     * afterCreateUpdatePublication has the same shape for a publication.
     */
    @WebMethod(operationName = "afterCreateUpdateDocument")
    public boolean afterCreateUpdateDocument(
        @WebParam(name = "sessionID") String sessionID,
        @WebParam(name = "documentID") String documentID,
        @WebParam(name = "documentname") String documentname) throws ServerException;

    /**
     * Publication counterpart of afterCreateUpdateDocument, taking a publicationID and a
     * publicationname.
     */
    @WebMethod(operationName = "afterCreateUpdatePublication")
    public boolean afterCreateUpdatePublication(
        @WebParam(name = "sessionID") String sessionID,
        @WebParam(name = "publicationID") String publicationID,
        @WebParam(name = "publicationname") String publicationname) throws ServerException;

    /**
     * From here most declarations are plain Java methods without JAX-WS annotations;
     * resortSubtree, getQuantumOfSubtreeContent and getVendorDriverName are the annotated ones.
     * This two-argument form returns a String; a three-argument overload further down also takes a
     * publicationID.
     */
    public String getRootPublicationForDocument(String sessionID, String le) throws ServerException;

    /**
     * Returns a List of Strings for a publicationID; deep is a primitive boolean and must be
     * given.
     */
    public List<String> getDocumentsForPublication(String sessionID,
            String publicationID,
            boolean deep) throws ServerException;

    /**
     * Returns a HashMap of String keys to String values for an itemID.
     */
    public HashMap<String,String> getParamsForPublication(String sessionID, String itemID) throws ServerException;

    /**
     * Declares throws Exception rather than ServerException, so callers must catch or declare the
     * broader checked type; getExpandedParamsForDocument does the same.
     */
    public HashMap<String,String> getParamsForDocument(String sessionID, String documentID) throws Exception;

    /**
     * Same signature as getParamsForDocument, including the broader throws Exception clause.
     */
    public HashMap<String,String> getExpandedParamsForDocument(String sessionID, String documentID) throws Exception;

    /**
     * Takes a String fileID, a boxed Integer pageCount that may be null, and an EntityManager, and
     * returns a primitive boolean.
     */
    public boolean updatePucFilePageCount(String sessionID,
            String fileID,
            Integer pageCount, final EntityManager e) throws ServerException;

    /**
     * Takes only the session and returns a PucPublication array.
     */
    public PucPublication[] getRootPublications(String sessionID) throws ServerException;

    /**
     * Takes only the session and returns a PucParam array, where getPucParam takes twenty filter
     * values.
     */
    public PucParam[] getAllPucParam(String sessionID) throws ServerException;

    /**
     * Takes twenty-nine parameters. withMaster, withSubPublications, noMaster and deleted are
     * adjacent primitive booleans, and exactMatch is another after likeValue, so their order must
     * be matched exactly. Dates are passed as Strings. getDetailSearchDocuments takes the same id
     * lists plus one filter object.
     */
    public List<PucDocument> getDetailSearchDocument(final String sessionID,
            final List<String> publicationIDs,
            final List<String> documentIDs,
            final String searchName,
            final String searchLabel,
            final String searchDescription,
            final String searchHandlingKey,
            final String searchFSKey,
            final String searchSourceDocument,
            final String masterDocumentName,
            final String containeName,
            final String createdBy,
            final String createdOn,
            final String updatedBy,
            final String updatedOn,
            final String paramName,
            final String paramValue,
            final String paramValue2,
            final String paramValue3,
            final String statusName,
            final boolean withMaster,
            final boolean withSubPublications,
            final boolean noMaster,
            final boolean deleted,
            final String statusFromDate,
            final String statusToDate,
            final String likeValue,
            final boolean exactMatch,
            final String lanugageID) throws ServerException;

    /**
     * DetailSearchDocumentFilter is not imported, so it resolves from this interface's own
     * package; passing one object replaces the long list of separate search values taken by
     * getDetailSearchDocument.
     */
    public List<PucDocument> getDetailSearchDocuments(String sessionID,
            List<String> publicationIDs,
            List<String> documentIDs,
            DetailSearchDocumentFilter filter) throws ServerException;

    /**
     * Despite the ById suffix, its second parameter is a publicationID; it returns a List of
     * PucDocumentParam.
     */
    public List<PucDocumentParam> getPucDocumentParamById(String sessionID,
            String publicationID) throws ServerException;

    /**
     * Returns a Collection of PucPublicationParam for a publicationID, so callers iterate the
     * result rather than index into it.
     */
    public Collection<PucPublicationParam> getParamsForNewDocuments(String sessionID, String publicationID) throws ServerException;

    /**
     * Takes a publicationType string and returns a PucPublication array.
     */
    public PucPublication[] getPublicationByType(String sessionID, String publicationType) throws ServerException;

    /**
     * Maps a path string to a document id string; getDocumentPathByID takes a documentID and
     * returns a path string.
     */
    public String getDocumentIDByPath(String sessionID, String path) throws ServerException;

    /**
     * Takes a documentID and returns a String; its counterpart getDocumentIDByPath takes a path.
     */
    public String getDocumentPathByID(String sessionID, String documentID) throws ServerException;

    /**
     * Takes a publicationID and returns a String, alongside the two getRootPublicationForDocument
     * overloads.
     */
    public String getRootPublicationForPublication(String sessionID, String publicationID) throws ServerException;

    /**
     * Returns a List of ChangeStatus for a List of documentIDs. It takes twelve parameters;
     * isInherited, force and allDocs are adjacent primitive booleans, so a swapped flag still
     * compiles.
     */
    public List<ChangeStatus> setParamValueOfDocuments(String sessionID,
            List<String> documentIDs,
            final String paramName,
            String paramValue,
            String language,
            final String country,
            final boolean isInherited,
            final boolean force,
            final boolean allDocs,
            String groupName,
            String identifier,
            String recordID) throws ServerException;

    /**
     * Takes a List of documentIDs and one sourceDocumentID and returns a List of ChangeStatus.
     */
    public List<ChangeStatus> setSourceDocumentOfDocuments(String sessionID,
            List<String> documentIDs,
            String sourceDocumentID) throws ServerException;

    /**
     * Same shape as setSourceDocumentOfDocuments, taking a masterDocumentID instead.
     */
    public List<ChangeStatus> setMasterDocumentOfDocuments(String sessionID,
            List<String> documentIDs,
            String masterDocumentID) throws ServerException;

    /**
     * Takes a List of new document names rather than a count, plus saveInFileSystem, a Map<String,
     * Object> of parameters and a masterPage, and returns a List of Strings; multiDupicateDocument
     * above returns only a boolean.
     */
    public List<String> multiDupicateDocument2(String sessionID,
            String newParentID,
            String masterDocumentID,
            List<String> newDocumentNames,
            boolean saveInFileSystem,
            Map<String, Object> parameters,
            String masterPage) throws ServerException;

    /**
     * Returns a single PucFile for a documentID and a fileType, rather than the array getPucFiles
     * returns.
     */
    public PucFile getPucFile(String sessionID,
            String documentID,
            String fileType) throws ServerException;

    /**
     * Returns a single PucDocument for a documentID.
     */
    public PucDocument getPucDocument(String sessionID,
            String documentID) throws ServerException;

    /**
     * Takes a relationID and a documentName and returns a single PucDocument.
     */
    public PucDocument getPucDocByPathAndName(final String sessionID, final String relationID, final String documentName) throws ServerException;

    /**
     * Takes a List of documentIDs, a workflowProcessName and a location string and returns a List
     * of ChangeStatus.
     */
    public List<ChangeStatus> setWorkflowProcessForDocuments(final String sessionID,
            final List<String> documentIDs,
            final String workflowProcessName,
            String location) throws ServerException;

    /**
     * Takes a List of documentIDs, a stepTitle, a location and a primitive ignoreConnections flag.
     * setWorkflowStepForDocumentsAdmin takes a stepID and an ignoreConn flag instead.
     */
    public List<ChangeStatus> setWorkflowStepForDocuments(final String sessionID,
            final List<String> documentIDs,
            final String stepTitle,
            final String location,
            final boolean ignoreConnections) throws ServerException;

    /**
     * type is a primitive int, while id and param3 are Strings; the result is a List of
     * MasterPageXDocument.
     */
    public List<MasterPageXDocument> getMasterPageXDocument(String sessionID, int type, String id, String param3) throws ServerException;

    /**
     * Returns a List of PucDocument for a sourceID.
     */
    public List<PucDocument> getDocumentBySourceId(String sessionID, final String sourceID) throws ServerException;

    /**
     * Takes a documentID and one label string and returns a primitive boolean.
     */
    public boolean documentChangeLabel2(String sessionID, final String documentID, final String label) throws ServerException;

    /**
     * Same shape as documentChangeLabel2, taking a description string.
     */
    public boolean documentChangeDescription(String sessionID, final String documentID, final String description) throws ServerException;

    /**
     * Takes a two-dimensional String array neededItemsOfStore, a boxed Integer
     * quantumOfSubtreeContent that may be null, and an idFromNode string, and returns a String.
     * getQuantumOfSubtreeContent takes the same idFromNode and returns a primitive int.
     */
    @WebMethod(operationName = "resortSubtree")
    public String resortSubtree(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "neededItemsOfStore")
    String[][] neededItemsOfStore,
    @WebParam(name = "quantumOfSubtreeContent")
    Integer quantumOfSubtreeContent,
    @WebParam(name = "idFromNode")
    String idFromNode) throws ServerException;

    /**
     * Takes an actionID string and returns a String.
     */
    public String getStatusNameByActionId(String sessionID,
            String actionID) throws ServerException;

    /**
     * Returns a List of WfmAction for a documentID and a location string.
     */
    public List<WfmAction> getDocumentNextSteps(String sessionID,
            String documentID,
            String location) throws ServerException;

    /**
     * Declared without public, which changes nothing because interface methods are implicitly
     * public. Takes five Strings: documentID, nextStep, nextStepActionID and passedStepId after
     * the session, all adjacent, so their order must be matched exactly.
     */
    String changeDocumentStep(String sessionID,
            String documentID,
            String nextStep,
            String nextStepActionID,
            String passedStepId) throws ServerException;

    /**
     * Takes an idFromNode string and returns a primitive int, the same quantity resortSubtree
     * takes as a boxed Integer.
     */
    @WebMethod(operationName = "getQuantumOfSubtreeContent")
    public int getQuantumOfSubtreeContent(@WebParam(name = "sessionID")
    final String sessionID, @WebParam(name = "idFromNode")
    String idFromNode) throws ServerException;

    /**
     * Takes a documentID and a property name and returns a String; getPublicationProperty has the
     * same shape for a publication.
     */
    public String getDocumentProperty(String sessionID, String documentID, String property) throws ServerException;

    /**
     * Publication counterpart of getDocumentProperty.
     */
    public String getPublicationProperty(String sessionID, String publicationID, String property) throws ServerException;

    /**
     * Takes a String id and returns a primitive boolean; isDocument has the same signature.
     */
    public boolean isPublication(String sessionID, String id) throws ServerException;

    /**
     * Same signature as isPublication.
     */
    public boolean isDocument(String sessionID, String id) throws ServerException;

    /**
     * Returns a single WfmAction for a loc string and a processName.
     */
    public WfmAction getDocumentCurrentStep(String sessionID, String loc, String processName) throws ServerException;

    /**
     * The session parameter is named aSessionId here. The method takes a List of document ids and
     * returns a primitive boolean.
     */
    public boolean updateParamForDocument(String aSessionId, List<String> someDocIDs) throws ServerException;

    /**
     * Three-argument overload of getRootPublicationForDocument, adding a publicationID; Java
     * chooses between the overloads by argument count.
     */
    public String getRootPublicationForDocument(String sessionID, String documentID, String publicationID) throws ServerException;

    /**
     * Returns a List of PucPublication for a parentID and a nodeLabel.
     */
    public List<PucPublication> getPucPublicationsByLabel(String sessionID, String parentID, String nodeLabel) throws ServerException;

    /**
     * Takes a Map of Integer keys to Integer values named tableSort and returns a primitive
     * boolean.
     */
    public boolean updateParametersSort(String sessionID, Map<Integer, Integer> tableSort) throws ServerException;

    /**
     * Takes a List of publicationIDs and a processID and returns a List of ChangeStatus.
     */
    public List<ChangeStatus> setWorkflowProcessForPublications(String sessionID, List<String> publicationIDs, String processID) throws ServerException;

    /**
     * Takes only the session and returns a String, like getDBName.
     */
    @WebMethod(operationName = "getVendorDriverName")
    public String getVendorDriverName(@WebParam(name = "sessionID")
    final String sessionID) throws ServerException;

    /**
     * Takes only a documentID, where restoreDocument also takes a synchonize flag.
     */
    public boolean restoreDeletedDocument(String sessionID,
            String documentID) throws ServerException;

    /**
     * Returns one DocumentShortInfo for a documentID.
     */
    public DocumentShortInfo getDocumentShortInfo(String sessionID, String documentID) throws ServerException;

    /**
     * Takes a List of documentIDs, a stepID and a primitive ignoreConn flag and returns a List of
     * ChangeStatus.
     */
    public List<ChangeStatus> setWorkflowStepForDocumentsAdmin(String sessionID, List<String> documentIDs, String stepID, boolean ignoreConn) throws ServerException;

    /**
     * Declares no throws clause, so an implementation cannot throw a checked exception from it. It
     * takes the entityID, entityModel and recordStringID triple that insertUpdatePucParam and the
     * parameter writers take.
     */
    boolean isEnityUsedInPucParameter(String sessionID, String entityID, String entityModel, String recordStringID);

    /**
     * Takes a primitive isDocument flag that chooses between a document and a publication for the
     * same String id, and a statusID.
     */
    boolean updateStatusIDForDocumentOrPublication(String sessionID, boolean isDocument, String id, String statusID) throws ServerException;

    /**
     * Returns void. It takes source and target publication ids and six primitive booleans in the
     * order includeDocuments, includeSubPublications, includeParameters, includeRights,
     * isSubPublication, includeStructure. Adjacent flags are interchangeable to the compiler, so
     * the order must be matched exactly.
     */
    void duplicatePublicationElements(String sessionID, String sourcePublicationID, String targetPublicationID, boolean includeDocuments, boolean includeSubPublications, boolean includeParameters, boolean includeRights, boolean isSubPublication, boolean includeStructure) throws ServerException;

    /**
     * Takes only the session and returns a String.
     */
    public String checkIfSessionIsValid(String sessionID) throws ServerException;

    /**
     * Takes a right name as a String and returns a primitive boolean.
     */
    public boolean checkRigths(String sessionID, String right) throws ServerException;

}
