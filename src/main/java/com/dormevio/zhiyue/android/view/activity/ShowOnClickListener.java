/*
 * Click listener that reveals a chosen text view. Each click sets the target to VISIBLE between
 * the NBS trace enter and exit calls, and a repeat click on a target that is already visible
 * changes nothing.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShowOnClickListener implements View.OnClickListener {

    private final AboutActivity activity;
    private final TextView targetView;

    ShowOnClickListener(AboutActivity activity, TextView targetView) {
        this.activity = activity;
        this.targetView = targetView;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        targetView.setVisibility(View.VISIBLE);
        NBSEventTraceEngine.onClickEventExit();
    }
}
