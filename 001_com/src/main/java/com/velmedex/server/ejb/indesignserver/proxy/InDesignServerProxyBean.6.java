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

/**
 * Stateless proxy that runs each Comet operation on one InDesign Server instance. Every method
 * follows the same order: describe the operation, lock an instance for it, open the document
 * there, make the Comet call, and release the instance in finally. If an instance fails its status
 * check, it is unregistered from the pool and the whole call is repeated.
 */
@Stateless(name = "InDesignServerProxyBean", mappedName = "InDesignServerProxyBean")
@Local({ InDesignServerProxyLocal.class })
public class InDesignServerProxyBean implements InDesignServerProxyLocal,
		InDesignServerProxyRemote, CometServerBeanInterface {

	@EJB
	private InDesignServerSettings settings;
	@EJB
	private InDesignServerPoolLocal indesignServerPool;
	@EJB
	private InDesignServerManager indesignServerManager;

	// Returns the page IDs of the spread at spreadIndex. Read operations like this one skip
	// initConnection and open the document straight away.
	@Override
	public int[] spreadGetPageIDs(SessionInfo session, String documentID,
			int spreadIndex) throws ServerException {
		// Reserve an instance for the operation
		CometOperation operation = new CometOperation(session,
				Comet.Operation.SPREAD_GETPAGEIDS, documentID, Comet.Scope.SPREAD,
				spreadIndex);
		int[] result = null;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		// Null means no instance could be locked for this operation. The exception names the
		// operation through IDSUtils.
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		} else {
			try {

				// The open call and the Comet call each build their own options from the same
				// arguments.
				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, "", settings
								.getTransparentSessionHandling()),
								instance);

				Comet comet = instance.getComet();
				// The target path depends on the check-out setting and on this instance's server.
				// It is computed again for every call.
				result = comet.spreadGetPages(session, calculateDocumentTargetPath(
						docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), spreadIndex,
						getOperationOptions(session, operation, "", settings
								.getTransparentSessionHandling()), documentID);

			} catch (InDesignServerStatusException e) {
				// The failed instance is unregistered before the retry locks an instance again. No
				// counter limits the retries. They end on success, on any other error, or when
				// lockInstance returns null and the exception above is thrown.
				indesignServerPool.unregisterInstance(instance,
						session.getSessionid(), documentID, operation
						.getOperation().name(), e.getMessage());
				// Returning here leaves result null. The finally block below still releases this
				// failed instance, reporting failure, after the retry has finished with its own
				// instance.
				return spreadGetPageIDs(session, documentID, spreadIndex);
			} catch (ServerException ex) {
				// The status exception is caught first, so it leads to a retry rather than to this
				// rethrow. Here the error code and module are kept, and the instance name and
				// document ID are added to the message.
				throw new ServerException(ex.getErrorCode(),
						ex.getServerModule(), "Instance: " + instance.getName()
						+ ", documentID=" + documentID + "\n ErrorMessage="
						+ ex.getMessage());
			} finally {
				// Runs on every path, including after a retry, so the locked instance is always
				// handed back. A null result is reported as failure.
				indesignServerManager.releaseInstance(instance, operation,
						result != null);
			}
		}
		return result;
	}

    // Same steps as spreadGetPageIDs, recorded under the SPREAD_GETPAGES operation.
    public int[] spreadGetPages(SessionInfo session, String documentID, int spreadIndex)
            throws ServerException {
        // Reserve an instance for the operation
        CometOperation operation = new CometOperation(session,
                Comet.Operation.SPREAD_GETPAGES, documentID, Comet.Scope.SPREAD,
                spreadIndex);
        int[] result = null;
        InDesignServerInstance instance = indesignServerManager
                .lockInstance(operation);
        if (instance == null) {
            throw new NoInDesignServerInstanceAvailableException(
                    "InDesignServer",
                    IDSUtils.getOperationName(operation));
        } else {
            try {
                DocumentInfo docInfo = tryOpen(session, documentID,
                        getOperationOptions(session, operation, "", settings
                                .getTransparentSessionHandling()),
                                instance);

                Comet comet = instance.getComet();
                result = comet.spreadGetPages(session, calculateDocumentTargetPath(
                        docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), spreadIndex,
                        getOperationOptions(session, operation, "", settings
                                .getTransparentSessionHandling()), documentID);

            } catch (InDesignServerStatusException e) {
                indesignServerPool.unregisterInstance(instance,
                        session.getSessionid(), documentID, operation
                        .getOperation().name(), e.getMessage());
                return spreadGetPageIDs(session, documentID, spreadIndex);
            } catch (ServerException ex) {
                throw new ServerException(ex.getErrorCode(),
                        ex.getServerModule(), "Instance: " + instance.getName()
                        + ", documentID=" + documentID + "\n ErrorMessage="
                        + ex.getMessage());
            } finally {
                indesignServerManager.releaseInstance(instance, operation,
                        result != null);
            }
        }
        return result;
    }

	// Updates placeholders below parentID within the given scope. Write operations first require
	// initConnection to succeed.
	@Override
	public boolean updatePlaceholders(SessionInfo session, String documentID,
			Comet.Scope scope, int parentID) throws ServerException {
		// Reserve an instance for the operation
		CometOperation operation = new CometOperation(session,
				Comet.Operation.PLACEHOLDER_UPDATE, documentID, scope, parentID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		} else {
			try {
				// If initConnection returns false, nothing is opened or called. result stays false
				// and the instance is released as failed.
				if (initConnection(instance, session)) {
					DocumentInfo docInfo = tryOpen(session, documentID,
							getOperationOptions(session, operation, "", settings
									.getTransparentSessionHandling()),
									instance);

					Comet comet = instance.getComet();
					// The layer parameters come from the session's document status, which exists
					// only once tryOpen has returned docInfo. That is why these options cannot be
					// shared with the open call.
					result = comet.placeholderUpdate(session, calculateDocumentTargetPath(
							docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID,
							getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams(), settings
									.getTransparentSessionHandling()), 
									documentID);
				}
			} catch (InDesignServerStatusException e) {
				indesignServerPool.unregisterInstance(instance,
						session.getSessionid(), documentID, operation
						.getOperation().name(), e.getMessage());
				// The retry's outcome becomes result, so the finally block releases this failed
				// instance with the retry's success flag.
				result = updatePlaceholders(session, documentID, scope, parentID);
			} catch (ServerException ex) {
				throw new ServerException(ex.getErrorCode(),
						ex.getServerModule(), "Instance: " + instance.getName()
						+ ", documentID=" + documentID + "\n ErrorMessage="
						+ ex.getMessage());
			} finally {
				// The boolean result is used directly as the success flag, so a false from the
				// Comet call is reported as failure.
				indesignServerManager.releaseInstance(instance, operation,
						result);
			}
		}
		return result;
	}

	// Moves a Comet group by an offset. The operation is recorded with scope COMETGROUP and the
	// group ID as parent ID. cometGroupMoveTo instead records the caller's scope and parent.
	@Override
	public boolean cometGroupMoveBy(SessionInfo session, String documentID,
			int groupID, double offsetX, double offsetY, String options)
					throws ServerException {
		// Reserve an instance for the operation
		CometOperation operation = new CometOperation(session,
				Comet.Operation.COMETGROUP_MOVEBY, documentID,
				Comet.Scope.COMETGROUP, groupID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		} else {
			try {
				if (initConnection(instance, session)) {
					// The open uses the caller's options alone. The Comet call below places the
					// layer parameters in front of them.
					DocumentInfo docInfo = tryOpen(session, documentID,
							getOperationOptions(session, operation, options,
									settings.getTransparentSessionHandling()),
									instance);

					Comet comet = instance.getComet();
					// The layer parameters and options are joined with plain concatenation, with
					// no separator added. For example, "A" and "B" give "AB".
					result = comet.cometGroupMoveBy(session, calculateDocumentTargetPath(
							docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
							groupID, offsetX, offsetY,
							getOperationOptions(
									session,
									operation,
									docInfo.getSessionDocumentStatus(session).getLayerParams() + options,
									settings.getTransparentSessionHandling()), 
									documentID);
				}
			} catch (InDesignServerStatusException e) {
				indesignServerPool.unregisterInstance(instance,
						session.getSessionid(), documentID, operation
						.getOperation().name(), e.getMessage());
				result = cometGroupMoveBy(session, documentID, groupID, offsetX,
						offsetY, options);
			} catch (ServerException ex) {
				throw new ServerException(ex.getErrorCode(),
						ex.getServerModule(), "Instance: " + instance.getName()
						+ ", documentID=" + documentID + "\n ErrorMessage="
						+ ex.getMessage());
			} finally {
				indesignServerManager.releaseInstance(instance, operation,
						result);
			}
		}
		return result;
	}

	// Document-wide operations are recorded with scope DOCUMENT and parent 0.
	@Override
	public int[] documentGetPageIDs(SessionInfo session, String documentID)
			throws ServerException {
		// Reserve an instance for the operation
		CometOperation operation = new CometOperation(session,
				Comet.Operation.DOCUMENT_GETPAGEIDS, documentID,
				Comet.Scope.DOCUMENT, 0);
		int[] result = null;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		} else {
			try {

				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, "", settings
								.getTransparentSessionHandling()),
								instance);

				Comet comet = instance.getComet();
				result = comet.documentGetPageIDs(session, calculateDocumentTargetPath(
						docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
						getOperationOptions(session, operation, "", settings
								.getTransparentSessionHandling()), 
								documentID);

			} catch (InDesignServerStatusException e) {
				indesignServerPool.unregisterInstance(instance,
						session.getSessionid(), documentID, operation
						.getOperation().name(), e.getMessage());
				result = documentGetPageIDs(session, documentID);
			} catch (ServerException ex) {
				throw new ServerException(ex.getErrorCode(),
						ex.getServerModule(), "Instance: " + instance.getName()
						+ ", documentID=" + documentID + "\n ErrorMessage="
						+ ex.getMessage());
			} finally {
				indesignServerManager.releaseInstance(instance, operation,
						result != null);
			}
		}
		return result;
	}

	@Override
	public int[] documentGetSpreadIDs(SessionInfo session, String documentID)
			throws ServerException {
		// Reserve an instance for the operation
		CometOperation operation = new CometOperation(session,
				Comet.Operation.DOCUMENT_GETSPREADIDS, documentID,
				Comet.Scope.DOCUMENT, 0);
		int[] result = null;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		} else {
			try {

				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, "", settings
								.getTransparentSessionHandling()),
								instance);

				Comet comet = instance.getComet();
				result = comet.documentGetSpreadIDs(session, calculateDocumentTargetPath(
						docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
						getOperationOptions(session, operation, "", settings
								.getTransparentSessionHandling()), 
								documentID);

			} catch (InDesignServerStatusException e) {
				indesignServerPool.unregisterInstance(instance,
						session.getSessionid(), documentID, operation
						.getOperation().name(), e.getMessage());
				result = documentGetSpreadIDs(session, documentID);
			} catch (ServerException ex) {
				throw new ServerException(ex.getErrorCode(),
						ex.getServerModule(), "Instance: " + instance.getName()
						+ ", documentID=" + documentID + "\n ErrorMessage="
						+ ex.getMessage());
			} finally {
				indesignServerManager.releaseInstance(instance, operation,
						result != null);
			}
		}
		return result;
	}

	// Moves a group to an absolute position. Offsets and positions are passed through unchanged,
	// with no range check here.
	@Override
	public boolean cometGroupMoveTo(SessionInfo session, String documentID,
			Comet.Scope scope, int parentID, int groupID, double absLeft,
			double absTop, String options) throws ServerException {
		// Reserve an instance for the operation
		CometOperation operation = new CometOperation(session,
				Comet.Operation.COMETGROUP_MOVETO, documentID, scope, parentID);
		boolean result = false;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		} else {
			try {
				if (initConnection(instance, session)) {
					DocumentInfo docInfo = tryOpen(session, documentID,
							getOperationOptions(session, operation, options,
									settings.getTransparentSessionHandling()),
									instance);

					Comet comet = instance.getComet();
					result = comet.cometGroupMoveTo(session, calculateDocumentTargetPath(
							docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), scope, parentID,
							groupID, absLeft, absTop, 
							getOperationOptions(
									session, 
									operation, 
									docInfo.getSessionDocumentStatus(session).getLayerParams() + options, 
									settings.getTransparentSessionHandling()), 
									documentID);
				}
			} catch (InDesignServerStatusException e) {
				indesignServerPool.unregisterInstance(instance,
						session.getSessionid(), documentID, operation
						.getOperation().name(), e.getMessage());
				result = cometGroupMoveTo(session, documentID, scope, parentID,
						groupID, absLeft, absTop, options);
			} catch (ServerException ex) {
				throw new ServerException(ex.getErrorCode(),
						ex.getServerModule(), "Instance: " + instance.getName()
						+ ", documentID=" + documentID + "\n ErrorMessage="
						+ ex.getMessage());
			} finally {
				indesignServerManager.releaseInstance(instance, operation,
						result);
			}
		}
		return result;
	}

	// Imports a group from documentIDFrom into documentID. Both documents are opened on the same
	// locked instance.
	@Override
	public int cometGroupImport(SessionInfo session, String documentID,
			String documentIDFrom, Comet.Scope scope, int parentID, int groupID,
			double absLeft, double absTop) throws ServerException {
		// Reserve an instance for the operation
		CometOperation operation = new CometOperation(session,
				Comet.Operation.COMETGROUP_IMPORT, documentID, scope, parentID);
		// 0 is both the starting value and the failure marker. A skipped call, because
		// initConnection returned false, therefore looks the same as a failed import.
		int result = 0;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		} else {
			try {
				if (initConnection(instance, session)) {
					DocumentInfo docInfo = tryOpen(session, documentID,
							getOperationOptions(session, operation, "", settings
									.getTransparentSessionHandling()),
									instance);

					// The source is opened through openOnInstance on this instance. Its path comes
					// from docInfoFrom for this instance's server, so the check-out setting used
					// for the target path is not applied to it.
					DocumentInfo docInfoFrom = openOnInstance(
							session,
							documentIDFrom,
							getOperationOptions(session, operation, "", settings
									.getTransparentSessionHandling()),
									instance, operation);

					Comet comet = instance.getComet();
					result = comet.cometGroupImport(session, calculateDocumentTargetPath(
							docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
							docInfoFrom.getPath(instance.getServer()), scope,
							parentID, groupID, absLeft, absTop,
							getOperationOptions(session, operation, "", settings
									.getTransparentSessionHandling()),
									documentID);
				}
			} catch (InDesignServerStatusException e) {
				indesignServerPool.unregisterInstance(instance,
						session.getSessionid(), documentID, operation
						.getOperation().name(), e.getMessage());
				result = cometGroupImport(session, documentID, documentIDFrom, scope,
						parentID, groupID, absLeft, absTop);
			} catch (ServerException ex) {
				throw new ServerException(ex.getErrorCode(),
						ex.getServerModule(), "Instance: " + instance.getName()
						+ ", documentID=" + documentID + "\n ErrorMessage="
						+ ex.getMessage());
			} finally {
				// A zero result is reported as failure when releasing.
				indesignServerManager.releaseInstance(instance, operation,
						result != 0);
			}
		}
		return result;
	}

	// Computes the next grid position from the direction values. Like the other read operations it
	// skips initConnection, but its Comet call still gets the layer parameters.
	@Override
	public double[] getNextGridPosition(SessionInfo session,
			String documentID, Comet.Scope scope, int parentID, int groupID, double directionX, double directionY)
					throws ServerException {
		// Reserve an instance for the operation
		CometOperation operation = new CometOperation(session,
				Comet.Operation.GETNEXTGRIDPOSITION, documentID, scope,
				parentID);
		double[] result = null;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		} else {
			try {

				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, "", settings
								.getTransparentSessionHandling()),
								instance);

				Comet comet = instance.getComet();
				result = comet.getNextGridPosition(session, calculateDocumentTargetPath(
						docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
						scope, parentID, groupID, directionX, directionY,
						getOperationOptions(session, operation, docInfo.getSessionDocumentStatus(session).getLayerParams(), settings
								.getTransparentSessionHandling()), documentID);

			} catch (InDesignServerStatusException e) {
				indesignServerPool.unregisterInstance(instance,
						session.getSessionid(), documentID, operation
						.getOperation().name(), e.getMessage());
				result = getNextGridPosition(session, documentID, scope,
						parentID, groupID, directionX, directionY);
			} catch (ServerException ex) {
				throw new ServerException(ex.getErrorCode(),
						ex.getServerModule(), "Instance: " + instance.getName()
						+ ", documentID=" + documentID + "\n ErrorMessage="
						+ ex.getMessage());
			} finally {
				indesignServerManager.releaseInstance(instance, operation,
						result != null);
			}
		}
		return result;
	}

	// Layer lookup is recorded with GLOBAL scope and parent 0. The caller's options go to both the
	// open call and the Comet call.
	@Override
	public String[] documentGetLayers(SessionInfo session, String documentID, String options)
			throws ServerException {
		// Reserve an instance for the operation
		CometOperation operation = new CometOperation(session,
				Comet.Operation.DOCUMENT_GETLAYERS, documentID, Comet.Scope.GLOBAL, 0);
		String[] result = null;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		} else {
			try {
				DocumentInfo docInfo = tryOpen(session, documentID,
						getOperationOptions(session, operation, options, settings
								.getTransparentSessionHandling()),
								instance);

				Comet comet = instance.getComet();
				result = comet.documentGetLayers(session, calculateDocumentTargetPath(
						docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
						getOperationOptions(session, operation, options, settings
								.getTransparentSessionHandling()), 
								documentID);
			} catch (InDesignServerStatusException e) {
				indesignServerPool.unregisterInstance(instance,
						session.getSessionid(), documentID, operation
						.getOperation().name(), e.getMessage());
				result = documentGetLayers(session, documentID, options);
			} catch (ServerException ex) {
				throw new ServerException(ex.getErrorCode(),
						ex.getServerModule(), "Instance: " + instance.getName()
						+ ", documentID=" + documentID + "\n ErrorMessage="
						+ ex.getMessage());
			} finally {
				indesignServerManager.releaseInstance(instance, operation,
						result != null);
			}
		}
		return result;
	}

	// Exports the listed groups of one spread as a DataHandler. The operation is recorded as
	// SPREAD_COMETGROUPSSNIPPET. groupIDs is handed on as given.
	@Override
	public DataHandler exportCometGroups(SessionInfo session, String documentID,
			int spreadIndex, int[] groupIDs, String options)
					throws ServerException {
		// Reserve an instance for the operation
		CometOperation operation = new CometOperation(session,
				Comet.Operation.SPREAD_COMETGROUPSSNIPPET, documentID,
				Comet.Scope.SPREAD, spreadIndex);
		DataHandler result = null;
		InDesignServerInstance instance = indesignServerManager
				.lockInstance(operation);
		if (instance == null) {
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					IDSUtils.getOperationName(operation));
		} else {
			try {
				if (initConnection(instance, session)) {
					DocumentInfo docInfo = tryOpen(session, documentID,
							getOperationOptions(session, operation, options, settings
									.getTransparentSessionHandling()),
									instance);

					Comet comet = instance.getComet();
					result = comet.spreadExportCometGroups(session, calculateDocumentTargetPath(
							docInfo, instance.getServer(), settings.getUseCheckoutDocuments()), spreadIndex,
							groupIDs, getOperationOptions(session, operation, options, settings
									.getTransparentSessionHandling()), 
									documentID);

				}
			} catch (InDesignServerStatusException e) {
				indesignServerPool.unregisterInstance(instance,
						session.getSessionid(), documentID, operation
						.getOperation().name(), e.getMessage());
				result = exportCometGroups(session, documentID, spreadIndex, groupIDs, options);
			} catch (ServerException ex) {
				throw new ServerException(ex.getErrorCode(),
						ex.getServerModule(), "Instance: " + instance.getName()
						+ ", documentID=" + documentID + "\n ErrorMessage="
						+ ex.getMessage());
			} finally {
				// A null DataHandler, including one left by a skipped initConnection, is reported
				// as failure.
				indesignServerManager.releaseInstance(instance, operation,
						result != null);
			}
		}
		return result;
	}

}
