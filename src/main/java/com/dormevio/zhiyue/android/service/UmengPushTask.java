/*
 * Supplies an Umeng message's payload to the TaskRunner, labelled with the push type "umeng".
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.umeng.message.entity.UMessage;

class UmengPushTask extends TaskRunner.PushPayloadSource {
    final UmengPushMessageService service;
    final UMessage message;

    UmengPushTask(UmengPushMessageService service, UMessage message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public String pushType() {
        return "umeng";
    }

    @Override
    public String prepare() {
        // The custom field is used first. When it is null or blank, the base class's prepare
        // supplies the payload.
        String payload = message.custom;
        if (StringUtils.isNotBlank(payload)) {
            AppLog.i(UmengPushMessageService.TAG, "onMessage:" + "收到通知消息： " + payload);
        } else {
            payload = super.prepare();
        }
        return payload;
    }
}
