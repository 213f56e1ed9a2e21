/*
 * Asks ProductRequest to call setTop with false for the activity's itemId and current product id.
 * A TopProductCallback keeps the clicked view for the label change.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.ProductRequest;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TopProductClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductItemHolder holder;

    TopProductClickListener(ShopProductListActivity.ProductItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The flag is the only difference from TopClickListener's request; the ids are read at
        // click time.
        new ProductRequest(((ZhiyueApplication) holder.activity.getApplicationContext()).getModel()).setTop(holder.activity.itemId, holder.activity.currentProduct.getId(), false, new TopProductCallback(this, v));
        NBSEventTraceEngine.onClickEventExit();
    }
}
