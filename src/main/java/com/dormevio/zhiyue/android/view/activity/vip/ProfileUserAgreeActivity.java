package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * The users who agreed with a user.
 */
public class ProfileUserAgreeActivity extends ZhiyueActivity {

    public static void start(Activity activity, String userId) {
        activity.startActivity(new Intent(activity, ProfileUserAgreeActivity.class).putExtra("userId", userId));
    }
}
