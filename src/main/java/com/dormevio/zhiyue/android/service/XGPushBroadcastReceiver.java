/*
 * Receives XG push callbacks: registration tokens go to handleToken and text messages go to
 * handleMessage. Both methods check the application's initStage. Below stage 1, the value is
 * stored in a copy-on-write list and a listener is registered with AppInitRegistry; its doEnd
 * (XGTokenCallback or XGMessageCallback) replays the stored values through the same methods. From
 * stage 1 on, a non-blank token is uploaded by an XGTokenCommitTask. A non-blank message is queued
 * on the application's TaskRunner as an XGMessageTask.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.AppInitRegistry;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.concurrent.CopyOnWriteArrayList;

public class XGPushBroadcastReceiver extends XGPushBaseReceiver {

    /**
     * Created on the first token that arrives before stage 1; XGTokenCallback reads and clears it.
     */
    CopyOnWriteArrayList<String> pendingTokens;
    AppInitRegistry.AppInitListener tokenInitCallback;
    /**
     * The listener for early messages; XGMessageCallback unregisters it after replaying.
     */
    AppInitRegistry.AppInitListener messAppInitImp;
    CopyOnWriteArrayList<String> messList;

    final void handleToken(String token) {
        ZhiyueApplication zhiyueApplication = ZhiyueApplication.getInstance();
        // The early path stores the token as it is; the blank check applies only from stage 1 on.
        // XGTokenCallback skips blank tokens when it replays.
        if (zhiyueApplication.initStage.get() < 1) {
            AppLog.d("XGPushBroadcastReceiver", "XGPush onToken < 1 ");
            if (pendingTokens == null) {
                pendingTokens = new CopyOnWriteArrayList<>();
            }

            // Registering only while the field is null keeps one listener per receiver, however
            // many early tokens arrive.
            if (tokenInitCallback == null) {
                tokenInitCallback = new XGTokenCallback(this);
                AppInitRegistry.getInstance().register(tokenInitCallback);
            }
            pendingTokens.add(token);
        } else if (StringUtils.isNotBlank(token)) {
            AppLog.i("XGPushBroadcastReceiver", "onToken:" + token);
            commitToken(token);
        }
    }

    final void handleMessage(String content) {
        ZhiyueApplication zhiyueApplication = ZhiyueApplication.getInstance();
        if (zhiyueApplication.initStage.get() < 1) {
            AppLog.d("XGPushBroadcastReceiver", "XGPush onMessage < 1 ");
            if (messList == null) {
                messList = new CopyOnWriteArrayList<>();
            }

            if (messAppInitImp == null) {
                messAppInitImp = new XGMessageCallback(this);
                AppInitRegistry.getInstance().register(messAppInitImp);
            }

            messList.add(content);
        } else if (StringUtils.isNotBlank(content)) {
            AppLog.i("XGPushBroadcastReceiver", "onMessage:" + content);
            // Uses the one-argument enqueue, while the Umeng service passes false as a second
            // argument.
            getPushQueue().enqueue(new XGMessageTask(this, content));
        }
    }

    TaskRunner getPushQueue() {
        return ZhiyueApplication.getInstance().getTaskRunner();
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }

    private void commitToken(String token) {
        // Each token gets its own commit task.
        new XGTokenCommitTask(this, token).execute();
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage msg) {
        if (msg != null) {
            // 获取透传消息内容
            String content = msg.getContent();
            AppLog.trace("XGPushBroadcastReceiver", "onTextMessage:" + content);
            // Blank content is dropped here before it reaches handleMessage.
            if (StringUtils.isNotBlank(content)) {
                handleMessage(content);
            }
        }
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        //通知在通知栏上弹出
    }

    //注册结果回调
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (message != null) {
            //获取注册成功后的token
            String token = message.getToken();
            // A blank token is logged below but not handled.
            if (StringUtils.isNotBlank(token)) {
                handleToken(token);
            }
            AppLog.trace("XGPushBroadcastReceiver", "onRegisterResult:" + token);
        }
    }
}
