/*
 * When the fail view's retry is triggered, calls the activity's loadUser again.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

class UserInfoRetryListener implements com.dormevio.zhiyue.android.view.activity.article.LoadFailView.RetryListener
{
    final OtherUserInfoActivity activity;

    UserInfoRetryListener(OtherUserInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRetry()
    {
        activity.loadUser();
    }
}
