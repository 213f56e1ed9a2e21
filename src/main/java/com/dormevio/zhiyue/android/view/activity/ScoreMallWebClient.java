/*
 * Drives the score mall browser's chrome from WebView page events. A page start shows the loading
 * view; a page finish hides it and shows the back button only while the WebView has history to go
 * back to.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.view.widget.JsWebView;

class ScoreMallWebClient extends JsWebView.JsWebViewClient {

	final ScoreMallBorwser browser;

	ScoreMallWebClient(ScoreMallBorwser browser) {
		this.browser = browser;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		handler.cancel(); // 证书校验失败时中止加载
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		AppLog.d("FrameActivity", "onPageFinished " + url);
		browser.loadingView.setVisibility(View.INVISIBLE);
		// With no back history the button is GONE, so it takes no layout space.
		if (browser.webView.canGoBack()) {
			browser.backButton.setVisibility(View.VISIBLE);
		} else {
			browser.backButton.setVisibility(View.GONE);
		}

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		browser.loadingView.setVisibility(View.VISIBLE);
		AppLog.d("FrameActivity", "onPageStarted " + url);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView not to load the URL itself; the result of super is
		// discarded.
		super.shouldOverrideUrlLoading(view, url);
		return true;
	}
}
