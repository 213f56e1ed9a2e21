package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.user.User;

/**
 * A tap on the profile ad: its owner gets the ad's options, others open what it links to.
 */
class AdClickListener implements View.OnClickListener {

    final OtherProfileHeaderPresenter parent;
    final User user;

    AdClickListener(OtherProfileHeaderPresenter parent, User user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // isSelf is read at tap time, so the branch follows the presenter's current state.
        if (parent.isSelf) {
            parent.showAdOptions(user);
        } else {
            parent.openAdTarget(user.getUserAd());
        }
    }
}
