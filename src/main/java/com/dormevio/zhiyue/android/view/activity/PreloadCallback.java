/*
 * Receives the ad link from the preload task and attaches a click handler to the ad image only
 * when the link is not blank.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.StringUtils;

/**
 * Makes the ad image open the ad's link when tapped; the ad closes.
 */
class PreloadCallback {

    private final SplashAdActivity activity;

    PreloadCallback(SplashAdActivity activity) {
        this.activity = activity;
    }

    void onLoaded(final String link) {
        // A blank or null link leaves the image without a click handler here, so tapping it does
        // nothing.
        if (StringUtils.isBlank(link)) {
            return;
        }
        activity.findViewById(R.id.splash_ad_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link opens in whatever app handles ACTION_VIEW for it, and jumpAd then
                // leaves the ad just as the skip button does.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                activity.jumpAd(v);
            }
        });
    }
}
