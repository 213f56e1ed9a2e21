/*
 * Opens the full-screen image viewer on the tapped avatar, taking the activity and the screen
 * width from the header presenter it was built with; a blank avatar URL makes the tap do nothing.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.image.ImageViewer;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
class AvatarClickListener implements View.OnClickListener
{
    final OtherProfileHeaderPresenter parent;
    final String avatarUrl;
    
    AvatarClickListener(OtherProfileHeaderPresenter parent, String avatarUrl)
    {
        this.parent = parent;
        this.avatarUrl = avatarUrl;
    }
    
    @Override
    public void onClick(View v)
    {
        // The enter and exit calls bracket the handler for click tracing, so the exit call has to
        // run on every path; the body has no early return.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (StringUtils.isNotBlank(avatarUrl))
        {
            List<String> items = new ArrayList<String>();
            items.add(avatarUrl);
            ImageViewer.open(
                    parent.activity,
                    items, 0, parent.application.getDisplayMetrics().widthPixels);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    
}
