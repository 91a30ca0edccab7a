/*
 * Thin wrappers over android.util.Log: log writes at verbose level, d and debug both at debug,
 * info at info and e at error.
 */
package com.alibaba.sdk.android.feedback.xblink.util;

import android.util.Log;

public class Logger {

    public static void log(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
