package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.task.VipLoginTask;

/**
 * A VIP app needs a user: with one the splash goes on to main, without one it asks for a login
 * (request code 1).
 */
class VipLoginCallback implements VipLoginTask.Callback {

    private final SplashActivityBase activity;

    VipLoginCallback(SplashActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(User user) {
        // With a user, main opens at once; with none, the login screen is started under request
        // code 1.
        if (user != null) {
            activity.onEnterMain();
        } else {
            VipLoginActivity.startForResult(activity, 1);
        }
    }
}
