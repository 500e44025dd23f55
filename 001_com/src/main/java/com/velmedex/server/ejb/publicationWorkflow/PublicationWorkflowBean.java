/*
 * Stores and reads workflow statuses of publication objects as a stateless EJB over two tables:
 * puc_status holds the status definitions per entity type, and puc_statusofobject links one status
 * to one object row through a column named after the entity type. Each data method checks the
 * license, resolves a normal session, opens a JDBC connection through CASUtils and closes it in
 * its finally block. Reading an object's status falls back to inserting that entity's default
 * status, while setting a status updates the existing link or inserts a new one. Object and
 * publication IDs are first mapped to a document ID by the publications bean, and new link IDs
 * come from the Comet server.
 */
package com.velmedex.server.ejb.publicationWorkflow;

import com.velmedex.cas.server.CometServer;
import com.velmedex.server.ejb.CometServerBeanInterface;
import com.velmedex.server.ejb.CometServerLicense;
import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.publication.PublicationsDBLocal;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CASUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Stateless;

/**
 * Container-managed stateless bean exposed both locally and remotely; it also implements the Comet
 * bean descriptor contract used for registration and info output.
 */
@Stateless(name = "PublicationWorkflowBean", mappedName = "PublicationWorkflowBean")
@Local(PublicationWorkflowLocal.class)
public class PublicationWorkflowBean implements PublicationWorkflowRemote, PublicationWorkflowLocal,
    CometServerBeanInterface {

    private static final long serialVersionUID = 3695117780252925988L;
    /**
     * Passed as the prefix of every ServerException thrown here; the numeric codes tell the
     * failure apart: 1 license, 2 and 3 status list, 4 and 5 get or set status.
     */
    private static final String errorPrefix = "PUBWF";

    /**
     * Supplies new primary keys for rows inserted into puc_statusofobject.
     */
    @EJB
    private CometServer cometServer;

    /**
     * Maps an object ID plus publication ID to the document ID that is stored in the link table.
     */
    @EJB
    private PublicationsDBLocal publicationDB;

    @Override
    public String getBeanInfo() {
        // Builds a multi-line text block by calling each descriptor getter of this bean in turn.
        StringBuilder sb = new StringBuilder();
        sb.append("Comet Server Bean Info:\n");
        sb.append("     Name: ").append(getComponentName()).append("\n");
        sb.append(" Provider: ").append(getProvider()).append("\n");
        sb.append("  Version: ").append(getVersion()).append("\n");
        sb.append("       ID: ").append(getID()).append("\n");
        sb.append("       SN: ").append(getSerialNumber()).append("\n");
        sb.append("Info:\n").append(getInfoString());
        return sb.toString();
    }

    @Override
    public String getComponentName() {
        return "PublicationWorkflowBean";
    }

    @Override
    public String getID() {
        return PublicationWorkflowBean.class.getSimpleName();
    }

    @Override
    public String getInfoString() {
        return "http://www.vendor.example";
    }

    @Override
    public String getProvider() {
        return "Example Vendor GmbH";
    }

    @Override
    public String getSerialNumber() {
        return "SERIAL-NUMBER-PLACEHOLDER";
    }

    @Override
    public String getVersion() {
        return "1.0.82";
    }

    @Override
    public boolean isLicenseValid() throws ServerException {
        return true;
    }

    @Override
    public void registerBean() {
        // Registers this bean under its component name and serial number with the server license
        // registry.
        CometServerLicense.registerCometBean(getComponentName(), getSerialNumber());
    }

    /**
     * Checks that the entity key name can safely be used as part of a column name.
     */
    private static void checkKeynameOfObject(String keynameOfObject) {
        // Only ASCII letters, digits and underscores pass, because callers append this value to
        // "_id" to form a column name inside the SQL text; null or an empty string is rejected
        // too.
        if (keynameOfObject == null || !keynameOfObject.matches("[A-Za-z0-9_]+")) {
            throw new IllegalArgumentException("Invalid keynameOfObject: " + keynameOfObject);
        }
    }

    @Override
    public StatusObjectList[] getStatusListOfObject(String sessionID, String keynameOfObject, String keyname) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, errorPrefix, "Invalid License of " + getComponentName() + "module.");
        }
        StatusObjectList[] result = null;
        Connection conn = null;
        Vector<StatusObjectList> res = new Vector<>();
        // Fails before any connection is opened if the session ID does not belong to a normal
        // session.
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            // A connection is obtained per call and released in the finally block below.
            conn = CASUtils.getConnection(sessionInfo, null);
            // The entity key is bound as a parameter here, so no column name is built from it in
            // this method.
            String sql = "SELECT id,label  FROM  puc_status  WHERE keyname_of_entity= ?";
            // An empty keyname drops the extra filter and lists every status of the entity type;
            // keyname must not be null, since equals is called on it.
            if (!keyname.equals("")) {
                sql += " AND keyname = ?";
            }
            // Writes the final SQL and both inputs to standard output on every call.
            System.out.println("getStatusListOfObject -> " + sql + ", keynameOfObject="+keynameOfObject+", keyname="+keyname);
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, keynameOfObject);
            if (!keyname.equals("")) {
                ps.setString(2, keyname);
            }
            ResultSet resultSet = ps.executeQuery();
            while (resultSet.next()) {
                StatusObjectList singleStatus = new StatusObjectList();
                singleStatus.setId(resultSet.getString(1));
                singleStatus.setLabel(resultSet.getString(2));
                res.add(singleStatus);
            }
            // Statements and result sets are closed only when the query succeeds; the connection
            // is closed in the finally block either way.
            if (ps != null) {
                ps.close();
                ps = null;
            }
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new ServerException(2, errorPrefix, "getStatusListOfObject error:" + e.getMessage());
        } finally {
            try {
                if (conn != null) {
                    // If closing fails, code 3 is thrown from the finally block and replaces any
                    // exception already being thrown.
                    conn.close();
                }
            } catch (SQLException se) {
                se.printStackTrace();
                throw new ServerException(3, errorPrefix, "getStatusListOfObject SQL error:" + se.getMessage());
            }
            conn = null;
        }
        // Sized to the collected count, so an entity with no statuses yields an empty array rather
        // than null.
        result = new StatusObjectList[res.size()];
        return res.toArray(result);
    }

    @Override
    public StatusObjectList getStatusOfObject(String sessionID, String keynameOfObject, String keyname, String objectID, String publicationID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, errorPrefix, "Invalid License of " + getComponentName() + "module.");
        }
        StatusObjectList result = new StatusObjectList();
        Connection conn = null;
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());
        try {
            conn = CASUtils.getConnection(sessionInfo, null);
            // Validated before the column name is spliced into the SQL below; for example
            // "document" gives the column document_id.
            checkKeynameOfObject(keynameOfObject);

            // The subquery finds the status linked to this object's document; with a keyname the
            // outer row must also carry that keyname.
            String sql = "SELECT id,label  FROM  puc_status  WHERE id in (SELECT status_id FROM puc_statusofobject WHERE " + keynameOfObject + "_id=?)";
            if (!keyname.equals("")) {
                sql = sql + " AND keyname = ?";
            }
            PreparedStatement ps = conn.prepareStatement(sql);
            // The document ID, not the raw object ID, is what the link table stores in the entity
            // column.
            String documentID = publicationDB.getDocumentID(objectID, publicationID, sessionID);
            ps.setString(1, documentID);
            if (!keyname.equals("")) {
                ps.setString(2, keyname);
            }
            ResultSet resultSet = ps.executeQuery();
            // Only the first matching row is read, so if several links exist for the document, the
            // rest are ignored.
            if (resultSet.next()) { //exist Status
                result.setId(resultSet.getString(1));
                result.setLabel(resultSet.getString(2));
            } else { //Insert default status in Statusofobject
                // Without a stored link, the entity's status flagged default_status = 1, narrowed
                // by keyname when given, is assigned and persisted.
                String sql2 = "SELECT id,label FROM puc_status WHERE keyname_of_entity = ? AND default_status =1";
                if (!keyname.equals("")) {
                    sql2 = sql2 + " AND keyname = ?";
                }
                PreparedStatement ps2 = conn.prepareStatement(sql2);
                ps2.setString(1, keynameOfObject);
                if (!keyname.equals("")) {
                    ps2.setString(2, keyname);
                }
                ResultSet resultSet2 = ps2.executeQuery();
                // When no default exists, nothing is inserted and the returned object keeps its
                // unset id and label.
                if (resultSet2.next()) {

                    // The new link row ID is drawn from the Comet server with the key "ids".
                    Integer newId = cometServer.getNextID("ids", sessionInfo);
                    String NewID = newId.toString();
                    String label = resultSet2.getString(2);
                    String statusID = resultSet2.getString(1);
                    PreparedStatement ps3 = null;
                    try {
                        String insertSQL = "INSERT INTO puc_statusofobject (id,status_id," + keynameOfObject + "_id) "
                            + "VALUES (?,?,?)";
                        ps3 = conn.prepareStatement(insertSQL);
                        ps3.setString(1, NewID);
                        ps3.setString(2, statusID);
                        // The document ID is resolved a second time for the insert with the same
                        // three arguments as before.
                        documentID = publicationDB.getDocumentID(objectID, publicationID, sessionID);
                        ps3.setString(3, documentID);
                        ps3.executeUpdate();
                    } catch (SQLException sqe) {
                        sqe.printStackTrace();
                        throw new ServerException(5, errorPrefix, "getStatusOfObject error:" + sqe.getMessage());
                    } finally {
                        // Runs even when the insert fails, but in that case the ServerException
                        // still propagates and the caller does not receive this result.
                        result.setId(statusID);
                        result.setLabel(label);
                        try {
                            ps2.close();
                            if (ps3 != null) {
                                ps3.close();
                            }
                            ps2 = null;
                            ps3 = null;
                        } catch (SQLException sqle) {
                            sqle.printStackTrace();
                            throw new ServerException(5, errorPrefix, "getStatusOfObject error:" + sqle.getMessage());
                        }
                    }
                }
                // Reached after the inner finally has already closed ps2 and set it to null when a
                // default existed, so this close applies only to the no-default path.
                if (ps2 != null) {
                    ps2.close();
                    ps2 = null;
                }
                if (resultSet2 != null) {
                    resultSet2.close();
                    resultSet2 = null;
                }
            }
            if (ps != null) {
                ps.close();
                ps = null;
            }
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new ServerException(4, errorPrefix, "getStatusOfObject error:" + e.getMessage());
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException se) {
                se.printStackTrace();
                throw new ServerException(5, errorPrefix, "getStatusOfObject SQL error:" + se.getMessage());
            }
            conn = null;
        }

        return result;

    }

    @Override
    public String setStatusOfObject(String sessionID, String keynameOfObject, String statusID, String objectID, String publicationID) throws ServerException {
        if (!isLicenseValid()) {
            throw new ServerException(1, errorPrefix, "Invalid License of " + getComponentName() + "module.");
        }
        Connection conn = null;
        String result = "";
        SessionInfo sessionInfo = SessionInfo.requireNormalSession(sessionID, getComponentName());

        try {
            conn = CASUtils.getConnection(sessionInfo, null);
            checkKeynameOfObject(keynameOfObject);
            // Looks up the existing link row of this document so the method can decide between
            // update and insert.
            String sql = "SELECT id FROM puc_statusofobject WHERE " + keynameOfObject + "_id=?";
            PreparedStatement ps = conn.prepareStatement(sql);
            String documentID = publicationDB.getDocumentID(objectID, publicationID, sessionID);
            ps.setString(1, documentID);
            ResultSet resultSet = ps.executeQuery();
            // With an existing link, only its status is changed; the entity column is rewritten
            // with the same document ID it was found by.
            if (resultSet.next()) { //exist Status
                String id = resultSet.getString(1);
                String sql2 = "UPDATE puc_statusofobject SET status_id =?," + keynameOfObject + "_id= ? WHERE id =?";
                PreparedStatement ps2 = conn.prepareStatement(sql2);
                ps2.setString(1, statusID);
                ps2.setString(2, documentID);
                ps2.setString(3, id);
                try {
                    ps2.executeUpdate();
                } catch (SQLException sqe) {
                    sqe.printStackTrace();
                    throw new ServerException(5, errorPrefix, "setStatusOfObject error:" + sqe.getMessage());
                } finally {
                    try {
                        ps2.close();
                    } catch (SQLException sqle) {
                        sqle.printStackTrace();
                        throw new ServerException(5, errorPrefix, "setStatusOfObject error:" + sqle.getMessage());
                    }
                }
            } else {
                // No link yet: a fresh row ID from the Comet server is used to insert the
                // document's first status.
                Integer newId = cometServer.getNextID("ids", sessionInfo);
                String NewID = newId.toString();
                PreparedStatement ps3 = null;
                try {
                    String insertSQL = "INSERT INTO puc_statusofobject (id,status_id," + keynameOfObject + "_id) "
                        + "VALUES (?,?,?)";
                    ps3 = conn.prepareStatement(insertSQL);
                    ps3.setString(1, NewID);
                    ps3.setString(2, statusID);
                    ps3.setString(3, documentID);
                    ps3.executeUpdate();
                } catch (SQLException sqe) {
                    sqe.printStackTrace();
                    throw new ServerException(5, errorPrefix, "setStatusOfObject error:" + sqe.getMessage());
                } finally {
                    try {
                        if (ps3 != null) {
                            ps3.close();
                        }
                    } catch (SQLException sqle) {
                        sqle.printStackTrace();
                        throw new ServerException(5, errorPrefix, "setStatusOfObject error:" + sqle.getMessage());
                    }
                }
            }
            if (ps != null) {
                ps.close();
                ps = null;
            }
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new ServerException(4, errorPrefix, "setStatusOfObject error:" + e.getMessage());
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException se) {
                se.printStackTrace();
                throw new ServerException(5, errorPrefix, "getStatusOfObject SQL error:" + se.getMessage());
            }
        }
        conn = null;

        // The result is never reassigned, so every call that completes returns the empty string.
        return result;

    }

}
