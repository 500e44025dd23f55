package com.velmedex.server.ejb.repository;

import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentUtils;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.entities.Repository;
import com.velmedex.server.exception.AccessDeniedException;
import com.velmedex.server.exception.DocumentLockedException;
import com.velmedex.server.exception.DocumentNotFoundException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.TargetInvocationException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.ejb.AccessTimeout;
import javax.ejb.ConcurrencyManagement;
import javax.ejb.ConcurrencyManagementType;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Container-managed singleton whose default WRITE lock runs every business method one at a time
 * unless a method is marked READ. A caller that cannot get the lock within 120 seconds gets a
 * ConcurrentAccessTimeoutException from the container.
 */
@Singleton
@Startup
@LocalBean
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
@Lock(LockType.WRITE)
@AccessTimeout(value = 120, unit = TimeUnit.SECONDS)
public class DocumentCacheDatabaseWriteActions implements DocumentCacheDatabaseReadInterface {

    private static final Logger LOGGER = LoggerFactory.getLogger(DocumentCacheDatabaseWriteActions.class);

    @PersistenceContext(unitName = "admin")
    private EntityManager entityManager;

    @EJB
    private CometServer cometServer;
    @EJB
    private InDesignServerSettings settings;

    /**
     * Assigned in init and reloaded by insertUpdateRepository and deleteRepository, so repositories
     * added or removed there are seen by the findByLocalPath lookups in this class.
     */
    private Repository[] repositories = null;

    @PostConstruct
	protected void init() {
        repositories = DocumentCacheDatabaseUtils.loadRepositories(entityManager);

        if (entityManager == null) {
			LOGGER.error("DocumentCacheDatabaseWriteActions has not been initialized. Entity Manager instance is missing!");
		} else {
			LOGGER.info("DocumentCacheDatabaseWriteActions initialized.");
		}
	}

	/**
	 * Falls back to looking up the "admin" unit when no EntityManager was injected.
	 */
	private EntityManager getEntityManager() {
		if (entityManager == null)
			return DocumentCacheDatabaseUtils.getEntityManager("admin");
		else
			return entityManager;
	}

	/**
	 * READ lets callers run concurrently with each other. It returns the stored array itself, not
	 * a copy.
	 */
	@Lock(LockType.READ)
	public Repository[] getRepositories() {
		return repositories;
	}

	/**
	 * A null document or one without a primary key does nothing. The row is found again in this
	 * context because remove needs a managed instance, and flush makes the delete fail here rather
	 * than at commit.
	 */
	public void removeAdmDocument(AdmDocument doc) {
		EntityManager em = getEntityManager();
		if (doc != null && doc.getAdmDocumentPK() != null) {
			AdmDocument doc2delete = em.find(AdmDocument.class, doc.getAdmDocumentPK());
			if (doc2delete != null) {
				em.remove(doc2delete);
				em.flush();
			}
		}
	}

	/**
	 * flush makes a failed insert, such as a duplicate key, throw inside this call, where
	 * insertUpdateDocument catches it and looks for an existing row.
	 */
	public void persistAdmDocument(AdmDocument doc) throws Exception {
		EntityManager em = getEntityManager();
		em.persist(doc);
		em.flush();
	}

	/**
	 * Copies only the listed fields onto the managed row; id and primary key are kept. Does
	 * nothing if either argument is null or the row no longer exists.
	 */
	public void updateAdmDocument(AdmDocument doc, AdmDocument newValues) {
		if (doc != null && doc.getAdmDocumentPK() != null && newValues != null) {
			EntityManager em = getEntityManager();
			AdmDocument doc4update = em.find(AdmDocument.class, doc.getAdmDocumentPK());
			if (doc4update != null) {
				LOGGER.info("Update insertUpdateDocument(documentID=" + newValues.getDocumentID() + ", filename=" + newValues.getFilename() + ")  Staus=" + newValues.getStatus()
						+ ",Type=" + newValues.getType() + " ID=" + newValues.getId() + newValues.getDataset());
				doc4update.setDataset(newValues.getDataset());
				doc4update.setRepository(newValues.getRepository());
				doc4update.setDocumentID(newValues.getDocumentID());
				doc4update.setStatus(newValues.getStatus());
				doc4update.setFilename(newValues.getFilename());
				doc4update.setOpenedby(newValues.getOpenedby());
				doc4update.setOpenedon(newValues.getOpenedon());
				doc4update.setOwnersession(newValues.getOwnersession());
				doc4update.setPath(newValues.getPath());
				doc4update.setType(newValues.getType());
				em.merge(doc4update);
				em.flush();
			}
		}
	}

