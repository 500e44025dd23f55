/*
 * Mutable counters for one server instance: start timestamp, accumulated idle and processing
 * milliseconds, and a request count. The class has no locking of its own; InDesignServerStatistics
 * synchronizes on the object around its read-modify-write updates.
 */
package com.velmedex.server.ejb.indesignserver.statistics;

import com.velmedex.server.ejb.indesignserver.InDesignServerInstance;

public class InstanceUsageInfo {

    /**
     * Holds a start time, not a duration, despite the name.
     */
    private long    uptime          = 0;            // ms, 1.1.1970
    private long    idletime        = 0;            // ms
    private long    processingtime  = 0;            // ms
    private InDesignServerInstance instance;
    private long    requestCount    = 0;

    public InstanceUsageInfo (final InDesignServerInstance instance) {
        this.instance = instance;
    }


    public long getUptime() {
        return uptime;
    }
    public void setUptime(final long uptime) {
        this.uptime = uptime;
    }
    public long getIdletime() {
        return idletime;
    }
    public void setIdletime(final long idletime) {
        this.idletime = idletime;
    }
    public long getProcessingtime() {
        return processingtime;
    }
    public void setProcessingtime(final long processingtime) {
        // Each call counts as a request, whatever value is passed.
        requestCount++;
        this.processingtime = processingtime;
    }


    public InDesignServerInstance getInstance() {
        return instance;
    }

    public void setInstance(final InDesignServerInstance instance) {
        this.instance = instance;
    }

    public long getRequestCount() {
        return requestCount;
    }

    /**
     * Returns Ratio processing vs. idle time.
     * Ratio > 1 means more time processing requests than idle.
     *
     * @return ratio, -1 if there is no idle time yet
     */
    public double getLoadRatio() {
        if (idletime == 0) return -1;
        // For example, 3000 ms processing over 1500 ms idle gives 2.0.
        return ((double) processingtime / (double) idletime);
    }

}
