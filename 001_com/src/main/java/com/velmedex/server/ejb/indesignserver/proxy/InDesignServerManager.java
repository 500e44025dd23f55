package com.velmedex.server.ejb.indesignserver.proxy;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.CometOperation;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.exception.InDesignServerTimeoutException;
import com.velmedex.server.exception.InDesignServerWasDownException;
import com.velmedex.server.exception.NoInDesignServerInstanceAvailableException;
import com.velmedex.server.exception.ServerException;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Manages {@link InDesignServerInstance} instances with the help of {@link InDesignServerPoolLocal} */
@Stateless
@LocalBean
public class InDesignServerManager implements InDesignServerManagerLocal {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(InDesignServerManager.class);

	@EJB private InDesignServerPoolLocal	serverPool;
	@EJB private InDesignServerSettings		settings;
	@EJB private RepositoryLocal					repository;

	@Override
	public InDesignServerInstance lockInstance(CometOperation operation)
			throws ServerException {
		DocumentInfo docInfo = null;

		// the operation will reference a document only
		// if the request is for a specific document
		if (operation.getDocumentID() != null) {
			// Documents already opened are looked up first. Otherwise the stored document info is
			// used without a bound instance.
			docInfo = repository.findOpenedDocument(DocumentInfo.getQualifiedID(
					operation.getSession(), operation.getDocumentID()));
			if (docInfo == null)
				docInfo = repository.getDocumentInfo(operation.getSession().getSessionid(),
						operation.getDocumentID());
			else if (docInfo.isCorrupted()) {
				// Kept before the instance is detached, because the error message below still
				// needs its endpoint.
				InDesignServerInstance idInstance = docInfo.getServerInstance();

				// detach the renderer instance from the corrupted document,
				// so the document will be reopened completely next time
				repository.setDocumentServerInstance(docInfo, null);

				// force the document closed
				repository.forceCloseDocument(operation.getSession().getSessionid(),
						docInfo.getDocumentID());

				throw new InDesignServerWasDownException("InDesignServer",
						"Error while trying to get renderer instance (endpoint="
								+ (idInstance != null ? idInstance.getEndpoint() : "<NULL>")
								+ ") for document \""
								+ DocumentInfo.getQualifiedID(operation.getSession(),
										operation.getDocumentID())
								+ "\", most probably Renderer has crashed and the document must be reopened.",
						docInfo.getErrorDocumentID(), docInfo.getErrorOperation(),
						docInfo.getErrorReason());
			}
		}

		InDesignServerInstance result = null;
		// The deadline is an absolute wall-clock time in milliseconds, e.g. now=1,000,000 plus a
		// 30,000 ms setting gives 1,030,000. Each poll loop compares it against the current time.
		long timeout = System.currentTimeMillis()
				+ settings.getWaitForInstanceTimeoutMS();

		// there is no document information, so we return
		// more or less the next available server
		// no matter for which document they have registered
		if (docInfo == null)
			result = findInstanceWithoutDocument(operation.getSession(), timeout);
		// if there is no registered renderer instance using this document...
		else if (!serverPool.documentInfoHasInDesignServerInstance(docInfo))
			result = findNewInstanceForDocument(operation.getSession(),
					timeout, docInfo);
		// otherwise wait for the instance already working with this document
		else
			result = waitForDocumentInstance(operation.getSession(), timeout,
					docInfo);

		// The request is started only on the instance actually returned, which can differ from the
		// one first locked.
		if (result != null) {
			serverPool.startRequest(result, operation);
			result.getComet().resetStatus();
		}

		return result;
	}

	private InDesignServerInstance findInstanceWithoutDocument(
			SessionInfo session, long timeout) throws ServerException {
		InDesignServerInstance instance = null;
		LOGGER.info("Trying to find next Renderer instance (no target document), timeout="
				+ timeout + ", sessionID=" + session.getSessionid()
				+ ", sessionType=" + SessionInfo.getSessionTypeName(session.getSessionType()));

		while ((instance = getNextAvailableInstance(session, timeout, null)) == null
				&& !hasTimedOut(session, timeout)) {
			// The wait continues until an instance is found or the deadline passes. An interrupt
			// ends the wait with the interrupt status kept.
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}

		if (instance == null)
			throw new InDesignServerTimeoutException(
					"InDesignServer",
					"Tired of waiting for Renderer instance (no target document), server seems to be too busy.");

		LOGGER.info("Found Renderer instance '"
				+ instance.getName()
				+ "' (no target document), sessionID=" + session.getSessionid()
				+ ", sessionType="
				+ SessionInfo.getSessionTypeName(session.getSessionType()));
		return instance;
	}

