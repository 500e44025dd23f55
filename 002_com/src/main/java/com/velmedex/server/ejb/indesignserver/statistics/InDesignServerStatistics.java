/*
 * Collects usage statistics for InDesign server instances and operations in static maps shared by
 * the whole process, and renders the instance figures as a quoted CSV table. Callers report idle
 * time, processing time and a start time per instance. getInstanceInfo and getOperationInfo look
 * up or create each record while holding the map's lock. The update methods then lock the record
 * itself, so two concurrent additions do not overwrite each other. Processing time is booked both
 * on the instance and on the named operation, but dump prints only the instance records.
 */
package com.velmedex.server.ejb.indesignserver.statistics;

import com.velmedex.server.ejb.document.DocumentInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;
import com.velmedex.server.utils.CASUtils;

import java.util.HashMap;
import java.util.Iterator;

public class InDesignServerStatistics {

    /**
     * Keys are matched by equals and hashCode, so equal instances share one record; code that
     * touches this public map directly must synchronize on it, as getInstanceInfo and dump do.
     */
    public static HashMap<InDesignServerInstance, InstanceUsageInfo>   serverusage      = new HashMap<InDesignServerInstance, InstanceUsageInfo>();
    /**
     * Keyed by operation name and filled through getOperationInfo; nothing in this class reads it
     * back.
     */
    public static HashMap<String, OperationUsageInfo>                  operationusage   = new HashMap<String, OperationUsageInfo>();
    public static HashMap<DocumentInfo, DocumentUsageInfo>                documentusage    = new HashMap<DocumentInfo, DocumentUsageInfo>();

    /**
     * Written once before the header row and once after the last row, so the table stands out in a
     * log.
     */
    private static final String boundary = "\n\n==============================================================================\n";

    /**
     * @return usage info of the instance, created on first access
     */
    public static InstanceUsageInfo getInstanceInfo(final InDesignServerInstance instance) {
        // Lookup and creation both take the lock, so two threads that both
        // missed share one InstanceUsageInfo rather than each putting their own.
        synchronized (serverusage) {
            InstanceUsageInfo result = serverusage.get(instance);
            if (result == null) {
                result = new InstanceUsageInfo(instance);
                serverusage.put(instance, result);
            }
            return result;
        }
    }

    /**
     * @return usage info of the operation, created on first access
     */
    private static OperationUsageInfo getOperationInfo(final String name) {
        // Same get-or-create-under-lock pattern as getInstanceInfo; a null name is a legal HashMap
        // key and would get its own record.
        synchronized (operationusage) {
            OperationUsageInfo result = operationusage.get(name);
            if (result == null) {
                result = new OperationUsageInfo(name);
                operationusage.put(name, result);
            }
            return result;
        }
    }


    public static void addIdleTime(final InDesignServerInstance instance, final long time) {
        InstanceUsageInfo info = getInstanceInfo(instance);
        // Locking the record makes the read and write one step, e.g. adding 300 to 1200 always
        // yields 1500 even when another thread adds at the same time.
        synchronized (info) {
            info.setIdletime(info.getIdletime() + time);
        }
    }

    public static void addProcessingTime(final InDesignServerInstance instance, final long time, final String operationName) {

        // Server Info
        InstanceUsageInfo iinfo = getInstanceInfo(instance);
        synchronized (iinfo) {
            // setProcessingtime also increments the request count, so each call here counts
            // exactly one request for the instance.
            iinfo.setProcessingtime(iinfo.getProcessingtime() + time);
        }

        // The same elapsed time is also charged to the operation, updating its count, sum, fastest
        // and slowest values.
        OperationUsageInfo oinfo = getOperationInfo(operationName);
        synchronized (oinfo) {
            oinfo.addCall(time);
        }

    }

    public static void setUptime(final InDesignServerInstance instance, final long time) {
        InstanceUsageInfo info = getInstanceInfo(instance);
        // Replaces the value instead of adding to it: it is a start timestamp in milliseconds
        // since the epoch, and dump subtracts it from the current time.
        info.setUptime(time);
    }


    public static String dump() {
        return dump(false);
    }

    /**
     * With format true the three durations go through CASUtils.statsTimeFormat; with false they
     * are printed as raw millisecond numbers.
     */
    public static String dump(final boolean format) {
        String result = "";

        result += boundary;
        result += "\"ServerID\",\"ServerName\",\"InstID\",\"InstName\",\"Uptime\",\"Idletime\",\"Proctime\",\"Load Ratio\",\"Requests\"\n";

        // Holding the map lock while iterating stops getInstanceInfo from inserting mid-loop,
        // which would otherwise risk a ConcurrentModificationException.
        synchronized (serverusage) {
        Iterator<InstanceUsageInfo> it = serverusage.values().iterator();
        while (it.hasNext()) {
            InstanceUsageInfo usage = it.next();
            // Uptime is now minus the stored start, e.g. start 1000 and now 61000 gives 60000 ms;
            // Load Ratio prints -1.0 while idle time is still zero.
            result +=
                        "\""+usage.getInstance().getServer().getID()+"\""+
                        ",\""+usage.getInstance().getServer().getName()+"\""+
                        ",\""+usage.getInstance().getID()+"\""+
                        ",\""+usage.getInstance().getName()+"\""+
                        ",\""+(format ? CASUtils.statsTimeFormat(System.currentTimeMillis() - usage.getUptime()) : (System.currentTimeMillis() - usage.getUptime()) + "")+"\""+
                        ",\""+(format ? CASUtils.statsTimeFormat(usage.getIdletime()) : usage.getIdletime() + "")+"\""+
                        ",\""+(format ? CASUtils.statsTimeFormat(usage.getProcessingtime()) : usage.getProcessingtime() + "")+"\""+
                        ",\""+usage.getLoadRatio()+"\""+
                        ",\""+usage.getRequestCount()+"\""+
                    "\n";
        }
        }

        result += boundary;

        return result;

    }

}
