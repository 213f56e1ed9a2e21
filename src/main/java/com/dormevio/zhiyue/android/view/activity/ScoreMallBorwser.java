package com.dormevio.zhiyue.android.view.activity;

import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.widget.JsWebView;

/**
 * The score mall's browser: one page (extra "url"), a back button while the page has history, a
 * close button and a loading view.
 */
public class ScoreMallBorwser extends ZhiyueActivity {

    JsWebView webView;
    View loadingView;
    View backButton;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.score_mall_browser);
        webView = (JsWebView) findViewById(R.id.score_mall_web);
        loadingView = findViewById(R.id.score_mall_loading);
        backButton = findViewById(R.id.score_mall_back);
        // Back and close have separate listeners.
        backButton.setOnClickListener(new BackClickListener(this));
        findViewById(R.id.score_mall_close).setOnClickListener(new FinishClickListener(this));
        // The client is set before the first load, so it already sees the first page.
        webView.setWebViewClient(new ScoreMallWebClient(this));
        // The app's headers go with this load. A missing "url" extra passes null.
        webView.loadUrl(getIntent().getStringExtra("url"), ((ZhiyueApplication) getApplication()).getHttpHeaders());
    }
}
