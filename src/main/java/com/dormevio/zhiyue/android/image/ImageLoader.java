package com.dormevio.zhiyue.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.utils.bitmap.loader.LoadRequest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * The app's image loader, on Glide.
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void displayImage(String url, ImageView view) {
        // The image is scaled to the view's size, and the request follows the lifecycle of the
        // view's context.
        Glide.with(view.getContext()).load(url).into(view);
    }

    /**
     * Shows the image; the callback, when given, also gets the bitmap.
     */
    public void displayImage(String url, final ImageView view, final Callback callback) {
        if (callback == null) {
            displayImage(url, view);
            return;
        }
        // A view that is not laid out yet reports 0 for its size, so 100 by 100 is asked for
        // instead.
        loadImage(view.getContext(), url, view.getWidth() > 0 ? view.getWidth() : 100, view.getHeight() > 0 ? view.getHeight() : 100, new Callback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // The load goes to a SimpleTarget, not into the view, so the bitmap has to be set
                // by hand before the callback gets it.
                view.setImageBitmap(bitmap);
                callback.onLoaded(bitmap);
            }
        });
    }

    /**
     * Loads the image at the given size and hands the bitmap to the callback on the main thread.
     */
    public void loadImage(Context context, String url, int width, int height, final Callback callback) {
        // SimpleTarget(width, height) makes Glide decode at that size. Only success reaches the
        // callback; a failed load never calls it.
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                callback.onLoaded(bitmap);
            }
        });
    }

    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    /**
     * Shows the image at the URL in the view; the callback then gets a copy of the bitmap, its own
     * to recycle, or null when it did not load.
     */
    public void load(String url, ImageView view, LoadRequest.LoadCallback callback) {
        // SIZE_ORIGINAL asks Glide for the image at its own size rather than scaled to the view.
        load(url, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, view, callback);
    }

    /**
     * As load(url, view, callback), at the given size; an image id is loaded from the server at
     * that size.
     */
    public void load(String path, int width, int height, final ImageView view, final LoadRequest.LoadCallback callback) {
        String url = path.contains("://") ? path
                : com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder.buildUrl(path, width, height);
        final LoadRequest request = new LoadRequest(url, width, height);
        Glide.with(view.getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                view.setImageBitmap(bitmap);
                // The view keeps the original bitmap. The callback gets a mutable copy, so
                // recycling it does not blank the image on screen.
                callback.onLoaded(request, bitmap.copy(bitmap.getConfig(), true));
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                // A failed load still answers the callback, with null, so the caller is not left
                // waiting.
                callback.onLoaded(request, null);
            }
        });
    }
}
