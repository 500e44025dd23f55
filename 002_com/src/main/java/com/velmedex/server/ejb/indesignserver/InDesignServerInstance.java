package com.velmedex.server.ejb.indesignserver;

import com.velmedex.server.ejb.LocalBeans;
import com.velmedex.server.ejb.indesignserver.proxy.CometOfflineConnector;
import com.velmedex.server.ejb.indesignserver.proxy.CometPDFRendererConnector;
import com.velmedex.server.ejb.indesignserver.proxy.CometSoapConnector;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerPoolLocal;
import com.velmedex.server.ejb.indesignserver.statistics.InDesignServerStatistics;
import com.velmedex.server.exception.IllegalEndpointStateException;
import com.velmedex.server.exception.InDesignServerNoConnectionException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.exception.UnsupportedProtocolException;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * data-bean hold parameter of an InDesignServerInstance
 */
public class InDesignServerInstance implements Serializable, Cloneable {

	/**
	 * The comet field is transient, so a deserialized instance starts with no connector and
	 * getComet connects again on first use.
	 */
	private static final long serialVersionUID = 4859293957196718551L;
	private static final Logger LOGGER = LoggerFactory.getLogger(InDesignServerInstance.class);

	/**
	 * Struct-Like class holding the current status of an InDesignServer instance
	 */
	public static class InDesignServerInstanceStatus implements Serializable, Cloneable {

		private static final long serialVersionUID = -4547629832692547803L;
		long lastaccess = 0;
		boolean running = false;
		boolean busy = false;
		boolean hasConfigurationErrors = false;
		long serverStartTime = 0;
		boolean forceReloadConfig = false;
		String lastConnectionProject = null;
		String lastConnectionUser = null;
		String lastConnectionPassword = null;

		/**
		 * The connection strings start as "" rather than null, so getLastConnectionProject and
		 * isConnected see "not connected" on a fresh status.
		 */
		public InDesignServerInstanceStatus() {
			this.lastConnectionProject = "";
			this.lastConnectionUser = "";
			this.lastConnectionPassword = "";
		}


		@Override
		public InDesignServerInstanceStatus clone() {
			// Each field is copied by hand. A new status field must be added here and also to the
			// status block in InDesignServerInstance.clone, or clones will lose it.
			InDesignServerInstanceStatus res = new InDesignServerInstanceStatus();
			res.busy = this.busy;
			res.forceReloadConfig = this.forceReloadConfig;
			res.lastaccess = this.lastaccess;
			res.lastConnectionPassword = this.lastConnectionPassword;
			res.lastConnectionProject = this.lastConnectionProject;
			res.lastConnectionUser = this.lastConnectionUser;
			res.running = this.running;
			res.serverStartTime = this.serverStartTime;
			res.hasConfigurationErrors = this.hasConfigurationErrors;
			return res;
		}


		public String getLastConnectionProject() {
			return lastConnectionProject;
		}

		public long getLastAccessTime() {
			return lastaccess;
		}

		public boolean isRunning() {
			return running;
		}

		public void setLastAccessTime(final long lastaccess) {
			this.lastaccess = lastaccess;
		}

		public void setRunning(final boolean running) {
			this.running = running;
		}

		private void setLastConnectionProject(final String connection) {
			this.lastConnectionProject = connection;
		}

		public String getLastConnectionUser() {
			return lastConnectionUser;
		}

		private void setLastConnectionUser(String lastConnectionUser) {
			this.lastConnectionUser = lastConnectionUser;
		}

		public String getLastConnectionPassword() {
			return lastConnectionPassword;
		}

		private void setLastConnectionPassword(String lastConnectionPassword) {
			this.lastConnectionPassword = lastConnectionPassword;
		}

		/**
		 * Returns false at once instead of waiting when the instance is already busy. A true
		 * result means the caller now holds the instance and must call release.
		 */
		public boolean obtainIfAvailable() {
			if (busy) {
				return false;
			}
			busy = true;
			return true;
		}

		/**
		 * Clears busy whoever obtained the instance; nothing here checks ownership.
		 */
		public void release() {
			busy = false;
		}

		public boolean isBusy() {
			return busy;
		}

