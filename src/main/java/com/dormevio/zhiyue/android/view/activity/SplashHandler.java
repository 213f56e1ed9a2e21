/*
 * A handler on the main looper that turns message 1 into a call to the activity's onSplashFinish,
 * so the finish step runs on the main thread whichever thread sends the message.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread end of the splash's init thread: message 1 means its loads are done.
 */
class SplashHandler extends Handler {

    /**
     * The reference is weak, so a pending message does not keep a closed splash reachable; a
     * collected or finishing activity just drops the message.
     */
    private final WeakReference<SplashActivityBase> activityRef;

    SplashHandler(SplashActivityBase activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SplashActivityBase activity = activityRef.get();
        if (msg.what == 1 && activity != null && !activity.isFinishing()) {
            activity.onSplashFinish();
        }
    }
}
