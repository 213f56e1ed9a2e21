package com.dormevio.zhiyue.android.view.activity.helper;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a user's profile.
 */
public class UserProfileLauncher {

    public static void start(Activity activity, String userId, boolean fromShare) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra(UserProfileActivity.USER_ID, userId);
        intent.putExtra("from_share", fromShare);
        activity.startActivity(intent);
    }
}
