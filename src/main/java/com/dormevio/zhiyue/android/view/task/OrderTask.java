package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;

import java.util.concurrent.Callable;

/**
 * Runs an order action in the background; the callback gets the order as the server answered it.
 */
public class OrderTask {

    public interface Callback {
        void onBegin();

        void onResult(Exception e, OrderOrderMeta order);
    }

    /**
     * Adapts an ActionTask callback. The code ActionTask passes to handle is dropped; only the
     * error and order reach the caller.
     */
    public static void run(Callable<OrderOrderMeta> action, final Callback callback) {
        ActionTask.run(action, new ActionTask.Callback<OrderOrderMeta>() {
            @Override
            public void onBegin() {
                callback.onBegin();
            }

            @Override
            public void handle(Exception e, OrderOrderMeta result, int code) {
                callback.onResult(e, result);
            }
        });
    }
}
