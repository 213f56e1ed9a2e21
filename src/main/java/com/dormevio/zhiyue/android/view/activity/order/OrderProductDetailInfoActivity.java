package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * A shop product's detail page. The two flags are handed on to it as the callers give them.
 */
public class OrderProductDetailInfoActivity extends ZhiyueActivity {

    public static void start(Activity activity, String product, boolean flag1, boolean flag2) {
        activity.startActivity(new Intent(activity, OrderProductDetailInfoActivity.class)
                .putExtra("product", product).putExtra("flag1", flag1).putExtra("flag2", flag2));
    }
}
