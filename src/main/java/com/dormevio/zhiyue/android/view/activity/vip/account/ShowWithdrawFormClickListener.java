/*
 * Lets the user leave an outcome panel of the withdraw apply screen and enter another request. The
 * three sections are switched directly by view id.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Shows the withdraw form again and hides both outcome panels.
 */
@NBSInstrumented
class ShowWithdrawFormClickListener implements View.OnClickListener {
    final VipAccountWithdrawApplyActivity activity;

    ShowWithdrawFormClickListener(VipAccountWithdrawApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both panels are set to GONE rather than hidden in place, so neither keeps its layout
        // space beside the form.
        this.activity.findViewById(R.id.lay_withdraw).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.lay_withdraw_success).setVisibility(View.GONE);
        this.activity.findViewById(R.id.lay_withdraw_fail).setVisibility(View.GONE);
        NBSEventTraceEngine.onClickEventExit();
    }
}
