package com.dormevio.zhiyue.android.utils.bitmap.loader;

import android.graphics.Bitmap;

/**
 * One image load: the URL asked for and the size it is loaded at.
 */
public class LoadRequest {
    public final String url;
    public final int width;
    public final int height;

    /**
     * All three fields are final, so a request never changes after it is created.
     */
    public LoadRequest(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /**
     * Gets the loaded bitmap on the main thread; null when the load failed.
     */
    public abstract static class LoadCallback {
        /**
         * A null bitmap means the load failed.
         */
        public abstract void onLoaded(LoadRequest request, Bitmap bitmap);
    }
}
