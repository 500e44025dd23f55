/*
 * Runs one-time schema migrations on the database behind the jdbc/admin JNDI data source, then
 * seeds default InDesign server instances when that table is empty. The singleton's synchronized
 * checkDatabaseVersion reads the stored version through getDatabaseVersion and applies, in
 * ascending order, each numbered block whose target exceeds the current version. It records every
 * finished step with setDatabaseVersion, so a rerun against an updated database skips those
 * blocks. getDatabaseVersion and setDatabaseVersion open their own connections and keep the
 * version as a string value in the preferences table. Errors are logged rather than thrown, and
 * hasFinished is set afterwards either way, so later calls return at once.
 */
package com.velmedex.server.ejb.admin;

import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdminDatabaseSanity {

	private final static Logger LOGGER = LoggerFactory.getLogger(AdminDatabaseSanity.class);

	/**
	 * Set at the end of checkDatabaseVersion whether or not it succeeded, so the checks run once
	 * per instance.
	 */
	boolean hasFinished = false;

	/**
	 * Created lazily by the synchronized getInstance, so all callers share one instance.
	 */
	static AdminDatabaseSanity instance = null;

	public static synchronized AdminDatabaseSanity getInstance() {
		if (instance == null) {
			instance = new AdminDatabaseSanity();
		}
		return instance;
	}

	private AdminDatabaseSanity() {
		// Constructor does nothing!
	}

	/**
	 * Synchronization together with hasFinished keeps concurrent callers from running the
	 * migrations twice: a second caller waits, then sees hasFinished and returns.
	 */
	public synchronized void checkDatabaseVersion() throws ServerException {

		if (hasFinished) {
			return;
		}

		try {
			LOGGER.info("\n" +
					" #\n" +
					" # Running AdminDatabaseSanity checks ...\n" +
					" #\n");

			InitialContext initCtx = new InitialContext();

			// If the lookup yields null, no checks run, but hasFinished is still set.
			DataSource ds = (DataSource) initCtx.lookup("jdbc/admin");

			if (ds != null) {
				// Get a JDBC connection.
				Connection conn = ds.getConnection();
				try {
					// Reads the version over a separate connection; when no version row exists it
					// first inserts the value -1, so every block below runs on a fresh database.
					int version = getDatabaseVersion();
					int targetVersion = 0;

					LOGGER.info("\n" +
							" #\n" +
							" # Current Database Version: "+version+"\n" +
							" #\n");
					
					// -------------------------------------------------------------------------------------------------------------------
					// DB Update Version 6435
					// Change field name on persistenceproperty from jdbc_resouce to jdbc_resource
					// Add field active in indesignserverinstance
					// -------------------------------------------------------------------------------------------------------------------

					targetVersion = 6435;
					// Each block runs only when the stored version is below its target, then
					// raises version to that target. For example, with version 6436 the blocks for
					// 6435 and 6436 are skipped and 6567 onwards run. executeUpdate logs a failed
					// statement and returns false, and the block still advances the version.
					if (version < targetVersion) {
						Statement stmt = conn.createStatement();
						// Adds jdbc_resource, copies jdbc_resouce into it, then drops
						// jdbc_resouce; the copy must come before the drop or the existing values
						// are lost.
						executeUpdate(stmt, "ALTER TABLE persistenceproperty ADD COLUMN jdbc_resource VARCHAR (45) DEFAULT NULL", version, targetVersion);
						executeUpdate(stmt, "UPDATE persistenceproperty SET jdbc_resource = jdbc_resouce", version, targetVersion);
						executeUpdate(stmt, "ALTER TABLE persistenceproperty DROP COLUMN jdbc_resouce", version, targetVersion);
						executeUpdate(stmt, "ALTER TABLE indesignserverinstance ADD COLUMN active INT (1) DEFAULT 1", version, targetVersion);
						stmt.close();
						version = setDatabaseVersion(targetVersion);
					}

					// -------------------------------------------------------------------------------------------------------------------
					// DB Update Version 6436
					// Drop tables nexval_tab and user_role and view comet_planning
					// -------------------------------------------------------------------------------------------------------------------

					targetVersion = 6436;
					if (version < targetVersion) {
						Statement stmt = conn.createStatement();
						executeUpdate(stmt, "DROP TABLE nexval_tab", version, targetVersion);
						executeUpdate(stmt, "DROP TABLE user_role", version, targetVersion);
						executeUpdate(stmt, "DROP VIEW comet_planning", version, targetVersion);
						stmt.close();
						version = setDatabaseVersion(targetVersion);
					}

					// -------------------------------------------------------------------------------------------------------------------
					// DB Update Version 6567
					// added domain and ranges field to the access table
					// -------------------------------------------------------------------------------------------------------------------

					targetVersion = 6567;
					if (version < targetVersion) {
						Statement stmt = conn.createStatement();
						// Both columns are added in one ALTER statement, and existing rows take
						// the defaults 'global' and 'RUDAE'.
						executeUpdate(stmt, "ALTER TABLE access ADD COLUMN domain VARCHAR (45) DEFAULT 'global', "
								+ "ADD COLUMN ranges VARCHAR (5) DEFAULT 'RUDAE'", version, targetVersion);
						stmt.close();
						version = setDatabaseVersion(targetVersion);
					}
					
					// -------------------------------------------------------------------------------------------------------------------
					// DB Update Version 6630
					// added sourcedb and viewdb field to the persistenceproperty table
					// -------------------------------------------------------------------------------------------------------------------

					targetVersion = 6630;
					if (version < targetVersion) {
						Statement stmt = conn.createStatement();
						executeUpdate(stmt, "ALTER TABLE persistenceproperty ADD COLUMN sourcedb VARCHAR (45) DEFAULT '', "
								+ "ADD COLUMN viewdb VARCHAR (45) DEFAULT ''", version, targetVersion);
						stmt.close();
						version = setDatabaseVersion(targetVersion);
					}
					
					// -------------------------------------------------------------------------------------------------------------------
					// DB Update Version 6631
					// fixed sourcedb field in table 'persistenceproperty' 
					// -------------------------------------------------------------------------------------------------------------------

					targetVersion = 6631;
					if (version < targetVersion) {
						Statement stmt = conn.createStatement();
						// CHANGE COLUMN renames soucedb to sourcedb while redefining its type,
						// character set and collation in one step.
						executeUpdate(stmt, "ALTER TABLE persistenceproperty CHANGE COLUMN soucedb "
								+ "sourcedb VARCHAR(45) CHARACTER SET utf8 COLLATE utf8_general_ci", version, targetVersion);
						stmt.close();
						version = setDatabaseVersion(targetVersion);
					}
					
					// -------------------------------------------------------------------------------------------------------------------
					// DB Update Version 6634
					// replaced access permissions, S to U and W to D 
					// -------------------------------------------------------------------------------------------------------------------

					targetVersion = 6634;
					if (version < targetVersion) {
						Statement stmt = conn.createStatement();
						// The nested REPLACE swaps S for U first, then W for D, so 'RSW' becomes
						// 'RUW' and then 'RUD'.
						executeUpdate(stmt, "UPDATE access set ranges=REPLACE(REPLACE(ranges, 'S', 'U'),'W','D')", version, targetVersion);
						stmt.close();
						version = setDatabaseVersion(targetVersion);
					}
					
					// -------------------------------------------------------------------------------------------------------------------
					// DB Update Version 6635
					// rename table access to accessrights, rename table document to adm_document
					// -------------------------------------------------------------------------------------------------------------------
					
					targetVersion = 6635;
					if (version < targetVersion) {
						// Each rename uses its own statement, which is closed before the next one
						// is created.
						Statement stmt = conn.createStatement();
						executeUpdate(stmt, "ALTER TABLE access RENAME TO accessrights", version, targetVersion);
						stmt.close();
						stmt = conn.createStatement();
						executeUpdate(stmt, "ALTER TABLE document RENAME TO adm_document", version, targetVersion);
						stmt.close();
						version = setDatabaseVersion(targetVersion);
					}
					
					// -------------------------------------------------------------------------------------------------------------------
					// DB Update Version 6636
					// insert planning node in table propertyservertype
					// -------------------------------------------------------------------------------------------------------------------
					
					targetVersion = 6636;
					if (version < targetVersion) {
						Statement stmt = conn.createStatement();						
						// Inserts a planning row only if none exists. The new id is one more than
						// the largest numeric id, so ids '1', '2', '7' give '8'. On an empty table
						// MAX yields SQL NULL, getInt reads it as 0, and the new id becomes '1'.
						stmt.executeQuery("SELECT * FROM propertyservertype WHERE type = 'planning'");
						ResultSet resultSet = stmt.getResultSet();
						if(resultSet != null){
							if (resultSet.next()) {
								// do nothing
							}
							else {
								stmt.close();
								String newID = "1";
								stmt = conn.createStatement();						
								stmt.executeQuery("SELECT MAX(CAST(id AS UNSIGNED)) FROM propertyservertype");
								ResultSet resultSet2 = stmt.getResultSet();
								if(resultSet2.next()){
									newID = (resultSet2.getInt(1) + 1) + "";
								}
								stmt.close();
								stmt = conn.createStatement();
								executeUpdate(stmt, "INSERT INTO propertyservertype (id, type) values ('"+newID+"', 'planning')", version, targetVersion);
							}
						}						
						else{
							// Reached only when the query yields no result set; it repeats the
							// same next-id insert as the branch above.
							stmt.close();
							stmt = conn.createStatement();
							stmt.executeQuery("SELECT MAX(CAST(id AS UNSIGNED)) FROM propertyservertype");
							ResultSet resultSet2 = stmt.getResultSet();
							String newID = "1";
							if(resultSet2.next()){
								newID = (resultSet2.getInt(1) + 1) + "";
							}
							stmt.close();
							stmt = conn.createStatement();
							executeUpdate(stmt, "INSERT INTO propertyservertype (id, type) values ('"+newID+"', 'planning')", version, targetVersion);
						}
						stmt.close();
						version = setDatabaseVersion(targetVersion);
					}

					// -------------------------------------------------------------------------------------------------------------------
					// seed default InDesign server instances if none exist 
					// -------------------------------------------------------------------------------------------------------------------							
					Statement stmt = conn.createStatement();
					// Seeding is not tied to a version and is checked on every call that gets this
					// far, but it inserts only when first() finds no row. targetVersion is still
					// 6636 here and only labels the log lines.
					stmt.execute("SELECT * FROM indesignserverinstance");
					ResultSet result = stmt.getResultSet();
								
					if(result == null || !result.first())
					{
						// local instances
						String iorpath[] = new String[3];
						// When CASUtils.getOSPlatform() returns "2", the /var/comet paths are
						// used; any other value selects the C: paths.
						if(CASUtils.getOSPlatform().compareTo("2") == 0)
						{
							iorpath[0] = "/var/comet/ids1.ior";
							iorpath[1] = "/var/comet/ids2.ior";
							iorpath[2] = "/var/comet/ids3.ior";
						}
						else
						{
							// The Java literal puts two backslashes per separator into the SQL
							// text, which a backslash-escaping SQL string literal reads as one.
							iorpath[0] = "C:\\\\comet\\\\ids1.ior";
							iorpath[1] = "C:\\\\comet\\\\ids2.ior"; 
							iorpath[2] = "C:\\\\comet\\\\ids3.ior";
						}
						// Inserts instances 1 to 3 on server 1 with only the first active; for i=0
						// this gives instanceID '1', name 'Local Instance 1' and active 1.
						for(int i=0; i<3; i++)
						{
							Statement insert = conn.createStatement();
							executeUpdate(insert, "INSERT INTO indesignserverinstance (instanceID,serverID,instanceName,endpoint,active) " 
												   + "VALUES ('" + (i+1) + "','1','Local Instance " + (i+1) + "','" 
												   + iorpath[i] + "'," + (i==0?"1":"0") + ")", version, targetVersion);
							insert.close();
						}
								
						// one hardcoded remote instance
						Statement insert = conn.createStatement();
						// Adds an inactive fourth instance on server 2 that has an HTTP endpoint.
						executeUpdate(insert, "INSERT INTO indesignserverinstance (instanceID,serverID,instanceName,endpoint,active) VALUES "
							+ "('4','2','Remote Instance 1','http://indesign.server.host:4711/',0)", version, targetVersion);
						insert.close();
					}
						
					stmt.close();
					result.close();
				
					
					LOGGER.info("\n" +
							" #\n" +
							" # AdminDatabaseSanity finished with no (serious) errors.\n" +
							" #\n");
				} catch (Exception e) {
					// Failures inside the migration are logged and not rethrown, and the finally
					// block still closes the connection.
					LOGGER.error("\n ###############################################################################\n"
							+ " #\n"
							+ " # Exception while running AdminDatabaseSanity:\n"
							+ e				
							+ "\n ###############################################################################\n");
					e.printStackTrace();
					LOGGER.error("\n ###############################################################################\n ");
				} finally {
					if (conn != null) {
						conn.close();
					}
					conn = null;
				}
			}
		} catch (Exception e) {
			LOGGER.error("\n ###############################################################################\n"
					+ " #\n"
					+ " # Exception while running AdminDatabaseSanity:\n"
					+ e				
					+ "\n ###############################################################################\n");
			e.printStackTrace();
			LOGGER.error("\n ###############################################################################\n ");
		}
		// Reached after success or after any logged failure, so later calls do not retry a failed
		// run.
		hasFinished = true;
	}

	/**
	 * Executes a database update statement
	 * 
	 * @param stmt
	 *            - statement used to execute update
	 * @param dml
	 *            - the database manipulation statement (SQL)
	 * @param currentVersion
	 *            - current version
	 * @param targetVersion
	 *            - update version
	 * @return true on successful statement execution
	 */
	public static final boolean executeUpdate(Statement stmt, String dml, int currentVersion, int targetVersion) {
		// Logs both versions and the SQL before running it. Any exception is logged and reported
		// as false instead of being thrown, so one failing statement does not stop the rest of the
		// block.
		try {
			LOGGER.info("\n #\n"
					  + " # Updating DB from version " + currentVersion + " to " + targetVersion + "\n"
					  + " # " + dml + "\n"
					  + " #\n");
			stmt.executeUpdate(dml);
		} catch (Exception e) {
			LOGGER.error("Exception while running StartupServices:\n" + e + "\n");
			return false;
		}
		return true;
	}

	/**
	 * Reads the preferences key that contains the current db version and creates it if not already existing
	 * 
	 * @throws Exception - if anything goes wrong
	 * @return version - current database version
	 */
	public final static int getDatabaseVersion() throws Exception {
		// -1 means no version row was found or its value was null; in that case it is both the
		// value inserted and the value returned.
		int version = -1;
		InitialContext initCtx = new InitialContext();
		DataSource ds = (DataSource) initCtx.lookup("jdbc/admin");
		int rows = -1;
		if (ds != null) {
			// Get a JDBC connection.
			Connection conn = ds.getConnection();
			try {
				Statement stmt = conn.createStatement();
				stmt.execute("SELECT value FROM preferences WHERE type = 'global' AND label = 'version'");
				ResultSet result = stmt.getResultSet();
				
				// first() positions on the first row, and a non-numeric value makes
				// Integer.parseInt throw an exception that propagates to the caller.
				if(result != null && result.first())
				{
					String strVersion = result.getString(1);
					if(strVersion != null)
						version = Integer.parseInt(strVersion);
					result.close();
				}
				
				stmt.close();
				
				if (version == -1) {
					stmt = conn.createStatement();
					int newID = -1;
					stmt.execute("SELECT MAX(CAST(id AS UNSIGNED)) FROM preferences");
					result = stmt.getResultSet();
					// The new row's id is one past the largest numeric id in preferences, so 41
					// gives 42; with no rows, MAX is SQL NULL, read as 0, so the id becomes 1.
					if(result != null && result.first())
					{
						newID = result.getInt(1) + 1;
						result.close();
					}
					rows = stmt.executeUpdate("INSERT INTO preferences (id,label,type,pref_id,value) VALUES ('" + newID + "','version','global','0','" + version + "')");
					stmt.close();
				}
			} finally {
				if (conn != null)
					conn.close();
				conn = null;
			}
		}
		// rows stays -1 unless a version row was inserted, in which case it holds the insert
		// count.
		LOGGER.info("Current DB Version: "+version+" ("+rows+")");
		return version;
	}

	/**
	 * Stores the given version as the current db version in the preferences
	 * 
	 * @param newVersion - the new database version
	 * @throws Exception - if anything goes wrong
	 * @return version - the new database version
	 */
	public final static int setDatabaseVersion(int newVersion) throws Exception {
		// Updates the existing version row only, relying on getDatabaseVersion having created that
		// row; rows reports how many rows matched.
		InitialContext initCtx = new InitialContext();
		DataSource ds = (DataSource) initCtx.lookup("jdbc/admin");
		int rows = -1;
		if (ds != null) {
			// Get a JDBC connection.
			Connection conn = ds.getConnection();
			try {
				Statement stmt = conn.createStatement();
				rows = stmt.executeUpdate("UPDATE preferences SET value = '" + newVersion + "'" + "  WHERE type = 'global'" + " AND label = 'version'");
				stmt.close();
			} finally {
				if (conn != null){
					conn.close();
				}
				conn = null;
			}
		}
		LOGGER.info("New DB Version: "+newVersion+" ("+rows+")");
		return newVersion;
	}
}
