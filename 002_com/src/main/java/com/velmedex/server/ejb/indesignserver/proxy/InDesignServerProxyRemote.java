package com.velmedex.server.ejb.indesignserver.proxy;

import com.velvilia.pubserver.comet.renderer.PublicationJob;
import com.velvilia.pubserver.comet.renderer.RendererJob;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.Comet.ReorganizeLevel;
import com.velmedex.server.ejb.indesignserver.Comet.Scope;
import com.velmedex.server.ejb.indesignserver.DocumentJob;
import com.velmedex.server.ejb.indesignserver.FileDataHandler;
import com.velmedex.server.ejb.indesignserver.InDesignServerInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstanceInfo;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.exception.ServerException;

import java.util.Map;

import javax.activation.DataHandler;
import javax.xml.transform.Source;

/**
 * Remote view of the InDesign server proxy. Interface members are implicitly public and abstract,
 * so those modifiers here change nothing. The execDocumentJob overloads differ only in their
 * second and third parameter types. Passing null for both of those arguments is ambiguous and does
 * not compile.
 */
public abstract interface InDesignServerProxyRemote
{
	/**
	 * This takes no SessionInfo and declares no ServerException, so callers need no exception
	 * handling. initialized and getCountAllInDesignServerInstances have the same form.
	 */
	public String getBeanInfo();
	
	/**
	 * Calls the Grid via ApiCall which will insert a Grid to define the Items
	 * to generate the Layout for the Elements
	 * @param sessionInfo
	 * @param documentPath
	 * @param scope
	 * @param pageId
	 *            id of the page or the spread to which the template is to be
	 *            applied
	 * @param gridId
	 *            the id of the grid to be applied
	 * @param reorganizeLevel
	 * @return true on success, false otherwise
	 * @throws ServerException
	 */
	boolean applyGrid(final SessionInfo sessionInfo, final String documentPath,
			Comet.Scope scope, int pageId, int gridId,
			Comet.ReorganizeLevel reorganizeLevel)
			throws ServerException;
	
	/**
	 * Deletes comet group and all included elements
	 * @param sessionInfo
	 * @param documentPath
	 * @param cometGroupId
	 * @param reorganizeLevel
	 * @param options
	 * @return true on success
	 * @throws ServerException
	 */
	boolean cometGroupDeleteGroup(SessionInfo sessionInfo, String documentPath,
			int cometGroupId, ReorganizeLevel reorganizeLevel, String options)
			throws ServerException;
	
	/**
	 * Returns an array of DataHandlers for one comet group. The parameter is spelled resoultion
	 * here and in getElementsPreview and getCometGroupsPreview. Java binds arguments by position,
	 * so renaming it affects no caller.
	 */
	DataHandler[] cometGroupGetPreviews(SessionInfo sessionInfo,
			String documentPath, int cometGroupId, double resoultion,
			String options) throws ServerException;
	
	/**
	 * inserts first record and all related records into a new position behind
	 * the comet group stated in targetCometGroupId
	 * @param sessionInfo
	 * @param documentPath
	 * @param pageId
	 *            ID of the page the elements are to inserted one
	 * @param targetCometGroupId
	 *            ID of the comet group the new elements are to inserted behind
	 * @param recordID
	 *            ID of the database record to be used to create the new
	 *            elements
	 * @param reorganizeLevel
	 * @param options
	 * @return the ID of the first inserted comet group
	 * @throws ServerException
	 */
	int cometGroupInsertAfter(SessionInfo sessionInfo, String documentPath,
			int pageId, int targetCometGroupId, RecordID recordID,
			ReorganizeLevel reorganizeLevel, String options)
			throws ServerException;
	
	/**
	 * inserts first record and all related records into a new position before
	 * the comet group stated in targetCometGroupId
	 * @param sessionInfo
	 * @param documentPath
	 * @param pageId
	 *            ID of the page the elements are to inserted one
	 * @param targetCometGroupId
	 *            ID of the comet group the new elements are to inserted before
	 * @param recordID
	 *            ID of the database record to be used to create the new
	 *            elements
	 * @param reorganizeLevel
	 * @param options
	 * @return the ID of the first inserted comet group
	 * @throws ServerException
	 */
	int cometGroupInsertBefore(SessionInfo sessionInfo, String documentPath,
			int pageId, int targetCometGroupId, RecordID recordID,
			ReorganizeLevel reorganizeLevel, String options)
			throws ServerException;
	
	/**
	 * moves a comet group by a given delta x and delta y
	 * @param sessionInfo
	 * @param documentPath
	 * @param cometGroupId
	 * @param x
	 *            the delta x
	 * @param y
	 *            the delta y
	 * @param options
	 * @return true on success
	 * @throws ServerException
	 */
	boolean cometGroupMoveBy(SessionInfo sessionInfo, String documentPath,
			int cometGroupId, double x, double y, String options)
			throws ServerException;
	
