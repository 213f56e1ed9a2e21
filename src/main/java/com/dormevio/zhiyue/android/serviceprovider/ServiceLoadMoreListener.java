/*
 * Maps the feed list's refresh and load-more events onto the presenter's loads.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import com.dormevio.zhiyue.android.view.commen.BaseFeedListAdapter;

import java.util.List;

/**
 * Reloads the services, or loads their next page.
 */
class ServiceLoadMoreListener implements BaseFeedListAdapter.LoadMoreListener {
	final ServiceListPresenter presenter;

	ServiceLoadMoreListener(ServiceListPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onRefresh(boolean append) {
		// The append flag is inverted; for example onRefresh(false) calls loadList(true).
		presenter.loadList(!append);
	}

	@Override
	public void onLoadMore(List<Object> positionDetail) {
		presenter.loadMore();
	}
}
