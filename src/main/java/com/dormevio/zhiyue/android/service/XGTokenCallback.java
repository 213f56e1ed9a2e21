/*
 * Replays registration tokens that XGPushBroadcastReceiver stored before init reached stage 1,
 * once AppInitRegistry calls doEnd.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.AppInitRegistry;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.StringUtils;

class XGTokenCallback extends AppInitRegistry.AppInitListener {
    final XGPushBroadcastReceiver receiver;

    XGTokenCallback(XGPushBroadcastReceiver xgPushBroadcastReceiver) {
        this.receiver = xgPushBroadcastReceiver;
    }

    @Override
    public void doEnd() {
        super.doEnd();

        AppLog.d("XGPushBroadcastReceiver", "XGPush onToken doEnd");

        // The loop works on a snapshot of the copy-on-write list. Each non-blank token goes back
        // through handleToken, which uploads it once init has reached stage 1.
        for (String token : receiver.pendingTokens) {
            if (StringUtils.isNotBlank(token)) {
                receiver.handleToken(token);
            }
        }

        receiver.pendingTokens.clear();
        // Unregistering after the replay keeps this listener from receiving further doEnd calls.
        AppInitRegistry.getInstance().unregister(receiver.tokenInitCallback);
    }
}
