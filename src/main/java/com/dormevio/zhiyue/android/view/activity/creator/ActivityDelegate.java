/*
 * Base for delegates that drive a screen on behalf of an Activity. It extends ViewDelegate with
 * Activity-style callbacks: back press, activity results, key events, resume, pause, state saving,
 * destroy and finish. It also adds two enable flags and one-time ViewStub inflation. Subclasses
 * must supply content updates and the abstract callbacks, while key handling, resume, pause and
 * canDisplayContent have permissive defaults.
 */
package com.dormevio.zhiyue.android.view.activity.creator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;

import com.dormevio.zhiyue.android.ZhiyueApplication;

public abstract class ActivityDelegate extends ViewDelegate {

    public ActivityDelegate(Activity activity, View contentView) {
        super(activity, contentView);
    }

    /**
     * Both flags default to true and are only stored and returned here; nothing in this class
     * changes behaviour based on them.
     */
    boolean primaryEnabled = true;
    boolean secondaryEnabled = true;

    public boolean getPrimaryEnabled() {
        return primaryEnabled;
    }

    public void setPrimaryEnabled(boolean enabled) {
        this.primaryEnabled = enabled;
    }

    public boolean getSecondaryEnabled() {
        return secondaryEnabled;
    }

    public void setSecondaryEnabled(boolean enabled) {
        this.secondaryEnabled = enabled;
    }

    public abstract boolean consumeBackPress();

    public abstract void updateContent(Object content, boolean ignoreDraftCheck);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Returning false reports the key as not handled, so by default every key event is left to
     * other handlers.
     */
    public boolean onKeyDown(int keyCode, KeyEvent evt) {
        return false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onDestroy();

    public abstract void finish();

    public boolean canDisplayContent() {
        return true;
    }

    public boolean isAnonymousUser() {
        // Casts the activity's Application to ZhiyueApplication, so this only works when the app
        // runs with that Application class.
        return ((ZhiyueApplication) activity.getApplication()).getAppModel().isUserAnonymous();
    }

    /**
     * 若 contentView 为 ViewStub，则将其展开并替换；始终返回 true
     */
    public boolean inflateStub(Bundle savedInstanceState, Object content) {
        // Once inflated, contentView is no longer a ViewStub, so a second call just returns true
        // and leaves the view alone. The savedInstanceState and content arguments are not used by
        // this default.
        if (contentView != null && ViewStub.class.isAssignableFrom(contentView.getClass()))
            contentView = ((ViewStub) contentView).inflate();
        return true;
    }

}
