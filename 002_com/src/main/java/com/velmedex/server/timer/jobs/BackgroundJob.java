/*
 * Runs a plugin's executeAction method reflectively as a one-shot, non-cycling background job. The
 * constructor decides the rendering flag from the plugin's mapped name, initializes the session
 * from its ID and copies session details into the parameters. startJob adds the session ID to the
 * parameter map, invokes the plugin and maps failures to a result code and message. The other
 * startJob overloads hand the params field to the ServerJob implementation instead of calling
 * startJob(CometServer).
 */
package com.velmedex.server.timer.jobs;

import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.timer.ServerJob;
import com.velmedex.server.timer.ServerTimerLocal;

import java.util.HashMap;

import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BackgroundJob extends ServerJob {

	private static final long serialVersionUID = -2799250370062365296L;
	/**
	 * Logger Obj
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(BackgroundJob.class);

	String mappedName = "";

	public BackgroundJob(String sessionID, HashMap<String,Object> params, String mappedName ) {
		super(params);
		setType("BackgroundJob");
		// The rendering flag depends only on the plugin name, which is passed in directly because
		// the mappedName field is set only at the end of the constructor.
		setRenderingJob(ServerJob.isRenderingPlugin(mappedName) ); // Do not change this!
		setRemoveAfterExecute(true);
		setShowStartInfo(false);
		setCycle(false);
		initSession(sessionID);
		initSessionInfoParams4Job(getSession());
		setSession(null);
		processParams();
		this.mappedName = mappedName;
	}

	public String getMappedName() {
		return mappedName;
	}

	@Override
	public CometServer4Job.Result startJob(CometServer cometServer) throws Exception {

		LOGGER.info("BackgroundJob start");

		CometServer4Job.Result result = new CometServer4Job.Result();
		result.resultCode = 0;
		result.errorMessage = "";

		try {
			// The plugin receives the session ID under the key SESSIONID, inside the same map it
			// is called with.
			this.getParams().put("SESSIONID", getSession().getSessionid());
			try {
	        	ReflectionAPIUtils.callPluginMethodWithException(mappedName, "executeAction", new Object []{this.getParams()},true);
	        } catch (ParameterInterpreterException e) {
	        	// A ParameterInterpreterException from the plugin keeps its own error code and
	        	// formatted message; any other exception falls to the outer catch and sets code 1.
	        	result.resultCode = e != null ? e.getErrorCode() : -1;
	        	result.errorMessage = e != null && e.getFormattedMessage() != null ? e.getFormattedMessage() : "";
	        }
		} catch (Exception e) {
			result.errorMessage = "Error start BackgroundJob";
			result.resultCode = 1;
			e.printStackTrace();
		} finally {
			result.action = "start BackgroundJob";
			result.operationType = "start BackgroundJob";
			result.rows = 1;
		}

		LOGGER.error("BackgroundJob FINISHED  for ID \""+getDocumentID()+"\" with ResultCode="+result.resultCode+".");

		return result;
	}

	@Override
	public CometServer4Job.Result startJob(CometServer cometServer, EntityManager em) throws Exception {
		return super.startJob(params,cometServer);
	}
	
	@Override
	public CometServer4Job.Result startJob(CometServer cometServer, ServerTimerLocal timer) throws Exception {
		return super.startJob(params, cometServer);
	}
	
	@Override
	public boolean usesJTA() {
		return false;
	}	

}
