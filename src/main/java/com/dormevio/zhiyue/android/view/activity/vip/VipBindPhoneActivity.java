package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * Binds a phone to the user; the title and the action ("bind") come with the intent.
 */
public class VipBindPhoneActivity extends ZhiyueActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ACTION = "action";

    public static void start(Activity activity, int requestCode, String title, String action) {
        startForResult(activity, requestCode, title, action);
    }

    public static void startForResult(Activity activity, int requestCode, String title, String action) {
        Intent intent = new Intent(activity, VipBindPhoneActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ACTION, action);
        activity.startActivityForResult(intent, requestCode);
    }
}
