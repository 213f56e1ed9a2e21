package com.dormevio.zhiyue.android.view.commen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A pull-to-refresh list that asks for the next page when it is scrolled to its last row. While a
 * page is loading (isLoadingMore) no other page is asked for; setMore and setNoMoreData end it.
 */
public class LoadMoreListView extends PullToRefreshListView {

    /** Told of the list's scrolling. */
    public interface ScrollListener extends AbsListView.OnScrollListener {
    }

    /** Sees the list's touch events first; one it consumes does not reach the list. */
    public interface TouchEventListener {
        boolean onTouchEvent(MotionEvent ev);
    }

    /** Asked for the next page; answers whether a load was started. */
    public interface LoadMoreListener {
        boolean onLoadMore();
    }

    private AbsListView.OnScrollListener scrollListener;
    private TouchEventListener touchEventListener;
    private LoadMoreListener moreListener;
    private boolean loadingMore;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The end-of-list check lives in this inner listener. setOnScrollListener only stores the
        // caller's listener, which is forwarded from here, so the check cannot be replaced.
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // The last row is on screen. For example, first 5 plus 6 visible reaches 11 of 11.
                // An empty list (total 0) never asks for a page.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * More pages exist: the listener is asked for the next one when the end is reached.
     */
    public void setMore(LoadMoreListener listener) {
        moreListener = listener;
        // Cleared so the first time the end is reached under the new listener, a page is asked
        // for.
        loadingMore = false;
    }

    public void setNoMoreData() {
        moreListener = null;
        loadingMore = false;
    }

    /**
     * A first page is being loaded: no next page is asked for until it arrives.
     */
    public void setLoadingData() {
        // loadingMore is left as it is. With no listener, loadMore asks for nothing until setMore
        // is called.
        moreListener = null;
    }

    public void setLoadingMore() {
        loadingMore = true;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    public void stopRefresh() {
        onRefreshComplete();
    }

    public void setTouchEventListener(TouchEventListener listener) {
        touchEventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A consumed event returns true here and never reaches the list or its pull handling.
        if (touchEventListener != null && touchEventListener.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public ListView getListView() {
        return getRefreshableView();
    }

    private void loadMore() {
        // No page is asked for while one is loading or while a pull refresh is running.
        if (moreListener != null && !loadingMore && !isRefreshing()) {
            // The listener may refuse (false) when it is busy; it is asked before the flag is set.
            loadingMore = moreListener.onLoadMore();
        }
    }
}
