/*
 * Fills the daily balance list from a parsed BalanceDailyMeta. An empty result swaps the list for
 * the empty-state view. Otherwise the paging cursor, image prefix and day rows are stored, and the
 * rows replace the adapter's data rather than being added to it.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.vip.account.meta.BalanceDailyMeta;
import com.okhttplib.a_2;
import com.okhttplib.a.e;

import java.io.IOException;

class DailyListLoadMoreCallback extends e<BalanceDailyMeta> {
    final BalanceOfPromotionDailyListActivity activity;

    DailyListLoadMoreCallback(BalanceOfPromotionDailyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(a_2 response) throws IOException {
        super.onResponse(response);
        if (response.aiU()) {
            BalanceDailyMeta balanceDailyMeta = (BalanceDailyMeta) response.getData();
            // A null meta, a null day list or an empty one all count as no data. The list is
            // hidden and the method returns before next is changed.
            if (balanceDailyMeta == null || balanceDailyMeta.getDays() == null || balanceDailyMeta.getDays().isEmpty()) {
                // 无数据
                this.activity.findViewById(R.id.tv_abpdl_empty).setVisibility(View.VISIBLE);
                this.activity.listView.setVisibility(View.GONE);
                return;
            }
            if (balanceDailyMeta != null) {
                this.activity.next = balanceDailyMeta.getNext();
                this.activity.dailyAdapter.setPrefixUrl(balanceDailyMeta.getPrefixUrl());
                this.activity.dailyAdapter.setData(balanceDailyMeta.getDays());
            }
        }
    }

    @Override
    public Class<BalanceDailyMeta> parserResultBean() {
        return BalanceDailyMeta.class;
    }
}
