package com.dormevio.zhiyue.android.view.navigation;

/**
 * The search box does what the search button does.
 */
class SearchInClickListener extends SearchClickListener {

    /**
     * Adds nothing of its own, so a tap on the box opens the same search as the button.
     */
    SearchInClickListener(DistrictMenuController parent) {
        super(parent);
    }
}
