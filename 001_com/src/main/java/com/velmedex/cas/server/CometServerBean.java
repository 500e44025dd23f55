/*
 * Stateless session bean that gives clients one entry point for sessions, role-based menus, direct
 * SQL access, import logging and progress, and ID generation. Most public methods first check the
 * caller's session id with SessionInfo.requireNormalSession. They then either delegate to the
 * injected connection bean or open a JDBC connection through CASUtils.getConnection. They report
 * the outcome in a Result (sessionID, resultCode, errorMessage, xmlresult, rows) instead of
 * throwing. Import profiles in the staging-area entity manager resolve to a target data source,
 * whose database name login2 uses to open a second session. The init flag and the logging switches
 * are static, so every instance of the bean in the class loader shares them.
 */
package com.velmedex.cas.server;

import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.admin.IdsGenerator;
import com.velmedex.server.ejb.amf.AMFLocal;
import com.velmedex.server.ejb.cometData.CometDataLocal;
import com.velmedex.server.ejb.cometData.PublicationImportLocal;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmActionLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.document.DocumentLocal;
import com.velmedex.server.ejb.indesignserver.InDesignServerSettings;
import com.velmedex.server.ejb.indesignserver.proxy.InDesignServerProxyLocal;
import com.velmedex.server.ejb.mail.MailLocal;
import com.velmedex.server.ejb.persistence.CometPersistenceLocal;
import com.velmedex.server.ejb.repository.RepositoryLocal;
import com.velmedex.server.entities.stagingarea.ImpDatasource;
import com.velmedex.server.entities.stagingarea.ImpLog;
import com.velmedex.server.entities.stagingarea.ImpProfile;
import com.velmedex.server.exception.InvalidSessionException;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;
import com.velmedex.server.utils.LogInfo;
import com.velmedex.server.utils.ProgressInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered under the local business interface CometServer with the fixed name "CometServerBean",
 * which getComponentName also returns for license registration and session checks.
 */
@Local(CometServer.class)
@Stateless(name = "CometServerBean", mappedName = "CometServerBean")
public class CometServerBean implements CometServer, CometServerBeanInterface {
	private static final Logger LOGGER = LoggerFactory.getLogger(CometServerBean.class);

	private static final long serialVersionUID = -4743124395582809611L;
	
	/**
	 * Container-injected collaborators. Only connection, persistence and idsGenerator are called
	 * here directly; the rest are handed out by name through getExternalBean.
	 */
	@EJB
	private ConnectionLocal connection;

	@EJB
	private CometPersistenceLocal persistence;

	@EJB
	private DocumentLocal documentLocal;
	
	@EJB
	private AMFLocal amfBean;

	@EJB
	private PublicationImportLocal publicationImportBean;
	
	@EJB
	private MailLocal mail;
	
	@EJB
	private RepositoryLocal repository;

	@EJB
	private WfmPersonLocal personLocal;

	@EJB
	private WfmActionLocal wfmActionLocal;

	@EJB
	private WfmTodosLocal wfmTodosLocal;
	
	@EJB
	private InDesignServerProxyLocal indesignProxy;
	
	@EJB
	private InDesignServerSettings indesignServerSettingslocal;
	
	@EJB
	private CometDataLocal dataLocal;
	
	@EJB
	private NewWorkflowLocal newWorkflowLocal;
	
	@EJB
	private IdsGenerator idsGenerator;
	
	/* Attribute definition */
	private static Boolean initDone = Boolean.FALSE;
	
	/**
	 * Called by the container after injection. The static flag guards the banner, so the bean info
	 * reaches the log once, not once per pooled instance.
	 */
	@PostConstruct
	public void init(){
		if (!initDone){
			LOGGER.info("CometServerBean Initialized");
			LOGGER.info(getBeanInfo());
			initDone = Boolean.TRUE;
		}
	}
	

	/**
	 * Returns component name
	 */
	public String getComponentName() {
		return "CometServerBean";
	}

	/**
	 * Returns the current version of the bean
	 */
	@Override
	public String getVersion() {
		return "1.0.14";
	}

	/**
	 * Return current serial number of the bean
	 */
	public String getSerialNumber() {
		return "SERIAL-NUMBER-PLACEHOLDER";
	}

