/*
 * Shows a product's lines with six editable attribute boxes and a save button beneath them.
 * setupContent builds a ProductLines for the intent's item id and overrides fields, so each time a
 * loaded record is turned into lines the six boxes first take its attributes. Saving reads the six
 * texts and sends them through ProductLines.send with close set, so a server code of 0 ends the
 * screen with RESULT_OK.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.order.ShopProductMeta;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

import java.util.concurrent.Callable;

/**
 * Edits a product's details: the product (extra "itemId", as the detail dialog hands it on) and
 * its six detail fields, filled from the server; saving stores them and closes with RESULT_OK.
 */
public class OrderProductDetailEditActivity extends ZhiyueActivity {

    /**
     * The six attributes travel as one String array under "attrs", in argument order. The caller
     * hears back through onActivityResult with requestCode.
     */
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

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // This one id both loads the product and names it in the save request.
        final String id = getIntent().getStringExtra("itemId");
        // The loop below fills every slot, and fields writes into every slot, so fields must not
        // run before that loop has created all six boxes.
        final EditText[] attrs = new EditText[6];
        final OrderProductDetailInfoActivity.ProductLines product = new OrderProductDetailInfoActivity.ProductLines(this, id) {
            @Override
            protected Object[] fields(ShopProductMeta record) {
                for (int i = 0; i < attrs.length; i++) {
                    // Attribute i goes into box i, the same index at which the save sends it back.
                    attrs[i].setText(record.getAttr(i));
                }
                // The usual name, price and description lines are still returned.
                return super.fields(record);
            }
        };
        for (int i = 0; i < attrs.length; i++) {
            attrs[i] = new EditText(this);
            // Hints count from 1, so box 0 shows 属性1.
            attrs[i].setHint("属性" + (i + 1));
            product.column.addView(attrs[i]);
        }
        Button save = new Button(this);
        save.setText("保存");
        product.column.addView(save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The texts are read here, at the click, so the Callable carries plain strings
                // rather than the boxes.
                final String[] values = new String[attrs.length];
                for (int i = 0; i < attrs.length; i++) {
                    values[i] = attrs[i].getText().toString();
                }
                // With close true, a code of 0 closes the screen with RESULT_OK; any other code
                // only shows the message.
                product.send(new Callable<ActionMessage>() {
                    @Override
                    public ActionMessage call() throws Exception {
                        return ZhiyueApplication.getInstance().getZhiyueModel().saveShopProductDetail(id, values);
                    }
                }, true);
            }
        });
    }
}
