package com.velmedex.server.ejb.indesignserver.proxy;
import com.velvilia.pubserver.comet.renderer.RendererJob;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.CometOperation;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.exception.DocumentLockedException;
import com.velmedex.server.exception.InDesignServerStatusException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.StringDataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Stateless(name = "InDesignServerProxyBean", mappedName = "InDesignServerProxyBean")
@Local(InDesignServerProxyLocal.class)
public class InDesignServerProxyBean implements InDesignServerProxyLocal, InDesignServerProxyRemote, CometServerBeanInterface {

	/**
	 * Mutable holder so a raw DataHandler from a DocumentJobAdapter can reach the caller across
	 * recursive retry calls; the String return value is left empty in that case.
	 */
	private static class ExecResult {
		DataHandler result = null;
	}

	private static final Logger LOGGER = LoggerFactory.getLogger(InDesignServerProxyBean.class);

	@EJB
	private InDesignServerSettings settings;
	@EJB
	private RepositoryLocal repository;
	@EJB
	private InDesignServerPoolLocal indesignServerPool;
	@EJB
	private InDesignServerManager indesignServerManager;
	@EJB
	private AMFLocal amfLocal;

	/**
	 * Runs one attempt of a document job and returns an exception string on failure or the job's
	 * string result. Every "break execution" leaves success false and jumps to the retry and
	 * timing code below. Only an InDesignServerStatusException leads to another attempt, on a new
	 * instance, with run + 1.
	 */
	private String execDocumentJobRunner(final SessionInfo session, final String documentID, final com.velmedex.server.ejb.indesignserver.DocumentJob job, final int run, final StringBuilder log, final ExecResult execResult) throws ServerException {
		String result = "";

		boolean success = false;
		boolean tryAgain = false;

		long startTime = System.currentTimeMillis();
		long timePreparationDone = 0;
		long timeConnectionDone = 0;
		long timeRenderingDone = 0;
		long timeFinishingDone = 0;
		long waitForInstanceDuration = 0;
		long timeClosingDocument = 0;
		long timeReleaseInstance = 0;

		String error;
		DocumentInfo info = null;

		logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> execute job '" + job.getName() + "' " + numberAsOrdinal(run) + " attempt.", log);
		logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> lookup document in opened documents", log);

		// Timers left at 0 mark phases that were never reached in this attempt.
		execution: {
			// Check if document is opened
			final String qualifiedID = DocumentInfo.getQualifiedID(session, documentID);
			logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> lookup for document '" + qualifiedID + "' in opened documents", log);
			info = this.repository.findOpenedDocument(qualifiedID);
			// Statuses 0 and 7 let the job proceed with the found info. Any other status either
			// forces a close or aborts.
			if (info != null && info.getInternalStatus() != 0 && info.getInternalStatus() != 7) {
				logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> document currently has status '" + info.getInternalStatus() + "' (run=" + run + ").", log);
				if (job.documentMustBeClosed()) {
					logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> document must be closed before job execution.", log);
				}
				// Only status 1 can be force-closed, and only when the job requires a closed
				// document. Every other status falls into the abort branch.
				if (job.documentMustBeClosed() && info.getInternalStatus() == 1) {
					logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> document is currently opened, trying to close ...", log);
					if (!this.repository.forceCloseDocument(session.getSessionid(), documentID)) {
						error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> document could not be closed. Aborting job.", log);
						result = generateExceptionString(-7, "TechnicalError", error);
						job.preconditionsFailed(documentID, new ServerException(0, this, error));
						break execution;
					}
					logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> successfully closed document.", log);
				} else {
					// Status 2 is the one abort that throws, as a DocumentLockedException, instead
					// of returning a -7 exception string.
					if (info.getInternalStatus() == 2) {
						logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> document cannot be closed, because it is currently checked out (" + info.getStatus() + "). Aborting job.", log);
						DocumentLockedException ex = new DocumentLockedException("CScriptJob", "Dockument " + documentID + " is locked.");
						job.preconditionsFailed(documentID, ex);
						throw ex;
					}
					error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> document cannot be processed, because it is either checked out or in an illegal state (" + info.getStatus() + "). Aborting job.", log);
					result = generateExceptionString(-7, "TechnicalError", error);
					job.preconditionsFailed(documentID, new ServerException(0, this, error));
					break execution;
				}
			}

			// A document not in the opened list, or one reused with status 0 or 7, is resolved
			// through the repository.
			if (info == null) {
				info = this.repository.getDocumentInfo(session.getSessionid(), documentID);
			}

			if (info == null) {
				error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> document ID cannot be resolved.", log);
				job.preconditionsFailed(documentID, new ServerException(0, this, error));
				result = generateExceptionString(-7, "TechnicalError", error);
				break execution;
			}

			// The DOCUMENT_OPEN operation is what gets unregistered or released if an exception
			// occurs before it is replaced by EXECCSCRIPT below.
			CometOperation operation = new CometOperation(session, Comet.Operation.DOCUMENT_OPEN, documentID, Comet.Scope.DOCUMENT, 0);
			long start = System.currentTimeMillis();
			InDesignServerInstance instance = this.indesignServerManager.lockInstance(operation);
			waitForInstanceDuration = System.currentTimeMillis() - start;

			if (job.recreateDocumentBeforeStart()) {
				File file = new File(DocumentInfo.calculateLocalPath(info));
				try {
					logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> delete file if exists (" + file.exists() + "): '" + file.toPath() + "'", log);
					Files.deleteIfExists(file.toPath());
				} catch (IOException e) {
					error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> error during deleting file: '" + e + "'", log, e);
					result = generateExceptionString(-7, "TechnicalError", error);
					job.preconditionsFailed(documentID, new ServerException(0, this, error));
					break execution;
				}
			}
			try {
				job.prepareJob(session, documentID, info.getPath(instance.getServer()));
			} catch (Exception e) {
				error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> error during prepareJob call: '" + e + "'", log, e);
				result = generateExceptionString(-7, "TechnicalError", error);
				job.preparationFailed(documentID, new ServerException(0, this, error));
				break execution;
			}

			session.setTaskName("executeDocumentJob(" + documentID + ", " + job.getName() + ")");
			session.saveSession();
			timePreparationDone = System.currentTimeMillis();

			try {
				// When initConnection returns false, the job is not executed and
				// timeConnectionDone and timeRenderingDone stay 0. Closing, release and finishJob
				// still run.
				if (initConnection(instance, session)) {

					timeConnectionDone = System.currentTimeMillis();

					Comet comet = instance.getComet();
					// info is replaced here, so setDocumentClosed in the closing handler sees the
					// freshly opened document.
					info = tryOpen(session, documentID, "", instance, true);

					operation = new CometOperation(session, Comet.Operation.EXECCSCRIPT, documentID, Comet.Scope.DOCUMENT, 0);

					boolean failed = false;
					// An exception thrown by the job itself is reported through executionFailed
					// but does not end the run. Finishing still happens, and success can still
					// become true.
					try {
						// Adapter jobs return raw data. It is stored only when the caller passed
						// an ExecResult.
						if (job instanceof DocumentJobAdapter) {
							DataHandler data = ((DocumentJobAdapter) job).executeJobRaw(session, documentID, info.getPath(instance.getServer()), new CometProxy(comet, settings.getTransparentSessionHandling(), settings.getUseCheckoutDocuments()));
							if (execResult != null) {
								execResult.result = data;
							}
							result = "";
						} else {
							result = job.executeJob(session, documentID, info.getPath(instance.getServer()), new CometProxy(comet, settings.getTransparentSessionHandling(), settings.getUseCheckoutDocuments()));
						}
					} catch (Exception e) {
						failed = true;
						job.executionFailed(documentID, e);
						logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> job " + job.getName() + " has reported error during execution", log, e);
					}

					if (!failed) {
						logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> job " + job.getName() + " has been executed successfully in [" + (System.currentTimeMillis() - startTime) + "] ms. with result='" + result + "'.", log);
					}
					timeRenderingDone = System.currentTimeMillis();
				}
			} catch (InDesignServerStatusException e) {
				job.executionFailed(documentID, e);
				logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> status exception while executing script", log, e);
				// The instance is removed from the pool before retrying so the next attempt gets a
				// different one. It is still released in the finally below.
				indesignServerPool.unregisterInstance(instance, session.getSessionid(), documentID, operation.getOperation().name(), e.getMessage());
				// Attempts continue while run < retryTimes, so the last attempt is the one where
				// run equals retryTimes.
				if (run < job.retryTimes()) {
					logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> try again with another InDesignServer instance...'", log);
					tryAgain = true;
				} else {
					error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> permanent server status exception while running job: '" + e.getLocalizedMessage() + "'", log, e);
					result = generateExceptionString(-8, "TechnicalError", error);
				}
				break execution;
			} catch (DocumentLockedException e) {
				job.executionFailed(documentID, e);
				error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> DocumentLockedException while running job. run=" + run, log, e);
				result = generateExceptionString(-8, "TechnicalError", error);
				break execution;
			} catch (Exception e) {
				job.executionFailed(documentID, e);
				logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> error while running job: '" + e.getLocalizedMessage() + "'", log, e);
				result = generateExceptionString(-8, "TechnicalError", e.getLocalizedMessage());
				break execution;
			} finally {
				try {
					long startClosing = System.currentTimeMillis();
					// If closing fails, the document is marked closed in the repository and the
					// run ends with -8. The inner finally still waits and releases before that
					// break takes effect.
					this.repository.closeDocumentInTransaction(session.getSessionid(), documentID);
					timeClosingDocument = System.currentTimeMillis() - startClosing;
				} catch (Exception e) {
					job.finishingFailed(documentID, e);
					this.repository.setDocumentClosed(session, info);
					error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> error while closing document: '" + e.getLocalizedMessage() + "'", log, e);
					result = generateExceptionString(-8, "TechnicalError", error);
					// closing failed: skip finishing and end this run
					break execution;
				} finally {
					try {
						logDebugCScript("Wait for 1 second until the document is actually closed", log);
						// Gives the server time to close the document before the instance is
						// handed back. Interruption cuts the wait short and restores the interrupt
						// flag.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						logErrorCScript("Interrupted while waiting", log, e);
						Thread.currentThread().interrupt();
					}
					long startReleasing = System.currentTimeMillis();
					// The instance is always released after the wait, whether closing succeeded or
					// not.
					this.indesignServerManager.releaseInstance(instance, operation, true);
					timeReleaseInstance = System.currentTimeMillis() - startReleasing;
					session.setTaskName(null);
				}
			}

			try {
				job.finishJob(session, documentID, info.getPath(instance.getServer()));
			} catch (Exception e) {
				error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> error during finishJob call: '" + e + "'", log, e);
				result = generateExceptionString(-7, "TechnicalError", error);
				job.finishingFailed(documentID, new ServerException(0, this, error));
				break execution;
			}
			// Registration in the publication DB happens only when the job reports a change. A
			// failure there yields -2 rather than -7 or -8.
			if (job.documentHasChanged()) {
				try {
					long registerInDBStart = System.currentTimeMillis();
					logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> document has changed, register in DB.", log);
					amfLocal.publicationDB_registerInPublicationDB(session.getSessionid(), documentID);
					logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> register in DB in [" + (System.currentTimeMillis() - registerInDBStart) + "] ms .", log);
				} catch (Exception e) {
					job.finishingFailed(documentID, e);
					error = logErrorCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> cannot register in DB -> " + e.getLocalizedMessage(), log, e);
					result = generateExceptionString(-2, "TechnicalError", error);
					break execution;
				}
			} else {
				logDebugCScript("InDesignServerProxyBean.execDocumentJobRunner(" + documentID + ")-> we do not register in DB because according to job information, the document has not changed.", log);
			}
			success = true;
			timeFinishingDone = System.currentTimeMillis();
		}

		if (!success) {
			if (tryAgain) {
				if (!job.recreateDocumentBeforeStart()) {
				}
				// A retrying attempt returns the recursive result directly, so only the final
				// attempt logs timings.
				return execDocumentJobRunner(session, documentID, job, run + 1, log, execResult);
			}
			if (!job.recreateDocumentBeforeStart()) {
			}
		}
		logTimings(success, startTime, timePreparationDone, waitForInstanceDuration, timeConnectionDone, timeRenderingDone, timeFinishingDone, timeClosingDocument, timeReleaseInstance, log);
		return result;
	}

