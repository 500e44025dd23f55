package com.velmedex.server.ejb.cometData;
import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.cometData.result.ChangeStatus;
import com.velmedex.server.ejb.cometData.result.DocumentChangeStatus;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.publication.PublicationLocal;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.PucPublicationParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(name = "CometDataBean", mappedName = "CometDataBean")
@Local(CometDataLocal.class)
public class CometDataBean implements CometDataLocal,CometDataRemote, CometServerBeanInterface {

	private static final Logger LOGGER = LoggerFactory.getLogger(CometDataBean.class);

	@EJB
	private WfmTodosLocal wfmTodosLocal;
	
	@EJB
	private CometPersistenceLocal persistence; 
	
	@EJB
	private DocumentLocal document;
	
	@EJB
    private PublicationLocal publication;
	
	@EJB
	private NewWorkflowLocal newWorkflowLocal;
	
	
	/**
	 * An unknown document ID returns true and changes nothing, and a transaction is begun only
	 * when the document exists. On any failure the transaction is rolled back and the error is
	 * rethrown as ServerException 157.
	 */
	public boolean documentChangeDescription(String sessionID, String documentID, String newDescription) throws ServerException {
		boolean result = Boolean.TRUE;
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		
		EntityTransaction trans = null; 
		try{
		 EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
		 PucDocument documentEntity = em.find(PucDocument.class, documentID);
		 if(documentEntity != null) {
			trans = em.getTransaction();
			if(trans != null) {  
				trans.begin();
				}
			documentEntity.setDescription(newDescription);
			documentEntity.setUpdatedby(sessionInfo.getLogin());
			documentEntity.setUpdatedon(CASUtils.getFormattedActualDate(true));
			em.merge(documentEntity);
			if(trans != null) { 
				trans.commit();
				}
		 }
		
		return result;
		 
		}catch (Exception ex) {
			result = Boolean.FALSE;
			if(trans != null) { 
				trans.rollback();
				trans = null;
			}
			
			throw new ServerException( 157, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage() , ex);
		} 
	}	
	
