package com.velmedex.server.ejb.amf;

import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.amf.input.ElementMoveInputAMF;
import com.velmedex.server.ejb.amf.input.GroupMoveInputAMF;
import com.velmedex.server.ejb.amf.input.NoteInputAMF;
import com.velmedex.server.ejb.amf.input.PageTemplateAMF;
import com.velmedex.server.ejb.amf.input.PageTemplateElementAMF;
import com.velmedex.server.ejb.amf.input.PlaceholderInputAMF;
import com.velmedex.server.ejb.amf.input.ProductBuildItemAMF;
import com.velmedex.server.ejb.amf.input.ProductInfo;
import com.velmedex.server.ejb.amf.input.SimpleRecordAMF;
import com.velmedex.server.ejb.amf.input.StatusObjectInputAMF;
import com.velmedex.server.ejb.amf.input.SyncLoadInputPlaceholderAMF;
import com.velmedex.server.ejb.amf.result.AMFActionInfo;
import com.velmedex.server.ejb.amf.result.AMFActions;
import com.velmedex.server.ejb.amf.result.AMFAligmentLine;
import com.velmedex.server.ejb.amf.result.AMFAttribute;
import com.velmedex.server.ejb.amf.result.AMFBusinessRule;
import com.velmedex.server.ejb.amf.result.AMFBusinessRulesResults;
import com.velmedex.server.ejb.amf.result.AMFElement;
import com.velmedex.server.ejb.amf.result.AMFElementPreview;
import com.velmedex.server.ejb.amf.result.AMFFindStatement;
import com.velmedex.server.ejb.amf.result.AMFGroup;
import com.velmedex.server.ejb.amf.result.AMFInDesignSpreadPreview;
import com.velmedex.server.ejb.amf.result.AMFLayerInfo;
import com.velmedex.server.ejb.amf.result.AMFLibrary;
import com.velmedex.server.ejb.amf.result.AMFLibraryAsset;
import com.velmedex.server.ejb.amf.result.AMFLibraryXDocument;
import com.velmedex.server.ejb.amf.result.AMFPDFProfile;
import com.velmedex.server.ejb.amf.result.AMFPageSetTemplateIdResult;
import com.velmedex.server.ejb.amf.result.AMFPersonInfo;
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;
import com.velmedex.server.ejb.amf.result.AMFPreviewStatementInfo;
import com.velmedex.server.ejb.amf.result.AMFPreviewStatements;
import com.velmedex.server.ejb.amf.result.AMFProductTreeElement;
import com.velmedex.server.ejb.amf.result.AMFRights;
import com.velmedex.server.ejb.amf.result.AMFSnippet;
import com.velmedex.server.ejb.amf.result.AMFSpreadInfo;
import com.velmedex.server.ejb.amf.result.AMFSpreadPreview;
import com.velmedex.server.ejb.amf.result.AMFTeamInfo;
import com.velmedex.server.ejb.amf.result.AMFTemplate;
import com.velmedex.server.ejb.amf.result.AMFTodoInfo;
import com.velmedex.server.ejb.amf.result.AMFimgList;
import com.velmedex.server.ejb.amf.result.GroupPreviewResult;
import com.velmedex.server.ejb.amf.result.ItemAMF;
import com.velmedex.server.ejb.amf.result.StatusObjectlistAMF;
import com.velmedex.server.ejb.clipboard.AMFDocumentClipboard;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.ejb.xml.note.Note;
import com.velmedex.server.ejb.xml.spread.v30.SpreadInfo;
import com.velmedex.server.entities.cometStandard.CometSnippets;
import com.velmedex.server.entities.cometStandard.PucDocumentXLibraryasset;
import com.velmedex.server.exception.DocumentLockedException;
import com.velmedex.server.exception.ServerException;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 
 * All interfaces which contains AMF Methods
 * 
 * <OL>
 * <LI>Session & Database-Management</LI>
 * <LI>Property-Management</LI>
 * <LI>Document-Management</LI>
 * <LI>Spread-Management</LI>
 * <LI>Page-Management</LI>
 * <LI>Element-Management</LI>
 * <LI>Group-Management</LI>
 * <LI>Snippet-Management</LI>
 * <LI>Production-Management</LI>
 * <LI>Product-Management</LI>
 * <LI>Creativeentry-Management</LI>
 * </OL>
 */
public interface AMFLocal {

	/**
	 * Adds the given Todo to every given Person.
	 * 
	 * @param personInfo
	 *            the to these persons assigned todo.
	 * @param actionInfo
	 *            which action is to be assigned
	 * @param documentId
	 *            the document
	 * @param title
	 *            title of the todo (default)
	 * @param description
	 *            description of the todo (default)
	 * @param dueDate
	 *            due date of the todo (default)
	 * @param priority
	 * @param autoStart
	 *            boolean value
	 * @param comment
	 *            comment that is set in the changelog
	 * @return the document id if it has finished, null otherwise
	 */
	public abstract String addTodoToPerson(String sessionId,
			AMFPersonInfo[] personInfo, AMFActionInfo actionInfo,
			String documentId, String title, String description,
			String dueDate, String priority, boolean autoStart, String comment);

	/**
	 * Gets person list for given session id.
	 * 
	 * @param sessionId
	 *            the id of the session to get the list for.
	 * @return Array of {@link AMFPersonInfo}
	 * @throws ServerException
	 */
	public abstract AMFPersonInfo[] person_getPersonList(final String sessionId)
			throws ServerException;

	/**
	 * Get List of {@link AMFActionInfo} for a given session id, document id,
	 * {@link AMFTodoInfo} status name and {@link AMFTodoInfo} workitem id
	 * 
	 * @param sessionid
	 * @param documentId
	 * @param statusid
	 * @param workitemId
	 * @return Array of {@link AMFActionInfo}
	 * @throws ServerException
	 */
	AMFActionInfo[] action_getNextActions(final String sessionid,
			final String documentId, final String statusid,
			final String workitemId) throws ServerException;

	/**
	 * Executes an action change the document action
	 * 
	 * @param sessionid
	 *            current session id
	 * @param databaseDocumentTag
	 *            the database document tag
	 * @param xToDoTag
	 *            the todo tag
	 * @param actionTag
	 *            the action tag
	 * @param comment
	 *            a comment to the action
	 * @return true if successful, otherwise false
	 * @throws ServerException
	 */
	boolean todo_changeDocumentToDoAction(final String sessionid,
			final String databaseDocumentTag, final String xToDoTag,
			final String actionTag, final String comment)
			throws ServerException;

	/**
	 * returns information about a todo
	 * 
	 * @param sessionId
	 *            current session id
	 * @param workItemId
	 *            work item id
	 * @return AMFTodoInfo
	 * @throws ServerException
	 */
	AMFTodoInfo todo_getWorkitemXtodo(String sessionId, String workItemId)
			throws ServerException;

	/**
	 * Reorganize document with new layout
	 * 
	 * @param sessionId
	 * @param documentId
	 * @param layout
	 * @param comment
	 * @return
	 * @throws ServerException
	 */
	public abstract boolean documentReorganize(final String sessionId,
			final String documentId, final String layout, final String comment)
			throws ServerException;

	/**
	 * Spread-level counterpart of documentReorganize. It takes an int spreadIndex instead of
	 * acting on the whole document, and it has no comment parameter. It returns boolean and
	 * signals failure through ServerException, the same way documentReorganize does.
	 */
	public abstract boolean spreadReorganize(final String sessionId,
			final String documentId, final int spreadIndex, final String layout)
			throws ServerException;

	/**
	 * Returns a list of the comet groups on a spread for a given
	 * sessionId,documentId and spreadIndex
	 * 
	 * @param sessionId
	 * @param documentId
	 * @param spreadIndex
	 * @param clientInfo
	 * @param keyValue
	 * @return
	 * @throws ServerException
	 */
	Vector<AMFGroup> spread_getCometGroups(final String sessionId,
			final String documentId, final int spreadIndex,
			final String clientInfo, final String keyValue)
			throws ServerException;

	/**
	 * Returns a list of the elements on a spread for a given
	 * sessionId,documentId and spreadIndex
	 * 
	 * @param sessionId
	 * @param documentId
	 * @param spreadIndex
	 * @param clientInfo
	 * @return
	 * @throws ServerException
	 */
	public abstract Vector<AMFElement> spread_getElements(
			final String sessionId, final String documentId,
			final int spreadIndex, final String clientInfo)
			throws ServerException;

	/**
	 * Get spread list with spread ids, page indexes and page ids <br>
	 * Add pagetemplate id to AMFSpreadInfo
	 * 
	 * @param sessionId
	 *            current session id
	 * @param documentId
	 *            the database document tag
	 * @param clientInfo
	 * @return Array of spread information
	 * @throws ServerException
	 */
	public abstract SpreadInfo[] document_getSpreads(final String sessionId,
			final String documentId, final String clientInfo)
			throws ServerException;

	/**
	 * Get Spread information
	 * 
	 * @param sessionId
	 * @param documentId
	 * @param spreadIndex
	 * @return
	 * @throws ServerException
	 */
	public abstract AMFSpreadInfo spread_getInfo(final String sessionId,
			final String documentId, final int spreadIndex)
			throws ServerException;

	/**
	 * Get Spread preview bitmap
	 * 
	 * @param sessionId
	 * @param documentId
	 * @param spreadIndex
	 * @return
	 * @throws ServerException
	 */
	public abstract AMFSpreadPreview spread_getPreview(final String sessionId,
			final String documentId, final int spreadIndex)
			throws ServerException;

