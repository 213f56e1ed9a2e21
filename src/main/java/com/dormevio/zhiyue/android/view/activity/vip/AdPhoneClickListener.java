/*
 * A tap on the ad's phone asks the header to show its call dialog for that number.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.user.User;

/**
 * Offers to call the profile ad's phone.
 */
class AdPhoneClickListener implements View.OnClickListener {

    final OtherProfileHeaderPresenter parent;
    final User user;

    AdPhoneClickListener(OtherProfileHeaderPresenter parent, User user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // The ad is read at tap time, so the number is the user's current ad phone.
        parent.showCallDialog(user.getUserAd().getPhone());
    }
}