	/**
	 * moves a comet group top left point to the specified x/y position
	 * @param sessionInfo
	 * @param documentPath
	 * @param scope
	 * @param pageId
	 *            the page or spread id where the group is placed
	 * @param cometGroupId
	 * @param x
	 * @param y
	 * @param options
	 * @return
	 * @throws ServerException
	 */
	boolean cometGroupMoveTo(SessionInfo sessionInfo, String documentPath,
			Scope scope, int pageId, int cometGroupId, double x, double y, String options)
			throws ServerException;
	
	/**
	 * Imports a backed up comet group
	 * @param sessionInfo
	 * @param documentPath
	 * @param importFilePath
	 * @param scope
	 * @param pageId
	 * @param spreadId
	 * @param posX
	 * @param posY
	 * @return the comet group id of the imported comet group
	 * @throws ServerException
	 */
	int cometGroupImport(SessionInfo sessionInfo, String documentPath,
			String importFilePath, Scope scope, int pageId, int spreadId,
			double posX, double posY) throws ServerException;
	
	/**
	 * Takes the parameters of cometGroupInsertBefore, less pageId and plus sourceCometGroupId.
	 * Target and source are both plain ints, so a call with the two swapped still compiles.
	 */
	int cometGroupReplaceGroup(SessionInfo sessionInfo, String documentPath,
			int targetCometGroupId, int sourceCometGroupId, RecordID recordID,
			ReorganizeLevel reorganizeLevel, String options)
			throws ServerException;
	
	/**
	 * Returns a String rather than a boolean, as documentDuplicate and documentSaveAs do.
	 */
	String documentCreate(SessionInfo sessionInfo, String documentPath, String templatePath) throws ServerException;
	
	/**
	 * documentPath comes before newFilePath. Both are Strings, so a call with the two swapped
	 * still compiles.
	 */
	String documentDuplicate(final SessionInfo sessionInfo, final String documentPath, final String newFilePath)
			throws ServerException;
	
	/**
	 * Runs a CScript on the document via ApiCall
	 * @param sessionInfo
	 * @param documentPath
	 * @param scriptID
	 *            id of the script in onWerk2
	 * @param transferResultAs
	 *            String「base64」, HtmlDecoders will be applied with UTF-8
	 * @return
	 * @throws ServerException
	 */
	String documentExecCScript(final SessionInfo sessionInfo, final String documentPath, final int scriptID,
			final String transferResultAs, final String tmpPath) throws ServerException;
	
	/**
	 * Runs a CScript sent as a parameter on the document via ApiCall
	 * @param sessionInfo
	 * @param documentPath
	 * @param scriptCode
	 * @param transferResultAs
	 *            String「base64」, HtmlDecoders will be applied with UTF-8
	 * @return
	 * @throws ServerException
	 */
	String documentExecCScriptCode(final SessionInfo sessionInfo, final String documentPath, final String scriptCode,
			final String transferResultAs, final String tmpPath) throws ServerException;
	
	/**
	 * Executes the template generation via CScript
	 * @param sessionInfo
	 * @param templateID
	 * @param recordId
	 * @param tmpPath
	 * @return
	 * @throws ServerException
	 */
	String documentExecTemplate(final SessionInfo sessionInfo, final int templateID, RecordID recordId,
			final String tmpPath) throws ServerException;
	
	/**
	 * Creates a PDF with the default pdf export setting for the whole publication and returns a {@link
	 * DataHandler} with the content
	 * @param sessionInfo
	 * @param documentPath
	 * @param pdfPreset
	 * @param tmpPath
	 * @return {@link DataHandler} with the content of the generate pdf file
	 * @throws ServerException
	 */
	DataHandler documentGeneratePDF(final SessionInfo sessionInfo, final String documentPath, final String pdfPreset,
			final String tmpPath) throws ServerException;
	
	/**
	 * Creates a PDF with the specified pdf export setting fpr the whole publication and returns a {@link
	 * DataHandler} with the content
	 * @param sessionInfo
	 * @param documentPath
	 * @param scope
	 * @param pageId
	 * @param pdfPreset
	 * @param tmpPath
	 * @return
	 * @throws ServerException
	 */
	DataHandler generatePDF(final SessionInfo sessionInfo, final String documentPath, final Scope scope,
			final String pageId, final String pdfPreset, final String tmpPath) throws ServerException;
	
	/**
	 * The count and documentGetPageIDs are separate remote calls. When iterating the ids, use the
	 * length of the returned array rather than this count.
	 */
	int documentGetPageCount(final SessionInfo sessionInfo, final String documentPath) throws ServerException;
	
