/*
 * Receives the result of a deal-order request made by DealOrderClickListener. On the reply it
 * hides the header progress bar, enables the tapped view and dismisses any progress dialog, so the
 * screen is restored on both paths. It then either reloads the list with a toast or shows the
 * error text.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.task.OrderTask;

class DealOrderCallback implements OrderTask.Callback {

    final DealOrderClickListener listener;
    final View view;

    DealOrderCallback(DealOrderClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onBegin() {
        listener.holder.listActivity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(Exception e, OrderOrderMeta order) {
        listener.holder.listActivity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        view.setEnabled(true);
        if (listener.holder.progressDialog != null)
            listener.holder.progressDialog.dismiss();

        // Here the returned order carries the status: there must be no exception, a non-null
        // order, and a code of 0.
        if (e == null && order != null && order.getCode() == 0) {
            listener.holder.listActivity.changeCount++;
            listener.holder.listActivity.reloadOrders();
            listener.holder.listActivity.showToast(R.string.order_confirmed_shop_text);
        } else {
            String msg = listener.holder.listActivity.getString(R.string.action_fail) + (e != null ? e.getMessage() : "")
                    + (order != null ? order.getMessage() : "");
            listener.holder.listActivity.showMessage(msg);
        }
    }

}
