package com.dormevio.zhiyue.android.view.activity;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final SearchResultActivity activity;

    SearchKeyListener(SearchResultActivity activity) {
        this.activity = activity;
    }

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean flagEnter = false;

        // Enter counts only on key down, so its key up does not search twice; key code 5 triggers
        // for any action. Returning true marks the key as consumed.
        if ((keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) || keyCode == 5) {
            flagEnter = true;
            activity.btnActionHeaderRight0(v);
        }

        return flagEnter;
	}
}
