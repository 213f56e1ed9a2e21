/*
 * Applies a page of trade details to DealDetailActivity, and the activity's next field decides the
 * mode. When next is "0", the response is a first page: it replaces the list, sets the income and
 * expense summary and rebuilds the filter's trade types. Otherwise its rows are appended. Both
 * paths end by storing the response's next cursor, and the server's type map is copied into
 * tradeTypeMetas under position keys that TradeTypeClickListener looks up later.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.text.TextUtils;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.vip.account.meta.DealDetailItemMeta;
import com.dormevio.zhiyue.android.view.activity.vip.account.meta.DealDetailMeta;
import com.dormevio.zhiyue.android.view.activity.vip.account.meta.KeyValuesMeta;
import com.okhttplib.a_2;
import com.okhttplib.a.e;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class DealDetailResponseCallback extends e<DealDetailMeta> {
    final DealDetailActivity activity;

    DealDetailResponseCallback(DealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(a_2 response) throws IOException {
        super.onResponse(response);
        // This runs before the success check, so the pull indicator stops on every response.
        this.activity.refreshListView.onRefreshComplete();
        if (response.aiU()) {
            DealDetailMeta dealDetailMeta = (DealDetailMeta) response.getData();
            if (dealDetailMeta == null) {
                return;
            }
            List<DealDetailItemMeta> dealDetails = dealDetailMeta.getTradeDetail();
            // TradeTypeClickListener sets next to "0" before reloading, so picking a new filter
            // also takes this first-page path.
            if (TextUtils.equals("0", this.activity.next)) {
                // Even for an empty first page, tradeTypes and next are still updated after this
                // branch.
                if (dealDetails == null || dealDetails.isEmpty()) {
                    this.activity.findViewById(R.id.tv_add_empty).setVisibility(View.VISIBLE);
                    this.activity.refreshListView.setVisibility(View.GONE);
                    this.activity.summaryText.setVisibility(View.GONE);
                } else {
                    if (dealDetailMeta.getTradeType() != null) {
                        // The adapter gets this response's types; tradeTypes is updated below.
                        this.activity.dealAdapter.setTradeTypes(dealDetailMeta.getTradeType());
                    }
                    this.activity.dealAdapter.setData(dealDetails);
                    // Income and pay arrive as strings that must parse as doubles, because null or
                    // non-numeric text makes parseDouble throw out of onResponse. Each number is
                    // formatted by StringUtils.formatDouble.
                    this.activity.summaryText.setText("收入：" + StringUtils.formatDouble(Double.parseDouble(dealDetailMeta.getIncome())) + "元，支出：" + StringUtils.formatDouble(Double.parseDouble(dealDetailMeta.getPay())) + "元");
                    this.activity.summaryText.setVisibility(View.VISIBLE);
                    this.activity.refreshListView.setVisibility(View.VISIBLE);
                    this.activity.summaryText.setVisibility(View.VISIBLE);
                    this.activity.findViewById(R.id.tv_add_empty).setVisibility(View.GONE);
                }
                // This is replaced on every first page. A response without a type map leaves
                // tradeTypes null, and FilterToggleClickListener then will not open the filter.
                this.activity.tradeTypes = dealDetailMeta.getTradeType();
                String key;
                String value;
                if (this.activity.tradeTypes == null || this.activity.tradeTypes.isEmpty()) {
                    if (this.activity.tradeTypeMetas != null) {
                        this.activity.tradeTypeMetas.clear();
                    }
                } else {
                    // Keys follow the iteration order of entrySet: a map yielding entries A then B
                    // stores "0"→A and "1"→B, matching the grid positions.
                    int i = 0;
                    Set<Map.Entry<String, String>> set = this.activity.tradeTypes.entrySet();
                    if (this.activity.tradeTypeMetas == null) {
                        this.activity.tradeTypeMetas = new HashMap<>(set.size());
                    } else {
                        this.activity.tradeTypeMetas.clear();
                    }
                    // 以序号为键保存交易类型
                    for (Map.Entry<String, String> entry : set) {
                        key = entry.getKey();
                        value = entry.getValue();
                        this.activity.tradeTypeMetas.put(String.valueOf(i), new KeyValuesMeta(key, value));
                        i++;
                    }
                }
                this.activity.next = dealDetailMeta.getNext();
                return;
            }
            // Later pages only append rows, so the summary, trade types and visibility stay as the
            // first page set them.
            this.activity.next = dealDetailMeta.getNext();
            this.activity.dealAdapter.appendData(dealDetails);
        }
    }

    @Override
    public Class<DealDetailMeta> parserResultBean() {
        return DealDetailMeta.class;
    }
}
