package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * A user's posts.
 */
public class OtherProfilePostsActivity extends ZhiyueActivity {

    public static void start(Activity activity, String userId) {
        activity.startActivity(new Intent(activity, OtherProfilePostsActivity.class).putExtra("userId", userId));
    }
}
