package com.dormevio.zhiyue.android.view.task;

import java.util.concurrent.Callable;

/**
 * A server call run in the background; its callback begins, then gets the result (or the
 * exception) and a count on the main thread.
 */
public class ApiTask<T> extends AsyncCommitTask<T> {

    public interface DataLoadCallback extends AsyncCommitTask.DataLoadCallback {
    }

    private final Callable<T> call;
    private final int count;

    public ApiTask(Callable<T> call, int count) {
        this.call = call;
        this.count = count;
    }

    @Override
    protected void query(QueryResult r) throws Exception {
        // count is set before the call, so the callback gets it even when the call throws.
        r.count = count;
        r.result = call.call();
    }

    /** Runs the call with the callback and hands back the running task. */
    public static <T> ApiTask<T> run(Callable<T> call, int count, DataLoadCallback callback) {
        ApiTask<T> task = new ApiTask<T>(call, count);
        task.setCallback(callback);
        // An AsyncTask runs once, so running again needs a new ApiTask.
        task.execute();
        return task;
    }
}
