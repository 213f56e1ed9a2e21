/*
 * Click listener for a search-history row's delete button, holding the word that row shows.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

/**
 * A history row's delete button removes its word from the stored history.
 */
class HistoryDeleteClickListener implements View.OnClickListener {
    final SquareSearchActivity.HistoryAdapter adapter;
    final String word;

    HistoryDeleteClickListener(SquareSearchActivity.HistoryAdapter adapter, String word) {
        this.adapter = adapter;
        this.word = word;
    }

    @Override
    public void onClick(View v) {
        // The screen is reached through the view's context, so the row must sit inside a
        // SquareSearchActivity or the cast fails.
        SquareSearchActivity activity = (SquareSearchActivity) v.getContext();
        activity.historyStore.delete(word);
        // The refresh comes after the delete so that it reads the store without the word.
        activity.refreshHistory();
    }
}