	/**
	 * Return name of the provider.
	 */
	public String getProvider() {
		return "Example Software Ltd";
	}

	/**
	 * Return the ID of the bean.
	 */
	public String getID() {
		return CometServerBean.class.getSimpleName();
	}

	/**
	 * Returns the Info String of the bean.
	 */
	public String getInfoString() {
		return "http://www.vendor.example";
	}

	/**
	 * Returns long Info String comprised of all other infos divided by newline.
	 */
	public String getBeanInfo() {
		return "Comet Server Bean Info:\n" + "     Name: "
				+ this.getComponentName() + "\n" + " Provider: "
				+ this.getProvider() + "\n" + "  Version: "
				+ this.getVersion() + "\n" + "       ID: " + this.getID() + "\n"
				+ "       SN: " + this.getSerialNumber() + "\n" + "Info:\n"
				+ this.getInfoString();
	}
	
	/**
	 * Checks that sessionID names a normal session, then turns the next identifier into a string.
	 * If the session check throws, the caller gets null instead of an error Result.
	 */
	public String getUniqueID(String sessionID){
		SessionInfo session = null;
		try	{
		    session=SessionInfo.requireNormalSession(sessionID, this.getComponentName());
		    return this.getNextID("ids", session) + "";
		} catch (ServerException e) {
		    return null;
		}
	}
	/**
	 * Returns a key
	 * 
	 * @param sequence_name
	 *            The sequence identifier associated with the object we need the
	 *            next ID for.
	 * @param sessionInfo
	 *            The session within which the call is being executed.
	 */
	@Override
	public int getNextID(String sequence_name, SessionInfo sessionInfo) {
		return IDsManager.getNextIdentifier();
	}
	
	/**
	 * Opens a session through the connection bean, passing empty strings and false for the options
	 * this interface does not expose. On success only sessionID is set. On failure the exception's
	 * code and message are copied and sessionID stays unset.
	 */
	@Override
	public Result login(String user, String password, String db, int type){
		Result result = new Result();
		SessionInfo sessionInfo = null;
	      try {
	         sessionInfo = connection.login(user, password, "", "", db, "", "", type, false, "");
	         result.sessionID = sessionInfo.getSessionid();
	      } catch (ServerException e) {
	         result.resultCode = e.getErrorCode();
	         result.errorMessage = e.getMessage();
	      }
	      return result;
	}
	
	@Override
	public Result login2(String sessionID, String profileID, int type){
		Result result = new Result();
		SessionInfo sessionInfo = null;
		try {
            sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        } catch (InvalidSessionException e) {
            LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
            sessionInfo = null;
        }
        // Filled in early so that the invalid-session reply still echoes the id the caller sent.
        result.sessionID = sessionID;
        if (sessionInfo != null) {
        	String dbName = this.getDBNameFromImportProfile(profileID);
        	LOGGER.info("login2: profileID="+profileID+", dbName="+dbName);
        	// Replaces the Result built above. If the profile cannot be resolved,
        	// getDBNameFromImportProfile falls back to "standarddb" and the login goes there.
        	result = this.login(sessionInfo.getLogin(),sessionInfo.getPassword(), dbName, type);
        } else {
			LOGGER.error("Invalid Session: "+sessionID);
			result.resultCode		= -1;
			result.errorMessage	= "Invalid Session";
		}
        return result;
	}
	
	@Override
	public Result logoutSession(String sessionID){
		Result result = new Result();
		try {
			connection.logout(sessionID);
			result.sessionID = sessionID;
			result.errorMessage = "Session has finished.";
			// Set explicitly so that callers can read 0 as a completed logout.
			result.resultCode = 0;
		} catch (ServerException e1) {
			   result.resultCode = e1.getErrorCode();
			   result.errorMessage = e1.getMessage();
		} catch (Exception e) {
			result.resultCode = -1;
			result.errorMessage = e.getMessage();
		}
		return result;
	}
	
