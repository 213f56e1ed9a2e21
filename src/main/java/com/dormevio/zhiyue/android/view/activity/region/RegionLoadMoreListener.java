/*
 * Load-more hook installed by RegionListPresenter.setLoadMoreEnabled(true). It requests the page
 * after presenter.regions only when neither a load-more nor a refresh is running, and returns
 * whether a request was started.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class RegionLoadMoreListener implements LoadMoreListView.LoadMoreListener {

    final RegionListPresenter presenter;

    RegionLoadMoreListener(RegionListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onLoadMore() {
        if (!presenter.isLoadingMore() && !presenter.isRefreshing()) {
            presenter.regionService.loadMoreRegions(presenter.appId, presenter.lbs, presenter.regions,
                    presenter.new RegionListFetchCallback());
            return true;
        }
        return false;
    }

}
