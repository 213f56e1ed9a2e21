package com.dormevio.zhiyue.android.utils;

/**
 * How the app signs what it shares: the source named in a share (the app's name).
 */
public class ShareConfig {

    private final AppConfig appConfig;

    public ShareConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public String getShareSource() {
        // Read from the app's name resource on each call, through AppConfig.
        return appConfig.getAppName();
    }
}
