package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * Edits a product's details.
 */
public class OrderProductDetailEditActivity extends ZhiyueActivity {

    public static void start(Activity activity, String productId, String itemId, String attrOne, String attrTwo,
                             String attrThree, String attrFour, String attrFive, String attrSix,
                             boolean editDetail, int requestCode) {
        Intent intent = new Intent(activity, OrderProductDetailEditActivity.class)
                .putExtra("productId", productId)
                .putExtra("itemId", itemId)
                .putExtra("attrs", new String[]{attrOne, attrTwo, attrThree, attrFour, attrFive, attrSix})
                .putExtra("editDetail", editDetail);
        activity.startActivityForResult(intent, requestCode);
    }
}
