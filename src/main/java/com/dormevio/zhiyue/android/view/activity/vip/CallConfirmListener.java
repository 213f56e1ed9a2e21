/*
 * Once the call is confirmed, opens the dialer with the number filled in; ACTION_DIAL leaves
 * placing the call to the user, so no call permission is needed.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

/**
 * Dials the phone number once the call is confirmed.
 */
class CallConfirmListener implements ConfirmDialog.ClickListener {

    final OtherProfileHeaderPresenter parent;
    final String phone;

    CallConfirmListener(OtherProfileHeaderPresenter parent, String phone) {
        this.parent = parent;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        // For example, a phone value of 12345 becomes the URI tel:12345.
        parent.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
