/*
 * Holds the server-side runtime state of one AdmDocument: the InDesign server instance bound to
 * it, a reference count, per-session status objects, timestamps, error details and a list of
 * session images. Static helpers derive the document's local path, remote path and qualified id
 * from its repository and from the server's protocol and OS. Status queries turn the entity's
 * internal status into a status relative to a session in getSessionStatus. hasWriteAccess and
 * hasReadAccess judge that status and walk up the parent session chain when the current session
 * gets no access. clone returns a frozen copy whose setters throw via protectClone, while mutable
 * collections and the writer stay shared with the source.
 */
package com.velmedex.server.ejb.document;

import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServer;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucFile;
import com.velmedex.server.exception.ServerException;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.shiro.SecurityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DocumentInfo implements Serializable, Cloneable {

    private static final Logger LOGGER = LoggerFactory.getLogger(DocumentInfo.class);

    private static final long serialVersionUID = -5916367762954654233L;

    /**
     * Created lazily on the first getCometDataLocal call and reused for every later lookup.
     */
    private InitialContext ctx = null;

    private final String DOCUMENT_LOCAL_JNDI = "java:global/CometServerLight/CometServer/DocumentBean!com.velmedex.server.ejb.document.DocumentLocal";
    private final String COMET_DATA_LOCAL_JNDI = "java:global/CometServerLight/CometServer/CometDataBean!com.velmedex.server.ejb.cometData.CometDataLocal";

    /**
     * Set only by the constructor; when true, every setX method throws via protectClone.
     */
    private boolean isClone;
    private AdmDocument document;

    /**
     * The InDesign server instance bound to this document, set by setServerInstance, cleared by
     * removeServerInstanceRef and read by getInDesignServerStatus.
     */
    private InDesignServerInstance writer;
    private final int maxReaders;
    private ArrayList<InDesignServerInstance> readers;
    /**
     * Count of outstanding users; read and written only while holding refLock, and releaseRef
     * never takes it below zero.
     */
    private int refCount;

    private final Object refLock;

    private long lastmodified;
    private long lastaccess;

    private boolean mustopen;
    private boolean isSessionTmpFile;
    /**
     * Per-session status objects keyed by session id and created on demand by
     * getSessionDocumentStatus; the synchronized wrapper makes each single map call synchronized.
     */
    private Map<String, SessionDocumentStatus> sessionDocumentState;
    private List<String> images;

    private boolean exists;

    private String externWorkflowID;
    private String errorDocumentID;
    private String errorOperation;
    private String errorReason;

    /**
     * When true, both hasWriteAccess overloads deny write access before any status is looked at.
     */
    private boolean readOnlyCopy;

    /**
     * Sets the read-only copy status.
     *
     * @param readOnly the read only flag
     */
    public void setReadOnly(boolean readOnly) {
        protectClone("readOnly");
        this.readOnlyCopy = readOnly;
    }

    /**
     * Resolves the CometDataLocal bean through JNDI; a failed lookup is logged and null is
     * returned instead of an exception.
     */
    private CometDataLocal getCometDataLocal() {
        CometDataLocal result = null;
        try {
            if (null == ctx) {
                ctx = new InitialContext();
            }
            result = (CometDataLocal) ctx.lookup(COMET_DATA_LOCAL_JNDI);
        } catch (NamingException e) {
            LOGGER.error("Can't locate CometDataLocal");

        }
        return result;
    }

    /**
     * Joins the repository's local path and the document path with no separator between them, so
     * any separator must already be part of one of the two values; without a repository the
     * document path is returned as is, and a missing document gives null.
     */
    public static String calculateLocalPath(DocumentInfo info) {
        AdmDocument doc = info.getDocument();
        if (doc == null) {
            return null;
        }
        if (doc.getRepository() == null) {
            return doc.getPath();
        } else {
            return doc.getRepository().getLocalpath() + doc.getPath();
        }
    }

    /**
     * CORBA and COMETOFFLINE servers get the absolute local path; HTTP_SOAP, REMOTE_EJB and
     * PDF_RENDERER_LOCAL servers get the OS-specific remote path. Any other protocol, or a null
     * local path, yields null.
     */
    public static String calculatePath(DocumentInfo info, InDesignServer ids) {
        if (ids.getProtocol() == InDesignServer.Protocol.CORBA || ids.getProtocol() == InDesignServer.Protocol.COMETOFFLINE) {
            String path = calculateLocalPath(info);
            if (path != null) {
                File f = new File(path);
                return f.getAbsolutePath();
            }
        }
        if (ids.getProtocol() == InDesignServer.Protocol.HTTP_SOAP || ids.getProtocol() == InDesignServer.Protocol.REMOTE_EJB || ids.getProtocol() == InDesignServer.Protocol.PDF_RENDERER_LOCAL) {
            return calculateRemotePath(info, ids.getOS());
        }
        return null;
    }

    /**
     * Picks the repository's remote prefix for the OS and joins it to the document path with that
     * OS's separator, treating UNKNOWN like WINDOWS. Example: MAC with prefix /Volumes/Repo and
     * path doc.indd gives /Volumes/Repo/doc.indd. A null OS or a null prefix falls back to the
     * local repository path joined by the platform separator and made absolute. Without a
     * repository the raw document path is returned.
     */
    public static String calculateRemotePath(DocumentInfo info, InDesignServer.OS os) {
        AdmDocument doc = info.getDocument();
        if ((doc == null) || (doc.getRepository() == null)) {
            if (doc != null) {
                return doc.getPath();
            } else {
                return null;
            }
        }
        String remotePrefix = null;
        String fileSeparator = null;
        if (os != null) {
            switch (os) {
                case MAC:
                    remotePrefix = doc.getRepository().getRemotepathMac();
                    fileSeparator = "/";
                    break;
                case UNIX:
                    remotePrefix = doc.getRepository().getRemotepathUnix();
                    fileSeparator = "/";
                    break;
                case UNKNOWN:
                case WINDOWS:
                    remotePrefix = doc.getRepository().getRemotepathWin();
                    fileSeparator = "\\";
                    break;
            }
        }
        if (remotePrefix != null) {

            return remotePrefix + fileSeparator + doc.getPath();
        } else {
            File f = new File(doc.getRepository().getLocalpath() + File.separator + doc.getPath());
            return f.getAbsolutePath();
        }
    }

    /**
     * Uses the session's data set label as the data set part of the id.
     */
    public static String getQualifiedID(final SessionInfo session, final String documentID) {
        return getQualifiedID(session.getDataSetLabel(), documentID);
    }

    public static String getQualifiedID(AdmDocument document) {
        if (document == null) {
            return null;
        }
        return getQualifiedID(document.getDataset(), document.getDocumentID());
    }

    public static String getQualifiedID(DocumentInfo info) {
        return getQualifiedID(info.getDocument());
    }

    /**
     * Joins data set and document id with a colon, e.g. ds1 and 42 give ds1:42; a null part
     * appears as the text null through string concatenation.
     */
    public static String getQualifiedID(final String dataset, final String documentID) {
        return dataset + ':' + documentID;
    }

    /**
     * Creates a modifiable instance; instances flagged as clones are only produced by clone.
     */
    public static DocumentInfo create(AdmDocument document) {
        return new DocumentInfo(document, false);
    }

    protected DocumentInfo(AdmDocument document, boolean isClone) {
        super();
        this.document = document;
        this.refCount = 0;
        this.refLock = new Object();
        this.writer = null;
        this.mustopen = true;
        // With maxReaders fixed at 1, the branch below always creates the readers list.
        maxReaders = 1;
        if (maxReaders > 0) {
            this.readers = new ArrayList<>();
        } else {
            this.readers = null;
        }
        this.isSessionTmpFile = false;
        this.images = new ArrayList<>();
        this.sessionDocumentState = Collections.synchronizedMap(new HashMap<String, SessionDocumentStatus>());

        this.readOnlyCopy = false;

        this.isClone = isClone;

    }

    public SessionDocumentStatus getSessionDocumentStatus(final SessionInfo session) {
        return getSessionDocumentStatus(session.getSessionid());
    }

    /**
     * Creates an empty SessionDocumentStatus the first time a session id is asked for and returns
     * the stored object afterwards, so changes callers make to it persist for that session.
     */
    public SessionDocumentStatus getSessionDocumentStatus(final String sessionId) {
        if (!sessionDocumentState.containsKey(sessionId)) {
            this.sessionDocumentState.put(sessionId, new SessionDocumentStatus());
        }
        return sessionDocumentState.get(sessionId);
    }

    public void addRef() {
        synchronized (this.refLock) {
            this.refCount++;
        }
    }

    public String getDocumentID() {
        AdmDocument doc = getDocument();
        if (doc != null) {
            return doc.getDocumentID();
        } else {
            return null;
        }
    }

    public long getLastaccess() {
        return lastaccess;
    }

    public long getLastmodified() {
        return lastmodified;
    }

    public String getQualifiedID() {
        return getQualifiedID(this);
    }

    public ArrayList<InDesignServerInstance> getReaders() {
        return readers;
    }

    public String getLocalPath() {
        return calculateLocalPath(this);
    }

    public String getPath(InDesignServer ids) {
        return calculatePath(this, ids);
    }

    public String getRemotePath(InDesignServer.OS os) {
        return calculateRemotePath(this, os);
    }

    /**
     * Reads under refLock so the value is consistent with concurrent addRef and releaseRef calls.
     */
    public int getRefCount() {
        int refCount;
        synchronized (refLock) {
            refCount = this.refCount;
        }
        return refCount;
    }

    public InDesignServerInstance getServerInstance() {
        return writer;
    }

    public boolean hasOutstandingRefs() {
        boolean z;
        synchronized (refLock) {
            z = refCount > 0;
        }
        return z;
    }

    public boolean isSessionTmpFile() {
        return isSessionTmpFile;
    }

    public boolean mustOpen() {
        return mustopen;
    }

    /**
     * Stops at zero, so a surplus release leaves the count at 0 instead of going negative.
     */
    public void releaseRef() {
        synchronized (refLock) {
            if (refCount > 0) {
                refCount--;
            }
        }
    }

    /**
     * Paths are recorded only for session temporary files; for other documents the call does
     * nothing.
     */
    public void addSessionImage(String path) {
        if (isSessionTmpFile()) {
            images.add(path);
        }
    }

    /**
     * Returns the live list, not a copy, or null when the document is not a session temporary
     * file.
     */
    public List<String> getSessionImages() {
        if (!isSessionTmpFile()) {
            return null;
        }
        return images;
    }

    public void setLastaccess(final long lastaccess) {
        protectClone("lastaccess");
        this.lastaccess = lastaccess;
    }

    public void setLastmodified(final long lastmodified) {
        protectClone("lastmodified");
        this.lastmodified = lastmodified;
    }

    public void setMustOpen(final boolean mustopen) {
        protectClone("mustopen");
        this.mustopen = mustopen;
    }

    /**
     * Rejected on clones; passing null unbinds the instance, and that is logged differently from
     * an assignment.
     */
    public void setServerInstance(final InDesignServerInstance server) {
        protectClone("serverInstance");
        if (server != null) {
            LOGGER.info("\n*\n* Set InDesignServerInstance \n* " + (server != null ? server.getName() + " [" : "<NULL> [") + server + "] \n* to \n* " + this + "\n*\n");
        } else {
            LOGGER.info("\n* Reset InDesignServerInstance for " + this + "\n");
        }
        writer = server;
    }

    /**
     * Clears the bound instance without calling protectClone, so it also works on clones.
     */
    public void removeServerInstanceRef() {
        LOGGER.info("\n*\n* Remove InDesignServerInstance \n* " + (writer != null ? writer.getName() + " [" : "<NULL> [") + writer + "] \n* to \n* " + this + "\n*\n");
        writer = null;
    }

    public void setDocument(AdmDocument doc) {
        protectClone("document");
        this.document = doc;
    }

    public int getType() {
        AdmDocument doc = getDocument();
        return doc != null ? doc.getType() : AdmDocument.TYPE_UNKNOWN;
    }

    public AdmDocument getDocument() {
        return document;
    }

    /**
     * Runtime exceptions raised by the entity are swallowed and reported as null.
     */
    public String getFilename() {
        AdmDocument doc = getDocument();
        try {
            if (doc == null) {
                return null;
            } else {
                return doc.getFilename();
            }
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Runtime exceptions raised by the entity are reported as INTERNAL_STATUS_UNKNOWN rather than
     * propagated.
     */
    public int getInternalStatus() {
        AdmDocument doc = getDocument();
        try {
            if (doc == null) {
                return AdmDocument.INTERNAL_STATUS_UNKNOWN;
            } else {
                return doc.getStatus();
            }
        } catch (RuntimeException e) {
            return AdmDocument.INTERNAL_STATUS_UNKNOWN;
        }
    }

    public String getErrorDocumentID() {
        return errorDocumentID;
    }

    public void setErrorDocumentID(String errorDocumentID) {
        protectClone("errorDocumentID");
        this.errorDocumentID = errorDocumentID;
    }

    public String getErrorOperation() {
        return errorOperation;
    }

    public void setErrorOperation(String errorOperation) {
        protectClone("errorOperation");
        this.errorOperation = errorOperation;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(String errorReason) {
        protectClone("errorReason");
        this.errorReason = errorReason;
    }

    public boolean isCorrupted() {
        AdmDocument doc = getDocument();
        return (doc != null) && (doc.getStatus() == AdmDocument.INTERNAL_STATUS_CORRUPTED);
    }

    /**
     * Checks in order: no instance gives NULL, a corrupted document gives CRASHED even when the
     * instance is busy, then BUSY, otherwise IDLE.
     */
    public int getInDesignServerStatus() {
        InDesignServerInstance inst = getServerInstance();
        if (inst == null) {
            return AdmDocument.INDESIGNSERVER_STATUS_NULL;
        } else {
            AdmDocument doc = getDocument();
            if ((doc != null) && doc.getStatus() == AdmDocument.INTERNAL_STATUS_CORRUPTED) {
                return AdmDocument.INDESIGNSERVER_STATUS_CRASHED;
            }
            if (inst.isBusy()) {
                return AdmDocument.INDESIGNSERVER_STATUS_BUSY;
            }
        }
        return AdmDocument.INDESIGNSERVER_STATUS_IDLE;
    }

    /**
     * Session-independent status: corrupted, opened and checked-out internal states map directly
     * to fixed session statuses, and every other internal state, CLOSED included, falls back to
     * the file-existence check in getDefaultStatus. Without a document the result is NOT_EXISTING.
     */
    public int getStatus() {
        int status = AdmDocument.SESSION_STATUS_NOT_EXISTING;
        AdmDocument doc = getDocument();
        if (doc != null) {
            if (doc.getStatus() == AdmDocument.INTERNAL_STATUS_CORRUPTED) {
                status = AdmDocument.SESSION_STATUS_CORRUPTED;
            } else if (doc.getStatus() == AdmDocument.INTERNAL_STATUS_OPENED_ON_SERVER) {
                status = AdmDocument.SESSION_STATUS_OPENED_ON_SERVER;
            } else if (doc.getStatus() == AdmDocument.INTERNAL_STATUS_OPENED_ON_CLIENT) {
                status = AdmDocument.SESSION_STATUS_OPENED_ON_SERVER;
            } else if (doc.getStatus() == AdmDocument.INTERNAL_STATUS_CHECKED_OUT) {
                status = AdmDocument.SESSION_STATUS_OPENED_ON_CLIENT;
            } else {
                File f = new File(getLocalPath());
                status = getDefaultStatus(doc, f);
            }
        }

        return status;
    }

    /**
     * Reads the current Shiro subject's session id; an unauthenticated subject yields an empty id,
     * which makes isSourceOrMasterDocExist skip its lookup and return false.
     */
    private String getSessionId() {
        String result = "";
        if (SecurityUtils.getSubject().isAuthenticated()) {
            result = (String) SecurityUtils.getSubject().getSession().getId();
        }
        return result;
    }

    /**
     * Takes the first PucDocument found for the id and returns true when its master file exists at
     * masterfilepath/masterfilename; failing that, it checks the file of the referenced source
     * document at filepath/filename. An empty session id, no documents, a missing file or a
     * ServerException all give false, and only a null document array is logged as a warning.
     */
    private boolean isSourceOrMasterDocExist(String sessionID, String documentId) {
        boolean result = false;
        // Checks whether the master file or the file of the source document exists.

        if (!sessionID.isEmpty()) {
            try {
                CometDataLocal cometData = getCometDataLocal();
                PucDocument[] docs = cometData.getPucDocuments(sessionID, documentId, "", "");
                PucDocument d = null;

                if ((null != docs) && (docs.length > 0)) {
                    d = docs[0];

                    PucFile pucFile = null;
                    if (null != d) {
                        // The PucFile is looked up by the PucDocument's own id, not by the
                        // documentId argument.
                        pucFile = cometData.getPucFile(sessionID, "", d.getId());

                        if ((null != pucFile) && Files
                                .exists(Paths.get(pucFile.getMasterfilepath() + "/" + pucFile.getMasterfilename()))) {
                            result = true;

                        } else {
                            String sourceDocumentId = d.getSourcedocumentId();
                            if ((null != sourceDocumentId) && !sourceDocumentId.isEmpty()) {
                                pucFile = cometData.getPucFile(sessionID, "", sourceDocumentId);
                                result = (null != pucFile) && Files
                                        .exists(Paths.get(pucFile.getFilepath() + "/" + pucFile.getFilename()));
                            }
                        }
                    }
                } else if (docs == null) {
                    LOGGER.warn("The list cometData.getPucDocuments(documentId=" + documentId + ") is NULL.");

                }
            } catch (ServerException e) {
                LOGGER.error(e.getMessage());
            }
        }
        return result;
    }

    public int getSessionStatus(final SessionInfo session) {
        return getSessionStatus(session, false);
    }

    /**
     * Maps the entity's internal status to a status relative to the given session. Example: a
     * document OPENED_ON_CLIENT whose owner session differs but whose openedbyUser equals
     * session.getLogin() yields OPENED_BY_USER. For CHECKED_IN, CHECKIN_PENDING and RESERVED,
     * privileged callers and the owning session see AVAILABLE, everyone else OPENED_ON_SERVER. A
     * null document gives UNKNOWN, and a null session never matches an owner.
     */
    public int getSessionStatus(final SessionInfo session, boolean privileged) {
        int status = AdmDocument.SESSION_STATUS_NOT_EXISTING;
        AdmDocument doc = getDocument();

        if (doc == null) {
            return AdmDocument.SESSION_STATUS_UNKNOWN;
        }
        switch (doc.getStatus()) {
            case AdmDocument.INTERNAL_STATUS_UNKNOWN:

                status = AdmDocument.SESSION_STATUS_UNKNOWN;
                break;
            case AdmDocument.INTERNAL_STATUS_CLOSED:
                status = AdmDocument.SESSION_STATUS_AVAILABLE;
                break;
            case AdmDocument.INTERNAL_STATUS_OPENED_ON_SERVER:
                if ((session != null) && (doc.getOwnersession() != null) && (doc.getOwnersession()
                        .compareTo(session.getSessionid()) == 0)) {
                    // Session belongs to the session that opened
                    // it on server
                    status = AdmDocument.SESSION_STATUS_OPENED_IN_SESSION;
                }

                // session means an Web/EJB user session. If this is
                // null, we have to set the status to
                // OPENED_ON_SERVER.
                else {
                    status = AdmDocument.SESSION_STATUS_OPENED_ON_SERVER;
                }
                break;
            case AdmDocument.INTERNAL_STATUS_OPENED_ON_CLIENT:
            case AdmDocument.INTERNAL_STATUS_CHECKED_OUT:
                // Ownership also counts when the owner session equals the caller's parent session
                // id.
                if ((session != null) && (doc.getOwnersession() != null) && ((doc.getOwnersession()
                        .compareTo(session.getSessionid()) == 0) || (doc
                        .getOwnersession()
                        .compareTo(session.getParentSessionId()) == 0))) {
                    // owned by session
                    status = AdmDocument.SESSION_STATUS_OPENED_IN_SESSION;
                } else if ((session != null) && (doc.getOpenedbyUser() != null) && (doc
                        .getOpenedbyUser()
                        .compareTo(session.getLogin()) == 0)) {
                    // opened by the same user in another session
                    status = AdmDocument.SESSION_STATUS_OPENED_BY_USER;
                } else {
                    status = AdmDocument.SESSION_STATUS_OPENED_ON_CLIENT;
                }
                break;
            case AdmDocument.INTERNAL_STATUS_CHECKED_IN:
            case AdmDocument.INTERNAL_STATUS_CHECKIN_PENDING:
            case AdmDocument.INTERNAL_STATUS_RESERVED:
                if (privileged || ((session != null) && (doc.getOwnersession() != null) && (doc
                        .getOwnersession()
                        .compareTo(session.getSessionid()) == 0))) {
                    status = AdmDocument.SESSION_STATUS_AVAILABLE;
                    // done if user has reserved the file or if
                    // user is member of the privileged group
                } else {
                    status = AdmDocument.SESSION_STATUS_OPENED_ON_SERVER;
                }
                break;

            case AdmDocument.INTERNAL_STATUS_CORRUPTED:
                status = AdmDocument.SESSION_STATUS_CORRUPTED;
                break;
            default:
                // Unlisted internal statuses fall back to checking whether the local file or its
                // master or source file exists.
                File f = new File(getLocalPath());
                status = getDefaultStatus(doc, f);
        }
        return status;
    }

    /**
     * The local file is checked first; the PucDocument lookup runs only when the local path is not
     * a regular file, and NOT_EXISTING needs both checks to fail.
     */
    private int getDefaultStatus(AdmDocument doc, File f) {
        final String sessionID = getSessionId();
        int status;

        if (!f.isFile() && !isSourceOrMasterDocExist(sessionID, doc.getDocumentID())) {
            status = AdmDocument.SESSION_STATUS_NOT_EXISTING;
        } else {
            status = AdmDocument.SESSION_STATUS_AVAILABLE;
        }
        return status;
    }

    public boolean getExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        protectClone("exists");
        this.exists = exists;
    }

    /**
     * Read-only copies never get write access. AVAILABLE and OPENED_IN_SESSION grant access;
     * OPENED_BY_USER grants it when the document is opened on a client, or when the caller is
     * remote and the document is checked out. Every other outcome is retried for the parent
     * session, recursively up the chain, so session must not be null.
     */
    public boolean hasWriteAccess(
            SessionInfo session, boolean privileged, boolean remote) {
        if (this.readOnlyCopy) {
            return false;
        }

        int status = getSessionStatus(session, privileged);
        switch (status) {
            case AdmDocument.SESSION_STATUS_AVAILABLE:
            case AdmDocument.SESSION_STATUS_OPENED_IN_SESSION:
                return true;
            case AdmDocument.SESSION_STATUS_OPENED_BY_USER: {
                if ((remote
                        && (this.getInternalStatus() == AdmDocument.INTERNAL_STATUS_CHECKED_OUT)
                )
                        || (this.getInternalStatus()
                        == AdmDocument.INTERNAL_STATUS_OPENED_ON_CLIENT)) {
                    return true;
                }
            }
        }
        // A failed OPENED_BY_USER test leaves the switch without returning and also reaches this
        // parent check.
        if (session.getParent() != null) {
            return hasWriteAccess(session.getParent(), privileged, remote);
        } else {
            return false;
        }
    }

    /**
     * Same rules as the three-argument overload, but the first level judges the caller-supplied
     * status instead of calling getSessionStatus; parent sessions are still judged by their own
     * computed status.
     */
    public boolean hasWriteAccess(
            SessionInfo session, boolean privileged, boolean remote,
            int status) {
        if (this.readOnlyCopy) {
            return false;
        }

        switch (status) {
            case AdmDocument.SESSION_STATUS_AVAILABLE:
            case AdmDocument.SESSION_STATUS_OPENED_IN_SESSION:
                return true;
            case AdmDocument.SESSION_STATUS_OPENED_BY_USER: {
                if ((remote
                        && (this.getInternalStatus() == AdmDocument.INTERNAL_STATUS_CHECKED_OUT)
                )
                        || (this.getInternalStatus()
                        == AdmDocument.INTERNAL_STATUS_OPENED_ON_CLIENT)) {
                    return true;
                }
            }
        }
        if (session.getParent() != null) {
            return hasWriteAccess(session.getParent(), privileged, remote);
        } else {
            return false;
        }
    }

    /**
     * Checked-out documents and those opened on a client are unreadable for every session, parents
     * included, since the recursive call repeats this test first. Otherwise UNKNOWN, CORRUPTED and
     * NOT_EXISTING results are retried for the parent session, and the listed statuses grant read
     * access.
     */
    public boolean hasReadAccess(SessionInfo session, boolean privileged) {

        int internalstat = this.getInternalStatus();
        if ((internalstat == AdmDocument.INTERNAL_STATUS_CHECKED_OUT)
                || (internalstat == AdmDocument.INTERNAL_STATUS_OPENED_ON_CLIENT)) {
            return false;
        }
        int status = getSessionStatus(session, privileged);
        switch (status) {
            case AdmDocument.SESSION_STATUS_AVAILABLE:
            case AdmDocument.SESSION_STATUS_OPENED_ON_SERVER:
            case AdmDocument.SESSION_STATUS_OPENED_ON_CLIENT:
            case AdmDocument.SESSION_STATUS_OPENED_BY_USER:
            case AdmDocument.SESSION_STATUS_OPENED_IN_SESSION: {
                return true;
            }
        }
        if (session.getParent() != null) {
            return hasReadAccess(session.getParent(), privileged);
        } else {
            return false;
        }
    }

    /**
     * Like the two-argument overload but judges the supplied status; the internal-status veto
     * still applies first.
     */
    public boolean hasReadAccess(SessionInfo session, boolean privileged, int status) {

        int internalstat = this.getInternalStatus();
        if ((internalstat == AdmDocument.INTERNAL_STATUS_CHECKED_OUT)
                || (internalstat == AdmDocument.INTERNAL_STATUS_OPENED_ON_CLIENT)) {
            return false;
        }

        switch (status) {
            case AdmDocument.SESSION_STATUS_AVAILABLE:
            case AdmDocument.SESSION_STATUS_OPENED_ON_SERVER:
            case AdmDocument.SESSION_STATUS_OPENED_ON_CLIENT:
            case AdmDocument.SESSION_STATUS_OPENED_BY_USER:
            case AdmDocument.SESSION_STATUS_OPENED_IN_SESSION: {
                return true;
            }
        }
        if (session.getParent() != null) {
            return hasReadAccess(session.getParent(), privileged);
        } else {
            return false;
        }
    }

    private String getTypeStr() {
        switch (getType()) {
            case AdmDocument.TYPE_MANAGED:
                return "MANAGED";
            case AdmDocument.TYPE_EXTERN:
                return "EXTERN";
            case AdmDocument.TYPE_TMPFILE:
                return "TMPFILE";
            case AdmDocument.TYPE_PUBLICATION:
                return "PUBLICATION";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * INTERNAL_STATUS_CORRUPTED and any other status without a case print as UNKNOWN.
     */
    public String getStatusStr() {
        AdmDocument doc = getDocument();
        int status = doc != null ? doc.getStatus() : AdmDocument.INTERNAL_STATUS_UNKNOWN;
        switch (status) {
            case AdmDocument.INTERNAL_STATUS_CHECKED_IN:
                return "CHECKED_IN";
            case AdmDocument.INTERNAL_STATUS_CHECKED_OUT:
                return "CHECKED_OUT";
            case AdmDocument.INTERNAL_STATUS_CLOSED:
                return "CLOSED";
            case AdmDocument.INTERNAL_STATUS_OPENED_ON_SERVER:
                return "OPENED_ON_SERVER";
            case AdmDocument.INTERNAL_STATUS_OPENED_ON_CLIENT:
                return "OPENED_ON_CLIENT";
            case AdmDocument.INTERNAL_STATUS_CHECKIN_PENDING:
                return "PENDING";
            case AdmDocument.INTERNAL_STATUS_RESERVED:
                return "RESERVED";
            default:
                return "UNKNOWN";
        }
    }

    @Override
    public String toString() {
        // Used in the server-instance log messages; with no document the id, qualified id and path
        // parts print as null.
        return getDocumentID() + "[" + getQualifiedID() + "] (" + getTypeStr() + ", " + getStatusStr() + "): " + getLocalPath();
    }

    /**
     * Prevents property modification on a clone instance.
     *
     * @param propertyName the property name
     */
    private final void protectClone(String propertyName) {
        // Called first by every setX method, so a clone's fields keep the values copied into it.
        if (this.isClone) {
            throw new IllegalArgumentException(this.getClass()
                    .getName() + " clones cannot be changed. Exception occured while trying to set the '" + propertyName + "' property.");
        }
    }

    /**
     * Builds a frozen copy that holds a clone of the AdmDocument. Scalar fields are copied, but
     * images, readers, sessionDocumentState and writer are the same objects as in the source, so
     * changes made to them through either instance are seen by both. The clone gets its own
     * refLock, so its refCount starts as a snapshot and then changes independently.
     */
    @Override
    public DocumentInfo clone() {
        final AdmDocument docSrc = getDocument();
        final AdmDocument doc = docSrc != null ? docSrc.clone() : null;

        final DocumentInfo result = new DocumentInfo(doc, true);

        result.errorDocumentID = this.errorDocumentID;
        result.errorOperation = this.errorOperation;
        result.errorReason = this.errorReason;
        result.externWorkflowID = this.externWorkflowID;
        result.exists = this.exists;
        result.images = this.images;
        result.isSessionTmpFile = this.isSessionTmpFile;
        result.lastaccess = this.lastaccess;
        result.lastmodified = this.lastmodified;
        result.mustopen = this.mustopen;
        result.readers = this.readers;
        result.refCount = this.refCount;
        result.sessionDocumentState = this.sessionDocumentState;
        result.writer = this.writer;

        result.readOnlyCopy = this.readOnlyCopy;

        return result;
    }

    public String getExternWorkflowID() {
        return externWorkflowID;
    }

    public void setExternWorkflowID(String externWorkflowID) {
        protectClone("externWorkflowID");
        this.externWorkflowID = externWorkflowID;
    }

    public static final DocumentInfo cloneDocumentInfo(final DocumentInfo docInfo) {
        return docInfo != null ? docInfo.clone() : null;
    }

    /**
     * Replaces each element in place with its clone and returns the same array; null elements stay
     * null, and a null or empty array is returned unchanged.
     */
    public static final DocumentInfo[] cloneDocumentInfos(final DocumentInfo[] array) {
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                array[i] = cloneDocumentInfo(array[i]);
            }
        }
        return array;
    }

}
