/*
 * Shows a product's lines through the shared ProductLines and puts a recommend button under them.
 * A tap sends the recommend request for the intent's product id with close false, so the server's
 * message is shown and the screen stays open whatever the code.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

import java.util.concurrent.Callable;

/**
 * Recommends a product of the shop (extra "productId"): the product, and a button that marks it
 * recommended on the server.
 */
public class ProductRecommendActivity extends ZhiyueActivity {

    /**
     * Started without a request code, since send is called with close false and never sets a
     * result.
     */
    public static void open(Activity activity, String productId) {
        activity.startActivity(new Intent(activity, ProductRecommendActivity.class).putExtra("productId", productId));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // The same id loads the product and names it in the recommend request.
        final String id = getIntent().getStringExtra("productId");
        final OrderProductDetailInfoActivity.ProductLines product = new OrderProductDetailInfoActivity.ProductLines(this, id);
        Button recommend = new Button(this);
        recommend.setText(R.string.text_product_recommend);
        product.column.addView(recommend);
        recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close is false: success and failure alike only show a message.
                product.send(new Callable<ActionMessage>() {
                    @Override
                    public ActionMessage call() throws Exception {
                        return ZhiyueApplication.getInstance().getZhiyueModel().recommendShopProduct(id);
                    }
                }, false);
            }
        });
    }
}
