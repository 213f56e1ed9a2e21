/*
 * Hides the soft keyboard when a finger first touches the view in ShareActivity.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.MotionEvent;
import android.view.View;

import com.dormevio.zhiyue.android.utils.ViewFocusUtils;

class HideKeyboardTouchListener implements View.OnTouchListener {
	final ShareActivity activity;

	HideKeyboardTouchListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			ViewFocusUtils.hideKeyboard(v, activity.getApplicationContext(),
					true);
		// Returning false leaves the touch unconsumed, so the view's own handling still runs.
		return false;
	}
}
