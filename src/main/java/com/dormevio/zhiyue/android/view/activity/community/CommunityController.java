package com.dormevio.zhiyue.android.view.activity.community;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.frame.BasePageController;

/**
 * The community tab.
 */
public class CommunityController extends BasePageController {

    final int codeBase;

    public CommunityController(Activity activity, View rootView, int codeBase) {
        super(activity, rootView);
        this.codeBase = codeBase;
    }

    @Override
    public boolean initView(Bundle savedInstanceState, Object payload) {
        showText(getString(R.string.panel_community));
        return super.initView(savedInstanceState, payload);
    }
}
