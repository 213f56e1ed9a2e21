/*
 * Receives region fetch results for the region filter. It stores the result on the holder and ends
 * the adapter's loading state. On success it rebuilds the list with a leading area_ignore entry
 * followed by the fetched regions; on a null result it shows a failure toast instead.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.RegionService;

import java.util.ArrayList;

class RegionListCallback implements RegionService.RegionFetchCallback {
        final SecondFilterView.RegionHolder holder;
        final SecondFilterView filterView;

        RegionListCallback(SecondFilterView.RegionHolder holder, SecondFilterView filterView) {
            this.holder = holder;
            this.filterView = filterView;
        }

        @Override
        public void onBegin() {
        }

        @Override
        public void onLoaded(Exception e, PortalRegions result, int page, boolean hasMore) {
            // Stored even when null, so RegionFilterLoadListener's next load-more passes whatever
            // arrived last.
            holder.regions = result;
            holder.adapter.onLoadComplete();
            // The exception argument is not checked; only a null result counts as failure.
            if (result == null) {
                ToastUtils.showToast(holder.filterView.context, R.string.get_fail);
            } else {
                ArrayList<PortalRegion> list = new ArrayList<PortalRegion>();
                list.add(new PortalRegion("", holder.filterView.context.getString(R.string.area_ignore)));
                // setData replaces the list, so each result rebuilds from scratch.
                holder.adapter.setData(list);
                holder.adapter.appendData(result.getItems());

                // More pages are offered only when next is set and its long value is positive;
                // e.g. a next of 0 ends paging.
                if (result.getNext() != null && result.getLongNext() > 0) {
                    holder.adapter.setHasMore(true);
                } else {
                    holder.adapter.setHasMore(false);
                }
            }
        }
    }
