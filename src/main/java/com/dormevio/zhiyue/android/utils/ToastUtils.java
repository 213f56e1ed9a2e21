package com.dormevio.zhiyue.android.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dormevio.zhiyue.android.R;

/**
 * Short messages at the bottom of the screen.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        // Always LENGTH_SHORT. Every other method below ends in one of these two show methods.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        // An int is read as a string resource id, not as a number to show. Pass String.valueOf for
        // a number.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    public static void showMessageRes(Context context, int resId) {
        show(context, resId);
    }

    /** The error's message, or a network error when there is none. */
    public static void showError(Context context, Exception e) {
        // An empty message still counts as a message and gives an empty toast.
        if (e != null && e.getMessage() != null) {
            show(context, e.getMessage());
        } else {
            show(context, R.string.network_error);
        }
    }

    public static void showToastById(Context context, int resId) {
        show(context, resId);
    }

    /** "Press back again to exit". */
    public static void showExitHint(Activity activity) {
        show(activity, R.string.exit_hint);
    }

    /** Another name for showToast with a string resource. */
    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }
}