	@Override
	public Result getMenu(String sessionID, String moduleName){
		Result result = new Result();
		SessionInfo sessionInfo = null;
		try {
            sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        } catch (InvalidSessionException e) {
            LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
            sessionInfo = null;
        }
        result.sessionID = sessionID;
        if (sessionInfo != null) {
        	String xml = "";
        	// Compared case-insensitively through toLowerCase. A match here wins over any
        	// moduleName, and superusers additionally get the administration entries.
        	if (sessionInfo.getDataSetLabel().toLowerCase().equals("healthco")) {
        		xml = "<root>";
				xml+="<menu label=\"Publikationsverwaltung\">";
				xml+="<submenu label=\"Publikationen\" swfname=\"publications.swf\"/>";
				xml+="<submenu label=\"Publication Types\" swfname=\"publicationstypes.swf\"/>";
				xml+="</menu>";
				if (sessionInfo.isSuperuser()) {
					xml+="<menu label=\"Administration\">";
					xml+="<submenu label=\"Muster Documents\"  swfname=\"masterdocuments.swf\"/>";
					xml+="<submenu label=\"Users\"  swfname=\"users.swf\"/>";
					xml+="<submenu label=\"Sessions\"  swfname=\"sessions.swf\"/>";
					xml+="<submenu label=\"Server properties\"  swfname=\"serverproperty.swf\"/>";
					xml+="<submenu label=\"Indesign servers\"  swfname=\"indesignservers.swf\"/>";
					xml+="</menu>";
				}
				xml+="</root>";
        	}else if (moduleName.toLowerCase().equals("import")) {
				xml ="<root>";
				xml+="<menu label=\"Import\">";
				xml+="<submenu label=\"Import Set\"    swfname=\"imports.swf\" action=\"importset\"/>";
				xml+="<submenu label=\"Data Sources\"  swfname=\"imports.swf\" action=\"datasources\"/>";
				xml+="<submenu label=\"Import Method\" swfname=\"imports.swf\" action=\"importmethod\"/>";
				xml+="<submenu label=\"Profiles\" \t   swfname=\"imports.swf\" action=\"profiles\"/>";
				xml+="<submenu label=\"Clean data\"    swfname=\"imports.swf\" action=\"deleteDataWindow\"/>";
				xml+="<submenu label=\"File manager\"  swfname=\"fileManager.swf\" action=\"fileManager\"/>";
				xml+="<submenu label=\"Staging Area\"  swfname=\"imports.swf\" action=\"test\"/>";
				xml+="</menu>";
				xml+="</root>";
			} else if (moduleName.toLowerCase().equals("admin")) {
				xml+="<root>";
				xml+="<menu label=\"Administration\">";
				xml+="<submenu label=\"Server properties\"  swfname=\"serverproperty.swf\"/>";
				xml+="<submenu label=\"Indesign servers\"  swfname=\"indesignservers.swf\"/>";
				// Users and Sessions entries are shown only to superusers; the other
				// administration entries are visible to every valid session.
				if (sessionInfo.isSuperuser()) {
					xml+="<submenu label=\"Users\"  swfname=\"users.swf\"/>";
					xml+="<submenu label=\"Sessions\"  swfname=\"sessions.swf\"/>";
				}
				xml+="<submenu label=\"File manager\"  swfname=\"fileManager.swf\"/>";
				xml+="</menu>";
				xml+="</root>";
        	}else if (sessionInfo.getDataSetLabel().toLowerCase().equals("import")) {
				xml ="<root>";
				xml+="<menu label=\"Import V2\">";
				xml+="<submenu label=\"Import Set\"    swfname=\"imports.swf\" action=\"importset\"/>";
				xml+="<submenu label=\"Data Sources\"  swfname=\"imports.swf\" action=\"datasources\"/>";
				xml+="<submenu label=\"Import Method\" swfname=\"imports.swf\" action=\"importmethod\"/>";
				xml+="<submenu label=\"Profiles\" \t   swfname=\"imports.swf\" action=\"profiles\"/>";
				xml+="<submenu label=\"Manage data\"   swfname=\"imports.swf\" action=\"deleteDataWindow\"/>";
				xml+="<submenu label=\"Staging Area\"  swfname=\"imports.swf\" action=\"test\"/>";
				xml+="<submenu label=\"Documente\"  swfname=\"imports.swf\" action=\"test2\"/>";
				xml+="</menu>";
				xml+="<menu label=\"Administration\">";
				xml+="<submenu label=\"Server properties\"  swfname=\"serverproperty.swf\"/>";
				xml+="<submenu label=\"Indesign servers\"  swfname=\"indesignservers.swf\"/>";
				if (sessionInfo.isSuperuser()) {
					xml+="<submenu label=\"Users\"  swfname=\"users.swf\"/>";
					xml+="<submenu label=\"Sessions\"  swfname=\"sessions.swf\"/>";
				}
				xml+="<submenu label=\"File manager\"  swfname=\"fileManager.swf\"/>";
				xml+="</menu>";
				xml+="</root>";
			} else {
				xml = "<root>";
				xml+="<menu label=\"Produktionsplanung und Steuerung\">";
				xml+="<submenu label=\"Cockpit\"    swfname=\"cockpit.swf\"/>";
	            xml+="<submenu label=\"Auftr\u00e4ge\"   swfname=\"jobs.swf\"/>";
	            xml+="<submenu label=\"Ressourcen\" swfname=\"resources.swf\"/>";
        		xml+="</menu>";
        		xml+="<menu label=\"Publikationsverwaltung\">";
        		xml+="<submenu label=\"Publikationen\" swfname=\"publications.swf\"/>";
        		xml+="</menu>";
				// Non-superusers see only production planning and publications; the import and
				// administration menus are added for superusers only.
				if (sessionInfo.isSuperuser()) {
					xml+="<menu label=\"Import V2\">";
					xml+="<submenu label=\"Import Set\"    swfname=\"imports.swf\" action=\"importset\"/>";
					xml+="<submenu label=\"Data Sources\"  swfname=\"imports.swf\" action=\"datasources\"/>";
					xml+="<submenu label=\"Import Method\" swfname=\"imports.swf\" action=\"importmethod\"/>";
					xml+="<submenu label=\"Profiles\" \t   swfname=\"imports.swf\" action=\"profiles\"/>";
					xml+="<submenu label=\"Staging Area\"  swfname=\"imports.swf\" action=\"test\"/>";
					xml+="<submenu label=\"File manager\"  swfname=\"fileManager.swf\"/>";
					xml+="</menu>";
					xml+="<menu label=\"Administration\">";
					xml+="<submenu label=\"Publication Types\"    swfname=\"publicationstypes.swf\"/>";
					xml+="<submenu label=\"Master Documents\"  swfname=\"masterdocuments.swf\"/>";
					xml+="<submenu label=\"Server properties\"  swfname=\"serverproperty.swf\"/>";
					xml+="<submenu label=\"Indesign servers\"  swfname=\"indesignservers.swf\"/>";
					xml+="<submenu label=\"Users\"  swfname=\"users.swf\"/>";
					xml+="<submenu label=\"Sessions\"  swfname=\"sessions.swf\"/>";
					xml+="<submenu label=\"File manager\"  swfname=\"fileManager.swf\"/>";
					xml+="</menu>";
				}
				xml+="</root>";
			}
            // The empty string initialised above is never returned, because every branch writes a
            // root element.
            result.xmlresult = xml;
        } else {
			LOGGER.error("Invalid Session: "+sessionID);
			result.resultCode		= -1;
			result.errorMessage	= "Invalid Session";
		}
        return result;
	}
	
