package com.dormevio.zhiyue.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * A plain browser screen: a web page with its title.
 */
public class SimpleBorwser extends ZhiyueActivity {

    public static final String TITLE = "browser_title";
    public static final String URL = "browser_url";

    public static void open(Context context, String title, String url) {
        Intent intent = new Intent(context, SimpleBorwser.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra(TITLE));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
