/*
 * Toggles post type 2 on the activity. A click while any other type is active makes 2 the active
 * type. Both branches call refreshPostType, so the view is redrawn for whichever value was just
 * stored, whether 2 or 4.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PostTypeTwoClickListener implements View.OnClickListener {

    final SubjectPostActivity activity;

    PostTypeTwoClickListener(SubjectPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // selecting the active type again resets it to 4
        if (activity.postType != 2) {
            activity.postType = 2;
            activity.refreshPostType();
        } else {
            activity.postType = 4;
            activity.refreshPostType();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
