/*
 * Serves document operations for clients as a stateless session bean. Most calls check the session
 * with SessionInfo.requireNormalSession, pass parameters through ParamUtils and forward to the
 * indesignServer proxy, logging a ServerException and rethrowing it unchanged. Registration,
 * locking and status go through the repository bean. Zips, version copies, image folders and the
 * .meta folder beside each document are handled on disk here. Check-out zips a document and marks
 * it checked out; check-in unzips the returned archive over it and keeps a backup until the result
 * proves readable. A static active-layer map is shared by all instances and persisted to a file.
 */
package com.velmedex.server.ejb.document;

import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.cometData.CometDataBean;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.FileDataHandler;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.CometOfflineConnector;
import com.velmedex.server.ejb.indesignserver.proxy.DocumentMetadata;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.ejb.notes.NotesBean;
import com.velmedex.server.ejb.notes.NotesLocal;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.ejb.xml.cometelement.v30.Element;
import com.velmedex.server.ejb.xml.cometelement.v30.ElementParser;
import com.velmedex.server.ejb.xml.cometgroup.Group;
import com.velmedex.server.ejb.xml.cometgroup.v30.GroupParser;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.exception.AccessDeniedException;
import com.velmedex.server.exception.CometVelviliaException;
import com.velmedex.server.exception.DocumentInUseException;
import com.velmedex.server.exception.DocumentLockedException;
import com.velmedex.server.exception.DocumentNotFoundException;
import com.velmedex.server.exception.DocumentNotRegisteredException;
import com.velmedex.server.exception.DocumentSaveException;
import com.velmedex.server.exception.NotATmpFileException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.TargetInvocationException;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.CometServer4ServiceLocator;
import com.velmedex.server.utils.FileTypeOctetStream;
import com.velmedex.server.utils.ParamUtils;
import com.velmedex.server.utils.StringDataSource;
import com.velmedex.server.utils.XMLUtils;
import com.velmedex.server.utils.Zip;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

/**
 * The container may pool and reuse instances between calls, so nothing per-call may be kept in
 * instance fields. State that must outlive a call lives in the static fields below or in the
 * repository bean.
 */
@Local(DocumentLocal.class)
@Stateless(name = "DocumentBean", mappedName = "DocumentBean")
public class DocumentBean implements DocumentLocal, DocumentRemote, CometServerBeanInterface {

    /** Logger. */
    private static final Logger LOGGER = LoggerFactory.getLogger(DocumentBean.class);

    /**
     * Upper bound in milliseconds (120000, two minutes) that createPDF waits for each
     * stream-reading thread after the external process has already exited. It does not bound the
     * process itself, because waitFor is called without a timeout.
     */
    private static final int PROCESS_TIMEOUT_MILLIS = 120000;
    private static final long serialVersionUID = 6602401793952731000L;

    /**
     * Source tag passed to the ServerException instances this bean creates itself, for example
     * when getNotes or save wraps an unexpected exception with code -1.
     */
    private static final String errorPrefix = "documentBean";
    /**
     * Relative file name, so the active-layer map is read and written in the server process's
     * working directory; init logs the absolute form when loading fails.
     */
    private static final String activeLayersSer = "activeLayers.ser";

    /**
     * Shared by every instance and null until the first init. setActiveLayer writes keys of the
     * forms documentID_login, documentID_login_language and documentID, and getActiveLayer reads
     * documentID_login_language, documentID_language and documentID in that order; values are
     * layer names.
     */
    private static Map<String, String> activeLayers = null;

    /**
     * Monitor for the one-time load in init, so that two instances created at once cannot both
     * deserialize and overwrite the map.
     */
    private static final Object lock = new Object();
    /**
     * Compared by reference with Boolean.FALSE in init; the null check on activeLayers is the part
     * of that condition that stops a second load once the map exists.
     */
    private static Boolean initDone = Boolean.FALSE;

    /**
     * Copy buffer of 65536 bytes (64 KiB), used for version copies in save and for image copies in
     * documentImage.
     */
    public static final int BUFFER_SIZE = 65536;

    /**
     * Loads the active-layer map once per process. If deserializing yields null, ifnullObj
     * substitutes an empty synchronized map, and the result is written straight back so the file
     * exists from then on. Should anything throw, an empty synchronized map is installed when none
     * was assigned yet, so activeLayers is non-null after the first init returns. Later instances
     * find the map set and skip the block.
     */
    @PostConstruct
    public final void init() {
        synchronized (lock) {
            if (initDone == Boolean.FALSE && activeLayers == null) {
                LOGGER.info("Loading 'ActiveLayers' from file...");
                try {
                    activeLayers = (Map<String, String>) CASUtils.ifnullObj(CASUtils.deserialize(activeLayersSer), Collections.synchronizedMap(new HashMap<String, String>()));
                    CASUtils.serialize(activeLayers, activeLayersSer);
                } catch (Exception e) {
                    if (activeLayers == null) {
                        activeLayers = Collections.synchronizedMap(new HashMap<String, String>());
                    }
                    LOGGER.error("Couldn't load active layers from file (" + new File(activeLayersSer).getAbsolutePath() + "): " + e.getMessage());
                }
            }
        }
    }

    @EJB
    private InDesignServerProxyLocal indesignServer;

    @EJB
    private InDesignServerSettings settings;

    @EJB
    private RepositoryLocal repository;

    @EJB
    private CometDataLocal cometData;

    @EJB
    private AdminLocal adminLocal;

    @EJB
    private AMFLocal amf;

    @EJB
    private NotesLocal notesLocal;

    @EJB
    private PublicationsDBLocal publicationsDB;

    @EJB
    private SpreadLocal spread;

    @EJB
    private ServerTimerLocal timer;

    /**
     * Registers this component's name and serial number with CometServerLicense.
     */
    public final void registerBean() {
        CometServerLicense.registerCometBean(getComponentName(), getSerialNumber());
    }

    public final String getComponentName() {
        return "Document";
    }

    public final String getVersion() {
        return "1.0.0";
    }

    public final String getSerialNumber() {
        return "XXXX-XXXX-XXXX-XXXX-XXXX";
    }

    public final String getProvider() {
        return "Example Provider";
    }

    public final String getID() {
        return DocumentBean.class.getSimpleName();
    }

    public final String getInfoString() {
        return "http://www.provider.example";
    }

    /**
     * Builds a multi-line text block from the other getters, one labelled line per value and the
     * info string last.
     */
    public final String getBeanInfo() {
        return "Comet Server Bean Info:\n" + "     Name: " + getComponentName() + "\n" + " Provider: " + getProvider() + "\n" + "  Version: " + getVersion() + "\n" + "       ID: " + getID() + "\n" + "       SN: " + getSerialNumber() + "\n" + "Info:\n" + getInfoString();
    }

    public final boolean isLicenseValid() throws ServerException {
        return true;
    }