	/**
	 * Returns an array with the page ids
	 * @param sessionInfo
	 * @param documentPath
	 * @return
	 * @throws ServerException
	 */
	int[] documentGetPageIDs(final SessionInfo sessionInfo, final String documentPath) throws ServerException;
	
	/**
	 * As with pages, when iterating spread ids take the length of the documentGetSpreadIDs array
	 * rather than this count.
	 */
	int documentGetSpreadCount(final SessionInfo sessionInfo, final String documentPath) throws ServerException;
	
	/**
	 * Returns an array with the spread ids
	 * @param sessionInfo
	 * @param documentPath
	 * @return
	 * @throws ServerException
	 */
	int[] documentGetSpreadIDs(final SessionInfo sessionInfo, final String documentPath) throws ServerException;
	
	/**
	 * options is a plain String. documentSetup takes the same three parameters plus forceApiSetup.
	 */
	boolean documentOpen(final SessionInfo sessionInfo, final String documentPath, final String options)
			throws ServerException;
	
	/**
	 * Save the document via ApiCall
	 * @param sessionInfo
	 * @param documentPath
	 * @return
	 * @throws ServerException
	 */
	boolean documentSave(final SessionInfo sessionInfo, final String documentPath) throws ServerException;
	
	/**
	 * Save the document to path newFilePath
	 * @param sessionInfo
	 * @param documentPath
	 * @param newFilePath
	 * @return
	 * @throws ServerException
	 */
	String documentSaveAs(final SessionInfo sessionInfo, final String documentPath, final String newFilePath)
			throws ServerException;
	
	/**
	 * Opens a InDesign document and invokes the apiSetup function of the
	 * w2le_setup.jsx if the apiVersion at indesign->w2le_plugindata->apiVersion
	 * does not match or if onWerk2 and document are not connected by a
	 * w2le_plugindata entry the apiSetup function is used to recreate the
	 * placeholder and configuration on the indesign document to enable the
	 * document the make use of the placeholder and configuration inforamtion
	 * from onWerk2
	 * @param sessionInfo
	 *            the current logged in session with onWerk2
	 * @param documentPath
	 * @param options
	 * @param forceApiSetup
	 * @return true on success
	 * @throws ServerException
	 */
	boolean documentSetup(SessionInfo sessionInfo, String documentPath, String options, boolean forceApiSetup)
			throws ServerException;
	
	/**
	 * return an array of all {@link InDesignServerInstance}s in the onWerk2
	 * instance
	 * @return
	 * @throws ServerException
	 */
	InDesignServerInstance[] getAllInDesignServerInstances() throws ServerException;
	
	/**
	 * return an array of all {@link InDesignServerInstanceInfo}s in the onWerk2
	 * instance
	 * @param sessionInfo
	 * @return
	 * @throws ServerException
	 */
	InDesignServerInstanceInfo[] getAllInDesignServerInstances(SessionInfo sessionInfo) throws ServerException;
	
	/**
	 * return an array of all {@link InDesignServerInfo}s in the onWerk2
	 * instance
	 * @param sessionInfo
	 * @return
	 * @throws ServerException
	 */
	InDesignServerInfo[] getAllInDesignServers(SessionInfo sessionInfo) throws ServerException;
	
	/**
	 * scope decides whether pageId names a page or a spread, as described for applyGrid.
	 * getElements, getNotes and getSpreads share this exact parameter list.
	 */
	String getCometGroups(final SessionInfo sessionInfo, final String documentPath, final Scope scope, int pageId,
			final String tmpPath) throws ServerException;
	
	String getElements(final SessionInfo sessionInfo, final String documentPath, final Scope scope, int pageId,
			final String tmpPath) throws ServerException;
	
	/**
	 * returns the {@link InDesignServerInstance} with the specified ID
	 * @param instanceID
	 * @return
	 * @throws ServerException
	 */
	InDesignServerInstance getInstanceByID(long instanceID) throws ServerException;
	
	/**
	 * Returns the next element position via ApiCall
	 * @param sessionInfo
	 * @param documentPath
	 * @param scope
	 * @param pageId
	 *            the page or the spread to apply the Grid to
	 * @param gridId
	 *            the id of the Grid
	 * @param documentLeft
	 * @param documentTop
	 * @return
	 * @throws ServerException
	 */
	double[] getNextGridPosition(final SessionInfo sessionInfo, final String documentPath, Comet.Scope scope,
			int pageId, int gridId, double documentLeft, double documentTop)
			throws ServerException;
	
