/*
 * Caches document-list trees, built through PublicationLocal, per session context and search for a
 * limited time. getCachedDocumentList is the entry point: it builds a key from session fields and
 * search values, then either returns a fresh cached array or builds the tree through
 * getDocumentList and getDocumentSubList and stores it. Two static maps hold results and store
 * times under the same keys, and every access to them holds the ListCache.class lock. clearCache
 * drops everything or only one session context's entries, and getOnlyPublicationTree filters a
 * cached list down to publications and their descendants.
 */
package com.velmedex.server.ejb.publication;

import com.velvilia.pubserver.comet3.entity.Condition;
import com.velvilia.pubserver.comet3.entity.PanelStatement;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.util.HashMap;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ListCache {

	private static final Logger LOGGER = LoggerFactory.getLogger(ListCache.class);

	/**
	 * Both maps use identical keys and must be changed together. They are plain HashMaps, so every
	 * access holds the ListCache.class lock, either through synchronized static methods or through
	 * synchronized blocks.
	 */
	private static final HashMap<String, ListResult[]> documentListHashMap = new HashMap<String, ListResult[]>();
	private static final HashMap<String, Long> documentListTimeoutHashMap = new HashMap<String, Long>();
	/**
	 * The age limit in milliseconds, counted from when an entry was stored. It is non-final, so a
	 * changed value also applies to existing entries at their next lookup.
	 */
	public static long TIMEOUT = 600000; // 10*60*1000 = 10 Minuten
	
	/**
	 * These filter kinds are passed to ListResult.getAllElements; this class uses only
	 * TYPE_PUBLICATIONS.
	 */
	public static final int TYPE_ALL = 0;           // all things
	public static final int TYPE_PUBLICATIONS = 1;  // only publications
	public static final int TYPE_DOCUMENTS = 2;     // only documents
	public static final int TYPE_SPREADS = 3;       // only spreads

	
	/**
	 * Ties entries to login, data set, workspace and customer. The parts are joined with "|"
	 * separators. With an empty search, the result is the prefix that clearCache matches on.
	 */
	private static final String getKeyFromSessionAndSearch(SessionInfo si, String s) {
		return si.getLogin() + "|" + si.getDataSetName() + "|" + si.getWorkspaceName() + "|" + si.getCustomerID() + "|" + s;
	}

	/**
	 * Empties both maps for every session; it holds the same class lock as the other map accesses.
	 */
	public static synchronized void clearCache() {
		ListCache.documentListHashMap.clear();
		ListCache.documentListTimeoutHashMap.clear();
	}

	public static synchronized void clearCache(final String sessionID) {
		SessionInfo session = null;
		try {
			session = SessionInfo.requireNormalSession(sessionID, "DocumentListClearCache");
			// For login L, data set D, workspace W and customer C, the prefix is "L|D|W|C|", which
			// matches every stored search key of that context, such as "L|D|W|C|5|1|abc|...".
			String shortkey = ListCache.getKeyFromSessionAndSearch(session, "");

			// Works on a snapshot of the keys, so removing entries inside the loop does not modify
			// the key set being iterated, which would otherwise raise
			// ConcurrentModificationException.
			Object[] keys = ListCache.documentListHashMap.keySet().toArray();
			for (int i = 0; i < keys.length; i++) {
				Object key = keys[i];
				if (key != null && key.toString().startsWith(shortkey)) {
					LOGGER.error("clearCache(" + sessionID + ") -> removing " + key );
					ListCache.documentListHashMap.remove(key.toString());
					ListCache.documentListTimeoutHashMap.remove(key.toString());
				}
			}

		}
		catch (ServerException e){
			// Any ServerException or other exception is only logged and never rethrown, so the
			// caller gets no signal when nothing was cleared.
			LOGGER.error("clearCache(" + sessionID + ") -> " + e.getLocalizedMessage());
		}
		catch (Exception e) {
			LOGGER.error("clearCache(" + sessionID + ") -> " + e.getLocalizedMessage());
		}
	}




	/**
	 * Returns the document list, from the cache if present and not timed out
	 *
	 * @param sessionID the session ID
	 * @param panelstatmentID the panelstatement ID
	 * @param conditionID1 the condition ID 1
	 * @param searchValue1 the search value 1
	 * @param conditionID2 the condition ID 2
	 * @param searchValue2 the search value 2
	 * @param conditionID3 the condition ID 3
	 * @param searchValue3 the search value 3
	 * @param domainID the domain ID
	 * @return
	 * @throws ServerException
	 */
	public static final ListResult[] getCachedDocumentList(final PublicationLocal publication,  final String sessionID, final String panelstatmentID,
			final String conditionID1, final String searchValue1, final String conditionID2, final String searchValue2, final String conditionID3, final String searchValue3, final String domainID,
			final String maxRownum, final String platform, final HashMap<String, Condition> conditions, final HashMap<String, PanelStatement> panelStatements) throws ServerException {

		// Only these ten request values enter the key; publication, conditions and panelStatements
		// do not, so calls that differ only in those share one entry. Null parts become the text
		// "null": panelstatement "5" with condition "1"/"abc" and the rest null gives
		// "5|1|abc|null|null|...".
		String search = panelstatmentID+"|"+conditionID1 + "|" + searchValue1 + "|" + conditionID2 + "|" + searchValue2 + "|" + conditionID3 + "|" + searchValue3 + "|" + domainID + "|" + maxRownum + "|" + platform;
		// The session is resolved before the lock is taken, so a ServerException here propagates
		// and nothing is read or stored.
		SessionInfo session = SessionInfo.requireNormalSession(sessionID, "DocumentListCache");
		String key = getKeyFromSessionAndSearch(session, search);
		ListResult[] result = null;
		synchronized (ListCache.class) {
		Long lastAccesTime = documentListTimeoutHashMap.get(key);

		// An entry is fresh only while its age is below TIMEOUT: stored at t=0, a lookup at 540000
		// ms returns it, and one at 600000 ms rebuilds it.
		if ((lastAccesTime != null) && ((System.currentTimeMillis() - lastAccesTime.longValue()) < TIMEOUT)) {
			LOGGER.info("getCachedDocumentList(" + sessionID + ") from CACHE, search -> " + search);
			result = documentListHashMap.get(key);
			LOGGER.info("getCachedDocumentList(" + sessionID + ") from CACHE, result -> " + CASUtils.ifnull2(result,"<null>", result.length+""));
		} else {
			// Missing or expired keys are removed from both maps, which keeps the two maps in
			// step.
			documentListHashMap.remove(key);
			documentListTimeoutHashMap.remove(key);
		}
		}
		// The rebuild runs outside the lock, so slow database calls do not block other keys. Two
		// concurrent misses on the same key may both query, and the later put wins.
		if (result == null) {
			result = getDocumentList(publication, sessionID, panelstatmentID, conditionID1, searchValue1, conditionID2, searchValue2, conditionID3, searchValue3, domainID,
					maxRownum, platform, conditions, panelStatements);
			LOGGER.info("getCachedDocumentList(" + sessionID + "), result -> " + (result == null ? "<null>" : result.length+""));
			// A null result is not stored, so the next call queries again.
			if (result != null) {
				synchronized (ListCache.class) {
					documentListHashMap.put(key, result);
					// The time is set only when an entry is stored, never on a hit, so an entry
					// expires TIMEOUT after it was built no matter how often it is read.
					documentListTimeoutHashMap.put(key, new Long(System.currentTimeMillis()));
				}
			}
		}
		// Callers receive the cached array itself, so changes to it or its elements show up in
		// later hits until the entry expires.
		return result;
	}


	/**
	 * returns all tree of the publication (including all its subjects)
	 * 
	 */
	public static ListResult[] getOnlyPublicationTree(final PublicationLocal publication, final String sessionID, final String publicationID, final String panelStatmentID,
			final String conditionID1, final String searchValue1, final String conditionID2, final String searchValue2, final String conditionID3, final String searchValue3, final String domainID,
			final String maxRownum, final String platform, final HashMap<String, Condition> conditions, final HashMap<String, PanelStatement> panelStatements) throws ServerException {

		System.out.println("getOnlyPublicationTree->getCachedDocumentList(" + 
				"publication="+publication 
				+ ", sessionID="+ sessionID
				+ ", panelStatmentID="+ panelStatmentID
				+ ", conditionID1="+conditionID1
				+ ", searchValue1="+searchValue1
				+ ", conditionID2="+conditionID2
				+ ", searchValue2+"+searchValue2
				+ ", conditionID3="+conditionID3
				+ ", searchValue3="+searchValue3
				+ ", domainID="+domainID
				+ ", maxRownum="+maxRownum
				+ ", platform="+platform
				+ ", conditions="+conditions
				+ ", panelStatements="+panelStatements);

		ListResult[] tmp = getCachedDocumentList(publication, sessionID, panelStatmentID, conditionID1, searchValue1, conditionID2, searchValue2, conditionID3, searchValue3, domainID,
				maxRownum, platform, conditions, panelStatements);
		Vector<ListResult> res = new Vector<ListResult>();
		
		for (int i=0; tmp != null && i< tmp.length; i++ ) {
			ListResult element = tmp[i];
			
			// Keeps only top-level elements whose doc type equals "publication" in any letter
			// case, followed by the descendants that getAllElements appends. A non-null element
			// needs a non-null doc type here.
			if (element != null && element.getDocType().toLowerCase().equals("publication")) {
				System.out.println("getOnlyPublicationTree -> " +element.getStringID() + ", "+ element.getSubStatementID());
				res.add(element);
				
				// add all children
				element.getAllElements(res, TYPE_PUBLICATIONS);
			} else if (element != null) {
				// Other top-level elements are only printed and are left out of the result.
				System.out.println("getOnlyPublicationTree (else) -> " + element.getStringID() + ", "+ element.getSubStatementID() + ", " + element.getDocType());
				System.out.println(element.toXML(false));
			}
		}

		// Returns an empty array when the list is null or holds no publications.
		tmp = new ListResult[res.size()];
		return res.toArray(tmp );
	}

	/**
	 * Gets the document list
	 */
	private static final ListResult[] getDocumentList(final PublicationLocal publication, final String sessionID, final String panelstatmentID,
			final String conditionID1, final String searchValue1, final String conditionID2, final String searchValue2, final String conditionID3, final String searchValue3, final String domainID,
			final String maxRownum, final String platform, final HashMap<String, Condition> conditions, final HashMap<String, PanelStatement> panelStatements) throws ServerException {

		ListResult[] result = null;
		final Vector<ListResult> results = new Vector<ListResult>();
		
		// Without a publication bean the result is null, and getCachedDocumentList then stores
		// nothing.
		if (publication != null) {
			result = publication.getDocumentList(sessionID, panelstatmentID, conditionID1, searchValue1, conditionID2, searchValue2, conditionID3, searchValue3, domainID, maxRownum,
					platform, conditions, panelStatements);
			// Each top-level entry is marked as root and always gets its subtree fetched at level
			// "1", unlike deeper levels, which recurse only on a positive sub statement ID.
			// Top-level entries must be non-null.
			if (result != null)
				for (int i = 0; i < result.length; i++) {
					final ListResult element = result[i];
					element.setRoot(true);
					element.setChildren(getDocumentSubList(publication, sessionID, element.getSubStatementID()+"", element.getId1()+"", element.getId2()+"", element.getId3()+"", element.getStringID(), "1", panelStatements));
					
					
					// The children's parent and root flags are set here because getDocumentSubList
					// links only the levels below the ones it returns.
					if ((element.getChildren() != null) && (element.getChildren().length > 0)) {
						final ListResult[] sublevel = element.getChildren();
						for (int j = 0; j < sublevel.length; j++) {
							final ListResult element2 = sublevel[j];
							if (element2 != null) {
								element2.setParent(element);
								element2.setRoot(false);
							}
						}
					}
				}

		}
		return result;
	}

	/**
	 * Gets the document sub list, recursively for all sub statements
	 */
	private static final ListResult[] getDocumentSubList(final PublicationLocal publication, final String sessionID, final String panelstatmentID, final String id1, final String id2,
			final String id3, final String stringID, final String level, final HashMap<String, PanelStatement> panelStatements)
					throws ServerException {
		ListResult[] result = null;
		// The level must be a decimal int; callers here pass "1" or a value built at the next
		// line.
		final int i1 = Integer.parseInt(level);
		// The addition runs before the string concatenation, so level "1" yields "2", not "11".
		final String nextLevel = i1 + 1 + "";
		if (publication != null) {
			result = publication.getDocumentSubList(sessionID, panelstatmentID, id1, id2, id3, stringID, level, panelStatements);
			if (result != null) {
				for (int i = 0; i < result.length; i++) {
					final ListResult element = result[i];
					// Only elements with a positive sub statement ID recurse. Others keep their
					// children untouched, and the recursion ends at a level where no element has a
					// positive ID.
					if (element.getSubStatementID() > 0) {
						element.setChildren(getDocumentSubList(publication,sessionID, (element.getSubStatementID()+"")    , element.getId1()+"",       element.getId2()+"", element.getId3()+"", element.getStringID(), nextLevel, panelStatements));
						if ((element.getChildren() != null) && (element.getChildren().length > 0)) {
							final ListResult[] sublevel = element.getChildren();
							for (int j = 0; j < sublevel.length; j++) {
								final ListResult element2 = sublevel[j];
								if (element2 != null) {
									// Links each child back to its parent and marks it as
									// non-root, matching the linking done for the first level in
									// getDocumentList.
									element2.setParent(element);
									element2.setRoot(false);
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

}
