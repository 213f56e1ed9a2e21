package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

/**
 * Opens the region search from the guide list, with its host and the user's region.
 */
class SearchGuideClickListener implements View.OnClickListener {

    final RegionGuideAdapter adapter;

    SearchGuideClickListener(RegionGuideAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Every click opens a new search dialog. It is marked with the region id that the adapter
        // read when it was built.
        new RegionSearchController(adapter.inflater, adapter.application, adapter.activity)
                .show(adapter.mainCallback, adapter.currentRegionId);
    }
}
