/*
 * Opens the topic list for a recommended topic, with source "recommend" and position index * 2.
 * Indexes 0, 1 and 2 therefore give the even positions 0, 2 and 4, while
 * RecommendTopicRightClickListener fills the odd positions between them.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RecommendTopicClickListener implements View.OnClickListener {
    final TopicListBean bean;
    final int index;
    final TopicFragment fragment;

    RecommendTopicClickListener(TopicFragment fragment, TopicListBean bean, int index) {
        this.fragment = fragment;
        this.bean = bean;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        TopicListActivity.open(fragment.getActivity(), bean.getSubjectId(), bean.getClipId(), "recommend", index * 2);
        NBSEventTraceEngine.onClickEventExit();
    }
}
