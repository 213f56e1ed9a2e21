/*
 * Sends the activity's current product alone through the batch update with the true flag, but only
 * once it is known to be editable. A SingleOfflineCallback keeps the clicked view so it can be
 * relabelled later.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.ProductRequest;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
class SingleOfflineClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductItemHolder holder;

    SingleOfflineClickListener(ShopProductListActivity.ProductItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A non-editable product is rejected with product_can_not_pin and no request is sent;
        // onClickEventExit is called before returning to keep enter and exit paired.
        if (!holder.activity.currentProduct.isProductEditable()) {
            holder.activity.showMessage(R.string.product_can_not_pin);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        Map<String, String> properties = new HashMap<>();
        // A single entry mapping the product id to its item id, the same shape the batch listeners
        // send.
        properties.put(holder.activity.currentProduct.getId(), holder.activity.currentProduct.getItemId());
        new ProductRequest(((ZhiyueApplication) holder.activity.getApplicationContext()).getModel()).batchUpdate(properties, true, new SingleOfflineCallback(this, v));
        NBSEventTraceEngine.onClickEventExit();
    }
}
