package com.dormevio.zhiyue.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Focus helpers.
 */
public class ViewFocusUtils {

    /** The view gives up its focus. */
    public static void clearFocus(View view) {
        view.clearFocus();
    }

    /** Opens the address (e.g. "tel:...") with the app that handles it. */
    public static void openUri(Activity activity, String uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
