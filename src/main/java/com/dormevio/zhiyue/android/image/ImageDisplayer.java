package com.dormevio.zhiyue.android.image;

import android.widget.ImageView;

import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;

/**
 * Shows a server image, by its id, at a given size; forwards to the app's image loader.
 */
public class ImageDisplayer {

    private static final ImageDisplayer instance = new ImageDisplayer();

    public static ImageDisplayer getInstance() {
        return instance;
    }

    /**
     * The id goes through ImageUrlBuilder at width by height; imageId must not be null, since its
     * toString is called.
     */
    public void displayImage(ImageView view, CharSequence imageId, int width, int height) {
        ImageLoader.getInstance().displayImage(ImageUrlBuilder.buildUrl(imageId.toString(), width, height), view);
    }
}
