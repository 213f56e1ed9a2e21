package com.dormevio.zhiyue.android.view.activity.sp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.frame.BasePageController;

/**
 * The service accounts tab.
 */
public class SaController extends BasePageController {

    final int codeBase;

    public SaController(Activity activity, View rootView, int codeBase) {
        super(activity, rootView);
        this.codeBase = codeBase;
    }

    @Override
    public boolean initView(Bundle savedInstanceState, Object payload) {
        showText(getString(R.string.panel_sa));
        return super.initView(savedInstanceState, payload);
    }
}
