package com.velmedex.server.ejb.indesignserver;

import com.velvilia.pubserver.exception.PubServerException;
import com.velmedex.server.ejb.connection.SessionInfo;

/**
 * A job has three stages, prepareJob, executeJob and finishJob, and each has its own failure
 * callback. preconditionsFailed covers the checks made before the stages. Only executeJob receives
 * a Comet, and it returns a log id. The failure callbacks get no session, only the document id and
 * the cause. The boolean and numeric settings describe how the job is run: opening, recreating,
 * closing and restoring the document, busy waiting and retries. Settings that contradict each
 * other, such as recreate and restore both true, are not rejected by this contract.
 */
public interface DocumentJob {

    /**
     * @return the name of the job
     */
    String getName();

    /**
     * @return whether the document must be closed at the end of the job.
     */
    boolean documentMustBeClosed();

    /**
     * @return whether the document must exist for the job to be able to start.
     */
    boolean documentMustExist();

    /**
     * @return whether the document must be recreated by uploading an empty
     *         template before starting the job.
     */
    boolean recreateDocumentBeforeStart();

    /**
     * @return whether the document must be opened before the job is started.
     */
    boolean openDocumentBeforeStart();

    /**
     * @return whether the job must be restarted as soon as possible when it
     *         fails on an exception indicating that the document is busy.
     */
    boolean allowBusyWaiting();

    /**
     * @return the time to wait for the document to get ready again in
     *         case that allowBusyWaiting returns true. The time is given in
     *         milliseconds.
     */
    long waitMaxTime();

    /**
     * How often the job should be retried when it fails. Set this to 0 if the
     * job should not be retried.
     */
    int retryTimes();

    /**
     * @return whether the document should be rewritten from the backup when the
     *         job fails. You should set this to false as long as recreate is
     *         set to true.
     */
    boolean restoreDocumentOnFailure();

    /**
     * @return whether the document has to be restored if the job fails.
     */
    boolean documentHasChanged();

    /**
     * Prepares the job, i.e. setting dependencies and so on. Clients should
     * implement this method.
     *
     * @param session
     *            the sessionInfo object to use
     * @param documentID
     *            the document that should now be modified
     * @param documentPath
     *            the path to the document on the InDesign Server
     */
    void prepareJob(SessionInfo session, String documentID, String documentPath) throws PubServerException;

    /**
     * Executes the job. Clients should implement this method.
     *
     * @param session
     *            the sessionInfo object to use
     * @param documentID
     *            the document that should now be modified
     * @param documentPath
     *            the path to the document on the InDesign Server
     * @return the logID for this job execution
     */
    String executeJob(SessionInfo session, String documentID, String documentPath, Comet comet) throws PubServerException;

    /**
     * Finishes the job. Clients should implement this method.
     *
     * @param session
     *            the sessionInfo object to use
     * @param documentID
     *            the document that should now be modified
     * @param documentPath
     *            the path to the document on the InDesign Server
     */
    void finishJob(SessionInfo session, String documentID, String documentPath) throws PubServerException;

    /**
     * this method is called when the execution of the job fails. Clients can
     * implement this method to provide a save way to shutdown or reset. If this
     * method is called, finishJob will not be called!
     */
    void executionFailed(String documentID, Throwable cause);

    /**
     * this method is called when the preconditions of the job fail. This method
     * should set the status fields appropriately.
     */
    void preconditionsFailed(String documentID, Throwable cause);

    /**
     * this method is called when the preparation of the job fails. The client
     * implementing this method has to set the jobFailed field to true so it
     * will appear as a failed job.
     */
    void preparationFailed(String documentID, Throwable cause);

    /**
     * this method is called when the finishing of the job fails. The client
     * implementing this method has to set the jobFailed field to true so it
     * will appear as a failed job.
     */
    void finishingFailed(String documentID, Throwable cause);

}
