/* Stand-in for the Tencent XG push SDK's receiver base (not served by any registry). There is no
   push server; a broadcast reaching the receiver is turned into the callback the app overrides:
     action ACTION_TEXT_MESSAGE          extra "content"                    -> onTextMessage
     action ACTION_REGISTER_RESULT       extras "error_code" (int), "token" -> onRegisterResult
     action ACTION_UNREGISTER_RESULT     extra "error_code"                 -> onUnregisterResult
     action ACTION_SET_TAG_RESULT        extras "error_code", "tag_name"    -> onSetTagResult
     action ACTION_DELETE_TAG_RESULT     extras "error_code", "tag_name"    -> onDeleteTagResult
     action ACTION_NOTIFICATION_CLICKED  (no extras read)                   -> onNotifactionClickedResult
     action ACTION_NOTIFICATION_SHOWED   (no extras read)                   -> onNotifactionShowedResult
   ("Notifaction" is the SDK's own spelling.) */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_TEXT_MESSAGE = "com.tencent.android.tpush.action.TEXT_MESSAGE";
    public static final String ACTION_REGISTER_RESULT = "com.tencent.android.tpush.action.REGISTER_RESULT";
    public static final String ACTION_UNREGISTER_RESULT = "com.tencent.android.tpush.action.UNREGISTER_RESULT";
    public static final String ACTION_SET_TAG_RESULT = "com.tencent.android.tpush.action.SET_TAG_RESULT";
    public static final String ACTION_DELETE_TAG_RESULT = "com.tencent.android.tpush.action.DELETE_TAG_RESULT";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.tencent.android.tpush.action.NOTIFICATION_CLICKED";
    public static final String ACTION_NOTIFICATION_SHOWED = "com.tencent.android.tpush.action.NOTIFICATION_SHOWED";

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        int errorCode = intent.getIntExtra("error_code", 0);
        switch (action) {
            case ACTION_TEXT_MESSAGE:
                XGPushTextMessage message = new XGPushTextMessage();
                message.setContent(intent.getStringExtra("content"));
                onTextMessage(context, message);
                break;
            case ACTION_REGISTER_RESULT:
                XGPushRegisterResult result = new XGPushRegisterResult();
                result.setToken(intent.getStringExtra("token"));
                onRegisterResult(context, errorCode, result);
                break;
            case ACTION_UNREGISTER_RESULT:
                onUnregisterResult(context, errorCode);
                break;
            case ACTION_SET_TAG_RESULT:
                onSetTagResult(context, errorCode, intent.getStringExtra("tag_name"));
                break;
            case ACTION_DELETE_TAG_RESULT:
                onDeleteTagResult(context, errorCode, intent.getStringExtra("tag_name"));
                break;
            case ACTION_NOTIFICATION_CLICKED:
                onNotifactionClickedResult(context, new XGPushClickedResult());
                break;
            case ACTION_NOTIFICATION_SHOWED:
                onNotifactionShowedResult(context, new XGPushShowedResult());
                break;
            default:
                break;
        }
    }
}
