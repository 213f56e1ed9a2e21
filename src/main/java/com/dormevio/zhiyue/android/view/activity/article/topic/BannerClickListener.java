/*
 * Logs a click on a topic banner item and then opens the item. Items with feed info are logged as
 * a feed click with their feed id and position. Otherwise, items carrying a link are logged as a
 * click event on the fragment's clip. Items with neither are opened without any log.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.utils.StatLogger;
import com.dormevio.zhiyue.android.view.commen.FeedItemOpener;
import com.dormevio.zhiyue.android.view.task.ClickStatBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class BannerClickListener implements View.OnClickListener {
    final TopicBannerAdapter adapter;
    final MixFeedItemBvo item;
    final int position;
    final List items;

    BannerClickListener(TopicBannerAdapter adapter, MixFeedItemBvo item, int position, List items) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (item.getFeedInfo() != null) {
            StatLogger.logFeedClick(item.getFeedInfo().getFeedId(), item.getFeedInfo().getPosition(),
                    item.getType(), item.getLinkId(), "1");
        } else if (item.getLink() != null) {
            // The logged position is one-based, so the banner at index 0 is logged as 1.
            StatLogger.log(ClickStatBuilder.buildClickEvent(adapter.fragment.clipId, item.getLink().getId(), position + 1,
                    ClickStatBuilder.TrackSource.UNKNOW));
        }
        // The opener gets the list element at position, not the stored item, so that element must
        // implement OpenableItem or the cast fails.
        FeedItemOpener.open(adapter.fragment.activity, (FeedItemOpener.OpenableItem) items.get(position), "banner", position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
