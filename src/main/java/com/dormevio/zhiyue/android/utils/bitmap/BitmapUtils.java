package com.dormevio.zhiyue.android.utils.bitmap;

import android.view.View;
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

    /**
     * Takes the bitmap out of an image view that leaves the screen for good and frees it.
     */
    public static void recycleView(View view) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            android.graphics.drawable.Drawable drawable = imageView.getDrawable();
            imageView.setImageDrawable(null);
            if (drawable instanceof android.graphics.drawable.BitmapDrawable) {
                android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    public static void recycleImageView(View view) {
        recycleView(view);
    }
}
