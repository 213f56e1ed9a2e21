/*
 * Opens the profile of the user on a contribution message row, with the adapter's activity,
 * reached via the contribution holder's outer field, as the launch context.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.navigation.UserProfileLauncher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UserProfileFromOrderListener implements View.OnClickListener {
    final MessageListAdapter.ContribMessageHolder holder;
    final Message message;

    UserProfileFromOrderListener(MessageListAdapter.ContribMessageHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Nothing is cached at construction beyond the holder and message; the user id is fetched
        // when the tap arrives.
        UserProfileLauncher.openProfile(holder.outer.activity, message.getUser().getUserId(), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