	/**
	 * Returns the notes as a String. setNotes takes notes back through its notesAsBase64
	 * parameter.
	 */
	String getNotes(final SessionInfo sessionInfo, final String documentPath, final Scope scope, int pageId,
			final String tmpPath) throws ServerException;
	
	/**
	 * Same parameters as getCometGroups, with loadRecordValues inserted before tmpPath.
	 */
	String getPlaceholders(final SessionInfo sessionInfo, final String documentPath, final Scope scope, int pageId,
			boolean loadRecordValues, final String tmpPath) throws ServerException;
	
	/**
	 * Creates a preview {@link DataHandler} for the given scope and pageId
	 * @param sessionInfo
	 * @param documentPath
	 * @param scope
	 * @param pageID
	 * @param resolution
	 *            specifies the resolution with which the preview should be
	 *            generated
	 * @param tmpPath
	 * @return a {@link DataHandler} with the preview image
	 * @throws ServerException
	 */
	DataHandler getPreview(final SessionInfo sessionInfo, final String documentPath, final Scope scope, final int pageID,
			final double resolution, String tmpPath)
			throws ServerException;
	
	/**
	 * creates a swf file of the requested page range
	 * @param sessionInfo
	 * @param documentPath
	 * @param scope
	 * @param pageId
	 * @param options
	 * @return a {@link DataHandler} with the content of the generate SWF file
	 * @throws ServerException
	 */
	DataHandler getSWF(SessionInfo sessionInfo, String documentPath, Scope scope, String pageId, String options)
			throws ServerException;
	
	/**
	 * returns a {@link FileDataHandler} with document package from the
	 * InDesignServer of the given {@link SessionInfo}
	 * @param sessionInfo
	 * @param documentPath
	 * @param options
	 * @return
	 * @throws ServerException
	 */
	FileDataHandler getDocumentPackage(SessionInfo sessionInfo, String documentPath, String options)
			throws ServerException;
	
	/**
	 * Retrieves the binary Preview of this Page/Spread
	 * @param sessionInfo
	 * @param documentPath
	 * @param scope
	 * @param pageID
	 * @param resolution
	 * @param tmpPath
	 * @return
	 * @throws ServerException
	 */
	byte[] getBPreview(final SessionInfo sessionInfo, final String documentPath, final Scope scope, final int pageID,
			final double resolution, String tmpPath)
			throws ServerException;
	
	/**
	 * Creates a preview {@link DataHandler} of the given scope and pageId for
	 * the clip area defined by definedTopLeftX and definedTopLeftY and the
	 * definedWidth and definedHeight
	 * @param sessionInfo
	 * @param documentPath
	 * @param scope
	 * @param pageID
	 * @param resolution
	 *            specifies the resolution with which the preview should be
	 *            generated
	 * @param definedTopLeftX
	 * @param definedTopLeftY
	 * @param definedWidth
	 * @param definedHeight
	 * @param tmpPath
	 * @return a {@link DataHandler} with the preview image
	 * @throws ServerException
	 */
	DataHandler getPreviewOfClipping(final SessionInfo sessionInfo, final String documentPath, final Scope scope,
			final int pageID, final double resolution, final double definedTopLeftX,
			double definedTopLeftY, final double definedWidth, final double definedHeight, String tmpPath)
			throws ServerException;
	String getSpreads(final SessionInfo sessionInfo, final String documentPath, final Scope scope, int pageId,
			final String tmpPath) throws ServerException;
	
	/**
	 * gets the template id
	 * @param sessionInfo
	 * @param documentPath
	 * @param scope
	 * @param pageId
	 *            the new page id
	 * @return
	 * @throws ServerException
	 */
	int getTemplateID(final SessionInfo sessionInfo, final String documentPath, final Scope scope, int pageId)
			throws ServerException;
	
	/**
	 * Sets the template id
	 * @param sessionInfo
	 * @param documentPath
	 * @param scope
	 * @param pageId
	 *            the new page id
	 * @param templateID
	 * @param options
	 * @return
	 * @throws ServerException
	 */
	boolean setTemplateID(final SessionInfo sessionInfo, final String documentPath, final Scope scope, int pageId,
			int templateID, final String options) throws ServerException;
	
	/**
	 * Method to check jndi binding of this instance
	 * @return true if jndi proxy exist
	 */
	boolean initialized();
	
	/**
	 * loads picture resources and the place holder values for the given
	 * element ids
	 *
	 * For image entries and text values over sync
	 * @param sessionInfo
	 *            the session to which the userBean is bound
	 * @param documentPath
	 *            the path of the document on the file system
	 * @param scope
	 * @param pageId
	 * @param elementIds
	 *            the ids of the affected elements
	 * @param recordId
	 *            the id of the record whose information is loaded form the
	 *            database
	 * @return true on success, false otherwise
	 * @throws ServerException
	 */
	boolean loadPlaceholders(final SessionInfo sessionInfo, final String documentPath, final Scope scope,
			final int pageId, int[] elementIds, final RecordID recordId)
			throws ServerException;
	
