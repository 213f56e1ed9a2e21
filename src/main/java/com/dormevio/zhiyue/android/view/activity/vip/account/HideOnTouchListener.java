package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch on the panel hides it (8 is GONE) and consumes the event.
 */
class HideOnTouchListener implements View.OnTouchListener {
    final FilterToggleClickListener owner;

    HideOnTouchListener(FilterToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setVisibility(8);
        return true;
    }
}