	/**
	 * Get Property(-ies) of the given client user
	 * 
	 * @param sessionId
	 *            Session id
	 * @param properties
	 *            Array of Property-Names
	 * @return Array of values
	 * @throws ServerException
	 */
	String[] getProperty(final String sessionId, final String[] properties)
			throws ServerException;

	/**
	 * Set Property(-ies) of the given client user
	 * 
	 * @param sessionId
	 *            Session id
	 * @param properties
	 *            Array of properties
	 * @throws ServerException
	 */
	void setProperty(String sessionId,
			com.velmedex.server.ejb.amf.input.SimpleRecordAMF[] properties)
			throws ServerException;

	/**
	 * Connect to server database
	 * 
	 * @param username
	 *            Server username
	 * @param password
	 *            Server password
	 * @param host
	 *            WKI - Server address
	 * @param port
	 *            WKI - Server TCP-Port
	 * @param database
	 *            Server Database to connect to
	 * @param locale
	 *            System locale (zh_CN for example)
	 * @param clientInfo
	 *            admin- client, pub-client, indddocplugin, whiteboard
	 * @param forceLogin
	 *            true = force login
	 * @return SessionInfo including SessionID
	 * @throws ServerException
	 */
	com.velmedex.server.ejb.connection.SessionInfo connection_login(
			final String username, final String password, final String host,
			final String port, final String database, final String locale,
			String clientInfo, boolean forceLogin) throws ServerException;

	/**
	 * Sets the pagetemplate id to the page
	 * 
	 * @param sessionId
	 *            current session id
	 * @param documentId
	 *            the database document tag
	 * @param spreadIndex
	 *            the spread index
	 * @param pageIndex
	 *            the page index
	 * @param templateId
	 *            the template id
	 * @param comment
	 * @return the result of setting the template id
	 * @throws ServerException
	 */
	AMFPageSetTemplateIdResult page_setTemplateID(final String sessionId,
			final String documentId, final int spreadIndex,
			final int pageIndex, final int templateId, final String comment)
			throws ServerException;

	/**
	 * Deletes page template
	 * 
	 * @param sessionId
	 *            current session id
	 * @param templateId
	 *            template id
	 * @return true on success, false otherwise
	 * @throws ServerException
	 */
	boolean cometconfig_deletepagetemplate(String sessionId, Integer templateId)
			throws ServerException;

	/**
	 * Returns the xfindstatements languages dependent for a given cometconfig
	 * id
	 * 
	 * @param sessionId
	 * @param cometConfigId
	 * @return
	 * @throws ServerException
	 */
	AMFFindStatement[] cometconfig_getFindStatments(final String sessionId,
			final int cometConfigId) throws ServerException;

	/**
	 * Get Hybris Products as described by the statements
	 * 
	 * @param sessionId
	 *            current session id
	 * @param nodetag
	 *            The ID of the folder where the search begins
	 * @param statement1
	 *            the statement as a sting
	 * @param operator1
	 *            Arithmetic operator
	 * @param statement2
	 *            the statement as a string
	 * @param operator2
	 *            Arithmetic operator
	 * @param statement3
	 *            the statement as a sting
	 * @param operator3
	 *            Arithmetic operator
	 * @param statement4
	 *            the statement as a sting
	 * @param operator4
	 *            Arithmetic operator
	 * @param statement5
	 *            the statement as a sting
	 * @param operator5
	 *            Arithmetic operator
	 * @param lang
	 *            Language for titles like products and statements
	 * @param isAdminClient
	 *            0 - designers mode , 1 - admin mode
	 * @param productToLink
	 *            Product tree node to which the new product will be added to.
	 * @return Array of AMFProductTreeElement
	 * @throws ServerException
	 */
	public abstract AMFProductTreeElement[] getProductList(
			final String sessionId, final String nodetag,
			final String statement1, final String operator1,
			final String statement2, final String operator2,
			final String statement3, final String operator3,
			final String statement4, final String operator4,
			final String statement5, final String operator5, final String lang,
			final int isAdminClient, final String productToLink)
			throws ServerException;

	/**
	 * Marks a {@link CometTree} element as deletable by setting its delete
	 * attribute
	 * 
	 * @param sessionId
	 * @param nodeTag
	 *            The database tag of the node which is being set to deletable
	 * @param delete
	 *            true to set deletable, false to unset deletable
	 * @return true on success, false otherwise
	 */
	public abstract boolean cometData_markDeleteTreeElement(String sessionId,
			String nodeTag, String delete) throws ServerException;

	/**
	 * This method will return the array of a snippet element
	 * 
	 * @param sessionId
	 * @param snippetTypeDB
	 * @param marketTag
	 * @return CometSnippets information and its xml content
	 * @throws ServerException
	 */
	public abstract CometSnippets[] cometData_getCometSnippet(
			final String sessionId, final Integer snippetTypeDB,
			final String marketTag) throws ServerException;

	/**
	 * Get the current statuses on all or a specific object
	 * 
	 * @param sessionId
	 *            current session id
	 * @param databaseObjectTag
	 *            specific object tag or empty for all objects
	 * @param databaseObjectType
	 *            specific object type or empty for all object types or value =
	 *            "200" for to-do informations
	 * @return Array of StatusObjectlistAMF {databaseobjecttag} => {dbtag} -
	 *         object tag database object id {databaseobjecttype} => {int} -
	 *         object type database object id 2=team,21=feature 71=person
	 *         200=todo {databaseobjectstatustag} => {dbtag} Status tag.
	 *         DatabaseStatusList id {databaseuser} => {dbtag} Database User
	 *         Person tag {name} => {caption} Name of the Database status {input
	 *         date} => {date} Entry date {comment} => {caption} Comment
	 * @throws ServerException
	 */
	public abstract StatusObjectlistAMF[] cometData_getStatusListOfObject(
			final String sessionId, final String databaseObjectTag,
			final String databaseObjectType) throws ServerException;

	/**
	 * Get the current statuses on all or a specific object
	 * 
	 * @param sessionId
	 *            current session id
	 * @param statusInputArray
	 *            Array of objects
	 * 
	 *            => Array ( [key] => 0 [databaseobjecttag] => {dbtag} objecttag
	 *            [databaseobjecttype] => 1 typeconstants [databasestatustag] =>
	 *            {dbtag} statustag [userdatabaseobjecttag] => {dbtag} user
	 *            [comment] => {caption} )
	 * @return (same as above)
	 * @throws ServerException
	 */
	public abstract StatusObjectlistAMF[] cometData_getStatusOfObject(
			final String sessionId, StatusObjectInputAMF[] statusInputArray)
			throws ServerException;

	/**
	 * Insert / update document status
	 * 
	 * @param sessionId
	 *            current session id
	 * @param databaseObjectTag
	 * @param databaseObjectType
	 * @param databaseStatusTag
	 * @param userDatabaseObjectTag
	 * @param comment
	 * @param date
	 * @param clientInfo
	 * @return "1" on success
	 * @throws ServerException
	 */
	public abstract String cometData_insertUpdatePucStatusOfObject(
			final String sessionId, final String databaseObjectTag,
			final String databaseObjectType, final String databaseStatusTag,
			final String userDatabaseObjectTag, final String comment,
			final String date, final String clientInfo) throws ServerException;

	/**
	 * Get all available notes on a spread or document
	 * 
	 * @param sessionId
	 *            current session id
	 * @param clientInfo
	 *            Client string (not mandatory) to identify the client by its
	 *            own (optional)
	 * @param spreadId
	 * @param isFromTemplate
	 * @return Array of notes
	 * @throws ServerException
	 */
	public abstract Vector<Note> notes_getNotes(final String sessionId,
			final String clientInfo, final String spreadId,
			final boolean isFromTemplate) throws ServerException;

	/**
	 * Set a new notes information record
	 * 
	 * @param sessionId
	 *            current session id
	 * @param clientInfo
	 *            Client string (not mandatory) to identify the client by its
	 *            own (optional)
	 * @param notesChanges
	 *            Array of ARM::Admin::NotesInformation
	 * @return Array of notes
	 * @throws ServerException
	 */
	public abstract Vector<Note> notes_applyChanges(final String sessionId,
			final String clientInfo, final Note[] notesChanges)
			throws ServerException;

	/**
	 * executes a "find in folder" style search for fish ads and returns a
	 * config-dependent desired array of information
	 * 
	 * @param sessionId
	 * @param keyValue
	 * @param parentFolderId
	 * @param lang
	 * @return AMFTemplate
	 * @throws ServerException
	 */
	public abstract com.velmedex.server.ejb.amf.result.AMFTemplate[] standardDB_getTemplatesEM(
			final String sessionId, final String keyValue,
			final String parentFolderId, final String lang)
			throws ServerException;

	/**
	 * Gets for a given key value group id, document id and spread id a preview
	 * 
	 * @param sessionId
	 * @param keyValue
	 * @param groupId
	 * @param documentId
	 * @param spreadId
	 * @return GroupPreviewResult
	 * @throws ServerException
	 */
	public abstract GroupPreviewResult cometGroup_groupGetPreviews(
			final String sessionId, final String keyValue,
			final String groupId, final String documentId, final String spreadId)
			throws ServerException;

	/**
	 * Gets placeholders for a given sessionId,documentTag,comet group dbtag and
	 * pub id
	 * 
	 * @param sessionId
	 * @param keyValue
	 * @param groupId
	 * @param t1
	 * @param t2
	 * @param editModus
	 * @param pubId
	 * @return Array of AMFPlaceholders
	 * @throws ServerException
	 */
	public abstract Vector<AMFPlaceholder> placeholder_groupGetPlaceholders(
			final String sessionId, final String keyValue,
			final String groupId, final String t1, final String t2,
			final String editModus, final String pubId) throws ServerException;

