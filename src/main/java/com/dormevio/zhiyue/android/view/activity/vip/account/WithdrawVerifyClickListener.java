/*
 * Starts phone verification for a withdrawal. The entered amount is read once, stored on the
 * activity in withdrawAmount and passed as text to the verification screen.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.order.pay.ShopAccountVerifyPhoneCashActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WithdrawVerifyClickListener implements View.OnClickListener {
    final VipAccountWithdrawApplyActivity activity;

    WithdrawVerifyClickListener(VipAccountWithdrawApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.withdrawAmount = this.activity.getInputAmount();
        // A zero or negative amount ends the tap with no screen change, although withdrawAmount
        // has already been overwritten.
        if (this.activity.withdrawAmount <= 0.0f) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        ShopAccountVerifyPhoneCashActivity.startForResult(this.activity.getActivity(), 101, String.valueOf(this.activity.withdrawAmount));
        NBSEventTraceEngine.onClickEventExit();
    }
}
