/*
 * Opens the profile of the user attached to a message when tapped, calling
 * UserProfileLauncher.openProfile with the activity given at construction, the user's id and
 * false.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.navigation.UserProfileLauncher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OpenUserProfileListener implements View.OnClickListener {
    final MessageListAdapter.UserMessageHolder holder;
    final Message message;
    final Activity activity;

    OpenUserProfileListener(MessageListAdapter.UserMessageHolder holder, Message message, Activity activity) {
        this.holder = holder;
        this.message = message;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The id is taken when tapped, so the message's user must be set before this row becomes
        // clickable.
        String userId = message.getUser().getUserId();
        UserProfileLauncher.openProfile(activity, userId, false);

        NBSEventTraceEngine.onClickEventExit();

    }
}
