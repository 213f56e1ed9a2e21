/*
 * Closes the daily balance list screen when its back control is tapped, with the tracing enter and
 * exit calls around the finish.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BackClickListener implements View.OnClickListener {
    final BalanceOfPromotionDailyListActivity activity;

    BackClickListener(BalanceOfPromotionDailyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each handler calls enter first and exit on its way out, so the two calls stay paired.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
