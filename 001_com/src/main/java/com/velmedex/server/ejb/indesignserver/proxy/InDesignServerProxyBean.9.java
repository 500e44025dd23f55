package com.velmedex.server.ejb.indesignserver.proxy;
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
import com.velmedex.server.utils.ParamUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

@Stateless
        (
                name = "InDesignServerProxyBean",
                mappedName = "InDesignServerProxyBean"
        )
@Local(InDesignServerProxyLocal.class)
public class InDesignServerProxyBean implements InDesignServerProxyLocal, InDesignServerProxyRemote, CometServerBeanInterface {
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

    // Without recreateDocument the script runs once at once. Otherwise the document is polled
    // every 100 ms until it has internal status 0 and the lock succeeds, or until the deadline
    // passes.
    private String execCScriptWaiter(String sessionID, String docID, String scriptID, String scriptArguments, String pdfProfile, boolean registerInDB, boolean recreateDocument, StringBuilder log) throws ServerException {
        if (!recreateDocument) {
            return execCScript(sessionID, docID, scriptID, scriptArguments, pdfProfile, registerInDB, recreateDocument, 1, log);
        }

        // Elapsed time is logged as now - deadline + timeout, which equals now - start. For
        // example, with a timeout of 30000 and a start at 1000, the deadline is 31000, so at 4000
        // the log shows 3000.
        long timeout = System.currentTimeMillis() + settings.getCScriptWaiterTimeoutInMs();
        int counter = 0;
        do {
            counter++;
            try {
                DocumentInfo info = repository.getDocumentInfo(sessionID, docID);
                int status = info.getInternalStatus();
                switch (status) {
                    case 0:
                        // A null result means another caller took the lock between the status read
                        // and this call, so polling goes on.
                        if (repository.getAndLockDocumentInfo(sessionID, docID) != null) {
                            return execCScript(sessionID, docID, scriptID, scriptArguments, pdfProfile, registerInDB, recreateDocument, 1, log);
                        }
                        break;
                }
                // Logs on the first poll, on every 1000th poll (about every 100 s at 10 polls per
                // second), and once the deadline has passed.
                if (counter % 1000 == 0 || counter == 1 || timeout < System.currentTimeMillis()) {
                    logDebugCScript("CScriptJob.execCScript(" + docID + ", status: " + getStatusName(status) + ") -> waiting for document to be available (time passed: " + (System.currentTimeMillis() - timeout + settings.getCScriptWaiterTimeoutInMs()) + " millisconds).", log);
                }
                Thread.sleep(100L);  // 10 times / second
            } catch (InterruptedException | ServerException ign) {
                // ignore
            }
        } while (timeout >= System.currentTimeMillis());

        String error = "Giving up waiting for document '" + docID + "' after " + (System.currentTimeMillis() - timeout + settings.getCScriptWaiterTimeoutInMs()) + " millisconds. Obviously this document is currently used by another processed and not available for processing.";
        logErrorCScript(error, log);
        // Code -7 is also used for parameter and lookup failures in execCScript.
        return generateExceptionString(-7, "TechnicalError", error);
    }


