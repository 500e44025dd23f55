package com.velmedex.server.ejb.cometData;

import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.cas.server.filters.FilterLocal;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.ErrorMessage;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationximpProfile;
import com.velmedex.server.entities.stagingarea.result.FiltersPosResult;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless bean for reading and writing publication-to-profile links, error messages and
 * documents of the session's data set. Every public method except getDocumentForMaster checks the
 * license first and fails with code 1 before any session or database work.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(value = CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

	private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

	@EJB
	private CometPersistenceLocal persistence;

	@EJB
	private CometServer cometServer;

	@EJB
	private FilterLocal filterLocal;

	@Override
	public PucPublicationximpProfile[] getPucPublicationXImpset(String sessionID, Integer id, String publicationID,
			String profileID, String createdby, String createdon, String updatedby, String updatedon)
			throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(1, "CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		PucPublicationximpProfile result[] = null;
		try {
			// create entity manager
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (null != em) {
				// Id -1 or 0 selects the filtered list. Any other id is a direct lookup, which
				// gives a one-element array whose element is null if the row does not exist. A
				// null id fails inside the try and is reported with code 34.
				if ((id.intValue() != -1) && (id.intValue() != 0)) {
					// cauta din DB
					PucPublicationximpProfile cross = em.find(PucPublicationximpProfile.class, id);
					result = new PucPublicationximpProfile[1];
					result[0] = cross;
				} else {
					// "u.id>0" lets every optional condition start with " AND". Only the empty
					// string skips a filter. A null argument still adds its condition and binds
					// null.
					String queryStr = "SELECT OBJECT(u) FROM PucPublicationximpProfile u WHERE u.id>0 ";
					if (!"".equals(publicationID)) {
						queryStr += " AND u.publicationID.id=:_publicationID";
					}
					if (!"".equals(profileID)) {
						queryStr += " AND u.profileID=:_profileID";
					}
					if (!"".equals(createdby)) {
						queryStr += " AND u.createdby=:_createdby";
					}
					if (!"".equals(createdon)) {
						queryStr += " AND u.createdon=:_createdon";
					}
					if (!"".equals(updatedby)) {
						queryStr += " AND u.updatedby=:_updatedby";
					}
					if (!"".equals(updatedon)) {
						queryStr += " AND u.updatedon=:_updatedon";
					}
					// The parameters are bound under exactly the same tests as the clauses that
					// added them, so a named parameter is never missing or unused.
					Query q = em.createQuery(queryStr);
					if (!"".equals(publicationID)) {
						q.setParameter("_publicationID", publicationID);
					}
					if (!"".equals(profileID)) {
						q.setParameter("_profileID", profileID);
					}
					if (!"".equals(createdby)) {
						q.setParameter("_createdby", createdby);
					}
					if (!"".equals(createdon)) {
						q.setParameter("_createdon", createdon);
					}
					if (!"".equals(updatedby)) {
						q.setParameter("_updatedby", updatedby);
					}
					if (!"".equals(updatedon)) {
						q.setParameter("_updatedon", updatedon);
					}
					List<PucPublicationximpProfile> l = q.getResultList();
					Object[] objects = l.toArray();
					result = new PucPublicationximpProfile[objects.length];
					for (int index = 0; index < objects.length; index++) {
						PucPublicationximpProfile cross = (PucPublicationximpProfile) objects[index];
						result[index] = cross;
					}
				}
			} else {
				// With no entity manager, null is returned instead of an exception being thrown.
				LOGGER.error("EM is null !!!!!!!!!!!!!!");
			}
		} catch (Exception e) {
			throw new ServerException(34, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

	@Override
	public PucPublicationximpProfile insertUpdatePucPublicationXImpset(String sessionID, Integer id, String publicationID,
			String profileID) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(1, "CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		PucPublicationximpProfile result = null;
		EntityTransaction et = null;
		try {
			// create entity manager
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (null != em) {
				et = em.getTransaction();

				// When no transaction is available, nothing is written and null is returned.
				if (et != null) {
					et.begin();

					// A non-zero id other than -1 updates an existing row. If that row is missing,
					// nothing changes but the empty transaction is still committed and null is
					// returned.
					if ((id.intValue() != -1) && (id.intValue() != 0)) {
						// modifica exitenta
						// cauta din DB
						result = em.find(PucPublicationximpProfile.class, id);
						if (result != null) {
							// If the publication is not found, the link keeps its previous
							// publication on update and has none on insert.
							PucPublication pub = em.find(PucPublication.class, publicationID);
							if (pub != null) {
								result.setPublicationID(pub);
							}
							result.setProfileID(profileID);

							// An update also overwrites the creation fields with the current login
							// and time.
							result.setCreatedby(sessionInfo.getLogin());
							result.setCreatedon(CASUtils.getFormattedActualDate(true));
							result.setUpdatedby(sessionInfo.getLogin());
							result.setUpdatedon(CASUtils.getFormattedActualDate(true));

							em.merge(result);
						}
					} else {
						// inserare noua
						result = new PucPublicationximpProfile();
						// A new row takes its key from the server's "ids" sequence, not from the
						// caller's id.
						Integer newID = cometServer.getNextID("ids", sessionInfo);
						result.setId(newID.intValue());
						PucPublication pub = em.find(PucPublication.class, publicationID);
						if (pub != null) {
							result.setPublicationID(pub);
						}
						result.setProfileID(profileID);
						result.setCreatedby(sessionInfo.getLogin());
						result.setCreatedon(CASUtils.getFormattedActualDate(true));
						result.setUpdatedby(sessionInfo.getLogin());
						result.setUpdatedon(CASUtils.getFormattedActualDate(true));
						em.persist(result);
					}

					// Flush and commit both sit inside the try, so any write error reaches the
					// catch, which rolls back and reports code 152.
					em.flush();
					et.commit();
				}
			} else {
				LOGGER.error("EM is null !");
			}
		} catch (Exception e) {
			if (et != null) {
				et.rollback();
			}
			throw new ServerException(152, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

	@Override
	public boolean deleteErrorMessages(String sessionID, Integer id, String date, String level, String name,
			String publicationID, String documentID, String system, String systemUser) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(1, "CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		boolean result = true;
		EntityTransaction et = null;
		try {
			// create entity manager
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (null != em) {
				et = em.getTransaction();

				if (et != null) {
					et.begin();
				}

				// Id -1 or 0 deletes every row matching the non-empty filters. If all filters are
				// empty, every message with a positive id is deleted.
				if ((id.intValue() != -1) && (id.intValue() != 0)) {
					// cauta din DB
					ErrorMessage cross = em.find(ErrorMessage.class, id);
					em.remove(cross);
				} else {
					String queryStr = "DELETE FROM ErrorMessage u WHERE u.id>0 ";
					if (!"".equals(publicationID)) {
						queryStr += " AND u.publicationID.id=:_publicationID";
					}
					if (!"".equals(date)) {
						queryStr += " AND u.createdOn=:_createdOn";
					}

					if (!"".equals(level)) {
						queryStr += " AND u.levelName=:_levelName";
					}
					if (!"".equals(name)) {
						queryStr += " AND u.name=:_name";
					}
					if (!"".equals(documentID)) {
						queryStr += " AND u.documentID.id=:_documentID";
					}
					if (!"".equals(system)) {
						queryStr += " AND u.systemName=:_systemName";
					}
					if (!"".equals(systemUser)) {
						queryStr += " AND u.systemUser=:_systemUser";
					}
					Query q = em.createQuery(queryStr);
					if (!"".equals(publicationID)) {
						q.setParameter("_publicationID", publicationID);
					}
					if (!"".equals(date)) {
						q.setParameter("_createdOn", date);
					}
					if (!"".equals(level)) {
						q.setParameter("_levelName", level);
					}
					if (!"".equals(name)) {
						q.setParameter("_name", name);
					}
					if (!"".equals(documentID)) {
						q.setParameter("_documentID", documentID);
					}
					if (!"".equals(system)) {
						q.setParameter("_systemName", system);
					}
					if (!"".equals(systemUser)) {
						q.setParameter("_systemUser", systemUser);
					}
					// The bulk delete bypasses the persistence context, so entities already loaded
					// in this entity manager are not updated.
					q.executeUpdate();
				}
			} else {
				LOGGER.error("EM is null !!!!!!!!!!!!!!");
				result = false;
			}
		} catch (Exception e) {
			if (et != null) {
				et.rollback();
			}
			result = false;
			throw new ServerException(146, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		} finally {
			if (et != null) {
				et.commit();
			}
		}
		return result;
	}

	@Override
	public ErrorMessage[] getErrorMessages(String sessionID, Integer id, String date, String level, String name,
			String publicationID, String documentID, String system, String systemUser, String filterID)
					throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(1, "CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		ErrorMessage result[] = null;
		try {
			// create entity manager
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (null != em) {
				if ("".equals(filterID)) {
					// This path checks for a null id, unlike the other methods. Null is treated
					// like -1 or 0.
					if ((id != null) && ((id.intValue() != -1) && (id.intValue() != 0))) {
						// caut unu singur
						ErrorMessage cross = em.find(ErrorMessage.class, id);
						result = new ErrorMessage[1];
						result[0] = cross;
					} else {
						String queryStr = "SELECT OBJECT(u) FROM ErrorMessage u WHERE u.id>0 ";
						if (!"".equals(publicationID)) {
							queryStr += " AND u.publicationId.id=:_publicationID";
						}
						if (!"".equals(date)) {
							queryStr += " AND u.createdOn=:_createdOn";
						}

						if (!"".equals(level)) {
							queryStr += " AND u.levelName=:_levelName";
						}
						if (!"".equals(name)) {
							queryStr += " AND u.name=:_name";
						}
						if (!"".equals(documentID)) {
							queryStr += " AND u.documentId.id=:_documentID";
						}
						if (!"".equals(system)) {
							queryStr += " AND u.systemName=:_systemName";
						}
						if (!"".equals(systemUser)) {
							queryStr += " AND u.systemUser=:_systemUser";
						}

						// The newest messages come first.
						queryStr += " ORDER BY u.createdOn DESC";

						Query q = em.createQuery(queryStr);
						if (!"".equals(publicationID)) {
							q.setParameter("_publicationID", publicationID);
						}
						if (!"".equals(date)) {
							q.setParameter("_createdOn", date);
						}

						if (!"".equals(level)) {
							q.setParameter("_levelName", level);
						}
						if (!"".equals(name)) {
							q.setParameter("_name", name);
						}
						if (!"".equals(documentID)) {
							q.setParameter("_documentID", documentID);
						}
						if (!"".equals(system)) {
							q.setParameter("_systemName", system);
						}
						if (!"".equals(systemUser)) {
							q.setParameter("_systemUser", systemUser);
						}

						List<ErrorMessage> l = q.getResultList();
						Object[] objects = l.toArray();
						result = new ErrorMessage[objects.length];
						for (int index = 0; index < objects.length; index++) {
							ErrorMessage cross = (ErrorMessage) objects[index];
							result[index] = cross;
						}
					}
				} else {
					// caut in functie de filter
					String queryStr = "SELECT OBJECT(u) FROM ErrorMessage u WHERE u.id>0 ";
					// Filter mode ignores the other arguments. Each filter row adds a condition
					// whose placeholder is "_" plus the row's position in filtersDetails. The
					// binding loop below walks the same array with the same index, so both loops
					// must keep the same order and the same column checks.
					FiltersPosResult[] filtersDetails = this.filterLocal.getFilterPos(sessionID, filterID);
					boolean hasPubOrDoc = false;
					String publicationValue = "";
					String documentValue = "";
					if (filtersDetails != null && filtersDetails.length > 0) {
						for (int index = 0; index < filtersDetails.length; index++) {
							FiltersPosResult filterPos = filtersDetails[index];
							if (filterPos != null) {
								// These columns are matched as substrings. The bound value is
								// wrapped in percent signs, so "abc" matches "xabcx".
								if (filterPos.getColumnName().equals("name")
										|| filterPos.getColumnName().equals("systemName")
										|| filterPos.getColumnName().equals("systemUser")) {
									queryStr += " AND ";
									queryStr += "u." + filterPos.getColumnName() + " like :_" + index + "";
								} else {
									// createdOn is a lower bound. Its value is a phrase that
									// becomes a date in the binding loop.
									if (filterPos.getColumnName().trim().equals("createdOn")) {
										queryStr += " AND ";
										queryStr += "u." + filterPos.getColumnName() + " >=:_" + index;
									} else {
										if (filterPos.getColumnName().trim().equals("levelName")) {
											queryStr += " AND ";
											queryStr += "u." + filterPos.getColumnName() + " =:_" + index;
										} else {
											// Publication and document names are not stored on
											// ErrorMessage. They add no condition here and are
											// applied in memory after the query runs.
											if (filterPos.getColumnName().equals("publicationName")) {
												hasPubOrDoc = true;
												publicationValue = filterPos.getValue();
												continue;
											}
											if (filterPos.getColumnName().equals("documentName")) {
												hasPubOrDoc = true;
												documentValue = filterPos.getValue();
												continue;
											}
										}
									}

								}
							}
						}

						// set the order
						queryStr += " ORDER BY u.createdOn DESC";
						Query q = em.createQuery(queryStr);
						// set the filter

						for (int index = 0; index < filtersDetails.length; index++) {
							FiltersPosResult filterPos = filtersDetails[index];
							if (filterPos != null) {
								// The phrase is turned into a date relative to now, with the hour,
								// minutes and milliseconds reset. For example, "last week" becomes
								// seven days before today. Any other phrase leaves today's date.
								if (filterPos.getColumnName().trim().equals("createdOn")) {
									Calendar calendar = Calendar.getInstance();
									if (filterPos.getValue().toLowerCase().trim().equals("yesterday")) {
										// ii diminuez 1 zi din producere
										calendar.add(Calendar.DATE, -1);
									} else {
										if (filterPos.getValue().toLowerCase().trim().equals("last week")) {
											// ii diminuez 7 zile din producere
											calendar.add(Calendar.DATE, -7);
										} else {
											if (filterPos.getValue().toLowerCase().trim().equals("last month")) {
												// ii diminuez 1 luna din
												// producere
												calendar.add(Calendar.MONTH, -1);
											} else {
												if (filterPos.getValue().toLowerCase().trim().equals("last year")) {
													// ii diminuez 1 an din
													// producere
													calendar.add(Calendar.YEAR, -1);
												}
											}
										}
									}
									calendar.set(Calendar.HOUR_OF_DAY, 0);
									calendar.set(Calendar.MINUTE, 0);
									calendar.set(Calendar.MILLISECOND, 0);
									Date dateRaw = calendar.getTime();
									q.setParameter("_" + index, CASUtils.getRAWDate(dateRaw));
								} else {
									if (filterPos.getColumnName().equals("name")
											|| filterPos.getColumnName().equals("systemName")
											|| filterPos.getColumnName().equals("systemUser")) {
										q.setParameter("_" + index, "%" + filterPos.getValue() + "%");
									} else {
										// These rows have no placeholder in the query, so no value
										// is bound for them.
										if (filterPos.getColumnName().equals("publicationName")
												|| filterPos.getColumnName().equals("documentName")) {

										} else {
											q.setParameter("_" + index, filterPos.getValue());
										}
									}
								}
							}
						}
						// execute the query
						List<ErrorMessage> l = q.getResultList();
						Object[] objects = l.toArray();

						// Without a publication or document name filter, every row is returned in
						// query order, which may give an empty array.
						if (!hasPubOrDoc) {
							// create the results
							result = new ErrorMessage[objects.length];
							for (int index = 0; index < objects.length; index++) {
								ErrorMessage cross = (ErrorMessage) objects[index];
								result[index] = cross;
							}
						} else {
							// trebuie sa filtrez dupa publicatie si/sau
							// document

							List<ErrorMessage> resU = new ArrayList<>();
							// Each row whose publication or document cannot be found, or whose
							// label does not contain the filter text, is dropped. This costs one
							// lookup call per row and per filter.
							for (int index = 0; index < objects.length; index++) {
								ErrorMessage cross = (ErrorMessage) objects[index];
								if (cross != null) {
									boolean canAdd = true;
									// avem publicatia?
									if (!"".equals(publicationValue)) {
										if (cross.getPublicationId().getId() != null
												&& !"".equals(cross.getPublicationId().getId())) {
											// avem id din publicatii, ok
											PucPublication[] pubs = getPucPublications(sessionID,
													cross.getPublicationId().getId(), "", "", "", "");
											if (pubs != null) {
												if (pubs.length > 0) {
													PucPublication pub = pubs[0];
													if (pub != null) {
														if (!pub.getLabel().contains(publicationValue)) {
															// daca nu gasim in
															// label
															// codul, respingem
															// entry-ul
															canAdd = false;
														}
													} else {
														canAdd = false;
													}
												} else {
													canAdd = false;
												}
											} else {
												canAdd = false;
											}
										} else {
											canAdd = false;
										}
									}
									// avem si filtru pe document ?
									if (canAdd && !"".equals(documentValue)) {
										if (cross.getDocumentId().getId() != null
												&& !"".equals(cross.getDocumentId().getId())) {
											// avem id din document, ok
											PucDocument[] docs = getPucDocuments(sessionID,
													cross.getDocumentId().getId(), "", "");
											if (docs != null) {
												if (docs.length > 0) {
													PucDocument doc = docs[0];
													if (doc != null) {
														if (!doc.getLabel().contains(documentValue)) {
															// daca nu gasim in
															// label
															// codul, respingem
															// entry-ul
															canAdd = false;
														}
													} else {
														canAdd = false;
													}
												} else {
													canAdd = false;
												}
											} else {
												canAdd = false;
											}
										} else {
											canAdd = false;
										}
									}
									// daca e valid, pun pe lista
									if (canAdd) {
										resU.add(cross);
									}
								}
							}

							// When no row passes the name filters, the result stays null rather
							// than an empty array.
							if (!resU.isEmpty()) {
								// avem elemente, is update pe result
								result = new ErrorMessage[resU.size()];
								for (int index = 0; index < resU.size(); index++) {
									ErrorMessage crossU = resU.get(index);
									result[index] = crossU;
								}
							}
						}
					}
				}
			} else {
				LOGGER.error("EM is null !!!!!!!!!!!!!!");
			}
		} catch (Exception e) {
			throw new ServerException(34, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

	public ErrorMessage insertUpdateErrorMessages(String sessionID, Integer id, String level, String name,
			String publicationID, String documentID, String system, String systemUser, String helpText)
					throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(1, "CometDataBean",
					Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " "
							+ Constants.getTranslate(sessionID, "moduleDot"));
		}

		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		ErrorMessage result = null;
		EntityTransaction et = null;
		try {
			// create entity manager
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (null != em) {
				et = em.getTransaction();

				if (et != null) {
					et.begin();

					// Id -1 or 0 inserts a new message with a key from the "ids" sequence. Any
					// other id updates that message if it exists and returns null if it does not.
					if ((id.intValue() != -1) && (id.intValue() != 0)) {
						// modifica entry existent
						result = em.find(ErrorMessage.class, id);
						if (result != null) {
							// modific documentul
							result.getDocumentId().setId(documentID);
							// textul de help
							result.setHelptext(helpText);
							// levelul
							result.setLevelName(level);
							// numele
							result.setName(name);
							// cod la publicatie
							result.getPublicationId().setId(publicationID);
							// numele de sistem
							result.setSystemName(systemUser);
							em.merge(result);
						}
					} else {
						// inserare noua
						result = new ErrorMessage();
						Integer newID = cometServer.getNextID("ids", sessionInfo);
						result.setId(newID.intValue());
						// modific documentul
						result.getDocumentId().setId(documentID);
						// textul de help
						result.setHelptext(helpText);
						// levelul
						result.setLevelName(level);
						// numele
						result.setName(name);
						// cod la publicatie
						result.getPublicationId().setId(publicationID);
						// numele de sistem
						result.setSystemName(systemUser);
						// userul care a generat
						result.setSystemUser(sessionInfo.getLogin());
						// data la care s-a produs
						result.setCreatedOn(CASUtils.getFormattedActualDate(true));

						em.persist(result);
					}

					em.flush();
					et.commit();
				}
			} else {
				LOGGER.error("EM is null !");
			}
		} catch (Exception e) {
			if (et != null) {
				et.rollback();
			}
			throw new ServerException(152, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

	/**
	 * There is no license check here. The method returns null, not an empty array, when no
	 * document matches.
	 */
	public PucDocument[] getDocumentForMaster(String sessionID, String masterDocumentID) throws ServerException {
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		PucDocument[] result = null;
		try {
			// create entity manager
			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			Query q = em.createNamedQuery("PucDocument.findByDocumentId");
			q.setParameter("documentId", masterDocumentID);
			List<PucDocument> l = q.getResultList();
			if (l != null && !l.isEmpty()) {
				result = l.toArray(new PucDocument[l.size()]);
			}
		} catch (Exception e) {
			throw new ServerException(152, "CometDataBean",
					Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

}