	/**
	 * Same parameters in the same order as loadPlaceholders. Only the method name tells the two
	 * calls apart.
	 */
	boolean syncPlaceholders(final SessionInfo sessionInfo, final String documentPath, final Scope scope,
			final int pageId, int[] elementIds, final RecordID recordId)
			throws ServerException;
	
	
	/**
	 * replaces a place holder picture resource with a picture provided by the
	 * DataHandler
	 * @param sessionInfo
	 *            the session to which the userBean is bound
	 * @param documentPath
	 *            the path of the document on the file system
	 * @param scope
	 *            the scope to which the places holders belongs
	 * @param pageId
	 *            the page id of the page for which the value is to be changed
	 * @param placeholdeFilterId
	 *            the filter id of the place holder to be replaced
	 * @param recordId
	 *            the ID of the database record from which the replacement value
	 *            is taken
	 * @param resource
	 *            the {@link DataHandler} with the contents for the place holder
	 * @param replaceExisting
	 *            true if an existing resource should be replaced
	 * @return true if the operation is successful, false otherwise
	 * @throws ServerException
	 */
	boolean setPlaceholderImage(final SessionInfo sessionInfo, final String documentPath, final Scope scope,
			final int pageId, int placeholdeFilterId, final RecordID recordId, final DataHandler resource,
			final boolean replaceExisting) throws ServerException;
	
	/**
	 * replaces a place holder picture resource with a picture whose path is
	 * specified as a String
	 * @param sessionInfo
	 *            the session to which the userBean is bound
	 * @param documentPath
	 *            the path of the document on the file system
	 * @param scope
	 *            the scope to which the places holders belongs
	 * @param pageId
	 *            the page id of the page for which the value is to be changed
	 * @param placeholdeFilterId
	 *            the filter id of the place holder to be replaced
	 * @param recordId
	 *            the ID of the database record from which the replacement value
	 *            is taken
	 * @param resource
	 *            a String with the path where the image for the place holder is
	 *            to be loaded from
	 * @param replaceExisting
	 *            true if an existing resource should be replaced
	 * @return true if the operation is successful, false otherwise
	 * @throws ServerException
	 */
	boolean setPlaceholderImagePath(final SessionInfo sessionInfo, final String documentPath, final Scope scope,
			final int pageId, int placeholdeFilterId, final RecordID recordId, final String resource,
			final boolean replaceExisting) throws ServerException;
	
	/**
	 * sets the value of a place holder
	 * @param sessionInfo
	 *            the session to which the userBean is bound
	 * @param documentPath
	 *            the path of the document on the file system
	 * @param scope
	 *            the scope to which the place holders belong
	 * @param pageId
	 *            the page id of the page on which the place holder is located
	 * @param placeholdeFilterId
	 *            the filter id of the place holder to be replaced
	 * @param recordId
	 *            the id of a database record from which the replacement value
	 *            is taken
	 * @param fieldValue
	 *            the String used to replace the place holder
	 * @param replaceExisting
	 *            if true is set, place holders with the same name are replaced
	 * @return true if the operation is successful, false otherwise
	 * @throws ServerException
	 */
	boolean placeholderSetValue(final SessionInfo sessionInfo, final String documentPath, final Scope scope,
			final int pageId, int placeholdeFilterId, final RecordID recordId, final String fieldValue,
			final boolean replaceExisting) throws ServerException;
	
	/**
	 * Sync all placeholder which belongs to the group, which belongs to any
	 * comet on the document via <code>objectReferencesRecordId</code> and
	 * <code>objectReferencesRecordId</code> field of all comet groups for each
	 * comet
	 *
	 * @param sessionInfo
	 *            the session to which the userBean is bound
	 * @param documentPath
	 *            the path of the document on the file system
	 * @param scope
	 *            the scope for which the place holders are to be updated
	 * @param pageId
	 *            the id of the InDesign page on which the place holders are to
	 *            be updated
	 * @return true on success, false otherwise
	 * @throws ServerException
	 */
	boolean updatePlaceholders(final SessionInfo sessionInfo, final String documentPath, final Scope scope, int pageId)
			throws ServerException;
	