	private InDesignServerInstance findNewInstanceForDocument(
			SessionInfo session, long timeout, DocumentInfo docInfo)
			throws ServerException {
		InDesignServerInstance instance = null;
		InDesignServerInstance result = null;

		// With the file type check disabled, OMIT_CHECK is passed so the pool matches instances
		// regardless of file type.
		Comet.FileType fileType = Comet.FileType.OMIT_CHECK;
		if (settings.getCheckRendererFileType()) {
			String documentPath = docInfo.getLocalPath();
			fileType = DocumentMetadata.getFileTypeByPath(documentPath);
		}

		LOGGER.info("Trying to find next Renderer instance for document="
				+ docInfo.getDocumentID()
				+ (fileType != null ? ", filetype=" + fileType : "")
				+ ", timeout=" + timeout + ", sessionID="
				+ session.getSessionid() + ", sessionType="
				+ SessionInfo.getSessionTypeName(session.getSessionType()));

		int timeoutCount = 0;

		while ((instance = getNextAvailableInstance(session, timeout, fileType)) == null
				&& !hasTimedOut(session, timeout)) {
			timeoutCount++;
			// With a 10 ms sleep, this logs at most once per 10,000 polls, roughly every 100
			// seconds or more.
			if ((timeoutCount % 10000) == 0)
				LOGGER.info("Re-trying to find next Renderer instance for document="
						+ docInfo.getDocumentID()
						+ (fileType != null ? ", filetype=" + fileType : "")
						+ ", timeout="
						+ timeout
						+ ", sessionID="
						+ session.getSessionid()
						+ ", sessionType="
						+ SessionInfo.getSessionTypeName(session.getSessionType())
						+ ". Warning! JOB and PRINT_ON_DEMAND"
						+ " sessions have no timeout.");

			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}

		// if we are not the thread that successfully obtained a instance usage
		// lock, undo our request and set the server instance of the document
		// to the instance found by the thread that was ultimately successful
		if (serverPool.documentInfoHasInDesignServerInstance(docInfo))
			result = docInfo.getServerInstance();
		else if (instance != null)
			result = serverPool.setDocumentServerInstance(instance, docInfo);

		// Our own lock is released only when the document ended up bound to a different instance
		// than the one we locked.
		if ((instance != null) && (instance != result))
			serverPool.releaseInstance(instance);

		if (instance == null)
			throw new InDesignServerTimeoutException(
					"InDesignServer",
					"Tired of waiting for Renderer instance for document \""
							+ (docInfo != null ? docInfo.getDocumentID()
									: "<null>")
							+ "\", server seems to be too busy.");

		LOGGER.info("Found Renderer instance '" + instance.getName()
				+ "' for document=" + docInfo.getDocumentID() + ", sessionID="
				+ session.getSessionid() + ", sessionType="
				+ SessionInfo.getSessionTypeName(session.getSessionType()));
		return result;
	}

	private InDesignServerInstance waitForDocumentInstance(
			SessionInfo session, long timeout, DocumentInfo docInfo)
			throws ServerException {
		InDesignServerInstance instance = docInfo.getServerInstance();

		boolean success = false;

		LOGGER.info("Waiting for Renderer instance '" + instance.getName()
				+ "' for document=" + docInfo.getDocumentID() + ", timeout="
				+ timeout + ", sessionID=" + session.getSessionid()
				+ ", sessionType="
				+ SessionInfo.getSessionTypeName(session.getSessionType()));

		while (!(success = serverPool.obtainIfAvailable(instance))
				&& !hasTimedOut(session, timeout)) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}

