/*
 * Brings a database up to a target schema version. The current version is read from a 'version'
 * row of the preferences table, each numbered step whose target is higher is applied, and that
 * target is then stored. checkDatabaseVersion drives the flow: it reads the version through
 * getDatabaseVersion, which creates the row when needed, runs the step for 6569 (renumbering
 * document sort values per publication), then the step for 6570 (adding a group_id column and
 * recreating a view over that table), and records each reached version with setDatabaseVersion.
 * Data and view schema names come from a static map loaded once from the persistenceproperty table
 * behind jdbc/admin, keyed by JNDI resource name. Every method looks up its DataSource through a
 * fresh InitialContext and opens and closes its own connection.
 */
package com.velmedex.server.ejb.admin;

import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reached as a process-wide singleton through getInstance; the synchronized checkDatabaseVersion
 * serialises upgrades run through that instance, while the static helpers can be called without
 * it.
 */
public class StandardDatabaseSanity {

    private static final Logger LOGGER = LoggerFactory.getLogger(StandardDatabaseSanity.class);

    /**
     * Created lazily by getInstance and never reset afterwards.
     */
    static StandardDatabaseSanity instance = null;

    /**
     * Holds the data and view database names read from one persistenceproperty row; fillRessources
     * fills it through the setters, each value passed through CASUtils.ifnull with an empty-string
     * default.
     */
    private static class SimpleRecord {
        private String dataDBName;
        private String viewDBName;

        public SimpleRecord() {
        }
        public SimpleRecord(String dataDB,String viewDB) {
            this.dataDBName = dataDB;
            this.viewDBName = viewDB;
        }

        public String getDataDBName(){return this.dataDBName;}
        public void setDataDBName(String name){this.dataDBName = name;}
        public String getViewDBName(){return this.viewDBName ;}
        public void setViewDBName(String name){ this.viewDBName = name;}
    };

