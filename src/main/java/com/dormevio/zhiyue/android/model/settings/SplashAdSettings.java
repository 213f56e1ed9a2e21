/*
 * Keeps the next splash ad in the private "splash_ad" preferences file. Before anything is saved,
 * the image id and link read as empty, the size as 640 by 1136, and the duration as 4 seconds.
 */
package com.dormevio.zhiyue.android.model.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The splash ad to show on the next start: image id (blank for none), size, seconds and link.
 */
public class SplashAdSettings {

    private final SharedPreferences prefs;

    public SplashAdSettings(Context context) {
        prefs = context.getSharedPreferences("splash_ad", Context.MODE_PRIVATE);
    }

    public String getSplashAdImageId() {
        return prefs.getString("image_id", "");
    }

    public int getSplashAdWidth() {
        return prefs.getInt("width", 640);
    }

    public int getSplashAdHeight() {
        return prefs.getInt("height", 1136);
    }

    public int getSplashAdDuration() {
        return prefs.getInt("duration", 4);
    }

    public String getSplashAdLink() {
        return prefs.getString("link", "");
    }

    /**
     * One editor writes all four keys, so they are applied together and a later call overwrites
     * all four. The link keeps its old value until setSplashAdLink is called, because it is a
     * separate key.
     */
    public void setSplashAd(String imageId, int width, int height, int duration) {
        prefs.edit().putString("image_id", imageId).putInt("width", width).putInt("height", height)
                .putInt("duration", duration).apply();
    }

    public void setSplashAdLink(String link) {
        prefs.edit().putString("link", link).apply();
    }
}
