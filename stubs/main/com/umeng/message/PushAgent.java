/* Stand-in for the Umeng push SDK's PushAgent (not served by any registry): there is no push
   server, so starting does nothing and enable(callback) reports success at once, letting the
   app's success callback run. */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void enable(IUmengCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
