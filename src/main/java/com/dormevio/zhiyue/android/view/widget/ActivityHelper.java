package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Common window set-up of the app's screens: portrait only.
 */
public class ActivityHelper {

    /**
     * Applies only to the activity given, so each screen has to call it.
     */
    public static void setup(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
