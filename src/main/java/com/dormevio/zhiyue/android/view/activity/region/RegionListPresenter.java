/*
 * Drives a LoadMoreListView of regions. The constructor wires the pull-to-refresh and scroll
 * listeners and starts the first load. RegionListFetchCallback turns each load result into
 * listener calls and view state. The latest PortalRegions is kept in regions, and
 * RegionLoadMoreListener passes it to RegionService to fetch the next page. The refresh and
 * load-more listeners check isRefreshing and isLoadingMore through this class.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.RegionService;

public class RegionListPresenter {

    /**
     * Null until the first successful load, then replaced by each successful result, including
     * load-more results.
     */
    PortalRegions regions = null;
    final ZhiyueModel zhiyueModel;
    final ZhiyueApplication application;
    final LoadMoreListView listView;
    final View loadingView;
    View emptyView;
    final RegionService regionService;
    final RegionListListener listener;
    final String appId;
    /**
     * Sent with requests only when isCache is true; otherwise an empty string is sent.
     */
    String lbs;

    public RegionListPresenter(ZhiyueModel zhiyueModel, ZhiyueApplication application, LoadMoreListView listView, View emptyView, View loadingView,
                               String appId, String lbs, RegionListListener listener) {
        super();
        this.zhiyueModel = zhiyueModel;
        this.application = application;
        this.listView = listView;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.regionService = new RegionService(zhiyueModel, application);
        this.listener = listener;
        this.appId = appId;
        this.lbs = lbs;
        // isCache is fixed here for this presenter's lifetime. It is the location-enabled
        // preference for this device identifier, and the refresh listener reuses it.
        boolean isCache = application.getPreferences().isLocationEnabled(application.getDeviceIdentifier());

        listView.setOnRefreshListener(new RegionRefreshListener(this, isCache));
        listView.setOnScrollListener(new RegionScrollListener(this));
        loadRegions(isCache);
    }

    /**
     * false marks the list as having no more data; true installs a new load-more listener.
     */
    private void setLoadMoreEnabled(boolean enabled) {
        if (!enabled) {
            listView.setNoMoreData();
        } else {
            listView.setMore(new RegionLoadMoreListener(this));
        }
    }

    public void loadRegions(boolean isCache) {

        if (isCache) {
            regionService.loadRegions(appId, lbs, new RegionListFetchCallback(), isCache);
        } else {
            regionService.loadRegions(appId, "", new RegionListFetchCallback(), isCache);
        }
    }

    class RegionListFetchCallback implements RegionService.RegionFetchCallback {

        @Override
        public void onLoaded(Exception e, PortalRegions result, int page, boolean hasMore) {
            // On error the stored regions and the load-more state are kept. The empty view is
            // made visible when no regions came.
            if (e != null) {
                listener.onLoadFailed(e.getMessage());
            } else {
                listener.onRegionsLoaded(result, hasMore);
                RegionListPresenter.this.regions = result;
                setLoadMoreEnabled(hasMore);
            }
            // Runs on both success and failure, ending a pull-to-refresh if one is in progress.
            stopRefreshing();

            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // On error, result may be null, so the empty view also shows after a failed load.
            if (emptyView != null && (result == null || result.getItems() == null || result.getItems().isEmpty())) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onBegin() {
            listView.setLoadingData();
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    final boolean isLoadingMore() {
        return listView.isLoadingMore();
    }

    final boolean isRefreshing() {
        return listView.isRefreshing();
    }

    private void stopRefreshing() {
        if (isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    /**
     * Only ends a running refresh; it releases nothing else.
     */
    final void destroy() {
        stopRefreshing();
    }

    public interface RegionListListener {

        public void onRegionsLoaded(PortalRegions regions, boolean hasMore);

        public void onLoadFailed(String reason);

    }
}
