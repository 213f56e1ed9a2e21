/*
 * Payload source that returns the "message" string extra of a stored intent. It does not override
 * pushType, so the base class's value applies.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Intent;

class MessageIntentPayloadTask extends PushDispatcher.PushPayloadSource {
    final Intent intent;
    final MessageNotifyService service;

    MessageIntentPayloadTask(MessageNotifyService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public String prepare() {
        return this.intent.getStringExtra("message");
    }
}