    /**
     * Keys are "jdbc/" plus the persistence_resource column. The field is null until the first
     * name lookup loads it, and it is set back to null when loading fails, so the next lookup
     * tries again.
     */
    private static HashMap<String,SimpleRecord> ressources = null; //Werte aus Persitenceproperty
    /**
     * Synchronized so that two concurrent first calls cannot both see null and create two
     * instances.
     */
    public static synchronized StandardDatabaseSanity getInstance() {
        if (StandardDatabaseSanity.instance == null) {
            StandardDatabaseSanity.instance = new StandardDatabaseSanity();
        }

        return StandardDatabaseSanity.instance;
    }
    /**
     * Resolves the view-schema name for a resource key such as "jdbc/shop"; the key must carry the
     * "jdbc/" prefix to match a map entry. If the map could not be loaded, the key itself is
     * returned.
     */
    private static String getViewDBName(String jdbcResource){
        if(StandardDatabaseSanity.ressources == null){
            // First use triggers the load from jdbc/admin; because the caller stores the return
            // value, a failed load leaves the field null.
            StandardDatabaseSanity.ressources = fillRessources();
        }
        if(StandardDatabaseSanity.ressources != null){
            SimpleRecord rec = StandardDatabaseSanity.ressources.get(jdbcResource);
            // resources not listed in persistenceproperty keep their own name
            return rec != null ? CASUtils.ifEmpty(rec.getViewDBName(),jdbcResource) : jdbcResource;
        }
        else{
            return jdbcResource;
        }

    }
    /**
     * Same lookup as getViewDBName but returns the name taken from the sourcedb column;
     * checkDatabaseVersion uses it to qualify the comet_planning table.
     */
    private static String getDataDBName(String jdbcResource){
        if(StandardDatabaseSanity.ressources == null){
            StandardDatabaseSanity.ressources = fillRessources();
        }
        if(StandardDatabaseSanity.ressources != null){
            SimpleRecord rec = StandardDatabaseSanity.ressources.get(jdbcResource);
            // resources not listed in persistenceproperty keep their own name
            return rec != null ? CASUtils.ifEmpty(rec.getDataDBName(),jdbcResource) : jdbcResource;
        }
        else{
            return jdbcResource;
        }

    }
    /**
     * Reads every persistenceproperty row through jdbc/admin, storing column 3 (sourcedb) as the
     * data name and column 4 (viewdb) as the view name under "jdbc/" plus column 1. For example, a
     * row ("shop", …, "shop_data", "shop_view") yields the key "jdbc/shop" mapped to shop_data and
     * shop_view. Any exception is logged at info level and null is returned.
     */
    private static HashMap<String,SimpleRecord> fillRessources(){
        try {
            InitialContext initCtx = new InitialContext();
            // Assigned before querying, but the callers overwrite the field with this method's
            // return value, so a failure still ends with the field null.
            StandardDatabaseSanity.ressources = new HashMap<String,SimpleRecord>();
            DataSource ds = (DataSource) initCtx.lookup("jdbc/admin");
            if (ds != null) {
                Connection conn = ds.getConnection();
                try {
                    Statement stmt = conn.createStatement();
                    stmt.execute("SELECT persistence_resource,jdbc_resource, sourcedb,viewdb FROM persistenceproperty");
                    ResultSet result = stmt.getResultSet();
                    if (result != null) {
                        while(result.next()) {
                            SimpleRecord rec = new SimpleRecord();
                            rec.setDataDBName(CASUtils.ifnull(result.getString(3),""));
                            rec.setViewDBName(CASUtils.ifnull(result.getString(4),""));
                            // A repeated persistence_resource value replaces the earlier record,
                            // because HashMap.put keeps only the last row read for a key.
                            StandardDatabaseSanity.ressources.put("jdbc/"+result.getString(1), rec);
                        }
                    }
                    result.close();
                    stmt.close();
                    // Returning inside the try still runs the finally below, so the admin
                    // connection is closed on success.
                    return StandardDatabaseSanity.ressources;
                } catch (Exception e) {
                    // Logged without the exception itself; the finally still closes the connection
                    // and the method then falls through to return null.
                    LOGGER.info("\n #\n #StandardDatabaseSanity get Error");
                } finally {
                    if (conn != null)  conn.close();
                    conn = null;
                }
            }
        } catch (Exception ex) {
            // Catches lookup and connection failures, for which no connection was opened.
            LOGGER.info("\n #\n #StandardDatabaseSanity get Error 2");
        }
        return null;
    }


    /**
     * Points the views rep_styles, wfm_statusofobject, puc_spread, puc_page and wfm_status in the
     * resource's own database at the tables of the same names in schema jdbcressourcedata. Each
     * statement goes through executeUpdate, so a failing one is logged and the next still runs.
     * The result is always true, and lookup or connection failures are logged and swallowed.
     */
    private boolean updateWorkflowView(String jdbcressource, String jdbcressourcedata, int version, int targetVersion) throws ServerException{
        boolean result = true;
        try {
            LOGGER.info("updateWorkflowTable START jdbcressource:"+ jdbcressource +" ,jdbcressourcedata="+ jdbcressourcedata);
            InitialContext initCtx = new InitialContext();
            // Accepts names with or without the prefix; the check ignores case, so "JDBC/x" is
            // used as given rather than prefixed again.
            if (! jdbcressource.toLowerCase().startsWith("jdbc/")) {
                jdbcressource = "jdbc/"+jdbcressource;
            }
            DataSource ds = (DataSource) initCtx.lookup(jdbcressource);
            int rows = -1;
            if (ds != null) {
                Connection conn = ds.getConnection();
                try {
                    Statement stmt = conn.createStatement();
                    executeUpdate(stmt, "CREATE OR REPLACE  VIEW rep_styles AS SELECT * from "+ jdbcressourcedata +".rep_styles", version, targetVersion);
                    stmt.close();
                    stmt = conn.createStatement();
                    executeUpdate(stmt, "DROP VIEW IF EXISTS wfm_statusofobject ", version, targetVersion);
                    stmt.close();
                    stmt = conn.createStatement();
                    executeUpdate(stmt, "CREATE OR REPLACE  VIEW wfm_statusofobject AS SELECT * from "+ jdbcressourcedata +".wfm_statusofobject", version, targetVersion);
                    stmt.close();
                    stmt = conn.createStatement();
                    executeUpdate(stmt, "CREATE OR REPLACE  VIEW puc_spread AS SELECT * from "+ jdbcressourcedata +".puc_spread", version, targetVersion);
                    stmt.close();
                    stmt = conn.createStatement();
                    executeUpdate(stmt, "CREATE OR REPLACE  VIEW puc_page AS SELECT * from "+ jdbcressourcedata +".puc_page", version, targetVersion);
                    stmt.close();
                    stmt = conn.createStatement();
                    executeUpdate(stmt, "CREATE OR REPLACE  VIEW wfm_status AS SELECT * from "+ jdbcressourcedata +".wfm_status", version, targetVersion);
                    stmt.close();
                    stmt.close();
                } finally {
                    if (conn != null) conn.close();
                    conn = null;
                }
            }
            LOGGER.info("Current DB Version: " + version + " (" + rows + ")");
        } catch (Exception ex) {
            LOGGER.error("Exception while creating an new Entity manager for :\n");
        }
        return result;
    }


