/*
 * Supplies an XG message's text to the TaskRunner under the push type "xgpush".
 */
package com.dormevio.zhiyue.android.service;

class XGMessageTask extends TaskRunner.PushPayloadSource {
    final XGPushBroadcastReceiver receiver;
    final String text;

    XGMessageTask(XGPushBroadcastReceiver receiver, String text) {
        this.receiver = receiver;
        this.text = text;
    }

    @Override
    public String pushType() {
        return "xgpush";
    }

    @Override
    public String prepare() {
        // Returns the stored text unchanged.
        return text;
    }
}
