/*
 * Opens the profile of the header's user when the name label is tapped, with the click wrapped in
 * the instrumentation engine's enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.helper.UserProfileLauncher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NameClickListener implements View.OnClickListener {

    final DistrictHeadView head;

    NameClickListener(DistrictHeadView head) {
        this.head = head;
    }

    @Override
    public void onClick(final View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // head.user is read when the click happens, so the profile opened matches the name most
        // recently drawn by updateUserInfo.
        UserProfileLauncher.start(head.activity, head.user.getId(), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
