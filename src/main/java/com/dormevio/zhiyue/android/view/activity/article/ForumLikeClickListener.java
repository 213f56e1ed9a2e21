/*
 * Click handler for the forum like button. While the article is loading it shows a wait toast;
 * otherwise it starts the activity's like flow.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ForumLikeClickListener implements View.OnClickListener {

    final ArticleForumActivity activity;

    ForumLikeClickListener(ArticleForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (activity.loading) {
            activity.showToast("正在获取文章请稍后");
        } else {
            // The result comes back to `LikeResultCallback`, which reaches the activity through
            // this listener.
            activity.onLikeClick(activity.getActivity(), new LikeResultCallback(this));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