	/**
	 * Set an image to an icon on a group element
	 * 
	 * @param sessionId
	 *            current session id
	 * @param base64encodedImageData
	 *            the new imagedata (base64encoded)
	 * @param amfFilename
	 *            filename of the new image inside the flash
	 * @return true if successful, otherwise false
	 * @throws ServerException
	 */
	public abstract boolean placeholder_SetImage(final String sessionId,
			final String keyValue, final String groupId,
			final String documentId, final String spreadId,
			final String placeholderId, final String recordId,
			final String base64encodedImageData, final String amfFilename,
			final String imagePath, final String applyCid,
			final String clientInfo) throws ServerException;

	/**
	 * Gets placeholders from a symbol
	 * 
	 * @param sessionId
	 *            current session id
	 * @return Array of AMFimgList
	 * @throws ServerException
	 */
	public abstract AMFimgList[] placeholder_getUploadedImgList(
			final String sessionId) throws ServerException;

	/**
	 * Set value to a placeholder
	 * 
	 * @param sessionId
	 * @param keyValue
	 *            placeholder id
	 * @param value
	 *            alternative caption value=variantCaption for documentTag
	 * @param inputType
	 *            last object type on pages result (can be empty)
	 * @param inputValue
	 *            value pasted to alternative caption
	 * @param databaseObjectId
	 *            databaseobjecttag (optional)
	 * @return true on success, otherwise false
	 * @throws ServerException
	 */
	public abstract boolean placeholder_setValue(String sessionId,
			String keyValue, String value, String inputType, String inputValue,
			String databaseObjectId, String documentId, String spreadId,
			String groupId, String recordId, String applyCid,
			String clientInfo) throws ServerException;

	/**
	 * Moves a cometGroup at spreadIndex and groupIndex from to the given point.
	 * 
	 * @param sessionID
	 * @param documentTag
	 * @param fromSpreadIndex
	 * @param fromGroupIndex
	 * @param toX
	 * @param toY
	 * @param clientInfo
	 * @return
	 * @throws ServerException
	 */
	public abstract int spread_moveCometGroupTo(final String sessionID,
			final String documentTag, final int fromSpreadIndex,
			final int fromGroupIndex, final double toX, final double toY,
			final String clientInfo) throws ServerException;

	/**
	 * Only sessionId is declared final here. A final modifier on an interface parameter does not
	 * bind implementations, which may declare or omit it freely. The result is returned as a
	 * single String.
	 */
	public abstract String adapterGetINDD(final String sessionId, String table,
			String file, String keyValue) throws ServerException;

	/**
	 * Sets a template id to a document page
	 * 
	 * @param sessionId
	 *            current session id
	 * @param keyValue
	 *            the database document tag
	 * @param spreadKey
	 *            spread id
	 * @param templatekey
	 *            the new template id
	 * @param comment
	 * @return true if successful, otherwise false
	 * @throws ServerException
	 */
	public abstract boolean pageSetTemplateID(String sessionId, String keyValue,
			String spreadKey, String templatekey, String comment)
			throws ServerException;

	/**
	 * another method to build a product by its options
	 * 
	 * @param sessionId
	 *            current session id
	 * @param productIds
	 *            Array of product ids to build (will always be 1 element)
	 * @param applyCid
	 *            apply cid
	 * @param updateFinishedObjects
	 *            boolean to check if finished objects should be build
	 * @return markup information representing the build product
	 * @throws ServerException
	 */
	public abstract String pageBuild(String sessionId, String keyValue,
			String templateID, ProductBuildItemAMF[] productIds,
			String applyCid, boolean updateFinishedObjects)
			throws ServerException;

	/**
	 * alternative product builder
	 * 
	 * @param sessionId
	 *            current session id
	 * @param productIds
	 *            Array of product ids to build (will always be 1 element)
	 * @param applyCid
	 *            apply cid
	 * @param updateFinishedObjects
	 *            boolean to check if it should
	 * @return markup information representing the build product
	 * @throws ServerException
	 */
	public abstract String spreadBuild(String sessionId, String keyValue,
			String spreadID, ProductBuildItemAMF[] productIds, String applyCid,
			boolean updateFinishedObjects) throws ServerException;

	/**
	 * Sets a value to a text element
	 * 
	 * @param sessionId
	 *            current session id
	 * @param keyValue
	 *            the database document tag
	 * @param elementID
	 *            element id
	 * @param newValue
	 *            the new value
	 * @param applyCid
	 *            apply cid
	 * @return true if successful, false otherwise
	 * @throws ServerException
	 */
	public abstract boolean elementSetValue(String sessionId, String keyValue,
			String elementID, String newValue, String applyCid)
			throws ServerException;

	/**
	 * Sets an imagepath to an image element
	 * 
	 * @param sessionId
	 *            current session id
	 * @param keyValue
	 *            the database document tag
	 * @param elementID
	 *            element id
	 * @param absolutePath
	 *            the new imagepath
	 * @return true if successful, false otherwise
	 * @throws ServerException
	 */
	public abstract boolean elementSetImagePath(String sessionId,
			String keyValue, String elementID, String absolutePath)
			throws ServerException;

	/**
	 * Deletes elements from a document
	 * 
	 * @param sessionId
	 *            current session id
	 * @param keyValue
	 *            the database document tag
	 * @param elementsKeys
	 *            Array of elements ids
	 * @return true if successful, false otherwise
	 * @throws ServerException
	 */
	public abstract boolean elementsDelete(String sessionId, String keyValue,
			com.velmedex.server.ejb.amf.input.SimpleRecordAMF[] elementsKeys)
			throws ServerException;

	/**
	 * Moves an element to a specified delta in horizontal and vertical
	 * direction
	 * 
	 * @param sessionId
	 *            current session id
	 * @param keyValue
	 *            the database document tag
	 * @param elementID
	 *            the element id inside the document
	 * @param deltaX
	 *            the delta on the x-axis
	 * @param deltaY
	 *            the delta on th y-axis
	 * @return true if successful, false otherwise
	 * @throws ServerException
	 */
	public abstract boolean elementMoveBy(String sessionId, String keyValue,
			String elementID, String deltaX, String deltaY)
			throws ServerException;

	/**
	 * Closes a document without saving it
	 * 
	 * @param sessionId
	 *            current session id
	 * @param keyValue
	 *            the database document tag
	 * @return true when the document was successfully closed, otherwise false.
	 * @throws ServerException
	 */
	boolean documentClose(String sessionId, String keyValue)
			throws ServerException;

	/**
	 * Saves and closes a document
	 * 
	 * @param sessionId
	 *            current session id
	 * @param keyValue
	 *            the database document tag
	 * @return true when the document was successfully saved, otherwise false.
	 * @throws ServerException
	 */
	boolean documentSave(final String sessionId, final String keyValue)
			throws ServerException;

	/**
	 * generates a PDF file without zipping it
	 * 
	 * @param sessionId
	 *            current session id
	 * @param XDocumentViewTag
	 *            xdocumentview tag
	 * @param outputType
	 *            outputTyp id
	 * @param docID
	 *            the document id
	 * @return AMFimgList (imgpath)
	 * @throws ServerException
	 */
	public abstract AMFimgList documentGeneratePDF(final String sessionId,
			String XDocumentViewTag, String outputType, String docID)
			throws ServerException;

	/**
	 * Returns an AMFElementPreview for an element addressed by String ids for element, document
	 * and spread. getElementPreview is a different call: it returns raw bytes for an int picid at
	 * a given previewWidth. The two are not interchangeable.
	 */
	public abstract AMFElementPreview elementGetPreview(final String sessionId,
			final String elementId, final String documentId,
			final String spreadId) throws ServerException;

	/**
	 * deletes a comet group from a document
	 * 
	 * @param sessionId
	 *            current session id
	 * @param documentTag
	 *            the database document tag
	 * @param groupID
	 *            the group id this spread
	 * @param defaultcid
	 *            applycid
	 * @param clientInfo
	 *            client information
	 * @return true if successful, otherwise false
	 */
	public abstract boolean deleteGroup(final String sessionId,
			final String documentTag, final String groupID,
			final String defaultcid, final String clientInfo)
			throws ServerException;

	/**
	 * Batch function calling deleteGroup for each group
	 * 
	 * @return array of results
	 * @throws ServerException
	 */
	public abstract String[] deleteGroups(
			String base64encodedFlashSessionObject, String documentTag,
			com.velmedex.server.ejb.amf.input.SimpleRecordAMF[] keyData,
			String xml_input_data) throws ServerException;

	/**
	 * Adds Notes to a spread
	 * 
	 * @param sessionId
	 *            current session id
	 * @param notes
	 *            for adding notes
	 * @throws ServerException
	 */
	public abstract Note[] addNote(String sessionId, String keyValue,
			NoteInputAMF[] notes) throws ServerException;

	/**
	 * Deletes a Note for the given NoteKey
	 * 
	 * @param sessionId
	 *            current session id
	 * @param info
	 * @param noteKey
	 *            The key of the note record that is unique in the database
	 * @return result code of the deletion
	 * @throws ServerException
	 */
	public abstract int deleteNote(String sessionId, String info, String noteKey)
			throws ServerException;

