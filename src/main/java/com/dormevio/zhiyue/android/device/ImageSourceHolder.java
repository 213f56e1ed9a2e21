package com.dormevio.zhiyue.android.device;

import android.os.Build;

/**
 * The device's Android SDK level.
 */
public class ImageSourceHolder {

    public static int getSdkInt() {
        // Read at call time; it does not change while the app runs.
        return Build.VERSION.SDK_INT;
    }
}
