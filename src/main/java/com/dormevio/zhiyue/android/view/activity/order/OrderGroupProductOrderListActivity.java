package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * The orders of a group purchase the order belongs to.
 */
public class OrderGroupProductOrderListActivity extends ZhiyueActivity {

    public static void start(Activity activity, String orderId, String status, String tagName, int isGroupStatus,
                             int isAction, int requestCode) {
        activity.startActivityForResult(new Intent(activity, OrderGroupProductOrderListActivity.class)
                .putExtra("orderId", orderId).putExtra("status", status).putExtra("tagName", tagName)
                .putExtra("isGroupStatus", isGroupStatus).putExtra("isAction", isAction), requestCode);
    }
}
