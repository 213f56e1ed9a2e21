/*
 * Its Ic callback hides the keyboard from the search box and then finishes SearchResultActivity,
 * in that order.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.utils.ViewFocusUtils;
import com.slidingmenu.lib.SlidingMenu;

class SearchMenuCloseListener implements SlidingMenu.e {
    final SearchResultActivity activity;

    SearchMenuCloseListener(SearchResultActivity activity) {
        this.activity = activity;
    }

	@Override
	public void Ic() {
        ViewFocusUtils.hideKeyboard(activity.searchEdit, activity, true);
        activity.finish();
	}
}
