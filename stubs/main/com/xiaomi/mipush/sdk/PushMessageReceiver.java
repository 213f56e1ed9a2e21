/* Stand-in for the Xiaomi MiPush SDK's receiver base (not served by any registry). There is no
   push server; a broadcast reaching the receiver is turned into the callback the app overrides,
   with the bean carried in the Serializable extra "message":
     action ACTION_PASS_THROUGH          MiPushMessage        -> onReceivePassThroughMessage
     action ACTION_NOTIFICATION_ARRIVED  MiPushMessage        -> onNotificationMessageArrived
     action ACTION_NOTIFICATION_CLICKED  MiPushMessage        -> onNotificationMessageClicked
     action ACTION_COMMAND_RESULT        MiPushCommandMessage -> onCommandResult
     action ACTION_REGISTER_RESULT       MiPushCommandMessage -> onReceiveRegisterResult
   A missing or mistyped bean is ignored. The base callbacks do nothing. */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_PASS_THROUGH = "com.xiaomi.mipush.PASS_THROUGH";
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.xiaomi.mipush.NOTIFICATION_ARRIVED";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.xiaomi.mipush.NOTIFICATION_CLICKED";
    public static final String ACTION_COMMAND_RESULT = "com.xiaomi.mipush.COMMAND_RESULT";
    public static final String ACTION_REGISTER_RESULT = "com.xiaomi.mipush.REGISTER_RESULT";

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        Serializable bean = intent.getSerializableExtra("message");
        if (bean instanceof MiPushMessage) {
            MiPushMessage message = (MiPushMessage) bean;
            if (ACTION_PASS_THROUGH.equals(action)) {
                onReceivePassThroughMessage(context, message);
            } else if (ACTION_NOTIFICATION_ARRIVED.equals(action)) {
                onNotificationMessageArrived(context, message);
            } else if (ACTION_NOTIFICATION_CLICKED.equals(action)) {
                onNotificationMessageClicked(context, message);
            }
        } else if (bean instanceof MiPushCommandMessage) {
            MiPushCommandMessage message = (MiPushCommandMessage) bean;
            if (ACTION_COMMAND_RESULT.equals(action)) {
                onCommandResult(context, message);
            } else if (ACTION_REGISTER_RESULT.equals(action)) {
                onReceiveRegisterResult(context, message);
            }
        }
    }
}
