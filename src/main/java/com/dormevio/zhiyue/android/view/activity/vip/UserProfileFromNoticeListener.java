/*
 * Opens the profile of the user on a product message row, launching
 * UserProfileLauncher.openProfile from the adapter's activity that the product holder exposes
 * through outer.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.navigation.UserProfileLauncher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UserProfileFromNoticeListener implements View.OnClickListener {
    final MessageListAdapter.ProductMessageHolder holder;
    final Message message;

    UserProfileFromNoticeListener(MessageListAdapter.ProductMessageHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The user id is resolved at tap time from the message, so the bound message must have a
        // user.
        UserProfileLauncher.openProfile(holder.outer.activity, message.getUser().getUserId(), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
