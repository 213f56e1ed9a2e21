/*
 * First step of cancelling an order from its row. The tapped view is mapped to its order through
 * the row holder, focus is cleared, and a confirm dialog is shown. Nothing is sent here: the
 * request starts only when the user confirms and CancelConfirmClickListener runs with the order id
 * captured now.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.ViewFocusUtils;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelOrderClickListener implements View.OnClickListener {

    /**
     * Row holder whose inflater builds the dialog and whose progress dialog is later shown and
     * dismissed by the cancel chain.
     */
    final OrderPlacedListActivity.OrderItemHolder holder;

    CancelOrderClickListener(OrderPlacedListActivity.OrderItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        OrderOrderMeta orderMeta = holder.getMeta(view);

        if (orderMeta != null) {
            String orderId = orderMeta.getOrderId();
            ViewFocusUtils.clearFocus(view);
            // 取消订单
            ConfirmDialog.show(holder.listActivity.getActivity(), holder.inflater,
                    holder.listActivity.getString(R.string.order_cancle_dialog_text), "",
                    holder.listActivity.getString(R.string.order_cancel_text), new CancelConfirmClickListener(this, orderId), null);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
