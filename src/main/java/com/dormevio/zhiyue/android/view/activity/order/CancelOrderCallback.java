/*
 * Reports the outcome of a cancel request back to the order list. onBegin shows the header
 * progress bar. handle hides it and dismisses the row holder's progress dialog if one exists. It
 * then either bumps the list's change count, reloads the orders and shows a success toast, or
 * shows a failure message.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class CancelOrderCallback implements ActionTask.Callback<ActionMessage> {

    final CancelConfirmClickListener listener;

    CancelOrderCallback(CancelConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBegin() {
        listener.listener.holder.listActivity.findViewById(R.id.header_progress).setVisibility(
                View.VISIBLE);
    }

    @Override
    public void handle(Exception e, ActionMessage result, int code) {
        listener.listener.holder.listActivity.findViewById(R.id.header_progress).setVisibility(
                View.GONE);
        if (listener.listener.holder.progressDialog != null)
            listener.listener.holder.progressDialog.dismiss();

        // Success needs all three: no exception, a non-null result, and a result code of 0;
        // anything else goes to the error branch.
        if (e == null && result != null && result.getCode() == 0) {
            listener.listener.holder.listActivity.changeCount++;
            listener.listener.holder.listActivity.reloadOrders();
            listener.listener.holder.listActivity.showToast(R.string.order_cancel_success_text);
        } else {
            // Failure prefix plus whichever messages exist; with an exception and no result, the
            // text is the prefix followed by the exception's message alone.
            String msg = listener.listener.holder.listActivity.getString(R.string.action_fail)
                    + (e != null ? e.getMessage() : "") + (result != null ? result.getMessage() : "");
            listener.listener.holder.listActivity.showMessage(msg);
        }
    }

}
