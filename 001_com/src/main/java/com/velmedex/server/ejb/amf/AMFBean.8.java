package com.velmedex.server.ejb.amf;

import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.input.ElementMoveInputAMF;
import com.velmedex.server.ejb.amf.input.GroupMoveInputAMF;
import com.velmedex.server.ejb.amf.input.SimpleRecordAMF;
import com.velmedex.server.ejb.amf.input.SyncLoadInputPlaceholderAMF;
import com.velmedex.server.ejb.amf.result.AMFAligmentLine;
import com.velmedex.server.ejb.amf.result.AMFElement;
import com.velmedex.server.ejb.amf.result.AMFGroup;
import com.velmedex.server.ejb.amf.result.AMFLibrary;
import com.velmedex.server.ejb.amf.result.AMFLibraryAsset;
import com.velmedex.server.ejb.amf.result.AMFPreviewStatements;
import com.velmedex.server.ejb.cometConfig.CometConfigLocal;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WorkflowLocal;
import com.velmedex.server.ejb.cometgroup.CometGroupLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.element.ElementLocal;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.entities.cometStandard.CometPlaceholderHistory;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublicationxlibrary;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This stateless bean exposes document, placeholder, spread and alignment-line operations to AMF
 * clients. Each public method turns failures into a ServerException with its own numeric code and
 * the session's translated "exColon" prefix.
 */
@Interceptors(AMFBeanInterceptor.class)
@Local(AMFLocal.class)
@EJB(name = "AMFLocal", beanInterface = AMFLocal.class)
@Stateless(name = "AMFBean", mappedName = "AMFBean")
public class AMFBean implements AMFLocal, AMFRemote {

    private static final Logger LOGGER = LoggerFactory.getLogger(AMFBean.class);

    @EJB
    private AdminLocal admin;

    @EJB
    private DocumentLocal document;

    @EJB
    private CometConfigLocal cometConfig;

    @EJB
    private CometDataLocal cometData;

    @EJB
    private CometGroupLocal cometGroup;

    @EJB
    private ElementLocal element;

    @EJB
    private PublicationsDBLocal publicationsDB;

    @EJB
    private CometServer cometServer;

    @EJB
    private WorkflowLocal statusOfObjectLocal;