	/**
	 * Gets all Cscripts of the document
	 * 
	 * @param sessionId
	 *            current session id
	 * @param spreadIndex
	 *            the spreadIndex
	 * @param diDocumentTag
	 *            the database document tag
	 * @return Array of actions (force-start/action-before-xyz) 'scriptType' =>
	 *         key scriptType 'force-start' - scriptType 'action-before-xyz'
	 *         scripttype scriptContentDBTag =>
	 * @throws ServerException
	 */
	public abstract AMFActions[] getCScripts(String sessionId,
			Integer spreadIndex, Integer diDocumentTag) throws ServerException;

	/**
	 * safes all notes
	 * 
	 * @param sessionId
	 *            current session id
	 * @param documentTag
	 *            the database document tag
	 * @throws ServerException
	 */
	public abstract boolean saveNotes(String sessionId, String documentTag)
			throws ServerException;

	/**
	 * Places a template on a specified location in the document
	 * 
	 * @param sessionId
	 *            current session id
	 * @param xDocumentTag
	 *            XDocument tag
	 * @param pageBoxID
	 *            page box id
	 * @param x
	 * @param y
	 *            x/y values
	 * @param pagingRule
	 *            paging rule
	 * @param comment
	 * @return new page tag ok
	 * @throws ServerException
	 */
	public abstract int pagePlaceTemplate(final String sessionId,
			final String xDocumentTag, final String pageBoxID,
			final String pageNum, final String nextRule, final String x,
			final String y, final String spreadID, String pagingRule,
			String comment, String docTag, String cscriptId)
			throws ServerException;

	/**
	 * Register Document into publication database
	 * 
	 * @return true if successful, otherwise false
	 * @throws ServerException
	 * @throws DocumentLockedException
	 */
	public abstract boolean publicationDB_registerInPublicationDB(
			final String sessionId, final String documentDBTag)
			throws ServerException, DocumentLockedException;

	/**
	 * Moves an element to a specified new location in the document
	 * 
	 * @param sessionId
	 *            current session id
	 * @param documentTag
	 *            the database document tag
	 * @param elementId
	 *            the elementID
	 * @param x
	 *            x-location
	 * @param y
	 *            y-location
	 * @param clientInfo
	 *            clientinfo - szClientXML
	 * @return true when the element was successfully moved, otherwise false.
	 * @throws ServerException
	 */
	public abstract boolean spreadMoveElementTo(final String sessionId,
			final String documentTag, final String elementId, final String x,
			final String y, final String clientInfo) throws ServerException;

	/**
	 * Deletes a user property
	 * 
	 * @param sessionId
	 *            current session id
	 * @param key
	 * @return true if successfully
	 * @throws ServerException
	 */
	public abstract boolean deleteUserProperty(String sessionId, String key)
			throws ServerException;

	/**
	 * @param sessionId
	 * @param accessCodes
	 * @param deviceTypeId
	 * @param clientInfo
	 * @return
	 * @throws ServerException
	 */
	public abstract AMFRights[] requestAccess(final String sessionId,
			final String[] accessCodes, final String deviceTypeId,
			final String clientInfo) throws ServerException;

	/**
	 * Returns previews for every spread of one document, keyed by documentDBTag. spread_getPreview
	 * returns a single AMFSpreadPreview for one spread index. publication_getSpreadPreviews and
	 * offlineGetSpreadPreviews return the same array type, but they are keyed differently.
	 */
	public abstract AMFInDesignSpreadPreview[] document_getSpreadPreviews(
			final String sessionId, final String documentDBTag)
			throws ServerException;

	/**
	 * Sets the element size to the given parameters
	 * 
	 * @param sessionId
	 *            session id
	 * @param documentTag
	 * @param elementIndex
	 *            element id
	 * @param width
	 *            value for width
	 * @param height
	 *            value for height
	 * @return true if element was resized.
	 * @throws ServerException
	 */
	public abstract boolean element_resize(final String sessionId,
			final String documentTag, final int elementIndex,
			final double width, final double height)
			throws ServerException;

	/**
	 * element width setter
	 * 
	 * @param sessionId
	 * @param keyValue
	 * @param elementIndex
	 * @param width
	 * @return
	 * @throws ServerException
	 */
	public abstract boolean element_resize(final String sessionId,
			final String keyValue, final int elementIndex,
			final double width) throws ServerException;

	/**
	 * registers the document from ODC
	 * 
	 * @param sessionId
	 *            session ID
	 * @param keyValue
	 *            Database Document Tag ( UUID )
	 * @param adminLevel
	 * @return registration result
	 * @throws ServerException
	 */
	public abstract String document_register(final String sessionId,
			final String keyValue, final String adminLevel)
			throws ServerException;

	/**
	 * Gets an array of layer-names of this document
	 * 
	 * @param sessionId
	 *            session id
	 * @param documentTag
	 *            specific document to show its layers
	 * @return an array of layernames
	 * @throws ServerException
	 */
	public abstract String[] document_getLayers(final String sessionId,
			final String documentTag) throws ServerException;

	/**
	 * Gets an array of layer-infos of this document
	 * 
	 * @param sessionId
	 *            session id
	 * @param documentTag
	 *            specific document to show its layers
	 * @return an array of AMFLayerInfo
	 * @throws ServerException
	 */
	public abstract AMFLayerInfo[] document_getLayersInfos(
			final String sessionId, final String documentTag)
			throws ServerException;

	/**
	 * Hide all layers of the document
	 * 
	 * @param sessionId
	 *            session id
	 * @param documentId
	 *            specific document to hide its layers
	 * @return true if document layers are hiding afterwards
	 * @throws ServerException
	 */
	public abstract boolean document_hideAllLayers(final String sessionId,
			final String documentId) throws ServerException;

	/**
	 * Hide certain layers of the document
	 * 
	 * @param sessionId
	 *            session id
	 * @param documentTag
	 *            specific document to hide its layers
	 * @param layerIds
	 *            layer ids
	 * @return true if document layers are hiding afterwards
	 * @throws ServerException
	 */
	public abstract boolean document_hideLayers(final String sessionId,
			final String documentTag, final List<String> layerIds)
			throws ServerException;

	/**
	 * Set active layer for the document
	 * 
	 * @param sessionId
	 *            session id
	 * @param documentTag
	 *            specific document
	 * @param layerId
	 *            active layers name
	 * @return true if active layer has been set
	 * @throws ServerException
	 */
	public abstract boolean document_setActiveLayer(final String sessionId,
			final String documentTag, final String layerId)
			throws ServerException;

	/**
	 * Show all layers of the document
	 * 
	 * @param sessionId
	 *            session id
	 * @param documentTag
	 *            specific document to show its layers
	 * @return true if document layers are showing afterwards
	 * @throws ServerException
	 */
	public abstract boolean document_showAllLayers(final String sessionId,
			final String documentTag) throws ServerException;

	/**
	 * Show certain layers of the document
	 * 
	 * @param sessionId
	 *            session id
	 * @param documentTag
	 *            specific document to show its layers
	 * @param layerIds
	 *            layer ids
	 * @return true if document layers are showing afterwards
	 * @throws ServerException
	 */
	public abstract boolean document_showLayers(final String sessionId,
			final String documentTag, final List<String> layerIds)
			throws ServerException;

	/**
	 * Move and Resize an element within the document
	 * 
	 * @param sessionId
	 *            session id
	 * @param documentTag
	 *            specific document
	 * @param elementId
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param checkBounds2Page
	 * @return true if element was moved and resized
	 * @throws ServerException
	 */
	public abstract boolean element_moveAndResize(final String sessionId,
			final String documentTag, final String elementId, final double x,
			final double y, final String width, final String height, final String checkBounds2Page)
			throws ServerException;

	/**
	 * Replaces a group
	 * 
	 * @param sessionId
	 * @param documentTag
	 *            database document tag
	 * @param spreadIndex
	 * @param group
	 * @param productId
	 * @param panelId
	 * @param packetId
	 * @param packetTemplate
	 * @param templateId
	 * @param clientInfo
	 * @param defaultCid
	 * @return
	 * @throws com.velmedex.server.exception.ServerException
	 * 
	 */
	public abstract int documentReplaceGroup(String sessionId,
			String documentTag, int spreadIndex, String group, int productId,
			String panelId, String packetId, String packetTemplate,
			String templateId, String clientInfo, String defaultCid)
			throws ServerException;

	/**
	 * cometGroup_insertAfter and cometGroup_insertBefore have identical parameter lists, so only
	 * the method name decides which side of groupDBTag the new group goes. Swapping the two calls
	 * still compiles. The six trailing parameters, from packetId to defaultCid, are all Strings,
	 * so passing them in the wrong order also compiles without any warning.
	 */
	public abstract int cometGroup_insertAfter(final String sessionId,
			final String documentTag, final int spreadIndex,
			final String groupDBTag, final int productId,
			final String packetId, final String previewPacketId,
			final String packetRequirements, final String notes,
			final String clientInfo, final String defaultCid)
			throws ServerException;

	/**
	 * Same signature as cometGroup_insertAfter. Both take spreadIndex and productId as int, while
	 * groupDBTag and every packet argument are Strings.
	 */
	public abstract int cometGroup_insertBefore(final String sessionId,
			final String documentTag, final int spreadIndex,
			final String groupDBTag, final int productId,
			final String packetId, final String previewPacketId,
			final String packetRequirements, final String notes,
			final String clientInfo, final String defaultCid)
			throws ServerException;

	/**
	 * Lists Clipboard Documents of the user / server
	 * 
	 * @param sessionId
	 *            current session id
	 * @throws ServerException
	 */
	public abstract AMFDocumentClipboard[] clipboard_getDocuments(
			String sessionId) throws ServerException;

