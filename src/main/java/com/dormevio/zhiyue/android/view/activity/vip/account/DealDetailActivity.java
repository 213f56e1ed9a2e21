/*
 * Lists the account's deals in a pull-to-refresh list, filtered by trade type. setupContent and
 * every pull call loadMore, which asks the app model for the deals of tradeType from cursor next,
 * with a callback holding this activity. DealAdapter names each row's trade type from a
 * key-to-name map set on it. TradeTypeAdapter fills the filter panel from tradeTypeMetas,
 * activating the cell of the current tradeType and remembering it in selectedView. Tapping the
 * trade type text goes to a listener that toggles the panel.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.activity.vip.account.meta.DealDetailItemMeta;
import com.dormevio.zhiyue.android.view.activity.vip.account.meta.KeyValuesMeta;
import com.dormevio.zhiyue.android.view.commen.ItemListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

/**
 * The account's deals with their income and pay totals, one trade type at a time; a pull loads
 * the next page.
 */
public class DealDetailActivity extends ZhiyueActivity {

    PullToRefreshListView refreshListView;
    /**
     * Page cursor, starting at "0"; loadMore sends whatever value it holds at the time.
     */
    String next = "0";
    TextView summaryText;
    Map<String, String> tradeTypes;
    DealAdapter dealAdapter;
    /**
     * Filter cells keyed by their position as a string, "0", "1" and so on; both TradeTypeAdapter
     * lookups rely on that keying.
     */
    Map<String, KeyValuesMeta> tradeTypeMetas;
    View filterPanel;
    TradeTypeAdapter tradeTypeAdapter;
    View selectedView;
    /**
     * Key of the selected trade type, sent with each page request and compared with each cell's
     * key to activate it.
     */
    String tradeType = "0";
    TextView tradeTypeText;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_deal_detail);
        summaryText = (TextView) findViewById(R.id.tv_add_summary);
        tradeTypeText = (TextView) findViewById(R.id.tv_add_trade_type);
        tradeTypeText.setOnClickListener(new FilterToggleClickListener(this));
        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_add_list);
        dealAdapter = new DealAdapter();
        refreshListView.getRefreshableView().setAdapter(dealAdapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });
        loadMore();
    }

    void loadMore() {
        ZhiyueApplication.getInstance().getZhiyueModel().getDealDetail(tradeType, next, new DealDetailResponseCallback(this));
    }

    /**
     * One row per deal, with the name of its trade type.
     */
    class DealAdapter extends ItemListAdapter<DealDetailItemMeta> {

        private Map<String, String> types;

        void setTradeTypes(Map<String, String> types) {
            this.types = types;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_deal_detail, parent, false);
            DealDetailItemMeta deal = items.get(position);
            ((TextView) view.findViewById(R.id.tv_idd_title)).setText(deal.getTitle());
            ((TextView) view.findViewById(R.id.tv_idd_type)).setText(types == null ? "" : types.get(deal.getTradeType()));
            ((TextView) view.findViewById(R.id.tv_idd_amount)).setText(deal.getAmount());
            ((TextView) view.findViewById(R.id.tv_idd_time)).setText(deal.getTime());
            return view;
        }
    }

    /**
     * The trade type cells of the filter panel; the cell of the current type starts activated.
     */
    class TradeTypeAdapter extends BaseAdapter {

        final DealDetailActivity activity = DealDetailActivity.this;

        @Override
        public int getCount() {
            // Zero until the metas are set, so the panel shows no cells before then.
            return tradeTypeMetas == null ? 0 : tradeTypeMetas.size();
        }

        @Override
        public Object getItem(int position) {
            // A position with no entry under its string key returns null.
            return tradeTypeMetas.get(String.valueOf(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = (TextView) (convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_trade_type, parent, false));
            KeyValuesMeta meta = tradeTypeMetas.get(String.valueOf(position));
            cell.setText(meta.getValue());
            // Tag and activated state are set again on every bind, because cells are recycled.
            cell.setTag(position);
            cell.setActivated(meta.getKey().equals(tradeType));
            if (cell.isActivated()) {
                // Only an activated cell replaces selectedView, so after binding it points at the
                // last bound cell whose key matches tradeType.
                selectedView = cell;
            }
            cell.setOnClickListener(new TradeTypeClickListener(this));
            return cell;
        }
    }
}
