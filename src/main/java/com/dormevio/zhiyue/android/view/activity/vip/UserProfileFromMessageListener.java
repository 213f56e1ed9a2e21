/*
 * Sends a tap on a general message row to the profile of the message's user, launched from the
 * adapter's activity found through holder.outer.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.navigation.UserProfileLauncher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UserProfileFromMessageListener implements View.OnClickListener {
    final MessageListAdapter.GeneralMessageHolder holder;
    final Message message;

    UserProfileFromMessageListener(MessageListAdapter.GeneralMessageHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The user id comes from the message at the moment of the tap, with false as the third
        // launcher argument.
        UserProfileLauncher.openProfile(holder.outer.activity, message.getUser().getUserId(), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
