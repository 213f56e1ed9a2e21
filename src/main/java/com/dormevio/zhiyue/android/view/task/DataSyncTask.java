package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

/**
 * Loads one piece of data off the main thread; the callback gets it (or the exception) on the
 * main thread, with 1 when it came from the local copy.
 */
public abstract class DataSyncTask<T> extends AsyncTask<Void, Void, T> {

    public interface DataLoadCallback<T> {
        void onBegin();

        void handle(Exception exception, T result, int fromCache);
    }

    /**
     * Set it before execute(); onPreExecute reads it at once.
     */
    private DataLoadCallback<T> callback;
    private Exception error;
    /**
     * Subclasses set this inside load() to 1 when the data came from the local copy; it stays 0
     * otherwise.
     */
    protected int fromCache;

    public DataSyncTask<T> setCallback(DataLoadCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    protected abstract T load() throws Exception;

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onBegin();
        }
    }

    @Override
    protected T doInBackground(Void... params) {
        try {
            return load();
        } catch (Exception e) {
            // On failure result is null and error is set; on success error stays null.
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(T result) {
        if (callback != null) {
            callback.handle(error, result, fromCache);
        }
    }
}
