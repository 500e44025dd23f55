/*
 * Registers, looks up and closes documents for client sessions, passing storage work to the
 * document cache and its database read and write helpers. Most entry points that take a session id
 * string validate it first: normal sessions for document work, superuser sessions for repository
 * administration. Lookups return clones of the DocumentInfo objects they obtain. Closing goes
 * through closeDocumentRespectStatus or closeDocumentIgnoreStatus, which drop the session
 * reference and then either clean up local state or call closeDocumentWithInstance to send the
 * close to an InDesign Server instance and poll its open document list. Type 1 documents are
 * closed by a DocumentCloser task on the managed executor; other documents are closed
 * synchronously within a one-hour limit.
 */
package com.velmedex.server.ejb.repository;

import com.velvilia.pubserver.util.PubServerUtils;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.CometOperation;
import com.velmedex.server.ejb.indesignserver.IDSUtils;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerPoolLocal;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyBean;
import com.velmedex.server.ejb.notes.NotesBean;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.entities.Repository;
import com.velmedex.server.exception.DocumentCloseTimeoutException;
import com.velmedex.server.exception.DocumentCorruptedException;
import com.velmedex.server.exception.DocumentNotFoundException;
import com.velmedex.server.exception.DocumentNotOpenedException;
import com.velmedex.server.exception.DocumentVanishedException;
import com.velmedex.server.exception.InDesignServerStatusException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.TargetInvocationException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.enterprise.concurrent.ManagedExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean exposed as a no-interface view and through RepositoryLocal, and implementing
 * RepositoryRemote. Its only fields are the logger and injected collaborators, so any container
 * instance can serve any call.
 */
@Stateless()
@LocalBean()
@Local({ RepositoryLocal.class })
public class RepositoryBean implements RepositoryRemote, RepositoryLocal, CometServerBeanInterface {

    private final static Logger LOGGER = LoggerFactory.getLogger(RepositoryBean.class);

    private static final long serialVersionUID = 1341251206153581342L;

    // Pool of InDesign Server instances; the close paths call obtainIfAvailable, startRequest,
    // stopRequest, releaseInstance and unregisterInstance on it.
    @EJB
    private InDesignServerPoolLocal indesignServerPool;

    // Supplies the checkout-documents flag, used for target paths and the status 3 check, and the
    // transparent session handling flag passed into close options.
    @EJB
    private InDesignServerSettings settings;

    // Holds the document state the close paths read and change: session references, open and
    // closed status, and entries keyed by qualified ID that are removed after a close.
    @EJB
    private DocumentCache documentCache;

    // Used to set or clear the server instance on a DocumentInfo, to register opened documents and
    // to issue unique IDs.
    @EJB
    private DocumentCacheWriteActions documentCacheWriteActions;

    // Database writes for registering files, documents and repositories and for deleting them;
    // getRepositories also reads its list through this helper.
    @EJB
    private DocumentCacheDatabaseWriteActions documentCacheDatabaseWriteActions;

    // Database reads for document lists and for resolving a document from its remote path.
    @EJB
    private DocumentCacheDatabaseReadActions documentCacheDatabaseReadActions;

    // Runs DocumentCloser tasks, so a type 1 document can still be closing after the method that
    // started the close has returned.
    @Resource(name = "DefaultManagedExecutorService")
    ManagedExecutorService executor;

    @PostConstruct
    public void init() {
    }

    // Registers this component with the license registry, using the name from getComponentName and
    // the serial from getSerialNumber.
    public void registerBean() {
        CometServerLicense.registerCometBean(getComponentName(), getSerialNumber());
    }

    public String getComponentName() {
        return "Repository";
    }

    public String getVersion() {
        return "1.0.0";
    }

    public String getSerialNumber() {
        return "XXXX-XXXX-XXXX-XXXX-XXXX";
    }

    public String getProvider() {
        return "Example Vendor";
    }

    public String getID() {
        return RepositoryBean.class.getSimpleName();
    }

    public String getInfoString() {
        return "http://www.vendor.example";
    }

    // Joins the identity getters into one labelled value per line, followed by the info string on
    // its own line after an "Info:" header.
    public String getBeanInfo() {
        return "Comet Server Bean Info:\n" //
                + "     Name: " + getComponentName() + "\n" //
                + " Provider: " + getProvider() + "\n" //
                + "  Version: " + getVersion() + "\n" //
                + "       ID: " + getID() + "\n" //
                + "       SN: " + getSerialNumber() + "\n" //
                + "Info:\n" //
                + getInfoString();
    }

    public boolean isLicenseValid() throws ServerException {
        return true;
    }

