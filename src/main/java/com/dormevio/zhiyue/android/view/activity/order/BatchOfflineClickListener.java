/*
 * Sends the selected products to the batch update with the true flag. onClick gathers the
 * positions marked true in ShopProductListActivity's static selection map and maps each product id
 * to its item id. It then hands that map, with a BatchOfflineCallback, to ProductRequest. An empty
 * selection, or any non-editable product, stops it before a request is made.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.ProductRequest;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
class BatchOfflineClickListener implements View.OnClickListener {
    final ShopProductListActivity activity;

    BatchOfflineClickListener(final ShopProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        List<Integer> posArray = new ArrayList<>();
        // Keys are positions into activity.productList; e.g. {0=true, 2=false, 5=true} yields
        // positions 0 and 5. A null value would throw when unboxed.
        for (Map.Entry<Integer, Boolean> entry : ShopProductListActivity.checkedItems.entrySet()) {
            Boolean isChecked = entry.getValue();
            Integer key = entry.getKey();
            if (isChecked)
                posArray.add(key);
        }
        if (posArray.size() > 0) {
            Map<String, String> properties = new HashMap<>();
            for (int pos : posArray) {
                String productId = activity.productList.get(pos).getId();
                String itemId = activity.productList.get(pos).getItemId();
                // One non-editable product cancels the whole batch; onClickEventExit is called
                // before returning so every enter call is matched by one exit.
                if (!activity.productList.get(pos).isProductEditable()) {
                    activity.showMessage(R.string.product_can_not_pin);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Two positions with the same product id collapse into one map entry.
                properties.put(productId, itemId);
            }
            new ProductRequest(((ZhiyueApplication) activity.getApplicationContext()).getModel()).batchUpdate(properties, true, new BatchOfflineCallback(this));
        } else {
            activity.showMessage(R.string.less_choose_one);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
