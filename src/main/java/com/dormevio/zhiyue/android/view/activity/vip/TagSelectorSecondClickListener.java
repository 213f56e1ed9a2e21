/*
 * For the user's own profile, a tap opens the help tag selector with option 3, and on other
 * profiles a tap is ignored. The handler sits between the click-tracing enter and exit calls, like
 * the other tag selector listener.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.help.HelpTagSelectorActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TagSelectorSecondClickListener implements View.OnClickListener
{
    final OtherProfileHeaderPresenter parent;
    
    TagSelectorSecondClickListener(OtherProfileHeaderPresenter parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (parent.isSelf)
            HelpTagSelectorActivity.start(parent.activity, 3);
        NBSEventTraceEngine.onClickEventExit();
    }
}
