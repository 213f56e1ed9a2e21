/*
 * Location callback for FixNavActivity that reports a non-null AMapLocation by executing a
 * LocationReportTask tagged "startup"; the pending and disabled notifications do nothing.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.amap.api.location.AMapLocation;
import com.dormevio.zhiyue.android.view.activity.LocationHelper;
import com.dormevio.zhiyue.android.view.task.LocationReportTask;

class FixNavLocationCallback implements LocationHelper.LocationCallback {
    final FixNavActivity activity;

    FixNavLocationCallback(FixNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationPending() {

    }

    @Override
    public void onLocationReady(AMapLocation result) {
        // A null result sends no report.
        if (null != result) {
            new LocationReportTask(result, activity, "startup")
                    .execute();
        }
    }

    @Override
    public void onLocationDisabled() {

    }
}
