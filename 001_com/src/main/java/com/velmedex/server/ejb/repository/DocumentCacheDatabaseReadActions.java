package com.velmedex.server.ejb.repository;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.entities.Repository;
import com.velmedex.server.exception.ServerException;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.ejb.AccessTimeout;
import javax.ejb.ConcurrencyManagement;
import javax.ejb.ConcurrencyManagementType;
import javax.ejb.DependsOn;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Actions that perform database READ operations on the Document Table.
 */
@Singleton
@Startup
@DependsOn("DocumentCacheDatabaseWriteActions")
@LocalBean
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
@Lock(LockType.READ)
@AccessTimeout(value = 2 * 60, unit = TimeUnit.SECONDS)
public class DocumentCacheDatabaseReadActions implements DocumentCacheDatabaseReadInterface {

    /**
     * All methods hold a container-managed READ lock, so calls run concurrently. A call that waits
     * more than two minutes for the lock fails with a timeout. Startup waits for
     * DocumentCacheDatabaseWriteActions, whose repository list is read here.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(DocumentCacheDatabaseReadActions.class);

    /** Entity manager instance for database access. */
    @PersistenceContext(unitName = "admin")
    private EntityManager em;

    /** Links to the write actions. */
    @EJB(name = "DocumentCacheDatabaseWriteActions")
    private DocumentCacheDatabaseWriteActions documentCacheDatabaseWriteActions;

    @PostConstruct
    public void init() {
        // Only logs. A missing injected EntityManager is not fatal, because getEntityManager falls
        // back.
        if (em == null) {
            LOGGER.error("DocumentCacheDatabaseReadActions has not been initialized. Entity Manager instance is missing!");
        } else {
            LOGGER.info("DocumentCacheDatabaseReadActions initialized.");
        }
    }

    private EntityManager getEntityManager() {
        // The fallback uses the same "admin" persistence unit as the injected field.
        if (em == null) {
            return DocumentCacheDatabaseUtils.getEntityManager("admin");
        } else {
            return em;
        }
    }

    /**
     * Retrieves a database record by document ID from AdmDocument table.
     *
     * @param session    the session.
     * @param documentID the document ID.
     * @param type       the type.
     * @return the AdmDocument instance or {@code null}.
     * @throws ServerException if a DB error occurred.
     */
    @Override
    public AdmDocument loadDocumentFromDocTable(final SessionInfo session, final String documentID, final int type) throws ServerException {
        return DocumentCacheDatabaseUtils.loadDocumentFromDocTable(session, documentID, type, getEntityManager());
    }

    /**
     * Retrieves a database record by ID and dataset name from AdmDocument table.
     *
     * @param session     the session.
     * @param id          the ID.
     * @param dataSetName the dataset name.
     * @return the AdmDocument instance or {@code null}.
     * @throws ServerException if a DB error occurred.
     */
    @Override
    public final AdmDocument loadDocumentFromDocTable2(final SessionInfo session, final String id, final String dataSetName) throws ServerException {
        return DocumentCacheDatabaseUtils.loadDocumentFromDocTable2(session, id, dataSetName, getEntityManager());
    }

    /**
     * Retrieves a database record by document ID from AdmDocument table.
     *
     * @param session                 the session.
     * @param documentID              the document ID.
     * @param forceUpdateStat         {@code true} if statistics data shall also be updated.
     * @param publicationDocumentPath the local path of the publication document.
     * @return the AdmDocument instance or {@code null}.
     * @throws ServerException if a DB error occurred.
     */
    @Override
    public AdmDocument loadDocumentFromPublication(final SessionInfo session, final String documentID, final boolean forceUpdateStat,
                                                   final String publicationDocumentPath) throws ServerException {

        // Find the repository.
        final Repository repository = DocumentCacheDatabaseUtils.findByLocalPath(publicationDocumentPath, session.getDataSetLabel(), 4, documentCacheDatabaseWriteActions.getRepositories());
        return DocumentCacheDatabaseUtils.loadDocumentFromPublication(session, documentID, forceUpdateStat, getEntityManager(), publicationDocumentPath, repository);
    }

    /**
     * Retrieves a database record by ID from AdmDocument table.
     *
     * @param session   the session.
     * @param id        the document ID.
     * @return the AdmDocument instance or {@code null}.
     * @throws ServerException if a DB error occurred.
     */
    @Override
    public AdmDocument loadDocumentFromDocTable(final SessionInfo session, final String id) throws ServerException {
        return DocumentCacheDatabaseUtils.loadDocumentFromDocTable(session, id, getEntityManager());
    }

