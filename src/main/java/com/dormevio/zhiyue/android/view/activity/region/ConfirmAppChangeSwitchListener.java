/*
 * Confirm-button handler for the dialog that RegionItemClickListener shows when the picked region
 * belongs to a different app id. On click it asks its RegionService to switch to the parent's
 * region and passes the parent's callback, which receives the result.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.view.task.RegionService;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmAppChangeSwitchListener implements ConfirmDialog.ClickListener {

    final RegionService switcher;
    final RegionItemClickListener parent;

    ConfirmAppChangeSwitchListener(final RegionItemClickListener parent, final RegionService switcher) {
        this.parent = parent;
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Region and callback are read from the parent when the click happens.
        switcher.switchRegion(parent.region.getId(), parent.callback);
        NBSEventTraceEngine.onClickEventExit();
    }

}
