package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * An appeal against an order, with the order's payment type.
 */
public class OrderCustomerAppealActivity extends ZhiyueActivity {

    public static void start(Activity activity, String orderId, String payType, int requestCode) {
        activity.startActivityForResult(new Intent(activity, OrderCustomerAppealActivity.class)
                .putExtra("orderId", orderId).putExtra("payType", payType), requestCode);
    }
}
