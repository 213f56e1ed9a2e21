/*
 * Share button handler for the forum article. While the article is loading it shows a wait toast;
 * otherwise it picks between sharing with an external URL and the default share.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ForumShareClickListener implements View.OnClickListener {

    final ArticleForumActivity activity;

    ForumShareClickListener(ArticleForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (activity.loading) {
            activity.showToast("正在获取文章请稍后");
        } else {
            // The external-URL share needs all three conditions: the flag equals 1, `urls` is
            // non-null, and its share string is non-blank. Any other case uses the default share.
            if (activity.article.getShareExtScore() == 1) {
                if (activity.article.getUrls() != null
                        && StringUtils.isNotBlank(activity.article.getUrls().getShareExtScore())) {
                    activity.shareWithExtUrl();
                } else {
                    activity.shareArticleDefault();
                }
            } else {
                activity.shareArticleDefault();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
