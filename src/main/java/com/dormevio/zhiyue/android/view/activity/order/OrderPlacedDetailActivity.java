/*
 * Shows one order as labelled lines: FieldLines receives the order id from the intent, loads the
 * order through call, and lays out what fields returns. The three start forms differ only in their
 * extras and in whether a result is wanted.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.DateTimeHelper;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.commen.FieldLines;

/**
 * An order's detail, read from the server: its item, buyer, amount, status, time and contact; the
 * from flag tells where it was opened from (1: a message).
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
        // The caller's request code comes back to it in onActivityResult when this screen closes.
        activity.startActivityForResult(new Intent(activity, OrderPlacedDetailActivity.class)
                .putExtra(EXTRA_ORDER_ID, orderId).putExtra(EXTRA_TYPE, type), requestCode);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        new FieldLines<OrderOrderMeta>(this, getIntent().getStringExtra(EXTRA_ORDER_ID)) {
            @Override
            public OrderOrderMeta call() throws Exception {
                // id is the order id handed to the FieldLines constructor; the order is loaded
                // from the app's model by that id.
                return ZhiyueApplication.getInstance().getZhiyueModel().getOrder(id);
            }

            @Override
            protected Object[] fields(OrderOrderMeta order) {
                // Labels and values alternate, six pairs in all. The time is multiplied by 1000
                // before formatting, so 1700000000 becomes 1700000000000. The phone is null when
                // the order has no data map, and otherwise whatever that map holds under "tel".
                return new Object[]{"店铺", order.getItem().getTitle(), "买家", order.getBuyer(), "金额", order.getAmount(),
                        "状态", order.getTagName(), "时间", DateTimeHelper.formatTime(order.getTime() * 1000),
                        "联系电话", order.getData() == null ? null : order.getData().get("tel")};
            }
        };
    }
}
