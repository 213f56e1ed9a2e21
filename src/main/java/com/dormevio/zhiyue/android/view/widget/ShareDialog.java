/*
 * Builds a two-button dialog shown after posting. Its share button hands off to the callback when
 * one is set. Otherwise it opens ConfirmDialog's share sheet with the contribution share items and
 * a ShareData whose link is the client's base url plus "h5/article/" plus the id.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.share.ShareItemProvider;
import com.dormevio.zhiyue.android.view.activity.community.ShareData;

/**
 * Offers to share what was just posted (the item id, under its title); the callback hears when the user chooses
 * to share, or with none set, the contribution's share buttons show its page.
 */
public class ShareDialog {

    public interface ShareCallback {
        void onShare();
    }

    /**
     * Null unless set, and read at tap time, so setting it after create() still takes effect.
     */
    ShareCallback callback;

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public Dialog create(final Activity activity, final String id, final String title) {
        return new AlertDialog.Builder(activity)
                .setTitle("分享")
                .setMessage("发布成功，分享给朋友吧")
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onShare();
                            // Returning keeps the default share sheet from also opening.
                            return;
                        }
                        ZhiyueApplication app = ZhiyueApplication.getInstance();
                        String name = app.getAppInfo().getAppName();
                        // With id "42", for example, the shared link is the base url followed by
                        // h5/article/42; the title and app name ride along.
                        ConfirmDialog.showShare(app, activity, activity.getLayoutInflater(),
                                ShareItemProvider.getTougaoShareItems(activity, 40), new ShareData("", title, id, "", "", 0,
                                        app.getZhiyueModel().getClient().getBaseUrl() + "h5/article/" + id, null, null, name), 0);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
