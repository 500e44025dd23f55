package com.velmedex.server.ejb.repository;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.entities.Repository;
import com.velmedex.server.exception.ServerException;

import java.util.List;

public interface RepositoryRemote {

	/**
	 * Constant value for documents with no errors. Used for document state handling (setDocumentError etc.)
	 */
	public static final String NO_ERROR_DOCUMENT = null;

	/**
	 * Constant value for documents with no errors. Used for document state handling (setDocumentError etc.)
	 */
	public static final String NO_ERROR_REASON = null;

	/**
	 * Constant value for documents with no errors. Used for document state handling (setDocumentError etc.)
	 */
	public static final String NO_ERROR_OPERATION = null;

	/**
	 * Constant value for sessions which are not bound to a specific session. Used primarily for adhoc generated data.
	 */
	public static final String NO_SESSION = null;

	/**
	 * Get the list of all document infos for the current session
	 * @return
	 * @throws ServerException
	 */
	public List<DocumentInfo> getDocuments(String sessionID) throws ServerException;

	/**
	 * Get the list of all document infos. Use with care..
	 * @return
	 * @throws ServerException
	 */
	public List<DocumentInfo> getAllDocuments(String sessionID) throws ServerException;

	/**
	 * Delete an adm_document.
	 *
	 * @param sessionID		ID of the current session.
	 * @param document		Document entity with the ID to delete.
	 * @throws ServerException
	 */
	public boolean deleteDocument(String sessionID, AdmDocument document) throws ServerException;

	/**
	 * Update a document (or insert a new document).
	 *
	 * @param sessionID		ID of the current session.
	 * @param document		Document entity with the data to insert or to update.
	 * @throws ServerException
	 */
	public String insertUpdateDocument(String sessionID, AdmDocument document) throws ServerException;

	/**
	 * Read table 'Repository'.
	 *
	 * @param sessionID	Session-ID.
	 * @return	The table content as a list.
	 * @throws ServerException
	 */
	public List<Repository> getRepositories(String sessionID) throws ServerException;

	/**
	 * Update a repository (or insert a new repository).
	 *
	 * @param sessionID			ID of the current session.
	 * @param repository		Repository entity with the data to insert or to update.
	 * @return					ID of the inserted row.
	 * @throws ServerException
	 */
	public String insertUpdateRepository(String sessionID, Repository repository) throws ServerException;

	/**
	 * Delete a repository.
	 *
	 * @param sessionID		ID of the current session.
	 * @param repositoryID	ID of the repository to delete.
	 * @return 				TRUE if ID was correctly deleted.
	 * @throws ServerException
	 */
	public boolean deleteRepository(String sessionID, String repositoryID) throws ServerException;

	/**
	 * Tells the repository to register a managed file, typically new INDD generated.
	 *
	 * @param sessionID		ID of the current session.
	 * @param label			Label as it is shown in Q-Sync
	 * @param filePath		The original file path of the file to register.
	 * @param keyname		The unique identifier to register
	 * @return				the DocumentInfo
	 * @throws ServerException
	 */
	public DocumentInfo registerManagedFile(String sessionID, String label, String filePath, String keyname) throws ServerException;

	/**
	 * Tells the repository to register an extern file, typically new INDD generated.
	 *
	 * @param sessionID		ID of the current session.
	 * @param label			Label as it is shown in Q-Sync
	 * @param filePath		The original file path of the file to register.
	 * @return				the DocumentInfo
	 * @throws ServerException
	 */
	public DocumentInfo registerExternFile(String sessionID, String label, String filePath) throws ServerException;

	/**
	 * Tells the repository to register a temp file, typically new INDD generated.
	 *
	 * @param sessionID		ID of the current session.
	 * @param label			Label as it is shown in Q-Sync
	 * @param filePath		The original file path of the file to register.
	 * @return				the DocumentInfo
	 * @throws ServerException
	 */
	public DocumentInfo registerTmpFile(String sessionID, String label, String filePath) throws ServerException;

	/**
	 * Get a DocumentInfo by his keyname.
	 * NO CHECKOUT!!
	 * @param sessionID		session id for security access
	 * @param documentKey	the documents keyname
	 * @return				a document info
	 * @throws ServerException
	 */
	public DocumentInfo getDocumentInfo(final String sessionID, final String documentKey) throws ServerException;

