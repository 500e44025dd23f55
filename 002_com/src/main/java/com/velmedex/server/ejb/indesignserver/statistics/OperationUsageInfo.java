/*
 * Aggregates the timings of one named operation: call count, total, fastest, slowest and average.
 * There is no internal locking; InDesignServerStatistics synchronizes on the object around
 * addCall.
 */
package com.velmedex.server.ejb.indesignserver.statistics;

public class OperationUsageInfo {

    private final String    name;
    private long            sum             = 0;
    private long            requestCount    = 0;
    /**
     * -1 means no call recorded yet, so the first addCall always sets it.
     */
    private long            fastest         = -1;
    private long            slowest         = 0;

    public OperationUsageInfo(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getSum() {
        return sum;
    }

    public long getRequestCount() {
        return requestCount;
    }

    public long getFastest() {
        return fastest;
    }

    public long getSlowest() {
        return slowest;
    }

    public void addCall(final long time) {
        requestCount++;
        if (time > slowest) slowest = time;
        if (time < fastest || fastest == -1) fastest = time;
        sum += time;
    }

    public double getAvg() {
        // Returns 0 before any call instead of dividing by zero; e.g. a sum of 900 over 3 calls
        // gives 300.0.
        return (requestCount > 0) ? ((double) sum / requestCount) : 0;
    }

}
