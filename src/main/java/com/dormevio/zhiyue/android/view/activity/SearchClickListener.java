/*
 * Starts a fresh search for the activity's current query when clicked, showing the footer's
 * loading state first.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.os.AsyncTask;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SearchClickListener implements View.OnClickListener {
    final SearchResultActivity activity;

    SearchClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.footerView.showLoading();
        SearchResultActivity.SearchTask searchTask = activity.new SearchTask();
        String[] params = {activity.q};
        // The task goes through NBSAsyncTaskInstrumentation when it is an AsyncTask and through
        // its own execute otherwise; either way its only parameter is activity.q.
        if (!(searchTask instanceof AsyncTask))
            searchTask.execute(params);
        else
            NBSAsyncTaskInstrumentation.execute((AsyncTask) searchTask, params);
        NBSEventTraceEngine.onClickEventExit();
	}
}
