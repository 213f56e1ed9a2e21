/*
 * Click listener for one search suggestion, holding the suggestion's text.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

/**
 * A tapped suggestion is searched for.
 */
class HotkeyClickListener implements View.OnClickListener {
    final SquareSearchActivity.HotkeyAdapter adapter;
    final String item;

    HotkeyClickListener(SquareSearchActivity.HotkeyAdapter adapter, String item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * The search page is found through the clicked view's context, so the view must belong to a
     * SquareSearchActivity.
     */
    @Override
    public void onClick(View v) {
        ((SquareSearchActivity) v.getContext()).performSearch(item);
    }
}