	/**
	 * Returns the UPDATEDON value of the row whose ID equals id in the table named by objectName.
	 * The value comes back as a string in xmlresult, with rows counting the one match.
	 */
	public Result getUpdatedOn(String sessionID, String objectName, String id){
		// Kept only as the action text reported in the Result; the executed query uses the table
		// name as found in the metadata.
		String sql = "select UPDATEDON from " + objectName + " where ID=?";
		Result result = new Result();
		SessionInfo sessionInfo = null;
		try {
            sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        } catch (InvalidSessionException e) {
            LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
            sessionInfo = null;
        }
        result.action 			= sql;
        result.operationType 	= "getUpdatedOn";
        if (sessionInfo != null) {
    	Connection conn = CASUtils.getConnection(sessionInfo, result);
		if (conn != null){
			PreparedStatement ps = null;
			ResultSet r = null;
			try {
				// objectName must name a table of the data set; the query takes the name as the schema holds it
				String table = null;
				// Lists every table in the connection's catalog. The loop stops at the first name
				// that equals objectName ignoring case, so "orders" resolves to "ORDERS" if that
				// is how the schema stores it.
				r = conn.getMetaData().getTables(conn.getCatalog(), null, "%", null);
				while (table == null && r.next()) {
					if (r.getString("TABLE_NAME").equalsIgnoreCase(objectName)) {
						table = r.getString("TABLE_NAME");
					}
				}
				// Closed before r is reused for the query below; the finally block then closes the
				// query's result set.
				r.close();
				if (table == null) {
					// Goes to the catch below, so an unknown name yields resultCode -1 and this
					// message, with SQLState 42S02 (base table not found).
					throw new SQLException("Unknown object: " + objectName, "42S02", -1);
				}
				ps = conn.prepareStatement("select UPDATEDON from " + table + " where ID=?");
				ps.setString(1, id);
				r = ps.executeQuery();
				// With no matching row xmlresult is left unset and rows is not incremented. A NULL
				// UPDATEDON is reported as an empty string.
				if (r.next()) {
					result.xmlresult = CASUtils.ifnull(r.getString(1), "");
					result.rows++;
				}
			} catch (SQLException ex) {
				LOGGER.error("SQL Exception caught", ex);
				result.resultCode	= ex.getErrorCode();
				result.errorMessage = ex.getLocalizedMessage();
			} finally {
				try { if (r != null) {r.close();r = null;}} catch (SQLException e) {LOGGER.error("SQL Exception caught", e);}
				try { if (ps != null) {ps.close();ps = null;}} catch (SQLException e) {LOGGER.error("SQL Exception caught", e);}
				// Closed on every path, whether the query succeeded or failed; each close has its
				// own try, so one failed close does not skip the others.
				try {conn.close();} catch (SQLException e) {LOGGER.error("SQL Exception caught", e);	}
				conn = null;
			}
		} else {
			result.resultCode		= -1;
			result.errorMessage	= "Invalid session.";
		}
        } else {
			LOGGER.error("Invalid Session: " + sessionID);
			result.resultCode		= -1;
			result.errorMessage	= "Invalid Session";
		}
		return result;
	}
	
