/*
 * Closes the withdraw apply screen by passing 100 to its finish(int) overload when the done
 * control is tapped. It is the counterpart of CancelClickListener's -1.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DoneClickListener implements View.OnClickListener {
    final VipAccountWithdrawApplyActivity activity;

    DoneClickListener(VipAccountWithdrawApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.finish(100);
        NBSEventTraceEngine.onClickEventExit();
    }
}
