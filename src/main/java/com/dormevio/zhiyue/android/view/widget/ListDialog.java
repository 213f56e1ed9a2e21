package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;

/**
 * A titled list of choices; the listener gets the index of the chosen one.
 */
public class ListDialog {

    /**
     * The listener's which argument is the index of the tapped item, and a tap closes the dialog.
     */
    public static Dialog create(Activity activity, LayoutInflater inflater, String title, CharSequence[] items,
                                DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity).setTitle(title).setItems(items, listener).create();
    }
}
