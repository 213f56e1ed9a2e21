/*
 * Shows one shop product, loaded by the id in EXTRA_ITEM_ID, as name, price and description lines
 * followed by one ImageView per image. ProductLines holds the load and the line layout, and the
 * edit and recommend screens reuse it: they add their own views to its column and send actions
 * through send. This activity only extends handle, so that the images follow the text lines.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.order.ShopProductMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.commen.FieldLines;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.concurrent.Callable;

/**
 * A product's detail (extra "item_id", the product's id): its title, price, description and
 * images, read from the server.
 */
public class OrderProductDetailInfoActivity extends ZhiyueActivity {

    /**
     * Intent extra keys; start writes all three.
     */
    public static final String EXTRA_ITEM_ID = "item_id";
    public static final String EXTRA_PREVIEW = "preview";
    public static final String EXTRA_FROM_SHOP = "from_shop";

    /**
     * Opened without a request code, so no result comes back to the caller.
     */
    public static void start(Activity activity, String itemId, boolean preview, boolean fromShop) {
        activity.startActivity(new Intent(activity, OrderProductDetailInfoActivity.class)
                .putExtra(EXTRA_ITEM_ID, itemId).putExtra(EXTRA_PREVIEW, preview).putExtra(EXTRA_FROM_SHOP, fromShop));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        new ProductLines(this, getIntent().getStringExtra(EXTRA_ITEM_ID)) {
            @Override
            public void handle(Exception e, ShopProductMeta product, int code) {
                // The base handling runs first, and the images are then appended to column after
                // whatever it added.
                super.handle(e, product, code);
                // A failed load with a null product adds no images; otherwise each image gets a
                // new view in list order, so three images give three views.
                for (String image : product == null ? new String[0] : product.getImages()) {
                    ImageView view = new ImageView(OrderProductDetailInfoActivity.this);
                    column.addView(view);
                    // The loader fetches by the image string and sets the picture into the view
                    // just added.
                    ImageLoader.getInstance().displayImage(image, view);
                }
            }
        };
    }

    /** A shop's product (by its id) as lines: title, price, description; and its actions. */
    static class ProductLines extends FieldLines<ShopProductMeta> {

        /**
         * The id is kept by FieldLines and read back in call.
         */
        ProductLines(Activity activity, String id) {
            super(activity, id);
        }

        @Override
        public ShopProductMeta call() throws Exception {
            return ZhiyueApplication.getInstance().getZhiyueModel().getShopProduct(id);
        }

        @Override
        protected Object[] fields(ShopProductMeta product) {
            // Label and value pairs in order: name, price, description. A null price stays null
            // rather than being formatted; any other price is put into the pay_num string
            // resource.
            return new Object[]{"商品", product.getName(), "价格", product.getPrice() == null ? null
                    : activity.getString(R.string.pay_num, product.getPrice()), "描述", product.getDescription()};
        }

        /**
         * Sends an action on the product and shows the server's message; when close is asked and
         * the action is done, the screen closes with RESULT_OK.
         */
        void send(Callable<ActionMessage> action, final boolean close) {
            // ActionTask runs the callable and reports back through handle with either an
            // exception or the server's message.
            ActionTask.run(action, new ActionTask.Callback<ActionMessage>() {
                @Override
                public void onBegin() {
                }

                @Override
                public void handle(Exception e, ActionMessage result, int code) {
                    // On a failure the error is shown and the screen stays open, whatever close
                    // says.
                    if (e != null) {
                        ToastUtils.showError(activity, e);
                        return;
                    }
                    // The server's message is shown on every answer, whether the action succeeded
                    // or not.
                    ToastUtils.show(activity, result.getMessage());
                    // Only code 0 counts as done, so code 1, for example, shows its message and
                    // keeps the screen open.
                    if (close && result.getCode() == 0) {
                        // Read by callers that started the screen for a result, such as the edit
                        // screen's start.
                        activity.setResult(RESULT_OK);
                        activity.finish();
                    }
                }
            });
        }
    }
}
