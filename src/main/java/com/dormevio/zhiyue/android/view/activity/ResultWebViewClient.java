/*
 * Web view client that keeps the result activity's webLoading flag true from each page start until
 * that page finishes.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.dormevio.zhiyue.android.view.widget.JsWebView;

/**
 * Keeps the page's loading flag; the result links go through the app's routes.
 */
class ResultWebViewClient extends JsWebView.JsWebViewClient {
    final SquareSearchResultActivity activity;

    ResultWebViewClient(SquareSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The base JsWebViewClient handles each event first, and only then is the flag changed, so
        // its own start and finish handling is kept.
        super.onPageStarted(view, url, favicon);
        activity.webLoading = true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.webLoading = false;
    }
}
