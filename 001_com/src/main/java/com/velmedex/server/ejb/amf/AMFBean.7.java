package com.velmedex.server.ejb.amf;

import com.velmedex.cas.server.Constants;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.input.ProductInfo;
import com.velmedex.server.ejb.amf.input.SimpleRecordAMF;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometgroup.CometGroupLocal;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.element.ElementLocal;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.ejb.spread.SpreadLocal;
import com.velmedex.server.ejb.xml.cometgroup.Group;
import com.velmedex.server.ejb.xml.spread.v30.DocumentSpreadInfo;
import com.velmedex.server.ejb.xml.spread.v30.SpreadInfo;
import com.velmedex.server.entities.cometStandard.CometPlaceholderHistory;
import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless facade for AMF clients. Each method resolves the document id, hands the work to an
 * injected bean, and wraps failures in a ServerException with its own code. The codes run 94
 * through 107 in declaration order. The fields hold only injected beans, so nothing carries over
 * between calls.
 */
@Stateless(name = "AMFBean", mappedName = "AMFBean")
@EJB(name = "AMFLocal", beanInterface = AMFLocal.class)
@Local(AMFLocal.class)
@Interceptors(AMFBeanInterceptor.class)
public class AMFBean implements AMFLocal, AMFRemote {

	private static final Logger LOGGER = LoggerFactory.getLogger(AMFBean.class);
	
	//bean references
	@EJB
	private AdminLocal admin;
	@EJB
	private ConnectionLocal connection;
	@EJB
	private DocumentLocal document;
	@EJB
	private SpreadLocal spread;
	@EJB
	private CometDataLocal cometData;
	@EJB
	private CometGroupLocal cometGroup;
	@EJB
	private ElementLocal element;
	@EJB
	private PublicationsDBLocal publicationsDB;
	
