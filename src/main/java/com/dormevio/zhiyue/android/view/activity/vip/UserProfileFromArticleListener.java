/*
 * Opens the profile of the user attached to an article message when tapped, passing the adapter's
 * activity, reached through the holder's outer field, with the user id and false to
 * UserProfileLauncher.openProfile.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.navigation.UserProfileLauncher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UserProfileFromArticleListener implements View.OnClickListener {
    final MessageListAdapter.ArticleMessageHolder holder;
    final Message message;

    UserProfileFromArticleListener(MessageListAdapter.ArticleMessageHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The user id is looked up only at tap time, so the message needs a user by then.
        UserProfileLauncher.openProfile(holder.outer.activity, message.getUser().getUserId(), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
