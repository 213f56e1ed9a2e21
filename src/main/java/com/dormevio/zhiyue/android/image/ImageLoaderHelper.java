package com.dormevio.zhiyue.android.image;

import android.widget.ImageView;

/**
 * Shows an image by its address: "drawable://<id>" is one of the app's drawables, anything else
 * goes to the app's image loader; no address shows the placeholder alone. The options name the
 * drawable shown until the image arrives.
 */
public class ImageLoaderHelper {

    private static final ImageLoaderHelper instance = new ImageLoaderHelper();
    /**
     * The shared options have no placeholder; 0 means none.
     */
    private static final DisplayOptions displayOptions = new DisplayOptions(0);

    public static ImageLoaderHelper getImageLoader() {
        return instance;
    }

    public static DisplayOptions getDisplayOptions() {
        return displayOptions;
    }

    public void displayImage(String uri, ImageView view, DisplayOptions options) {
        // With no address, only the placeholder is set and nothing is loaded.
        if (uri == null || uri.length() == 0) {
            if (options != null && options.placeholderRes != 0) {
                view.setImageResource(options.placeholderRes);
            }
            return;
        }
        if (uri.startsWith("drawable://")) {
            // The text after the prefix must be a decimal resource id, or parseInt throws
            // NumberFormatException. No placeholder is set in this case.
            view.setImageResource(Integer.parseInt(uri.substring("drawable://".length())));
            return;
        }
        // The placeholder goes in first, so the view shows it until Glide's image replaces it.
        if (options != null && options.placeholderRes != 0) {
            view.setImageResource(options.placeholderRes);
        }
        ImageLoader.getInstance().displayImage(uri, view);
    }

    public static class DisplayOptions {
        /**
         * This is an Android drawable resource id; 0 means no placeholder.
         */
        final int placeholderRes;

        public DisplayOptions(int placeholderRes) {
            this.placeholderRes = placeholderRes;
        }
    }

    /** Another name for getImageLoader. */
    public static ImageLoaderHelper getInstance() {
        return instance;
    }

    /** Avatars: the default avatar until the picture comes. */
    public static DisplayOptions getAvatarOptions() {
        // This makes a new instance on every call, unlike the shared one from getDisplayOptions.
        return new DisplayOptions(com.dormevio.zhiyue.android.R.drawable.default_avatar);
    }

    /** Pictures with no placeholder. */
    public static DisplayOptions getDefaultOptions() {
        return new DisplayOptions(0);
    }

    public void loadImage(String uri, ImageView view, DisplayOptions options) {
        displayImage(uri, view, options);
    }

    /** Shows the picture and tells the listener when it came (or failed). */
    public void displayImageWithListener(String uri, ImageView view, DisplayOptions options,
            com.bumptech.glide.request.RequestListener<String, android.graphics.Bitmap> listener) {
        // Unlike displayImage, an empty address leaves the view untouched, and the listener is
        // never called.
        if (uri == null || uri.length() == 0) {
            return;
        }
        if (options != null && options.placeholderRes != 0) {
            view.setImageResource(options.placeholderRes);
        }
        com.bumptech.glide.Glide.with(view.getContext()).load(uri).asBitmap().listener(listener).into(view);
    }
}
