/*
 * Sends the selected products to the batch update with the false flag. onClick collects the
 * positions marked true in ShopProductListActivity's static selection map and builds a
 * product-id-to-item-id map from activity.productList. It submits that map with a
 * BatchOnlineCallback; an empty selection shows less_choose_one instead.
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
class BatchOnlineClickListener implements View.OnClickListener {
    final ShopProductListActivity activity;

    BatchOnlineClickListener(final ShopProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        List<Integer> posArray = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : ShopProductListActivity.checkedItems.entrySet()) {
            Boolean isChecked = entry.getValue();
            Integer key = entry.getKey();
            // Only true entries count; e.g. {1=true, 3=false} selects position 1 alone. A null
            // value would throw when unboxed.
            if (isChecked)
                posArray.add(key);
        }
        if (posArray.size() > 0) {
            Map<String, String> properties = new HashMap<>();
            for (int pos : posArray) {
                // No editability check is made here, unlike the offline listener. Each position
                // must be a valid index into productList, and duplicate product ids keep a single
                // entry.
                properties.put(activity.productList.get(pos).getId(), activity.productList.get(pos).getItemId());
            }
            new ProductRequest(((ZhiyueApplication) activity.getApplicationContext()).getModel()).batchUpdate(properties, false, new BatchOnlineCallback(this));
        } else {
            activity.showMessage(R.string.less_choose_one);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
