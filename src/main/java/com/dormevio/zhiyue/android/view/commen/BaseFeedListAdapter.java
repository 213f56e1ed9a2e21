package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;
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
                    BaseFeedListAdapter.this.loadListener.onLoadRequested(false);
                }
            }
        });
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

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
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