		if (success) {
			LOGGER.info("Obtained Renderer instance '" + instance.getName()
					+ "' for document=" + docInfo.getDocumentID()
					+ ", sessionID=" + session.getSessionid()
					+ ", sessionType="
					+ SessionInfo.getSessionTypeName(session.getSessionType()));
			// After the lock is obtained, the document may have been bound elsewhere in the
			// meantime. The document's current instance is returned in that case.
			if (serverPool.documentInfoHasInDesignServerInstance(docInfo))
				instance = docInfo.getServerInstance();
			else if (instance != null) {
				instance = serverPool.setDocumentServerInstance(instance,
						docInfo);
			}
			return instance;
		} else
			throw new InDesignServerTimeoutException("InDesignServer",
					"Tired of waiting for Renderer instance \""
							+ instance.getName() + "\", seems to be busy.");
	}

	@Override
	public void releaseInstance(InDesignServerInstance instance,
			CometOperation operation, boolean succeded) {
		serverPool.stopRequestAndReleaseInstance(instance, operation);
	}

	private InDesignServerInstance getNextAvailableInstance(SessionInfo session,
			long timeout, Comet.FileType fileType) throws ServerException {
		InDesignServerInstance result = null;

		// Fails at once when no registered or pending instance of this type exists at all, so the
		// caller does not wait for a renderer that can never appear.
		if (!serverPool.hasInstancesOfType(session.getSessionType(), session,
				fileType))
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					"Configuration Error! A Renderer instance for session type="
							+ SessionInfo.getSessionTypeName(session.getSessionType())
							+ ", renderer='"
							+ session.getPreferedRenderer()
							+ "' has been requested, but there is no registered or pending instance of this type.");

		int loopCount = 0;
		// First phase: keep refreshing the status of matching pending instances until one of the
		// requested type is registered.
		while (!serverPool.hasRegisteredInstancesOfType(
				session.getSessionType(), session, fileType)
				&& !hasTimedOut(session, timeout)) {
			try {
				// try to register a pending instance of the requested type
				List<InDesignServerInstance> pending = serverPool
						.getPendingInstances();
				for (InDesignServerInstance inst : pending) {
					if (!serverPool.typeMatches(session.getSessionType(),
							session.getPreferedRenderer(), inst, fileType))
						continue;

					serverPool.updateServerInstanceStatus(inst);

					// for session types other than 1 stop at the first
					// matching instance that is not busy
					if (session.getSessionType() != 1)
						if (!inst.isBusy())
							break;
				}

				// only wait in the loop if we did not already find one
				// instance of the correct session type
				if (!serverPool.hasRegisteredInstancesOfType(
						session.getSessionType(), session, fileType))
					Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}

		if (!serverPool.hasRegisteredInstancesOfType(session.getSessionType(),
				session, fileType))
			throw new NoInDesignServerInstanceAvailableException(
					"InDesignServer",
					"Could not get Renderer instance of type "
							+ session.getSessionType() + " in time.");

		// a registered instance of this type exists, so extend the timeout
		// by the configured wait time to get a lock on one of them
		timeout += settings.getWaitForInstanceTimeoutMS();

		loopCount = 0;
		while ((result == null) && !hasTimedOut(session, timeout)) {
			while (((result = serverPool.getAndLockLaciestInstance(session,
					fileType)) == null) && !hasTimedOut(session, timeout)) {
				try {
					// try to register a pending instance of the requested type
					if (serverPool.hasPendingInstancesOfType(
							session.getSessionType(), session, fileType)) {
						List<InDesignServerInstance> pending = serverPool
								.getPendingInstances();
						for (InDesignServerInstance inst : pending) {
							if (!serverPool.typeMatches(
									session.getSessionType(),
									session.getPreferedRenderer(), inst,
									fileType))
								continue;

							LOGGER.trace("Trying to register instance "
									+ inst.getName()
									+ " while waiting for next available "
									+ "instance of type " + inst.getTypeName());
							serverPool.updateServerInstanceStatus(inst);

							// for session types other than 1 stop at the
							// first matching instance that is busy
							if (session.getSessionType() != 1)
								if (inst.isBusy())
									break;
						}
					}

					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
			}

			if (result != null) {
				// An instance that fails the sanity check is unlocked before it is unregistered.
				// The outer loop then keeps looking for another one until the extended deadline.
				if (!serverPool.runPrivilegedSanityCheck(result)) {
					serverPool.releaseInstance(result);
					serverPool.unregisterInstance(result, session.getSessionid(),
							null, null, "Server sanity check failed");
					result = null;
				}
			}
		}
		return result;
	}

	/**
	 * Sessions of type 1 or 8 make every wait loop in this class poll without end until they
	 * succeed. Their only exits are success or an exception thrown from the pool.
	 */
	private boolean hasTimedOut(SessionInfo session, long timeout) {
		// sessions of type 1 and 8 never time out
		if ((session != null)
				&& ((session.getSessionType() == 1) || (session
						.getSessionType() == 8)))
			return false;
		else
			return timeout < System.currentTimeMillis();
	}
}
