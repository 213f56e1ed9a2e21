/*
 * Click listener for the result page's cancel control; it finishes the result activity at once,
 * whatever page the web view is showing.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

/**
 * Cancel closes the result page.
 */
class ResultCancelClickListener implements View.OnClickListener {
    final SquareSearchResultActivity activity;

    ResultCancelClickListener(SquareSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
