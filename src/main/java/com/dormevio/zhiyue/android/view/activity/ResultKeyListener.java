/*
 * Key listener on the search box that turns Enter into a click on the search button.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Enter in the box presses the search button.
 */
class ResultKeyListener implements View.OnKeyListener {
    final SquareSearchResultActivity activity;
    final TextView searchButton;
    final EditText edit;

    ResultKeyListener(SquareSearchResultActivity activity, TextView searchButton, EditText edit) {
        this.activity = activity;
        this.searchButton = searchButton;
        this.edit = edit;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of Enter triggers the search, so one press searches once;
        // returning true consumes it, and every other key goes on to the box.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            searchButton.performClick();
            return true;
        }
        return false;
    }
}
