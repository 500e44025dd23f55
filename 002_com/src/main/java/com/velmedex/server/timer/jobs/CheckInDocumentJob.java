/*
 * Checks in one document through the repository: it locks and reads the document info, marks the
 * document check-in pending, registers it in the publication DB through the AMF bean from the
 * Comet server, then marks it closed. Only the overload taking a RepositoryLocal does this work.
 * The other overloads end in the one-argument form, which always throws. A locked document is
 * retried after a one-second wait by calling the same method again. The returned result uses code
 * 0 for success and 1 for failure.
 */
package com.velmedex.server.timer.jobs;

import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.exception.DocumentLockedException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerJob;
import com.velmedex.server.timer.ServerTimerLocal;

import java.util.HashMap;

import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CheckInDocumentJob extends ServerJob {
	private static final long serialVersionUID = 112082985762095648L;

	private static final Logger LOGGER = LoggerFactory.getLogger(CheckInDocumentJob.class);
	
	/**
	 * The session is bound from sessionID before processParams runs. removeAfterExecute is true,
	 * so the job is dropped after one run.
	 */
	public CheckInDocumentJob(String sessionID, String documentID, HashMap<String, Object> params) {
		super(params);
		setType("CheckInDocumentJob");
		setRenderingJob(false);
		setDocumentID(documentID);
		setRemoveAfterExecute(true);
		setShowStartInfo(false);
		
		initSession(sessionID);
		processParams();
	}
	
	/**
	 * The EntityManager is ignored, and the call goes to the one-argument overload, which throws.
	 */
	@Override
	public CometServer4Job.Result startJob(CometServer cometServer, EntityManager em)
			throws Exception {
		return startJob(cometServer);
	}
	
	@Override
	public CometServer4Job.Result startJob(CometServer cometServer) throws Exception {
		
		throw new Exception("Do not use the CheckInDocumentJob.startJob(CometServer cometServer). Use CheckInDocumentJob.startJob(CometServer cometServer, RepositoryLocal repository) instead of.");
	}
	
	/**
	 * Delegates to the one-argument overload as well, so a timer-driven start always throws.
	 */
	@Override
	public CometServer4Job.Result startJob(CometServer cometServer, ServerTimerLocal timer)
			throws Exception {
		return startJob(cometServer);
	}
	
	/**
	 * Checks in the document: marks it as check-in pending, registers it in the
	 * publication DB and closes it. While the document is locked, retries after one second.
	 * 
	 * @param cometServer - The Comet Server is needed to get the AMF bean.
	 */
	public CometServer4Job.Result startJob(CometServer cometServer, RepositoryLocal repository) throws Exception {
		LOGGER.info("CheckInDocumentJob start for ID \"" + getDocumentID() + "\"");

		
		// The result starts as a success (code 0, empty message), and each failure path sets code
		// 1.
		CometServer4Job.Result result = new CometServer4Job.Result();
		result.resultCode = 0;
		result.errorMessage = "";

		try {
			if (cometServer == null || getSession() == null) {
				result.errorMessage = "Error start CheckInDocumentJob: comet server is eq NULL or job is not connected to any session";
				result.resultCode = 1;
				LOGGER.error(result.errorMessage);
				new Exception(result.errorMessage).printStackTrace();
				
			} else {
			
				String sessionID = getSession().getSessionid();
			
				// The AMF bean is looked up by the name "AMFBean". If the object is not an
				// AMFLocal, neither branch runs and the result keeps code 0 without any check-in.
				Object amfBeanObject = cometServer.getExternalBean("AMFBean");
				if (amfBeanObject != null) {
					if (amfBeanObject instanceof AMFLocal) {
						AMFLocal amf = (AMFLocal)amfBeanObject;
						
						
						
						// Declared outside the try so the generic catch can reset the document to
						// closed once the info has been fetched.
						DocumentInfo info = null;
						
						try {
							// try to get the document info and set the status Checkin_pending
							info = repository.getAndLockDocumentInfoPrivileged(sessionID, getDocumentID());
							// If setting the pending status fails, the method returns code 1 at
							// once without closing the document. The outer finally still fills in
							// the action fields.
							try {
								repository.setDocumentCheckinPending(getSession(), info);
							} catch (ServerException e) {
								result.errorMessage = "Error start CheckInDocumentJob: " + e.getMessage();
								result.resultCode = 1;
								LOGGER.error("Could not get a DocumentInfo object for ID \"" + getDocumentID() + "\"", e);
								return result;
							}
							// Registration runs only after the pending status is set, and the
							// document is marked closed only after registration succeeds.
							amf.publicationDB_registerInPublicationDB(sessionID, getDocumentID());
							repository.setDocumentClosed(getSession(), info);
						} catch (DocumentLockedException dlx) {
							// A DocumentLockedException from any step waits one second and then
							// replaces the result with that of a fresh recursive run. Each further
							// lock adds another wait and another stack frame.
							LOGGER.error("Document [" + getDocumentID() + "] has been locked. We wait 1 Second to check it again...");
							try {
								Thread.sleep(1000);
							} catch (Exception e) {
								LOGGER.error("Error in Thread.sleep() in CheckInDocumentJob: " + e.getLocalizedMessage());
							}
							result = startJob(cometServer, repository);
						} catch (Exception e) {
							// Any other failure sets code 1, and the document is marked closed
							// again if its info was obtained. A failure to close is only logged.
							result.errorMessage = "Error start CheckInDocumentJob: " + e.getMessage();
							result.resultCode = 1;
							LOGGER.error(e.getLocalizedMessage());
							if (info != null) {
								try {
									repository.setDocumentClosed(getSession(), info);
								} catch (Exception e2){
									LOGGER.error("It was not possible to change document status to 'INTERNAL_STATUS_CLOSED' for Document ["+ getDocumentID() + "] "+info.getFilename() + ": " + e2.getLocalizedMessage());
								}
							}
						}
						
					}
				} else {
					result.errorMessage = "Error start CheckInDocumentJob";
					result.resultCode = 1;
					LOGGER.error("amfBean is eq NULL");
				}
	
			}
		} catch (Exception e) {
			result.errorMessage = "Error start CheckInDocumentJob";
			result.resultCode = 1;
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early return, so action, operationType and rows
			// are always set.
			result.action = "start CheckInDocumentJob";
			result.operationType = "start CheckInDocumentJob";
			result.rows = 1;
		}
		// Logged at error level whatever the outcome, with the final result code.
		LOGGER.error("CheckinDocumentJob FINISHED  for ID \"" + getDocumentID() + "\" with ResultCode="+result.resultCode+".");
		return result;
	}
	
	@Override
	public boolean usesJTA() {
		return false;
	}


}
