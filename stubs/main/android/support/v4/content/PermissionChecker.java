/* Stand-in for the support library's PermissionChecker (absent from the served support-v4 r7):
   a permission counts as granted when the Context grants it to the given pid/uid and, on API 23+,
   the app-op tied to it (if any) is allowed (or allowed in the foreground) for the given uid and
   package. */
package android.support.v4.content;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class PermissionChecker {

    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;
    public static final int PERMISSION_DENIED = PackageManager.PERMISSION_DENIED;
    public static final int PERMISSION_DENIED_APP_OP = PackageManager.PERMISSION_DENIED - 1;

    private PermissionChecker() {
    }

    public static int checkPermission(Context context, String permission, int pid, int uid, String packageName) {
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PERMISSION_DENIED;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            String op = AppOpsManager.permissionToOp(permission);
            if (op != null) {
                // A null package name uses this app's package; the library instead takes the uid's
                // first package and denies if there is none.
                String pkg = packageName != null ? packageName : context.getPackageName();
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOps == null ? AppOpsManager.MODE_ALLOWED : appOps.checkOpNoThrow(op, uid, pkg);
                if (mode != AppOpsManager.MODE_ALLOWED && mode != AppOpsManager.MODE_FOREGROUND) {
                    return PERMISSION_DENIED_APP_OP;
                }
            }
        }
        return PERMISSION_GRANTED;
    }
}
