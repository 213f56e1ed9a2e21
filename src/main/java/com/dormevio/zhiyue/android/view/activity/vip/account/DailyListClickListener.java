/*
 * Opens the daily balance list from the promotion balance screen when its entry is tapped, with
 * the start call placed between the tracing enter and exit hooks.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DailyListClickListener implements View.OnClickListener {
    final BalanceOfPromotionActivity activity;

    DailyListClickListener(BalanceOfPromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        BalanceOfPromotionDailyListActivity.start(this.activity);
        NBSEventTraceEngine.onClickEventExit();
    }
}
