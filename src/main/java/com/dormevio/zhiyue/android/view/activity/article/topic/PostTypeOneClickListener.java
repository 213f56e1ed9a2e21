/*
 * Toggles post type 1 on the activity. A click while any other type is active sets the type to 1.
 * A click while the type is already 1 sets it to 4. Both branches call refreshPostType, so the
 * view follows the new value.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PostTypeOneClickListener implements View.OnClickListener {

    final SubjectPostActivity activity;

    PostTypeOneClickListener(SubjectPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (activity.postType != 1) {
            activity.postType = 1;
            activity.refreshPostType();
        } else {
            activity.postType = 4;
            activity.refreshPostType();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
