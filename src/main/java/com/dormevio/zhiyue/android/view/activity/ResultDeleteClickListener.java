/*
 * Clears the search box's text. Setting empty text fires the box's text watchers, so a watcher
 * that hides the delete button on empty text runs as well.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;
import android.widget.EditText;

/**
 * Empties the search box.
 */
class ResultDeleteClickListener implements View.OnClickListener {
    final SquareSearchResultActivity activity;
    final EditText edit;

    ResultDeleteClickListener(SquareSearchResultActivity activity, EditText edit) {
        this.activity = activity;
        this.edit = edit;
    }

    @Override
    public void onClick(View v) {
        edit.setText("");
    }
}
