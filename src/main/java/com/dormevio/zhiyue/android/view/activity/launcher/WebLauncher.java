package com.dormevio.zhiyue.android.view.activity.launcher;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.InternalBrowser;

/**
 * Opens a web address in the app's browser.
 */
public class WebLauncher {

    /**
     * The address goes to the browser screen exactly as given, with no base URL added.
     */
    public static void openUrl(Activity activity, String url, boolean share, boolean external) {
        InternalBrowser.start(activity, url);
    }
}
