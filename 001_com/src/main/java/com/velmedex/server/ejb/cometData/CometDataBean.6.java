package com.velmedex.server.ejb.cometData;

import com.velmedex.cas.server.Constants;
import com.velmedex.cas.server.importmodule.ImportLocal;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.cometData.result.DeletedPublicationResult;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.entities.stagingarea.result.ImpImportsetResult;
import com.velmedex.server.exception.ServerException;

import java.io.File;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Deletes publications and spreads, either inside a caller's EntityManager and transaction or in
 * its own. Every public delete checks the license before the session.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local({ CometDataLocal.class })
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {
	private final static Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

	@EJB
	private CometPersistenceLocal persistence;
	@EJB
	private SpreadLocal spread;
	@EJB
	private PublicationsDBLocal publicationsDB;
	@EJB
	private InDesignServerSettings indesignServerSettingslocal;
	@EJB
	private ImportLocal impLocal;

	/**
	 * Deletes publication and all needed entries for a publication
	 * @param sessionID
	 * @return
	 */
	public boolean deletePucPublication(String sessionID, String id, EntityManager em) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(1, "CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
		LOGGER.error("deletePucPublication(pubID=" + id + ")");

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		boolean result = false;

		// Transaction
		EntityTransaction et = null;
		boolean inTransaction = false;

		try {
			// get db connection if no connection is set
			// ************************************************************** //
			if (em == null) {
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
				if (null != em) {
					et = em.getTransaction();
				}
			} else {
				inTransaction = true;
			}
			// ************************************************************** //

			if (!"".equals(id) && !id.equals("0")) {
				result = this.deletePucDocument(sessionID, "", id, null);

				// delete sub-publications
				DeletedPublicationResult[] subPublicationen = this.getDeletedTree(sessionID, id);
				if (subPublicationen != null && subPublicationen.length > 0) {
					for (int i = 0; i < subPublicationen.length; i++) {
						// we need first to detect the publication.
						// if there exists any publication inside the tree list
						// we use the deletePucPublication function
						DeletedPublicationResult sinPub = subPublicationen[i];
						if (sinPub != null && sinPub.getNodeType().equals("publication")) {
							// Passing null makes each sub-publication open its own EntityManager
							// and commit on its own, apart from this call. Each step overwrites
							// result, so it reflects the last step taken.
							result = this.deletePucPublication(sessionID, sinPub.getId(), null);
						}
					}
				}

				// delete empty Pub directory
				String parentDirPath = indesignServerSettingslocal.getDocumentRootPath();
				// Backslashes become "/" before the publication path is appended, so a root such
				// as "C:\docs\" is used as "C:/docs/".
				parentDirPath = parentDirPath.replace("\\", "/");
				String PublicationPath = publicationsDB.getPublicationPath(sessionID, id);
				String pubPath = parentDirPath + PublicationPath;
				File pubF = new File(pubPath);
				if (pubF != null && pubF.exists()) {
					if (pubF.isDirectory()) {
						// check dir is empty
						File[] fileList = pubF.listFiles();
						// The folder is removed only when empty. A non-empty folder is logged and
						// kept, and the database deletion still goes ahead.
						if (fileList != null && fileList.length > 0) {
							// Pub Folder contains sub-items
							// write a error message

							LOGGER.error(
									"**************************************************************************************************");
							LOGGER.error("Publication [id=" + id + "] contains " + fileList.length
									+ " unsupported files. Can't delete publication folder");
							// list the first files
							for (int i = 0; i < fileList.length & i < 10; i++) {
								File sinF = fileList[i];
								if (sinF != null) {
									LOGGER.error(i + ":" + "\t  " + sinF.getName());
								}
							}
							LOGGER.error(
									"**************************************************************************************************");
						} else {
							pubF.delete();
						}
					}
				}

				// Only an EntityManager created here gets its own transaction. When the caller
				// passed one in, inTransaction is true and this method never begins or commits.
				if (null != em && et != null && !inTransaction) {
					et.begin();
				}

				PucPublication pub = em.find(PucPublication.class, id);
				if (pub != null) {
					// Refresh first so the collections cleared below hold the current database
					// state, not cached state.
					em.refresh(pub);
					// clear collections
					pub.getPucDocumentCollection().clear();
					pub.getPucPublicationCollection().clear();
					// delete publication
					em.remove(pub);

					// These bulk JPQL deletes bypass the persistence context and remove rows that
					// reference the publication id.
					String queryStr = "DELETE FROM PucPublicationxlibrary u WHERE u.id>0 " + " AND u.publicationId=:_publicationID";
					Query q = em.createQuery(queryStr);
					q.setParameter("_publicationID", id);
					q.executeUpdate();

					queryStr = "DELETE FROM PucPublicationxpagetemplate u WHERE u.id>0" +
							" AND u.publicationID=:_publicationID";
					q = em.createQuery(queryStr);
					q.setParameter("_publicationID", id);
					q.executeUpdate();

					queryStr = "DELETE FROM PucPublicationxtemplate u WHERE u.id>0" +
							" AND u.publicationID=:_publicationID";
					q = em.createQuery(queryStr);
					q.setParameter("_publicationID", id);
					q.executeUpdate();

					queryStr = "DELETE FROM WfmWorkitemsxtodos u WHERE u.workitemId in (SELECT w.id FROM "
							+ "WfmWorkitem w" + " WHERE w.objectId=:_publicationID AND w.type=\"publication\")";
					q = em.createQuery(queryStr);
					q.setParameter("_publicationID", id);
					q.executeUpdate();

					queryStr = "DELETE FROM WfmWorkitem w WHERE w.objectId=:_publicationID AND w.type=\"publication\"";
					q = em.createQuery(queryStr);
					q.setParameter("_publicationID", id);
					q.executeUpdate();

					queryStr = "DELETE FROM PucPublicationParam u WHERE u.id>0"
							+ " AND u.pucPublication.id=:_publicationID";
					q = em.createQuery(queryStr);
					q.setParameter("_publicationID", id);
					q.executeUpdate();

					// Removes publications whose parent is this publication.
					queryStr = "DELETE FROM PucPublication u WHERE u.publicationId.id=:_publicationID";
					q = em.createQuery(queryStr);
					q.setParameter("_publicationID", id);
					q.executeUpdate();

					queryStr = "DELETE FROM PucPublicationxMasterDocument u WHERE u.publicationId=:_publicationID";
					q = em.createQuery(queryStr);
					q.setParameter("_publicationID", id);
					q.executeUpdate();

					queryStr = "DELETE FROM PucPublicationximpProfile u WHERE u.publicationID.id=:_publicationID";
					q = em.createQuery(queryStr);
					q.setParameter("_publicationID", id);
					q.executeUpdate();

					queryStr = "DELETE FROM PucFrSetxpublication u WHERE u.id>0" +
							" AND u.publicationID.id=:_publicationID";
					q = em.createQuery(queryStr);
					q.setParameter("_publicationID", id);
					q.executeUpdate();

					queryStr = "DELETE FROM RightPub u WHERE u.rightPubPK.publicationID=:_publicationID";
					q = em.createQuery(queryStr);
					q.setParameter("_publicationID", id);

					queryStr = "DELETE FROM WfmWorkitemsxtodos u WHERE u.objectid =:_publicationID ";
					q = em.createQuery(queryStr);
					q.setParameter("_publicationID", id);
					q.executeUpdate();

					q.executeUpdate();

					// Reaches true only when the publication row existed.
					result = true;
				}
				if (et != null && !inTransaction) {
					et.commit();
				}

				// Rights and import sets are removed after the commit, outside this method's
				// transaction.
				this.deleteRecursiveRightPub(sessionID, id, "", "");

				// delete all import sets if staging area is on
				if (indesignServerSettingslocal.existImportDB()) {
					// Import sets are looked up only when the staging-area database exists.
					ImpImportsetResult[] impSets = impLocal.getImportSetForPublication(sessionID, id);
					if (impSets != null && impSets.length > 0) {
						LOGGER.error("deletePucPublication() pub has importSets");
						for (int i = 0; i < impSets.length; i++) {
							ImpImportsetResult sinSet = impSets[i];
							if (sinSet != null) {
								this.impLocal.deleteImportSet(sessionID, sinSet.getId(), "1", "true", "false");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			throw new ServerException(39, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		} finally {
			// Logs the result even when an exception is thrown, where result still holds its last
			// value.
			LOGGER.info("deletePucPublication(id=" + id + ")=" + result);
		}
		LOGGER.info("deletePucPublication(id=" + id + ")FINISH result=" + result);
		return result;
	}

	/**
	 * Deletes spread
	 *
	 * @param sessionID    sessionID
	 * @param id           spreadID
	 * @param documentID   documentID, when id is null or 0
	 * @param em           entity manager to re-use (null for creating a new one)
	 */
	public boolean deletePucSpread(String sessionID, Integer id, String documentID, EntityManager em) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
		}

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		boolean result = false;

		// Transaction
		EntityTransaction et = null;
		boolean inTransaction = false;

		int rows = 0;

		try {
			// get db connection if no connection is set
			// ************************************************************** //
			if (em == null) {
				em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
				if (null != em) {
					et = em.getTransaction();
				}
			} else {
				inTransaction = true;
			}
			// ************************************************************** //

			if (null != em) {
				if (et != null && !inTransaction) {
					et.begin();
				}

				// A non-null, non-zero id removes that single spread. Otherwise a bulk delete
				// filtered by documentID runs.
				if (id != null && id != 0) {
					PucSpread spread = em.find(PucSpread.class, id);
					if (spread != null) {
						em.remove(spread);
						// Flush so the delete reaches the database now, which matters when the
						// caller's EntityManager carries on with more work.
						em.flush();
						rows = 1;
						result = true;
					}
				} else {
					// An empty documentID adds no filter, so every spread with a positive id is
					// deleted. A null documentID still adds the filter, bound to null.
					String queryStr = "DELETE FROM PucSpread u WHERE u.id>0";
					if (!"".equals(documentID)) {
						queryStr += " AND u.documentId=:_documentID";
					}
					Query q = em.createQuery(queryStr);
					if (!"".equals(documentID)) {
						q.setParameter("_documentID", documentID);
					}
					// The bulk path returns true even when zero rows matched.
					rows = q.executeUpdate();
					em.flush();
					result = true;
				}

				if (et != null && !inTransaction) {
					et.commit();
				}
			} else {
				// Without an EntityManager nothing is deleted and false is returned.
				LOGGER.error("EM is NULL");
			}
		} catch (Exception e) {
			throw new ServerException(40, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		} finally {
			LOGGER.info("deletePucSpread(id=" + id + ", documentID=" + documentID + ")" + result + ", rows=" + rows);
		}
		return result;
	}

	/**
	 * Not implemented; always returns false.
	 * @param sessionID
	 * @param id
	 * @return
	 */
	public boolean deletePucSpreadPart(String sessionID, Integer id) throws ServerException {
		return false;
	}
	/**
	 * Not implemented; always returns false.
	 * @param sessionID
	 * @param id
	 * @return
	 */
	public boolean deletePucStatus(String sessionID, Integer id) throws ServerException {
		return false;
	}
	/**
	 * Not implemented; always returns false.
	 * @param sessionID
	 * @param id
	 * @return
	 */
	public boolean deletePucStatusOfObject(String sessionID, Integer id) throws ServerException {
		return false;
	}
}
