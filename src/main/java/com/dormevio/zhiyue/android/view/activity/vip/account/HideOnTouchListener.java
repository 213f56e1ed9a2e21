package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch on the panel hides it and consumes the event.
 */
class HideOnTouchListener implements View.OnTouchListener {
    final FilterToggleClickListener owner;

    HideOnTouchListener(FilterToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setVisibility(View.GONE);
        return true;
    }
}
