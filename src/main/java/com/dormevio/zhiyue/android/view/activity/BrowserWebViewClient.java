/*
 * Web view client for the in-app browser that passes every callback to the JavaScript-aware base
 * client and mirrors page loading in the owning InternalBrowser. A page start shows the browser's
 * loading view and records the URL as currentUrl. A page finish hides the loading view again. SSL
 * errors and URL overrides are left entirely to the base class.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.dormevio.zhiyue.android.view.widget.JsWebView;

class BrowserWebViewClient extends JsWebView.JsWebViewClient {
    final InternalBrowser browser;

    BrowserWebViewClient(InternalBrowser internalBrowser) {
        this.browser = internalBrowser;
    }

    @Override
    public void onReceivedSslError(WebView view,
                                   SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // INVISIBLE hides the loading view but keeps its layout space, unlike GONE.
        browser.loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        browser.loadingView.setVisibility(View.VISIBLE);
        browser.currentUrl = url;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
