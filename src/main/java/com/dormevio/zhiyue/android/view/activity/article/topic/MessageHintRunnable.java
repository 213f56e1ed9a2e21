/*
 * Makes the fragment's message hint visible and sets a fixed text for message types "11" to "14".
 * Because the literal is on the left of equals, a null or unknown type causes no error. The hint
 * then stays visible with whatever text it already had.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;

class MessageHintRunnable implements Runnable {
    final MessageNotifyCallback callback;
    final String type;

    MessageHintRunnable(MessageNotifyCallback callback, String type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void run() {
        callback.fragment.messageHint.setVisibility(View.VISIBLE);
        if ("11".equals(type))
            callback.fragment.messageHint.setText("有人赞了你的话题动态");
        else if ("12".equals(type))
            callback.fragment.messageHint.setText("有人评论了你的话题动态");
        else if ("13".equals(type))
            callback.fragment.messageHint.setText("有人赞了你的评论");
        else if ("14".equals(type))
            callback.fragment.messageHint.setText("有人回复了你的评论");
    }
}
