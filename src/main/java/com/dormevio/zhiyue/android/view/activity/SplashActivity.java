package com.dormevio.zhiyue.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.activity.region.PortalRegionListActivity;

/**
 * The launcher: the splash shows while the app starts, then opens the home screen.
 */
public class SplashActivity extends SplashActivityBase {

    /** A fresh splash has not entered main yet; a restored one goes on as it was saved. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags come back from the saved state before super.onCreate runs, so they are
        // already set during the base's creation. The keys must match the ones the state was saved
        // under; a fresh start leaves both false.
        mainEntered = savedInstanceState != null && savedInstanceState.getBoolean("RUNNED_INSET");
        waitingResult = savedInstanceState != null && savedInstanceState.getBoolean("WARTING_RESULT");
        super.onCreate(savedInstanceState);
    }

    /**
     * Only the watermark is refreshed here.
     */
    @Override
    protected void init() {
        updateWatermark();
    }

    /**
     * The splash's own loads are done: go on to main (through the login check of a VIP app), then
     * keep the splash image as the ad of the next start.
     */
    @Override
    protected void onSplashFinish() {
        // The login check runs first; the splash image is kept for the next start whatever that
        // check decides.
        checkVipLogin();
        loadSplash();
    }

    /**
     * On its first entry to main, a signed-in user with no region picks one first (request 3).
     */
    @Override
    protected boolean shouldSkipMain() {
        // No user, an anonymous user or a user who already has a region goes straight on to main.
        User user = application.getZhiyueModel().getUser();
        if (user == null || user.isAnonymous() || user.getRegion() != null) {
            return false;
        }
        // Set before the region list opens, so the splash knows it is waiting on request 3.
        waitingResult = true;
        startActivityForResult(new Intent(this, PortalRegionListActivity.class), 3);
        return true;
    }

    /**
     * Main has been reached, so the splash finishes with mainFinishFlag.
     */
    @Override
    protected void onEnterMain() {
        finish(mainFinishFlag);
    }

    /**
     * Back closes the splash; other keys are not handled.
     */
    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so nothing else handles it after the splash closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }
}
