/*
 * Opens the topic ranking screen for the fragment's clip when clicked. It passes getActivity(),
 * which returns null while the fragment is not attached, unlike RankingEntryClickListener, which
 * uses the fragment's activity field.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RankingClickListener implements View.OnClickListener {
    final TopicFragment fragment;

    RankingClickListener(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        TopicRankingActivity.open(fragment.getActivity(), fragment.clipId);
        NBSEventTraceEngine.onClickEventExit();
    }
}
