/*
 * Passes the user's location and the reason for the report to the model's reportLocation. execute
 * calls the model directly on the calling thread and starts no task of its own.
 */
package com.dormevio.zhiyue.android.view.task;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * Reports the user's location to the server, with what prompted the report (e.g. "startup").
 */
public class LocationReportTask {

    private final AMapLocation location;
    private final ZhiyueApplication application;
    private final String source;

    public LocationReportTask(AMapLocation location, Activity activity, String source) {
        this.location = location;
        // Only the activity's application is kept, and it must be a ZhiyueApplication or the cast
        // throws.
        this.application = (ZhiyueApplication) activity.getApplication();
        this.source = source;
    }

    public void execute() {
        application.getZhiyueModel().reportLocation(location, source);
    }
}
