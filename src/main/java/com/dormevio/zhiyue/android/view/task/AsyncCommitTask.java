package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

/**
 * A call to the server run in the background: the subclass's query fills the result.
 */
public abstract class AsyncCommitTask<T> extends AsyncTask<Void, Void, AsyncCommitTask<T>.QueryResult> {

    /** What query produced. */
    public class QueryResult {
        public T result;
    }

    protected abstract void query(QueryResult result) throws Exception;

    @Override
    protected QueryResult doInBackground(Void... params) {
        QueryResult result = new QueryResult();
        try {
            query(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
