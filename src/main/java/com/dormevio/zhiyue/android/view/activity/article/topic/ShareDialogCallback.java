/*
 * Runs when the share dialog shown after publishing asks to share. It builds the share text by
 * joining the data's share text and short URL with " >> ". It then calls doShare with the posting
 * activity and the top activity captured when the dialog was created.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;

import com.dormevio.zhiyue.android.api.model.meta.TougaoActionMessage;
import com.dormevio.zhiyue.android.view.widget.ShareDialog;

class ShareDialogCallback implements ShareDialog.ShareCallback {
    final PostArticleCallback owner;
    final TougaoActionMessage.Data data;
    final Activity topActivity;

    ShareDialogCallback(PostArticleCallback owner, TougaoActionMessage.Data data, Activity topActivity) {
        this.owner = owner;
        this.data = data;
        this.topActivity = topActivity;
    }

    @Override
    public void onShare() {
        boolean shareEnable = false;
        // Post types 0 to 3 enable sharing; any other value, such as 4, leaves shareEnable false
        // and nothing is shared.
        switch (owner.activity.postType) {
            case 0:
                shareEnable = true;
                break;
            case 1:
                shareEnable = true;
                break;
            case 2:
                shareEnable = true;
                break;
            case 3:
                shareEnable = true;
                break;
        }
        if (shareEnable) {
            String text = data.getShareText() + " >> " + data.getCuttURL();
            SubjectPostActivity.doShare(owner.activity, text, data, topActivity);
        }
    }
}