	/**
	 * Calls the ApiCall method to place a template at the given pageId
	 *
	 * onWerk2 will listen for the specified templateId and the recordId and
	 * store the comet until the ApiCall to create the template is finished.
	 * Afterwards the originalItems of the comet will be replaced by the comet
	 * items ids to which the comet is connected.
	 *
	 * @param sessionInfo
	 * @param documentPath
	 * @param scope
	 * @param pageId
	 * @param templateId
	 * @param recordId
	 * @param posX
	 * @param posY
	 * @param reorganizeLevel
	 * @param tmpPath
	 * @return the comet id of the new generate comet group
	 * @throws ServerException
	 */
	int placeTemplate(final SessionInfo sessionInfo, final String documentPath, final Scope scope, final int pageId,
			final int templateId, final RecordID recordId, final double posX, final double posY,
			final Comet.ReorganizeLevel reorganizeLevel, final String tmpPath) throws ServerException;
	
	/**
	 * Use the grid the page has applied to build a comet group
	 * 	with given build name
	 * 	at the position (top pixel measured from grid top, left pixel measured from grid left)
	 * 	with given option
	 * @param positionLeft
	 * @param positionTop
	 * @return
	 * @throws ServerException
	 */
	int build(final SessionInfo sessionInfo, final String documentPath, final Scope scope, final int pageId,
			final String buildName, double positionLeft, double positionTop, final String options) throws ServerException;
	
	
	/**
	 * repositions the comets on the given page according to the selected algorithm
	 * @param sessionInfo
	 * @param documentPath
	 * @param scope
	 * @param pageId
	 *            the page on which the reorganization should be applied
	 * @param reorganizeLevel
	 * @return true on success
	 * @throws ServerException
	 */
	boolean reorganize(final SessionInfo sessionInfo, final String documentPath, final Comet.Scope scope, int pageId,
			final Comet.ReorganizeLevel reorganizeLevel) throws ServerException;
	
	/**
	 * The notes arrive as a single String named notesAsBase64. scope and pageId pick the page or
	 * spread, as in the other calls.
	 */
	boolean setNotes(final SessionInfo sessionInfo, final String documentPath, final Scope scope, int pageId,
			final String notesAsBase64) throws ServerException;
	
	/**
	 * No Scope is taken, so spreadID is always read as a spread id. spreadGetPages has the same
	 * parameters and return type.
	 */
	int[] spreadGetPageIDs(final SessionInfo sessionInfo, final String documentPath, final int spreadID)
			throws ServerException;
	
	/**
	 * The signature is identical to spreadGetPageIDs apart from the name.
	 */
	int[] spreadGetPages(final SessionInfo sessionInfo, final String documentPath, final int spreadID)
			throws ServerException;
	
	/**
	 * eventIndex is an int like elementId, so a call with the two swapped still compiles.
	 */
	boolean elementSetValue(final SessionInfo sessionInfo, final String documentPath, int elementId, int eventIndex,
			final String value, final String options) throws ServerException;
	
	/**
	 * Image content goes in as a DataHandler, while elementSetImagePath takes a path String
	 * instead. This mirrors setPlaceholderImage and setPlaceholderImagePath.
	 */
	boolean elementSetImage(final SessionInfo sessionInfo, final String documentPath, int elementId,
			final DataHandler image) throws ServerException;
	
	boolean elementSetImagePath(final SessionInfo sessionInfo, final String documentPath, int elementId,
			final String image) throws ServerException;
	
	/**
	 * Set CellValue of an Table Element
	 * @param sessionInfo
	 * @param documentPath
	 * @param elementId
	 * @param row
	 * @param column
	 * @param transferAs
	 * @param value
	 * @return
	 * @throws ServerException
	 */
	boolean elementSetCellValue(final SessionInfo sessionInfo, final String documentPath, int elementId, int row,
			int column, final String transferAs, final String value) throws ServerException;
	
	/**
	 * x and y follow scope, pageId and elementId. cometGroupMoveTo uses the same order for comet
	 * groups.
	 */
	boolean elementMove(final SessionInfo sessionInfo, final String documentPath, final Scope scope, int pageId,
			int elementId, double x, double y, final String options) throws ServerException;
	
	/**
	 * Takes no Scope or pageId; the element is addressed by elementId alone.
	 */
	boolean elementDelete(final SessionInfo sessionInfo, final String documentPath, int elementId)
			throws ServerException;
	
	/**
	 * Addresses a single paragraph of the element by paragraphIndex.
	 */
	boolean elementDeletePara(final SessionInfo sessionInfo, final String documentPath, int elementId,
			int paragraphIndex) throws ServerException;
	
	/**
	 * The parameters are identical to elementInsertParaAfter. Only the method name tells Before
	 * from After.
	 */
	boolean elementInsertParaBefore(final SessionInfo sessionInfo, final String documentPath, int elementId,
			int paragraphIndex, final String transformAs, final String paragraphData)
			throws ServerException;
	
