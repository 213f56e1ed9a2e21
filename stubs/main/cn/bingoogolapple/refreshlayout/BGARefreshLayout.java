/* Stand-in for the BGA pull-to-refresh layout (not served by any registry; the nested delegate
   keeps the obfuscated name a_2 the app writes). A vertical LinearLayout: the holder's header view
   (i.fx()) goes on top, hidden until used. Pulling down while the content is at its top shows the
   header and reports progress to the holder; releasing past the header's height starts refreshing
   (holder fB(), delegate f(this)) until fR() ends it. Pushing up while the content is at its end
   asks the delegate to load more (g(this)) if the holder allows loading more; fW() ends that. */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {

    /** Told when a refresh (f) or a load of more data (g, returns whether it started) begins. */
    public interface a_2 {
        void f(BGARefreshLayout layout);

        boolean g(BGARefreshLayout layout);
    }

    private static final int IDLE = 0;
    private static final int PULLING = 1;
    private static final int RELEASE = 2;
    private static final int REFRESHING = 3;

    private final int touchSlop;
    private a_2 delegate;
    private i holder;
    private View header;
    private int headerTopPadding;
    private int headerHeight;
    private boolean pullDownEnabled = true;
    private boolean loadingMore;
    private int state = IDLE;
    private float downY;
    private boolean dragging;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(a_2 delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(i holder) {
        if (header != null) {
            removeView(header);
        }
        this.holder = holder;
        header = holder.fx();
        headerHeight = 0;
        if (header != null) {
            headerTopPadding = header.getPaddingTop();
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            header.setVisibility(GONE);
        }
        holder.fy();
    }

    public void setPullDownRefreshEnable(boolean enable) {
        pullDownEnabled = enable;
    }

    /** Starts refreshing as if the user had pulled the header down and let go. */
    public void beginRefreshing() {
        if (state == REFRESHING || holder == null) {
            return;
        }
        state = REFRESHING;
        showHeader(0);
        holder.fB();
        if (delegate != null) {
            delegate.f(this);
        }
    }

    /** Ends refreshing. */
    public void fR() {
        if (state == REFRESHING) {
            holder.fC();
            toIdle();
        }
    }

    /** Ends loading more. */
    public void fW() {
        loadingMore = false;
    }

    private void toIdle() {
        state = IDLE;
        if (header != null) {
            header.setVisibility(GONE);
        }
        if (holder != null) {
            holder.fy();
        }
    }

    private void showHeader(int hiddenPart) {
        if (header != null) {
            header.setVisibility(VISIBLE);
            header.setPadding(header.getPaddingLeft(), headerTopPadding - hiddenPart, header.getPaddingRight(),
                    header.getPaddingBottom());
        }
    }

    private View content() {
        for (int n = 0; n < getChildCount(); n++) {
            if (getChildAt(n) != header) {
                return getChildAt(n);
            }
        }
        return null;
    }

    /** The header's full height, measured once before any of it is hidden. */
    private int headerHeight() {
        if (headerHeight == 0) {
            showHeader(0);
            header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerHeight = Math.max(1, header.getMeasuredHeight());
        }
        return headerHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                View content = content();
                if (dy > touchSlop && canPull() && (content == null || !content.canScrollVertically(-1))) {
                    dragging = true;
                } else if (dy < -touchSlop && content != null && !content.canScrollVertically(1)) {
                    beginLoadingMore();
                }
                return dragging;
            default:
                return dragging;
        }
    }

    private boolean canPull() {
        return pullDownEnabled && holder != null && header != null && state == IDLE;
    }

    private void beginLoadingMore() {
        if (!loadingMore && state != REFRESHING && holder != null && holder.loadingMoreEnabled && delegate != null) {
            loadingMore = delegate.g(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && event.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                }
                if (dragging) {
                    int distance = (int) Math.max(0, (event.getY() - downY) / 2);
                    int height = headerHeight();
                    float percent = Math.min(1f, distance / (float) height);
                    showHeader(Math.max(0, height - distance));
                    holder.c(percent, distance);
                    int next = distance >= height ? RELEASE : PULLING;
                    if (next != state) {
                        state = next;
                        if (next == RELEASE) {
                            holder.fA();
                        } else {
                            holder.fz();
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == RELEASE && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        state = IDLE;
                        beginRefreshing();
                    } else if (state != REFRESHING) {
                        toIdle();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
