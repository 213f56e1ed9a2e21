/*
 * Delayed task posted by DemoActivity.f. It calls fR on the refresh layout, replaces the adapter
 * data with the prepared list, then smoothly scrolls the list back to position 0.
 */
package com.dormevio.zhiyue.android.view.activity.demo;

import java.util.List;

class RefreshDataTask implements Runnable {
    final DemoActivity activity;
    final List datas;

    RefreshDataTask(DemoActivity activity, List datas) {
        this.activity = activity;
        this.datas = datas;
    }

    @Override
    public void run() {
        activity.mRefreshLayout.fR();
        activity.mAdapter.setData(datas);
        activity.mRv.smoothScrollToPosition(0);
    }
}