	/**
	 * Get a DocumentInfo including a actual document copy (CHECKOUT!!).
	 * The returned object is locked
	 * 
	 * @param sessionID		session id for security access
	 * @param documentKey	the documents keyname
	 * @return				a document info
	 * @throws ServerException
	 */
	public DocumentInfo getAndLockDocumentInfo(final String sessionID, final String documentKey) throws ServerException;

	/**
	 * Get a DocumentInfo including a actual document copy (CHECKOUT!!), in case of no 
	 * repository document exists, we declare it as not existing using setDocumentExists().
	 * The returned object is accessed by acquireDocumentAccess().
	 * 
	 * @param sessionID		session id for security access
	 * @param keyname		the documents keyname
	 * @return				a document info or null
	 * @throws ServerException	
	 */
	public DocumentInfo getRefreshedDocumentInfo(String sessionID, String keyname) throws ServerException;

	/**
	 * Get a DocumentInfo by his keyname and get the remote lock. Make sure this document is NOT
	 * already remotely locked (the method will throw a ServerException)
	 * 
	 * @param sessionID		session id for security access
	 * @param documentKey	the documents keyname
	 * @return				a document info
	 * @throws ServerException
	 */
	public DocumentInfo getDocumentInfoWithRemoteLock(final String sessionID, final String documentKey) throws ServerException;

	/**
	 * Get a DocumentInfo including a actual document copy (CHECKOUT!!).
	 * The returned object is locked. If it's already locked, we wait
	 * 
	 * @param sessionID		session id for security access
	 * @param key			the documents keyname
	 * @return				a document info
	 * @throws ServerException
	 */
	public DocumentInfo getAndLockDocumentInfoPrivileged(String sessionID, String key) throws ServerException;

	/**
	 * Find a opened document with this keyname on any InDesign server.
	 * 
	 * @param keyname
	 * @return
	 */
	public DocumentInfo findOpenedDocument(String keyname);

	/**
	 * Do a reverse look-up of a document ID on a InDesign server.
	 * The document is returned if this document is openend on this server.
	 *
	 * @param sessionID			session id for security access
	 * @param serverDocID		ID of the document on the InDesign Server.
	 * @param serverInstance	Target server instance.
	 * @return					DocumentInfo object, otherwise NULL.
	 */
	public DocumentInfo reverseLookupDocument(final String sessionID, final String serverDocID, final InDesignServerInstance serverInstance)
			throws ServerException;

	/**
	 * Unlocks a document which are previously returned by public methods in the RepositoryManager class.
	 * @param sessionID		session id for security access
	 * @param document		locked document.
	 */
	public void unlock(String sessionID, DocumentInfo document) throws ServerException;

	/**
	 * Informs the repository that a client session should be closed.
	 * This allows to release locks on all documents, as they will not be checked into the repository.
	 *
	 * @param sessionID	Session-ID to close.
	 * @throws ServerException
	 */
	public void sessionClosed(String sessionID) throws ServerException;

	/**
	 * Returns information about an opened copy (only for copy worspaces!).
	 * The document object must be locked.
	 *
	 * @param sessionID		session id for security access
	 * @param document		document to get copy information for.
	 * @return	A copy of the copy of this document i.e. cached data is shared between the two object copies.
	 */
	public DocumentInfo getDocumentCopyInfo(String sessionID, DocumentInfo document) throws ServerException;

	/**
	 * @return	List of all currently opened documents.
	 */
	public DocumentInfo[] getOpenedDocuments();

	/**
	 * @return	TRUE if the specified document is currently opened in the specified session.
	 */
	public boolean isOpenedInSession(SessionInfo session, String keyname);

	/**
	 * @return	TRUE if the specified document is currently opened in the any session.
	 */
	public boolean isOpenedInAnySession(SessionInfo session, String keyname);

	/**
	 * Update the server instance on the document to bind on. Make sure the
	 * server is used for specific sessions, and if there are opened
	 * documents on a wrong server, reopen the documents
	 *
	 * @param session
	 * @param document
	 * @param newServer
	 * @throws ServerException
	 */
	public void setInDesignServerForDocument(SessionInfo session, DocumentInfo document, InDesignServerInstance newServer)
			throws ServerException;


