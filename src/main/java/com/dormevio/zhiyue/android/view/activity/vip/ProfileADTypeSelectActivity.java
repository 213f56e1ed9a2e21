package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 *  Choosing the kind of a new profile ad.
 */
public class ProfileADTypeSelectActivity extends ZhiyueActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ProfileADTypeSelectActivity.class));
    }
}
