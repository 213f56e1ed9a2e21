/*
 * Payload source that returns the JPush message string captured at construction unchanged and tags
 * it with the push type "jpush".
 */
package com.dormevio.zhiyue.android.service;

class JPushPayloadTask extends PushDispatcher.PushPayloadSource {
    final String payload;
    final JPushBroadcastReceiver receiver;

    JPushPayloadTask(JPushBroadcastReceiver receiver, String payload) {
        this.receiver = receiver;
        this.payload = payload;
    }

    @Override
    public String prepare() {
        return this.payload;
    }

    @Override
    public String pushType() {
        return "jpush";
    }
}
