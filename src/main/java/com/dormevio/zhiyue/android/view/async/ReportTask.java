/*
 * Runs the block request for userId through the model on a background thread, then passes a
 * ReportResult to the callback on the main thread. The task does nothing until it is executed, and
 * the callback is held for the task's whole life.
 */
package com.dormevio.zhiyue.android.view.async;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Blocks an author for the current user off the main thread, then hands the result to the
 * callback on the main thread.
 */
public class ReportTask extends AsyncTask<Void, Void, ReportTask.ReportResult> {

    public interface ReportCallback {
        void onBlockResult(ReportResult reportResult);
    }

    public static class ReportResult {
        public Exception e;
        public ActionMessage actionMessage;
    }

    private final ZhiyueModel zhiyueModel;
    private final String userId;
    private final ReportCallback callback;

    public ReportTask(ZhiyueModel zhiyueModel, String userId, ReportCallback callback) {
        this.zhiyueModel = zhiyueModel;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ReportResult doInBackground(Void... params) {
        ReportResult result = new ReportResult();
        try {
            // Runs off the main thread, so blockUser may make a blocking network call.
            result.actionMessage = zhiyueModel.blockUser(userId);
        } catch (Exception e) {
            // e is set only when blockUser threw; otherwise actionMessage holds whatever it
            // returned, which may be null.
            result.e = e;
        }
        return result;
    }

    @Override
    protected void onPostExecute(ReportResult result) {
        // Runs on the main thread, so the callback may touch views directly.
        callback.onBlockResult(result);
    }
}
