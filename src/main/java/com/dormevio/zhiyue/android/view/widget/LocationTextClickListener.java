/*
 * Opens the city selector through the header when a signed-in user taps the location label,
 * wrapped in the instrumentation enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LocationTextClickListener implements View.OnClickListener {

    final DistrictHeadView head;

    LocationTextClickListener(DistrictHeadView head) {
        this.head = head;
    }

    @Override
    public void onClick(final View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // This has the same effect as tapping the choice prompt, so both routes share one selector
        // launch.
        head.openCityChoice();
        NBSEventTraceEngine.onClickEventExit();
    }
}
