/*
 * Delayed task posted by DemoActivity.g. It calls fW on the refresh layout, then passes the
 * prepared batch to the adapter's k method.
 */
package com.dormevio.zhiyue.android.view.activity.demo;

import java.util.List;

class LoadMoreDataTask implements Runnable {
    final DemoActivity activity;
    final List datas;

    LoadMoreDataTask(DemoActivity activity, List datas) {
        this.activity = activity;
        this.datas = datas;
    }

    @Override
    public void run() {
        activity.mRefreshLayout.fW();
        activity.mAdapter.k(datas);
    }
}
