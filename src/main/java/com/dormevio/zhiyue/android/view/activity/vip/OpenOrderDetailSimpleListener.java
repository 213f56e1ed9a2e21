/*
 * Opens the placed-order detail screen for an order message through the two-argument
 * OrderPlacedDetailActivity.start, with the adapter's activity reached via holder.outer.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OpenOrderDetailSimpleListener implements View.OnClickListener {
    final MessageListAdapter.OrderMessageHolder holder;
    final Message message;

    OpenOrderDetailSimpleListener(MessageListAdapter.OrderMessageHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The order id is read from the message only when tapped, so getOrder must return an order
        // by then for this row.
        OrderPlacedDetailActivity.start(holder.outer.activity, message.getOrder().getId());//订单详情
        NBSEventTraceEngine.onClickEventExit();
    }
}
