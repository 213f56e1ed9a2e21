/*
 * Pauses Glide image requests while the goods list is dragged or flung and resumes them once
 * scrolling stops; per-frame scroll positions are ignored.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.widget.AbsListView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class GoodsListScrollListener implements LoadMoreListView.ScrollListener {
	final SecondGoodsListActivity activity;

	GoodsListScrollListener(SecondGoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			Glide.with(activity).resumeRequests();
			break;
		// Touch scrolling falls through to the fling case, so dragging with a finger pauses
		// loading as well.
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 快滑的时候不加载图片
			Glide.with(activity).pauseRequests();
			break;
		}

	}
}
