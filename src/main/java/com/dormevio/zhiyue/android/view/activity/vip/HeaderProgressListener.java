/*
 * Shows or hides the activity's header progress view on request. The view is looked up by id on
 * each call, so the layout must contain it, or the call fails on a null view.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.commen.HeaderCallback;

class HeaderProgressListener implements HeaderCallback
{
    final OtherUserInfoActivity activity;

    HeaderProgressListener(OtherUserInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void showProgress()
    {
        activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress()
    {
        activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
    }

}
