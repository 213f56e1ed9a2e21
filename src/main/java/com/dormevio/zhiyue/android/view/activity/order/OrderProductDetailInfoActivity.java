package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * A product's detail.
 */
public class OrderProductDetailInfoActivity extends ZhiyueActivity {

    public static final String EXTRA_ITEM_ID = "item_id";
    public static final String EXTRA_PREVIEW = "preview";
    public static final String EXTRA_FROM_SHOP = "from_shop";

    public static void start(Activity activity, String itemId, boolean preview, boolean fromShop) {
        activity.startActivity(new Intent(activity, OrderProductDetailInfoActivity.class)
                .putExtra(EXTRA_ITEM_ID, itemId).putExtra(EXTRA_PREVIEW, preview).putExtra(EXTRA_FROM_SHOP, fromShop));
    }
}
