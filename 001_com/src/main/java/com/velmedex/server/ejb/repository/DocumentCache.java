/*
 * Keeps a process-wide cache of DocumentInfo objects keyed by qualified ID, plus a per-session
 * index that maps each session ID to the cached documents it references; both maps are static and
 * shared by every pooled bean instance. getDocumentInfo fills the cache, first from the cache
 * itself and then from the configured lookup sources through the read or write database actions,
 * registering new entries with register. addSessionRef and removeSessionRef move reference counts
 * on the cached object and on the caller's copy together. The setDocument... methods change fields
 * of the cached AdmDocument, persist and log it, then mirror the change onto the passed copy,
 * wrapping that edit in unclone and a finally reclone because copies carry a private isClone flag.
 */
package com.velmedex.server.ejb.repository;

import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServer;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.entities.Repository;
import com.velmedex.server.exception.DocumentEmptyException;
import com.velmedex.server.exception.DocumentNotOpenedException;
import com.velmedex.server.exception.DocumentNotRegisteredException;
import com.velmedex.server.exception.InvalidSessionException;
import com.velmedex.server.exception.PleaseCheckConfigurationException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.apache.shiro.SecurityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages a cache of already processed documents (DocumentInfo) identified by
 * the qualified ID (
 * {@link com.velmedex.server.ejb.document.DocumentInfo#getQualifiedID(com.velmedex.server.ejb.connection.SessionInfo, String)}
 * ).
 * This bean centralizes the lookup for all associated session information on Documents,
 * but does also provide methods to add/remove session references
 * and to modify the current document state in the database.
 */
@Stateless(mappedName = "DocumentCache")
@LocalBean
public class DocumentCache {
    /**
     * Name of the private boolean field read and written by reflection in unclone, reclone and
     * isClone. The runtime class of each object passed there must declare a field with this name,
     * otherwise those methods only log a NoSuchFieldException.
     */
    private static final String IS_CLONE = "isClone";

    private static final Logger LOGGER = LoggerFactory.getLogger(DocumentCache.class);

    /**
     * The system property is read once, when the class loads. Boolean.parseBoolean yields true
     * only for a case-insensitive "true", so any other value or an absent property leaves the
     * unclone warning off.
     */
    private static final String SHOW_UNCLONE_WARNING_PROPERTY = "SHOW_UNCLONE_WARNING_PROPERTY";
    static final boolean SHOW_UNCLONE_WARNING = Boolean.parseBoolean(System.getProperty(
            SHOW_UNCLONE_WARNING_PROPERTY, "false"));

    /**
     * Used only to query the publication path during the PUBLICATION lookup step.
     */
    @EJB
    private PublicationsDBLocal publicationsDB;
    /**
     * Also serves as the reader in getDocumentInfo when setLock is true, and performs every
     * insertUpdateDocument persistence call in this class.
     */
    @EJB
    private transient DocumentCacheDatabaseWriteActions documentCacheDatabaseWriteActions;
    /**
     * Reader used by getDocumentInfo when setLock is false.
     */
    @EJB
    private transient DocumentCacheDatabaseReadActions documentCacheDatabaseReadActions;
    @EJB
    private transient CometServer cometServer;
    /**
     * Supplies the comma-separated document registration setting that initLookupSources parses
     * into the lookup order.
     */
    @EJB
    private transient InDesignServerSettings settings;

    /**
     * Holds one canonical DocumentInfo per qualified ID. It is static, so all bean instances see
     * the same entries, and ConcurrentHashMap lets concurrent requests read and write it without
     * external locking.
     */
    protected static final Map<String, DocumentInfo> documentMap = new ConcurrentHashMap<>();
    /**
     * Maps session ID to (qualified ID to cached DocumentInfo). addSessionRef stores the instance
     * taken from documentMap, so values here are the same objects as in documentMap, not the
     * callers' copies.
     */
    protected static final Map<String, Map<String, DocumentInfo>> sessionMap = new ConcurrentHashMap<>();

    /**
     * Sources that getDocumentInfo can search. settingName is the token matched case-insensitively
     * against the registration setting, so renaming a constant's setting string changes which
     * configurations select it.
     */
    public static enum LookupSource {
        PUBLICATION("PUBLICATION"), EXTERN("EXTERN"), MANAGED("MANAGED"), TMP("TMP"), INTERNAL("INTERNAL");

        String settingName;

        private LookupSource(final String settingName) {
            this.settingName = settingName;
        }

        public String getSettingName() {
            return this.settingName;
        }
    }

    /**
     * Per-instance cache of the parsed lookup order. It stays null until initLookupSources first
     * succeeds and is not recomputed afterwards.
     */
    private LookupSource[] lookupOrder = null;

    /**
     * Runs after injection, so the settings bean is available when the lookup order is parsed.
     */
    @PostConstruct
    public void init() {
        this.initLookupSources();
    }

    /**
     * Splits the setting on commas and keeps, in setting order, every source whose name equals a
     * token ignoring case. Tokens are not trimmed, so "Tmp,Internal" gives [TMP, INTERNAL] while
     * "Tmp, Internal" gives only [TMP]. A repeated token adds the source twice. If no token
     * matches, e.g. "foo", the order defaults to [PUBLICATION, INTERNAL].
     */
    private LookupSource[] initLookupSources() {
        if (this.lookupOrder != null) {
            return this.lookupOrder;
        }
        final String searchorderSettings = this.settings.getDocumentRegistration();
        final String[] order = searchorderSettings.split(",");
        if (order.length > 0) {
            final List<LookupSource> sources = new ArrayList<>();
            for (final String source : order) {
                for (final LookupSource s : LookupSource.values()) {
                    if (s.getSettingName().equalsIgnoreCase(source)) {
                        sources.add(s);
                    }
                }
            }
            if (!sources.isEmpty()) {
                this.lookupOrder = sources.toArray(new LookupSource[0]);
            } else {
                this.lookupOrder = new LookupSource[] {LookupSource.PUBLICATION, LookupSource.INTERNAL};
            }
        }
        return this.lookupOrder;
    }

    /**
     * Goes through initLookupSources, so the order is computed on demand even if init has not set
     * it yet.
     */
    private LookupSource[] getLookupOrder() {
        return this.initLookupSources();
    }

    /**
     * Plain cache lookup that returns null when the ID is absent and never touches the database.
     */
    protected static final DocumentInfo find(final String qualifiedID) {
        return documentMap.get(qualifiedID);
    }

    /**
     * Drops the entry from the global map and from every session map, so no session keeps a stale
     * reference. Keys are copied into an array before iteration, and any exception is swallowed.
     * Reference counts on the removed object are left as they are.
     */
    public void remove(final String qualifiedID) {
        documentMap.remove(qualifiedID);
        try {
            final Set<String> sessions = sessionMap.keySet();
            for (final Object obj : sessions.toArray()) {
                final String sessionID = (String) obj;
                final Map<String, DocumentInfo> sessionDocs = sessionMap.get(sessionID);
                if ((sessionDocs != null) && sessionDocs.containsKey(qualifiedID)) {
                    sessionDocs.remove(qualifiedID);
                }
            }
        } catch (final Exception ex) {
            //NOP
        }
    }

    /**
     * The session only serves to build the qualified ID. A document that is cached but has a
     * reference count of 0 counts as not opened.
     */
    public boolean isOpenedInAnySession(final SessionInfo session, final String documentID) {
        final String qualifiedID = DocumentInfo.getQualifiedID(session, documentID);
        DocumentInfo info = null;
        if ((info = documentMap.get(qualifiedID)) != null) {
            return info.getRefCount() > 0;
        }
        return false;
    }

    /**
     * getSessionMap creates an empty map for an unknown session as a side effect, so this check
     * registers the session ID.
     */
    public boolean isOpenedInSession(final SessionInfo session, final String documentID) {
        return this.getSessionMap(session.getSessionid()).get(DocumentInfo.getQualifiedID(session, documentID)) != null;
    }

    private DocumentInfo getSessionDocumentInfo(final SessionInfo session, final String qualifiedID) {
        return this.getSessionMap(session.getSessionid()).get(qualifiedID);
    }

    /**
     * computeIfAbsent guarantees a non-null map, which is why callers never null-check the result.
     * Any session ID queried gets an entry here.
     */
    private Map<String, DocumentInfo> getSessionMap(final String sessionID) {
        return sessionMap.computeIfAbsent(sessionID, k -> new ConcurrentHashMap<>());
    }

    /**
     * Returns the live values view, so later changes to the session map show through it.
     */
    private Collection<DocumentInfo> getSessionDocuments(final String sessionID) {
        return this.getSessionMap(sessionID).values();
    }

    /**
     * Copies the live values into a new list so a caller can iterate while other threads change
     * the session map. The elements are the same cached DocumentInfo instances, not copies.
     */
    public Collection<DocumentInfo> getSessionClonedDocuments(final String sessionID) {
        final Collection<DocumentInfo> sessionDocs = this.getSessionDocuments(sessionID);
        final Collection<DocumentInfo> result = new ArrayList<>();
        for (final DocumentInfo info : sessionDocs) {
            result.add(info);
        }
        return result;
    }

    /**
     * Adds a session reference to the document.
     * @param session
     * @param docInfo
     * @throws ServerException
     */
    public DocumentInfo addSessionRef(final SessionInfo session, final DocumentInfo docInfo) throws ServerException {

        // The passed docInfo may be a caller's copy; only its qualified ID is used to reach the
        // canonical cached entry.
        final String qualifiedID = DocumentInfo.getQualifiedID(docInfo);

        // Throws DocumentEmptyException if docInfo is null, has no qualified ID or is not cached,
        // so the document must already be registered, e.g. by getDocumentInfo.
        final DocumentInfo cachedInfo = requireDocumentInfoFromCache(docInfo);

        // Counts are raised only on the first add per session. For example, if session A adds the
        // same document twice, the cached count goes up by one.
        if (this.getSessionDocumentInfo(session, qualifiedID) == null) {
            this.getSessionMap(session.getSessionid()).put(qualifiedID, cachedInfo);
            cachedInfo.addRef();

            // The copy's count is raised with its clone flag lowered. The finally block raises the
            // flag again even if addRef throws, and a RuntimeException is logged, not propagated.
            try {
                unclone(docInfo);
                docInfo.addRef();
            } catch (final RuntimeException e) {
                LOGGER.error("Runtime exception when changing cloned object " + docInfo + "", e);
            } finally {
                reclone(docInfo);
            }
        }

        // Returns the passed instance, not the cached one.
        return docInfo;
    }

    public void checkAllDocumentRefs() {
    }

    /**
     * Removes a session reference from the cached object (looked up by the object's qualified ID)
     * and from the passed instance, and removes the document from the session's map.
     * @param session
     * @param docInfo
     * @throws ServerException
     */
    public void removeSessionRef(final SessionInfo session, final DocumentInfo docInfo) throws ServerException {
        // A null docInfo is rejected with DocumentNotOpenedException rather than being ignored.
        if (docInfo != null) {
            // Looks up the cached entry before touching the session map, so an uncached document
            // throws and the session map stays unchanged.
            final DocumentInfo cachedInfo = requireDocumentInfoFromCache(docInfo);
            final Map<String, DocumentInfo> sessionDocs = this.getSessionMap(session.getSessionid());
            // The session entry is removed first, and the cached count is released only if the
            // session held a reference.
            if (sessionDocs.remove(docInfo.getQualifiedID()) == null) {
                // A session that holds no reference returns here, so repeated calls never release
                // the cached count twice.
                return;
            }
            cachedInfo.releaseRef();
            try {
                unclone(docInfo);
                docInfo.releaseRef();
                // Last access is stamped on the passed copy only, and only once it has no
                // outstanding references and is not a session temp file.
                if (!docInfo.hasOutstandingRefs() && !docInfo.isSessionTmpFile()) {
                    docInfo.setLastaccess(System.currentTimeMillis());
                }
            } catch (final RuntimeException e) {
                LOGGER.error("Runtime exception when changing cloned object " + docInfo + "", e);
            } finally {
                reclone(docInfo);
            }
        } else {
            throw new DocumentNotOpenedException("InDesignServer", "DocumentMaps.removeRef: docInfo is NULL");
        }
    }

    /**
     * Reports whether any session map still holds the document's qualified ID. Iteration over a
     * ConcurrentHashMap key set is weakly consistent, and the null check covers a session removed
     * between reading its key and fetching its map.
     */
    protected static boolean findInSessions(final DocumentInfo info) {
        final Set<String> sessions = sessionMap.keySet();
        for (final String sessionID : sessions) {
            final Map<String, DocumentInfo> sessionDocs = sessionMap.get(sessionID);
            if ((sessionDocs != null) && sessionDocs.containsKey(info.getQualifiedID())) {
                return true;
            }
        }

        return false;
    }

    /**
     * For every cached document bound to this exact instance (identity comparison), drops the
     * server reference and sets mustOpen to true. The error fields are overwritten only when at
     * least one error argument is non-null, so a call with all three null keeps the earlier error
     * data.
     */
    public void resetInDesignServer(final InDesignServerInstance inst, final String errorDocumentID, final String errorOperation,
            final String errorReason) {
        final Collection<DocumentInfo> docs = documentMap.values();
        for (final DocumentInfo info : docs) {
            if (info.getServerInstance() == inst) {
                LOGGER.info("Unregister opened doc \"" + info.getDocumentID() + "\"@" + inst.getName());
                if ((errorDocumentID != null) || (errorOperation != null) || (errorReason != null)) {
                    info.setErrorDocumentID(errorDocumentID);
                    info.setErrorOperation(errorOperation);
                    info.setErrorReason(errorReason);
                }
                info.removeServerInstanceRef();
                info.setMustOpen(true);
            }

            // The instance is removed from the readers list of every cached document, not only
            // those bound to it. Iterating over an array copy avoids the
            // ConcurrentModificationException that removing from an ArrayList inside its own loop
            // would cause.
            final ArrayList<InDesignServerInstance> readers = info.getReaders();
            if (readers != null) {
                for (final InDesignServerInstance reader : readers.toArray(new InDesignServerInstance[readers.size()])) {
                    if (reader == inst) {
                        readers.remove(reader);
                    }
                }
            }
        }
    }

    /**
     * Produces a list of currently opened documents known by the cache.
     * @return
     */
    public Collection<DocumentInfo> getOpenedDocuments() {
        // Snapshot of every cached entry whatever its reference count, so entries with a count of
        // 0 are included.
        final List<DocumentInfo> result = new ArrayList<>();

        result.addAll(documentMap.values());

        return result;
    }

    public void remove(final DocumentInfo docInfo) {
        // Delegates by qualified ID, so any instance with the same ID removes the cached entry.
        this.remove(docInfo.getQualifiedID());
    }

    public void removeAllSessionRefs(final SessionInfo session, final boolean removeSession) throws ServerException {
        // The documents are copied into an array before the loop because each removeSessionRef
        // removes entries from this same map.
        Map<String, DocumentInfo> sessionDocs = this.getSessionMap(session.getSessionid());
        final DocumentInfo[] docs = sessionDocs.values().toArray(new DocumentInfo[sessionDocs.size()]);
        LOGGER.info("Remove all session (" + session.getSessionid() + ") refs, " + docs.length + " documents to close ...");
        for (final DocumentInfo docInfo : docs) {
            // A failing removal is retried once. removeSessionRef deletes the session entry before
            // releasing counts, so after a partial first attempt the retry returns at its null
            // check. A second failure is logged and the loop moves on to the next document.
            try {
                try {
                    this.removeSessionRef(session, docInfo);
                } catch (final Exception e) {
                    e.printStackTrace();
                    this.removeSessionRef(session, docInfo);
                }
            } catch (final Exception e) {
                LOGGER.error("Exception while removing session refs: \"" + e.getMessage() + "\"", e);
            }
        }
        // With removeSession false, the now-empty map stays registered under the session ID. With
        // it true, clear below still empties the detached map object.
        if (removeSession) {
            sessionMap.remove(session.getSessionid());
        }
        sessionDocs.clear();
        sessionDocs = null;
    }

    /**
     * Returns the DocumentInfo from the map if found; a missing AdmDocument is loaded from the
     * document table. Otherwise the configured lookup sources are queried in order, and a found
     * document is wrapped in a new DocumentInfo and registered.<br><br>
     * When setLock is true, the write actions are used for loading and the reserved status is set
     * if the document is closed.
     * <br>If no document was found, a DocumentNotRegisteredException is thrown
     * (or an InvalidSessionException if the subject is not authenticated).
     * @param session
     * @param documentID
     * @param setLock
     * @return
     * @throws ServerException
     */
    public DocumentInfo getDocumentInfo(final SessionInfo session, final String documentID, final boolean setLock,
            final boolean privileged, final boolean remoteClient) throws ServerException {
        // setLock picks the write actions as reader; both beans are used through
        // DocumentCacheDatabaseReadInterface, so the lookup code is the same either way.
        final DocumentCacheDatabaseReadInterface documentCacheDatabaseRead = setLock ? this.documentCacheDatabaseWriteActions
                : this.documentCacheDatabaseReadActions;
        // The cache is checked first; a hit with an AdmDocument skips every database lookup below.
        DocumentInfo result = find(DocumentInfo.getQualifiedID(session, documentID));
        // The status before any reload is kept for setReservedStatusIfClosedAndOwnerSession. A
        // document not cached yet reports -1 and "UNKOWN".
        int oldStatus = -1;
        String oldStatusString = "UNKOWN";
        if (result != null) {
            oldStatus = result.getInternalStatus();
            oldStatusString = result.getStatusStr();
        }
        // A cached entry without an AdmDocument is refilled from the document table with third
        // argument 0 before the configured sources are tried.
        if ((result != null) && (result.getDocument() == null)) {
            AdmDocument doc;
            doc = documentCacheDatabaseRead.loadDocumentFromDocTable(session, documentID, 0);
            if (doc != null) {
                result.setDocument(doc);
            }
        }
        if ((result == null) || (result.getDocument() == null)) {
            AdmDocument doc = null;
            // Sources are tried in configured order, and the first non-null AdmDocument ends the
            // search.
            for (final LookupSource method : this.getLookupOrder()) {
                switch (method) {
                case PUBLICATION:
                    String path = null;
                    // Any exception from the publication path query becomes a
                    // PleaseCheckConfigurationException, which aborts the whole lookup instead of
                    // moving on to the next source. A null path only means no match.
                    try {
                        path = this.getPublicationDocumentPath_WORKAROUND(session, documentID);
                    } catch (final RuntimeException e) {
                        throw new PleaseCheckConfigurationException(DocumentCacheDatabaseUtils.class.getName(),
                                "\n*\n*\n* Runtime Exception while trying to query path from publication system.\n"
                                        + "* Although there may be no result we don't expect an exception here.\n"
                                        + "* This could be a hint that some tables are missing, you are\n"
                                        + "* working on a wrong dataset or something is seriously misconfigured.\n"
                                        + "*\n" + "*PLEASE CHECK CONFIGURATION!\n", e);
                    } catch (final Exception e) {
                        throw new PleaseCheckConfigurationException(DocumentCacheDatabaseUtils.class.getName(),
                                "\n*\n*\n* Exception while trying to query path from publication system.\n"
                                        + "* Although there may be no result we don't expect an exception here.\n"
                                        + "* This could be a hint that some tables are missing, you are\n"
                                        + "* working on a wrong dataset or something is seriously misconfigured.\n"
                                        + "*\n" + "*PLEASE CHECK CONFIGURATION!\n", e);
                    }
                    if (path != null) {
                        doc = documentCacheDatabaseRead.loadDocumentFromPublication(session, documentID, true, path);
                    } else {
                        doc = null;
                    }
                    break;
                case INTERNAL:
                    // INTERNAL, EXTERN, MANAGED and TMP all query the document table and differ
                    // only in the numeric argument passed.
                    doc = documentCacheDatabaseRead.loadDocumentFromDocTable(session, documentID, 17);
                    break;
                case EXTERN:
                    doc = documentCacheDatabaseRead.loadDocumentFromDocTable(session, documentID, 3);
                    break;
                case MANAGED:
                    doc = documentCacheDatabaseRead.loadDocumentFromDocTable(session, documentID, 2);
                    break;
                case TMP:
                    doc = documentCacheDatabaseRead.loadDocumentFromDocTable(session, documentID, 1);
                    break;
                default:
                    break;
                }
                if (doc != null) { // we found it, no need to lookup further
                    break;
                }
            }
            // A new DocumentInfo is created and registered only when nothing was cached. An
            // existing cached entry just receives the document, so its reference counts and server
            // binding stay intact.
            if (doc != null) {
                if (result == null) {
                    result = DocumentInfo.create(doc);
                    register(result);
                } else {
                    result.setDocument(doc);
                }
            } else {// doc==null => not found => not registered
                // The cached entry, if any, stays in documentMap even though this call fails.
                result = null;
            }
        }
        if ((result == null) || (result.getDocument() == null)) {
            // An unauthenticated Shiro subject is reported as InvalidSessionException, which takes
            // precedence over DocumentNotRegisteredException.
            if (!SecurityUtils.getSubject().isAuthenticated()) {
                final InvalidSessionException exception = new InvalidSessionException("",
                        "Subject not authenticated !");
                exception.printStackTrace();
                throw exception;
            }
            final DocumentNotRegisteredException e = new DocumentNotRegisteredException(this.getClass().getName(),
                    DocumentInfo.getQualifiedID(session, documentID));
            throw e;
        }
        // The reserved status is applied only after a successful lookup and only in the locking
        // variant, using the status captured before the reload.
        if (setLock) {
            this.documentCacheDatabaseWriteActions.setReservedStatusIfClosedAndOwnerSession(session, privileged,
                    remoteClient, result, oldStatus, oldStatusString);
        }
        return result;
    }

    private String getPublicationDocumentPath_WORKAROUND(final SessionInfo session, final String documentID)
            throws ServerException {
        // Passes only the session ID to the publication bean.
        return this.publicationsDB.getPublicationDocumentPath_WORKAROUND(session.getSessionid(), documentID);
    }

    public void setDocumentOpenedOnServer(final SessionInfo session, final DocumentInfo info) throws ServerException {
        // Requires a cached entry that has an AdmDocument; otherwise DocumentEmptyException is
        // thrown before anything changes.
        DocumentInfo cachedObject = requireDocumentInfoWithAdmDocumentFromCache(info);
        final int oldStatus = cachedObject.getInternalStatus();
        final String oldStatusString = cachedObject.getStatusStr();

        // Clears the flag that resetInDesignServer sets when a server instance is reset.
        cachedObject.setMustOpen(false);

        final AdmDocument doc = cachedObject.getDocument();
        // Sets status 1 and records the opener's login, the owning session and the open date on
        // the cached record.
        doc.setStatus(1);
        doc.setOpenedby(session.getLogin());
        doc.setOwnersession(session.getSessionid());
        doc.setOpenedon(CASUtils.getFormattedActualDate(true));

        // Persists and logs before mirroring. If insertUpdateDocument throws, the cached in-memory
        // record is already changed but the passed copy is not.
        this.documentCacheDatabaseWriteActions.insertUpdateDocument(session, doc);
        logDocumentChange(session, cachedObject, oldStatus, oldStatusString);
        try {
            unclone(info);

            final AdmDocument clonedoc = info.getDocument();
            // The copy gets the same field values, but its open date comes from a second call to
            // getFormattedActualDate.
            clonedoc.setStatus(1);
            clonedoc.setOpenedby(session.getLogin());
            clonedoc.setOwnersession(session.getSessionid());
            clonedoc.setOpenedon(CASUtils.getFormattedActualDate(true));
        } catch (final RuntimeException e) {
            LOGGER.error("Runtime exception when changing cloned object " + info + "", e);
        } finally {
            reclone(info);
        }
    }

    /**
     * Every argument may be null and prints as "<NULL>". The new status is read from info, so this
     * must be called after the status has been changed.
     */
    protected static void logDocumentChange(final SessionInfo session, final DocumentInfo info, final int oldStatus,
            final String oldStatusString) {
        LOGGER.info("Document status changed.\n" + "\tUser: " + (session != null ? session.getLogin() : "<NULL>")
                + "\n" + "\tDocumentName: " + (info != null ? info.getFilename() : "<NULL>") + "\n"
                + "\tDocumentID: " + (info != null ? info.getDocumentID() : "<NULL>") + "\n" + "\tAdmRecord: "
                + (info != null
                        ? info.getDocument() == null ? "<NULL>" : info.getDocument().getId()
                        : "<NULL>")
                + "\n" + "\tOld Status: " + oldStatusString + "(" + oldStatus + ")" + "\n" + "\tNew Status: "
                + (info != null
                        ? info.getStatusStr() + "(" + info.getInternalStatus() + ")"
                        : "<NULL>"));
    }

    public void setDocumentClosedWithSessionCheck(final SessionInfo session, final DocumentInfo info)
            throws ServerException {
        // Sets status 0 and clears opener, owner session and open date, first on the cached record
        // and then on the copy. Unlike setDocumentClosed, an uncached document throws without any
        // reload.
        DocumentInfo cachedObject = requireDocumentInfoWithAdmDocumentFromCache(info);
        final int oldStatus = cachedObject.getInternalStatus();
        final String oldStatusString = cachedObject.getStatusStr();

        final AdmDocument doc = cachedObject.getDocument();
        doc.setStatus(0);
        doc.setOpenedby(null);
        doc.setOwnersession(null);
        doc.setOpenedon(null);

        this.documentCacheDatabaseWriteActions.insertUpdateDocument(session, doc);
        logDocumentChange(session, cachedObject, oldStatus, oldStatusString);
        try {
            unclone(info);

            final AdmDocument clonedoc = info.getDocument();
            clonedoc.setStatus(0);
            clonedoc.setOpenedby(null);
            clonedoc.setOwnersession(null);
            clonedoc.setOpenedon(null);
        } catch (final RuntimeException e) {
            LOGGER.error("Runtime exception when changing cloned object " + info + "", e);
        } finally {
            reclone(info);
        }
    }

    public void setDocumentClosed(final SessionInfo session, DocumentInfo info) throws ServerException {
        DocumentInfo cachedObject = null;
        try {
            // If the cache lookup fails but info has a qualified ID, the document is loaded
            // through getDocumentInfo without locking and the lookup is tried again. A null info
            // rethrows the original DocumentEmptyException.
            cachedObject = requireDocumentInfoWithAdmDocumentFromCache(info);
        } catch (final ServerException e) {
            if ((info != null) && (info.getQualifiedID() != null)) {
                // From here on info refers to the instance returned by getDocumentInfo, and the
                // mirror step below applies to that instance.
                info = this.getDocumentInfo(session, info.getDocumentID(), false, false, false);
                cachedObject = requireDocumentInfoWithAdmDocumentFromCache(info);
            } else {
                throw e;
            }
        }
        final int oldStatus = cachedObject.getInternalStatus();
        final String oldStatusString = cachedObject.getStatusStr();

        final AdmDocument doc = cachedObject.getDocument();
        doc.setStatus(0);
        doc.setOpenedby(null);
        doc.setOwnersession(null);
        doc.setOpenedon(null);

        this.documentCacheDatabaseWriteActions.insertUpdateDocument(session, doc);
        logDocumentChange(session, cachedObject, oldStatus, oldStatusString);
        try {
            unclone(info);

            final AdmDocument clonedoc = info.getDocument();
            clonedoc.setStatus(0);
            clonedoc.setOpenedby(null);
            clonedoc.setOwnersession(null);
            clonedoc.setOpenedon(null);
        } catch (final RuntimeException e) {
            LOGGER.error("Runtime exception when changing cloned object " + info + "", e);
        } finally {
            reclone(info);
        }
    }

    public void setDocumentCorrupted(final SessionInfo session, final DocumentInfo info) throws ServerException {
        // Only the status changes, to 6; opener, owner session and open date are kept.
        DocumentInfo cachedObject = requireDocumentInfoWithAdmDocumentFromCache(info);
        final int oldStatus = cachedObject.getInternalStatus();
        final String oldStatusString = cachedObject.getStatusStr();

        final AdmDocument doc = cachedObject.getDocument();
        doc.setStatus(6);

        this.documentCacheDatabaseWriteActions.insertUpdateDocument(session, doc);
        logDocumentChange(session, cachedObject, oldStatus, oldStatusString);
        try {
            unclone(info);

            final AdmDocument clonedoc = info.getDocument();
            clonedoc.setStatus(6);
        } catch (final RuntimeException e) {
            LOGGER.error("Runtime exception when changing cloned object " + info + "", e);
        } finally {
            reclone(info);
        }
    }

    public void setDocumentCheckinPending(final SessionInfo session, final DocumentInfo info) throws ServerException {
        // Only the status changes, to 5; opener fields are kept.
        DocumentInfo cachedObject = requireDocumentInfoWithAdmDocumentFromCache(info);
        final int oldStatus = cachedObject.getInternalStatus();
        final String oldStatusString = cachedObject.getStatusStr();

        final AdmDocument doc = cachedObject.getDocument();
        doc.setStatus(5);

        this.documentCacheDatabaseWriteActions.insertUpdateDocument(session, doc);
        logDocumentChange(session, cachedObject, oldStatus, oldStatusString);
        try {
            unclone(info);

            final AdmDocument clonedoc = info.getDocument();
            clonedoc.setStatus(5);
        } catch (final RuntimeException e) {
            LOGGER.error("Runtime exception when changing cloned object " + info + "", e);
        } finally {
            reclone(info);
        }
    }

    public void setDocumentCheckedIn(final SessionInfo session, final DocumentInfo info) throws ServerException {
        // Sets status 4 and clears opener, open date and owner session on both the cached record
        // and the copy.
        DocumentInfo cachedObject = requireDocumentInfoWithAdmDocumentFromCache(info);
        final int oldStatus = cachedObject.getInternalStatus();
        final String oldStatusString = cachedObject.getStatusStr();

        final AdmDocument doc = cachedObject.getDocument();
        doc.setStatus(4);
        doc.setOpenedby(null);
        doc.setOpenedon(null);
        doc.setOwnersession(null);

        this.documentCacheDatabaseWriteActions.insertUpdateDocument(session, doc);
        logDocumentChange(session, cachedObject, oldStatus, oldStatusString);
        try {
            unclone(info);

            final AdmDocument clonedoc = info.getDocument();
            clonedoc.setOpenedby(null);
            clonedoc.setOpenedon(null);
            clonedoc.setOwnersession(null);
            clonedoc.setStatus(4);
        } catch (final RuntimeException e) {
            LOGGER.error("Runtime exception when changing cloned object " + info + "", e);
        } finally {
            reclone(info);
        }
    }

    public void setDocumentCheckedOut(final SessionInfo session, final DocumentInfo info, final int status,
            final String mac, final boolean updateUser) throws ServerException {
        // The opener is written only when updateUser is true. Login "user1" with mac "AB" gives
        // "user1%%AB", and a null mac gives "user1". The open date and status 3 are set in every
        // case.
        DocumentInfo cachedObject = requireDocumentInfoWithAdmDocumentFromCache(info);
        final int oldStatus = cachedObject.getInternalStatus();
        final String oldStatusString = cachedObject.getStatusStr();

        final AdmDocument doc = cachedObject.getDocument();
        if (updateUser) {
            doc.setOpenedby(session.getLogin() + (mac != null ? "%%" + mac : ""));
            doc.setOwnersession(session.getSessionid());
        }
        doc.setOpenedon(CASUtils.getFormattedActualDate(true));
        doc.setStatus(3);

        this.documentCacheDatabaseWriteActions.insertUpdateDocument(session, doc);
        logDocumentChange(session, cachedObject, oldStatus, oldStatusString);
        try {
            unclone(info);

            final AdmDocument clonedoc = info.getDocument();
            if (updateUser) {
                clonedoc.setOpenedby(session.getLogin() + (mac != null ? "%%" + mac : ""));
                clonedoc.setOwnersession(session.getSessionid());
            }
            clonedoc.setOpenedon(CASUtils.getFormattedActualDate(true));
            clonedoc.setStatus(3);
        } catch (final RuntimeException e) {
            LOGGER.error("Runtime exception when changing cloned object " + info + "", e);
        } finally {
            reclone(info);
        }
    }

    /**
     * Writes the session's ID as owner session, or null when session is null.
     */
    public void setDocumentOwnerSession(final SessionInfo session, final DocumentInfo info) throws ServerException {
        DocumentInfo cachedObject = null;
        try {
            cachedObject = requireDocumentInfoWithAdmDocumentFromCache(info);
        } catch (final ServerException e) {
            // With a null session, an unregistered document is ignored. A registered one has its
            // owner session cleared, and insertUpdateDocument receives the null session.
            if (session == null) { // with a null session, an unregistered document is silently ignored
                return;
            }
            throw e;
        }
        final int oldStatus = cachedObject.getInternalStatus();
        final String oldStatusString = cachedObject.getStatusStr();

        final AdmDocument doc = cachedObject.getDocument();
        doc.setOwnersession(session == null ? null : session.getSessionid());

        this.documentCacheDatabaseWriteActions.insertUpdateDocument(session, doc);
        logDocumentChange(session, cachedObject, oldStatus, oldStatusString);
        try {
            unclone(info);

            final AdmDocument clonedoc = info.getDocument();
            clonedoc.setOwnersession(session == null ? null : session.getSessionid());
        } catch (final RuntimeException e) {
            LOGGER.error("Runtime exception when changing cloned object " + info + "", e);
        } finally {
            reclone(info);
        }
    }

    public DocumentInfo createDocumentCopyInfo(final SessionInfo session, final DocumentInfo info)
            throws ServerException {
        // Builds a read-only copy from the cached instance. The copy is not added to documentMap
        // or to any session map.
        DocumentInfo cachedObject = requireDocumentInfoWithAdmDocumentFromCache(info);
        final DocumentInfo result = cachedObject.clone();
        // A fresh clone is uncloned so that it, and its AdmDocument, count as non-clones, e.g. for
        // isClone and register.
        unclone(result);

        result.setReadOnly(true);

        AdmDocument doc = result.getDocument();
        // Clears the record ID and marks the record with a suffixed document ID, status 8 and the
        // caller's session before persisting it.
        doc.setId(null);
        doc.setDocumentID(info.getDocumentID() + "[READ ONLY COPY]");
        doc.setStatus(8);
        doc.setOwnersession(session.getSessionid());
        doc = this.documentCacheDatabaseWriteActions.insertUpdateDocument(session, doc);

        return result;
    }

    protected static final DocumentInfo requireDocumentInfoFromCache(final DocumentInfo param) throws ServerException {
        // Each failing check throws DocumentEmptyException: null parameter, null qualified ID, or
        // an ID absent from the cache. On success the canonical cached instance is returned, never
        // the parameter.
        if (param == null) {
            throw new DocumentEmptyException(DocumentCache.class.getName(),
                    "Cannot lookup document with null parameter " + param);
        }

        final String qualifiedID = param.getQualifiedID();
        if (qualifiedID == null) {
            throw new DocumentEmptyException(DocumentCache.class.getName(),
                    "Cannot lookup document, id is null: " + param);
        }

        final DocumentInfo result = documentMap.get(qualifiedID);
        if (result == null) {
            throw new DocumentEmptyException(DocumentCache.class.getName(),
                    "Didn't find document for id " + qualifiedID + " in cache.");
        }

        return result;
    }

    private DocumentInfo requireDocumentInfoWithAdmDocumentFromCache(final DocumentInfo param)
            throws ServerException {
        // The AdmDocument check is made after the cache check, so both DocumentEmptyException
        // cases can come from this call.
        final DocumentInfo result = requireDocumentInfoFromCache(param);

        // The AdmDocument check is made on the cached instance, not on the passed one.
        if (result.getDocument() == null) {
            throw new DocumentEmptyException(this.getClass().getName(),
                    "Document " + result.getQualifiedID() + " has no adm_record.");
        }

        return result;
    }

    /**
     * Clears the private "isClone" flag via reflection (also on the AdmDocument of a DocumentInfo).
     */
    protected static void unclone(final Object clone) {
        // getDeclaredField finds only fields declared by the exact runtime class, not by
        // superclasses, so objects whose class does not declare the flag are only logged as
        // errors.
        boolean isAccessible = false;
        Field f = null;
        try {
            f = clone.getClass().getDeclaredField(IS_CLONE);
            isAccessible = f.isAccessible();
            f.setAccessible(true);
            // The warning is thrown as a ServerException with code -100 and caught below, so it
            // never leaves this method.
            if (!f.getBoolean(clone) && SHOW_UNCLONE_WARNING) {// reported as a warning only
                throw new ServerException(-100, DocumentCache.class,
                        "WARNING! Trying to unclone object (instance of '" + clone.getClass().getName() + "' = "
                                + clone.toString() + " ), which isn't actually a clone!");
            }
            f.set(clone, false);
            // A DocumentInfo's AdmDocument carries its own flag, which is cleared through this
            // recursive call.
            if (clone instanceof DocumentInfo) {
                unclone(((DocumentInfo) clone).getDocument());
            }
        } catch (final NoSuchFieldException | SecurityException | IllegalArgumentException
                | IllegalAccessException e) {
            LOGGER.error("Error when uncloning object " + clone + "", e);
        } catch (final ServerException e) {
            if (e.getCode() == -100) {
                LOGGER.warn("Warning in DocumentCache.unclone()", e);
            } else {
                LOGGER.error("Exception in DocumentCache.unclone()", e);
            }
        } finally {
            // Accessibility is restored only if the field was not accessible before, leaving an
            // already accessible field unchanged.
            if ((f != null) && !isAccessible) {
                f.setAccessible(false);
            }
        }
    }

    /**
     * Sets the private "isClone" flag via reflection (also on the AdmDocument of a DocumentInfo).
     */
    protected static void reclone(final Object clone) {
        // Counterpart of unclone: sets the flag to true on the object and, for a DocumentInfo, on
        // its AdmDocument, with the same error logging and no already-set check.
        boolean isAccessible = false;
        Field f = null;
        try {
            f = clone.getClass().getDeclaredField(IS_CLONE);
            isAccessible = f.isAccessible();
            f.setAccessible(true);
            f.set(clone, true);
            if (clone instanceof DocumentInfo) {
                reclone(((DocumentInfo) clone).getDocument());
            }
        } catch (final NoSuchFieldException | SecurityException | IllegalArgumentException
                | IllegalAccessException e) {
            LOGGER.error("Error when recloning object " + clone + "", e);
        } finally {
            try {
                if ((f != null) && !isAccessible) {
                    f.setAccessible(false);
                }
            } catch (final SecurityException e) {
                LOGGER.error("Error when recloning object " + clone + "", e);
            }
        }
    }

    /**
     * Returns false both when the flag is false and when reflection fails, so a class without the
     * field reads as "not a clone".
     */
    protected static boolean isClone(final Object clone) {
        boolean isAccessible = false;
        boolean result = false;
        Field f = null;
        try {
            f = clone.getClass().getDeclaredField(IS_CLONE);
            isAccessible = f.isAccessible();
            f.setAccessible(true);
            result = f.getBoolean(clone);
        } catch (final NoSuchFieldException | SecurityException | IllegalArgumentException
                | IllegalAccessException e) {
            LOGGER.error("Error when getting clone info for object " + clone + "", e);
        } finally {
            try {
                if ((f != null) && !isAccessible) {
                    f.setAccessible(false);
                }
            } catch (final SecurityException e) {
                LOGGER.error("Error when getting clone info for object " + clone + "", e);
            }
        }
        return result;
    }

    /**
     * Carries state over from an existing entry so that replacing it loses nothing. For example, a
     * cached count of 3 and a new count of 0 gives three addRef calls, ending at 3; a new object
     * with a higher count keeps its own.
     */
    protected static final void register(final DocumentInfo info) {
        final DocumentInfo inCache = documentMap.get(DocumentInfo.getQualifiedID(info));

        if (inCache != null) {
            if (inCache.getServerInstance() != null) {
                info.setServerInstance(inCache.getServerInstance());
            }
            while (info.getRefCount() < inCache.getRefCount()) {
                info.addRef();
            }
            info.setMustOpen(inCache.mustOpen());
            info.setLastaccess(inCache.getLastaccess());
            info.setLastmodified(inCache.getLastmodified());
        }
        // A clone is still inserted. The warning only logs a stack trace showing the caller.
        if (isClone(info)) {
            LOGGER.warn("Trying to insert info in map, which is a clone", new Exception());
        }
        documentMap.put(info.getQualifiedID(), info);
    }

    /**
     * Removes the local path entry (of the repository base) from the abspath and
     * returns the relative path to the repository root.
     * @param abspath
     * @param r
     * @return
     */
    protected static String relativePath(final String abspath, final Repository r) {
        // With no repository, the path is returned unchanged. Otherwise the first localpath-length
        // characters are cut without checking that abspath starts with localpath, and abspath must
        // be at least that long or substring throws.
        if (r == null) {
            return abspath;
        }
        String result = "";
        result = abspath.substring(r.getLocalpath().length());

        // Strips every leading separator. With localpath "/repo" and abspath "/repo/a/b.indd", the
        // cut gives "/a/b.indd" and this loop gives "a/b.indd".
        while (result.startsWith(File.separator) || result.startsWith("/")) {
            result = result.substring(1);
        }

        return result;
    }

    protected static String getPathPrefix(final Repository r, final InDesignServerInstance inst) {
        // Uses the remote path for the instance's server OS when it is set. Otherwise localpath is
        // made absolute, which resolves a relative path against the JVM's working directory.
        if ((inst.getServer().getOS() == InDesignServer.OS.WINDOWS) && (r.getRemotepathWin() != null)) {
            return r.getRemotepathWin();
        }
        if ((inst.getServer().getOS() == InDesignServer.OS.MAC) && (r.getRemotepathMac() != null)) {
            return r.getRemotepathMac();
        }
        if ((inst.getServer().getOS() == InDesignServer.OS.UNIX) && (r.getRemotepathUnix() != null)) {
            return r.getRemotepathUnix();
        }

        if (r.getLocalpath() != null) {
            return new File(r.getLocalpath()).getAbsolutePath();
        }

        // Only reached when localpath is null, so it returns null.
        return r.getLocalpath();
    }

}
