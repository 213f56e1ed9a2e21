/*
 * Lists, one text row each, the orders of the group purchase that the intent's order id belongs
 * to, fetched through RowList from the app's model. RowList calls load with a start value to get
 * rows and bindView to fill each row; both live in one anonymous source.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.commen.RowList;

import java.util.List;

/**
 * The orders of a group purchase the order (extra "orderId") belongs to, one a row: its id, buyer
 * and status.
 */
public class OrderGroupProductOrderListActivity extends ZhiyueActivity {

    /**
     * Started for a result under the caller's request code, with the order id, the order's status
     * and tag name, and two int flags as extras.
     */
    public static void start(Activity activity, String orderId, String status, String tagName, int isGroupStatus,
                             int isAction, int requestCode) {
        activity.startActivityForResult(new Intent(activity, OrderGroupProductOrderListActivity.class)
                .putExtra("orderId", orderId).putExtra("status", status).putExtra("tagName", tagName)
                .putExtra("isGroupStatus", isGroupStatus).putExtra("isAction", isAction), requestCode);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        RowList.show(this, R.layout.search_result_item, new RowList.Source<OrderOrderMeta>() {
            @Override
            public List<OrderOrderMeta> load(int start) throws Exception {
                // The start value from RowList goes unchanged to getGroupOrders, along with the
                // order id, which is read again from the intent on each load.
                return ZhiyueApplication.getInstance().getZhiyueModel().getGroupOrders(getIntent().getStringExtra("orderId"), start);
            }

            // The row view is cast to TextView, so the root of search_result_item must be one;
            // order 1001 with buyer u1 and tag paid shows "1001 u1 paid".
            @Override
            public void bindView(View view, OrderOrderMeta order) {
                ((TextView) view).setText(order.getOrderId() + " " + order.getBuyer() + " " + order.getTagName());
            }
        });
    }
}
