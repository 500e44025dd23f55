/*
 * Abstract base for scheduled server jobs: each job keeps a parameter map, copies known keys into
 * typed fields, carries session login data and orders against other jobs by priority. Constructors
 * and startJob(params, cometServer) go through setParams, which merges the new entries into the
 * map and then runs processParams over the whole map. startJob(params, cometServer) then hands off
 * to the one-argument startJob from ServerJobInterface, which subclasses supply. Session values
 * live in the same map under the Params names: initSessionInfoParams4Job writes them and getters
 * such as getRole read them back. Equality and hashing use only the name, while compareTo uses
 * only the priority.
 */
package com.velmedex.server.timer;

import com.velvilia.pubserver.plugin.PluginLibraryControl;
import com.velvilia.pubserver.plugin.interfaces.CometServer4Job;
import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.rendering.RenderingPlugin;
import com.velmedex.server.exception.InvalidSessionException;
import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Convenient super class for all scheduler jobs that can be executed on the CAS server.
 *
 *
 */
public abstract class ServerJob implements Serializable, ServerJobInterface, Comparable<ServerJob> {

	private static final long serialVersionUID = 7806258352091237925L;
	private static final Logger LOGGER = LoggerFactory.getLogger(ServerJob.class);

	/**
	 * Each constant's toString() is a key in params; canCreateOwnSession requires all seven keys
	 * to be present.
	 */
	public enum Params {
		PUBSERVER_SESSION_LOGIN,
		PUBSERVER_SESSION_CUSTOMERID,
		PUBSERVER_SESSION_ROLE,
		PUBSERVER_SESSION_DATASETLABEL,
		PUBSERVER_SESSION_WORKSPACENAME,
		PUBSERVER_SESSION_LANGUAGE,
		PUBSERVER_SESSION_CONTEXT
	}

	private boolean cancel = false;
	/**
	 * Joins the current time in milliseconds with CASUtils.getNextID(); equals and hashCode
	 * compare only this name.
	 */
	private String name = "CASJob_" + System.currentTimeMillis() + "_" + CASUtils.getNextID();
	private String type = "CASJob";
	private SessionInfo session = null;
	private boolean isParallel = false;
	private boolean isCycle = false;
	private boolean isRenderingJob = false;
	private java.util.Date executeTime;
	/**
	 * Final and set at construction, so it is never null; setParams merges into it, and getParams
	 * returns this same live map, so outside changes are seen by the session getters.
	 */
	protected final HashMap<String, Object> params = new HashMap<String, Object>();
	private boolean finished = false;
	private boolean removeAfterExecute = true;
	private boolean showStartInfo = false;
	private String documentID;
	private String scriptID = null;
	private boolean registerInDB = false;
	private List<String> documentsList;
	private String linkURL;
	private String scriptname;
	private String pdfProfileName;
	private boolean sendMail = false;
	private String pdfFileFullPath = "";
	/**
	 * compareTo sorts lower values first, so a job left at 1000 sorts after one set to 500.
	 */
	private int priority = 1000;

	public String getScriptname() {
		return scriptname;
	}

	public void setScriptname(String scriptname) {
		this.scriptname = scriptname;
	}
	/**
	 * Keeps every field default; params stays empty and processParams is not run.
	 */
	public ServerJob() {
	}

    public String getScriptID() {
		return scriptID;
	}

	public void setScriptID(String scriptID) {
		this.scriptID = scriptID;
	}

    public String getDocumentID() {
		return documentID;
	}

	public void setDocumentID(String documentID) {
		this.documentID = documentID;
	}

    public Date getExecuteTime() {
		return executeTime;
	}

	public void setExecuteTime(Date executeTime) {
		this.executeTime = executeTime;
	}

    public boolean isParallel() {
		return isParallel;
	}

    public void setRegisterInDB(boolean registerinDB) {
		this.registerInDB = registerinDB;
	}
    public boolean isRegisterInDB() {
		return registerInDB;
	}

	public void setParallel(boolean isParallel) {
		this.isParallel = isParallel;
	}

    public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

    public String getName() {
		return name;
	}

	/**
	 * Returns "default" only when the field is null; an empty string set through processParams is
	 * returned as it is.
	 */
	public String getPDFProfileName() {
		if(pdfProfileName!=null)
		return pdfProfileName;
		return "default";
	}

	public void setPdfProfileName(String pdfProfileName) {
		this.pdfProfileName = pdfProfileName;
	}

	/**
	 * The name is assigned before setParams, so any logging during processParams already sees the
	 * job under its custom name.
	 */
	public ServerJob(final String name, final HashMap<String, Object> params) {
		this.name = name;
		this.setParams(params);
	}

	public ServerJob(final HashMap<String, Object> params) {
		this.setParams(params);
	}

