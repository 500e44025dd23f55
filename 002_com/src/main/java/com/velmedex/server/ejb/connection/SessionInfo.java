/*
 * Holds per-user server session state and the static helpers that find, check and store it. Each
 * object is kept by a session manager bean, found through JNDI, as the attribute
 * "SESSION_INFO_KEY" of its session. Request code calls requireNormalSession or
 * requireSuperuserSession to turn a session id into an object. That lookup tries the
 * logout-pending map first, then the Shiro subject's authentication, then the stored object and
 * its superuser flag. Child sessions are cloned from a parent, share the parent's clipboard id and
 * a parallel tmp directory, and are linked through parent and children. bindSubject and
 * unbindSubject are meant to be called as a pair around work on a thread.
 */
package com.velmedex.server.ejb.connection;

import com.velvilia.comet.connector.document.ConnectorDocument;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.session.SessionManagerLocal;
import com.velvilia.pubserver.session.exception.SessionManagerException;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.LocalBeans;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.clipboard.Clipboard;
import com.velmedex.server.ejb.indesignserver.InDesignServer;
import com.velmedex.server.entities.results.UserRoleResult;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.SubjectThreadState;
import org.apache.shiro.util.ThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Carries login, dataset, roles, properties and tmp-directory state for one session; as a
 * Serializable object, every non-transient field is part of its serialized form.
 */
public class SessionInfo implements Serializable
{
	private static final Logger LOGGER = LoggerFactory.getLogger(SessionInfo.class);

	private static final long serialVersionUID = -8022878442037092728L;
	
	//KeyConstants
	public static final String CONNECTOR_PROP = "connector";
	public static final String CONNECTOR_COMET = "comet";
	public static final String CONNECTOR_HYBRIS = "hybris";
	public static final String CONNECTOR_DIAMANT = "diamant";
	public static final String CONNECTOR_PRINT_EXPLORER = "print-explorer";
	
	/**
	 * Session type codes kept in sessionType and turned into text by getSessionTypeName; any value
	 * outside 0 to 8 prints as UNKNOWN[n].
	 */
	public static final int SESSION_TYPE_UNKNOWN = 0;
	public static final int SESSION_TYPE_JOB = 1;
	public static final int SESSION_TYPE_MIXED = 2;
	public static final int SESSION_TYPE_WHITEBOARD = 3;
	public static final int SESSION_TYPE_IMPORT = 4;
	public static final int SESSION_TYPE_DESKTOP = 5;
	public static final int SESSION_TYPE_SOAP = 6;
	public static final int SESSION_TYPE_SERVLET = 7;
	public static final int SESSION_TYPE_PRINTONDEMAND = 8;
	/**
	 * 10*60*60*1000 = 36,000,000 ms, which is ten hours; cloneSession passes it as the timeout of
	 * the new server session.
	 */
	public static final int SESSION_TIMEOUT = 10*60*60*1000;
	/**
	 * Property key under which setPreferedRenderer stores the renderer's enum name and
	 * getPreferedRenderer reads it back.
	 */
	public static final String PREFERED_RENDERER_KEY = "PREFERED_RENDERER";
	
	/**
	 * Used as a set of role names: every put stores "1", and isInRole checks only the keys.
	 */
	private HashMap<String, String> roles = new HashMap<String, String>();

	/** Sessions which are logged out but not yet removed from cache */
	public static ConcurrentHashMap<String, SessionInfo> logoutPendingSessionsMap = new ConcurrentHashMap<String, SessionInfo>();

	/**
	 * Filled once during static initialization through getInitialContext; it stays null if
	 * creating the InitialContext throws.
	 */
	private static InitialContext ctx = getInitialContext();
	

	
	/**
	 * Returns the cached context, or creates it on first use; a NamingException is printed and
	 * null is returned.
	 */
	private static InitialContext getInitialContext()
	{
		if(ctx != null)
		{
			return ctx;
		}
		
		try
		{
			ctx = new InitialContext();
		}
		catch(NamingException e)
		{
			e.printStackTrace();
		}
		
		return ctx;		
	}

	@SuppressWarnings("unchecked")
	public static Map<String,SessionInfo> getSessions()
	{
		try
		{
			return (HashMap<String,SessionInfo>)SessionInfo.getSessionManager().getCometServerSessions();
		}
		catch(NamingException e)
		{
			return new HashMap<String,SessionInfo>();
		}
	}
	
	/**
	 * Before calling this method, make sure configureRoles has been called with up to date roles.
	 * @param role
	 * @return true, if the user is a member of role "role"
	 */
	public boolean isInRole(final String role)
	{
		return roles.containsKey(role);
	}
	
