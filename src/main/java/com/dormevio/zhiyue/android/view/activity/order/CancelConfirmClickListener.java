/*
 * Runs after the user confirms a cancel. It shows a progress dialog on the row holder, then sends
 * the cancel request for the stored order id, with empty strings as the two middle arguments. The
 * reply goes to CancelOrderCallback, which reaches the row holder through this object's listener
 * field to close that dialog.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelConfirmClickListener implements ConfirmDialog.ClickListener {

    final CancelOrderClickListener listener;
    final String orderId;

    CancelConfirmClickListener(CancelOrderClickListener listener, String orderId) {
        this.listener = listener;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        listener.holder.showProgressDialog(R.string.order_cancle_dialog_title);
        listener.holder.listActivity.orderApi.cancelOrder(orderId, "", "",
                new CancelOrderCallback(this));
        NBSEventTraceEngine.onClickEventExit();
    }

}
