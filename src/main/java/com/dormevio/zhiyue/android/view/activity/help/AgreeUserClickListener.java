/*
 * Click handler for an agree-user row that opens the profile of the user it was built with,
 * reaching the screen through the owning binder's activity.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.view.activity.navigation.UserProfileLauncher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AgreeUserClickListener implements View.OnClickListener {
    final AgreeUser user;

    final AgreeUserBinder owner;

    AgreeUserClickListener(AgreeUserBinder owner, AgreeUser user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The profile opened is the one captured when the listener was made, so a rebound row
        // needs a new listener to open the right user.
        UserProfileLauncher.openProfile(owner.activity.getActivity(), user.getUserId(),
                false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
