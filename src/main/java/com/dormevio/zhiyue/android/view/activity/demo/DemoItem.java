/*
 * Read-only row model for the demo list: a display name plus an icon resource that is always
 * R.drawable.ic_launcher.
 */
package com.dormevio.zhiyue.android.view.activity.demo;

import com.dormevio.zhiyue.android.R;

public class DemoItem {
    private int iconRes;
    private String name;

    public DemoItem(String name) {
        this.iconRes = R.drawable.ic_launcher;
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
