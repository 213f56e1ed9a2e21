package com.dormevio.zhiyue.android.view.activity.sp;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * A service provider's page.
 */
public class SpDetailActivity extends ZhiyueActivity {

    public static void start(Activity activity, String name, String id) {
        activity.startActivity(new Intent(activity, SpDetailActivity.class).putExtra("name", name).putExtra("id", id));
    }
}
