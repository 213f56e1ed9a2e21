package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The shop's order requests, each run in the background with its callback.
 */
public class OrderApi {

    private final ZhiyueModel model;

    public OrderApi(ZhiyueModel model) {
        this.model = model;
    }

    /** The shop's orders of a status (0 for all). */
    public void loadOrders(final String itemId, final int type, ActionTask.Callback<List<OrderOrderMeta>> callback) {
        ActionTask.run(new Callable<List<OrderOrderMeta>>() {
            @Override
            public List<OrderOrderMeta> call() throws Exception {
                return model.queryShopOrders(itemId, type);
            }
        }, callback);
    }

    /** Cancels the order, with a reason and its description. */
    public void cancelOrder(final String orderId, final String reason, final String desc, ActionTask.Callback<ActionMessage> callback) {
        ActionTask.run(new Callable<ActionMessage>() {
            @Override
            public ActionMessage call() throws Exception {
                // The action name "cancel" selects the operation; reason and desc travel with it.
                return model.orderAction("cancel", orderId, reason, desc);
            }
        }, callback);
    }

    /** Confirms the order dealt with (done). */
    public void confirmOrder(final String orderId, ActionTask.Callback<ActionMessage> callback) {
        ActionTask.run(new Callable<ActionMessage>() {
            @Override
            public ActionMessage call() throws Exception {
                // Confirming sends neither a reason nor a description, so both are null.
                return model.orderAction("confirm", orderId, null, null);
            }
        }, callback);
    }

    /** The shop takes the order on. */
    public void dealOrder(final String orderId, OrderTask.Callback callback) {
        // Goes through OrderTask, so the callback gets the order as the server returned it, not an
        // ActionMessage.
        OrderTask.run(new Callable<OrderOrderMeta>() {
            @Override
            public OrderOrderMeta call() throws Exception {
                return model.dealOrder(orderId);
            }
        }, callback);
    }
}
