/*
 * Starts the release info screen from the promotion balance screen when tapped, passing the
 * balance activity to its start method between the tracing enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ReleaseClickListener implements View.OnClickListener {
    final BalanceOfPromotionActivity activity;

    ReleaseClickListener(BalanceOfPromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        BalanceOfPromotionRelaseActivity.start(this.activity);
        NBSEventTraceEngine.onClickEventExit();
    }
}
