/*
 * Asks for confirmation before dialing an order's contact number. A tap shows a confirm dialog
 * whose body is the formatted content string filled with the order data's "tel" entry. Confirming
 * hands control to DialConfirmClickListener, which reads the same entry through this object to
 * build the dial URI.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CallClickListener implements View.OnClickListener {

    final OrderPlacedListActivity.OrderItemHolder.OrderActionHolder holder;
    /**
     * Order fixed when the listener is built, not looked up from the tapped view;
     * DialConfirmClickListener reads its "tel" value through this field.
     */
    final OrderOrderMeta orderMeta;

    CallClickListener(OrderPlacedListActivity.OrderItemHolder.OrderActionHolder holder, OrderOrderMeta orderMeta) {
        this.holder = holder;
        this.orderMeta = orderMeta;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        ConfirmDialog.show(holder.itemHolder.listActivity.getActivity(), holder.itemHolder.listActivity.getLayoutInflater(),
                holder.itemHolder.listActivity.getString(R.string.called_action_title), String.format(
                        holder.itemHolder.listActivity.getString(R.string.called_action_content),
                        orderMeta.getData().get("tel")), holder.itemHolder.listActivity.getString(R.string.called_action),
                true, new DialConfirmClickListener(this));
        NBSEventTraceEngine.onClickEventExit();
    }

}
