/*
 * Confirm-button handler for the dialog RegionItemClickListener shows when the region's app id
 * equals the running application's and the application finishes after a switch. Its RegionService
 * was built on the parent activity's model when one exists. The result goes to the parent's
 * callback.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.view.task.RegionService;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmSameAppSwitchListener implements ConfirmDialog.ClickListener {

    final RegionService switcher;
    final RegionItemClickListener parent;

    ConfirmSameAppSwitchListener(final RegionItemClickListener parent, final RegionService switcher) {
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
