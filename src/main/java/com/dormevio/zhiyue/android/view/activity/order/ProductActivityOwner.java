package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.ShopProductMeta;
import com.dormevio.zhiyue.android.view.task.ProductRequest;

/**
 * The pinned badge of a row: a tap unpins its product, and the list is loaded again (pinned
 * products come first).
 */
class ProductActivityOwner implements View.OnClickListener {
    final ShopProductListActivity activity;
    final ShopProductMeta product;

    ProductActivityOwner(ShopProductListActivity activity, ShopProductMeta product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // false unpins. The item id comes from the list screen, and the product from the row this
        // listener was bound to.
        new ProductRequest(((ZhiyueApplication) activity.getApplicationContext()).getModel()).setTop(activity.itemId,
                product.getId(), false, new UntopProductCallback(this));
    }
}
