package com.dormevio.zhiyue.android.utils;

import android.app.Activity;

/**
 * Shows the tip an article gives for a like.
 */
public class LikeTipLauncher {
    private final Activity activity;

    public LikeTipLauncher(Activity activity) {
        this.activity = activity;
    }

    public void show(String tip) {
        // Shown as a short toast over the activity given at construction.
        ToastUtils.show(activity, tip);
    }
}
