/*
 * Handles a dialog click that shares a published post. It hands the posting activity, the prepared
 * share text, the publish result data and a separate activity to SubjectPostActivity.doShare,
 * between the trace engine's enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.TougaoActionMessage;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShareClickListener implements ConfirmDialog.ClickListener {
    final SubjectPostActivity activity;
    final String text;
    final TougaoActionMessage.Data data;
    /**
     * Kept apart from activity and passed through to doShare unchanged.
     */
    final Activity topActivity;

    ShareClickListener(SubjectPostActivity activity, String text, TougaoActionMessage.Data data, Activity topActivity) {
        this.activity = activity;
        this.text = text;
        this.data = data;
        this.topActivity = topActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        SubjectPostActivity.doShare(activity, text, data, topActivity);
        NBSEventTraceEngine.onClickEventExit();
    }
}