    /**
     * Lookup order: by id, then by documentID with type 0, then by id plus dataset. Only when all
     * three miss is a new row stored under a fresh "ids" number. Type 4 with status 0 deletes
     * instead and returns null.
     */
    @Lock(LockType.WRITE)
    public AdmDocument insertUpdateDocument(SessionInfo session, AdmDocument newValues) throws ServerException {
        if (newValues != null)
            LOGGER.info("insertUpdateDocument(documentID=" + newValues.getDocumentID() + ", filename=" + newValues.getFilename() + ")");
        System.currentTimeMillis();
        AdmDocument doc = null;
		DocumentInfo docInfo = null;
		try {
			doc = loadDocumentFromDocTable(session, newValues.getId());
			if (doc == null)
				doc = loadDocumentFromDocTable(session, newValues.getDocumentID(), 0);
			// Only when both documentID and dataset are non-empty: if no row was found by id, the
			// id of the cached document is adopted, so the later lookup by id and dataset can find
			// the row.
			if (newValues.getDocumentID() != null && newValues.getDataset() != null && newValues.getDocumentID().length() > 0 && newValues.getDataset().length() > 0) {
				docInfo = DocumentCache.documentMap.get(DocumentInfo.getQualifiedID(newValues));
				if (doc == null && docInfo != null && docInfo.getDocument() != null) {
					newValues.setId(docInfo.getDocument().getId());
				}
			}
			// Removes both the cache entry and the table row; removeAdmDocument accepts a null
			// doc, so this also works when nothing was stored.
			if (newValues.getType() == 4 && newValues.getStatus() == 0) {
				DocumentCache.documentMap.remove(DocumentInfo.getQualifiedID(newValues));
				removeAdmDocument(doc);
				return (null);
			} else {
				if (doc == null) {
					doc = loadDocumentFromDocTable(session, newValues.getDocumentID(), 0);

					if (doc == null) {
                        if (newValues.getId() != null && newValues.getDataset() != null)
                            doc = loadDocumentFromDocTable2(session, newValues.getId(), newValues.getDataset());

                        if (doc == null) {
							Integer newId = cometServer.getNextID("ids", session);
							String newid = newId.toString();
							newValues.setId(newid);
							try {
								persistAdmDocument(newValues);
								doc = loadDocumentFromDocTable(session, newValues.getId());
							} catch (Exception e) {
								doc = loadDocumentFromDocTable(session, newValues.getDocumentID(), 0);
								if (doc == null) {
									throw e;
								}
							}
                        } else {
							updateAdmDocument(doc, newValues);
                        }
					}
				} else {
					updateAdmDocument(doc, newValues);
                }

				// Points the cached DocumentInfo at the stored entity so the cache and the table
				// agree.
				if (doc != null) {
					docInfo = DocumentCache.documentMap.get(DocumentInfo.getQualifiedID(doc));
					if (docInfo != null) {
                        docInfo.setDocument(doc);
					}
                }
            }
		} catch (Exception e) {
			// ServerExceptions pass through unchanged; anything else is wrapped in a
			// TargetInvocationException.
			if (e instanceof ServerException)
				throw (ServerException) e;

			e.printStackTrace();
			throw new TargetInvocationException(getClass().getName(), e.getMessage(), e);
		}

        return doc;
    }

	/*
	 * sets the document status to reserved (7) if it is closed (0) and makes the session its owner
	 * @param session the current user SessionInfo
	 * @param result the DocumentInfo whose document should change
	 * throws DocumentNotFoundException or DocumentLockedException if the session has no write access
	 */
    public void setReservedStatusIfClosedAndOwnerSession(SessionInfo session, boolean privileged, boolean remoteClient, DocumentInfo result, int oldStatus, String oldStatusString)
			throws DocumentNotFoundException, DocumentLockedException, ServerException {

		if (!result.hasWriteAccess(session, privileged, remoteClient)) {
			AdmDocument doc = result.getDocument();
			int status = result.getSessionStatus(session, privileged);
			// Session status 6 is reported as a missing document; every other refusal is reported
			// as a lock held by another session.
			if (status == 6) {
				throw new DocumentNotFoundException(getClass().getName(), "Document \"" + doc.getDocumentID() + "\" does not exists (path: " + doc.getPath() + ", filename: " + doc.getFilename() + ")");
			} else {
				throw new DocumentLockedException(getClass().getName(), "Document \"" + doc.getDocumentID() + "\" is owned by session \"" + doc.getOwnersession() + "\" with status \""
						+ result.getStatusStr() + "\" and cannot be locked for session \"" + session.getSessionid() + "\"");
			}
		}

		AdmDocument doc = result.getDocument();
		// Only a closed document (0) becomes reserved (7); any other status is kept, but the owner
		// session is always replaced.
		if (doc.getStatus() == 0) {
			doc.setStatus(7);
		}
		doc.setOwnersession(session.getSessionid());
		// Called on this instance directly, not through the container, so it runs under the WRITE
		// lock already held and does not wait for it again.
		insertUpdateDocument(session, doc);
		DocumentCache.logDocumentChange(session, result, oldStatus, oldStatusString);
	}