		public boolean hasConfigurationErrors() {
			return hasConfigurationErrors;
		}

		public void setHasConfigurationErrors(boolean hasConfigurationErrors) {
			this.hasConfigurationErrors = hasConfigurationErrors;
		}

		public long getServerStartTime() {
			return serverStartTime;
		}

		public void setServerStartTime(final long serverStartTime) {
			this.serverStartTime = serverStartTime;
		}

		public boolean getForceReloadConfig() {
			return forceReloadConfig;
		}

		public void setForceReloadConfig(boolean forceReloadConfig) {
			this.forceReloadConfig = forceReloadConfig;
		}

		@Override
		public String toString() {
			// Only the project is printed; the user and password do not appear in this text.
			return "running=" + running + ", busy=" + busy + ", connected to=" + lastConnectionProject;

		}

	}

	/**
	 * id of this InDesignServerInstance
	 */
	private long id;

	/**
	 * Read by getTypeName: 1, 2, 3 and 8 have names; any other value shows as "UNKNOWN".
	 */
	private int typeID;

	/**
	 * name of this InDesignServerInstance
	 */
	private String name;

	/**
	 * InDesignServer parent-instance associated with this InDesignServerInstance
	 */
	private InDesignServer server;

	/**
	 * URL of this InDesignServerInstance
	 */
	private String endpoint;

	/**
	 * login string of this InDesignServerInstance
	 */
	private String login;

	/**
	 * password of this InDesignServerInstance
	 */
	private String password;

	/**
	 * list of all Adobe PDF profiles supported by this InDesignServerInstance
	 */
	private String[] pdfProfiles;

	/**
	 * reference to Comet Connector used to talk to this InDesignServerinstance
	 */
	private transient Comet comet;

	/**
	 * state flags of this InDesignServerInstance
	 */
	private final InDesignServerInstanceStatus status;

	/**
	 * Together these throttle connect warnings: a failure is logged only while logFailure is true
	 * or when its exception class differs from lastException. A successful check resets both.
	 */
	private boolean logFailure = true;
	private Class<? extends Throwable> lastException = null;

	/**
	 * pdfProfiles stays null until the first successful connect, so getPDFProfiles can return null
	 * before then.
	 */
	public InDesignServerInstance() {
		this.status = new InDesignServerInstanceStatus();
		this.pdfProfiles = null;
	}

	public InDesignServerInstance(final InDesignServerSettings settings) {
		this.status = new InDesignServerInstanceStatus();
		this.pdfProfiles = null;
	}


	@Override
	public InDesignServerInstance clone() {
		// The clone shares the connector and the pdfProfiles array with this instance but gets its
		// own server copy. Status is final, so its fields are copied into the clone's own status
		// object.
		InDesignServerInstance res = new InDesignServerInstance();
		res.comet = this.comet;
		res.endpoint = this.endpoint;
		res.id = this.id;
		res.login = this.login;
		res.name = this.name;
		res.password = this.password;
		res.pdfProfiles = this.pdfProfiles;
		res.server = this.server != null ? this.server.clone() : null;
		// status
		res.status.busy = this.status.busy;
		res.status.forceReloadConfig = this.status.forceReloadConfig;
		res.status.lastaccess = this.status.lastaccess;
		res.status.lastConnectionPassword = this.status.lastConnectionPassword;
		res.status.lastConnectionProject = this.status.lastConnectionProject;
		res.status.lastConnectionUser = this.status.lastConnectionUser;
		res.status.running = this.status.running;
		res.status.serverStartTime = this.status.serverStartTime;
		res.status.hasConfigurationErrors = this.status.hasConfigurationErrors;

		// typeid
		res.typeID = this.typeID;

		return res;
	}

	/**
	 * @return the URL of this InDesignServerInstance
	 */
	public String getEndpoint() {
		return endpoint;
	}

	/**
	 * @return the ID of this InDesignServerInstance
	 */
	public long getID() {
		return id;
	}

	/**
	 * @return the name of this InDesignServerInstance
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return returns the parent InDesignServer instance of this
	 *         InDesignServerInstance
	 */
	public InDesignServer getServer() {
		return server;
	}

