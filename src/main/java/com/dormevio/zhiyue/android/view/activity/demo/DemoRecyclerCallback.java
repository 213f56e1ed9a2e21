package com.dormevio.zhiyue.android.view.activity.demo;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * Scroll callback of the demo list: logs when the user starts and stops dragging it.
 */
class DemoRecyclerCallback extends RecyclerView.OnScrollListener {
    final DemoActivity activity;

    DemoRecyclerCallback(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Every state other than dragging, including settling, is logged as "idle".
        Log.d("DemoActivity", newState == RecyclerView.SCROLL_STATE_DRAGGING ? "dragging" : "idle");
    }
}
