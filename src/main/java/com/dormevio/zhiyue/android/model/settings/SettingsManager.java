package com.dormevio.zhiyue.android.model.settings;

import android.content.Context;

/**
 * The app's stored settings, one store per concern.
 */
public class SettingsManager {

    private final SplashAdSettings splashAdSettings;

    public SettingsManager(Context context) {
        // Built once, so every caller gets this same store.
        splashAdSettings = new SplashAdSettings(context);
    }

    public SplashAdSettings getSplashAdSettings() {
        return splashAdSettings;
    }
}