	/**
	 * Lists Clipboard Document of the given id
	 * 
	 * @param sessionId
	 *            current session id
	 * @param documentTag
	 *            the database document tag
	 * @throws ServerException
	 */
	public abstract AMFDocumentClipboard clipboard_getDocument(
			String sessionId, String documentTag) throws ServerException;

	/**
	 * places Clipboard Document to spread
	 * 
	 * @param sessionId
	 *            current session id
	 * @param documentTag
	 *            the database document tag
	 * @param spreadIndex
	 *            spreadindex tag
	 * @param pageType
	 * @param x
	 * @param y
	 *            x/y values
	 * @param crop_left
	 * @param clientInfo
	 * @return 1 or 0
	 * @throws ServerException
	 */
	public abstract int clipboard_placeDocument(final String sessionId,
			final String documentTag, final int spreadIndex,
			final String pageType, final double x, final double y,
			final boolean crop_left, final String clientInfo)
			throws ServerException;

	/**
	 * Put spread to Clipboard
	 * 
	 * @param sessionId
	 * @param documentTag
	 *            Document Tag ( UUID )
	 * @param spreadIndex1
	 *            the spreadIndex
	 * @param spreadIndexes
	 * @param x
	 *            x values
	 * @param pageType
	 * @param crop_left
	 * @param left_offset
	 * @param y
	 *            y values
	 * @return clipboard document
	 * @throws ServerException
	 */
	public abstract AMFDocumentClipboard clipboard_putDocument(
			final String sessionId, final String documentTag,
			final int spreadIndex1, final int[] spreadIndexes, final double x,
			final String pageType, final boolean crop_left,
			final double left_offset, final double y) throws ServerException;

	/**
	 * Deletes document from clipboard
	 * 
	 * @param sessionId
	 *            current session id
	 * @param documentTag
	 *            the database document tag
	 * @return 1 or 0
	 * @throws ServerException
	 */
	public abstract String clipboard_deleteDocumentFromClipboard(
			String sessionId, String documentTag) throws ServerException;

	/**
	 * Creates a new Product dependent on the document template
	 * 
	 * @param sessionId
	 *            current session id
	 * @param docName
	 *            the new product name e.g. DISPLAY
	 * @param parT
	 *            folder database document tag where should be inserted
	 * @throws ServerException
	 */
	public abstract String hybris_createNewProduct(String sessionId,
			String docName, String parT) throws ServerException;

	/**
	 * Create a new Product Status dependent on the document template
	 * 
	 * @param sessionId
	 *            current session id
	 * @param proddbtag
	 *            product databasetag
	 * @param docName
	 *            new Status
	 * @return 1 or 0
	 * @throws ServerException
	 */
	public abstract String hybris_setDocumentStatus(String sessionId,
			int proddbtag, String docName) throws ServerException;

	/**
	 * Deletes given pages
	 * 
	 * @param sessionId
	 *            current session id
	 * @param documentTag
	 *            the database document tag
	 * @param xdocument_pagetagDE
	 * @param xdocument_pagetagTO
	 * @param clientInfo
	 *            client information
	 * @return true when pages are deleted
	 * @throws ServerException
	 */
	public abstract boolean pageDeletePages(final String sessionId,
			final String documentTag, final int xdocument_pagetagDE,
			final int xdocument_pagetagTO, final String clientInfo)
			throws ServerException;

	/**
	 * Deletes spreads
	 * 
	 * @param sessionId
	 * @param documentTag
	 *            Document Tag ( UUID )
	 * @param spreadIndex
	 *            the spreadIndex
	 * @param index2
	 * @param clientInfo
	 *            client information
	 * @return true when spreads are deleted
	 * @throws ServerException
	 */
	public abstract boolean spreadDeleteSpreads(final String sessionId,
			final String documentTag, final int spreadIndex, final int index2,
			final String clientInfo) throws ServerException;

	/**
	 * Adds pages
	 * 
	 * @param sessionId
	 * @param documentTag
	 *            Document Tag ( UUID )
	 * @param xdocument_pagetagDE
	 * @param amountOfPages
	 * @param defaultCID
	 * @param clientinfo
	 *            client info
	 * @return true when pages are added
	 * @throws ServerException
	 */
	public abstract boolean pageAddPages(final String sessionId,
			final String documentTag, final int xdocument_pagetagDE,
			final int amountOfPages, final String defaultCID,
			final String clientinfo) throws ServerException;

	/**
	 * Adds Spreads
	 * 
	 * @param sessionId
	 * @param documentTag
	 *            Document Tag ( UUID )
	 * @param spreadIndex
	 *            the spreadIndex
	 * @param amountOfSpreads
	 * @param defaultCID
	 *            default comment
	 * @param clientinfo
	 *            client info
	 * @return true when spreads are added
	 * @throws ServerException
	 */
	public abstract boolean spreadAddSpreads(final String sessionId,
			final String documentTag, final int spreadIndex,
			final int amountOfSpreads, final String defaultCID,
			final String clientinfo) throws ServerException;

	/**
	 * Gets all place holders for a spread
	 * 
	 * @return array of placeholders
	 * @throws ServerException
	 */
	public abstract Vector<AMFPlaceholder> spreadGetPlaceholders(
			String sessionId, String documentTag, String spreadIndex,
			String recordId, String onlyPagePlaceholder) throws ServerException;

	/**
	 * Gets all place holders for a given document
	 * 
	 * @return array of placeholders
	 * @throws ServerException
	 */
	public abstract Vector<AMFPlaceholder> documentGetPlaceholders(
			String sessionId, String documentTag, String recordId,
			String onlyPagePlaceholder) throws ServerException;

	/**
	 * Set user properties from flash client (e.g. 'mode'='production')
	 * 
	 * @param base64encodedFlashObject
	 *            session object
	 * @param prefs
	 *            properties
	 * @throws ServerException
	 */
	public abstract void setSessionProperties(String base64encodedFlashObject,
			SimpleRecordAMF[] prefs) throws ServerException;

	/**
	 * checks products before bulk updates/build/upload.
	 * 
	 * @param sessionId
	 * @param userId
	 *            - userkey
	 * @param ProductInfo
	 *            - array, possible selection for products to be checked
	 * 
	 * @return Product - state - Integer
	 * @throws ServerException
	 */

	public abstract Integer[] checkProductsStatuses(String sessionId,
			String userId, ProductInfo[] ProductInfo) throws ServerException;

	/**
	 * complete Sync Placeholders on Document
	 * 
	 * @param sessionId
	 * @param documentId
	 * @param spreadIndexes
	 * @param recordId
	 *            :tag, pk,displayname
	 * @return true/false
	 * @throws ServerException
	 * */

	public abstract boolean documentSyncPlaceholders(final String sessionId,
			final String documentId, final int[] spreadIndexes,
			final RecordID recordId) throws ServerException;

	/**
	 * complete Loadplaceholders on Document
	 * 
	 * @param sessionId
	 * @param documentId
	 * @param spreadIndexes
	 * @param recordId
	 *            :tag, pk,displayname
	 * @return true/false
	 * @throws ServerException
	 * */

	public abstract boolean documentLoadPlaceholders(final String sessionId,
			final String documentId, final int[] spreadIndexes,
			final RecordID recordId) throws ServerException;

	/**
	 * Place Holder Sync Spread building
	 * 
	 * @param sessionId
	 * @param documentId
	 * @param spreadIndex
	 * @param spreadIds
	 * @param recordId
	 *            :tag, pk, displayname
	 * @return true/false
	 * @throws ServerException
	 * */

	public abstract boolean spreadSyncPlaceholders(final String sessionId,
			final String documentId, final int spreadIndex,
			final int[] spreadIds, final RecordID recordId)
			throws ServerException;

	/**
	 * Loadplaceholders on selected Spreads
	 * 
	 * @param sessionId
	 * @param documentId
	 * @param spreadIndex
	 * @param spreadIds
	 * @param recordId
	 *            :tag, pk, displayname
	 * @return true/false
	 * @throws ServerException
	 * */

	public abstract boolean spreadLoadPlaceholders(final String sessionId,
			final String documentId, final int spreadIndex,
			final int[] spreadIds, final RecordID recordId)
			throws ServerException;

	/**
	 * Place Holder Sync Elements building
	 * 
	 * @param sessionId
	 * @param documentId
	 * @param spreadIndex
	 * @param elementIds
	 * @param recordId
	 *            : tag, pk, displayname
	 * @return true/false
	 * @throws ServerException
	 * */

	public abstract boolean elementSyncPlaceholders(final String sessionId,
			final String documentId, final int spreadIndex,
			final int[] elementIds, final RecordID recordId)
			throws ServerException;

	/**
	 * Loadplaceholders on selected elements
	 * 
	 * @param sessionId
	 * @param documentId
	 * @param spreadIndex
	 * @param elementIds
	 * @param recordId
	 * @return true/false
	 * @throws ServerException
	 * */

	public abstract boolean elementLoadPlaceholders(final String sessionId,
			final String documentId, final int spreadIndex,
			final int[] elementIds, final RecordID recordId)
			throws ServerException;

	/**
	 * Place Holder Sync /Group building
	 * 
	 * @param sessionId
	 * @param documentId
	 * @param spreadIndex
	 * @param groupIds
	 * @param recordId
	 * @return true/false
	 * @throws ServerException
	 * */

	public abstract boolean groupSyncPlaceholders(final String sessionId,
			final String documentId, final int spreadIndex,
			final int[] groupIds, final RecordID recordId)
			throws ServerException;

	/**
	 * Loadplaceholders on selected groups
	 * 
	 * @param sessionId
	 * @param documentId
	 * @param spreadIndex
	 * @param groupIds
	 * @param recordId
	 * @return true/false
	 * @throws ServerException
	 * */

