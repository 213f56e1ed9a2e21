/*
 * Feed list adapter for the topic fragment. Both the layout chosen for each item and the view
 * holder created for each view come from FeedItemRenderer, with holders built by a new renderer on
 * the fragment's activity.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.view.commen.BaseFeedListAdapter;
import com.dormevio.zhiyue.android.view.commen.FeedItemRenderer;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.commen.ViewHolderListAdapter;

class TopicFeedListAdapter extends BaseFeedListAdapter {
    final TopicFragment fragment;

    TopicFeedListAdapter(TopicFragment fragment, Activity activity, LoadMoreListView listView, View loadMoreView, ViewHolderListAdapter.FeedItemSource feedItemSource, BaseFeedListAdapter.LoadMoreListener loadMoreListener) {
        super(activity, listView, loadMoreView, feedItemSource, loadMoreListener);
        this.fragment = fragment;
    }

    @Override
    protected int getItemLayout(Object item) {
        // Items must be MixFeedItemBvo or null, or this cast throws ClassCastException.
        return getFeedItemLayout((MixFeedItemBvo) item);
    }

    protected int getFeedItemLayout(MixFeedItemBvo bvo) {
        // A null item maps to the invalid-item layout without asking the renderer; every non-null
        // item is passed to getLayoutId with true.
        return bvo != null ? FeedItemRenderer.getLayoutId(bvo, true) : R.layout.feed_item_invalid;
    }

    @Override
    public ViewHolderListAdapter.FeedItemHolder createViewHolder(View view, int viewType) {
        return new FeedItemRenderer(fragment.activity).createHolder(view, viewType);
    }

}
