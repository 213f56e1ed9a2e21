/*
 * Shows a one-button alert with a message passed in when the fragment is made. The factory puts
 * the message into the fragment's arguments bundle, which the framework keeps across recreation,
 * and onCreateDialog reads it back from there; the button has no listener, so tapping it only
 * closes the dialog.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Tells the user that the article was dinged (promoted) or the ding undone.
 */
public class DingSuccessDialogFragment extends DialogFragment {

    public static DingSuccessDialogFragment newInstance(String message) {
        DingSuccessDialogFragment fragment = new DingSuccessDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("message"))
                .setPositiveButton("知道了", null)
                .create();
    }
}
