package com.velmedex.server.ejb.indesignserver.proxy;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.CometOperation;
import com.velmedex.server.ejb.indesignserver.IDSUtils;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.placeholder.RecordID;
import com.velmedex.server.exception.InDesignServerStatusException;
import com.velmedex.server.exception.NoInDesignServerInstanceAvailableException;
import com.velmedex.server.exception.ServerException;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

/**
 * Facade that runs Comet operations on a locked InDesign Server instance.
 */
@Stateless(name = "InDesignServerProxyBean", mappedName = "InDesignServerProxyBean")
@Local(InDesignServerProxyLocal.class)
public class InDesignServerProxyBean implements InDesignServerProxyLocal, InDesignServerProxyRemote, CometServerBeanInterface {
	/**
	 * The settings getters are called on every operation rather than read once into this bean.
	 */
	@EJB
	private InDesignServerSettings settings;
	@EJB
	private InDesignServerPoolLocal indesignServerPool;
	@EJB
	private InDesignServerManager indesignServerManager;

	/**
	 * Grab a preview image as byte array from the choosen scope.
	 * @param session default parameter for comet server interface
	 * @param documentID default parameter for comet server interface
	 * @param scope default parameter for comet server interface
	 * @param parentID default parameter for comet server interface
	 * @param resolution Optional higher resolution request
	 * @param options Optional operation options (e.g. layer filter)
	 * @return Byte array image buffer holding preview image on success
	 * @throws ServerException Thrown on error
	 */
	@Override
	public byte[] getBPreview(SessionInfo session, String documentID, Comet.Scope scope, int parentID, double resolution, String options) throws ServerException {
		// The same operation object has to reach lockInstance, unregisterInstance and
		// releaseInstance, because it identifies this request to all three.
		CometOperation operation = new CometOperation(session, Comet.Operation.GETPREVIEW, documentID, scope, parentID);
		byte[] result = null;
		// lockInstance may return null when no instance can be had. That check sits before the
		// try, so the finally block only ever releases an instance that was actually locked.
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}
		try {
			// This method does not check initConnection; it goes straight to opening the document.
			// The raw caller options are used for opening, and the layered options only for the
			// preview call below.
			DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
			Comet comet = instance.getComet();

			// docInfo from tryOpen supplies both the target path and the per-session status, so
			// tryOpen must run first. The layer parameters and the caller options are joined with
			// no separator: if getLayerParams() gives L and options is O, the string passed on is
			// L immediately followed by O.
			result = comet.getBPreview(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID, resolution,
					getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), documentID);
		} catch(InDesignServerStatusException e) {
			/*
			 * On a server status exception the instance is unregistered and the operation is run again.
			 */
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			// The retry is a fresh call that locks its own instance. The finally block runs only
			// after this return expression has been evaluated. So the failed instance is released
			// after the retry has finished, and it is reported as a failure because result is
			// still null in this frame. Each further status failure adds one more nested call.
			return getBPreview(session, documentID, scope, parentID, resolution, options);
		} catch(ServerException ex) {
			// The error code and server module are kept, and the instance name and document id are
			// added to the message. Only the message text of the original exception is carried
			// over, not the exception itself.
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage=" + ex.getMessage());

		} finally {
			// The third argument reports success, and a null preview counts as a failure. This
			// runs on every exit after a successful lock, including the retry path and unchecked
			// exceptions.
			indesignServerManager.releaseInstance(instance, operation, (result != null));
		}
		return result;
	}

	/**
	 * Get the template id for given parameters
	 * @param session default parameter for comet server interface
	 * @param documentID default parameter for comet server interface
	 * @param scope default parameter for comet server interface
	 * @param parentID default parameter for comet server interface
	 * @return the current template id 
	 * @throws ServerException Thrown on error
	 */
	@Override
	public int getTemplateID(SessionInfo session, String documentID, Comet.Scope scope, int parentID) throws ServerException {
		CometOperation operation = new CometOperation(session, Comet.Operation.GETTEMPLATEID, documentID, scope, parentID);
		int result = 0;
		// done is tracked separately because result is an int with no reserved failure value. It
		// is set only once the comet call has returned without throwing.
		boolean done = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}
		try {
			// If initConnection returns false, nothing is opened, result stays 0 and the method
			// returns 0 without an exception, while release reports a failure.
			if(initConnection(instance, session)) {
				// This operation takes no caller options, so both getOperationOptions calls
				// receive an empty string.
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();

				result = comet.getTemplateID(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID,
						getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), documentID);
				done = true;
			}
		} catch(InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			// This uses the same retry pattern as getBPreview. The failed instance is released
			// only after the nested call returns, with done still false.
			return getTemplateID(session, documentID, scope, parentID);
		} catch(ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage="
					+ ex.getMessage());
		} finally {
			// Success here means the call completed, not that the returned template id is nonzero.
			indesignServerManager.releaseInstance(instance, operation, done);
		}

		return result;
	}

	/**
	 * Set the template id for given parameters
	 * @param session default parameter for comet server interface
	 * @param documentID default parameter for comet server interface
	 * @param scope default parameter for comet server interface
	 * @param parentID default parameter for comet server interface
	 * @param templateID the new template id which should be set
	 * @param options Optional operation options (e.g. overwrite template)
	 * @return true on success
	 * @throws ServerException Thrown on error
	 */
	@Override
	public boolean setTemplateID(SessionInfo session, String documentID, Comet.Scope scope, int parentID, int templateID, String options) throws ServerException {
		// Caller options go into both the open and the set call, with no layer parameters added.
		CometOperation operation = new CometOperation(session, Comet.Operation.SETTEMPLATEID, documentID, scope, parentID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}
		try {
			// If initConnection returns false, the method returns false without an exception, the
			// same value as a failed set.
			if(initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();

				result = comet.setTemplateID(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID, templateID,
						getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), documentID);
			}
		} catch(InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return setTemplateID(session, documentID, scope, parentID, templateID, options);
		} catch(ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage="
					+ ex.getMessage());
		} finally {
			// result doubles as the success flag for release. A comet call that returns false is
			// therefore reported as a failure even though nothing was thrown.
			indesignServerManager.releaseInstance(instance, operation, result);
		}

		return result;
	}

	/**
	 * Get a template content as xml string
	 * @param session default parameter for comet server interface
	 * @param templateID the template id which should be fetched
	 * @param options operation options
	 * @return String containing the template as XML structure
	 * @throws ServerException Thrown on error
	 */
	public String getTemplate(SessionInfo session, int templateID, String options) throws ServerException {
		// No document is involved, so documentID is null, the scope is GLOBAL, and templateID
		// fills the parentID slot of the operation.
		CometOperation operation = new CometOperation(session, Comet.Operation.GETTEMPLATE, null, Comet.Scope.GLOBAL, templateID);
		String result = null;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}
		try {
			// Only a connection is needed here. No document is opened and no layer parameters are
			// added.
			if(initConnection(instance, session)) {

				Comet comet = instance.getComet();

				result = comet.getTemplate(session, templateID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()));
			}
		} catch(InDesignServerStatusException e) {
			// An empty string stands in for the document id, since this operation has none.
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), "", operation.getOperation().name(), e.getMessage());
			return getTemplate(session, templateID, options);
		} catch(ServerException ex) {
			// The message names the template id because there is no document id to report.
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", temlateID=" + templateID + "\n ErrorMessage="
					+ ex.getMessage());
		} finally {
			// A null template counts as a failure when the instance is released.
			indesignServerManager.releaseInstance(instance, operation, (result != null));
		}

		return result;
	}

	/**
	 * Loads the given placeholders to the given context from the data source and places them on the page object
	 * @param session default parameter for comet server interface
	 * @param documentID default parameter for comet server interface
	 * @param scope default parameter for comet server interface
	 * @param parentID default parameter for comet server interface
	 * @param placeholderIDs an array of placeholder ids, which should be inserted on the given page object
	 * @param recordid Optional record id of the data source
	 * @return true on success false on error
	 * @throws ServerException Thrown on error
	 */
	@Override
	public boolean loadPlaceholders(SessionInfo session, String documentID, Comet.Scope scope, int parentID, int[] placeholderIDs, RecordID recordid) throws ServerException {
		// Placeholder ids and the record id are not part of the operation; only the comet call
		// receives them.
		CometOperation operation = new CometOperation(session, Comet.Operation.PLACEHOLDER_LOAD, documentID, scope, parentID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}
		try {
			if(initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();

				// Only the layer parameters are passed as options here, because this method takes
				// no caller options.
				result = comet.loadPlaceholders(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID,
						placeholderIDs, recordid,
						getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()), documentID);
			}
		} catch(InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return loadPlaceholders(session, documentID, scope, parentID, placeholderIDs, recordid);
		} catch(ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage="
					+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation, result);
		}

		return result;
	}

	/**
	 * Add and load missed placeholders
	 * @param session default parameter for comet server interface
	 * @param documentID default parameter for comet server interface
	 * @param scope default parameter for comet server interface
	 * @param parentID default parameter for comet server interface
	 * @return true on success false on error
	 * @throws ServerException Thrown on error
	 */
	@Override
	public boolean syncPlaceholders(SessionInfo session, String documentID, Comet.Scope scope, int parentID, int[] placeholderIDs, RecordID recordid) throws ServerException {
		CometOperation operation = new CometOperation(session, Comet.Operation.PLACEHOLDER_SYNC, documentID, scope, parentID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}

		try {
			if(initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();

				// As in loadPlaceholders, the options consist of the layer parameters alone.
				result = comet.syncPlaceholders(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID,
						placeholderIDs, recordid,
						getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()), documentID);
			}
		} catch(InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return syncPlaceholders(session, documentID, scope, parentID, placeholderIDs, recordid);
		} catch(ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage="
					+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation, result);
		}

		return result;
	}

	/**
	 * Sets the given placeholder with the given content
	 * @param session default parameter for comet server interface
	 * @param documentID default parameter for comet server interface
	 * @param scope default parameter for comet server interface
	 * @param parentID default parameter for comet server interface
	 * @param placeholderid the key which is set in the layout template
	 * @param recordid Optional record id of the data source
	 * @param value the replacement value should be a text string
	 * @param execsavemethod if true the modified document will be saved 
	 * @return true on success false on error
	 * @throws ServerException Thrown on error
	 */
	@Override
	public boolean placeholderSetValue(SessionInfo session, String documentID, Comet.Scope scope, int parentID, int placeholderid, RecordID recordid, String value, boolean execsavemethod)
			throws ServerException {
		CometOperation operation = new CometOperation(session, Comet.Operation.PLACEHOLDER_SETVALUE, documentID, scope, parentID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}
		try {
			if(initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();

				// execsavemethod is passed through unchanged; whether the document gets saved is
				// decided inside the comet call.
				result = comet.placeholderSetValue(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID,
						placeholderid, recordid, value, execsavemethod,
						getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()), documentID);
			}
		} catch(InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return placeholderSetValue(session, documentID, scope, parentID, placeholderid, recordid, value, execsavemethod);
		} catch(ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage="
					+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation, result);
		}

		return result;
	}

	/**
	 * Replaces the given image placeholder with the given image data
	 * @param session default parameter for comet server interface
	 * @param documentID default parameter for comet server interface
	 * @param scope default parameter for comet server interface
	 * @param parentID default parameter for comet server interface
	 * @param placeholderID the key which is set in the layout template
	 * @param recordid Optional record id of the data source
	 * @param data a Java data handle which holds the image data
	 * @param execsavemethod if true the modified document will be saved 
	 * @return true on success
	 * @throws ServerException Thrown on error
	 */
	@Override
	public boolean setPlaceholderImage(SessionInfo session, String documentID, Comet.Scope scope, int parentID, int placeholderID, RecordID recordid, DataHandler data, boolean execsavemethod)
			throws ServerException {
		CometOperation operation = new CometOperation(session, Comet.Operation.PLACEHOLDER_SETIMAGE, documentID, scope, parentID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}

		try {
			if(initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();

				// The comet method is pageSetPlaceholderImage, not a method of the same name as
				// this one.
				result = comet.pageSetPlaceholderImage(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID,
						placeholderID, recordid, data, execsavemethod,
						getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()), documentID);
			}
		} catch(InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return setPlaceholderImage(session, documentID, scope, parentID, placeholderID, recordid, data, execsavemethod);
		} catch(ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage="
					+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation, result);
		}

		return result;
	}

	/**
	 * Replaces the given image placeholder with the given image path (has to be accessable from IDS)
	 * @param session default parameter for comet server interface
	 * @param documentID default parameter for comet server interface
	 * @param scope default parameter for comet server interface
	 * @param parentID default parameter for comet server interface
	 * @param placeholderID the key which is set in the layout template
	 * @param recordid Optional record id of the data source
	 * @param imgPath the absolute path to an image, has to be accessable from IDS
	 * @param execsavemethod if true the modified document will be saved 
	 * @return true on success
	 * @throws ServerException Thrown on error
	 */
	@Override
	public boolean setPlaceholderImagePath(SessionInfo session, String documentID, Comet.Scope scope, int parentID, int placeholderID, RecordID recordid, String imgPath, boolean execsavemethod)
			throws ServerException {
		CometOperation operation = new CometOperation(session, Comet.Operation.PLACEHOLDER_SETIMAGEPATH, documentID, scope, parentID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}

		try {
			if(initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();

				// imgPath is handed over as given; it is not checked or resolved on this side.
				result = comet.pageSetPlaceholderImagePath(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID,
						placeholderID, recordid, imgPath, execsavemethod,
						getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()), documentID);
			}
		} catch(InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return setPlaceholderImagePath(session, documentID, scope, parentID, placeholderID, recordid, imgPath, execsavemethod);
		} catch(ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage="
					+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation, result);
		}

		return result;
	}

	/**
	 * Replaces a table cell content with an new value
	 * @param session default parameter for comet server interface
	 * @param documentID default parameter for comet server interface
	 * @param tableID the walkthrough id of the table
	 * @param col the absolute number of a table column
	 * @param row the absolute number of a table row
	 * @param value the replacement value should be a text string
	 * @param options operation options
	 * @return true on success
	 * @throws ServerException Thrown on error
	 */
	@Override
	public boolean elementSetCellValue(SessionInfo session, String documentID, int tableID, int col, int row, String value, String options) throws ServerException {
		// The table id fills the parentID slot with ELEMENT scope. Column and row are not part of
		// the operation and are used only in the comet call.
		CometOperation operation = new CometOperation(session, Comet.Operation.ELEMENT_SETCELLVALUE, documentID, Comet.Scope.ELEMENT, tableID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}

		try {
			if(initConnection(instance, session)) {
				// Caller options are used twice: raw for opening the document, and after the layer
				// parameters for the cell call.
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, options, settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();

				result = comet.elementSetCellValue(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), tableID, col, row, value,
						getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams() + options, settings.getTransparentSessionHandling()), documentID);
			}
		} catch(InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			return elementSetCellValue(session, documentID, tableID, col, row, value, options);
		} catch(ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage="
					+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation, result);
		}

		return result;
	}

	/**
	 * Replaces the given image element  with the given image data
	 * @param session default parameter for comet server interface
	 * @param documentID default parameter for comet server interface
	 * @param elementID the walkthrought id of the image element
	 * @param value a Java data handle which holds the image data
	 * @return true on success
	 * @throws ServerException Thrown on error
	 */
	@Override
	public boolean elementSetImage(SessionInfo session, String documentID, int elementID, DataHandler value) throws ServerException {
		// The element id fills the parentID slot with ELEMENT scope, and no caller options are
		// accepted.
		CometOperation operation = new CometOperation(session, Comet.Operation.ELEMENT_SETIMAGE, documentID, Comet.Scope.ELEMENT, elementID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);

		if(instance == null) {
			throw new NoInDesignServerInstanceAvailableException("InDesignServer", IDSUtils.getOperationName(operation));
		}

		try {
			if(initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID, getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), instance);
				Comet comet = instance.getComet();

				result = comet.elementSetImage(session, calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), elementID, value,
						getOperationOptions(session, operation,
						docInfo.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()), documentID);
			}
		} catch(InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
			// The retry passes the same DataHandler again.
			return elementSetImage(session, documentID, elementID, value);
		} catch(ServerException ex) {
			throw new ServerException(ex.getErrorCode(), ex.getServerModule(), "Instance: " + instance.getName() + ", documentID=" + documentID + "\n ErrorMessage="
					+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation, result);
		}

		return result;
	}
}
