package com.velmedex.server.ejb.indesignserver;

import com.velmedex.server.CometServerSettings;
import com.velmedex.server.exception.ServerException;

import java.util.List;

/**
 * public interface to all operations that can be performed
 * by the InDesignServer settings EJB
 */
public interface InDesignServerSettings extends CometServerSettings{

	/**
	 * This follows the portable java:global/<application>/<module>/<bean>!<interface> form, so it
	 * must match the deployed names. Every field in this interface is implicitly public static
	 * final, including AUTOSAVE_DOCUMENTS_MS, BRIDGE_LOGIN and BRIDGE_PASSWORD, which omit those
	 * modifiers; none can be assigned at runtime.
	 */
	public static final String JNDI_NAME = "java:global/CometServerLight/CometServer/InDesignServerSettingsBean!com.velmedex.server.ejb.indesignserver.InDesignServerSettings";
	
	/**
	 * values indicating, which resolution can be used for a preview
	 */
	public static final int OFF = 0;
	/**
	 * The tracking modes run from OFF (0) to STRICT (3). DOCUMENT_STATUS_TRACKING uses ONCHANGE
	 * (2) as its standard value.
	 */
	public static final int ONCE = 1;
	public static final int ONCHANGE = 2;
	public static final int STRICT = 3;
	/**
	 * the tag name of the group in the generic properties settings tab
	 */
	public static final String PROPERTYTYPE_NAME = "InDesignServer";
	/**
	 * specifies if implicite document opening on jobs is allowed (calling of comet-Operations
	 * within a job even if the document is not opened)
	 */
	public final static boolean ALLOW_IMPLICIT_OPEN = true;
	/**
	 * specifies how many read only copies of a document could exist
	 */
	public final static int MAX_DOCUMENTS_READERS = 0;
	/**
	 * specifies the maximum time-to-wait when trying to obtain an InDesignServer instance
	 * if no instance could be obtained, an exception is thrown
	 */
	public final static long WAIT_FOR_INSTANCE_TIMEOUT_MS = 120000;
	/**
	 * specifies how long the system should wait until it reopens a document that was
	 * closed after an inactive timeout (this prevents the same document from being opened
	 * and closed permanently from one instance to an other)
	 */
	public final static long DOCUMENT_CLOSE_LATENCY_MS = 30000;
	/**
	 * specifies the time intervall at which the system pings an InDesignServer instance
	 */
	public final static long SERVER_INSTANCE_PING_INTERVALL = 20000;
	/**
	 * specifies the time intervall at which the system wakes and tries to retrieve
	 * configuration and startup data from each InDesignServer instance
	 */
	public final static long SERVER_INSTANCE_STARTUP_INTERVALL = 10000;
	/**
	 * specifies intervall for dumping server load statistics to log
	 */
	public final static long DUMP_STATISTICS_INTERVALL = 60000;
	/**
	 * specifies the mode (see above) for requiring previews from InDesign
	 * Server
	 */
	public final static int DOCUMENT_STATUS_TRACKING = InDesignServerSettings.ONCHANGE;
	/**
	 * specifies whether a session can overwrite the document tracking mode
	 * (disabling this feature may lead to broken render results)
	 */
	public final static boolean SESSION_CAN_OVERWRITE_TRACKING_MODE = true;
	/**
	 * the interval in which opened documents are saved automatically
	 */
	public int AUTOSAVE_DOCUMENTS_MS = 60000;
	
	/**
	 * specifies the endpoint of a comet bridge to pass the request to when service beans can not be found, eg. offline or inhouse services
	 */
	public final static String BRIDGE_ENDPOINT_PATH = "/CometBridge/Comet3Service";
	/**
	 * specifies the endpoint of a comet bridge to pass the request to when service beans can not be found, eg. offline or inhouse services
	 */
	public final static String  BRIDGE_ADDRESS = "";
	/**
	 * specifies the login name to use when this bridge connects to the comet bridge server.
	 */
	public final String BRIDGE_LOGIN = "";
	/**
	 * specifies the password to use when this bridge connects to the comet bridge server.
	 */
	public final String BRIDGE_PASSWORD = "";
	/**
	 * specifies if we will import any database tables at all
	 */
	public final static boolean IMPORT_DB_EXISTS = true;
	/**
	 * standard parameter for generating low res thumbnails OR previews (if HiRes = false)
	 */
	public static final double PREVIEW_LOW_RES = 30.0;
	/**
	 * standard parameter for generating hi res thumbnails OR previews (if HiRes = false)
	 */
	public static final double PREVIEW_RES = 50.0;
	/**
	 * standard parameter for generating preview thumbnails
	 */
	public static final double PREVIEW_HI_RES = 120.0;
	/**
	 * sets fixed value for greeking threshold in preview (empty equals off)
	 */
	public static final String PREVIEW_GREEK_BELOW = "4";
	/**
	 * sets preview  quality
	 */
	public static final String PREVIEW_QUALITY = "excellent";
	/**
	 * sets transparency flattening quality for preview
	 */
	public static final String PREVIEW_TRANSPARENCY = "high";
	/**
	 * sets anti aliasing in preview
	 */
	public static final boolean PREVIEW_ANTIALIASING = true;
	/**
	 * specifies if this is a thumbnail or a real page shot (if amount = 0, this is always a page shot)
	 */
	public static final boolean PREVIEW_FULLRES = false;

