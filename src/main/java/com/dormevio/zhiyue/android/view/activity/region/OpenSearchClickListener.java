/*
 * Click handler for RegionListAdapter's search row. Each click builds a new RegionSearchController
 * from the adapter's inflater, application and activity, then shows it with the adapter's host and
 * the currently selected region id.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OpenSearchClickListener implements View.OnClickListener {

    final RegionListAdapter adapter;

    OpenSearchClickListener(RegionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        new RegionSearchController(adapter.inflater, adapter.application, adapter.activity)
                .show(adapter.host, adapter.selectedRegionId);
        NBSEventTraceEngine.onClickEventExit();
    }
}
