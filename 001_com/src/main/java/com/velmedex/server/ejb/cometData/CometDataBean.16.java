package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.CometServer;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.amf.input.StatusObjectInputAMF;
import com.velmedex.server.ejb.amf.result.AMFSpeadList;
import com.velmedex.server.ejb.amf.result.StatusObjectlistAMF;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.document.DocumentStatus;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentpart;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucSpread;
import com.velmedex.server.entities.cometStandard.PucStatus;
import com.velmedex.server.entities.cometStandard.PucStatusofobject;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal, CometDataRemote,CometServerBeanInterface {
	private static final Logger LOGGER =LoggerFactory.getLogger(CometDataBean.class);
	
	@EJB
	private CometPersistenceLocal persistence;
	@EJB
	private CometServer cometServer;	
	@EJB
	private DocumentLocal document;
	@EJB
	private WfmPersonLocal personLocal;


	
	
	/**
	 * Returns one entry per input that ends up with a status, in input order. Returns null when
	 * the input is null or empty or nothing matched. Inputs whose object keyname is null fail and
	 * are wrapped as error 76.
	 */
	public StatusObjectlistAMF[] getStatusOfObjectOld(String sessionID, StatusObjectInputAMF[] arrayOfEntity) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(1,"CometDataBean",Constants.getTranslate(sessionID, "invalidLicenseOf")+" "+ getComponentName()+" "+Constants.getTranslate(sessionID, "moduleDot"));
		}
		StatusObjectlistAMF[] result = null;
		Vector<StatusObjectlistAMF> resultVector = new Vector<StatusObjectlistAMF>();
		try {
			if (arrayOfEntity != null && arrayOfEntity.length > 0) {
				for (int index = 0; index < arrayOfEntity.length; index++) {
					boolean checkExist = false;
					StatusObjectInputAMF singleInput = arrayOfEntity[index];
					if (singleInput != null) {
						PucStatusofobject[] statusOfObjects = null;
						// Object kinds are matched after trimming and lower-casing. A "document"
						// input is resolved to its document first, and its status is looked up by
						// the document's id.
						if (singleInput.getKeynameOfObject().trim().toLowerCase().equals("document")) {
							PucDocument[] docs = getPucDocuments(sessionID, singleInput.getObjectID(), "", "");
							if (docs != null && docs.length > 0) {
								PucDocument doc = docs[0];
								statusOfObjects = getPucStatusOfObjects(sessionID, "", "", doc.getId(), "", "", "", "");
							}
						} else if (singleInput.getKeynameOfObject().trim().toLowerCase().equals("publication")) {
							statusOfObjects = getPucStatusOfObjects(sessionID, "", "", "", singleInput.getObjectID(), "", "", "");
						} else if (singleInput.getKeynameOfObject().trim().toLowerCase().equals("documentpart")) {
							statusOfObjects = getPucStatusOfObjects(sessionID, "", "", "", "", singleInput.getObjectID(), "", "");
						} else if (singleInput.getKeynameOfObject().trim().toLowerCase().equals("spreadpart")) {
							statusOfObjects = getPucStatusOfObjects(sessionID, "", "", "", "", "", singleInput.getObjectID(), "");
						} else if (singleInput.getKeynameOfObject().trim().toLowerCase().equals("spread")) {
							statusOfObjects = getPucStatusOfObjects(sessionID, "", "", "", "", "", "", singleInput.getObjectID());
						} else if (singleInput.getKeynameOfObject().trim().toLowerCase().equals("job")) {

						}

						if (statusOfObjects != null && statusOfObjects.length > 0) {
							PucStatusofobject singleStatusOfObj = statusOfObjects[0];
							if (singleStatusOfObj != null) {
								PucStatus singleStatus = singleStatusOfObj.getStatusId();
								if (singleStatus != null) {
									StatusObjectlistAMF sinResult = new StatusObjectlistAMF();
									sinResult.setId(singleStatus.getId());
									sinResult.setLabel(singleStatus.getLabel());
									sinResult.setKeyname(singleStatus.getKeyname());
									sinResult.setKeynameOfObject(singleStatus.getKeynameOfEntity());
									sinResult.setObjectID(singleInput.getObjectID());
									checkExist = true;
									resultVector.add(sinResult);
								}
							}
						}
						// With no stored status, the first default status for this keyname and
						// object kind is assigned and stored. The stored row is then read back so
						// the result carries the persisted status id.
						if (!checkExist) {
							PucStatus[] defaultStatuses = getPucStatuses(sessionID, "", singleInput.getKeyname(), singleInput.getKeynameOfObject(), "1");
							if (defaultStatuses != null && defaultStatuses.length > 0) {
								PucStatus defaultStatus = defaultStatuses[0];
								String iDsStatusOfObj = "";
								if (singleInput.getKeynameOfObject().trim().toLowerCase().equals("document")) {
									PucDocument[] docs = getPucDocuments(sessionID, singleInput.getObjectID(), "", "");
									if (docs != null && docs.length > 0) {
										PucDocument doc = docs[0];
										iDsStatusOfObj = insertUpdatePucStatusOfObject(sessionID, "-1", doc.getId(), "", "", "", "", defaultStatus.getId());
									}
								} else if (singleInput.getKeynameOfObject().trim().toLowerCase().equals("publication")) {
									iDsStatusOfObj = insertUpdatePucStatusOfObject(sessionID, "-1", "", singleInput.getObjectID(), "", "", "", defaultStatus.getId());
								} else if (singleInput.getKeynameOfObject().trim().toLowerCase().equals("documentpart")) {
									iDsStatusOfObj = insertUpdatePucStatusOfObject(sessionID, "-1", "", "", singleInput.getObjectID(), "", "", defaultStatus.getId());
								} else if (singleInput.getKeynameOfObject().trim().toLowerCase().equals("spreadpart")) {
									iDsStatusOfObj = insertUpdatePucStatusOfObject(sessionID, "-1", "", "", "", singleInput.getObjectID(), "", defaultStatus.getId());
								} else if (singleInput.getKeynameOfObject().trim().toLowerCase().equals("spread")) {
									iDsStatusOfObj = insertUpdatePucStatusOfObject(sessionID, "-1", "", "", "", "", singleInput.getObjectID(), defaultStatus.getId());
								} else if (singleInput.getKeynameOfObject().trim().toLowerCase().equals("job")) {

								}
								// An empty id means nothing was inserted: the kind was "job" or
								// unknown, the document was not found, or the target row was not
								// written.
								if (!"".equals(iDsStatusOfObj)) {
									PucStatusofobject[] insertedPucStatusList = getPucStatusOfObjects(sessionID, iDsStatusOfObj, "", "", "", "", "", "");
									if (insertedPucStatusList != null && insertedPucStatusList.length > 0) {
										PucStatusofobject sinStatusOfObj = insertedPucStatusList[0];
										if (sinStatusOfObj != null) {
											StatusObjectlistAMF res = new StatusObjectlistAMF();
											res.setId(sinStatusOfObj.getStatusId().getId());
											res.setLabel(defaultStatus.getLabel());
											res.setKeyname(defaultStatus.getKeyname());
											res.setKeynameOfObject(defaultStatus.getKeynameOfEntity());
											res.setObjectID(singleInput.getObjectID());
											resultVector.add(res);
										}
									}
								}
							}
						}
					} // singleInput != null
				} // For on arrayOfEntity

				// The vector is copied in insertion order. result stays null when nothing was
				// collected.
				if (!resultVector.isEmpty()) {
					result = new StatusObjectlistAMF[resultVector.size()];
					int indexIt = 0;
					Iterator<StatusObjectlistAMF> resIt = resultVector.iterator();
					while (resIt.hasNext()) {
						StatusObjectlistAMF singleRes = resIt.next();
						result[indexIt] = singleRes;
						indexIt++;
					}
				}
			} // arrayOfEntity != null
		} catch (Exception e) {
			throw new ServerException(76, "CometDataBean", "getStatusListOfObject :" + e.getMessage(), e);
		}
		return result;
	}

	public String setStatusOfObject(String sessionID, String keynameOfObject, String statusID, String objectID) throws ServerException {
		return null;
	}

	@Override
	public String insertUpdatePucStatusOfObject(String sessionID, String id, String documentID, String documentPartID, String publicationID, String spreadID, String spreadPartID, String statusID) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(7,"CometDataBean",Constants.getTranslate(sessionID, "invalidLicenseOf")+" "+ getComponentName()+" "+Constants.getTranslate(sessionID, "moduleDot"));
		}
		String result = "";
		EntityTransaction transaction = null;
		EntityManager em = null;
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		if (null != em) {
			transaction = em.getTransaction();
			try {
				if (transaction != null)
					transaction.begin();
				if (id.equals("-1")) {
					Integer newId = cometServer.getNextID("ids", sessionInfo);
					PucStatusofobject statusOfObject = new PucStatusofobject();
					PucDocument doc = (PucDocument) em.find(PucDocument.class, documentID);
					statusOfObject.setDocumentId(doc);

					PucDocumentpart docPart = (PucDocumentpart) em.find(PucDocumentpart.class, documentPartID);
					statusOfObject.setDocumentpartId(docPart);
					statusOfObject.setId(newId.toString());

					PucPublication pub = (PucPublication) em.find(PucPublication.class, publicationID);
					statusOfObject.setPublicationId(pub);
					statusOfObject.setSpreadId(spreadID);
					statusOfObject.setSpreadpartId(spreadPartID);
					PucStatus status = (PucStatus) em.find(PucStatus.class, statusID);
					statusOfObject.setStatusId(status);
					statusOfObject.setUpdatedby(sessionInfo.getLogin());
					statusOfObject.setUpdatedon(CASUtils.getFormattedActualDate(true));
					statusOfObject.setCreatedby(sessionInfo.getLogin());
					statusOfObject.setCreatedon(CASUtils.getFormattedActualDate(true));
					em.persist(statusOfObject);
					// Flushing here makes constraint or mapping errors raise inside the try, so
					// they reach the rollback instead of surfacing later from the commit in the
					// finally block.
					em.flush();
					result = newId.toString();
				} else {
					PucStatusofobject statusOfObject = (PucStatusofobject) em.find(PucStatusofobject.class, id);
					if (statusOfObject != null) {
						PucDocument doc = (PucDocument) em.find(PucDocument.class, documentID);
						statusOfObject.setDocumentId(doc);

						PucDocumentpart docPart = (PucDocumentpart) em.find(PucDocumentpart.class, documentPartID);
						statusOfObject.setDocumentpartId(docPart);
						statusOfObject.setId(id);

						PucPublication pub = (PucPublication) em.find(PucPublication.class, publicationID);
						statusOfObject.setPublicationId(pub);
						statusOfObject.setSpreadId(spreadID);
						statusOfObject.setSpreadpartId(spreadPartID);
						PucStatus status = (PucStatus) em.find(PucStatus.class, statusID);
						statusOfObject.setStatusId(status);
						statusOfObject.setUpdatedby(sessionInfo.getLogin());
						statusOfObject.setUpdatedon(CASUtils.getFormattedActualDate(true));
						em.merge(statusOfObject);
						em.flush();
						result = id;
					}
				}

			} catch (Exception e) {
				transaction.rollback();
				throw new ServerException(77, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
			} finally {
				// after a rollback the transaction is no longer active and must not be committed
				if (transaction != null && transaction.isActive())
					transaction.commit();
			}
		} else {
			// With no entity manager the method only logs, and the caller receives "".
			LOGGER.error("EM is NULL");
		}
		return result;
	}

	@Override
	public AMFSpeadList[] getSpreads(String sessionID, String publicationID, String documentID, Integer recursiveLevel, int colorIndex) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(1,"CometDataBean",Constants.getTranslate(sessionID, "invalidLicenseOf")+" "+ getComponentName()+" "+Constants.getTranslate(sessionID, "moduleDot"));
		}
		AMFSpeadList[] result = null;
		Vector<AMFSpeadList> vectorRes = new Vector<AMFSpeadList>();
		try {
			if (documentID != null && !"".equals(documentID)) {
				PucSpread[] spreads = getPucSpreads(sessionID, "", documentID);
				if (spreads != null && spreads.length > 0) {
					int index = 0;
					PucDocument[] docs = getPucDocuments(sessionID, documentID, "", "");
					PucDocument doc = null;
					DocumentStatus docStatus = null;
					PucPublication pub = null;
					int docSort = 0;
					if (docs != null && docs.length > 0) {
						doc = docs[0];
						if (doc != null) {
							docStatus = document.getDetailedDocumentStatus(sessionID, doc.getId(), false);
							pub = doc.getPublicationId();
							docSort = doc.getSort();

						}
					}
					for (; index < spreads.length; index++) {
						PucSpread singleSpread = spreads[index];
						if (singleSpread != null) {
							AMFSpeadList singleResult = new AMFSpeadList();
							singleResult.setId(singleSpread.getId().toString());
							singleResult.setDocumentID(singleSpread.getDocumentId());
							singleResult.setDescription(singleSpread.getDescription());
							singleResult.setLabel(singleSpread.getLabel());
							singleResult.setSort(singleSpread.getSort());
							// A missing start page counts as 0. A non-numeric start page throws
							// and is wrapped as error 78.
							singleResult.setFirstPageSEQ(Integer.parseInt(CASUtils.ifnull(singleSpread.getStartpage(), "0")));
							singleResult.setPageCount(singleSpread.getPagecount());
							// The colour index is capped at the last entry, so with n colours an
							// index of n+2 uses colour n-1. A negative index is not raised and
							// throws, which is then wrapped as error 78.
							singleResult.setColourDoc(colorsArray[Math.min(colorIndex, colorsArray.length - 1)]);
							singleResult.setWidth(singleSpread.getWidthPt());
							singleResult.setHeight(singleSpread.getHeightPt());
							singleResult.setUpdateOn(singleSpread.getUpdatedon());
							singleResult.setDocumentSort(docSort);
							singleResult.setPreviewType(CASUtils.ifEmptyOrNull(singleSpread.getPreviewType(), "center"));
							if (doc != null) {
								if (docStatus != null) {
									singleResult.setDocumentExist(docStatus.exists());
									// The document counts as available when it is not open on the
									// server, or when it is open by this same session.
									singleResult.setDocumentIsAvaliable(!docStatus.isOpenedOnServer() || docStatus.isOpenedBySession(sessionID));

								}
								// A spread is added only when its document and that document's
								// publication were both found, so spreads of a document without a
								// publication are dropped.
								if (pub != null) {
									singleResult.setPublicationID(pub.getId());
									singleResult.setDocumentName(doc.getId());
									singleResult.setDocumentLabel(doc.getLabel());
									singleResult.setDocumentName2(doc.getLabel2());
									singleResult.setProportion(Float.parseFloat("0.0"));
									vectorRes.add(singleResult);
								}
							}
						}
					}
				}
			} else if (publicationID != null && !"".equals(publicationID) && recursiveLevel != 0) {
				// Sub publications
				PucPublication[] subPublications = getPucPublications(sessionID, "", "", publicationID, "", "");
				if (subPublications != null && subPublications.length > 0) {
					for (int indexPub = 0; indexPub < subPublications.length; indexPub++) {
						PucPublication subPublication = subPublications[indexPub];
						if (subPublication != null) {
							// Sub publications come before the publication's own documents in the
							// result. Each level down lowers the remaining depth by one.
							AMFSpeadList[] subResList = getSpreads(sessionID, subPublication.getId(), "", recursiveLevel - 1, 0);
							if (subResList != null && subResList.length > 0) {
								for (int indexSubRes = 0; indexSubRes < subResList.length; indexSubRes++) {
									AMFSpeadList subRes = subResList[indexSubRes];
									if (subRes != null) {
										vectorRes.add(subRes);
									}
								}
							}
						}
					}
				}
				PucDocument[] subDocuments = getPucDocuments(sessionID, "", publicationID, "");
				if (subDocuments != null && subDocuments.length > 0) {
					int colorId = 0;
					for (int indexDoc = 0; indexDoc < subDocuments.length; indexDoc++) {
						PucDocument subDoc = subDocuments[indexDoc];
						if (subDoc != null) {
							// The level passed here is ignored, because the document branch does
							// not recurse.
							AMFSpeadList[] subResLists = getSpreads(sessionID, "", subDoc.getId(), 1, colorId);
							// Colours cycle per direct document and restart at 0 for every call.
							// With three colours, four documents get 0, 1, 2, 0.
							if (colorId == colorsArray.length - 1) {
								colorId = 0;
							} else {
								colorId++;
							}
							if (subResLists != null && subResLists.length > 0) {
								for (int indexSubRes = 0; indexSubRes < subResLists.length; indexSubRes++) {
									AMFSpeadList subRes = subResLists[indexSubRes];
									if (subRes != null) {
										vectorRes.add(subRes);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			throw new ServerException(78, "CometDataBean", "getSpreads :" + e.getMessage(), e);
		}

		// A null result, not an empty array, signals that no spreads were found.
		if (vectorRes != null && !vectorRes.isEmpty()) {
			result = new AMFSpeadList[vectorRes.size()];
			result = vectorRes.toArray(result);
		}
		return result;

	}

	

	
	@Override
	public PucDocument[] getPucMasterDocuments(String sessionID) throws ServerException {
		if (!isLicenseValid()) {
			throw new ServerException(1,"CometDataBean",Constants.getTranslate(sessionID, "invalidLicenseOf")+" "+ getComponentName()+" "+Constants.getTranslate(sessionID, "moduleDot"));
		}
		// Get the session info
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,getComponentName());

		// Database variables
		EntityManager em;
		Query q;
		String queryStr;
		List<PucDocument> l;
		Object[] objects;
		PucDocument document;
		PucDocument[] result = null;
		List<PucDocument> subRes = new ArrayList<>();
		try {
			// Get the entity manager
			em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if (null != em) {

				// Construct the query string
				queryStr = "SELECT OBJECT(u) FROM PucDocument u "+ "WHERE u.id>0 AND u.active =1";
				queryStr += " AND u.masterDocument=:_masterDocument ORDER BY u.label ";

				q = em.createQuery(queryStr);
				// The master flag is compared as the string "1".
				q.setParameter("_masterDocument", "1");

				// Receive list of all results
				l = q.getResultList();
				objects = l.toArray();
				for (int index = 0; index < objects.length; index++) {
					document = (PucDocument) objects[index];
					subRes.add(document);
				}
				if (subRes != null && !subRes.isEmpty()) {
					result = subRes.toArray(new PucDocument[subRes.size()]);
				}
			}else{
				LOGGER.error("EM is null !!!!!!!!!!!!!!");
			}
		} catch (Exception e) {
			throw new ServerException(79, "CometDataBean",Constants.getTranslate(sessionID, "exColon") + e.getMessage());
		}
		return result;
	}
	
	    /**
	     * An id of "-1" inserts a publication under parentID and grants the creating user's person
	     * rights on it. Otherwise only the label is updated and parentID is ignored.
	     */
	    public String insertUpdatePublication(String sessionID, String id, String label, String parentID) throws ServerException {
	        String result = "";
	        try {
	            if (id.equals("-1")) {//INSERT
	                result = insertUpdatePucPublication(sessionID, id, label, "", "", "", "", 1, 1, 0, "", parentID, false, false, false, false, false, false, false, true);
	                SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
	                String personID = "";
	                if (session != null) {
	                    String login = session.getLogin();
	                    WfmPerson person = personLocal.getPersonByLogin(sessionID, login);
	                    if (person != null) {
	                        personID = person.getId();
	                        // Rights are granted only when a person exists for the session login.
	                        // Otherwise the publication is created without them.
	                        setRightPub(sessionID, result, "", personID, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.FALSE);
	                    }
	                }
	            } else {
	                boolean updSucces = updatePucPublication(sessionID, id, "LABEL", label);
	                // A failed label update returns "" rather than throwing.
	                if (updSucces) {
	                    result = id;
	                }
	            }
	        } catch (Exception e) {
	            throw new ServerException(82, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
	        }
	        return result;
	    }
	 
	 
	
}