	/**
	 *
	 * @return instance of Comet connector that can be used for communication with
	 *         the underlying InDesign server, or null if none could be obtained
	 */
	public Comet getComet() {
		// Connects lazily on first call. Any exception, including a ServerException, is swallowed
		// and turned into null; call queryComet when the reason is needed.
		try {
			if (comet == null) {
				comet = queryComet();
			}
			return comet;

		} catch (final RuntimeException e) {
			// return null
		} catch (final Exception e) {
			// return null
		}

		return null;
	}

	/**
	 * If the pool reports the instance busy, the current connector is kept without a ping.
	 * Otherwise the ping result must equal the start time stored at connect; a restarted server
	 * returns a different value, so null is returned and running is cleared.
	 */
	private Comet checkRunningInstance() throws ServerException {
		final InDesignServerPoolLocal serverPool = LocalBeans.getInDesignServerPool();
		if (serverPool == null) {
			LOGGER.warn(this.getClass().getName()
					+ " could not get instance of InDesignServerPool while trying to update status of running server instance '"
					+ getName() + "'");
			// not really good practice but we expect not to query an
			// inDesignServerInstance, if we have no access
			// to the InDesignServer-pool. (this is rather pedantic)

		}

		if (!serverPool.obtainIfAvailable(this)) { // if server instance is busy
			// keep the current connector (we need to be
			// optimistical)
			return comet;
		} else {
			boolean result = false;
			try {
				// The request is ended and the instance released in the finally block, even when
				// the ping throws.
				serverPool.startRequest(this, new CometOperation(Comet.Operation.PING));

				final long pp = comet.ping(0);
				result = (pp == status.getServerStartTime());

			} catch (final RuntimeException e) {
				throw new IllegalEndpointStateException("InDesignServer", "Ping " + getName() + " failed.");
			} catch (final Exception e) {
				// ServerExceptions pass through unchanged. Any other checked exception is wrapped
				// with its message.
				if (e instanceof ServerException) {
					throw (ServerException) e;
				}
				throw new IllegalEndpointStateException("InDesignServer", e.getMessage());
			} finally {
				serverPool.stopRequestAndReleaseInstance(this, new CometOperation(Comet.Operation.PING));
				// result is still false when the ping threw, so running is also cleared on every
				// failed ping.
				if (!result) {
					status.setRunning(false);
				}
			}
			return result ? comet : null;
		}
	}

