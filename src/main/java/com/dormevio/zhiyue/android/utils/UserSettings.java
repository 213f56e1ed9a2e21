package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept on the device, some of them per user.
 */
public class UserSettings {

    private final SharedPreferences prefs;

    public UserSettings(Context context) {
        prefs = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String userId, String key, boolean def) {
        return prefs.getBoolean(userId + "." + key, def);
    }

    public void putBoolean(String userId, String key, boolean value) {
        prefs.edit().putBoolean(userId + "." + key, value).apply();
    }
}
