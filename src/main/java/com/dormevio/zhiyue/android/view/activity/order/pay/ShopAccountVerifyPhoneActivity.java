package com.dormevio.zhiyue.android.view.activity.order.pay;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * Verifies the phone bound to the shop account.
 */
public class ShopAccountVerifyPhoneActivity extends ZhiyueActivity {

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ShopAccountVerifyPhoneActivity.class), requestCode);
    }
}
