/*
 * On click, asks the header presenter for the user's share data and passes its title, text, link
 * and first image to a ShareHandler. A null share shows a toast instead. The handler's close
 * listener does nothing.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.community.ShareInfo;

/**
 * Shares the user's profile: its share text goes to the phone's share chooser.
 */
class ShareClickListener implements View.OnClickListener {

    final OtherProfileHeaderPresenter parent;
    final com.dormevio.zhiyue.android.model.meta.user.User user;

    ShareClickListener(OtherProfileHeaderPresenter parent, com.dormevio.zhiyue.android.model.meta.user.User user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        ShareInfo share = parent.buildShareData(user);
        // A null share means the user cannot be shared; the toast ends the click there.
        if (share == null) {
            com.dormevio.zhiyue.android.utils.ToastUtils.showToast(parent.activity, "该用户暂不能分享");
            return;
        }
        new ShareHandler(parent.activity, new ShareHandler.CloseListener() {
            @Override
            public void onClose() {
            }
        }).share(share.getTitle(), share.getText(), share.getUrl(), share.getFirstImage());
    }
}
