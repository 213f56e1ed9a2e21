package com.dormevio.zhiyue.android.utils;

import android.content.Context;

/**
 * Unit conversions for sizes.
 */
public class DimenUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
