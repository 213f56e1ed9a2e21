package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.slidingmenu.lib.SlidingMenu;

/**
 * The home screen's side menu, shown over or hidden behind the content.
 */
public class SideMenu {
    final SlidingMenu menu;

    SideMenu(SlidingMenu menu) {
        this.menu = menu;
    }

    /**
     * Reports the sliding menu's own state, not a kept flag, so it stays right after a user swipe.
     */
    public boolean isShowing() {
        return menu.isMenuShowing();
    }

    /**
     * true slides the menu over the content; false shows the content again.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            menu.showMenu();
        } else {
            menu.showContent();
        }
    }
}
