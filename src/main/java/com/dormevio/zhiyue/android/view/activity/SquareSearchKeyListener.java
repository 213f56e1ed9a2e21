/*
 * Makes Enter in the square search box click the activity's search button and consumes that
 * key-down; Enter's key-up and all other keys stay unhandled.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter in the search box does what the search button does.
 */
class SquareSearchKeyListener implements View.OnKeyListener {
    final SquareSearchActivity activity;

    SquareSearchKeyListener(SquareSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the down action clicks, so one press of Enter searches once instead of on both down
        // and up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.searchButton.performClick();
            return true;
        }
        return false;
    }
}
