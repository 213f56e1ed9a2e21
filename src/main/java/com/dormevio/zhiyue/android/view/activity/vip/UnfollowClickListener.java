package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.view.task.FollowTask;

/**
 * Stops following the shown user; the follow callback turns the button back.
 */
class UnfollowClickListener implements View.OnClickListener {

    final OtherProfileHeaderPresenter parent;

    UnfollowClickListener(OtherProfileHeaderPresenter parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The result goes to FollowActionCallback, wrapping a new LikeClickListener for the same
        // presenter.
        new FollowTask(parent.zhiyueModel).unfollow(parent.userId,
                new FollowActionCallback(new LikeClickListener(parent)));
    }
}
