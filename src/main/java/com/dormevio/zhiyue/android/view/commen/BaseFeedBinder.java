package com.dormevio.zhiyue.android.view.commen;

import android.view.View;

/**
 * Fills a list row with one item of type T.
 */
public abstract class BaseFeedBinder<T> implements ViewHolderListAdapter.FeedItemSource {

    public void bindView(View view, T item) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindItem(View view, Object item) {
        bindView(view, (T) item);
    }
}
