package com.dormevio.zhiyue.android.utils;

import android.content.Context;

/**
 * Resource variants by theme. The app ships one theme, so a resource is its own variant.
 */
public class ThemeUtils {

    public static int getThemeResId(Context context, int resId) {
        // Gives back the id unchanged, whatever the context.
        return resId;
    }
}
