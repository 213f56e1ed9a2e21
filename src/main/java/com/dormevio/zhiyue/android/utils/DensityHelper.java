package com.dormevio.zhiyue.android.utils;

import android.content.Context;

/** dp to pixels for the screen's density. */
public class DensityHelper {

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel: 3 dp at density 1.5 is 4.5, which gives 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
