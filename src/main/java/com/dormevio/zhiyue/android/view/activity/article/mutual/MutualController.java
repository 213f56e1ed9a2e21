/*
 * Page controller for the mutual-help tab; it only passes the activity, the root view and the
 * tab's title string to the base page controller.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.frame.BasePageController;

/**
 * The mutual-help tab: questions neighbours asked.
 */
public class MutualController extends BasePageController {

    public MutualController(Activity activity, View rootView, int codeBase) {
        super(activity, rootView, R.string.panel_mutual);
    }
}
