package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * The app's own browser: one page (extra "url"), loaded with the app's headers, and a loading
 * view while a page loads; links the page follows go through the app's URL routes.
 */
public class InternalBrowser extends ZhiyueActivity {

    View loadingView;
    String currentUrl;
    WebView webView;

    public static void start(Activity activity, String url) {
        activity.startActivity(new Intent(activity, InternalBrowser.class).putExtra("url", url));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.internal_browser);
        loadingView = findViewById(R.id.browser_loading);
        webView = (WebView) findViewById(R.id.browser_web);
        // The client is set before loadUrl, so the first page already goes through it.
        webView.setWebViewClient(new BrowserWebViewClient(this));
        // The app's headers go with this load. A missing "url" extra passes null to loadUrl.
        webView.loadUrl(getIntent().getStringExtra("url"), ((ZhiyueApplication) getApplication()).getHttpHeaders());
    }
}
