package com.dormevio.zhiyue.android.utils;

import android.content.Context;

import com.dormevio.zhiyue.android.R;

/**
 * The app's build-time settings.
 */
public class AppConfig {

    /** A debug build lets faults through where a release build reports them. */
    public static final boolean DEBUG = false;

    /**
     * Strings are read on each call, so they follow the context's current configuration and
     * locale.
     */
    private final Context context;

    public AppConfig(Context context) {
        this.context = context;
    }

    /** The place shown for a user whose area is not known yet. */
    public String getDefaultLocationName() {
        return context.getString(R.string.default_location_name);
    }

    /** The app's name, as shared texts give it. */
    public String getAppName() {
        return context.getString(R.string.app_name);
    }

    /** Whether the app gives red packets (the app resource red_packet_enabled). */
    public boolean isRedPacketEnabled() {
        // Comes from a boolean resource, so its value can differ between builds or resource
        // qualifiers.
        return context.getResources().getBoolean(com.dormevio.zhiyue.android.R.bool.red_packet_enabled);
    }
}
