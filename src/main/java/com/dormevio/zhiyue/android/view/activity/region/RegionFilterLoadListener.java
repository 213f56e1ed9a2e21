/*
 * Connects the region list's refresh and load-more events to the holder's region service. Both
 * calls use the current application's id and an empty second argument, and deliver their results
 * to the given callback.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.RegionService;
import com.dormevio.zhiyue.android.view.commen.BaseFeedListAdapter;

import java.util.List;

class RegionFilterLoadListener implements BaseFeedListAdapter.LoadMoreListener {
        final SecondFilterView.RegionHolder holder;
        final SecondFilterView filterView;
        final RegionService.RegionFetchCallback callback;

        RegionFilterLoadListener(SecondFilterView.RegionHolder holder, SecondFilterView filterView, RegionService.RegionFetchCallback callback) {
            this.holder = holder;
            this.filterView = filterView;
            this.callback = callback;
        }

        @Override
        public void onRefresh(boolean append) {
            // The append argument is not used; every refresh starts a new fetch with false as the
            // last argument.
            holder.regionService.loadRegions(ZhiyueApplication.getInstance().getAppId(), "", callback, false);
        }

        @Override
        public void onLoadMore(List<Object> positionDetail) {
            // Passes the holder's current regions, which RegionListCallback overwrites with each
            // result, along with the same callback.
            holder.regionService.loadMoreRegions(ZhiyueApplication.getInstance().getAppId(), "", holder.regions, callback);
        }
    }
