/*
 * Handles taps on the follow control. An anonymous user is sent to login with request code 1.
 * Otherwise a follow task runs for the profile's user id and reports to a FollowActionCallback
 * tied back to this listener's presenter.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.view.task.FollowTask;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LikeClickListener implements View.OnClickListener
{
    final OtherProfileHeaderPresenter parent;
    
    LikeClickListener(OtherProfileHeaderPresenter parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (parent.zhiyueModel.isUserAnonymous())
            VipLoginActivity.startForResult(parent.activity, 1);
        else {
            new FollowTask(parent.zhiyueModel)
            .follow(parent.userId, new FollowActionCallback(this));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    
}
