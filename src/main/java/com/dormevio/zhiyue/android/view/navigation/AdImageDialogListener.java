/*
 * A click opens the ad's show page in SimpleBorwser, inside the controller's activity, titled with
 * the show's title. The ad's getShow() must be non-null, since it is read without a check.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

/**
 * The square ad's dialog (image form): viewing the ad opens its page.
 */
class AdImageDialogListener implements ConfirmDialog.ClickListener {
    final DistrictMenuController parent;
    final MixFeedItemBvo ad;

    AdImageDialogListener(DistrictMenuController parent, MixFeedItemBvo ad) {
        this.parent = parent;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored; only the ad chosen at construction decides the page.
        SimpleBorwser.start(parent.getActivity(), ad.getShow().getTitle(), ad.getShow().getUrl());
    }
}
