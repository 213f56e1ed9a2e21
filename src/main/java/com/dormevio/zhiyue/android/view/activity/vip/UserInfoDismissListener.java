/*
 * When the popup is dismissed, makes the activity window fully opaque again and clears its
 * dim-behind flag.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * When the block popup closes, the screen behind it is no longer dimmed.
 */
class UserInfoDismissListener implements PopupWindow.OnDismissListener {

    final OtherProfileHeaderPresenter parent;

    UserInfoDismissListener(OtherProfileHeaderPresenter parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = parent.activity.getWindow().getAttributes();
        // The params must be written back with setAttributes; changing the returned object alone
        // does not update the window.
        lp.alpha = 1f;
        parent.activity.getWindow().setAttributes(lp);
        parent.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