    /**
     * This method will execute a specfic CScript for a document in repository and returns the result of that cscript
     */
    private String execCScript(String sessionID, String docID, String scriptID, String scriptArguments, String pdfProfile, boolean registerInDB, boolean recreateDocument, int run, StringBuilder log) throws ServerException {
        String result = "";
        boolean success = false;
        boolean tryAgain = false;
        long startTime = System.currentTimeMillis();
        long timePreparationDone = 0L;
        long timeConnectionDone = 0L;
        long timeRenderingDone = 0L;
        long timeFinishingDone = 0L;
        long waitForInstanceDuration = 0L;
        long timeClosingDocument = 0L;
        long timeReleaseInstance = 0L;
        SessionInfo session = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
        // Every failure path leaves this block with break job. Only the code after the block
        // decides whether to retry and when to log timings.
        job:
        {
            if (docID != null && !docID.isEmpty() && scriptID != null && !scriptID.isEmpty()) {
                // A non-numeric scriptID throws NumberFormatException here, before any document is
                // closed or instance locked.
                logDebugCScript("CScriptJob.execCScript(" + docID + ")-> executing script '" + getScriptName(Integer.parseInt(scriptID)) + "' " + numberAsOrdinal(run) + " attempt.", log);

                DocumentInfo info;
                logDebugCScript("CScriptJob.execCScript(" + docID + ")-> lookup document in opened documents", log);
                String qualifiedID = DocumentInfo.getQualifiedID(session, docID);
                logDebugCScript("CScriptJob.execCScript(" + docID + ")-> lookup for document '" + qualifiedID + "' in opened documents", log);
                info = repository.findOpenedDocument(qualifiedID);
                // Status 0 and status 7 go straight through. Status 1 is force-closed first.
                // Status 2 throws, and any other status aborts with -7.
                if (info != null && info.getInternalStatus() != 0 && info.getInternalStatus() != 7) {
                    logDebugCScript("CScriptJob.execCScript(" + docID + ")-> document currently has '" + info.getInternalStatus() + "' Status (run=" + run + ").", log);
                    if (info.getInternalStatus() == 1) {
                        logDebugCScript("CScriptJob.execCScript(" + docID + ")-> document is currently opened, trying to close ...", log);
                        if (!repository.forceCloseDocument(sessionID, docID)) {
                            String error = "CScriptJob.execCScript(" + docID + ")-> document could not be closed. Aborting job.";
                            logErrorCScript(error, log);
                            result = generateExceptionString(-7, "TechnicalError", error);
                            break job;
                        }
                        logDebugCScript("CScriptJob.execCScript(" + docID + ")-> successfully closed document.", log);
                    } else if (info.getInternalStatus() == 2) {
                        String error = "CScriptJob.execCScript(" + docID + ")-> document cannot be closed, because it is currently checked out (" + info.getStatus() + "). Aborting job.";
                        logErrorCScript(error, log);
                        // This is thrown outside the try below, so it reaches the caller with no
                        // instance locked and no retry.
                        throw new DocumentLockedException("CScriptJob", "Dockument " + docID + " is locked.");
                    } else {
                        String error = "CScriptJob.execCScript(" + docID + ")-> document cannot be closed, because it is either checked out or in an illegal state (" + info.getStatus() + "). Aborting job.";
                        logErrorCScript(error, log);
                        result = generateExceptionString(-7, "TechnicalError", error);
                        break job;
                    }
                }
                // A document that is not in the opened set is resolved from the repository. The
                // assignment is what fills info for the rest of the job.
                if (info == null && (info = repository.getDocumentInfo(session.getSessionid(), docID)) == null) {
                    String error = "CScriptJob.execCScript(" + docID + ")-> document ID cannot be resolved.";
                    logErrorCScript(error, log);
                    result = generateExceptionString(-7, "TechnicalError", error);
                } else {
                    CometOperation operation = new CometOperation(session, Comet.Operation.DOCUMENT_OPEN, docID, Comet.Scope.DOCUMENT, 0);
                    long waitForInstanceStart = System.currentTimeMillis();
                    // From here on the instance is locked and must be released on every path.
                    InDesignServerInstance instance = indesignServerManager.lockInstance(operation);
                    waitForInstanceDuration = System.currentTimeMillis() - waitForInstanceStart;
                    // Deletes the local copy before opening, so the open does not reuse the
                    // existing file.
                    if (recreateDocument) {
                        File file = new File(DocumentInfo.calculateLocalPath(info));
                        try {
                            logDebugCScript("CScriptJob.execCScript(" + docID + ")-> delete file if exists (" + file.exists() + "): '" + file.toPath() + "'", log);
                            Files.deleteIfExists(file.toPath());
                        } catch (IOException ioe) {
                            String error = logErrorCScript("CScriptJob.execCScript(" + docID + ")-> error during deleting file: '" + ioe + "'", log, ioe);
                            result = generateExceptionString(-7, "TechnicalError", error);

                            // The finally that releases the instance has not been entered yet, so
                            // this path must release it itself.
                            indesignServerPool.releaseInstance(instance);

                            DocumentInfo currentDocumentInfo = repository.findOpenedDocument(qualifiedID);
                            // Status 7 is only left open by this path after the instance has been
                            // released. It is force-closed so the document is not left held.
                            if (currentDocumentInfo != null && currentDocumentInfo.getInternalStatus() != 0 && currentDocumentInfo.getInternalStatus() == 7) {
                                logDebugCScript("CScriptJob.execCScript(" + docID + ")-> document currently has '" + info.getInternalStatus() + "' Status (run=" + run + ").", log);
                                if (!repository.forceCloseDocument(sessionID, docID)) {
                                    logDebugCScript("CScriptJob.execCScript(" + docID + ")-> document could not be unlocked.", log);
                                } else {
                                    logDebugCScript("CScriptJob.execCScript(" + docID + ")-> document has been unlocked.", log);
                                }
                            }

                            break job;
                        }
                    }

                    session.setTaskName("execCScript(" + docID + ")");
                    session.saveSession();

                    timePreparationDone = System.currentTimeMillis();
                    try {
                        // Run CScript
                        if (initConnection(instance, session)) {
                            timeConnectionDone = System.currentTimeMillis();

                            Comet comet = instance.getComet();

                            // Open document
                            info = tryOpen(session, docID, getOperationOptions(session, operation, info.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()), instance, true);

                            // Execute CScript
                            operation = new CometOperation(session, Comet.Operation.EXECCSCRIPT, docID, Comet.Scope.DOCUMENT, 0);
                            result = comet.execCScript(session, calculateDocumentTargetPath(info, instance.getServer(), settings.getUseCheckoutDocuments()), ParamUtils.parseInt(scriptID, false), ParamUtils.parseString(scriptArguments, true, ""), getOperationOptions(session, operation, info.getSessionDocumentStatus(session).getLayerParams(), settings.getTransparentSessionHandling()), pdfProfile, docID);


                            logDebugCScript("CScriptJob.execCScript(" + docID + ")-> script [id=" + scriptID + "] has been executed successfully in [" + (System.currentTimeMillis() - startTime) + "] ms. with result='" + result + "'.", log);

                            timeRenderingDone = System.currentTimeMillis();

                            // Save document to its target path
                            operation = new CometOperation(session, Comet.Operation.DOCUMENT_SAVE, docID, Comet.Scope.DOCUMENT, 0);
                            // Saving passes empty layer params, while open and execute pass the
                            // session's layer params.
                            boolean saved = comet.documentSave(session, calculateDocumentTargetPath(info, instance.getServer(), settings.getUseCheckoutDocuments()), getOperationOptions(session, operation, "", settings.getTransparentSessionHandling()), docID);

                            // Metadata is refreshed only after a confirmed save. An unsaved
                            // document replaces the script result with -1.
                            if (saved) {
                                DocumentMetadata metadata = DocumentMetadata.getDocumentMetadata(info, false);
                                if (metadata != null) {
                                    metadata.close(true);
                                }
                                metadata = DocumentMetadata.getDocumentMetadata(info, true);
                                if (metadata != null) {
                                    metadata.open();
                                }
                                logDebugCScript("CScriptJob.execCScript(" + docID + ")-> document has been saved in [" + (System.currentTimeMillis() - startTime) + "] ms. with status='" + saved + "'.", log);
                            } else {
                                String error = logErrorCScript("CScriptJob.execCScript(" + docID + ")-> document has not been saved.", log);
                                result = generateExceptionString(-1, "TechnicalError", error);
                                break job;
                            }
                        }
                    } catch (InDesignServerStatusException ise) {
                        logErrorCScript("CScriptJob.execCScript(" + docID + ")-> status exception while executing script", log, ise);
                        // The failed instance is unregistered so the next attempt locks a
                        // different one. run < 3 allows at most three attempts.
                        indesignServerPool.unregisterInstance(instance, session.getSessionid(), docID, operation.getOperation().name(), ise.getMessage());
                        if (run < 3) {
                            logDebugCScript("CScriptJob.execCScript(" + docID + ")-> try again with another InDesignServer instance...'", log);
                            tryAgain = true;
                        } else {
                            String error = logErrorCScript("CScriptJob.execCScript(" + docID + ")-> permanent server status exception while executing script: '" + ise.getLocalizedMessage() + "'", log, ise);
                            result = generateExceptionString(-8, "TechnicalError", error);
                        }
                        break job;
                    } catch (DocumentLockedException dle) {
                        String error = logErrorCScript("CScriptJob.execCScript(" + docID + ")-> DocumentLockedException while executing script run=" + run, log, dle);
                        result = generateExceptionString(-8, "TechnicalError", error);
                        break job;
                    } catch (Exception ex) {
                        logErrorCScript("CScriptJob.execCScript(" + docID + ")-> error while executing script: '" + ex.getLocalizedMessage() + "'", log, ex);
                        result = generateExceptionString(-8, "TechnicalError", ex.getLocalizedMessage());
                        break job;
                    } finally {
                        try {
                            long startClosing = System.currentTimeMillis();
                            repository.closeDocumentInTransaction(sessionID, docID);
                            timeClosingDocument = System.currentTimeMillis() - startClosing;
                        } catch (Exception e) {
                            repository.setDocumentClosed(session, info);
                            String error = logErrorCScript("CScriptJob.execCScript(" + docID + ")-> error while closing document: '" + e.getLocalizedMessage() + "'", log, e);
                            result = generateExceptionString(-8, "TechnicalError", error);
                            break job;
                        } finally {
                            // Runs whether or not the close succeeded, so the instance is always
                            // released after the 1 s pause.
                            try {
                                logDebugCScript("Wait for 1 second until the document is actually closed", log);
                                Thread.sleep(1000L);
                            } catch (InterruptedException ise) {
                                logErrorCScript("Interrupted while waiting", log, ise);
                                // Restores the interrupt flag so callers can still see the
                                // interrupt.
                                Thread.currentThread().interrupt();
                            }
                            long startReleasing = System.currentTimeMillis();
                            indesignServerManager.releaseInstance(instance, operation, true);
                            timeReleaseInstance = System.currentTimeMillis() - startReleasing;
                            session.setTaskName(null);
                        }
                    }

                    // Registration runs only after the instance is released. Its failure returns
                    // -2 and leaves success false, with no retry.
                    if (registerInDB) {
                        try {
                            long registerStartTime = System.currentTimeMillis();
                            logDebugCScript("CScriptJob.execCScript(" + docID + ")-> register in DB.", log);
                            amfLocal.publicationDB_registerInPublicationDB(sessionID, docID);
                            logDebugCScript("CScriptJob.execCScript(" + docID + ")-> register in DB in [" + (System.currentTimeMillis() - registerStartTime) + "] ms .", log);
                        } catch (Exception ex) {
                            String error = logErrorCScript("CScriptJob.execCScript(" + docID + ")-> cannot register in DB -> " + ex.getLocalizedMessage(), log, ex);
                            result = generateExceptionString(-2, "TechnicalError", error);
                            break job;
                        }
                    } else {
                        logDebugCScript("CScriptJob.execCScript(" + docID + ")-> we do not register in DB because registerInDB=" + registerInDB, log);
                    }
                    // This is reached only after the open, execute and save steps, close, release
                    // and optional registration, unless initConnection returned false.
                    success = true;
                    timeFinishingDone = System.currentTimeMillis();
                }
            } else {
                String error = "CScriptJob.execCScript(" + docID + ")-> cannot execute script, reason: wrong parameters: documentID=" + docID + ", scriptID=" + scriptID;
                logErrorCScript(error, log);
                result = generateExceptionString(-7, "TechnicalError", error);
                break job;
            }
        }

        // A retry is a recursive call with run + 1. Timings are logged only by the final attempt,
        // and phases never reached are logged as 0.
        if (!success && tryAgain) {
            return execCScript(sessionID, docID, scriptID, scriptArguments, pdfProfile, registerInDB, recreateDocument, run + 1, log);
        } else {
            logTimings(success, startTime, timePreparationDone, waitForInstanceDuration, timeConnectionDone, timeRenderingDone, timeFinishingDone, timeClosingDocument, timeReleaseInstance, log);
            return result;
        }
    }

}
