/*
 * Opens the topic ranking screen for the fragment's clip when clicked. It passes the fragment's
 * stored activity field rather than getActivity(), so it relies on that field having been set.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RankingEntryClickListener implements View.OnClickListener {
    final TopicFragment fragment;

    RankingEntryClickListener(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        TopicRankingActivity.open(fragment.activity, fragment.clipId);
        NBSEventTraceEngine.onClickEventExit();
    }
}
