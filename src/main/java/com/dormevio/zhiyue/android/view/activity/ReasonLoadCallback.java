/*
 * Shows report reasons loaded by ReasonLoadTask in InformActivity. onBegin hides the free-text
 * field and its view while loading. handle casts the result to a list of strings, and showReasons
 * makes both views visible again whether or not loading failed, adding radio buttons only for a
 * non-empty list. The exception and type are not used.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

import java.util.List;

class ReasonLoadCallback implements AsyncCommitTask.DataLoadCallback {
    final InformActivity activity;

    ReasonLoadCallback(InformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Exception ex, Object result, int type) {
        showReasons(ex, (List<String>) result, type);
    }

    @Override
    public void onBegin() {
        activity.otherReasonEdit.setVisibility(View.GONE);
        activity.otherReasonView.setVisibility(View.GONE);
    }

    public void showReasons(Exception e, List<String> result, int type) {
        activity.otherReasonEdit.setVisibility(View.VISIBLE);
        activity.otherReasonView.setVisibility(View.VISIBLE);

        if (result != null && result.size() > 0) {
            activity.addReasonButtons(result);
        }
    }
}
