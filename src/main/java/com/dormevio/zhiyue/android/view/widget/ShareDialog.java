package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Offers to share what was just posted (the item id); the callback hears when the user chooses
 * to share.
 */
public class ShareDialog {

    public interface ShareCallback {
        void onShare();
    }

    ShareCallback callback;

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public Dialog create(Activity activity, String id) {
        return new AlertDialog.Builder(activity)
                .setTitle("分享")
                .setMessage("发布成功，分享给朋友吧")
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onShare();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
