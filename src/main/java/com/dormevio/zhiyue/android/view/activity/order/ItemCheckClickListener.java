/*
 * Toggles the check state of one list row. The holder, row position and product list are fixed
 * when the listener is built. Each click flips the value stored for that position in the holder's
 * checkedItems, then asks the holder to redraw the checks from that map.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class ItemCheckClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductItemHolder holder;
    final int position;
    final List productList;

    ItemCheckClickListener(ShopProductListActivity.ProductItemHolder holder, int position, List productList) {
        this.holder = holder;
        this.position = position;
        this.productList = productList;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (holder.checkedItems.get(position)) {
            holder.checkedItems.put(position, false);
            // Both branches redraw with the same map and list; only the stored value differs.
            holder.refreshChecked(holder.checkedItems, productList);
        } else {
            holder.checkedItems.put(position, true);
            holder.refreshChecked(holder.checkedItems, productList);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
