/*
 * Payload source built from a broadcast Bundle. prepare reports receipt to the Getui SDK using the
 * bundle's "taskid" and "messageid" strings, then decodes the "payload" byte array into the string
 * returned to the dispatcher.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;
import android.os.Bundle;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.view.task.ChatSender;
import com.igexin.sdk.PushManager;

class MessagePayloadTask extends PushDispatcher.PushPayloadSource {
    final ZhiyueApplication application;
    final Bundle bundle;
    final Context context;
    final MessageBroadcastReceiver receiver;

    MessagePayloadTask(MessageBroadcastReceiver receiver, Bundle bundle, Context context, ZhiyueApplication zhiyueApplication) {
        this.receiver = receiver;
        this.bundle = bundle;
        this.context = context;
        this.application = zhiyueApplication;
    }

    @Override
    public String prepare() {
        String taskId = this.bundle.getString("taskid");
        String messageId = this.bundle.getString("messageid");
        // Feedback goes out before the payload is checked, so receipt is acknowledged even when
        // the payload is missing.
        PushManager.getInstance().sendFeedbackMessage(this.context, taskId, messageId, 90001);
        byte[] payload = this.bundle.getByteArray("payload");
        if (payload != null) {
            // The bytes are decoded with the platform default charset, and copyValueOf returns a
            // new String with the same characters.
            String text = new String(payload);
            AppLog.d("MessageBroadcastReceiver", "Got Payload:" + text);
            return String.copyValueOf(text.toCharArray());
        }
        // A missing payload is reported as an error, and the base class's prepare supplies the
        // fallback value.
        new ChatSender(this.application).reportError("unknown", "", ChatSender.ErrorCode.NULL_BUNDLE_PAYLOAD);
        return super.prepare();
    }
}
