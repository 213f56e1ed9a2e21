package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;

/**
 * Binds a phone to the user; the title and the action ("bind", the server's user/phone/bind) come
 * with the intent.
 */
public class VipBindPhoneActivity extends PhoneFormActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ACTION = "action";

    /**
     * Same as startForResult; the result comes back under requestCode.
     */
    public static void start(Activity activity, int requestCode, String title, String action) {
        startForResult(activity, requestCode, title, action);
    }

    public static void startForResult(Activity activity, int requestCode, String title, String action) {
        Intent intent = new Intent(activity, VipBindPhoneActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ACTION, action);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected String path() {
        // The action extra is appended as given: "bind" yields user/phone/bind, and a missing
        // extra yields user/phone/null.
        return "user/phone/" + getIntent().getStringExtra(EXTRA_ACTION);
    }
}
