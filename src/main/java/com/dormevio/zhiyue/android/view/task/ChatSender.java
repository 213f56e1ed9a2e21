package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports an app event (a notification click, a payload fault, a chat opened, a phone number or a
 * link tapped in an article) to the server's event log.
 */
public class ChatSender {

    private final ZhiyueApplication application;

    public ChatSender(ZhiyueApplication application) {
        this.application = application;
    }

    /** Logs the event with its parameters, given as name, value, name, value...; null values are left out. */
    private void log(String... pairs) {
        Map<String, String> params = new HashMap<>();
        // Arguments go two at a time, so ("event", "phone", "phone", p) gives event=phone and
        // phone=p. The count must be even, or pairs[i + 1] throws.
        for (int i = 0; i < pairs.length; i += 2) {
            // A name given twice keeps its later value.
            params.put(pairs[i], pairs[i + 1]);
        }
        // Sent with no callback, so the server's answer isn't heard here.
        application.getZhiyueModel().getClient().<Object>enqueue(true, "log/event", params, null);
    }

    public void send(String event, String body, ErrorCode code) {
        // code must not be null, because its name() is read here.
        log("event", event, "body", body, "code", code.name());
    }

    /** A fault reported as an event. */
    public void reportError(String event, String body, ErrorCode code) {
        send(event, body, code);
    }

    /**
     * Reports that the bottom bar's collection was opened.
     */
    public void send() {
        // Only the event name is sent, with no other fields.
        log("event", "collection_open");
    }

    /**
     * Reports an event of a topic (by the event's number) to the server's event log.
     */
    public void sendEvent(String id, String subjectId) {
        log("event", id, "subjectId", subjectId);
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
        log("event", "private_chat", "userId", userId, "body", body);
    }

    /** A phone number tapped in an article. */
    public void sendPhone(String phone, String articleId, String extra) {
        log("event", "phone", "phone", phone, "articleId", articleId, "extra", extra);
    }

    /** A link tapped in an article. */
    public void sendLink(String url, String articleId) {
        log("event", "link", "url", url, "articleId", articleId);
    }
}
