/*
 * Shows a fixed dialog telling the user that a follow earned a red packet; the OK button closes
 * it.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.dormevio.zhiyue.android.api.model.meta.redPacket.RedPacketData;

/**
 * Tells the user of a red packet they were given.
 */
public class RedPacketHelper {

    private final Activity activity;

    public RedPacketHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(RedPacketData red) {
        // The dialog needs the activity's window, so it must be shown while the activity is on
        // screen, from the main thread.
        new AlertDialog.Builder(activity)
                .setTitle("红包")
                .setMessage("关注成功，你得到一个红包")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
