package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

/**
 * A background query whose outcome goes to a callback on the main thread: onBegin before the
 * query, then handle(error, result, 0) after it.
 */
public abstract class AsyncCommitTask<T> extends AsyncTask<Void, Void, AsyncCommitTask<T>.QueryResult> {

    public interface DataLoadCallback {
        void handle(Exception ex, Object result, int type);

        void onBegin();
    }

    public class QueryResult {
        public T result;
        Exception error;
    }

    private DataLoadCallback callback;

    public AsyncCommitTask<T> setCallback(DataLoadCallback callback) {
        this.callback = callback;
        return this;
    }

    protected abstract void query(QueryResult result) throws Exception;

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onBegin();
        }
    }

    @Override
    protected QueryResult doInBackground(Void... params) {
        QueryResult result = new QueryResult();
        try {
            query(result);
        } catch (Exception e) {
            result.error = e;
        }
        return result;
    }

    @Override
    protected void onPostExecute(QueryResult result) {
        if (callback != null) {
            callback.handle(result.error, result.result, 0);
        }
    }
}
