/*
 * Payload source for Getui transmit messages, tagged "getui". prepare first reports receipt to the
 * Getui SDK by task and message id. It then decodes the message's byte payload into the string
 * that the dispatcher processes.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.view.task.ChatSender;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

class GetuiPayloadTask extends PushDispatcher.PushPayloadSource {
    final Context context;
    final GTTransmitMessage message;
    final GetuiPushMessageService service;

    GetuiPayloadTask(GetuiPushMessageService service, GTTransmitMessage message, Context context) {
        this.service = service;
        this.message = message;
        this.context = context;
    }

    @Override
    public String prepare() {
        String taskId = this.message.getTaskId();
        String messageId = this.message.getMessageId();
        // Feedback is sent before the payload is checked, so receipt is acknowledged even when the
        // payload is missing.
        PushManager.getInstance().sendFeedbackMessage(this.context, taskId, messageId, 90001);
        byte[] payload = this.message.getPayload();
        String text;
        if (payload != null) {
            // The bytes are decoded with the platform default charset.
            text = new String(payload);
            AppLog.d("GetuiPushMessageService", "Got Payload:" + text);
            // copyValueOf builds a new String from the same characters.
            text = String.copyValueOf(text.toCharArray());
        } else {
            // A null payload is reported as an error, and the base class's prepare supplies the
            // returned value.
            new ChatSender(ZhiyueApplication.app).reportError("unknown", "", ChatSender.ErrorCode.NULL_BUNDLE_PAYLOAD);
            text = super.prepare();
        }
        return text;
    }

    @Override
    public String pushType() {
        return "getui";
    }
}
