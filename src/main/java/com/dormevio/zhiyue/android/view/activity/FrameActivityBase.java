package com.dormevio.zhiyue.android.view.activity;

import android.view.ViewGroup;

import com.dormevio.zhiyue.android.utils.ViewFocusUtils;

/**
 * Base of the framed screens: a click on the screen's frame (the root of its layout, reached by
 * any click no child view takes) goes to handleClick, which puts the keyboard away. Messages are
 * shown as toasts.
 */
public class FrameActivityBase extends ZhiyueActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The layout's root is the first child of android.R.id.content. Only this overload of
        // setContentView sets its listener.
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        content.getChildAt(0).setOnClickListener(new FrameActivityClickListener(this));
    }

    /**
     * Overridable. By default a tap outside any child view hides the keyboard.
     */
    protected void handleClick() {
        ViewFocusUtils.hideKeyboard(getWindow().getDecorView(), this, false);
    }

    public void showMessage(int resId) {
        showToastRes(resId);
    }
}
