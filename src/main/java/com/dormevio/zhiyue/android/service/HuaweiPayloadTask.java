/*
 * Payload source that reads the "payload" string extra from the activity's current intent each
 * time prepare is called, logs it, and tags it "huawei".
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.AppLog;

class HuaweiPayloadTask extends PushDispatcher.PushPayloadSource {
    final HuaWeiEntryMessageActivity activity;

    HuaweiPayloadTask(HuaWeiEntryMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public String prepare() {
        // getStringExtra returns null when the intent carries no such extra, and that null is
        // returned as is.
        String payload = this.activity.getIntent().getStringExtra("payload");
        AppLog.i("HuaWeiEntryMessageActivity", "onEvent:收到通知消息： " + payload);
        return payload;
    }

    @Override
    public String pushType() {
        return "huawei";
    }
}