    /**
     * Scans the documents returned by getDocumentList and returns the filename of the first one
     * whose owner session equals the given session ID. It yields "" when no entry matches, when
     * the list is empty, or when listing fails: that ServerException is printed and not rethrown.
     */
    public String getDocumentNameForSession(SessionInfo sessionInfo) throws ServerException {
        String result = "";
        try {
            List<DocumentInfo> documentsList = getDocumentList(sessionInfo.getSessionid());
            if (documentsList != null && documentsList.size() > 0) {
                for (DocumentInfo doc : documentsList) {
                    if (doc != null) {
                        AdmDocument document = doc.getDocument();
                        if (document != null) {
                            if (document.getOwnersession() != null && document.getOwnersession().equals(sessionInfo.getSessionid())) {
                                result = document.getFilename();
                                break;
                            }
                        }

                    }
                }
            }
        } catch (ServerException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * documentID goes through parseString with false and no default, while the profile name and
     * options go through it with true and an empty-string default. The proxy renders the PDF and
     * returns it as a DataHandler.
     */
    @Override
    public final DataHandler generatePDF(String sessionID, String documentID, String pdfProfileName, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            return indesignServer.documentGeneratePDF(session, ParamUtils.parseString(documentID, false, null), ParamUtils.parseString(pdfProfileName, true, ""), ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            // The reason prefix comes from adminLocal's translation for the session's language;
            // the original exception is rethrown so callers still see its concrete type.
            LOGGER.info("AdmDocument.generatePDF () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Returns the proxy's group XML for the whole document (scope DOCUMENT, index 0) as a string,
     * without parsing it.
     */
    public final String getCometGroups(String sessionID, String documentID, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            return indesignServer.getCometGroups(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.DOCUMENT, 0, ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Document.getCometGroups () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Same proxy call as getCometGroups, but with "xmlversion:3.0;" appended to the options so
     * that the XML matches what the v30 GroupParser reads. A null XML from the proxy is passed on
     * as null rather than parsed.
     */
    public Vector<Group> getCometGroupsAsObjects(String sessionID, String documentID, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            final String xml = indesignServer.getCometGroups(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.DOCUMENT, 0, options + "xmlversion:3.0;");
            if (xml == null) {
                return null;
            }
            return GroupParser.parse(xml, true, false);
        } catch (ServerException e) {
            LOGGER.info("Document.getCometGroupsAsObjects () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }
    
    
    /**
     * Returns the element XML of the whole document as the proxy delivers it; getElementsAsObject
     * is the parsed variant.
     */
    public final String getElements(String sessionID, String documentID, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            return indesignServer.getElements(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.DOCUMENT, 0, ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Document.getElements () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

   
    /**
     * Appends "xmlversion:3.0;" so the proxy answers in the format ElementParser reads, then
     * parses the XML into Element objects; null XML gives null.
     */
    public Vector<Element> getElementsAsObject(String sessionID, String documentID, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            options=options + "xmlversion:3.0;";
            String xml= indesignServer.getElements(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.DOCUMENT, 0, ParamUtils.parseString(options, true, ""));
            if (xml == null) {
                return null;
            }
            return ElementParser.parse(xml, false);
            
        } catch (ServerException e) {
            LOGGER.info("Document.getCometElemntsAsObjects () failed for the following reason: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Returns the document's items as a DataHandler from the proxy, for the whole document scope.
     */
    @Override
    public final DataHandler getItems(String sessionID, String documentID, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            return indesignServer.getItems(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.DOCUMENT, 0, ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Document.getItems () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Wraps the proxy's setItems with a notes check. Notes XML is read before and after the write,
     * and if the two differ an error with both versions is logged; the write's result is returned
     * either way. When the first read yields null the comparison is skipped.
     */
    @Override
    public final boolean setItems(String sessionID, String documentID, Source data, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            String notesBefore = indesignServer.getNotes(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.DOCUMENT, 0, null);

            boolean result = indesignServer.setItems(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.DOCUMENT, 0, data, ParamUtils.parseString(options, true, ""));

            String notesAfter = indesignServer.getNotes(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.DOCUMENT, 0, null);

            if (notesBefore != null) {
                if (!notesBefore.equals(notesAfter)) {
                    LOGGER.error("Document.setItems()=" + result + ", there are changes in Notes XML:\n\nBefore:\n" + notesBefore + "\nAfter:" + notesAfter + "\n");
                }
            }

            return result;
        } catch (ServerException e) {
            LOGGER.error("Document.setItems () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Notes come from one of two places. If NotesBean has no cached notes for the document, they
     * are read from stored metadata through notesLocal; otherwise the cache is rendered to XML
     * with the configured default layer name. Either value, null included, is returned as is.
     * DocumentNotRegisteredException and DocumentNotFoundException are logged and end in the
     * initial "<notes/>"; any other exception is wrapped in a ServerException with code -1.
     */
    @Override
    public final String getNotes(String sessionID, String documentID, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        String notifyDefaultLayerName = settings.getNotifyDefaultLayerName();
        String notes = "<notes/>";

        try {
            if (!NotesBean.isDocumentInCache(documentID)) {

                notes = notesLocal.getNotesFromMetadata(sessionID, documentID);
                if (notes == null) {
                    return notes;
                } else {
                    return notes;
                }

            } else if (NotesBean.isDocumentInCache(documentID)) {
                notes = NotesBean.cache2xml(documentID, notifyDefaultLayerName);
                if (notes == null) {
                    return notes;
                }
                return notes;

            }

        } catch (Exception e) {
            LOGGER.info("It was not possible to get Metadata Notes of document " + documentID + ". " + adminLocal.getTranslation(sessionID, "exColon") + " " + e.getLocalizedMessage());
            e.printStackTrace();
            if (!(e instanceof DocumentNotRegisteredException) && !(e instanceof DocumentNotFoundException)) {
                throw new ServerException(-1, errorPrefix, e.getMessage());
            }
        }

        return notes;
    }

    /**
     * evaluateSyncState is passed through parseBoolean with a false default and forwarded with the
     * options; the proxy returns the placeholder XML for the whole document.
     */
    @Override
    public final String getPlaceholders(String sessionID, String documentID, boolean evaluateSyncState, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            return indesignServer.getPlaceholders(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.DOCUMENT, 0, ParamUtils.parseBoolean(evaluateSyncState, true, false), ParamUtils.parseString(options, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Document.getPlaceholders () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Asks the proxy to update all placeholders of the whole document and returns its result.
     */
    public final boolean updatePlaceholders(String sessionID, String documentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            return indesignServer.updatePlaceholders(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.DOCUMENT, 0);
        } catch (ServerException e) {
            LOGGER.info("Document.updatePlaceholders () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Options go to the proxy as given, without parseString. DocumentLockedException is caught
     * first so that a locked document propagates with no stack trace and no log line; other
     * ServerExceptions are printed, logged and rethrown.
     */
    @Override
    public final String getSpreads(String sessionID, String documentID, String options) throws ServerException, DocumentLockedException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            return indesignServer.getSpreads(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.DOCUMENT, 0, options);
        } catch (DocumentLockedException ex) {
            throw ex;
        } catch (ServerException e) {
            e.printStackTrace();
            LOGGER.info("Document.getSpreads () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Notes are written to the open document first and then to the stored metadata. If the proxy
     * write throws, the metadata copy is not touched, so both copies stay as before.
     */
    @Override
    public final void setNotes(String sessionID, String documentID, String xml) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            indesignServer.setNotes(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.DOCUMENT, 0, ParamUtils.parseString(xml, false, null));
            //save xml to Metadata
            notesLocal.saveMetadataNotes(sessionID, documentID, xml);
        } catch (ServerException e) {
            LOGGER.info("Document.setNotes () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Adds an info log with a translated reason around closeSynchronized.
     */
    @Override
    public final boolean close(String sessionID, String documentID) throws ServerException {
        try {
            return closeSynchronized(sessionID, documentID);
        } catch (ServerException e) {
            LOGGER.info("Document.close () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * A null documentID returns false before the session is even checked. NotesBean.cleanNotes
     * runs for the document whether closing succeeds or throws, so notes state does not outlive
     * the repository's close.
     */
    @Override
    public final boolean closeSynchronized(String sessionID, String documentID) throws ServerException {
        if (documentID == null) {
            return false;
        }
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        try {
            boolean res = repository.closeDocument(session.getSessionid(), documentID);
            NotesBean.cleanNotes(documentID);
            return res;
        } catch (ServerException e) {
            LOGGER.info("Document.closeSynchronized() " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            NotesBean.cleanNotes(documentID);
            throw e;
        }
    }

    /**
     * After the proxy opens the document, NotesBean.cleanNotes is called for it, so the next
     * getNotes finds no cached notes and reads them from metadata. If the open throws, cleanNotes
     * is not reached.
     */
    @Override
    public final boolean open(String sessionID, String documentID, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            boolean res = indesignServer.documentOpen(session, ParamUtils.parseString(documentID, false, null), options);
            NotesBean.cleanNotes(documentID);
            return res;
        } catch (ServerException e) {
            LOGGER.info("Document.open () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Saving runs three steps in order: notes to metadata, an optional version copy, then the
     * proxy save. Failures in the first two are logged and swallowed so that they do not stop the
     * save. ServerExceptions from the save itself are rethrown, and any other exception is wrapped
     * with code -1.
     */
    @Override
    public final boolean save(String sessionID, String documentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            // save the notes to the metadata unless the offline connector is working
            try {
                // The notes step is skipped entirely while CometOfflineConnector.isWorking()
                // reports true.
                if (!CometOfflineConnector.isWorking()) {
                    String notes = getNotes(sessionID, documentID, "");
                    // Null or blank notes are stored as "<notes></notes>" so the metadata always
                    // receives well-formed XML.
                    if (notes == null || notes != null && notes.trim().equals("")) {
                        notes = "<notes></notes>";
                    }
                    notesLocal.saveMetadataNotes(sessionID, documentID, notes);
                }
            } catch (Exception e) {
                LOGGER.info("It was not possible to save Notes of document " + documentID + ". Exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }

            try {
                // Version copies are made only when the admin setting for the session enables
                // them, and only from the first PucFile listed for the document.
                if (adminLocal.getSaveDocumentVersion(sessionID) == true) {
                    PucFile[] files = cometData.getPucFiles(sessionID, "", "", documentID);
                    if (files != null && files.length > 0) {
                        PucFile pucFile = files[0];
                        if (pucFile != null) {
                            File docDir = new File(pucFile.getFilepath());

                            if (docDir.exists()) {
                                if (docDir.isDirectory()) {
                                    File versionDir = new File(pucFile.getFilepath() + "/versions");
                                    if (!versionDir.exists()) {
                                        LOGGER.info("Document version: Create version directory path=" + pucFile.getFilepath() + "/versions !");

                                        // The folder is created with mkdir, not mkdirs, so it
                                        // appears only when the document folder exists, which the
                                        // checks above ensure; chmod777 then opens its
                                        // permissions.
                                        versionDir.mkdir();
                                        CASUtils.chmod777(versionDir);
                                    }

                                    if (versionDir.exists() && versionDir.isDirectory()) {
                                        // Files without a dot in their name get no version copy,
                                        // since the base name is cut at the last dot.
                                        if (pucFile.getFilename().lastIndexOf(".") != -1) {
                                            File source = new File(pucFile.getFilepath() + "/" + pucFile.getFilename());

                                            // Version names count upward from 0. For file
                                            // "plan.abc" with versions/plan_0 and versions/plan_1
                                            // already present (each plus the renderer file type),
                                            // the loop skips 0 and 1 and copies to plan_2. The
                                            // copy runs before the proxy save below, so it keeps
                                            // the previously saved state.
                                            int index = 0;
                                            boolean isVersion = true;

                                            while (isVersion == true) {
                                                // getRendererFileType is appended right after the
                                                // index, so that setting has to carry its own
                                                // leading dot.
                                                File target = new File(pucFile.getFilepath() + "/versions/" + pucFile.getFilename().substring(0, pucFile.getFilename().lastIndexOf(".")) + "_" + index + settings.getRendererFileType());

                                                if (!target.exists()) {
                                                    CASUtils.copyFile(source, target, BUFFER_SIZE);
                                                    isVersion = false;
                                                }
                                                index++;
                                            }
                                        }
                                    } else {
                                        LOGGER.info("Document version: path=" + pucFile.getFilepath() + " is no a directory !");
                                    }
                                } else {
                                    LOGGER.info("Document version: version directory not exist or is no a directory !");
                                }
                            }
                        }

                    } else {
                        LOGGER.info("Document version: can not find pucFile for documentID=" + documentID);
                    }
                }
            } catch (Exception e) {
                LOGGER.info("It was not possible to save old Version of document " + documentID + ". Exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }

            // The actual save goes through the proxy only after notes and version handling are
            // done.
            return indesignServer.documentSave(session, ParamUtils.parseString(documentID, false, null));
        } catch (ServerException e) {
            LOGGER.info("Document.save () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        } catch (Exception e) {
            LOGGER.info("Document.save () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            e.printStackTrace();
            throw new ServerException(-1, errorPrefix, adminLocal.getTranslation(sessionID, "exColon") + e.getMessage());
        }
    }

    /**
     * Saves first; only a true result leads on to registration, and false is returned unchanged.
     * The AMF bean is looked up by name through the service locator, not taken from the injected
     * field, and registration is skipped silently when that lookup yields null or another type.
     * Before registering, the document info is fetched with a privileged lock, and a missing
     * AdmDocument raises a ServerException.
     */
    public final boolean saveAndRegister(String sessionID, String documentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            boolean result = save(sessionID, documentID);
            if (result) {
                CometServer cometServer = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE.getCometServer();

                Object amfBeanObject = cometServer.getExternalBean("AMFBean");
                if (amfBeanObject != null && amfBeanObject instanceof AMFLocal) {
                    // This local variable hides the injected amf field for the rest of the block.
                    AMFLocal amf = (AMFLocal) amfBeanObject;
                    AdmDocument doc = null;
                    DocumentInfo info = repository.getAndLockDocumentInfoPrivileged(sessionID, documentID);
                    doc = info.getDocument();
                    if (doc == null) {
                        throw new ServerException(-1, errorPrefix, adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " Could not get document object for ID " + documentID + "");
                    }

                    amf.publicationDB_registerInPublicationDB(sessionID, documentID);
                }
            }
            return result;
        } catch (ServerException e) {
            throw e;
        } catch (Exception e) {
            LOGGER.info("Document.saveAndRegister () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            e.printStackTrace();
            throw new ServerException(-1, errorPrefix, adminLocal.getTranslation(sessionID, "exColon") + e.getMessage());
        }
    }

    /**
     * The proxy saves the document under newDocumentID and returns the ID it used; that ID is then
     * opened in this session with empty options and returned.
     */
    public final String saveAs(String sessionID, String documentID, String newDocumentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            String theNewDocumentID = repository.getNonEmptyID(newDocumentID);

            theNewDocumentID = indesignServer.documentSaveAs(session, documentID, newDocumentID);
            indesignServer.documentOpen(session, theNewDocumentID, "");

            return theNewDocumentID;
        } catch (ServerException e) {
            LOGGER.info("Document.saveAs () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Creates a fresh document under newDocumentID, reusing an existing registration where there
     * is one. When getNonEmptyID hands back the given ID itself, the registration is looked up
     * with a lock; a missing one simply means a new registration. A registration with outstanding
     * references, or whose AdmDocument status is non-zero, raises DocumentInUseException before
     * anything on disk changes.
     */
    public final String createAs(String sessionID, String newDocumentID, String setupParams, String filename) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            boolean deleteFirst = true;
            DocumentInfo info = null;
            String theNewDocumentID = repository.getNonEmptyID(newDocumentID);
            String localPath = null;
            if (theNewDocumentID.equals(newDocumentID)) {
                try {
                    info = repository.getAndLockDocumentInfo(sessionID, newDocumentID);
                } catch (DocumentNotRegisteredException e) {
                    deleteFirst = false;
                }
                if (info != null) {
                    localPath = info.getLocalPath();
                    AdmDocument doc = info.getDocument();
                    if (info.hasOutstandingRefs() || ((doc != null) && (doc.getStatus() != 0))) {
                        throw new DocumentInUseException(this.getClass().getName(), "Document \"" + newDocumentID + "\" is currently in use. Please close document before.");
                    }
                }
            }

            // Without a registered path, saveManagedFile is called with null data to decide where
            // the managed file goes.
            if (localPath == null) {
                localPath = DocumentUtils.saveManagedFile(session, theNewDocumentID, null, settings);
            }

            File f = new File(localPath);

            // Any file already at the path is deleted so the proxy creates the document from
            // scratch; a failed delete raises AccessDeniedException and nothing is registered.
            if (f.exists()) {
                boolean deleted = f.delete();
                if (!deleted) {
                    throw new AccessDeniedException(this.getClass().getName(), "Document \"" + newDocumentID + "\" could not be deleted.");
                }
            }

            // A null or empty filename falls back to the resolved document ID.
            String theFilename = ((filename != null) && (filename.length() > 0)) ? filename : theNewDocumentID;

            AdmDocument doc = (info != null) ? info.getDocument() : null;
            // An existing registration with a document is just marked as opened on the server;
            // otherwise the path is registered as a new managed file before the proxy creates the
            // document.
            if ((info != null) && (doc != null)) {
                repository.setDocumentOpenedOnServer(session, info);
            } else {
                repository.registerManagedFile(sessionID, theNewDocumentID, localPath, theFilename);
            }

            return indesignServer.documentCreate(session, ParamUtils.parseString(theNewDocumentID, true, ""), ParamUtils.parseString(setupParams, true, ""));
        } catch (ServerException e) {
            LOGGER.info("Document.create () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Uses the ID as filename; when newDocumentID is null, createAs falls back to the generated ID
     * for the filename as well.
     */
    public final String create(String sessionID, String newDocumentID, String setupParams) throws ServerException {
        return createAs(sessionID, newDocumentID, setupParams, newDocumentID);
    }

    /**
     * Copies a registered document to another ID. The source must be registered with a local path,
     * or DocumentNotFoundException is raised. The source is saved first when it is open in any
     * session, so the copy includes unsaved edits, and allowOverwrite with "overwrite" decides
     * whether an existing target may be replaced.
     */
    @Override
    public final String duplicate(String sessionID, String documentID, String newDocumentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            String theNewDocumentID = repository.getNonEmptyID(newDocumentID);
            DocumentInfo sourceDoc = repository.getRefreshedDocumentInfo(session.getSessionid(), documentID);

            String sourceLocalPath = null;
            if ((sourceDoc == null) || ((sourceLocalPath = sourceDoc.getLocalPath()) == null)) {
                throw new DocumentNotFoundException(this.getClass().getName(), "Document \"" + documentID + "\" could not be found!");
            }

            saveDocumentIfRequired(session, documentID);

            DocumentInfo targetDoc = null;
            String targetLocalPath = null;

            try {
                targetDoc = repository.getRefreshedDocumentInfo(session.getSessionid(), theNewDocumentID);
            } catch (DocumentNotRegisteredException e) {
                targetDoc = null;
            }

            DocumentUtils.allowOverwrite(session, targetDoc, settings, "overwrite");

            // A registered target whose type is not 2 is overwritten in place with a 512 KiB
            // (524288-byte) buffer; a missing target, or one of type 2, goes through upload, which
            // registers a managed file.
            if (!(targetDoc == null) && !(targetDoc.getType() == 2)) {
                targetLocalPath = targetDoc.getLocalPath();

                LOGGER.info("docDuplicate(6) source=" + sourceLocalPath + ", target=" + targetLocalPath);

                File source = new File(sourceLocalPath);
                File target = new File(targetLocalPath);
                final int bufferSize = 512 * 1024;

                CASUtils.copyFile(source, target, bufferSize);
            } else {
                LOGGER.info("docDuplicate(4): SessionID: " + sessionID + ", theNewDocumentID: " + theNewDocumentID + ", SourceDoc: " + sourceDoc + " -> " + sourceLocalPath);
                upload(sessionID, theNewDocumentID, CASUtils.getBytes(new File(sourceLocalPath)));
            }

            return theNewDocumentID;
        } catch (ServerException e) {
            LOGGER.info("Document.duplicate () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * setupParams default to "" and applyAdaption to false when parsed; the proxy applies the
     * setup and returns its result.
     */
    @Override
    public final boolean setup(String sessionID, String documentID, String setupParams, boolean applyAdaption) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            return indesignServer.documentSetup(session, ParamUtils.parseString(documentID, false, null), ParamUtils.parseString(setupParams, true, ""), ParamUtils.parseBoolean(applyAdaption, true, false));
        } catch (ServerException e) {
            LOGGER.info("Document.setup () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Delegates to the proxy's cometGroupInsertBefore with groupID, templateID and recordID all
     * parsed as required. reorganizeLevel is parsed from a string with NONE as the default, and
     * the proxy's int result is returned.
     */
    public final int insertTemplate(String sessionID, String documentID, int groupID, RecordID recordID, int templateID, String reorganizeLevel, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            return indesignServer.cometGroupInsertBefore(session, ParamUtils.parseString(documentID, false, null), ParamUtils.parseInt(groupID, false), ParamUtils.parseInt(templateID, false), ParamUtils.parseRecordID(recordID, false), ParamUtils.parseReorganizeLevel(reorganizeLevel, true, Comet.ReorganizeLevel.NONE), options);
        } catch (ServerException e) {
            LOGGER.info("Document.insertTemplate () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * pageIndex is parsed with true, while the other int parameters in this class use false; the
     * reorganize level defaults to NONE.
     */
    @Override
    public final boolean reorganize(String sessionID, String documentID, int pageIndex, Comet.ReorganizeLevel reorganizeLevel) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            return indesignServer.reorganize(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.DOCUMENT, ParamUtils.parseInt(pageIndex, true), ParamUtils.parseReorganizeLevel(reorganizeLevel, true, Comet.ReorganizeLevel.NONE));
        } catch (ServerException e) {
            LOGGER.info("Document.reorganize () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Deletes the group with the given uid through the proxy; the reorganize string defaults to
     * NONE and the options are passed unparsed.
     */
    public final void deleteCometGroup(String sessionID, String documentID, int uid, String reorganize, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            indesignServer.cometGroupDeleteGroup(session, ParamUtils.parseString(documentID, false, null), ParamUtils.parseInt(uid, false), ParamUtils.parseReorganizeLevel(reorganize, true, Comet.ReorganizeLevel.NONE), options);
        } catch (ServerException e) {
            LOGGER.info("Document.deleteCometGroup () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Same parameter handling as insertTemplate, but the proxy replaces the group instead of
     * inserting before it.
     */
    public final int replaceCometGroup(String sessionID, String documentID, int groupID, RecordID recordID, int templateID, String reorganizeLevel, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            return indesignServer.cometGroupReplaceGroup(session, ParamUtils.parseString(documentID, false, null), ParamUtils.parseInt(groupID, false), ParamUtils.parseInt(templateID, false), ParamUtils.parseRecordID(recordID, false), ParamUtils.parseReorganizeLevel(reorganizeLevel, true, Comet.ReorganizeLevel.NONE), options);
        } catch (ServerException e) {
            LOGGER.info("Document.replaceCometGroup () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Places a template with a record. The two fixed settings are put before the caller's options.
     * Without a master document the proxy builds the result directly and returns its ID. With one,
     * the master name is resolved to an ID through publicationsDB, or taken as an ID when no match
     * exists; then a temporary copy receives the template on spread 0 at offset 2.0/2.0, and the
     * new group ID is written to coordinates.id.
     */
    public final String execTemplate(String sessionID, String masterDocument, RecordID recordID, int templateID, String setupOptions, DocumentRemote.Coordinates coordinates) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        String options = ParamUtils.parseString(setupOptions, true, "");
        options = "snap-to-template:true;prefer-existing-pages:true;" + options;
        try {
            if (masterDocument == null) {
                return indesignServer.documentExecTemplate(session, ParamUtils.parseInt(templateID, false), ParamUtils.parseRecordID(recordID, false), options);
            }

            String masterDocID = publicationsDB.getDocumentIdByMasterdocName(sessionID, masterDocument);
            if (masterDocID == null) {
                masterDocID = masterDocument;
            }

            String tmpDocument = tmpCopy(sessionID, masterDocID);
            // If tmpCopy yields null, nothing is placed and null is returned.
            if (tmpDocument != null) {
                final double offset = 2.0;

                int groupID = indesignServer.placeTemplate(session, tmpDocument, Comet.Scope.SPREAD, 0, ParamUtils.parseInt(templateID, false), ParamUtils.parseRecordID(recordID, false), offset, offset, Comet.ReorganizeLevel.NONE, options);

                if (coordinates != null) {
                    coordinates.id = groupID;
                }
            }

            return tmpDocument;
        } catch (ServerException e) {
            LOGGER.info("Document.execTemplate () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * The task name is set and the session saved before the script runs, so the session records
     * what it is busy with. The finally block resets the name whether the script succeeds or
     * throws. documentID may be missing here (parsed with true).
     */
    @Override
    public final String execCScript(String sessionID, String documentID, int scriptID, String arguments, String pdfProfile) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            session.setTaskName("execCScript(" + documentID + ")");
            session.saveSession();
            return indesignServer.documentExecCScript(session, ParamUtils.parseString(documentID, true, null), ParamUtils.parseInt(scriptID, false), ParamUtils.parseString(arguments, true, ""), pdfProfile);
        } catch (ServerException e) {
            LOGGER.info("Document.execCScript () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        } finally {
            session.setTaskName(null);
        }
    }

    /**
     * A null pdfProfile falls back to Comet.DEFAULT_PDF_PROFILE, and the script code itself is
     * required. The outer catch rethrows whatever it receives unchanged.
     */
    @Override
    public final String execCScriptCode(String sessionID, String documentID, String script, String arguments, String pdfProfile) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            try {
                return indesignServer.documentExecCScriptCode(session, ParamUtils.parseString(documentID, true, null), ParamUtils.parseString(script, false, null), ParamUtils.parseString(arguments, true, ""), pdfProfile != null ? pdfProfile : Comet.DEFAULT_PDF_PROFILE);
            } catch (ServerException e) {
                LOGGER.info("Document.execCScriptCode () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
                throw e;
            }
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the spread count reported by the proxy; createMissingMetadata uses it when the
     * spreads XML gives no count.
     */
    public final int getSpreadCount(String sessionID, String documentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            return indesignServer.documentGetSpreadCount(session, ParamUtils.parseString(documentID, false, null));
        } catch (ServerException e) {
            LOGGER.info("Document.getSpreadCount () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    public final int getPageCount(String sessionID, String documentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            return indesignServer.documentGetPageCount(session, ParamUtils.parseString(documentID, false, null));
        } catch (ServerException e) {
            LOGGER.info("Document.getPageCount () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Deleting happens in order: the file through DocumentUtils, then the publication path cache,
     * then the registration. Null info or a failed file delete returns false and keeps the
     * registration. Errors while clearing the cache are ignored so they cannot block
     * unregistering.
     */
    public final boolean deleteFile(String sessionID, String documentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            DocumentInfo info = repository.getRefreshedDocumentInfo(sessionID, documentID);
            LOGGER.info("\n\n* Document.deleteFile () info: " + info);

            if (info == null) {
                return false;
            }
            if (DocumentUtils.deleteFile(session, info, settings, repository) == false) {
                return false;
            }

            try {
                publicationsDB.removeDocumentPathFromCache(sessionID, documentID);
            } catch (Exception e) {

            }

            return repository.deleteDocument(sessionID, info.getDocument());
        } catch (ServerException e) {
            LOGGER.info("Document.deleteFile () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Exceptions that are not ServerExceptions are wrapped in TargetInvocationException with the
     * original as cause, so callers see one checked type.
     */
    @Override
    public final DataHandler download(String sessionID, String documentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        try {
            DocumentInfo info = repository.getRefreshedDocumentInfo(sessionID, documentID);

            return DocumentUtils.getFileHandler(session, info);

        } catch (ServerException e) {
            LOGGER.info("Document.download () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        } catch (Exception e) {
            LOGGER.info("Document.download () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw new TargetInvocationException(this.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Only a registration flagged as a session temp file is accepted; anything else raises
     * NotATmpFileException. After duplicating, each recorded session image that still exists is
     * passed to documentImage for the new ID. The result of duplicate is returned, and the temp
     * registration is left in place.
     */
    public final String moveTmpFile(String sessionID, String tmpDocumentID, String newDocumentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        try {
            try {
                DocumentInfo tmpDocInfo = repository.getRefreshedDocumentInfo(sessionID, tmpDocumentID);
                if (!tmpDocInfo.isSessionTmpFile()) {
                    throw new NotATmpFileException(getComponentName(), "Document \"" + tmpDocumentID + "\" is not a tmpFile");
                }

                String result = duplicate(sessionID, tmpDocumentID, newDocumentID);

                List<String> tmpImages = tmpDocInfo.getSessionImages();
                if (tmpImages != null) {
                    for (String path : tmpImages) {
                        if (new File(path).exists()) {
                            documentImage(session, newDocumentID, path);
                        }
                    }
                }

                return result;
            } catch (ServerException e) {
                LOGGER.info("Document.moveTmpFile () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
                throw e;
            }
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Despite the name, the source registration and file are kept; the document is duplicated to
     * destDocumentID and its recorded session images are passed to documentImage for the
     * destination. A null info raises DocumentNotRegisteredException before anything is copied.
     */
    public final String moveFile(String sessionID, String documentID, String destDocumentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            DocumentInfo srcDocInfo = repository.getRefreshedDocumentInfo(sessionID, documentID);
            if (srcDocInfo == null) {
                throw new DocumentNotRegisteredException(getComponentName(), "Document \"" + documentID + "\" is not registered");
            }

            String result = duplicate(sessionID, documentID, destDocumentID);

            List<String> srcImages = srcDocInfo.getSessionImages();
            if (srcImages != null) {
                for (String path : srcImages) {
                    if (new File(path).exists()) {
                        documentImage(session, destDocumentID, path);
                    }
                }
            }

            return result;
        } catch (ServerException e) {
            LOGGER.info("Document.moveTmpFile () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Resolves the master name to an ID through publicationsDB and raises
     * DocumentNotFoundException when there is none. A null newDocumentID produces a temporary copy
     * under a generated ID; otherwise the master is duplicated to the given ID.
     */
    public String copyMasterdocument(String sessionID, String masterdocName, String newDocumentID) throws ServerException {
        try {
            String masterdocID = publicationsDB.getDocumentIdByMasterdocName(sessionID, masterdocName);
            if (masterdocID == null) {
                throw new DocumentNotFoundException(getComponentName(), "Masterdocument \"" + masterdocName + "\" could not be found.");
            }

            if (newDocumentID == null) {
                return tmpCopy(sessionID, masterdocID);
            }

            return duplicate(sessionID, masterdocID, newDocumentID);
        } catch (ServerException e) {
            LOGGER.info("Document.copyMasterdocument () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Copies a document to a new temporary registration. A source that cometData lists among
     * deleted documents is refused. The source is saved first if any session has it open. The copy
     * is registered under repository.getUniqueID() with the source's filename, and DocumentUtils
     * copies the content.
     */
    @Override
    public final String tmpCopy(String sessionID, String documentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {

            PucDocument[] docs = cometData.getDeletedPucDocuments(sessionID, documentID, "", "");
            if (docs != null && docs.length > 0) {
                throw new DocumentNotFoundException(errorPrefix, "Document is deleted");
            }

            DocumentInfo srcInfo = repository.getRefreshedDocumentInfo(session.getSessionid(), documentID);
            saveDocumentIfRequired(session, documentID);

            String tmpDocumentID = repository.getUniqueID();
            DocumentInfo targetInfo = repository.registerTmpFile(sessionID, tmpDocumentID, srcInfo.getFilename());

            DocumentUtils.duplicateDocument(session, srcInfo, targetInfo);

            return tmpDocumentID;
        } catch (ServerException e) {
            LOGGER.info("Document.tmpCopy () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Uses the document ID as the filename as well.
     */
    @Override
    public final String upload(String sessionID, String newDocumentID, byte[] data) throws ServerException {
        return uploadAs(sessionID, newDocumentID, data, newDocumentID);
    }

    /**
     * Stores raw bytes as a document. An existing registration with a local path is overwritten in
     * place after allowOverwrite agrees. Without a path, a registration of any type but 2 is
     * refused with DocumentSaveException; otherwise the bytes go through saveManagedFile and the
     * new path is registered under the resolved ID and filename. The returned ID comes from the
     * registration.
     */
    public final String uploadAs(String sessionID, String newDocumentID, byte[] data, String filename) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        DocumentInfo docInfo = null;

        try {
            String theDocumentID = repository.getNonEmptyID(newDocumentID);

            // A null or empty filename falls back to the resolved ID.
            String theFilename = ((filename != null) && (filename.length() > 0)) ? filename : theDocumentID;

            try {
                docInfo = repository.getRefreshedDocumentInfo(sessionID, theDocumentID);
            } catch (DocumentNotRegisteredException e) {
                docInfo = null;
            }

            DocumentUtils.allowOverwrite(session, docInfo, settings, "overwrite");

            String newPath;
            if ((docInfo != null) && (docInfo.getLocalPath() != null)) {
                CASUtils.saveBytes(new File(docInfo.getLocalPath()), data);
            } else {
                if (!(docInfo == null) && (docInfo.getType() != 2)) {
                    throw new DocumentSaveException(this.getClass().getName(), "Could not save document \"" + theDocumentID + "\" because destination path could not be determined (DocumentInfo " + docInfo + ")");
                }
                newPath = DocumentUtils.saveManagedFile(session, theDocumentID, data, settings);
                if ((newPath != null) && (newPath.length() > 0)) {
                    docInfo = repository.registerManagedFile(session.getSessionid(), theDocumentID, newPath, theFilename);
                    if (docInfo == null) {
                        throw new DocumentSaveException(this.getClass().getName(), "Uploading document \"" + theDocumentID + "\" failed!");
                    }
                }
            }

            return docInfo.getDocumentID();
        } catch (ServerException e) {
            LOGGER.info("Document.upload () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * An unregistered ID counts as success and yields true. No session check is made, and errors
     * while clearing the publication path cache are ignored.
     */
    public final boolean unregister(String sessionID, String documentID) throws ServerException {
        try {
            DocumentInfo info = repository.getDocumentInfo(sessionID, documentID);

            try {
                publicationsDB.removeDocumentPathFromCache(sessionID, documentID);
            } catch (Exception e) {

            }

            return repository.deleteDocument(sessionID, info.getDocument());
        } catch (ServerException e) {
            if (e instanceof DocumentNotRegisteredException) {
                return true;
            }
            throw e;
        }
    }

    /**
     * allowOverwrite is called with "relink", so an existing registration is re-pointed only if
     * that mode permits it. The file at filepath is registered as external, and the registered ID
     * is returned, or null when registration returns nothing.
     */
    @Override
    public final String register(String sessionID, String newDocumentID, String filepath) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            String theNewDocumentID = repository.getNonEmptyID(newDocumentID);

            String result = null;
            DocumentInfo docInfo;

            try {
                docInfo = repository.getRefreshedDocumentInfo(sessionID, theNewDocumentID);
            } catch (DocumentNotRegisteredException e) {
                docInfo = null;
            }

            DocumentUtils.allowOverwrite(session, docInfo, settings, "relink");

            DocumentInfo info = repository.registerExternFile(sessionID, theNewDocumentID, filepath);

            if (info != null) {
                result = info.getDocumentID();
            }

            return result;
        } catch (ServerException e) {
            LOGGER.info("Document.register () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Returns the page IDs as the proxy reports them for the document.
     */
    public final int[] getPageUIDs(String sessionID, String documentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            return indesignServer.documentGetPageIDs(session, ParamUtils.parseString(documentID, false, null));
        } catch (ServerException e) {
            LOGGER.info("Document.getPageUIDs () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Returns the spread IDs as the proxy reports them; getSpreadCount gives only their number.
     */
    public final int[] getSpreadUIDs(String sessionID, String documentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            return indesignServer.documentGetSpreadIDs(session, ParamUtils.parseString(documentID, false, null));
        } catch (ServerException e) {
            LOGGER.info("Document.getSpreadUIDs () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    public final long getLastModificationTS(String sessionID, String documentID) throws ServerException {
        return 0;
    }

    /**
     * Layer visibility changes apply to this session's SessionDocumentStatus, not to the document.
     * Other exceptions are wrapped with code -1 and the component name.
     */
    @Override
    public final boolean hideAllLayers(String sessionID, String documentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            DocumentInfo docInfo = repository.getDocumentInfo(sessionID, documentID);
            SessionDocumentStatus state = docInfo.getSessionDocumentStatus(session);
            state.hideAllLayers();
            return true;
        } catch (Exception e) {
            if (e instanceof ServerException) {
                throw (ServerException) e;
            }
            throw new ServerException(-1, getComponentName(), e.getMessage());
        }
    }

    /**
     * Adds the given layers to the session's hidden set; getVisibleLayers always drops layers in
     * that set.
     */
    @Override
    public final boolean hideLayers(String sessionID, String documentID, List<String> layers) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            DocumentInfo docInfo = repository.getDocumentInfo(sessionID, documentID);
            SessionDocumentStatus state = docInfo.getSessionDocumentStatus(session);
            state.hideLayers(layers);
            return true;
        } catch (Exception e) {
            if (e instanceof ServerException) {
                throw (ServerException) e;
            }
            throw new ServerException(-1, getComponentName(), e.getMessage());
        }
    }

    /**
     * Unlike its siblings, this one looks up the info with the validated session's ID instead of
     * the raw sessionID argument.
     */
    @Override
    public final boolean showAllLayers(String sessionID, String documentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            DocumentInfo docInfo = repository.getDocumentInfo(session.getSessionid(), documentID);
            SessionDocumentStatus state = docInfo.getSessionDocumentStatus(session);
            state.showAllLayers();
            return true;
        } catch (Exception e) {
            if (e instanceof ServerException) {
                throw (ServerException) e;
            }
            throw new ServerException(-1, getComponentName(), e.getMessage());
        }
    }

    /**
     * Marks the given layers as visible in this session's state; getVisibleLayers shows them
     * unless they are also in the hidden set.
     */
    @Override
    public final boolean showLayers(String sessionID, String documentID, List<String> layers) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            DocumentInfo docInfo = repository.getDocumentInfo(sessionID, documentID);
            SessionDocumentStatus state = docInfo.getSessionDocumentStatus(session);
            state.showLayers(layers);
            return true;
        } catch (Exception e) {
            if (e instanceof ServerException) {
                throw (ServerException) e;
            }
            throw new ServerException(-1, getComponentName(), e.getMessage());
        }
    }

    /**
     * Finds the active layer in three steps. For document D1, login u1 and language de it tries
     * "D1_u1_de", then "D1_de" (only when the language is not blank), then "D1". An active layer
     * already in the session state wins. If the state has none, the layer found in the map is
     * stored there, which makes later calls in this session stable.
     */
    @Override
    public final String getActiveLayer(String sessionID, String documentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            DocumentInfo docInfo = repository.getDocumentInfo(sessionID, documentID);
            SessionDocumentStatus state = docInfo.getSessionDocumentStatus(session);

            String layerName = null;

            if (activeLayers != null) {
                layerName = activeLayers.get(documentID + '_' + session.getLogin() + "_" + session.getLanguage());
                if (layerName == null) {
                    if (session.getLanguage() != null && !session.getLanguage().trim().equals("")) {
                        layerName = activeLayers.get(documentID + "_" + session.getLanguage());
                    }
                    if (layerName == null) {
                        layerName = activeLayers.get(documentID);
                    }
                }

            }

            if ((state != null) && (state.getActiveLayer() == null)) {
                state.setActiveLayer(layerName);
                return state.getActiveLayer();
            } else if (state != null) {
                return state.getActiveLayer();
            } else {
                return layerName == null ? null : layerName;
            }

        } catch (ServerException e) {
            LOGGER.info("Document.getActiveLayer() " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Stores the layer in the session state and in the shared map, then writes the whole map to
     * the file on every call. For D1, u1 and de the keys written are "D1_u1" and "D1_u1_de". With
     * a blank language they are "D1_u1" and "D1", so a language-less setting becomes the
     * document-wide fallback.
     */
    @Override
    public final boolean setActiveLayer(String sessionID, String documentID, String layerName) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            DocumentInfo docInfo = repository.getDocumentInfo(sessionID, documentID);
            SessionDocumentStatus state = docInfo.getSessionDocumentStatus(session);
            state.setActiveLayer(layerName);

            if (activeLayers != null) {

                activeLayers.put(documentID + '_' + session.getLogin(), layerName);
                if (session.getLanguage() != null && !session.getLanguage().trim().equals("")) {
                    activeLayers.put(documentID + '_' + session.getLogin() + "_" + session.getLanguage(), layerName);
                } else {
                    activeLayers.put(documentID, layerName);
                }

                CASUtils.serialize(activeLayers, activeLayersSer);
            }

            return true;
        } catch (Exception e) {
            if (e instanceof ServerException) {
                throw (ServerException) e;
            }
            throw new ServerException(-1, getComponentName(), e.getMessage());
        }
    }

    /**
     * A null filter asks the proxy for all layers, not just the visible ones.
     */
    @Override
    public final String[] getLayers(String sessionID, String documentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            return indesignServer.documentGetLayers(session, ParamUtils.parseString(documentID, false, null), null);
        } catch (ServerException e) {
            LOGGER.info("Document.getLayers () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Without session overrides the proxy's own visible list is returned. Otherwise each layer of
     * the full list is checked in order: hidden ones are dropped, then all are kept under showAll,
     * then those in the session's visible list are kept, and finally document-visible ones are
     * kept unless hideAll is set. Example: layers A, B, C, document-visible A and B, hidden {B},
     * visible {C}, hideAll false gives A and C, in the full list's order.
     */
    @Override
    public final String[] getVisibleLayers(String sessionID, String documentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            DocumentInfo docInfo = repository.getDocumentInfo(sessionID, documentID);
            SessionDocumentStatus state = docInfo.getSessionDocumentStatus(session);
            if (!state.overridesDocDefaults()) {
                // no visibility customizations in this session, so InDesign will decide
                return indesignServer.documentGetLayers(session, ParamUtils.parseString(documentID, false, null), "visible:true;");
            } else {
                String[] layers = indesignServer.documentGetLayers(session, ParamUtils.parseString(documentID, false, null), "visible:true;");
                List<String> result = new LinkedList<String>();
                List<String> visible = new LinkedList<String>();
                for (String layer : layers) {
                    visible.add(layer);
                }

                layers = indesignServer.documentGetLayers(session, ParamUtils.parseString(documentID, false, null), null);
                for (String layer : layers) {
                    // generally hidden layers are never visible
                    if ((state.getHiddenLayers() != null) && (state.getHiddenLayers().contains(layer))) {
                        continue;
                    }

                    if (state.getShowAll()) {
                        result.add(layer);
                    } else {
                        if ((state.getVisibleLayers() != null) && state.getVisibleLayers().contains(layer)) {
                            result.add(layer);
                        } else {
                            if (!state.getHideAll() && visible.contains(layer)) {
                                result.add(layer);
                            }
                        }
                    }
                }

                layers = new String[result.size()];
                result.toArray(layers);
                return layers;
            }
        } catch (ServerException e) {
            LOGGER.info("Document.getVisibleLayers () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Resets the session's layer customizations, so getVisibleLayers falls back to the proxy's
     * visible list once the state no longer overrides the document defaults.
     */
    public final boolean useDefaultLayers(String sessionID, String documentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            DocumentInfo docInfo = repository.getDocumentInfo(sessionID, documentID);
            SessionDocumentStatus state = docInfo.getSessionDocumentStatus(session);
            state.useDefaultLayers();
            return true;
        } catch (Exception e) {
            if (e instanceof ServerException) {
                throw (ServerException) e;
            }
            throw new ServerException(-1, getComponentName(), e.getMessage());
        }
    }

    /**
     * documentID reaches the proxy unparsed, with empty options.
     */
    @Override
    public String[] getPDFProfiles(String sessionID, String documentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            return indesignServer.getPDFProfiles(session, documentID, "");
        } catch (ServerException e) {
            LOGGER.info("Document.getPDFProfiles () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * documentID and options reach the proxy unparsed; the matched items come back as a
     * DataHandler.
     */
    @Override
    public DataHandler matchItems(String sessionID, String documentID, Source items, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            return indesignServer.matchItems(session, documentID, Comet.Scope.DOCUMENT, 0, items, options);
        } catch (ServerException e) {
            LOGGER.info("Document.matchItems () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Opens the document only when it is not already open in this session. It returns true just
     * when this call opened it; a failed open is swallowed and gives false.
     */
    private boolean openInSession(SessionInfo session, String documentID) throws ServerException {
        if (!repository.isOpenedInSession(session, documentID)) {
            try {
                indesignServer.documentOpen(session, documentID, "");
                return true;
            } catch (ServerException e) {
            }
        }
        return false;
    }

    /**
     * Saves through the proxy when any session has the document open, so the on-disk copies made
     * afterwards by duplicate and tmpCopy reflect the latest edits.
     */
    private void saveDocumentIfRequired(SessionInfo session, String documentID) throws ServerException {
        if (repository.isOpenedInAnySession(session, documentID)) {
            indesignServer.documentSave(session, documentID);
        }
    }

    /**
     * Passes doCopy false; with that flag the private overload returns imagePath unchanged once
     * the target path is computed.
     */
    @Override
    public final String documentImage(SessionInfo session, String documentID, String imagePath) throws ServerException {
        return documentImage(session, documentID, imagePath, false);
    }

    /**
     * The target is the "Images" folder beside the document, for example a document at /docs/a.doc
     * with image /pics/p.jpg gives /docs/Images/p.jpg. With doCopy false, imagePath is returned
     * whether or not that target exists. With doCopy true, a target at least as new as the source
     * is reused. An older one is deleted and copied again. If the folder cannot be created, the
     * source path is returned instead. Exceptions are printed, and the result then gets chmod777
     * at the end.
     */
    private String documentImage(SessionInfo session, String documentID, String imagePath, boolean doCopy) throws ServerException {
        String result = null;
        try {
            // An empty path is returned at once, before the document lookup.
            if (imagePath.equals("")) {
                return imagePath;
            }
            DocumentInfo info = repository.getDocumentInfo(session.getSessionid(), documentID);
            String path = info.getLocalPath();
            File docfile = new File(path);
            File imgfile = new File(imagePath);
            String docfolder = docfile.getParent();
            File imgfolder = new File(docfolder + File.separator + "Images");
            File imgcurrent = new File(imgfile.getParent());
            result = imgfolder.getAbsolutePath() + File.separator + imgfile.getName();
            if (!new File(result).exists()) {
                if (doCopy) {
                    result = new File(result).getAbsolutePath();
                } else {
                    return imagePath;
                }
            } else if (!doCopy) {
                return imagePath;
            }
            // Images of temporary documents are recorded on the info so that moveTmpFile and
            // moveFile can carry them over to the final document.
            if (info.isSessionTmpFile()) {
                info.addSessionImage(result);
            }
            // An image already inside the Images folder needs no copying, so the block is skipped.
            if (!imgcurrent.equals(imgfolder)) {
                File destimage = new File(result);
                if (!imgfolder.isDirectory()) {
                    if (imgfolder.mkdirs()) {
                        CASUtils.chmod777(imgfolder.getAbsoluteFile());
                    } else {
                        CASUtils.chmod777(new File(imagePath));
                        return imagePath;
                    }
                }
                if (destimage.exists()) {
                    if (destimage.lastModified() >= imgfile.lastModified()) {
                        CASUtils.chmod777(new File(result));
                        return result;
                    } else {
                        destimage.delete();
                    }
                }
                if (info.isSessionTmpFile()) {
                    CASUtils.copyFile(imgfile, destimage, BUFFER_SIZE);
                } else {
                    if (doCopy) {
                        CASUtils.copyFile(imgfile, destimage, BUFFER_SIZE);
                    }
                    CASUtils.chmod777(destimage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CASUtils.chmod777(new File(result));
        return result;
    }

    /**
     * Placeholder IDs and the record ID are both parsed as optional, so null arrays or records
     * reach the proxy as ParamUtils returns them.
     */
    @Override
    public final void loadPlaceholders(String sessionID, String documentID, int[] placeholderIDs, RecordID recordID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            indesignServer.loadPlaceholders(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.DOCUMENT, 0, ParamUtils.parseIntArray(placeholderIDs, true), ParamUtils.parseRecordID(recordID, true));
        } catch (ServerException e) {
            LOGGER.info("Document.loadPlaceholders () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Same parameters as loadPlaceholders, but the proxy synchronizes the placeholders instead of
     * loading them.
     */
    @Override
    public final void syncPlaceholders(String sessionID, String documentID, int[] placeholderIDs, RecordID recordID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            indesignServer.syncPlaceholders(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.DOCUMENT, 0, ParamUtils.parseIntArray(placeholderIDs, true), ParamUtils.parseRecordID(recordID, true));
        } catch (ServerException e) {
            LOGGER.info("Document.syncPlaceholders () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * placeholderID and recordID are required, value defaults to "", and executeSaveMethod
     * defaults to false when parsed.
     */
    public final void setPlaceholderValue(String sessionID, String documentID, int placeholderID, RecordID recordID, String value, boolean executeSaveMethod) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            indesignServer.placeholderSetValue(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.DOCUMENT, 0, ParamUtils.parseInt(placeholderID, false), ParamUtils.parseRecordID(recordID, false), ParamUtils.parseString(value, true, ""), ParamUtils.parseBoolean(executeSaveMethod, true, false));
        } catch (ServerException e) {
            LOGGER.info("Document.setPlaceholderValue () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * The image content is parsed as optional with a null default before it goes to the proxy.
     */
    public final void setPlaceholderImage(String sessionID, String documentID, int placeholderID, RecordID recordID, DataHandler value, boolean executeSaveMethod) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            indesignServer.setPlaceholderImage(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.DOCUMENT, 0, ParamUtils.parseInt(placeholderID, false), ParamUtils.parseRecordID(recordID, false), ParamUtils.parseDataHandler(value, true, null), ParamUtils.parseBoolean(executeSaveMethod, true, false));
        } catch (ServerException e) {
            LOGGER.info("Document.setPlaceholderImage () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * The path first goes through documentImage, which with the public overload hands it back
     * unchanged, and is then given to the proxy.
     */
    public final void setPlaceholderImagePath(String sessionID, String documentID, int placeholderID, RecordID recordID, String imgPath, boolean executeSaveMethod) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            String thePath = documentImage(session, documentID, imgPath);
            indesignServer.setPlaceholderImagePath(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.DOCUMENT, 0, ParamUtils.parseInt(placeholderID, false), ParamUtils.parseRecordID(recordID, false), ParamUtils.parseString(thePath, true, ""), ParamUtils.parseBoolean(executeSaveMethod, true, false));
        } catch (ServerException e) {
            LOGGER.info("Document.setPlaceholderImagePath () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * No session check is made here; an unregistered ID yields false instead of an exception.
     */
    public final boolean documentIsRegistered(String sessionID, String documentID) throws ServerException {
        try {
            DocumentInfo info = repository.getDocumentInfo(sessionID, documentID);
            if (info != null) {
                return true;
            }
            return false;
        } catch (ServerException e) {
            if (e instanceof DocumentNotRegisteredException) {
                return false;
            }
            LOGGER.info("Document.documentIsRegistered () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * The refreshed info is given its current exists flag from DocumentUtils before it is
     * returned, so callers can read info.getExists(); an unregistered ID yields null.
     */
    public final DocumentInfo getInfo(String sessionID, String documentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            DocumentInfo info = repository.getRefreshedDocumentInfo(sessionID, documentID);

            repository.setDocumentExists(session, info, DocumentUtils.documentExists(session, info));

            return info;
        } catch (ServerException e) {
            if (e instanceof DocumentNotRegisteredException) {
                return null;
            }
            LOGGER.info("Document.getInfo () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * No session check happens here; the repository decides which documents belong to the session.
     */
    @Override
    public final List<DocumentInfo> getDocumentList(String sessionID) throws ServerException {
        try {
            return repository.getDocuments(sessionID);
        } catch (ServerException e) {
            LOGGER.info("Document.getDocumentList () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Same as getDocumentList but asks the repository for all documents instead of the session's.
     */
    @Override
    public final List<DocumentInfo> getAllDocumentList(String sessionID) throws ServerException {
        try {
            return repository.getAllDocuments(sessionID);
        } catch (ServerException e) {
            LOGGER.info("Document.getAllDocumentList () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * A registered document still yields false when DocumentUtils finds no file behind it; an
     * unregistered one yields false too.
     */
    @Override
    public final boolean documentExists(String sessionID, String documentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            DocumentInfo info = repository.getDocumentInfo(sessionID, documentID);

            if (info == null) {
                return false;
            }

            return DocumentUtils.documentExists(session, info);
        } catch (ServerException e) {
            if (e instanceof DocumentNotRegisteredException) {
                return false;
            }
            LOGGER.info("Document.documentExists () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Returns the plain repository info without refreshing it; an unregistered ID gives null.
     */
    @Override
    public final DocumentInfo getDocumentInfo(String sessionID, String documentID) throws ServerException {
        try {
            return repository.getDocumentInfo(sessionID, documentID);
        } catch (ServerException e) {
            if (e instanceof DocumentNotRegisteredException) {
                return null;
            }

            LOGGER.info("Document.documentExists () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Checks a document back in. It must be registered, have an AdmDocument, be in status 2 or 3,
     * and belong to the same session or the same login. With owner session S1 opened by u1, a
     * request from S2 as u1 passes, while S2 as u2 fails with code 12. New content is applied only
     * when it carries a data source and a content type; otherwise only the status changes.
     */
    public final boolean checkinDocument(String sessionID, DocumentRemote.ServerDocument document, String callback) throws ServerException {
        AdmDocument doc = null;
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        DocumentInfo info = null;
        boolean checkedIn = false;
        try {
            if (document == null) {
                throw new CometVelviliaException(getComponentName(), 11, "Data missing, the required parameter 'document' is empty.");
            }

            info = repository.getRefreshedDocumentInfo(sessionID, document.getDocumentID());
            if (info == null) {
                throw new CometVelviliaException(getComponentName(), 3, "Document ID \"" + document.getDocumentID() + "\" cannot be resolved");
            }
            doc = info.getDocument();
            if (doc == null) {
                throw new CometVelviliaException(getComponentName(), 3, "Document ID \"" + document.getDocumentID() + "\" cannot be resolved: no physical document linked with this document ID");
            }
            if (doc.getStatus() != 2 && doc.getStatus() != 3) {
                int STATUS_SERVER_CHECKEDOUT = 2;
                int STATUS_CHECKEDOUT = 3;
                throw new CometVelviliaException(getComponentName(), 4, "State of document \"" + document.getDocumentID() + "\" is illegal, should be one of " + STATUS_SERVER_CHECKEDOUT + " or " + STATUS_CHECKEDOUT + ", but according to the runtime document list is " + doc.getStatus() + ".");
            }

            if (((doc.getOwnersession() == null) || (doc.getOwnersession().compareTo(sessionID) != 0)) && ((doc.getOpenedbyUser() == null) || (doc.getOpenedbyUser().compareTo(session.getLogin()) != 0))) {
                throw new CometVelviliaException(getComponentName(), 12, "State of the document \"" + document.getDocumentID() + "\" is ok, but it is neither checked out in the same session nor with the same login credentials: opened by \"" + doc.getOpenedbyUser() + "\" (\"" + doc.getOwnersession() + "\"), requested by \"" + session.getLogin() + "\" (\"" + sessionID + "\")");
            }

            if ((document.getContent() != null) && (document.getContent().getDataSource() != null) && (document.getContent().getContentType() != null)) {
                DataHandler data = document.getContent();
                // The upload is stored next to the document as path + ".zip" before the original
                // is touched, so a failed save (code 6) leaves everything as it was.
                String zipPath = doc.getPath() + ".zip";
                boolean zipsaved = CASUtils.saveBytes(new File(zipPath), data);
                if (!zipsaved) {
                    throw new CometVelviliaException(getComponentName(), 6, "Unable to save zipped document \"" + document.getDocumentID() + "\" to \"" + doc.getPath() + ".zip\".");
                }

                File original = new File(doc.getPath());
                File backup = new File(doc.getPath() + ".checkin-pending");
                // Renaming the original to ".checkin-pending" frees its name for the unzip while
                // keeping a copy for the restore steps below.
                original.renameTo(backup);

                String unzipDir = new File(doc.getPath()).getParent();
                // The archive is unzipped into the document's folder only when every entry
                // resolves inside it; otherwise it is treated like a failed unzip, the backup is
                // renamed back and code 8 is raised.
                String unzipped = zipEntriesStayInside(zipPath, unzipDir) ? Zip.unZip(zipPath, unzipDir) : null;
                if (unzipped == null || unzipped.length() == 0) {
                    backup.renameTo(original);
                    throw new CometVelviliaException(getComponentName(), 8, "Unable to unzip document \"" + document.getDocumentID() + "\" from \"" + doc.getPath() + ".zip\".");
                }
                new File(zipPath).delete();

                // The archive must yield a readable file at exactly the document's path; if not,
                // the backup is restored and code 9 reports the three flags.
                File test = new File(doc.getPath());
                if (!test.exists() || !test.isFile() || !test.canRead()) {
                    boolean canRead = test.canRead();
                    boolean exists = test.exists();
                    boolean isFile = test.isFile();
                    backup.renameTo(original);
                    throw new CometVelviliaException(getComponentName(), 9, "Document ID \"" + document.getDocumentID() + "\" could not be read, after unzipping it was expected to be found at \"" + doc.getPath() + "\", flags: exists=" + exists + ", isFile=" + isFile + ", canRead=" + canRead + "\n\n*NOTE* The previous version has been restored on the server filesystem!");
                }

                // The backup is removed only after the new file passed the check above.
                backup.delete();
            }

            // A failed status update is logged with its trace and turned into code 10; checkedIn
            // stays false.
            try {
                repository.setDocumentCheckedIn(session, info);
                checkedIn = true;
            } catch (ServerException e) {
                LOGGER.warn("Failed to update document state, document ID \"" + document.getDocumentID() + "\", stacktrace follows: ", e);
                throw new CometVelviliaException(getComponentName(), 10, "Status of document \"" + document.getDocumentID() + "\" could not be updated.");
            }

        } catch (Exception e) {
            // ServerException instances pass through as they are; anything else is logged and
            // turned into code 1.
            if (e instanceof ServerException) {
                throw (ServerException) e;
            }

            LOGGER.warn("Generic exception when checkin in document ID \"" + document.getDocumentID() + "\", stacktrace follows: ", e);
            throw new CometVelviliaException(getComponentName(), 1, "Generic exception when checkin in document ID \"" + document.getDocumentID() + "\".");
        } finally {
            if (!settings.getUseCheckoutDocuments()) {
                if ((info != null) && (info.getDocument() != null) && (info.getDocument().getStatus() == 4)) {
                    timer.startCheckInDocumentJob(sessionID, document.getDocumentID(), null);
                }
            } else if (checkedIn) {
                repository.setDocumentClosed(session, info);
            }
        }
        return checkedIn;
    }

    /**
     * Applies the same resolution, status and ownership checks as checkinDocument, then marks the
     * document closed in the repository and closes its metadata with true. The document file on
     * disk is left as it is.
     */
    public final boolean revertDocument(String sessionID, String documentID, String callback) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            AdmDocument doc = null;
            DocumentInfo info = repository.getRefreshedDocumentInfo(sessionID, documentID);

            if (info == null) {
                throw new CometVelviliaException(getComponentName(), 3, "Document ID \"" + documentID + "\" cannot be resolved");
            }
            doc = info.getDocument();
            if (doc == null) {
                throw new CometVelviliaException(getComponentName(), 3, "Document ID \"" + documentID + "\" cannot be resolved: no physical document linked with this document ID");
            }
            if (doc.getStatus() != 2 && doc.getStatus() != 3) {
                int STATUS_SERVER_CHECKEDOUT = 2;
                int STATUS_CHECKEDOUT = 3;
                throw new CometVelviliaException(getComponentName(), 4, "State of document \"" + documentID + "\" is illegal, should be one of " + STATUS_SERVER_CHECKEDOUT + " or " + STATUS_CHECKEDOUT + ", but according to the runtime document list is " + doc.getStatus() + ".");
            }
            if (((doc.getOwnersession() == null) || (doc.getOwnersession().compareTo(sessionID) != 0)) && ((doc.getOpenedbyUser() == null) || (doc.getOpenedbyUser().compareTo(session.getLogin()) != 0))) {
                throw new CometVelviliaException(getComponentName(), 12, "State of the document \"" + documentID + "\" is ok, but it is neither checked out in the same session nor with the same login credentials: opened by \"" + doc.getOpenedby() + "\" (\"" + doc.getOwnersession() + "\"), requested by \"" + session.getLogin() + "\" (\"" + sessionID + "\")");
            }

            repository.setDocumentClosed(session, info);
            DocumentMetadata docmeta = DocumentMetadata.getDocumentMetadata(doc.getPath() + ".meta");
            if (docmeta != null) {
                docmeta.close(true);
            }
            return true;
        } catch (Exception e) {
            if (e instanceof ServerException) {
                throw (ServerException) e;
            }

            LOGGER.warn("Generic exception when reverting document ID \"" + documentID + "\", stacktrace follows: ", e);
            throw new CometVelviliaException(getComponentName(), 1, "Generic exception when reverting document ID \"" + documentID + "\".");
        }
    }

    /**
     * For IDs ending in "_ext", the ID is registered with the path given by dropping that suffix,
     * so "/data/a.doc_ext" points at "/data/a.doc", and the fresh info is returned. Any other ID
     * raises DocumentNotRegisteredException.
     */
    private DocumentInfo hybrisAutoRegister(SessionInfo session, String documentID) throws ServerException {
        final String HYBIRS_EXT = "_ext";
        if (documentID.endsWith(HYBIRS_EXT)) {
            register(session.getSessionid(), documentID, documentID.substring(0, documentID.length() - HYBIRS_EXT.length()));
            return getInfo(session.getSessionid(), documentID);
        } else {
            throw new DocumentNotRegisteredException(this.getClass().getName(), DocumentInfo.getQualifiedID(session, documentID));
        }
    }

    /**
     * For "_ext" IDs whose info reports no file, the file named by masterDocID, when it exists, is
     * copied to the path given by dropping the suffix. Both branches return true, so callers learn
     * of problems only through exceptions.
     */
    private boolean hybrisAutoDuplicate(SessionInfo session, String documentID, String masterDocID) throws ServerException {
        final String HYBIRS_EXT = "_ext";
        if (documentID.endsWith(HYBIRS_EXT)) {
            DocumentInfo info = getInfo(session.getSessionid(), documentID);
            if (info == null) {
                throw new DocumentNotRegisteredException(this.getClass().getName(), DocumentInfo.getQualifiedID(session, documentID));
            }

            if (info.getExists() == false) {
                File masterDoc = new File(masterDocID);
                if (masterDoc.exists()) {
                    String targetPath = documentID.substring(0, documentID.length() - HYBIRS_EXT.length());
                    DataHandler sourceHandler = new DataHandler(new FileDataSource(masterDoc));
                    CASUtils.saveBytes(new File(targetPath), sourceHandler);
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * ignoreStatus is not used; the call goes to the five-argument overload.
     */
    public DocumentRemote.ServerDocument checkoutDocument(String sessionID, String documentID, String masterDocID, String callback, String options, boolean ignoreStatus) throws ServerException {
        return checkoutDocument(sessionID, documentID, masterDocID, callback, options);
    }

    /**
     * Hands a document out for editing. The options are split at ";". The last "mac:" part sets
     * the client's MAC, and "ignore-concurrent-checkout:true;" must appear with its semicolon to
     * count. For example, "mac:00-11;ignore-concurrent-checkout:true;" gives mac "00-11" and
     * ignoreConcurrent true. The info is fetched with a remote lock, and an unregistered ID
     * becomes code 3.
     */
    public final DocumentRemote.ServerDocument checkoutDocument(String sessionID, String documentID, String masterDocID, String callback, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            String mac = null;
            String[] parts = (options != null) ? options.split(";") : new String[0];
            for (String part : parts) {
                if (part.startsWith("mac:")) {
                    mac = part.substring(4);
                }
            }

            DocumentInfo info = null;
            AdmDocument doc = null;
            boolean ignoreConcurrent = (options != null) && options.contains("ignore-concurrent-checkout:true;");

            boolean updateUser = true;

            try {
                info = repository.getDocumentInfoWithRemoteLock(sessionID, documentID);
            } catch (DocumentNotRegisteredException e) {
                info = null;
            }

            if (info == null) {
                throw new CometVelviliaException(getComponentName(), 3, "Document ID \"" + documentID + "\" cannot be resolved");
            }

            doc = info.getDocument();
            if (doc == null) {
                throw new CometVelviliaException(getComponentName(), 3, "Document ID \"" + documentID + "\" cannot be resolved: no physical document linked with this document ID");
            }

            // Status 1 refuses check-out with code 4, as the message says the document is open on
            // the server.
            if (doc.getStatus() == 1) {
                throw new CometVelviliaException(getComponentName(), 4, "Document ID \"" + documentID + "\" is currently opened on the server and cannot be checked out.");
            }

            // A document already in status 2 or 3 may be checked out again by the same session or
            // login. A stored MAC that differs from the request, including a null request MAC,
            // fails with code 14 unless ignoreConcurrent is set. In that case updateUser false
            // keeps the stored user and MAC.
            if (doc.getStatus() == 2 || doc.getStatus() == 3) {
                if (((doc.getOwnersession() == null) || (doc.getOwnersession().compareTo(sessionID) != 0)) && ((doc.getOpenedbyUser() == null) || (doc.getOpenedbyUser().compareTo(session.getLogin()) != 0))) {
                    throw new CometVelviliaException(getComponentName(), 12, "State of the document \"" + documentID + "\" is ok, but it is neither checked out in the same session nor with the same login credentials: opened by \"" + doc.getOpenedbyUser() + "\" (\"" + doc.getOwnersession() + "\"), requested by \"" + session.getLogin() + "\" (\"" + sessionID + "\")");
                }

                if (doc.getOpenedbyMAC() != null && !doc.getOpenedbyMAC().equals(mac)) {
                    if (!ignoreConcurrent) {
                        throw new CometVelviliaException(getComponentName(), 14, "State of the document \"" + documentID + "\" is ok, but it was formerly checked out from a different client machine: opened by \"" + doc.getOpenedbyUser() + "@" + doc.getOpenedbyMAC() + "\" (\"" + doc.getOwnersession() + "\"), requested by \"" + session.getLogin() + "@" + mac + "\" (\"" + sessionID + "\")\n\n*NOTE*\nThis error is reported to the client, it may choose to checkout the document anyway using the option \"ignore-concurrent-checkout\".");
                    } else {
                        updateUser = false;
                    }
                }
            }

            DocumentRemote.ServerDocument result = new DocumentRemote.ServerDocument();
            int status = -1;
            // The new status is 3; it reaches the repository only at the end, after the payload
            // has been built.
            status = 3;

            // Rebuilds a missing document file from its source or master document before it is
            // read.
            createDocumentFile(sessionID, documentID);

            File test = new File(doc.getPath());
            if (!test.exists() || !test.isFile() || !test.canRead()) {
                throw new CometVelviliaException(getComponentName(), 7, "Document ID \"" + documentID + "\" could not be read, it was expected to be found at \"" + doc.getPath() + "\", flags: exists=" + test.exists() + ", isFile=" + test.isFile() + ", canRead=" + test.canRead());
            }

            String fnext = "";

            try {
                // Zip.zip is given the local path, and the archive is then expected at localPath +
                // ".zip"; an IOException here becomes code 8.
                Zip.zip(info.getLocalPath());
                fnext = ".zip";
            } catch (IOException e) {
                LOGGER.warn("Failed to prepare (zip) document \"" + documentID + "\" (path: \"" + doc.getPath() + "\") for downloading, stacktrace follows: ");
                e.printStackTrace();
                throw new CometVelviliaException(getComponentName(), 8, "Document ID \"" + documentID + "\" could not be zipped");
            }

            File docFile = new File(info.getLocalPath() + fnext);
            FileDataSource ds = new FileDataSource(docFile);
            // The octet-stream type map makes the archive go out as binary whatever its extension.
            ds.setFileTypeMap(new FileTypeOctetStream());
            DataHandler docdata = new DataHandler(ds);
            result.setContent(docdata);

            // The state changes only after the archive and DataHandler exist, so an earlier
            // failure leaves the document's status untouched.
            repository.setDocumentCheckedOut(session, info, status, mac, updateUser);

            result.setFilename(doc.getFilename());
            result.setDocumentID(documentID);

            return result;
        } catch (Exception e) {
            if (e instanceof ServerException) {
                throw (ServerException) e;
            }

            LOGGER.warn("Generic exception when preparing document ID \"" + documentID + "\", for download, stacktrace follows: ");
            e.printStackTrace();
            throw new CometVelviliaException(getComponentName(), 1, "Generic exception when preparing document ID \"" + documentID + "\", for download.");
        }
    }

    /**
     * Status moves in steps: 0 before the lookup, 6 once it returns, then the session status with
     * access flags when the info is non-null. DocumentNotRegisteredException and
     * DocumentNotFoundException give 7, other ServerExceptions are rethrown, and any other
     * exception gives 0. setLock chooses getAndLockDocumentInfo over a plain refresh.
     */
    @Override
    public final DocumentStatus getDetailedDocumentStatus(String sessionID, String documentID, boolean setLock) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        DocumentStatus result = new DocumentStatus();

        try {
            DocumentInfo info = null;
            result.setStatus(0);
            int i = 0;

            if (setLock) {
                info = repository.getAndLockDocumentInfo(sessionID, documentID);
            } else {
                info = repository.getRefreshedDocumentInfo(sessionID, documentID);
            }
            result.setStatus(6);

            if (info != null) {
                result.setStatus(info.getSessionStatus(session));
                result.setIntStatus(info.getInternalStatus());
                result.setHasReadAccess(info.hasReadAccess(session, false, result.getStatus()));
                result.setHasWriteAccess(info.hasWriteAccess(session, false, false, result.getStatus()));
            }

            return result;
        } catch (ServerException e) {
            LOGGER.error("Get document status for \"" + documentID + "\" SERVEREXCEPTION! " + e);
            e.printStackTrace();
            if ((e instanceof DocumentNotRegisteredException) || (e instanceof DocumentNotFoundException)) {
                LOGGER.info("Get document status for \"" + documentID + "\" EXCEPTION! " + e);
                result.setStatus(7);
                return result;
            }

            throw e;
        } catch (Exception e) {
            LOGGER.error("Get document status for \"" + documentID + "\" EXCEPTION! " + e);
            e.printStackTrace();
            result.setStatus(0);
            return result;
        }
    }

    /**
     * The inner catch turns an unregistered ID into a null info, which yields 6 here, unlike
     * getDetailedDocumentStatus. The outer check for 7 is therefore reached by
     * DocumentNotFoundException.
     */
    public final int getDocumentStatus(String sessionID, String documentID, String callback) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            DocumentInfo info = null;
            int status = 0;

            try {
                info = repository.getRefreshedDocumentInfo(sessionID, documentID);
            } catch (DocumentNotRegisteredException e) {
                info = null;
            }
            status = 6;

            if (info != null) {
                status = info.getSessionStatus(session);
            }

            return status;

        } catch (ServerException e) {
            if ((e instanceof DocumentNotRegisteredException) || (e instanceof DocumentNotFoundException)) {
                return 7;
            }
            throw e;
        }
    }

    /**
     * Replaces the document's metadata folder from an uploaded archive. An old archive is removed
     * and the new one saved as localPath + ".meta.zip", failing with code 6. The old ".meta"
     * folder is cleared, with its notes.xml set aside in a temp file and moved back first. The
     * archive is then unzipped into the document's folder after the entry check, failing with code
     * 8, and deleted. Finally the NotesBean state is reset and the metadata reloaded with
     * close(true).
     */
    public final boolean uploadMetaData(String sessionID, String documentID, DataHandler data, String callback) throws ServerException {
        SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        if (data == null) {
            throw new CometVelviliaException(getComponentName(), 11, "Metadata for document ID \"" + documentID + " was empty");
        }

        DocumentInfo info = repository.getRefreshedDocumentInfo(sessionID, documentID);
        if (info == null) {
            throw new CometVelviliaException(getComponentName(), 3, "Document ID \"" + documentID + "\" cannot be resolved");
        }
        AdmDocument doc = null;
        doc = info.getDocument();

        final String path = info.getLocalPath() + ".meta.zip";
        final String metaPath = info.getLocalPath() + ".meta";

        // The unzip target is the folder of the AdmDocument's path, so the archive's entries are
        // expected to start with the ".meta" folder name.
        String unzipDest = new File(info.getDocument().getPath()).getParent();

        File zipArchive = new File(path);
        if (zipArchive.exists() && zipArchive.isFile()) {
            boolean deleted = zipArchive.delete();
            if (deleted) {
                LOGGER.info("Previous version of document metadata archive (" + path + ") has been deleted.");
            } else {
                LOGGER.warn("It was not possible to delete previous version of document metadata archive (" + path + ").");
            }
        } else {
            LOGGER.info("No previous version of document metadata archive (" + path + ") exists.");
        }

        boolean saved = CASUtils.saveBytes(new File(path), data);
        if (!saved) {
            throw new CometVelviliaException(getComponentName(), 6, "Unable to save metadata " + path + " zip file for document \"" + documentID + "\" (path: \"" + info.getLocalPath() + ".meta.zip" + "\")");
        }

        if (Paths.get(metaPath).toFile().exists()) {
            try {
                String notesPath = metaPath + File.separator + "notes.xml";
                Path preservedNotesFile = null;

                if (Paths.get(notesPath).toFile().exists()) {
                    // notes.xml is moved to a temp file before the folder is deleted and is
                    // restored afterwards, so notes kept on the server survive the clearing step.
                    preservedNotesFile = Files.createTempFile("notes", ".xml");
                    Files.move(Paths.get(notesPath), preservedNotesFile, StandardCopyOption.REPLACE_EXISTING);
                }

                CASUtils.deleteDirectory(new File(metaPath), false);

                if (preservedNotesFile != null) {
                    Files.createDirectories(Paths.get(metaPath));
                    Files.move(preservedNotesFile, Paths.get(notesPath));
                }

            } catch (IOException e) {
                // Failing to clear the old metadata is only logged; extraction still runs over
                // whatever remains.
                LOGGER.warn("It was not possible to clear previous document metadata (" + metaPath + "): " + e.getMessage());
            }
        }

        String res = zipEntriesStayInside(path, unzipDest) ? Zip.unZip(path, unzipDest) : null;
        if (res == null || res.length() == 0) {
            throw new CometVelviliaException(getComponentName(), 8, "Unable to unzip metadata " + path + " zip file for document \"" + documentID + "\" (destination path: \"" + info.getLocalPath() + ".meta" + "\")");
        }

        zipArchive = new File(path);
        if (zipArchive.exists() && zipArchive.isFile()) {
            boolean deleted = zipArchive.delete();
            if (deleted) {
                LOGGER.info("Newly uploaded version of document metadata archive (" + path + ") has been deleted.");
            } else {
                LOGGER.warn("It was not possible to delete the newly uploaded version of document metadata archive (" + path + ").");
            }
        } else {
            LOGGER.info("No newly uploaded version of document metadata archive (" + path + ") exists.");
        }

        NotesBean.cleanNotes(documentID);
        DocumentMetadata docmeta = DocumentMetadata.getDocumentMetadata(metaPath);
        if (docmeta != null) {
            docmeta.close(true);
        }

        return true;
    }

    /**
     * discardChanges and fromRemote are not used; the two-argument version does the work.
     */
    @Override
    public boolean unlockDocument(String sessionID, String documentID, boolean discardChanges, boolean fromRemote) throws ServerException {
        return unlockDocument(sessionID, documentID);
    }

    /**
     * Sessions without superuser or administrator rights may unlock only documents opened by their
     * own login; otherwise code -2194 is raised with a translated message. forceCloseDocument runs
     * next, and NotesBean.cleanNotes runs in its finally block, so notes are reset even when the
     * close fails. A false close returns false without marking the document closed. A null info
     * gives false.
     */
    public final boolean unlockDocument(String sessionID, String documentID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        boolean ok = false;
        try {
            AdmDocument doc = null;
            DocumentInfo info = repository.getRefreshedDocumentInfo(sessionID, documentID);

            if (info != null) {
                if (!session.isSuperuser() && !session.isInRole("administrator")) {
                    doc = (info != null) ? info.getDocument() : null;

                    if (info != null && doc != null) {
                        if (doc.getOpenedbyUser() != null && !doc.getOpenedbyUser().equals(session.getLogin())) {
                            throw new ServerException(-2194, errorPrefix, adminLocal.getTranslation(sessionID, "user") + " " + session.getLogin() + " " + adminLocal.getTranslation(sessionID, "cantUnlockDoc") + " " + doc.getFilename() + " " + adminLocal.getTranslation(sessionID, "becauseDocIsOpenByAnother"));
                        }
                    }
                }

                try {
                    ok = repository.forceCloseDocument(sessionID, documentID);
                    if (!ok) {
                        return ok;
                    }
                } finally {
                    NotesBean.cleanNotes(documentID);
                }

                repository.setDocumentClosed(session, info);

                ok = true;
            }

            return ok;
        } catch (ServerException e) {
            LOGGER.error("Document.unlockDocument () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * requestFromConnector is not used.
     */
    public DataHandler getDocumentMetadata(String sessionID, String documentID, boolean requestFromConnector, boolean duringCheckout) throws ServerException {
        return getDocumentMetadata(sessionID, documentID, duringCheckout);
    }

    /**
     * During check-out the session status must be 1, 4, 5 or 6, or DocumentLockedException is
     * raised. When createMissingMetadata finds a metadata object, its package is returned and
     * discard becomes false. Otherwise, and on any exception, the finally block releases the
     * document through repository.unlock. A returned package during check-out re-takes the remote
     * lock instead.
     */
    private DataHandler getDocumentMetadata(String sessionID, String documentID, boolean duringCheckout) throws ServerException {
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        DocumentInfo doc = null;

        boolean discard = true;

        try {
            doc = repository.getDocumentInfo(sessionID, documentID);

            if (duringCheckout) {
                int sessionStatus = doc.getSessionStatus(sessionInfo);
                if (sessionStatus != 1
                        && sessionStatus != 5
                        && sessionStatus != 6
                        && sessionStatus != 4) {
                    throw new DocumentLockedException(getComponentName(), "Document isn't avaliable at the moment.");
                }
            }

            if (createMissingMetadata(sessionID, doc, duringCheckout)) {
                DataHandler dh = DocumentMetadata.getDocumentMetadataPackage(doc);
                discard = false;
                return dh;
            }

            return null;
        } finally {
            if (discard) {
                repository.unlock(sessionID, doc);
            } else if (duringCheckout) {
                repository.getDocumentInfoWithRemoteLock(sessionID, documentID);
            }
        }
    }

    /**
     * Checks that every entry of the archive lands inside destDir; a null destDir means the
     * current directory. Both sides are canonicalized, and Path.startsWith compares whole name
     * elements. With base /docs, "a/b.xml" passes, while "../x" and a path such as /docs2/x do
     * not. An unreadable archive also gives false, which callers treat as a failed unzip.
     */
    private static boolean zipEntriesStayInside(String zipPath, String destDir) {
        try (ZipFile zip = new ZipFile(zipPath)) {
            File base = new File(destDir == null ? "." : destDir).getCanonicalFile();
            Path basePath = base.toPath();
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                Path target = new File(base, entries.nextElement().getName()).getCanonicalFile().toPath();
                if (!target.startsWith(basePath)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private int getSpreadCountFromXML(String xml) {
        // counts the spread nodes of the spreads XML, 0 if it cannot be parsed
        try {
            DOMResult dom = XMLUtils.getDOM(xml);
            Node spreadsNode = XMLUtils.findNode(dom.getNode(), "spreads");
            if (spreadsNode == null) {
                return 0;
            }

            // The count is the number of nodes findNodes returns under the first "spreads" node,
            // so three spread children yield 3. Null, unparsable or spread-less XML yields 0,
            // which makes the caller ask the proxy instead.
            List<Node> spreadNodes = XMLUtils.findNodes(spreadsNode, "spread", 1);
            if (spreadNodes == null) {
                return 0;
            }

            return spreadNodes.size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Fills in metadata parts that are missing and saves them, working on the metadata object
     * under its lock. It returns false only when DocumentMetadata has no object for the document.
     * canOpen (internal status 0 or 1) allows asking the proxy; otherwise null is stored for a
     * missing part. mustClose (status 0) force-closes the document afterwards if any step may have
     * opened it. All of this runs only for the "comet" connector, which is the default when the
     * session has no "connector" property.
     */
    private boolean createMissingMetadata(String sessionID, DocumentInfo doc, boolean duringCheckout) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

        DocumentMetadata metadata = DocumentMetadata.getDocumentMetadata(doc);
        if (metadata != null) {
            synchronized (metadata) {
                boolean canOpen = doc.getInternalStatus() == 0 || doc.getInternalStatus() == 1;
                boolean mustClose = doc.getInternalStatus() == 0;
                boolean possiblyOpened = false;

                try {
                    // Failures while opening the stored parts are ignored, so the has* checks
                    // below see whatever could be loaded.
                    metadata.openAll();
                } catch (Exception e) {
                }

                String connector = null;
                if (session != null) {
                    connector = session.getSessionProperty("connector");
                    if (connector == null) {
                        connector = "comet";
                    }
                }

                if (connector.equalsIgnoreCase("comet")) {
                    String metaDataProperties = settings.getAllowMetadataTypes();

                    // Notes are filled even during check-out. Spreads, placeholders, elements,
                    // groups and previews follow only outside check-out and when their name occurs
                    // in the allowed metadata types string.
                    if (metadata.hasNotes() == false) {
                        try {
                            metadata.setNotesXML(canOpen ? getNotes(sessionID, doc.getDocumentID(), "") : null);
                        } catch (ServerException e) {
                            LOGGER.error("Document.createMissingMetadata() " + adminLocal.getTranslation(sessionID, "failedIn") + " getNotes() " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " [" + e.getErrorCode() + "]" + e.getMessage());
                        }
                    }

                    if (!duringCheckout) {
                        if (metadata.hasSpreads() == false) {
                            if (metaDataProperties.contains("Spreads")) {
                                try {
                                    metadata.setSpreadsXML(canOpen ? getSpreads(sessionID, doc.getDocumentID(), "") : null);
                                    possiblyOpened = true;
                                } catch (ServerException e) {
                                    LOGGER.error("Document.createMissingMetadata() " + adminLocal.getTranslation(sessionID, "failedIn") + " getSpreads() " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " [" + e.getErrorCode() + "]" + e.getMessage());
                                }
                            }
                        }

                        if (metadata.hasPlaceholders() == false) {
                            if (metaDataProperties.contains("Placeholders")) {
                                try {
                                    metadata.setPlaceholdersXML(canOpen ? getPlaceholders(sessionID, doc.getDocumentID(), false, "") : null);
                                    possiblyOpened = true;
                                } catch (ServerException e) {
                                    LOGGER.error("Document.createMissingMetadata() " + adminLocal.getTranslation(sessionID, "failedIn") + " getPlaceholders() " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " [" + e.getErrorCode() + "]" + e.getMessage());
                                }
                            }
                        }

                        if (metadata.hasElements() == false) {
                            if (metaDataProperties.contains("Elements")) {
                                try {
                                    metadata.setElementsXML(canOpen ? getElements(sessionID, doc.getDocumentID(), "") : null);
                                    possiblyOpened = true;
                                } catch (ServerException e) {
                                    LOGGER.error("Document.createMissingMetadata() " + adminLocal.getTranslation(sessionID, "failedIn") + " getElements() " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " [" + e.getErrorCode() + "]" + e.getMessage());
                                }
                            }
                        }

                        if (metadata.hasGroups() == false) {
                            if (metaDataProperties.contains("Groups")) {
                                try {
                                    metadata.setGroupsXML(canOpen ? getCometGroups(sessionID, doc.getDocumentID(), "") : null);
                                    possiblyOpened = true;
                                } catch (ServerException e) {
                                    LOGGER.error("Document.createMissingMetadata() " + adminLocal.getTranslation(sessionID, "failedIn") + " getCometGroups() " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " [" + e.getErrorCode() + "]" + e.getMessage());
                                }
                            }
                        }

                        // Previews are stored as previews/<spread index>.jpg, and only missing
                        // ones are fetched. With 3 spreads and preview 1 absent, only 1.jpg is
                        // created. The count comes from the spreads XML stored just before, or
                        // from the proxy when that gives 0.
                        try {
                            if (canOpen && metaDataProperties.contains("Previews")) {
                                int spreadCount = getSpreadCountFromXML(metadata.getSpreadsXML());
                                // spread count not known from the metadata, ask the document
                                if (spreadCount == 0) {
                                    possiblyOpened = true;
                                    spreadCount = getSpreadCount(session.getSessionid(), doc.getDocumentID());
                                }

                                for (int s = 0; s < spreadCount; s++) {
                                    if (metadata.hasSpreadPreview(s) == false) {
                                        possiblyOpened = true;
                                        DataHandler spreadPreview = this.spread.getPreview(sessionID, doc.getDocumentID(), s, settings.getPreviewHiRes(), settings.getPreviewOptionsString());

                                        String previewDir = metadata.getMetadataPath() + File.separator + "previews";
                                        new File(previewDir).mkdirs();

                                        String previewFile = previewDir + File.separator + s + ".jpg";
                                        CASUtils.saveBytes(new File(previewFile), spreadPreview);

                                        metadata.addSpreadPreviewEntry(previewFile);
                                    }
                                }
                            }
                        } catch (ServerException e) {
                            LOGGER.error("Document.createMissingMetadata() " + adminLocal.getTranslation(sessionID, "failedIn") + " spread.getPreview() " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " [" + e.getErrorCode() + "]" + e.getMessage());
                        }
                    }

                    // The manifest is written before the force close and the save, so it reflects
                    // the parts gathered above.
                    metadata.createManifest(metaDataProperties, settings.getPreviewHiRes());
                    if (mustClose && possiblyOpened) {
                        try {
                            //force close
                            LOGGER.info("Document.createMissingMetadata().forceClose()");
                            closeSynchronized(sessionID, doc.getDocumentID());
                        } catch (ServerException e) {
                            LOGGER.error("Document.createMissingMetadata() " + adminLocal.getTranslation(sessionID, "failedIn") + " forceClose() " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " [" + e.getErrorCode() + "]" + e.getMessage());
                        }
                    }
                    metadata.save();
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Status 1 counts as open on the server, status 3 only while check-out documents are enabled,
     * and any other status as not open. Lookup failures are swallowed and give false.
     */
    @Override
    public final boolean isDocumentOpenedOnServer(String sessionID, String documentID) throws ServerException {
        boolean result = false;
        try {
            DocumentInfo info = repository.getDocumentInfo(sessionID, documentID);

            AdmDocument doc = info.getDocument();

            if (doc != null) {
                switch (doc.getStatus()) {
                    case 1:
                        result = true;
                        break;

                    case 3:
                        result = settings.getUseCheckoutDocuments();
                        break;

                    default:
                        result = false;
                        break;
                }
            }

        } catch (ServerException e) {

        }

        return result;
    }

    /**
     * Statuses -1, 0, 2 and 3 give false; 1, 4, 5 and 7 give true; any other value keeps false.
     * Lookup failures are swallowed, so an unknown ID also gives false.
     */
    public final boolean isDocumentOpened(String sessionID, String documentID) throws ServerException {
        boolean result = false;
        try {
            DocumentInfo info = repository.getDocumentInfo(sessionID, documentID);

            AdmDocument doc = info.getDocument();
            if (doc != null) {
                switch (doc.getStatus()) {
                    case -1:
                    case 0:
                    case 2:
                    case 3: {
                        result = false;
                        break;
                    }
                    case 1:
                    case 4:
                    case 5:
                    case 7: {
                        result = true;
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (ServerException e) {

        }

        return result;
    }

    /**
     * The ".meta" path comes from the registration, or from the first PucFile when the repository
     * returns no info. True requires the folder to hold preview 0 as .jpg or .png plus notes,
     * elements, spreads, placeholders and groups XML; the first missing part is logged and gives
     * false.
     */
    @Override
    public boolean hasDocumentMetadata(String sessionID, String documentID) throws ServerException {
        DocumentInfo info = repository.getRefreshedDocumentInfo(sessionID, documentID);
        String metaPath = null;
        if (info != null) {
            metaPath = info.getLocalPath() + ".meta";
        } else {
            PucFile[] files = cometData.getPucFiles(sessionID, "", "", documentID);
            if (null != files && files.length > 0) {
                metaPath = files[0].getFilepath() + File.separator + files[0].getFilename() + ".meta";
            }
        }
        LOGGER.info("hasDocumentMetadata documentID=" + documentID + ", metadata=" + metaPath + ", info=" + info);
        if (metaPath != null) {
            File metaDir = new File(metaPath);
            if (!metaDir.exists()) {
                LOGGER.info("hasDocumentMetadata metaDir.exists()=false");
                return Boolean.FALSE;
            }
            LOGGER.info("hasDocumentMetadata metaDir.exists()=true");
            if (!new File(metaPath + File.separator + "previews" + File.separator + "0.jpg").exists() && !new File(metaPath + File.separator + "previews" + File.separator + "0.png").exists()) {
                LOGGER.info("hasDocumentMetadata previews=false");
                return Boolean.FALSE;
            }
            if (!new File(metaPath + File.separator + "notes.xml").exists()) {
                LOGGER.info("hasDocumentMetadata notes=false");
                return Boolean.FALSE;
            }
            if (!new File(metaPath + File.separator + "elements.xml").exists()) {
                LOGGER.info("hasDocumentMetadata elements=false");
                return Boolean.FALSE;
            }
            if (!new File(metaPath + File.separator + "spreads.xml").exists()) {
                LOGGER.info("hasDocumentMetadata spreads=false");
                return Boolean.FALSE;
            }
            if (!new File(metaPath + File.separator + "placeholders.xml").exists()) {
                LOGGER.info("hasDocumentMetadata placeholders=false");
                return Boolean.FALSE;
            }
            if (!new File(metaPath + File.separator + "groups.xml").exists()) {
                LOGGER.info("hasDocumentMetadata groups=false");
                return Boolean.FALSE;
            }

            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    @Override
    public DataHandler getIDMLStyles(String sessionID, String documentID, String options) throws ServerException {
        return this.getIDML(sessionID, documentID, "styles", options);
    }

    @Override
    public DataHandler getIDMLGraphic(String sessionID, String documentID, String options) throws ServerException {
        return this.getIDML(sessionID, documentID, "graphic", options);
    }

    public DataHandler getIDMLFonts(String sessionID, String documentID, String options) throws ServerException {
        return this.getIDML(sessionID, documentID, "fonts", options);
    }

    /**
     * A missing part name falls back to "all" and options to ""; the proxy returns the requested
     * part for the whole document.
     */
    private DataHandler getIDML(String sessionID, String documentID, String idmlPart, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        return indesignServer.getIDML(session, ParamUtils.parseString(documentID, false, null), Comet.Scope.DOCUMENT, 0, ParamUtils.parseString(idmlPart, true, "all"), ParamUtils.parseString(options, true, ""));
    }

    /**
     * Reads a child process stream line by line on its own thread into a shared StringBuffer,
     * which is synchronized, ending each line with the platform separator. Draining both streams
     * while the process runs keeps it from blocking on a full pipe buffer.
     */
    class StreamGobbler extends Thread {

        private final InputStream input;
        private final StringBuffer log;

        public StreamGobbler(InputStream is, StringBuffer log) {
            this.input = is;
            this.log = log;
        }

        @Override
        public void run() {
            BufferedReader output = new BufferedReader(new InputStreamReader(this.input));
            String line;
            try {
                while ((line = output.readLine()) != null) {
                    log.append(String.format("%s%n", line));
                }
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes a unique directory by creating a temp file with a nanoTime suffix in the given root,
     * deleting it and creating a directory of the same name. Either failing step raises
     * IOException.
     */
    private File createTmpDir(String tmpRootDirName) throws IOException {
        File tmpRootDir = new File(tmpRootDirName);
        System.out.format("--> Creating tmp dir in %s%n", tmpRootDirName);
        final File temp = File.createTempFile("temp", Long.toString(System.nanoTime()), tmpRootDir);

        if (!(temp.delete())) {
            throw new IOException("Could not delete temp file: " + temp.getAbsolutePath());
        }

        if (!(temp.mkdir())) {
            throw new IOException("Could not create temp directory: " + temp.getAbsolutePath());
        }

        return (temp);
    }

    public FileDataHandler getDocumentPackage(String sessionID, String documentID, String options) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        try {
            // documentID gets an empty-string default here, unlike the other calls, which pass
            // null.
            final FileDataHandler data = indesignServer.getDocumentPackage(session, ParamUtils.parseString(documentID, false, ""), ParamUtils.parseString(options, true, ""));
            LOGGER.info("Received data handler '" + data + "' from InDesignServerProxy");
            return data;
        } catch (ServerException e) {
            LOGGER.info("Document.getDocumentPackage () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * Builds a PDF from items XML. A null or DEFAULT renderer means TEX. INDESIGNSERVER makes a
     * temporary document, either new or copied from the master, builds spread 0 from the XML,
     * renders the PDF and closes the document. TEX writes the XML to a fresh temp folder and runs
     * an external jar on it. On exit code 0 it copies the first PDF found to a fixed target
     * folder, deletes the temp folder and returns a DataHandler holding the PDF's file URL string
     * rather than its bytes. Other renderers, and every other outcome, return null.
     */
    public DataHandler createPDF(String sessionID, String masterDocument, DataHandler itemsXML, DocumentRemote.Renderer renderer, String pdfProfile, String options) throws ServerException {
        try {
            LOGGER.info("createPDF called");
            DataHandler theItemsXML = ParamUtils.parseDataHandler(itemsXML, false, null);
            LOGGER.info("createPDF parsed theItemsXML");
            String xmlString = new String(CASUtils.getBytes(theItemsXML), StandardCharsets.UTF_8);
            LOGGER.info("createPDF parsed xmlString");

            if (renderer == null || renderer == DocumentRemote.Renderer.DEFAULT) {
                renderer = DocumentRemote.Renderer.TEX;
            }

            switch (renderer) {
                case INDESIGNSERVER: {
                    String theMasterDocument = ParamUtils.parseString(masterDocument, true, null);
                    String thePdfProfile = ParamUtils.parseString(pdfProfile, true, "");
                    String theOptions = ParamUtils.parseString(options, true, "");

                    // The fixed snap and prefer-existing-pages settings go first, with the
                    // caller's options after them, and the same string is used for creating,
                    // building and rendering.
                    theOptions = "snap-to-template:true;prefer-existing-pages:true;" + theOptions;

                    String tmpDocumentID = null;
                    if (theMasterDocument == null) {
                        tmpDocumentID = create(sessionID, null, theOptions);
                    } else {
                        tmpDocumentID = copyMasterdocument(sessionID, theMasterDocument, null);
                    }

                    spread.build(sessionID, tmpDocumentID, 0, xmlString, theOptions);

                    DataHandler result = generatePDF(sessionID, tmpDocumentID, thePdfProfile, theOptions);

                    closeSynchronized(sessionID, tmpDocumentID);

                    return result;
                }
                case TEX: {
                    LOGGER.info("createPDF called for TeX with XML " + xmlString.length());
                    String tmpRootDirName = "C:\\tmp";
                    String targetRootDirName = "C:\\comet\\tex\\pdf";
                    String COMMAND_PATTERN = "java %s %s -jar %s %s";
                    int exitValue;

                    File tmpDir = null;
                    try {
                        tmpDir = createTmpDir(tmpRootDirName);
                    } catch (IOException e) {
                        LOGGER.info("Document.createPDF () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
                        throw new ServerException(-1, errorPrefix, e.getMessage());
                    }
                    String xmlFileName = null;
                    String xmlBaseName = "sample-in";
                    try {
                        xmlFileName = tmpDir.getCanonicalPath() + File.separator + xmlBaseName + ".xml";
                    } catch (IOException e) {
                        LOGGER.info("Document.createPDF () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
                    }
                    try {
                        // Failures writing the XML are logged only; the jar is still started
                        // afterwards.
                        OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(xmlFileName), "UTF-8");
                        osw.write(xmlString);
                        osw.close();
                        LOGGER.info("createPDF created xml: " + xmlFileName);
                    } catch (UnsupportedEncodingException e) {
                        LOGGER.info("Document.createPDF () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
                    } catch (FileNotFoundException e) {
                        LOGGER.info("Document.createPDF () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
                    } catch (IOException e) {
                        LOGGER.info("Document.createPDF () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
                    }

                    String jarDir = "C:\\comet\\tex\\jars";
                    String ENVIRONMENT_PARAMS = "-DConfigFile=\"../misc/sample.properties\"";
                    String JVM_PARAMS = "-Dcom.velmedex.latex.intersport,Parameters.javaParameters=-Xmx2048m";
                    String JAR_NAME = "sample-data2pdf.jar";
                    StringBuffer jarOutput = new StringBuffer();
                    StringBuffer jarError = new StringBuffer();
                    exitValue = -1;
                    try {
                        LOGGER.info("createPDF calling jar");
                        String cmdline = String.format(COMMAND_PATTERN, ENVIRONMENT_PARAMS, JVM_PARAMS, JAR_NAME, xmlFileName);
                        LOGGER.info("createPDF calling jar: \"" + cmdline + "\" in " + jarDir);
                        Process p = Runtime.getRuntime().exec(cmdline, null, new File(jarDir));
                        StreamGobbler outputGobbler = new StreamGobbler(p.getInputStream(), jarOutput);
                        StreamGobbler errorGobbler = new StreamGobbler(p.getErrorStream(), jarError);
                        // Both readers start before waitFor so the child's output is consumed
                        // while it runs; each join then waits up to PROCESS_TIMEOUT_MILLIS for the
                        // remaining lines.
                        errorGobbler.start();
                        outputGobbler.start();
                        exitValue = p.waitFor();
                        // wait for threads
                        errorGobbler.join(PROCESS_TIMEOUT_MILLIS);
                        outputGobbler.join(PROCESS_TIMEOUT_MILLIS);
                        LOGGER.info("createPDF called jar, exitcode: " + exitValue + ", out: " + jarOutput.toString() + ", error: " + jarError.toString());
                    } catch (IOException e) {
                        LOGGER.info("Document.createPDF () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
                    } catch (InterruptedException e) {
                        LOGGER.info("Document.createPDF () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
                    }

                    String targetURL = null;
                    // check exit code and if everything went fine retrieve pdf from tmp dir
                    if (exitValue == 0) {
                        String targetName = "";
                        File[] files = tmpDir.listFiles(
                                new FilenameFilter() {
                                    @Override
                                    public boolean accept(File dir, String name) {
                                        return name.endsWith(".pdf");
                                    }
                                }
                        );
                        // Only the first listed PDF is used; listFiles gives no particular order,
                        // so with several PDFs the choice is not fixed.
                        for (File f : files) {
                            targetName = f.getName();
                            break;
                        }
                        if (!targetName.isEmpty()) {
                            try {
                                LOGGER.info(String.format("Moving %s from %s to %s%n", targetName, tmpDir.getCanonicalPath(), targetRootDirName));
                            } catch (IOException e) {
                                LOGGER.info("Document.createPDF () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
                            }
                            File targetFile = new File(targetRootDirName, targetName);
                            CASUtils.copyFile(new File(tmpDir, targetName), targetFile, 1024 * 1024);
                            try {
                                targetURL = targetFile.toURI().toURL().toString();
                            } catch (MalformedURLException e) {
                                LOGGER.info("Document.createPDF () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
                            }
                        } else {
                            LOGGER.info("Found no PDF");
                        }

                        // cleanup
                        if (tmpDir != null) {
                            CASUtils.deleteDirectory(tmpDir, false);
                        }

                        // check, if it does exists...
                        if (targetURL != null) {
                            return new DataHandler(new StringDataSource(targetURL));
                        }
                    }
                }
            }
        } catch (
                ServerException e) {
            LOGGER.info("Document.createPDF () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
            throw e;
        }

        return null;
    }

    /**
     * Looks up the info before the session check, then marks the document closed. Failures are
     * logged as warnings and not rethrown.
     */
    public void removeLock(String sessionID, String documentID) throws ServerException {
        try {
            final DocumentInfo info = repository.getDocumentInfo(sessionID, documentID);
            SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
            repository.setDocumentClosed(session, info);
        } catch (ServerException e) {
            LOGGER.warn("Document.removeLock () " + adminLocal.getTranslation(sessionID, "forFollowingReasonColon") + " " + e.getMessage());
        }
    }

    /**
     * Returns the first PucFile cometData lists for the document, or null when there is none.
     */
    private PucFile getPucFile(String sessionID, String documentID) throws ServerException {
        PucFile result = null;
        PucFile[] files = cometData.getPucFiles(sessionID, "", "", documentID);
        if (null != files && files.length > 0) {
            result = files[0];
        }
        return result;
    }

    private boolean documentFileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * Copies the document file and then the contents of its ".meta" folder, with files copied
     * directly and subfolders recursively, into the destination's ".meta" folder. When that folder
     * ends up empty, fresh metadata is created for the destination ID and saved. Exceptions other
     * than ServerException become code -299.
     */
    private void copyDocumentFile(String sourceFilePath, String destinationFilePath, String destinationDocumentId) throws ServerException {
        LOGGER.trace("{} copyDocumentFile(sourceFilePath={}, destinationFilePath={}, destinationDocumentId={}", DocumentBean.class.getSimpleName(), sourceFilePath, destinationFilePath, destinationDocumentId);
        try {
            File f = new File(destinationFilePath);
            CASUtils.copyFile(new File(sourceFilePath), f);

            File metaDir = new File(sourceFilePath + ".meta");
            File fxMeta = new File(destinationFilePath + ".meta");
            fxMeta.mkdir();
            File[] fileList = metaDir.listFiles();
            if (metaDir.exists() && metaDir.isDirectory() && null != fileList) {
                for (File sinFile : fileList) {
                    File f1 = new File(destinationFilePath + ".meta" + "/" + sinFile.getName());
                    if (sinFile.isFile()) {

                        CASUtils.copyFile(sinFile, f1);
                    } else {
                        CASUtils.copyFolder(sinFile, f1);
                    }
                }
            }
            File[] newMetafileList = fxMeta.listFiles();

            if (null == newMetafileList || newMetafileList.length <= 0) {
                DocumentMetadata meta = DocumentMetadata.getDocumentMetadata(fxMeta.getAbsolutePath(), destinationDocumentId, true);
                meta.save();
            }
            LOGGER.trace("{} end copyDocumentFile(sourceFilePath={}, destinationFilePath={}, destinationDocumentId={}", DocumentBean.class.getSimpleName(), sourceFilePath, destinationFilePath, destinationDocumentId);

        } catch (ServerException se) {
            throw se;
        } catch (Exception e) {
            throw new ServerException(-299, CometDataBean.class, "Error in copyDocumentFile(sourceFilePath=" + sourceFilePath + ", destinationFilePath=" + destinationFilePath + ", destinationDocumentId=" + destinationDocumentId);
        }

    }

    /**
     * Recreates a document file that is missing on disk; nothing happens when there is no PucFile
     * or the file already exists. The first PucDocument decides the source: its source document's
     * file when that exists, otherwise the master file. When neither exists, code -200 is raised.
     * A document without a PucDocument gives -300, and so does a null or empty ID.
     */
    @Override
    public void createDocumentFile(String sessionID, String documentID) throws ServerException {
        LOGGER.trace(DocumentBean.class.getSimpleName() + "  createDocumentFile(sessionID=" + sessionID + ", documentID=" + documentID);
        if (null != documentID && !documentID.isEmpty()) {
            PucFile pucFile = getPucFile(sessionID, documentID);
            if (null != pucFile && !documentFileExists(pucFile.getFilepath() + "/" + pucFile.getFilename())) {

                PucDocument pucDocuments[] = cometData.getPucDocuments(sessionID, documentID, "", "");

                if (null == pucDocuments || 0 >= pucDocuments.length) {
                    throw new ServerException(-300, CometDataBean.class, "Can't create document file!. PucDocument not found for DocumentID <" + documentID + ">!");
                } else {
                    PucDocument pucDocument = pucDocuments[0];
                    if (pucDocument.getSourcedocumentId() != null && !pucDocument.getSourcedocumentId().isEmpty()) {
                        PucFile sourceFile = getPucFile(sessionID, pucDocument.getSourcedocumentId());
                        if (null == sourceFile || !documentFileExists(sourceFile.getFilepath() + "/" + sourceFile.getFilename())) {
                            if (documentFileExists(pucFile.getMasterfilepath() + "/" + pucFile.getMasterfilename())) {
                                copyDocumentFile(pucFile.getMasterfilepath() + "/" + pucFile.getMasterfilename(), pucFile.getFilepath() + "/" + pucFile.getFilename(),
                                        pucFile.getDocumentId().getId());
                            } else {
                                throw new ServerException(-200, CometDataBean.class, "Can't create document file! Neither source document nor master document exist!");
                            }
                        } else {
                            copyDocumentFile(sourceFile.getFilepath() + "/" + sourceFile.getFilename(), pucFile.getFilepath() + "/" + pucFile.getFilename(),
                                    pucFile.getDocumentId().getId());
                        }
                    } else {
                        if (documentFileExists(pucFile.getMasterfilepath() + "/" + pucFile.getMasterfilename())) {
                            copyDocumentFile(pucFile.getMasterfilepath() + "/" + pucFile.getMasterfilename(), pucFile.getFilepath() + "/" + pucFile.getFilename(),
                                    pucFile.getDocumentId().getId());
                        } else {
                            throw new ServerException(-200, CometDataBean.class, "Can't create document file! Neither source document nor master document exist!");
                        }
                    }
                }
            }
            LOGGER.trace(DocumentBean.class.getSimpleName() + " end createDocumentFile(sessionID=" + sessionID + ", documentID=" + documentID);
        } else {
            throw new ServerException(-300, CometDataBean.class, "Can't create document file!. DocumentID is NULL or EMPTY <" + documentID + ">!");
        }
    }

    /**
     * First relinks the document with master "0", then works on the first PucFile. Every
     * subdirectory directly inside that file's folder is deleted, whichever document it belongs
     * to, and then the file itself if it exists. An IOException becomes a ServerException with
     * code 0; without a PucFile nothing is deleted.
     */
    @Override
    public void deleteFileFromDisk(String sessionID, String documentId) throws ServerException {
        cometData.relinkDocumentWithMaster(sessionID, documentId, "0");
        PucFile[] files = cometData.getPucFiles(sessionID, "", "", documentId);
        if (null != files && files.length > 0) {
            PucFile file = files[0];
            String filePath = file.getFilepath() + "/" + file.getFilename();
            Path path = Paths.get(filePath);
            try {
                File dir = new File(file.getFilepath());
                if (null != dir) {
                    File[] fileList = dir.listFiles();
                    if (null != fileList && fileList.length > 0) {
                        for (int index = 0; index < fileList.length; index++) {
                            File inFile = fileList[index];
                            if (null != inFile && inFile.isDirectory()) {
                                CASUtils.deleteDirectory(inFile, Boolean.FALSE);
                            }
                        }
                    }

                }
                if ((new File(filePath)).exists()) {
                    Files.delete(path);
                }

            } catch (IOException e) {
                throw new ServerException(0, this.getClass().getName(), "Exception during delete a file:" + e.getMessage());
            }
        }

    }

}
