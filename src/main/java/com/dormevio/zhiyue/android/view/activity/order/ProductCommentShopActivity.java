/*
 * start opens OrderCommentsActivity and passes the order id as "id" and the ids of the order's
 * products, in list order, as "productIds".
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.order.OrderProductCountMeta;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's comment on an order's products: start opens the order's comment screen.
 */
public class ProductCommentShopActivity extends ZhiyueActivity {

    public static void start(Activity activity, String orderId, List<OrderProductCountMeta> products, int requestCode) {
        ArrayList<String> ids = new ArrayList<>();
        // A null list still sends a list, an empty one.
        if (products != null) {
            for (OrderProductCountMeta p : products) {
                ids.add(p.getProductId());
            }
        }
        activity.startActivityForResult(new Intent(activity, OrderCommentsActivity.class)
                .putExtra("id", orderId).putStringArrayListExtra("productIds", ids), requestCode);
    }
}
