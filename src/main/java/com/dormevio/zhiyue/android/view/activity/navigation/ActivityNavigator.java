package com.dormevio.zhiyue.android.view.activity.navigation;

import android.app.Activity;
import android.content.Intent;

/**
 * Switches the app to another portal app: the launcher starts again, afresh, for that app id.
 */
public class ActivityNavigator {

    public static final String EXTRA_APP_ID = "appId";

    public static void switchApp(Activity activity, String appId) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // Without a launch intent for this package there is nothing to restart, so the switch is
        // skipped.
        if (intent == null) {
            return;
        }
        intent.putExtra(EXTRA_APP_ID, appId);
        // CLEAR_TASK takes effect only together with NEW_TASK. Together they drop the current
        // task, so the launcher starts afresh with the new app id.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
