/*
 * Click handler in the wait-me-reply list that starts the my-replied screen from the holder's host
 * activity. It carries no row data, so one instance can serve any row.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OpenMyRepliedListener implements View.OnClickListener {
    final HelpWaitMeReplyActivity.WaitMeReplyHolder owner;

    OpenMyRepliedListener(HelpWaitMeReplyActivity.WaitMeReplyHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        HelpMyRepliedActivity.start(owner.host.getActivity());
        NBSEventTraceEngine.onClickEventExit();
    }
}
