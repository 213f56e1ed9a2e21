/*
 * Opens the comment screen for the order behind the tapped view and passes its id and product
 * list. Focus is cleared first. A view that maps to no order does nothing beyond the trace calls.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.ViewFocusUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderCommentClickListener implements View.OnClickListener {

    final OrderPlacedListActivity.OrderItemHolder holder;

    OrderCommentClickListener(OrderPlacedListActivity.OrderItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The order comes from the tapped view through the holder at tap time rather than from a
        // field.
        OrderOrderMeta orderMeta = holder.getMeta(view);

        if (orderMeta != null) {
            String orderId = orderMeta.getOrderId();
            ViewFocusUtils.clearFocus(view);
            // 发表评论
            ProductCommentShopActivity.start(holder.listActivity.getActivity(), orderId, orderMeta.getProducts(), 6);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
