package com.dormevio.zhiyue.android.view.activity.creator;

import android.app.Activity;
import android.view.View;

/**
 * A part of the home screen shown in its own frame (a tab's content), driven by its activity.
 */
public abstract class Panel extends ActivityDelegate {

    public Panel(Activity activity, View contentView) {
        super(activity, contentView);
    }
}
