package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.view.View;

/**
 * Hide mode: the bottom bar's items are dimmed until the user taps one.
 */
public class HideModeController {
    /**
     * Alpha follows the flag: 0.4 while visible is true, fully opaque while it is false.
     */
    final View footer;
    boolean visible;

    HideModeController(View footer) {
        this.footer = footer;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Keeps the flag and the footer's alpha in step; set the flag only through here.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        footer.setAlpha(visible ? 0.4f : 1f);
    }
}
