/* Stand-in for the Umeng analytics agent (not served by any registry): page statistics are not
   rebuilt, so the screen hooks do nothing. */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
