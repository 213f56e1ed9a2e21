/*
 * Feeds every touch to a GestureDetector and returns its verdict. A confirmed single tap goes to
 * the listener, and a double tap toggles the view's own scaleX and scaleY between 1 and 2.
 */
package com.dormevio.zhiyue.android.view.widget.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image view that zooms: a double tap doubles the scale or returns it to 1, and a single tap
 * goes to the OnSingleTapListener.
 */
public class ImageViewTouch extends ImageView {

    public interface OnSingleTapListener {
        void onSingleTap();
    }

    private OnSingleTapListener singleTapListener;
    private final GestureDetector detector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the detector's result true, so the view keeps
                // receiving the rest of the gesture; with false, no tap would ever be recognised.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed taps wait out the double-tap timeout, so a double tap never also fires
                // the listener.
                if (singleTapListener != null) {
                    singleTapListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any scale above 1 goes back to 1, and exactly 1 becomes 2: a first double tap
                // gives 2, a second gives 1.
                float scale = getScaleX() > 1f ? 1f : 2f;
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void setSingleTapListener(OnSingleTapListener listener) {
        this.singleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Replaces ImageView's own touch handling entirely.
        return detector.onTouchEvent(event);
    }
}
