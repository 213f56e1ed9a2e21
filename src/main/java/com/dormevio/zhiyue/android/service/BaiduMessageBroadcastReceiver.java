/*
 * Receives Baidu push callbacks and sends each one either into a holding list or straight into app
 * work, depending on whether ZhiyueApplication's atomicCount has reached 1. While the count is
 * below 1, bind results and pass-through messages are wrapped as BaiduPendingPush and appended to
 * bindList or messList. A flush task built around this receiver is registered once with
 * AppInitRegistry for each list. Once the count is 1 or more, a successful bind commits and stores
 * a combined client id, and a non-blank message runs as a BaiduPushPayload on the application's
 * TaskRunner. The tag and notification callbacks do nothing.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.AppInitRegistry;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 百度push服务消息接收 自定义接收器
 */
public class BaiduMessageBroadcastReceiver extends PushMessageReceiver {
    /**
     * Created lazily by the first bind that arrives early. CopyOnWriteArrayList lets entries be
     * appended while another thread iterates over a snapshot, without a
     * ConcurrentModificationException.
     */
    CopyOnWriteArrayList<BaiduPendingPush> bindList;
    /**
     * Becomes non-null once the bind flush task is registered, so later early binds on this
     * instance reuse it instead of adding a second listener.
     */
    AppInitRegistry.AppInitListener bindAppInitImp;
    /**
     * Holds early message entries, created lazily in the same way as bindList; messAppInitImp
     * below guards its one listener.
     */
    CopyOnWriteArrayList<BaiduPendingPush> messList;
    AppInitRegistry.AppInitListener messAppInitImp;

    /**
     * Reaches the runner through the application context, so that context's application must be a
     * ZhiyueApplication or the cast throws.
     */
    TaskRunner getTaskRunner(Context context) {
        return ((ZhiyueApplication) context.getApplicationContext()).getTaskRunner();
    }

    /**
     * 调用PushManager.startWork后，sdk将对push server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。
     * 如果您需要用单播推送，需要把这里获取的channel
     * id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id。errorCode非0时为null
     * @param userId    应用user id。errorCode非0时为null
     * @param channelId 应用channel id。errorCode非0时为null
     * @param requestId 向服务端发起的请求id。在追查问题时有用
     */
    @Override
    public void onBind(Context context , int errorCode , String appid ,
                       String userId , String channelId , String requestId) {
        AppLog.trace("xxx", "errorCode = " + errorCode);
        // Any non-zero errorCode is dropped after the trace above: nothing is queued, committed or
        // stored.
        if (errorCode == 0) {
            // 绑定成功
        AppLog.trace("xxx", "ZhiyueApplication.getApplication().atomicCount.get()=" + ZhiyueApplication.getApplication().atomicCount.get());
            // Below 1 the bind is deferred, and the entry keeps the callback's context along with
            // every bind argument.
            if (ZhiyueApplication.getApplication().atomicCount.get() < 1) {
                AppLog.debug("BaiduZhiyuePushReceiver", "baidu onBind < 1 ");

                if (bindList == null) {
                    bindList = new CopyOnWriteArrayList<BaiduPendingPush>();
                }

                if (bindAppInitImp == null) {
                    // The task is given this receiver, whose package-visible bindList it can then
                    // reach.
                    bindAppInitImp = new BaiduBindFlushTask(this);
                    AppInitRegistry.getInstance().addListener(bindAppInitImp);
                }

                // The entry is added after the registration, so a listener already exists for
                // every entry in the list.
                bindList.add(new BaiduPendingPush(errorCode, appid, userId, channelId, requestId, context));
            } else {
                ZhiyueApplication app = (ZhiyueApplication) context
                        .getApplicationContext();
                long now = Calendar.getInstance().getTimeInMillis();

                // Joins both ids with the literal separator "@**@"; for channelId "c1" and userId
                // "u1" the cid is "c1@**@u1".
                String cid = channelId + "@**@" + userId;

                AppLog.trace("xxx", "cid = " + cid);
                if (cid != null) {
                    AppLog.trace(
                            "BaiduZhiyuePushReceiver", "c" + cid + "a");
                }
                // Nothing from the commit task is read here, so the cid and the time are written
                // to push settings whatever the commit does.
                commitClientId(app.getZhiyueModel(), cid);
                // 存储在本地
                app.getPushSettings().setBaiduClientId(cid);
                app.getPushSettings().setBaiduClientIdTime(now);
            }
        }
    }

