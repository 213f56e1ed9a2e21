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
}
