package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.frame.BasePageController;

/**
 * The topics tab: the app's topics.
 */
public class TopicFragment extends BasePageController {

    final boolean showHeader;

    public TopicFragment(Activity activity, View rootView, boolean showHeader) {
        super(activity, rootView);
        this.showHeader = showHeader;
    }

    @Override
    public boolean initView(Bundle savedInstanceState, Object payload) {
        showText(getString(R.string.panel_topic));
        return super.initView(savedInstanceState, payload);
    }
}
