/*
 * Minimal browser activity whose content is a WebView created in code; start and open both launch
 * it with the title and URL in the TITLE and URL extras.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dormevio.zhiyue.android.view.widget.JsWebView;

/**
 * A plain browser screen: a web page with its title; the links it follows go through the app's URL routes.
 */
public class SimpleBorwser extends ZhiyueActivity {

    public static final String TITLE = "browser_title";
    public static final String URL = "browser_url";

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, SimpleBorwser.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    public static void open(Context context, String title, String url) {
        start(context, title, url);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra(TITLE));
        WebView webView = new WebView(this);
        // A JsWebViewClient is set before loading, so the page's own link loads pass through it
        // instead of leaving the app.
        webView.setWebViewClient(new JsWebView.JsWebViewClient());
        setContentView(webView);
        // Unlike the app's other browsers, this load sends no app headers.
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