	@Override
	public Result execDMLSQL(String sessionID, String sql, String operationType){
		Result result = new Result();
		SessionInfo sessionInfo = null;
		try {
            sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        } catch (InvalidSessionException e) {
            LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
            sessionInfo = null;
        }
        result.action 			= sql;
        result.operationType 	= operationType;
        result.sessionID 		= sessionID;
        if (sessionInfo != null) {
    	Connection conn = CASUtils.getConnection(sessionInfo, result);
		if (conn != null){
			PreparedStatement ps = null;
			try {
				ps = conn.prepareStatement(sql);
				result.rows = ps.executeUpdate();
				// Commits only when the connection is not in auto-commit mode. A failed commit is
				// logged but does not change the Result, which still reports the row count from
				// executeUpdate.
				try {if (!conn.getAutoCommit()) { conn.commit(); }} catch (SQLException ex1) {LOGGER.error("SQL Exception caught", ex1);}
			} catch (SQLException ex) {
				LOGGER.error("SQL Exception caught", ex);
				result.resultCode	= ex.getErrorCode();
				result.errorMessage = ex.getLocalizedMessage();
			} finally {
				try { if (ps != null) {ps.close();ps = null;}} catch (SQLException e) {LOGGER.error("SQL Exception caught", e);}
				try {conn.close();} catch (SQLException e) {LOGGER.error("SQL Exception caught", e);	}
				conn = null;
			}
		} else {
			result.resultCode		= -1;
			result.errorMessage	= "Invalid session.";
		}
        } else {
			LOGGER.error("Invalid Session: " + sessionID);
			result.resultCode		= -1;
			result.errorMessage	= "Invalid Session";
		}
		return result;
	}
	
