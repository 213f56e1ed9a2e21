/*
 * Back button handler that closes the hosting activity, reporting result code 1 to the activity
 * that started it.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FinishActivityListener implements View.OnClickListener {
    final MessageListAdapter.BackHolder holder;
    final Activity activity;

    FinishActivityListener(MessageListAdapter.BackHolder holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);

        // The result has to be set before finish, since Android delivers the result held when the
        // activity finishes.
        activity.setResult(1);
        activity.finish();

        NBSEventTraceEngine.onClickEventExit();
    }
}
