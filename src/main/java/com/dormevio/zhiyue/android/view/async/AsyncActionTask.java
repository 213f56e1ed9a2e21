package com.dormevio.zhiyue.android.view.async;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

/**
 * Runs one server action off the main thread; the callback is told when it begins and, back on
 * the main thread, of its result or the exception it threw.
 */
public abstract class AsyncActionTask extends AsyncTask<Void, Void, ActionMessage> {

    public interface AsyncActionCallback {
        void onBegin();

        void handle(Exception e, ActionMessage result);
    }

    private final AsyncActionCallback callback;
    /**
     * Set in the background and read in onPostExecute; AsyncTask runs these one after the other.
     */
    private Exception error;

    protected AsyncActionTask(AsyncActionCallback callback) {
        this.callback = callback;
    }

    /** The action itself, run in the background. */
    protected abstract ActionMessage doAction() throws Exception;

    @Override
    protected void onPreExecute() {
        // Called on the main thread before the action starts.
        callback.onBegin();
    }

    @Override
    protected ActionMessage doInBackground(Void... params) {
        try {
            return doAction();
        } catch (Exception e) {
            // On failure, handle gets this exception together with a null result.
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(ActionMessage result) {
        callback.handle(error, result);
    }
}
