package com.dormevio.zhiyue.android.model;

import com.dormevio.zhiyue.android.utils.UserSettings;

/**
 * The device-side stores the model hands out (the application's own instances).
 */
public class SystemManagers {

    private final UserSettings userSettings;

    public SystemManagers(UserSettings userSettings) {
        // This is set once here, and getUserSettings always hands out this same instance.
        this.userSettings = userSettings;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }
}
