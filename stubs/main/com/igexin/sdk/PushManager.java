/* Stand-in for the Getui push SDK's PushManager (not served by any registry): there is no push
   server, so feedback is only accepted, not sent; it is accepted when both ids are present.
   Once the SDK is initialised and the app's intent service registered (in either order), the
   SDK's service is up and reports its process id to that service, as an intent with the int
   extras "action" = GTIntentService.ACTION_SERVICE_PID and "pid". */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

public class PushManager {

    private static PushManager instance;

    private boolean initialized;
    private Class<? extends GTIntentService> intentService;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return taskId != null && messageId != null;
    }

    public synchronized void initialize(Context context) {
        initialized = true;
        reportPid(context);
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        reportPid(context);
    }

    private void reportPid(Context context) {
        if (initialized && intentService != null) {
            context.startService(new Intent(context, intentService)
                    .putExtra("action", GTIntentService.ACTION_SERVICE_PID).putExtra("pid", Process.myPid()));
        }
    }
}
