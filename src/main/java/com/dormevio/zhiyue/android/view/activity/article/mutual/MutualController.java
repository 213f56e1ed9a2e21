package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.frame.BasePageController;

/**
 * The mutual-help tab: questions neighbours asked.
 */
public class MutualController extends BasePageController {

    final int codeBase;

    public MutualController(Activity activity, View rootView, int codeBase) {
        super(activity, rootView);
        this.codeBase = codeBase;
    }

    @Override
    public boolean initView(Bundle savedInstanceState, Object payload) {
        showText(getString(R.string.panel_mutual));
        return super.initView(savedInstanceState, payload);
    }
}
