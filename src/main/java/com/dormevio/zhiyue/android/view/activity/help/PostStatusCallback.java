/*
 * Maps the three outcomes of a previewed post onto the activity. Each outcome updates the progress
 * for the clip only when hasPostNotification() is true. It then calls handlePostResult with the
 * draft and code 1 for cancelled, 2 for failed (with the reply's extra) or 3 for succeeded.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.TougaoPostTask;

class PostStatusCallback implements TougaoPostTask.TougaoPreviewActionListener {
    final HelpTougaoActivity activity;

    PostStatusCallback(HelpTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostCancelled() {
        if (activity.hasPostNotification()) {
            activity.postProgress.setState(1, activity.clipId);
        }
        // The notification is cancelled on every cancel, whether or not hasPostNotification() is
        // true.
        activity.notificationManager.cancel("10001", 10001);
        activity.handlePostResult(activity.draft, 1,
                null);
    }

    @Override
    public void onPostFailed(ActionMessage resp) {
        if (activity.hasPostNotification()) {
            activity.postProgress.setState(3, activity.clipId);
        }
        // resp is dereferenced here, so onPostFailed needs a non-null reply.
        activity.handlePostResult(activity.draft, 2,
                resp.getExtra());
    }

    @Override
    public void onPostSucceeded(ActionMessage resp) {
        if (activity.hasPostNotification()) {
            activity.postProgress.complete(activity.clipId);
        }
        activity.handlePostResult(activity.draft, 3, null);
    }
}
