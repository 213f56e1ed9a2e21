package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

/**
 * Opens the popup with the block action under the title bar's menu button.
 */
class ShowDialogClickListener implements View.OnClickListener {

    final OtherProfileHeaderPresenter parent;

    ShowDialogClickListener(OtherProfileHeaderPresenter parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed on to showUserInfoPopup.
        parent.showUserInfoPopup(v);
    }
}
