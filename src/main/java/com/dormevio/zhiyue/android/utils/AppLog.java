/*
 * Static wrappers over android.util.Log: d, e and i pass their calls straight on, debug and info
 * are other names for d and i, and trace logs at verbose level.
 */
package com.dormevio.zhiyue.android.utils;

import android.util.Log;

/**
 * The app's log calls, on android.util.Log.
 */
public class AppLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    /** Fine-grained tracing, at verbose level. */
    public static void trace(String tag, String msg) {
        Log.v(tag, msg);
    }
}
