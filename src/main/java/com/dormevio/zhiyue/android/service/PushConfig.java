/*
 * Holds the push setup values for the application: the app id and its parsed number, package and
 * app name, notification resource ids, push channel and version code.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.ParseUtils;

public class PushConfig {
    private int pushChannel;
    private String appId;
    private String appName;
    private String packageName;
    private int notification_layout;
    private int notification_icon;
    private int notification_title;
    private int notification_text;
    int appIdValue;
    private int versionCode;
    /**
     * Leaves every field at its default, so appIdValue is 0 and appName is null.
     */
    public PushConfig() {
    }

    public PushConfig(String appId,  String packageName, String appName, int notification_layout, int notification_icon,
                      int notification_title, int notification_text, int pushChannel, int versionCode) {
        this.appId = appId;
        // parseAppId reads this.appId, so appId must be assigned on the line before. ParseUtils
        // converts the id text into appIdValue.
        this.appIdValue = parseAppId();
        this.packageName = packageName;
        this.appName = appName;
        this.notification_icon = notification_icon;
        this.notification_layout = notification_layout;
        this.notification_text = notification_text;
        this.pushChannel = pushChannel;
        this.notification_title = notification_title;
        this.versionCode = versionCode;
    }

    public String getAppName() {
        return appName;
    }

    private int parseAppId() {
        return ParseUtils.parseInt(appId);
    }
}
