/*
 * Receives the result of the hot-word load and puts the words on the search page.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

import java.util.List;

/**
 * Fills the hot-word grid and shows it when there are words.
 */
class HotWordsCallback implements AsyncCommitTask.DataLoadCallback {
    final SquareSearchActivity activity;

    HotWordsCallback(SquareSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(Exception e, Object result, int taskId) {
        // The untyped result is cast to a list of strings, the type HotWordsTask produces.
        List<String> words = (List<String>) result;
        // An error, a null list or an empty list leaves the grid's contents and visibility
        // unchanged.
        if (e == null && words != null && !words.isEmpty()) {
            activity.hotWordAdapter.setData(words);
            activity.hotLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nothing happens when the load begins.
     */
    @Override
    public void onBegin() {
    }
}
