package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged feed in a LoadMoreListView: rows of the given layout bound by the source. A pull asks
 * the listener to refresh; reaching the end, while there is more, asks it for the next page.
 */
public class BaseFeedListAdapter<T> extends BaseAdapter {

    /** Asked to reload the feed, or to load the page after the rows it has. */
    public interface LoadMoreListener {
        /**
         * The adapter passes false here, both on a pull and from loadData(true).
         */
        void onRefresh(boolean append);

        /**
         * rows is a copy of the current data, so the listener may keep it while the adapter
         * changes.
         */
        void onLoadMore(List<Object> rows);
    }

    protected final Activity activity;
    private final int layoutId;
    private final LoadMoreListView listView;
    private final View emptyView;
    private final ViewHolderListAdapter.FeedItemSource source;
    private final LoadMoreListener loadMoreListener;
    private final List<T> data = new ArrayList<>();
    private View headerView;

    public BaseFeedListAdapter(Activity activity, int layoutId, LoadMoreListView listView, View emptyView,
                               ViewHolderListAdapter.FeedItemSource source, final LoadMoreListener loadMoreListener) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.listView = listView;
        this.emptyView = emptyView;
        this.source = source;
        this.loadMoreListener = loadMoreListener;
        // The adapter goes on the inner list view, and a pull is wired to onRefresh(false).
        listView.getRefreshableView().setAdapter(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreListener.onRefresh(false);
            }
        });
    }

    /** Rows whose layout depends on the item (getItemLayout), made anew each time. */
    public BaseFeedListAdapter(Activity activity, LoadMoreListView listView, View emptyView,
                               ViewHolderListAdapter.FeedItemSource source, LoadMoreListener loadMoreListener) {
        // layoutId is 0 here, so getItemLayout must be overridden to return a real layout; a
        // layout other than layoutId is never recycled.
        this(activity, 0, listView, emptyView, source, loadMoreListener);
    }

    public ViewHolderListAdapter.FeedItemHolder createViewHolder(View view) {
        return new ViewHolderListAdapter.FeedItemHolder();
    }

    public ViewHolderListAdapter.FeedItemHolder createViewHolder(View view, int viewType) {
        return createViewHolder(view);
    }

    protected int getItemLayout(Object item) {
        return layoutId;
    }

    public List<T> getData() {
        return data;
    }

    public int getDataCount() {
        return data.size();
    }

    public void setData(List<T> items) {
        // The list is copied before clear(), so passing getData() itself keeps its rows; a null
        // list empties the feed.
        List<T> copy = items == null ? null : new ArrayList<>(items);
        data.clear();
        if (copy != null) {
            data.addAll(copy);
        }
        // This only hides the empty view; an empty list leaves it as it was, and showNoData is
        // what shows it.
        if (emptyView != null && !data.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }

    public void appendData(List<T> items) {
        if (items != null) {
            // A null list appends nothing but still redraws.
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        if (hasMore) {
            listView.setMore(new LoadMoreListView.LoadMoreListener() {
                @Override
                public boolean onLoadMore() {
                    // Hands over a copy of the rows, not the live list.
                    loadMoreListener.onLoadMore(new ArrayList<Object>(data));
                    return true;
                }
            });
        } else {
            // This is the same no-more state that showNoData sets.
            listView.setNoMoreData();
        }
    }

    /**
     * The feed has nothing: no rows, no more pages, and the empty view shows the text.
     */
    public void showNoData(String text) {
        // The rows go first, then the list's end state, then the empty view.
        data.clear();
        notifyDataSetChanged();
        listView.setNoMoreData();
        if (emptyView != null) {
            // Text is set only on a TextView and only when non-empty; otherwise the empty view
            // keeps its own text.
            if (emptyView instanceof android.widget.TextView && text != null && text.length() > 0) {
                ((android.widget.TextView) emptyView).setText(text);
            }
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A load ended: the pull indicator and the page loading stop.
     */
    public void finishLoading() {
        // The pull indicator is completed only while a pull runs, but the page loading is stopped
        // either way.
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
        listView.stopLoadMore();
    }

    public void onLoadComplete() {
        finishLoading();
    }

    public boolean isRefreshing() {
        return listView.isRefreshing();
    }

    public boolean isLoadingMore() {
        return listView.isLoadingMore();
    }

    /** Starts a refresh as a pull does: the listener is asked to reload the feed. */
    public void setRefreshing() {
        listView.setRefreshing();
    }

    /** The view shown above the rows, in place of the one shown before. */
    public void setHeaderView(View view) {
        if (headerView != null) {
            // The old header is removed first, so this adapter keeps at most one header on the
            // list.
            listView.getListView().removeHeaderView(headerView);
        }
        headerView = view;
        if (view != null) {
            listView.getListView().addHeaderView(view);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int layout = getItemLayout(data.get(position));
        // A recycled view is reused only when the item's layout is layoutId; any other layout gets
        // a fresh row, because convertView may have been built from a different layout.
        if (view == null || layout != layoutId) {
            view = activity.getLayoutInflater().inflate(layout, parent, false);
            // viewType is always 0 here.
            view.setTag(createViewHolder(view, 0));
        }
        // The source binds into the holder kept in the view's tag, and ItemInfo carries the
        // position.
        source.bind(view, (ViewHolderListAdapter.FeedItemHolder) view.getTag(), data.get(position),
                new ViewHolderListAdapter.ItemInfo(position));
        return view;
    }

    /** Loads the feed again (clear) or its next page, through the listener. */
    public void loadData(boolean clear) {
        if (clear) {
            // Does what a pull does, but does not show the pull indicator.
            loadMoreListener.onRefresh(false);
        } else {
            loadMoreListener.onLoadMore(new ArrayList<Object>(data));
        }
    }

    /** Whether reaching the end of the list asks for the next page. */
    public void setLoadMoreEnabled(boolean enabled) {
        // Same as setHasMore.
        setHasMore(enabled);
    }
}
