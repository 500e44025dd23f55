/*
 * Stateless EJB that carries out operations on one spread of a document, or on a list or range of
 * spreads. Nearly every public method follows the same three steps. First it checks the session
 * with SessionInfo.requireNormalSession under the component name "Spread". Then it normalises the
 * arguments through ParamUtils and forwards them to the indesignServer proxy, usually with
 * Comet.Scope.SPREAD. Finally it logs and rethrows any ServerException. Two methods request XML
 * version 3.0 and parse it into Group or Element objects. deleteSpreads combines these methods to
 * remove notes, elements and groups spread by spread before it deletes the spreads themselves.
 * Beyond the injected bean references, the bean keeps no state.
 */
package com.velmedex.server.ejb.spread;

import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometgroup.CometGroupLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.element.ElementLocal;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.ejb.notes.NotesLocal;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.xml.cometelement.v30.Element;
import com.velmedex.server.ejb.xml.cometelement.v30.ElementParser;
import com.velmedex.server.ejb.xml.cometgroup.Group;
import com.velmedex.server.ejb.xml.cometgroup.v30.GroupParser;
import com.velmedex.server.ejb.xml.note.Note;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.ParamUtils;

import java.util.Iterator;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The SpreadBean provides the methods of the SpreadLocal and SpreadRemote interface.<br>
 */
@Stateless(name = "SpreadBean", mappedName = "SpreadBean")
@Local(SpreadLocal.class)
public class SpreadBean implements SpreadLocal, SpreadRemote, CometServerBeanInterface {

    // ///////////////////////////////////////////////////////////////////////////////
    // MEMBERS //
    // ///////////////////////////////////////////////////////////////////////////////
    private static final Logger LOGGER = LoggerFactory.getLogger(SpreadBean.class);
    /**
     * The SpreadBean's serial version ID.
     */
    private static final long serialVersionUID = -4345749393195897095L;
    /**
     * A bean reference to the InDesign Server proxy.
     */
    @EJB
    private InDesignServerProxyLocal indesignServer;
    /**
     * Used only by setPlaceholderImagePath, which resolves an image path for the document through
     * it.
     */
    @EJB
    private DocumentLocal document;
    /**
     * Lists and deletes notes during deleteSpreads and its helper methods. Inside setNotes, the
     * String parameter of the same name hides this field.
     */
    @EJB
    private NotesLocal notes;
    /**
     * Used only in deleteSpreads, where it maps the caller's documentID to the id used for
     * cleanup.
     */
    @EJB
    private PublicationsDBLocal publicationDB;
    @EJB
    private AMFLocal amf;
    @EJB
    private AdminLocal adminLocal;
    /**
     * Used only by deleteSpreads, which deletes each comet group found on a spread through it.
     */
    @EJB
    CometGroupLocal cometGroup;
    /**
     * Used only by deleteSpreads, which deletes each element found on a spread through it.
     */
    @EJB
    ElementLocal element;
    /**
     * Supplies the spread records that deleteSpreads reads when it removes notes attached to
     * pages.
     */
    @EJB
    CometDataLocal cometData;

