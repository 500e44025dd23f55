/*
 * Keeps a bounded list of import log entries for each id and saves the whole object through
 * CASUtils.serialize to id + "_log.ser" after every add. A static cache hands out one instance per
 * id, restoring it with CASUtils.deserialize or creating and saving a new one, and delete drops
 * both the cache entry and the file. Readers take the newest N entries and render them newest
 * first, either as XML rows or as ImportLogFromFile objects.
 */
package com.velmedex.server.utils;

import com.velmedex.server.entities.stagingarea.ImpLog;
import com.velmedex.server.entities.stagingarea.result.ImportLogFromFile;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

public class LogInfo implements Serializable {
    private static final long serialVersionUID = -8402663535453970528L;

    private static final String LOGS_FILENAME = "log.ser"; //$NON-NLS-1$

    private Vector<ImpLog> list = new Vector<ImpLog>();

    private String id = null;

    public LogInfo(String id) {
        this.id = id;
    }

    public void add(ImpLog logEntry) {
        if (logEntry != null) {
            try {
                // Once the list holds more than 1000 entries, the oldest 700 are dropped before
                // appending; for example, 1001 entries shrink to 301 and then become 302.
                if (list.size() > 1000) {
                    list.subList(0, 700).clear();
                }
                list.add(logEntry);
            } finally {
                // The finally saves the object even if adding throws, and the serialize result is
                // ignored here.
                CASUtils.serialize(this, id + "_" + LOGS_FILENAME);
            }
        }
    }

    /**
     * A records value of zero or less, or of at least the list size, returns every entry;
     * otherwise the last records entries are returned. For example, records 3 out of 10 gives
     * entries 7 to 9.
     */
    public Object[] getLog(int records) {
        try {
            if (records > 0) {
                if (records >= list.size()) {
                    return list.toArray();
                } else {
                    return list.subList(list.size() - records, list.size()).toArray();
                }
            } else {
                return list.toArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getXMLLog(int records) {
        Object[] tlist = getLog(records);
        String result = "<rows>\n"; //$NON-NLS-1$
        if (tlist != null) {
            // Rows go out newest first, and the i attribute is list.size() - i measured against
            // the full list; for example, with 10 stored and 3 requested, the rows are numbered 8,
            // 9, 10 in output order.
            for (int i = tlist.length - 1; i >= 0; i--) {
                ImpLog logEntry = (ImpLog) tlist[i];
                if (logEntry != null) {
                    result = result + "\t<row i = \"" + (list.size() - i) + "\" l = \"" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                            + CASUtils.string2attribute(logEntry.getLogData())
                            + "\" c =\"" + logEntry.getCreatedon()
                            + "\" t =\"" + logEntry.getLogType() + "\" />\n";
                }
            }
        }
        result = result + "</rows>"; //$NON-NLS-1$
        return result;
    }

    public ImportLogFromFile[] getLogs(int records) {
        Object[] tlist = getLog(records);
        ImportLogFromFile[] result = null;
        if (tlist != null) {
            result = new ImportLogFromFile[tlist.length];
            // Same newest-first order and numbering as getXMLLog; indexInc advances even past a
            // null entry, so that array slot stays null.
            int i = tlist.length - 1, indexInc = 0;
            while (i >= 0) {
                ImpLog logEntry = (ImpLog) tlist[i];
                if (logEntry != null) {
                    ImportLogFromFile singleLog = new ImportLogFromFile();
                    singleLog.setIndex(list.size() - i);
                    singleLog.setLogData(logEntry.getLogData());
                    singleLog.setCreatedOn(CASUtils.getFormattedDate(logEntry.getCreatedon()));
                    singleLog.setLogType(logEntry.getLogType());
                    result[indexInc] = singleLog;
                }
                i--;
                indexInc++;
            }
        }
        return result;
    }

    /**
     * Cache of loaded logs keyed by id; get and delete are static synchronized, so both lock the
     * class while using it.
     */
    private static final transient HashMap<String, LogInfo> logs = new HashMap<String, LogInfo>();

    public static synchronized LogInfo get(String logID) {
        LogInfo ids = logs.get(logID);
        if (ids != null) {
            return ids;
        } else {
            try {
                // A file holding some other type is treated like a missing file, and a new log is
                // created.
                ids = (LogInfo) CASUtils.deserialize(logID + "_" + LOGS_FILENAME);
            } catch (ClassCastException e) {

            }
            if (ids == null) {
                ids = new LogInfo(logID);
                logs.put(logID, ids);
                // The new log is cached before it is saved, so a failed save returns null here
                // while later calls still find and return the cached instance.
                if (CASUtils.serialize(ids, logID + "_" + LOGS_FILENAME)) {
                    return ids;
                } else {
                    return null;
                }
            } else {
                logs.put(logID, ids);
                return ids;
            }
        }
    }

    public static synchronized boolean delete(String logID) {
        logs.remove(logID);
        // Uses the same relative file name as saving, and returns false when no file exists even
        // though the cache entry has already been removed.
        File f = new File(logID + "_" + LOGS_FILENAME);
        if (f.exists()) {
            return f.delete();
        } else {
            return false;
        }
    }
}
