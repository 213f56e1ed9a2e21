package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * The user's message center.
 */
public class VipMessageCenterActivity extends ZhiyueActivity {

    public static final String FROM = "message_center_from";

    public static void start(Activity activity, int from) {
        Intent intent = new Intent(activity, VipMessageCenterActivity.class);
        intent.putExtra(FROM, from);
        activity.startActivity(intent);
    }
}
