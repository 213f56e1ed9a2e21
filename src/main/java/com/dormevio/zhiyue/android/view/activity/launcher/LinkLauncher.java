package com.dormevio.zhiyue.android.view.activity.launcher;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.InternalBrowser;

/**
 * Opens a link of a page in the app's browser screen.
 */
public class LinkLauncher {

    /** A local link (a page of the app's own server, by its path) in the browser screen. */
    public static void openLocal(Activity activity, String title, String link, boolean share, boolean back,
                                 String clipId, boolean local) {
        String base = com.dormevio.zhiyue.android.ZhiyueApplication.getInstance().getZhiyueModel().getClient().getBaseUrl();
        // A link with a scheme opens as is. A path is joined to the base URL after one leading
        // slash is dropped, so "/a/b" and "a/b" both become base + "a/b".
        InternalBrowser.start(activity, link.contains("://") ? link : base + link.replaceFirst("^/", ""));
    }

    public static void openUrl(Activity activity, String url, String title) {
        InternalBrowser.start(activity, url);
    }
}
