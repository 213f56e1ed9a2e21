package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * The screen that binds a phone number to the account.
 */
public class VipBindPhoneActivity extends ZhiyueActivity {

    public static void start(Activity activity, int requestCode, String phone, String action) {
        Intent intent = new Intent(activity, VipBindPhoneActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("action", action);
        activity.startActivityForResult(intent, requestCode);
    }
}
