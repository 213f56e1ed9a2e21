package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * A pager inside a scrolling list: while it is touched, the list given is told not to take the
 * touch over, so a sideways swipe turns the page.
 */
public class UninterceptableViewPager extends ViewPager {

    private ViewGroup requestEventView;

    public UninterceptableViewPager(Context context) {
        super(context);
    }

    public UninterceptableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRequestEventView(ViewGroup view) {
        this.requestEventView = view;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (requestEventView != null) {
            int action = ev.getAction();
            // Down and move events stop the list from intercepting. Up and cancel give
            // interception back, so the list scrolls again after the gesture.
            requestEventView.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
