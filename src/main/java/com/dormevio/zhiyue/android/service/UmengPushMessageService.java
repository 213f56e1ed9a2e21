/*
 * Receives Umeng push messages, records a click for each one through UTrack, and hands the message
 * to the application's shared TaskRunner as an UmengPushTask. Any exception while reading,
 * tracking or queuing is logged through UmLog, and that message goes no further.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

@NBSInstrumented
public class UmengPushMessageService extends UmengMessageService {

    static final String TAG = UmengPushMessageService.class.getName();

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            // The message JSON arrives in the intent's "body" extra. A malformed body makes the
            // JSON parsing throw, and the catch below logs it.
            String message = intent.getStringExtra("body");
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(message);
            final UMessage msg = new UMessage(jsonObject);
            UmLog.d(TAG, "message=" + message); // 消息体
            UmLog.d(TAG, "custom=" + msg.custom); // 自定义消息的内容
            UmLog.d(TAG, "title=" + msg.title); // 通知标题
            UmLog.d(TAG, "text=" + msg.text); // 通知内容
            // 统计消息点击
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);

            // The same TaskRunner also serves XGPushBroadcastReceiver, which gets it from the
            // application's getTaskRunner as well.
            getPushQueue().enqueue(new UmengPushTask(this, msg), false);
        } catch (Exception e) {
            UmLog.e(TAG, e.getMessage());
        }
    }

    TaskRunner getPushQueue() {
        return ZhiyueApplication.instance.getTaskRunner();
    }

}
