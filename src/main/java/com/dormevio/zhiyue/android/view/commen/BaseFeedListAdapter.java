package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed list's adapter: its rows' data under an optional header view, a refresh and a load-more
 * state, and the load listener asked for a refresh (true) or the next page (false). A tap on a
 * row goes to the binder.
 */
public abstract class BaseFeedListAdapter<T> extends BaseAdapter {

    public interface LoadMoreListener {
        void onLoadRequested(boolean refresh);

        /** The list, holding these items, wants its next page. */
        default void onDataLoaded(List<Object> items) {
            onLoadRequested(false);
        }
    }

    protected final Activity activity;
    protected final LoadMoreListView listView;
    protected final BaseFeedBinder<T> binder;
    final LoadMoreListener loadListener;
    View headerView;
    List<T> data = new ArrayList<>();
    boolean hasMore;
    boolean refreshing;
    boolean loadingMore;
    /** Rows built from an item layout and filled by an item source (the second constructor). */
    int layoutId;
    ViewHolderListAdapter.FeedItemSource source;
    /** A next page was asked for: the next setData adds to the rows. */
    boolean appendNext;

    public BaseFeedListAdapter(Activity activity, LoadMoreListView listView, View headerView, BaseFeedBinder<T> binder,
                               LoadMoreListener loadListener) {
        this.activity = activity;
        this.listView = listView;
        this.binder = binder;
        this.loadListener = loadListener;
        setHeaderView(headerView);
        listView.setAdapter(this);
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore && !loadingMore && !refreshing) {
                    loadingMore = true;
                    appendNext = source != null;
                    BaseFeedListAdapter.this.loadListener.onDataLoaded(new ArrayList<Object>(data));
                }
            }
        });
    }

    /**
     * Rows inflated from layoutId, their holder made by createViewHolder and filled by the source;
     * the footer is shown under the rows.
     */
    @SuppressWarnings("unchecked")
    public BaseFeedListAdapter(Activity activity, int layoutId, LoadMoreListView listView, View footerView,
                               ViewHolderListAdapter.FeedItemSource source, LoadMoreListener loadListener) {
        this(activity, listView, null, source instanceof BaseFeedBinder ? (BaseFeedBinder<T>) source : null, loadListener);
        this.layoutId = layoutId;
        this.source = source;
        if (footerView != null) {
            listView.addFooterView(footerView);
        }
    }

    public ViewHolderListAdapter.FeedItemHolder createViewHolder(View view) {
        return new ViewHolderListAdapter.FeedItemHolder();
    }

    /** The asked-for page arrived (or failed). */
    public void finishLoading() {
        onLoadComplete();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(layoutId, parent, false);
            convertView.setTag(createViewHolder(convertView));
        }
        source.bind(convertView, (ViewHolderListAdapter.FeedItemHolder) convertView.getTag(), data.get(position),
                new ViewHolderListAdapter.ItemInfo(position));
        return convertView;
    }

    public void setHeaderView(View view) {
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }
        headerView = view;
        if (view != null) {
            listView.addHeaderView(view);
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        if (appendNext) {
            appendNext = false;
            if (data != null) {
                this.data.addAll(data);
            }
            notifyDataSetChanged();
            return;
        }
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return data.size();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Starts a refresh: the listener is asked to load the first page again. */
    public void setRefreshing() {
        refreshing = true;
        loadListener.onLoadRequested(true);
    }

    public void onLoadComplete() {
        refreshing = false;
        loadingMore = false;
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
        return position;
    }

    /** Sends a tap on a row (or on a view inside it) to the binder. */
    protected void onRowClick(View view, int position) {
        binder.onItemClick(view, data.get(position), new ViewHolderListAdapter.ItemInfo(position));
    }
}