    // ///////////////////////////////////////////////////////////////////////////////
    // ACCESSOR METHODS //
    // From SpreadLocal and SpreadRemote //
    // ///////////////////////////////////////////////////////////////////////////////
    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#getPageUIDs
     */
    public int[] getPageUIDs(String sessionID, String documentID, int spreadIndex) throws ServerException {
        // Every public operation begins with this check. The call sits outside the try block, so a
        // rejected session propagates without the log line written by the catch below.
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // documentID and spreadIndex are normalised by ParamUtils before the call. The page id
            // array is returned exactly as the proxy builds it.
            return indesignServer.spreadGetPageIDs(session, ParamUtils.parseString(documentID, false, null), ParamUtils.parseInt(spreadIndex, true));
        } catch (ServerException e) {
            // Only ServerException is caught here. It is logged at info level and rethrown
            // unchanged, so the caller sees the original error. Runtime exceptions from ParamUtils
            // or the proxy pass through without a log line. Every delegating method below repeats
            // this pattern.
            LOGGER.info("Spread.getPages () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#getElements
     */
    public String getElements(String sessionID, String documentID, int spreadIndex, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // Comet.Scope.SPREAD tells the proxy that the index addresses a spread. options is
            // normalised with "" as its default argument, as in most methods here.
            return indesignServer.getElements(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true),
                    ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Spread.getElements () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#getNotes
     */
    public String getNotes(String sessionID, String documentID, int spreadIndex, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // Notes come back as one string from the proxy. deleteSpreads instead reads notes as
            // objects through the notes bean.
            return indesignServer.getNotes(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true),
                    ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Spread.getNotes () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#getCometGroups
     */
    public String getCometGroups(String sessionID, String documentID, int spreadIndex, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // Unlike getElements and getNotes, options is forwarded exactly as received, without
            // passing through ParamUtils.
            return indesignServer.getCometGroups(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true),
                    options);
        } catch (ServerException e) {
            LOGGER.info("Spread.getCometGroups () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#getPlaceholders
     */
    public String getPlaceholders(String sessionID, String documentID, int spreadIndex, boolean evaluateSyncState, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // evaluateSyncState is normalised with false as its default argument before it reaches
            // the proxy, together with the options string.
            return indesignServer.getPlaceholders(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true),
                    ParamUtils.parseBoolean(evaluateSyncState, true, false), ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Spread.getPlaceholders () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#updatePlaceholders
     */
    public boolean updatePlaceholders(String sessionID, String documentID, int spreadIndex) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // The boolean result is returned straight from the proxy, with no further checks in
            // this bean.
            return indesignServer.updatePlaceholders(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true));
        } catch (ServerException e) {
            LOGGER.info("Spread.updatePlaceholders () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#getPreview
     */
    public DataHandler getPreview(String sessionID, String documentID, int spreadIndex, double resolution, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // resolution is parsed with flag false and default 0.0, while options gets flag true.
            // The meaning of these flags is defined in ParamUtils, so keep them as they are when
            // you copy this call shape.
            return indesignServer.getPreview(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true),
                    ParamUtils.parseDouble(resolution, false, 0.0), ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Spread.getPreviews () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#getSWF
     */
    public DataHandler getSWF(String sessionID, String documentID, String spreadList, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // This method takes a spreadList string instead of a single index. The list is
            // normalised with "" as its default argument and forwarded as text.
            return indesignServer.getSWF(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseString(spreadList, true, ""),
                    ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Spread.getSWF () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#getBPreview
     */
    public byte[] getBPreview(String sessionID, String documentID, int spreadIndex, double resolution, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // Uses the same arguments as getPreview, but the proxy returns the preview as a raw
            // byte array instead of a DataHandler.
            return indesignServer.getBPreview(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true),
                    ParamUtils.parseDouble(resolution, false, 0.0), ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Spread.getPreviews () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#getPreviewOfClipping
     */
    public DataHandler getPreviewOfClipping(String sessionID, String documentID, int spreadIndex, double x, double y, double width, double height, double resolution,
            String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // Here spreadIndex is parsed with flag false, whereas the other methods pass true. x
            // and y get flag true with default 0.0; width, height and resolution get flag false.
            return indesignServer.getPreviewOfClipping(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex,
                    false), ParamUtils.parseDouble(x, true, 0.0), ParamUtils.parseDouble(y, true, 0.0), ParamUtils.parseDouble(width, false, 0.0), ParamUtils.parseDouble(
                    height, false, 0.0), ParamUtils.parseDouble(resolution, false, 0.0), ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Spread.getPreviews () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#setNotes
     */
    public boolean setNotes(String sessionID, String documentID, int spreadIndex, String notes) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // In this method, notes refers to the String parameter, not the NotesLocal field. The
            // text is sent to the proxy, and the notes bean is not involved.
            return indesignServer.setNotes(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true), ParamUtils
                    .parseString(notes, false, null));

        } catch (ServerException e) {
            LOGGER.info("Spread.setNotes () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see com.velmedex.server.ejb.spread.Spread#placeTemplate
     */
    public int placeTemplate(String sessionID, String documentID, int spreadIndex, RecordID recordID, int templateID, double x, double y, Comet.ReorganizeLevel reorganizeLevel,
            String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // The argument order changes between this signature and the proxy call: templateID is
            // passed before recordID. reorganizeLevel is normalised with NONE as its default
            // argument.
            return indesignServer.placeTemplate(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true),
                    ParamUtils.parseInt(templateID, false), ParamUtils.parseRecordID(recordID, false), ParamUtils.parseDouble(x, false), ParamUtils.parseDouble(y, false),
                    ParamUtils.parseReorganizeLevel(reorganizeLevel, true, Comet.ReorganizeLevel.NONE), ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Spread.placeTemplate () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#getNextGridPosition
     */
    public double[] getNextGridPosition(String sessionID, String documentID, int spreadIndex, int groupID, double directionX, double directionY) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // groupID and the two direction components are forwarded. The double array is returned
            // as the proxy builds it.
            return indesignServer.getNextGridPosition(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true),
                    ParamUtils.parseInt(groupID, false), ParamUtils.parseDouble(directionX, true), ParamUtils.parseDouble(directionY, true));
        } catch (ServerException e) {
            LOGGER.info("Spread.getNextGridPosition () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#getTemplateID
     */
    public int getTemplateID(String sessionID, String documentID, int spreadIndex) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // Reads the template id of the spread through the proxy. No options are passed to the
            // proxy here.
            return indesignServer.getTemplateID(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true));
        } catch (ServerException e) {
            LOGGER.info("Spread.getTemplateID () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#setTemplateID
     */
    public boolean setTemplateID(String sessionID, String documentID, int spreadIndex, int templateID, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // templateID is parsed with flag true here, whereas placeTemplate parses it with flag
            // false.
            return indesignServer.setTemplateID(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true),
                    ParamUtils.parseInt(templateID, true), ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Spread.setTemplateID () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#moveCometGroupTo
     */
    public boolean moveCometGroupTo(String sessionID, String documentID, int spreadIndex, int groupID, double absLeft, double absTop, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // The proxy method name puts the noun first. options is forwarded exactly as received,
            // without ParamUtils.
            return indesignServer.cometGroupMoveTo(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true), ParamUtils
                    .parseInt(groupID, false), ParamUtils.parseDouble(absLeft, true), ParamUtils.parseDouble(absTop, true), options);
        } catch (ServerException e) {
            LOGGER.info("Spread.moveCometGroupTo () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#moveElementTo
     */
    public boolean moveElementTo(String sessionID, String documentID, int spreadIndex, int elementID, double absLeft, double absTop) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // The fixed option "move-relative:false;" is sent in place of caller options, so
            // absLeft and absTop reach the proxy as absolute positions. This method has no options
            // parameter that could change that.
            return indesignServer.elementMove(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true), ParamUtils
                    .parseInt(elementID, false), ParamUtils.parseDouble(absLeft, true), ParamUtils.parseDouble(absTop, true), "move-relative:false;");
        } catch (ServerException e) {
            LOGGER.info("Spread.moveElementTo () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#importGroup
     */
    public int importGroup(String sessionID, String documentID, String documentIDFrom, int spreadIndex, int groupID, double absLeft, double absTop) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // Both document ids are parsed with the same flags. The int result from the proxy is
            // returned directly.
            return indesignServer.cometGroupImport(session, ParamUtils.parseString(documentID, false, null), ParamUtils.parseString(documentIDFrom, false, null),
                    Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true), ParamUtils.parseInt(groupID, false), ParamUtils.parseDouble(absLeft, true), ParamUtils
                            .parseDouble(absTop, true));
        } catch (ServerException e) {
            LOGGER.info("Spread.importGroup () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#getInfo
     */
    public String getInfo(String sessionID, String documentID, int spreadIndex) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // Forwards to the proxy's getSpreads with null options. Callers of getInfo cannot pass
            // options.
            return indesignServer.getSpreads(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true), null);
        } catch (ServerException e) {
            LOGGER.info("Spread.getInfo () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////
    // PUBLIC METHODS //
    // From SpreadLocal and SpreadRemote //
    // ///////////////////////////////////////////////////////////////////////////////
    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#build
     */
    public int build(String sessionID, String documentID, int spreadIndex, String itemsXML, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // Passes the fixed values -1000 and -1000 in the coordinate positions, where buildAt
            // passes the caller's x and y. Both methods end in the same proxy build call.
            return indesignServer.build(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true), ParamUtils
                    .parseString(itemsXML, false, ""), -1000, -1000, ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Spread.build () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#buildAt
     */
    public int buildAt(String sessionID, String documentID, int spreadIndex, String itemsXML, double x, double y, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // Same proxy call as build, but the caller's x and y are normalised with flag true and
            // used as the position.
            return indesignServer.build(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true), ParamUtils
                    .parseString(itemsXML, false, ""), ParamUtils.parseDouble(x, true), ParamUtils.parseDouble(y, true), ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Spread.build () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#generatePDF
     */
    public DataHandler generatePDF(String sessionID, String documentID, String spreadList, String pdfProfile, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // Works like getSWF: a spread list string plus a PDF profile name, both normalised
            // with "" as default arguments.
            return indesignServer.generatePDF(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseString(spreadList, true, ""),
                    ParamUtils.parseString(pdfProfile, true, ""), ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Spread.generatePDF () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#applyGrid
     */
    public boolean applyGrid(String sessionID, String documentID, int spreadIndex, int gridID, Comet.ReorganizeLevel reorganizeLevel) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // gridID is parsed with flag false. reorganizeLevel uses NONE as its default argument,
            // as in placeTemplate and reorganize.
            return indesignServer.applyGrid(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true), ParamUtils
                    .parseInt(gridID, false), ParamUtils.parseReorganizeLevel(reorganizeLevel, true, Comet.ReorganizeLevel.NONE));
        } catch (ServerException e) {
            LOGGER.info("Spread.applyGrid () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#applyMasterpage
     */
    public boolean applyMasterpage(String sessionID, String documentID, int spreadIndex, String masterpageName) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // masterpageName is parsed with flag false and "" as its default argument, then passed
            // on with the spread index.
            return indesignServer.applyMasterpage(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true),
                    ParamUtils.parseString(masterpageName, false, ""));
        } catch (ServerException e) {
            LOGGER.info("Spread.applyMasterpage () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#loadPlaceholders
     */
    public void loadPlaceholders(String sessionID, String documentID, int spreadIndex, int[] placeholderIDs, RecordID recordID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // Returns nothing. placeholderIDs and recordID are both parsed with flag true, so
            // whether they may be null depends on ParamUtils.
            indesignServer.loadPlaceholders(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true),
                    ParamUtils.parseIntArray(placeholderIDs, true), ParamUtils.parseRecordID(recordID, true));
        } catch (ServerException e) {
            LOGGER.info("Spread.loadPlaceholders () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#syncPlaceholders
     */
    public void syncPlaceholders(String sessionID, String documentID, int spreadIndex, int[] placeholderIDs, RecordID recordID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // Takes the same arguments as loadPlaceholders and normalises them the same way, but
            // calls the proxy's sync operation instead.
            indesignServer.syncPlaceholders(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true),
                    ParamUtils.parseIntArray(placeholderIDs, true), ParamUtils.parseRecordID(recordID, true));
        } catch (ServerException e) {
            LOGGER.info("Spread.syncPlaceholders () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#setPlaceholderValue
     */
    public void setPlaceholderValue(String sessionID, String documentID, int spreadIndex, int placeholderID, RecordID recordID, String value, boolean executeSaveMethod)
            throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // placeholderID and recordID are parsed with flag false. value gets flag true with ""
            // as its default argument, and executeSaveMethod defaults to false.
            indesignServer.placeholderSetValue(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true),
                    ParamUtils.parseInt(placeholderID, false), ParamUtils.parseRecordID(recordID, false), ParamUtils.parseString(value, true, ""), ParamUtils.parseBoolean(
                            executeSaveMethod, true, false));

        } catch (ServerException e) {
            LOGGER.info("Spread.setPlaceholderValue () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#setPlaceholderImage
     */
    public void setPlaceholderImage(String sessionID, String documentID, int spreadIndex, int placeholderID, RecordID recordID, DataHandler value, boolean executeSaveMethod)
            throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // Same argument handling as setPlaceholderValue, except that the image DataHandler has
            // null as its default argument.
            indesignServer.setPlaceholderImage(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true),
                    ParamUtils.parseInt(placeholderID, false), ParamUtils.parseRecordID(recordID, false), ParamUtils.parseDataHandler(value, true, null), ParamUtils.parseBoolean(
                            executeSaveMethod, true, false));
        } catch (ServerException e) {
            LOGGER.info("Spread.setPlaceholderImage () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#setPlaceholderImagePath
     */
    public void setPlaceholderImagePath(String sessionID, String documentID, int spreadIndex, int placeholderID, RecordID recordID, String imgPath, boolean executeSaveMethod)
            throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // resolve the image path for the document
            String thePath = document.documentImage(session, documentID, imgPath);
            // The resolved path, not imgPath, is what reaches the proxy. documentImage receives
            // the raw documentID before ParamUtils sees it. A ServerException from documentImage
            // is logged below just like a proxy failure.
            indesignServer.setPlaceholderImagePath(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true),
                    ParamUtils.parseInt(placeholderID, false), ParamUtils.parseRecordID(recordID, false), ParamUtils.parseString(thePath, true, ""), ParamUtils.parseBoolean(
                            executeSaveMethod, true, false));
        } catch (ServerException e) {
            LOGGER.info("Spread.setPlaceholderImagePath () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * From SpreadLocal and SpreadRemote.
     *
     * @see Spread#moveSpreads
     */
    public boolean moveSpreads(String sessionID, String documentID, int behindSpread, int startSpread, int numberOfSpreads, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // behindSpread and startSpread are parsed with flag true, numberOfSpreads with flag
            // false. The boolean result comes from the proxy's combined spread-or-page move.
            return indesignServer.moveSpreadsOrPages(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(behindSpread, true),
                    ParamUtils.parseInt(startSpread, true), ParamUtils.parseInt(numberOfSpreads, false), ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Spread.moveSpreads () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////
    // BEAN METHODS //
    // From CometServerBeanInterface //
    // ///////////////////////////////////////////////////////////////////////////////
    /**
     * From CometServerBeanInterface.
     *
     * @see CometServerBeanInterface#registerBean
     */
    public void registerBean() {
        // Registers the component name and serial number returned by the getters below. Changing
        // either getter changes what is registered with CometServerLicense.
        CometServerLicense.registerCometBean(getComponentName(), getSerialNumber());
    }

    /**
     * From CometServerBeanInterface.
     *
     * @see CometServerBeanInterface#getComponentName
     */
    public String getComponentName() {
        // This name is used for the session check in every public method and also for license
        // registration. Renaming it affects both.
        return "Spread";
    }

    /**
     * From CometServerBeanInterface.
     *
     * @see CometServerBeanInterface#getVersion
     */
    public String getVersion() {
        return "1.0.0";
    }

    /**
     * From CometServerBeanInterface.
     *
     * @see CometServerBeanInterface#getSerialNumber
     */
    public String getSerialNumber() {
        return "XXXX-XXXX-XXXX-XXXX-XXXX";
    }

    /**
     * From CometServerBeanInterface.
     *
     * @see CometServerBeanInterface#getProvider
     */
    public String getProvider() {
        return "Example Vendor";
    }

    /**
     * From CometServerBeanInterface.
     *
     * @see CometServerBeanInterface#getID
     */
    public String getID() {
        // Returns the simple class name, "SpreadBean".
        return SpreadBean.class.getSimpleName();
    }

    /**
     * From CometServerBeanInterface.
     *
     * @see CometServerBeanInterface#getInfoString
     */
    public String getInfoString() {
        return "http://www.vendor.example";
    }

    /**
     * Joins the descriptor getters into a multi-line text block, one labelled line per value, with
     * the info string on its own line at the end.
     */
    public String getBeanInfo() {
        return "Comet Server Bean Info:" + "\n" + "     Name: " + getComponentName() + "\n" + " Provider: " + getProvider() + "\n" + "  Version: " + getVersion() + "\n"
                + "       ID: " + getID() + "\n" + "       SN: " + getSerialNumber() + "\n" + "Info:" + "\n" + getInfoString();
    }

    /**
     * From CometServerBeanInterface.
     *
     * @see CometServerBeanInterface#isLicenseValid
     */
    public boolean isLicenseValid() throws ServerException {
        // Returns true without performing any check.
        return true;
    }

    @Override
    public Vector<Group> getCometGroupsAsObjects(String sessionID, String documentID, int spreadIndex, String options) throws ServerException {
        // Unlike in most methods, spreadIndex is forwarded as received, without ParamUtils.
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // The suffix is appended after the caller's options, so those options should end with
            // a semicolon. For example, "a:1;" becomes "a:1;xmlversion:3.0;". The suffix requests
            // the XML version read by the v30 GroupParser.
            String xml = indesignServer.getCometGroups(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, spreadIndex, options + "xmlversion:3.0;");
            // A null XML string yields null, not an empty Vector. Callers must check for null, as
            // deleteSpreads does.
            if (xml == null) {
                return null;
            } else {
                return GroupParser.parse(xml, true, false);
            }
        } catch (ServerException e) {
            LOGGER.info("Spread.getCometGroupsAsObjects () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    @Override
    public Vector<Element> getElementsAsObject(String sessionID, String documentID, int spreadIndex, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // The version suffix is added to the options parameter itself, before ParamUtils
            // normalises it. The same ordering rule as in getCometGroupsAsObjects applies.
            options = options + "xmlversion:3.0;";
            String xml = indesignServer.getElements(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, spreadIndex, ParamUtils.parseString(options,
                    true, ""));
            if (xml == null) {
                return null;
            } else {
                // Parses the version 3.0 element XML into Element objects. spreadIndex was
                // forwarded above without ParamUtils.
                return ElementParser.parse(xml, false);
            }
        } catch (ServerException e) {
            LOGGER.info("Spread.getCometElemntsAsObjects () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    @Override
    public DataHandler exportCometGroups(String sessionID, String documentID, int spreadIndex, int[] groupIDs, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // No Comet.Scope is passed to the proxy here, and groupIDs is forwarded without
            // ParamUtils.
            return indesignServer.exportCometGroups(session, ParamUtils.parseString(documentID, false, null), ParamUtils.parseInt(spreadIndex, true), groupIDs, ParamUtils
                    .parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Spread.exportCometGroups () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    @Override
    public DataHandler exportElements(String sessionID, String documentID, int spreadIndex, int[] elementIDs, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // Same call shape as exportCometGroups, but with element ids. The log line below
            // reuses the exportCometGroups name.
            return indesignServer.exportElements(session, ParamUtils.parseString(documentID, false, null), ParamUtils.parseInt(spreadIndex, true), elementIDs, ParamUtils
                    .parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Spread.exportCometGroups () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    @Override
    public DataHandler getCometGroupsPreview(String sessionID, String documentID, int spreadIndex, int[] groupIDs, double resolution, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // groupIDs is forwarded as received. resolution has 0.0 as its default argument, as in
            // the spread previews above.
            return indesignServer.getCometGroupsPreview(session, ParamUtils.parseString(documentID, false, null), ParamUtils.parseInt(spreadIndex, true), groupIDs, ParamUtils
                    .parseDouble(resolution, false, 0.0), ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Spread.getCometGroupsPreview () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    @Override
    public DataHandler getElementsPreview(String sessionID, String documentID, int spreadIndex, int[] elementIDs, double resolution, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // Same call shape as getCometGroupsPreview, but with element ids in place of group
            // ids.
            return indesignServer.getElementsPreview(session, ParamUtils.parseString(documentID, false, null), ParamUtils.parseInt(spreadIndex, true), elementIDs, ParamUtils
                    .parseDouble(resolution, false, 0.0), ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Spread.getElementsPreview () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    @Override
    public int placeDocument(String sessionID, String documentID, int spreadIndex, DataHandler data, double absLeft, double absTop, boolean createCometGroup, String options)
            throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // data, the two coordinates and createCometGroup are forwarded without ParamUtils.
            // Only documentID, spreadIndex and options are normalised.
            return indesignServer.placeDocument(session, ParamUtils.parseString(documentID, false, null), ParamUtils.parseInt(spreadIndex, true), data, absLeft, absTop,
                    createCometGroup, ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Spread.placeDocument () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    @Override
    public boolean reorganize(String sessionID, String documentID, int spreadIndex, Comet.ReorganizeLevel reorganizeLevel) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // reorganizeLevel is normalised with NONE as its default argument before the proxy
            // reorganizes the spread.
            return indesignServer.reorganize(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(spreadIndex, true), ParamUtils
                    .parseReorganizeLevel(reorganizeLevel, true, Comet.ReorganizeLevel.NONE));
        } catch (ServerException e) {
            LOGGER.info("Spread.reorganize () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    @Override
    public boolean addSpreads(String sessionID, String documentID, int behindSpread, int numberOfSpreads, String masterpageName, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // behindSpread and numberOfSpreads are both parsed with flag true. masterpageName has
            // "" as its default argument.
            return indesignServer.addSpreadOrPage(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(behindSpread, true),
                    ParamUtils.parseInt(numberOfSpreads, true), ParamUtils.parseString(masterpageName, true, ""), ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Spread.addSpreads () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Deletes, through the notes bean, every note in notesArr whose reference type is "group" and
     * whose parent group id equals groupID. notesArr itself is not modified.
     */
    private boolean deleteNotes4Group(String sessionID, String documentID, String groupID, Vector<Note> notesArr) throws ServerException {
        boolean result = false;
        try {
            Note singleNote = null;
            // A null or empty list means nothing is deleted, and the method returns normally.
            if (notesArr != null && notesArr.size() > 0) {
                for (int index = 0; index < notesArr.size(); index++) {
                    singleNote = notesArr.get(index);
                    // Each link in this chain is checked for null, so a note with any missing part
                    // is skipped instead of throwing.
                    if (singleNote != null && singleNote.getReference() != null && singleNote.getReference().getType() != null
                            && singleNote.getReference().getType().equals("group") && singleNote.getParentIDs() != null && singleNote.getParentIDs().getGroup() != null
                            && singleNote.getParentIDs().getGroup().equals(groupID)) {
                        // delete this note
                        notes.deleteNote(sessionID, documentID, singleNote.getId());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown by deleteNote, is wrapped in ServerException
            // code 37. The loop stops at the first failure, so later matching notes are left in
            // place.
            throw new ServerException(37, "spreadBean", "Exception:  " + e.getMessage());
        }
        // result is never assigned after initialisation, so the method returns false on every
        // path. Callers in this bean ignore the value.
        return result;
    }

    /**
     * Same loop as deleteNotes4Group, but it matches reference type "frame" against the note's
     * parent frame id. Failures are wrapped with code 38.
     */
    private boolean deleteNotes4Element(String sessionID, String documentID, String elementID, Vector<Note> notesArr) throws ServerException {
        boolean result = false;
        try {
            Note singleNote = null;
            if (notesArr != null && notesArr.size() > 0) {
                for (int index = 0; index < notesArr.size(); index++) {
                    singleNote = notesArr.get(index);
                    if (singleNote != null && singleNote.getReference() != null && singleNote.getReference().getType() != null
                            && singleNote.getReference().getType().equals("frame") && singleNote.getParentIDs() != null && singleNote.getParentIDs().getFrame() != null
                            && singleNote.getParentIDs().getFrame().equals(elementID)) {
                        // delete this note
                        notes.deleteNote(sessionID, documentID, singleNote.getId());
                    }
                }
            }
        } catch (Exception e) {
            throw new ServerException(38, "spreadBean", "Exception:  " + e.getMessage());
        }
        return result;
    }

    /**
     * Matches reference type "pageindex" and compares the note's parent frame id with pageID. For
     * example, pageID "5" deletes a pageindex note whose parent frame id is "5".
     */
    private boolean deleteNotes4page(String sessionID, String documentID, String pageID, Vector<Note> notesArr) throws ServerException {
        boolean result = false;
        try {
            Note singleNote = null;
            if (notesArr != null && notesArr.size() > 0) {
                for (int index = 0; index < notesArr.size(); index++) {
                    singleNote = notesArr.get(index);
                    if (singleNote != null && singleNote.getReference() != null && singleNote.getReference().getType() != null
                            && singleNote.getReference().getType().equals("pageindex") && singleNote.getParentIDs() != null && singleNote.getParentIDs().getFrame() != null
                            && singleNote.getParentIDs().getFrame().equals(pageID)) {
                        // delete this note
                        notes.deleteNote(sessionID, documentID, singleNote.getId());
                    }
                }
            }
        } catch (Exception e) {
            // Uses code 38, the same code as deleteNotes4Element, so the code alone does not tell
            // which helper failed.
            throw new ServerException(38, "spreadBean", "Exception:  " + e.getMessage());
        }
        return result;
    }

    /**
     * Maps a level name to Comet.ReorganizeLevel after trimming and lowercasing it. For example, "
     * Full " becomes FULL. In this bean it is only called with "none".
     */
    private static Comet.ReorganizeLevel getReorganizationLevel(String level) {
        // A null or blank name is handled first, so the trim and lower-case calls below never see
        // null.
        if (level == null || level.trim().equals("")) {
            return Comet.ReorganizeLevel.NONE;
        } else if (level.trim().toLowerCase().equals("page")) {
            return Comet.ReorganizeLevel.PAGE;
        } else if (level.trim().toLowerCase().equals("full")) {
            return Comet.ReorganizeLevel.FULL;
        } else if (level.trim().toLowerCase().equals("none")) {
            return Comet.ReorganizeLevel.NONE;
        } else if (level.trim().toLowerCase().equals("subsequent")) {
            return Comet.ReorganizeLevel.SUBSEQUENT;
        } else if (level.trim().toLowerCase().equals("unknown")) {
            return Comet.ReorganizeLevel.UNKNOWN;
        } else {
            // Names that are not recognised fall back to NONE, just like a blank name. For
            // example, "sideways" becomes NONE.
            return Comet.ReorganizeLevel.NONE;
        }
    }

    @Override
    public boolean deleteSpreads(String sessionID, String documentID, int firstSpread, int numberOfSpreads, String options) throws ServerException {
        // The session check comes before any cleanup. A rejected session means nothing is deleted.
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // This inner try catches every Exception raised during cleanup. Cleanup failures
            // therefore never stop the spread deletion at the end.
            try {
                // 1st: remove elements, groups and their notes of the spreads
                String theDocumentID = CASUtils.ifnull(publicationDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
                // theDocumentID is the id found by publicationDB, with documentID as the fallback
                // argument of CASUtils.ifnull. All notes of the document are read once here, with
                // empty options, and reused for every spread.
                Vector<Note> notesArr = notes.getNotes(sessionID, theDocumentID, "");
                // Steps a to c run only when the document has at least one note. With no notes, no
                // elements or groups are deleted here before the final spread deletion.
                if (notesArr != null && notesArr.size() > 0) {
                    Vector<Element> elements;
                    Iterator<Element> elementsIt;
                    Element singleElement4Spread;
                    Vector<Group> groupsArr;
                    Iterator<Group> groupsIt;
                    Group singleGroup4Spread;
                    // Visits the indexes from firstSpread up to firstSpread plus numberOfSpreads
                    // minus one. For example, firstSpread 2 and numberOfSpreads 3 visit 2, 3 and
                    // 4. A count of zero or less skips the loop. No spread is removed until the
                    // proxy call at the end, so the indexes stay stable during cleanup.
                    for (int spreadIndex = firstSpread; spreadIndex < firstSpread + numberOfSpreads; spreadIndex++) {
                        // a) delete all elements of this spread
                        elements = getElementsAsObject(sessionID, theDocumentID, spreadIndex, options);
                        // getElementsAsObject is called directly on this instance, so it checks
                        // the session again and uses theDocumentID. A null or empty result skips
                        // the element step.
                        if (elements != null && elements.size() > 0) {
                            elementsIt = elements.iterator();
                            while (elementsIt.hasNext()) {
                                singleElement4Spread = elementsIt.next();
                                // The notes helper receives the original documentID and runs
                                // outside the per-element try. A ServerException from it ends the
                                // whole cleanup at the inner catch, but the spread deletion still
                                // runs.
                                if (singleElement4Spread != null) {
                                    // start deleting all notes for this element
                                    deleteNotes4Element(sessionID, documentID, singleElement4Spread.getId() + "", notesArr);
                                    // start deleting element.
                                    try {
                                        // The element id is turned into a string and parsed back
                                        // to an int. A failure for one element, parse errors
                                        // included, is logged and the loop continues with the next
                                        // element.
                                        element.deleteElement(sessionID, theDocumentID, Integer.parseInt(singleElement4Spread.getId() + ""));
                                    } catch (Exception e) {
                                        LOGGER.error("element.deleteElement(documentID=" + theDocumentID + ", elementID=" + singleElement4Spread.getId()
                                                + ") failed for the following reason: " + e.getMessage());
                                    }
                                }
                            }
                        }
                        // b) delete all groups of this spread
                        groupsArr = getCometGroupsAsObjects(sessionID, theDocumentID, spreadIndex, options);
                        // As in the element step, a null or empty group list skips this step for
                        // the current spread.
                        if (groupsArr != null && groupsArr.size() > 0) {
                            groupsIt = groupsArr.iterator();
                            while (groupsIt.hasNext()) {
                                singleGroup4Spread = groupsIt.next();
                                // Notes are matched by the group's getId(), but the group is
                                // deleted by getUid() parsed through ParamUtils. As with elements,
                                // a failure in the notes helper ends the cleanup, while a failed
                                // group delete is only logged.
                                if (singleGroup4Spread != null) {
                                    // start deleting all notes for this group
                                    deleteNotes4Group(sessionID, documentID, singleGroup4Spread.getId() + "", notesArr);
                                    // start deleting group.
                                    String optionsGroup = "combine-groups:true;";
                                    try {
                                        // The delete uses the options "combine-groups:true;" and
                                        // reorganization level NONE, so no reorganization is
                                        // requested when a group is removed.
                                        cometGroup.deleteGroup(sessionID, theDocumentID, ParamUtils.parseInt(singleGroup4Spread.getUid(), false), getReorganizationLevel("none"),
                                                optionsGroup);
                                    } catch (Exception e) {
                                        LOGGER.error("cometGroup.deleteGroup(documentID=" + theDocumentID + ", elementID=" + singleGroup4Spread.getUid()
                                                + ") failed for the following reason: " + e.getMessage());
                                    }
                                }
                            }
                        }
                        // c) delete all notes of the pages of this spread
                        PucSpread[] spreads = this.cometData.getPucSpreads(sessionID, "", theDocumentID);
                        // The spread records are fetched inside the loop, once for each spread
                        // index, with "" as the second argument. A null or empty array skips
                        // page-note cleanup for that index.
                        if (spreads != null && spreads.length > 0) {
                            int startPage, pageCount;
                            for (int spreadsIndex = 0; spreadsIndex < spreads.length; spreadsIndex++) {
                                PucSpread sinSpread = spreads[spreadsIndex];
                                // A record is used only when its sort value equals the current
                                // loop index. If several records match, each one is processed.
                                if (sinSpread != null && sinSpread.getSort() == spreadIndex) {
                                    // A missing start page becomes "0". A non-numeric value throws
                                    // NumberFormatException, which the inner catch swallows,
                                    // ending the cleanup.
                                    startPage = Integer.parseInt(CASUtils.ifnull(sinSpread.getStartpage(), "0"));
                                    pageCount = sinSpread.getPagecount();
                                    // Walks each page of the spread. For example, start page 4
                                    // with a page count of 2 deletes notes for page ids "4" and
                                    // "5".
                                    for (int pageIndex = startPage; pageIndex < startPage + pageCount; pageIndex++) {
                                        deleteNotes4page(sessionID, documentID, pageIndex + "", notesArr);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Cleanup errors are printed as a stack trace instead of going to LOGGER, and
                // execution continues with the spread deletion.
                ex.printStackTrace();
            }
            // Runs whether or not the cleanup succeeded. firstSpread is parsed with flag true,
            // while numberOfSpreads is passed as received.
            return indesignServer.deleteSpreadOrPage(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.SPREAD, ParamUtils.parseInt(firstSpread, true),
                    numberOfSpreads, ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            // Logged at error level, unlike the info level used elsewhere. Only a ServerException
            // from the final proxy call, or from ParamUtils in that call, reaches this catch.
            LOGGER.error("Spread.deleteSpreads () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }
}
