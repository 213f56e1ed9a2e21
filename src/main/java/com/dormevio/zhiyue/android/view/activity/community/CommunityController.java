package com.dormevio.zhiyue.android.view.activity.community;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.frame.BasePageController;

/**
 * The community tab.
 */
public class CommunityController extends BasePageController {

    public CommunityController(Activity activity, View rootView, int codeBase) {
        super(activity, rootView, R.string.panel_community);
    }
}
