package com.dormevio.zhiyue.android.view.action;

import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * Reports a phone number or a link tapped in an article to the server's event log.
 */
public class ChatSender extends com.dormevio.zhiyue.android.view.task.ChatSender {

    public ChatSender(ZhiyueApplication application) {
        super(application);
    }

    public void sendPhone(String phone, String articleId, String extra) {
        sendEvent("phone:" + phone, articleId);
    }

    public void sendLink(String url, String articleId) {
        sendEvent("link:" + url, articleId);
    }
}