	/**
	 * Returns sql query results as xml
	 * 
	 * @param sessionID = session id
	 * @param sql = sql query
	 * @param operationType = operation type stored in the result
	 */
	@Override
	public Result getSQLResultsAsXML(String sessionID, String sql, String operationType){
		Result result = new Result();
		result.action 			= sql;
		result.operationType 	= operationType;
		SessionInfo sessionInfo = null;
		try {
            sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
        } catch (InvalidSessionException e) {
            LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
            sessionInfo = null;
        }
        String xml = "";
		if (sessionInfo != null) {
			Connection conn = CASUtils.getConnection(sessionInfo, result);
			// When no connection is obtained, this method sets no error code itself; the Result
			// holds only what CASUtils.getConnection put into it.
			if (conn != null){
				PreparedStatement ps = null;
				ResultSet r = null;
				try {
					ps = conn.prepareStatement(sql);
					r = ps.executeQuery();
					ResultSetMetaData md = r.getMetaData();
					int i = 1;
					// Reset so that rows counts exactly the rows serialised by this call.
					result.rows = 0;
					xml = "<rows>\n";
					while (r.next()) {
						String row    = "";
						i = 1;
						row = "\t<row>\n";
						String value = "";
						while (i <= md.getColumnCount()) {
							// Column labels become element names as they stand. A value containing
							// "]]>" is split across two CDATA sections, e.g. "a]]>b" becomes
							// "a]]]]><![CDATA[>b", which a parser reads back as "a]]>b". NULL
							// values become empty elements.
							value = "\t\t<" + md.getColumnLabel(i) + "><![CDATA["
									+ CASUtils.ifnull(r.getString(i), "").replace("]]>", "]]]]><![CDATA[>") + "]]></"
									+ md.getColumnLabel(i) + ">\n";
							row += value;
							i++;
						}
						row += "\t</row>\n";
						xml += row;
						result.rows++;
					}
					xml += "</rows>";
					result.xmlresult = xml;
					md = null;
				} catch (SQLException ex) {
					LOGGER.error("SQL Exception caught", ex);
					result.resultCode	= ex.getErrorCode();
					result.errorMessage	= ex.getLocalizedMessage();
				} finally {
					try { if (r != null) {r.close();r = null;}} catch (SQLException e) {LOGGER.error("SQL Exception caught", e);}
					try { if (ps != null) {ps.close();ps = null;}} catch (SQLException e) {LOGGER.error("SQL Exception caught", e);}
					try {conn.close();} catch (SQLException e) {LOGGER.error("SQL Exception caught", e);}
					conn = null;
				}
			}
		} else {
			LOGGER.error("Invalid Session: " + sessionID);
			result.resultCode		= -1;
			result.errorMessage	= "Invalid Session";
		}
		return result;
	}

	/**
	 * Tests exception handling
	 * 
	 * @return Result Result instance
	 * @throws Exception
	 * 			system exception
	 */
	public Result testException() throws Exception{
		throw new Exception("Exception");
	}

	/**
	 * Reports whether the license is valid; always true.
	 * 
	 * @return boolean true if license is valid
	 */
	public boolean isLicenseValid() throws ServerException {
		boolean result = true;
		return result;
	}

	/**
	 * Registers this bean with its serial number at the license manager.
	 */
	public void registerBean() {
		CometServerLicense.registerCometBean(getComponentName(),
				getSerialNumber());
	}
	/**
	 * Returns the database name to be used(out of profileID)
	 * @param profileID
	 * 			ID of import profile
	 * @return String
	 * 			database name
	 */
	public String getDBNameFromImportProfile(String profileID) {
		
		String dbName = "standarddb";
		ImpProfile profile = persistence.getStagingAreaEntityManager().find(ImpProfile.class, profileID);

		if (profile != null) {
			LOGGER.info("getDBNameFromImportProfile: profileID="+profileID+", profile="+profile.getLabel());
			String dataSourceId = profile.getTargetDataSourceId();
			if (dataSourceId != null && !dataSourceId.equals("")) {
				LOGGER.info("getDBNameFromImportProfile: profileID="+profileID+", dataSourceId="+dataSourceId);
				ImpDatasource impDatasource = persistence.getStagingAreaEntityManager().find(ImpDatasource.class, dataSourceId);
				if (impDatasource != null) {
					LOGGER.info("getDBNameFromImportProfile: profileID="+profileID+", impDatasource="+impDatasource.getName());
					dbName = impDatasource.getDbName();
					if (dbName == null || dbName.equals("")) {
						dbName = "standarddb";
					}
				} else {
					LOGGER.error("getDBNameFromImportProfile: Datasource of profileID=" + profileID + ", dataSourceId="+ dataSourceId + " does not exists.");
				}
			} else {
				LOGGER.error("getDBNameFromImportProfile: Profile [profileID=" + profileID + ", profile="+profile.getLabel() + "] has not and DatasourceID.");
			}
		} else {
			LOGGER.error("getDBNameFromImportProfile: profileID=" + profileID + " could not be found.");
		}
		return dbName;
	
	}
    
