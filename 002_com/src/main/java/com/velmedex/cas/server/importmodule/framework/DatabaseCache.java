/*
 * Keeps JDBC prepared statements for reuse in a static two-level Hashtable, keyed first by
 * connection and then by SQL text, and shared by all callers. getPreparedStatement either prepares
 * a fresh statement or returns the one cached for that connection and SQL, creating and storing it
 * on first use. cleanCache closes and drops every statement held for one connection. Cached
 * statements live until cleanCache runs, so it has to be called once a connection is no longer
 * used, or that connection's statements stay in memory.
 */
package com.velmedex.cas.server.importmodule.framework;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatabaseCache {

    private static final Logger LOGGER = LoggerFactory.getLogger(DatabaseCache.class);

    /**
     * Active, Update and Insert share the five-column key id, keyname, unit, country and lang.
     * Update binds 23 SET values followed by those 5 key values, 28 parameters in all, while
     * Insert binds 24 values in column-list order.
     */
    public static final String SQL_CometAttribute_Active = "SELECT active from comet_attribute where id = ? and keyname=? and unit=? and country=? and lang=?";
    public static final String SQL_CometAttribute_Update = "UPDATE comet_attribute SET keyname=?, value_string=?, value_number=?, value_text=?, value_float=?, unit=?, lang=?, country=?, has_children=?, attributes_id=?, infoobject_id=?, container_id=?, value_display=?, client_id=?, active=?, type_id=?, import_id=?, version_id=?, preview_id=?, sort=?, foreignsystemkey=?, crc32=?, changed=? where  id = ? and keyname=? and unit=? and country=? and lang=?";
    public static final String SQL_CometAttribute_Insert = "INSERT INTO comet_attribute (id, keyname, value_string, value_number, value_text, value_float, unit, lang, country, has_children, attributes_id, infoobject_id, container_id, value_display, client_id, active, type_id, import_id, version_id, preview_id, sort, foreignsystemkey, crc32, changed) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final Hashtable<Integer, Hashtable<String, PreparedStatement>> prepStatements = new Hashtable<>();

    /**
     * Connections are told apart only by hashCode, so two live connections with equal hash codes
     * share one statement table; a null connection maps to -1.
     */
    public static Integer getIdOfConnection(Connection conn) {
        if (conn != null) {
            return conn.hashCode();
        }
        return -1;
    }

    /**
     * conn must not be null, since both paths call prepareStatement on it. With cached false, the
     * method prepares a new statement that only the caller holds and must close. With cached true,
     * it returns a shared statement that later calls with the same connection and SQL reuse, so
     * the caller must not close it. In both paths a SQLException is logged, null is returned and
     * nothing is stored.
     */
    public static final PreparedStatement getPreparedStatement(Connection conn, String sql, boolean cached) {
        PreparedStatement ps = null;
        if (!cached) {
            try {
                ps = conn.prepareStatement(sql);
            } catch (SQLException e) {
                LOGGER.error("SQL Exception caught", e);
                return null;
            }
        } else {
            Integer connid = getIdOfConnection(conn);
            Hashtable<String, PreparedStatement> psht = prepStatements.get(connid);

            if (psht != null) {
                ps = psht.get(sql);
                // if not contained in the hashtable, store the statement
                if (ps == null) {
                    try {
                        ps = conn.prepareStatement(sql);
                        psht.put(sql, ps);
                        LOGGER.info("ConnID=" + connid + ", sql=" + sql + " has been stored in cache.");
                        prepStatements.put(connid, psht);
                    } catch (SQLException e) {
                        LOGGER.error("SQL Exception caught", e);
                    }
                }
            } else {
                psht = new Hashtable<>();
                try {
                    ps = conn.prepareStatement(sql);
                    psht.put(sql, ps);
                    LOGGER.info("ConnID=" + connid + ", sql=" + sql + " has been stored in cache.");
                    prepStatements.put(connid, psht);
                } catch (SQLException e) {
                    LOGGER.error("SQL Exception caught", e);
                }
            }

        }
        return ps;
    }

    /**
     * Returns the number of statements that closed without error. A statement whose close throws
     * is logged and not counted, yet the connection's table and entry are still dropped at the
     * end. For example, three cached statements where one close fails return 2 and leave no cache
     * entry for the connection.
     */
    public static int cleanCache(Connection conn) {
        int pscount = 0;
        Integer connid = getIdOfConnection(conn);
        Hashtable<String, PreparedStatement> psht = prepStatements.get(connid);
        if (psht != null) {
            Enumeration<String> keys = psht.keys();
            if (keys != null) {
                while (keys.hasMoreElements()) {
                    String key = keys.nextElement();
                    PreparedStatement ps = psht.get(key);
                    if (ps != null) {
                        try {
                            ps.close();
                            LOGGER.info("ConnID=" + connid + ", sql=" + key + " has been removed from cache.");
                            psht.remove(key);
                            pscount++;
                        } catch (SQLException e) {
                            LOGGER.error("SQL Exception caught", e);
                        }
                        ps = null;
                    }
                }
            }
            psht.clear();
            prepStatements.remove(connid);
            LOGGER.info("ConnID=" + connid + " has been removed from cache ("+ pscount +" PreparedStatements have been removed).");
            psht = null;
        }
        return pscount;
    }
}
