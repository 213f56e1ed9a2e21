package com.dormevio.zhiyue.android.view.activity.vip.master;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * A talent's home: the user and their lists.
 */
public class MasterListActivity extends ZhiyueActivity {

    public static void start(Activity activity, String userId, String name, String gender, String portrait) {
        activity.startActivity(new Intent(activity, MasterListActivity.class).putExtra("userId", userId)
                .putExtra("name", name).putExtra("gender", gender).putExtra("portrait", portrait));
    }
}
