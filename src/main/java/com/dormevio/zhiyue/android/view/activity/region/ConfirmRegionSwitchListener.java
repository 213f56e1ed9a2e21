/*
 * Confirm-button handler for the dialog RegionItemClickListener shows when app mode is 5, a check
 * made before any other. On click it asks its RegionService to switch to the parent's region id
 * and hands the result to the parent's callback.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.view.task.RegionService;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmRegionSwitchListener implements ConfirmDialog.ClickListener {

    final RegionService switcher;
    final RegionItemClickListener parent;

    ConfirmRegionSwitchListener(final RegionItemClickListener parent, final RegionService switcher) {
        this.parent = parent;
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switcher.switchRegion(parent.region.getId(), parent.callback);
        NBSEventTraceEngine.onClickEventExit();
    }

}
