package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * Editing the profile ad from its draft (mode 1: an article link, 2: other links).
 */
public class ProfileADEditActivity extends ZhiyueActivity {

    public static void start(Activity activity, TougaoDraft draft, int mode) {
        activity.startActivity(new Intent(activity, ProfileADEditActivity.class)
                .putExtra("draft", draft).putExtra("mode", mode));
    }
}
