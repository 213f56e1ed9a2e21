package com.dormevio.zhiyue.android.view.activity.sp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.frame.BasePageController;

/**
 * The service providers tab.
 */
public class SpController extends BasePageController {

    final int codeBase;

    public SpController(Activity activity, View rootView, int codeBase) {
        super(activity, rootView);
        this.codeBase = codeBase;
    }

    @Override
    public boolean initView(Bundle savedInstanceState, Object payload) {
        showText(getString(R.string.panel_sp));
        return super.initView(savedInstanceState, payload);
    }
}
