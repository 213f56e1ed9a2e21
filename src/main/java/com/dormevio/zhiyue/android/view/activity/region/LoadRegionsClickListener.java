/*
 * Click handler that asks PortalRegionListActivity to load regions again, passing true to load.
 * The trace-engine enter and exit calls bracket the load so it is recorded as one click event.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoadRegionsClickListener implements View.OnClickListener {

    final PortalRegionListActivity activity;

    LoadRegionsClickListener(PortalRegionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.load(true);
        NBSEventTraceEngine.onClickEventExit();
    }

}