	/**
	 * checks if an InDesignServerInstance can be connected
	 *
	 * @return established Comet Connection or NULL if failed
	 * @throws some type of ServerException if something failed
	 */
	private Comet checkSleepingInstance() throws ServerException {
		// Tries to open a new connector for the server's protocol. On success it records the start
		// time and PDF profiles and marks the instance running without configuration errors.
		final InDesignServerPoolLocal serverPool = LocalBeans.getInDesignServerPool();
		final InDesignServerSettings settings = LocalBeans.getInDesignServerSettings();

		if (serverPool == null) {
			LOGGER.warn(this.getClass().getName()
					+ " could not get instance of InDesignServerPool while trying to update status of sleeping server instance '"
					+ getName() + "'");
			// not really good practice but we expect not to query a vanishing
			// inDesignServerInstance, if we have no access
			// to the InDesignServer-pool. (this is rather pedantic)
			return null;
		}

		boolean obtained = false;
		try {
			// While someone else holds the instance, the current connector is returned and no
			// state changes.
			if (!serverPool.obtainIfAvailable(this)) { // if server instance is
				// not free - optimistically
				// keep the current
				// connector
				return comet;
			} else {
				obtained = true;
				// Reset first, so any failure below leaves the instance not running and without a
				// connector.
				status.setRunning(false);
				comet = null;

				/*
				 * first check if comet connection is possible
				 */
				if (getServer().getProtocol() == InDesignServer.Protocol.CORBA) {
					// CORBA is rejected on purpose with its own message; it lands in the generic
					// Exception branch below.
					throw new UnsupportedProtocolException("InDesignServer",
							"Protocol " + getServer().getProtocol() + " is no longer supported");
				} else if (getServer().getProtocol() == InDesignServer.Protocol.HTTP_SOAP) {
					comet = CometSoapConnector.queryComet(this, settings);
				} else if (getServer().getProtocol() == InDesignServer.Protocol.COMETOFFLINE) {
					comet = CometOfflineConnector.queryComet(this, settings);
				} else if (getServer().getProtocol() == InDesignServer.Protocol.PDF_RENDERER_LOCAL) {
					comet = CometPDFRendererConnector.queryComet(this, settings);
				} else {
					comet = null;
					throw new UnsupportedProtocolException("InDesignServer",
							"Protocol " + getServer().getProtocol() + " not supported");
				}
				// A connector may come back null without an exception. The method then returns
				// null, and the failure log state is still reset.
				if (comet != null) {
					status.setRunning(true);
					status.setHasConfigurationErrors(false);

					// A new connection starts with no remembered project, user or password from
					// the previous one.
					this.resetConnection();
					if (getServer() != null) {
						getServer().setOS(comet.getOS());
					}

					/*
					 * GET IDS STARTSTATE TIME FOR PING
					 */
					long startTime = comet.ping(0);
					// Stored so that checkRunningInstance can later detect a restart by comparing
					// ping values.
					status.setServerStartTime(startTime);
					// Produces "<startTime>;60000;", e.g. a start time of 12345 gives
					// "12345;60000;".
					comet.setConnectVerifier(startTime + ";" + 60000 + ";");

					/*
					 * GET PDF PROFILES
					 */
					try {
						// A failure here is logged but does not fail the connect; the instance
						// still counts as running.
						pdfProfiles = comet.getPDFProfiles(null, "");
					} catch (Exception e) {
						LOGGER.error("\n************************************************\n"
								+ "* Unable to get PDF profiles from instance " + this + "\n"
								+ "* Probably you need to update the\n" + "* velvilia:comet server and connector Plug-Ins\n"
								+ "* to fix this problem\n"
								+ "************************************************", e);
					}
					// After a successful connect, pdfProfiles is never null; an empty array means
					// no profiles.
					if (pdfProfiles == null) {
						pdfProfiles = new String[0];
					}

					InDesignServerStatistics.setUptime(this, System.currentTimeMillis());
					status.setLastAccessTime(System.currentTimeMillis());
				}
			}

		} catch (final InDesignServerNoConnectionException e) { // failed
			// Logs a reachable-but-unconnectable failure only once per exception class until
			// logFailure is set again.
			if ((logFailure) || (lastException == null) || (lastException != e.getClass())) {
				lastException = e.getClass();
				LOGGER.warn(
						"Could not connect to Renderer instance '" + getName() + "@" + getEndpoint() + "', reason: "
								+ e.getMessage() + "\n\n"
								+ "This error usually means, that a physical connection to the server is NOT possible.\n"
								+ "Probably this server instance has not been started or the network is down.");
				logFailure = false;
			}
			throw new IllegalEndpointStateException("InDesignServer", e.getMessage());
		} catch (final RuntimeException e) { // configuration problem, e.g. license invalid
			if ((logFailure) || (lastException == null) || (lastException != e.getClass())) {
				lastException = e.getClass();
				LOGGER.warn("Could not initialize Renderer instance '" + getName() + "@" + getEndpoint() + "', reason: "
						+ e.getMessage() + "\n\n"
						+ "This error usually means, that a connection to the server IS possible, but\n"
						+ "there are serious configuration issues. More information can be found in the\n"
						+ "renderer log files.\n"
						+ "A common problem is missing or corrupted license.\n");
				logFailure = false;
			}
			// A runtime failure means the server answered but could not be initialized, so it
			// counts as a configuration error.
			status.setHasConfigurationErrors(true);
			throw new IllegalEndpointStateException("InDesignServer", e.getMessage());
		} catch (final Exception e) {

			if ((logFailure) || (lastException == null) || (lastException != e.getClass())) {
				lastException = e.getClass();
				LOGGER.warn("Could not initialize Renderer instance '" + getName() + "@" + getEndpoint() + "', reason: "
						+ e.getMessage() + "\n\n"
						+ "This error usually means, that a connection to the server IS possible, but\n"
						+ "there are serious configuration issues. More information can be found in the\n"
						+ "renderer log files.\n"
						+ "A common problem is missing or corrupted license.\n");
				logFailure = false;
			}
			// Only the exact ServerException class sets the flag; subclasses such as
			// UnsupportedProtocolException do not.
			if (e.getClass() == ServerException.class) {
				status.setHasConfigurationErrors(true);
			}
			if (e instanceof ServerException) {
				throw (ServerException) e;
			}
			throw new IllegalEndpointStateException("InDesignServer", e.getMessage());

		} finally {
			if (obtained) {
				serverPool.releaseInstance(this);
			}
		}

		// Reached only when no exception was thrown, so the next failure is logged again.
		logFailure = true;
		lastException = null;
		return comet;
	}

