package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

/**
 * A background query whose result, or failure, goes to a callback on the main thread. A subclass
 * fills the QueryResult in query(); count carries the server's next value.
 */
public abstract class AsyncCommitTask<T> extends AsyncTask<Void, Void, AsyncCommitTask<T>.QueryResult> {

    private DataLoadCallback callback;
    private Exception error;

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
            error = e;
        }
        return result;
    }

    @Override
    protected void onPostExecute(QueryResult result) {
        if (callback != null) {
            callback.handle(error, result.result, result.count);
        }
    }

    public class QueryResult {
        public T result;
        public int count;
    }

    public interface DataLoadCallback {
        void onBegin();

        void handle(Exception e, Object result, int count);
    }
}
