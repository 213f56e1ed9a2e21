/* Stand-in for the Huawei HMS push SDK's receiver base (not served by any registry). There is no
   push server; a broadcast reaching the receiver is turned into the callback the app overrides,
   each given the intent's extras as its Bundle:
     action ACTION_TOKEN    extra "device_token" (String)                 -> onToken(Context, String, Bundle)
     action ACTION_MESSAGE  extra "msg_data" (byte[])                     -> onPushMsg(Context, byte[], Bundle)
     action ACTION_EVENT    extra "event" (an Event name, e.g. "NOTIFICATION_OPENED")
                                                                           -> onEvent(Context, Event, Bundle)
   The base callbacks do nothing: onToken(Context, String, Bundle) hands on to onToken(Context, String),
   and onPushMsg returns false. */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_EVENT = "com.huawei.android.push.intent.EVENT";

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN,
        PLUGINRSP
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onToken(Context context, String token, Bundle extras) {
        onToken(context, token);
    }

    public void onToken(Context context, String token) {
    }

    public boolean onPushMsg(Context context, byte[] message, Bundle extras) {
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (ACTION_TOKEN.equals(action)) {
            onToken(context, extras.getString("device_token"), extras);
        } else if (ACTION_MESSAGE.equals(action)) {
            byte[] message = extras.getByteArray("msg_data");
            if (message != null) {
                onPushMsg(context, message, extras);
            }
        } else if (ACTION_EVENT.equals(action)) {
            Event event = toEvent(extras.getString("event"));
            if (event != null) {
                onEvent(context, event, extras);
            }
        }
    }

    private static Event toEvent(String name) {
        if (name == null) {
            return null;
        }
        try {
            return Event.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
