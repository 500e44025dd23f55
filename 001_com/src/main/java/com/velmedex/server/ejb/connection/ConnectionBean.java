/*
 * Manages login sessions. It gets a session id from the bridge bean looked up by JNDI, wraps it in
 * a SessionInfo, and checks the dataset by opening and closing a database connection. It then
 * prepares a per-session temporary folder and stores the SessionInfo in the session attributes or
 * the SessionInfo registry. login, soapLogin and loginLocal all build their SessionInfo through
 * initSessionInfo, and loginAdminLocal goes through loginLocal, while loginWithSession reuses an
 * existing bridge session and repeats the checks inline. Logout runs the other way: clearSession
 * releases repository and document state, deletes temporary files and logs out child sessions
 * recursively, and logoutShiroSession then ends the session in the session manager. Every lookup
 * shares one static InitialContext.
 */
package com.velmedex.server.ejb.connection;

import com.velvilia.pubserver.comet.bridge.CometBridgeLocal;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.session.SessionManagerLocal;
import com.velmedex.cas.server.Constants;
import com.velmedex.cas.server.Result;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.admin.AdminLocal;
import com.velmedex.server.ejb.amf.AMFLogger;
import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.entities.AdmDocument;
import com.velmedex.server.entities.Persistenceproperty;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.SubjectThreadState;
import org.apache.shiro.util.ThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The bean is stateless, so no per-session data lives in its fields. Everything about a session is
 * kept in SessionInfo objects and in the bridge's session attributes, and the injected beans are
 * container-managed collaborators.
 */
@Local(ConnectionLocal.class)
@Stateless(name = "ConnectionBean", mappedName = "ConnectionBean")
public class ConnectionBean implements ConnectionLocal, ConnectionRemote, CometServerBeanInterface {

    private static final Logger LOGGER = LoggerFactory.getLogger(ConnectionBean.class);

    private static final long serialVersionUID = -5860612045668195395L;
    /**
     * Every ServerException thrown in this class carries this prefix as its component part, so
     * errors raised here can be told apart from those of other beans.
     */
    private static final String errorPrefix = "CON";

    @PostConstruct
    public void init() {
        LOGGER.info("ConnectionBean: INIT.");
    }

    /**
     * Initialised when the class loads. At that moment the field is still null, so
     * getInitialContext creates a new context. If creation fails the field stays null, and later
     * calls to getInitialContext try again.
     */
    private static InitialContext ctx = ConnectionBean.getInitialContext();

    /**
     * Returns the cached context, or tries to build one and cache it. A NamingException is only
     * printed, so the return value is null when the context cannot be created.
     */
    private static InitialContext getInitialContext() {
        if (ConnectionBean.ctx != null) {
            return ConnectionBean.ctx;
        }
        try {
            ConnectionBean.ctx = new InitialContext();
        } catch (final NamingException e) {
            e.printStackTrace();
        }
        return ConnectionBean.ctx;
    }

    public SessionInfo verifySession(String sessionID, String dataset, int sessionType)
        throws ServerException {
        return null;
    }

    @PersistenceContext(unitName = "admin")
    private EntityManager em;

    /**
     * Used by clearSession to list the documents a session has open.
     */
    @EJB
    private DocumentLocal document;

    /**
     * Supplies the base temporary path. configureSessionTempFolders builds each session folder
     * under it, and clearSession deletes that folder again. If injection left it null,
     * configureSessionTempFolders fails with code 9.
     */
    @EJB
    private InDesignServerSettings inDesignSetting;

    /**
     * Maps a dataset name to its persistence properties; see setPersistenceResourceToSession.
     */
    @EJB
    private AdminLocal adminLocal;

    /**
     * Told when a session and each of its children close, and asked to drop the owner session of
     * documents during clearSession.
     */
    @EJB
    private RepositoryLocal repository;