	/**
     * Sets user personal session properties.
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param values
     *                 sets of properties to set
     * @throws ServerException
     */
	public void setSessionProperties(String sessionID, SimpleRecordAMF[] values) throws ServerException {
		// This call sits outside the try, so its failure propagates without the code-94 wrapper.
		// When it returns null, the properties are silently not set.
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, "AMF");
		try {
			if (session != null) {
				if (values != null && values.length > 0) {
					for (int i = 0; i < values.length; i++) {
						SimpleRecordAMF record = values[i];
						if (record != null) {
							// Records are applied in array order and null records are skipped. For
							// a duplicate key, the later record is set after the earlier one.
							connection.setUserProperty(sessionID, record.getKey(), record.getValue());
						}
					}
				}
			}
		} catch (Exception e) {
			LOGGER.error(" setSessionProperties Exception: " + e.getMessage());
			// The message is prefixed with the translated "exColon" text for this session, and the
			// original exception is kept as the cause.
			throw new ServerException(94, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
	}
	
	/**
     * Checks for each product whether there exists a group attached onto document, which has the same record ids
     * and stringID as the requested product - if there is results list[..] = 1, otherwise list[..] = 0.
     * 
     * @param sessionID
     *                    AEM session identifier
     * @param documentID
     *                    PUC idFile that contains the groups
     * @param productsInfo
     *                    <ProductInfo[]> identifies product (group) by idx id, stringID                                                        
     *
     * @return Integer[]
     *                    Array of values 1 or 0
     * @throws ServerException
     */
	public Integer[] checkProductsStatuses(String sessionID, String documentID, ProductInfo[] productsInfo) throws ServerException {
		// A null or empty productsInfo returns null, not an empty array, and no spreads are read
		// at all.
		Integer[] result = null;
		try {
			if (productsInfo != null && productsInfo.length > 0) {
				result = new Integer[productsInfo.length];
				//get document spreads, get spread groups(cometgroups only), merge to list
				List<Group> groupForDocument = new ArrayList<Group>();
				
				// documentID may be a file name. The resolved PUC file id is used when the lookup
				// finds one; otherwise the value is used as passed.
				String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
				DocumentSpreadInfo dsi = new DocumentSpreadInfo(document.getSpreads(sessionID, theDocumentID, ""));
				if (dsi != null && dsi.getSpreads() != null) {
					Vector<SpreadInfo> spreads = dsi.getSpreads();
					if (spreads != null && !spreads.isEmpty()) {
						for (int i = 0; i < spreads.size(); i++) {
							SpreadInfo singleSpread = spreads.get(i);
							if (singleSpread != null) {
								// The spread id arrives as a string and is parsed here. A
								// non-numeric id throws NumberFormatException, which escapes the
								// ServerException handler. Groups from all spreads are merged, so
								// a product matches a group on any spread of the document.
								Vector<Group> groups = spread.getCometGroupsAsObjects(sessionID, theDocumentID, Integer.parseInt(singleSpread.getId()), "");
								Iterator<Group> spreadGroupIt = groups.iterator();
								while (spreadGroupIt.hasNext()) {
									Group singleGroup = spreadGroupIt.next();
									if (singleGroup != null) {
										groupForDocument.add(singleGroup);
									}
								}
							}
						}
					}
				}
								
				for (int i = 0; i < productsInfo.length; i++) {
					// Each entry starts at 0 and becomes 1 as soon as any group matches. A later
					// group that does not match never resets it back to 0.
					result[i] = new Integer(0);
					if (groupForDocument != null && !groupForDocument.isEmpty()) {
						for (Group singleGroup: groupForDocument) {
							if (singleGroup != null) {
								// A non-numeric id1, id2 or id3 throws NumberFormatException. That
								// is not a ServerException, so the catch below lets it leave the
								// method unwrapped. The stringID is compared ignoring case, so
								// "abc" matches a group sid of "ABC".
								if (singleGroup.getRecord_id() == Integer.parseInt(productsInfo[i].getId1()) &&
								singleGroup.getRecord_id2() == Integer.parseInt(productsInfo[i].getId2()) &&
								singleGroup.getRecord_id3() == Integer.parseInt(productsInfo[i].getId3()) &&
								singleGroup.getRecord_sid().equalsIgnoreCase(productsInfo[i].getStringID())){
									result[i] = new Integer(1);
								}
							}
						}
					}
				}
			}
		} catch (ServerException e) {
			result = null;
			// Only ServerException is caught and rewrapped with code 95. Runtime exceptions from
			// parsing or null values pass through as they are.
			throw new ServerException(95, "AMFBean", Constants.getTranslate(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}
	
	/**
     * Loads tmp placeholders to selected conent. 
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     *                 PUC idFile that contains spread
     * @param placeholderIDs 
     *                 filter for placeholders to load into tmp tables
     * @param recordID 
     *                 filter for places to load placeholders
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean documentLoadPlaceholders(String sessionID, String documentID, int[] placeholderIDs, RecordID recordID) throws ServerException {
		// The return value is always true. Failure is signalled only by the ServerException with
		// code 96.
		boolean result = true;
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
			document.loadPlaceholders(sessionID, theDocumentID, placeholderIDs, recordID);
		} catch (Exception e) {
			LOGGER.error(" documentLoadPlaceholders Exception: " + e.getMessage());
			throw new ServerException(96, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}

	/**
     * Synchronizes placeholders tmp data to content data. It is possible to synchronize limited set of placeholders of
     * limited set of records (if filters used).
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     *                 PUC idFile that contains spread
     * @param placeholderIDs
     *                 filter for placeholders to synchronize
     * @param recordID
     *                 filter for places to re-synch placeholders
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean documentSyncPlaceholders(String sessionID, String documentID, int[] placeholderIDs, RecordID recordID) throws ServerException {
		// The return value is always true. Failure is signalled only by the ServerException with
		// code 97.
		boolean result = true;
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
			document.syncPlaceholders(sessionID, theDocumentID, placeholderIDs, recordID);
		} catch (Exception ex) {
			LOGGER.error(" documentSyncPlaceholders Exception: " + ex.getMessage());
			throw new ServerException(97, "AMFBean", admin.getTranslation(sessionID, "exColon") + ex.getMessage(), ex);
		}		
		return result;
	}

	/**
     * Loads tmp placeholders to selected conent. 
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     *                 PUC idFile that contains spread
     * @param elementID
     *                 unique element id
     * @param placeholderIDs 
     *                 filter for placeholders to load into tmp tables
     * @param recordID 
     *                 filter for places to load placeholders
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean elementLoadPlaceholders(String sessionID, String documentID, int elementID, int[] placeholderIDs, RecordID recordID) throws ServerException {
		// Always returns true on success. Any failure is rethrown with code 98.
		boolean result = true;
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
			element.loadPlaceholders(sessionID, theDocumentID, elementID, placeholderIDs, recordID);
		} catch(Exception e) {
			LOGGER.error(" elementLoadPlaceholders Exception: " + e.getMessage());
			throw new ServerException(98, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}		
		return result;
	}

	/**
     * Synchronizes placeholders tmp data to content data. It is possible to synchronize limited set of placeholders of
     * limited set of records (if filters used).
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     *                 PUC idFile that contains spread
     * @param elementID
     *                 unique element id
     * @param placeholderIDs
     *                 filter for placeholders to synchronize
     * @param recordID
     *                 filter for places to re-synch placeholders
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean elementSyncPlaceholders(String sessionID, String documentID, int elementID, int[] placeholderIDs, RecordID recordID) throws ServerException {
		// Always returns true on success. Any failure is rethrown with code 99.
		boolean result = true;
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
			element.syncPlaceholders(sessionID, theDocumentID, elementID, placeholderIDs, recordID);
		} catch(Exception e) {
			LOGGER.error(" elementSyncPlaceholders Exception: " + e.getMessage());
			throw new ServerException(99, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}		
		return result;
	}

	/**
     * Loads tmp placeholders of selected group to placeholder tables. 
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     *                 PUC idFile that contains spread
     * @param groupID
     *                 unique group id
     * @param placeholderIDs 
     *                 filter for placeholders to load into tmp tables
     * @param recordID 
     *                 filter for places to load placeholders
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean groupLoadPlaceholders(String sessionID, String documentID, int groupID, int[] placeholderIDs, RecordID recordID) throws ServerException {
		// Always returns true on success. Any failure is rethrown with code 100.
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
			cometGroup.loadPlaceholders(sessionID, theDocumentID, groupID, placeholderIDs, recordID);
		} catch(Exception e) {
			LOGGER.error(" groupLoadPlaceholders Exception: " + e.getMessage());
			throw new ServerException(100, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}		
		return true;
	}

	/**
     * Synchronizes placeholders tmp data to content data. It is possible to synchronize limited set of placeholders of
     * limited set of records (if filters used).
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     *                 PUC idFile that contains spread
     * @param groupID
     *                 unique group id
     * @param placeholderIDs
     *                 filter for placeholders to synchronize
     * @param recordID
     *                 filter for places to re-synch placeholders
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean groupSyncPlaceholders(String sessionID, String documentID, int groupID, int[] placeholderIDs, RecordID recordID) throws ServerException {
		// Always returns true on success. Any failure is rethrown with code 101.
		boolean result = true;
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
			cometGroup.syncPlaceholders(sessionID, theDocumentID, groupID, placeholderIDs, recordID);
		} catch(Exception e) {
			LOGGER.error(" groupSyncPlaceholders Exception: " + e.getMessage());
			throw new ServerException(101, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}		
		return result;
	}
	
	/**
     * Synchronize all selected groups placeholders.
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     *                 PUC idFile that contains spread
     * @param groupsIDs
     *                 filter for groups to refresh
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean groupsSyncAllPlaceholders(String sessionID, String documentID, int[] groupsIDs) throws ServerException {
		boolean result = true;
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

			// The same empty placeholder list and record filter are built once and passed
			// unchanged to every group in the loop.
			int[] placeholderIDs = new int[0];
			RecordID recordID = new RecordID();
			recordID.setId1(0L);
			recordID.setId2(0L);
			recordID.setId3(0L);
			recordID.setStringID("");
			// reload placeholders to given groups
			for (int groupID: groupsIDs) {
				cometGroup.syncPlaceholders(sessionID, theDocumentID, groupID, placeholderIDs, recordID);
			}

		} catch (Exception e) {
			LOGGER.error(" groupsSyncAllPlaceholders Exception: " + e.getMessage());
			throw new ServerException(102, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}		
		result = true;
		return result;
	}	
	
	/**
     * Loads all selected groups placeholders.
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     *                 PUC idFile that contains spread
     * @param groupsIDs
     *                 filter for groups to refresh
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean groupsLoadAllPlaceholders(String sessionID, String documentID, int[] groupsIDs) throws ServerException {
		boolean result = true;
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);

			int[] placeholderIDs = new int[0];
			RecordID recordID = new RecordID();
			recordID.setId1(0L);
			recordID.setId2(0L);
			recordID.setId3(0L);
			recordID.setStringID("");
			
			// reload placeholders to given groups
			for (int groupID: groupsIDs) {
				cometGroup.loadPlaceholders(sessionID, theDocumentID, groupID, placeholderIDs, recordID);
			}
		} catch (Exception e) {
			LOGGER.error(" groupsLoadAllPlaceholders Exception: " + e.getMessage());
			throw new ServerException(103, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}		
		return result;
	}
	
	/**
     * Loads tmp placeholders to selected conent. 
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     *                 PUC idFile that contains spread
     * @param spreadIndex
     *                 a number that represents spread from 0 to the number of spreads (as in Document.getSpreads)
     * @param placeholderIDs 
     *                 filter for placeholders to load into tmp tables
     * @param recordID 
     *                 filter for places to load placeholders
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean spreadLoadPlaceholders(String sessionID, String documentID, int spreadIndex, int[] placeholderIDs, RecordID recordID) throws ServerException {
		// spreadIndex is passed through unchecked. Any failure is rethrown with code 104.
		boolean result = true;
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
			spread.loadPlaceholders(sessionID, theDocumentID, spreadIndex, placeholderIDs, recordID);
		} catch(Exception e) {
			LOGGER.error(" spreadLoadPlaceholders Exception: " + e.getMessage());
			throw new ServerException(104, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}		
		return result;
	}

	/**
     * Synchronizes placeholders tmp data to content data. It is possible to synchronize limited set of placeholders of
     * limited set of records (if filters used).
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     *                 PUC idFile that contains spread
     * @param spreadIndex
     *                 a number that represents spread from 0 to the number of spreads (as in Document.getSpreads)
     * @param placeholderIDs
     *                 filter for placeholders to synchronize
     * @param recordID
     *                 filter for places to re-synch placeholders
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean spreadSyncPlaceholders(String sessionID, String documentID, int spreadIndex, int[] placeholderIDs, RecordID recordID) throws ServerException {
		// spreadIndex is passed through unchecked. Any failure is rethrown with code 105.
		boolean result = true;
		try {
			String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
			spread.syncPlaceholders(sessionID, theDocumentID, spreadIndex, placeholderIDs, recordID);
		} catch(Exception e) {
			LOGGER.error(" spreadSyncPlaceholders Exception: " + e.getMessage());
			throw new ServerException(105, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}		
		return result;
	}

	/**
     * Synchronize placeholders history entries of the given documents.
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentIDs
     * 				   set of documents which placeholders history has to be synchronized
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean synchronizePlaceholderHistory(String sessionID, String documentIDs[]) throws ServerException {
		boolean result = true;
		try {
			if (documentIDs != null && documentIDs.length > 0) {
				for (int i = 0; i < documentIDs.length; i++) {
					String documentID = documentIDs[i];
					if (documentID != null) {
						// A false result from one document makes the overall result false but does
						// not stop the loop. An exception from any document stops the loop, and
						// its code-107 wrapper is wrapped again with code 106. Null entries are
						// skipped.
						boolean res = this.synchronizePlaceholderHistory(sessionID, documentID);
						if (res == false) {
							result = false;
						}
					}
				}
			}
		} catch(Exception e) {
			LOGGER.error(" synchronizePlaceholderHistory Exception: " + e.getMessage());
			throw new ServerException(106, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}		
		return result;
	}
	
	/**
     * Synchronize placeholders history entries. Entries of groups no longer on the document are deleted,
     * entries of existing groups marked as deleted are restored.
     * 
     * @param sessionID
     *                 AEM session identifier
     * @param documentID
     * 				   document which placeholders history has to be synchronized
     * @return <Boolean>
     *                 True if success
     * @throws ServerException
     * 
     */
	public boolean synchronizePlaceholderHistory(String sessionID, String documentID) throws ServerException {
		boolean result = true;
		// The id is resolved outside the try, so a failure here is not rewrapped with code 107.
		// The same applies to runtime exceptions, because the handler below catches
		// ServerException only.
		String theDocumentID = CASUtils.ifnull(publicationsDB.getPucFileIdByFilename_WORKAROUND(sessionID, documentID), documentID);
		try {
			// When the placeholder archive setting is off, nothing is read or changed and the
			// method returns true.
			if (admin.getPlacecholderArchive(sessionID) == true) {
				PucDocument[] docs = cometData.getPucDocuments(sessionID, theDocumentID, "", "");
				if (docs != null && docs.length > 0) {
					// Only the first PucDocument returned is examined.
					PucDocument doc = docs[0];
					if (doc != null) {
						// History is synchronized only for documents whose placeholder history
						// flag is exactly 1.
						if (doc.getPlaceholderHistory() == 1) {
							//hash of all group ids of given document
							HashMap<String, String> groupHash = new HashMap<String, String>();							
							DocumentSpreadInfo dsi = new DocumentSpreadInfo(document.getSpreads(sessionID, documentID, ""));
							if (dsi != null && dsi.getSpreads() != null) {
								Vector<SpreadInfo> spreads = dsi.getSpreads();
								if (spreads != null && !spreads.isEmpty()) {
									for (int s = 0; s < spreads.size(); s++) {
										SpreadInfo spreadInfo = spreads.get(s);
										if (spreadInfo != null) {
											Vector<Group> groupList = spread.getCometGroupsAsObjects(sessionID, theDocumentID, Integer.parseInt(spreadInfo.getId()), "");
											if (groupList != null && !groupList.isEmpty()) {
												Iterator<Group> spreadGroupIt = groupList.iterator();
												while (spreadGroupIt.hasNext()) {
													Group singleGroup = spreadGroupIt.next();
													if (singleGroup != null) {
														// The map is used as a set of group ids, keyed by
														// the decimal string of the id. Group 42 is stored
														// as "42", so it matches a history whose group id is
														// "42" but not one whose id is "042".
														groupHash.put(singleGroup.getId() + "", singleGroup.getId() + "");
													}
												}
											}
										}
									}
								}
							}
				
							// iterate
							List<CometPlaceholderHistory> toDelList = new ArrayList<CometPlaceholderHistory>();
							List<CometPlaceholderHistory> toUpdList = new ArrayList<CometPlaceholderHistory>();
							CometPlaceholderHistory[] placeholderHistories = cometData.getCometPlaceholderHistory(sessionID, "", "", 0, null, null, null, "", documentID, "", "", "", "", "", "", "", "", "0", "");
							if (placeholderHistories != null && placeholderHistories.length > 0) {
								for (int i = 0; i < placeholderHistories.length; i++) {
									CometPlaceholderHistory history = placeholderHistories[i];
									if (history != null) {
										String groupID = history.getGroupId();
										// Histories with an empty group id are neither deleted nor
										// restored.
										if (!groupID.equals("")) {
											// A history whose group is no longer on any spread is
											// deleted whatever its deleted flag. A history whose
											// group still exists is restored only if it is flagged
											// deleted (1), and it is set to 0.
											if (groupHash.containsKey(groupID) == false) {
												toDelList.add(history);
											}
											else {
												if (history.getDeleted().intValue() == 1) {
													history.setDeleted(0);
													toUpdList.add(history);
												}
											}
										}
									}
								}
								// delete 
								if (toDelList != null && !toDelList.isEmpty()) {
									// Each history lands in at most one of the two lists.
									// Deletions are sent as one batch before the restored entries
									// are saved as another.
									CometPlaceholderHistory[] histToDel = new CometPlaceholderHistory[toDelList.size()];
									histToDel = toDelList.toArray(histToDel);
									cometData.deleteCometPlaceholderHistory(sessionID, histToDel);
								}
								// update
								if (toUpdList != null && !toUpdList.isEmpty()) {
									CometPlaceholderHistory[] histToUpd = new CometPlaceholderHistory[toUpdList.size()];
									histToUpd = toUpdList.toArray(histToUpd);
									cometData.insertUpdateCometPlaceholderHistory(sessionID, histToUpd);
								}
							}
						}
					}
				}
			}
		} catch (ServerException e) {
			LOGGER.error(" synchronizePlaceholderHistory Exception: " + e.getMessage());
			throw new ServerException(107, "AMFBean", admin.getTranslation(sessionID, "exColon") + e.getMessage(), e);
		}
		return result;
	}
}
