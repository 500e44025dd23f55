package com.velmedex.server.ejb.repository;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceBean;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.entities.AdmDocumentPK;
import com.velmedex.server.entities.Repository;
import com.velmedex.server.exception.DocumentNotUniqueException;
import com.velmedex.server.exception.RepositoryNotFoundException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.TargetInvocationException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.FlushModeType;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DocumentCacheDatabaseUtils {

	// The logger
	private static final Logger LOGGER = LoggerFactory.getLogger(DocumentCacheDatabaseUtils.class);

	/**
	 * Private constructor
	 */
	private DocumentCacheDatabaseUtils() {

	}

	/**
	 * Load document info from AdmDocument (as managed file) entity
	 * 
	 * @param session        - the session of user request
	 * @param documentID     - the document id (client id)
	 * @param type           - the expected document type: 1,2,3,4,17 or -1 (any
	 *                       type)
	 * @param entityManager- - Entity manger instance use in database access
	 * @return - Returns the AdmDocument entity instance or null
	 * @throws ServerException
	 */
	protected static final AdmDocument loadDocumentFromDocTable(SessionInfo session, String documentID, int type,
			EntityManager entityManager) throws ServerException {
		try {
			// A missing or empty document id or dataset label yields null without touching the
			// database.
			if (documentID == null || session == null || session.getDataSetLabel() == null || documentID.length() == 0
					|| session.getDataSetLabel().length() == 0) {
				return null;
			}
			String queryName = "AdmDocument.findByAnyType";
			// Any type not listed here, -1 included, falls back to the any-type query.
			switch (type) {
			case 1:
				queryName = "AdmDocument.findByTypeTmpFile";
				break;
			case 2:
				queryName = "AdmDocument.findByTypeManaged";
				break;
			case 3:
				queryName = "AdmDocument.findByTypeExternal";
				break;
			case 4:
				queryName = "AdmDocument.findByTypeTmpPublication";
				break;
			case 17:
				queryName = "AdmDocument.findByTypeIntern";
				break;
			default:
				break;
			}
			Query query = entityManager.createNamedQuery(queryName);
			String datasetname = null;
			if (session != null && session.getDataSetLabel() != null && session.getDataSetLabel().length() > 0)
				datasetname = session.getDataSetLabel();
			query.setParameter("dataset_", datasetname);
			query.setParameter("documentID_", documentID);
			// AUTO flushes pending changes in this persistence context before the query runs, so
			// uncommitted edits are visible in the result.
			query.setFlushMode(FlushModeType.AUTO);
			@SuppressWarnings("unchecked")
			List<AdmDocument> result = query.getResultList();
			// Exactly one row returns the entity and no rows returns null. Several rows are logged
			// and reported as DocumentNotUniqueException.
			if (result.size() == 1)
				return result.get(0);
			else if (result.size() == 0)
				return null;
			else {
				if (result.size() > 1) {
					logAdmDocumentList(session, documentID, result);
				}
				throw new DocumentNotUniqueException(DocumentCacheDatabaseReadActions.class.getName(),
						DocumentInfo.getQualifiedID(session, documentID));
			}
		} catch (Exception e) {
			LOGGER.error(
					"Unable to load document info (" + DocumentInfo.getQualifiedID(session, documentID) + ") \"" + e
							+ "\"",
					e);
			// Every failure is logged above. ServerExceptions, including
			// DocumentNotUniqueException, propagate unchanged, and anything else is wrapped in
			// TargetInvocationException.
			if (e instanceof ServerException) {
				if (e instanceof DocumentNotUniqueException)
					e.printStackTrace();
				throw (ServerException) e;
			} else
				throw new TargetInvocationException(DocumentCacheDatabaseReadActions.class.getName(), e.getMessage(),
						e);
		}
	}

	/**
	 * Load document info from AdmDocument (as managed file) entity
	 * 
	 * @param session       - the session of user request
	 * @param id            - the document id (internal id)
	 * @param dataSetName   - the client dataset
	 * @param entityManager- - Entity manger instance use in database access
	 * @return - Returns the AdmDocument entity instance or null
	 * @throws ServerException
	 */
	protected static final AdmDocument loadDocumentFromDocTable2(SessionInfo session, String id, String dataSetName,
			EntityManager entityManager) throws ServerException {
		// "-1" is treated the same as a missing id.
		if (id != null && id.length() != 0 && id.compareTo("-1") != 0) {
			try {
				AdmDocumentPK pk = new AdmDocumentPK();
				pk.setId(id);
				// A non-null session always supplies the dataset, even when its label is null, and
				// dataSetName is then ignored.
				if (session != null)
					pk.setDataset(session.getDataSetLabel());
				else
					pk.setDataset(dataSetName);
				return entityManager.find(AdmDocument.class, pk);
			} catch (Exception e) {
				LOGGER.error("Unable to load document info (internal id: " + id + ") \"" + e + "\"", e);
				throw new TargetInvocationException(DocumentCacheDatabaseUtils.class.getName(), e.getMessage(), e);
			}
		} else
			return null;
	}

	/**
	 * Load document info from AdmDocument (as managed file) entity
	 * 
	 * @param session       - the session of user request
	 * @param id            - the document id (internal id)
	 * @param entityManager- - Entity manger instance use in database access
	 * @return - Returns the AdmDocument entity instance or null
	 * @throws ServerException
	 */
	protected static final AdmDocument loadDocumentFromDocTable(SessionInfo session, String id,
			EntityManager entityManager) throws ServerException {
		if (id != null && id.length() != 0 && id.compareTo("-1") != 0) {
			try {
				AdmDocumentPK pk = new AdmDocumentPK();
				pk.setId(id);
				// Without a session the key's dataset stays unset.
				if (session != null)
					pk.setDataset(session.getDataSetLabel());
				return entityManager.find(AdmDocument.class, pk);
			} catch (Exception e) {
				LOGGER.error("Unable to load document info (internal id: " + id + ") \"" + e + "\"", e);
				throw new TargetInvocationException(DocumentCacheDatabaseUtils.class.getName(), e.getMessage(), e);
			}
		} else
			return null;
	}

	/**
	 * Load document info from AdmDocument (as managed file) entity by local path
	 * (identification from the calientServer file system)
	 * 
	 * @param localpath      - The local path of document file in server
	 * @param r              - the repository
	 * @param entityManager- - Entity manger instance use in database access
	 * @return - Returns the AdmDocument entity instance or null
	 * @throws ServerException
	 */
	protected static final AdmDocument loadDocumentFromDocTableByPath(String localpath, Repository r,
			EntityManager entityManager) throws ServerException {
		try {
			if (entityManager != null) {
				String queryString = "SELECT OBJECT(u) " + "FROM AdmDocument u "
						+ "WHERE u.path=:localpath_ AND (u.repository=:repository_ OR "
						+ "(u.repository IS NULL AND :repository_ IS NULL))";
				Query query = entityManager.createQuery(queryString);
				query.setParameter("localpath_", localpath);
				query.setParameter("repository_", r);
				query.setFlushMode(FlushModeType.AUTO);
				@SuppressWarnings("unchecked")
				List<AdmDocument> result = query.getResultList();
				if (result.size() == 1)
					return result.get(0);
				else if (result.size() == 0)
					return null;
			}
			throw new DocumentNotUniqueException(DocumentCacheDatabaseUtils.class.getName(), localpath);
		} catch (Exception e) {
			LOGGER.error("Unable to load document info for localpath \"" + localpath + "\" \"" + e + "\"", e);
			if (e instanceof ServerException)
				throw (ServerException) e;
			else
				throw new TargetInvocationException(DocumentCacheDatabaseUtils.class.getName(), e.getMessage(), e);
		}
	}

	protected static final AdmDocument loadDocumentFromPublication(SessionInfo session, String documentID,
			boolean forceUpdateStat, EntityManager em, String publicationDocumentPath, Repository repository)
			throws ServerException {
		AdmDocument doc = null;
		String path = publicationDocumentPath;
		File f = new File(path);
		// The table is read only when forceUpdateStat is set. Otherwise a fresh entity is always
		// built here and not persisted.
		if (forceUpdateStat)
			doc = loadDocumentFromDocTable(session, documentID, 4, em);
		if (doc == null) {
			doc = new AdmDocument();
			doc.setId(null);
			doc.setRepository(repository);
			doc.setOpenedby(null);
			doc.setOpenedon(null);
			doc.setOwnersession(null);
			doc.setDocumentID(documentID);
			// session must be non-null on this path.
			doc.setDataset(session.getDataSetLabel());
			doc.setFilename(f.getName());
			doc.setPath(relativePath(path, repository));
			// Type 4 is the type this method queries for with forceUpdateStat, so a later forced
			// load can find this row once it is stored.
			doc.setType(4);
			doc.setStatus(0);
		}
		return doc;
	}

	/**
	 * Load all system repository information
	 * 
	 * @param em context
	 * @return list of repositories
	 */
	protected static final Repository[] loadRepositories(EntityManager em) {
		try {
			// Only repositories with a positive id are loaded.
			Query query = em.createQuery("SELECT OBJECT(u) FROM Repository u WHERE u.id > 0");
			query.setFlushMode(FlushModeType.AUTO);
			@SuppressWarnings("unchecked")
			List<Repository> result = query.getResultList();
			// No rows gives an empty array, while a failure gives null.
			return result.toArray(new Repository[0]);
		} catch (Exception e) {
			LOGGER.error("Unable to load repositories: \"" + e + "\"", e);
			return null;
		}
	}
	
	/**
	 * Returns the repository of client files in server
	 * 
	 * @param localpath File local path
	 * @param dataset Document dataset
	 * @param type Repository type
	 */
	protected static final Repository findByLocalPath(String localpath, String dataset, int type, Repository[] repositories ) throws ServerException {
		if (repositories != null) {
			for (Repository r : repositories) {
				// The first repository in array order that matches wins. A null dataset matches
				// any repository, the dataset comparison ignores case, and type -1 matches any
				// type. The path must lie under the repository root, not merely share its name as a prefix.
				if ( r!=null && (dataset==null || r.getDataset()!=null && dataset.compareToIgnoreCase(r.getDataset())==0) && (type==-1 || r.getType() == type)
						&& r.getLocalpath()!=null && isUnderRoot(localpath, r.getLocalpath()))
					return r;
			}
		}
		return null;
	}

	/**
	 * Load repository information
	 * 
	 * @param repositoryId the repository id
	 * @param em           context
	 * @return a repository descriptor
	 * @throws ServerException
	 */
	protected static final Repository loadRepository(String repositoryId, EntityManager em) throws ServerException {
		try {
			if (em == null)
				return null;
			Query query = em.createQuery("SELECT OBJECT(u) " + "FROM Repository u " + "WHERE u.id=:id_");
			query.setParameter("id_", repositoryId);
			query.setFlushMode(FlushModeType.AUTO);
			@SuppressWarnings("unchecked")
			List<Repository> result = query.getResultList();
			// More than one matching row also returns null. Any exception surfaces as
			// RepositoryNotFoundException.
			if (result.size() == 1)
				return result.get(0);
			else if (result.size() == 0)
				return null;
			return null;
		} catch (Exception e) {
			LOGGER.error("Unable to load repository (" + repositoryId + ") \"" + e + "\"", e);
			throw new RepositoryNotFoundException(DocumentCacheDatabaseUtils.class.getName(), repositoryId + "");
		}
	}

	protected static final List<DocumentInfo> getDocuments(SessionInfo session, EntityManager em)
			throws ServerException {
		try {
			Query query = em.createQuery("SELECT OBJECT(u) " + "FROM AdmDocument u "
					+ "WHERE u.ownersession=:ownersession_");
			query.setParameter("ownersession_", session.getSessionid());
			query.setFlushMode(FlushModeType.AUTO);
			@SuppressWarnings("unchecked")
			List<AdmDocument> docs = query.getResultList();
			List<DocumentInfo> result = new ArrayList<DocumentInfo>();
			if (docs != null) {
				for (AdmDocument doc : docs) {
					// A cached DocumentInfo is preferred over a new one built from the row, so
					// in-memory state takes precedence over the table.
					DocumentInfo info = DocumentCache.documentMap
							.get(DocumentInfo.getQualifiedID(session, doc.getDocumentID()));
					if (info == null)
						info = DocumentInfo.create(doc);
					result.add(info);
				}
			}
			return result;
		} catch (Exception e) {
			if (e instanceof ServerException)
				throw (ServerException) e;
			else
				throw new TargetInvocationException(DocumentCacheDatabaseUtils.class.getName(), e.getMessage(), e);
		}
	}

	protected static List<AdmDocument> getDocuments(String dataset, Repository r, EntityManager em)
			throws ServerException {
		try {
			String queryString = "SELECT OBJECT(u) " + "FROM AdmDocument u" + (dataset != null || r != null ? " WHERE " : "");
			// Each non-null filter adds one condition, and the two are joined by AND when both are
			// given.
			if (dataset != null)
				queryString += "u.admDocumentPK.dataset=:dataset_";
			if (r != null) {
				if (dataset != null)
					queryString += " AND ";
				queryString += "u.repository=:repository_";
			}
			Query query = em.createQuery(queryString);
			if (dataset != null)
				query.setParameter("dataset_", dataset);
			if (r != null)
				query.setParameter("repository_", r);
			query.setFlushMode(FlushModeType.AUTO);
			@SuppressWarnings("unchecked")
			List<AdmDocument> docs = query.getResultList();
			return docs;
		} catch (Exception e) {
			if (e instanceof ServerException)
				throw (ServerException) e;
			else
				throw new TargetInvocationException(DocumentCacheDatabaseUtils.class.getName(), e.getMessage(), e);
		}
	}

	protected static final List<DocumentInfo> getAllDocuments(SessionInfo session, EntityManager em)
			throws ServerException {
		try {
			Query query = em.createQuery("SELECT OBJECT(u) FROM AdmDocument u");
			query.setFlushMode(FlushModeType.AUTO);
			@SuppressWarnings("unchecked")
			List<AdmDocument> docs = query.getResultList();
			List<DocumentInfo> result = new ArrayList<DocumentInfo>();
			for (AdmDocument doc : docs) {
				// A document found in the cache is returned as is; otherwise a new DocumentInfo is
				// created from the row.
				DocumentInfo info = DocumentCache.documentMap != null
						? DocumentCache.documentMap.get(DocumentInfo.getQualifiedID(doc))
						: null;
				if (info == null)
					info = DocumentInfo.create(doc);
				result.add(info);
			}
			return result;
		} catch (Exception e) {
			if (e instanceof ServerException)
				throw (ServerException) e;
			else
				throw new TargetInvocationException(DocumentCacheDatabaseUtils.class.getName(), e.getMessage(), e);
		}
	}

	protected static final EntityManager getEntityManager(String persistenceUnitName) {
		// One factory per persistence unit name, shared with the persistence bean.
		EntityManagerFactory emf = CometPersistenceBean.getEntityManagerFactory(persistenceUnitName);
		if (emf != null) {
			return emf.createEntityManager();
		} else
			LOGGER.error("Cannot obtain an Entity Manager for '" + persistenceUnitName + "' persistance unit name.");
		return null;
	}

	// True when path equals root or continues with a separator after it
	private static boolean isUnderRoot(String path, String root) {
		if (!path.startsWith(root))
			return false;
		if (path.length() == root.length() || root.endsWith("/") || root.endsWith("\\"))
			return true;
		char c = path.charAt(root.length());
		return c == '/' || c == '\\';
	}

	// Strips the repository local path and the following separator from an absolute path
	private static final String relativePath(String abspath, Repository r) {
		if (r == null)
			return abspath;
		// The +1 drops the separator after the repository root. For example, with localpath
		// "/data/repo" (length 10) and abspath "/data/repo/a/b.pdf", the result is "a/b.pdf". The
		// caller must pass a path that starts with the root and is longer than it.
		return abspath.substring(r.getLocalpath().length() + 1);
	}

	private static final void logAdmDocumentList(SessionInfo session, String documentID, List<AdmDocument> result) {
		if (result.size() > 0) {
			LOGGER.error("Document (" + DocumentInfo.getQualifiedID(session, documentID)
					+ ") has more than one entry in ADM_DOCUMENT table. This causes a DocumentNotUniqueException!!!");
			// Entries are numbered from 1 and show the internal id and file name.
			for (int i = 0; i < result.size(); i++)
				LOGGER.error((i + 1) + "[" + result.get(i).getId() + "]" + result.get(i).getFilename());
		}
	}
}