    /**
     * Re-links or retires placeholder history rows after a group or element change. It does
     * nothing unless the placeholder archive is on and the first document returned for documentID
     * has placeholderHistory set to 1. A non-empty groupID takes precedence over elementID, and
     * when both are empty nothing is touched.
     */
    private boolean synchronizeUpdateDeletePlaceholderHIstory(String sessionID, String groupID, String elementID, String documentID) throws ServerException {
        boolean result = true;
        try {
            if (admin.getPlacecholderArchive(sessionID)) {
                PucDocument[] docs = cometData.getPucDocuments(sessionID, documentID, "", "");
                if ((docs != null) && (docs.length > 0)) {
                    PucDocument doc = docs[0];
                    if ((doc != null) && (doc.getPlaceholderHistory() == 1)) {
                        if (!groupID.equalsIgnoreCase("")) {
                            AMFGroup sinGroup = cometGroup.getGroupByGroupID(sessionID, groupID, documentID);
                            CometPlaceholderHistory[] placeholderHistories = cometData.getCometPlaceholderHistory(sessionID, "", "", 0, null, null, null, "", documentID, "", "", groupID, "", "", "", "", "", "", "");
                            if (sinGroup != null) {
                                if ((placeholderHistories != null) && (placeholderHistories.length > 0)) {
                                    // This array is parallel to placeholderHistories. A slot stays
                                    // null when no element on the spread matched that history, and
                                    // the whole array is still written below.
                                    CometPlaceholderHistory[] toUpdateTab = new CometPlaceholderHistory[placeholderHistories.length];
                                    for (int historyIndex = 0; historyIndex < placeholderHistories.length; historyIndex++) {
                                        CometPlaceholderHistory singlePlaceholderHistory = placeholderHistories[historyIndex];
                                        if (singlePlaceholderHistory != null) {
                                            Vector<AMFElement> elements = spread_getElements(sessionID, documentID, sinGroup.getParents_spreadID(), "");
                                            if ((elements != null) && (!elements.isEmpty())) {
                                                for (int elementIndex = 0; elementIndex < elements.size(); elementIndex++) {
                                                    AMFElement sinElement = elements.get(elementIndex);
                                                    if (sinElement != null) {
                                                        // groupID must parse as a decimal integer here. A
                                                        // NumberFormatException is not a ServerException, so
                                                        // the catch below does not wrap it and it reaches
                                                        // the caller as is. An element counts when the group
                                                        // is its parent or its own group, and its id must
                                                        // match the history's element id.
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
                                                        // The first matching element wins, so each history
                                                        // row takes the page and spread ids of one element
                                                        // only.
                                                        if (((sinElement.getIdGroupID() == sinGroup.getId()) || (singlePlaceholderHistory.getElementId().equals(sinElement.getParents_groupID() + ""))) && (singlePlaceholderHistory.getElementId().equals(sinElement.getId() + ""))) {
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
            // The original exception is kept as the cause, and its message is appended after the
            // translated prefix.
            throw new ServerException(108, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * Placeholders are loaded one call per entry, each with a one-element id array and its own
     * record id. Null entries are skipped. A null or empty input returns false without raising an
     * error.
     */
    public boolean elementsLoadPlaceholders(String sessionID, String documentID, SyncLoadInputPlaceholderAMF[] loadPlaceholders) throws ServerException {
        boolean result = true;
        try {
            // documentID may arrive as a file name. It is looked up via
            // getPucFileIdByFilename_WORKAROUND, and the raw documentID is handed to
            // CASUtils.ifnull as the alternative.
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
                        // An exception from any entry stops the loop, so later entries in the
                        // array are not attempted.
                        element.loadPlaceholders(sessionID, theDocumentID, elementID, placeholderIDs, recordID);
                    }
                }
            } else {
                result = false;
            }
        } catch (Exception e) {
            // Only the message is logged here. The full exception travels on as the cause of the
            // ServerException.
            LOGGER.error(" elementsLoadPlaceholders Exception: " + e.getMessage());
            throw new ServerException(109, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    /**
     * This follows the same rules as elementsLoadPlaceholders but syncs instead of loads. A null
     * or empty input returns false, and failures use code 110.
     */
    public boolean elementsSyncPlaceholders(String sessionID, String documentID, SyncLoadInputPlaceholderAMF[] syncPlaceholders) throws ServerException {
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

    /**
     * The script always runs with Comet.DEFAULT_PDF_PROFILE. The method returns true unless an
     * exception is thrown.
     */
    public boolean documentExecCscript(String sessionID, String documentID, int scriptID, String params) throws ServerException {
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
        Boolean result = true;
        try {
            // Unlike the other document calls here, documentID is passed on without the file-name
            // lookup. The status is recorded against object type "puc_document".
            statusOfObjectLocal.insertUpdateWfmStatusOfObject(sessionID, documentID, statusID, "puc_document", null, true);
        } catch (Exception e) {
            LOGGER.error(" setDocumentStatus Exception: " + e.getMessage());
            throw new ServerException(112, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
        }
        return result;
    }

    public AMFPreviewStatements[] getPreviewPaletteData(String sessionID, String previewStatementID, SimpleRecordAMF[] selection, String documentID, String layer, int pageNr, int pageCount, String searchV1, String searchV2) throws ServerException {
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
        AMFLibraryAsset[] result = null;
        return result;
    }

    public Boolean place_libraryAsset(String sessionID, String documentID, int spreadIndex, Integer assetID, double absLeft, double absTop, boolean createCometGroup, String options) throws ServerException {
        Boolean result = Boolean.TRUE;
        return result;
    }

    public int[] spreadMoveCometGropsTo(String sessionID, String documentID, GroupMoveInputAMF[] groups) throws ServerException {
        int[] result = null;
        try {
            if ((groups != null) && (groups.length > 0)) {
                // The result is parallel to groups. A null entry leaves 0 in its slot, and a null
                // or empty input returns null rather than an empty array.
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
        boolean result = Boolean.TRUE;
        try {
            if ((elements != null) && (elements.length > 0)) {
                for (int index = 0; index < elements.length; index++) {
                    ElementMoveInputAMF singleInfo = elements[index];
                    if (singleInfo != null) {
                        // Only the last non-null entry decides the return value, because each
                        // iteration overwrites result. A null or empty input returns true.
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
        AMFAligmentLine[] result = null;
        List<AMFAligmentLine> resList = new ArrayList<>();
        // This check runs outside the try, so a failure here is not wrapped into code 119.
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
                        // The stored value repeats the id ahead of the geometry, in the form
                        // id|x|y|width|height.
                        value = newid + "|" + coordinate.getX() + "|" + coordinate.getY() + "|" + coordinate.getWidth() + "|" + coordinate.getHeight();
                        // Lines are stored under the key "documentID|spreadID|lineID". For
                        // example, document "12", spread "3" and line "7" give "12|3|7".
                        // deleteSpreadAligmentLines builds the same key, so the two formats must
                        // stay in step.
                        cometData.setUserDefineSpreadLines(sessionID, documentID + "|" + spreadID + "|" + newid, value);
                        // The caller's object is updated with the id it was stored under and
                        // returned, so the client learns ids that were generated here.
                        coordinate.setId(newid);
                        resList.add(coordinate);
                    }
                }
                if ((resList != null) && (!resList.isEmpty())) {
                    // Null input entries are dropped, so the result can be shorter than
                    // coordinates. It is null when nothing was stored.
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
        Boolean result = Boolean.TRUE;
        try {
            if ((lineIDs != null) && (lineIDs.length > 0)) {
                String key = documentID + "|" + spreadID;
                for (int index = 0; index < lineIDs.length; index++) {
                    String lineID = lineIDs[index];
                    // Empty ids are skipped. A null entry fails on equals and is reported as code
                    // 120. The method returns TRUE whether or not any key existed.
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
}
