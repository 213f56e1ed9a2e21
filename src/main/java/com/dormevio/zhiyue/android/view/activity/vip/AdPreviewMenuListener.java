package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.DialogInterface;

import com.dormevio.zhiyue.android.model.meta.user.User;

/**
 * The owner's ad options with a link: preview, then those without one (edit, delete, cancel).
 */
class AdPreviewMenuListener extends AdMenuListener {

    AdPreviewMenuListener(OtherProfileHeaderPresenter parent, User user) {
        super(parent, user);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Preview takes index 0. The rest shift down by one to the base menu, so 2 becomes 1,
        // which is delete.
        if (which == 0) {
            dialog.dismiss();
            parent.openAdTarget(user.getUserAd());
        } else {
            super.onClick(dialog, which - 1);
        }
    }
}
