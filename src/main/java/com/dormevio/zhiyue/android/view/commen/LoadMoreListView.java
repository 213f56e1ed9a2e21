package com.dormevio.zhiyue.android.view.commen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that also hands its touch events to a listener first; a listener that consumes one keeps
 * it from the list.
 */
public class LoadMoreListView extends ListView {

    public interface TouchEventListener {
        boolean onTouchEvent(MotionEvent ev);
    }

    private TouchEventListener touchEventListener;

    public LoadMoreListView(Context context) {
        super(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEventListener(TouchEventListener listener) {
        touchEventListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchEventListener != null && touchEventListener.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
