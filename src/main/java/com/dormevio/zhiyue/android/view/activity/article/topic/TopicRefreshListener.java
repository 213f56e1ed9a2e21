/*
 * Drives refresh and load-more for the topic feed. A refresh removes pending handler messages with
 * what 2 and subscribes the clip. It also subscribes the clip's sort when the fragment's sort
 * equals the first entry of sortList, and then marks the fragment loading. Load-more only clears
 * the loading flag.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import com.dormevio.zhiyue.android.view.clip.ClipSubscriber;
import com.dormevio.zhiyue.android.view.commen.BaseFeedListAdapter;

import java.util.List;

class TopicRefreshListener implements BaseFeedListAdapter.LoadMoreListener {
    final TopicFragment fragment;

    TopicRefreshListener(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(boolean append) {
        fragment.handler.removeMessages(2);
        ClipSubscriber.subscribe(fragment.activity, fragment.clipId);
        if(TopicFragment.sortList.get(0).equals(fragment.sort)){
            ClipSubscriber.subscribeSort(fragment.activity, fragment.clipId);
        }
        fragment.setLoading(true);
    }

    @Override
    public void onLoadMore(List<Object> content) {
        fragment.setLoading(false);
    }
}
