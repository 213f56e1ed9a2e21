/*
 * Opens the trade type filter panel on the deal detail screen and inflates it on first use.
 * Nothing happens until a first-page response has filled tradeTypes.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;
import android.view.ViewStub;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.widget.GridViewForEmbed;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FilterToggleClickListener implements View.OnClickListener {
    final DealDetailActivity activity;

    FilterToggleClickListener(DealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (this.activity.tradeTypes == null || this.activity.tradeTypes.isEmpty()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // A ViewStub can be inflated only once, so the panel is cached in filterPanel and later
        // taps just show it again. The touch listener hides the panel on any touch, and the grid's
        // TradeTypeAdapter is created once against the activity.
        if (this.activity.filterPanel == null) {
            this.activity.filterPanel = ((ViewStub) this.activity.findViewById(R.id.vs_add)).inflate();
            this.activity.filterPanel.setOnTouchListener(new HideOnTouchListener(this));
            GridViewForEmbed gvfeTypes = (GridViewForEmbed) this.activity.filterPanel.findViewById(R.id.gvfe_igdd);
            this.activity.tradeTypeAdapter = this.activity.new TradeTypeAdapter();
            gvfeTypes.setAdapter(this.activity.tradeTypeAdapter);
        }
        this.activity.filterPanel.setVisibility(View.VISIBLE);
        NBSEventTraceEngine.onClickEventExit();
    }
}