	/**
	 * Returns the connection string to be used(out of profileID)
	 * @param profileID
	 * 			ID of import profile
	 * @return String
	 * 			connectionString
	 */
	public String getConnectionStringFromImportProfile(String profileID) {
		String res = "";
		
		ImpProfile profile = persistence.getStagingAreaEntityManager().find(ImpProfile.class, profileID);

		if (profile != null) {
			String dataSourceId = profile.getTargetDataSourceId();
			if (dataSourceId != null && !dataSourceId.equals("")) {
				ImpDatasource impDatasource = persistence.getStagingAreaEntityManager().find(ImpDatasource.class, dataSourceId);
				if (impDatasource != null) {
					res=impDatasource.getConnectionString();
				}
			}
		}
		return res;
	}
	
	/**
	 * Returns the user name to be used(out of profileID)
	 * @param profileID
	 * 			ID of import profile
	 * @return String
	 * 			user name
	 */
	public String getUserNameFromImportProfile(String profileID) {
		String res = "";
		
		ImpProfile profile = persistence.getStagingAreaEntityManager().find(ImpProfile.class, profileID);

		if (profile != null) {
			String dataSourceId = profile.getTargetDataSourceId();
			if (dataSourceId != null && !dataSourceId.equals("")) {
				ImpDatasource impDatasource = persistence.getStagingAreaEntityManager().find(ImpDatasource.class, dataSourceId);
				if (impDatasource != null) {
					res=impDatasource.getUser();
				}
			}
		}
		return res;
	}
	
	
	/**
	 * Static switches shared by every instance. They choose whether logError and logInfo write to
	 * the server log, to the import log list, or to both.
	 */
	public static boolean logApplicationSever = true;
	public static boolean logDatabase = true;
	public static boolean logStandardOutput = false;
	@Override
	public void logError(String module, String error, Exception e, String sessionID, String logID) {
        String logData = error;
        if ( e != null ) {
        	logData += " " + e.getLocalizedMessage();
        }
        if (logApplicationSever) {
        	LOGGER.error("[IMPORT][ERROR]["+error+"]", e);
        }
        if (logDatabase) {
        	// The entry id is the current time in milliseconds with sessionID appended, e.g. 12345
        	// and "s1" give "12345s1". Two entries from one session in the same millisecond
        	// therefore get the same id.
        	String id = ((System.currentTimeMillis()) + sessionID);
    		try {
	    		ImpLog logEntry = new ImpLog();
	    		logEntry.setId(id);
	    		logEntry.setLogData(logData);
	    		logEntry.setLogType("ERROR");
	    		logEntry.setCreatedon(CASUtils.getFormattedActualDate(true));
	    		// Any failure here, such as no log list registered for logID, is caught and only
	    		// reported to the server log, so logging never breaks the import that called it.
	    		LogInfo.get(logID).add(logEntry);
    		} catch (Exception e1) {
    			LOGGER.error(e1.getMessage(), e1);
    		}
        }
    }
	
	@Override
	public void logInfo(String module, String info, String sessionID, String logID) {
		String logData = info;
        if (logApplicationSever) {
        	LOGGER.info("[" + module +"][INFO ][" + new Date() + "][" +info+ "]");
        }
        if (logDatabase) {
        	String id = ((System.currentTimeMillis()) + sessionID);
    		try {
	    		ImpLog logEntry = new ImpLog();
	    		logEntry.setId(id+"");
	    		logEntry.setLogData(logData);
	    		logEntry.setLogType("INFO");
	    		logEntry.setCreatedon(CASUtils.getFormattedActualDate(true));
	    		LogInfo.get(logID).add(logEntry);
    		} catch (Exception e1) {
    			LOGGER.error(e1.getMessage(), e1);
    		}
        }
    }

