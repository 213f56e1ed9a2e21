/*
 * Handles the owner's pick in the ad options dialog: it always dismisses first, then edits on
 * index 0, asks to delete on index 1, and does nothing more for cancel or any other index.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.DialogInterface;

import com.dormevio.zhiyue.android.model.meta.user.User;

/**
 * The owner's ad options without a link: edit, delete, cancel.
 */
class AdMenuListener implements DialogInterface.OnClickListener {

    final OtherProfileHeaderPresenter parent;
    final User user;

    AdMenuListener(OtherProfileHeaderPresenter parent, User user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            parent.editAdDraft(user.getUserAd());
        } else if (which == 1) {
            parent.confirmDeleteAd(user.getUserAd());
        }
    }
}
