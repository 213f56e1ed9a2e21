package com.dormevio.zhiyue.android.utils.stat;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Page statistics for the app's screens, handed to the analytics SDK.
 */
public class StatAgent {

    /**
     * Call this from each screen's onResume, paired with onPause in that screen's onPause, so its
     * page time is counted.
     */
    public static void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }
}
