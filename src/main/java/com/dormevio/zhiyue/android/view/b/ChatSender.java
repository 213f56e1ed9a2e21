package com.dormevio.zhiyue.android.view.b;

import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * The event sender under the name the push receivers use.
 */
public class ChatSender extends com.dormevio.zhiyue.android.view.task.ChatSender {

    public ChatSender(ZhiyueApplication application) {
        super(application);
    }
}