	/**
	 * True when no type 0 row with this documentID exists or the row was deleted. False when the
	 * row has no key or disappeared before the delete.
	 */
	public final boolean deleteDocument(SessionInfo session, AdmDocument document) throws ServerException {
		try {
			AdmDocument doc = loadDocumentFromDocTable(session, document.getDocumentID(), 0);
			if (doc == null) {
				// return true in this case, since that is fine
				return true;
			}
			EntityManager em = getEntityManager();

			if (doc.getAdmDocumentPK() == null) {
				return false;
			} else {
				AdmDocument doc2delete = em.find(AdmDocument.class, doc.getAdmDocumentPK());
				if (doc2delete == null) {
					return false;
				} else {
					em.remove(doc2delete);
					em.flush();
					return (true);
				}
			}
		}
		catch (ServerException e) {
			throw e;
		} catch (Exception e) {
			throw new ServerException(-1, getClass().getName(), e.getMessage(), e);
		}
	}

	/*
	 * register an extern file to the AdmDocument
	 * @param session the current user SessionInfo
	 * @param documentID the value of AdmDocument.documentID (for the documentMap map key)
	 * @param localPath sets also the AdmDocument.path value(s)
	 */
	public DocumentInfo registerExternFile(SessionInfo session, String documentID, String localPath) throws ServerException {
		// An extern file must lie under a type 3 repository of the session's dataset unless the
		// session is a superuser. A superuser's file is then registered with a null repository.
		Repository r = DocumentCacheDatabaseUtils.findByLocalPath(localPath, session.getDataSetLabel(), 3, repositories);

		if (r == null) {
			if (!session.isSuperuser()) {
				throw new AccessDeniedException(getClass().getName(), "");
			}
		}

		File f = new File(localPath);

		String filename = f.getName();
		AdmDocument doc = registerFile(session, documentID, localPath, filename, r, 3);
		if (doc != null) {
			DocumentInfo result = DocumentInfo.create(doc);
			DocumentCache.register(result);
			return result;
		} else {
			return null;
		}
	}

	/*
	 * register a managed file to the AdmDocument
	 * @param session the current user SessionInfo
	 * @param documentID the value of AdmDocument.documentID (for the documentMap map key)
	 * @param localPath sets also the AdmDocument.path value(s)
	 * @param filename the AdmDocument.filename value
	 */
	@Lock(LockType.WRITE)
	public DocumentInfo registerManagedFile(SessionInfo session, String documentID, String localPath, String filename) throws ServerException {
		Repository r = getOrCreateRepository(session, localPath, 2);
		DocumentInfo result = null;
		if (r != null) {
			AdmDocument doc = registerFile(session, documentID, localPath, filename, r, 2);
			if (doc != null) {
				result = DocumentInfo.create(doc);
				DocumentCache.register(result);
			}
		}
		return result;
	}

	/*
	 * create a new file with the session tmp-file-path for the specified filename
	 * @param session the current user SessionInfo
	 * @param filename
	 */
	private String getSessionTmpFilePath(SessionInfo session, String filename) throws ServerException {
		String parentFolder = session.getTmpPath() + File.separator;
		String prefix = filename;
		String suffix = ".tmp";
		// Splits at the first dot: "report.v2.indd" gives prefix "report" and suffix ".v2.indd".
		// Because dot must be above 0, ".cfg" keeps the whole name as prefix and uses ".tmp".
		// createTempFile requires a prefix of at least three characters, so a shorter one is
		// padded with underscores.
		int dot = filename.indexOf('.');
		if (dot > 0) {
			prefix = filename.substring(0, dot);
			suffix = filename.substring(dot);
		}
		while (prefix.length() < 3)
			prefix += "_";
		try {
			File parent = new File(parentFolder);
			// The folder is created first because createTempFile fails when the parent directory
			// does not exist.
			Files.createDirectories(Paths.get(parentFolder));
			return File.createTempFile(prefix, suffix, parent).getAbsolutePath();
		} catch (IOException e) {
			throw new ServerException(-1, this, "Unable to create temporary file", e);
		}
	}

