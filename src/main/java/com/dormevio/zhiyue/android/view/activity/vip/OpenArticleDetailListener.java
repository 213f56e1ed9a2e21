/*
 * Opens the article behind an article message when its row is tapped. It marks the current
 * statistics center, logs a MESSAGE_NOTICE click for the article id, then picks the tabloid or
 * plain launch path through the adapter's articleLauncher.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.DataStatistic;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.ActionLogTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.tracking.ClickLogBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OpenArticleDetailListener implements View.OnClickListener {
    final MessageListAdapter.ArticleMessageHolder holder;
    final Message message;

    OpenArticleDetailListener(MessageListAdapter.ArticleMessageHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        DataStatistic statistic = ZhiyueApplication.instance.getDataStatistic();
        // Runs before the click is tracked and the article opens, so the statistic already holds
        // this center when those calls happen.
        statistic.setCurrentCenter("user_center_system", null);
        ActionLogTracker.track(ClickLogBuilder.build(ClickLogBuilder.EntryType.MESSAGE_NOTICE,message.getArticle().getId(), ClickLogBuilder.TrackSource.UNKNOW));
        // A non-blank tabloid item id, say "t7", gives openTabloidArticle("t7", articleId); a
        // blank one falls back to openArticle(articleId, false, 1).
        if (StringUtils.isNotBlank(message.getTabloidItemId())) {
            holder.outer.articleLauncher.openTabloidArticle(message.getTabloidItemId(), message.getArticle().getId());
        } else {
            holder.outer.articleLauncher.openArticle(message.getArticle().getId(), false,1);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
