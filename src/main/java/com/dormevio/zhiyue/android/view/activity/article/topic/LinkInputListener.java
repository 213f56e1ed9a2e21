/*
 * Takes the text entered in a link dialog and passes it to the activity for parsing only when
 * StringUtils.isUrl accepts it; any other text shows a retry message instead.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

class LinkInputListener implements ConfirmDialog.LinkInputCallback {
    final SubjectPostActivity activity;

    LinkInputListener(SubjectPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(View v, String result) {
        if (StringUtils.isUrl(result))
            activity.parseLink(result);
        else
            activity.showMessage("链接不符合规则，请重新输入");
    }
}
