/* Stand-in for the Rong Cloud push service (not served by any registry). There is no push server;
   the service takes the intent action "io.rong.push.intent.action.REGISTRATION_INFO" with the
   extra "regInfo" ("<type>|<token>", e.g. "HW|abc") and keeps it as the latest registration,
   readable through getRegistrationInfo(); then it stops itself. */
package io.rong.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.rong.push.common.RLog;

public class PushService extends Service {

    public static final String ACTION_REGISTRATION_INFO = "io.rong.push.intent.action.REGISTRATION_INFO";

    private static volatile String registrationInfo;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_REGISTRATION_INFO.equals(intent.getAction())) {
            registrationInfo = intent.getStringExtra("regInfo");
            RLog.d("PushService", "registration info: " + registrationInfo);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