	/**
	 * checks if an InDesignServerInstance can be connected
	 *
	 * @return established Comet Connection or NULL if failed
	 * @throws some type of ServerException if something failed
	 */
	public Comet queryComet() throws ServerException {
		// A running instance with a connector is checked by ping; anything else goes through a
		// full reconnect.
		if (status.isRunning() && (comet != null)) {
			comet = checkRunningInstance();

		} else {
			comet = checkSleepingInstance();
		}
		return comet;
	}

	/**
	 * @return returns current status of the InDesignServerInstance
	 */
	public InDesignServerInstanceStatus getStatus() {
		return status;
	}

	/**
	 * sets the URL to connect to this InDesignServerInstance
	 *
	 * @param endpoint
	 */
	public void setEndpoint(final String endpoint) {
		this.endpoint = endpoint;
	}

	/**
	 * sets the ID of this InDesignServerInstance
	 *
	 * @param ID
	 */
	public void setID(final long ID) {
		id = ID;
	}

	/**
	 * sets the name of this InDesignServerInstance
	 *
	 * @param name
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * sets as parent InDesignServer-instance for this InDesignServerInstance
	 *
	 * @param server
	 */
	public void setServer(final InDesignServer server) {
		this.server = server;
	}

	/**
	 * tries to obtain this InDesignServerInstance
	 * and sets its status to busy. If the InDesignserverInstance
	 * is already obtained by someone else, this method will return
	 * false instead of blocking.
	 *
	 * @return true if the instance was successfully obtained, false if
	 *         the instance was obtained by someone else
	 */
	public boolean obtainIfAvailable() {
		// Requires server to be set. For COMETOFFLINE, while the offline connector is working,
		// this returns true without marking the instance busy.
		if (server.getProtocol() == InDesignServer.Protocol.COMETOFFLINE) {
			if (CometOfflineConnector.isWorking()) {
				return true;
			}
		}
		return status.obtainIfAvailable();
	}

	/**
	 * releases this server instance
	 */
	public void release() {
		status.release();
	}

	/**
	 * returns current busy state
	 *
	 * @return busy
	 */
	public boolean isBusy() {
		// Mirrors obtainIfAvailable: a working offline connector always counts as not busy.
		if (server.getProtocol() == InDesignServer.Protocol.COMETOFFLINE) {
			if (CometOfflineConnector.isWorking()) {
				return false;
			}
		}
		return status.isBusy();
	}

	public boolean hasConfigurationErrors() {
		return status.hasConfigurationErrors();
	}

	public void setHasConfigurationErrors(boolean hasConfigurationErrors) {
		status.setHasConfigurationErrors(hasConfigurationErrors);
	}

	/**
	 * @return a list of all Adobe PDF profiles supported by this server
	 *         instance
	 */
	public String[] getPDFProfiles() {
		return pdfProfiles;
	}

	public InDesignServerInstanceInfo getInfo() {
		// Requires server to be set and statistics info to exist for this instance.
		return new InDesignServerInstanceInfo(id, name, endpoint, status.isRunning(),
				InDesignServerStatistics.getInstanceInfo(this).getLoadRatio(), server.getID(), getTypeName(),
				hasConfigurationErrors());
	}

	/**
	 * @return the typeID
	 */
	public int getTypeID() {
		return typeID;
	}

