package com.dormevio.zhiyue.android.view.commen;

import android.view.View;

/**
 * Binds an item of type T straight to its row's view.
 */
public abstract class BaseFeedBinder<T> implements ViewHolderListAdapter.FeedItemSource {

    public abstract void bindView(View view, T item, ViewHolderListAdapter.ItemInfo itemInfo);

    @SuppressWarnings("unchecked")
    @Override
    public void bind(View view, ViewHolderListAdapter.FeedItemHolder holder, Object item, ViewHolderListAdapter.ItemInfo info) {
        bindView(view, (T) item, info);
    }
}
