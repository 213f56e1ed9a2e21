/*
 * Runs the application's initOnStartup with the activity's getActivity() result, casting
 * getApplication() to ZhiyueApplication.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.ZhiyueApplication;

class FixNavStartupRunnable implements Runnable {
    final FixNavActivity activity;

    FixNavStartupRunnable(FixNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ZhiyueApplication app =(ZhiyueApplication) activity.getApplication();
        app.initOnStartup(activity.getActivity());
    }
}
