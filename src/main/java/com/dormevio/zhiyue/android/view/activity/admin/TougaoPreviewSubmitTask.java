package com.dormevio.zhiyue.android.view.activity.admin;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

/**
 * Sends the text of a confirmed preview action (a report of the article) to the server, telling
 * the listener's callback when it begins and what the server answered.
 */
class TougaoPreviewSubmitTask extends AsyncTask<Void, Void, ActionMessage> {
    /**
     * The screen whose article, text and callback the task uses.
     */
    final TougaoPreviewSubmitClickListener listener;
    Exception error;

    TougaoPreviewSubmitTask(TougaoPreviewSubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.callback.onBegin();
    }

    @Override
    protected ActionMessage doInBackground(Void... params) {
        try {
            // Runs off the main thread.
            return listener.activity.zhiyueModel.reportArticle(listener.activity.article.getId(), listener.text);
        } catch (Exception e) {
            // The failure is kept for onPostExecute. A task runs only once, so error stays null on
            // success.
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(ActionMessage result) {
        // Both values always reach the callback: on failure the error is set and the result is
        // null.
        listener.callback.handle(error, result);
    }
}
