package com.dormevio.zhiyue.android.view.activity.launcher;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens one of the app's own pages by name, with its parameter.
 */
public class PageLauncher {

    /**
     * The page name and its parameter travel under NavPageActivity's keys. A page it has no screen
     * for just shows its name.
     */
    public static void openNav(Activity activity, String page, String navParam) {
        Intent intent = new Intent(activity, NavPageActivity.class);
        intent.putExtra(NavPageActivity.PAGE, page);
        intent.putExtra(NavPageActivity.PARAM, navParam);
        activity.startActivity(intent);
    }
}
