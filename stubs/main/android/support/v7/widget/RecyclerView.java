/* Stand-in for the support library's RecyclerView (not served by any registry): a small working
   list. With an adapter and a layout manager set, it makes one ViewHolder per position (through
   the adapter's onCreateViewHolder/onBindViewHolder; holders of the same view type are reused when
   the data changes) and keeps their item views as its direct children, laid out one after another
   down (or across) as the LinearLayoutManager says. Any notify call from the adapter re-binds the
   rows. It scrolls by dragging (no fling) and by scrollToPosition/smoothScrollToPosition (which
   jump), and reports scrolling to its OnScrollListeners. Views are not recycled off screen. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final int touchSlop;
    private int contentLength;
    private int pendingScrollPosition = NO_POSITION;
    private int scrollState = SCROLL_STATE_IDLE;
    private float lastTouch;
    private float downTouch;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        rebuild();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.hosts.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.hosts.add(this);
        }
        for (ViewHolder holder : holders) {
            holder.position = NO_POSITION;
        }
        holders.clear();
        removeAllViews();
        rebuild();
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Same as addOnScrollListener, under the short name the app calls. */
    public void a(OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        pendingScrollPosition = position;
        if (isLaidOut() && !isLayoutRequested()) {
            applyPendingScroll();
        } else {
            requestLayout();
        }
    }

    /**
     * Jumps at once, as scrollToPosition does, and never reports a settling state. The support
     * library's version animates the scroll and passes through SCROLL_STATE_SETTLING.
     */
    public void smoothScrollToPosition(int position) {
        scrollToPosition(position);
    }

    private boolean vertical() {
        return layoutManager == null || layoutManager.canScrollVertically();
    }

    /** Re-creates the rows from the adapter, reusing holders of the same view type. */
    void rebuild() {
        SparseArray<List<ViewHolder>> spare = new SparseArray<>();
        for (ViewHolder holder : holders) {
            List<ViewHolder> list = spare.get(holder.itemViewType);
            if (list == null) {
                list = new ArrayList<>();
                spare.put(holder.itemViewType, list);
            }
            list.add(holder);
            holder.position = NO_POSITION;
        }
        holders.clear();
        removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        int count = adapter.getItemCount();
        // Every position is created and bound on each rebuild, so onBindViewHolder runs for the
        // whole list. The support library binds only the rows that fit in view.
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            List<ViewHolder> list = spare.get(type);
            ViewHolder holder = list != null && !list.isEmpty() ? list.remove(0) : adapter.createHolder(this, type);
            holder.position = position;
            holders.add(holder);
            adapter.bindHolder(holder, position);
            addView(holder.itemView);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = vertical();
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int length = 0;
        int breadth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (vertical) {
                measureChildWithMargins(child, widthSpec, 0, free, 0);
                length += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                breadth = Math.max(breadth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            } else {
                measureChildWithMargins(child, free, 0, heightSpec, 0);
                length += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                breadth = Math.max(breadth, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        int width;
        int height;
        if (vertical) {
            width = resolveSize(breadth + getPaddingLeft() + getPaddingRight(), widthSpec);
            height = resolveSize(length + getPaddingTop() + getPaddingBottom(), heightSpec);
        } else {
            width = resolveSize(length + getPaddingLeft() + getPaddingRight(), widthSpec);
            height = resolveSize(breadth + getPaddingTop() + getPaddingBottom(), heightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = vertical();
        boolean reverse = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getReverseLayout();
        int offset = vertical ? getPaddingTop() : getPaddingLeft();
        int count = getChildCount();
        for (int n = 0; n < count; n++) {
            View child = getChildAt(reverse ? count - 1 - n : n);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (vertical) {
                int left = getPaddingLeft() + lp.leftMargin;
                int top = offset + lp.topMargin;
                child.layout(left, top, left + w, top + h);
                offset = top + h + lp.bottomMargin;
            } else {
                int left = offset + lp.leftMargin;
                int top = getPaddingTop() + lp.topMargin;
                child.layout(left, top, left + w, top + h);
                offset = left + w + lp.rightMargin;
            }
        }
        contentLength = offset + (vertical ? getPaddingBottom() : getPaddingRight());
        applyPendingScroll();
        scrollTo(getScrollX(), getScrollY());
    }

    private void applyPendingScroll() {
        if (pendingScrollPosition == NO_POSITION) {
            return;
        }
        int position = pendingScrollPosition;
        pendingScrollPosition = NO_POSITION;
        if (position < 0 || position >= holders.size()) {
            return;
        }
        View child = holders.get(position).itemView;
        if (vertical()) {
            scrollTo(0, child.getTop() - getPaddingTop());
        } else {
            scrollTo(child.getLeft() - getPaddingLeft(), 0);
        }
    }

    private int maxScroll() {
        return Math.max(0, contentLength - (vertical() ? getHeight() : getWidth()));
    }

    @Override
    public void scrollTo(int x, int y) {
        int max = maxScroll();
        if (vertical()) {
            super.scrollTo(0, Math.max(0, Math.min(y, max)));
        } else {
            super.scrollTo(Math.max(0, Math.min(x, max)), 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return vertical() ? contentLength : getHeight();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return vertical() ? getWidth() : contentLength;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return getWidth();
    }

    private float along(MotionEvent event) {
        return vertical() ? event.getY() : event.getX();
    }

    private void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScrollStateChanged(this, state);
            }
        }
    }

    private boolean startDragIfMoved(MotionEvent event) {
        float delta = along(event) - downTouch;
        if (Math.abs(delta) > touchSlop && maxScroll() > 0) {
            setScrollState(SCROLL_STATE_DRAGGING);
            lastTouch = along(event);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTouch = along(event);
                lastTouch = downTouch;
                return false;
            case MotionEvent.ACTION_MOVE:
                return scrollState == SCROLL_STATE_DRAGGING || startDragIfMoved(event);
            default:
                return scrollState == SCROLL_STATE_DRAGGING;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTouch = along(event);
                lastTouch = downTouch;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING && !startDragIfMoved(event)) {
                    return true;
                }
                int delta = Math.round(lastTouch - along(event));
                lastTouch = along(event);
                if (vertical()) {
                    scrollBy(0, delta);
                } else {
                    scrollBy(delta, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return vertical()
                ? new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** Places the rows: LinearLayoutManager is the one the app uses. */
    public abstract static class LayoutManager {

        public boolean canScrollVertically() {
            return false;
        }

        public boolean canScrollHorizontally() {
            return false;
        }
    }

    /** Gives the rows: makes a holder for a view type and fills it for a position. */
    public abstract static class Adapter<VH extends ViewHolder> {

        final List<RecyclerView> hosts = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        ViewHolder createHolder(RecyclerView parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.itemViewType = viewType;
            return holder;
        }

        @SuppressWarnings("unchecked")
        void bindHolder(ViewHolder holder, int position) {
            holder.position = position;
            onBindViewHolder((VH) holder, position);
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView host : new ArrayList<>(hosts)) {
                host.rebuild();
            }
        }

        /**
         * Rebuilds every row, unlike the support library, which inserts only the new range.
         * onBindViewHolder therefore runs again for rows that did not change.
         */
        public final void notifyItemRangeInserted(int start, int count) {
            notifyDataSetChanged();
        }

    }

    /** One row: its item view and the position it is bound to. */
    public abstract static class ViewHolder {

        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Told when the list scrolls (dx/dy in pixels) and when dragging starts or stops. */
    public abstract static class OnScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
