/*
 * Asks ProductRequest to call setTop with true for the activity's itemId and current product. The
 * clicked view goes to TopCallback so its label can change on success.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.ProductRequest;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TopClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductItemHolder holder;

    TopClickListener(ShopProductListActivity.ProductItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both ids are read from the activity at click time; the listener stores no product of its
        // own.
        new ProductRequest(((ZhiyueApplication) holder.activity.getApplicationContext()).getModel()).setTop(holder.activity.itemId, holder.activity.currentProduct.getId(), true, new TopCallback(this, v));
        NBSEventTraceEngine.onClickEventExit();
    }
}
