package com.velmedex.server.ejb.publication;

import com.velvilia.pubserver.comet3.entity.Condition;
import com.velvilia.pubserver.comet3.entity.PanelStatement;
import com.velmedex.server.ejb.amf.result.AMFSpeadList;
import com.velmedex.server.exception.ServerException;

import java.sql.Connection;
import java.util.HashMap;

/**
 *
 * facade bean
 * 
 */
public interface PublicationLocal {

	/** Method that returns publications with variants, that are part of the publications statement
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
	 * @param maxrownumString the maximum row number (as `String')
	 * @param platform the platform
	 * @return
	 * @throws ServerException 
	 */
	ListResult[] getDocumentList(
			final String sessionID,
			final String panelstatmentID, final String conditionID1,
			final String searchValue1, final String conditionID2,
			final String searchValue2, final String conditionID3,
			final String searchValue3, final String domainID,
			final String maxrownumString, final String platform,
			HashMap<String, Condition> conditions,
			HashMap<String, PanelStatement> panelStatements) throws ServerException;

	/** returns a document list (actually a part of)
	 *
	 * @param sessionID the session ID
	 * @param panelstatmentID the panelstatement ID
	 * @param id1 the id 1
	 * @param id2 the id 2
	 * @param id3 the id 3
	 * @param stringID the string ID
	 * @param level the level of the search
	 * @return
	 * @throws ServerException
	 * @see getDocumentList
	 */
	public ListResult[] getDocumentSubList(	final String sessionID,
			final String panelstatmentID, final String id1, final String id2,
			final String id3, final String stringID, final String level, final HashMap<String, PanelStatement> panelStatements) throws ServerException;

	/** returns the scope
	 *  @param sessionID the session ID
	 *
	 *  The scope contains different elements and their position
	 */
	ScopeResult[] getScope(final String sessionID) throws ServerException;



	/**
	 * Unlike the other methods, this one takes a JDBC Connection from the caller, and all IDs
	 * arrive as Strings.
	 */
	ListResult[] getDocumentToPreview( final String sessionID, final String publicationID, final String panelStatementID, final String id1, final String id2, final String id3,final String stringID, Connection connection) throws ServerException;

	/**
	 * adds a spread to the document
	 * @param sessionID the session ID
	 * @param docID the document ID
	 * @param firstPage the first page of the spread
	 * @param lastPage the last page of the spread
	 * @param spreadName the name of the spread
	 * @param spreadNumber the number of the spread
	 * @return
	 */
	boolean addSpreads(String sessionID, String docID, int firstPage,
			int lastPage, String spreadName, String spreadNumber) throws ServerException;

	/**
	 * Returns the ListResult type from the cometData package, not the one in this package, hence
	 * the fully qualified name.
	 */
	public com.velmedex.server.ejb.cometData.ListResult[] getTree(
			String sessionID, String publicationID, boolean full, int depth,
			String panelStatementID, String overrideConditions,
			String searchValue, String domainID) throws ServerException;

	/**
	 * The only spread lookup here. addPageImage is passed straight in by the caller.
	 */
	public AMFSpeadList[] getSpread(String sessionID, String documentID,
			String panelStatementID, boolean addPageImage) throws ServerException;


}