	/**
	 * Overall removes a InDesign server and resets all opened documents.
	 * This is normally a case of crash of a InDesign server
	 *
	 * @param serverInstance
	 * @throws ServerException
	 */
	public void resetInDesignServer(InDesignServerInstance serverInstance, String serverKey, String serverName, String serverHost, String serverPort)
			throws ServerException;

	/**
	 * Closes an opened document for a specific session (which has opened the document).
	 *
	 * @param session	Session which is associated with the close.
	 * @param document	The document to close whithin this session.
	 */
	public void closeDocumentForSession(SessionInfo session, DocumentInfo document) throws ServerException;

	/**
	 * Opens and locks a document.
	 *
	 * @param session		The session for which the document should be openend.
	 * @param document		The document which should be openend.
	 * @throws ServerException
	 */
	public DocumentInfo openDocumentForSession(SessionInfo session, DocumentInfo document) throws ServerException;

	/**
	 * Closes all documents which are currently locked by a specific session. Keyname must match Elvis internal keyname.
	 *
	 * @param session	Session which locks documentes.
	 * @throws ServerException
	 */
	public void closeAllSessionDocuments(final SessionInfo session, boolean forceClose) throws ServerException;

	/**
	 * Returns a unique ID for the Server.
	 * @return The unique ID.
	 * @throws ServerException
	 */
	public String getUniqueID() throws ServerException;

	/**
	 * Returns the given ID or a new ID for the Server, if ID is empty.
	 * @return The unique ID.
	 * @throws ServerException
	 */
	public String getNonEmptyID(String id) throws ServerException;

	/*****************************************************************************
	 * Closing documents.
	 *****************************************************************************/

	/**
	 * Close the document for the repository.
	 *
	 *    * save the document
	 *    * update doc infos
	 *    * mimics the InDesign impl close window dialog options
	 *
	 * If not possible (e.g. document is locked through another session),
	 * an informational exception is thrown.
	 *
	 * Include transaction for client call.
	 *
	 * @param 	sessionID		Session id of current client.
	 * @param 	keyname		Document key to close.
	 * @return TRUE if the document was closed.
	 * @throws ServerException
	 */
	public boolean closeDocument(final String sessionID, final String keyname) throws ServerException;

	/**
	 * Force-Close the document for the repository. Close the document for this session
	 * as long as it was opened in it. If the document is checked-out to another
	 * session, it is ignored silently. Anyway we commit the close to the session.
	 *
	 * If not possible (e.g. document is locked through another session),
	 * an informational exception is thrown.
	 *
	 * Include transaction for client call.
	 *
	 * @param sessionID		Session id of current client.
	 * @param keyname	Document key to close.
	 * @return TRUE if the document has been force closed
	 * @throws ServerException
	 */
	public boolean forceCloseDocument(final String sessionID, final String keyname) throws ServerException;

	/**
	 * Close the document for the repository without a opened user transaction!!!
	 * @see #closeDocument(String, String)
	 */
	public boolean closeDocumentInTransaction(final String sessionID, final String keyname) throws ServerException;

	/**
	 * Force-Close the document for the repository without a opened user transaction!!!
	 * @see #forceCloseDocument(String, String)
	 */
	public boolean forceCloseDocumentInTransaction(final String sessionID, final String keyname) throws ServerException;

	/*****************************************************************************
	 * Managing Document states.
	 *****************************************************************************/

	/**
	 * Update the document to OPENED state.
	 * This does NOT open the document! It just informs the repository
	 *
	 * MUST HAVE AS MINIMUM THE FOLLOWING INFOS!
	 * $SESSION.ID
	 * $DOI.KEYNAME
	 * $SESSION.PRIO
	 * $DOI.WORKSPACE_COPY_URL
	 * $DOI.INDESIGN_SERVER_INSTANCE
	 * $DOI.INDESIGN_SERVER_DOC_UID
	 *
	 * @param session	opening session or null
	 * @param document	document to update
	 * @throws ServerException
	 */
	public void setDocumentOpenedOnServer(SessionInfo session, DocumentInfo document) throws ServerException;

