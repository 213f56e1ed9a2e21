/*
 * Starts a deal request for the order behind the tapped view. The view is disabled and a progress
 * dialog is shown on the row holder, and DealOrderCallback undoes both when the reply comes. A
 * view that maps to no order changes nothing.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DealOrderClickListener implements View.OnClickListener {

    final OrderPlacedListActivity.OrderItemHolder holder;

    DealOrderClickListener(OrderPlacedListActivity.OrderItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        OrderOrderMeta orderMeta = holder.getMeta(view);

        if (orderMeta != null) {
            String orderId = orderMeta.getOrderId();
            view.setEnabled(false);
            holder.showProgressDialog(R.string.order_dealing_shop_text);
            // The callback gets the view so it can enable it again.
            holder.listActivity.orderApi.dealOrder(orderId, new DealOrderCallback(this, view));
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
