package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.frame.BasePageController;

/**
 * The "more" tab: the app's other channels.
 */
public class MoreController extends BasePageController {

    public MoreController(Activity activity, View rootView) {
        super(activity, rootView, R.string.panel_more);
    }
}
