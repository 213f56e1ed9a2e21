/*
 * Chrome client that shows the loading animation while the page's progress is under 100 and hides
 * it at 100; the search handler shows the same view when a search starts.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The loading animation shows until the page has loaded.
 */
class ResultWebChromeClient extends WebChromeClient {
    final SquareSearchResultActivity activity;
    final View gif;

    ResultWebChromeClient(SquareSearchResultActivity activity, View gif) {
        this.activity = activity;
        this.gif = gif;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        gif.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