	/**
	 * specifies the maximum time in ms to spare for one request.
	 * if this value is negative, no timeout is performed (and the socket hangs forever.
	 */
	public final static int RENDERER_REQUEST_TIMEOUT = -1; // no timeout
	/**
	 * specifies the maximum time in ms to spare for the InDesign renderer to
	 * connect the server
	 */
	public final static int RENDERER_CONNECT_TIMEOUT = 5000;

	
	/**
	 * the working directory, where WORKING,ERROR and RESULTS folders will be
	 * located relative to the InDesign folder of the plugin folder
	 */
	public final static String RENDERER_WORKING_DIRECTORY = "var";
	
	/**
	 * specifies or ensures that the state of open document stays the same amongst sessions.
	 */
	public final static boolean TRANSPARENT_SESSION_HANDLING = false;
	
	/**
	 * specifies whether the requests from comet bridge to the renderer should
	 * be logged to the file system
	 */
	public final static boolean LOG_RENDERER_CALLS = true;
	
	/**
	 * specifies whether the logs of the Renderer should be written to the file system
	 */
	public final static boolean RENDERER_WRITE_LOGS = true;
	
	/**
	 * specifies whether the current render pid should be written to the temp-folder
	 */
	public final static boolean RENDERER_USE_PID_FILES = false;
	
	/**
	 * specifies the file-type of files that will be sent to the renderer
	 */
	public final static String RENDERER_FILE_TYPE = ".indd";
	
	/**
	 * specifies how outdated document formats are handled
	 */
	public final static String OUTDATED_DOC_FORMAT_BEHAVIOUR = "reject" /* "ignore" | "reject" | "convert" */;

	
	/**
	 * specifies if the file type should be checked before files will be sent to the renderer
	 */
	public final static boolean CHECK_RENDERER_FILE_TYPE = false;
	
	/**
	 * specifies whether documents are checked out
	 */
	public final static boolean USE_CHECKOUT_DOCUMENTS = false;
	
	/**
	 * Specifies wich metadata files shouldb be handled (on demand, never)
	 */
	public final static String PDF_RENDERER_METADATA_HANDLING = "ON_DEMAND";
	
		
	/**
	 * PREVIEW_LOW_RES (30.0) is the standard value for this setting.
	 */
	public double getPreviewLowRes();

	/**
	 * PREVIEW_RES (50.0) is the standard value for this setting.
	 */
	public double getPreviewRes();

	/**
	 * PREVIEW_HI_RES (120.0) is the standard value for this setting.
	 */
	public double getPreviewHiRes();

	/**
	 * sets fixed value for greeking threshold in preview (empty equals off)
	 *
	 * @return the Preview greek below
	 */
	public String getPreviewGreekBelow();

	/**
	 * gets preview  quality
	 *
	 * @return the Preview Quality
	 */
	public String getPreviewQuality();

	/**
	 * gets transparency flattening quality for preview
	 *
	 * @return the Preview Transparency
	 */
	public String getPreviewTransparency();

	/**
	 * gets anti aliasing in preview
	 *
	 * @return true if Preview Antialiasing is turned on
	 */
	public boolean getPreviewAntialiasing();

	/**
	 * specifies if this is a thumbnail or a real page shot (if amount = 0, this is always a page shot)
	 *
	 * @return true if this indicates a preview for a fully sized view
	 */
	public boolean getPreviewFullRess();

	/**
	 * creates a preview options string reflecting the preview settings
	 *
	 * @return the preview options string
	 */
	public String getPreviewOptionsString();

	/*
	 * default values for server settings
	 */
	/**
	 *
	 * @return timeout in ms to wait for an server instance
	 */
	public long getWaitForInstanceTimeoutMS();

	/**
	 *
	 * @return time in ms for pinging server instances periodically
	 */
	public long getServerInstancePingIntervall();

	/**
	 * @return time in ms for retrieving startup data from server instances periodically
	 */
	public long getServerInstanceStartupIntervall();

