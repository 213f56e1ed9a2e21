/*
 * Confirm button handler for the tag selector that makes the button unclickable before calling
 * submit, so a second tap does not call submit again; nothing here makes it clickable again.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SubmitClickListener implements View.OnClickListener {
    final HelpTagSelectorActivity activity;

    SubmitClickListener(HelpTagSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.confirmButton.setClickable(false);
        activity.submit();
        NBSEventTraceEngine.onClickEventExit();
    }
}
