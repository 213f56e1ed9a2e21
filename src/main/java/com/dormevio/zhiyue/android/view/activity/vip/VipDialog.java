/*
 * Shows a confirm dialog. On OK it runs the model's setOrderVip for the order's id through
 * ActionTask, and calls the callback only when the answer carries code 0. Any other outcome shows
 * a toast: the exception's message, else the server's message, else empty text. Cancel just closes
 * the dialog.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.concurrent.Callable;

/**
 * Asks the shop owner to make the buyer of an order a member (VIP) of the shop; the callback is
 * told once the server made it so.
 */
public class VipDialog {

    public interface Callback {
        void onVipChanged();
    }

    private final Activity activity;
    private final OrderOrderMeta order;
    private final Callback callback;

    public VipDialog(Activity activity, OrderOrderMeta order, Callback callback) {
        this.activity = activity;
        this.order = order;
        this.callback = callback;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.order_vip_message)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setVip();
                    }
                }).show();
    }

    private void setVip() {
        ActionTask.run(new Callable<ActionMessage>() {
            @Override
            public ActionMessage call() throws Exception {
                // Only the order's id is handed to the model.
                return ZhiyueApplication.getInstance().getZhiyueModel().setOrderVip(order.getOrderId());
            }
        }, new ActionTask.Callback<ActionMessage>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception e, ActionMessage result, int code) {
                // All three must hold: no exception, a result, and code 0. A non-zero code counts
                // as a refusal even when no exception was thrown.
                if (e == null && result != null && result.getCode() == 0) {
                    callback.onVipChanged();
                } else {
                    // The message is chosen in order: the exception first, then the result's
                    // message, then an empty string when both are null.
                    Toast.makeText(activity, e != null ? e.getMessage() : result != null ? result.getMessage() : "",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
