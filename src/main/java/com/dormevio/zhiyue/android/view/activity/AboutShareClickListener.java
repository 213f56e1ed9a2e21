/*
 * Click listener for the About page's share button; it opens the share screen with share info that
 * was loaded earlier.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.SocialShare;

/**
 * Opens the share screen with the app's share info.
 */
class AboutShareClickListener implements View.OnClickListener {

    final ShareInfoCallback callback;
    final SocialShare share;

    AboutShareClickListener(ShareInfoCallback callback, SocialShare share) {
        this.callback = callback;
        this.share = share;
    }

    @Override
    public void onClick(View v) {
        // The share screen is started from the activity held by the given callback.
        ShareActivity.start(callback.activity, share);
    }
}
