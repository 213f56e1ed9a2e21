/*
 * Toggles post type 0 on the activity. A click while any other type is active sets the type to 0.
 * A click while the type is already 0 sets it to 4. Both branches call refreshPostType, so the
 * view follows the new value.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PostTypeZeroClickListener implements View.OnClickListener {

    final SubjectPostActivity activity;

    PostTypeZeroClickListener(SubjectPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (activity.postType != 0) {
            activity.postType = 0;
            activity.refreshPostType();
        } else {
            activity.postType = 4;
            activity.refreshPostType();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
