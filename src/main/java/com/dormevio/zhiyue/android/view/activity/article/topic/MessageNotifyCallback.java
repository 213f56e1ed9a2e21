/*
 * Forwards each new-message notification to the UI thread as a MessageHintRunnable. Notifications
 * are dropped when the fragment has no activity or its activity is finishing.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import com.dormevio.zhiyue.android.model.manager.AppCountsManager;

class MessageNotifyCallback implements AppCountsManager.NewMsgCallback {
    final TopicFragment fragment;

    MessageNotifyCallback(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void msgType(final String type) {
        if (fragment.activity != null && !fragment.activity.isFinishing())
            fragment.activity.runOnUiThread(new MessageHintRunnable(this, type));
    }
}