    /**
     * Retrieves a database record by file path from AdmDocument table.
     *
     * @param session   the session.
     * @param localpath the path
     * @param r         the {@link Repository} instance
     * @return the AdmDocument instance or {@code null}.
     * @throws ServerException if a DB error occurred.
     */
    public final AdmDocument loadDocumentFromDocTableByPath(final SessionInfo session, final String localpath, final Repository r) throws ServerException {
        return DocumentCacheDatabaseUtils.loadDocumentFromDocTableByPath(localpath, r, getEntityManager());
    }

    /**
     * Lookup a document in the AdmDocument table by using its remote file path.
     *
     * @param session    the session.
     * @param remotepath the path on the remote server.
     * @param inst       if not {@code null}, the server instance set on the returned document info.
     * @return the document info of this document or {@code null} if no document was found.
     * @throws ServerException if the lookup failed.
     */
    public DocumentInfo reverseLookupDocument(final SessionInfo session, final String remotepath, final InDesignServerInstance inst) throws ServerException {

        // Maps a path on the InDesign server back to a document record, and registers the result
        // with DocumentCache.
        LOGGER.info("Lookup document '" + remotepath + "' in AdmDocument table...");
        // The local path.
        String localpath = remotepath;

        // Find a repository that matches this remote path.
        final Repository r = findByRemotePath(remotepath, null, inst);
        // With no matching repository, the remote path is looked up unchanged and the repository
        // is passed as null.
        if (r != null) {
            // Strip off the repository prefix.
            final String prefix = DocumentCache.getPathPrefix(r, inst);
            // Drops the prefix plus the separator after it. For example, prefix "/srv/repo" and
            // remote path "/srv/repo/a/b.indd" give "a/b.indd".
            localpath = localpath.substring(prefix.length() + 1);
        }

        // Check if the document path is registered in the document table.
        final AdmDocument doc = loadDocumentFromDocTableByPath(session, localpath, r);

        if (doc != null) {
            // Found entry. Convert AdmDocument record into a DocumentInfo.
            final DocumentInfo result = DocumentInfo.create(doc);
            // Only overrides the server instance when one is given; otherwise the value from
            // DocumentInfo.create stays.
            if (inst != null) {
                result.setServerInstance(inst);
            }
            // Register the document info.
            DocumentCache.register(result);

            LOGGER.info("Found record for '" + remotepath + "': " + doc + ", return new DocumentInfo " + result);
            return result;
        } else {
            LOGGER.info("No entry found for '" + remotepath + "'");
            return null;
        }
    }

    /**
     * Searches Repository.
     *
     * @param remotepath the file path on InDesign server.
     * @param dataset    optional dataset.
     * @param inst       the server instance used to build the path prefix.
     * @return the matching repository or {@code null} if no repository found.
     */
    private Repository findByRemotePath(final String remotepath, final String dataset, final InDesignServerInstance inst) throws ServerException {
        // Returns the first repository whose prefix matches, so list order decides between
        // overlapping prefixes. A null dataset matches every repository. Otherwise dataset names
        // compare ignoring case, and repositories without a dataset are skipped. Repositories with
        // a null prefix never match.
        for (final Repository r : documentCacheDatabaseWriteActions.getRepositories()) {
            // Dataset settings.
            if (dataset == null || (r.getDataset() != null && dataset.compareToIgnoreCase(r.getDataset()) == 0)) {
                final String prefix = DocumentCache.getPathPrefix(r, inst);
                if (prefix != null && remotepath.startsWith(prefix)
                        && (prefix.endsWith("/") || prefix.endsWith("\\")
                            || remotepath.startsWith("/", prefix.length()) || remotepath.startsWith("\\", prefix.length()))) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Get a list of documents.
     *
     * @param session the session.
     * @return a list of documents.
     * @throws ServerException if a database error occurred.
     */
    public final List<DocumentInfo> getDocuments(final SessionInfo session) throws ServerException {
        return DocumentCacheDatabaseUtils.getDocuments(session, getEntityManager());
    }

    /**
     * Returns a list of all DocumentInfo instances with the settings from the AdmDocument table.
     *
     * @param session the session.
     * @return the list of instances.
     * @throws ServerException if a DB error occurred.
     */
    public List<DocumentInfo> getAllDocuments(final SessionInfo session) throws ServerException {
        return DocumentCacheDatabaseUtils.getAllDocuments(session, getEntityManager());
    }
}