    /**
     * Adds colour columns to rep_styles, audit and key columns to wfm_status, and size columns to
     * puc_spread. It renames the puc_page margin columns to mleft, mright, mtop and mbottom and
     * recreates wfm_statusofobject as an empty InnoDB table. Each statement goes through
     * executeUpdate, so one that fails, for example because a column already exists, is logged and
     * the rest still run; the method always returns true.
     */
    private boolean updateWorkflowTable(String jdbcressource, int version, int targetVersion) throws ServerException {
        boolean result = true;
        try {
            LOGGER.info("updateWorkflowView START");
            InitialContext initCtx = new InitialContext();
            if (! jdbcressource.toLowerCase().startsWith("jdbc/")) {
                jdbcressource = "jdbc/"+jdbcressource;
            }
            DataSource ds = (DataSource) initCtx.lookup(jdbcressource);
            int rows = -1;
            if ((ds != null)) {
                Connection conn = ds.getConnection();
                try {
                    Statement stmt = conn.createStatement();
                    executeUpdate(stmt, "ALTER TABLE rep_styles ADD COLUMN color_r INTEGER UNSIGNED AFTER underline,\n " +
                            "ADD COLUMN color_g INTEGER UNSIGNED AFTER color_r,\n" +
                            " ADD COLUMN color_b INTEGER UNSIGNED AFTER color_g,\n" +
                            " ADD COLUMN bg_color_r INTEGER UNSIGNED AFTER color_b,\n" +
                            " ADD COLUMN bg_color_g INTEGER UNSIGNED AFTER bg_color_r,\n" +
                            " ADD COLUMN bg_color_b INTEGER UNSIGNED AFTER bg_color_g", version, targetVersion);
                    stmt.close();
                    stmt = conn.createStatement();
                    executeUpdate(stmt, " ALTER TABLE wfm_status ADD COLUMN createdby VARCHAR(50) AFTER sort,\n" +
                            "ADD COLUMN createdon VARCHAR(15) AFTER createdby,\n" +
                            "ADD COLUMN updatedby VARCHAR(50) AFTER createdon,\n" +
                            "ADD COLUMN updatedon VARCHAR(15) AFTER updatedby,\n" +
                            "ADD COLUMN default_status VARCHAR(45) NOT NULL DEFAULT 0 AFTER updatedon,\n" +
                            "ADD COLUMN keyname_of_entity VARCHAR(255) AFTER default_status,\n" +
                            "ADD COLUMN keyname VARCHAR(255) AFTER keyname_of_entity,\n" +
                            "ADD COLUMN label VARCHAR(255) AFTER keyname", version, targetVersion);
                    stmt.close();
                    stmt = conn.createStatement();
                    // Dropping first means any existing wfm_statusofobject rows are discarded
                    // before the CREATE TABLE below runs.
                    executeUpdate(stmt, "DROP TABLE IF EXISTS wfm_statusofobject ", version, targetVersion);
                    stmt.close();
                    stmt = conn.createStatement();
                    executeUpdate(stmt, "CREATE TABLE  wfm_statusofobject (\n" +
                            "id varchar(255) NOT NULL,\n" +
                            "createdby varchar(50) DEFAULT NULL,\n" +
                            "createdon varchar(14) DEFAULT NULL,\n" +
                            "updatedby varchar(50) DEFAULT NULL,\n" +
                            "updatedon varchar(14) DEFAULT NULL,\n" +
                            "status_id varchar(255) NOT NULL,\n" +
                            "object_id varchar(255) DEFAULT NULL,\n" +
                            "object_type varchar(255) DEFAULT NULL,\n" +
                            "PRIMARY KEY (id)\n" +
                            ") ENGINE=InnoDB DEFAULT CHARSET=latin1 ", version, targetVersion);
                    stmt.close();
                    stmt =  conn.createStatement();
                    executeUpdate(stmt, " ALTER TABLE puc_spread ADD COLUMN previewType VARCHAR(45) AFTER sort,\n" +
                            "ADD COLUMN width_pt FLOAT NOT NULL DEFAULT 0 AFTER previewType,\n" +
                            "ADD COLUMN height_pt FLOAT NOT NULL DEFAULT 0 AFTER width_pt", version, targetVersion);
                    stmt.close();
                    stmt =  conn.createStatement();
                    executeUpdate(stmt, "  ALTER TABLE puc_page CHANGE COLUMN left mleft FLOAT DEFAULT NULL,\n" +
                            "CHANGE COLUMN right mright FLOAT DEFAULT NULL,\n" +
                            "CHANGE COLUMN top mtop FLOAT DEFAULT NULL,\n" +
                            "CHANGE COLUMN bottom mbottom FLOAT DEFAULT NULL,\n" +
                            "ADD COLUMN master_page_name VARCHAR(45) AFTER mbottom,\n" +
                            "ADD COLUMN seq_in_spread INT(10) UNSIGNED AFTER master_page_name", version, targetVersion);
                    stmt.close();
                    stmt =  conn.createStatement();
                    executeUpdate(stmt, "   ALTER TABLE wfm_status ADD COLUMN createdby VARCHAR(50) AFTER sort,\n" +
                            "ADD COLUMN createdon VARCHAR(15) AFTER createdby,\n" +
                            "ADD COLUMN updatedby VARCHAR(50) AFTER createdon,\n" +
                            "ADD COLUMN updatedon VARCHAR(15) AFTER updatedby,\n" +
                            "ADD COLUMN default_status VARCHAR(45) NOT NULL DEFAULT 0 AFTER updatedon,\n" +
                            "ADD COLUMN keyname_of_entity VARCHAR(255) AFTER default_status,\n" +
                            "ADD COLUMN keyname VARCHAR(255) AFTER keyname_of_entity,\n" +
                            "ADD COLUMN label VARCHAR(255) AFTER keyname", version, targetVersion);
                    stmt.close();
                    stmt.close();
                } finally {
                    if (conn != null) conn.close();
                    conn = null;
                }
            }
            LOGGER.info("Current DB Version: " + version + " (" + rows + ")");
        } catch (Exception ex) {
            LOGGER.error("Exception while creating an new Entity manager for :\n");
        }
        return result;
    }
    /**
     * Renumbers puc_document.sort per publication. For each non-empty puc_publication id it walks
     * that publication's documents in the order the query returns them (no ORDER BY is given) and
     * writes 0, 1, 2 and so on. For example, documents A, an empty id, then B get A=0 and B=2,
     * because the empty id still uses up an index. Errors are logged with a stack trace and the
     * method still returns true.
     */
    private boolean createSortForDoc(String jdbcressource) throws ServerException {
        boolean result = true;
        int version = -1;
        try {
            LOGGER.info("test 1");
            InitialContext initCtx = new InitialContext();
            // The mapped data name is used only when jdbcressource lacks the "jdbc/" prefix;
            // checkDatabaseVersion passes a prefixed name, so that resource is looked up directly.
            String dataDBRessource = getDataDBName(jdbcressource);
            if (! jdbcressource.toLowerCase().startsWith("jdbc/")) {
                jdbcressource = "jdbc/"+dataDBRessource;
            }
            DataSource ds = (DataSource) initCtx.lookup(jdbcressource);
            int rows = -1;
            if (ds != null) {
                Connection conn = ds.getConnection();
                try {
                    Statement  stmt = conn.createStatement();
                    stmt.execute("SELECT id FROM puc_publication ");
                    ResultSet resultSet = stmt.getResultSet();
                    if (resultSet != null) {
                        while (resultSet.next()) {
                            String pubID = resultSet.getString(1);
                            if ((pubID == null) || (pubID.equals(""))){
                                continue;
                            }
                            // A new PreparedStatement is prepared for each publication, and
                            // another for each document in the update below; each is closed after
                            // its use.
                            PreparedStatement stmt2 = conn.prepareStatement("SELECT id FROM puc_document WHERE publication_id= ?");
                            stmt2.setString(1,pubID);
                            ResultSet resultSet2 = stmt2.executeQuery();
                            int index = 0;
                            while (resultSet2.next()){
                                String docID = resultSet2 .getString(1);
                                if ((docID == null) || (docID.equals(""))){
                                    index ++;
                                    continue;
                                }

                                PreparedStatement stmt3 = conn.prepareStatement("UPDATE puc_document SET sort = ? WHERE id= ?");
                                // The index is bound as text, for example "2", for the sort
                                // column.
                                stmt3.setString(1, index + "");
                                stmt3.setString(2,docID);
                                stmt3.executeUpdate();
                                stmt3 .close();
                                index++;

                            }

                            stmt2.close();
                            resultSet2.close();

                        }
                        resultSet.close();
                    }

                    stmt.close();
                } finally {
                    if (conn != null) conn.close();
                    conn = null;
                }
            }
            LOGGER.info("Current DB Version: " + version + " (" + rows + ")");
        } catch (Exception ex) {
            LOGGER.error("Exception while creating createSortForDoc for :"+ jdbcressource +"\n");
            ex.printStackTrace();
        }
        return result;
    }


