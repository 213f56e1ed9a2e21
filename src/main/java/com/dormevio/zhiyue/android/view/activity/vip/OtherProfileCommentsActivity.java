package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * A user's comments.
 */
public class OtherProfileCommentsActivity extends ZhiyueActivity {

    public static void start(Activity activity, String userId) {
        activity.startActivity(new Intent(activity, OtherProfileCommentsActivity.class).putExtra("userId", userId));
    }
}
