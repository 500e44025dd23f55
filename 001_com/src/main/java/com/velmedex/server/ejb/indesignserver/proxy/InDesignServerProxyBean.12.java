package com.velmedex.server.ejb.indesignserver.proxy;

import com.velvilia.pubserver.comet.renderer.JobExecutionFlag;
import com.velvilia.pubserver.comet.renderer.RendererJob;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentUtils;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.CometOperation;
import com.velmedex.server.ejb.indesignserver.InDesignServer;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.exception.DocumentLockedException;
import com.velmedex.server.exception.InDesignServerStatusException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.StringDataSource;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

@Stateless(mappedName = "InDesignServerProxyBean", name = "InDesignServerProxyBean")
@Local(InDesignServerProxyLocal.class)
public class InDesignServerProxyBean implements InDesignServerProxyLocal,
		InDesignServerProxyRemote, CometServerBeanInterface

{

	@EJB
	private InDesignServerSettings settings;

	@EJB
	private RepositoryLocal repository;

	@EJB
	private InDesignServerPoolLocal indesignServerPool;

	@EJB
	private InDesignServerManager indesignServerManager;

	/**
	 * Runs one attempt of a renderer job on a locked InDesign Server instance and returns its
	 * result, or an error string wrapped in a DataHandler. Each attempt registers its own
	 * temporary document. Prepare and finish failures use code -7; execution and close failures
	 * use -8. If the connection cannot be initialized, no failure is recorded and the result stays
	 * null.
	 */
	private DataHandler execRendererJobRunner(SessionInfo sessionInfo,
			RendererJob job, int trial, StringBuilder log) throws ServerException
	{
		boolean successfullyFinished = false;
		DataHandler result = null;
		boolean tryAgain = false;
		long startTime = System.currentTimeMillis();
		long timePreparationDone = 0;
		long timeConnectionDone = 0;
		long timeRenderingDone = 0;
		long timeFinishingDone = 0;
		long durationOfTimeWaitingForInstance = 0;
		long timeClosingDocument = 0;
		long timeReleaseInstance = 0;
		logDebugCScript("InDesignServerProxyBean.execJobRunner()-> " + "execute job '" + job.getName() + "' " + numberAsOrdinal(trial)
				+ " attempt.", log);

		String docId = repository.getNonEmptyID(null);
		DocumentUtils.saveManagedFile(sessionInfo, docId, null, settings);
		String filename = sessionInfo.getDataSetLabel() + job.getName() + settings.getRendererFileType();
		DocumentInfo docInfo = repository.registerTmpFile(sessionInfo.getSessionid(), docId, filename);
		// simulate document open, because a closeDocument() call follows at the end
		repository.openDocumentForSession(sessionInfo, docInfo);
		CometOperation operation = new CometOperation(sessionInfo, Comet.Operation.DOCUMENT_EXECTEMPLATE, docInfo.getDocumentID(),
				Comet.Scope.DOCUMENT, 0);
		long startOfTimeWaitingForInstance = System.currentTimeMillis();
		InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
		durationOfTimeWaitingForInstance = System.currentTimeMillis() - startOfTimeWaitingForInstance;
		
		// Every failure leaves this block with break runner, so finishJob is skipped and control
		// reaches the retry check below.
		runner:
		{
			try
			{
				// prepare job
				job.prepareJob(docInfo.getDocumentID(), calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()));
			}
			catch (Exception exception)
			{
				String message = logErrorCScript("InDesignServerProxyBean.execJobRunner(" + docInfo.getDocumentID()
						+ ")-> error during prepareJob call: " + "'" + exception + "'", log, exception);
				result = new DataHandler(new StringDataSource(generateExceptionString(-7,
						"TechnicalError", message)));
				job.preparationFailed(docInfo.getDocumentID(), new ServerException(0, this, message));
				break runner;
			}
			
			// store DocumentId in session
			sessionInfo.setTaskName("executeJob(" + docInfo.getDocumentID() + ", " + job.getName() + ")");
			sessionInfo.saveSession();
			
			timePreparationDone = System.currentTimeMillis();
			
			try
			{
				// execute job
				if (initConnection(instance, sessionInfo))
				{
					timeConnectionDone = System.currentTimeMillis();
					boolean rendererFailed = false;
					try
					{
						result = job.executeJob(docInfo.getDocumentID(), calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()),
								new CometProxyAdapter(instance.getComet(), settings.getTransparentSessionHandling(), settings.getUseCheckoutDocuments()));
					}
					catch (Exception e)
					{
						rendererFailed = true;
						job.executionFailed(docInfo.getDocumentID(), e);
						logErrorCScript("InDesignServerProxyBean.execJobRunner(" + docInfo.getDocumentID() + ")-> job " + job.getName()
								+ " has reported error during execution", log, e);
						// Rethrown so the outer catches build the error result. A status exception
						// goes to the retry branch instead of the generic one.
						throw e;
					}
					timeRenderingDone = System.currentTimeMillis();
					if (!rendererFailed)
					{
						logDebugCScript("InDesignServerProxyBean.execJobRunner(" + docInfo.getDocumentID() + ")-> " + "job " + job.getName()
								+ " has been executed successfully in [" + (System.currentTimeMillis() - startTime) + "] ms. with result='" + result + "'.", log);
					}
				}
			}
			catch (InDesignServerStatusException statusException)
			{
				job.executionFailed(docInfo.getDocumentID(), statusException);
				logErrorCScript("InDesignServerProxyBean.execJobRunner(" + docInfo.getDocumentID() + ")-> status exception while executing script", log,
						statusException);
				
				// The failed instance is removed from the pool so that a retry locks a different
				// one. The finally block below still releases it.
				indesignServerPool.unregisterInstance(instance, sessionInfo.getSessionid(), 
						docInfo.getDocumentID(), operation.getOperation().name(), statusException.getMessage());
				// The retry limit compares the attempt number with RETRY_TIMES. With a limit of 3,
				// trials 1 and 2 retry, and trial 3 returns the -8 error.
				if (trial < (Integer) job.getJobExecutionFlag(JobExecutionFlag.RETRY_TIMES))
				{
					logDebugCScript("InDesignServerProxyBean.execJobRunner(" + docInfo.getDocumentID() + ")-> "
							+ "try again with another InDesignServer instance...'", log);
					tryAgain = true;
				}
				else
				{
					String message = logErrorCScript("InDesignServerProxyBean.execJobRunner(" + docInfo.getDocumentID()
							+ ")-> permanent server status exception " + "while running job: '" + statusException.getLocalizedMessage() + "'", log,
							statusException);
					result = new DataHandler(new StringDataSource(generateExceptionString(-8, "TechnicalError",
							message)));
				}
				break runner;
			}
			catch (DocumentLockedException e)
			{
				job.executionFailed(docInfo.getDocumentID(), e);
				String message = logErrorCScript("InDesignServerProxyBean.execJobRunner(" + docInfo.getDocumentID()
						+ ")-> DocumentLockedException " + "while running job. run=" + trial, log, e);
				result = new DataHandler(new StringDataSource(generateExceptionString(-8, "TechnicalError",
						message)));
				break runner;
			}
			catch (Exception e)
			{
				job.executionFailed(docInfo.getDocumentID(), e);
				logErrorCScript("InDesignServerProxyBean.execJobRunner(" + docInfo.getDocumentID()
						+ ")-> error while running job: " + "'" + e.getLocalizedMessage() + "'", log, e);
				result = new DataHandler(new StringDataSource(generateExceptionString(-8, "TechnicalError",
						e.getLocalizedMessage())));
				break runner;
			}
			finally
			{
				// Closing runs after every execution outcome, so the document opened above is
				// never left open for the session.
				try
				{
					// close document
					long timeStart = System.currentTimeMillis();
					repository.closeDocumentInTransaction(sessionInfo.getSessionid(), docInfo.getDocumentID());
					timeClosingDocument = System.currentTimeMillis() - timeStart;
				}
				catch (Exception e)
				{
					job.finishingFailed(docInfo.getDocumentID(), e);
					// The document is marked closed even though the close call failed, so the
					// session does not keep it as open.
					repository.setDocumentClosed(sessionInfo, docInfo);
					String message = logErrorCScript("InDesignServerProxyBean.execJobRunner(" + docInfo.getDocumentID()
							+ ")-> error while closing document: " + "'" + e.getLocalizedMessage() + "'", log, e);
					result = new DataHandler(new StringDataSource(generateExceptionString(-8, "TechnicalError",
							message)));
					// This break inside finally replaces any result already set with the close
					// error. It also skips finishJob, even after a successful render. A pending
					// retry flag stays set.
					break runner;
				}
				finally
				{
					// release instance
					long timeStart = System.currentTimeMillis();
					// The instance is always released, even if closing failed. It is released
					// before finishJob, so finishJob runs without holding the instance.
					indesignServerManager.releaseInstance(instance, operation, true);
					sessionInfo.setTaskName(null);
					timeReleaseInstance = System.currentTimeMillis() - timeStart;
				}
			}
			
			try
			{
				// finishJob
				job.finishJob(docInfo.getDocumentID(), calculateDocumentTargetPath(docInfo, instance.getServer(), settings.getUseCheckoutDocuments()));
			}
			catch (Exception exception)
			{
				String message = logErrorCScript("InDesignServerProxyBean.execJobRunner(" + docInfo.getDocumentID()
						+ ")-> error during finishJob call: " + "'" + exception + "'", log, exception);
				result = new DataHandler(new StringDataSource(generateExceptionString(-7, "TechnicalError",
						message)));
				job.finishingFailed(docInfo.getDocumentID(), new ServerException(0, this, message));
				break runner;
			}
			successfullyFinished = true;
			timeFinishingDone = System.currentTimeMillis();
		}
		// Each retry starts over with a new temporary document and a new instance lock.
		if (tryAgain)
		{
			// Recursive call of renderer
			return execRendererJobRunner(sessionInfo, job, trial + 1, log);
		}
		else
		{
			// Timings are logged only for the final attempt. Attempts that lead to a retry are not
			// logged.
			logTimings(successfullyFinished, startTime, timePreparationDone, durationOfTimeWaitingForInstance, timeConnectionDone, timeRenderingDone,
					timeFinishingDone, timeClosingDocument, timeReleaseInstance, log);
		}
		return result;
	}

	/**
	 * With checkout documents enabled, documents of type 4 get an "@" prefix, e.g. "/docs/a.indd"
	 * becomes "@/docs/a.indd". All other documents return the plain path.
	 */
	public static String calculateDocumentTargetPath(DocumentInfo docInfo, InDesignServer server, boolean useCheckoutDocument)
	{
		if (useCheckoutDocument && docInfo.getType() == 4)
			return "@" + docInfo.getPath(server);
		else
			return docInfo.getPath(server);
	}

}
