/* Stand-in for the MagicWindow SDK entry (not served by any registry): getMLink() gives the
   running Application's MLink router. The app asks for it without ever handing over a Context, so
   the router is found from the running Application, looked up through
   android.app.ActivityThread; with no Application running it gets a router that routes nothing. */
package com.zxinsight;

import android.content.Context;

public final class MagicWindowSDK {

    private MagicWindowSDK() {
    }

    public static MLink getMLink() {
        Context app = currentApplication();
        return app == null ? new MLink(null) : MLink.getInstance(app);
    }

    private static Context currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
