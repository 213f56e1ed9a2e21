/*
 * Opens the daily task page when the whole sign-task row is tapped, but only for a signed-in user
 * with a task. Anyone else gets no response.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SignTaskClickListener implements View.OnClickListener {

    final DistrictHeadView head;
    final Activity context;

    SignTaskClickListener(DistrictHeadView head,Activity context) {
        this.head = head;
        this.context = context;
    }

    @Override
    public void onClick(final View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // scoreTask and user are read from the header at click time, so a task swapped in by
        // updateTask or reloadUserTask is the one opened.
        if (head.scoreTask != null && head.user != null && !head.user.isAnonymous()) {
            SimpleBorwser.start(context, "", head.scoreTask.getUrl());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
