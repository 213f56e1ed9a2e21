/*
 * Opens the appeal screen for the order behind a tapped row view. The row holder maps the view to
 * its order, and the order id and payment type, as a string, are passed on. A tap that maps to no
 * order only runs the trace calls.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.ViewFocusUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AppealClickListener implements View.OnClickListener {

    /**
     * Row holder that supplies both the view-to-order lookup and the list screen used to start the
     * appeal.
     */
    final OrderPlacedListActivity.OrderItemHolder holder;

    AppealClickListener(OrderPlacedListActivity.OrderItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        OrderOrderMeta orderMeta = holder.getMeta(view);

        if (orderMeta != null) {
            String orderId = orderMeta.getOrderId();
            ViewFocusUtils.clearFocus(view);
            // 申诉
            OrderCustomerAppealActivity.start(holder.listActivity.getActivity(), orderId,
                    String.valueOf(orderMeta.getPay().getType()), 2);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
