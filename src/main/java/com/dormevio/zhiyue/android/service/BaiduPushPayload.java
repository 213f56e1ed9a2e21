/*
 * Payload source for the push dispatcher that returns the Baidu message string captured at
 * construction unchanged and tags it with the push type "baidu".
 */
package com.dormevio.zhiyue.android.service;

class BaiduPushPayload extends PushDispatcher.PushPayloadSource {
    final String payload;
    final BaiduMessageBroadcastReceiver receiver;

    BaiduPushPayload(BaiduMessageBroadcastReceiver receiver, String payload) {
        this.receiver = receiver;
        this.payload = payload;
    }

    @Override
    public String prepare() {
        return this.payload;
    }

    @Override
    public String pushType() {
        return "baidu";
    }
}
