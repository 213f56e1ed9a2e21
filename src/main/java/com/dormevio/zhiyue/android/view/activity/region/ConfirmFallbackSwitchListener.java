/*
 * Confirm-button handler for the dialog RegionItemClickListener shows when the application does
 * not finish after a switch, or when app mode is 4 and a user is logged in. On click it switches
 * to the parent's region and reports through the parent's callback.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.view.task.RegionService;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmFallbackSwitchListener implements ConfirmDialog.ClickListener {

    final RegionService switcher;
    final RegionItemClickListener parent;

    ConfirmFallbackSwitchListener(final RegionItemClickListener parent, final RegionService switcher) {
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
