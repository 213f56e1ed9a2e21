package com.dormevio.zhiyue.android.view.activity;

import android.view.KeyEvent;

/**
 * The launcher: the splash shows while the app starts, then opens the home screen.
 */
public class SplashActivity extends SplashActivityBase {

    @Override
    protected void init() {
        updateWatermark();
    }

    /**
     * The splash's own loads are done: keep the splash image for the next start, then go on to
     * main (through the login check of a VIP app).
     */
    @Override
    protected void onSplashFinish() {
        loadSplash();
        checkVipLogin();
    }

    @Override
    protected void onEnterMain() {
        finish(mainFinishFlag);
    }

    /**
     * Back closes the splash; other keys are not handled.
     */
    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }
}
