/*
 * Pauses Glide image requests while the region list is touch-scrolled or flung, and resumes them
 * when the list comes to rest, so images load only while the list is idle.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class RegionScrollListener implements LoadMoreListView.ScrollListener {

    final RegionListPresenter presenter;

    RegionScrollListener(RegionListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Position changes need no action; only the scroll state matters.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // The list's context is cast to Activity, so a list created with any other context
                // throws ClassCastException here.
                Glide.with((Activity) presenter.listView.getContext()).resumeRequests();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                Glide.with((Activity) presenter.listView.getContext()).pauseRequests();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                Glide.with((Activity) presenter.listView.getContext()).pauseRequests();
                break;
        }
    }

}
