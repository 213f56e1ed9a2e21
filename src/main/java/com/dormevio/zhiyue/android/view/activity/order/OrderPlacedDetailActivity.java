package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * An order's detail; the from flag tells where it was opened from (1: a message).
 */
public class OrderPlacedDetailActivity extends ZhiyueActivity {

    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_TYPE = "type";

    public static void start(Activity activity, String orderId) {
        activity.startActivity(new Intent(activity, OrderPlacedDetailActivity.class).putExtra(EXTRA_ORDER_ID, orderId));
    }

    public static void start(Activity activity, String orderId, int from) {
        activity.startActivity(new Intent(activity, OrderPlacedDetailActivity.class)
                .putExtra(EXTRA_ORDER_ID, orderId).putExtra(EXTRA_FROM, from));
    }

    /** Opened from an order list of a type, for a result. */
    public static void start(Activity activity, String orderId, int type, int requestCode) {
        activity.startActivityForResult(new Intent(activity, OrderPlacedDetailActivity.class)
                .putExtra(EXTRA_ORDER_ID, orderId).putExtra(EXTRA_TYPE, type), requestCode);
    }
}
