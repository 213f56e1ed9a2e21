/*
 * Handles the reply to a confirm-order request. onBegin shows the header progress bar. handle
 * hides it and enables again the button that was disabled when the request went out. It then
 * either bumps the change count and reloads the orders, or shows the failure prefix followed by
 * any exception and result messages.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class ConfirmOrderCallback implements ActionTask.Callback<ActionMessage> {

    final ConfirmOrderClickListener listener;
    /**
     * The tapped button, kept so it can be enabled again whatever the outcome.
     */
    final View view;

    ConfirmOrderCallback(ConfirmOrderClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onBegin() {
        listener.holder.listActivity.findViewById(R.id.header_progress).setVisibility(
                View.VISIBLE);
    }

    @Override
    public void handle(Exception e, ActionMessage result, int code) {
        listener.holder.listActivity.findViewById(R.id.header_progress).setVisibility(
                View.GONE);
        view.setEnabled(true);
        if (e == null && result != null && result.getCode() == 0) {
            listener.holder.listActivity.changeCount++;
            listener.holder.listActivity.reloadOrders();
        } else {
            String msg = listener.holder.listActivity.getString(R.string.action_fail)
                    + (e != null ? e.getMessage() : "") + (result != null ? result.getMessage() : "");
            listener.holder.listActivity.showMessage(msg);
        }
    }

}
