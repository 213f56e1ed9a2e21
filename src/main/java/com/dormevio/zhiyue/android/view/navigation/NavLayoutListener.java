package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;
import android.view.ViewTreeObserver;

import com.dormevio.zhiyue.android.R;

/**
 * Once the header is laid out, the grid pager gets two rows of square cells (four to a row), or
 * is hidden with its dots when the grid is empty.
 */
class NavLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DistrictMenuController parent;

    NavLayoutListener(DistrictMenuController parent) {
        this.parent = parent;
    }

    @Override
    public void onGlobalLayout() {
        View nav = parent.navView;
        // Before the first layout the width is 0 and no height could be worked out.
        if (nav == null || nav.getWidth() == 0) {
            return;
        }
        View pager = nav.findViewById(R.id.nav_grid_pager);
        boolean empty = parent.navModule.getItems().isEmpty();
        // Four square cells to a row make each cell a quarter of the width, and two rows make
        // half. For example, 1080 gives a height of 540.
        int height = nav.getWidth() / 2;
        int visibility = empty ? View.GONE : View.VISIBLE;
        // Layout is requested only on a change. This listener runs after every layout, so an
        // unconditional request would trigger it again.
        if (pager.getVisibility() != visibility || (!empty && pager.getLayoutParams().height != height)) {
            pager.setVisibility(visibility);
            nav.findViewById(R.id.nav_footer).setVisibility(visibility);
            pager.getLayoutParams().height = height;
            pager.requestLayout();
        }
    }
}
