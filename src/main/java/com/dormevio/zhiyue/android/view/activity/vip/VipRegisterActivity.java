package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;

/**
 * The register screen: the device's anonymous user becomes a member with a phone and password.
 */
public class VipRegisterActivity extends PhoneFormActivity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, VipRegisterActivity.class), requestCode);
    }

    @Override
    protected String path() {
        // Registration sends a phone and password; without a doneCode override, the result is
        // whatever the base form sets.
        return "user/register";
    }

    @Override
    protected boolean asksPassword() {
        return true;
    }
}
