/*
 * Wraps Glide for the app's image loading, with every request made through the context passed in
 * at construction. displayImage loads a URL straight into a view. loadBitmap decodes the image at
 * a given size, sets it on the view and reports it to a callback.
 */
package com.dormevio.zhiyue.android.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * The app's bitmap loader; disabling it pauses Glide's requests, enabling it resumes them.
 */
public class BitmapLoader implements BitmapUtils.BitmapLoader {

    private final Context context;

    public BitmapLoader(Context context) {
        this.context = context;
    }

    public void setLoadEnabled(boolean loadEnabled) {
        if (loadEnabled) {
            Glide.with(context).resumeRequests();
        } else {
            Glide.with(context).pauseRequests();
        }
    }

    public void displayImage(String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    @Override
    public void loadBitmap(String url, int width, int height, final ImageView view, final BitmapUtils.BitmapLoader.Callback callback) {
        // The SimpleTarget asks Glide for a bitmap of width x height. The view is filled only on
        // success, while the callback hears about both outcomes.
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                view.setImageBitmap(bitmap);
                callback.onLoaded(BitmapLoader.this, bitmap);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // A failed load passes null to the callback and leaves the view's current image
                // unchanged.
                callback.onLoaded(BitmapLoader.this, null);
            }
        });
    }
}
