/* Stand-in for the MagicWindow deep-link router (not served by any registry). The app registers
   no routes, so router(uri) opens the Uri with an ACTION_VIEW intent limited to the app's own
   package, and only when some activity of the app resolves it. To keep an activity that handles
   the link from routing it again when it opens, a Uri equal to the one just routed is skipped
   once. checkYYB() (the store-side deferred link check) has no store to ask and does nothing. */
package com.zxinsight;

import android.content.Context;
import android.content.Intent;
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
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        lastRouted = uri;
        context.startActivity(intent);
        return true;
    }

    public void checkYYB() {
    }
}