    // Validates a normal session, registers the file at localPath under documentID through the
    // database write helper, and returns a clone of the resulting info.
    @Override
    public DocumentInfo registerExternFile(String sessionId, String documentID, String localPath) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionId, getComponentName());
        return clone(documentCacheDatabaseWriteActions.registerExternFile(session, documentID, localPath));
    }

    // Same flow as registerExternFile, except that the file name is also passed to the managed
    // registration.
    @Override
    public DocumentInfo registerManagedFile(String sessionId, String documentID, String localPath, String filename) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionId, getComponentName());
        return clone(documentCacheDatabaseWriteActions.registerManagedFile(session, documentID, localPath, filename));
    }

    // The info getters below differ only in the flags they pass to the private getDocumentInfo, in
    // the order forceLoadStat, setLock, privileged, remoteClient; this one sets forceLoadStat and
    // no lock.
    @Override
    public DocumentInfo getRefreshedDocumentInfo(String sessionID, String documentID) throws ServerException {
        return clone(getDocumentInfo(sessionID, documentID, true, false, false, false));
    }

    // Sets setLock and privileged and leaves forceLoadStat and remoteClient off.
    @Override
    public DocumentInfo getAndLockDocumentInfoPrivileged(String sessionID, String documentID) throws ServerException {
        return clone(getDocumentInfo(sessionID, documentID, false, true, true, false));
    }

    // Passes all four flags as false, so the document is read without a lock.
    @Override
    public DocumentInfo getDocumentInfo(String sessionId, String documentID) throws ServerException {
        return clone(getDocumentInfo(sessionId, documentID, false, false, false, false));
    }

    // Sets forceLoadStat and setLock, with no privilege and no remote client flag.
    @Override
    public DocumentInfo getAndLockDocumentInfo(String sessionId, String documentID) throws ServerException {
        return clone(getDocumentInfo(sessionId, documentID, true, true, false, false));
    }

    // Has the cache build the info for a copy of the given document, then returns a clone of that
    // info.
    @Override
    public DocumentInfo getDocumentCopyInfo(String sessionId, DocumentInfo info) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionId, getComponentName());
        return clone(documentCache.createDocumentCopyInfo(session, info));
    }

    // Same as getAndLockDocumentInfo, but also sets remoteClient, which is passed through to the
    // cache lookup.
    @Override
    public DocumentInfo getDocumentInfoWithRemoteLock(String sessionId, String documentID) throws ServerException {
        return clone(getDocumentInfo(sessionId, documentID, true, true, false, true));
    }

    // Turns a nanosecond span into a millisecond string cut to at most three decimals. Example: if
    // the conversion yields "12.345678", the dot is at index 2, the length 9 exceeds 6, and the
    // result is "12.345".
    private static String computeTimeElapsed(long start, long end) {
        String msec = PubServerUtils.convertNanoToMilliseconds(end - start) + "";
        if (msec.length() > msec.indexOf('.') + 4) {
            return msec.substring(0, msec.indexOf('.') + 4);
        } else {
            return msec;
        }
    }

    // This is the single path behind the public info getters. A ServerException passes through
    // unchanged. Any other exception is logged with every argument and the elapsed time, then
    // turned into a DocumentNotFoundException that carries the original message. setLock,
    // privileged and remoteClient are forwarded to the cache.
    private DocumentInfo getDocumentInfo(String sessionId, String documentID, boolean forceLoadStat, boolean setLock, boolean privileged, boolean remoteClient)
            throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionId, getClass().getName());
        DocumentInfo result = null;
        // Timed from here so that the error log can report how long the failing lookup ran.
        long start = System.nanoTime();
        try {
            result = documentCache.getDocumentInfo(session, documentID, setLock, privileged, remoteClient);
            return result;
        } catch (ServerException e) {
            throw e;
        } catch (Exception e) {
            long stop = System.nanoTime();
            // The write-lock remark in this message is derived from setLock or forceLoadStat and
            // only serves as diagnostic text.
            LOGGER.error("EXCEPTION CAUGHT IN Repository.getDocumentInfo(\n\t" + sessionId + ", \t" + documentID + ", \t" + forceLoadStat + ", \t" + setLock + ", \t"
                    + privileged + ", \t" + remoteClient + ")\n" //
                    + "Write lock? " + (setLock || forceLoadStat ? " probably required\n" : " probably unneseccary\n") //
                    + "Document: " + result + "\n" //
                    + "Execution time: " + computeTimeElapsed(start, stop));
            throw new DocumentNotFoundException(getClass().getName(), "Exception while getting document status for document '" + documentID + "', Error message='"
                    + e.getMessage() + "'");
        }
    }

    // Resolves the document registered under remotepath on the given instance through the database
    // read helper, then clones the result.
    @Override
    public DocumentInfo reverseLookupDocument(String sessionId, String remotepath, InDesignServerInstance inst) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionId, getComponentName());
        return clone(documentCacheDatabaseReadActions.reverseLookupDocument(session, remotepath, inst));
    }

    // Superuser-only. Returns the ID of the stored repository, or null when the write helper
    // returns null.
    public String insertUpdateRepository(String adminSessionId, Repository newValues) throws ServerException {
        SessionInfo session = SessionInfo.requireSuperuserSession(adminSessionId, getComponentName());
        Repository result = documentCacheDatabaseWriteActions.insertUpdateRepository(session, newValues);
        return result != null ? result.getId() : null;
    }

    // Deletes the document record. The close paths also call this for type 1 documents with the
    // closing session's own id, so that session has to pass the normal-session check here too.
    @Override
    public boolean deleteDocument(String sessionId, AdmDocument document) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionId, getComponentName());
        return documentCacheDatabaseWriteActions.deleteDocument(session, document);
    }

    // Superuser-only removal of a repository by ID; the boolean comes straight from the write
    // helper.
    public boolean deleteRepository(String adminSessionId, String repositoryId) throws ServerException {
        SessionInfo session = SessionInfo.requireSuperuserSession(adminSessionId, getComponentName());
        return documentCacheDatabaseWriteActions.deleteRepository(session, repositoryId);
    }

    // Superuser-only. Copies the helper's repositories into a new ArrayList, so the caller
    // receives a list object separate from the one the helper returned.
    public List<Repository> getRepositories(String adminSessionId) throws ServerException {
        SessionInfo.requireSuperuserSession(adminSessionId, getComponentName());
        List<Repository> result = new ArrayList<Repository>();
        for (Repository r : documentCacheDatabaseWriteActions.getRepositories()) {
            result.add(r);
        }
        return result;
    }

    // Registers a temporary document under tmpDocumentID with the preferred file name and returns
    // a clone of its info.
    @Override
    public DocumentInfo registerTmpFile(String sessionId, String tmpDocumentID, String preferedFileName) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionId, getComponentName());
        return clone(documentCacheDatabaseWriteActions.registerTmpFile(session, tmpDocumentID, preferedFileName));
    }

    // Returns the ID of the stored document, or null when the write helper returns null.
    public String insertUpdateDocument(String sessionId, AdmDocument newValues) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionId, getComponentName());
        AdmDocument doc = documentCacheDatabaseWriteActions.insertUpdateDocument(session, newValues);
        if (doc != null) {
            return doc.getId();
        }
        return null;
    }

    // Builds a new ArrayList that holds the clone of each entry the read helper returns.
    @Override
    public List<DocumentInfo> getDocuments(String sessionID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        List<DocumentInfo> result = new ArrayList<DocumentInfo>();
        List<DocumentInfo> documents = documentCacheDatabaseReadActions.getDocuments(session);
        for (DocumentInfo info : documents) {
            result.add(info.clone());
        }
        return result;
    }

    // Same as getDocuments, but over the helper's getAllDocuments list.
    @Override
    public List<DocumentInfo> getAllDocuments(String sessionID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        List<DocumentInfo> result = new ArrayList<DocumentInfo>();
        List<DocumentInfo> documents = documentCacheDatabaseReadActions.getAllDocuments(session);
        for (DocumentInfo info : documents) {
            result.add(info.clone());
        }
        return result;
    }

    // Closes every document the cache lists for this session, each with status checks and with the
    // instance obtained from the pool. The session must still pass the normal-session check, so
    // this runs before the session itself is invalidated.
    @Override
    public void sessionClosed(String sessionID) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // Failures are collected per document, so one failing close does not stop the
            // remaining documents from being closed.
            Vector<Exception> exceptions = new Vector<Exception>();
            Collection<DocumentInfo> sessionDocs = documentCache.getSessionClonedDocuments(sessionID);
            for (DocumentInfo info : sessionDocs) {
                try {
                    LOGGER.info("Trying close Document \"" + info.getDocumentID() + "\"" + info.getFilename() + ".");
                    long t = System.currentTimeMillis();
                    // lockInstance is true here, so each close obtains and releases its own
                    // instance and can wait for up to an hour if that instance stays busy.
                    boolean closed = closeDocumentRespectStatus(session, info.getDocumentID(), true);
                    t = System.currentTimeMillis() - t;
                    LOGGER.info("Close Document action for \"" + info.getDocumentID() + "\"" + info.getFilename() + " has been finished with result=" + closed
                            + " and took " + t + "ms.");
                } catch (Exception e) {
                    exceptions.add(e);
                }
            }
            // Example: with two failures, the log lists lines numbered 0 and 1, and only the first
            // failure is thrown, either as it is when it is a ServerException or wrapped
            // otherwise.
            if (exceptions.size() > 0) {
                String message = "";
                int i = 0;
                for (Exception ex : exceptions) {
                    message += (i++) + " " + ex.getClass().getName() + ": " + ex.getLocalizedMessage() + "\n";
                }
                LOGGER.warn("WARNING! Exceptions while closing session documents:\n" + message + "\n");
                if (exceptions.firstElement() instanceof ServerException) {
                    throw (ServerException) exceptions.firstElement();
                } else {
                    throw new TargetInvocationException(this.getClass().getName(),
                            "[Repository.sessionClosed():1] Exception while cleaning up session: ", exceptions.firstElement());
                }
            }
        } catch (Exception e) {
            // Exceptions from fetching the session's documents, and the ones thrown just above,
            // end up here; ServerExceptions keep their type and anything else is wrapped.
            if (e instanceof ServerException) {
                throw (ServerException) e;
            } else {
                throw new TargetInvocationException(this.getClass().getName(), "[Repository.sessionClosed():2] Exception while cleaning up session: ", e);
            }
        }
    }

    // Asks the instance for its open document list and reports whether remotePath is missing from
    // it, comparing without regard to case. A list that cannot be fetched, or a null list, counts
    // as closed, which also lets the polling loops end.
    private boolean documentIsClosed(InDesignServerInstance instance, String remotePath) {
        // check document list
        String[] openedDocs = null;
        try {
            openedDocs = instance.getComet().getDocumentList();
        } catch (Exception e) {
            // treated as closed when the list can't be fetched
        }
        boolean docIsClosed = true;
        if (openedDocs != null) {
            for (String docPath : openedDocs) {
                if (docPath.equalsIgnoreCase(remotePath)) {
                    docIsClosed = false;
                    break;
                }
            }
        }
        return docIsClosed;
    }

    // Background close of one document on a given instance. It obtains the instance from the pool
    // itself, retrying every 10ms while the instance is busy, for up to one hour from the start of
    // run. After sending the close it waits until the instance stops listing the path, releases
    // the instance, and only then deletes the local file together with its .meta folder and
    // .meta.zip.
    private class DocumentCloser implements Runnable {
        SessionInfo session;
        InDesignServerInstance instance;
        String documentID;
        String documentPath;

        /**
         * documentPath must already be the target path on the instance's server, as
         * closeDocumentWithInstance computes it.
         */
        public DocumentCloser(SessionInfo session, InDesignServerInstance instance, DocumentInfo info, String documentID, String documentPath) {
            super();
            this.session = session;
            this.instance = instance;
            this.documentID = documentID;
            this.documentPath = documentPath;
        }

        @Override
        public void run() {
            long start;
            // total wait time 1h
            long timeout = System.currentTimeMillis() + 60 * 60000;
            boolean done = false;
            try {
                // The inner poll only exits once the document is gone or the deadline has passed,
                // so after the instance is obtained this loop runs no further round.
                while (!done && instance != null && timeout >= System.currentTimeMillis()) {
                    start = System.currentTimeMillis();
                    // obtainIfAvailable returns false while the instance is busy; the else branch
                    // then sleeps and tries again.
                    if (indesignServerPool.obtainIfAvailable(instance)) {
                        LOGGER.debug("CLOSE TIMING (background) close with instance first gate {}ms", (System.currentTimeMillis() - start));
                        try {
                            start = System.currentTimeMillis();
                            // Uses the same operation as the synchronous close: DOCUMENT_CLOSE on
                            // documentID with document scope and 0 as the last argument.
                            CometOperation cometOperation = new CometOperation(session, Comet.Operation.DOCUMENT_CLOSE, documentID, Comet.Scope.DOCUMENT, 0);
                            // Once the instance is obtained, the finally block below calls
                            // stopRequest and releaseInstance, even if this call or the close
                            // command throws.
                            indesignServerPool.startRequest(instance, cometOperation);
                            LOGGER.info("Closing document \"{}\" with InDesignServer \"{}\"", documentPath, instance.getName());
                            LOGGER.debug("CLOSE TIMING (background) close with instance preparations {}ms", (System.currentTimeMillis() - start));

                            try {
                                start = System.currentTimeMillis();
                                instance.getComet().documentClose(session, documentPath,
                                        InDesignServerProxyBean.getOperationOptions(session, cometOperation, "", settings.getTransparentSessionHandling()),
                                        documentID);
                                LOGGER.debug("CLOSE TIMING (background) close with instance send command {}ms", (System.currentTimeMillis() - start));
                            } catch (DocumentVanishedException | DocumentNotFoundException | DocumentNotOpenedException | DocumentCorruptedException e) {
                                // these are all okay as long as the document
                                // is closed entirely
                            }

                            start = System.currentTimeMillis();
                            // wait until the instance no longer lists the document
                            int waitms = 50;
                            while (true) {
                                try {
                                    Thread.sleep(waitms);
                                } catch (Exception e) {
                                }
                                if (documentIsClosed(instance, documentPath)) {
                                    done = true;
                                    LOGGER.debug("CLOSE TIMING (background) close with instance waiting {}ms", (System.currentTimeMillis() - start));
                                    break;
                                }
                                if (timeout < System.currentTimeMillis()) {
                                    break;
                                }
                                waitms += 50;
                            }
                        } catch (InDesignServerStatusException e) {
                            // The instance is taken out of the pool before the status exception
                            // propagates to the outer catch of run, which only logs it.
                            indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID,
                                    IDSUtils.getOperationName(new CometOperation(session, Comet.Operation.DOCUMENT_CLOSE, documentID, Comet.Scope.DOCUMENT, 0)),
                                    "InDesignServer instance \"" + instance.getName() + "\" is in an illegal state.");
                            throw e;
                        } catch (Exception e) {
                            // Any other failure is wrapped and, like the status exception, ends up
                            // in the log entry of the outer catch.
                            throw new TargetInvocationException(this.getClass().getName(), "Exception while trying to close immediately", e);
                        } finally {
                            start = System.currentTimeMillis();
                            if (instance != null) {
                                indesignServerPool.stopRequest(instance, new CometOperation(Comet.Operation.DOCUMENT_CLOSE));
                                indesignServerPool.releaseInstance(instance);
                            }
                            LOGGER.debug("CLOSE TIMING (background) close with instance release instance {}ms", (System.currentTimeMillis() - start));

                            // Local files are deleted only after the instance has stopped listing
                            // the document; after a timeout they stay in place.
                            if (done) {
                                start = System.currentTimeMillis();
                                LOGGER.debug("CLOSE TIMING (background) close with instance reset instance {}ms", (System.currentTimeMillis() - start));
                                start = System.currentTimeMillis();

                                // remove file from cache
                                File docFile = new File(documentPath);
                                // Side data stored next to the document: a .meta directory and a
                                // .meta.zip archive, each removed only if it exists.
                                File docMetaFolder = new File(documentPath + ".meta");
                                File docMetaZip = new File(documentPath + ".meta.zip");
                                docFile.delete();
                                if (docMetaFolder.exists()) {
                                    CASUtils.deleteDirectory(docMetaFolder, false);
                                }
                                if (docMetaZip.exists()) {
                                    docMetaZip.delete();
                                }
                                LOGGER.debug("CLOSE TIMING (background) close with instance clean cache {}ms", (System.currentTimeMillis() - start));
                            }
                        }
                    } else {
                        start = System.currentTimeMillis();
                        // waiting for the server to become available
                        try {
                            // 10ms pause between attempts to obtain a busy instance; an interrupt
                            // is set again on the thread rather than dropped.
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }

                        if (timeout < System.currentTimeMillis()) {
                            break;
                        }
                        LOGGER.debug("CLOSE TIMING (background) close with instance busy waiting {}ms", (System.currentTimeMillis() - start));
                    }
                }
            } catch (Exception e) {
                // Nothing leaves the executor task; every failure ends in this log entry.
                LOGGER.error("Error while closing document asynchronously", e);
            }
        }
    }

    // Closes the document of info on instance. Type 1 documents go to a DocumentCloser and the
    // method returns true at once. For other documents it sends the close, polls until the
    // instance no longer lists the document, and then updates cache and database; if that does not
    // happen within one hour it throws DocumentCloseTimeoutException. With lockInstance true it
    // obtains and releases the instance itself; with false it uses the instance without asking the
    // pool and does not release it.
    private boolean closeDocumentWithInstance(SessionInfo session, InDesignServerInstance instance, DocumentInfo info, String documentID, boolean lockInstance)
            throws ServerException {
        // For type 1, the cache entry and the database record are removed before the close is even
        // sent, so later lookups no longer find the document while the closer works.
        if (info.getDocument().getType() == 1) {
            // Without lockInstance the instance counts as already held; handing it back lets the
            // DocumentCloser obtain it through obtainIfAvailable.
            if (!lockInstance) {
                // free the instance so it can be added to the pool
                indesignServerPool.releaseInstance(instance);
            }

            // Computed from the server of the instance argument and passed to the DocumentCloser,
            // which works only with this path and documentID.
            String documentPath = InDesignServerProxyBean.calculateDocumentTargetPath(info, instance.getServer(), settings.getUseCheckoutDocuments());

            // dont wait for response for close, don't unlock, delete everything
            // after close has been processed
            documentCacheWriteActions.setDocumentServerInstance(info, null);
            documentCache.remove(info.getQualifiedID());
            deleteDocument(session.getSessionid(), info.getDocument());
            // Runs on the executor, so the true returned next does not mean the close has
            // succeeded.
            executor.execute(new DocumentCloser(session, instance, info, documentID, documentPath));
            return true;
        }
        long start;
        // total wait time 1h
        long timeout = System.currentTimeMillis() + 60 * 60000;
        boolean done = false;

        while (!done && instance != null && timeout >= System.currentTimeMillis()) {
            start = System.currentTimeMillis();
            // With lockInstance false the pool is not consulted and the first round always goes
            // ahead; with true, a busy instance leads to the 10ms retry branch.
            if (!lockInstance || indesignServerPool.obtainIfAvailable(instance)) {
                LOGGER.debug("CLOSE TIMING close with instance first gate {}ms", (System.currentTimeMillis() - start));
                try {
                    start = System.currentTimeMillis();
                    CometOperation cometOperation = new CometOperation(session, Comet.Operation.DOCUMENT_CLOSE, documentID, Comet.Scope.DOCUMENT, 0);
                    indesignServerPool.startRequest(instance, cometOperation);
                    // The path comes from the server instance stored in info; callers in this
                    // class pass that same instance as the instance argument.
                    String remotePath = InDesignServerProxyBean.calculateDocumentTargetPath(info, info.getServerInstance().getServer(), settings.getUseCheckoutDocuments());
                    LOGGER.info("Closing document \"{}\" with InDesignServer \"{}\"", remotePath, instance.getName());
                    LOGGER.debug("CLOSE TIMING close with instance preparations {}ms", (System.currentTimeMillis() - start));
                    try {
                        start = System.currentTimeMillis();
                        // A true result from documentClose also clears the notes stored under
                        // documentID.
                        if (instance.getComet().documentClose(session, remotePath,
                                InDesignServerProxyBean.getOperationOptions(session, cometOperation, "", settings.getTransparentSessionHandling()), documentID)) {
                            NotesBean.cleanNotes(documentID);
                        }
                        LOGGER.debug("CLOSE TIMING close with instance send command {}ms", (System.currentTimeMillis() - start));
                    } catch (DocumentVanishedException | DocumentNotFoundException | DocumentNotOpenedException | DocumentCorruptedException e) {
                        // these are all okay as long as the document is closed
                        // entirely
                    }

                    start = System.currentTimeMillis();
                    // wait until the instance no longer lists the document
                    int waitms = 50;
                    while (true) {
                        try {
                            Thread.sleep(waitms);
                        } catch (Exception e) {
                        }
                        if (documentIsClosed(instance, remotePath)) {
                            done = true;
                            LOGGER.debug("CLOSE TIMING close with instance waiting {}ms", (System.currentTimeMillis() - start));
                            break;
                        }
                        if (timeout < System.currentTimeMillis()) {
                            break;
                        }
                        waitms += 50;
                    }
                } catch (Exception e) {
                    // A status exception or any non-ServerException marks the instance as
                    // unusable: it is unregistered and set to null, so the finally block neither
                    // stops nor releases it. An ordinary ServerException leaves the instance in
                    // the pool.
                    if (e instanceof InDesignServerStatusException || !(e instanceof ServerException)) {
                        indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID,
                                IDSUtils.getOperationName(new CometOperation(session, Comet.Operation.DOCUMENT_CLOSE, documentID, Comet.Scope.DOCUMENT, 0)),
                                "InDesignServer instance \"" + instance.getName() + "\" is in an illegal state.");
                        instance = null;
                    }
                    // Whatever the failure, the document is marked corrupted before the exception
                    // leaves this method.
                    documentCache.setDocumentCorrupted(session, info);
                    if (e instanceof ServerException) {
                        throw (ServerException) e;
                    } else {
                        throw new TargetInvocationException(this.getClass().getName(), "Exception while trying to close immediately", e);
                    }
                } finally {
                    start = System.currentTimeMillis();
                    // instance is null here only after the unregister above; with lockInstance
                    // false, the instance gets stopRequest but is not released.
                    if (instance != null) {
                        indesignServerPool.stopRequest(instance, new CometOperation(Comet.Operation.DOCUMENT_CLOSE));
                        if (lockInstance) {
                            indesignServerPool.releaseInstance(instance);
                        }
                    }
                    LOGGER.debug("CLOSE TIMING close with instance release instance {}ms", (System.currentTimeMillis() - start));
                    // done is true only when the poll saw the document disappear; a timeout skips
                    // all cleanup and leads to the exception after the loop.
                    if (done) {
                        start = System.currentTimeMillis();
                        documentCacheWriteActions.setDocumentServerInstance(info, null);
                        LOGGER.debug("CLOSE TIMING close with instance reset instance {}ms", (System.currentTimeMillis() - start));
                        start = System.currentTimeMillis();

                        AdmDocument doc = info.getDocument();
                        if (doc.getType() == 1) {
                            // remove file from cache
                            deleteDocument(session.getSessionid(), doc);
                            File docFile = new File(info.getLocalPath());
                            File docMetaFolder = new File(info.getLocalPath() + ".meta");
                            File docMetaZip = new File(info.getLocalPath() + ".meta.zip");
                            docFile.delete();
                            if (docMetaFolder.exists()) {
                                CASUtils.deleteDirectory(docMetaFolder, false);
                            }
                            if (docMetaZip.exists()) {
                                docMetaZip.delete();
                            }
                        } else {
                            // Release document info
                            documentCache.setDocumentClosed(session, info);
                        }

                        // The cache entry is removed last, so if an earlier cleanup step throws,
                        // the entry stays in the cache.
                        documentCache.remove(info.getQualifiedID());
                        LOGGER.debug("CLOSE TIMING close with instance clean cache {}ms", (System.currentTimeMillis() - start));
                    }
                }
            } else {
                start = System.currentTimeMillis();
                // waiting for the server to become available
                try {
                    // The interrupt status is set again and the loop keeps retrying until the
                    // deadline.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }

                if (timeout < System.currentTimeMillis()) {
                    break;
                }
                LOGGER.debug("CLOSE TIMING close with instance busy waiting {}ms", (System.currentTimeMillis() - start));
            }
        }
        // Reached after the deadline, or when instance was null from the start; a normal return
        // therefore always returns true.
        if (!done) {
            throw new DocumentCloseTimeoutException(this.getClass().getName(), "Timeout while trying to close \"" + info.getDocumentID() + "\"");
        }
        return done;
    }

    // Close with session, shared-reference and status checks; the instance is obtained from and
    // released back to the pool.
    @Override
    public boolean closeDocument(String sessionID, String documentID) throws ServerException {
        return closeDocumentRespectStatus(SessionInfo.requireNormalSession(sessionID, getComponentName()), documentID, true);
    }

    // Closes even when the status would forbid it or other sessions still reference the document.
    @Override
    public boolean forceCloseDocument(String sessionID, String documentID) throws ServerException {
        return closeDocumentIgnoreStatus(SessionInfo.requireNormalSession(sessionID, getComponentName()), documentID, true);
    }

    // lockInstance is false: the instance is used without being obtained from the pool and is not
    // released by this close.
    @Override
    public boolean closeDocumentInTransaction(String sessionID, String documentID) throws ServerException {
        return closeDocumentRespectStatus(SessionInfo.requireNormalSession(sessionID, getComponentName()), documentID, false);
    }

    // Forced variant of the in-transaction close, with the same instance handling as
    // closeDocumentInTransaction.
    public boolean forceCloseDocumentInTransaction(String sessionID, String documentID) throws ServerException {
        return closeDocumentIgnoreStatus(SessionInfo.requireNormalSession(sessionID, getComponentName()), documentID, false);
    }

    // Returns false when there is no info, the session never opened the document, or the status
    // forbids closing. Returns true when other sessions still hold references, in which case only
    // this reference is removed, and when the close completes.
    private boolean closeDocumentRespectStatus(SessionInfo session, String documentID, boolean lockInstance) throws ServerException {
        long start = System.currentTimeMillis();
        // DocumentCache.find is called statically with the session-qualified ID, and the result is
        // cloned before use.
        DocumentInfo info = clone(DocumentCache.find(DocumentInfo.getQualifiedID(session, documentID)));
        if (info == null) {
            LOGGER.warn("Document \"" + documentID + "\" was to be closed, but no document info is available.");
            // remove from cache if found
            documentCache.remove(DocumentInfo.getQualifiedID(session, documentID));
            return false;
        }
        LOGGER.debug("CLOSE TIMING get info " + (System.currentTimeMillis() - start) + "ms");

        start = System.currentTimeMillis();
        // fail if this session didn't open this document
        if (!documentCache.isOpenedInSession(session, documentID)) {
            return false;
        }
        // remove reference
        documentCache.removeSessionRef(session, info);
        LOGGER.debug("CLOSE TIMING remove session ref " + (System.currentTimeMillis() - start) + "ms");

        start = System.currentTimeMillis();
        // don't close documents that originate from other sessions
        if (info.hasOutstandingRefs()) {
            LOGGER.warn("Document \"" + documentID + "\" is still used in other sessions, just removing ref.");
            return true;
        }
        // don't close documents that are in "illegal" states
        switch (info.getInternalStatus()) {
        case 3:
            // check if allowed
            if (!settings.getUseCheckoutDocuments() || info.getType() != 4) {
                return false;
            }
            break;
        case 4:
        case 5:
            LOGGER.warn("Document \"" + documentID + "\" is currently " + info.getStatusStr() + " and cannot be closed.");
            return false;
        }
        LOGGER.debug("CLOSE TIMING post check " + (System.currentTimeMillis() - start) + "ms");

        start = System.currentTimeMillis();
        // the info might be apparently opened but in fact it is not open
        // therefore it cannot have an instance and just can be removed
        InDesignServerInstance instance = info.getServerInstance();
        if (instance == null) {
            LOGGER.info(
                    "Document \"" + info.getQualifiedID() + "\" currently isn't opened on any InDesignServer instance. Just removing from cache.");
            AdmDocument doc = info.getDocument();
            // A null document skips straight to removing the cache entry.
            if (doc != null) {
                if (doc.getType() == 1) {
                    // remove file from cache
                    deleteDocument(session.getSessionid(), doc);
                    File docFile = new File(info.getLocalPath());
                    File docMetaFolder = new File(info.getLocalPath() + ".meta");
                    File docMetaZip = new File(info.getLocalPath() + ".meta.zip");
                    docFile.delete();
                    if (docMetaFolder.exists()) {
                        CASUtils.deleteDirectory(docMetaFolder, false);
                    }
                    if (docMetaZip.exists()) {
                        docMetaZip.delete();
                    }
                } else {
                    // Release document info
                    documentCache.setDocumentClosed(session, info);
                }
            }
            documentCache.remove(info.getQualifiedID());
            return true;
        }
        LOGGER.debug("CLOSE TIMING instance check " + (System.currentTimeMillis() - start) + "ms");

        return closeDocumentWithInstance(session, instance, info, documentID, lockInstance);
    }

    // Same as closeDocumentRespectStatus, but without the opened-in-session check, the
    // shared-reference check and the status switch. The document is therefore closed even while
    // other sessions still reference it or its status is 3, 4 or 5.
    private boolean closeDocumentIgnoreStatus(SessionInfo session, String documentID, boolean lockInstance) throws ServerException {
        DocumentInfo info = clone(DocumentCache.find(DocumentInfo.getQualifiedID(session, documentID)));
        if (info == null) {
            LOGGER.warn("Document \"" + documentID + "\" was to be closed, but no document info is available.");
            // remove from cache if found
            documentCache.remove(DocumentInfo.getQualifiedID(session, documentID));
            return false;
        }

        documentCache.removeSessionRef(session, info);

        // the info might be apparently opened but in fact it is not open
        // therefore it cannot have an instance and just can be removed
        InDesignServerInstance instance = info.getServerInstance();
        if (instance == null) {
            LOGGER.info(
                    "Document \"" + info.getQualifiedID() + "\" currently isn't opened on any InDesignServer instance. Just removing from cache.");
            AdmDocument doc = info.getDocument();
            if (doc != null) {
                if (doc.getType() == 1) {
                    // remove file from cache
                    deleteDocument(session.getSessionid(), doc);
                    File docFile = new File(info.getLocalPath());
                    File docMetaFolder = new File(info.getLocalPath() + ".meta");
                    File docMetaZip = new File(info.getLocalPath() + ".meta.zip");
                    docFile.delete();
                    if (docMetaFolder.exists()) {
                        CASUtils.deleteDirectory(docMetaFolder, false);
                    }
                    if (docMetaZip.exists()) {
                        docMetaZip.delete();
                    }
                } else {
                    // Release document info
                    documentCache.setDocumentClosed(session, info);
                }
            }
            documentCache.remove(info.getQualifiedID());
            return true;
        }

        return closeDocumentWithInstance(session, instance, info, documentID, lockInstance);
    }

    // The session is validated first; a null docInfo is then ignored.
    @Override
    public void unlock(String sessionID, DocumentInfo docInfo) throws ServerException {
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, getComponentName());
        if (docInfo != null) {
            documentCache.setDocumentClosedWithSessionCheck(session, docInfo);
        }
    }

    // A null instance returns the total number of opened documents; otherwise only entries whose
    // server instance equals it are counted. On an exception the count reached so far is returned,
    // or 0 if the collection could not be fetched.
    @Override
    public int getOpenedDocumentsCount(InDesignServerInstance instance) {
        int result = 0;
        try {
            Collection<DocumentInfo> openedDocs = documentCache.getOpenedDocuments();
            if (instance != null) {
                for (DocumentInfo info : openedDocs) {
                    if (info != null && info.getServerInstance() != null && info.getServerInstance().equals(instance)) {
                        result++;
                    }
                }
            } else {
                return openedDocs.size();
            }
        } catch (Exception e) {
            LOGGER.error("Error in getOpenedDocumentsCount()", e);
        }
        return result;
    }

    @Override
    public DocumentInfo[] getOpenedDocuments() {
        Collection<DocumentInfo> openedDocs = documentCache.getOpenedDocuments();
        DocumentInfo[] result = new DocumentInfo[openedDocs.size()];
        // i starts at -1 and is incremented before each store, so the clones fill indices 0 to
        // size-1 of the array sized from the collection.
        int i = -1;
        for (DocumentInfo info : openedDocs) {
            i++;
            result[i] = clone(info);
        }
        return result;
    }

    @Override
    public boolean isOpenedInSession(SessionInfo session, String documentID) {
        return documentCache.isOpenedInSession(session, documentID);
    }

    @Override
    public boolean isOpenedInAnySession(SessionInfo session, String documentID) {
        return documentCache.isOpenedInAnySession(session, documentID);
    }

    // Looks the entry up statically by an already qualified ID; a miss returns null through the
    // clone helper.
    @Override
    public DocumentInfo findOpenedDocument(String qualifiedID) {
        return clone(DocumentCache.find(qualifiedID));
    }

    // Records that info is open on inst. If the cache reports that no session holds the document,
    // it is closed right away through closeDocument, which runs the status checks and obtains the
    // instance from the pool.
    @Override
    public void setInDesignServerForDocument(SessionInfo tmpSession, DocumentInfo info, InDesignServerInstance inst) throws ServerException {

        boolean isOpenedInAnySession = documentCacheWriteActions.registerOpenedDoc(tmpSession, info, inst);
        AdmDocument doc = info.getDocument();
        if (!isOpenedInAnySession) {
            if (doc != null) {
                // The document's dataset label is copied onto the temporary session before the
                // close, because closeDocument works with that session's id.
                tmpSession.setDataSetLabel(doc.getDataset());
                closeDocument(tmpSession.getSessionid(), info.getDocumentID());
            }
        }
    }

    @Override
    public void resetInDesignServer(InDesignServerInstance inst, String sessionId, String errorDocumentID, String errorOperation, String errorReason)
            throws ServerException {
        // Forwards the instance and the error details to the cache's reset; the session id is not
        // passed on.
        documentCache.resetInDesignServer(inst, errorDocumentID, errorOperation, errorReason);
    }

    // Drops every reference the session holds with a single cache call; removeSession is passed
    // through to decide whether the session entry goes too. No close is sent to any instance.
    public void closeAllSessionDocuments(SessionInfo session, boolean removeSession) throws ServerException {
        documentCache.removeAllSessionRefs(session, removeSession);
    }

    // Removes only this session's reference, without the checks, the cleanup or the server close
    // of closeDocument.
    public void closeDocumentForSession(SessionInfo session, DocumentInfo documentInfo) throws ServerException {
        documentCache.removeSessionRef(session, documentInfo);

    }

    // Adds a session reference through the cache and returns a clone of the info the cache
    // returns.
    @Override
    public DocumentInfo openDocumentForSession(SessionInfo session, DocumentInfo info) throws ServerException {
        DocumentInfo result = null;
        result = documentCache.addSessionRef(session, info);
        return clone(result);
    }

    @Override
    public String getUniqueID() throws ServerException {
        return documentCacheWriteActions.getUniqueID();
    }

    // A null or empty string yields a fresh unique ID from the write helper; any other value,
    // including one made only of spaces, is returned as given.
    @Override
    public String getNonEmptyID(String preferedDocumentID) throws ServerException {
        if (preferedDocumentID == null || preferedDocumentID.isEmpty()) {
            return documentCacheWriteActions.getUniqueID();
        }
        return preferedDocumentID;
    }

    // This setter and those after it forward straight to the cache or its write helper, without
    // validating the session.
    @Override
    public void setDocumentOpenedOnServer(SessionInfo session, DocumentInfo info) throws ServerException {
        documentCache.setDocumentOpenedOnServer(session, info);
    }

    @Override
    public void setDocumentClosed(SessionInfo session, DocumentInfo info) throws ServerException {
        documentCache.setDocumentClosed(session, info);
    }

    @Override
    public void setDocumentClosedWithSessionCheck(SessionInfo session, DocumentInfo info) throws ServerException {
        documentCache.setDocumentClosedWithSessionCheck(session, info);
    }

    public void setDocumentCheckinPending(SessionInfo session, DocumentInfo info) throws ServerException {
        documentCache.setDocumentCheckinPending(session, info);
    }

    @Override
    public void setDocumentCheckedIn(SessionInfo session, DocumentInfo info) throws ServerException {
        documentCache.setDocumentCheckedIn(session, info);
    }

    @Override
    public void setDocumentCheckedOut(SessionInfo session, DocumentInfo info, int status, String mac, boolean updateUser) throws ServerException {
        documentCache.setDocumentCheckedOut(session, info, status, mac, updateUser);
    }

    @Override
    public void setDocumentOwnerSession(SessionInfo session, DocumentInfo info) throws ServerException {
        documentCache.setDocumentOwnerSession(session, info);
    }

    @Override
    public void setDocumentMustOpen(SessionInfo session, DocumentInfo info, boolean mustOpen) throws ServerException {
        documentCacheWriteActions.setDocumentMustOpen(session, info, mustOpen);
    }

    @Override
    public void setDocumentExists(SessionInfo session, DocumentInfo info, boolean exists) throws ServerException {
        documentCacheWriteActions.setDocumentExists(session, info, exists);
    }

    @Override
    public void setDocumentError(SessionInfo session, DocumentInfo info, String errorDocumentId, String errorOperation, String errorReason)
            throws ServerException {
        documentCacheWriteActions.setDocumentError(session, info, errorDocumentId, errorOperation, errorReason);
    }

    // Returns the instance that the write helper returns for this change.
    @Override
    public InDesignServerInstance setDocumentServerInstance(DocumentInfo info, InDesignServerInstance instance) throws ServerException {
        return documentCacheWriteActions.setDocumentServerInstance(info, instance);
    }

    // Null-safe wrapper around DocumentInfo.clone(), so a lookup that finds nothing returns null
    // instead of failing.
    private final static DocumentInfo clone(DocumentInfo original) {
        if (original == null) {
            return null;
        }
        return original.clone();
    }

}
