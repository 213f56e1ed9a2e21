/*
 * Click handler for the forum screen's share-dialog button. While the article is still loading it
 * shows a wait toast; otherwise it opens the activity's share dialog.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ForumDialogClickListener implements View.OnClickListener {

    final ArticleForumActivity activity;

    ForumDialogClickListener(ArticleForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The trace enter and exit calls bracket all of the click's work.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (activity.loading) {
            activity.showToast("正在获取文章请稍后");
        } else {
            activity.shareDialog.show();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
