/*
 * Init listener for the splash: when init ends it unregisters itself from the shared registry, so
 * later ends do not reach it, and starts the splash's data unless the splash is already finishing.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.utils.AppInitRegistry;

/**
 * Starts the splash's data once the app's init has ended.
 */
class InitListener extends AppInitRegistry.AppInitListener {

    private final SplashActivityBase activity;

    InitListener(SplashActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void doEnd() {
        super.doEnd();
        AppInitRegistry.getInstance().unregister(this);
        if (!activity.isFinishing()) {
            activity.initSplashData();
        }
    }
}
