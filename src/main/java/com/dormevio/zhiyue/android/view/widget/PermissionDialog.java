/*
 * Asks once for agreement to data use and stores a true flag in private preferences only when the
 * user agrees. Callers check isAgreed first and show the dialog while it is false. A refusal is
 * reported to the callback but not saved, so the next check still returns false.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dormevio.zhiyue.android.R;

/**
 * The first-start agreement on the data the app uses (location, contacts). Agreeing is kept, so
 * the dialog is asked once; refusing is not.
 */
public class PermissionDialog {

    public interface Callback {
        void onResult(boolean isAgree);
    }

    private static final String PREFS = "app";
    private static final String AGREED = "permission_agreed";

    private final Activity activity;
    private final Callback callback;
    private AlertDialog dialog;

    public PermissionDialog(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Returns false until the agree button has stored the flag.
     */
    public static boolean isAgreed(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(AGREED, false);
    }

    public AlertDialog show() {
        // Because the dialog cannot be cancelled, back presses and taps outside do not close it,
        // so one of the two buttons must be chosen.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.permission_message)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The flag is saved with apply before the callback, so an isAgreed check
                        // made inside the callback already sees true.
                        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(AGREED, true).apply();
                        callback.onResult(true);
                    }
                })
                .setNegativeButton(R.string.permission_disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onResult(false);
                    }
                })
                .show();
        return dialog;
    }
}