	@Override
	public void progressInfo(String importID, String progressLabel,Float progressPercent, Boolean finished) {
		try {
			ProgressInfo pi = ProgressInfo.get(importID);
			if (pi != null) {
				pi.setID(importID);
				pi.setProgressLabel(progressLabel);
				pi.setProgressPercent(progressPercent);
				pi.setFinised(finished);
			} else {
				LOGGER.error("cannot find progress for import " + importID);
			}
		} catch (Exception e1) {
			LOGGER.error(e1.getMessage(), e1);
		}
	}
	
	/**
	 * Opens a new local session on the given database for the user of an existing session.
	 * 
	 * @param sessionID = id of the existing session
	 * @param db = target database
	 * @return Result = Result which includes the new session id
	 */
	public Result loginLocal(String sessionID, String db){
		Result result = new Result();
		result.action = db;
		result.operationType 	= "loginLocal";
	    SessionInfo sessionInfo = null;
		try {
			sessionInfo = SessionInfo.requireNormalSession(sessionID, getClass().getName());
	    } catch (InvalidSessionException e) {
	        LOGGER.warn("Unable to get session for session id '" + sessionID + "'", e);
	        sessionInfo = null;
	    }
		if (sessionInfo != null){
			try {
				SessionInfo newSession = connection.loginLocal(sessionInfo.getLogin(),sessionInfo.getCustomerID(),sessionInfo.getRole(),db,sessionInfo.getWorkspaceName(),true,sessionInfo.getLanguage(),sessionInfo.getSessionType(),sessionInfo.getContext());
				result.sessionID = newSession.getSessionid();
			} catch (ServerException e) {
				result.errorMessage = e.getLocalizedMessage();
				result.resultCode = e.getErrorCode();
			}
		} else {
			LOGGER.error("Invalid Session(loginLocal): " + sessionID);
			result.resultCode		= -1;
			result.errorMessage	= "Invalid Session";
		}
		return result;
	}
	
	@Override
	public Object getExternalBean(String beanName) {
		Object result = null;
		if (beanName.toLowerCase().trim().equals("documentbean") ||
			beanName.toLowerCase().trim().equals("document")
				) {
			result = documentLocal;
		
		} else if (beanName.equalsIgnoreCase("publicationimportbean")) {
			result = publicationImportBean;
		
		} else if (beanName.equals("amfBean") ||
			beanName.toLowerCase().trim().equals("amfbean")
			) {
			result = amfBean;

		} else if (beanName.equals("RepositoryBean") ||
			beanName.toLowerCase().trim().equals("repositorybean")
			) {
			result = repository;

		} else if (beanName.equals("mail")){
			result = mail;
		
		} else if (beanName.equals("person")){
			result = personLocal;
			
		} else if (beanName.toLowerCase().equals("wfmactionbean")) {
			result = wfmActionLocal;
		} else if (beanName.toLowerCase().equals("indesignserversettings")) {
			result = indesignServerSettingslocal;
		} else if (beanName.toLowerCase().equals("wfmtodosbean")) {
			result = wfmTodosLocal;
		} else if (beanName.toLowerCase().equals("newworkflowbean")) {
			result = newWorkflowLocal;
		} else if (beanName.toLowerCase().equals("idproxy")) {
			result = indesignProxy;
		} else if (beanName.toLowerCase().equals("cometdata")) {
			result = dataLocal;
		} else if (beanName.toLowerCase().equals("persistence")){
			result = persistence;
		}
		return result;
	}

	
	
	/**
	 * Always returns 0 whatever session is given.
	 */
	public int getNextAdminID(SessionInfo sessionInfo) {
		return 0;
	}
	
	/**
	 * Reserves a block of poolSize identifiers from IDsManager. Like getNextID, it ignores the
	 * sequence name and session.
	 */
	public int getNextIDs(String sequence_name, SessionInfo sessionInfo, int poolSize) {
		return IDsManager.getNextIdentifiers(poolSize);
	}

	/**
	 * Delegates ID generation to the IdsGenerator bean.
	 */
	public int getNextID2(int numberOfRecords, String sequenceName, SessionInfo sessionInfo, String useThisDB) {
		return idsGenerator.getNextID2(numberOfRecords, sequenceName, sessionInfo, useThisDB);
	}


	
}
