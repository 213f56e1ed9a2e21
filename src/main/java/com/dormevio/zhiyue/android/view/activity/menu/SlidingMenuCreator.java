package com.dormevio.zhiyue.android.view.activity.menu;

import android.app.Activity;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Puts a screen's content into a sliding menu that opens from the left (mode 0) or the right
 * (mode 1), leaving a strip of the content in view.
 */
public class SlidingMenuCreator {

    private final Activity activity;

    public SlidingMenuCreator(Activity activity) {
        this.activity = activity;
    }

    public SlidingMenu create() {
        // Opens from the left unless createWithMode is given another side.
        return createWithMode(SlidingMenu.LEFT);
    }

    public SlidingMenu createWithMode(int mode) {
        SlidingMenu menu = new SlidingMenu(activity);
        menu.setMode(mode);
        // 60 dp of content stays in view. On a density-2 screen that is 120 px.
        menu.setBehindOffset((int) (60 * activity.getResources().getDisplayMetrics().density));
        menu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
        return menu;
    }
}
