/* Stand-in for the Tencent XG push SDK's notification-click bean (not served by any registry):
   the app reads nothing from it, so it carries nothing. */
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
