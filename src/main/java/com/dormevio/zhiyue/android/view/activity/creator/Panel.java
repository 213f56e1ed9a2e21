package com.dormevio.zhiyue.android.view.activity.creator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * One page of the home screen, shown in place (in its own frame) when its tab is picked and driven
 * by its activity. initView builds it the first time; onPageShow runs on every show. A panel that
 * is not enabled needs a login first.
 */
public abstract class Panel extends ActivityDelegate {

    public Panel(Activity activity, View contentView) {
        super(activity, contentView);
    }

    public abstract void setTitleShown(boolean shown);

    public abstract void setBackShown(boolean shown);

    public abstract boolean isLoaded();

    public abstract boolean initView(Bundle savedInstanceState, Object payload);

    public abstract void onPageShow(Object payload, boolean alreadyLoaded);

    /**
     * Enabled by default. A false value means the tab needs a login first, as ChattingController
     * does for anonymous users.
     */
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean consumeBackPress() {
        return false;
    }

    @Override
    public void updateContent(Object content, boolean ignoreDraftCheck) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Returning false lets the activity's own key handling run.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void finish() {
    }

    /** Whether the panel keeps state to refresh when it comes back. */
    public boolean needsRefresh() {
        // By default a loaded panel counts as needing a refresh, and one never built does not.
        return isLoaded();
    }

    /**
     * Does nothing by default. FixNavActivity calls it when the shown tab is tapped again on a
     * loaded panel.
     */
    public void checkRefresh() {
    }
}
