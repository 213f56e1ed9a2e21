package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

/**
 * A background job with one result: query() runs off the main thread, then the callback gets the
 * result (or the exception) and the count the query set, on the main thread.
 */
public abstract class AsyncCommitTask<T> extends AsyncTask<Void, Void, Object> {

    public interface DataLoadCallback {
        void handle(Exception e, Object result, int count);

        void onBegin();
    }

    /** What a query hands back: its result and a count (e.g. the server's next value). */
    public class QueryResult {
        public T result;
        public int count;
    }

    private DataLoadCallback callback;
    private QueryResult queryResult;
    private Exception error;

    public AsyncCommitTask<T> setCallback(DataLoadCallback callback) {
        this.callback = callback;
        return this;
    }

    protected abstract void query(QueryResult r) throws Exception;

    @Override
    protected void onPreExecute() {
        // onBegin runs on the main thread before the query starts. With no callback set, nothing
        // is called.
        if (callback != null) {
            callback.onBegin();
        }
    }

    @Override
    protected Object doInBackground(Void... params) {
        // A new result is made on each run. If query throws, the result keeps what was set so far
        // (null if nothing) and count stays 0.
        queryResult = new QueryResult();
        try {
            query(queryResult);
        } catch (Exception e) {
            // The exception is kept rather than thrown, and handed to the callback beside the
            // result.
            error = e;
        }
        return queryResult.result;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback != null) {
            // This runs on the main thread after doInBackground, so it sees the queryResult and
            // error set there.
            callback.handle(error, result, queryResult.count);
        }
    }
}
