/*
 * Handles a click on a topic fragment entry. It first lets the fragment react through
 * onEntryClick, then sends event "20003" with the fragment's subjectId through a new ChatSender
 * built on the application instance, all between the trace engine's enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.ChatSender;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ActionLogClickListener implements View.OnClickListener {
    final TopicFragment fragment;

    ActionLogClickListener(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        fragment.onEntryClick();
        new ChatSender(ZhiyueApplication.getInstance()).sendEvent("20003", fragment.subjectId);
        NBSEventTraceEngine.onClickEventExit();
    }
}