	/**
	 * Update the document to CLOSED state.
	 *
	 *
	 * MUST HAVE AT LEAST THE FOLLOWING INFOS IN DOCUMENT INFO
	 * $SESSION.ID
	 * $DOI.KEYNAME
	 *
	 * @param session	session or null
	 * @param document	document to update
	 * @throws ServerException
	 */
	public void setDocumentClosed(SessionInfo session, DocumentInfo document) throws ServerException;

	/**
	 * Update the document after update, to be able to use changed document infos
	 *
	 * @param session	session
	 * @param document	document to update
	 * @throws ServerException
	 */
	public void setDocumentClosedWithSessionCheck(SessionInfo session, DocumentInfo document) throws ServerException;

	/**
	 * Something is going wrong, document now must go to PENDING state.
	 * A document in pending state can NOT get informations of recently made changes.
	 *
	 * MUST HAVE AS MINIMUM THE FOLLOWING INFOS!
	 * $SESSION.ID
	 * $DOI.KEYNAME
	 *
	 * @param session	session or null
	 * @param document	document to update
	 * @throws ServerException
	 */
	public void setDocumentCheckinPending(SessionInfo session, DocumentInfo document) throws ServerException;

	/**
	 * Update the document to checked-in state.
	 *
	 * MUST HAVE AS MINIMUM THE FOLLOWING INFOS!
	 * $SESSION.ID
	 * $DOI.KEYNAME
	 * $DOI.UPDATED
	 * $DOI.MODIFIED
	 *
	 * @param session	session or null
	 * @param document	document to update
	 * @throws ServerException
	 */
	public void setDocumentCheckedIn(SessionInfo session, DocumentInfo document) throws ServerException;

	/**
	 * Update the document to checked-out or ad hoc.
	 *
	 * MUST HAVE AS MINIMUM THE FOLLOWING INFOS!
	 * $SESSION.ID
	 * $DOI.KEYNAME
	 * $DOI.UPDATED
	 * $DOI.MODIFIED
	 *
	 * @param session		session or null
	 * @param document		document to update
	 * @param checkoutType	checkin or ad hoc
	 * @throws ServerException
	 */
	public void setDocumentCheckedOut(SessionInfo session, DocumentInfo document, int checkoutType, String projectKey, boolean update) throws ServerException;

	/**
	 * Update the document to be managed by another session.
	 * This happens on document activeation etc.
	 *
	 * @param session		activating session
	 * @param document		document to update
	 * @throws ServerException
	 */
	public void setDocumentOwnerSession(SessionInfo session, DocumentInfo document) throws ServerException;

	public void setDocumentExists(SessionInfo session, DocumentInfo document, boolean existsNow) throws ServerException;

	/**
	 * Set the document to error state
	 *
	 * MUST HAVE AS MINIMUM THE FOLLOWING INFOS!
	 * $SESSION.ID
	 * $DOI.KEYNAME
	 * $DOI.UPDATED
	 * $DOI.MODIFIED
	 *
	 * @param session	session or null
	 * @param document	document to update
	 * @throws ServerException
	 */
	public void setDocumentError(SessionInfo session, DocumentInfo document, String doc, String reason, String op) throws ServerException;

	/**
	 * Update the document to MustOpen state
	 *
	 * MUST HAVE AS MINIMUM THE FOLLOWING INFOS!
	 * $SESSION.ID
	 * $DOI.KEYNAME
	 * $DOI.UPDATED
	 * $DOI.MODIFIED
	 *
	 * @param session	session or null
	 * @param document	document to update
	 * @param flag		flag to set
	 * @throws ServerException
	 */
	public void setDocumentMustOpen(SessionInfo session, DocumentInfo document, boolean flag) throws ServerException;


	/**
	 * Update the document with modification made on a InDesign server instance
	 *
	 * @param document			document to update
	 * @param serverInstance	server to update
	 * @throws ServerException
	 */
	public InDesignServerInstance setDocumentServerInstance(DocumentInfo document, InDesignServerInstance serverInstance)
			throws ServerException;

	/**
	 * Returns the number of open documents for a server.
	 *
	 * @return Number of open documents for the specified server.
	 */
	public int getOpenedDocumentsCount(InDesignServerInstance server);
}
