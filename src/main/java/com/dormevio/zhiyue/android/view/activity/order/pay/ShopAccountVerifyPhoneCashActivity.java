package com.dormevio.zhiyue.android.view.activity.order.pay;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * Phone verification before a cash withdrawal of the given amount.
 */
public class ShopAccountVerifyPhoneCashActivity extends ZhiyueActivity {

    public static final String EXTRA_AMOUNT = "amount";

    public static void startForResult(Activity activity, int requestCode, String amount) {
        Intent intent = new Intent(activity, ShopAccountVerifyPhoneCashActivity.class);
        intent.putExtra(EXTRA_AMOUNT, amount);
        activity.startActivityForResult(intent, requestCode);
    }
}
