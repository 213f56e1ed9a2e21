package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.CommentActivity;

/**
 * An appeal against an order (extra "id"), with the order's payment type: its text is sent as the
 * comment screen sends a comment, and kept on the order.
 */
public class OrderCustomerAppealActivity extends CommentActivity {

    public static void start(Activity activity, String orderId, String payType, int requestCode) {
        // The order id goes under "id", the key this screen's route works on. The payment type
        // travels with it.
        activity.startActivityForResult(new Intent(activity, OrderCustomerAppealActivity.class)
                .putExtra("id", orderId).putExtra("payType", payType), requestCode);
    }

    @Override
    protected String route() {
        return "order/appeal";
    }

    /** Only the text: no images. */
    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // The parent layout must be set first, or the lookups below find no views. The whole row
        // holding the add-image button is then hidden, not just the button.
        super.setupContent(savedInstanceState);
        ((TextView) findViewById(R.id.text)).setHint("申诉理由");
        ((View) findViewById(R.id.btn_image_add).getParent()).setVisibility(View.GONE);
    }
}
