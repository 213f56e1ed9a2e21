/*
 * Opens ProductRecommendActivity for the activity's currentProduct, using the holder's activity as
 * the launching context.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RecommendClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductItemHolder holder;

    RecommendClickListener(ShopProductListActivity.ProductItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The id is read on each click, so it follows whatever currentProduct is at that moment.
        ProductRecommendActivity.open(holder.activity.getActivity(), holder.activity.currentProduct
                .getId());
        NBSEventTraceEngine.onClickEventExit();
    }
}
