package com.dormevio.zhiyue.android.view.activity.launcher;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.vip.OtherUserInfoActivity;

/**
 * Opens a user's profile.
 */
public class UserProfileLauncher {

    public static void start(Activity activity, String userId, boolean fromShare) {
        activity.startActivity(new Intent(activity, OtherUserInfoActivity.class)
                .putExtra("userId", userId).putExtra("fromShare", fromShare));
    }
}
