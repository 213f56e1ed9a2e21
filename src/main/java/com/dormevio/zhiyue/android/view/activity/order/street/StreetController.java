package com.dormevio.zhiyue.android.view.activity.order.street;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.frame.BasePageController;

/**
 * The shop street tab (or, as a group, the group-buy tab) of one clip; it shows the clip's name.
 */
public class StreetController extends BasePageController {

    final String name;

    public StreetController(Activity activity, View rootView, int codeBase, String clipId, String name, boolean isGroup) {
        super(activity, rootView);
        this.name = name;
    }

    @Override
    public boolean initView(Bundle savedInstanceState, Object payload) {
        // The clip's name is shown first, then the base setup runs. Its result is returned
        // unchanged.
        showText(name);
        return super.initView(savedInstanceState, payload);
    }
}
