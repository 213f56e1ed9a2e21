/*
 * Runnable that marks the post progress for the activity's current clip id as complete when run.
 */
package com.dormevio.zhiyue.android.view.activity.help;

class DraftReloadRunnable implements Runnable {
    final HelpTougaoActivity activity;

    DraftReloadRunnable(HelpTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.postProgress.complete(activity.clipId);
    }
}
