package com.dormevio.zhiyue.android.view.activity.helper;

import android.app.Activity;

/**
 * Opens a user's profile through the launcher package's UserProfileLauncher.
 */
public class UserProfileLauncher {

    /**
     * Passes straight through to the launcher package's start, so both open the same profile
     * screen.
     */
    public static void start(Activity activity, String userId, boolean fromShare) {
        com.dormevio.zhiyue.android.view.activity.launcher.UserProfileLauncher.start(activity, userId, fromShare);
    }
}
