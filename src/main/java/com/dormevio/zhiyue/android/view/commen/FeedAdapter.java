package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

/**
 * The name the service-provider lists use for the row holder and row source of
 * {@link ViewHolderListAdapter}.
 */
public abstract class FeedAdapter<T> extends ViewHolderListAdapter<T> {
    public FeedAdapter(Activity activity, int itemLayoutResId, View loadingView, View endlessKeepingView,
                       ListView listView, FeedItemSource source) {
        // Declared abstract, so each list subclasses it; every argument goes unchanged to
        // ViewHolderListAdapter.
        super(activity, itemLayoutResId, loadingView, endlessKeepingView, listView, source);
    }
}
