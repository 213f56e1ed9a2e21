/*
 * Prepares each item of the topic feed before rendering. Subject articles get the fragment's clip
 * id and sort. Every item is set to show comments and tagged with the fragment's fromDing flag,
 * its list position and the source "hot". Each is then rendered with the options shared on the
 * fragment.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.view.commen.BaseFeedBinder;
import com.dormevio.zhiyue.android.view.commen.FeedItemRenderer;
import com.dormevio.zhiyue.android.view.commen.ViewHolderListAdapter;

class TopicFeedBinder extends BaseFeedBinder<MixFeedItemBvo> {
    final TopicFragment fragment;

    TopicFeedBinder(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bindView(View view, MixFeedItemBvo itemBvo, ViewHolderListAdapter.ItemInfo itemInfo) {
        if (itemBvo != null) {
            if (itemBvo.getType().equals("subjectArticle")) {
                itemBvo.getSubject().setClipId(fragment.clipId);
                itemBvo.getSubject().setSort(fragment.sort);
            }
            itemBvo.setShowComment(true);
            // The options are created once, on the first bind, and kept on the fragment so later
            // binds reuse them.
            if (fragment.options == null) {
                fragment.options = new FeedItemRenderer.FeedItemOptions();
                fragment.options.setEnabled(true);
            }
            if (fragment.fromDing) {
                itemBvo.isFromDing = true;
            } else {
                itemBvo.isFromDing = false;
            }
            // Without item info, the position falls back to 0.
            itemBvo.setPostion(itemInfo != null ? itemInfo.getPosition() : 0);
            itemBvo.setFrom("hot");
            new FeedItemRenderer(fragment.activity).render(view, itemBvo, itemInfo, fragment.options);
        }
    }
}
