package com.dormevio.zhiyue.android.view.activity.navigation;

import android.app.Activity;

/**
 * Opens a user's profile (forwards to launcher.UserProfileLauncher).
 */
public class UserProfileLauncher {

    public static void openProfile(Activity activity, String userId, boolean fromShare) {
        com.dormevio.zhiyue.android.view.activity.launcher.UserProfileLauncher.start(activity, userId, fromShare);
    }
}