	boolean elementInsertParaAfter(final SessionInfo sessionInfo, final String documentPath, int elementId,
			int paragraphIndex, final String transformAs, final String paragraphData)
			throws ServerException;
	
	/**
	 * The second argument is tmpPath, where the other element calls take documentPath. Both are
	 * Strings, so passing a document path here still compiles.
	 */
	boolean elementTransform(final SessionInfo sessionInfo, final String tmpPath, int elementId,
			final String transformAs) throws ServerException;
	
	
	/**
	 * set pageId to masterpage with given name
	 */
	boolean applyMasterpage(final SessionInfo sessionInfo, final String documentPath, final Scope scope, final int pageId,
			final String masterpageName)
			throws ServerException;
	
	/**
	 * Get the template json
	 * @param sessionInfo
	 * @return
	 * @throws ServerException
	 */
	String getTemplate(final SessionInfo sessionInfo, int templateId, String tmpPath) throws ServerException;
	
	/**
	 * Returns a String array for the whole document; no Scope or pageId is taken.
	 */
	String[] documentGetLayers(final SessionInfo sessionInfo, final String documentPath, final String options)
			throws ServerException;
	
	/**
	 * pageId is taken without a Scope, unlike getItems and setItems. elementIds lists the elements
	 * to export.
	 */
	DataHandler exportElements(final SessionInfo sessionInfo, final String documentPath, final int pageId,
			int[] elementIds, final String options) throws ServerException;
	
	/**
	 * Same shape as exportElements, with comet group ids in place of element ids.
	 */
	DataHandler exportCometGroups(final SessionInfo sessionInfo, final String documentPath, final int pageId,
			int[] cometGroupIds, final String options) throws ServerException;
	/**
	 * The document to place arrives as a DataHandler, followed by x, y and insertAsCometGroup. The
	 * result is an int, as from cometGroupImport.
	 */
	int placeDocument(final SessionInfo sessionInfo, final String documentPath, final int pageId,
			final DataHandler document, final double x, final double y, final boolean insertAsCometGroup,
			final String options) throws ServerException;
	
	/**
	 * Returns a single DataHandler for all listed elements, whereas cometGroupGetPreviews returns
	 * an array. The resoultion spelling is kept here too.
	 */
	DataHandler getElementsPreview(final SessionInfo sessionInfo, final String documentPath, final int pageId,
			int[] elementIds, double resoultion, final String options) throws ServerException;
	
	/**
	 * Counterpart of getElementsPreview that takes comet group ids instead of element ids.
	 */
	DataHandler getCometGroupsPreview(final SessionInfo sessionInfo, final String documentPath, final int pageId,
			int[] cometGroupIds, double resoultion, final String options) throws ServerException;
	/**
	 * ruft die ItemListe mit allen Items mit den InDesign JML resources ens
	 * 	als json string ab
	 */
	DataHandler getItems(final SessionInfo sessionInfo, final String documentPath, final Scope scope, final int pageId,
			final String options) throws ServerException;
	/**
	 * setzt die Items mithilfe der ItemListe mit allen Items aus dem übergebenen Json String
	 */
	boolean setItems(final SessionInfo sessionInfo, final String documentPath, final Scope scope, final int pageId,
			final Source json, final String options) throws ServerException;
	/**
	 * addScope takes the role that scope has in the other calls. addType is a free String, so its
	 * accepted values are not checked at compile time.
	 */
	boolean addSpreadOrPage(final SessionInfo sessionInfo, final String documentPath,
			final Scope addScope, final int pageId, final int targetId, final String addType, final String options)
			throws ServerException;
	/**
	 * Same as addSpreadOrPage without addType.
	 */
	boolean deleteSpreadOrPage(final SessionInfo sessionInfo, final String documentPath,
			final Scope deleteScope, final int pageId, final int targetId, final String options)
			throws ServerException;
	/**
	 * The group is addressed by cometGroupId alone, with no pageId. withPlaceholderContent is the
	 * only flag.
	 */
	boolean resolveCometGroup(final SessionInfo sessionInfo, final String documentPath, int cometGroupId,
			final boolean withPlaceholderContent, final String options) throws ServerException;
	/**
	 * Same cometGroupId and elementIds shape as addToCometGroup, without insertFirst.
	 */
	boolean removeFromCometGroup(final SessionInfo sessionInfo, final String documentPath, int cometGroupId,
			int[] elementIds, final String options) throws ServerException;
	/**
	 * insertFirst is the only input beyond those of removeFromCometGroup.
	 */
	boolean addToCometGroup(final SessionInfo sessionInfo, final String documentPath, int cometGroupId,
			int[] elementIds, final boolean insertFirst, final String options) throws ServerException;
	/**
	 * Several group ids go in and a single int comes back. reverse is the only flag.
	 */
	int joinCometGroups(final SessionInfo sessionInfo, final String documentPath, int[] cometGroupIds,
			final boolean reverse, final String options) throws ServerException;
	String[] getPDFProfiles(final SessionInfo sessionInfo, final String documentPath, final String options) throws ServerException;
	/**
	 * Takes a Source json like setItems but returns a DataHandler. A StreamSource wraps a stream
	 * that can be read only once, so pass a fresh Source to each call.
	 */
	DataHandler matchItems(final SessionInfo sessionInfo, final String documentPath, final Scope scope,
			final int pageId, final Source json, final String options) throws ServerException;
	/**
	 * Verschiebt/dupliziert die Spreads oder die Pages 
	 * notwendiges CScript: w2le_SpreadsOrPagesBewegen.jsx
	 */
	boolean moveSpreadsOrPages(final SessionInfo sessionInfo, final String documentPath, final Scope scope,
			final int pageId, final int toId, final int toPageId, final String options) throws ServerException;
	/**
	 * format is a free String, so supported formats are not checked at compile time.
	 */
	DataHandler getIDML(final SessionInfo sessionInfo, final String documentPath, final Scope scope,
			final int pageId, final String format, final String options) throws ServerException;
	/**
	 * Set the Visibility of one or multiple Elements
	 * notwendiges CScript: w2le_ElementsSichtbarkeitAendern.jsx
	 */
	void setElementsVisible(final SessionInfo sessionInfo, final String documentPath,
			int[] elementIds, boolean visible, final String options) throws ServerException;
	