    /**
     * Runs one statement and returns true, or logs the exception and returns false instead of
     * throwing, so a sequence of calls keeps going after a failed statement. The two versions only
     * appear in the log message, and the callers here ignore the returned value.
     */
    public static final boolean executeUpdate(Statement stmt, String dml, int currentVersion, int targetVersion) {
        try {
            LOGGER.info("\n #\n # Updating DB from version " + currentVersion + " to " + targetVersion + "\n # " + dml + "\n #\n");
            stmt.executeUpdate(dml);
            return true;
        } catch (Exception e) {
            LOGGER.error("Exception while running StartupServices:\n" + e + "\n");
        }
        return false;
    }

    /**
     * Steps are checked in ascending target order, and each completed step stores its target and
     * raises the local version. A database at 6569 therefore skips the first step, and one at 6570
     * or above skips both. Example: a fresh database reads -1, runs createSortForDoc, stores 6569,
     * then adds group_id, recreates the view and stores 6570. An exception ends the run at the
     * failing step, is logged with its stack trace, and leaves the stored version at the last
     * completed target.
     */
    public synchronized void checkDatabaseVersion(String jdbcressource) throws ServerException {
        try {
            LOGGER.info("\n #\n # Running StandardDatabaseSanity checks ...\n #\n");
            InitialContext initCtx = new InitialContext();
            // Prefixing here makes the later getDataDBName and getViewDBName calls use keys in the
            // same "jdbc/…" form as the map.
            if (! jdbcressource.toLowerCase().startsWith("jdbc/")) {
                jdbcressource = "jdbc/"+jdbcressource;
            }
            DataSource dataDS = (DataSource) initCtx.lookup(jdbcressource);
            if (dataDS != null) {
                // Opens its own connection, and may insert the version row before returning -1; an
                // exception from it skips every step.
                int version = getDatabaseVersion(jdbcressource);
                int targetVersion = 0;
                // connData serves only the 6570 statements; the 6569 step and each version write
                // open their own connections.
                Connection connData = dataDS.getConnection();
                try {
                    targetVersion = 6569;
                    if(version <targetVersion){
                        // createSortForDoc catches its own errors, so the stored version moves to
                        // 6569 even when renumbering stopped partway.
                        this.createSortForDoc(jdbcressource);
                        version = setDatabaseVersion(jdbcressource, targetVersion);

                    }

                    targetVersion = 6570;
                    if(version< targetVersion){
                        Statement stmt = connData.createStatement();
                        // Routed through executeUpdate, so when group_id already exists the ALTER
                        // only logs an error and the view is still recreated.
                        executeUpdate(stmt, "ALTER TABLE "+getDataDBName(jdbcressource)+".comet_planning ADD COLUMN group_id VARCHAR (255) DEFAULT ''", version, targetVersion);
                        stmt.close();

                        Statement stmtView = connData.createStatement();
                        // The view in the view schema lists each comet_planning column of the data
                        // schema explicitly, ending with group_id, so the column added above
                        // becomes visible through the view; this statement runs directly rather
                        // than through executeUpdate.
                        stmtView.executeUpdate("CREATE OR REPLACE VIEW `"+getViewDBName(jdbcressource)+"`.`comet_planning` AS " +
                                "select `"+getDataDBName(jdbcressource)+"`.`comet_planning`.`id` AS `id`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`label` AS `label`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`type` AS `type`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`record_id` AS `record_id`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`record_id2` AS `record_id2`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`record_id3` AS `record_id3`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`record_stringid` AS `record_stringid`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`panelstatement` AS `panelstatement`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`pageitem_id` AS `pageitem_id`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`planning_id` AS `planning_id`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`pageelement_id` AS `pageelement_id`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`page_id` AS `page_id`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`document_id` AS `document_id`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`mainimage` AS `mainimage`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`sort` AS `sort`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`pagetemplate_id` AS `pagetemplate_id`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`path` AS `path`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`preview` AS `preview`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`createdby` AS `createdby`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`createdon` AS `createdon`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`updatedby` AS `updatedby`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`updatedon` AS `updatedon`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`e_left` AS `e_left`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`e_right` AS `e_right`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`e_top` AS `e_top`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`e_bottom` AS `e_bottom`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`snippet_id` AS `snippet_id`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`img_x` AS `img_x`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`img_y` AS `img_y`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`img_width` AS `img_width`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`img_height` AS `img_height`," +
                                "`"+getDataDBName(jdbcressource)+"`.`comet_planning`.`group_id` AS `group_id` " +
                                "from `"+getDataDBName(jdbcressource)+"`.`comet_planning`");
                        stmtView.close();
                        // Reached only when the view statement above succeeded. Any exception skips
                        // this and leaves the stored version below 6570.
                        version = setDatabaseVersion(jdbcressource, targetVersion);

                    }
                    LOGGER.info("\n #\n # StandardDatabaseSanity " + getDataDBName(jdbcressource) + ".\n #\n");

                    targetVersion = 6570;
                    if(version< targetVersion){
                        Statement stmt = connData.createStatement();
                        stmt.executeUpdate("ALTER TABLE "+getDataDBName(jdbcressource)+".comet_planning ADD COLUMN group_id VARCHAR (255) DEFAULT ''");
                        stmt.close();

                        Statement stmtView = connData.createStatement();
                        stmtView.executeUpdate("CREATE OR REPLACE VIEW `"+getViewDBName(jdbcressource)+"`.`comet_planning` AS " +
                                "select `"+getDataDBName(jdbcressource)+"`.`comet_planning`.`id` AS `id`," +
                                "from `"+getDataDBName(jdbcressource)+"`.`comet_planning`");
                        stmtView.close();
                        version = setDatabaseVersion(jdbcressource, targetVersion);

                    }
                    LOGGER.info("\n #\n # StandardDatabaseSanity " + getDataDBName(jdbcressource) + ".\n #\n");

                } finally {
                    // Closing in finally releases the connection whether the steps finished or one
                    // threw.
                    if (connData != null) connData.close();
                    connData = null;
                }
            }
        } catch (Exception e) {
            LOGGER.error("Exception while creating an new Entity manager for " + jdbcressource + ":\n" + e + "\n");
            e.printStackTrace();
        }
        // Logged on every path that returns, including after the catch above.
        LOGGER.info("\n #\n # StandardDatabaseSanity finished with no (serious) errors.\n #\n");
    }

