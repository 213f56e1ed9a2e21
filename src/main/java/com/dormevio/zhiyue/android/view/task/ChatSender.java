package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports an app event (a notification click, a payload fault) to the server's event log.
 */
public class ChatSender {

    private final ZhiyueApplication application;

    public ChatSender(ZhiyueApplication application) {
        this.application = application;
    }

    public void send(String event, String body, ErrorCode code) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("body", body);
        params.put("code", code.name());
        application.getZhiyueModel().getClient().<Object>enqueue(true, "log/event", params, null);
    }

    /**
     * Reports that the bottom bar's collection was opened.
     */
    public void send() {
        Map<String, String> params = new HashMap<>();
        params.put("event", "collection_open");
        application.getZhiyueModel().getClient().<Object>enqueue(true, "log/event", params, null);
    }

    /**
     * Reports an event of a topic (by the event's number) to the server's event log.
     */
    public void sendEvent(String id, String subjectId) {
        Map<String, String> params = new HashMap<>();
        params.put("event", id);
        params.put("subjectId", subjectId);
        application.getZhiyueModel().getClient().<Object>enqueue(true, "log/event", params, null);
    }

    public enum ErrorCode {
        NOTIFICATION_CLICKED,
        NULL_BUNDLE,
        NULL_BUNDLE_PAYLOAD
    }

    /**
     * Reports that a private chat with the user was opened (body: the first message, null none).
     */
    public void send(String userId, String body) {
        Map<String, String> params = new HashMap<>();
        params.put("event", "private_chat");
        params.put("userId", userId);
        params.put("body", body);
    }

}
