/*
 * Applies a loaded user to the user info activity. On success it sets the title, hides the fail
 * view and builds a profile controller for the "all" type. A user not on the blacklist is then
 * loaded and shown, while a blacklisted one gets a transparent title bar and no load. On failure
 * it toasts and shows the fail view.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.controller.UserProfileController;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.UserLoader;

class UserInfoLoadCallback implements UserLoader.Callback

{
    
    final OtherUserInfoActivity activity;
    UserInfoLoadCallback(OtherUserInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBeginLoad()
    {
    }

    @Override
    public void handle(Exception e, User user)
    {

        if (e == null && user != null)
        {
            activity.tvTitle.setText(user.getName());
            activity.loadFailView.setVisibility(View.GONE, false);
            // The controller is created even for blacklisted users, so it exists whichever branch
            // follows.
            activity.profileController = new UserProfileController(activity.getActivity(), activity.listView,
                    activity.userId, "all", user);

            // 判断是否在黑名单
            if(!user.getCodeBlackList())
            {
                activity.profileController.load(true);
                activity.showUser(user);
                activity.blocked = false;
            }else{
                activity.titleBar.getBackground().setAlpha(0);
                activity.blocked = true;
            }
        } else
        {
            ToastUtils.showToast(activity.getActivity(), "加载失败");
            activity.loadFailView.setVisibility(View.VISIBLE, false);
        }
    }
}
