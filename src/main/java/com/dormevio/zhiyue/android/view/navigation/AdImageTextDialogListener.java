/*
 * For the image-and-text dialog, a click opens the ad's show URL in SimpleBorwser from the
 * controller's activity, using the show's title. getShow() is dereferenced directly, so it must be
 * non-null.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

/**
 * The square ad's dialog (image and text form): viewing the ad opens its page.
 */
class AdImageTextDialogListener implements ConfirmDialog.ClickListener {
    final DistrictMenuController parent;
    final MixFeedItemBvo ad;

    AdImageTextDialogListener(DistrictMenuController parent, MixFeedItemBvo ad) {
        this.parent = parent;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        // The same ad is opened whichever view of the dialog was clicked.
        SimpleBorwser.start(parent.getActivity(), ad.getShow().getTitle(), ad.getShow().getUrl());
    }
}
