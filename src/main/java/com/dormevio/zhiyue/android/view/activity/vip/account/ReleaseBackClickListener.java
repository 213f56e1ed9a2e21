/*
 * Closes the release info screen when its back control is tapped, with the click placed between
 * the tracing enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ReleaseBackClickListener implements View.OnClickListener {
    final BalanceOfPromotionRelaseActivity activity;

    ReleaseBackClickListener(BalanceOfPromotionRelaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
