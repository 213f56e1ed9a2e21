/*
 * Handles MiPush SDK callbacks: it records incoming message text, forwards clicked notifications
 * to the application's main handler and uploads the registration token. A click that arrives
 * before the application's initStage reaches 1 is held in clickList with its context. A
 * MiPushClickCallback registered with AppInitRegistry is handed those pending clicks. After that
 * stage, a click whose extras hold the from_app_self key goes to the main handler as raw text. Any
 * other click is read as a Rong message and rewritten into PushVO JSON first. When registration or
 * token upload fails, an empty message with what 1 is sent to the main thread.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;
import android.os.Message;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.utils.AppInitRegistry;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.ParseUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.json.GsonHolder;
import com.dormevio.zhiyue.android.utils.json.JsonDecoder;
import com.dormevio.zhiyue.android.utils.json.JsonUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import io.rong.push.RongPushClient;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MiPushBroadcastReceiver extends PushMessageReceiver {

    private static final String TAG = "MiPushBroadcastReceiver";
    /**
     * Every message callback overwrites this field, so it holds only the text of the latest
     * callback; it is not a queue.
     */
    private String mMessage;
    /**
     * A copy-on-write list, so any iteration works on a snapshot even if clicks are added while it
     * runs.
     */
    CopyOnWriteArrayList<PendingMessage> clickList;
    AppInitRegistry.AppInitListener clickAppInitImp;
    /**
     * The what value of the empty message sent by toInitOtherPush. Payload messages keep what 0
     * from Message.obtain(), which keeps the two kinds apart.
     */
    public static final int SEND_MESSAGE_TO_MAIN_THREAD = 1;
    private static final String PUSH_MESSAGE_IS_FROM_SELF = "from_app_self";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        AppLog.i(TAG, "onReceivePassThroughMessage:" + mMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Below stage 1 the click is deferred instead of handled now. The listener registered with
        // AppInitRegistry receives the pending clicks later.
        if (ZhiyueApplication.getInstance().initStage.get() < 1) {
            AppLog.d(TAG, "mipush onNotificationMessageClicked < 1 ");

            if (clickList == null) {
                clickList = new CopyOnWriteArrayList<>();
            }

            // The listener is registered once per receiver instance; further early clicks only add
            // to clickList.
            if (clickAppInitImp == null) {
                clickAppInitImp = new MiPushClickCallback(this);
                AppInitRegistry.getInstance().register(clickAppInitImp);
            }
            clickList.add(new PendingMessage(context, message));
        } else {

            mMessage = message.getContent();
            AppLog.i(TAG, "onNotificationMessageClicked:" + mMessage);

            // A missing or empty extras map is treated like extras without the from_app_self key,
            // so the content goes through the Rong conversion.
            if (message.getExtra() != null && message.getExtra().size() > 0) {
                if (message.getExtra().containsKey(PUSH_MESSAGE_IS_FROM_SELF)) {
                    if (StringUtils.isNotBlank(mMessage)) {
                        Message msg = Message.obtain();
                        msg.obj = mMessage;
                        ZhiyueApplication.MainHandler handler = ZhiyueApplication.instance.getMainHandler();
                        // When there is no main handler, the message is dropped without a retry.
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }
                    }
                } else {
                    toRongCloud(mMessage);
                }
            } else {
                toRongCloud(mMessage);
            }

        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {

        mMessage = message.getContent();
        AppLog.i(TAG, "onNotificationMessageArrived:" + mMessage);

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        AppLog.i(TAG, "onCommandResult:" + message.getCommand());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

        String command = message.getCommand();
        AppLog.i(TAG, "onReceiveRegisterResult:" + command);

        String regid = null;
        List<String> arguments = message.getCommandArguments();
        // The first command argument is taken as the token. regid stays null when the SDK gives no
        // arguments.
        if (arguments != null && arguments.size() > 0) {
            regid = arguments.get(0);
        }

        if ("register".equals(command)) {
            // Result code 0 is success. Any other code on a register command sends the what 1
            // message to the main thread.
            if (message.getResultCode() == 0L) {

                ZhiyueApplication app = (ZhiyueApplication) context.getApplicationContext();
                //获取当前token初始化时间
                long createTime = Calendar.getInstance().getTimeInMillis();

                //如果获取token不为空,就记录起来
                if (StringUtils.isNotBlank(regid)) {
                    AppLog.trace(TAG, regid);
                }

                //小米token
                commitClientId(app.getZhiyueModel(), regid);
                //本地token
                app.getAppSettings().setMiPushToken(regid);
                //跟新token生成时间
                app.getAppSettings().setMiPushTokenTime(createTime);

            } else {
                toInitOtherPush();
            }
        }

    }

    /**
     * 融云消息
     */
    private void toRongCloud(String message) {
        // A null result means the content did not decode as a Rong message, and the click then
        // produces no main-thread message.
        RongCloudMessage rongCloudMessage = parseRongCloudMessage(message);
        if (rongCloudMessage != null) {
            //消息包装
            PushVO pushVo = toPushVO(rongCloudMessage);

            try {
                // Serialization failures are caught below and logged, which drops the click.
                String json = JsonUtils.toJson(pushVo);
                if (StringUtils.isNotBlank(json)) {
                    Message msg = Message.obtain();
                    msg.obj = json;
                    ZhiyueApplication.MainHandler handler = ZhiyueApplication.instance.getMainHandler();
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 解析融云信息
     */
    private RongCloudMessage parseRongCloudMessage(String message) {
        RongCloudMessage rongCloudMessage = null;
        try {
            // Any decoding exception is caught and becomes a null result.
            rongCloudMessage = JsonDecoder.decode(GsonHolder.getGson(), message, RongCloudMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rongCloudMessage;
    }


    private void toInitOtherPush() {
        ZhiyueApplication.MainHandler handler = ZhiyueApplication.instance.getMainHandler();
        if (handler != null) {
            handler.sendEmptyMessage(SEND_MESSAGE_TO_MAIN_THREAD);
        }
    }

    /**
     * 上传token
     */
    private void commitClientId(ZhiyueModel model, String token) {
        try {
            AppLog.trace(TAG, "is do commit xiaomi token");
            // The committed flag is set to false before each upload attempt.
            ZhiyueApplication.instance.setTokenCommitted(false);
            // Three outcomes lead to toInitOtherPush: a null reply, a reply with a nonzero code,
            // or an exception. Only code 0 counts as a completed upload.
            ActionMessage actionMessage = model.commitToken(token, "2");
            if (actionMessage != null) {
                if (actionMessage.getCode() != 0) {
                    toInitOtherPush();
                } else {
                    AppLog.trace(TAG, "is complete commit xiaomi token");
                }
            } else {
                toInitOtherPush();
            }

        } catch (Exception e) {
            e.printStackTrace();
            toInitOtherPush();
        }
    }

    /**
     * 包装数据
     */
    private PushVO toPushVO(RongCloudMessage message) {

        PushVO vo = null;

        // ParseUtils turns the application id text into the numeric pid.
        int pid = ParseUtils.parseInt(ZhiyueApplication.instance.getAppId()); //appID
        long qmid = ParseUtils.parseLong("1005"); //融云

        // Sender and content are joined by a colon; for example, sender "u1" and content "hi" give
        // "u1:hi".
        String msg = message.getSenderId() + ":" + message.getContent(); //title

        String taskid = message.getTaskId();
        String articleContent = "";

        // conversationType is a numeric string compared with the ordinal of the Rong SDK's GROUP
        // constant. For a group conversation, articleContent becomes "group" and taskid is
        // replaced by the group id. Otherwise taskid keeps the message's task id and
        // articleContent stays empty.
        if (Integer.valueOf(message.getConversationType()) == RongPushClient.ConversationType.GROUP.ordinal()) {

            articleContent = "group";
            taskid = message.getGroupId();

        }
        // String.valueOf turns a null timestamp into the text "null".
        String ct = String.valueOf(message.getTimestamp());

        vo = new PushVO();
        vo.setPid(pid);
        // aid is fixed at 0 and type at 1 for every converted Rong message.
        vo.setAid(0);
        vo.setQmid(qmid);
        vo.setMsg(msg);
        vo.setType(1);
        vo.setTaskid(taskid);
        vo.setArticleContent(articleContent);
        vo.setCt(ct);

        return vo;
    }

    /**
     * Holds a click that arrived before startup reached stage 1, together with its context, so it
     * can be handled later.
     */
    class PendingMessage {
        MiPushMessage pendingMessage;
        Context context;

        PendingMessage(Context context, MiPushMessage message) {
            this.context = context;
            this.pendingMessage = message;
        }

        public Context getContext() {
            return context;
        }

        MiPushMessage getMessage() {
            return pendingMessage;
        }
    }

}
