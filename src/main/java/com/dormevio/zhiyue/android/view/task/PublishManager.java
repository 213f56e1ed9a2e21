package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

import org.apache.http.HttpException;

/**
 * Publishes in the background: the listener's execute does the work off the UI thread, and its
 * onResult hears, on the UI thread, whether the answer's code was 0, with the answer (or the
 * error's message).
 */
public class PublishManager {

    public interface PublishResultListener {
        void onResult(boolean result, ActionMessage actionMessage);

        ActionMessage execute() throws HttpException, ApiException;
    }

    public static void publish(final PublishResultListener listener) {
        // Started on the thread pool, so several publishes run side by side instead of waiting in
        // the serial default queue.
        new AsyncTask<Void, Void, ActionMessage>() {
            @Override
            protected ActionMessage doInBackground(Void... params) {
                try {
                    return listener.execute();
                } catch (Exception e) {
                    // A thrown failure becomes code -1 with the error's message, so onResult still
                    // gets an answer object.
                    return new ActionMessage(-1, e.getMessage());
                }
            }

            @Override
            protected void onPostExecute(ActionMessage message) {
                // A null answer from execute() reports false with a null message.
                listener.onResult(message != null && message.getCode() == 0, message);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
