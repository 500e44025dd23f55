package com.velmedex.server.ejb.cometData;

import com.velvilia.pubserver.comet3.entity.Placeholder;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;
import com.velmedex.server.ejb.amf.result.AMFPlaceholderHistory;
import com.velmedex.server.ejb.amf.result.PublicationPlaceholderHistory;
import com.velmedex.server.ejb.cometData.result.PlaceholderArchive;
import com.velmedex.server.ejb.cometData.result.SimplePublicationResult;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.placeholderV40.PlaceholderV40Local;
import com.velmedex.server.entities.AdmUserProperty;
import com.velmedex.server.entities.cometStandard.CometPlaceholderArchive;
import com.velmedex.server.entities.cometStandard.CometPlaceholderHistory;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationxlibrary;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean for placeholder history and archive, publication-library links and user spread
 * lines. The public APIs start with a licence check, except isDocument, isPublication and the user
 * spread line methods.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

	// internals

	// ejbs
	@EJB
	private CometPersistenceLocal persistence;

	@EJB
	private CometServer cometServer;

	@EJB
	private AdminLocal adminLocal;

	// logger
	private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

	/*
	 * end internals
	 */

	@EJB
	private PlaceholderV40Local placeholderV40;

	/**
	 * <b>Returns all placeholders together with their archive activity status.</b>
	 * A placeholder that is not found in the archive is reported as not active.
	 */
	@Override
	public PlaceholderArchive[] getPlaceholderArchiveActivity(String sessionID) throws ServerException {
		/* check session and licence at the beginning of each api */
		if (!isLicenseValid()) {
			throw new ServerException(7, "CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
		PlaceholderArchive result[] = null;
		List<PlaceholderArchive> listres = new ArrayList<PlaceholderArchive>();
		try {
			// get all placeholders
			ArrayList<Placeholder> placeholders = placeholderV40.getPlaceholders(sessionID);

			// arhiva totala a placeholderlor
			if (placeholders != null && !placeholders.isEmpty()) {

				// The whole archive is read once and indexed by placeholder id, so each
				// placeholder costs a map lookup rather than a query.
				CometPlaceholderArchive[] allArchive = getCometPlaceholderArchive(sessionID, null, -1);

				// convert arhiva in hash
				HashMap<Integer, String> allArchiveHash = new HashMap<Integer, String>();
				// convert aaray in hash intre id si active
				if (allArchive != null && allArchive.length > 0) {
					for (int ix = 0; ix < allArchive.length; ix++) {
						CometPlaceholderArchive sinArchive = allArchive[ix];
						if (sinArchive != null) {
							// The active flag is kept as text; if the archive has several rows for
							// one placeholder, the last one read wins.
							allArchiveHash.put(sinArchive.getPlaceholderId(), sinArchive.getActive() + "");
						}
					}
				}

				Iterator<Placeholder> plIterator = placeholders.iterator();
				while (plIterator.hasNext()) {
					Placeholder singlePlaceholder = plIterator.next();
					if (singlePlaceholder != null) {
						PlaceholderArchive sinResult = new PlaceholderArchive();
						sinResult.setPlaceholderName(singlePlaceholder.getName());
						sinResult.setDesciption(singlePlaceholder.getDescription());
						if (!allArchiveHash.containsKey((singlePlaceholder.getId()))) {
							/*
							 * daca nu este gasit in arhiva va fi setat ca nefiind
							 * active
							 */
							sinResult.setActive(new Boolean(false));
						} else {
							// cautam daca placeholderul este activ
							String active = allArchiveHash.get(singlePlaceholder.getId());
							// Only the text "1" counts as active; any other stored value,
							// including "null", is reported as inactive.
							if (active.equals("1")) {
								sinResult.setActive(new Boolean(true));
							} else {
								sinResult.setActive(new Boolean(false));
							}
						}
						sinResult.setPlaceholderID(singlePlaceholder.getId() + "");
						// seteaza tipurile de placeholder
						if (singlePlaceholder.getDomain() != null) {
							sinResult.setClassName(singlePlaceholder.getDomain().toString());
						} else {
							// Fixed text reported in place of a class name when the placeholder
							// has no domain.
							sinResult.setClassName("domain is null");
						}
						sinResult.setType(singlePlaceholder.getType());
						listres.add(sinResult);
					}
				}
				if (listres != null && !listres.isEmpty()) {
					result = new PlaceholderArchive[listres.size()];
					result = listres.toArray(result);
				}
			}
		} catch (Exception e) {
			// Each API wraps any failure in its own error code, 113 to 119, with the cause
			// attached.
			throw new ServerException(113, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}

		// Null, not an empty array, when there are no placeholders or none of them is non-null.
		return result;
	}

	/**
	 * <b>Returns the documents of a publication with their placeholder change counts.</b>
	 * getPublicationPlaceholderHIstory() returns for one publication the ID, label and number of placeholder changes
	 * of each document allocated to it.
	 * This can be used in combination with getPlaceholderHistory.
	 */
	@Override
	public PublicationPlaceholderHistory[] getPublicationPlaceholderHIstory(String sessionID, String publicationID) throws ServerException {
		/* check session and licence at the beginning of each api */
		if (!isLicenseValid()) {
			throw new ServerException(7, "CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
		PublicationPlaceholderHistory[] result = null;
		try {
			// scoatem toate documentele
			PucDocument[] docs = getPucDocuments(sessionID, "", publicationID, "");
			if (docs != null && docs.length > 0) {
				// Sized to docs, so a null document leaves a null slot at its index.
				result = new PublicationPlaceholderHistory[docs.length];
				for (int ix = 0; ix < docs.length; ix++) {
					PucDocument doc = docs[ix];
					if (doc != null) {
						PublicationPlaceholderHistory sinRes = new PublicationPlaceholderHistory();
						sinRes.setDocumentID(doc.getId());
						sinRes.setDocumentLabel(doc.getLabel());
						sinRes.setChangesCount(new Integer(0));
						// scoate istoricul pentru documentul curent
						CometPlaceholderHistory[] plHistories = getCometPlaceholderHistory(sessionID, "", "", 0, null, null, null, "", doc.getId(), "", "", "", "", "", "", "", "", "", "0");
						if (plHistories != null && plHistories.length > 0) {
							sinRes.setChangesCount(plHistories.length);
						}
						result[ix] = sinRes;
					}
				}
			}
		} catch (Exception e) {
			throw new ServerException(114, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}

		return result;
	}

	/**
	 * <b>Returns the history of the placeholders of a document or spread.</b>
	 * nodeType selects whether nodeID is a document ("document") or a spread ("spread").
	 */
	@Override
	public AMFPlaceholder[] getPlaceholderHistory(String sessionID, String nodeID, String nodeType, String documentID) throws ServerException {
		/* check session and licence at the beginning of each api */
		if (!isLicenseValid()) {
			throw new ServerException(7, "CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
		AMFPlaceholder[] result = null;
		List<AMFPlaceholder> listRes = new ArrayList<AMFPlaceholder>();
		try {
			CometPlaceholderHistory[] plHistories = null;
			// Only "document" and "spread" are handled; any other nodeType leaves plHistories null
			// and the method returns null. A null nodeType throws inside the try and surfaces as
			// error 115.
			if (nodeType.equals("document")) {
				plHistories = getCometPlaceholderHistory(sessionID, "",
						"", 0, null, null, null, "", nodeID,
						"", "", "", "", "", "",
						"", "", "", "0");
			} else {
				if (nodeType.equals("spread")) {
					plHistories = getCometPlaceholderHistory(sessionID, "",
							"", 0, null, null, null, "",
							documentID, nodeID, "", "", "",
							"", "", "", "", "",
							"0");
				}
			}
			// pune rezultatul in hash pentru a elimina orice dubluri care ar
			if (plHistories != null && plHistories.length > 0) {

				HashMap<String, CometPlaceholderHistory> plHistoryHash = new HashMap<String, CometPlaceholderHistory>();
				for (int ix = 0; ix < plHistories.length; ix++) {
					CometPlaceholderHistory plHIst = plHistories[ix];
					if (plHIst != null) {
						// Keyed by placeholder id, so the map holds one entry per placeholder and
						// a later row for the same placeholder replaces an earlier one. The entry
						// kept only supplies ids and page; the change list is queried again below.
						plHistoryHash.put(plHIst.getPlaceholderId() + "", plHIst);
					}
				}

				// Ids from both sources are turned into strings so placeholder ids and history
				// placeholder ids match as map keys whatever their numeric types.
				HashMap<String, Placeholder> placeholderHash = new HashMap<String, Placeholder>();
				// get all placeholders
				ArrayList<Placeholder> placeholders = placeholderV40.getPlaceholders(sessionID);

				// arhiva totala a placeholderlor
				if (placeholders != null && !placeholders.isEmpty()) {

					for (int jx = 0; jx < placeholders.size(); jx++) {
						Placeholder placeholder = placeholders.get(jx);
						if (placeholder != null) {
							placeholderHash.put(placeholder.getId() + "", placeholder);
						}
					}
				}

				// If every history row was null the map is empty and the method returns null.
				if (plHistoryHash != null && !plHistoryHash.isEmpty()) {
					Collection<CometPlaceholderHistory> collPlHistory = plHistoryHash.values();
					Iterator<CometPlaceholderHistory> histIt = collPlHistory.iterator();
					while (histIt.hasNext()) {
						CometPlaceholderHistory sinPlHist = histIt.next();
						if (sinPlHist != null) {
							AMFPlaceholder sinResult = new AMFPlaceholder();
							sinResult.setId(sinPlHist.getPlaceholderId() + "");
							sinResult.setRecord_id(sinPlHist.getId1() + "");
							sinResult.setRecord_id3(sinPlHist.getId3() + "");
							sinResult.setRecord_id2(sinPlHist.getId2() + "");
							sinResult.setRecord_stringid(sinPlHist.getStringId());
							sinResult.setName(placeholderHash.get(sinPlHist.getPlaceholderId() + "").getName());
							sinResult.setPageID(sinPlHist.getPageId());
							sinResult.setType(placeholderHash.get(sinPlHist.getPlaceholderId() + "").getType());
							// in momentul in care am setat valorile referitore
							// la placeholderul curent trebuie sa scoatem si lista
							// de modificari ale acestuia pt document / spread
							// dependent de situatie
							// subdetaliile
							AMFPlaceholderHistory plHistList[] = null;
							CometPlaceholderHistory[] histDetail = null;
							if (nodeType.equals("document")) {
								// Second query per placeholder, filtered by that placeholder id,
								// to list its individual changes. The spread variant passes the
								// spread id only, with an empty document id, unlike the outer
								// spread query.
								histDetail = getCometPlaceholderHistory(sessionID, "", "", sinPlHist.getPlaceholderId(), null, null, null, "", nodeID, "", "", "", "", "", "", "", "", "",
										"0");
							} else {
								if (nodeType.equals("spread")) {
									histDetail = getCometPlaceholderHistory(sessionID, "", "", sinPlHist.getPlaceholderId(), null, null, null, "", "", nodeID, "", "", "", "", "", "", "", "",
											"0");
								}
							}
							if (histDetail != null && histDetail.length > 0) {
								plHistList = new AMFPlaceholderHistory[histDetail.length];
								// The array matches histDetail in size, so a null detail row
								// leaves a null slot at the same index.
								for (int kx = 0; kx < histDetail.length; kx++) {
									CometPlaceholderHistory sinDetail = histDetail[kx];
									if (sinDetail != null) {
										AMFPlaceholderHistory sinSUbRes = new AMFPlaceholderHistory();
										sinSUbRes.setCreatedBy(sinDetail.getCreatedBy());
										sinSUbRes.setCreatedOn(sinDetail.getCreatedOn());
										sinSUbRes.setOldValue(sinDetail.getOldValue());
										sinSUbRes.setNewValue(sinDetail.getNewValue());
										plHistList[kx] = sinSUbRes;
									}
								}
							}
							// Stays null when the placeholder has no detail rows.
							sinResult.setHistoryList(plHistList);
							listRes.add(sinResult);
						}
					}

					if (listRes != null && !listRes.isEmpty()) {
						result = new AMFPlaceholder[listRes.size()];
						result = listRes.toArray(result);
					}

				}
			}
		} catch (Exception e) {
			throw new ServerException(115, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}

		return result;
	}

	/*
	 * Deletes Information about a link between a Lib and a Puc_publication
	 */
	/**
	 * <b>Deletes Information about a link between a Lib (library ID)
	 * {@link com.velmedex.server.entities.cometStandard.PucPublicationxlibrary#getLibraryId() libraryID} and
	 * a Puc Publication {@link com.velmedex.server.entities.cometStandard.PucPublicationxlibrary#getPublicationId() puc_publicatoin_id}.</b>
	 * 
	 * @param sessionID
	 * @see #getPucPublicationxlibrary(String, String, Integer, String)
	 */
	@Override
	public Boolean deletePucPublicationxlibrary(String sessionID, String id,
															Integer libraryID, String publicationID) throws ServerException {
		/* check session and licence at the beginning of each api */
		if (!isLicenseValid()) {
			throw new ServerException(1, "CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}


		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		boolean result = true;
		EntityTransaction et = null;
		try {
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (null != em) {
				et = em.getTransaction();
				if (et != null) {
					et.begin();
					// An id other than null, "" or "0" deletes that single link by primary key and
					// ignores libraryID and publicationID.
					if (id != null && !("").equals(id) && !("0").equals(id)) {
						PucPublicationxlibrary sinResult = em.find(PucPublicationxlibrary.class, id);
						if (sinResult != null) {
							em.remove(sinResult);
						}
					} else {
						// The query starts from "u.id>0" so every optional filter can be appended
						// with AND. With libraryID null or 0 and publicationID empty, no filter is
						// added and every link with an id above zero is deleted.
						String queryStr =
								"DELETE FROM PucPublicationxlibrary u WHERE " +
										"u.id>0 ";

						if (libraryID != null && libraryID != 0) {
							queryStr = queryStr + " AND u.libraryId=:_libraryID";
						}
						if (!("").equals(publicationID)) {
							queryStr = queryStr + " AND u.publicationId=:_publicationID";
						}

						Query q = em.createQuery(queryStr);
						// Parameters are bound under exactly the conditions that appended them to
						// the query text; binding one the text does not name, or leaving a named
						// one unbound, makes the query fail.
						if (libraryID != null && libraryID != 0) {
							q.setParameter("_libraryID", libraryID);
						}
						if (!("").equals(publicationID)) {
							q.setParameter("_publicationID", publicationID);
						}

						q.executeUpdate();
					}
					// Flush before commit so pending removals reach the database inside the
					// transaction.
					em.flush();
					et.commit();
				}
			} else {
				result = false;
				LOGGER.error("EM is null !!!!!!!!!!!!!!");
			}
		} catch (Exception e) {
			result = false;
			throw new ServerException(116, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}

		return result;
	}

	/**
	 * <b>Gets Information about a link between a Lib (library ID)
	 * {@link com.velmedex.server.entities.cometStandard.PucPublicationxlibrary#getLibraryId() libraryID} and
	 * a Puc Publication {@link com.velmedex.server.entities.cometStandard.PucPublicationxlibrary#getPublicationId() puc_publicatoin_id}.</b>
	 * 
	 * @param sessionID
	 * @see #deletePucPublicationxlibrary(String, String, Integer, String)
	 */
	@Override
	public PucPublicationxlibrary[] getPucPublicationxlibrary(
			String sessionID, String id, Integer libraryID, String publicationID)
			throws ServerException {
		/* check session and licence at the beginning of each api */
		if (!isLicenseValid()) {
			throw new ServerException(1, "CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());

		PucPublicationxlibrary result[] = null;
		try {
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (null != em) {
				// "" and "0" select the filter query; any other id is looked up directly and the
				// filters are ignored.
				if (!("").equals(id) && !("0").equals(id)) {
					PucPublicationxlibrary sinResult = em.find(PucPublicationxlibrary.class, id);
					if (sinResult != null) {
						result = new PucPublicationxlibrary[1];
						result[0] = sinResult;
					}
				} else {
					String queryStr =
							"SELECT OBJECT(u) FROM PucPublicationxlibrary u WHERE " +
									"u.id>0 ";

					if (libraryID != null && libraryID != 0) {
						queryStr = queryStr + " AND u.libraryId=:_libraryID";
					}
					if (!("").equals(publicationID)) {
						queryStr = queryStr + " AND u.publicationId=:_publicationID";
					}

					Query q = em.createQuery(queryStr);
					if (libraryID != null && libraryID != 0) {
						q.setParameter("_libraryID", libraryID);
					}
					if (!("").equals(publicationID)) {
						q.setParameter("_publicationID", publicationID);
					}

					List<PucPublicationxlibrary> l = q.getResultList();
					// The result list is copied element by element into a typed array; null when
					// the query matches nothing.
					Object[] objects = l.toArray();
					if (objects != null && objects.length > 0) {
						result = new PucPublicationxlibrary[objects.length];
						for (int ix = 0; ix < objects.length; ix++) {
							PucPublicationxlibrary sinLibrary = (PucPublicationxlibrary) objects[ix];
							result[ix] = sinLibrary;
						}
					}
				}
			} else {
				LOGGER.error("EM is null !!!!!!!!!!!!!!");
			}

		} catch (Exception e) {
			throw new ServerException(117, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * <b>Creates a link between a library and a Puc Publication if none exists yet.</b>
	 * Returns the new link, or null if a link already existed.
	 * 
	 * @see #getPucPublicationxlibrary(String, String, Integer, String)
	 */
	@Override
	public PucPublicationxlibrary insertUpdatePucPublicationxlibrary(String sessionID, Integer libraryID,
			String publicationID) throws ServerException {
		/* check session and licence at the beginning of each api */
		if (!isLicenseValid()) {
			throw new ServerException(1, "CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());

		PucPublicationxlibrary result = null;
		EntityTransaction et = null;
		try {
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (null != em) {
				// Existing links are checked first so a repeated call for the same pair inserts
				// nothing and returns null. The call uses an empty id to take the filter path.
				PucPublicationxlibrary[] crosses = getPucPublicationxlibrary(sessionID, "", libraryID, publicationID);
				if (crosses == null || crosses.length == 0) {
					et = em.getTransaction();
					if (et != null) {
						et.begin();
						// New link ids come from the server's "ids" sequence and are stored as
						// strings.
						Integer newId = cometServer.getNextID("ids", sessionInfo);
						PucPublicationxlibrary cross = new PucPublicationxlibrary();
						cross.setId(newId.toString());
						cross.setLibraryId(libraryID);
						cross.setPublicationId(publicationID);
						result = cross;
						em.persist(cross);
						em.flush();
						et.commit();
					}
				}
			} else {
				LOGGER.error("EM is null !!!!!!!!!!!!!!");
			}

		} catch (Exception e) {
			// Rollback only when a transaction was obtained; a failure before begin has nothing to
			// undo.
			if (et != null) {
				et.rollback();
			}
			throw new ServerException(118, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Returns true if elementID is the ID of an existing document, false otherwise or on any error.
	 */
	public boolean isDocument(String sessionID, String elementID) throws ServerException {
		// Any exception, including session validation, yields false, so an unreadable element and
		// a missing one look the same.
		try {
			SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
			EntityManager em = persistence.getEntityManager(sessionID, session.getDataSetName());
			return em.find(PucDocument.class, elementID) != null;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns true if elementID is the ID of an existing publication, false otherwise or on any error.
	 */
	public boolean isPublication(String sessionID, String elementID) throws ServerException {
		// Any exception, including session validation, yields false, so an unreadable element and
		// a missing one look the same.
		try {
			SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
			EntityManager em = persistence.getEntityManager(sessionID, session.getDataSetName());
			return em.find(PucPublication.class, elementID) != null;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * <b>Return the data about a publication name as hierarchy path.</b>
	 * @param sessionID
	 * @param rootID optional PucPublication top level to start at (if empty = root node)
	 * @param prefix hierarchy prefix e.g.: 'publication0\\subpublication1\\subpublicati...'
	 *
	 * @see #insertUpdatePucPublicationxlibrary(String, Integer, String)
	 * @see #getPucPublicationxlibrary(String, String, Integer, String)
	 * @see #deletePucPublicationxlibrary(String, String, Integer, String)
	 */
	@Override
	public SimplePublicationResult[] getAllPublication(String sessionID, String rootID, String prefix) throws ServerException {
		/* check session and licence at the beginning of each api */
		if (!isLicenseValid()) {
			throw new ServerException(1, "CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
		SimplePublicationResult[] result = null;
		List<SimplePublicationResult> listRes = new ArrayList<SimplePublicationResult>();

		try {
			// scoate toate publicatiile si creeaza calea in publicatii
			PucPublication[] pubList = getPucPublications(sessionID, "", "", rootID, "", "");
			if (pubList != null && pubList.length > 0) {
				for (int ix = 0; ix < pubList.length; ix++) {
					PucPublication pub = pubList[ix];
					if (pub != null) {
						// creaza un nou result bazat pe publicatie
						SimplePublicationResult singleRes = new SimplePublicationResult();
						singleRes.setId(pub.getId());
						singleRes.setName(pub.getLabel());
						// Path is the prefix plus the label. With prefix "" and a publication
						// labelled "Spring", the path is "Spring", and its child "Shoes" gets
						// prefix "Spring\" and path "Spring\Shoes".
						singleRes.setPath(prefix + pub.getLabel());
						singleRes.setDeleted(pub.getDeleted() + "");
						listRes.add(singleRes);
						// subpublicatii daca exista
						SimplePublicationResult[] subResult = getAllPublication(sessionID, pub.getId(), prefix + pub.getLabel() + "\\");
						if (subResult != null && subResult.length > 0) {
							for (int kx = 0; kx < subResult.length; kx++) {
								listRes.add(subResult[kx]);
							}
						}
					}
				}
			}
			if (listRes != null && !listRes.isEmpty()) {
				result = new SimplePublicationResult[listRes.size()];
				result = listRes.toArray(result);
			}

		} catch (Exception e) {
			throw new ServerException(119, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Static, so the loaded table is shared by every bean instance and read from disk only on
	 * first use.
	 */
	private static Hashtable<String, String> lines = null;
	private InitialContext initialContext;

	/**
	 * Loads the alignment lines from aligement_line.ser, creating an empty file if none could be read.
	 */
	private static final Hashtable<String, String> getAligmentLines() {
		if (lines == null) {
			Object obj = CASUtils.deserialize("aligement_line.ser");
			if (obj!=null && obj instanceof Hashtable) {
				try {
					@SuppressWarnings("unchecked")
					Hashtable<String, String> tmp = (Hashtable<String, String>) obj;
					lines = tmp;
				} catch (ClassCastException cce) {
					//no cast to Hash ...
				}

			} else {
				lines = new Hashtable<String, String>();
				// If the empty table cannot be written, the cache is reset to null so the next
				// call tries again.
				boolean result = CASUtils.serialize(lines, "aligement_line.ser");
				if (!result) {
					lines=null;
				}
			}

		}
		return lines;
	}

	/**
	 * <b>Returns the value of the user property stored under key.</b>
	 * Returns an empty string if the property does not exist and null on error.
	 * 
	 * @param key the user property key
	 */
	public String getUserDefineSpreadLines(String sessionID, String key)
			throws ServerException {
		/* check session at the beginning of each api */
		SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			AdmUserProperty prop = adminLocal.getUserProperty(sessionID, key);
			// A missing property gives "" while any failure gives null, so callers can tell the
			// two apart.
			if (prop == null) return "";
			return prop.getValue();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Stores value under key as a user property of the session's user.
	 */
	@Override
	public void setUserDefineSpreadLines(String sessionID, String key,
			String value) throws ServerException {
		/* check session at the beginning of each api */
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			if (session!=null) {
				adminLocal.setUserProperty(sessionID, key, value);
			}
		} catch (Exception e) {
			// Any failure while storing is reported as error 7 with the invalid-licence text; the
			// caught exception is not attached.
			throw new ServerException(7, "CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
		return;
	}

	/**
	 * Deletes the user property under key and returns what the admin bean reports.
	 */
	@Override
	public boolean deleteUserDefineSpreadLines(String sessionID, String key)
			throws ServerException {
		boolean result = true;
		try {
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
			if (sessionInfo!=null) {
				result = adminLocal.deleteUserProperty(sessionID, key);
			}

		} catch (Exception e) {
			result = false;
			// Any failure, including session validation, is reported as error 7 with the
			// invalid-licence text.
			throw new ServerException(7, "CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
		return result;

	}

}
