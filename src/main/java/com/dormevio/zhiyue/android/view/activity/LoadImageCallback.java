/*
 * Image-loader callback that stores the loaded bitmap on the splash activity and writes the
 * resource's splash image, size, duration and link into the splash ad settings.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.graphics.Bitmap;

import com.dormevio.zhiyue.android.api.model.meta.AppResource;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.settings.SplashAdSettings;

/**
 * The splash image has loaded (and is cached): keep it, and make it the ad of the next start.
 */
class LoadImageCallback implements ImageLoader.Callback {

    private final SplashActivityBase activity;
    private final AppResource resource;

    LoadImageCallback(SplashActivityBase activity, AppResource resource) {
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        activity.splashBitmap = bitmap;
        SplashAdSettings settings = activity.application.getSettingsManager().getSplashAdSettings();
        // The settings come from the resource this callback was built with, not from the bitmap,
        // so the saved ad matches whichever resource started this load.
        settings.setSplashAd(resource.getSplash(), resource.getSplashWidth(), resource.getSplashHeight(),
                resource.getSplashDuration());
        settings.setSplashAdLink(resource.getSplashLink());
    }
}
