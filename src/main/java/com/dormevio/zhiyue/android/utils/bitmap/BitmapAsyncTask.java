package com.dormevio.zhiyue.android.utils.bitmap;

import android.os.Handler;
import android.os.Looper;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;

import org.apache.http.HttpException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A background task whose work may throw the server errors: doInBackground runs on a worker
 * thread and its result reaches onPostExecute on the main thread (null when the work threw).
 */
public abstract class BitmapAsyncTask {

    /**
     * A cached pool runs each task at once on a free or new thread, so many tasks at once mean
     * many threads.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so onPostExecute always runs on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected abstract Object doInBackground(Object... params) throws HttpException, ApiException;

    protected void onPostExecute(Object result) {
    }

    public final BitmapAsyncTask execute(final Object... params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                try {
                    result = doInBackground(params);
                } catch (Exception e) {
                    result = null;
                }
                final Object done = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(done);
                    }
                });
            }
        });
        // Returns at once; the result comes later through onPostExecute.
        return this;
    }
}
