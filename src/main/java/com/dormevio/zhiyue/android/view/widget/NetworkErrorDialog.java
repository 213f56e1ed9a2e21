/*
 * A plain alert with the network-error text. Its positive button has no listener, so tapping it
 * simply closes the alert.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.dormevio.zhiyue.android.R;

/**
 * Tells the user that there is no network.
 */
public class NetworkErrorDialog extends AlertDialog {

    public NetworkErrorDialog(Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.network_error));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.btn_ok), (OnClickListener) null);
    }
}
