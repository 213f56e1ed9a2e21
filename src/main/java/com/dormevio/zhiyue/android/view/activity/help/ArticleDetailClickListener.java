/*
 * Click handler for an article row in the replied list that takes the article out of the feed item
 * it was built with and hands it to the row holder's onArticleJump.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ArticleDetailClickListener implements View.OnClickListener {
    final MixFeedItemBvo item;

    final HelpMyRepliedActivity.ArticleViewHolder holder;

    ArticleDetailClickListener(HelpMyRepliedActivity.ArticleViewHolder holder, MixFeedItemBvo item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The article is read at click time, not at construction, so it reflects whatever the item
        // holds when tapped; a null article is passed on unchanged.
        VoArticleDetail article = item.getArticle();
        holder.onArticleJump(article);
        NBSEventTraceEngine.onClickEventExit();
    }
}