	public abstract boolean groupLoadPlaceholders(final String sessionId,
			final String documentId, final int spreadIndex,
			final int[] groupIds, final RecordID recordId)
			throws ServerException;

	/**
	 * Although it is named spreadIndex, this parameter is an int array. It covers several spreads
	 * in one call. groupSyncPlaceholders instead takes a single spreadIndex plus explicit groupIds
	 * and a RecordID, and this method has neither.
	 */
	public abstract boolean groupsSyncAllPlaceholders(final String sessionId,
			final String databaseDocumentTag, final int[] spreadIndex)
			throws ServerException;

	/**
	 * Load counterpart of groupsSyncAllPlaceholders, with the same parameters. spreadIndex is an
	 * int array here too, and there is no group or record selection.
	 */
	public abstract boolean groupsLoadAllPlaceholders(final String sessionId,
			final String databaseDocumentTag, final int[] spreadIndex)
			throws ServerException;

	/**
	 * Unlike elementSyncPlaceholders, no spreadIndex, elementIds array or RecordID is passed
	 * separately. Everything per element travels in the SyncLoadInputPlaceholderAMF array, and the
	 * document is named docId.
	 */
	public abstract boolean elementsSyncPlaceholders(final String sessionId,
			final String docId,
			final SyncLoadInputPlaceholderAMF[] elementData)
			throws ServerException;

	/**
	 * Load counterpart of elementsSyncPlaceholders, with the same parameter list. Both methods
	 * share the SyncLoadInputPlaceholderAMF input type.
	 */
	public abstract boolean elementsLoadPlaceholders(final String sessionId,
			final String docId, final SyncLoadInputPlaceholderAMF[] elementData)
			throws ServerException;

	/**
	 * executed load/sync logic on selected placeholderRecordIds
	 * 
	 * @param sessionId
	 * @param placeholderIds
	 * @return true/false
	 * @throws ServerException
	 * */

	public abstract boolean synchronizePlaceholderHistory(String sessionId,
			String[] placeholderIds) throws ServerException;

	/**
	 * Executes a cscript on the document
	 * 
	 * @param sessionId
	 *            Session ID of client
	 * @param adaptionType
	 * @param xDocumentType
	 *            XDocument Type
	 * @param documentDBTag
	 *            Document ID ( UUID )
	 * @return boolean
	 * @throws ServerException
	 */
	public abstract boolean documentExecCscript(String sessionId,
			String adaptionType, int xDocumentType, String documentDBTag)
			throws ServerException;

	/**
	 * Get PreviewStatements from DB
	 * 
	 * @param sessionId
	 * @param listType
	 * @return AMFPreviewStatementInfo of key's
	 * @throws ServerException
	 */
	public abstract AMFPreviewStatementInfo[] getPreviewStatements(
			String sessionId, int listType) throws ServerException;

	/**
	 * Set Document status.
	 * 
	 * @param sessionId
	 *            UUID
	 * @param documentTag
	 *            Document Database Tag
	 * @param statusId
	 *            status id
	 * @return Boolean result
	 * @throws ServerException
	 */

	public abstract Boolean setDocumentStatus(String sessionId,
			String documentTag, String statusId) throws ServerException;

	/**
	 * getPreviewPalette : Get list of AMF Preview Items
	 * 
	 * @throws ServerException
	 */

	public abstract AMFPreviewStatements[] getPreviewPaletteData(
			String sessionId, String folderTag, SimpleRecordAMF[] records,
			String page, String nextPageTag, int listType, int amount,
			String usedLanguage, String agencyTag) throws ServerException;

	/**
	 * getLibraryList()
	 * 
	 * @param nodetag
	 * @throws ServerException
	 */

	public abstract AMFLibrary[] getLibraryList(String sessionId,
			String nodetag) throws ServerException;

	/**
	 * getLibraryAssets() : get all available LibraryAssets from last Nodetag
	 * 
	 * @param sessionId
	 * @param libTag
	 * @throws ServerException
	 */
	public abstract AMFLibraryAsset[] getLibrarryAsssets(String sessionId,
			Integer libTag) throws ServerException;

	/**
	 * inserts a libraryAsset at the given position into a spread
	 * 
	 * @param sessionId
	 *            of current user
	 * @param documentTag
	 * @param spreadIndex
	 * @param assetId
	 * @param x
	 *            position
	 * @param y
	 *            position
	 * @param cropLeft
	 *            crop the document by left-right switching
	 * @param clientInfo
	 * @throws ServerException
	 * @return true for success
	 */
	public abstract Boolean place_libraryAsset(final String sessionId,
			final String documentTag, final int spreadIndex,
			final Integer assetId, final double x, final double y,
			final boolean cropLeft, final String clientInfo)
			throws ServerException;

	/**
	 * Moves cometgroups
	 * 
	 * @param sessionId
	 *            of current user
	 * @param documentTag
	 * @param move_groups
	 * @return int array
	 * @throws ServerException
	 */
	public abstract int[] spreadMoveCometGropsTo(final String sessionId,
			final String documentTag, final GroupMoveInputAMF[] move_groups)
			throws ServerException;

	/**
	 * Moves elements
	 * 
	 * @param sessionId
	 * @param documentTag
	 * @param move_elemetns
	 * @return boolean , movement
	 * @throws ServerException
	 */
	public abstract boolean spreadMoveElementsTo(final String sessionId,
			final String documentTag, final ElementMoveInputAMF[] move_elemetns)
			throws ServerException;

	/**
	 * getAligmentLine
	 * 
	 * @param sessionId
	 * @return AMFAligmentLine
	 */
	public abstract AMFAligmentLine[] getSpreadAligmentLines(String sessionId,
			String documentTag, String spreadIndex) throws ServerException;

	/**
	 * addAligmentLine
	 * 
	 * @param sessionId
	 * @return AMFAligmentLine
	 */
	public abstract AMFAligmentLine[] addSpreadAligmentLines(String sessionId,
			String documentTag, String spreadIndex,
			AMFAligmentLine[] alignmentLines) throws ServerException;

	/**
	 * deleteAligmentLine
	 * 
	 * @param sessionId
	 * @return boolean
	 */
	public abstract Boolean deleteSpreadAligmentLines(String sessionId,
			String documentTag, String spreadIndex,
			String[] align_elem_keys_array) throws ServerException;

	/**
	 * setAligmentLine
	 * 
	 * @param sessionId
	 * @return boolean
	 */
	public abstract Boolean setSpreadAlligmentLines(String sessionId,
			String documentTag, String spreadIndex,
			AMFAligmentLine[] moved_AligmentLines) throws ServerException;

	/**
	 * setCometGroupsAligment
	 * 
	 * @param sessionId
	 * @return boolean
	 */
	public abstract Boolean setCometGroupsAligment(String sessionId,
			String documentTag, String spreadIndex,
			AMFGroup[] aligmentGroupArray, String keyAlign)
			throws ServerException;

	/**
	 * setCometElementsAligment
	 * 
	 * @param sessionId
	 * @return boolean
	 */
	public abstract Boolean setCometElementAligment(String sessionId,
			String documentTag, String spreadIndex,
			AMFElement[] align_elemetns, String keyAlign)
			throws ServerException;

	/**
	 * Adapt Document
	 * 
	 * @param sessionId
	 * @param documentTag
	 * @param adaptType
	 * @param adaptOption
	 * @return Boolean result
	 * @throws ServerException
	 */

	public abstract Boolean documentAdapt(String sessionId,
			String documentTag, String adaptType, String adaptOption)
			throws ServerException;

	/**
	 * getTemplatethumbnail return Thumbnail for TemplateDBTag
	 * 
	 * @param sessionId
	 * @param templateId
	 * @return byte[]
	 * @throws ServerException
	 */
	public abstract byte[] getTemplatePreview(String sessionId, int templateId)
			throws ServerException;

	/**
	 * get_PDFProfiles Get list of specificed PDF - profile
	 * 
	 * @param sessionId
	 * @param xOutputOptionsIdent
	 *            (parameterName i.e.: 'pdfexportauswahl')
	 * @return PDF profiles
	 * @throws ServerException
	 */
	public abstract AMFPDFProfile[] get_PDFProfiles(String sessionId,
			String xOutputOptionsIdent) throws ServerException;

	/**
	 * getElementPreview()
	 * 
	 * @param sessionId
	 * @param previewWidth
	 * @param documentTag
	 * @param picid
	 * @return preview bytes
	 * @throws ServerException
	 */
	public abstract byte[] getElementPreview(String sessionId,
			int previewWidth, String documentTag, int picid)
			throws ServerException;

	/**
	 * getAttribute()
	 * 
	 * @param sessionId
	 * @param productInfo
	 *            : Type, ProductID, AreaID, PacketID
	 * @return AMFAttributes[]
	 * @throws ServerException
	 */
	public abstract AMFAttribute[] getAttribute(final String sessionId,
			final ProductInfo productInfo) throws ServerException;

	/**
	 * setAttributeActive
	 * 
	 * @param sessionId
	 * @param productInfo
	 * @param ObjectDBTag
	 * @return boolean
	 */
	public abstract boolean setAttributeActive(final String sessionId,
			final ProductInfo productInfo, final int ObjectDBTag)
			throws ServerException;

	/**
	 * setAttributeSort
	 * 
	 * @param sessionId
	 * @param attributes
	 *            : The array with all attributes and their values. Might be:
	 *            sorter, pk, oj_type
	 * @return boolean
	 */
	public abstract boolean setAttributesSort(final String sessionId,
			final AMFAttribute[] attributes) throws ServerException;

