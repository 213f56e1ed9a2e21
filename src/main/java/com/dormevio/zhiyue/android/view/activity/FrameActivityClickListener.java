/*
 * Relays a view click to the owning frame activity's handleClick. The call is wrapped in the NBS
 * click-trace enter and exit calls, so the tracer sees the handler's work between them.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FrameActivityClickListener implements View.OnClickListener {

    private final FrameActivityBase activity;

    FrameActivityClickListener(FrameActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.handleClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
