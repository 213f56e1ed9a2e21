/*
 * Handles a further page of daily balance rows. It first ends the pull-to-refresh state, then, on
 * a non-empty result, stores the new cursor in next and appends the rows after those already
 * shown.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import com.dormevio.zhiyue.android.view.activity.vip.account.meta.BalanceDailyMeta;
import com.okhttplib.a_2;
import com.okhttplib.a.e;

import java.io.IOException;

class DailyListRefreshCallback extends e<BalanceDailyMeta> {
    final BalanceOfPromotionDailyListActivity activity;

    DailyListRefreshCallback(BalanceOfPromotionDailyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(a_2 httpResponse) throws IOException {
        super.onResponse(httpResponse);
        // This runs before any check, so the refresh indicator stops even when aiU() is false or
        // the page is empty.
        this.activity.refreshListView.onRefreshComplete();
        if (httpResponse.aiU()) {
            BalanceDailyMeta balanceDailyMeta = (BalanceDailyMeta) httpResponse.getData();
            if (balanceDailyMeta == null || balanceDailyMeta.getDays() == null || balanceDailyMeta.getDays().isEmpty()) {
                return;
            }
            this.activity.next = balanceDailyMeta.getNext();
            this.activity.dailyAdapter.appendData(balanceDailyMeta.getDays());
        }
    }

    @Override
    public Class<BalanceDailyMeta> parserResultBean() {
        return BalanceDailyMeta.class;
    }
}