	/**
	 * @param typeID
	 *            the typeID to set
	 */
	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}

	/**
	 * @return the login
	 */
	public String getLogin() {
		return login;
	}

	/**
	 * @param login
	 *            the login to set
	 */
	public void setLogin(String login) {
		this.login = login;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * returns readable type name of this instance
	 *
	 * @return type name
	 */
	public String getTypeName() {

		// Case order does not matter: 2 is MIXED and 3 is WHITEBOARD.
		switch (typeID) {
		case 1:
			return "SERVER JOB";
		case 3:
			return "WHITEBOARD";
		case 2:
			return "MIXED";
		case 8:
			return "VELVILIA ON DEMAND";
		}
		return "UNKNOWN";
	}

	public void setLogFailures(boolean doLog) {
		this.logFailure = doLog;
	}


	/**
	 * returns the name of the project this instance is currently connected,
	 *
	 * @return project name
	 */
	public String getLastConnectionProject() {
		return status != null ? status.getLastConnectionProject() : "";
	}

	/**
	 * returns the name of the user this instance is currently connected,
	 *
	 * @return user name
	 */
	public String getLastConnectionUser() {
		return status != null ? status.getLastConnectionUser() : "";
	}


	/**
	 * returns the password this instance is currently connected with,
	 *
	 * @return password
	 */
	public String getLastConnectionPassword() {
		return status != null ? status.getLastConnectionPassword() : "";
	}

	/**
	 * resets the login credentials of previous conenciton
	 * (internally used by Comet Server)
	 */
	public void resetConnection() {
		if (status != null) {
			status.setLastConnectionProject("");
			status.setLastConnectionUser("");
			status.setLastConnectionPassword("");
		}
	}

	/**
	 * sets the login credentials of previous conenciton
	 * (internally used by Comet Server)
	 *
	 * @param project
	 * @param user
	 * @param password
	 */
	public void setConnection(final String project, final String user, final String password) {
		if (status != null) {
			// Null arguments are stored as "", so isConnected stays false for a null project.
			status.setLastConnectionProject(project != null ? project : "");
			status.setLastConnectionUser(user != null ? user : "");
			status.setLastConnectionPassword(password != null ? password : "");
		}
	}

	/**
	 * true, if this instance is currently connected to a project
	 *
	 * @return true if a connection project is set
	 */
	public boolean isConnected() {
		// Connected means the project name is non-empty; the user and password are not checked.
		return status != null
				&& status.getLastConnectionProject() != null
				&& !status.getLastConnectionProject().isEmpty();
	}

	/**
	 * Returns false for a null projectName. An empty projectName matches when no project is set.
	 */
	public boolean isConnectedTo(final String projectName) {
		return status != null && status.getLastConnectionProject() != null
				&& getLastConnectionProject().equals(projectName);
	}

	/**
	 * @return the renderer type of this instance
	 */
	public InDesignServer.Renderer getRendererType() {
		// UNKNOWN until a connector exists; this method never connects.
		return comet != null ? comet.getRendererType() : InDesignServer.Renderer.UNKNOWN;
	}


	/**
	 * Without a connector, a throwaway instance of the protocol's connector class is asked
	 * instead. CORBA, unknown protocols and any instantiation failure give false.
	 */
	public boolean supportsFileType(Comet.FileType fileType) {
		if (comet != null) {
			return comet.supportsFileType(fileType);
		}
		try {
			Class<? extends Comet> connectorClass = null;
			if (getServer().getProtocol() == InDesignServer.Protocol.HTTP_SOAP) {
				connectorClass = CometSoapConnector.class;
			} else if (getServer().getProtocol() == InDesignServer.Protocol.COMETOFFLINE) {
				connectorClass = CometOfflineConnector.class;
			} else if (getServer().getProtocol() == InDesignServer.Protocol.PDF_RENDERER_LOCAL) {
				connectorClass = CometPDFRendererConnector.class;
			}

			if (connectorClass == null) {
				return false;
			}
			// Needs the connector class to have an accessible no-argument constructor; otherwise
			// the catch below yields false.
			Comet c = connectorClass.newInstance();
			return c.supportsFileType(fileType);

		} catch (Exception e) {
		}


		return false;
	}

}
