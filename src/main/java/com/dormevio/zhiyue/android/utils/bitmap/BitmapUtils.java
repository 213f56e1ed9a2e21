package com.dormevio.zhiyue.android.utils.bitmap;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Helpers that let image views drop their bitmaps, either only detached or also recycled.
 */
public class BitmapUtils {

    /**
     * Detaches the image from the view so its bitmap can be collected.
     */
    public static void releaseImageView(ImageView view) {
        // Null is ignored. The bitmap is only detached here, never recycled.
        if (view != null) {
            view.setImageDrawable(null);
        }
    }

    /** Loads a picture at a size into a view and hands the bitmap (null on failure) to a callback. */
    public interface BitmapLoader {
        void loadBitmap(String url, int width, int height, ImageView view, Callback callback);

        abstract class Callback {
            public abstract void onLoaded(BitmapLoader loader, Bitmap bitmap);
        }
    }

    /**
     * Detaches the images of every ImageView in the view's tree.
     */
    public static void releaseImages(View view) {
        // Walks the whole tree depth first. Null views and views that are neither image views nor
        // groups are skipped.
        if (view instanceof ImageView) {
            releaseImageView((ImageView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseImages(group.getChildAt(i));
            }
        }
    }
    /**
     * Takes the bitmap out of an image view that leaves the screen for good and frees it.
     */
    public static void recycleView(View view) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            android.graphics.drawable.Drawable drawable = imageView.getDrawable();
            // The view is cleared before recycling, so it never draws a recycled bitmap.
            imageView.setImageDrawable(null);
            if (drawable instanceof android.graphics.drawable.BitmapDrawable) {
                android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
                // A bitmap that is already recycled is left alone.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * Same as recycleView.
     */
    public static void recycleImageView(View view) {
        recycleView(view);
    }
}
