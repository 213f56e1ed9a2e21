/*
 * Applies a trade type chosen in the filter grid. It moves the activated highlight to the tapped
 * cell, looks the type up in tradeTypeMetas by the cell's position tag, hides the panel and
 * reloads from the first page.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TradeTypeClickListener implements View.OnClickListener {
    final DealDetailActivity.TradeTypeAdapter adapter;

    TradeTypeClickListener(DealDetailActivity.TradeTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Tapping the cell that is already selected does nothing, so no reload is made.
        if (this.adapter.activity.selectedView == v) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The tag must be an Integer position, which is turned into the same "0", "1", … keys that
        // DealDetailResponseCallback stored.
        int position = (Integer) v.getTag();
        this.adapter.activity.selectedView.setActivated(false);
        v.setActivated(true);
        this.adapter.activity.tradeType = this.adapter.activity.tradeTypeMetas.get(String.valueOf(position)).getKey();
        this.adapter.activity.filterPanel.setVisibility(View.GONE);
        // Resetting next to "0" makes the response take the first-page path, which replaces the
        // rows.
        this.adapter.activity.next = "0";
        this.adapter.activity.tradeTypeText.setText(this.adapter.activity.tradeTypeMetas.get(String.valueOf(position)).getValue());
        this.adapter.activity.selectedView = v;
        this.adapter.activity.loadMore();
        NBSEventTraceEngine.onClickEventExit();
    }
}
