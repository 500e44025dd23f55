package com.velmedex.server.ejb.cometData;

import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.amf.input.PageTemplateAMF;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.CometSnippets;
import com.velmedex.server.entities.cometStandard.DlPlanning;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationxpagetemplate;
import com.velmedex.server.entities.cometStandard.PucPublicationxtemplate;
import com.velmedex.server.exception.ServerException;
import java.util.ArrayList;
import java.util.HashMap;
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
 * Stateless bean over the Comet data set of the caller's session. Every method checks the license
 * first and throws code 1 outside its try block, so that failure is never rewrapped under the
 * method's own error code.
 */
@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote, CometServerBeanInterface {

	private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

	@EJB
	private CometPersistenceLocal persistence;

	@EJB
	private CometServer cometServer;

	@EJB
	private AMFLocal amfLocal;

	/**
	 * With id "" or "0" this filters by the other arguments, otherwise it looks up one planning by
	 * primary key. String filters apply when not empty and numeric filters when zero or above, so
	 * a negative value means "any". The boxed Float and Integer filters are unboxed for that test
	 * and must not be null. Returns null, not an empty array, when nothing is found.
	 */
	public DlPlanning[] getDigitalPlanings(String sessionID, String id, String label, String type, int id1, int id2, int id3, String stringid, int rootId1, int rootId2, int rootId3,
			String rootStringid, int parentId1, int parentId2, int parentId3, String parentStringid, Integer panelstatement, int pageitemId, String pageelementId, String pageId, String documentId,
			int mainimage, int sort, String pagetemplateId, String path, Float eLeft, Float eRight, Float eTop, Float eBottom, Integer snippetId, Float imgX, Float imgY, Integer imgWidth,
			Integer imgHeight, Integer deleted, String imagesettings, String templateID, String dlplanningID) throws ServerException {

		if (!isLicenseValid()) {
			throw new ServerException(1, CometDataBean.class.getSimpleName(), Constants.getTranslate(sessionID, "invalidLicenseOf") + " "
					+ getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
		}
		SessionInfo si = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		DlPlanning[] result = null;
		try {
			// Page template ids of the document, stored as strings and used only as a membership
			// set. Lookups below build their key the same way, as the id plus "", so both sides
			// compare as strings.
			HashMap<String, String> pagetemplatesHash = new HashMap<String, String>();
			if (documentId != null && !"".equals(documentId)) {
				PageTemplateAMF[] pagetemplates = amfLocal.getPagetemplates4document(sessionID, null, documentId);
				if (pagetemplates != null && pagetemplates.length > 0) {
					for (int p = 0; p < pagetemplates.length; p++) {
						PageTemplateAMF pagetemplate = pagetemplates[p];

						if (pagetemplate != null) pagetemplatesHash.put(pagetemplate.getId() + "", pagetemplate.getId() + "");
					}
				}
			}

			EntityManager em = persistence.getEntityManager(sessionID, si.getDataSetName());
			if (null != em) {
				if ("".equals(id) || "0".equals(id)) { // multiple

					Query q = null;
					// The always-true "u.id>0" lets every optional filter start with AND.
					String queryStr = "SELECT OBJECT(u) FROM DlPlanning u WHERE u.id>0";
					if (!"".equals(label)) queryStr += " AND label=:_label";
					if (!"".equals(type)) queryStr += " AND u.type=:_type";
					if (id1 >= 0) queryStr += " AND u.id1=:_id1";
					if (id2 >= 0) queryStr += " AND u.id2=:_id2";
					if (id3 >= 0) queryStr += " AND u.id3=:_id3";
					if (!"".equals(stringid)) queryStr += " AND u.stringid=:_stringid";
					if (parentId1 >= 0) queryStr += " AND u.parentId1=:_parentId1";
					if (parentId2 >= 0) queryStr += " AND u.parentId2=:_parentId2";
					if (parentId3 >= 0) queryStr += " AND u.parentId3=:_parentId3";
					if (!"".equals(parentStringid)) queryStr += " AND u.parentStringid=:_parentStringid";
					if (rootId1 >= 0) queryStr += " AND u.rootId1=:_rootId1";
					if (rootId2 >= 0) queryStr += " AND u.rootId2=:_rootId2";
					if (rootId3 >= 0) queryStr += " AND u.rootId3=:_rootId3";
					if (!"".equals(rootStringid)) queryStr += " AND u.rootStringid=:_rootStringid";
					if (panelstatement != null && panelstatement.intValue() != 0) queryStr += " AND u.panelstatement=:_panelstatement";
					if (pageitemId >= 0) queryStr += " AND u.pageitemId=:_pageitemId";
					if (!"".equals(pageelementId)) queryStr += " AND u.pageelementId=:_pageelementId";
					if (!"".equals(pageId)) queryStr += " AND u.pageId=:_pageId";
					if (!"".equals(documentId)) queryStr += " AND u.documentId=:_documentId";
					if (mainimage >= 0) queryStr += " AND u.mainimage=:_mainimage";
					if (sort >= 0) queryStr += " AND u.sort=:_sort";
					if (!"".equals(pagetemplateId)) queryStr += " AND u.pagetemplateId=:_pagetemplateId";
					if (!"".equals(path)) queryStr += " AND u.path=:_path";
					if (eLeft >= 0) queryStr += " AND u.eLeft=:_eLeft";
					if (eRight >= 0) queryStr += " AND u.eRight=:_eRight";
					if (eTop >= 0) queryStr += " AND u.eTop=:_eTop";
					if (eBottom >= 0) queryStr += " AND u.eBottom=:_eBottom";
					if (snippetId >= 0) queryStr += " AND u.snippetId=:_snippetId";
					if (imgX >= 0) queryStr += " AND u.imgX=:_imgX";
					if (imgY >= 0) queryStr += " AND u.imgY=:_imgY";
					if (imgWidth >= 0) queryStr += " AND u.imgWidth=:_imgWidth";
					if (imgHeight >= 0) queryStr += " AND u.imgHeight=:_imgHeight";
					if (deleted >= 0) queryStr += " AND u.deleted=:_deleted";
					if (!"".equals(imagesettings)) queryStr += " AND u.imagesettings=:_imagesettings";
					if (!"".equals(templateID)) queryStr += " AND u.templateID=:_templateID";
					if (!"".equals(dlplanningID)) queryStr += " AND u.dlPlanningId=:_dlplanningID";

					// Each parameter is bound under exactly the same condition that added its
					// clause above. A named parameter that is bound but not in the query, or in
					// the query but not bound, makes the query fail, so the two blocks must change
					// together.
					q = em.createQuery(queryStr);

					if (!"".equals(label)) q.setParameter("_label", label);
					if (!"".equals(type)) q.setParameter("_type", type);
					if (id1 >= 0) q.setParameter("_id1", id1);
					if (id2 >= 0) q.setParameter("_id2", id2);
					if (id3 >= 0) q.setParameter("_id3", id3);
					if (!"".equals(stringid)) q.setParameter("_stringid", stringid);
					if (parentId1 >= 0) q.setParameter("_parentId1", parentId1);
					if (parentId2 >= 0) q.setParameter("_parentId2", parentId2);
					if (parentId3 >= 0) q.setParameter("_parentId3", parentId3);
					if (!"".equals(parentStringid)) q.setParameter("_parentStringid", parentStringid);
					if (rootId1 >= 0) q.setParameter("_rootId1", rootId1);
					if (rootId2 >= 0) q.setParameter("_rootId2", rootId2);
					if (rootId3 >= 0) q.setParameter("_rootId3", rootId3);
					if (!"".equals(rootStringid)) q.setParameter("_rootStringid", rootStringid);
					if (panelstatement != null && panelstatement.intValue() != 0) q.setParameter("_panelstatement", panelstatement);
					if (pageitemId >= 0) q.setParameter("_pageitemId", pageitemId);
					if (!"".equals(pageelementId)) q.setParameter("_pageelementId", pageelementId);
					if (!"".equals(pageId)) q.setParameter("_pageId", pageId);
					if (!"".equals(documentId)) q.setParameter("_documentId", documentId);
					if (mainimage >= 0) q.setParameter("_mainimage", mainimage);
					if (sort >= 0) q.setParameter("_sort", sort);
					if (!"".equals(pagetemplateId)) q.setParameter("_pagetemplateId", pagetemplateId);
					if (!"".equals(path)) q.setParameter("_path", path);
					if (eLeft >= 0) q.setParameter("_eLeft", eLeft);
					if (eRight >= 0) q.setParameter("_eRight", eRight);
					if (eTop >= 0) q.setParameter("_eTop", eTop);
					if (eBottom >= 0) q.setParameter("_eBottom", eBottom);
					if (snippetId >= 0) q.setParameter("_snippetId", snippetId);
					if (imgX >= 0) q.setParameter("_imgX", imgX);
					if (imgY >= 0) q.setParameter("_imgY", imgY);
					if (imgWidth >= 0) q.setParameter("_imgWidth", imgWidth);
					if (imgHeight >= 0) q.setParameter("_imgHeight", imgHeight);
					if (deleted >= 0) q.setParameter("_deleted", deleted);
					if (!"".equals(imagesettings)) q.setParameter("_imagesettings", imagesettings);
					if (!"".equals(templateID)) q.setParameter("_templateID", templateID);
					if (!"".equals(dlplanningID)) q.setParameter("_dlplanningID", dlplanningID);

					List<DlPlanning> resList = q.getResultList();

					// With a document given, plannings whose page template does not belong to that
					// document are deleted as a side effect of this read and left out of the
					// result.
					if (documentId != null && !"".equals(documentId)) {
						List<DlPlanning> res = new ArrayList<DlPlanning>();
						if (resList != null && !resList.isEmpty()) {
							// keep plannings whose page template belongs to the document, delete the others
							for (DlPlanning dlPlanning : resList) {
								if (dlPlanning != null) {
									if (pagetemplatesHash.containsKey(dlPlanning.getPagetemplateId() + "")) {
										// The note text is replaced by a flag: "true" when it
										// contains "<", otherwise "false".
										if (dlPlanning.getNote() != null && !"".equals(dlPlanning.getNote()) && dlPlanning.getNote().contains("<")) {
											dlPlanning.setNote("true");
										} else {
											dlPlanning.setNote("false");
										}
										res.add(dlPlanning);
									} else {
										// Only the planning id and documentId carry values here.
										// The other arguments are neutral zeros, empty strings and
										// nulls.
										deleteDigitalPlanings(sessionID, dlPlanning.getId(), "", "", 0, 0, 0, "", 0, 0, 0, "", 0, 0, 0, "", 0, 0, "", "", documentId, 0, 0, "", "", null,
												null, null, null, 0, null, null, null, null, 0, "", "", "");
									}
								}
							}

							// If every match was deleted, result stays null.
							if (res != null && !res.isEmpty()) {
								result = new DlPlanning[res.size()];
								result = res.toArray(result);
							}
						}
					} else {
						if (resList != null && !resList.isEmpty()) {
							result = new DlPlanning[resList.size()];

							// Same note-to-flag rewrite as in the document branch.
							for (int i = 0; i < resList.size(); i++) {
								DlPlanning dlPlanning = resList.get(i);
								if (dlPlanning.getNote() != null && !"".equals(dlPlanning.getNote()) && dlPlanning.getNote().contains("<")) {
									dlPlanning.setNote("true");
								} else {
									dlPlanning.setNote("false");
								}
								result[i] = dlPlanning;
							}

							result = resList.toArray(result);
						}
					}
				} else {
					// one
					DlPlanning sinResult = em.find(DlPlanning.class, id);
					if (sinResult != null) {
						if (documentId != null && !"".equals(documentId)) {
							// A planning found by id whose page template is not in the document is
							// deleted, and null is returned.
							if (pagetemplatesHash.containsKey(sinResult.getPagetemplateId() + "")) {
								result = new DlPlanning[1];
								result[0] = sinResult;
							} else {
								deleteDigitalPlanings(sessionID, sinResult.getId(), "", "", 0, 0, 0, "", 0, 0, 0, "", 0, 0, 0, "", 0, 0, "", "", documentId, 0, 0, "", "", null, null, null,
										null, 0, null, null, null, null, 0, "", "", "");
							}
						} else {
							result = new DlPlanning[1];
							result[0] = sinResult;
						}
					}
				}
			} else
				LOGGER.error("EM is null !");
		} catch (Exception e) {
			// Any failure after the session check, including an unboxing failure on a null filter,
			// surfaces as code 147.
			throw new ServerException(147, CometDataBean.class.getSimpleName(), Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}

		return result;
	}

	@Override
	public PucPublicationxpagetemplate[] getPucPublicationxpagetemplate(String sessionID, String id, String templateID, String publicationID) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(1, CometDataBean.class.getSimpleName(), Constants.getTranslate(sessionID, "invalidLicenseOf") + " "
					+ getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
		}
		SessionInfo si = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		PucPublicationxpagetemplate[] result = null;
		try {
			EntityManager em = persistence.getEntityManager(sessionID, si.getDataSetName());
			if (null != em) {
				if ("".equals(id) || "0".equals(id)) {
					// multiple

					String queryStr = "SELECT OBJECT(u) FROM PucPublicationxpagetemplate u WHERE u.id>0 ";
					if (!"".equals(templateID)) queryStr += " AND u.pageTemplateID=:_templateID";
					if (!"".equals(publicationID)) queryStr += " AND u.publicationID=:_publicationID";

					Query q = em.createQuery(queryStr);

					if (!"".equals(templateID)) q.setParameter("_templateID", templateID);
					if (!"".equals(publicationID)) q.setParameter("_publicationID", publicationID);

					List<PucPublicationxtemplate> l = q.getResultList();
					Object[] objects = l.toArray();

					if (objects != null && objects.length > 0) {
						result = new PucPublicationxpagetemplate[objects.length];

						for (int i = 0; i < objects.length; i++) {
							PucPublicationxpagetemplate sinTemplateCross = (PucPublicationxpagetemplate) objects[i];
							result[i] = sinTemplateCross;
						}
					}
				} else {
					// one
					PucPublicationxpagetemplate sinResult = em.find(PucPublicationxpagetemplate.class, id);
					if (sinResult != null) {
						result = new PucPublicationxpagetemplate[1];
						result[0] = sinResult;
					}
				}
			} else
				LOGGER.error("EM is null !!!!!!!!!!!!!!");
		} catch (Exception e) {
			throw new ServerException(151, CometDataBean.class.getSimpleName(), Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}

		return result;
	}

	@Override
	public PucPublicationxpagetemplate insertUpdatePucPublicationxpagetemplate(String sessionID, String templateID, String publicationID) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(1, CometDataBean.class.getSimpleName(), Constants.getTranslate(sessionID, "invalidLicenseOf") + " "
					+ getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
		}
		SessionInfo si = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		PucPublicationxpagetemplate result = null;
		EntityTransaction et = null;
		try {
			EntityManager em = persistence.getEntityManager(sessionID, si.getDataSetName());
			if (null != em) {

				PucPublicationxpagetemplate[] crosses = getPucPublicationxpagetemplate(sessionID, "", templateID, publicationID);
				if (crosses == null || (crosses != null && crosses.length == 0)) {
					et = em.getTransaction();
					if (et != null) {
						LOGGER.error("insertUpdatePucPublicationxpagetemplate(" + templateID + ", " + publicationID + ")");
						et.begin();
						// The new primary key is taken from the "ids" sequence and stored as a
						// string.
						Integer newId = cometServer.getNextID("ids", si);
						PucPublicationxpagetemplate cross = new PucPublicationxpagetemplate();
						cross.setId(newId.toString());

						cross.setPageTemplateID(templateID);
						cross.setPublicationID(publicationID);

						result = cross;
						em.persist(cross);
						em.flush();
						et.commit();
						LOGGER.error("insertUpdatePucPublicationxpagetemplate2(" + templateID + ", " + publicationID + ")");
					}
				}
			} else
				LOGGER.error("EM is null !!!!!!!!!!!!!!");
		} catch (Exception e) {
			// Undoes the insert when any step fails after the transaction was obtained.
			if (et != null) et.rollback();
			throw new ServerException(152, CometDataBean.class.getSimpleName(), Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}

		return result;
	}

	/**
	 * id null or 0 lists snippets, filtered by documentID when it is not empty. This branch
	 * returns an empty array when nothing matches, while the single lookup returns null.
	 */
	public CometSnippets[] getCometSnippet(String sessionID, Integer id, String documentID) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(1, CometDataBean.class.getSimpleName(), Constants.getTranslate(sessionID, "invalidLicenseOf") + " "
					+ getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
		}
		SessionInfo si = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());

		CometSnippets[] result = null;
		try {
			EntityManager em = persistence.getEntityManager(sessionID, si.getDataSetName());
			if (null != em) {
				if (id == null || id.intValue() == 0) {
					// multiple

					String queryStr = "SELECT OBJECT(u) FROM CometSnippets u WHERE u.id>0";
					if (!"".equals(documentID)) queryStr += " AND u.documentId=:_documentID";

					Query q = em.createQuery(queryStr);

					if (!"".equals(documentID)) q.setParameter("_documentID", documentID);

					List<CometSnippets> l = q.getResultList();
					Object[] objects = l.toArray();

					result = new CometSnippets[objects.length];

					for (int i = 0; i < objects.length; i++) {
						CometSnippets snippet = (CometSnippets) objects[i];
						result[i] = snippet;
					}
				} else {
					// one
					CometSnippets sinResult = em.find(CometSnippets.class, id);
					if (sinResult != null) {
						result = new CometSnippets[1];
						result[0] = sinResult;
					}
				}
			} else
				LOGGER.error("EM is null !!!!!!!!!!!!!!");
		} catch (Exception e) {
			throw new ServerException(153, CometDataBean.class.getSimpleName(), Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}

		return result;
	}

	@Override
	public int getLastPublicationSort(String sessionID, String parentID) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(1, CometDataBean.class.getSimpleName(), Constants.getTranslate(sessionID, "invalidLicenseOf") + " "
					+ getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
		}

		// If neither array yields a sort, res stays -1. In Java, -1 % 10 is -1, so the result is
		// -1 + 1 + 10 = 10.
		int result = -1;
		int res = -1;
		try {
			PucPublication[] publications = getPucPublications(sessionID, "", "", parentID, "", "");

			if (publications != null && publications.length > 0) {
				PucPublication pub = publications[publications.length - 1];
				if (pub != null) res = pub.getSort();
			}

			PucDocument[] docs = getPucDocuments(sessionID, parentID);

			if (docs != null && docs.length > 0) {
				PucDocument doc = docs[docs.length - 1];
				// A document with a null sort is ignored. Its sort only replaces the publication's
				// when it is greater.
				if (doc != null && doc.getSort() != null && doc.getSort().intValue() > res) res = doc.getSort().intValue();
			}

			// round up to the next multiple of ten, skipping one more step when the last digit is above five
			if (res != 0) {
				// Examples: 23 has modulo 3, giving 30. 27 has modulo 7, giving 27 - 7 + 20 = 40.
				// 30 has modulo 0, giving 40.
				int modulo = res % 10;
				if (modulo <= 5)
					result = res - modulo + 10;
				else
					result = res - modulo + 20;
			} else
				result = 0;

		} catch (Exception e) {
			throw new ServerException(154, CometDataBean.class.getSimpleName(), Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}

		return result;
	}

}