	/**
	 * Method convenience => give parameter and start the job once.
	 *
	 * @param params
	 * @return
	 * @throws Exception
	 */
	@Override
	public CometServer4Job.Result startJob(final HashMap<String, Object> params, final CometServer cometServer) throws Exception {
		// Parameters are merged and processed first, so the overload called next sees the updated
		// flags.
		this.setParams(params);
		return this.startJob(cometServer);
	}

    /**
     * Only sets the flag read by isCancel; nothing in this class stops a job that is already
     * running.
     */
    public void cancel() {
		cancel = true;
	}

	public boolean isCancel() {
		return cancel;
	}

	@Override
    public abstract CometServer4Job.Result startJob(final CometServer cometServer, final EntityManager entityManager) throws Exception;

	/**
	 * Second abstract entry point, taking the timer bean in place of an EntityManager.
	 */
	public abstract CometServer4Job.Result startJob(final CometServer cometServer, final ServerTimerLocal serverTimer) throws Exception;

	/**
	 * A null argument is ignored and processParams is not re-run. Otherwise new entries overwrite
	 * keys that match and keep the rest, and processParams re-reads the whole merged map, so
	 * fields set from earlier keys are applied again. The inner null check always passes because
	 * params is final and initialized.
	 */
	public void setParams(final HashMap<String, Object> params) {
		if (params != null) {
			if (this.params != null) {
				this.params.putAll(params);
			}
			this.processParams();
		}
	}

	public HashMap<String, Object> getParams() {
		return this.params;
	}

	public void setType(final String type) {
		this.type = type;
	}

    public String getType() {
		return type;
	}

    public SessionInfo getSession() {
		return session;
	}

    public void setSession(final SessionInfo sessionInfo) {
		this.session = sessionInfo;
	}

	/**
	 * A null id changes nothing. If the id is rejected, the warning is logged and any session set
	 * earlier is kept.
	 */
	public void initSession(final String sessionID) {
		if (sessionID != null) {
			try {
				final SessionInfo si = SessionInfo.requireNormalSession(sessionID, this.getClass().getName());
				this.session = si;
			} catch (final InvalidSessionException e) {
				LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
			}
		}
	}

