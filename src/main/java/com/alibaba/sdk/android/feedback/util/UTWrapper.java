package com.alibaba.sdk.android.feedback.util;

import com.alibaba.sdk.android.feedback.xblink.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking events of the feedback page. The tracking service is not part of this tree, so each
 * event is written to the log.
 */
public class UTWrapper {
    private static final String TAG = "UTWrapper";
    /**
     * Start times keyed by event name. A second begin with the same name overwrites the first.
     */
    private static final Map<String, Long> beginTimes = new HashMap<>();

    public static void commitCounterEvent(String name, Map<String, String> flags) {
        Logger.info(TAG, "counter " + name + " " + flags);
    }

    public static void commitEventWithType(String name, Map<String, String> flags) {
        Logger.info(TAG, "event " + name + " " + flags);
    }

    /**
     * Synchronized because beginTimes is a plain HashMap shared by every caller.
     */
    public static synchronized void commitEventBegin(String name, Map<String, String> flags) {
        beginTimes.put(name, System.currentTimeMillis());
        Logger.info(TAG, "begin " + name + " " + flags);
    }

    /**
     * An end event carries the milliseconds since its begin, or -1 when it had none.
     */
    public static synchronized void commitEventEndWithParam(String name, Map<String, String> flags) {
        // Removed here, so each begin is matched by at most one end.
        Long begin = beginTimes.remove(name);
        // For example, a begin at 1000 and an end at 1750 give 750.
        long duration = begin == null ? -1 : System.currentTimeMillis() - begin;
        Logger.info(TAG, "end " + name + " " + duration + "ms " + flags);
    }
}
