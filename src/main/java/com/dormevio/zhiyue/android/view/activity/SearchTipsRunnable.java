package com.dormevio.zhiyue.android.view.activity;

/**
 * The debounced suggestion request: frees the slot for the next one, then asks.
 */
class SearchTipsRunnable implements Runnable {
    final SquareSearchActivity activity;

    SearchTipsRunnable(SquareSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both fields are cleared before asking, which frees the slot for the next post.
        activity.handler = null;
        activity.runnable = null;
        activity.requestSearchTips();
    }
}