	/**
	 * documentGetItems()
	 * 
	 * @param sessionId
	 * @param documentTag
	 * @param customerId
	 * 
	 * @return
	 * @throws ServerException
	 */

	public abstract Vector<ItemAMF> documentGetItems(final String sessionId,
			final String documentTag, final String customerId)
			throws ServerException;

	/**
	 * documentSetItems()
	 * 
	 * @param sessionId
	 * @param documentTag
	 * @param itemsArray
	 * @param customerId
	 * 
	 * @return boolean.success
	 * @throws ServerException
	 */

	public abstract boolean documentSetItems(final String sessionId,
			final String documentTag, final ItemAMF[] itemsArray,
			final String customerId) throws ServerException;

	/**
	 * todo_restorePreviewTodoAction()
	 * 
	 * @param documentTag
	 * 
	 * @throws ServerException
	 */

	public abstract boolean todo_restorePreviewTodoAction(
			final String sessionId, final String documentTag)
			throws ServerException;

	/**
	 * spread_moveSpreads()
	 * 
	 * @param sessionId
	 * @param documentTag
	 * @param fromSpreadIndex
	 * @param toSpreadIndex
	 * @param spreadCount
	 * @param clientInfo
	 * @return
	 * @throws ServerException
	 */

	public abstract boolean spreadMoveSpreads(String sessionId,
			String documentTag, int fromSpreadIndex, int toSpreadIndex,
			int spreadCount, String clientInfo) throws ServerException;

	/**
	 * pageMovePages()
	 * 
	 * @param sessionId
	 * @param documentTag
	 * @param xdocument_pagetagDE
	 * @param xdocument_pagetagTO
	 * @param xdocument_pagetagAmount
	 * @param clientinfo
	 * @return boolean (true/false)
	 * @throws ServerException
	 */

	public abstract boolean pageMovePages(String sessionId,
			String documentTag, int xdocument_pagetagDE,
			int xdocument_pagetagTO, int xdocument_pagetagAmount,
			String clientinfo) throws ServerException;

	/**
	 * 
	 * documentGetCometGroups()
	 * 
	 * @param documentTag
	 * @param customerId
	 * @return array of comet groups
	 * @throws ServerException
	 */

	public abstract Vector<AMFGroup> documentGetCometGroups(String sessionId,
			String documentTag, final String customerId) throws ServerException;

	/**
	 * documentMathItems()
	 * 
	 * @param documentTag
	 * @param items
	 * @param defaultCid
	 * @return array of Items
	 * @throws ServerException
	 */

	public abstract Vector<ItemAMF> documentMathItems(
			String base64encodedFlashSessionObject, String documentTag,
			ProductBuildItemAMF[] items, int xdocument_origindate_key,
			String defaultCid) throws ServerException;

	/**
	 * placeCometSnippet()
	 * 
	 * @param documentTag
	 * @param spreadTag
	 * @param defaultCid
	 * @return success(true/false)
	 * @throws ServerException
	 */

	public abstract boolean placeCometSnippet(String sessionId,
			String documentTag, int spreadTag, Integer xcomet_snippet_key,
			double x, double y, boolean useClipboard, String defaultCid)
			throws ServerException;

	/**
	 * documentGetIDMLStyles()
	 * 
	 * @param sessionId
	 * @param documentTag
	 * @param searchString
	 * @return styles
	 * @throws ServerException
	 */

	public abstract String documentGetIDMLStyles(String sessionId,
			String documentTag, String searchString) throws ServerException;

	/**
	 * placeholders_groupsGetPlaceholders()
	 * 
	 * @param sessionId
	 * @param documentTag
	 * @param displayName
	 * @param recordId
	 * @param onlyPageHolder
	 * @param customerId
	 * @return placeholders
	 * @throws ServerException
	 */

	public abstract Vector<AMFPlaceholder> placeholders_groupsGetPlaceholders(
			String sessionId, String documentTag, final String displayName,
			SimpleRecordAMF[] recordId, String onlyPageHolder,
			final String customerId) throws ServerException;

	/**
	 * getCScriptsForLayer()
	 * 
	 * @param sessionId
	 * @param databasePDTag
	 * @param spreadTemplate
	 * @return array of actions
	 * @throws ServerException
	 */
	public abstract AMFActions[] getCScriptsForLayer(String sessionId,
			String databasePDTag, Integer spreadTemplate)
			throws ServerException;

	/**
	 * insertCometSnippet()
	 * 
	 * @param databaseDocumentId
	 * @param snipPath
	 * @param binaryData
	 * @param defaultCid
	 * @param isDebug
	 * @return information about the snippet
	 * @throws ServerException
	 */
	public abstract AMFSnippet insertCometSnippet(String sessionId,
			String databaseDocumentId, String snipPath, String binary,
			Integer cometConfig, byte[] binaryData, String databaseParentFolder,
			String defaultLanguage, Integer isDebug, String defaultCid,
			int[] snippetDimensions, int dpi) throws ServerException;

	/**
	 * setLog()
	 * 
	 * @param sessionId
	 * @param dataMap
	 * @param showLog
	 * @return true | false
	 * @throws ServerException
	 */
	public abstract boolean setLog(final String sessionId, String dataMap,
			boolean showLog) throws ServerException;

	/**
	 * deletePageTemplatePreCheck()
	 * 
	 * @param sessionId
	 * @param documentID
	 * @param pageKey
	 * @return (deleteStatus)
	 * @throws ServerException
	 */
	public abstract int deletePageTemplatePreCheck(String sessionId,
			String documentID, String pageKey) throws ServerException;

	/**
	 * isINDDAvailable
	 * 
	 * @param sessionId
	 * @param max_width
	 * @return availability record
	 * @throws ServerException
	 */
	public abstract SimpleRecordAMF isIndesignAvailable(String sessionId,
			String max_width) throws ServerException;

	/**
	 * getPagetemplates4document()
	 * 
	 * @param sessionId
	 * @param documentId
	 * @param maxThumbWidth
	 * @return page templates
	 * @throws ServerException
	 */
	public abstract PageTemplateAMF[] getPagetemplates4document(
			String sessionId, Integer documentId, String maxThumbWidth)
			throws ServerException;

	/**
	 * getPagetemplates4documents()
	 * 
	 * @param sessionObject
	 * @param maxThumbWidth
	 * @param elem_verts_Array
	 * @return (Pagetemplate) (array)
	 * @throws ServerException
	 */

	public abstract PageTemplateAMF[] getPagetemplates4documents(
			String sessionObject, Integer maxThumbWidth, String[] elem_verts_Array)
			throws ServerException;

	/**
	 * insertUpdatePagetemplate()
	 * 
	 * @return PageTemplateAMF
	 * @throws ServerException
	 */

	public abstract PageTemplateAMF insertUpdatePagetemplate(String sessionId,
			Integer machine_power, Integer heightPt, Float bundleTypeId,
			Float areaMachinePowerOptical, Integer area_y_ScaleOpticalArr, Float area_x_PosScaleOptical,
			Float box_x_offsetOpticalArr, Float box_y_offsetOpticalArr, Float areaWidth,
			Integer positionParameter, String x_scaleOptical, Integer y_scaleOptical,
			Integer y_offset, Integer img_index_begin, Integer image_anchor,
			String image_rotationOpticalArr, Integer image_offsetOpticalArr, Integer text_anchor,
			PageTemplateElementAMF[] attachments, byte[] pageTemplateDBTag, byte[] thumb,
			String swf) throws ServerException;

	/**
	 * Compared with insertUpdatePagetemplate, this takes only the template id, the element array
	 * and the thumbnail bytes. templateId is a boxed Integer, so null can be passed at the type
	 * level, unlike the int templateId of page_setTemplateID.
	 */
	public abstract PageTemplateAMF updatePagetemplate(String sessionId,
			Integer templateId, PageTemplateElementAMF[] element, byte[] thumb)
			throws ServerException;

	/**
	 * The capitalisation in this group of names differs: Xlibrary here, XLibrary in the
	 * neighbouring methods. Callers that invoke methods by name string must use each spelling
	 * exactly. Both the argument and the result are arrays of PucDocumentXLibraryasset entities.
	 */
	public abstract PucDocumentXLibraryasset[] insertUpdatePucDocumentXlibraryAsset(
			final String sessionId, final PucDocumentXLibraryasset[] assets) throws ServerException;

	/**
	 * Deletes by a String array of keys and returns a single boolean for the whole batch. The
	 * result does not report per key.
	 */
	public abstract boolean deletePucDocumentXLibraryAssets(
			final String sessionId, final String[] keys) throws ServerException;

	/**
	 * The four String parameters are named only string to string3, so their meaning comes from
	 * position alone. Any two of them can be swapped without a compile error.
	 * deletePucDocumentXLibraryAsset takes the same five parameters in the same order.
	 */
	public abstract AMFLibraryXDocument[] getPucDocumentXLibraryAsset(
			final String sessionId, String string, String string1,
			String string2, String string3, int moveToIndex)
			throws ServerException;

	/**
	 * Differs from deletePucDocumentXLibraryAssets only by the trailing "s". This one takes the
	 * positional string to string3 and moveToIndex arguments. The plural one takes an array of
	 * keys. Callers that address methods by name string must match each spelling exactly.
	 */
	public abstract boolean deletePucDocumentXLibraryAsset(
			final String sessionId, String string, String string1,
			String string2, String string3, int moveToIndex)
			throws ServerException;