	/**
	 * Returns an ordinal label for log text, e.g. 1 gives "1st", 2 gives "2nd", and 4 gives "4.".
	 */
	private static String numberAsOrdinal(final int n) {
		switch (n) {
		case 1:
			return "1st";
		case 2:
			return "2nd";
		case 3:
			return "3d";
		}
		return n + ".";
	}

	/**
	 * Left-pads the decimal value with spaces to at least n characters, e.g. pad(42, 5) gives "
	 * 42". Longer values are returned unchanged.
	 */
	private static String pad(long in, int n) {
		final StringBuilder result = new StringBuilder();
		result.append(in);
		while (result.length() < n) {
			result.insert(0, " ");
		}
		return result.toString();
	}

	@Override
	public DataHandler execRendererJob(final String sessionID, final Map<String, Object> parameters,
			final RendererJob job) throws ServerException {
		SessionInfo session = null;
		long start = System.currentTimeMillis();
		// An invalid session is not thrown. It is reported to the job with a null document ID and
		// returned as a DataHandler carrying the exception string.
		try {
			session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
		} catch (ServerException t) {
			job.preconditionsFailed(null, t);
			return new DataHandler(new StringDataSource(generateExceptionString(-7, "TechnicalError", t.getMessage())));
		}
		StringBuilder log = new StringBuilder();
		DataHandler result = execRendererJobRunner(session, job, 1, log);

		if (LOGGER.isInfoEnabled()) {
			// Each log line is indented with a tab so the collected job log stands out inside the
			// summary block.
			LOGGER.info("InDesignServerProxy.execRendererJob({}, job={}) execution summary:\n Execution time :[{}] ms. \n================================================================\n\t{}\n================================================================\n", sessionID, job.getName(),
					System.currentTimeMillis() - start, log.toString().replaceAll("\n", "\n\t"));
		}
		return result;
	}
}
