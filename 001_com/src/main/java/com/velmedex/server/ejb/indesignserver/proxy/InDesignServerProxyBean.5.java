package com.velmedex.server.ejb.indesignserver.proxy;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.CometOperation;
import com.velmedex.server.ejb.indesignserver.IDSUtils;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.exception.InDesignServerStatusException;
import com.velmedex.server.exception.NoInDesignServerInstanceAvailableException;
import com.velmedex.server.exception.ServerException;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

/*
 * Element and document operations: each one locks an InDesign server instance,
 * opens the document, runs a Comet call against it and releases the instance
 * again. When the instance reports a bad status it is unregistered and the
 * operation is retried on another instance.
 */
@Stateless (name = "InDesignServerProxyBean", mappedName = "InDesignServerProxyBean")
@Local (InDesignServerProxyLocal.class)
public class InDesignServerProxyBean implements InDesignServerProxyLocal,
		InDesignServerProxyRemote, CometServerBeanInterface {

	// Settings are read on every call, so transparent session handling and checkout use follow the
	// current settings for each operation.
	@EJB
	private InDesignServerSettings settings;

	@EJB
	private InDesignServerPoolLocal indesignServerPool;

	@EJB
	private InDesignServerManager indesignServerManager;

	// Sets the image path of one element. When initConnection declines the instance, this returns
	// false without an error and releases the instance as unsuccessful.
	@Override
	public boolean elementSetImagePath(SessionInfo session, String documentID,
			int elementID, String imgPath) throws ServerException {
		CometOperation operation = new CometOperation(session,
				Comet.Operation.ELEMENT_SETIMAGEPATH, documentID, Comet.Scope.ELEMENT,
				elementID);
		// Starts false so that an exception, or a declined connection, releases the instance as
		// unsuccessful.
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		// A null lock means no instance can take the operation. This also ends the retry chain,
		// since every retry locks again after the failed instance has been unregistered.
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			if (initConnection(instance, session)) {
				// The document is opened with empty options. The layer parameters of the session's
				// document status go only into the options of the Comet call below.
				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, "",
								settings.getTransparentSessionHandling()), instance);
				// The target path depends on the instance's server and on whether checkout
				// documents are used, so it is worked out again on every retry.
				String calculatedFilename = calculateDocumentTargetPath(
						docInfo, instance.getServer(),
						settings.getUseCheckoutDocuments());
				Comet comet = instance.getComet();
				result = comet.elementSetImagePath(session,
						calculatedFilename, elementID, imgPath,
						getOperationOptions(session, operation,
								docInfo.getSessionDocumentStatus(session).getLayerParams(),
								settings.getTransparentSessionHandling()), documentID);
			}
		} catch (InDesignServerStatusException e) {
			// The failed instance is unregistered before the retry so that it is not handed out
			// again. The retry then recurses with the same arguments and locks a fresh instance.
			// The failed instance itself is only released in finally, after the whole retry chain
			// has returned.
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return elementSetImagePath(session, documentID, elementID, imgPath);
		} catch (ServerException ex) {
			// Keeps the error code and module but adds the instance and document, e.g. "Instance:
			// ids1, documentID=D7\n ErrorMessage=..." for instance ids1 and document D7. A
			// NoInDesignServerInstanceAvailableException from a retry is thrown inside the status
			// catch, so it passes out unwrapped.
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			// Runs on every path, including after a retry has returned or an error has been
			// wrapped. The flag tells the manager whether the Comet call succeeded.
			indesignServerManager.releaseInstance(instance, operation,
					result);
		}
		return result;
	}

	// Inserts a paragraph before the given one. The after variant makes the same Comet call with
	// the flag false. The caller's options are used both for opening the document and, after the
	// layer parameters, for the call.
	@Override
	public boolean elementInsertParaBefore(SessionInfo session,
			String documentID, int elementID, int paragraph, String value,
			String options) throws ServerException {
		CometOperation operation = new CometOperation(session,
				Comet.Operation.ELEMENT_INSERTPARA_BEFORE, documentID,
				Comet.Scope.ELEMENT, elementID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			if (initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, options,
								settings.getTransparentSessionHandling()), instance);
				String calculatedFilename = calculateDocumentTargetPath(
						docInfo, instance.getServer(),
						settings.getUseCheckoutDocuments());
				Comet comet = instance.getComet();
				// Layer parameters and options are joined with no separator: "L;" and "x;" reach
				// the call as "L;x;".
				result = comet
						.elementInsertPara(session, calculatedFilename,
								elementID, paragraph, true, value,
								getOperationOptions(
										session,
										operation,
										docInfo
												.getSessionDocumentStatus(
														session)
												.getLayerParams()
												+ options,
										settings.getTransparentSessionHandling()), documentID);
			}
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			// The retry gets the caller's original options, not the joined ones.
			return elementInsertParaBefore(session, documentID, elementID,
					paragraph, value, options);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation,
					result);
		}
		return result;
	}

	// Same flow as elementInsertParaBefore, with the before flag false.
	@Override
	public boolean elementInsertParaAfter(SessionInfo session,
			String documentID, int elementID, int paragraph, String value,
			String options) throws ServerException {
		CometOperation operation = new CometOperation(session,
				Comet.Operation.ELEMENT_INSERTPARA_AFTER, documentID,
				Comet.Scope.ELEMENT, elementID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			if (initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, options,
								settings.getTransparentSessionHandling()), instance);
				String calculatedFilename = calculateDocumentTargetPath(
						docInfo, instance.getServer(),
						settings.getUseCheckoutDocuments());
				Comet comet = instance.getComet();
				result = comet
						.elementInsertPara(session, calculatedFilename,
								elementID, paragraph, false, value,
								getOperationOptions(
										session,
										operation,
										docInfo
												.getSessionDocumentStatus(
														session)
												.getLayerParams()
												+ options,
										settings.getTransparentSessionHandling()), documentID);
			}
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return elementInsertParaAfter(session, documentID, elementID,
					paragraph, value, options);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation,
					result);
		}
		return result;
	}

	// Writes a value into one paragraph of an element, with the same lock, open, call and retry
	// flow as the other element operations.
	@Override
	public boolean elementSetValue(SessionInfo session, String documentID,
			int elementID, int paragraph, String value, String options)
			throws ServerException {
		CometOperation operation = new CometOperation(session,
				Comet.Operation.ELEMENT_SETIMAGE, documentID, Comet.Scope.ELEMENT,
				elementID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			if (initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, options,
								settings.getTransparentSessionHandling()), instance);
				String calculatedFilename = calculateDocumentTargetPath(
						docInfo, instance.getServer(),
						settings.getUseCheckoutDocuments());
				Comet comet = instance.getComet();
				result = comet.elementSetValue(session, calculatedFilename,
						elementID, paragraph, value, getOperationOptions(
								session,
								operation,
								docInfo.getSessionDocumentStatus(session)
										.getLayerParams()
										+ options,
								settings.getTransparentSessionHandling()),
						documentID);
			}
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return elementSetValue(session, documentID, elementID,
					paragraph, value, options);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation,
					result);
		}
		return result;
	}

	// Deletes an element. The document is opened with empty options, and the call gets only the
	// layer parameters.
	@Override
	public boolean elementDelete(SessionInfo session, String documentID,
			int elementID) throws ServerException {
		CometOperation operation = new CometOperation(session,
				Comet.Operation.ELEMENT_DELETE, documentID, Comet.Scope.ELEMENT,
				elementID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			if (initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, "",
								settings.getTransparentSessionHandling()), instance);
				String calculatedFilename = calculateDocumentTargetPath(
						docInfo, instance.getServer(),
						settings.getUseCheckoutDocuments());
				Comet comet = instance.getComet();
				result = comet.elementDelete(session, calculatedFilename,
						elementID, getOperationOptions(session, operation,
								docInfo.getSessionDocumentStatus(session)
										.getLayerParams(),
								settings.getTransparentSessionHandling()),
						documentID);
			}
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return elementDelete(session, documentID, elementID);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation,
					result);
		}
		return result;
	}

	// Deletes one paragraph of an element. Options are handled as in elementDelete.
	@Override
	public boolean elementDeletePara(SessionInfo session, String documentID,
			int elementID, int paragraph) throws ServerException {
		CometOperation operation = new CometOperation(session,
				Comet.Operation.ELEMENT_DELETEPARA, documentID, Comet.Scope.ELEMENT,
				elementID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			if (initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, "",
								settings.getTransparentSessionHandling()), instance);
				String calculatedFilename = calculateDocumentTargetPath(
						docInfo, instance.getServer(),
						settings.getUseCheckoutDocuments());
				Comet comet = instance.getComet();
				result = comet.elementDeletePara(session, calculatedFilename,
						elementID, paragraph, getOperationOptions(session,
								operation,
								docInfo.getSessionDocumentStatus(session)
										.getLayerParams(),
								settings.getTransparentSessionHandling()),
						documentID);
			}
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return elementDeletePara(session, documentID, elementID,
					paragraph);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation,
					result);
		}
		return result;
	}

	// The lock is always taken with element scope on elementID. The scope and parentID arguments
	// are passed only to the Comet call, together with x and y unchanged.
	@Override
	public boolean elementMove(SessionInfo session, String documentID,
			Comet.Scope scope, int parentID, int elementID, double x, double y,
			String options) throws ServerException {
		CometOperation operation = new CometOperation(session,
				Comet.Operation.ELEMENT_MOVE, documentID, Comet.Scope.ELEMENT,
				elementID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			if (initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, options,
								settings.getTransparentSessionHandling()), instance);
				String calculatedFilename = calculateDocumentTargetPath(
						docInfo, instance.getServer(),
						settings.getUseCheckoutDocuments());
				Comet comet = instance.getComet();
				result = comet.elementMove(session, calculatedFilename,
						scope, parentID, elementID, x, y,
						getOperationOptions(
								session,
								operation,
								docInfo.getSessionDocumentStatus(session)
										.getLayerParams()
										+ options,
								settings.getTransparentSessionHandling()), documentID);
			}
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return elementMove(session, documentID, scope, parentID,
					elementID, x, y, options);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation,
					result);
		}
		return result;
	}

	// The document is opened without the transform string. The string is appended to the layer
	// parameters and sent as the options of the call.
	@Override
	public boolean elementTransform(SessionInfo session, String documentID,
			int elementID, String transformString) throws ServerException {
		CometOperation operation = new CometOperation(session,
				Comet.Operation.ELEMENT_TRANSFORM, documentID, Comet.Scope.ELEMENT,
				elementID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			if (initConnection(instance, session)) {
				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, "",
								settings.getTransparentSessionHandling()), instance);
				String calculatedFilename = calculateDocumentTargetPath(
						docInfo, instance.getServer(),
						settings.getUseCheckoutDocuments());
				Comet comet = instance.getComet();
				result = comet.elementTransform(session, calculatedFilename,
						elementID, getOperationOptions(
								session,
								operation,
								docInfo.getSessionDocumentStatus(session)
										.getLayerParams()
										+ transformString,
								settings.getTransparentSessionHandling()),
						documentID);
			}
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return elementTransform(session, documentID, elementID,
					transformString);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation,
					result);
		}
		return result;
	}

	// Unlike the element operations, this opens the document with no initConnection check first.
	@Override
	public DataHandler[] cometGroupGetPreviews(SessionInfo session,
			String documentID, int groupID, double resolution, String options)
			throws ServerException {
		CometOperation operation = new CometOperation(session,
				Comet.Operation.COMETGROUP_GETPREVIEWS, documentID,
				Comet.Scope.COMETGROUP, groupID);
		// Null marks failure for the release below. Any returned array, even an empty one, counts
		// as success.
		DataHandler[] result = null;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			DocumentInfo docInfo = tryOpen(session, documentID,
					getOperationOptions(session, operation, options,
							settings.getTransparentSessionHandling()), instance);
			String calculatedFilename = calculateDocumentTargetPath(docInfo,
					instance.getServer(),
					settings.getUseCheckoutDocuments());
			Comet comet = instance.getComet();
			result = comet.cometGroupGetPreviews(session,
					calculatedFilename, groupID, resolution,
					getOperationOptions(session, operation, docInfo
							.getSessionDocumentStatus(session)
							.getLayerParams()
							+ options, settings.getTransparentSessionHandling()),
					documentID);
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return cometGroupGetPreviews(session, documentID, groupID,
					resolution, options);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation,
					result != null);
		}
		return result;
	}

	// Document operations lock with scope DOCUMENT and id 0, since no element is involved.
	@Override
	public int documentGetSpreadCount(SessionInfo session, String documentID)
			throws ServerException {
		CometOperation operation = new CometOperation(session,
				Comet.Operation.DOCUMENT_GETSPREADCOUNT, documentID,
				Comet.Scope.DOCUMENT, 0);
		// -1 marks failure. Release treats every other value as success, including any other
		// negative count.
		int result = -1;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			DocumentInfo docInfo = tryOpen(session, documentID,
					getOperationOptions(session, operation, "",
							settings.getTransparentSessionHandling()), instance);
			String calculatedFilename = calculateDocumentTargetPath(docInfo,
					instance.getServer(),
					settings.getUseCheckoutDocuments());
			Comet comet = instance.getComet();
			// The call gets the same options as the open, with no layer parameters.
			result = comet.documentGetSpreadCount(session,
					calculatedFilename,
					getOperationOptions(session, operation, "",
							settings.getTransparentSessionHandling()), documentID);
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return documentGetSpreadCount(session, documentID);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			indesignServerManager.releaseInstance(instance, operation,
					result != -1);
		}
		return result;
	}

	@Override
	public int documentGetPageCount(SessionInfo session, String documentID)
			throws ServerException {
		CometOperation operation = new CometOperation(session,
				Comet.Operation.DOCUMENT_GETPAGECOUNT, documentID, Comet.Scope.DOCUMENT,
				0);
		int result = -1;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		}
		try {
			DocumentInfo docInfo = tryOpen(session, documentID,
					getOperationOptions(session, operation, "",
							settings.getTransparentSessionHandling()), instance);
			String calculatedFilename = calculateDocumentTargetPath(docInfo,
					instance.getServer(),
					settings.getUseCheckoutDocuments());
			Comet comet = instance.getComet();
			// The call is given null options instead of the open options.
			result = comet.documentGetPageCount(session,
					calculatedFilename,
					null, documentID);
		} catch (InDesignServerStatusException e) {
			indesignServerPool.unregisterInstance(instance,
					session.getSessionid(), documentID, operation
							.getOperation().name(), e.getMessage());
			return documentGetPageCount(session, documentID);
		} catch (ServerException ex) {
			throw new ServerException(ex.getErrorCode(),
					ex.getServerModule(), "Instance: "
							+ instance.getName() + ", documentID="
							+ documentID + "\n ErrorMessage="
							+ ex.getMessage());
		} finally {
			// Here only a count of zero or more counts as success. This is stricter than the -1
			// check used for the spread count.
			indesignServerManager.releaseInstance(instance, operation,
					result >= 0);
		}
		return result;
	}

}
