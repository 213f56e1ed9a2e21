/*
 * Opens the group order list for one order. The order, a status number and a tag name are fixed
 * when the listener is built, not looked up from the tapped view. On a tap the order id, status
 * and tag name go to the list screen, along with the values from getIsGroupStatus and getIsAction.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GroupOrderClickListener implements View.OnClickListener {

    final OrderPlacedListActivity.OrderItemHolder.OrderProductHolder holder;
    final OrderOrderMeta orderMeta;
    final int status;
    final String tagName;

    GroupOrderClickListener(OrderPlacedListActivity.OrderItemHolder.OrderProductHolder holder, OrderOrderMeta orderMeta, int status,
                            String tagName) {
        this.holder = holder;
        this.orderMeta = orderMeta;
        this.status = status;
        this.tagName = tagName;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // status + "" turns the int into its decimal string, so 3 is passed as "3".
        OrderGroupProductOrderListActivity.start(holder.itemHolder.listActivity.getActivity(),
                orderMeta.getOrderId(), status + "", tagName, orderMeta.getIsGroupStatus(), orderMeta.getIsAction(), 7);
        NBSEventTraceEngine.onClickEventExit();
    }

}
