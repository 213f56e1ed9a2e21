package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.utils.AppLog;
import com.umeng.message.IUmengCallback;

/**
 * Runs on the main thread once the push agent is enabled.
 */
class PushSuccessRunnable implements Runnable {

    private final IUmengCallback callback;

    PushSuccessRunnable(IUmengCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // This only writes a log line. The callback appears in it through its toString.
        AppLog.d("device_token", "push enabled by " + callback);
    }
}
