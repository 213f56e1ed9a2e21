package com.dormevio.zhiyue.android.utils.bitmap;

import android.widget.ImageView;

public class BitmapUtils {

    /**
     * Detaches the image from the view so its bitmap can be collected.
     */
    public static void releaseImageView(ImageView view) {
        if (view != null) {
            view.setImageDrawable(null);
        }
    }
}
