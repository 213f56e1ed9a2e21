/*
 * Handles the result of the task that reports a share. A failure or an empty result is shown as an
 * error toast; otherwise the server's message is shown on the posting screen held by the listener.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

/**
 * The server's answer to a reported share: its message, or the error.
 */
class ShareApiCallback implements AsyncCommitTask.DataLoadCallback {
    final ShareResultListener owner;

    ShareApiCallback(ShareResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Exception e, Object result, int taskId) {
        if (e != null || result == null) {
            ToastUtils.showError(owner.activity, e);
        } else {
            owner.activity.showMessage(((ActionMessage) result).getMessage());
        }
    }

    @Override
    public void onBegin() {
    }
}
