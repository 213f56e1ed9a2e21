package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.dormevio.zhiyue.android.utils.ToastUtils;

import java.util.List;

/**
 * A plain list of rows of one layout in a LoadMoreListView: the source reads the items a page at
 * a time in the background (a pull reads the first page again, the end of the list the next),
 * fills each row and hears a tap on it.
 */
public class RowList<T> implements BaseFeedListAdapter.LoadMoreListener {

    /** Reads the items, fills a row (bindView) and opens a tapped one (onItemClick). */
    public abstract static class Source<T> extends BaseFeedBinder<T> {
        /** The page of items (a full one being 10) after the first start ones; a shorter one is the last. */
        public abstract List<T> load(int start) throws Exception;

        /**
         * The cast is unchecked; every item bound through this source must be a T.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void bind(View view, ViewHolderListAdapter.FeedItemHolder holder, final Object item, final ViewHolderListAdapter.ItemInfo info) {
            super.bind(view, holder, item, info);
            // Set on every bind because rows are reused, so the listener must hold this row's
            // current item.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, (T) item, info);
                }
            });
        }
    }

    final Activity activity;
    final Source<T> source;
    public final BaseFeedListAdapter<T> adapter;

    public RowList(Activity activity, int rowLayout, LoadMoreListView listView, Source<T> source) {
        this.activity = activity;
        this.source = source;
        adapter = new BaseFeedListAdapter<>(activity, rowLayout, listView, null, source, this);
        // The first page is requested as soon as the list is built.
        load(0);
    }

    /** The screen shows only the list. */
    public static <T> RowList<T> show(Activity activity, int rowLayout, Source<T> source) {
        LoadMoreListView listView = new LoadMoreListView(activity);
        // The list becomes the whole content view, replacing anything the screen showed.
        activity.setContentView(listView);
        return new RowList<>(activity, rowLayout, listView, source);
    }

    @Override
    public void onRefresh(boolean append) {
        load(0);
    }

    @Override
    public void onLoadMore(List<Object> rows) {
        // The next page starts after the rows already shown. For example, 20 rows load from 20.
        load(rows.size());
    }

    void load(final int start) {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                try {
                    // The exception is returned as the result so onPostExecute, on the main
                    // thread, can tell failure from items.
                    return source.load(start);
                } catch (Exception e) {
                    return e;
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void onPostExecute(Object result) {
                // Loading ends first, so a failed load also lets the list ask again. On an error
                // the shown items stay.
                adapter.finishLoading();
                if (result instanceof Exception) {
                    ToastUtils.showError(activity, (Exception) result);
                    return;
                }
                List<T> items = (List<T>) result;
                if (start == 0) {
                    adapter.setData(items);
                } else {
                    adapter.appendData(items);
                }
                // A full page of 10 may have more after it. A shorter page, such as 7, is the
                // last.
                adapter.setHasMore(items.size() >= 10);
            }
        }.execute();
    }
}
