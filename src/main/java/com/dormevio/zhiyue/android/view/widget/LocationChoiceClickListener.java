/*
 * Opens the city selector through the header when the location-choice prompt is tapped, inside the
 * instrumentation engine's enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LocationChoiceClickListener implements View.OnClickListener {

    final DistrictHeadView head;

    LocationChoiceClickListener(DistrictHeadView head) {
        this.head = head;
    }

    @Override
    public void onClick(final View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // This goes through openCityChoice, so the last picked position is passed on and the
        // choice text is marked activated.
        head.openCityChoice();
        NBSEventTraceEngine.onClickEventExit();
    }
}
