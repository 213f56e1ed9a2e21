/*
 * Retries one queued commit off the main thread, and setTask must be called before execute.
 * onPostExecute keeps TaskQueue.pending in line with the outcome: code 0 removes the task. Any
 * other code, a null answer or an exception keeps the task pending and shows a toast.
 */
package com.dormevio.zhiyue.android.view.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;

/**
 * Sends a queued commit again: it leaves the queue once the server took it, else it stays and the
 * failure is shown.
 */
public class CommitTask extends AsyncTask<Void, Void, ActionMessage> {

    private final Activity activity;
    private TaskQueue.Task task;
    private Exception error;

    public CommitTask(Activity activity) {
        this.activity = activity;
    }

    public void setTask(TaskQueue.Task task) {
        this.task = task;
    }

    @Override
    protected ActionMessage doInBackground(Void... params) {
        try {
            return ZhiyueApplication.getInstance().getZhiyueModel().commit(task);
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(ActionMessage result) {
        // Only an answer with code 0 counts as taken by the server.
        if (result != null && result.getCode() == 0) {
            TaskQueue.pending.remove(task);
        } else {
            // The contains check keeps a task that fails repeatedly from being queued twice.
            if (!TaskQueue.pending.contains(task)) {
                TaskQueue.pending.add(task);
            }
            // Shows the server's message if it answered, otherwise the exception's text. If commit
            // returned null without throwing, the toast reads "null".
            ToastUtils.show(activity, result != null ? result.getMessage() : String.valueOf(error));
        }
    }
}