	/**
	 * todo_getDocumentStatusName()
	 * 
	 * @param sessionId
	 * @param name
	 * @return status name
	 */
	public abstract String todo_getDocumentStatusName(String sessionId,
			String name) throws ServerException;

	/**
	 * getPerson()
	 * 
	 * @param sessionId
	 *            current session id
	 * @return Array of persons like {dblocktag},{dbtag},{name},{login},{email},
	 *         {identkey},{gender} =>
	 * @throws ServerException
	 */
	public abstract AMFPersonInfo[] getPerson(final String sessionId)
			throws ServerException;

	/**
	 * getTeam()
	 * 
	 * @param sessionId
	 *            current session id
	 * @return Array of teams like {dbtag},{name}
	 * @throws ServerException
	 */
	public abstract AMFTeamInfo[] getTeam(final String sessionId)
			throws ServerException;

	/**
	 * placeholders_setValue()
	 * like placeholder_setValue() but here multiple placeholders can be set
	 * @param sessionId
	 *            current session id
	 * @param elem_ground
	 * @return boolean
	 * @throws ServerException
	 */

	public abstract boolean placeholders_setValue(final String sessionId,
			PlaceholderInputAMF[] elem_ground) throws ServerException;


	/**
	 * @param sessionID
	 * @param accessCode
	 * @return
	 * @throws ServerException
	 */
	public abstract AMFTeamInfo[] getTeamByLogin(final String sessionID,
			final String accessCode) throws ServerException;

	/**
	 * publication_getSpreadPreviews()
	 * @param sessionId
	 * @param database_pub_id
	 * @return AMFInDesignSpreadPreview (Spreads) (Previews)
	 * @throws ServerException
	 */
	public abstract AMFInDesignSpreadPreview[] publication_getSpreadPreviews(
			final String sessionId, final String database_pub_id)
			throws ServerException;

	/**
	 * offlineGetSpreadPreviews()
	 * @param sessionId
	 * @param databaseDocumentTag
	 * @param keyname
	 * @return AMFInDesignSpreadPreview (Spreads) (Previews)
	 * @throws ServerException
	 */
	public abstract AMFInDesignSpreadPreview[] offlineGetSpreadPreviews(
			final String sessionId, final String databaseDocumentTag,
			final String keyname) throws ServerException;

	/**
	 * Joins cometgroups
	 * @param sessionId
	 * @param databaseDocumentTag
	 * @param group_indices (indexes of groups)
	 * @param join_direction
	 * @param keyClient
	 * @return int
	 * @throws ServerException
	 */
	public abstract int cometGroup_joinCometGroups(String sessionId,
			String databaseDocumentTag,int[] group_indices,boolean join_direction,String keyClient)
			throws ServerException;
	
	
	/**
	 * element_setVisible()
	 * @param sessionId
	 * @param documentID
	 * @param elem_index_control2hide
	 * @param visible
	 * @throws ServerException
	 */
	public abstract void element_setVisible(final String sessionId,
			final String documentID, final int[] elem_index_control2hide,
			final boolean visible, final String string) throws ServerException;

	/**
	 * <br>
	 * start PDF-Job <br>
	 * 
	 * @param sessionId
	 * @param documentId
	 *            , Database-Tag e.g: {...-...-...-...}<br>
	 * @param profileId
	 *            , PDF profile ID<br>
	 * @param inGlassMode
	 *            , in-glass mode<br>
	 * @param clientInfo
	 * @return result of the job start
	 * @throws ServerException 
	 */
	public abstract Result startPDFJob(final String sessionId,
			final String documentId, final String profileId,
			final boolean inGlassMode, final String clientInfo)
			throws ServerException;

	/**
	 * isPDFAvailable() check if output file (PDF, Pictures,...) is available, preparation before download file 
	 * @param sessionId
	 * @param documentId
	 *            Database-Tag e.g: {...-...-...-...}
	 * @param clientKey
	 * @return boolean
	 * @throws ServerException
	 */
	public abstract boolean isPDFAvailable(final String sessionId,
			final String documentId, final String clientKey)
			throws ServerException;

	/**
	 *  Product build function
	 * @param sessionId
	 * @param productItem
	 * @param szClientXML
	 * @param buildMode
	 * @param productState
	 * @return boolean
	 * @throws ServerException
	 */

	public abstract boolean buildProducts2(final String sessionId,
			final ProductBuildItemAMF[] productItem, final String szClientXML,
			final int buildMode, final int productState,
			final String ClientDebug, boolean b) throws ServerException;

	/**
	 *  getBusinessRules() List of businessRules
	 * @param sessionObjectB64
	 * @return arrayList of Rules
	 * @throws ServerException
	 */

	public abstract ArrayList<AMFBusinessRule> getBusinessRules(
			final String sessionObjectB64) throws ServerException;

	/**
	 *  execBusinessRules() executes the selected business rules
	 * @param sessionId
	 * @param documentId
	 *            , UUID of the Document
	 * @param spreadIndex
	 * @param rules
	 *            , the selected Business-Rules to be executed.
	 * @param comment
	 * @param debug
	 * @return business rule results
	 * @throws ServerException
	 */

	public abstract AMFBusinessRulesResults execBusinessRules(
			final String sessionId, final String documentId,
			final int spreadIndex, final AMFBusinessRule[] rules,
			final String comment, final boolean debug) throws ServerException;

	/**
	 *  getBusinessRulesResults()
	 * @param sessionObjectB64
	 * @param loadResultIds
	 * @param debug
	 * @return 
	 * @throws ServerException
	 */

	public abstract AMFBusinessRulesResults getBusinessRulesResults(
			final String sessionObjectB64, List<Integer> loadResultIds,
			final String debug) throws ServerException;

	/**
	 * Delete business rule result
	 * 
	 * @param sessionId
	 * @param documentTag
	 * @throws ServerException
	 */

	public abstract int deleteBusinessRulesResults(String sessionId,
			String documentTag) throws ServerException;

	/**
	 *  todo_executeWFMServerJob()
	 * 
	 * @param sessionObjectB64
	 * @param navigation_tag
	 * @param documentTag
	 * @param resultMode_flag
	 * @param resultTag
	 * @param comment
	 * @return boolean
	 * @throws ServerException
	 */

	public abstract boolean todo_executeWFMServerJob(String sessionObjectB64,String navigation_tag,String documentTag, String resultMode_flag, String resultTag, String comment)
			throws ServerException;
	
	/**
	 *  getBusinessRulesResultsForSpread()
	 * @param sessionObjectB64
	 * @param loadResultIds
	 * @param GroundDebug
	 * @param spreadIndex
	 * @return Resultarray
	 * @throws ServerException
	 */

	public abstract AMFBusinessRulesResults getBusinessRulesResultsForSpread(
			final String sessionObjectB64, List<Integer> loadResultIds,
			final String GroundDebug, final int spreadIndex)
			throws ServerException;
	
	/**
	 * Addresses the element by int elementIndex and passes only an angle, with no pivot
	 * coordinates. rotate, by contrast, takes a spreadIndex and an explicit x and y.
	 */
	public abstract boolean rotateOnCenter(String sessionId, String documentTag,int elementIndex,double angle)
			throws ServerException;
	
	/**
	 * The first parameter is named string, and the element is not addressed by index. Instead the
	 * call carries spreadIndex, x and y as well as the angle. rotateOnCenter is the variant
	 * without coordinates.
	 */
	public abstract boolean rotate(String string, String documentTag,int spreadIndex, double x, double y,
			double angle) throws ServerException;
	
	/**
	 *  isINDesignWhiteboardAvailable()
	 * @param sessionId
	 * @return true if Whiteboard is available
	 * @throws ServerException
	 */
	
	public abstract boolean isInesignForWhiteboardAvailable (String sessionId) throws ServerException;
	
	/**
	 * All five parameters are Strings, in the order Session, mailbodyContent, email, subject,
	 * WFS_Filename. Putting the body and the address in the wrong order still compiles. The result
	 * comes back as a String, not a boolean.
	 */
	public abstract String mailIt (String Session, String mailbodyContent,String email, String subject, String WFS_Filename)
			throws ServerException;
	
	/**
	 * Both arguments are plain Strings, and the address comes back as a String rather than a
	 * record. A missing address therefore has to be represented by the returned value or by
	 * ServerException.
	 */
	public abstract String getUserMailAddress(String sessionId, String string)
		throws ServerException;
	
	/**
	 * Takes sessionObjectB64 rather than sessionId, as getBusinessRules and
	 * getBusinessRulesResults do. It returns a BusinessRuleResult from the businessrulesmanager
	 * result package, not the AMFBusinessRulesResults wrapper the neighbouring methods return.
	 * resultTag is a boxed Integer, so null is accepted at the type level.
	 */
	public abstract BusinessRuleResult getBusinessRuleResultByID(final String sessionObjectB64,
			Integer resultTag)
			throws ServerException;
	
	/**
	 *  getTranslations for a language code, e.g. zh_cn
	 * 
	 * @param sessionId
	 * @param languageCode
	 * @return List<String> 
	 * @throws ServerException
	 */
	
	public abstract List<String> getTranslations(final String sessionId,
			final String languageCode ) throws ServerException;
	
	/**
	 * In an interface, every method is implicitly public and abstract. Declaring only public here
	 * is therefore the same as the public abstract used elsewhere. Like getBusinessRulesResults,
	 * this method takes sessionObjectB64 rather than sessionId, and it takes its payload as one
	 * XML_INPUT_DATA String.
	 */
	public boolean transform(String sessionObjectB64, String documentTag,int spreadIndex, String XML_INPUT_DATA)
			throws ServerException;
}
