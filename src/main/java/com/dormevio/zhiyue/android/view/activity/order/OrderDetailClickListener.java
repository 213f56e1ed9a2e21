/*
 * Opens the detail screen of an order fixed at construction, passing its id together with the list
 * screen's type field.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderDetailClickListener implements View.OnClickListener {

    final OrderPlacedListActivity.OrderItemHolder.OrderActionHolder holder;
    /**
     * Captured when the listener is built; the tap uses it directly, without any lookup through
     * the view.
     */
    final OrderOrderMeta orderMeta;

    OrderDetailClickListener(OrderPlacedListActivity.OrderItemHolder.OrderActionHolder holder, OrderOrderMeta orderMeta) {
        this.holder = holder;
        this.orderMeta = orderMeta;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        OrderPlacedDetailActivity.start(holder.itemHolder.listActivity.getActivity(), orderMeta.getOrderId(), holder.itemHolder.listActivity.type, 0);
        NBSEventTraceEngine.onClickEventExit();
    }

}
