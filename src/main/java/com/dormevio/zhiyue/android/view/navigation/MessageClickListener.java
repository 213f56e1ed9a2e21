package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The message button opens the message center; an anonymous user logs in first (request 12,
 * which opens it on success).
 */
@NBSInstrumented
class MessageClickListener implements View.OnClickListener {
    final DistrictMenuController parent;

    MessageClickListener(DistrictMenuController parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Both branches run between enter and exit, so the trace covers either path.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // An anonymous user goes to login first. Request 12 must match the handler that opens the
        // center afterwards.
        if (parent.zhiyueModel.getUser().isAnonymous()) {
            VipLoginActivity.startForResult(parent.getActivity(), 12);
        } else {
            parent.openMessageCenter();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
