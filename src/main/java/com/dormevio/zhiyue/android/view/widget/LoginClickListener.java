/*
 * Starts the login screen from the anonymous header's login button, wrapped in the instrumentation
 * enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoginClickListener implements View.OnClickListener {

    final DistrictHeadView head;

    LoginClickListener(DistrictHeadView head) {
        this.head = head;
    }

    @Override
    public void onClick(final View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Request code 111 is matched in DistrictHeadView.onActivityResult, where a result code of
        // 1 reloads the user and the location state.
        VipLoginActivity.startForResult(head.activity, false, 111);
        NBSEventTraceEngine.onClickEventExit();
    }
}
