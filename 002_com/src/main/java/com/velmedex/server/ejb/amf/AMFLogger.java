/*
 * Records remote calls per session as lists of entries, each holding a method name and its
 * argument list, and writes each list to a file named after the session. The shared state is a
 * static map from session ID to a Vector of entries, and each access to the map locks the map
 * itself. addLogEntry creates a session's list on first use, appends to it and rewrites the whole
 * file after every append. stopLog writes the file one last time and drops the session.
 */
package com.velmedex.server.ejb.amf;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AMFLogger implements Serializable {
    private static final Logger LOGGER = LoggerFactory.getLogger(AMFLogger.class);
    private static final long serialVersionUID = 5073080200217978268L;

    public static transient boolean enabled = false;
    /**
     * Static and shared by all callers in the JVM; a session's entries stay here until stopLog
     * removes it.
     */
    private static final transient HashMap<String, Vector<AMFLogger>> sessions = new HashMap<String, Vector<AMFLogger>>();

    public AMFLogger() {
        super();
    }

    public AMFLogger(final String method, final Vector<Object> params) {
        super();
        this.method = method;
        this.params = params;
    }

    /**
     * With onlyExists true an unknown session yields null and nothing is created; with false an
     * empty list is registered under the same lock, so two callers for a new ID get the same list.
     */
    public static final Vector<AMFLogger> getLogger(final String sessionID, boolean onlyExists) {
        synchronized (sessions) {
            if (sessions.containsKey(sessionID)) {
                return sessions.get(sessionID);
            } else {
                if (!onlyExists) {
                    Vector<AMFLogger> logger = new Vector<AMFLogger>();
                    sessions.put(sessionID, logger);
                    return logger;
                }
            }
        }
        return null;
    }

    public static final void stopLog(String sessionID) {
        saveLog(sessionID, true);
    }

    public static final boolean addLogEntry(String sessionID, AMFLogger logEntry) {
        Vector<AMFLogger> logger = getLogger(sessionID, false);
        if (logger != null) {
            // Vector.add always returns true, so every append leads to a full rewrite of the
            // session file.
            boolean res = logger.add(logEntry);
            if (res) {
                saveLog(sessionID, false);
                return true;
            }
        }
        return false;
    }

    // Writes the session's log to "<sessionID>.slog"; optionally drops the session afterwards
    private static final boolean saveLog(String sessionID, boolean removeLog) {
        // Returns false for a null ID or an unknown session, otherwise the result of the
        // serialization.
        boolean result = false;
        if (sessionID != null) {
            Vector<AMFLogger> logger = getLogger(sessionID, true);
            if (logger != null) {
                result = CASUtils.serialize(logger, sessionID + ".slog");
                // The file is written before the list is cleared, so the final file holds every
                // entry; clearing also empties the list for anyone still holding it.
                if (removeLog) {
                    synchronized (sessions) {
                        sessions.remove(sessionID);
                    }
                    logger.removeAllElements();
                    logger = null;
                }
            }
        }
        return result;
    }

    private String method = null;
    private List<Object> params = null;

    /**
     * @return the method
     */
    public String getMethod() {
        return method;
    }

    /**
     * @param method the method to set
     */
    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * @return the params
     */
    public List<Object> getParams() {
        return params;
    }

    /**
     * @param params the params to set
     */
    public void setParams(List<Object> params) {
        this.params = params;
    }

    /**
     * Null gives "<NULL>"; an array gives index:value pairs, e.g. int[]{7, 9} becomes "0:7, 1:9";
     * other objects use their own toString.
     */
    public static final String toString(Object o) {
        if (o == null)
            return "<NULL>";
        if (o.getClass().isArray()) {
            final int length = Array.getLength(o);
            String res = "";
            for (int i = 0; i < length; i++) {
                res += i + ":" + String.valueOf(Array.get(o, i)) + ", ";
            }
            // For an empty array res is empty, and cutting two characters from it would throw.
            if (res.isEmpty())
                return res;
            return res.substring(0, res.length() - 2);
        }
        return o.toString();
    }
}