	/*
	 * register a tmp_file to the AdmDocument
	 * @param session the current user SessionInfo
	 * @param tmpDocumentID the value of AdmDocument.documentID (for the documentMap map key)
	 * @param filename the AdmDocument.filename value
	 */
	@Lock(LockType.WRITE)
	public DocumentInfo registerTmpFile(SessionInfo session, String tmpDocumentID, String filename) throws ServerException {
		DocumentInfo result = null;
		String localPath = getSessionTmpFilePath(session, filename);
		String calculatedFilename = new File(localPath).getName();
		// tmp repository has never a dataset!
		Repository r = DocumentCacheDatabaseUtils.findByLocalPath(localPath, null, -1, repositories);
		AdmDocument doc = registerFile(session, tmpDocumentID, localPath, calculatedFilename, r, 1);
		if (doc != null) {
			result = DocumentInfo.create(doc);
			DocumentCache.register(result);
		}
		return result;
	}

	/*
	 * insert or update a repository
	 * @param session the current user SessionInfo
	 * @param newValues a Repository instance with properties
	 */
	public final Repository insertUpdateRepository(SessionInfo session, Repository newValues) throws ServerException {
		try {
			Repository r = null;
			EntityManager em = getEntityManager();
			if (newValues.getId() != null) {
				r = DocumentCacheDatabaseUtils.loadRepository(newValues.getId(), em);
			}
			boolean needToRecollect = false;
			if (r == null) {
				needToRecollect = true;
				Integer newId = cometServer.getNextID("ids", session);
				String newid = newId.toString();
				newValues.setId(newid);
				em.persist(newValues);
				em.flush();
				r = newValues;
			} else {
				// Both paths are made absolute before comparing, so a relative and an absolute
				// spelling of the same location do not count as a move. Type is not copied on
				// update.
				File oldLocalpath = new File(r.getLocalpath());
				File newLocalpath = new File(newValues.getLocalpath());
				if (oldLocalpath.getAbsolutePath().compareTo(newLocalpath.getAbsolutePath()) != 0) {
					needToRecollect = true;
				}
				r.setDataset(newValues.getDataset());
				r.setLocalpath(newValues.getLocalpath());
				r.setRemotepathMac(newValues.getRemotepathMac());
				r.setRemotepathUnix(newValues.getRemotepathUnix());
				r.setRemotepathWin(newValues.getRemotepathWin());
				em.merge(r);
				em.flush();
			}
			repositories = DocumentCacheDatabaseUtils.loadRepositories(em);
			// A new repository, or one whose local path changed, takes over repository-less
			// documents lying below its path.
			if (needToRecollect) {
				collectDocuments(r);
			}
			return r;
		} catch (Exception e) {
			if (e instanceof ServerException)
				throw (ServerException) e;

			throw new TargetInvocationException(getClass().getName(), e.getMessage(), e);
		}
	}

	/*
	 * delete a repository
	 * @param session the current user SessionInfo
	 * @param repositoryId the Repository.id value
	 */
	public boolean deleteRepository(SessionInfo session, String repositoryId) throws ServerException {
		try {
			EntityManager em = getEntityManager();
			// False only when no EntityManager is available; a repository id that does not exist
			// still counts as success.
			if (em == null) {
				return (false);
			}
			Repository r = DocumentCacheDatabaseUtils.loadRepository(repositoryId, em);
			if (r != null) {
				em.remove(r);
				em.flush();
				repositories = DocumentCacheDatabaseUtils.loadRepositories(em);
			}
			return true;
		} catch (Exception e) {
			if (e instanceof ServerException)
				throw (ServerException) e;

			throw new TargetInvocationException(getClass().getName(), e.getMessage(), e);
		}
	}

	/*
	 * assign documents of the repository's dataset without a repository, whose path lies below the repository path, to the repository
	 * @param r the Repository
	 */
	private final void collectDocuments(Repository r) throws ServerException {
		EntityManager em = getEntityManager();

		List<AdmDocument> documents = DocumentCacheDatabaseUtils.getDocuments(r.getDataset(), null, em);

		File f1 = new File(r.getLocalpath());
		String prefix = f1.getAbsolutePath();

		for (AdmDocument doc : documents) {
			if (doc.getRepository() != null)
				continue;

			File f2 = new File(doc.getPath());
			if (f2.getAbsolutePath().startsWith(prefix + File.separator)) {
				doc.setPath(f2.getAbsolutePath().substring(prefix.length() + 1));
				doc.setRepository(r);
				insertUpdateDocument((SessionInfo) null, doc);
			}
		}
	}