	/**
	 * gets intervall for dumping server load statistics to log
	 *
	 * @return the DumpStatisticsIntervall
	 */
	public long getDumpStatisticsIntervall();

	/**
	 * forces the system to reload all data for the current property type
	 */
	public void flushSettings();
	
	
	public void flushServerList();


	/**
	 * @return returns count of currently configured InDesignServer instances
	 */
	public int getInDesignServerInstanceCount();

	/**
	 * @return true if database import tables are activated
	 */
	public boolean existImportDB();

	/**
	 * @return copy of all InDesignServer instances
	 */
	public List<InDesignServerInstance> getInstanceListCopy() throws ServerException;

	/**
	 * sets all properties for this property type to the string "undefined" to allow the initializeOptions functions to pick up something
	 */
	public void clearSettings();

	/**
	 * specifies the endpoint of a comet bridge to pass the request to when service beans can not be found, eg. offline or inhouse services
	 *
	 * @return the BridgeAddress
	 */
	public String getBridgeAddress();

	/**
	 * gets the login name to use when this bridge connects to the comet bridge server.
	 *
	 * @return the BridgeLogin
	 */
	public String getBridgeLogin();

	/**
	 * gets the password to use when this bridge connects to the comet bridge server.
	 *
	 * @return the BridgePassword
	 */
	public String getBridgePassword();

	/**
	 * gets the maximum time in ms to spare for one request.
	 * if this value is negative, no timeout is performed. (and the socket hangs forever)
	 *
	 * @return the Comet Bridge Request Timeout
	 */
	public int getRendererRequestTimeout();

	/**
	 * gets the maximum time in ms to spare for the InDesign renderer to connect the server
	 *
	 * @return the Comet Bridge Request Timeout
	 */
	public int getRendererConnectTimeout();

	/**
	 * gets the working directory.
	 * (where WORKING,ERROR and RESULTS folders will be located relative to the InDesignServerPlugins folder)
	 *
	 * @return the RendererWorkingDirectory
	 */
	public String getRendererWorkingDirectory();


	/**
	 * specifies whether the requests from comet bridge to the renderer should be logged to the file
	 * system
	 *
	 * @return true when LogRendererCalls are activated
	 */
	public boolean getLogRendererCalls();

	/**
	 * specifies whether the logs of the Renderer should be written to the file
	 * system
	 *
	 * @return true when RendererWriteLogs are activated
	 */
	public boolean getRendererWriteLogs();

	/**
	 * retrieve an option stored in the system and return the decrypted string.
	 *
	 * @param key to find
	 * @return the decoded value
	 */
	public String getEncryptedString(String key);

	/**
	 * retrieve the file extension for the file type that will be send to the renderer
	 *
	 * @return file extension
	 */
	public String getRendererFileType();

	/**
	 * specifies if the file type should be checked before files will be sent to the renderer
	 *
	 * @return true when activated
	 */
	public boolean getCheckRendererFileType();

	/**
	 * return the user specified behaviour (ignore|convert|reject)
	 *
	 * @return outdated document format behaviour
	 */
	public String getOutdatedDocFormatBehaviour();

	/**
	 * returns if the server will remember currently opened docs and restores them while intitializing a new connection
	 * @return false is the server will reopen documents automatically only when implicit open is activated
	 */
	public boolean getTransparentSessionHandling();

	/**
	 * gets the default description for a key
	 * @param key
	 * @return
	 */
	public String getDescription(String key);

	/**
	 *
	 * @return true if this system should check out indds through adobe check out connector
	 */
	public boolean getUseCheckoutDocuments();

	/**
	 * @return timeout in ms to wait for the cscript.exe executor
	 */
	public int getCScriptWaiterTimeoutInMs();

	/**
	 *
	 * @return specifies, if metadata files should be hadeled automatically on demand or never
	 */
	public String getPdfRendererMetadataHandling();




	/**
	 * The lower-case identifiers are the strings used by OUTDATED_DOC_FORMAT_BEHAVIOUR and
	 * getOutdatedDocFormatBehaviour. Look values up by identifier, not by name(), which is
	 * upper-case.
	 */
	public enum OutdatedDocFormatBehaviour {
	    IGNORE("ignore", "Ignore Outdated Formats (default)"),
	    REJECT("reject", "Reject Outdated Formats"),
	    CONVERT("convert", "Convert Outdated Formats");


		String identifier;
		String label;

		/**
		 * Enum constructors are private anyway; only the three constants above can exist.
		 */
		private OutdatedDocFormatBehaviour(String identifier, String label) {
			this.identifier = identifier;
			this.label = label;
		}

		public String getIdentifier() {
			return identifier;
		}


		public String getLabel() {
			return label;
		}
	}


}
