package com.velmedex.server.ejb.indesignserver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defaults: close the document after the job, do not require it to exist, do not recreate it, open
 * it before start, busy-wait up to 30 seconds, retry 3 times and restore from backup on failure.
 * Subclasses still supply documentHasChanged and the prepare, execute and finish steps.
 */
public abstract class DocumentJobImpl implements DocumentJob {
  private static final Logger LOGGER = LoggerFactory.getLogger(DocumentJobImpl.class);
  /**
   * Every failure callback sets these package-private fields. Nothing in this class resets them,
   * so a failed instance keeps reporting failure and the last cause recorded wins.
   */
  boolean jobFailed = false;
  Throwable cause   = null;
 
  @Override
	public String getName() {
		// Uses the runtime class name, so each subclass is named after itself without overriding.
		return getClass().getSimpleName();
	}
  
	/**
	 * @return whether the document must be closed at the end of the job.
	 */
	@Override
	public boolean documentMustBeClosed(){
    return true;
  }
	/**
	 * @return whether the document must exist for the job to be able to start.
	 */
	@Override
	public boolean documentMustExist(){
    return false;
  }
	/**
	 * @return whether the document must be recreated by uploading an empty template before starting the job.
	 */
	@Override
	public boolean recreateDocumentBeforeStart(){
    return false;
  }
	/**
	 * @return whether the document must be opened before the job is started.
	 */
	@Override
	public boolean openDocumentBeforeStart(){
    return true;
  }
	/**
	 * @return whether the job must be restarted as soon as possible when it fails on an
	 * exception indicating that the document is busy.
	 */
	@Override
	public boolean allowBusyWaiting(){
    return true;
  }
	/**
	 * @return the time to wait for the document to get ready again in case that allowBusyWaiting returns true.
	 * The time is given in milliseconds.
	 */
	@Override
	public long waitMaxTime(){
    // 30000 ms is 30 seconds.
    return 30000;
  }
	/**
	 * How often the job should be retried when it fails. Set this to 0 if the job 
	 * should not be retried.
	 */
	@Override
	public int retryTimes() {
    // Evaluates to 3 retries.
    return 2+1;
  }
	/**
	 * @return whether the document should be rewritten from the backup when the job fails.
	 * You should set this to false as long as recreate is set to true.
	 */
	@Override
	public boolean restoreDocumentOnFailure() {
    return true;
  }

	/**
	 * this method is called when the execution of the job fails. Clients can implement this
	 * method to provide a save way to shutdown or reset. If this method is called, finishJob
	 * will not be called!
	 */
	@Override
	public void executionFailed(String documentID, Throwable cause) {
    // cause must not be null, because its message is read before it is stored; the same holds for
    // the other failure callbacks.
    LOGGER.error("Job execution for document '" + documentID + "' failed, reason: '" + cause.getMessage() + "'", cause);
		this.cause = cause;
	  jobFailed = true;
  }

	/**
	 * this method is called when the preconditions of the job fail. This method should set 
	 * the status fields appropriately.
	 */
	@Override
	public void preconditionsFailed(String documentID, Throwable cause){
    LOGGER.error("Job preconditions for document '" + documentID + "' failed, reason: '" + cause.getMessage() + "'", cause);
    this.cause = cause;
    jobFailed = true;
  }

	/**
	 * this method is called when the preparation of the job fails. Marks the job as failed.
	 */
	@Override
	public void preparationFailed(String documentID, Throwable cause){
    LOGGER.error("Job preparation for document '" + documentID + "' failed, reason: '" + cause.getMessage() + "'", cause);
    this.cause = cause;
    jobFailed = true;
  }

	/**
	 * this method is called when the finishing of the job fails. Marks the job as failed.
	 */
	@Override
	public void finishingFailed(String documentID, Throwable cause){
    LOGGER.error("Job finishing for document '" + documentID + "' failed, reason: '" + cause.getMessage() + "'", cause);
    this.cause = cause;
    jobFailed = true;
  }

	/**
	 * returns indicating whether this job has succeeded or not.
	 */
	public boolean hasSucceeded(){ return !jobFailed; }

	/**
	 * returns a failure cause in case that the job has failed, if available.
	 * @return the failure cause or null
	 */
	public Throwable getFailureCause() { return cause; }



}