	@Override
	public String resortSubtree(
			String sessionID, 
			String[][] neededItemsOfStore,
			Integer quantumOfSubtreeContent,
			String idFromNode
			) throws ServerException {
		String procName = "resortSubtree: ";
		String ERROR = "error: ";
		String result = "IDs: ";
		String curNodeType = "";
		int curSortNo = -1;
		Query query;
		
		EntityTransaction transaction = null;
		String queryStr = "";
		List<String> listOfUnseenIDs;
		String foundPubIDs = "";
		String foundDocIDs = "";
		List<String> foundPubIDList = new ArrayList<String>();
		List<String> foundDocIDList = new ArrayList<String>();

		// The license check comes before the session check, so an invalid license fails even for a
		// valid session.
		if (!isLicenseValid()) {
			throw new ServerException((int)1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
		}
		try {
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
			EntityManager entityManager = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			transaction = entityManager.getTransaction();
			if(transaction != null) {  
				transaction.begin();
				if(entityManager != null) {
					for(int i=0; i<neededItemsOfStore.length; i++) {
						String curID = neededItemsOfStore[i][0];
						// curSortNo starts at -1, so the first sent item gets sort 0. For example,
						// three sent items get 0, 1 and 2, and unsent children continue from 3.
						// The counter also advances for items that are not found or have an
						// unknown type, which leaves gaps in the numbering.
						curSortNo ++;
						
						curNodeType = neededItemsOfStore[i][1];
						// "publication" and "chapter" both map to PucPublication, and the type
						// match ignores case and surrounding blanks. Each row needs the ID at
						// index 0 and the node type at index 1. A null type throws, and the whole
						// transaction is rolled back.
						if(
								!curNodeType.toLowerCase().trim().equals("publication") &&
								!curNodeType.toLowerCase().trim().equals("chapter")
						) {
							if(		
									curNodeType.toLowerCase().trim().equals("document")
							) {
	
								PucDocument document = (PucDocument)entityManager.find(PucDocument.class, curID);
								if(document != null) {
									document.setSort(curSortNo);
									document.setUpdatedby(sessionInfo.getLogin());
									document.setUpdatedon(CASUtils.getFormattedActualDate(true));
									entityManager.merge(document);
									// Flushing after each item sends its update to the database
									// before the native queries below run against the same tables.
									entityManager.flush();
									result = result + curID + " / ";
									
									if(foundDocIDs.length() > 0) {
										foundDocIDs = foundDocIDs + ",";
									}
									foundDocIDs = foundDocIDs + curID;
									foundDocIDList.add(curID);
								} else {
									String errMsg = "document was not found (A) - ID ";
									LOGGER.error(procName + errMsg + curID);
									// An error message replaces the IDs collected so far in result
									// instead of stopping the loop. Later items are still
									// processed and appended after the message.
									result = ERROR + errMsg + curID;
								}
							} else {
								String errMsg = "wrong nodeType " + curNodeType + " at ";
								LOGGER.error(procName + errMsg);
								result = ERROR + errMsg + curID;
							}
						} else {
							PucPublication publication = (PucPublication)entityManager.find(PucPublication.class, curID);
							if(publication != null) {
								publication.setSort(curSortNo);
								publication.setUpdatedby(sessionInfo.getLogin());
								publication.setUpdatedon(CASUtils.getFormattedActualDate(true));
								entityManager.merge(publication);
								entityManager.flush();
								result = result + curID + " / ";
								
								if(foundPubIDs.length() > 0) {
									foundPubIDs = foundPubIDs + ",";
								}
								foundPubIDs = foundPubIDs + curID;
								foundPubIDList.add(curID);
							} else {
								String errMsg = "publication was not found (A) - ID ";
								LOGGER.error(procName + errMsg + curID);
								result = ERROR + errMsg + curID;
							}
						}
					}
					// The second pass runs only when the number of sent items differs from the
					// given quantum. The remaining active, undeleted children of idFromNode are
					// then numbered after the sent ones in their stored sort order, continuing
					// curSortNo.
					if(neededItemsOfStore.length != quantumOfSubtreeContent.intValue()) {
						result = result + " - ";
						// This is only searched when a publication was among the sent items, so
						// the NOT IN list has at least one placeholder.
						if(foundPubIDs.length() >0) {
							// looking for the rest publications (the hierarchy levels below may contain it) 
							// Native SQL query for selecting i.d. values as List of Strings
							queryStr = 
									"SELECT id FROM puc_publication pp " +
										"WHERE pp.Publication_id  = #publicationID and " +
											"id not in(" + buildParamList("pubID", foundPubIDList.size()) + ") " +
											"and pp.active = 1 and pp.deleted = 0 order by sort";
							query = entityManager.createNativeQuery(queryStr);
							query.setParameter("publicationID", idFromNode);
							for(int p = 0; p < foundPubIDList.size(); p++) {
								query.setParameter("pubID" + p, foundPubIDList.get(p));
							}
							
							listOfUnseenIDs = query.getResultList();
							for(String curID: listOfUnseenIDs) {
								curSortNo ++;
								PucPublication publication = (PucPublication)entityManager.find(PucPublication.class, curID);
								if(publication != null) {
									publication.setSort(curSortNo);
									publication.setUpdatedby(sessionInfo.getLogin());
									publication.setUpdatedon(CASUtils.getFormattedActualDate(true));
									entityManager.merge(publication);
									entityManager.flush();
									result = result + curID + " / ";
								} else {
									String errMsg = "publication was not found (B) - ID ";
									LOGGER.error(procName + errMsg + curID);
									result = ERROR + errMsg + curID;
								}
							}
						}
						if(foundDocIDs.length() >0) {
							// looking for the rest documents (the hierarchy-levels below may contain it) 
							// Native SQL query for selecting i.d. values as List of Strings
							queryStr = 
									"SELECT id FROM puc_document pd " + 
										"WHERE pd.Publication_id  = #publicationID and " +
											"id not in(" + buildParamList("docID", foundDocIDList.size()) + ") " +
											"and pd.active = 1 and pd.deleted = 0 order by sort";
							query = entityManager.createNativeQuery(queryStr);
							query.setParameter("publicationID", idFromNode);
							for(int p = 0; p < foundDocIDList.size(); p++) {
								query.setParameter("docID" + p, foundDocIDList.get(p));
							}
							
							listOfUnseenIDs = query.getResultList();
							for(String curID: listOfUnseenIDs) {
								curSortNo ++;
								PucDocument document = (PucDocument)entityManager.find(PucDocument.class, curID);
								if(document != null) {
									document.setSort(curSortNo);
									document.setUpdatedby(sessionInfo.getLogin());
									document.setUpdatedon(CASUtils.getFormattedActualDate(true));
									entityManager.merge(document);
									entityManager.flush();
									result = result + curID + " / ";
								} else {
									String errMsg = "document was not found (B) - ID ";
									LOGGER.error(procName + errMsg + curID);
									result = ERROR + errMsg + curID;
								}
							}
						}
					}
				} else {
					String errMsg = "entityManager is NULL";
					LOGGER.error(procName + errMsg);
					result = ERROR + errMsg;
				}
			} else {
				String errMsg = "transaction is NULL";
				LOGGER.error(procName + errMsg);
				result = ERROR + errMsg;
			}
		} catch (Exception ex) {
			if(transaction != null) {
				transaction.rollback();
			}
			result = ERROR + ex.getMessage() + " at curSortNo = " + curSortNo;
			throw new ServerException( 53, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
		} finally {
			// The normal path commits here. After the rollback in the catch block the transaction
			// is no longer active, so nothing is committed.
			if(transaction != null) {  
				if(transaction.isActive()) {
					transaction.commit();
				}
			}
		}
		return result;
	}
	

	/**
	 * Builds the named placeholders for a native IN list; for example prefix "pubID" and count 3
	 * give "#pubID0,#pubID1,#pubID2". The caller must bind each name with the same index. A count
	 * of 0 gives an empty string, so callers only use it when at least one ID was found.
	 */
	private static String buildParamList(String prefix, int count) {
		StringBuilder sb = new StringBuilder();
		for(int p = 0; p < count; p++) {
			if(p > 0) {
				sb.append(",");
			}
			sb.append("#").append(prefix).append(p);
		}
		return sb.toString();
	}

	@Override
	public int getQuantumOfSubtreeContent(String sessionID, String idFromNode) throws ServerException { 
		String procName = "getQuantumOfSubtreeContent: ";
		
		int result = 0;
		long longResult = 0;
		String queryStr = "";
		Query query;
		Object resultObj;
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
		try {
			EntityManager entityManager = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if(entityManager != null) {
				// Native SQL query counting the active child publications
				queryStr = 
						"SELECT COUNT(*) FROM puc_publication pp " +
							"WHERE pp.Publication_id = #publicationID and pp.active = 1 and pp.deleted = 0";
				query = entityManager.createNativeQuery(queryStr);
				query.setParameter("publicationID", idFromNode);
				
				resultObj = query.getSingleResult();
				// the driver may return the count as Integer or as Long
				try {
					result = (Integer)resultObj;
				} catch(ClassCastException cce) {
					try {
						longResult = (Long)resultObj;
					} catch(ClassCastException e) {
						// A count of any other type ends as ServerException 165.
						throw new Exception(e.getMessage());
					}
				}
				
				queryStr = 
						"SELECT COUNT(*) FROM puc_document pd " + 
							"WHERE pd.Publication_id = #publicationID and pd.active = 1 and pd.deleted = 0";
				query = entityManager.createNativeQuery(queryStr);
				query.setParameter("publicationID", idFromNode);
				
				resultObj = query.getSingleResult();
				try {
					result = result + (Integer)resultObj;
				} catch(ClassCastException cce) {
					try {
						longResult = longResult + (Long)resultObj;
						// A Long total is narrowed to int, so a count above Integer.MAX_VALUE
						// would wrap.
						result = (int)longResult;
					} catch(ClassCastException e) {
						throw new Exception(e.getMessage());
					}
				}
			} else {
				// Without an entity manager the count is reported as 0 rather than as an error.
				String errMsg = "entityManager is NULL";
				LOGGER.error(procName + errMsg);
				result = 0;
			} 
		} catch (Exception ex) {
			result = 0;
			throw new ServerException( 165, "CometDataBean", Constants.getTranslate(sessionID, "exColon") + ex.getMessage(), ex);
		}
		return result;
	}
	
	/**
	 * Any failure of the delegate is rethrown as ServerException 165 with the method name put in
	 * front of the message. The same holds for the two step lookups below.
	 */
	public String getStatusNameByActionId(String sessionID, String actionId) throws ServerException {
		 try {
			 return wfmTodosLocal.getStatusNameByActionId(sessionID, actionId); 	 
		} catch (Exception e) {
			throw new ServerException( 165, "CometDataBean", "getStatusNameByActionId" + e.getMessage(), e);
		}

	}		
	
	public List<WfmAction> getDocumentNextSteps(String sessionID,  String documentId, String personId) throws ServerException{
		try {
			 return wfmTodosLocal.getDocumentNextSteps(sessionID, documentId, personId); 	 
		} catch (Exception e) {
			throw new ServerException( 165, "CometDataBean", "getDocumentNextSteps" + e.getMessage(), e);
		}

	}
	
	public WfmAction getDocumentCurrentStep(String sessionID,  String documentId, String personId) throws ServerException{
		 try {
			 return wfmTodosLocal.getDocumentCurrentStep(sessionID, documentId, personId); 	 
		} catch (Exception e) {
			throw new ServerException( 165, "CometDataBean", "getDocumentCurrentStep" + e.getMessage(), e);
		}

	}
	

	/**
	 * Returns "" on success or a plain text message otherwise. The message can say the action is
	 * missing, that it carries no status, or give the workflow's own error text. The action's
	 * object status, not its ID, is passed to the workflow change.
	 */
	public String changeDocumentStep(String sessionID,  String documentId, String newActionId, String personId, String url) throws ServerException{

		String retValue = "";
		WfmWorkitemsxtodos wfmWorkitemsxtodos = null;
		SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());

		try {

			EntityManager em = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			WfmAction wfmAction = em.find(WfmAction.class, newActionId);
			
			if (wfmAction == null)
				return "Action does not exist";
			
			if (wfmAction.getObjectStatus() == null ||
						(wfmAction.getObjectStatus() != null && wfmAction.getObjectStatus().isEmpty())) 
				return "Status does not exist for action";
			
			DocumentChangeStatus.DocumentChangeError dce = newWorkflowLocal.changeDocumentWorkflowStep(sessionID, documentId, wfmAction.getObjectStatus(), true);
				
			if (dce == null || dce.getErrorMessage() == null)
				return retValue;
			else
				return dce.getErrorMessage();
			
		} catch (Exception e) {
			throw new ServerException( 165, "CometDataBean", "changeDocumentStep" + e.getMessage(), e);
		}
	}


	/**
	 * Aligns each document's parameters with those inherited from its publication chain. Matching
	 * document parameters take the publication values but keep their own row ID and sort. Missing
	 * ones are inserted with ID -1 and the publication sort. Parameters the publication chain
	 * lacks are left untouched. Empty IDs are skipped, and only the first document found for an ID
	 * is used. The method returns true unless an exception occurs.
	 */
	@Override
	public boolean updateParamForDocument(String sessionID, List<String> documentIDs) throws ServerException {
		try{
			if(null != documentIDs && !documentIDs.isEmpty()) {
				for(String docID: documentIDs) {
					if(!"".equals(docID)) {
						PucDocument[] docs = getPucDocuments(sessionID, docID, "", "");
						if(null != docs && docs.length > 0) {
							PucDocument doc = docs[0];
							if(null != doc) {
								Map<Integer, PucPublicationParam> paramColl = 
										getParamForDocumentRecursiveUp(sessionID, doc.getPublicationId());
								PucDocumentParam[] docParams = getPucDocumentParam(sessionID, 
										0 ,0 , docID, "", "", 0, "", "", "", "", 0, "", "", "", "");
								if(null != paramColl && !paramColl.isEmpty()) {
									if(null != docParams && docParams.length > 0) {
										for(int index = 0; index < docParams.length; index++) {
											PucDocumentParam docParam = docParams[index];
											// remove from list 
											if(null != docParam && paramColl.containsKey(docParam.getParamId().getId())) {
												PucPublicationParam pubParam = paramColl.get(docParam.getParamId().getId());
												//update existing parameter value
												
												insertUpdatePucDocumentParam(sessionID, docParam.getId(), docParam.getParamId().getId(), docID,
														pubParam.getName(), pubParam.getGroupname(), docParam.getSort(), 
														pubParam.getIdentifier(), pubParam.getValue(), pubParam.getValue2(), pubParam.getValue3(),
														pubParam.getParamDropDownValueID(),  pubParam.getEntityID(), pubParam.getEntityModel(), pubParam.getRecordstringID());
												
												// Removing each handled parameter ID leaves in
												// paramColl only the parameters the document does
												// not have yet; these are inserted below.
												paramColl.remove(docParam.getParamId().getId()); 
												
												
											}
										}
									}
									// add all parameter from  paramColl
									if(!paramColl.isEmpty()) {
										for(PucPublicationParam par : paramColl.values()) {
											if(null != par) {
												insertUpdatePucDocumentParam(sessionID, -1, 
														par.getParamID().getId(), docID, par.getName(), par.getGroupname(), 
														par.getSort(), par.getIdentifier(), par.getValue(), par.getValue2(), par.getValue3(),
														par.getParamDropDownValueID(), par.getEntityID(), par.getEntityModel(), par.getRecordstringID());
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}catch (Exception e) {
			throw new ServerException( 165, "CometDataBean", "changeDocumentStep" + e.getMessage(), e);
		}
		return Boolean.TRUE;
	}

	/**
	 * Collects the parameters of the given publication and of its parent
	 * publications; a parameter found on a nearer level wins over the same
	 * parameter of a parent level.
	 * @param sessionID
	 * @param publication
	 * @return all parameters of the publication and its parents, by parameter id
	 * @throws ServerException
	 */
	private Map<Integer, PucPublicationParam> getParamForDocumentRecursiveUp(
			String sessionID, PucPublication publication) throws ServerException {
		
		Map<Integer, PucPublicationParam> resHash = new HashMap<Integer, PucPublicationParam> ();
		try{
			// The climb ends at a null parent or at a publication with ID "0", so parent links
			// must form a chain reaching one of these.
			if(null != publication && !publication.getId().equals("0")) {
			PucPublicationParam [] res = getPucPublicationParam(sessionID, 
						0, 0, publication.getId(), "", "", 0, "", "", "", "", 0, "", "", "", "");
				if(null != res && res.length > 0) {
					for(int i = 0; i < res.length; i++ ) {
						PucPublicationParam pucParam = res[i];
						// Within one level the first entry for a parameter ID is kept.
						if(null != pucParam && !resHash.containsKey(pucParam.getParamID().getId())) {
							resHash.put(pucParam.getParamID().getId(), pucParam);
						}
					}
				}
				// add the parameters of the parent publication not yet present
				Map<Integer, PucPublicationParam> inRes = 
						getParamForDocumentRecursiveUp(sessionID, publication.getPublicationId());
				if(null != inRes && !inRes.isEmpty()) {
					for(PucPublicationParam par: inRes.values()) {
						if(null != par && !resHash.containsKey(par.getParamID().getId())) {
							resHash.put(par.getParamID().getId(), par); 
						}
					}
				}
			} 
			return resHash;
		 }catch (Exception e) {
				throw new ServerException( 165, "CometDataBean", "getParamForDocumentRecursiveUp" + e.getMessage(), e);

		}
	}
	
	
	@Override
	public String getVendorDriverName(String sessionID) throws ServerException {
		String procName = "CometDataBean.getVendorDriverName: ";
		
		EntityManager entityManager = null;
		String curDriverName = "";
		
		try{
			SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
			entityManager = persistence.getEntityManager(sessionID, sessionInfo.getDataSetName());
			if(entityManager != null) {
				// The transaction is opened before the connection is unwrapped and only spans the
				// metadata read.
				entityManager.getTransaction().begin();

				Connection connection = (Connection)entityManager.unwrap(Connection.class);
				if(connection != null) {
					DatabaseMetaData dbMetaData = connection.getMetaData();
					curDriverName = dbMetaData.getDriverName();
					LOGGER.info(procName + "!!!curDriverName: " + curDriverName);
				} else {
					String errMsg = "Error in " + procName + "connection is NULL";
					LOGGER.error(procName + errMsg);
					curDriverName = errMsg;
				}
			} else {
				String errMsg = "Error in " + procName + "entityManager is NULL";
				LOGGER.error(procName + errMsg);
				curDriverName = errMsg;
			}
		} catch(PersistenceException pex) {
			curDriverName = "PersistenceException: Error in " + procName + pex.getMessage();
			throw new ServerException(0, "CometDataBean", pex.getMessage(), pex);
		} catch(Exception ex) {
			curDriverName = "Error in " + procName + ex.getMessage();
			throw new ServerException(0, "CometDataBean", ex.getMessage(), ex);
		} finally {
			// The commit runs whenever an entity manager was obtained, also after an exception.
			if(entityManager != null) {
				entityManager.getTransaction().commit();
			}
		}
		return curDriverName;
	}
	
	
	@Override
	public List<ChangeStatus> setWorkflowStepForDocumentsAdmin(String sessionID, List<String> documentIds, String newTodoId,
			boolean allowToChangeServerJob) throws ServerException {
		List<ChangeStatus> result = new ArrayList<ChangeStatus>();
		if (!isLicenseValid()) {
			throw new ServerException((int)1, "CometDataBean", Constants.getTranslate(sessionID, "invalidLicenseOf") + " " + getComponentName() + " " + Constants.getTranslate(sessionID, "moduleDot"));
		}
		SessionInfo.requireNormalSession(sessionID, getClass().getName());
		ChangeStatus status = null;
		PucDocument document = null;

		// One ChangeStatus is built for each document in the returned map. Their order follows the
		// HashMap iteration and not the order of documentIds. Each map value is passed to
		// prepareChangeStatus with the matching document.
		HashMap<String, String> hm = newWorkflowLocal.changeDocumentsWorkflowStepByAdmin(sessionID, documentIds, newTodoId, allowToChangeServerJob);
		if (hm != null) {
			for (String documentId : hm.keySet()) {
				document = getPucDocument(sessionID, documentId);
				status = prepareChangeStatus("", "", "", "", document,
						hm.get(documentId));
				result.add(status);
			}
		}
		return result;
	}


	@Override
	public boolean isEnityUsedInPucParameter(String sessionId, String identifier, String entityIdentifier, String modelIdentifier) {
		
		boolean canDelete  = false;
		try {
		// Document parameters are checked first, then publication parameters, each selected by the
		// given identifier. True is returned at the first one whose entity ID and entity model
		// both equal the given values. A ServerException from either lookup is printed, and false
		// is returned.
		PucDocumentParam[] documetParameters = getPucDocumentParam(sessionId, 0, 0, "", "", "", 0, "", identifier, "", "", 0, "", "", "", "");
		if(documetParameters != null && documetParameters.length > 0 ) {
			for(PucDocumentParam pucDocumentParam : documetParameters) {
				 if(pucDocumentParam.getEntityID() != null &&  pucDocumentParam.getEntityID().equals(entityIdentifier) &&
					pucDocumentParam.getEntityModel() != null &&  pucDocumentParam.getEntityModel().equals(modelIdentifier)) {
					 return true;
				 }
			}
		}
			
			
		PucPublicationParam[] publicationParameter =  getPucPublicationParam(sessionId, 0, 0, "", "", "", 0, "", identifier, "", "", 0, "", "", "", "");
		if(publicationParameter != null && publicationParameter.length > 0) {
			for(PucPublicationParam pucPublicationParam : publicationParameter) {
				 if(pucPublicationParam.getEntityID() != null &&  pucPublicationParam.getEntityID().equals(entityIdentifier) &&
					pucPublicationParam.getEntityModel() != null &&  pucPublicationParam.getEntityModel().equals(modelIdentifier)) {
					 return true;
				 }
			}
		}
		
		
		} catch (ServerException e) {
			e.printStackTrace();
		}
		return canDelete;
	}
	
}
