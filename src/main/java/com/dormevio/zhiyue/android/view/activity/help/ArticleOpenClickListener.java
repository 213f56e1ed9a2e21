/*
 * Click handler that opens an article as an H5 page from the holder's host activity, then records
 * an article-click log entry built from the article's clip id, id and type and the feed item's
 * position.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.utils.ActionLogTracker;
import com.dormevio.zhiyue.android.utils.H5PageLauncher;
import com.dormevio.zhiyue.android.view.task.ActionLogBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ArticleOpenClickListener implements View.OnClickListener {
    final MixFeedItemBvo item;

    final VoArticleDetail article;

    final HelpMyRepliedActivity.ArticleViewHolder holder;

    ArticleOpenClickListener(HelpMyRepliedActivity.ArticleViewHolder holder, VoArticleDetail article, MixFeedItemBvo item) {
        this.holder = holder;
        this.article = article;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        new H5PageLauncher(holder.host.getActivity()).open(article);
        // The log entry is sent only after the page launch returns, so a launch that throws skips
        // logging; the position comes from the feed item, not the article.
        ActionLogTracker.track(ActionLogBuilder.buildArticleClick(article.getClipId(),
                article.getId(), item.getPostion(), ActionLogBuilder.articleType(article)));
        NBSEventTraceEngine.onClickEventExit();
    }
}
