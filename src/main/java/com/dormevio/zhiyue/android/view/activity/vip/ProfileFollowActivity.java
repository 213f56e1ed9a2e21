package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * A user's followers (type "1") or the users they follow (type "0").
 */
public class ProfileFollowActivity extends ZhiyueActivity {

    public static void start(Activity activity, String userId, String type) {
        activity.startActivity(new Intent(activity, ProfileFollowActivity.class).putExtra("userId", userId).putExtra("type", type));
    }
}