    /**
     * Reads the global 'version' preference and parses it. If no row exists, or the value is null
     * or is -1, it inserts a row holding -1 and returns -1, which checkDatabaseVersion treats as
     * older than every step. Exceptions, including one from a non-numeric value, are printed and
     * rethrown, and the connection is closed either way.
     */
    public static final int getDatabaseVersion(String jdbcressource) throws Exception {
        int version = -1;
        InitialContext initCtx = new InitialContext();
        // Only an unprefixed name is mapped through getDataDBName, and the mapped result is then
        // prefixed.
        if (! jdbcressource.toLowerCase().startsWith("jdbc/")) {
            jdbcressource = "jdbc/"+getDataDBName(jdbcressource);
        }
        DataSource ds = (DataSource) initCtx.lookup(jdbcressource);
        int rows = -1;
        if (ds != null) {
            Connection conn = ds.getConnection();
            try {
                Statement stmt = conn.createStatement();
                stmt.execute("SELECT value FROM preferences WHERE type='global' AND label='version'");
                ResultSet result = stmt.getResultSet();
                if (result != null) {
                    // If several rows match, only the first is read.
                    if (result.first()) {
                        String strVersion = result.getString(1);
                        // A non-numeric value throws here. The exception is printed and rethrown
                        // below without inserting a row.
                        if (strVersion != null) version = Integer.parseInt(strVersion);
                        result.close();
                    }
                }
                stmt.close();
                if (version == -1) {
                    stmt = conn.createStatement();
                    int newID = -1;
                    // The next id is the largest numeric id plus one; CAST AS UNSIGNED makes '12'
                    // rank above '3', so ids '3' and '12' give '13'. On an empty table MAX yields
                    // NULL, which JDBC getInt reads as 0, so the new row gets id '1'.
                    stmt.execute("SELECT MAX(CAST(id AS UNSIGNED)) FROM preferences");
                    result = stmt.getResultSet();
                    if (result != null) {
                        if (result.first()) {
                            newID = result.getInt(1) + 1;

                            if (result.getInt(1) == newID) newID++;

                            result.close();
                        }
                    }

                    // version is always -1 at this point, so the stored value is '-1', and the
                    // setDatabaseVersion calls that follow can update this row.
                    rows = stmt.executeUpdate("INSERT INTO preferences (`id`,`label`,`type`,`pref_id`,`value`) VALUES ('" + newID + "','version','global','0','" + version + "')");
                    stmt.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                throw ex;
            } finally {
                if (conn != null) conn.close();
                conn = null;
            }
        }
        // rows stays -1 unless an insert ran, in which case it shows the insert's affected-row
        // count.
        LOGGER.info("Current DB Version: " + version + " (" + rows + ")");

        return version;
    }

    /**
     * Writes newVersion into every global 'version' preference row and returns newVersion
     * unchanged, whatever the row count; with no matching row nothing is updated and the log shows
     * 0. Unlike getDatabaseVersion, an unprefixed name is prefixed as it is, without mapping.
     * Errors propagate to the caller, and the connection is closed in finally.
     */
    public static final int setDatabaseVersion(String jdbcressource, int newVersion) throws Exception {
        InitialContext initCtx = new InitialContext();
        if (! jdbcressource.toLowerCase().startsWith("jdbc/")) {
            jdbcressource = "jdbc/"+jdbcressource;
        }
        DataSource ds = (DataSource) initCtx.lookup(jdbcressource);
        int rows = -1;
        if (ds != null) {
            Connection conn = ds.getConnection();
            try {
                Statement stmt = conn.createStatement();
                rows = stmt.executeUpdate("UPDATE preferences SET value = '" + newVersion + "'  WHERE type = 'global' AND label = 'version'");
                stmt.close();
            } finally {
                if (conn != null) conn.close();
                conn = null;
            }
        }
        LOGGER.info("New DB Version: " + newVersion + " (" + rows + ")");

        return newVersion;
    }
}
