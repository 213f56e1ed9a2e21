/*
 * Sends WebView URLs to a fixed list of route handlers built in the constructor. route splits the
 * URL's encoded path into segments and offers them to each handler in list order. Every handler
 * that matches runs, so one URL can trigger several. Activity results reach only handlers whose
 * isInited is true, while onDestroy reaches all of them. On a ZhiyueActivity host the constructor
 * stores itself in the activity's urlRouter field.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes the URLs a page in the app's WebView navigates to: the path's segments are a route name
 * followed by its values, and every handler whose route matches runs.
 */
public class UrlRouter {

    private final List<UrlRouteHandler> handlers = new ArrayList<>();

    /**
     * registerCode is passed only to the RegisterMenuItem handler.
     */
    public UrlRouter(Activity activity, WebView webView, int registerCode) {
        handlers.add(new GoBackAction(activity));
        handlers.add(new GisInfoAction(activity, webView));
        handlers.add(new RegisterMenuItem(activity, registerCode, webView));
        handlers.add(new ForHelpAction(activity));
        handlers.add(new H5LocalAction(activity));
        handlers.add(new H5ProfileAction(activity));
        handlers.add(new H5SearchAction(activity));
        handlers.add(new H5ServiceDetailAction(activity));
        handlers.add(new HelperAction(activity));
        handlers.add(new ProductDetailMenuItem(activity));
        handlers.add(new ProfileMenuItem(activity));
        handlers.add(new TalentHomeAction(activity));
        handlers.add(new TalentRankAction(activity));
        if (activity instanceof ZhiyueActivity) {
            ((ZhiyueActivity) activity).urlRouter = this;
        }
    }

    /**
     * Runs the handlers the URL's path matches; true when one did.
     */
    public boolean route(String url) {
        // The encoded path is used, so percent escapes inside segments reach the handlers
        // undecoded; a URL with no path is not routed.
        String path = android.net.Uri.parse(url).getEncodedPath();
        if (path == null) {
            return false;
        }
        // One leading slash is dropped so the first segment is the route name. Limit -1 keeps
        // trailing empty segments, so "/a/b/" gives ["a", "b", ""].
        String[] segments = path.replaceFirst("^/", "").split("/", -1);
        boolean matched = false;
        // There is no early exit: each handler is tried even after an earlier one has matched.
        for (UrlRouteHandler handler : handlers) {
            if (handler.matchAndDecode(segments)) {
                handler.onMatched();
                matched = true;
            }
        }
        return matched;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (UrlRouteHandler handler : handlers) {
            if (handler.isInited()) {
                handler.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onDestroy() {
        for (UrlRouteHandler handler : handlers) {
            handler.onDestroy();
        }
    }
}
