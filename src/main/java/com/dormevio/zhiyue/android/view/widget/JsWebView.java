package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.UrlRouter;

/**
 * The app's WebView for its H5 pages: scripts on, and a client that hands the pages' navigations
 * to the app's URL routes.
 */
public class JsWebView extends WebView {

    /** Request code the register route starts its screen with. */
    public static final int REQUEST_REGISTER = 201;

    public JsWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public JsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * A navigation that names one of the app's routes runs it; any other URL is loaded in the
     * same view with the app's headers. The screen hands its results and its end to the routes.
     */
    public static class JsWebViewClient extends WebViewClient {

        private UrlRouter router;

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error stops the load, and the page is not shown.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The router is built on the first navigation, from the view's activity. A view whose
            // context is not an activity never gets one.
            if (router == null && view.getContext() instanceof Activity) {
                router = new UrlRouter((Activity) view.getContext(), view, REQUEST_REGISTER);
            }
            // With no router, or a URL that no route takes, the URL loads in this view with the
            // app's headers.
            if (router == null || !router.route(url)) {
                view.loadUrl(url, ZhiyueApplication.getInstance().getHttpHeaders());
            }
            // True in every case, so the view never loads a URL by itself and each load goes
            // through the line above.
            return true;
        }
    }
}
