/*
 * Delayed splash step that does nothing once the splash is finishing; otherwise it marks the
 * splash as shown and starts the ad screen with request code 2.
 */
package com.dormevio.zhiyue.android.view.activity;

/**
 * Opens the splash ad (request code 2) unless the splash has closed meanwhile.
 */
class ShowAdRunnable implements Runnable {

    private final SplashActivityBase activity;
    private final String imageId;

    ShowAdRunnable(SplashActivityBase activity, String imageId) {
        this.activity = activity;
        this.imageId = imageId;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.splashShown = true;
        // The image id, push, notice, draft and intent data all go with the ad.
        SplashAdActivity.start(activity, imageId, activity.getPushVO(), activity.getNoticeType(), activity.getDraft(),
                2, activity.getIntent().getData());
    }
}
