/*
 * Sends the activity's current product alone through the batch update with the false flag. The
 * clicked view is passed to PutawayCallback so the label can be changed when the result arrives.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.ProductRequest;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
class PutawayClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductItemHolder holder;

    PutawayClickListener(ShopProductListActivity.ProductItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Map<String, String> properties = new HashMap<>();
        // currentProduct is read from the activity at click time; no product is stored per row.
        properties.put(holder.activity.currentProduct.getId(), holder.activity.currentProduct.getItemId());
        new ProductRequest(((ZhiyueApplication) holder.activity.getApplicationContext()).getModel()).batchUpdate(properties, false, new PutawayCallback(this, v));
        ((TextView) v.findViewById(R.id.text_product_putaway)).setText(R.string.btn_product_putaway);
        NBSEventTraceEngine.onClickEventExit();
    }
}
