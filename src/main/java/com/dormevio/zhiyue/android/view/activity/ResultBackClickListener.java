package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

/**
 * Back walks the result page's web history, then closes the page.
 */
class ResultBackClickListener implements View.OnClickListener {
    final SquareSearchResultActivity activity;

    ResultBackClickListener(SquareSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each press steps back one page. The screen closes only when no history is left.
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
