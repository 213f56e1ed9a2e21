/*
 * Reports one item in the background through the data manager and passes the server's answer code,
 * or null on any exception, to an optional callback on the UI thread.
 */
package com.dormevio.zhiyue.android.view.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.dormevio.zhiyue.android.model.manager.DataManager;

/**
 * Sends a report about an article or comment and hands the server's code to the callback (0 is
 * success); a failed request hands on null.
 */
public class ReportTask extends AsyncTask<Void, Void, Integer> {

    public interface Callback {
        void onResult(Integer result);
    }

    private final Activity activity;
    private final String id;
    private final int type;
    private final String reason;
    private final DataManager dataManager;
    private Callback callback;

    public ReportTask(Activity activity, String id, int type, String reason, DataManager dataManager) {
        this.activity = activity;
        this.id = id;
        this.type = type;
        this.reason = reason;
        this.dataManager = dataManager;
    }

    /**
     * Returns this task so the callback can be set in the same expression that calls execute.
     */
    public ReportTask setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {
            // Any exception, including one from a null answer, ends here as null, so callers must
            // check for null before unboxing the code.
            return dataManager.report(id, type, reason).getCode();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Without a callback the result is dropped.
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