	public boolean isCycle() {
		return isCycle;
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public boolean isRenderingJob() {
		return isRenderingJob;
	}

	public void setRenderingJob(boolean isRenderingJob) {
		this.isRenderingJob = isRenderingJob;
	}

	/**
	 * checks if the given JNDI name is a rendering plugin.
	 *
	 * @param jndiName
	 * @return
	 */
	protected static final boolean isRenderingPlugin(final String jndiName) {
		// Null or empty names give false without a JNDI lookup.
		if(jndiName == null || jndiName.isEmpty()){
			return false;
		}
		// The plugin name is first mapped to its JNDI name; it is true only when the object found
		// there is a RenderingPlugin, and a NamingException is printed and treated as false.
		String pluginJNDIName = PluginLibraryControl.getJNDINameForPlugin(jndiName);
		try {
			Object plugin = contextLookup(pluginJNDIName);
			if(plugin != null && plugin instanceof RenderingPlugin)
				return true;
			else
				return false;
		} catch (NamingException e) {
			System.err.print("MK73 NamingException");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns the initial context for this scheduler job
	 *
	 * @return
	 */
	protected static final InitialContext getInitialContext() {
		// A new context is built on each call. Callers must handle null, which is returned when
		// the context cannot be created.
		try {
			return new InitialContext();
		} catch (final NamingException e) {
			LOGGER.error("No initial context found. {}", e);
			return null;
		}
	}

	/**
	 * Returns the plugin within the initial context for the given global name
	 *
	 * @param globalName
	 * @return
	 * @throws NamingException
	 */
	protected static final Object contextLookup(final String globalName) throws NamingException {
		// The context is closed in the finally block after the lookup. The result is null when no
		// context exists or the lookup yields null, and a NamingException from the lookup or from
		// close goes to the caller.
		final InitialContext context = getInitialContext();
		if (context != null) {
			try {
				final Object o = context.lookup(globalName);
				if (o != null) {
					return o;
				}
			} finally {
				context.close();
			}
		}
		return null;
	}

    public boolean isRemoveAfterExecute() {
		return removeAfterExecute;
	}

	public void setRemoveAfterExecute(boolean removeAfterExecute) {
		this.removeAfterExecute = removeAfterExecute;
	}

	public boolean isShowStartInfo() {
		return showStartInfo;
	}

	public void setShowStartInfo(boolean showStartInfo) {
		this.showStartInfo = showStartInfo;
	}

	/**
	 * Each key is read only if present, and its value must be non-null because toString() is
	 * called on it; only registerInDB allows a null value. Boolean.parseBoolean ignores case and
	 * gives false for anything but "true", so "TRUE" yields true and "yes" yields false.
	 */
	protected void processParams() {
		if (this.params != null) {
			if (this.params.containsKey("REMOVEAFTEREXECUTE")) {
				this.removeAfterExecute = Boolean.parseBoolean(CASUtils.ifEmptyOrNull(this.params.get("REMOVEAFTEREXECUTE").toString(), "true"));
			}
			if (this.params.containsKey("SHOWSTARTINFO")) {
				this.showStartInfo = Boolean.parseBoolean(CASUtils.ifEmptyOrNull(this.params.get("SHOWSTARTINFO").toString(), "false"));
			}
			if (this.params.containsKey("documentID")) {
				this.documentID = CASUtils.ifEmptyOrNull(this.params.get("documentID").toString(), "");
				LOGGER.info("ServerJob -> documentID :"+this.documentID);
			}
			if (this.params.containsKey("documentsList")) {
				// The value must be a List, or the cast throws ClassCastException; its elements
				// are not checked here.
				this.setDocumentsList((List<String>) this.params.get("documentsList"));
			}
			if (this.params.containsKey("registerInDB")) {
				if (this.params.get("registerInDB") == null) {
					this.registerInDB = false;
				} else {
					// The value must be a String: a Boolean stored here makes the cast throw
					// ClassCastException.
					this.registerInDB = Boolean.parseBoolean((String) this.params.get("registerInDB"));
				}
				LOGGER.info("ServerJob -> registerInDB :"+this.registerInDB);
			}
			// These two keys are read a second time through the setters with the same defaults, so
			// the result matches the earlier assignment.
			if (this.params.containsKey("REMOVEAFTEREXECUTE")) {
				this.setRemoveAfterExecute(Boolean.parseBoolean(CASUtils.ifEmptyOrNull(this.params.get("REMOVEAFTEREXECUTE").toString(), "true")));
			}
			if (this.params.containsKey("SHOWSTARTINFO")) {
				this.setShowStartInfo(Boolean.parseBoolean(CASUtils.ifEmptyOrNull(this.params.get("SHOWSTARTINFO").toString(), "false")));
			}
			if (this.params.containsKey("pdfProfileName")) {
				this.pdfProfileName = CASUtils.ifEmptyOrNull(this.params.get("pdfProfileName").toString(), "");
				LOGGER.info("pdfProfileName :"+this.pdfProfileName);
			}
			if (this.params.containsKey("sendMail")) {
				this.setSendMail(Boolean.parseBoolean(CASUtils.ifEmptyOrNull(this.params.get("sendMail").toString(), "false")));
			}
			if (this.params.containsKey("pdffilefullpath")) {
				this.setPdfFileFullPath(CASUtils.ifEmptyOrNull(this.params.get("pdffilefullpath").toString(), ""));
			}
			// Checked last, so when both "documentID" and "<DOCUMENT_ID>" are present, the
			// "<DOCUMENT_ID>" value is the one kept.
			if (this.params.containsKey("<DOCUMENT_ID>")) {
				this.documentID = CASUtils.ifEmptyOrNull(this.params.get("<DOCUMENT_ID>").toString(), "");
				LOGGER.info("ServerJob -> documentID :"+this.documentID);
			}

		}

	}

	public String getLinkURL() {
		return linkURL;
	}

	public void setLinkURL(final String linkURL) {
		this.linkURL = linkURL;
	}

	public List<String> getDocumentsList() {
		return documentsList;
	}

	public void setDocumentsList(List<String> documentsList) {
		this.documentsList = documentsList;
	}

	@Override
    public boolean removeAfterExecute() {
		return this.removeAfterExecute;
	}

	@Override
    public boolean showStartInfo() {
		return this.showStartInfo;
	}

	public boolean isSendMail() {
		return sendMail;
	}

	public void setSendMail(boolean sendMail) {
		this.sendMail = sendMail;
	}

	public String getPdfFileFullPath() {
		return pdfFileFullPath;
	}

	public void setPdfFileFullPath(String pdfFileFullPath) {
		this.pdfFileFullPath = pdfFileFullPath;
	}

	/**
	 * Returns true if all parameters for PUBSERVER_SESSION are available.
	 *
	 * @return
	 */
	public boolean canCreateOwnSession() {
		// Checks only that the keys exist: a key mapped to null counts as present. After
		// initSessionInfoParams4Job with a non-null session, this is true.
		return this.params != null 
				&& this.params.containsKey(Params.PUBSERVER_SESSION_LOGIN.toString())
				&& this.params.containsKey(Params.PUBSERVER_SESSION_CUSTOMERID.toString())
				&& this.params.containsKey(Params.PUBSERVER_SESSION_ROLE.toString())
				&& this.params.containsKey(Params.PUBSERVER_SESSION_DATASETLABEL.toString())
				&& this.params.containsKey(Params.PUBSERVER_SESSION_WORKSPACENAME.toString())
				&& this.params.containsKey(Params.PUBSERVER_SESSION_LANGUAGE.toString())
				&& this.params.containsKey(Params.PUBSERVER_SESSION_CONTEXT.toString());
	}

	/**
	 * A null session leaves params unchanged; otherwise all seven keys are written, overwriting
	 * earlier values, whatever the getters return.
	 */
	public void initSessionInfoParams4Job(final SessionInfo sessionInfo) {
		if(sessionInfo != null){
			this.params.put(Params.PUBSERVER_SESSION_LOGIN.toString(), sessionInfo.getLogin());
			this.params.put(Params.PUBSERVER_SESSION_CUSTOMERID.toString(), sessionInfo.getCustomerID());
			this.params.put(Params.PUBSERVER_SESSION_ROLE.toString(), sessionInfo.getRole());
			this.params.put(Params.PUBSERVER_SESSION_DATASETLABEL.toString(), sessionInfo.getDataSetLabel());
			this.params.put(Params.PUBSERVER_SESSION_WORKSPACENAME.toString(), sessionInfo.getWorkspaceName());
			this.params.put(Params.PUBSERVER_SESSION_LANGUAGE.toString(), sessionInfo.getLanguage());
			this.params.put(Params.PUBSERVER_SESSION_CONTEXT.toString(), sessionInfo.getContext());
		}
	}

	/**Returns the value for key which has to be a certain {@link Params}.
	 * If the key does not exist or the key has no value a empty string is returned.
	 * @param key	{@link Params} as string.
	 * @return
	 */
	private String getParamValueAsString(final String key) {
		// A missing key and a key mapped to null both give "", and values that are not strings go
		// through toString().
		final Object o = this.params.get(key);
		if(o != null){
			if(o instanceof String)
				return (String) o;
			else
				return o.toString();
		} else{
			return "";
		}
	}

	public String getRole() {
		return this.getParamValueAsString(Params.PUBSERVER_SESSION_ROLE.toString());
	}

	public String getLanguage() {
		// An empty or missing language is replaced by "en" and written back into params, so this
		// getter also changes the map and later reads find "en".
		String language = this.getParamValueAsString(Params.PUBSERVER_SESSION_LANGUAGE.toString());
		if(language.isEmpty()) {
			this.params.put(Params.PUBSERVER_SESSION_LANGUAGE.toString(), "en");
			language = "en";
		}
		return language;
	}

	public String getDataSetLabel() {
		return this.getParamValueAsString(Params.PUBSERVER_SESSION_DATASETLABEL.toString());
	}

	public String getWorkspaceName() {
		return this.getParamValueAsString(Params.PUBSERVER_SESSION_WORKSPACENAME.toString());
	}

	public String getCustomerID() {
		return this.getParamValueAsString(Params.PUBSERVER_SESSION_CUSTOMERID.toString());
	}

	public String getLogin() {
		return this.getParamValueAsString(Params.PUBSERVER_SESSION_LOGIN.toString());
	}

	public String getContext() {
		return this.getParamValueAsString(Params.PUBSERVER_SESSION_CONTEXT.toString());
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	@Override
	public int compareTo(ServerJob o){
		// Ascending by priority only: priorities 500 and 1000 give -1, so the 500 job sorts first;
		// jobs with different names but the same priority compare as 0.
		if(this.getPriority() > o.getPriority()){
			return 1;
		} else if(this.getPriority() < o.getPriority()){
			return  -1;
		} else {
			return 0;
		}
	}

	@Override
	public boolean equals(Object o) {
		// Only the name decides equality, so jobs of two different subclasses with the same name
		// are equal; hashCode hashes the same name to stay consistent.
		if (this == o) {
			return true;
		}
		if (!(o instanceof ServerJob)) {
			return false;
		}
		final ServerJob serverJob = (ServerJob) o;
		return Objects.equals(serverJob.getName(), this.getName());
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.getName());
	}

	/**
	 * Each constant carries the label text shown for a worker state.
	 */
	public enum WorkerStatus {
		RUNNING("running"),
		STOPPED("stopped till server restart"),
		STOPPED_KEEP_STOPPED_AFTER_RESTART("stopped"),
		WAITING_FOR_SERVER_INIT("waiting for server init")
		;

		private String status;

		WorkerStatus(String status) {
			setStatus(status);
		}

		public String getStatus() {
			return status;
		}

		/**
		 * Enum constants are shared across the JVM, so calling this changes the label for every
		 * user of that constant.
		 */
		public void setStatus(String status) {
			this.status = status;
		}
	}
}
