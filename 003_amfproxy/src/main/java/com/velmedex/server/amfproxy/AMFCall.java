package com.velmedex.server.amfproxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This Class logs the time for AMF Calls
 */
public class AMFCall implements Serializable {

    /**
     * the logger
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(AMFCall.class);

    /**
     * serialization version
     */
    private static final long serialVersionUID = 7454006636150210391L;
    /**
     * map to hold all called amf calls by name
     */
    private static final Map<String, AMFCall> calls = new HashMap<String, AMFCall>();
    /**
     * number of registered calls since the stats were last logged
     */
    private static int counter = 0;
    /**
     * name of the amf call
     */
    private String name = "";

    /**
     * total time of all executions of the call
     */
    private long callTime = 0;
    /**
     * how often was this call executed
     */
    private int callCount = 0;

    /**
     * holds the min time the call took
     */
    private long minTime = -1;

    /**
     * holds the max time the call took
     */
    private long maxTime = -1;

    // --- public interface ---
    @Override
    public String toString() {
        // For an instance with no registered call, min and max print as -1 and avg as NaN.
        return name + ", calls=" + callCount + ", min=" + minTime + "ms, max=" + maxTime + "ms, avg=" + getAVGTime() + "ms";
    }

    /**
     * register a certain call with its execution time
     *
     * @param time time which the call took
     */
    public final void registerCall(long time) {
        callTime = callTime + time;
        callCount++;

        // -1 marks "no call recorded yet", so the first time becomes both min and max, and later
        // times only narrow or widen the range. E.g. times 5, 3, 7 give min 3 and max 7.
        if (minTime == -1) {
            minTime = time;
        } else {
            minTime = Math.min(minTime, time);
        }

        if (maxTime == -1) {
            maxTime = time;
        } else {
            maxTime = Math.max(maxTime, time);
        }
    }

    /**
     * calculate the AVG time the call takes
     *
     * @return avg time for this call
     */
    public final double getAVGTime() {
        // Divides as double, so with a count of 0 this gives NaN (or Infinity if callTime was set)
        // instead of throwing. E.g. 15 ms over 3 calls gives 5.0.
        return (double) callTime / callCount;
    }

    // --- getters / setters ---

    /**
     * return the callname
     *
     * @return name of the call
     */
    public final String getName() {
        return name;
    }

    /**
     * sets the call name
     *
     * @param name the callname
     */
    public final void setName(final String name) {
        this.name = name;
    }

    /**
     * get the calltime
     *
     * @return return the call time
     */
    public final double getCallTime() {
        return callTime;
    }

    /**
     * sets the call time
     *
     * @param callTime call time
     */
    public final void setCallTime(final long callTime) {
        this.callTime = callTime;
    }

    /**
     * get the call count
     *
     * @return the call count
     */
    public final int getCallCount() {
        return callCount;
    }

    /**
     * set the call count
     *
     * @param callCount call count
     */
    public final void setCallCount(final int callCount) {
        this.callCount = callCount;
    }

    /**
     * get the min time
     *
     * @return the min call time
     */
    public final double getMinTime() {
        return minTime;
    }

    /**
     * set the min call time
     *
     * @param minTime min call time
     */
    public final void setMinTime(final long minTime) {
        this.minTime = minTime;
    }

    /**
     * get the max time
     *
     * @return the max call time
     */
    public final double getMaxTime() {
        return maxTime;
    }

    /**
     * set the max call time
     *
     * @param maxTime max call time
     */
    public final void setMaxTime(final long maxTime) {
        this.maxTime = maxTime;
    }

    /**
     * add this call to the list
     *
     * @param callName callName
     * @param time     time it took
     */
    public static synchronized void registerCall(String callName, long time) {

        // The first call of a name creates its entry and later calls add to it. Entries are never
        // removed, so totals keep growing across logging rounds.
        AMFCall myCall = calls.get(callName);

        if (myCall != null) {
            myCall.registerCall(time);
        } else {
            myCall = new AMFCall();
            myCall.setName(callName);
            myCall.registerCall(time);
            calls.put(callName, myCall);
        }

        // Counts registrations over all names. Every 100th one logs the whole table and restarts
        // this count, while the per-call totals stay as they are.
        counter++;
        if (counter >= 100) {

            showStatistics();
            counter = 0;
        }
    }
    // --- internal methods ---

    /**
     * shows the statistics
     */
    private static final void showStatistics() {

        StringBuilder result = new StringBuilder("# AMF CALLS -----------------------------------------------------------\n");

        // Nothing is logged while no call is registered.
        if (calls.values() != null && !calls.isEmpty()) {
            AMFCall[] callList = new AMFCall[calls.values().size()];

            // Lines come out in HashMap iteration order, not sorted by name or time.
            callList = calls.values().toArray(callList);

            for (int i = 0; i < callList.length; i++) {
                AMFCall call = callList[i];

                if (call != null) {
                    result.append("#  " + call.toString() + "\n");
                }
            }

            if (LOGGER.isInfoEnabled()) {
                LOGGER.info(result.toString());
            }
        }
    }
}
