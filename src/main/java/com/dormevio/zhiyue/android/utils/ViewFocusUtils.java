package com.dormevio.zhiyue.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard and focus helpers.
 */
public class ViewFocusUtils {

    /**
     * Hides the keyboard shown for the view's window; with clearFocus the view also gives up its
     * focus.
     */
    public static void hideKeyboard(View view, Context context, boolean clearFocus) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token is used, so any view in the window works. A detached view has no
        // token and nothing is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (clearFocus) {
            view.clearFocus();
        }
    }

    /**
     * Shows the keyboard for the view, or hides it when hide is true.
     */
    public static void toggleKeyboard(View view, Context context, boolean hide) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hide) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            // SHOW_IMPLICIT is a request the system may decline. The view usually needs focus for
            // the keyboard to appear.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The view gives up its focus. */
    public static void clearFocus(View view) {
        view.clearFocus();
    }

    /** Opens the address (e.g. "tel:...") with the app that handles it. */
    public static void openUri(Activity activity, String uri) {
        // Throws ActivityNotFoundException when no installed app handles the address.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /** Hides the soft keyboard from the view's window (hide), or shows it for the view. */
    public static void updateSoftInput(View view, Activity activity, boolean hide) {
        toggleKeyboard(view, activity, hide);
    }

    /** Hides the soft keyboard from the view's window. */
    public static void hideSoftInput(View view) {
        // Uses the view's own context, so no activity is needed.
        toggleKeyboard(view, view.getContext(), true);
    }
}
