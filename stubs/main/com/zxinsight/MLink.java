/* Stand-in for the MagicWindow deep-link router (not served by any registry). The app registers
   no routes, so router(uri) opens the Uri with an ACTION_VIEW intent in the app's own activity
   that declares it, never the launcher (which only hands links on). To keep an activity that handles
   the link from routing it again when it opens, a Uri equal to the one just routed is skipped
   once. checkYYB() (the store-side deferred link check) has no store to ask and does nothing. */
package com.zxinsight;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public class MLink {

    private static MLink instance;

    private final Context context;
    private Uri lastRouted;

    MLink(Context context) {
        this.context = context;
    }

    public static synchronized MLink getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new MLink(app);
        }
        return instance;
    }

    public boolean router(Uri uri) {
        if (uri == null || context == null) {
            return false;
        }
        if (uri.equals(lastRouted)) {
            lastRouted = null;
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager pm = context.getPackageManager();
        String launcher = pm.getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            if (!info.activityInfo.name.equals(launcher)) {
                lastRouted = uri;
                context.startActivity(intent.setClassName(context, info.activityInfo.name));
                return true;
            }
        }
        return false;
    }

    public void checkYYB() {
    }
}