	@Override
	public final AdmDocument loadDocumentFromDocTable(SessionInfo session, String documentID, int type) throws ServerException {
		EntityManager em = getEntityManager();
		return DocumentCacheDatabaseUtils.loadDocumentFromDocTable(session, documentID, type, em);
	}

	@Override
	public final AdmDocument loadDocumentFromDocTable2(SessionInfo session, String id, String dataSetName) throws ServerException {
		EntityManager em = getEntityManager();
		return DocumentCacheDatabaseUtils.loadDocumentFromDocTable2(session, id, dataSetName, em);
	}

	@Override
	public AdmDocument loadDocumentFromPublication(SessionInfo session, String documentID, boolean forceUpdateStat, String publicationDocumentPath) throws ServerException {
		EntityManager em = getEntityManager();

        Repository repository = DocumentCacheDatabaseUtils.findByLocalPath(publicationDocumentPath, session.getDataSetLabel(), 4, repositories);

		return DocumentCacheDatabaseUtils.loadDocumentFromPublication(session, documentID, forceUpdateStat, em, publicationDocumentPath, repository);
	}

	@Override
	public AdmDocument loadDocumentFromDocTable(SessionInfo session, String id) throws ServerException {
		EntityManager em = getEntityManager();

		return DocumentCacheDatabaseUtils.loadDocumentFromDocTable(session, id, em);
	}

	/*
	 * return the first Repository of the session's dataset with the given type, creating one if none exists
	 * @param session the current user SessionInfo
	 * @param type the repository type
	 */
	private Repository getOrCreateRepository(SessionInfo session, String file, int type) throws ServerException {
		Repository r = null;
		EntityManager em = getEntityManager();

		// query the repositories with the session's dataset and the
		// specified type
		Query query = em.createQuery("SELECT OBJECT(u) FROM Repository u WHERE u.id > 0 AND u.dataset=:dataset_ AND u.type=:type_");
		query.setParameter("dataset_", session.getDataSetLabel());
		query.setParameter("type_", type);
		// AUTO makes pending changes in this context visible to the query before it runs.
		query.setFlushMode(FlushModeType.AUTO);

		List<Repository> result = query.getResultList();
		if (!result.isEmpty()) {
			r = result.get(0);
		} else {
			// If none exists, one is created under the document root plus the session path, with
			// no remote paths.
			r = new Repository();
			String localpath = getDefaultRootPath(session);
			r.setLocalpath(localpath);
			r.setRemotepathMac(null);
			r.setRemotepathWin(null);
			r.setRemotepathUnix(null);
			r.setType(type);
			r.setDataset(session.getDataSetLabel());
			Integer newId = cometServer.getNextID("ids", session);
			String newid = newId.toString();
			r.setId(newid);
			em.persist(r);
			em.flush();
			repositories = DocumentCacheDatabaseUtils.loadRepositories(em);
		}
		return (r);
	}

	/*
	 * return the Repository default path
	 * @param session the current user SessionInfo
	 */
	private String getDefaultRootPath(SessionInfo session) {
        return settings.getDocumentRootPath() + File.separator + DocumentUtils.getSessionPath(session);
	}

	/*
	 * register a file for the admDocument table
	 * @param session the current user SessionInfo
	 * @param documentID the documentID
	 * @param filename the filename
	 * @param r the Repositoriy where the file is hosted
	 * @param type the type of file (extern=3, managed=2, tmp=1, vz=4)
	 */
	private AdmDocument registerFile(SessionInfo session, String documentID, String localpath, String filename, Repository r, int type) throws ServerException {
		// New entries start closed (0) with no opener. The return value is whatever
		// insertUpdateDocument yields, which is null for type 4.
		String relpath = DocumentCache.relativePath(localpath, r);
		AdmDocument values = new AdmDocument();
		values.setDocumentID(documentID);
		values.setDataset(session.getDataSetLabel());
		values.setOpenedby(null);
		values.setOpenedon(null);
		values.setPath(relpath);
		values.setRepository(r);
		values.setStatus(0);
		values.setFilename(filename);
		values.setType(type);
		return (insertUpdateDocument(session, values));
	}
}
