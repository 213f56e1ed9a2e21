package com.dormevio.zhiyue.android.view.helper;

import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * The event sender under the name the push payload tasks use: a fault is reported as an event.
 */
public class ChatSender extends com.dormevio.zhiyue.android.view.task.ChatSender {

    public ChatSender(ZhiyueApplication application) {
        super(application);
    }

    public void reportError(String event, String body, ErrorCode code) {
        send(event, body, code);
    }
}
