/*
 * Screen base that builds a sliding menu through SlidingMenuCreator and keeps it in the public
 * slidingMenu field. Subclasses pick either the default build or a numbered mode.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.view.activity.menu.SlidingMenuCreator;
import com.slidingmenu.lib.SlidingMenu;

public class ZhiyueSlideActivity extends ZhiyueActivity {

    public SlidingMenu slidingMenu;

    protected void initSlidingMenu() {
        SlidingMenuCreator creator = new SlidingMenuCreator(this);
        slidingMenu = creator.create();
    }

    protected void initSlidingMenuSide(boolean useSecondMode) {
        SlidingMenuCreator creator = new SlidingMenuCreator(this);
        // true selects mode 1 and false selects mode 0; each call replaces any menu built before.
        if (useSecondMode) {
            slidingMenu = creator.createWithMode(1);
        } else {
            slidingMenu = creator.createWithMode(0);
        }

    }

}
