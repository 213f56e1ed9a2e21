package com.dormevio.zhiyue.android.view.task;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * Fetches the forecast of the given kind ("hour") for where the user is; the model keeps it.
 */
public class ForecastTask {

    final AMapLocation location;
    /**
     * Passed to the model as given, e.g. "hour".
     */
    final String kind;

    public ForecastTask(AMapLocation location, Activity activity, String kind) {
        this.location = location;
        this.kind = kind;
    }

    public void execute() {
        // Runs on the calling thread; no background task is started here.
        ZhiyueApplication.getInstance().getZhiyueModel().queryForecast(location.getAdCode(), kind);
    }
}
