/* Stand-in for the Rong Cloud push logger (not served by any registry): writes to android.util.Log. */
package io.rong.push.common;

import android.util.Log;

public final class RLog {

    private RLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
