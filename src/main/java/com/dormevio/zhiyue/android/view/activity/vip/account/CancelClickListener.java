/*
 * Closes the withdraw apply screen through its finish(int) overload with -1 when the cancel
 * control is tapped. DoneClickListener makes the same call with 100.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelClickListener implements View.OnClickListener {
    final VipAccountWithdrawApplyActivity activity;

    CancelClickListener(VipAccountWithdrawApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.finish(-1);
        NBSEventTraceEngine.onClickEventExit();
    }
}
