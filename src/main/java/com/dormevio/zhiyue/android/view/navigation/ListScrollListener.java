package com.dormevio.zhiyue.android.view.navigation;

import android.widget.AbsListView;

/**
 * Images stop loading while the feed is flung and resume when it slows.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final DistrictMenuController parent;

    ListScrollListener(DistrictMenuController parent) {
        this.parent = parent;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state but a fling, idle or touch scroll, turns image loading back on.
        parent.imageLoader.setLoadEnabled(scrollState != SCROLL_STATE_FLING);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
