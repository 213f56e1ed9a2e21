/*
 * Reuses the follow list with the type extra set to agree, so the same user/list request returns
 * the users who agreed.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;

/**
 * The users who agreed with a user.
 */
public class ProfileUserAgreeActivity extends ProfileFollowActivity {

    public static void start(Activity activity, String userId) {
        activity.startActivity(new Intent(activity, ProfileUserAgreeActivity.class).putExtra("userId", userId).putExtra("type", "agree"));
    }
}
