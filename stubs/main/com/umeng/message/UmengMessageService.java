/* Stand-in for the Umeng push SDK's message service base (not served by any registry): every
   intent that starts the service (e.g. with the extra "body" holding the message JSON) is handed,
   unchanged, to the app's onMessage(Context, Intent), on the main thread; the service then stops
   itself. */
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengMessageService extends Service {

    public abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessage(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
