/*
 * Opens the VIP dialog for the order behind the tapped view, after clearing focus. The dialog gets
 * a VipDialogCallback tied to this listener, so a change made in the dialog reloads the order
 * list.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.ViewFocusUtils;
import com.dormevio.zhiyue.android.view.activity.vip.VipDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class VipClickListener implements View.OnClickListener {

    final OrderPlacedListActivity.OrderItemHolder holder;

    VipClickListener(OrderPlacedListActivity.OrderItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A view with no order opens no dialog.
        OrderOrderMeta orderMeta = holder.getMeta(view);

        if (orderMeta != null) {
            ViewFocusUtils.clearFocus(view);
            new VipDialog(holder.listActivity.getActivity(), orderMeta, new VipDialogCallback(this)).show();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
