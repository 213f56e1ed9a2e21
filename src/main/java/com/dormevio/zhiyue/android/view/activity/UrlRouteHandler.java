/*
 * Base for a route that matches URL path segments against a fixed first segment followed by a
 * fixed number of parameters. matchAndDecode must succeed before getParam returns anything but
 * empty strings. A subclass then acts in onMatched and may override the activity result and
 * destroy hooks.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.content.Intent;

import com.dormevio.zhiyue.android.utils.StringUtils;

import java.net.URLDecoder;

public abstract class UrlRouteHandler {

    private static String nullText = "null";
    String pattern;
    int paramCount;
    boolean inited = false;
    String[] params;

    public UrlRouteHandler(String pattern, int paramCount) {
        this.pattern = pattern;
        this.paramCount = paramCount;
    }

    /**
     * Pattern "post" with paramCount 1 matches ["post", "a%20b"] and stores "a b" as param 0,
     * while ["post"] and ["post", "a", "b"] do not match.
     */
    public boolean matchAndDecode(String[] segments) {
        boolean match = false;
        // The length is checked before segments[0] is read. A failed match keeps any earlier
        // params and inited state.
        if (segments != null &&
                segments.length == paramCount + 1 &&
                StringUtils.equals(segments[0], pattern)) {
            match = true;
            params = new String[paramCount];
            for (int i = 0; i < paramCount; i++)
                params[i] = URLDecoder.decode(segments[i + 1]);
            inited = true;
        }
        return match;
    }

    public boolean isInited() {
        return inited;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onDestroy() {
    }

    public abstract void onMatched();

    /**
     * An index out of range, no match yet, or a blank value all give an empty string rather than
     * null.
     */
    public String getParam(int i) {
        if (params == null)
            return "";
        if (i < 0 || i >= params.length)
            return "";
        return StringUtils.isBlank(params[i]) ? "" : params[i];
    }
}