    /**
     * 解绑的回调函数，成功时清除本地保存的cid。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示解绑成功
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context , int errorCode , String requestId) {
        // Only a successful unbind clears the stored Baidu client id; the stored client id time is
        // left unchanged.
        if (errorCode == 0) {
            ((ZhiyueApplication) context.getApplicationContext()).getPushSettings().setBaiduClientId(null);
        }
    }

    private void commitClientId(ZhiyueModel model, String cid) {
        new BaiduTokenCommitTask(this, model, cid).execute();
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context , String message ,
                          String customContentString) {

        // Early messages are queued even when blank; the blank check applies only on the live path
        // below.
        if (ZhiyueApplication.getApplication().atomicCount.get() < 1) {
            AppLog.debug("BaiduZhiyuePushReceiver", "baidu onMessage < 1 ");
            if (messList == null) {
                messList = new CopyOnWriteArrayList<BaiduPendingPush>();
            }

            if (messAppInitImp == null) {
                messAppInitImp = new BaiduMessageFlushTask(this);
                AppInitRegistry.getInstance().addListener(messAppInitImp);
            }

            messList.add(new BaiduPendingPush(message, customContentString, context));
        } else {
            if (StringUtils.isNotBlank(message)) {
                AppLog.info("BaiduZhiyuePushReceiver", "onMessage:" + message);
                // Blank messages are dropped here without being logged.
                getTaskRunner(context).execute(new BaiduPushPayload(this, message));
            }
        }
    }

    /**
     * 接收通知点击的函数。注：推送通知被用户点击前，应用无法通过接口获取通知的内容。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context , String title ,
                                      String description , String customContentString) {

    }

    @Override
    public void onNotificationArrived(Context context , String title ,
                                      String description , String customContentString) {
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param sucessTags 设置成功的tag
     * @param failTags   设置失败的tag
     * @param requestId  分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context , int errorCode ,
                          List<String> sucessTags , List<String> failTags , String requestId) {

    }

    /**
     * delTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param sucessTags 成功删除的tag
     * @param failTags   删除失败的tag
     * @param requestId  分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context , int errorCode ,
                          List<String> sucessTags , List<String> failTags , String requestId) {

    }

    /**
     * listTags() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示列举tag成功；非0表示失败。
     * @param tags      当前应用设置的所有tag。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context , int errorCode , List<String> tags ,
                           String requestId) {
    }

    /**
     * Carries one deferred callback in one of two shapes. The six-argument constructor fills the
     * bind fields, and the three-argument one fills message and extra. The other shape's strings
     * stay null, and errorCode stays 0 for message entries.
     */
    class BaiduPendingPush {
        int errorCode;
        String appid;
        String userId;
        String channelId;
        String requestId;

        public Context getContext() {
            return context;
        }

        /**
         * Holds the context passed to the callback, not the application context.
         */
        Context context;

        String message, extra;

        public int getErrorCode() {
            return errorCode;
        }

        public String getAppid() {
            return appid;
        }

        public String getUserId() {
            return userId;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getRequestId() {
            return requestId;
        }


        public String getMessage() {
            return message;
        }

        public String getExtra() {
            return extra;
        }

        public BaiduPendingPush(int errorCode, String appid, String userId,
                                String channelId, String requestId, Context context) {
            this.requestId = requestId;
            this.channelId = channelId;
            this.userId = userId;
            this.appid = appid;
            this.errorCode = errorCode;
            this.context = context;
        }

        public BaiduPendingPush(String message, String extra, Context context) {
            this.message = message;
            this.extra = extra;
            this.context = context;
        }

    }
}
