/*
 * Runs a publication import as a server job. The constructor stores the XML and passes the job
 * name and params to the base job. startJob fetches the bean registered as PublicationImportBean
 * from the server and passes it the session ID and the XML. Every failure, including a thrown
 * exception, becomes result code 1 with the same short message rather than being rethrown.
 */
package com.velmedex.server.timer.jobs;

import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.cometData.PublicationImportLocal;
import com.velmedex.server.timer.ServerJob;
import com.velmedex.server.timer.ServerTimerLocal;

import java.util.HashMap;

import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PublicationImportJob extends ServerJob {
	private static final Logger LOGGER = LoggerFactory.getLogger(PublicationImportJob.class);
	private static final long serialVersionUID = 636337108210379076L;
	/**
	 * Passed unchanged to importPublications; null is not checked here.
	 */
	String xml = null;
	public PublicationImportJob(String sessionID, String xml, HashMap<String, Object> params) {
		super("PublicationImportJob", params);
		setRenderingJob(false);
		setType("PublicationImportJob");
		this.xml = xml;
		initSession(sessionID);
		processParams();
	}
	/**
	 * All three startJob overloads end in startJob(CometServer); the EntityManager and timer are
	 * ignored.
	 */
	@Override
	public CometServer4Job.Result startJob(CometServer cometServer,
			EntityManager em) throws Exception {
		return startJob(cometServer);
	}
	@Override
	public boolean removeAfterExecute() {
		return isRemoveAfterExecute();
	}
	@Override
	public boolean showStartInfo() {
		return isShowStartInfo();
	}
	@Override
	public CometServer4Job.Result startJob(CometServer cometServer) throws Exception {
		LOGGER.info("PublicationImportJob start");
		CometServer4Job.Result result = new CometServer4Job.Result();
		try {
			if(cometServer != null && this.getSession() != null) {
				Object publicationImportObj = cometServer.getExternalBean("PublicationImportBean");
				if(publicationImportObj != null) {
					if(publicationImportObj instanceof PublicationImportLocal) {
						PublicationImportLocal publicationImportLocal = (PublicationImportLocal)publicationImportObj;
						// The import runs within this call; on success no error fields are set
						// here.
						publicationImportLocal.importPublications(this.getSession().getSessionid(), xml);						
					} else {
						result.errorMessage = "Error start PIJob";
						result.resultCode = 1;
						LOGGER.error("PublicationImportBean is not eq PublicationImportBeanInstance");
					}
				} else {
					result.errorMessage = "Error start PIJob";
					result.resultCode = 1;
					LOGGER.error("PublicationImportBean is eq NULL");
				}
			} else {
				result.errorMessage = "Error start PIJob";
				result.resultCode = 1;
				LOGGER.error("comet server is eq NULL");
			}
		} catch (Exception e) {
			result.errorMessage = "Error start PIJob";
			result.resultCode = 1;
			// The exception text is not copied into the result; only the printed stack trace shows
			// it.
			e.printStackTrace();
		} finally{
			// Action, operation type and row count are set on every path, including failures.
			result.action = "start PIJob";
			result.operationType = "start PIJob";
			result.rows = 1;
		}
		return result;
	}
	/**
	 * Please return true if your job uses explicit control of transactions and false if you leave the job running under a transaction started by the container
	 */
	@Override
	public boolean usesJTA() {
		return false;
	}
	@Override
	public CometServer4Job.Result startJob(CometServer cometServer,
			ServerTimerLocal timer) throws Exception {
		return startJob(cometServer);
	}
}
