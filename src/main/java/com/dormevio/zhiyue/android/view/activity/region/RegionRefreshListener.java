/*
 * Pull-to-refresh handler that reloads regions with the presenter's isCache flag. If a load-more
 * is running it calls destroy instead, which ends the refresh without loading.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RegionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final RegionListPresenter presenter;
    final boolean isCache;

    RegionRefreshListener(final RegionListPresenter presenter, final boolean isCache) {
        this.presenter = presenter;
        this.isCache = isCache;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!presenter.isLoadingMore()) {
            presenter.loadRegions(isCache);
        } else {
            presenter.destroy();
        }
    }

}
