package com.dormevio.zhiyue.android.view.commen;

import android.view.View;

/**
 * Binds an item of type T straight to its row's view, and is told of a tapped row.
 */
public class BaseFeedBinder<T> implements ViewHolderListAdapter.FeedItemSource {

    public void bindView(View view, T item) {
    }

    public void bindView(View view, T item, ViewHolderListAdapter.ItemInfo itemInfo) {
        bindView(view, item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bind(View view, ViewHolderListAdapter.FeedItemHolder holder, Object item, ViewHolderListAdapter.ItemInfo info) {
        bindView(view, (T) item, info);
    }

    public void onItemClick(View view, T itemData, ViewHolderListAdapter.ItemInfo info) {
    }
}
