package com.dormevio.zhiyue.android.utils;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.InternalBrowser;

/**
 * Opens web pages in the app's own browser.
 */
public class H5PageLauncher {

    private final Activity activity;

    public H5PageLauncher(Activity activity, boolean inApp) {
        this.activity = activity;
    }

    /**
     * Opens the page; the flag and the type are the caller's page options, which the browser
     * does not read.
     */
    public void openUrl(String url, boolean flag, int type) {
        InternalBrowser.start(activity, url);
    }
}
