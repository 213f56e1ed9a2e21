/*
 * Keeps a product's item id and six attribute values for a dialog whose single button is wired
 * when the dialog is created. The button's listener gets at these values only through a holder
 * that points back to this dialog.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.dormevio.zhiyue.android.R;

/**
 * Offers to edit a product's details; its button opens the product edit screen with the
 * product's item id and its six attributes.
 */
public class DetailEditDialog extends Dialog {

    final Activity activity;
    final String itemId;
    final String attrOne;
    final String attrTwo;
    final String attrThree;
    final String attrFour;
    final String attrFive;
    final String attrSix;

    public DetailEditDialog(Activity activity, String itemId, String attrOne, String attrTwo, String attrThree,
                            String attrFour, String attrFive, String attrSix) {
        super(activity);
        this.activity = activity;
        this.itemId = itemId;
        this.attrOne = attrOne;
        this.attrTwo = attrTwo;
        this.attrThree = attrThree;
        this.attrFour = attrFour;
        this.attrFive = attrFive;
        this.attrSix = attrSix;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first; otherwise findViewById returns null and the listener line
        // throws.
        setContentView(R.layout.dialog_detail_edit);
        ViewHolder holder = new ViewHolder();
        holder.dialog = this;
        findViewById(R.id.btn_detail_edit).setOnClickListener(new DetailEditClickListener(holder));
    }

    /**
     * Carries only the dialog to the listener, which can then read the dialog's package-visible
     * fields.
     */
    static class ViewHolder {
        DetailEditDialog dialog;
    }
}
