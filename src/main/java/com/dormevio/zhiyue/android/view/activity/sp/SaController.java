/*
 * Page controller for the service accounts panel; it passes the activity and root view to the base
 * together with the panel_sa string.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.frame.BasePageController;

/**
 * The service accounts tab.
 */
public class SaController extends BasePageController {

    public SaController(Activity activity, View rootView, int codeBase) {
        super(activity, rootView, R.string.panel_sa);
    }
}
