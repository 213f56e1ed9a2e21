/*
 * Pull-to-refresh handler for the goods list. It reloads from the start unless a load-more is
 * already running; in that case it only ends the refresh indicator, so two loads are not started
 * together.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GoodsListRefreshListener implements
            PullToRefreshBase.OnRefreshListener<ListView> {
        final SecondGoodsListActivity activity;

        GoodsListRefreshListener(SecondGoodsListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            if (!activity.refreshView.isLoadingMore()) {
                activity.loadData(true);
            } else {
                activity.onRefreshComplete();
            }
        }
    }
