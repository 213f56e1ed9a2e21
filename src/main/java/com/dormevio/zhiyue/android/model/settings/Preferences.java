package com.dormevio.zhiyue.android.model.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's stored choices: whether this device may use the location, and the app id of the
 * region chosen last.
 */
public class Preferences {

    private final SharedPreferences prefs;

    public Preferences(Context context) {
        prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public boolean isLocationEnabled(String deviceId) {
        // Stored per device id, so a new device id starts with location off.
        return prefs.getBoolean("location_enabled_" + deviceId, false);
    }

    public String getRegionAppId() {
        // Null until a region has been chosen.
        return prefs.getString("region_app_id", null);
    }

    public void setRegionAppId(String appId) {
        prefs.edit().putString("region_app_id", appId).apply();
    }
}
