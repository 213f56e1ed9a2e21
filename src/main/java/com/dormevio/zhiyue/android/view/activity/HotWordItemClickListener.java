/*
 * Item-click listener for the hot-word grid.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped hot word is searched for.
 */
class HotWordItemClickListener implements AdapterView.OnItemClickListener {
    final SquareSearchActivity activity;

    HotWordItemClickListener(SquareSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The word is looked up by the tapped position in the screen's hot-word adapter and
        // searched for at once.
        activity.performSearch(activity.hotWordAdapter.getWordAt(position));
    }
}