	/**
	 * returns the number of all {@link InDesignServerInstance}s in the onWerk2
	 * instance
	 * @return
	 */
	public int getCountAllInDesignServerInstances();
	
	/**
	 * Executes the given CScript on the InDesignServer on a document
	 * @param documentPath
	 * @param apiServiceLoginName
	 * @param apiServicePassword
	 * @param scriptFilePath
	 * @param additionalCommandsViaBase64
	 * @param passAsParameterInsteadOfJmlFile
	 * @param passAllAsParameter
	 * @param returnValuesBuffer
	 * @return output from the InDesign Script
	 * @throws ServerException
	 */
	public String execCScript(final String documentPath, final String apiServiceLoginName, final String apiServicePassword, final String scriptFilePath, final String additionalCommandsViaBase64, boolean passAsParameterInsteadOfJmlFile, boolean passAllAsParameter, StringBuffer returnValuesBuffer)
			throws ServerException;
	
	/**
	 * Executes the given {@link DocumentJob} on the given target InDesignServer on a document
	 * @param serverHostName
	 * @param documentPath
	 * @param inDesignServerJob
	 * @return output from the job
	 * @throws ServerException
	 */
	public String execDocumentJob(final String serverHostName, final String documentPath, final DocumentJob inDesignServerJob)
			throws ServerException;

	/**
	 * Executes the given {@link com.velvilia.pubserver.comet.renderer.RendererJob} on the given target InDesignServer
	 * and return a {@link DataHandler} with the gernereated output
	 * @param serverHostName
	 * @param jobParameters
	 * @param inDesignServerJob
	 * @return a {@link DataHandler} with the generated data
	 * @throws ServerException
	 */
	public DataHandler execRendererJob(final String serverHostName, Map<String,Object> jobParameters, final RendererJob inDesignServerJob)
			throws ServerException;
	
	/**
	 * Executes the given {@link com.velvilia.pubserver.comet.renderer.DocumentJob} on the given target InDesignServer
	 * and return a {@link DataHandler} with the gernereated output
	 * @param serverHostName
	 * @param jobParameters
	 * @param inDesignServerJob
	 * @return a {@link DataHandler} with the generated data
	 * @throws ServerException
	 */
	public DataHandler execDocumentJob(final String serverHostName, Map<String,Object> jobParameters, final com.velvilia.pubserver.comet.renderer.DocumentJob inDesignServerJob)
			throws ServerException;
	
	/**
	 * Executes the given {@link PublicationJob} on the given target InDesignServer
	 * and return a {@link DataHandler} with the gernereated output
	 * @param serverHostName
	 * @param jobParameters
	 * @param inDesignServerJob
	 * @return a {@link DataHandler} with the generated data
	 * @throws ServerException
	 */
	public DataHandler execPublicationJob(final String serverHostName, Map<String,Object> jobParameters, final PublicationJob inDesignServerJob)
			throws ServerException;
	
	/**
	 * Addressed by a cache folder name alone, with no SessionInfo or documentPath.
	 */
	public void cleanCache(final String documentCacheFolderName)
			throws ServerException;
	
	
}
