package com.velmedex.server.ejb.indesignserver.proxy;

import com.velvilia.pubserver.comet.renderer.JobExecutionFlag;
import com.velvilia.pubserver.exception.PubServerException;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.Comet;
import com.velmedex.server.ejb.indesignserver.DocumentJob;
import com.velmedex.server.utils.CASUtils;

import javax.activation.DataHandler;

/**
 * This Adapter converts the remote {@link com.velvilia.pubserver.comet.renderer.DocumentJob} to the local
 * {@link com.velmedex.server.ejb.indesignserver.DocumentJob} at server side.  
 */
public class DocumentJobAdapter implements DocumentJob {

	/**
	 * Every job call delegates to this remote job.
	 */
	private com.velvilia.pubserver.comet.renderer.DocumentJob jobimpl;
	private boolean transparentSession = false;
	private boolean useCheckoutDocuments = false;

	/**
	 * Converts an object to a boolean value, however it supports Null values. So null object are returned as false
	 * @param obj the object to convert into a boolean value
	 * @return the boolean value of the object
	 */
	public static final boolean booleanValue(Object obj) {
		// null and any non-Boolean both yield false, since a failed cast ends in the catch.
		if (obj == null)
			return false;

		if (obj instanceof Boolean)
			return (Boolean) obj;

		try {
			return (Boolean) obj;
		}
		catch (ClassCastException e) {
			return false;
		}
	}

	/**
	 * Converts an object to an int value, however it supports Null values. So null object are returned as 0
	 * @param obj the object to convert into an int value
	 * @return the int value of the object, 0 if it is no Integer
	 */
	public static final int intValue(Object obj) {
		// Only an Integer gives its value; a Long or Short, for example Long 5, yields 0.
		if (obj == null)
			return 0;

		if (obj instanceof Integer)
			return (Integer) obj;

		try {
			return (Integer) obj;
		}
		catch (ClassCastException e) {
			return 0;
		}
	}

	/**
	 * Converts an object to a long value, however it supports Null values. So null object are returned as 0
	 * @param obj the object to convert into a long value
	 * @return the long value of the object, falling back to {@link #intValue(Object)} if it is no Long
	 */
	public static final long longValue(Object obj) {
		// A Long is returned as is; an Integer fails the cast and goes through intValue, so
		// Integer 7 becomes 7L. Any other type yields 0.
		if (obj == null)
			return 0;

		if (obj instanceof Long)
			return (Long) obj;

		try {
			return (Long) obj;
		}
		catch (ClassCastException e) {
			return intValue(obj);
		}
	}

	/**
	 * Both flags are handed to every CometProxyAdapter created in executeJob and executeJobRaw.
	 */
	public DocumentJobAdapter(com.velvilia.pubserver.comet.renderer.DocumentJob job, boolean transparentSession, boolean useCheckoutDocuments) {
		jobimpl = job;
		this.transparentSession = transparentSession;
		this.useCheckoutDocuments = useCheckoutDocuments;
	}

	@Override
	public String getName() {
		return jobimpl.getName();
	}

	@Override
	public boolean documentMustBeClosed() {
		// Unset execution flags read as false, so an absent flag means the behaviour is off.
		return booleanValue(jobimpl.getJobExecutionFlag(JobExecutionFlag.DOCUMENT_MUST_BE_CLOSED));
	}

	public boolean documentMustExist() {
		return booleanValue(jobimpl.getJobExecutionFlag(JobExecutionFlag.DOCUMENT_MUST_EXIST));
	}

	@Override
	public boolean recreateDocumentBeforeStart() {
		return booleanValue(jobimpl.getJobExecutionFlag(JobExecutionFlag.DOCUMENT_RECREATE_BEFORE));
	}

	public boolean openDocumentBeforeStart() {
		return booleanValue(jobimpl.getJobExecutionFlag(JobExecutionFlag.DOCUMENT_OPEN_BEFORE));
	}

	@Override
	public boolean allowBusyWaiting() {
		return booleanValue(jobimpl.getJobExecutionFlag(JobExecutionFlag.ALLOW_WAITING));
	}

	@Override
	public long waitMaxTime() {
		// An unset WAIT_MAX_TIME reads as 0, and an unset RETRY_TIMES in retryTimes() also reads
		// as 0.
		return longValue(jobimpl.getJobExecutionFlag(JobExecutionFlag.WAIT_MAX_TIME));
	}

	@Override
	public int retryTimes() {
		return intValue(jobimpl.getJobExecutionFlag(JobExecutionFlag.RETRY_TIMES));
	}

	public boolean restoreDocumentOnFailure() {
		return booleanValue(jobimpl.getJobExecutionFlag(JobExecutionFlag.DOCUMENT_RESTORE_ON_FAILURE));
	}

	@Override
	public boolean documentHasChanged() {
		return jobimpl.documentHasChanged();
	}

	@Override
	public void prepareJob(SessionInfo session, String documentId, String documentPath) throws PubServerException {
		// The session is not passed on; the remote job sees only the document id and path.
		jobimpl.prepareJob(documentId, documentPath);
	}

	@Override
	public String executeJob(SessionInfo session, String documentId, String documentPath, Comet renderer) throws PubServerException {
		DataHandler data = jobimpl.executeJob(documentId, documentPath, new CometProxyAdapter(renderer, transparentSession, useCheckoutDocuments));
		byte[] bytes = CASUtils.getBytes(data);
		// The result bytes are decoded with the platform default charset.
		return new String(bytes);
	}
	
	/**
	 * Returns the DataHandler without converting it to a String, for results that must keep their
	 * bytes.
	 */
	public DataHandler executeJobRaw(SessionInfo session, String documentId, String documentPath, Comet renderer) throws PubServerException {
		return jobimpl.executeJob(documentId, documentPath, new CometProxyAdapter(renderer, transparentSession, useCheckoutDocuments));
	}	

	@Override
	public void finishJob(SessionInfo session, String documentId, String documentPath) throws PubServerException {
		jobimpl.finishJob(documentId, documentPath);
	}

	@Override
	public void executionFailed(String documentId, Throwable cause) {
		jobimpl.executionFailed(documentId, cause);
	}

	@Override
	public void preconditionsFailed(String documentId, Throwable cause) {
		jobimpl.preconditionsFailed(documentId, cause);
	}

	@Override
	public void preparationFailed(String documentId, Throwable cause) {
		jobimpl.preparationFailed(documentId, cause);
	}

	@Override
	public void finishingFailed(String documentId, Throwable cause) {
		jobimpl.finishingFailed(documentId, cause);
	}

}
