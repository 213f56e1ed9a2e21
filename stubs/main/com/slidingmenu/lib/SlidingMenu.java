/* Stand-in for the SlidingMenu library's view (not served by any registry; the nested listener
   keeps the obfuscated names e / Ic() the app writes). A FrameLayout holding a menu view behind a
   content view. showMenu() slides the content aside (to the right for mode LEFT, to the left for
   mode RIGHT) by the menu's width less the behind offset; showContent() slides it back, and when
   the menu was showing, tells the closed listener (e.Ic()). A horizontal drag of more than a third
   of the width opens or closes the menu the same way. attachToActivity moves the activity's
   content (SLIDING_CONTENT) or whole window view (SLIDING_WINDOW) into this view. */
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    /** Told when the menu has closed. */
    public interface e {
        void Ic();
    }

    private final FrameLayout menuFrame;
    private final FrameLayout contentFrame;
    private final int touchSlop;
    private int mode = LEFT;
    private int behindOffset;
    private boolean menuShowing;
    private e closedListener;
    private float downX;
    private boolean dragging;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        menuFrame = new FrameLayout(context);
        contentFrame = new FrameLayout(context);
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menuFrame.setVisibility(INVISIBLE);
    }

    /**
     * Accepts only LEFT and RIGHT; the SlidingMenu library also has a LEFT_RIGHT mode with menus
     * on both sides, which this stub rejects with an IllegalArgumentException.
     */
    public void setMode(int mode) {
        if (mode != LEFT && mode != RIGHT) {
            throw new IllegalArgumentException("mode must be LEFT or RIGHT");
        }
        this.mode = mode;
        place();
    }

    /** How much of the content stays on screen while the menu shows, in pixels. */
    public void setBehindOffset(int pixels) {
        behindOffset = pixels;
        place();
    }

    public void setContent(View content) {
        contentFrame.removeAllViews();
        if (content != null) {
            contentFrame.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnClosedListener(e listener) {
        closedListener = listener;
    }

    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup host = slideStyle == SLIDING_CONTENT ? (ViewGroup) decor.findViewById(android.R.id.content) : decor;
        View content = new FrameLayout(activity);
        if (slideStyle == SLIDING_CONTENT) {
            FrameLayout moved = (FrameLayout) content;
            while (host.getChildCount() > 0) {
                View child = host.getChildAt(0);
                host.removeViewAt(0);
                moved.addView(child);
            }
        } else {
            content = host.getChildAt(0);
            host.removeView(content);
        }
        setContent(content);
        host.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /**
     * Moves the content at once, with no sliding animation, unlike the library, where showMenu()
     * animates the slide.
     */
    public void showMenu() {
        menuShowing = true;
        place();
    }

    public void showContent() {
        boolean wasShowing = menuShowing;
        menuShowing = false;
        place();
        if (wasShowing && closedListener != null) {
            closedListener.Ic();
        }
    }

    private void place() {
        menuFrame.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
        int shift = Math.max(0, getWidth() - behindOffset);
        contentFrame.setTranslationX(!menuShowing ? 0 : mode == LEFT ? shift : -shift);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || Math.abs(event.getX() - downX) > touchSlop;
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > getWidth() / 3f) {
                    boolean opening = mode == LEFT ? dx > 0 : dx < 0;
                    if (opening) {
                        showMenu();
                    } else {
                        showContent();
                    }
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
