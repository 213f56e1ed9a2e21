package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.task.TaskQueue;
import com.dormevio.zhiyue.android.view.widget.PopupWidget;

/**
 * A commit did not reach the server: a popup offers to send it again.
 */
public class CommitRetryHandler {

    final Activity activity;

    public CommitRetryHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the retry popup; message is shown when the retry starts.
     */
    public PopupWidget onCommitFailed(String message, TaskQueue.Task task) {
        // The tap goes to PopupTaskClickListener with the message and task. The popup is returned
        // so the caller can dismiss it.
        PopupWidget popup = new PopupWidget(activity, activity.getString(R.string.commit_retry),
                new PopupTaskClickListener(this, message, task));
        // The popup is anchored to the window's decor view.
        popup.show(activity.getWindow().getDecorView());
        return popup;
    }
}
