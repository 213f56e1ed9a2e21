package com.dormevio.zhiyue.android.view.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.dormevio.zhiyue.android.view.widget.JsWebView;

/**
 * Shows the loading view while a page loads and records the URL of the page being started.
 */
class BrowserWebViewClient extends JsWebView.JsWebViewClient {
    final InternalBrowser browser;

    BrowserWebViewClient(InternalBrowser internalBrowser) {
        this.browser = internalBrowser;
    }

    @Override
    public void onReceivedSslError(WebView paramWebView,
                                   SslErrorHandler paramSslErrorHandler, SslError paramSslError) {
        super.onReceivedSslError(paramWebView, paramSslErrorHandler, paramSslError);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        browser.loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
        super.onPageStarted(arg0, arg1, arg2);
        browser.loadingView.setVisibility(View.VISIBLE);
        browser.currentUrl = arg1;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView arg0, String url) {
        return super.shouldOverrideUrlLoading(arg0, url);
    }
}
