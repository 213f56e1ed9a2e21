/*
 * Lists the promotion balance day by day in a pull-to-refresh list. On open, setupContent builds
 * the DailyAdapter and asks the app model for the daily list at cursor next with a load-more
 * callback. Each pull repeats the request with the current next, but hands the result to a refresh
 * callback instead. Both callbacks get this activity, whose package-visible cursor, adapter and
 * list they can reach. Each row opens that day's page in the in-app browser, under the prefix URL
 * set on the adapter.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.activity.vip.account.meta.BalanceDailyMeta;
import com.dormevio.zhiyue.android.view.commen.ItemListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;


/**
 * The promotion balance day by day: the first page on open, each pull adds the next page; a day
 * opens its page.
 */
public class BalanceOfPromotionDailyListActivity extends ZhiyueActivity {

    /**
     * Cursor of the next page, empty before the first load; both requests send its current value,
     * so it has to move on between pages for a pull to fetch new days.
     */
    String next = "";
    DailyAdapter dailyAdapter;
    ListView listView;
    PullToRefreshListView refreshListView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BalanceOfPromotionDailyListActivity.class));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_balance_of_promotion_daily_list);
        findViewById(R.id.btn_abpdl_back).setOnClickListener(new BackClickListener(this));
        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_abpdl_list);
        listView = refreshListView.getRefreshableView();
        dailyAdapter = new DailyAdapter();
        listView.setAdapter(dailyAdapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                ZhiyueApplication.getInstance().getZhiyueModel().getPromotionDailyList(next,
                        new DailyListRefreshCallback(BalanceOfPromotionDailyListActivity.this));
            }
        });
        ZhiyueApplication.getInstance().getZhiyueModel().getPromotionDailyList(next, new DailyListLoadMoreCallback(this));
    }

    /**
     * One row per day: the date and the coins of that day.
     */
    class DailyAdapter extends ItemListAdapter<BalanceDailyMeta.DayMeta> {

        /**
         * Kept apart from the rows; while unset it is null, and string concatenation then puts
         * "null" before the date in the opened address.
         */
        private String prefixUrl;

        void setPrefixUrl(String prefixUrl) {
            this.prefixUrl = prefixUrl;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when there is one; otherwise inflates item_balance_daily
            // against parent without attaching it, as the list attaches it.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_balance_daily, parent, false);
            // Final so the click listener can read this day's date when the row is tapped.
            final BalanceDailyMeta.DayMeta day = items.get(position);
            ((TextView) view.findViewById(R.id.tv_ibd_date)).setText(day.getDate());
            ((TextView) view.findViewById(R.id.tv_ibd_coin)).setText(day.getCoin() + getString(R.string.gold_coin));
            // A day opens its page, under the list's prefix, in the in-app browser.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleBorwser.open(BalanceOfPromotionDailyListActivity.this, day.getDate(), prefixUrl + day.getDate());
                }
            });
            return view;
        }
    }
}
