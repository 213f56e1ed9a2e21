/*
 * Opens the topic list for a recommended topic, with source "recommend" and position index * 2 +
 * 1. Index 0 gives 1 and index 3 gives 7, the odd positions that pair with
 * RecommendTopicClickListener's even position for the same index.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RecommendTopicRightClickListener implements View.OnClickListener {
    final TopicFragment fragment;
    final TopicListBean bean;
    final int index;

    RecommendTopicRightClickListener(TopicFragment fragment, TopicListBean bean, int index) {
        this.fragment = fragment;
        this.bean = bean;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        TopicListActivity.open(fragment.getActivity(), bean.getSubjectId(), bean.getClipId(), "recommend", index * 2 + 1);
        NBSEventTraceEngine.onClickEventExit();
    }
}
