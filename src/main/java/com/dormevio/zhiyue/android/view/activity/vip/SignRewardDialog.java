/*
 * Builds and shows an alert with a title, a message giving the experience and the score each after
 * its label, and an OK button. The caller's dismiss listener runs however the dialog is closed.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dormevio.zhiyue.android.R;

/**
 * Shows what a task earned: a title, then the experience and the score gained.
 */
public class SignRewardDialog {

    final Activity activity;
    final DialogInterface.OnDismissListener onDismiss;
    AlertDialog dialog;

    public SignRewardDialog(Activity activity, DialogInterface.OnDismissListener onDismiss) {
        this.activity = activity;
        this.onDismiss = onDismiss;
    }

    public AlertDialog show(String title, String expLabel, String exp, String scoreLabel, String score) {
        // Example: labels "exp+" and "score+" with values 10 and 5 give the message "exp+10
        // score+5", with two spaces between the halves.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(expLabel + exp + "  " + scoreLabel + score)
                .setPositiveButton(R.string.btn_ok, null)
                .setOnDismissListener(onDismiss)
                .show();
        // The shown dialog is kept in the field and also returned, which lets the caller dismiss
        // it.
        return dialog;
    }
}