	/**
	 * Adds each role that the admin bean reports for this session and login, but only where the
	 * user-active flag equals 1. A missing bean or a null list adds nothing, and any exception is
	 * only logged.
	 */
	public void configureRoles()
	{
		try
		{
			AdminLocal admin = LocalBeans.getAdminLocal();

			if(admin != null)
			{
				UserRoleResult[] roleslist = admin.getRoles(sessionid, login);
				if(roleslist != null)
				{
					for(int i=0; i<roleslist.length; i++)
					{
						if(roleslist[i].getUserActive() == 1)
						{
							roles.put(roleslist[i].getName(), "1");
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			LOGGER.warn("Exception caught in configureRoles("+sessionid+","+login+"): "+e.getLocalizedMessage(), e);
		}
		
		// Checked after the try block, so roles already in the map still grant superuser even when
		// the admin query failed.
		if(isInRole("administrator") || isInRole("superuser") || isInRole("Administrator"))
		{
			superuser = true;
		}
	}
	
	/**
	 * Re-reads roles from the admin bean for every session the manager returns. Copying the values
	 * into an array first means the loop does not walk the live map view. Being static
	 * synchronized, two calls cannot interleave.
	 */
	public static synchronized void flushRoles()
	{
		Collection<SessionInfo> collection = getSessions().values();
		if(collection.size() > 0)
		{
			Object[] list = collection.toArray();
			for(int i=0; i<list.length; i++)
			{
				SessionInfo sess = (SessionInfo)list[i];
				sess.configureRoles();
				
			}
		}
	}
	
	/**
	 * Stores the object under SESSION_INFO_KEY for the given id; lookup, comet and invalid-session
	 * errors are printed and swallowed, so callers get no sign that the store failed.
	 */
	public static void put(final String sessionID, final SessionInfo sessionInfo)
	{
		try
		{
			setSessionAttribute(sessionID, "SESSION_INFO_KEY", sessionInfo);
		}
		catch(CometException | NamingException | InvalidSessionException e)
		{
			e.printStackTrace();
		}
	}
	
	public static void setSessionAttribute(final String sessionID, final String key, final Object value) throws CometException, NamingException, InvalidSessionException
	{
		getSessionManager().setSessionAttribute(sessionID, key, value);
	}
	
	/**
	 * Does a fresh JNDI lookup on each call through the shared context; the bean reference is not
	 * cached.
	 */
	public static SessionManagerLocal getSessionManager() throws NamingException
	{
		return (SessionManagerLocal) SessionInfo.getInitialContext().lookup("java:global/PubServerKernel/SessionManager!com.velvilia.pubserver.session.SessionManagerLocal");
	}
	
	/**
	 * Resolution order: a null or empty id gives null, then the logout-pending map is tried, then
	 * the session manager attribute; any exception from that last step is logged and gives null.
	 */
	private static SessionInfo get(final String sessionID)
	{
		if(sessionID == null || sessionID.isEmpty())
		{
			return null;
		}
		
		SessionInfo result = null;
		
		//first lookup SessionInfo in cache Logout Pending Map
		result = SessionInfo.logoutPendingSessionsMap.get(sessionID);
		if(result != null)
		{
			return result;
		}
		
		try
		{
			result = (SessionInfo)SessionInfo.getSessionManager().getSessionAttribute(sessionID, "SESSION_INFO_KEY");
		}
		catch(InvalidSessionException e)
		{
			LOGGER.warn("Invalid session requested, see stacktrace below.", e);
		}
		catch (Exception e) 
		{
			LOGGER.warn("Exception while requesting session from SessionManager, see stacktrace below.", e);
		}
			
		return result;
	}
	

    /**
     * Returns the Shiro principal's string form when the subject is authenticated. Otherwise it
     * falls back to requireNormalSession, which for an unauthenticated or missing subject succeeds
     * only when the id is in the logout-pending map. In all other cases that call throws the
     * velmedex InvalidSessionException, which this catch does not intercept. NamingException and
     * the pubserver InvalidSessionException are rewrapped with componentName.
     */
    public static String getLogin(final String sessionID, final String componentName) throws com.velmedex.server.exception.InvalidSessionException {

        String login = null;

        try {

            // first try the Shiro subject
            Subject subject = SessionInfo.getSessionManager()
                                         .getShiroSubject(sessionID);

            if ((subject != null) && subject.isAuthenticated()) {

                return subject.getPrincipal()
                              .toString();
            }

            // fallback to the stored SessionInfo of this session
            SessionInfo session = SessionInfo.requireNormalSession(sessionID, componentName);

            if (session == null) {

                return login;
            }

            return session.getLogin();
        } catch (NamingException |InvalidSessionException e) {

            e.printStackTrace();

            throw new com.velmedex.server.exception.InvalidSessionException(componentName, "Exception -> "+e.getMessage()+", "+e.getCause());
        }
    }
	
	/**
	 * This method must be called, when executing methods which require a logged in user.
	 * @param sessionID the current CAS session handle
	 * @param componentName the caller's class name
	 * @return the valid SessionInfo object for the given sessionID
	 * @throws InvalidSessionException if no session was found
	 */
	public static SessionInfo requireNormalSession(final String sessionID, final String componentName)
	throws com.velmedex.server.exception.InvalidSessionException
	{
		return SessionInfo.requireSession(sessionID, componentName, false, null);
	}
	
	/**
	 * This method must be called, when executing methods which require a logged in superuser.
	 * @param sessionID the current CAS session handle
	 * @param componentName the caller's class name
	 * @return the valid SessionInfo object for the given sessionID
	 * @throws InvalidSessionException if no session was found, if the user is not logged in or if the user is not superuser.
	 */
	public static SessionInfo requireSuperuserSession(final String sessionID, final String componentName)
	throws com.velmedex.server.exception.InvalidSessionException
	{	
		return SessionInfo.requireSession(sessionID, componentName, true, null);
	}
	
	/**
	 * Checks run in a fixed order: a null id fails first, then the logout-pending map is consulted
	 * without any Shiro check, then the Shiro subject must exist and be authenticated, then a
	 * SessionInfo must be stored, then the role, then the superuser flag. The velmedex
	 * InvalidSessionException thrown inside passes through the catch unchanged; only
	 * NamingException and the pubserver InvalidSessionException are rewrapped.
	 */
	private static SessionInfo requireSession(final String sessionID, final String componentName, final boolean issuperuser, final String role)
    throws com.velmedex.server.exception.InvalidSessionException
    {
        if(sessionID == null)
        {
            throw new com.velmedex.server.exception.InvalidSessionException(componentName, "No subject available for <NULL> session!");
        }
        
        SessionInfo session = null;
        
    		try
    		{
    			//first lookup SessionInfo in cache Logout Pending Map
    			session = SessionInfo.logoutPendingSessionsMap.get(sessionID);
    			if(session != null)
    			{
    				// Both public wrappers pass null for role, so through them only the superuser
    				// checks here and below apply.
    				if(role != null && !role.isEmpty() && !session.isInRole(role))
    				{
    					throw new com.velmedex.server.exception.InvalidSessionException(componentName, "Role "+role+" is invalid for user "+session.getLogin());
    				}
    				else if(!session.isSuperuser() && issuperuser)
    				{
    					throw new com.velmedex.server.exception.InvalidSessionException(componentName, "User "+session.getLogin()+" is not superuser");
    				}
    				return session;
    			}
    			
    			Subject subject = SessionInfo.getSessionManager().getShiroSubject(sessionID);
    			if(subject == null)
    			{
    				throw new com.velmedex.server.exception.InvalidSessionException(componentName, "No subject available for session "+sessionID+"!");
    			}

            Session shiroSes = subject.getSession();
            
            // Placeholder used only in the error message when the subject has no session or that
            // session has no id.
            String shiroID = "session=null";
            if(shiroSes != null && shiroSes.getId() != null)
            {
                shiroID = shiroSes.getId().toString();
            }

            if(!subject.isAuthenticated())
			{
				throw new com.velmedex.server.exception.InvalidSessionException(componentName, "Session "+shiroID+" is not authenticated !");
			}
			else
			{ // User is authenticated		
				session = SessionInfo.get(sessionID);
				
				// An authenticated subject whose session never had put called for it fails here,
				// because no object is stored under SESSION_INFO_KEY.
				if(session == null)
				{
					throw new com.velmedex.server.exception.InvalidSessionException(componentName, "Session "+sessionID+" is not a known CometServer / PublicationPlanner session.");
				}
				else if(role != null && !role.isEmpty() && !session.isInRole(role))
				{		
					throw new com.velmedex.server.exception.InvalidSessionException(componentName, "Role "+role+" is invalid for user "+session.getLogin());
				}
				else if(!session.isSuperuser() && issuperuser)
				{
					throw new com.velmedex.server.exception.InvalidSessionException(componentName, "User "+session.getLogin()+" is not superuser");
				}
			}
		}
		catch(NamingException | InvalidSessionException e)
		{
			e.printStackTrace();
			throw new com.velmedex.server.exception.InvalidSessionException(componentName, "Exception -> "+e.getMessage()+", "+e.getCause());
		}
		
		return session;
	}
	
	/**
	 * True exactly when requireNormalSession accepts the id, so a logout-pending session also
	 * counts as existing; any rejection becomes false.
	 */
	public static boolean exists(final String sessionID)
	{
		try
		{
			SessionInfo.requireNormalSession(sessionID, "SessionInfo");
			return true;
		}
		catch(com.velmedex.server.exception.InvalidSessionException e)
		{
			return false;
		}
	}
	
	
	/*
	 * REAL CLASS
	 * ************************************************************************************************************************************
	 */
	
	private final String serverID = CASUtils.getIPs();
	/**
	 * Returns the address string that CASUtils.getIPs() gave when this object was constructed; a
	 * cloned object computes its own value at its own construction.
	 */
	public String getServerID()
	{
	    return this.serverID;
	}
	
	
	/**
	 * Static, so one default database name is shared by every session; setDbName changes it for
	 * all instances, and getDefaultDB reads it.
	 */
	public static String dbName = "demo";
	private String login;
	private String password;
	private String sessionid = null;
	/**
	 * getNewChildSession sets this to the parent's id so a child uses its parent's clipboard; null
	 * means the session's own id is used.
	 */
	private String sessionid4clipboard = null;
	//CometServer Session
	private String soapsessionid;
	////////////////////////////////////////////
	private final long loggedon = System.currentTimeMillis();
	private long   lastUse      = System.currentTimeMillis();
	private String customerID;
	private String role;
	private String dataSetName;
	private String workspaceName;
	/**
	 * Per-session directory: clean deletes it, and getNewChildSession builds the child's path by
	 * replacing this session's id inside it.
	 */
	private String tmpPath = null;
	private String taskName = null;
	/**
	 * Set by either configureRoles from the administrator and superuser roles, or directly by
	 * setSuperuser; requireSuperuserSession rejects a session while this is false.
	 */
	private boolean superuser = false;
	private String identifier = null;
	private String language = null;
	private String dataSetLabel; // label for datasets drop down box - sqlgroupname
	private String clientIP = "unknown";
	private String browserID = "unknown";
	private String context = "";
	
	/**
	 * Optional parameter for passing a context to the session.
	 *  
	 * @return	the context or "" if none was set. 
	 */
	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	private int sessionType = SESSION_TYPE_UNKNOWN;
	private com.velvilia.comet.common.SessionInfo externSession = null;
	private String whiteboardDocumentID = null;
	private ConnectorDocument.CheckoutMode mode = ConnectorDocument.CheckoutMode.DOCUMENT_EXCLUSIVE;
	
	
	public String getDataSetLabel() {
		return dataSetLabel;
	}
	
	public void setDataSetLabel(String dataSetLabel) {
		this.dataSetLabel = dataSetLabel;
	}
	/**
	 * Zero until ping is first called; after that, the epoch milliseconds of the latest ping.
	 */
	private long lastPing = 0L;
	/**
	 * Null for a top-level session; getNewChildSession sets it on the child, and clean resets it
	 * to null.
	 */
	private SessionInfo parent = null;
	/**
	 * clean sets this to null, so getChildren returns null after a session has been cleaned.
	 */
	private Vector<SessionInfo> children = new Vector<SessionInfo>();
	/**
	 * True for any session without a parent, including one that never had children; clean uses it
	 * to decide whether the clipboard is removed.
	 */
	public boolean isParentSession()
	{
		return parent == null;
	}
	
	/**
	 * Properties which are managed in server. They can be used for
	 * store session specific data a persistence way. Additional properties
	 * can be added by calling setSessionProperty.
	 */
	private final HashMap<String, String> properties = new HashMap<String, String>();
	
	private boolean localConnection = false;
	/**
	 * Transient, so it is absent after deserialization; getPreferedRenderer rebuilds it from the
	 * persisted property.
	 */
	private transient InDesignServer.Renderer preferedRenderer = null;
	private String modelIdentifier;
	private String clientName;
	
	/**
	 * Each call stores the whole object again through saveSession, so setting n properties means n
	 * stores.
	 */
	public void setSessionProperty(final String key, final String value)
	{
		properties.put(key, value);
		saveSession();
	}
	
	public String getSessionProperty(final String key)
	{
		return properties.get(key);
	}
	
	/**
	 * Returns the cached renderer, or on first use parses the stored property. The two known names
	 * map to their enum constants and any other string maps to UNKNOWN. With no stored property
	 * the result is null and nothing is cached.
	 */
	public InDesignServer.Renderer getPreferedRenderer()
	{
		if(preferedRenderer == null)
		{
			String pr = getSessionProperty(PREFERED_RENDERER_KEY);
			if(pr != null)
			{
				switch(pr)
				{
					case "INDESIGN_SERVER":
						preferedRenderer = InDesignServer.Renderer.INDESIGN_SERVER;
						break;
					
					case "PDF_RENDERER":
						preferedRenderer = InDesignServer.Renderer.PDF_RENDERER;
						break;
						
					default:
						preferedRenderer = InDesignServer.Renderer.UNKNOWN;
						break;				
				}
			}
		}
		
		return preferedRenderer;
	}

	/**
	 * The argument must be non-null because its enum name is written as the property, and writing
	 * it also persists the session.
	 */
	public void setPreferedRenderer(InDesignServer.Renderer preferedRenderer)
	{
		this.preferedRenderer = preferedRenderer;
		setSessionProperty(PREFERED_RENDERER_KEY, preferedRenderer.name());
	}

	public String getSessionPropertiesAsXML()
	{
		// Built by string concatenation over a snapshot of the keys. For example, one property
		// theme=dark in session s1 gives a properties element with sessionid "s1" holding one
		// property, with key theme and value dark.
		String result = "<?xml version=\"1.0\"?>\n<properties sessionid=\""+getSessionid()+"\">\n";
		if(properties != null && properties.size() > 0)
		{
			String[] keys = new String[properties.size()];
			keys = properties.keySet().toArray(keys);
			for(int i=0; i<properties.size(); i++)
			{
				String key = keys[i];
				String value = properties.get(key);
				
				result += "\t<property>\n";
				result += "\t\t<key>"+CASUtils.string2xml(key)+"</key>\n";
				// Compared after lowercasing and trimming, so a key such as
				// "PublicationsSelections " also takes this branch and its value is inserted as it
				// is.
				if(key.toLowerCase().trim().equals("publicationsselections"))
				{
					result += "\t\t<value>"+value+"</value>\n";
				}
				else
				{
					result += "\t\t<value>"+CASUtils.string2xml(value)+"</value>\n";
				}
				result += "\t</property>\n";
			}
		}
		result += "</properties>\n";
		
		return result;
	}
	
	/**
	 * Records the current time as lastPing and persists the session; the log line shows the
	 * previous and the new ping time in milliseconds.
	 */
	public void ping()
	{
		long oldPing = lastPing;
		lastPing = System.currentTimeMillis();
		LOGGER.error("Session: " + sessionid + " has lastPing="+lastPing+", oldPing="+oldPing);
		saveSession();
	}
	
	public long getLastPing()
	{
		return lastPing;
	}
	
	/**
	 * Delegates to put with this session's own id, so setSessionid must have been called before
	 * the object can be stored under the right key.
	 */
	public void saveSession()
	{
		SessionInfo.put(sessionid, this);
	}

	public final synchronized void clean()
	{
	    // Synchronized on this session. The clipboard is removed only for a parent session,
	    // because children use the parent's clipboard id. Credentials and descriptive fields are
	    // nulled, while login, sessionid and dataSetName are left as they are.
	    LOGGER.info("Cleaning Session "+sessionid+"[Login: "+login+"](children="+(children != null ? children.size() : 0)+").");
		
		if(isParentSession())
		{
		    Clipboard.cleanClipboard(sessionid);
		}

		password = null;
		customerID = null;
		role = null;
		workspaceName = null;
		taskName = null;
		language = null;
		identifier = null;
		soapsessionid = null;
		
		if(tmpPath != null)
		{
			// The whole tmp directory is deleted only if it exists; deletion errors are printed
			// and do not stop the rest of the cleanup.
			File sessionDir = new File(tmpPath);
			if(sessionDir.exists()) try
			{					
				CASUtils.deleteDirectory(sessionDir, false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			sessionDir = null;	
		}
			
		parent = null;
		if(children != null)
		{
			children.clear();
			children = null;
		}
	}
	
	public final String getDefaultDB()
	{
		return dbName;
	}
	
	/**
	 * Looks up a JNDI DataSource named "jdbc/" plus a resource name and returns a new connection,
	 * which the caller must close. On failure it returns null and, when result is non-null, fills
	 * errorMessage and resultCode. The codes are -4 when the lookup gives null, -1 for
	 * NamingException, and the SQL vendor code for SQLException, or -2 when that code is 0. Any
	 * other exception gives -3.
	 */
	public Connection getConn(final Result result, String useThisDB)
	{		
		try 
		{
			InitialContext initCtx = new InitialContext();	
			DataSource ds = null;
			String resourceName = "";
			
			
			if(useThisDB != null && useThisDB.length() > 0) resourceName = useThisDB;
			else if(dataSetName != null && dataSetName.length() > 0) resourceName = dataSetName;
			else resourceName = dbName;
			
			// For example, useThisDB "sales" looks up jdbc/sales, while a null or "" useThisDB
			// looks up jdbc/resource1 whatever dataSetName or dbName hold.
			if(useThisDB == null || (useThisDB != null && useThisDB.length() == 0))
			{
				resourceName = "resource1";
			}
			ds = (DataSource)initCtx.lookup("jdbc/"+resourceName);
			
			if(ds == null) 
			{
				LOGGER.error("SessionInfo Exception: DataSource "+dataSetName+" does not exists.");
				if(result != null)
				{
					result.errorMessage = "SessionInfo Exception: DataSource '"+dataSetName+"' does not exists.";
					result.resultCode = -4;					
				}				
				return null;
			}
			else
			{
	        	Connection conn = ds.getConnection();
	        	
	        	if(conn == null) return null;
	        	return conn;
			}
	    }
	    catch(NamingException ne) 
	    {
	    	LOGGER.error("NamingException caught", ne);
	    	
	    	if(result != null)
	    	{
		        result.errorMessage = "NamingException caught: "+ne.getMessage();
		        result.resultCode = -1;
	    	}
	        return null;
	    }
	    catch(SQLException ex)
	    {
	    	LOGGER.error("SQL Exception caught", ex);
	    	if(result != null)
	    	{
		        result.errorMessage = "SQL Exception caught: ["+ex.getErrorCode()+"] "+ex.getMessage();
		        if(ex.getErrorCode() != 0)
		        {
		        	result.resultCode = ex.getErrorCode();
		        }
		        else
		        {
		        	result.resultCode = -2;
		        }
	    	}
	        return null;		    	
	    }
	    catch(Exception ex2)
	    {
	    	LOGGER.error("Exception caught", ex2);
	    	
	    	if(result != null)
	    	{
		        result.errorMessage = "Exception caught: "+ex2.getMessage();
		        result.resultCode = -3;
	    	}
	     
	        return null;	
	    }
	}
	
	/**
	 * Builds one self-closing element: admin comes from isSuperuser, and loggedon is the
	 * construction time formatted through CASUtils.
	 */
	public String toXML()
	{
		return "<SessionInfo username=\""+login+"\" sessionid=\""+sessionid+"\" loggedon=\""+CASUtils.getFormattedDate(CASUtils.getRAWDate(new Date(loggedon)))+"\" admin=\""+isSuperuser()+"\" roles=\""+role+"\" datasets=\""+dataSetName+"\" customer=\""+customerID+"\" workspace=\""+workspaceName+"\"  />";
	}
	
	
	/**
	 * @return the dbName
	 */
	public static String getDbName() {
		return dbName;
	}

	/**
	 * @param dbName the dbName to set
	 */
	public static void setDbName(final String dbName) {
		SessionInfo.dbName = dbName;
	}

	/**
	 * @return the login
	 */
	public String getLogin() {
		return login;
	}

	/**
	 * @param login the login to set
	 */
	public void setLogin(final String login) {
		this.login = login;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(final String password) {
		this.password = password;
	}

	/**
	 * @return the sessionid
	 */
	public String getSessionid() {
		return sessionid;
	}

	/**
	 * Goes up only one level: a child returns its direct parent's id, and a top-level session
	 * returns its own.
	 */
	public String getParentSessionId()
	{
		if(parent != null)
		{
			return parent.getSessionid();
		}
		
		return getSessionid();
	}

	/**
	 * @param sessionid the sessionid to set
	 */
	public void setSessionid(final String sessionid) {
		this.sessionid = sessionid;
	}

	/**
	 * @return the workspaceName
	 */
	public String getWorkspaceName() {
		return workspaceName;
	}

	/**
	 * @param workspaceName the workspaceName to set
	 */
	public void setWorkspaceName(final String workspaceName) {
		this.workspaceName = workspaceName;
	}

	/**
	 * @return true if this session is superuser
	 */
	public boolean isSuperuser() {
		return superuser;
	}

	/**
	 * @param superuser the superuser to set
	 */
	public void setSuperuser(final boolean superuser) {
		this.superuser = superuser;
	}

	/**
	 * @return the loggedon
	 */
	public long getLoggedon() {
		return loggedon;
	}

	/**
	 * @return the customerID
	 */
	public String getCustomerID() {
		return customerID;
	}

	/**
	 * @param customerID the customerID to set
	 */
	public void setCustomerID(final String customerID) {
		this.customerID = customerID;
	}

	/**
	 * @return the role
	 */
	public String getRole() {
		return role;
	}

	/**
	 * @param role the role to set
	 */
	public void setRole(final String role) {
		this.role = role;
	}

	/**
	 * @return the dataSetName
	 */
	public String getDataSetName() {
		return dataSetName;
	}
	
	/**
	 * @return the dataSetName or null
	 */
	public String getConnectionName() {
		return getDataSetName();
	}

	/**
	 * @param dataSetName the dataSetName to set
	 */
	public void setDataSetName(final String dataSetName) {
		this.dataSetName = dataSetName;
	}

	/**
	 * @return the taskName
	 */
	public String getTaskName() {
		return taskName;
	}

	/**
	 * @param taskName the taskName to set
	 */
	public void setTaskName(final String taskName) {
		this.taskName = taskName;
	}

	/**
	 * @return the lastUse
	 */
	public long getLastUse() {
		return lastUse;
	}
	
	/**
	 * Builds a fresh object for the given id from sessionToClone. It copies credentials, dataset,
	 * workspace, language, tmp path, client data, type and context, plus a copy of the properties
	 * map. Parent, children, sessionid4clipboard, whiteboard id, mode, client name, model
	 * identifier and the transient renderer are not copied, so the result has no parent. It reads
	 * no state of this instance.
	 */
	public SessionInfo cloneSessionProperties(String sessionID, SessionInfo sessionToClone)
	{
		SessionInfo result = new SessionInfo();
		result.customerID = sessionToClone.customerID;
		result.dataSetName = sessionToClone.dataSetName;
		result.login = sessionToClone.login;
		result.password = sessionToClone.password;
		result.role = sessionToClone.role;
		result.superuser = sessionToClone.superuser;
		result.taskName = sessionToClone.taskName;
		result.workspaceName = sessionToClone.workspaceName;
		result.identifier = sessionToClone.identifier;
		result.sessionid = sessionID;
		result.language = sessionToClone.language;
		result.soapsessionid = sessionToClone.soapsessionid;
		result.tmpPath = sessionToClone.tmpPath;
		result.dataSetLabel = sessionToClone.dataSetLabel;
		result.clientIP = sessionToClone.clientIP;
		
		cloneProperites(result.properties, sessionToClone.properties);
		
		
		result.browserID = sessionToClone.browserID;
		result.sessionType = sessionToClone.sessionType;
		result.context = sessionToClone.context;
		
		return result;
	}
	
	public SessionInfo cloneSession() throws SessionManagerException, InvalidSessionException 
	{
		// Asks the session manager to clone this session with the ten-hour timeout, then reads the
		// object stored under the new id. It rebuilds that object through cloneSessionProperties
		// with the new id and stores the result back. Session-manager and invalid-session errors
		// propagate. Any other exception, including a missing stored object that fails inside
		// cloneSessionProperties, is logged and gives null.
		try 
		{
			SessionInfo result = null;
			
			
			String sessionId = getSessionManager().cloneSession(this.getSessionid(), (long)SessionInfo.SESSION_TIMEOUT);
			
			SessionInfo clone = (SessionInfo)SessionInfo.getSessionManager().getSessionAttribute(sessionId, "SESSION_INFO_KEY");
			
			result = cloneSessionProperties(sessionId, clone);
			
			SessionInfo.getSessionManager().setSessionAttribute(sessionId, "SESSION_INFO_KEY", result);
			
			
			return result;
		} 
		catch (SessionManagerException | InvalidSessionException e) 
		{
			throw e;
		} 
		catch (Exception e)
		{
			LOGGER.warn("Exception while cloning session "+getSessionid()+", see stacktrace below.", e);
			return null;
		}
	}

	/**
	 * Copies every entry of original into clone over a key snapshot, overwriting keys clone
	 * already has; if either map is null, nothing happens.
	 */
	private static final void cloneProperites(HashMap<String, String> clone, HashMap<String, String> original)
	{
		if(clone != null && original != null)
		{
			try
			{
				String[] keys = original.keySet().toArray(new String[original.size()]);
				
				for(int i=0; i<keys.length; i++)
				{
					String key = keys[i];
					String value = original.get(key);
					
					clone.put(key, value);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates a child of this session: the session manager clones the server session with a
	 * Long.MAX_VALUE timeout, and identity, dataset and client fields are copied. The clipboard id
	 * points at this session, and the property map is copied. The child is linked in both
	 * directions, stored with put and returned. A failed lookup or clone becomes a ServerException
	 * with code -1.
	 */
	public SessionInfo getNewChildSession() throws ServerException
	{
		SessionInfo result = this;
		SessionInfo clone = new SessionInfo();
		clone.customerID = customerID;
		clone.dataSetName = dataSetName;
		clone.login = login;
		clone.password = password;
		clone.role = role;
		clone.superuser = superuser;
		clone.taskName = taskName;
		clone.workspaceName = workspaceName;
		clone.identifier = identifier;
		clone.context = context;
		try
        {
			SessionManagerLocal sessionManager = (SessionManagerLocal) SessionInfo.getInitialContext().lookup("java:global/PubServerKernel/SessionManager!com.velvilia.pubserver.session.SessionManagerLocal");
			clone.sessionid = sessionManager.cloneSession(sessionid, Long.MAX_VALUE); 
        }
        catch (NamingException e)
        {
            throw new ServerException(-1, "Session", "Cannot connect to publishing server. Please check your installation.");
        } 
        catch (SessionManagerException e)
        {
            throw new ServerException(-1, "Session", "Cannot connect to publishing server. Please check your installation.");
        }
		
		clone.sessionid4clipboard = this.sessionid;
		clone.language = language;
		clone.soapsessionid = soapsessionid; // Not sure if that is a problem
		// tmpPath must be non-null here; for example, "/tmp/s/abc" with parent id "abc" and child
		// id "xyz" becomes "/tmp/s/xyz", and every occurrence of the parent id is replaced.
		clone.tmpPath = tmpPath.replace(sessionid, clone.sessionid);
		clone.dataSetLabel = dataSetLabel;
		clone.clientIP = clientIP;
		clone.browserID = browserID;
		clone.sessionType = sessionType;
		cloneProperites(clone.properties, properties);
		result = clone;

		File sessionTmpDir = new File(clone.tmpPath);
		// mkdir creates only the last level and returns false if the directory already exists or
		// its parent is missing; in that case permissions are left as they are.
		if(sessionTmpDir.mkdir())
		{
			CASUtils.chmod777(sessionTmpDir);
		}

		clone.dataSetLabel = this.dataSetLabel;
		
		clone.parent = this;
		// Requires children to be non-null, which holds until clean sets it to null.
		this.getChildren().add(clone);
		
		SessionInfo.put(clone.sessionid, clone);
		
    	LOGGER.info("Initialized child session " + SessionInfo.getInfo(clone));
		
		return result;
	}
	
	public static String getChildrenInfo(SessionInfo session)
	{
		// For example, a session with children a and b gives "2{a,b}"; a null session gives
		// "NULL", and null or empty children give "<NONE>".
		if(session == null)
		{
			return "NULL";
		}
		else if(session.getChildren() == null || session.getChildren().size() == 0)
		{
			return "<NONE>";
		}
		
		String result = ""+session.getChildren().size()+"{";
		
		boolean first = true;
		for(SessionInfo c : session.getChildren())
		{
			result += (first ? "" : ",") + c.getSessionid();
			first = false;
		}
		
		result += "}";
		
		return result;
	}
	
	public static String getParentInfo(SessionInfo session)
	{
		// Returns the parent's id followed by the parent object's string form in brackets, or
		// "NULL" and "<NONE>" for a missing session or parent.
		if(session == null)
		{
			return "NULL";
		}
		else if(session.getParent() == null)
		{
			return "<NONE>";
		}
		
		return session.getParent().getSessionid()+"["+session.getParent()+"]";
	}
	
	public static final String getSessionTypeName(int type)
	{
		// For example, 3 gives "WHITEBOARD", while 42 falls through to "UNKNOWN[42]", not plain
		// "UNKNOWN".
		switch(type)
		{
			case SESSION_TYPE_UNKNOWN:			return "UNKNOWN";
			case SESSION_TYPE_JOB:				return "JOB";
			case SESSION_TYPE_MIXED:			return "MIXED";
			case SESSION_TYPE_WHITEBOARD:		return "WHITEBOARD";
			case SESSION_TYPE_IMPORT:			return "IMPORT";
			case SESSION_TYPE_DESKTOP:			return "DESKTOP";
			case SESSION_TYPE_SOAP:				return "SOAP";
			case SESSION_TYPE_SERVLET:			return "SERVLET";
			case SESSION_TYPE_PRINTONDEMAND:	return "PRINTONDEMAND";
		}
		
		return "UNKNOWN["+type+"]";
	}

	public static String getInfo(final SessionInfo session)
	{
		// Multi-line summary for logs; the child and parent lines reuse getChildrenInfo and
		// getParentInfo, and the type line uses getSessionTypeName.
		if(session == null)
		{
			return "NULL";
		}
		
		return ""
				+"Session ["+session.getSessionid()+"]"+"\n"
				+"Login:      \t  "+session.getLogin()+"\n"
				+"Dataset:    \t  "+session.getDataSetLabel()+"\n"
				+"Resource:  \t  "+session.getDataSetName()+"\n"
				+"Client IP: \t  "+session.getClientIP()+"\n"
				+"Browser ID: \t  "+session.getBrowserID()+"\n"
				+"Tmp Path:   \t  "+session.getTmpPath()+"\n"
				+"Child sessions: "+getChildrenInfo(session)+"\n"
				+"Parent session: "+getParentInfo(session)+"\n"
				+"Type:           "+getSessionTypeName(session.getSessionType());
				
	}
	
	/**
	 * @return the language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * @param language the language to set
	 */
	public void setLanguage(final String language) {
		this.language = language;
	}

	public String getSOAPSessionID() 
	{
		return soapsessionid;
	}

	public String initSOAPSessionID() throws ServerException 
	{
		return soapsessionid;
	}

	public void setSOAPSessionID(final String soapSessionId) 
	{
		soapsessionid = soapSessionId;
	}

	/**
	 * @return the tmpPath
	 */
	public final String getTmpPath() {
		return tmpPath;
	}
	
	public final String getUserPropertiesPath()
	{
		// Walks parent links up to the top-level session, so every child shares the root session's
		// userproperties.xml.
		if(parent != null)
		{
			return parent.getUserPropertiesPath();
		}
		
		return new File(getTmpPath() + "/userproperties.xml").getAbsolutePath();
	}

	/**
	 * @param tmpPath the tmpPath to set
	 */
	public final void setTmpPath(final String tmpPath) {
		this.tmpPath = tmpPath;
	}
	
	public void setLocalConnection(final boolean local) {		
		localConnection = local;
	}
	
	public boolean isLocalConnection() {
		return localConnection;
	}

	public void setParent(SessionInfo parent) {
		this.parent = parent;		
	}

	public SessionInfo getParent() {
		return parent;
	}

	public void setChildren(Vector<SessionInfo> children) {
		this.children = children;
	}

	public Vector<SessionInfo> getChildren() {
		return children;
	}

	public void setSessionid4clipboard(String sessionid4clipboard) 
	{
		this.sessionid4clipboard = sessionid4clipboard;
	}

	public String getSessionid4clipboard() 
	{
		// Children return their parent's id here, so all sessions of one family use the same
		// clipboard.
		if(sessionid4clipboard != null) return sessionid4clipboard;
		else return sessionid;
	}

	public void setClientIP(String clientIP) 
	{
		this.clientIP = clientIP;
	}

	public String getClientIP() {
		return clientIP;
	}

	public void setBrowserID(String browserID) {
		this.browserID = browserID;
	}

	public String getBrowserID() {
		return browserID;
	}

	public void setSessionType(int sessionType) {
		this.sessionType = sessionType;
	}

	public int getSessionType() {
		return sessionType;
	}
	
	public String getWhiteboardDocumentID() {
		return whiteboardDocumentID;
	}

	public void setWhiteboardDocumentID(String whiteboardDocumentID) {
		this.whiteboardDocumentID = whiteboardDocumentID;
	}
	
	public void configureRoles(final List<String> roles)
	{
		// A non-empty list replaces the role set and recomputes superuser. Each name is stored
		// both lowercased and as given, so ["Editor"] yields keys "editor" and "Editor", and
		// isInRole matches either spelling. The lowercase copies let administrator or superuser in
		// any capitalization grant superuser. A null or empty list delegates to configureRoles(),
		// which adds admin-bean roles without clearing the map.
		String debug = "\nConfigured roles:\n";
		if(roles != null && roles.size() != 0)
		{
			this.roles.clear();
			superuser = false;
			
			for(String role: roles)
			{
				debug += "\t" + role + "\n";
				String roleUTF8 = new String(role.getBytes(Charset.forName("UTF-8")));
				this.roles.put(roleUTF8.toLowerCase(), "1");
				this.roles.put(roleUTF8, "1");
			}
			
			if(isInRole("administrator") || isInRole("superuser"))
			{
				superuser = true;
			}
		}
		else
		{
			configureRoles();
		}
		System.out.println(debug);
	}

	public ThreadState bindSubject() throws CometException, InvalidSessionException{
		// Binds this session's Shiro subject to the calling thread and fills the SLF4J MDC keys
		// SESSION, USER, HOST and REQUEST, leaving them blank for an unauthenticated subject. It
		// returns the ThreadState to pass to unbindSubject, or null when no subject is found. A
		// NamingException from the lookup is printed and treated as no subject.
		ThreadState threadState = null;
		Subject subject = null;
		
		try 
		{
			subject = getSessionManager().getShiroSubject(getSessionid());
		}
		catch (NamingException e) 
		{
			e.printStackTrace();
		}
		
		if(subject != null)
		{
			threadState = new SubjectThreadState(subject);
			threadState.bind();
			if(subject.isAuthenticated())
			{
				MDC.put("SESSION", subject.getSession().getId().toString());
				// The principal is cast to String, so an authenticated subject here must carry a
				// String principal.
				MDC.put("USER", (String)subject.getPrincipal());
				MDC.put("HOST", getClientIP());
				MDC.put("REQUEST", "");
			}
			else
			{
				MDC.put("HOST", "");
				MDC.put("SESSION", "");
				MDC.put("USER", "");
				MDC.put("REQUEST", "");
			}
			return threadState;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Unbinds CAS-Shiro Session - sessionContext associated to calling thread
	 * @param threadState
	 */
	public static void unbindSubject(ThreadState threadState)
	{
		// The MDC keys are removed whether or not threadState is null, so the null result of
		// bindSubject can be passed here safely for cleanup.
		MDC.remove("HOST");
		
		MDC.remove("SESSION");
		MDC.remove("USER");
		MDC.remove("REQUEST");
		
		if(threadState!=null)
			threadState.clear();
	}
	
	public String getClientName() {
		return clientName;
	}


	public void setClientName(String clientName) {
		this.clientName = clientName;
	}


	public String getModelIdentifier() {
		return modelIdentifier;
	}

	public void setModelIdentifier(String modelIdentifier) {
		this.modelIdentifier = modelIdentifier;
	}

}
