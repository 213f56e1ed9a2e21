/* Stand-in for the Getui push SDK's intent service base (not served by any registry). There is no
   push server; each intent that starts the service is turned, on the main thread, into the
   callback the app overrides, chosen by the int extra "action":
     ACTION_MESSAGE_DATA (10001)  extras "taskid", "messageid", "payload" (byte[]) -> onReceiveMessageData
     ACTION_CLIENT_ID    (10002)  extra  "clientid"                              -> onReceiveClientId
     ACTION_ONLINE_STATE (10003)  extra  "online" (boolean)                      -> onReceiveOnlineState
     ACTION_SERVICE_PID  (10004)  extra  "pid" (int)                             -> onReceiveServicePid
     ACTION_COMMAND      (10005)  extra  "command" (int)                         -> onReceiveCommandResult
   The service stops itself after each intent. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    public static final int ACTION_MESSAGE_DATA = 10001;
    public static final int ACTION_CLIENT_ID = 10002;
    public static final int ACTION_ONLINE_STATE = 10003;
    public static final int ACTION_SERVICE_PID = 10004;
    public static final int ACTION_COMMAND = 10005;

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            dispatch(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void dispatch(Intent intent) {
        switch (intent.getIntExtra("action", 0)) {
            case ACTION_MESSAGE_DATA:
                onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra("taskid"),
                        intent.getStringExtra("messageid"), intent.getByteArrayExtra("payload")));
                break;
            case ACTION_CLIENT_ID:
                onReceiveClientId(this, intent.getStringExtra("clientid"));
                break;
            case ACTION_ONLINE_STATE:
                onReceiveOnlineState(this, intent.getBooleanExtra("online", false));
                break;
            case ACTION_SERVICE_PID:
                onReceiveServicePid(this, intent.getIntExtra("pid", 0));
                break;
            case ACTION_COMMAND:
                onReceiveCommandResult(this, new GTCmdMessage(intent.getIntExtra("command", 0)));
                break;
            default:
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
