/*
 * Click listener that forwards a tap on the skip button to the ad activity's jumpAd, with the call
 * bracketed by the trace engine's enter and exit calls around the click.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The ad's skip button.
 */
@NBSInstrumented
class JumpClickListener implements View.OnClickListener {

    private final SplashAdActivity activity;

    JumpClickListener(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.jumpAd(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
