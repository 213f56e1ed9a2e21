/*
 * Opens the topic list for a subject message when tapped, passing the subject id and clip id from
 * the message's subject info plus the fixed source "other" and 0 to TopicListActivity.start.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicListActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OpenTopicListListener implements View.OnClickListener {
    final MessageListAdapter.SubjectMessageHolder holder;
    final Message message;
    final Activity       activity;

    OpenTopicListListener(MessageListAdapter.SubjectMessageHolder holder, Message message, Activity activity) {
        this.holder = holder;
        this.message = message;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both ids are read at tap time from the same subject info object on the message.
        String subjectId = message.getSubjectInfo().getSubjectId();
        String clipId = message.getSubjectInfo().getClipId();
        TopicListActivity.start(activity, subjectId, clipId, "other", 0);
        NBSEventTraceEngine.onClickEventExit();
    }
}