    /**
     * Looks the bridge up under its global JNDI name on every call. A failure is printed and
     * rethrown, so each login method can turn it into its "Cannot connect to publishing server"
     * ServerException.
     */
    private CometBridgeLocal getCometBridgeLocal() throws NamingException {
        try {
            final InitialContext ctxLoc = ConnectionBean.getInitialContext();
            return (CometBridgeLocal)ctxLoc.lookup("java:global/CometBridge/CometBridge!com.velvilia.pubserver.comet.bridge.CometBridgeLocal");
        } catch (final NamingException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * The bridge login must come first because initSessionInfo needs the session id it returns. A
     * ServerException thrown by initSessionInfo, for example code 2 for an unknown dataset, is
     * caught by the last catch below and rethrown as code -1 that keeps only its message.
     */
    @Override
    public SessionInfo login(String user,
        String password,
        String customerID,
        String role,
        String dataSetName,
        String workspaceName,
        String language,
        int type,
        boolean sessionTracing,
        String context) throws ServerException {
        SessionInfo result = null;
        try {
            final CometBridgeLocal cometBridge = this.getCometBridgeLocal();
            final String sessionID = cometBridge.loginFromVelviliaSuite(user,
                password,
                dataSetName,
                context);
            result = this.initSessionInfo(sessionID,
                user,
                password,
                customerID,
                role,
                dataSetName,
                workspaceName,
                language,
                type,
                context);
            // setSessionTracing swallows bridge errors, so a tracing failure never fails the
            // login. The finally unbinds the subject even if that call throws, so the pooled
            // thread does not keep this session's subject.
            if (sessionTracing) {
                // the bridge sets the attribute on the session bound to the thread, as in soapLogin
                final ThreadState threadState = result.bindSubject();
                try {
                    this.setSessionTracing(sessionID,
                        cometBridge,
                        sessionTracing);
                } finally {
                    SessionInfo.unbindSubject(threadState);
                }
            }

        } catch (final NamingException e) {
            throw new ServerException(
                -1,
                ConnectionBean.errorPrefix,
                "Cannot connect to publishing server. Please check your installation.");
        } catch (final CometException e) {
            // Bridge errors are sorted by substrings of their message. Text containing "not ready"
            // is passed on unchanged, a missing or corrupted project becomes the database-name
            // message, and anything else is reported as a wrong login or password.
            if (e.getMessage().contains("not ready")) {
                throw new ServerException(-1,
                    ConnectionBean.errorPrefix,
                    e.getMessage());
            } else if (e.getMessage().contains("project couldn't be found or is corrupted")) {
                throw new ServerException(
                    -1,
                    ConnectionBean.errorPrefix,
                    "Invalid DataBase name. Connection refused.");
            } else {
                throw new ServerException(
                    -1,
                    ConnectionBean.errorPrefix,
                    "Invalid login or password. Connection refused.");
            }
        } catch (final Exception e) {
            e.printStackTrace();
            throw new ServerException(
                -1,
                ConnectionBean.errorPrefix,
                e.getLocalizedMessage());
        }
        return result;
    }

    /**
     * Logs in through the remote login of the comet bridge.
     */
    public SessionInfo soapLogin(String user,
        String password,
        String customerID,
        String role,
        String dataSetName,
        String workspaceName,
        String language,
        int type,
        boolean sessionTracing) throws ServerException {
        SessionInfo result = null;
        // Declared outside the try so the finally can clear it. It stays null when the bridge
        // login fails before binding, and then nothing needs clearing.
        ThreadState threadState = null;

        try {
            final CometBridgeLocal cometBridge = this.getCometBridgeLocal();

            final String sessionID = cometBridge.loginFromRemote(user,
                password,
                dataSetName,
                language);

            // bind subject to current context thread because the remote login
            // will not be able to get the executingSubject in another context
            // thread if not bound
            final Subject.Builder builder = new Subject.Builder(SecurityUtils.getSecurityManager()).sessionId(sessionID);
            final Subject subject = builder.buildSubject();
            threadState = new SubjectThreadState(subject);
            threadState.bind();

            // The last flag is true here, whereas loginWithSession passes false for the same call.
            cometBridge.setSessionProperties(sessionID,
                user,
                password,
                dataSetName,
                language,
                true);

            // Unlike login, this path has no caller context to forward, so an empty string is
            // stored as the context.
            result = this.initSessionInfo(sessionID,
                user,
                password,
                customerID,
                role,
                dataSetName,
                workspaceName,
                language,
                type,
                "");

            if (sessionTracing) {
                this.setSessionTracing(sessionID,
                    cometBridge,
                    sessionTracing);
            }
        } catch (final NamingException e) {
            throw new ServerException(-1, ConnectionBean.errorPrefix, "Cannot connect to publishing server. Please check your installation.");
        } catch (final CometException e) {
            // soapLogin has no separate message for a missing or corrupted project; such an error
            // ends in the generic invalid-login text.
            if (e.getMessage().contains("not ready")) {
                throw new ServerException(-1, ConnectionBean.errorPrefix, e.getMessage());
            } else {
                throw new ServerException(-1, ConnectionBean.errorPrefix, "Invalid login or password. Connection refused.");
            }
        } catch (final Exception e) {
            e.printStackTrace();
            throw new ServerException(-1, ConnectionBean.errorPrefix, e.getLocalizedMessage());
        } finally {
            // unbind subject from thread context
            if (threadState != null) {
                // SubjectThreadState.clear removes all of Shiro's thread context from this thread,
                // not just the subject bound above.
                threadState.clear();
            }
        }

        return result;
    }

    /**
     * sessionID is used only in the log message. The attribute goes to whichever session the
     * bridge resolves for the current thread, which is why both callers bind the session's subject
     * before calling. Bridge and session errors are logged at info level and not rethrown.
     */
    private void setSessionTracing(String sessionID,
        CometBridgeLocal cometBridge,
        Boolean sessionTracing) {

        if (cometBridge != null) {
            try {
                cometBridge.setSessionAttribute("trace::active",
                    sessionTracing);
            } catch (CometException | InvalidSessionException e) {
                ConnectionBean.LOGGER.info("Error starting tracing session='" + sessionID
                    + "', message='" + e.getMessage() + "'");
            }
        }
    }

    /**
     * Fills a SessionInfo from the arguments, replaces the dataset name with its persistence
     * resource, proves the database is reachable and prepares the temporary folder. Only then does
     * it store the object under "SESSION_INFO_KEY" in the session attributes.
     * setPersistenceResourceToSession must run before CASUtils.getConnection, because the
     * connection is requested with this SessionInfo after its dataset name has been replaced.
     */
    public SessionInfo initSessionInfo(String sessionID,
        String user,
        String password,
        String customerID,
        String role,
        String dataSetName,
        String workspaceName,
        String language,
        int type,
        String context) throws ServerException {

        final SessionInfo sessionInfo = new SessionInfo();
        final Result result = new Result();

        try {

            sessionInfo.setSessionType(type);
            sessionInfo.setLogin(user);
            sessionInfo.setPassword(password);

            // ifnull turns null into "" for workspace, dataset, customer and language. Role and
            // the dataset label are stored exactly as given, null included.
            sessionInfo.setWorkspaceName(CASUtils.ifnull(workspaceName, ""));
            sessionInfo.setDataSetName(CASUtils.ifnull(dataSetName, ""));
            sessionInfo.setRole(role);
            sessionInfo.setCustomerID(CASUtils.ifnull(customerID, ""));
            sessionInfo.setLanguage(CASUtils.ifnull(language, ""));
            sessionInfo.setSessionid(sessionID);
            // The label keeps the caller's dataset name, while setDataSetName is overwritten with
            // the persistence resource in the next step. The log lines in
            // setPersistenceResourceToSession print both values.
            sessionInfo.setDataSetLabel(dataSetName);
            sessionInfo.setContext(context);

            // resolve the persistence resource of the dataset
            this.setPersistenceResourceToSession(dataSetName, sessionInfo);

            // On failure, result receives the code and message that are shown in the error text.
            // The bridge session just opened is logged out before code 2 is thrown, so the failed
            // login does not leave it running.
            Connection conn = CASUtils.getConnection(sessionInfo, result);
            if (conn == null) {
                this.logout(sessionID);
                throw new ServerException(
                    2,
                    ConnectionBean.errorPrefix,
                    Constants.getTranslate(sessionID, "cantConnectTo")
                        + " " + dataSetName + "' DataSet (" + "[" + result.resultCode
                        + "] " + result.errorMessage + "). "
                        + Constants.getTranslate(sessionID, "connectionRefused") + ".");
            }
            // The comparison ignores case, so "Admin" or "ADMIN" also gets superuser. The flag is
            // set before configureRoles runs, so that call already sees it.
            if (user.toLowerCase().equals("admin")) {
                sessionInfo.setSuperuser(true);
            }

            sessionInfo.configureRoles();

            // the connection was only opened to test the dataset
            try {
                // If closing fails, the login is refused with code 3 even though the database
                // answered.
                conn.close();
                conn = null;

            } catch (final SQLException e) {
                e.printStackTrace();
                throw new ServerException(
                    3,
                    ConnectionBean.errorPrefix,
                    "Database Error: " + e.getLocalizedMessage());
            }

            // Done before the attributes are written, so the stored SessionInfo already carries
            // its temporary path.
            this.configureSessionTempFolders(sessionInfo);

            // store the session info in the session attributes
            SessionInfo.setSessionAttribute(sessionID,
                "SESSION_INFO_KEY",
                sessionInfo);
            SessionInfo.setSessionAttribute(sessionID,
                "session::client",
                "velvilia:suite");

        } catch (final NamingException e) {
            e.printStackTrace();
            throw new ServerException(
                -1,
                ConnectionBean.errorPrefix,
                "Cannot connect to publishing server. Please check your installation.");
        } catch (final ServerException se) {
            // ServerExceptions from the steps above keep their own codes, such as 2, 3 and 6 to
            // 10. The callers login, soapLogin and loginLocal later rewrap them as code -1 with
            // the same message.
            throw se;
        } catch (final Exception e) {
            e.printStackTrace();
            throw new ServerException(
                -1,
                ConnectionBean.errorPrefix,
                e.getLocalizedMessage());
        }
        return sessionInfo;
    }

    /**
     * Attaches to a session the bridge already knows by id instead of checking a password. The
     * SessionInfo gets session type 1 and empty login, password, role and customer fields. The
     * user name is taken from the bridge's reply.
     */
    public SessionInfo loginWithSession(String sessionId,
        String dataSetName,
        String language) throws ServerException {

        ConnectionBean.LOGGER.info("Attempt to login with session='" + sessionId
            + "', dataset='" + dataSetName + "'");

        // Still "" when setSessionProperties runs below, because the real user name is read from
        // the bridge's reply only afterwards.
        String user = "";
        final SessionInfo sessionInfo = new SessionInfo();
        final Result result = new Result();
        sessionInfo.setSessionType(1);

        sessionInfo.setLogin("");
        sessionInfo.setPassword("");

        sessionInfo.setWorkspaceName("");
        sessionInfo.setDataSetName(CASUtils.ifnull(dataSetName, ""));
        sessionInfo.setRole("");
        sessionInfo.setCustomerID("");
        sessionInfo.setLanguage(CASUtils.ifnull(language, ""));

        if (dataSetName == null || dataSetName.equals("")) {
            sessionInfo.setDataSetName(SessionInfo.dbName);
        }

        String sessionID = "";
        try {

            // try login with the existing session
            final CometBridgeLocal cometBridge = //
            (CometBridgeLocal)ConnectionBean.getInitialContext().lookup(//
                "java:global/CometBridge/CometBridge!com.velvilia.pubserver.comet.bridge.CometBridgeLocal");

            // The session id stored later comes from the "sessionId" entry of this map, not from
            // the argument. setSessionProperties just below still uses the argument.
            final Map<String, String> sessionProperties = cometBridge.loginWithSession(sessionId);

            cometBridge.setSessionProperties(sessionId,
                user,
                "",
                dataSetName,
                language,
                false);

            sessionID = sessionProperties.get("sessionId");
            sessionInfo.setLogin(sessionProperties.get("user"));
            user = sessionProperties.get("user");

        } catch (final NamingException e) {
            throw new ServerException(-1, ConnectionBean.errorPrefix, "Cannot connect to publishing server. Please check your installation.");
        } catch (final CometException e) {
            if (e.getMessage().contains("not ready")) {
                throw new ServerException(-1, ConnectionBean.errorPrefix, e.getMessage());
            } else if (e.getMessage().contains("session has expired")) {
                throw new ServerException(1, ConnectionBean.errorPrefix, "<sessionExpired>");
            } else {
                throw new ServerException(1, ConnectionBean.errorPrefix, "Invalid login or password. Connection refused.");
            }
        } catch (final Exception e) {
            e.printStackTrace();
            throw new ServerException(
                -1,
                ConnectionBean.errorPrefix,
                e.getLocalizedMessage());
        }

        // Unlike initSessionInfo, this path registers the SessionInfo with SessionInfo.put before
        // the dataset check. It does not call configureRoles or write the "SESSION_INFO_KEY"
        // attribute.
        sessionInfo.setSessionid(sessionID);
        sessionInfo.setDataSetLabel(dataSetName);
        SessionInfo.put(sessionInfo.getSessionid(), sessionInfo);

        // resolve the persistence resource of the dataset
        this.setPersistenceResourceToSession(dataSetName, sessionInfo);

        // The persistence lookup above is outside any try, so its code 2 error reaches the caller
        // unchanged. A null connection also ends in code 2, and no logout is done on this path.
        Connection conn = CASUtils.getConnection(sessionInfo, result);
        if (conn != null) {

            if (user.toLowerCase().equals("admin")) {
                sessionInfo.setSuperuser(true);
            }

            // the connection was only opened to test the dataset
            try {
                conn.close();
                conn = null;

            } catch (final SQLException e) {
                ConnectionBean.LOGGER.error("SQL Exception caught",
                    e);
                throw new ServerException(
                    3,
                    ConnectionBean.errorPrefix,
                    "Database Error: " + e.getLocalizedMessage());
            }
            this.configureSessionTempFolders(sessionInfo);

            ConnectionBean.LOGGER.info("Session initialized (login): "
                + SessionInfo.getInfo(sessionInfo));
            // Returns the session looked up again by id, so the caller receives the object held in
            // the registry rather than the local variable.
            return SessionInfo.requireNormalSession(sessionID,
                this.getClass().getName());
        } else {
            throw new ServerException(
                2,
                ConnectionBean.errorPrefix,
                Constants.getTranslate(sessionID, "cantConnectTo") + " "
                    + dataSetName + "' DataSet (" + "[" + result.resultCode + "] "
                    + result.errorMessage + "). " + Constants.getTranslate(sessionID, "connectionRefused") + ".");
        }
    }

    /**
     * Asks the admin bean for the dataset's persistence properties, with "" as the second
     * argument, and uses the resource of the first entry; later entries are ignored. Example:
     * dataset "Catalog" whose first property names resource "jdbc/cat" ends with dataSetName
     * "jdbc/cat" and label "Catalog". A null or empty list refuses the login with code 2.
     */
    private final void setPersistenceResourceToSession(String dataSetName,
        SessionInfo sessionInfo) throws ServerException {
        final List<Persistenceproperty> props = this.adminLocal.getPersistenceProperty(dataSetName,
            "");

        if (props != null && props.size() > 0) {
            final String ressource = props.get(0).getPersistenceResource();
            sessionInfo.setDataSetName(ressource);

            ConnectionBean.LOGGER.info("PersistenceResource for Session "
                + sessionInfo.getSessionid() + " has been found. Resource Name: "
                + sessionInfo.getDataSetName() + ". Database/Comet project: "
                + sessionInfo.getDataSetLabel());
        } else {

            ConnectionBean.LOGGER.info("PersistenceResource for Session "
                + sessionInfo.getSessionid() + " has not been found. Database/Comet project: "
                + sessionInfo.getDataSetLabel());

            throw new ServerException(
                2,
                ConnectionBean.errorPrefix,
                "Illegal dataset name '" + dataSetName + "'. Connection refused.");
        }
    }

    /**
     * Makes sure the configured base folder exists and is writable, then creates or reuses a
     * folder named after the session id under it and stores that folder's absolute path on the
     * session. Example: base "/var/tmp/srv" and session "ab12" give "/var/tmp/srv/ab12". Failures
     * map to codes 9 (missing bean or empty path), 10 (null path), 6 (base folder missing), 7
     * (base not writable) and 8 (session folder not creatable).
     */
    private void configureSessionTempFolders(SessionInfo sessionInfo)
        throws ServerException {
        if (this.inDesignSetting == null) {
            throw new ServerException(
                9,
                ConnectionBean.errorPrefix,
                "Settings Bean is not Initialized.");
        } else {
            if (this.inDesignSetting.getTmpPath() != null) {
                if (!this.inDesignSetting.getTmpPath().equals("")) {

                    final File tmpDir = new File(
                        this.inDesignSetting.getTmpPath());
                    if (!tmpDir.exists()) {
                        // mkdir makes only the last level, so the parent of the base folder must
                        // already exist; the folder is opened to all users once made. mkdir also
                        // returns false when another login made the folder in between.
                        final boolean res = tmpDir.mkdir();
                        if (res) {
                            CASUtils.chmod777(tmpDir);
                        } else if (!tmpDir.exists()) {
                            throw new ServerException(
                                6,
                                ConnectionBean.errorPrefix,
                                "Server Temporary directory [" + tmpDir.getAbsolutePath()
                                    + "] doesn't exist. Call Admin.");
                        }
                    }
                    // Checked even right after a successful mkdir, since the created folder might
                    // still not be writable by this process.
                    if (!tmpDir.canWrite()) {
                        throw new ServerException(
                            7,
                            ConnectionBean.errorPrefix,
                            "Can't write into teporary directory ");
                    } else {
                        final String sessionTmpDirPath = this.inDesignSetting.getTmpPath()
                            + "/" + sessionInfo.getSessionid();
                        final File sessionTmpDir = new File(sessionTmpDirPath);
                        // An existing writable folder is reused, for example when the same session
                        // id is configured again. Otherwise the folder is created and opened to
                        // all users. If mkdir fails but the folder now exists and is writable,
                        // another caller created it in between, and it is accepted.
                        if (sessionTmpDir.exists() && sessionTmpDir.canWrite()) {
                            sessionInfo.setTmpPath(sessionTmpDir.getAbsolutePath());
                        } else if (sessionTmpDir.mkdir()) {
                            CASUtils.chmod777(sessionTmpDir);
                            sessionInfo.setTmpPath(sessionTmpDir.getAbsolutePath());
                        } else if (sessionTmpDir.exists() && sessionTmpDir.canWrite()) {
                            // don't whine if exists
                            sessionInfo.setTmpPath(sessionTmpDir.getAbsolutePath());
                        } else {
                            throw new ServerException(
                                8,
                                ConnectionBean.errorPrefix,
                                "Can't create temporary directory (" + sessionTmpDir.getAbsolutePath()
                                    + ") for session:" + sessionInfo.getSessionid());
                        }
                    }
                } else {
                    throw new ServerException(
                        9,
                        ConnectionBean.errorPrefix,
                        "Path for temporary directory is empty");
                }
            } else {
                throw new ServerException(
                    10,
                    ConnectionBean.errorPrefix,
                    "Path for temporary directory equals NULL");
            }
        }
    }

    /**
     * DO NOT CHANGE WITHOUT REVIEWING !<br>
     * Opens a new local session.
     * @param user - the Login
     * @param customerID - the customer Id.
     * @param role - the role.
     * @param dataSetName - the dataset.
     * @param workspaceName - The default workspace.
     * @return a successful sessionInfo for future use.
     * @throws ServerException
     */
    @Override
    public SessionInfo loginLocal(String user,
        String customerID,
        String role,
        String dataSetName,
        String workspaceName,
        boolean checkDBConnection,
        String language,
        int type,
        String context) throws ServerException {

        // Local logins pass a fixed credential constant to the bridge instead of a user password,
        // and "" to initSessionInfo, so the stored SessionInfo holds no password. The database
        // check and temporary folder setup in initSessionInfo still run.
        SessionInfo result = null;

        try {
            final CometBridgeLocal cometBridge = this.getCometBridgeLocal();
            final String sessionID = cometBridge.loginLocalFromVelviliaSuite(user,
                "<LOCAL_LOGIN_SECRET>",
                dataSetName,
                context);

            result = this.initSessionInfo(sessionID,
                user,
                "",
                customerID,
                role,
                dataSetName,
                workspaceName,
                language,
                type,
                context);

        } catch (final NamingException e) {
            throw new ServerException(-1, ConnectionBean.errorPrefix, "Cannot connect to publishing server. Please check your installation.");
        } catch (final CometException e) {
            // Same message mapping as in login.
            if (e.getMessage().contains("not ready")) {
                throw new ServerException(-1, ConnectionBean.errorPrefix, e.getMessage());
            } else if (e.getMessage().contains("project couldn't be found or is corrupted")) {
                throw new ServerException(
                    -1,
                    ConnectionBean.errorPrefix,
                    "Invalid DataBase name. Connection refused.");
            } else {
                throw new ServerException(
                    -1,
                    ConnectionBean.errorPrefix,
                    "Invalid login or password. Connection refused.");
            }
        } catch (final Exception e) {
            e.printStackTrace();
            throw new ServerException(
                -1,
                ConnectionBean.errorPrefix,
                e.getLocalizedMessage());
        }

        return result;
    }

    /**
     * Returns whatever getChildren yields for the registered session, or null when
     * requireNormalSession returns null.
     */
    public Vector<SessionInfo> getChildSession(String sessionID)
        throws ServerException {
        final SessionInfo sessionInfo = SessionInfo.requireNormalSession(
            sessionID,
            this.getClass().getName());
        Vector<SessionInfo> childSessions = null;
        if (sessionInfo != null) {
            childSessions = sessionInfo.getChildren();
        }
        return childSessions;
    }

    /**
     * Stop sessionInfo with the sessionID. If the sessionInfo has started
     * other sessionInfo it should stop them too.
     * @throws ServerException
     */
    @Override
    public void logout(final String sessionID) throws ServerException {

        // Cleans up the SessionInfo while the registry still knows it, then always ends the
        // session in the session manager. Example: for a session with a running task, clearSession
        // throws code 4, this catch logs it as a warning, and logoutShiroSession still runs.
        SessionInfo session = null;
        try {
            // This part requires an existing sessionInfo!!!
            session = SessionInfo.requireNormalSession(sessionID,
                this.getComponentName());
            if (session != null) {
                this.clearSession(session);
            }
        } catch (final ServerException e) {
            ConnectionBean.LOGGER.warn("Exception when checking session before stopping: session {} seems to be invalid",
                sessionID,
                e);
        }
        // ... but we always log out the shiro session
        this.logoutShiroSession(sessionID);
    }

    /**
     * Releases everything a session holds: its log, its repository state, document ownership, its
     * temporary files and its children. While this runs the session is listed in
     * logoutPendingSessionsMap, and the finally removes it again whether cleanup succeeds or
     * throws.
     */
    public void clearSession(SessionInfo sessionInfo) throws ServerException {
        boolean doExtendedLogging = true;
        try {
            if (sessionInfo != null) {
                // Session types 4 and 1 are logged quietly; type 1 is the type that
                // loginWithSession assigns.
                doExtendedLogging = sessionInfo.getSessionType() != 4
                    && sessionInfo.getSessionType() != 1;
                final String sessionID = sessionInfo.getSessionid();
                SessionInfo.logoutPendingSessionsMap.put(sessionID,
                    sessionInfo);

                String login = "unknown login";
                if (sessionInfo != null && sessionInfo.getLogin() != null) {
                    login = sessionInfo.getLogin();
                }
                int childrencount = 0;
                if (sessionInfo != null && sessionInfo.getChildren() != null) {
                    childrencount = sessionInfo.getChildren().size();
                }

                AMFLogger.stopLog(sessionID);
                // Read before cleanup but acted on only at the end, so a running task does not
                // stop the cleanup and only makes the method throw code 4 afterwards.
                final String taskName = sessionInfo.getTaskName();

                try {
                    // The repository is told about the session and each child, and documents in
                    // status 2 or 3 lose their owner session. Any error here is logged and
                    // swallowed, so temporary folder cleanup and the child logouts still run.
                    repository.sessionClosed(sessionID);

                    Vector<SessionInfo> childSessions = sessionInfo.getChildren();
                    if (childSessions != null) {
                        for (final SessionInfo childSession : childSessions) {
                            if (childSession != null) {
                                repository.sessionClosed(childSession.getSessionid());
                            }
                        }
                    }

                    List<DocumentInfo> sessionDocs = document.getDocumentList(sessionID);
                    if (sessionDocs != null) {
                        for (DocumentInfo info : sessionDocs) {
                            AdmDocument doc = info.getDocument();
                            if (doc != null && (doc.getStatus() == 3 ||
                                doc.getStatus() == 2)) {
                                repository.setDocumentOwnerSession(null,
                                    info);
                            }
                        }
                    }
                } catch (final ServerException e) {
                    ConnectionBean.LOGGER.error("ServerException while cleaning up docrefs of session " + sessionID + "[Login: " + login + "]: "
                        + e.getErrorCode() + "\"" + e.getMessage() + "\"",
                        e);
                } catch (final Exception e) {
                    ConnectionBean.LOGGER.error("Exception while cleaning up docrefs of session " + sessionID + "[Login: " + login + "]: "
                        + "\"" + e.getClass().getName() + "\", \"" + e.getMessage() + "\"",
                        e);
                }

                String tmpFolderName = null;
                try {
                    // Deletes the whole folder tree named after the session id under the base
                    // path. Any error, including a missing settings bean, is only logged.
                    tmpFolderName = this.inDesignSetting.getTmpPath() + "/" + sessionInfo.getSessionid();
                    File tmpDir = new File(tmpFolderName);
                    if (tmpDir.exists() && tmpDir.isDirectory()) {
                        CASUtils.deleteDirectory(tmpDir,
                            true);
                    }
                } catch (final Exception e) {
                    ConnectionBean.LOGGER.error("Exception while cleaning up temp folder [" + tmpFolderName + "] of session " + sessionID
                        + "[Login: " + login + "]: " + "\"" + e.getClass().getName() + "\", \"" + e.getMessage() + "\"");
                }

                // A parent session logs out its children and removes its own files. A child only
                // detaches itself from its parent.
                if (sessionInfo.isParentSession()) {
                    if (doExtendedLogging) {
                        ConnectionBean.LOGGER.info("connection.logout session \"" + sessionInfo.getSessionid()
                            + "\" is parent session");
                    }
                    // Trying to close childrens
                    if (doExtendedLogging) {
                        ConnectionBean.LOGGER.info("Session " + sessionID + "[Login: " + login + "] "
                            + "Trying to logout " + childrencount + " children...");
                    }
                    final Vector<SessionInfo> childsessions = sessionInfo.getChildren();
                    if (childsessions != null) {
                        // Walks from last to first because a child's logout ends in its own
                        // clearSession, whose non-parent branch removes that child from this very
                        // vector. Going backwards keeps the remaining indexes valid.
                        for (int i = childsessions.size() - 1; i >= 0; i--) {
                            final SessionInfo childSesion = childsessions.get(i);
                            if (childSesion != null) {
                                if (doExtendedLogging) {
                                    ConnectionBean.LOGGER.info("Session " + sessionID + "[Login: " + login + "] "
                                        + "Trying to logout " + childrencount + " children...");
                                }
                                // Goes through logout rather than clearSession, so each child's
                                // session manager session is ended as well.
                                this.logout(childSesion.getSessionid());
                            }
                        }
                    }
                    if (doExtendedLogging) {
                        ConnectionBean.LOGGER.info("Session " + sessionID + "[Login: " + login + "]"
                            + "(children=" + childrencount + ")" + " has finished.");
                    }

                    // Delete userPropXML file
                    String userpropPath = sessionInfo.getUserPropertiesPath();
                    if (userpropPath != null && !userpropPath.isEmpty()) {
                        File userPropFile = new File(userpropPath);
                        if (userPropFile.exists()) {
                            userPropFile.delete();
                        }
                    }
                    // Delete tmp folder of the sessionInfo
                    String path = sessionInfo.getTmpPath();
                    if (path != null && !path.isEmpty()) {
                        File tmpFolder = new File(path);
                        if (tmpFolder.exists() && tmpFolder.isDirectory()) {
                            String[] fileList = tmpFolder.list();
                            // A null listing, which File.list returns on an I/O error, is treated
                            // as empty. File.delete removes only empty directories, so a non-empty
                            // folder is reported and left in place.
                            if (fileList == null || fileList.length == 0) {
                                tmpFolder.delete();
                            } else {
                                ConnectionBean.LOGGER.info("Cannot delete session tmp folder '" + sessionInfo.getTmpPath()
                                    + "' for session '" + sessionInfo.getSessionid() + "', "
                                    + "because folder is not empty");
                            }
                        }
                    }
                } else {
                    if (doExtendedLogging) {
                        ConnectionBean.LOGGER.error("connection.logout session \"" + sessionInfo.getSessionid()
                            + "\" is not parent session");
                    }
                    try {
                        try {
                            // Removes this child from its parent's children vector. This is the
                            // removal the parent's backward loop relies on, and any failure, such
                            // as a missing parent, is only logged.
                            sessionInfo.getParent().getChildren().remove(sessionInfo);
                        } catch (final Exception e) {
                            if (doExtendedLogging) {
                                ConnectionBean.LOGGER.warn("Exception while removing " + sessionID + "[Login: " + login
                                    + "] from parent session.",
                                    e);
                            }
                        }
                        if (doExtendedLogging) {
                            ConnectionBean.LOGGER.info("Child Session " + sessionID + "[Login: " + login + "] has finished. ");
                        }
                    } catch (final Exception e) {
                        ConnectionBean.LOGGER.error("!!!! Child Session " + sessionID + "[Login: " + login
                            + "] has finished. ");
                    }
                }

                if (taskName != null) {
                    // Thrown after all cleanup has been done; the finally below still clears the
                    // pending entry.
                    throw new ServerException(
                        4,
                        ConnectionBean.errorPrefix,
                        "Session is closed but one Session Task (" + taskName + ") still works.");
                }
            }
        } finally {
            if (sessionInfo != null) {
                SessionInfo.logoutPendingSessionsMap.remove(sessionInfo.getSessionid());
                if (doExtendedLogging) {
                    ConnectionBean.LOGGER.info("Session finished: " + SessionInfo.getInfo(sessionInfo));
                }
            }
        }
    }

    /**
     * Looks the session manager up on each call. A failed lookup becomes a code -1
     * ServerException, which propagates out of logout and discardLocalTmpSession.
     */
    private void logoutShiroSession(String sessionID) throws ServerException {
        try {
            final SessionManagerLocal sessionManager = (SessionManagerLocal)ConnectionBean.getInitialContext().lookup("java:global/PubServerKernel/SessionManager!com.velvilia.pubserver.session.SessionManagerLocal");
            sessionManager.logout(sessionID);
        } catch (final NamingException e) {
            throw new ServerException(
                -1,
                ConnectionBean.errorPrefix,
                "Error while trying to logout session '"
                    + sessionID + "', could not find SessionManager: '" + e.getMessage() + "'");
        }
    }

    public boolean setOptions(String sessionID, String options)
        throws ServerException {
        return true;
    }

    /**
     * Passed as the caller name to requireNormalSession by logout, setUserProperty and
     * getNewChildSession, while other methods pass the class name. It is also the key under which
     * registerBean registers the bean.
     */
    public String getComponentName() {
        return "Connection";
    }

    public String getVersion() {
        return "1.0.0";
    }

    public String getSerialNumber() {
        return "CSCN-IQCS-1080-DE00-W2DU";
    }

    public String getProvider() {
        return "Example Vendor";
    }

    public String getID() {
        return ConnectionBean.class.getSimpleName();
    }

    public String getInfoString() {
        return "http://www.vendor.example";
    }

    /**
     * Builds a multi-line text block from the component name, provider, version, ID, serial number
     * and info string.
     */
    public String getBeanInfo() {
        return "Comet Server Bean Info:\n" + "     Name: "
            + this.getComponentName() + '\n' + " Provider: "
            + this.getProvider() + '\n' + "  Version: " + this.getVersion()
            + '\n' + "       ID: " + this.getID() + '\n' + "       SN: "
            + this.getSerialNumber() + '\n'
            + "Info:\n" + this.getInfoString();
    }

    public boolean isLicenseValid() throws ServerException {
        return true;
    }

    /**
     * Registers this bean's component name together with its serial number.
     */
    public void registerBean() {
        CometServerLicense.registerCometBean(this.getComponentName(),
            this.getSerialNumber());
    }

    /**
     * An invalid session is logged as a warning and not rethrown. The exception caught is the
     * server package's InvalidSessionException, not the imported pubserver one.
     */
    public void ping(String sessionID) {
        SessionInfo sessionInfo;
        try {
            sessionInfo = SessionInfo.requireNormalSession(sessionID,
                this.getClass().getName());
            sessionInfo.ping();
        } catch (final com.velmedex.server.exception.InvalidSessionException e) {
            ConnectionBean.LOGGER.warn("Warning!!! Cannot ping session: " + sessionID
                + "!",
                e);
        }
    }

    /**
     * Collects the regular files in the "images" subfolder of the session's temporary path. The
     * first pass counts the non-directory entries and the second fills an array of exactly that
     * size. Example: three files and one subfolder give an array of three. The result is null when
     * the folder is missing, cannot be listed or any exception occurs, and an empty array when it
     * holds only subfolders.
     */
    @Override
    public File[] getUploadedImg(String sessionID) throws ServerException {
        File[] result = null;
        try {
            final SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID,
                this.getClass().getName());
            final File directory = new File(sessionInfo.getTmpPath()
                + "/images");
            int i;
            int index;
            if (directory.exists() && directory.isDirectory()) {
                final File[] listOfImg = directory.listFiles();
                if (listOfImg != null) {
                    i = 0;
                    int resultLenght = 0;
                    for (; i < listOfImg.length; i++) {
                        if (!listOfImg[i].isDirectory()) {
                            resultLenght++;
                        }
                    }
                    i = 0;
                    index = 0;

                    result = new File[resultLenght];
                    for (; i < listOfImg.length; i++) {
                        if (!listOfImg[i].isDirectory()) {
                            result[index] = listOfImg[i];
                            index++;
                        }
                    }
                }
            }
        } catch (final Exception e) {
            ConnectionBean.LOGGER.error("Exception in getUploadedFileList");
        }
        return result;
    }

    @Override
    public boolean setUserProperty(String sessionID, String key, String value)
        throws ServerException {
        // A null key skips the property update, but the whole property set is still written out
        // again.
        SessionInfo session = SessionInfo.requireNormalSession(sessionID,
            this.getComponentName());

        if (key != null) {
            session.setSessionProperty(key, value);
        }

        String fileName = session.getUserPropertiesPath();
        FileWriter file = null;

        try {
            String fileN;
            // A relative path is resolved against the process working directory. FileWriter
            // replaces any earlier content of the file.
            fileN = new File(fileName).getAbsolutePath();
            file = new FileWriter(fileN);
            file.write(session.getSessionPropertiesAsXML());
        } catch (IOException e) {
            throw new ServerException(
                -1,
                ConnectionBean.errorPrefix,
                "Error while trying to dump data in \"" + fileName
                    + "\": \"" + e.getMessage() + "\"");
        } finally {
            try {
                if (file != null) {
                    file.close();
                }
            } catch (IOException e) {
                throw new ServerException(
                    -1,
                    ConnectionBean.errorPrefix,
                    "Error while trying to dump data in \"" + fileName
                        + "\": \"" + e.getMessage() + "\"");
            }
            file = null;
        }

        return true;
    }

    public void registerRemoteConnection(SessionInfo session)
        throws ServerException {
        // A session id already in the registry is accepted only if its server ID matches the
        // incoming session's; otherwise code -500 is thrown. Otherwise the incoming SessionInfo
        // gets a temporary folder and is registered as given.
        SessionInfo sess = SessionInfo.requireNormalSession(session.getSessionid(),
            this.getClass().getName());
        if (sess != null) {
            // session exists on the same local/remote server
            if (!sess.getServerID().equals(session.getServerID())) {
                throw new ServerException(
                    -500,
                    ConnectionBean.errorPrefix,
                    "Cannot register a remote Session. The same local/remote Session is already connected");
            }
        } else {
            this.configureSessionTempFolders(session);
            SessionInfo.put(session.getSessionid(), session);
        }
    }

    public void unregisterRemoteConnection(SessionInfo session)
        throws ServerException {
        // Logs the session out only when the registered session has the same server ID; a session
        // registered from another server is left alone.
        SessionInfo sess = SessionInfo.requireNormalSession(session.getSessionid(),
            this.getClass().getName());
        if (sess != null) {
            // session exists on the same local/remote server
            if (sess.getServerID().equals(session.getServerID())) {
                this.logout(session.getSessionid());
            }
        }

    }

    @Override
    public SessionInfo createLocalTmpSession(String user,
        String database,
        int sessionType) throws ServerException {

        // Creates a bridge session without a password check and registers it directly. It does no
        // persistence lookup, no database check and no temporary folder setup. Empty or null user
        // becomes "local", a null database gives "" as dataset name, and the label keeps the raw
        // value.
        SessionInfo sessionInfo = new SessionInfo();
        user = user != null && !user.equals("") ? user : "local";
        final String password = "local";
        final String workspace = "";
        final String dataset = database != null && !database.equals("") ? database : "";
        try {
            // The timeout passed is 3,600,000 × 10 = 36,000,000, which is ten hours if the bridge
            // counts in milliseconds.
            final String sessionID = this.getCometBridgeLocal().createAnonymousSession(user,
                3600000 * 10);
            sessionInfo.setSessionid(sessionID);

            sessionInfo.setLogin(user);
            sessionInfo.setPassword(password);

            sessionInfo.setWorkspaceName(workspace);
            sessionInfo.setDataSetName(dataset);

            sessionInfo.setDataSetLabel(database);

            sessionInfo.setSessionType(sessionType);

            SessionInfo.put(sessionID,
                sessionInfo);

        } catch (CometException | NamingException e) {
            // A bridge failure is printed and reported to the caller as a ServerException.
            e.printStackTrace();
            throw new ServerException(
                -1,
                ConnectionBean.errorPrefix,
                "Cannot create local session: " + e.getMessage());
        }
        return sessionInfo;
    }

    @Override
    public void discardLocalTmpSession(SessionInfo session)
        throws ServerException {

        // Ends only the session manager session; clearSession is not run and the registry entry is
        // not removed here. Setting the parameter to null affects only this method's local copy.
        this.logoutShiroSession(session.getSessionid());

        session = null;
    }

    /**
     * DO NOT CHANGE WITHOUT REVIEWING !<br>
     * Opens a new local session for the admin user.
     * @param dataSetName - the dataset.
     * @param workspaceName - The default workspace.
     * @return a successful sessionInfo for future use.
     * @throws ServerException
     */
    @Override
    public SessionInfo loginAdminLocal(final String customerID,
        final String role,
        final String dataSetName,
        final String workspaceName,
        boolean checkDBConnection,
        String language,
        int type,
        String context) throws ServerException {
        // initSessionInfo already marks an "admin" login as superuser. This method sets the flag
        // again and also puts the session into the SessionInfo registry, which the loginLocal path
        // does not do.
        SessionInfo sessionInfo = this.loginLocal("admin",
            customerID,
            role,
            dataSetName,
            workspaceName,
            checkDBConnection,
            language,
            type,
            context);
        sessionInfo.setSuperuser(true);
        SessionInfo.put(sessionInfo.getSessionid(),
            sessionInfo);
        return sessionInfo;
    }

    public SessionInfo getNewChildSession(String sessionID)
        throws ServerException {
        // Delegates to the registered session, which creates the child. Null is returned only if
        // requireNormalSession yields null.
        SessionInfo session = SessionInfo.requireNormalSession(sessionID,
            this.getComponentName());
        if (session != null) {
            return session.getNewChildSession();
        }
        return null;
    }
}
