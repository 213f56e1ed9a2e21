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
        // Both ids may be null when the bundle lacks these keys; they are passed to the feedback
        // call as they are.
        String string = this.bundle.getString("taskid");
        String string2 = this.bundle.getString("messageid");
        // Feedback code 90001 is sent before the payload is checked, so it goes out whether or not
        // the payload exists.
        PushManager.getInstance().sendFeedbackMessage(this.context, string, string2, 90001);
        byte[] byteArray = this.bundle.getByteArray("payload");
        if (byteArray != null) {
            // Decodes with the platform default charset.
            string2 = new String(byteArray);
            AppLog.d("MessageBroadcastReceiver", "Got Payload:" + string2);
            // A fresh copy of the same characters is returned.
            return String.copyValueOf(string2.toCharArray());
        }
        // A missing payload is reported as an error, then the base prepare result is used.
        new ChatSender(this.application).reportError("unknown", "", ChatSender.ErrorCode.NULL_BUNDLE_PAYLOAD);
        return super.prepare();
    }
}
