package com.dormevio.zhiyue.android.view.commen;

import android.view.View;

/**
 * Binds an item of type T straight to its row's view, and hears a tap on the row. A binder
 * overrides the form it needs.
 */
public class BaseFeedBinder<T> implements ViewHolderListAdapter.FeedItemSource {

    public void bindView(View view, T item) {
    }

    /**
     * By default itemInfo is dropped and the two-argument form is called, so a binder overrides
     * one form or the other.
     */
    public void bindView(View view, T item, ViewHolderListAdapter.ItemInfo itemInfo) {
        bindView(view, item);
    }

    public void onItemClick(View view, T itemData, ViewHolderListAdapter.ItemInfo info) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bind(View view, ViewHolderListAdapter.FeedItemHolder holder, Object item, ViewHolderListAdapter.ItemInfo info) {
        // The cast is unchecked: an item that is not a T fails only where an override uses it as
        // one.
        bindView(view, (T) item, info);
    }
}
