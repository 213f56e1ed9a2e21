package com.dormevio.zhiyue.android.view.activity;

/**
 * Routes the screen's deep link a little after it has started.
 */
class DeepLinkRunnable implements Runnable {

    private final ZhiyueActivity activity;

    DeepLinkRunnable(ZhiyueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The screen may close during the delay, and a closing screen skips the link.
        if (!activity.isFinishing()) {
            activity.handleDeepLink();
        }
    }
}
