package com.dormevio.zhiyue.android.view.activity.creator;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * One page of the home screen, shown in place when its tab is picked. initView builds it the
 * first time; onPageShow runs on every show. A panel that is not enabled needs a login first.
 */
public abstract class Panel {

    public abstract void setTitleShown(boolean shown);

    public abstract void setBackShown(boolean shown);

    public abstract void setVisible(boolean visible);

    public abstract boolean isLoaded();

    public abstract boolean initView(Bundle savedInstanceState, Object payload);

    public abstract void onPageShow(Object payload, boolean alreadyLoaded);

    public boolean isEnabled() {
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void finish() {
    }

    /** Whether the panel keeps state to refresh when it comes back. */
    public boolean needsRefresh() {
        return isLoaded();
    }

    public void checkRefresh() {
    }
}
