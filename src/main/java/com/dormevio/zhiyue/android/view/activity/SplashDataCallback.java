/*
 * Called by the splash data manager once the ad screen's data is ready. It reveals the skip
 * button, gives it and the countdown length to the activity's jump handler, and posts a runnable
 * that sends that handler message 1.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;
import android.widget.Button;

import com.dormevio.zhiyue.android.model.manager.SplashInitDataManager;

/**
 * The splash data is ready: show the skip button and start the ad's countdown.
 */
class SplashDataCallback implements SplashInitDataManager.Callback {

    private final SplashAdActivity activity;
    private final Button button;
    private final int seconds;

    SplashDataCallback(SplashAdActivity activity, Button button, int seconds) {
        this.activity = activity;
        this.button = button;
        this.seconds = seconds;
    }

    @Override
    public void onSplashDataReady() {
        final SplashAdActivity.JumpHandler handler = activity.jumpHandler;
        // Without a handler, or once the activity is finishing, the countdown has nowhere to run,
        // so the button stays hidden and nothing is posted.
        if (handler == null || activity.isFinishing()) {
            return;
        }
        button.setVisibility(View.VISIBLE);
        handler.setTextView(button);
        handler.setMax(seconds);
        // The runnable is stored in the activity's field rather than a local, so the activity
        // holds the same object that gets posted.
        activity.runnable = new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        handler.post(activity.runnable);
    }
}
