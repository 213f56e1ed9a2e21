package com.dormevio.zhiyue.android.view.activity.order.pay;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.vip.PhoneFormActivity;

/**
 * Verifies the phone bound to the shop account: the user types it again.
 */
public class ShopAccountVerifyPhoneActivity extends PhoneFormActivity {

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ShopAccountVerifyPhoneActivity.class), requestCode);
    }

    @Override
    protected String path() {
        // This is the server path of the form's request. The cash subclass replaces it with the
        // withdrawal path.
        return "user/phone/verify";
    }
}
