/*
 * Every click opens the controller's message center. Unlike the message button, it makes no check
 * for an anonymous user.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The message cue opens the message center.
 */
@NBSInstrumented
class CueNumberClickListener implements View.OnClickListener {
    final DistrictMenuController parent;

    CueNumberClickListener(DistrictMenuController parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler, with exit last, so the whole handler runs
        // between them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        parent.openMessageCenter();
        NBSEventTraceEngine.onClickEventExit();
    }
}
