/*
 * Opens the contribution behind a contribution message, or its article when the message carries no
 * contribution. The chosen id is logged as a MESSAGE_NOTICE click, with source NORMAL for a
 * contribution and UNKNOW for an article, and then opened through the adapter's articleLauncher,
 * using the tabloid path whenever a non-blank tabloid item id is present.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.ActionLogTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.tracking.ClickLogBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OpenContribOrArticleListener implements View.OnClickListener {
    final MessageListAdapter.ContribMessageHolder holder;
    final Message message;

    OpenContribOrArticleListener(MessageListAdapter.ContribMessageHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        // A non-null contribution wins even if an article is also attached; only its absence leads
        // to getArticle, which the other branch then relies on.
        if (message.getContrib() != null) {
            ActionLogTracker.track(ClickLogBuilder.build(ClickLogBuilder.EntryType.MESSAGE_NOTICE,message.getContrib().getId(), ClickLogBuilder.TrackSource.NORMAL));
            if (StringUtils.isNotBlank(message.getTabloidItemId())) {
                holder.outer.articleLauncher.openTabloidArticle(message.getTabloidItemId(), message.getContrib().getId());
            } else {
                holder.outer.articleLauncher.openArticle(message.getContrib().getId(), false,1);
            }
        } else {
            String articleId = message.getArticle().getId();
            ActionLogTracker.track(ClickLogBuilder.build(ClickLogBuilder.EntryType.MESSAGE_NOTICE,articleId, ClickLogBuilder.TrackSource.UNKNOW));
            // Same choice as the contribution branch: with tabloid id "t3" and article "a9" this
            // calls openTabloidArticle("t3", "a9"), while a blank tabloid id calls
            // openArticle("a9", false, 1).
            if (StringUtils.isNotBlank(message.getTabloidItemId())) {
                holder.outer.articleLauncher.openTabloidArticle(message.getTabloidItemId(), articleId);
            } else {
                holder.outer.articleLauncher.openArticle(articleId, false,1);
            }
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
