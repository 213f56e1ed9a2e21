package com.dormevio.zhiyue.android.view.task;

import java.util.concurrent.Callable;

/**
 * Runs an action in the background: the callback is told when it begins and gets its result (or
 * the exception) on the main thread.
 */
public class ActionTask {

    public interface Callback<T> {
        void onBegin();

        void handle(Exception e, T result, int code);
    }

    public static <T> void run(final Callable<T> action, final Callback<T> callback) {
        new AsyncCommitTask<T>() {
            @Override
            protected void query(QueryResult r) throws Exception {
                // Whatever action.call throws is caught by AsyncCommitTask and handed to the
                // callback.
                r.result = action.call();
            }
        }.setCallback(new AsyncCommitTask.DataLoadCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void handle(Exception e, Object result, int code) {
                // This is an unchecked cast. The result is whatever action.call returned, or null
                // when it threw.
                callback.handle(e, (T) result, code);
            }

            @Override
            public void onBegin() {
                callback.onBegin();
            }
        }).execute();
    }
}
