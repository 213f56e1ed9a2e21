/*
 * Async task that reads the saved splash ad link in the background and delivers it on the main
 * thread to the callback given through the chained setCallback; without a callback set before
 * execute, the link is dropped.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * Reads the ad's link off the main thread and hands it to the callback.
 */
class PreloadTask extends AsyncTask<Void, Void, String> {

    private final SplashAdActivity activity;
    private final ZhiyueApplication application;
    private PreloadCallback callback;

    PreloadTask(SplashAdActivity activity, ZhiyueApplication application) {
        this.activity = activity;
        this.application = application;
    }

    PreloadTask setCallback(PreloadCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected String doInBackground(Void... params) {
        return application.getSettingsManager().getSplashAdSettings().getSplashAdLink();
    }

    @Override
    protected void onPostExecute(String link) {
        // Nothing is delivered once the ad activity is finishing, so no click handler is attached
        // to a closing screen.
        if (callback != null && !activity.isFinishing()) {
            callback.onLoaded(link);
        }
    }
}
