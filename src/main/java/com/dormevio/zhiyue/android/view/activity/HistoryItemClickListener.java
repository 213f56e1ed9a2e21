package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

/**
 * A tapped history row searches its word again (the row belongs to the search page).
 */
class HistoryItemClickListener implements View.OnClickListener {
    final SquareSearchActivity.HistoryAdapter adapter;
    final String word;

    HistoryItemClickListener(SquareSearchActivity.HistoryAdapter adapter, String word) {
        this.adapter = adapter;
        this.word = word;
    }

    /**
     * The row must be inflated with the search screen as its context for this cast to hold.
     */
    @Override
    public void onClick(View v) {
        ((SquareSearchActivity) v.getContext()).performSearch(word);
    }
}
