/*
 * Sends a confirm request for the order behind the tapped view and disables that view until
 * ConfirmOrderCallback enables it when the reply arrives.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmOrderClickListener implements View.OnClickListener {

    final OrderPlacedListActivity.OrderItemHolder holder;

    ConfirmOrderClickListener(OrderPlacedListActivity.OrderItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        OrderOrderMeta orderMeta = holder.getMeta(view);

        if (orderMeta != null) {
            String orderId = orderMeta.getOrderId();
            // Disabling before the request stops a second tap from sending a duplicate confirm
            // while the first is in flight.
            view.setEnabled(false);
            holder.listActivity.orderApi.confirmOrder(orderId,
                    new ConfirmOrderCallback(this, view));
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
