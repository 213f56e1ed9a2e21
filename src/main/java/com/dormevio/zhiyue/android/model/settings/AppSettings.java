package com.dormevio.zhiyue.android.model.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own stored settings, among them the Xiaomi push token and when it was received.
 */
public class AppSettings {

    private final SharedPreferences prefs;

    public AppSettings(Context context) {
        // A private file of its own, so its keys cannot clash with those of the push or
        // preferences stores.
        prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public void setMiPushToken(String token) {
        // apply writes in the background; reads that follow see the new value at once, but the
        // disk write may come later.
        prefs.edit().putString("mipush_token", token).apply();
    }

    public void setMiPushTokenTime(long time) {
        prefs.edit().putLong("mipush_token_time", time).apply();
    }

    /**
     * How the app handles regions: 3 lets a region belong to another portal app, 4 and 5 change
     * how a region switch is confirmed; 0 when none is set.
     */
    public int getAppMode() {
        return prefs.getInt("app_mode", 0);
    }
}
