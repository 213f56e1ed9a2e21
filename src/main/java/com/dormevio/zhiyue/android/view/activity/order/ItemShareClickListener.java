/*
 * Opens the item attached to an order and records the tap. ItemLauncher starts the item view from
 * the list screen's activity, and an action log entry is then handed to ActionLogTracker.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.ActionLogTracker;
import com.dormevio.zhiyue.android.view.activity.launcher.ItemLauncher;
import com.dormevio.zhiyue.android.view.task.ActionLogBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ItemShareClickListener implements View.OnClickListener {

    final OrderPlacedListActivity.OrderItemHolder.OrderActionHolder holder;
    final OrderOrderMeta orderMeta;

    ItemShareClickListener(OrderPlacedListActivity.OrderItemHolder.OrderActionHolder holder, OrderOrderMeta orderMeta) {
        this.holder = holder;
        this.orderMeta = orderMeta;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        ItemLauncher.start(holder.itemHolder.listActivity.getActivity(), orderMeta.getItem());
        // The log entry is built from the order id, the item's own id, 0 and the SHOP track
        // source; it is sent only after the launch call has returned.
        ActionLogTracker.track(ActionLogBuilder.build(orderMeta.getOrderId(), orderMeta.getItem().getItemId(), 0, ActionLogBuilder.TrackSource.SHOP));
        NBSEventTraceEngine.onClickEventExit();
    }

}
