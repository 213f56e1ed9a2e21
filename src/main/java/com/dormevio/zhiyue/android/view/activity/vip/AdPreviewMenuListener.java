package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.DialogInterface;

import com.dormevio.zhiyue.android.model.meta.user.User;

/**
 * The owner's ad options with a link: preview, edit, delete, cancel.
 */
class AdPreviewMenuListener implements DialogInterface.OnClickListener {

    final OtherProfileHeaderPresenter parent;
    final User user;

    AdPreviewMenuListener(OtherProfileHeaderPresenter parent, User user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            parent.openAdTarget(user.getUserAd());
        } else if (which == 1) {
            parent.editAdDraft(user.getUserAd());
        } else if (which == 2) {
            parent.confirmDeleteAd(user.getUserAd());
        }
    }
}
