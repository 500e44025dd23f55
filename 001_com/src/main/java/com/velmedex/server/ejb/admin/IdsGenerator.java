/*
 * Hands out increasing integer ids per sequence name through a container-managed singleton whose
 * class-level WRITE lock lets only one call run at a time. After construction, startup loads a
 * name-to-value map from a serialized file. getNextID2 first tries the nextval_tab table on the
 * session's connection: it increments the row, inserts it at 1 if the row is missing, then reads
 * the value back. It falls back to the file-backed map when there is no connection, when no row
 * could be written, or when SQL fails. After a database success the map mirrors the table value,
 * but only getNextIDIntern writes the file.
 */
package com.velmedex.server.ejb.admin;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.utils.CASUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.HashMap;

import javax.annotation.PostConstruct;
import javax.ejb.ConcurrencyManagement;
import javax.ejb.ConcurrencyManagementType;
import javax.ejb.LocalBean;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generator of increasing id numbers per sequence name.
 * Uses the nextval_tab table when a connection is available, otherwise a map serialized to a local file.
 */
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
@Singleton
@LocalBean
@Lock(LockType.WRITE)
public class IdsGenerator{
    
    private static final String SEQUENCES_FILENAME = "ids.ser";
    private static Logger LOGGER = LoggerFactory.getLogger(IdsGenerator.class);

    /**
     * Null when the file could neither be read nor created; getNextIDIntern then returns -2, and
     * the database path skips mirroring into it.
     */
    private HashMap<String, Integer> IDS = null;
    
    public IdsGenerator() {}
   
    @PostConstruct
    public void startup() {
        // The container runs this once after construction, before any business call, so the map is
        // in place for getNextID2.
        IDS = getIDS();
    }
    
    private static HashMap<String, Integer> getIDS() {
        HashMap<String, Integer> IDS = null;
        try {
            IDS = (HashMap<String, Integer>) CASUtils.deserialize(SEQUENCES_FILENAME);
        } catch (Exception e) {}
        // Any read failure, including a missing file or a stored object that is not a HashMap,
        // ends up here like a missing file: a fresh empty map is written out and returned, or null
        // is returned if that write fails.
        if (IDS == null) {
            IDS = new HashMap<String, Integer>();
            if (CASUtils.serialize(IDS, SEQUENCES_FILENAME)) return IDS;
            else return null;
        } else return IDS;
    }
    
    /**
     * numberOfRecords is the increment, and the returned value is the sequence value after it. For
     * example, a stored 10 with numberOfRecords 5 becomes 15, and 15 is returned; a name with no
     * row is inserted at 1 and returns 1, whatever the increment.
     */
    public int getNextID2(int numberOfRecords, String sequenceName, SessionInfo sessionInfo, String useThisDB) {
        int res = 0;
        
        Connection conn = sessionInfo.getConn(null , useThisDB);
		
        String seq_name = sequenceName;
        // A null or empty name falls back to the session's default database name, which then
        // serves as the sequence key.
        if(seq_name == null || seq_name.equals(""))
        	seq_name = sessionInfo.getDefaultDB();
        
        if (conn != null) {
                
                // use transactions or not?
                boolean useTransactions = true;

                try {
                    // Transactions stay on unless the metadata class is the jTDS one; if
                    // getMetaData throws, the flag stays true.
                    useTransactions = !conn.getMetaData().getClass().getName().equals("net.sourceforge.jtds.jdbc.JtdsDatabaseMetaData");
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
                
                Savepoint sp = null;
                try {
					// With transactions on, autocommit is off, so the update or insert and the
					// read-back form one unit that is committed at the end or rolled back to the
					// savepoint.
					conn.setAutoCommit(!useTransactions);
                    if (useTransactions) sp = conn.setSavepoint("nextid");
                    String sql_update = "UPDATE nextval_tab SET sequence_id = sequence_id + "+(numberOfRecords)+" WHERE sequence_name = ?";
                        
                    PreparedStatement ps_dml = conn.prepareStatement(sql_update);                    
                    ps_dml.setString(1, seq_name);
                    int rows = ps_dml.executeUpdate();
                    try { ps_dml.close(); ps_dml = null; } catch (SQLException ex) {}
                    // No updated row means the name has no row yet, so it is created with value 1.
                    if (rows == 0) {
                        sql_update = "INSERT INTO nextval_tab (sequence_id, sequence_name) VALUES (1, ?)";
                        ps_dml = conn.prepareStatement(sql_update);
                        ps_dml.setString(1, seq_name);
                        rows = ps_dml.executeUpdate();
                        try { ps_dml.close(); ps_dml = null; } catch (SQLException ex) { ex.printStackTrace(); }
                    }
                    if (rows > 0) {
                        PreparedStatement ps = conn.prepareStatement("SELECT sequence_id FROM nextval_tab WHERE sequence_name = ?");
                        ps.setString(1, seq_name);
                        ResultSet r = ps.executeQuery();                        
                        // If the read-back finds no row, res stays 0 and 0 is returned.
                        if (r.next()) res = r.getInt(1);
                        try { if (r != null ) { r.close(); r=null;} if (ps != null ) { ps.close(); ps=null;} } 
                        catch (SQLException ex) {}
                    }
                    else{
                    	// Reached only when the insert also affected no rows; the value then comes
                    	// from the file map, and the finally block still closes the connection.
                    	return getNextIDIntern(seq_name, numberOfRecords);
                    }
                    
                    // When the map exists, this keeps it at the database value but does not write
                    // the file.
                    if (IDS != null) IDS.put(seq_name, res);
                    if (useTransactions) conn.commit();
                    return res;
                    
                } catch (SQLException ex) {
                    LOGGER.error("SQL Exception caught", ex);
                    try {
                        // Rolls back a transaction to an associated savepoint
                        if (useTransactions) conn.rollback(sp);
                    } catch (SQLException e) {
                        LOGGER.error("SQL Exception caught", e);
                    }
                    // After any SQL error the number comes from the map, continuing from the map's
                    // last value for this name.
                    return getNextIDIntern(seq_name, numberOfRecords);
                } finally {         
                	try {
						conn.close();
					} catch (SQLException e) {
						LOGGER.error("SQL Exception caught", e);
					}
                    conn = null;
                }
        }
        return getNextIDIntern(seq_name, numberOfRecords);
    }
    
    /**
     * Returns -2 for a null name or a missing map. The first use of a name gives 1; later uses add
     * numberOfRecords, e.g. a stored 7 plus 3 gives 10. The whole map is rewritten to the file on
     * every call, and -1 is returned if that write fails, after the map has already been updated
     * in memory.
     */
    private int getNextIDIntern(String sequence_name, int numberOfRecords) {
        if (sequence_name == null || IDS == null) return -2;
        Integer res = IDS.get(sequence_name);
        if (res == null) res = 1; else res = res + numberOfRecords;
        IDS.put(sequence_name, res);
        if (CASUtils.serialize(IDS, SEQUENCES_FILENAME)) {
            LOGGER.info("New ID for '"+sequence_name+"' database is "+res);
            return res;
        } else return -1;
    }
    
}
